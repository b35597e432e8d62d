/*
 * Makes one request to the main API off the main thread and delivers the result in a
 * caller-provided Message. GET requests append param to the URL and read a BasePojo reply, passing
 * res or msg. Other methods send param as a JSON body through getJsonNoGet and parse a
 * DiaoduSuccessPojo. On code 0 that whole object becomes m.obj. The returned code ends up in
 * m.arg1 via onPostExecute, which also sends the Message. Because obj may be a field value, a
 * whole object or a String, the handler must check arg1 before casting.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSuccessPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequestJsonObj extends AsyncTask<Integer, Integer, Integer> {
    String address = "";
    String cookie;
    String param = "";
    String mothed = "";
    Message m;

    /**
     * The arguments are stored unchecked. Null strings would be concatenated as the text "null"
     * into the URL.
     */
    public DifferentAsyncTaskRequestJsonObj(String cookie, String mothed, String param, String address, Message m) {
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
                // Because param is concatenated directly, it must start with "?": address "task"
                // and param "?id=5" request interfaceurl + "v1/task?id=5".
                URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
                Constant.print(Constant.interfaceurl + "v1/" + address + param);
                InputStream in = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
                if (in == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                BasePojo pojo = Constant.g.fromJson(json, BasePojo.class);
                // For GET, code 0 passes res and any other code passes msg.
                if (pojo.code == 0) {
                    m.obj = pojo.res;
                } else {
                    m.obj = pojo.msg;
                }
                return pojo.code;
            } else {
                URL url = new URL(Constant.interfaceurl + "v1/" + address);
                Constant.print(Constant.interfaceurl + "v1/" + address);
                Constant.print("参数:" + param);
                // mothed is forwarded, so "PUT" or "DELETE" is sent as that method with the JSON body.
                InputStream in = HttpUrlConnectionutil.getJsonNoGet(url, param, cookie, mothed);
                if (in == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                // Non-GET replies are parsed as DiaoduSuccessPojo rather than BasePojo, so that
                // reply shape is required here.
                DiaoduSuccessPojo pojo = Constant.g.fromJson(json, DiaoduSuccessPojo.class);
                // Success hands over the whole parsed object, and failure hands over only its msg
                // text.
                if (pojo.getCode() == 0) {
                    m.obj = pojo;
                } else {
                    m.obj = pojo.getMsg();
                }
                return pojo.getCode();
            }
        } catch (Exception e) {
            // Any exception, including a reply that does not fit DiaoduSuccessPojo, produces -1
            // and the failure text.
            e.printStackTrace();
            m.obj = "请求失败";
            return -1;
        }
    }


    @Override
    protected void onPostExecute(Integer result) {
        // This runs on the UI thread. It stores the code in arg1 and sends m to its Handler, which
        // must already be set.
        m.arg1 = result;
        m.sendToTarget();
    }
}
