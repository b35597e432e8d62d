/*
 * Fetches a PojoForPersonalSellDataReq by HTTP GET in the background and returns it in m.obj with
 * arg1 0, or arg1 -1 on any failure. Before parsing, empty-string latitude and longitude values in
 * the raw JSON are rewritten as 0. No failure path sets m.obj, so handlers must check arg1 before
 * reading it.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.performancemanagement.PojoForPersonalSellDataReq;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetPersonalSelldata extends AsyncTask<Integer, Integer, Integer> {

    Message m;
    String address = "";
    String param = "";
    String cookie;

    /**
     * Argument order is cookie, param, address; swapping the last two strings still compiles but
     * builds a different URL.
     */
    public AsyncTaskForGetPersonalSelldata(String cookie, String param, String address, Message m) {
        this.address = address;
        this.m = m;
        this.param = param;
        this.cookie = cookie;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        int result = -1;
        try {
            URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
            Constant.print(Constant.interfaceurl + "v1/" + address + param);
            InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
            if (is == null) {
                //网络有问题
                result = -1;
            } else {
                String res = HttpUrlConnectionutil.convertStreamToStringUTF8(is);
                // Plain text replacement, so only the exact form "latitude":"" with no spaces
                // matches; e.g. {"latitude":"","longitude":""} becomes
                // {"latitude":0,"longitude":0} before fromJson sees it.
                res = AsyncTaskForCommon.blankNulls(res).replace("\"latitude\":\"\"", "\"latitude\":0").replace("\"longitude\":\"\"","\"longitude\":0");
                Constant.print(res);
                BasePojo pojo = Constant.g.fromJson(res, BasePojo.class);
                if (pojo.code == 0) {
                    PojoForPersonalSellDataReq ordersReq = Constant.g.fromJson(pojo.res, PojoForPersonalSellDataReq.class);
                    m.obj = ordersReq;
                    result = 0;
                } else {
                    result = -1;
                }
            }
        } catch (Exception e) {
            result = -1;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        m.arg1 = result;
        m.sendToTarget();
    }
}
