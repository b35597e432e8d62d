/*
 * Posts param to an endpoint on the mall base URL through getHttpMallPOST and reports the outcome
 * through a Message. The body is null-blanked and parsed as BasePojo. Code 0 puts res in m.obj,
 * any other code puts msg there, and the code itself becomes m.arg1 in onPostExecute.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class AsyncTaskForDeleteBiaoJi extends AsyncTask<Integer, Integer, Integer> {
	Message m;
	String address = "";
	String cookie;
	String param = "";

	public AsyncTaskForDeleteBiaoJi(String cookie, String param, String address, Message m) {
		super();
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		try {
			// Unlike the non-mall request tasks, this one builds on mallinterfaceurl, so address
			// is relative to the mall service.
			URL url = new URL(Constant.mallinterfaceurl + "v1/" + address);
			Constant.print(Constant.mallinterfaceurl + "v1/" + address);
			InputStream stream = HttpUrlConnectionutil.getHttpMallPOST(url, param, cookie);
			if (stream != null) {
				String s = HttpUrlConnectionutil.convertStreamToStringUTF8(stream);
				s = AsyncTaskForCommon.blankNulls(s);
				Constant.print(s);
				BasePojo pojo = Constant.g.fromJson(s, BasePojo.class);
				if (pojo.code == 0) {
					m.obj = pojo.res;
				} else {
					m.obj = pojo.msg;
				}
				return pojo.code;
			} else {
				// A null stream returns -1 without setting m.obj, so the handler sees whatever
				// object the caller left in the message.
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			m.obj = "请求失败";
			return -1;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}

	private class GoodList {
		private ArrayList<MallGoodPojo> goods;
		private int count;

		public ArrayList<MallGoodPojo> getMall_goods_list() {
			return goods;
		}

		public void setMall_goods_list(ArrayList<MallGoodPojo> mall_goods_list) {
			this.goods = mall_goods_list;
		}

		public int getPage_count() {
			return count;
		}

		public void setPage_count(int page_count) {
			this.count = page_count;
		}

	}
}
