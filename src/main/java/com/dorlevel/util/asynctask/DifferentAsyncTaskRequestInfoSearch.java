/*
 * Sends one request to the main API off the UI thread and hands the parsed result to a Handler
 * through a Message. The GET branch parses BasePojo and returns info or message. The non-GET
 * branch reads the flag field to choose the reply type: GoodSearchInfoPojo when flag is true,
 * GoodTongDaoInfoPojo otherwise. On success it puts the whole parsed object into m.obj, and on
 * failure it puts the server message there. The handler must therefore check arg1 before casting
 * obj, because obj is an object on success and a String on failure or on -1.
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Message;

import com.dorlevel.miyunplus.caiji.pojo.GoodSearchInfoPojo;
import com.dorlevel.miyunplus.caiji.pojo.GoodTongDaoInfoPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.HttpUrlConnectionutil;

import java.io.InputStream;
import java.net.URL;

public class DifferentAsyncTaskRequestInfoSearch extends AsyncTask<Integer, Integer, Integer>
{
    String address = "";
    String cookie;
    String param = "";
    String mothed = "";
    Message m;
    /**
     * flag is read only in the non-GET branch. A GET request ignores it and always parses
     * BasePojo.
     */
    boolean flag;

    /**
     * Unlike its sibling tasks, this constructor takes an extra flag before the Message. Passing
     * it is what selects the reply class for POST-style calls.
     */
    public DifferentAsyncTaskRequestInfoSearch(String cookie, String mothed, String param, String address, boolean flag, Message m)
    {
        this.address = address;
        this.m = m;
        this.param = param;
        this.cookie = cookie;
        this.flag = flag;
        this.mothed = mothed;
    }

    @Override
    protected Integer doInBackground(Integer... params)
    {
        try
        {
            if ("GET".equals(mothed))
            {
                // For GET, param is a ready-made query suffix: address "goods" with param "?k=tea"
                // yields interfaceurl + "v1/goods?k=tea".
                URL url = new URL(Constant.interfaceurl + "v1/" + address + param);
                Constant.print(Constant.interfaceurl + "v1/" + address + param);
                InputStream in = HttpUrlConnectionutil.getHttpUrlConnectionisGET(url, cookie);
                if (in == null)
                {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                BasePojo pojo = Constant.g.fromJson(json, BasePojo.class);
                // Success here gives the info field, not a whole object, unlike the non-GET branch
                // below.
                if (pojo.code == 0)
                {
                    m.obj = pojo.info;
                } else
                {
                    m.obj = pojo.message;
                }
                return pojo.code;

            } else
            {
                // Non-GET requests send param through getNoGet as the body, with the method string
                // choosing the verb.
                URL url = new URL(Constant.interfaceurl + "v1/" + address);
                Constant.print(Constant.interfaceurl + "v1/" + address);
                Constant.print("参数:" + param);
                InputStream in = HttpUrlConnectionutil.getNoGet(url, param, cookie, mothed);
                if (in == null)
                {
                    m.obj = "请求失败";
                    return -1;
                }
                String json = AsyncTaskForCommon.blankNulls(HttpUrlConnectionutil.convertStreamToStringUTF8(in));
                Constant.print("响应" + json);
                // When flag is true, the reply is parsed as GoodSearchInfoPojo. When it is false,
                // the reply is parsed as GoodTongDaoInfoPojo. Either way, code 0 puts the full
                // object in m.obj.
                if (flag)
                {
                    GoodSearchInfoPojo pojo = Constant.g.fromJson(json, GoodSearchInfoPojo.class);
                    if (pojo.getCode() == 0)
                    {
                        m.obj = pojo;
                    } else
                    {
                        m.obj = pojo.getMessage();
                    }
                    // The code from the chosen class is returned, so the handler sees the same
                    // arg1 meaning for both shapes.
                    return pojo.getCode();
                } else
                {
                    GoodTongDaoInfoPojo pojo = Constant.g.fromJson(json, GoodTongDaoInfoPojo.class);
                    if (pojo.getCode() == 0)
                    {
                        m.obj = pojo;
                    } else
                    {
                        m.obj = pojo.getMessage();
                    }
                    return pojo.getCode();
                }
            }
        } catch (Exception e)
        {
            // Any exception, including a reply that does not fit the chosen class, gives -1 and
            // the failure text.
            e.printStackTrace();
            m.obj = "请求失败";
            return -1;
        }
    }


    @Override
    protected void onPostExecute(Integer result)
    {
        // On the main thread, the code becomes arg1 and the Message is delivered to its target
        // Handler.
        m.arg1 = result;
        m.sendToTarget();
    }
}
