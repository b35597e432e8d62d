/*
 * Posts param as the body to interfaceurl + "v1/" + address with the cookie, in the background,
 * and returns a PickingListPojo through the caller's Message. Success gives arg1 0 and the object
 * in m.obj. A non-zero code gives -1 with the server's msg, an exception gives -1 with a fixed
 * text, and a null stream gives -1 leaving m.obj unchanged.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingListPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForGetPickingList extends AsyncTask<Integer, Integer, Integer> {

    Message m;
    String address = "";
    String param = "";
    String cookie;

    public AsyncTaskForGetPickingList(String cookie, String param, String address, Message m) {
        this.address = address;
        this.m = m;
        this.param = param;
        this.cookie = cookie;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        int result = -1;
        try {
            // Unlike the GET tasks, param is not appended to the URL; it is sent as the POST body
            // and logged on its own.
            URL url = new URL(Constant.interfaceurl + "v1/" + address);
            Constant.print(Constant.interfaceurl + "v1/" + address);
            Constant.print(param);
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
                    PickingListPojo pickingPojo = Constant.g.fromJson(pojo.res, PickingListPojo.class);
                    m.obj = pickingPojo;
                    result = 0;
                } else {
                    m.obj = pojo.msg;
                    result = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
            m.obj = "列表获取失败";
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Handlers should read arg1 before casting m.obj, since obj is a PickingListPojo only on
        // success.
        m.arg1 = result;
        m.sendToTarget();
    }
}
