/*
 * POSTs param with a cookie to Constant.interfaceurl + "v1/" + address and reports whether the
 * server accepted it. The reply's null values are blanked, and it is parsed as BasePojo. Code 0
 * returns 0 and leaves obj unset. Any other code puts the server's msg in obj and returns -1. An
 * exception puts a fixed retry message in obj. onPostExecute copies the result into arg1 and sends
 * the Message.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForYiKuDan_AllGoods extends AsyncTask<Integer, Integer, Integer> {

    String address = "";
    String param = "";
    Message message;
    String cookie;

    /**
     * The argument order is cookie, param, address, which differs from AsyncTaskForWodeQRCode's
     * cookie, address, param.
     */
    public AsyncTaskForYiKuDan_AllGoods(String cookie, String param, String address, Message message) {
        this.address = address;
        this.message = message;
        this.param = param;
        this.cookie = cookie;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            URL url = new URL(Constant.interfaceurl + "v1/" + address);
            Constant.print(Constant.interfaceurl + "v1/" + address);
            InputStream in = HttpUrlConnectionutil.getHttpUrlConnectionisPOST(url, param, cookie);
            // A null stream returns -1 without setting obj.
            if (in == null)
                return -1;
            // Every JSON null (":null") in the reply becomes ":\"\"", so {"a":null} parses as {"a":""}. Null
            // fields arrive as empty strings.
            String str = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
            Constant.print(str);
            BasePojo basepojo = Constant.g.fromJson(str, BasePojo.class);
            // Success sets nothing on the Message except arg1, which onPostExecute fills in.
            if (basepojo.code == 0)
                return 0;
            else {
                message.obj = basepojo.msg;
                return -1;
            }
        } catch (Exception e) {
            message.obj = "操作失败,请重试";
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        message.arg1 = result;
        message.sendToTarget();
    }
}
