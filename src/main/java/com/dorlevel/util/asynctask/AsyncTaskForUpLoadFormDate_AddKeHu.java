/*
 * Sends one multipart/form-data POST built by hand. Each entry of each text map becomes a text
 * part, and each entry of each file map becomes a file part streamed from disk, followed by the
 * closing boundary. Because the lists hold maps, one field name can be sent more than once. On
 * 200, the body is parsed as BasePojo: its code goes in arg2, and obj gets either the whole
 * BasePojo or its msg. onPostExecute puts the status in arg1.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 提交文字与文件(新增客户 customer/add、代签 delivery/agentSign、
 * 签到 TPatrolCustomer/add、上报 report/add 等)。文字与文件各是一组 Map,同名字段可以出现多次,
 * 例如每个联系人各有一组 cont_name/cont_mobile 和一个 cont_files。
 * arg1 为 HTTP 状态码(200 表示已得到回复,异常为 -1);200 时 arg2 为服务器 code,
 * code 为 0 时 obj 为 BasePojo,否则 obj 为服务器信息;非 200 时 obj 为错误信息。
 */
public class AsyncTaskForUpLoadFormDate_AddKeHu extends AsyncTask<Integer, Integer, Integer> {

	String actionUrl;
	List<? extends Map<String, ?>> params;
	List<? extends Map<String, ?>> files;
	Message message;

	public AsyncTaskForUpLoadFormDate_AddKeHu(String actionUrl, List<? extends Map<String, ?>> params,
											  List<? extends Map<String, ?>> files, Message message) {
		this.actionUrl = actionUrl;
		this.params = params;
		this.files = files;
		this.message = message;
		Constant.print("地址:" + actionUrl);
		Constant.print("参数:" + params);
		Constant.print("文件参数:" + files);
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {
		// A random UUID serves as the boundary, so it is unlikely to appear inside any part's
		// content.
		String BOUNDARY = UUID.randomUUID().toString();
		String PREFIX = "--";
		String LINE_END = "\r\n";
		HttpURLConnection conn = null;
		try {
			URL url = new URL(actionUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			// Connect and read each time out after 60 seconds; a timeout throws into the catch,
			// and the result is -1.
			conn.setConnectTimeout(60000);
			conn.setReadTimeout(60 * 1000);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestProperty("connection", "keep-alive");
			conn.setRequestProperty("Charsert", "UTF-8");
			conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);

			BufferedOutputStream out = new BufferedOutputStream(conn.getOutputStream());
			// Text parts: "--<boundary>", the part headers, a blank line, then the value.
			if (params != null) {
				for (Map<String, ?> map : params) {
					for (Map.Entry<String, ?> entry : map.entrySet()) {
						StringBuilder sb = new StringBuilder();
						sb.append(PREFIX).append(BOUNDARY).append(LINE_END);
						sb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
						sb.append("Content-Type: text/plain; charset=UTF-8").append(LINE_END);
						sb.append("Content-Transfer-Encoding: 8bit").append(LINE_END);
						sb.append(LINE_END);
						// A null value is sent as an empty part rather than the text "null".
						sb.append(entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
						sb.append(LINE_END);
						out.write(sb.toString().getBytes("UTF-8"));
					}
				}
			}
			// File parts carry the file name after the last '/' of its path.
			if (files != null) {
				for (Map<String, ?> map : files) {
					for (Map.Entry<String, ?> entry : map.entrySet()) {
						// Every value in a file map must be a File; anything else throws
						// ClassCastException, and the whole upload returns -1.
						File file = (File) entry.getValue();
						String head = PREFIX + BOUNDARY + LINE_END
								+ "Content-Disposition: form-data; name=\"" + entry.getKey()
								+ "\"; filename=\"" + file.getPath().substring(file.getPath().lastIndexOf("/") + 1) + "\"" + LINE_END
								+ "Content-Type: application/octet-stream" + LINE_END + LINE_END;
						out.write(head.getBytes("UTF-8"));
						BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
						try {
							byte[] buffer = new byte[1024 * 100];
							int len;
							while ((len = in.read(buffer)) != -1) {
								out.write(buffer, 0, len);
							}
						} finally {
							in.close();
						}
						// Each file's bytes end with CRLF before the next boundary line.
						out.write(LINE_END.getBytes());
					}
				}
			}
			// The boundary followed by two dashes marks the end of the multipart body.
			out.write((PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes());
			out.flush();

			// Blocks until the server replies with its status; a non-200 reply still returns its
			// code, with only a generic message in obj.
			int responsecode = conn.getResponseCode();
			if (responsecode == 200) {
				InputStream is = conn.getInputStream();
				String json = HttpUrlConnectionutil.convertStreamToStringUTF8(is);
				Constant.print(json);
				out.close();
				conn.disconnect();
				BasePojo basepojo = Constant.g.fromJson(json, BasePojo.class);
				// arg2 is set only on a 200 reply; in every other case it keeps whatever the
				// caller put there.
				message.arg2 = basepojo.code;
				if (basepojo.code == 0) {
					message.obj = basepojo;
				} else {
					message.obj = basepojo.msg;
				}
			} else {
				out.close();
				conn.disconnect();
				message.obj = "提交失败,请重试";
			}
			// onPostExecute copies this value to arg1 on the main thread and sends the message.
			return responsecode;
		} catch (Exception e) {
			e.printStackTrace();
			if (conn != null) {
				conn.disconnect();
			}
			message.obj = "提交失败,请重试";
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		message.arg1 = result;
		message.sendToTarget();
	}
}
