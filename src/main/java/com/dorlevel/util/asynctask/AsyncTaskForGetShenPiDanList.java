/*
 * Loads a ResShenPiDanListPojo by HTTP GET on a background thread and reports it to a Handler
 * through the given Message: arg1 0 with the object in m.obj, or arg1 -1 with m.obj untouched.
 * doInBackground does the request and parsing. onPostExecute, on the UI thread, writes arg1 and
 * sends the message.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.approve.pojo.ResShenPiDanListPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetShenPiDanList extends AsyncTask<Integer, Integer, Integer> {

    Message m;
    String address = "";
    String param = "";
    String cookie;

    public AsyncTaskForGetShenPiDanList(String cookie, String address, String param, Message m) {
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
                // The reply is parsed twice: first the outer wrapper, whose code decides success,
                // then its res field into the list type.
                BasePojo pojo = Constant.g.fromJson(res, BasePojo.class);
                if (pojo.code == 0) {
                    ResShenPiDanListPojo returndata = Constant.g.fromJson(pojo.res, ResShenPiDanListPojo.class);
                    m.obj = returndata;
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
        // sendToTarget needs the Message to have a target Handler; the Message is sent once, so
        // each task instance should run once.
        m.arg1 = result;
        m.sendToTarget();
    }
}
