/*
 * Performs a single request to the main API in the background and delivers the result in a
 * caller-owned Message. For GET, the URL is the interface base plus "v1/", the address and param.
 * Other methods use the base and address only, and param goes to getNoGet with the method name.
 * The reply is parsed as BasePojo, a text or payload is placed in m.obj, and the server code is
 * returned. onPostExecute writes that code to m.arg1 and dispatches the Message, so the handler
 * reads the code first and then interprets obj.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequestInfoM extends AsyncTask<Integer, Integer, Integer> {
    String address = "";
    String cookie;
    String param = "";
    String mothed = "";
    Message m;

    /**
     * All of these are stored as given with no validation. A null address or param would become
     * the text "null" inside the URL.
     */
    public DifferentAsyncTaskRequestInfoM(String cookie, String mothed, String param, String address, Message m) {
        this.address = address;
        this.m = m;
        this.param = param;
        this.cookie = cookie;
        this.mothed = mothed;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            if ("GET".equals(mothed)) {
                // param is concatenated directly. A GET with param "?page=2" on address "list"
                // requests interfaceurl + "v1/list?page=2".
                URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
                Constant.print(Constant.interfaceurl + "v1/" + address + param);
                InputStream in = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
                // A null stream is reported the same way as an exception: arg1 -1 with the failure
                // text.
                if (in == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                BasePojo pojo = Constant.g.fromJson(json, BasePojo.class);
                // On the GET path, success exposes pojo.info and other codes expose pojo.message.
                if (pojo.code == 0) {
                    m.obj = pojo.info;
                } else {
                    m.obj = pojo.message;
                }
                return pojo.code;

            } else {
                URL url = new URL(Constant.interfaceurl + "v1/" + address);
                Constant.print(Constant.interfaceurl + "v1/" + address);
                Constant.print("参数:" + param);
                // The method string is forwarded, so a value such as "POST" or "PUT" decides the
                // verb, and param travels as the body.
                InputStream in = HttpUrlConnectionutil.getNoGet(url, param, cookie, mothed);
                if (in == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                BasePojo pojo = Constant.g.fromJson(json, BasePojo.class);
                if (pojo.code == 0) {
                    m.obj = pojo.message;
                } else {
                    m.obj = pojo.message;
                }
                return pojo.code;
            }
        } catch (Exception e) {
            // Network, URL and parse errors all collapse to -1. The stack trace is printed, but
            // the cause is not passed on to the handler.
            e.printStackTrace();
            m.obj = "请求失败";
            return -1;
        }
    }


    @Override
    protected void onPostExecute(Integer result) {
        // This runs on the UI thread. sendToTarget needs a Handler already attached to m.
        m.arg1 = result;
        m.sendToTarget();
    }
}
