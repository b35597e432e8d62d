/*
 * Uploads form data and files to a full URL as a multipart POST and reports the result through a
 * caller-supplied Message. doInBackground just calls post. post writes the request body, follows
 * one redirect by rebuilding the connection and resending everything, then parses the JSON reply
 * into a BasePojo. arg1 receives 200 when the HTTP status was 200 and -1 otherwise. arg2 carries
 * the server's business code, and obj carries either the BasePojo or an error text.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.dorlevel.util.BasePojo;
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
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

public class AsyncTaskForPostUnlineAdd extends AsyncTask<Integer, Integer, Integer> {

	/**
	 * files is a list of maps from form field name to File, and each map entry becomes one file
	 * part.
	 */
	public AsyncTaskForPostUnlineAdd(String cookie, String param, ArrayList<Map<String, File>> files, String address, Message replyMessage) {
		this.address = address;
		this.replyMessage = replyMessage;
		this.param = param;
		this.files = files;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		// address is used as the complete request URL here, with no interface prefix added.
		return post(address, param, files);
	}

	@Override
	protected void onPostExecute(Integer result) {

		replyMessage.arg1 = result;
		replyMessage.sendToTarget();
	}

	String address = "", param;

	String cookie;

	/**
	 * The return value becomes arg1. A 200 only means HTTP success, so handlers must also check
	 * arg2 for the business code.
	 */
	public Integer post(String requestURL, String params, ArrayList<Map<String, File>> files) {
		// A fresh random boundary is made for each call. The same value is reused for a redirected
		// request, so its Content-Type header still matches the body.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data";
		try {
			URL url = new URL(requestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(1000 * 60);
			conn.setReadTimeout(1000 * 60);
			conn.setDoInput(true); // 允许输入
			conn.setDoOutput(true); // 允许输出
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST");
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
			// The Cookie header is sent only when a non-empty cookie was given.
			if (!TextUtils.isEmpty(cookie)) {
				conn.setRequestProperty("Cookie", cookie);
			}

			StringBuilder sb = new StringBuilder();
			OutputStream os0 = conn.getOutputStream();
			// params goes out as raw UTF-8 bytes before the first boundary line.
			os0.write(params.getBytes("UTF-8"));
			os0.flush();

			Constant.print("参数:" + sb.toString());
			// 发送文件数据
			DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
			BufferedOutputStream dos = new BufferedOutputStream(outStream);
			dos.write(sb.toString().getBytes());
			if (files != null && files.size() > 0)

				for (int i = 0; i < files.size(); i++) {

					Constant.print(files.get(i).keySet().toString());
					Constant.print(files.get(i).values().toString());

					for (Map.Entry<String, File> file : files.get(i).entrySet()) {
						StringBuilder sb1 = new StringBuilder();

						// Each part starts with --boundary, then a Content-Disposition naming the
						// field by the map key and the file by the text after the last slash of
						// its path. For example, /data/x/photo1.jpg gives photo1.jpg.
						sb1.append(PREFIX);
						sb1.append(BOUNDARY);
						sb1.append(LINE_END);
						/**
						 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
						 * filename是文件的名字，包含后缀名的 比如:abc.png
						 */
						sb1.append("Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + file.getValue().getPath().substring(file.getValue().getPath().lastIndexOf("/") + 1) + "\"" + LINE_END);

						sb1.append("Content-Type: multipart/form-data; charset=" + "UTF-8" + LINE_END);
						sb1.append(LINE_END);
						dos.write(sb1.toString().getBytes("utf-8"));
						InputStream is = new FileInputStream(file.getValue().getPath());
						BufferedInputStream bis = new BufferedInputStream(is);

						// Copies the file in 102400-byte chunks, writing only the len bytes that
						// each read returned.
						byte[] bytes = new byte[1024 * 100];
						int len = 0;
						while ((len = bis.read(bytes)) != -1) {
							dos.write(bytes, 0, len);
						}
						bis.close();

						// A CRLF ends each part's data before the next boundary.
						dos.write(LINE_END.getBytes());
						dos.flush();
					}
				}
			// The closing delimiter --boundary-- ends the body, even when no files were given.
			dos.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());
			dos.flush();

			int res = conn.getResponseCode();

			if (HttpUrlConnectionutil.needRedirect(res)) {
				// The Location header is looked up in two spellings. Only the first status is
				// checked for a redirect; the redirected request is not checked again.
				String location = conn.getHeaderField("Location");
				if (location == null) {
					location = conn.getHeaderField("location");
				}
				// 重新创建HttpURLConnection对象
				requestURL = location;
				// A redirect rebuilds the connection with the same settings and resends params and
				// every file, so each file is read from disk twice.
				url = new URL(requestURL);
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(1000 * 60);
				conn.setReadTimeout(1000 * 60);
				conn.setDoInput(true); // 允许输入
				conn.setDoOutput(true); // 允许输出
				conn.setUseCaches(false); // 不允许使用缓存
				conn.setRequestMethod("POST");
				conn.setRequestProperty("connection", "keep-alive");
				conn.setRequestProperty("Charsert", "UTF-8");
				conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
				if (!TextUtils.isEmpty(cookie)) {
					conn.setRequestProperty("Cookie", cookie);
				}

				sb = new StringBuilder();
				os0 = conn.getOutputStream();
				os0.write(params.getBytes("UTF-8"));
				os0.flush();

				// 发送文件数据
				outStream = new DataOutputStream(conn.getOutputStream());
				dos = new BufferedOutputStream(outStream);
				dos.write(sb.toString().getBytes());
				if (files != null && files.size() > 0)
					for (int i = 0; i < files.size(); i++) {

						Constant.print(files.get(i).keySet().toString());
						Constant.print(files.get(i).values().toString());

						for (Map.Entry<String, File> file : files.get(i).entrySet()) {
							StringBuilder sb2 = new StringBuilder();

							sb2.append(PREFIX);
							sb2.append(BOUNDARY);
							sb2.append(LINE_END);
							/**
							 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
							 * filename是文件的名字，包含后缀名的 比如:abc.png
							 */
							sb2.append("Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + file.getValue().getPath().substring(file.getValue().getPath().lastIndexOf("/") + 1) + "\"" + LINE_END);

							sb2.append("Content-Type: multipart/form-data; charset=" + "UTF-8" + LINE_END);
							sb2.append(LINE_END);
							dos.write(sb2.toString().getBytes("utf-8"));
							InputStream is = new FileInputStream(file.getValue().getPath());
							BufferedInputStream bis = new BufferedInputStream(is);

							byte[] bytes = new byte[1024 * 100];
							int len = 0;
							while ((len = bis.read(bytes)) != -1) {
								dos.write(bytes, 0, len);
							}
							bis.close();
							dos.write(LINE_END.getBytes());
							dos.flush();
						}
					}
				dos.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());
				dos.flush();

				res = conn.getResponseCode();
				// A 200 after the redirect is parsed the same way as a direct 200. Any other
				// status returns -1 with a failure text.
				if (res == 200) {
					String json = convertStreamToStringUTF8(conn.getInputStream());
					Constant.print(json);
					dos.close();
					outStream.close();
					conn.disconnect();
					BasePojo mBasePojo = Constant.g.fromJson(json, BasePojo.class);
					// arg2 gets the business code. obj is the whole BasePojo when that code is 0
					// and the server msg otherwise.
					replyMessage.arg2 = mBasePojo.code;
					if (mBasePojo.code == 0) {
						replyMessage.obj = mBasePojo;
					} else {
						replyMessage.obj = mBasePojo.msg;
					}
					return 200;
				} else {
					replyMessage.obj = "访问失败";
					return -1;
				}
			} else {
				if (res == 200) {
					String json = convertStreamToStringUTF8(conn.getInputStream());
					Constant.print(json);
					dos.close();
					outStream.close();
					conn.disconnect();
					BasePojo mBasePojo = Constant.g.fromJson(json, BasePojo.class);
					replyMessage.arg2 = mBasePojo.code;
					if (mBasePojo.code == 0) {
						replyMessage.obj = mBasePojo;
					} else {
						replyMessage.obj = mBasePojo.msg;
					}
					return 200;
				} else {
					replyMessage.obj = "访问失败";
					return -1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a missing file or unparseable reply, returns -1 with a
			// failure text in obj.
			replyMessage.obj = "访问失败";
			return -1;
		}

	}

	/**
	 * Reads the reply line by line and joins the lines with no separator, so line breaks are
	 * dropped. A read error is printed, and the text read so far is returned.
	 */
	private static String convertStreamToStringUTF8(InputStream is) throws IOException {
		StringBuffer content = new StringBuffer();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				content.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even after a read error, since the catch above does not rethrow.
		is.close();
		return content.toString();

	}

	// 文件
	ArrayList<Map<String, File>> files;
	Message replyMessage;
}
