/*
 * Loads the goods category tree by a POST to a v1 endpoint. Instead of the shared Constant.g, it
 * parses res with a Gson built just for this reply. That Gson leaves out tree-link, view and
 * listener fields, and the resulting TreeNodePojo list goes into m.obj. A non-zero server code is
 * returned unchanged with the server message, and -1 marks a local failure.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorlevel.miyunplus.kuguan.pojo.TreeNodePojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;

// 获取商品库中的树状结构
public class AsyncTaskForGetKuGuanClassTreeData extends
		AsyncTask<Integer, Integer, Integer> {

	Message m;
	
	String address = "";
	String param = "";
	String cookie;

	public AsyncTaskForGetKuGuanClassTreeData(String cookie, String param,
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
					
					GsonBuilder builder = new GsonBuilder();
					// Setting the modifiers here replaces the builder's default exclusion list.
					// Fields that are final, transient or static are all skipped, so they keep
					// their default values in every parsed node.
					builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);  
					// 跳过树节点中的父子引用、视图及监听等字段
					builder.setExclusionStrategies(new ExclusionStrategy() {
					     
				        @Override  
				        public boolean shouldSkipField(FieldAttributes f) {  
				        	  // The non-short-circuit | evaluates every comparison, but the result
				        	  // equals an || chain. A field with any of these five names is never
				        	  // filled from JSON.
				        	  boolean flag = f.getName().equals("mParent")
				        			  | f.getName().equals("children") 
				        			  | f.getName().equals("mViewHolder")
				        			  | f.getName().equals("mClickListener");
				        			  flag |= f.getName().equals("mValue");
				              return flag;
				        } 
				          
				        @Override  
				        public boolean shouldSkipClass(Class<?> arg0) {  
				            // This skips fields whose type is the boxed Boolean class. Primitive
				            // boolean fields do not match this check.
				            return arg0 == Boolean.class;  
				        }  
				    });
					Gson gson = builder.create();

					GoodList list = gson.fromJson(baseData.res, GoodList.class);
					m.obj = list.getMall_goods_category_list();
				}else{
					m.obj = baseData.msg;
					// The server's own code reaches m.arg1. For example, code 3 arrives as arg1 =
					// 3, with the message in m.obj.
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
	
	private class GoodList{
		private ArrayList<TreeNodePojo> mall_goods_category_list;

		public ArrayList<TreeNodePojo> getMall_goods_category_list() {
			return mall_goods_category_list;
		}

		public void setMall_goods_category_list(
				ArrayList<TreeNodePojo> mall_goods_category_list) {
			this.mall_goods_category_list = mall_goods_category_list;
		}
	}
}
