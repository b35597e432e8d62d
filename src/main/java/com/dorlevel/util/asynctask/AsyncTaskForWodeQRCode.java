/*
 * Requests a QR code address with a GET that carries a cookie, then passes the result to a Message
 * handler. The reply is first parsed as BasePojo, and its res field is parsed a second time into
 * Qr_url. That qr_url text goes into message.obj. onPostExecute sets arg1 to 1 on success or -1 on
 * failure and sends the Message.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class AsyncTaskForWodeQRCode extends AsyncTask<Integer, Integer, Integer> {

    String address = "";
    String param = "";
    Message message;
    String cookie;

    public AsyncTaskForWodeQRCode(String cookie, String address, String param, Message message) {
        this.address = address;
        this.param = param;
        this.message = message;
        this.cookie = cookie;
    }

    @Override
    protected Integer doInBackground(Integer[] params) {
        try {
            // address and param are joined by plain concatenation, so param must already carry any
            // "?" or separators.
            URL url = new URL(address + param);
            Constant.print(address + param);
            InputStream in = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
            // A null stream ends the task with -1 and leaves obj unset.
            if (in == null)
                return -1;
            // This value is replaced in onPostExecute by the method's return value.
            message.arg1 = 1;
            String str = HttpUrlConnectionutil.convertStreamToStringUTF8(in);
            Constant.print(str);
            BasePojo basepojo = Constant.g.fromJson(str, BasePojo.class);
            // res holds a second JSON layer, and only its qr_url field is kept.
            Qr_url r = Constant.g.fromJson(basepojo.res, Qr_url.class);
            message.obj = r.qr_url;
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        message.arg1 = result;
        message.sendToTarget();
    }

    /**
     * Receives the nested JSON, in which only the qr_url field is read.
     */
    class Qr_url {
        public String qr_url;
    }
}
