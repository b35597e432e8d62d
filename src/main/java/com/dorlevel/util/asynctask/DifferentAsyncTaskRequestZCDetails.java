/*
 * Performs one HTTP request in the background for the loading-details screen, parsing the whole
 * response as ZhuangCheDetailsListXSPojo. GET requests append param to the URL; any other method
 * passes it to getNoGet with the cookie. On code 0 the entire parsed object goes into m.obj for
 * the handler; otherwise m.obj holds its msg text. onPostExecute copies the code into m.arg1 and
 * dispatches the message. Null streams and any exception produce -1 and a fixed failure string.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListXSPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequestZCDetails extends AsyncTask<Integer, Integer, Integer> {
    String address = "";
    String param = "";
    String mothed = "";
    String cookie;
    Message m;

    /**
     * Arguments arrive as cookie, method, param, address, which is not the field order; a swapped
     * call still compiles but builds the wrong request.
     */
    public DifferentAsyncTaskRequestZCDetails(String cookie, String mothed, String param, String address, Message m) {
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
            // The comparison is exact and case-sensitive, so "get" falls through to the non-GET
            // path.
            if ("GET".equals(mothed)) {
                // param is concatenated raw, so it must already start with "?" or "/" and be
                // encoded.
                url = new URL(Constant.interfaceurl + "v1/" + address + param);
                Constant.print(Constant.interfaceurl + "v1/" + address + param);
                is = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
                if (is == null) {
                    m.obj = "请求失败";
                    return -1;
                }
                // Every JSON null (":null") becomes an empty string before parsing, so null fields
                // arrive as "".
                String result = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(is));
                Constant.print("响应" + result);
                ZhuangCheDetailsListXSPojo basePojo = Constant.g.fromJson(result, ZhuangCheDetailsListXSPojo.class);
                if (basePojo.getCode() == 0) {
                    // Unlike the BasePojo variant, success hands over the whole parsed object, not
                    // just a res field. The handler must cast m.obj according to arg1.
                    m.obj = basePojo;
                } else {
                    m.obj = basePojo.getMsg();
                }
                return basePojo.getCode();

            } else {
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
                ZhuangCheDetailsListXSPojo basePojo = Constant.g.fromJson(result, ZhuangCheDetailsListXSPojo.class);
                if (basePojo.getCode() == 0) {
                    m.obj = basePojo;
                } else {
                    m.obj = basePojo.getMsg();
                }
                return basePojo.getCode();
            }
        } catch (Exception e) {
            // Any exception, including a parse failure of the response, ends here with -1 in
            // m.arg1.
            e.printStackTrace();
            m.obj = "请求失败";
            return -1;
        }
    }

    @Override
    protected void onPostExecute(Integer integer) {
        // The returned code, or -1, reaches the handler as arg1, and the message is posted on the
        // main thread.
        m.arg1 = integer;
        m.sendToTarget();
    }

}
