/*
 * Fetches the customer history bill list with a GET, appending param to the v1 address. On server
 * code 0, res is parsed into a KehuHistoryListPojo1 in m.obj and the task returns 0. Any other
 * outcome returns -1, and onPostExecute reports it in m.arg1.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.sell.pojo.KehuHistoryListPojo1;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 *  获取销售页面--往来记录--客户历史--历史单据
 * 
 */
public class AsyncTaskForGetKeHuHistoryList extends
		AsyncTask<Integer, Integer, Integer> {

	String address="";
	//请求参数
	String param="";

	Message m;
	String cookie;
	
	public AsyncTaskForGetKeHuHistoryList(String cookie, String param, String address, Message m) {
		this.address = address;
		this.m = m;
		this.param = param;
		this.cookie = cookie;
	}

	@Override
	protected Integer doInBackground(Integer... arg0) {

        try {
        	URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
			Constant.print(Constant.interfaceurl + "v1/" + address + param);
            InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
            if (is != null) {
                // Here the raw body is parsed directly, without the AsyncTaskForCommon.blankNulls
                // pass that the sibling tasks apply to their response text.
                String result = HttpUrlConnectionutil.convertStreamToStringUTF8(is);
                Constant.print(result);
                BasePojo baseData = Constant.g.fromJson(result,
						BasePojo.class);
                if(0==baseData.code){
                	KehuHistoryListPojo1 data = Constant.g.fromJson(baseData.res,KehuHistoryListPojo1.class);
                	m.obj = data;
                }else{
                	// The server message is not kept; m.obj stays as the caller left it.
                	return -1;
                }
                
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return -1;
    }

	@Override
	protected void onPostExecute(Integer result){
		m.arg1 = result;
		m.sendToTarget();	
	}
}
