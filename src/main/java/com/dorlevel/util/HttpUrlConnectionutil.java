package com.dorlevel.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP helpers of the AsyncTaskFor* classes. Each sends one request with the caller's cookie and
 * returns the reply body as a stream, or null when the server answers with a status other than 200.
 * Network failures are thrown to the caller. One redirect is followed, sending the request again.
 * The cookies that a reply of the app's own server sets are kept under Constant.domain, where
 * Constant.getCookie reads them for the next request.
 */
public class HttpUrlConnectionutil {

    /**
     * Connect and read timeout in milliseconds.
     */
    private static final int TIMEOUT = 20000;

    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded;charset=utf-8";

    /**
     * GET; any parameters are already in url.
     */
    public static InputStream getHttpUrlConnectionisGET(URL url, String cookie) throws IOException {
        return request(url, "GET", null, null, cookie, true);
    }

    /**
     * GET to an outside service (the barcode lookup); its cookies are not kept.
     */
    public static InputStream getHttpUrlConnectionisGETScanner(URL url, String cookie) throws IOException {
        return request(url, "GET", null, null, cookie, false);
    }

    /**
     * POST with param (JSON text from Constant.assembleParam) as the body.
     */
    public static InputStream getHttpUrlConnectionisPOST(URL url, String param, String cookie) throws IOException {
        return request(url, "POST", param, CONTENT_TYPE_JSON, cookie, true);
    }

    /**
     * POST of a form body such as "id=1&customerId=2".
     */
    public static InputStream getFormPOST(URL url, String param, String cookie) throws IOException {
        return request(url, "POST", param, CONTENT_TYPE_FORM, cookie, true);
    }

    /**
     * POST to the mall server; param is the "param={...}" text of Constant.assembleParamMall.
     */
    public static InputStream getHttpMallPOST(URL url, String param, String cookie) throws IOException {
        return request(url, "POST", param, CONTENT_TYPE_FORM, cookie, true);
    }

    /**
     * Any method other than GET (as the caller names it) with param as the body.
     */
    public static InputStream getNoGet(URL url, String param, String cookie, String method) throws IOException {
        return request(url, method, param, CONTENT_TYPE_FORM, cookie, true);
    }

    /**
     * Any method other than GET (as the caller names it) with param, JSON text, as the body.
     */
    public static InputStream getJsonNoGet(URL url, String param, String cookie, String method) throws IOException {
        return request(url, method, param, CONTENT_TYPE_JSON, cookie, true);
    }

    /**
     * True for the status codes that carry a Location to follow.
     */
    public static boolean needRedirect(int code) {
        return code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER
                || code == 307
                || code == 308;
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String convertStreamToStringUTF8(InputStream is) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        return new String(out.toByteArray(), "UTF-8");
    }

    private static InputStream request(URL url, String method, String param, String contentType,
                                       String cookie, boolean keepCookie) throws IOException {
        HttpURLConnection connection = open(url, method, param, contentType, cookie);
        int code = connection.getResponseCode();
        if (needRedirect(code)) {
            String location = connection.getHeaderField("Location");
            if (location == null) {
                location = connection.getHeaderField("location");
            }
            connection.disconnect();
            connection = open(new URL(url, location), method, param, contentType, cookie);
            code = connection.getResponseCode();
        }
        Constant.print("服务器响应代码:" + code);
        if (keepCookie) {
            Constant.setCookie(Constant.domain, connection);
        }
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            return null;
        }
        return connection.getInputStream();
    }

    /**
     * The address as Android's HttpURLConnection sends it: characters outside ASCII (a customer name
     * the caller put into a query as it is) and spaces are sent percent-encoded in UTF-8; text that
     * is already encoded is left alone.
     */
    private static URL encoded(URL url) throws IOException {
        String s = url.toString();
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes("UTF-8")) {
            int c = b & 0xFF;
            if (c > 0x7F || c == ' ') {
                sb.append('%').append(String.format("%02X", c));
            } else {
                sb.append((char) c);
            }
        }
        return new URL(sb.toString());
    }

    private static HttpURLConnection open(URL url, String method, String param, String contentType,
                                          String cookie) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) encoded(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(method);
        if (!TextUtils.isEmpty(cookie)) {
            connection.setRequestProperty("Cookie", cookie);
        }
        if (param != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(param.getBytes("UTF-8"));
            outputStream.flush();
            outputStream.close();
        }
        return connection;
    }
}
