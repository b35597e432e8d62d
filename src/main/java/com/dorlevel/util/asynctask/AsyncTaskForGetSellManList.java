/*
 * Fetches a SellmanPojo by HTTP GET in the background and returns it through the caller's Message,
 * with arg1 0 on success and -1 on failure. On a server error m.obj holds the reply's msg, on an
 * exception a fixed text, and on a null stream m.obj is left unchanged.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.order_online.pojo.SellmanPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetSellManList extends AsyncTask<Integer, Integer, Integer> {

    Message m;
    String address = "";
    String param = "";
    String cookie;

    /**
     * Argument order is cookie, address, param; the URL joins address then param.
     */
    public AsyncTaskForGetSellManList(String cookie, String address, String param, Message m) {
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
                // Only the outer code decides success; the res field is parsed into SellmanPojo
                // only after code 0 is seen.
                BasePojo pojo = Constant.g.fromJson(res, BasePojo.class);
                if (pojo.code == 0) {
                    SellmanPojo sellmanPojo = Constant.g.fromJson(pojo.res, SellmanPojo.class);
                    m.obj = sellmanPojo;
                    result = 0;
                } else {
                    m.obj = pojo.msg;
                    result = -1;
                }
            }
        } catch (Exception e) {
            m.obj = "业务员数据获取失败";
            result = -1;
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Runs on the UI thread after doInBackground returns.
        m.arg1 = result;
        m.sendToTarget();
    }
}
