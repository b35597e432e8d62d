/*
 * Loads goods categories by a POST to a v1 endpoint. The res part of the envelope is parsed into
 * the private GoodList wrapper, and only its mall_goods_category_list is passed on in m.obj.
 * Unlike the sibling list tasks, a non-zero server code is returned as is. That means m.arg1 can
 * carry the server's own code, or -1 for local failures.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

// 获取商品分类
public class AsyncTaskForGetGoodClassData extends
		AsyncTask<Integer, Integer, Integer> {
	Message m;
	
	String address = "";
	String param = "";
	String cookie;

	public AsyncTaskForGetGoodClassData(String cookie, String param,
			String address, Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {
		try {
			URL url = new URL(Constant.interfaceurl + "v1/" + address);
			Constant.print(Constant.interfaceurl + "v1/" + address);
			InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
			if (is != null) {
				String result = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil
						.convertStreamToStringUTF8(is));

				Constant.print(result);
				
				BasePojo baseData = Constant.g.fromJson(result, BasePojo.class);
				
				if(0 == baseData.code){
					GoodList list = Constant.g.fromJson(baseData.res, GoodList.class);
					m.obj = list.getMall_goods_category_list();
				}else{
					m.obj = baseData.msg;
					// If the server reports code 5, for example, m.arg1 becomes 5 and m.obj holds
					// the server message.
					return baseData.code;
				}
				return 0;
			}


		} catch (Exception e) {
			e.printStackTrace();
			m.obj = "请求失败";
			return -1;
		}
		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		m.arg1 = result;
		m.sendToTarget();
	}
	
	/**
	 * Mirrors the object inside res that holds the category list. Any other keys in that object
	 * are ignored during parsing.
	 */
	private class GoodList{
		private ArrayList<GoodClassPojo> mall_goods_category_list;

		public ArrayList<GoodClassPojo> getMall_goods_category_list() {
			return mall_goods_category_list;
		}

		public void setMall_goods_category_list(ArrayList<GoodClassPojo> mall_goods_category_list) {
			this.mall_goods_category_list = mall_goods_category_list;
		}
	}
}
