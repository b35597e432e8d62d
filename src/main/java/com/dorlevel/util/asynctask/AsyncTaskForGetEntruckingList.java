/*
 * Fetches the entrucking list by a POST to a v1 endpoint on a background thread. The reply
 * envelope is unpacked into an ArrayList of EntruckingListPojo, which goes into m.obj with return
 * 0. On a non-zero server code, m.obj gets the server message instead and the task returns -1.
 * onPostExecute stores the number in m.arg1 and sends the Message.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingListPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

/**
 * 获取装车单列表
 */
public class AsyncTaskForGetEntruckingList extends AsyncTask<Integer, Integer, Integer> {

	String address="";
	//请求参数
	String param="";

	Message m;
	String cookie;
	public AsyncTaskForGetEntruckingList(String cookie, String param, String address, Message m) {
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
            Constant.print(param);
            InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
            if (is != null) {
                String result = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(is));
                Constant.print(result);

                BasePojo baseData = Constant.g.fromJson(result,
						BasePojo.class);
                if (0 == baseData.code) {
                	// The anonymous TypeToken subclass keeps the full generic type
                	// ArrayList<EntruckingListPojo> at run time. Without it, the elements could
                	// not be built as EntruckingListPojo objects.
                	Type listType = new TypeToken<ArrayList<EntruckingListPojo>>() {}.getType();
                	ArrayList<EntruckingListPojo> listData = Constant.g
                            .fromJson(baseData.res,
                            		listType);
                	m.obj = listData;
                	return 0;
                }else{
                	m.obj = baseData.msg;
                	return -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            m.obj = "列表获取失败";
        }
        // This is also reached when no stream comes back. In that case m.obj keeps whatever the
        // caller put in it before starting the task.
        return -1;
    }

	@Override
	protected void onPostExecute(Integer result){
		// arg1 is 0 for success and -1 for failure. sendToTarget hands the Message off, so every
		// task run needs its own fresh Message.
		m.arg1 = result;
		m.sendToTarget();	
	}
}
