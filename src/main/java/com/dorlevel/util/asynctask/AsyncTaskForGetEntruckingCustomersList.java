/*
 * Runs a POST to a v1 endpoint on a background thread and hands the result back through a Message
 * the caller supplies. doInBackground sends param as the body with the session cookie and parses
 * the reply envelope. When the code is 0, it puts an EntruckingCustomersAndDetails in m.obj and
 * returns 0. For any other outcome it returns -1. onPostExecute then copies that number into
 * m.arg1 and sends the Message to its Handler on the UI thread.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingCustomersAndDetails;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 * 获取装车单列表详情
 */
public class AsyncTaskForGetEntruckingCustomersList extends AsyncTask<Integer, Integer, Integer> {

	String address="";
	//请求参数
	String param="";

	Message m;
	String cookie;
	public AsyncTaskForGetEntruckingCustomersList(String cookie, String param, String address, Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {

        try {
            // The address goes after "v1/", so an address of "a/b" requests interfaceurl +
            // "v1/a/b". param travels only in the POST body, never in the URL.
            URL url = new URL(Constant.interfaceurl + "v1/" + address);
            Constant.print(Constant.interfaceurl + "v1/" + address);
            Constant.print(param);
            InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
            if (is != null) {
                String result = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(is));
                Constant.print(result);

                BasePojo baseData = Constant.g.fromJson(result,
						BasePojo.class);
                if (0 == baseData.code) {
                	EntruckingCustomersAndDetails pojo = Constant.g
                            .fromJson(baseData.res,
                            		EntruckingCustomersAndDetails.class);
                	m.obj = pojo;
                	return 0;
                }else{
                	m.obj = baseData.msg;
                	return -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in building the URL, in the transfer or in parsing ends here. m.obj gets
            // the fixed failure text and control falls through to return -1.
            m.obj = "列表获取失败";
        }
        return -1;
    }

	@Override
	protected void onPostExecute(Integer result){
		m.arg1 = result;
		m.sendToTarget();	
	}
}
