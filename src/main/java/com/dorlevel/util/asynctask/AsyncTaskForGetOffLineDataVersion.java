/*
 * Requests a JSON reply by HTTP GET off the UI thread and returns its res part, turned into an
 * OfflineDataPojo, through the caller's Message. doInBackground builds the URL, reads and checks
 * the reply and sets m.obj. onPostExecute then puts the result in m.arg1 (0 success, -1 failure)
 * and sends the message to its handler.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.sqlite.OfflineDataPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetOffLineDataVersion extends AsyncTask<Integer, Integer, Integer> {

    Message m;
    String address = "";
    String param = "";
    String cookie;

    public AsyncTaskForGetOffLineDataVersion(String cookie, String address, String param, Message m) {
        this.address = address;
        this.m = m;
        this.param = param;
        this.cookie = cookie;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        int result = -1;
        try {
            // The URL is plain concatenation, so param must bring its own separator; e.g. address
            // "x/y" with param "?id=3" gives interfaceurl + "v1/x/y?id=3".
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
                // On a non-zero code, a null stream or an exception, m.obj stays as the caller
                // left it, so handlers must test arg1 before using obj.
                if (pojo.code == 0) {
                    OfflineDataPojo addresspojo = Constant.g.fromJson(pojo.res, OfflineDataPojo.class);
                    m.obj=addresspojo;
                    Constant.print("获取离线数据下载地址成功");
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
