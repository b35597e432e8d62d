/*
 * Issues one request to the main API on a background thread and sends the outcome to a Handler via
 * the supplied Message. GET requests put param in the URL. Other methods go through getJsonNoGet,
 * with param as a JSON body. Replies are parsed as BasePojo, but this task reads the res and msg
 * fields instead of info and message. On the non-GET path, codes 0, 100 and 200 all pass res.
 * onPostExecute places the returned code in m.arg1 and sends the Message, so the handler decides
 * by arg1 how to read obj.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequestJson extends AsyncTask<Integer, Integer, Integer> {
    String address="";
    String cookie;
    String param="";
    String mothed="";
    Message m;
    /**
     * The order is cookie, method, param, address, Message. For non-GET calls, param is expected
     * to be JSON text.
     */
    public DifferentAsyncTaskRequestJson(String cookie,String mothed,String param,  String address, Message m)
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
            // param is appended verbatim. A GET with address "order" and param "?no=7" fetches
            // interfaceurl + "v1/order?no=7".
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
            // On the GET path, only code 0 passes res. Codes 100 and 200 fall to msg here, unlike
            // the non-GET branch.
            if (pojo.code==0)
            {
                m.obj=pojo.res;
            }else
            {
                m.obj=pojo.msg;
            }
            return pojo.code;

        }else
        {
            URL url =new URL(Constant.interfaceurl+"v1/"+ address);
            Constant.print(Constant.interfaceurl+"v1/"+ address);
            Constant.print("参数:"+param);
            // The method string is passed on, so a non-GET value such as PUT or DELETE is sent as
            // that method, with param as the JSON body.
            InputStream in= HttpUrlConnectionutil.getJsonNoGet(url,param,cookie,mothed);
            if (in==null)
            {
                m.obj="请求失败";
                return -1;
            }
            String json= AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
            Constant.print("响应"+json);
            BasePojo pojo=Constant.g.fromJson(json,BasePojo.class);
            // Codes 0, 100 and 200 each put res in m.obj. Any other code puts msg there. For
            // example, a reply with code 100 gives arg1 100 and obj = res.
            if (pojo.code==0)
            {
                m.obj=pojo.res;
            }else if (pojo.code==100)
            {
                m.obj=pojo.res;
            }else if (pojo.code==200)
            {
                m.obj=pojo.res;
            }
            else
            {
                m.obj=pojo.msg;
            }
            // The server code is returned as is, so arg1 can be 0, 100, 200, another server value,
            // or -1 from a local failure.
            return pojo.code;
        }
        } catch (Exception e) {
            // URL, network and JSON errors all map to -1 with the failure text, matching the
            // null-stream case.
            e.printStackTrace();
            m.obj="请求失败";
            return -1;
        }
    }


    @Override
    protected void onPostExecute(Integer result) {
        // This executes on the UI thread once the request ends. m needs a target Handler, and a
        // Message is delivered only once.
        m.arg1=result;
        m.sendToTarget();
    }}
