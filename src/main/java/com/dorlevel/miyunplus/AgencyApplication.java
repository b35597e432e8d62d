package com.dorlevel.miyunplus;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.dorlevel.miyunplus.activity.NewMainActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.Const;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

/**
 * The application. At start it points the server addresses at the ones the host's settings name,
 * opens the shared preferences and makes the Baidu trace client that BaiduEye starts. It also lists
 * the open home screens (NotificationHelpActivity checks whether one is open).
 */
public class AgencyApplication extends Application {

    private static AgencyApplication sInstance;

    /**
     * The home screens that are open; NewMainActivity adds itself in onCreate and clears the list in
     * onDestroy.
     */
    private static ArrayList<Activity> newMainActivityArrayList = new ArrayList<Activity>();

    /**
     * 鹰眼轨迹服务客户端
     */
    public LBSTraceClient mClient;

    /**
     * 鹰眼轨迹服务，entityName 由 BaiduEye 设为当前用户ID
     */
    public Trace mTrace;

    public static AgencyApplication getsInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Server addresses set by the host (system properties app.interfaceurl, ...) replace the
        // built-in ones. This runs before anything reads them: Const.WEB_URL copies interfaceurl
        // when Const is first used.
        String interfaceurl = System.getProperty("app.interfaceurl");
        if (!TextUtils.isEmpty(interfaceurl)) {
            Constant.interfaceurl = interfaceurl;
        }
        String mallinterfaceurl = System.getProperty("app.mallinterfaceurl");
        if (!TextUtils.isEmpty(mallinterfaceurl)) {
            Constant.mallinterfaceurl = mallinterfaceurl;
        }
        String sharemallinterfaceurl = System.getProperty("app.sharemallinterfaceurl");
        if (!TextUtils.isEmpty(sharemallinterfaceurl)) {
            Constant.sharemallinterfaceurl = sharemallinterfaceurl;
        }
        String imgUrl = System.getProperty("app.imgUrl");
        if (!TextUtils.isEmpty(imgUrl)) {
            Constant.imgUrl = imgUrl;
        }
        ShareData.init(this);
        mClient = new LBSTraceClient(getApplicationContext());
        mTrace = new Trace(Const.serviceId, ShareData.getShareStringData(Const.ID), false);
    }

    /**
     * The req_meta of a request as JSON text: the signed-in user's id, role list and company id.
     */
    public String getReqmeta() {
        JsonObject reqmeta = new JsonObject();
        reqmeta.addProperty("user_id", ShareData.getShareStringData(Const.ID));
        reqmeta.add("role", Constant.g.fromJson(ShareData.getShareStringData(Const.PERMIS), JsonElement.class));
        reqmeta.addProperty("company_id", ShareData.getShareStringData(Const.COMPANYID));
        return reqmeta.toString();
    }

    public static void addNewMainActivityArrayList(NewMainActivity activity) {
        newMainActivityArrayList.add(activity);
    }

    public static void clearNewMainActivityArrayList() {
        newMainActivityArrayList.clear();
    }

    public static int getNewMainActivityArrayListSize() {
        return newMainActivityArrayList.size();
    }
}
