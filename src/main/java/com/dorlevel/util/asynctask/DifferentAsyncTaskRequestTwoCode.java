/*
 * Runs one HTTP request off the main thread and reports the outcome through an Android Message.
 * doInBackground builds the URL from Constant.interfaceurl plus "v1/" and address, then sends
 * either a GET or another method with the cookie. It parses the body as a BasePojo and stores
 * either res or msg in m.obj. onPostExecute then puts the returned code into m.arg1 and sends the
 * message. Null streams and any exception yield -1 with a fixed failure string.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequestTwoCode extends AsyncTask<Integer, Integer, Integer> {
    String address = "";
    String param = "";
    String mothed = "";
    String cookie;
    Message m;

    /**
     * Parameter order (cookie, method, param, address) differs from field order, so callers must
     * pass arguments in this exact sequence.
     */
    public DifferentAsyncTaskRequestTwoCode(String cookie, String mothed, String param, String address, Message m) {
        this.address = address;
        this.m = m;
        this.param = param;
        this.cookie = cookie;
        this.mothed = mothed;
    }

    @Override
    protected Integer doInBackground(Integer... arg0) {
        try {
            URL url;
            InputStream is;
            // Only the exact uppercase "GET" takes this branch; any other value, including "get",
            // goes to getNoGet as the method name.
            if ("GET".equals(mothed)) {
                // For GET, param is appended raw after address, so it must carry its own "?" and
                // escaping. For example, "list" plus "?page=1" gives interfaceurl +
                // "v1/list?page=1".
                url = new URL(Constant.interfaceurl + "v1/" + address + param);
                Constant.print(Constant.interfaceurl + "v1/" + address + param);
                is = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
                if (is == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                // Every JSON null (":null") becomes an empty string before parsing.
                String result = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(is));
                Constant.print("响应" + result);
                BasePojo basePojo = Constant.g.fromJson(result, BasePojo.class);
                if (basePojo.code == 0) {
                    m.obj = basePojo.res;
                } else {
                    m.obj = basePojo.msg;
                }
                // The server code becomes the task result and so m.arg1. Any code other than 0
                // leaves the msg text in m.obj.
                return basePojo.code;

            } else {
                // Here param is not put in the URL; it goes to getNoGet as a separate argument.
                url = new URL(Constant.interfaceurl + "v1/" + address);
                Constant.print(Constant.interfaceurl + "v1/" + address);
                Constant.print("参数:" + param);
                is = HttpUrlConnectionutil.getNoGet(url, param, cookie,  mothed);
                if (is == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String result = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(is));
                Constant.print("响应" + result);
                BasePojo basePojo = Constant.g.fromJson(result, BasePojo.class);
                if (basePojo.code == 0) {
                    m.obj = basePojo.res;
                } else if (basePojo.code == 100) {
                    m.obj = basePojo.res;
                } else {
                    m.obj = basePojo.msg;
                }
                return basePojo.code;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed URLs, I/O errors and JSON parse failures all land here, so the handler
            // sees -1 for any local failure.
            m.obj = "请求失败";
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        // onPostExecute runs on the main thread. sendToTarget needs m to have a target Handler.
        m.arg1 = integer;
        m.sendToTarget();
    }

}
