/*
 * Fetches a Good_WareHouseListPojo by HTTP GET in the background and reports it through the
 * caller's Message. On success m.obj holds the parsed object and arg1 is 0. On a server error
 * m.obj holds the reply's msg text, and on an exception it holds a fixed failure text; both set
 * arg1 to -1. onPostExecute runs on the UI thread and sends the message to the handler it targets.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.order_online.pojo.Good_WareHouseListPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetOrderBillGoods_WareHouseList extends AsyncTask<Integer, Integer, Integer> {

    Message m;
    String address = "";
    String param = "";
    String cookie;

    public AsyncTaskForGetOrderBillGoods_WareHouseList(String cookie, String address, String param, Message m) {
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
            // A null stream sets only arg1 to -1; unlike the other failure paths, m.obj keeps
            // whatever the caller put there.
            if (is == null) {
                //网络有问题
                result = -1;
            } else {
                String res = HttpUrlConnectionutil.convertStreamToStringUTF8(is);
                res = AsyncTaskForCommon.blankNulls(res);
                Constant.print(res);
                BasePojo pojo = Constant.g.fromJson(res, BasePojo.class);
                // The outer reply is parsed first, and its res field is parsed as the stock list
                // only when code is 0.
                if (pojo.code == 0) {
                    Good_WareHouseListPojo goodsListPojo = Constant.g.fromJson(pojo.res, Good_WareHouseListPojo.class);
                    m.obj = goodsListPojo;
                    result = 0;
                } else {
                    m.obj = pojo.msg;
                    result = -1;
                }
            }
        } catch (Exception e) {
            m.obj = "商品库存获取失败";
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
