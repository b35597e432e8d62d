/*
 * Sends one ClientParams request over HttpURLConnection and reports the outcome synchronously to
 * the listener on the calling thread. POST carries either the multipart form or the JSON envelope;
 * GET sends no body. A redirect status is followed once by repeating the same setup against the
 * Location header. Only status 200 is parsed with Gson; other statuses and exceptions go to
 * onError.
 */
package com.dorlevel.miyunplus.net;

import com.google.gson.Gson;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;
import com.dorlevel.util.myutils.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlConnectionLoader {

	/**
	 * Used for both connect and read, in milliseconds.
	 */
	private static final int TIMEOUT = 20000;

	private String url;

	private Gson gson = new Gson();

	public void postDataFromSelf(ClientParams params,
			OnEntityLoadCompleteListener<Base> listener) {
		HttpURLConnection connection = null;
		// Stays the default Base, with its preset code and message, unless a 200 reply is parsed;
		// onError receives this object.
		Base baseespose = new Base();
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			url = ClientParams.domain + params.url;
			Constant.print("url:" + url);
			connection = (HttpURLConnection) (new URL(url)).openConnection();
			if (params.http_method.equals(ClientParams.HTTP_POST)) {
				connection.setDoOutput(true);
			}
			connection.setDoInput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod(params.http_method);
			// A non-empty image list switches the body to multipart, and the boundary here must
			// match the one ClientParams writes.
			if (params.list.size() > 0) {
				connection
						.setRequestProperty("Content-type",
								"multipart/form-data;boundary=##-SAMPLECO-CLIENT-##");
			} else {
				connection.setRequestProperty("Content-Type",
						"application/json;charset=utf-8");
			}
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.connect();

			// 只有POST请求才写出请求体
			if (params.http_method.equals(ClientParams.HTTP_POST)) {
				outputStream = connection.getOutputStream();

				if (params.list.size() > 0) {
					params.putMultipartData(outputStream);
					Constant.print("param=" + params.toString());
				} else {
					Constant.print("param=" + params.toString());
					outputStream.write(params.toString().getBytes("UTF-8"));
				}
				outputStream.flush();
			}

			int responseCode = connection.getResponseCode();
			// Only one hop is followed: if the second response is another redirect, it falls into
			// the non-200 branch and reports an error.
			if (HttpUrlConnectionutil.needRedirect(responseCode)) {
				String location = connection.getHeaderField("Location");
				if (location == null) {
					location = connection.getHeaderField("location");
				}
				// The first stream is closed before reconnecting so that the finally block closes
				// only the second one.
				if (outputStream != null) {
					outputStream.close();
					outputStream = null;
				}
				connection.disconnect();
				// The body is rebuilt from params rather than replayed, so toString reads the
				// request metadata again.
				connection = (HttpURLConnection) (new URL(location))
						.openConnection();

				if (params.http_method.equals(ClientParams.HTTP_POST)) {
					connection.setDoOutput(true);
				}
				connection.setDoInput(true);
				connection.setUseCaches(false);
				connection.setRequestMethod(params.http_method);
				if (params.list.size() > 0) {
					connection
							.setRequestProperty("Content-type",
									"multipart/form-data;boundary=##-SAMPLECO-CLIENT-##");
				} else {
					connection.setRequestProperty("Content-Type",
							"application/json;charset=utf-8");
				}
				connection.setConnectTimeout(TIMEOUT);
				connection.setReadTimeout(TIMEOUT);
				connection.connect();

				if (params.http_method.equals(ClientParams.HTTP_POST)) {
					outputStream = connection.getOutputStream();

					if (params.list.size() > 0) {
						params.putMultipartData(outputStream);
					} else {
						Constant.print("param=" + params.toString());
						outputStream.write(params.toString().getBytes("UTF-8"));
					}
					outputStream.flush();
				}

				responseCode = connection.getResponseCode();
				Constant.print("重定向服务器响应代码:" + responseCode);
				if (responseCode != 200) {
					if (listener != null) {
						listener.onError(baseespose);
					}
				} else {
					inputStream = connection.getInputStream();
					String content = CommonUtils.convertStreamToString(inputStream);
					Constant.print("content:" + content);
					baseespose = gson.fromJson(content, Base.class);
					listener.onEntityLoadComplete(baseespose);
				}
				// Skips the first-response handling below; finally still releases the streams and
				// the connection.
				return;
			}

			Constant.print("服务器响应代码:" + responseCode);
			if (responseCode != 200) {
				if (listener != null) {
					listener.onError(baseespose);
				}
			} else {
				inputStream = connection.getInputStream();
				String content = CommonUtils.convertStreamToString(inputStream);
				Constant.print("content:" + content);
				// For empty content Gson returns null, and the listener receives that null;
				// NetTask replaces it with a default Base.
				baseespose = gson.fromJson(content, Base.class);
				listener.onEntityLoadComplete(baseespose);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions thrown by the listener's own success callback are caught here too and
			// become an onError call.
			if (listener != null) {
				listener.onError(baseespose);
			}
		} finally {
			// 资源释放
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A failed close also reports onError, possibly after a successful callback;
					// NetTask ignores such late calls by checking body.
					if (listener != null) {
						listener.onError(baseespose);
					}
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					if (listener != null) {
						listener.onError(baseespose);
					}
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}

	}

}
