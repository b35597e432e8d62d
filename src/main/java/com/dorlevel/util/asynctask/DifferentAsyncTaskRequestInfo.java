/*
 * Runs one HTTP request against the main API on an AsyncTask worker thread and reports the outcome
 * through a Message supplied by the caller. doInBackground builds the URL and picks the GET or
 * non-GET helper. It decodes the reply as BasePojo, puts either info or message into m.obj, and
 * returns the code. onPostExecute then copies that code into m.arg1 and sends the Message. Every
 * failure path yields -1 with the fixed failure text, so the handler can branch on arg1 alone.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequestInfo  extends AsyncTask<Integer, Integer, Integer> {
    String address="";
    String cookie;
    String param="";
    String mothed="";
    Message m;
    /**
     * The parameters come in the order cookie, method, param, address, which is not the field
     * order. All are Strings, so a swapped call still compiles.
     */
    public DifferentAsyncTaskRequestInfo(String cookie,String mothed,String param,  String address, Message m)
    {
        this.address=address;
        this.m=m;
        this.param=param;
        this.cookie=cookie;
        this.mothed=mothed;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try
        {if ("GET".equals(mothed))
        {
            // For GET, param is appended with no separator, so it must carry its own "?": address
            // "a/b" with param "?id=3" becomes interfaceurl + "v1/a/b?id=3".
            URL url =new URL(Constant.interfaceurl+"v1/"+ address+param);
            Constant.print(Constant.interfaceurl+"v1/"+ address+param);
            InputStream in= HttpUrlConnectionutil.getHttpUrlConnectionisGET(url,cookie);
            if (in==null)
            {
                m.obj="请求失败";
                return -1;
            }
            String json= AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
            Constant.print("响应"+json);
            BasePojo pojo=Constant.g.fromJson(json,BasePojo.class);
            // Code 0 counts as success and passes the payload. Any other server code passes the
            // server's message, and the code is returned unchanged.
            if (pojo.code==0)
            {
                m.obj=pojo.info;
            }else
            {
                m.obj=pojo.message;
            }
            return pojo.code;

        }else
        {
            // For a non-GET request, param stays out of the URL and goes to getNoGet together with
            // the method string.
            URL url =new URL(Constant.interfaceurl+"v1/"+ address);
            Constant.print(Constant.interfaceurl+"v1/"+ address);
            Constant.print("参数:"+param);
            InputStream in= HttpUrlConnectionutil.getNoGet(url,param,cookie,mothed);
            if (in==null)
            {
                m.obj="请求失败";
                return -1;
            }
            String json= AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
            Constant.print("响应"+json);
            BasePojo pojo=Constant.g.fromJson(json,BasePojo.class);
            if (pojo.code==0)
            {
                m.obj=pojo.info;
            }else
            {
                m.obj=pojo.message;
            }
            return pojo.code;
        }
        } catch (Exception e) {
            // A malformed URL, an I/O error or an unparseable reply lands here and gets the same
            // -1 and text as a null stream.
            e.printStackTrace();
            m.obj="请求失败";
            return -1;
        }
    }


    @Override
    protected void onPostExecute(Integer result) {
        // This runs on the main thread after doInBackground. m must have a target Handler, and
        // because a Message is sent only once, each task instance serves a single request.
        m.arg1=result;
        m.sendToTarget();
    }}
