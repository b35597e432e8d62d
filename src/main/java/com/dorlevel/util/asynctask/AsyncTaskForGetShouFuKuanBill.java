/*
 * Fetches an ArrayList of BillDetailPojo by HTTP GET in the background and passes it to a Handler
 * through the given Message. arg1 is 0 with the list in m.obj when the reply's code is 0, and -1
 * otherwise. No failure path writes m.obj, so handlers must check arg1 before casting it.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.payment.pojo.BillDetailPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;

public class AsyncTaskForGetShouFuKuanBill extends AsyncTask<Integer, Integer, Integer> {

    Message m;
    String address = "";
    String param = "";
    String cookie;

    /**
     * Argument order is cookie, param, address; the URL still joins address before param.
     */
    public AsyncTaskForGetShouFuKuanBill(String cookie, String param, String address, Message m) {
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
                    // The anonymous TypeToken subclass keeps ArrayList<BillDetailPojo> as the
                    // target type, so fromJson builds a list of that element type instead of
                    // untyped maps.
                    Type type = new TypeToken<ArrayList<BillDetailPojo>>() {}.getType();
                    ArrayList<BillDetailPojo> list = Constant.g.fromJson(pojo.res, type);
                    m.obj = list;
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
