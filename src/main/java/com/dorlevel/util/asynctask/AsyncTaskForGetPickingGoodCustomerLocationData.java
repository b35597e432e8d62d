/*
 * Requests customer location data by HTTP GET off the UI thread and returns an ArrayList of
 * CustomerLocationPojo through the caller's Message. A reply with code 0 yields arg1 0 and the
 * list in m.obj. Any other code, or a null stream, yields arg1 -1 with m.obj unchanged. An
 * exception yields arg1 -1 with a fixed failure text.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.CustomerLocationPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

public class AsyncTaskForGetPickingGoodCustomerLocationData extends AsyncTask<Integer, Integer, Integer> {

    Message m;
    String address = "";
    String param = "";
    String cookie;

    /**
     * Takes param before address, and the two are joined as address then param in the URL.
     */
    public AsyncTaskForGetPickingGoodCustomerLocationData(String cookie, String param, String address, Message m) {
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
                res = AsyncTaskForCommon.blankNulls(res);
                Constant.print(res);
                BasePojo pojo = Constant.g.fromJson(res, BasePojo.class);
                if (pojo.code == 0) {
                    // The anonymous TypeToken subclass keeps ArrayList<CustomerLocationPojo> as
                    // the target type, so fromJson builds a list of that element type instead of
                    // untyped maps.
                    Type type = new TypeToken<ArrayList<CustomerLocationPojo>>() {}.getType();
                    ArrayList<CustomerLocationPojo> list = Constant.g.fromJson(pojo.res, type);
                    m.obj = list;
                    result = 0;
                } else {
                    result = -1;
                }
            }
        } catch (Exception e) {
            m.obj = "请求失败";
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
