/*
 * Sends one request to the mall API instead of the main API, off the UI thread, and reports
 * through a caller-supplied Message. GET requests take the mallinterfaceurl base, "v1/", the
 * address and param. Other methods send param through getNoGet with the method name. Replies are
 * parsed as BasePojo, using res on code 0 and msg otherwise. doInBackground returns the code, and
 * onPostExecute stores it in m.arg1 before sending the Message. Local failures always produce -1
 * with the failure text.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequestShop  extends AsyncTask<Integer, Integer, Integer> {
    String address="";
    String cookie;
    String param="";
    String mothed="";
    Message m;
    /**
     * The arguments follow the cookie, method, param, address, Message order. Nothing is checked
     * before the request runs.
     */
    public DifferentAsyncTaskRequestShop(String cookie, String mothed, String param, String address, Message m)
    {
        this.address=address;
        this.m=m;
        this.param=param;
        this.cookie=cookie;
        this.mothed=mothed;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            if ("GET".equals(mothed)) {
                // The base here is mallinterfaceurl, so the same address hits a different server
                // root than the other tasks. Address "shop/item" with param "?id=9" requests
                // mallinterfaceurl + "v1/shop/item?id=9".
                URL url = new URL(Constant.mallinterfaceurl + "v1/" + address + param);
                Constant.print(Constant.mallinterfaceurl + "v1/" + address + param);
                InputStream in = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
                if (in == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                BasePojo pojo = Constant.g.fromJson(json, BasePojo.class);
                // Success passes the res field, and any non-zero code passes the msg field.
                if (pojo.code == 0) {
                    m.obj = pojo.res;
                } else {
                    m.obj = pojo.msg;
                }
                return pojo.code;

            } else {
                URL url = new URL(Constant.mallinterfaceurl + "v1/" + address);
                Constant.print(Constant.mallinterfaceurl + "v1/" + address);
                Constant.print("参数:" + param);
                // For non-GET requests, param leaves the URL and becomes the body, and mothed
                // picks the verb.
                InputStream in = HttpUrlConnectionutil.getNoGet(url, param, cookie, mothed);
                if (in == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                BasePojo pojo = Constant.g.fromJson(json, BasePojo.class);
                if (pojo.code == 0) {
                    m.obj = pojo.res;
                } else {
                    m.obj = pojo.msg;
                }
                return pojo.code;
            }
        } catch (Exception e) {
            // URL, connection and parse errors all fall here and return -1 with the failure text.
            e.printStackTrace();
            m.obj = "请求失败";
            return -1;
        }
    }


    @Override
    protected void onPostExecute(Integer result) {
        // On the main thread, arg1 takes the code and sendToTarget hands m to its Handler, which
        // must be set.
        m.arg1=result;
        m.sendToTarget();
    }}
