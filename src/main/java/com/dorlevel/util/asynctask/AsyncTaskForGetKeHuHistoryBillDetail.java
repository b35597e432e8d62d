/*
 * Fetches the detail of one customer history bill with a GET. On server code 0, res is parsed into
 * a KehuHistoryBillDetailPojo in m.obj and the task returns 0. The bill type given to the
 * constructor rides along in m.arg2, so the Handler gets the type, the result code in arg1 and the
 * data in obj in one Message.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

/**
 *  获取销售页面--往来记录--客户历史--历史单据--单据详情
 * 
 */
public class AsyncTaskForGetKeHuHistoryBillDetail extends
		AsyncTask<Integer, Integer, Integer> {

	String address="";
	//请求参数
	String param="";

	Message m;
	String cookie;
	
	public AsyncTaskForGetKeHuHistoryBillDetail(String cookie, String param, String address, Message m, int bill_type) {
		this.address = address;
		this.m = m;
		// arg2 is written at construction time, before the task runs, and nothing later changes
		// it. onPostExecute sets only arg1, so the two fields never clash.
		this.m.arg2 = bill_type;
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
                String result = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(is));
                Constant.print(result);
                BasePojo baseData = Constant.g.fromJson(result,
						BasePojo.class);
                if(0==baseData.code){
                	KehuHistoryBillDetailPojo data = Constant.g.fromJson(baseData.res,KehuHistoryBillDetailPojo.class);
                	m.obj = data;
                }else{
                	// On a server error only arg1 = -1 reaches the Handler; arg2 still holds the
                	// bill type.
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
