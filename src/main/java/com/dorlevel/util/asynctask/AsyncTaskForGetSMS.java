/*
 * Sends a POST to interfaceurl + "v1/" + address with param as the body and the cookie, off the UI
 * thread, and reports the server's answer through the caller's Message. No data object is parsed;
 * m.obj carries the reply's msg text on both success and server error.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetSMS extends AsyncTask<Integer, Integer, Integer> {
    Message m;
    String address = "";
    String param = "";
    String cookie;

    public AsyncTaskForGetSMS(String cookie, String param, String address, Message m) {
        this.address = address;
        this.m = m;
        this.param = param;
        this.cookie = cookie;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        int result = -1;
        try {
            URL url = new URL(Constant.interfaceurl + "v1/" + address);
            Constant.print(Constant.interfaceurl + "v1/" + address);
            InputStream is = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
            if (is == null) {
                //网络有问题
                result = -1;
            } else {
                String res = HttpUrlConnectionutil.convertStreamToStringUTF8(is);
                res = AsyncTaskForCommon.blankNulls(res);
                Constant.print(res);
                BasePojo pojo = Constant.g.fromJson(res, BasePojo.class);
                if (pojo.code == 0) {
                    m.obj = pojo.msg;
                    result = 0;
                } else {
                    m.obj = pojo.msg;
                    // arg1 carries the server's own non-zero code rather than -1, so handlers can
                    // tell server errors apart; e.g. a reply with code 2 yields arg1 2. A null
                    // stream and exceptions still give -1.
                    result = pojo.code;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            m.obj = "短信未能发送成功,请稍后重试";
            result = -1;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        m.arg1 = result;
        m.sendToTarget();
    }
}
