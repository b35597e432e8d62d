/*
 * Describes one outgoing request: a path appended to the shared domain, a method and a body.
 * toString wraps params and the application's request metadata into a JSON envelope.
 * putMultipartData instead writes the map fields and image files as a multipart form. The loader
 * uses the multipart form whenever list is non-empty.
 */
package com.dorlevel.miyunplus.net;

import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.Const;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientParams {

	public static final String HTTP_GET = "GET";

	public static final String HTTP_POST = "POST";

	/**
	 * Static and mutable, so changing it moves every later request built by the loader.
	 */
	public static String domain = Const.WEB_URL;

	public ClientParams() {
	}

	/**
	 * Raw JSON text placed as-is after "req": in toString; it is neither escaped nor checked.
	 */
	public String params;

	public String http_method = HTTP_POST;

	public String url = "";

	public Map<String, String> map = new HashMap<String, String>();

	public List<ThreadImage> list = new ArrayList<ThreadImage>();

	@Override
	public String toString() {

		String s = "{\"req\":" + this.params + ",\"req_meta\":"
				+ AgencyApplication.getsInstance().getReqmeta() + "}";

		// For GET, spaces are stripped and the envelope is URL-encoded as UTF-8, making it fit for
		// a query string.
		if (http_method == HTTP_GET) {
			s = s.replace(" ", "");
			try {
				s = URLEncoder.encode(s, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return s;
	}

	/**
	 * 把文件和数据，构建为以multipart/form-data格式写出网络流
	 * 
	 * @param stream
	 * @throws Exception
	 * @throws Error
	 */
	public void putMultipartData(OutputStream stream) throws Exception,
			Error {
		StringBuilder localStringBuilder = new StringBuilder();
		// Each map entry becomes a plain form field, split by the same boundary the loader
		// declares in its Content-type header.
		for (String str : this.map.keySet()) {
			localStringBuilder.append("--##-SAMPLECO-CLIENT-##\r\n");
			localStringBuilder.append("Content-Disposition:form-data;name=\"" + str
					+ "\"\r\n\r\n");
			localStringBuilder.append(this.map.get(str) + "\r\n");
		}
		stream.write(localStringBuilder.toString().getBytes("UTF-8"));

		for (int i = 0; i < list.size(); i++) {
			stream.write("--##-SAMPLECO-CLIENT-##\r\n".getBytes("UTF-8"));
			stream.write(("Content-Disposition:form-data;name=\"image\";filename=\""
					+ list.get(i).name + "\"\r\n").getBytes("UTF-8"));
			stream.write("Content-Type:image/jpeg\r\n".getBytes("UTF-8"));
			stream.write("\r\n".getBytes("UTF-8"));

			FileInputStream inputStream = new FileInputStream(list.get(i).filePath);
			try {
			Constant.print("list.filePath:" + list.get(i).filePath);
			int length = inputStream.available();
			// Copies in chunks of at most 1024 bytes sized from available(); once available()
			// reports 0 the read length is 0 and the loop stops.
			int bufferlength = Math.min(length, 1024);
			byte[] buffer = new byte[bufferlength];

			int count = inputStream.read(buffer, 0, bufferlength);
			Constant.print("Image length" + length);
			while (count > 0) {
				stream.write(buffer, 0, bufferlength);
				bufferlength = Math.min(inputStream.available(), 1024);
				count = inputStream.read(buffer, 0, bufferlength);
			}
			} finally {
				inputStream.close();
			}
			stream.write("\r\n".getBytes("UTF-8"));
		}

		// The trailing double dash closes the multipart body after the last image.
		stream.write("--##-SAMPLECO-CLIENT-##--\r\n\r\n".getBytes("UTF-8"));

		// 弹出缓冲，把文件流所有数据写到网络
		stream.flush();
	}
}
