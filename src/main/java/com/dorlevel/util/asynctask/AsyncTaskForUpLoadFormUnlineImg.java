/*
 * Sends text fields and files to a server as one multipart/form-data request on a background
 * thread, then reports the outcome through an Android Message. The constructor stores the URL, the
 * fields, the files and the Message. doInBackground runs post, and onPostExecute copies post's
 * return value into arg1 and sends the Message, so the handler receives arg1 together with the
 * arg2 and obj that post set. post writes every text part, then every file part, then the closing
 * boundary. If HttpUrlConnectionutil.needRedirect accepts the response code, post rebuilds the
 * same body and sends it as a PUT to the Location header.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.unlinepay.pojo.UnlineImagePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

public class AsyncTaskForUpLoadFormUnlineImg extends AsyncTask<Integer, Integer, Integer> {
    Map<String, String> params;
    String actionUrl;
    Map<String, File> files;
    Message message;

    /**
     * params must be non-null, because its toString is logged here. files may be null, which post
     * allows.
     */
    public AsyncTaskForUpLoadFormUnlineImg(String actionUrl, Map<String, String> params, Map<String, File> files, Message message) {
        this.actionUrl = actionUrl;
        this.files = files;
        this.message = message;
        this.params = params;
        Constant.print("地址:" + actionUrl);
        Constant.print("参数:" + params.toString());
        Constant.print("文件参数:" + Constant.g.toJson(files));
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // The varargs parameter named params hides the field, so the field is read as this.params.
        // The task's execute arguments are ignored.
        return post(actionUrl, this.params, files);
    }

    @Override
    protected void onPostExecute(Integer result) {
        // result is 0 when a 200 reply was parsed, whatever the server's own code. It is -1 for
        // any other status or any exception. arg2 and obj were already filled in on the background
        // thread.
        message.arg1 = result;
        message.sendToTarget();
    }

    public Integer post(String actionUrl, Map<String, String> params,
                        Map<String, File> files) {
        // A fresh random boundary is made on each call. The redirect body reuses it, so both
        // requests agree with their Content-Type header. Each part opens with "--" + boundary +
        // CRLF, and the body ends with "--" + boundary + "--" + CRLF.
        String BOUNDARY = UUID.randomUUID().toString();
        String PREFIX = "--";
        String LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";

        try {
            URL uri = new URL(actionUrl);
            HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
            conn.setRequestMethod("POST");
            // Both the connect timeout and the read timeout are 60000 ms.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60 * 1000);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            // For example "multipart/form-data;boundary=" followed by the UUID. The server splits
            // the body at that value.
            conn.setRequestProperty("Content-Type", CONTENT_TYPE
                    + ";boundary=" + BOUNDARY);
            Constant.print(params.keySet().toString());
            Constant.print(params.values().toString());
            // Each text part is a boundary line, a Content-Disposition with the field name, a
            // text/plain type, an 8bit transfer-encoding line, a blank line, the value, then CRLF.
            // A null value would be appended as the text "null".
            StringBuilder sb = new StringBuilder();
            java.util.Iterator iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\""
                        + (String) entry.getKey() + "\"" + LINE_END);
                sb.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
                sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                sb.append(LINE_END);
                sb.append((String) entry.getValue());
                sb.append(LINE_END);
            }
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            BufferedOutputStream mybufferout = new BufferedOutputStream(outStream);
            // getBytes() with no argument encodes the text parts in the platform default charset.
            // The file headers below are encoded explicitly as utf-8.
            mybufferout.write(sb.toString()
                    .getBytes());
            // With a null or empty files map, only the text parts and the closing boundary are
            // sent.
            if (files != null && files.size() > 0) {
                for (Map.Entry entry2 : files
                        .entrySet()) {
                    // The filename is whatever follows the last '/' in the path, so
                    // "/sdcard/pics/a.jpg" gives "a.jpg". With no '/', lastIndexOf gives -1, +1
                    // gives 0, and the whole path is used.
                    String filenamestring = "Content-Disposition: form-data; name=\""
                            + (String) entry2.getKey()
                            + "\"; filename=\""
                            + ((File) entry2.getValue()).getPath().substring(
                            ((File) entry2.getValue()).getPath().lastIndexOf(
                                    "/") + 1) + "\"" + LINE_END;

                    mybufferout.write((PREFIX
                            + BOUNDARY
                            + LINE_END
                            + filenamestring
                            + "Content-Type: "
                            + "multipart/form-data"
                            + "; charset=" + "UTF-8" + LINE_END + LINE_END)
                            .getBytes("utf-8"));
                    FileInputStream fis2 = new FileInputStream(
                            ((File) entry2.getValue()).getPath());
                    BufferedInputStream mybufferin = new BufferedInputStream(
                            fis2);
                    // Copies the file in chunks of up to 102400 bytes. Only the ibyte bytes
                    // actually read are written on each pass.
                    byte[] byArray = new byte[1024 * 100];
                    int ibyte = -1;
                    try {
                        while ((ibyte = mybufferin.read(byArray)) != -1) {
                            mybufferout.write(byArray, 0, ibyte);
                        }
                    } finally {
                        // The file is closed even when a read or write fails. The exception then
                        // reaches the outer catch, which returns -1.
                        mybufferin.close();
                    }
                    // The CRLF ends this file's data before the next boundary line, which begins
                    // with "--".
                    mybufferout.write(LINE_END.getBytes());
                    mybufferout.flush();
                }
            }

            // The closing delimiter carries a trailing "--" after the boundary. It must come after
            // every part, or the server cannot tell where the body ends.
            mybufferout.write((PREFIX + BOUNDARY + PREFIX + LINE_END)
                    .getBytes());
            mybufferout.flush();

            // Reading the response code completes the request and waits for the reply, so the
            // whole body has to be written and flushed before this call.
            int responcode = conn.getResponseCode();
            if (HttpUrlConnectionutil.needRedirect(responcode)) {
                String newUrl = conn.getHeaderField("Location");
                // Falls back to the lower-case header name when the first lookup returns null. If
                // both return null, building the URL throws, and the outer catch returns -1.
                if (newUrl == null)
                    newUrl = conn.getHeaderField("location");
                // The first connection is closed before a second one is opened to the new address.
                mybufferout.close();
                outStream.close();
                conn.disconnect();
                URL actionUrl2 = new URL(newUrl);
                HttpURLConnection conn2 = (HttpURLConnection) actionUrl2
                        .openConnection();
                conn2.setConnectTimeout(60000);
                conn2.setReadTimeout(60 * 1000);
                conn2.setDoInput(true);
                conn2.setDoOutput(true);
                conn2.setUseCaches(false);
                // The retry uses PUT with the same headers, the same boundary and a body rebuilt
                // from the same params and files.
                conn2.setRequestMethod("PUT");
                conn2.setRequestProperty("connection", "keep-alive");
                conn2.setRequestProperty("Charsert", "UTF-8");
                conn2.setRequestProperty("Content-Type", CONTENT_TYPE
                        + ";boundary=" + BOUNDARY);
                Constant.print(params.keySet().toString());
                Constant.print(params.values().toString());
                StringBuilder sb2 = new StringBuilder();
                for (Map.Entry entry : params.entrySet()) {
                    sb2.append(PREFIX);
                    sb2.append(BOUNDARY);
                    sb2.append(LINE_END);
                    sb2.append("Content-Disposition: form-data; name=\""
                            + (String) entry.getKey() + "\"" + LINE_END);
                    sb2.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
                    sb2.append("Content-Transfer-Encoding: 8bit"
                            + LINE_END);
                    sb2.append(LINE_END);
                    sb2.append((String) entry.getValue());
                    sb2.append(LINE_END);
                }
                DataOutputStream outStream2 = new DataOutputStream(
                        conn2.getOutputStream());
                BufferedOutputStream mybufferout2 = new BufferedOutputStream(outStream2);
                // Same part layout as the first request: the text parts, then each file part, then
                // the closing boundary.
                mybufferout2.write(sb2.toString().getBytes());
                if (files != null && files.size() > 0) {
                    for (Map.Entry entry2 : files
                            .entrySet()) {
                        String filenamestring = "Content-Disposition: form-data; name=\""
                                + (String) entry2.getKey()
                                + "\"; filename=\""
                                + ((File) entry2.getValue()).getPath()
                                .substring(
                                        ((File) entry2.getValue()).getPath()
                                                .lastIndexOf("/")
                                                + 1)
                                + "\"" + LINE_END;

                        mybufferout2.write((PREFIX
                                + BOUNDARY
                                + LINE_END
                                + filenamestring
                                + "Content-Type: "
                                + "multipart/form-data"
                                + "; charset=" + "UTF-8" + LINE_END + LINE_END)
                                .getBytes("utf-8"));
                        FileInputStream fis2 = new FileInputStream(
                                ((File) entry2.getValue()).getPath());
                        BufferedInputStream mybufferin2 = new BufferedInputStream(
                                fis2);
                        byte[] byArray2 = new byte[1024 * 100];
                        int ibyte2 = -1;
                        try {
                            while ((ibyte2 = mybufferin2.read(byArray2)) != -1) {
                                mybufferout2.write(byArray2, 0, ibyte2);
                            }
                        } finally {
                            mybufferin2.close();
                        }

                        mybufferout2.write(LINE_END.getBytes());
                        mybufferout2.flush();

                    }
                }

                mybufferout2.write((PREFIX + BOUNDARY
                        + PREFIX + LINE_END).getBytes());
                mybufferout2.flush();

                // Only status 200 counts on the retry. Any other status, another redirect
                // included, gives the failure text in obj and -1.
                if (conn2.getResponseCode() == 200) {
                    String json = convertStreamToStringUTF8(conn2
                            .getInputStream());
                    Constant.print(json);
                    mybufferout2.close();
                    outStream2.close();
                    conn2.disconnect();
                    // arg2 receives the server's code. For code 0, obj holds the whole parsed
                    // UnlineImagePojo; otherwise obj holds its message string. The method still
                    // returns 0 in both cases.
                    UnlineImagePojo basepojo = Constant.g.fromJson(json, UnlineImagePojo.class);
                    message.arg2 = basepojo.getCode();
                    if (basepojo.getCode() == 0) {
                        message.obj = basepojo;
                    } else {
                        message.obj = basepojo.getMessage();
                    }
                    return 0;
                } else {
                    mybufferout2.close();
                    outStream2.close();
                    conn2.disconnect();
                    message.obj = "访问失败";
                    return -1;
                }

            }
            // Reached only when no redirect was needed. The reply is handled exactly as in the
            // retry branch above.
            if (responcode == 200) {
                String json = convertStreamToStringUTF8(conn.getInputStream());
                Constant.print(json);
                mybufferout.close();
                outStream.close();
                conn.disconnect();
                UnlineImagePojo basepojo = Constant.g.fromJson(json, UnlineImagePojo.class);
                message.arg2 = basepojo.getCode();
                if (basepojo.getCode() == 0) {
                    message.obj = basepojo;
                } else {
                    message.obj = basepojo.getMessage();
                }
                return 0;
            } else {
                mybufferout.close();
                outStream.close();
                conn.disconnect();
                message.obj = "访问失败";
                return -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.obj = "访问失败";
            return -1;
        }
    }

    /**
     * Reads the stream as UTF-8 line by line and joins the lines without separators, so
     * "{\n\"a\":1\n}" becomes "{\"a\":1}". A read error is only printed, the text read so far is
     * returned, and the stream is closed either way.
     */
    private static String convertStreamToStringUTF8(InputStream is) throws IOException {
        StringBuffer out = new StringBuffer();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(is, "utf-8"));
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                out.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        is.close();
        return out.toString();
    }

}
