/*
 * Performs one call to the main API in the background and returns its result through a Message to
 * a Handler. The URL is interfaceurl plus "v1/" and the address. GET appends param to it, while
 * other methods send param as the body through getNoGet. Both branches parse the reply as
 * BasePeiPojo. Code 0 places info in m.obj, and any other code places msg there. doInBackground
 * returns the code, and onPostExecute stores it in m.arg1 and sends the Message. Local failures
 * return -1 with a fixed failure string.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.pojo.BasePeiPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequestPeiHuo extends AsyncTask<Integer, Integer, Integer> {
    String address = "";
    String cookie;
    String param = "";
    String mothed = "";
    Message m;

    /**
     * The constructor takes cookie, method, param, address and then the Message. The Message must
     * be obtained from the Handler that will receive the result.
     */
    public DifferentAsyncTaskRequestPeiHuo(String cookie, String mothed, String param, String address, Message m) {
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
                // param is joined to the address with no separator. Address "pei/list" with param
                // "?d=1" yields interfaceurl + "v1/pei/list?d=1".
                URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
                Constant.print(Constant.interfaceurl + "v1/" + address + param);
                InputStream in = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
                if (in == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                BasePeiPojo pojo = Constant.g.fromJson(json, BasePeiPojo.class);
                // The reply class is BasePeiPojo, so success reads info and failure reads msg
                // rather than message.
                if (pojo.code == 0) {
                    m.obj = pojo.info;
                } else {
                    m.obj = pojo.msg;
                }
                return pojo.code;

            } else {
                URL url = new URL(Constant.interfaceurl + "v1/" + address);
                Constant.print(Constant.interfaceurl + "v1/" + address);
                Constant.print("参数:" + param);
                // param is the request body here, and mothed selects the verb passed to getNoGet.
                InputStream in = HttpUrlConnectionutil.getNoGet(url, param, cookie, mothed);
                if (in == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                BasePeiPojo pojo = Constant.g.fromJson(json, BasePeiPojo.class);
                // Both branches use the same success test and fields. The only difference is where
                // param travels.
                if (pojo.code == 0) {
                    m.obj = pojo.info;
                } else {
                    m.obj = pojo.msg;
                }
                return pojo.code;
            }
        } catch (Exception e) {
            // Malformed URLs, I/O problems and parse errors become -1 plus the failure text.
            e.printStackTrace();
            m.obj = "请求失败";
            return -1;
        }
    }


    @Override
    protected void onPostExecute(Integer result) {
        // This is called on the main thread after the request. sendToTarget delivers m once to its
        // Handler.
        m.arg1 = result;
        m.sendToTarget();
    }
}
