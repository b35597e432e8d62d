/*
 * Fetches a ResShenPiDanDetailPojo by HTTP GET in the background and hands it to a Handler via the
 * given Message. The URL is interfaceurl + "v1/" + address + param, sent with the cookie. Success
 * sets m.obj and arg1 0. Every failure path sets only arg1 to -1, so m.obj keeps whatever the
 * caller put there.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.approve.pojo.ResShenPiDanDetailPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetShenPiDanDetail extends AsyncTask<Integer, Integer, Integer> {

    Message m;
    String address = "";
    String param = "";
    String cookie;

    /**
     * Takes address before param; param is appended as-is, e.g. "?id=8" after address "a/b".
     */
    public AsyncTaskForGetShenPiDanDetail(String cookie, String address, String param, Message m) {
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
                    ResShenPiDanDetailPojo returndata = Constant.g.fromJson(pojo.res, ResShenPiDanDetailPojo.class);
                    m.obj = returndata;
                    result = 0;
                } else {
                    result = -1;
                }
            }
        } catch (Exception e) {
            // Catches any exception from the URL, request, read or parse, so the message is still
            // sent with arg1 -1.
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
