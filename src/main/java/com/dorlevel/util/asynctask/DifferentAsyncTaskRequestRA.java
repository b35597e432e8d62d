/*
 * Carries out a single request to the main API on an AsyncTask worker and delivers the result in a
 * caller-supplied Message. For GET, param is appended to the URL. For other methods, it is sent as
 * the body via getNoGet together with the method name. Both paths parse the reply as
 * ZhuangCheRAPojo. On code 0 the whole parsed object goes into m.obj, and otherwise only its msg
 * text does. The code is returned and placed in m.arg1 by onPostExecute, which then sends the
 * Message. The handler must use arg1 to decide whether obj is the object or a String.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheRAPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequestRA extends AsyncTask<Integer, Integer, Integer> {
    String address = "";
    String cookie;
    String param = "";
    String mothed = "";
    Message m;

    /**
     * The argument order is cookie, method, param, address, Message. Every String is used as
     * given.
     */
    public DifferentAsyncTaskRequestRA(String cookie, String mothed, String param, String address, Message m) {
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
                // With GET, param is appended verbatim: address "car" and param "?plate=1" give
                // interfaceurl + "v1/car?plate=1".
                URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
                Constant.print(Constant.interfaceurl + "v1/" + address + param);
                InputStream in = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
                if (in == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                ZhuangCheRAPojo pojo = Constant.g.fromJson(json, ZhuangCheRAPojo.class);
                // Code 0 passes the full ZhuangCheRAPojo object, and any other code passes its
                // msg. The same holds in the non-GET branch below.
                if (pojo.getCode() == 0) {
                    m.obj = pojo;
                } else {
                    m.obj = pojo.getMsg();
                }
                return pojo.getCode();

            } else {
                URL url = new URL(Constant.interfaceurl + "v1/" + address);
                Constant.print(Constant.interfaceurl + "v1/" + address);
                Constant.print("参数:" + param);
                // Only the transport differs from GET: param is the body, and mothed sets the
                // verb.
                InputStream in = HttpUrlConnectionutil.getNoGet(url, param, cookie, mothed);
                if (in == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                ZhuangCheRAPojo pojo = Constant.g.fromJson(json, ZhuangCheRAPojo.class);
                if (pojo.getCode() == 0) {
                    m.obj = pojo;
                } else {
                    m.obj = pojo.getMsg();
                }
                return pojo.getCode();
            }
        } catch (Exception e) {
            // An exception anywhere above, such as a reply that will not parse into
            // ZhuangCheRAPojo, gives -1 and the failure string.
            e.printStackTrace();
            m.obj = "请求失败";
            return -1;
        }
    }


    @Override
    protected void onPostExecute(Integer result) {
        // On the UI thread, the result code goes into arg1 and m is dispatched to its Handler,
        // which must be attached.
        m.arg1 = result;
        m.sendToTarget();
    }
}
