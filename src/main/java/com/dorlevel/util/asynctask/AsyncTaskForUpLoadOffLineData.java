/*
 * Picks the first kind of offline data still waiting, builds its request, and starts a separate
 * upload task or NetTask that carries the same Message. The constructor gets the database once
 * through MySqliteOpenHelper. uploaddata reads the pending counts from OffLineDataService and
 * LocalData and queries one row with SqlManageClass for customers and contacts. It also records
 * that row's unique_id in kehuprimarykey or masterprimarykey. onPostExecute then puts that id into
 * the Message's data Bundle for message.what 0, 6 or 1, and sends the Message itself only when
 * nothing was pending (what 5).
 */
package com.dorlevel.util.asynctask;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.sell.pojo.UpdateNewKehuFormPojo;
import com.dorlevel.sqlite.MySqliteOpenHelper;
import com.dorlevel.sqlite.OffLineDataService;
import com.dorlevel.sqlite.SqlManageClass;
import com.dorlevel.sqlite.pojo.NotRefundItem;
import com.dorlevel.sqlite.pojo.NotSellItem;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ShareData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

/**
 * Each run uploads at most one pending offline record, in fixed priority: customers, contacts,
 * refunds, sales, pending deliveries, then cancelled orders. message.what names the kind chosen,
 * and the started network task receives the same Message. doInBackground returns the total pending count.
 */
public class AsyncTaskForUpLoadOffLineData extends AsyncTask<Integer, Integer, Integer> {
    private Message message;
    private SQLiteDatabase db;
    /**
     * A where-condition list that both row queries reuse. It is cleared before each query so that
     * conditions do not pile up.
     */
    private ArrayList<String> wheres = new ArrayList<>();
    /**
     * Stays -1 unless a customer row was read. onPostExecute passes it on in the Bundle for what 0
     * and 6.
     */
    private int kehuprimarykey = -1;
    /**
     * Stays -1 unless a contact row was read. onPostExecute passes it on in the Bundle for what 1.
     */
    private int masterprimarykey = -1;

    public AsyncTaskForUpLoadOffLineData(Message message) {
        this.message = message;
        db = MySqliteOpenHelper.getSQLiteDatabase(AgencyApplication.getsInstance());
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return uploaddata();
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Values 2, 3, 7 and 8 leave the Message alone here. over and cancel already set its data
        // for 7 and 8, and sell and refund set arg2 for 2 and 3.
        switch (message.what) {
            case 0:
            case 6:
                Bundle bundle = new Bundle();
                bundle.putInt("kehuprimarykey", kehuprimarykey);
                message.setData(bundle);
                break;
            case 1:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("masterprimarykey", masterprimarykey);
                message.setData(bundle1);
                break;
            case 5:
                message.sendToTarget();
                break;
        }
    }

    public int uploaddata() {
        int count = 0;
        // All counts are read before any branch is chosen. Only the first positive one in the
        // if-chain is acted on during this run.
        int kehuofflinecount = OffLineDataService.kehuofflinecount(db);
        int masterofflinecount = OffLineDataService.masterofflinecount(db);
        int sellofflinecount = OffLineDataService.sellofflinecount(db);
        int refundsellofflinecount = OffLineDataService.refundsellofflinecount(db);
        int notDeliveryCount = LocalData.getDeliveryCount();
        if (kehuofflinecount > 0) {
            wheres.clear();
            wheres.add("update_state<>0");
            // "update_state<>0" selects rows that still need uploading, and "limit 0,1" takes one
            // of them. moveToNext's result is not checked, so the positive count above is relied
            // on for a row to exist.
            Cursor c = SqlManageClass.queryDate(db, "t_kehu", "*", wheres, null, "limit 0,1");
            c.moveToNext();
            kehuprimarykey = c.getInt(c.getColumnIndex("unique_id"));
            int update_state = c.getInt(c.getColumnIndex("update_state"));
            // update_state 1 adds a new customer (what 0) through
            // AsyncTaskForUpLoadFormDate_AddKeHu, which takes lists of maps. Any other nonzero
            // state updates an existing customer (what 6), with the row's id column sent as
            // customer_id.
            if (update_state == 1) {
                message.what = 0;
                // Coordinates become text by string concatenation, so a longitude of 116.5 is sent
                // as "116.5". A new customer has no server id yet, so the last argument is "".
                UpdateNewKehuFormPojo pojo = new UpdateNewKehuFormPojo(ShareData.getShareStringData("id"), c.getString(c.getColumnIndex("name")),
                        c.getString(c.getColumnIndex("address")), "" + c.getDouble(c.getColumnIndex("longitude")), "" + c.getDouble(c.getColumnIndex("latitude")),
                        ShareData.getShareStringData("company_id"), "");
                ArrayList<Map<String, String>> params = new ArrayList<Map<String, String>>();
                ArrayList<Map<String, File>> files = new ArrayList<Map<String, File>>();
                HashMap<String, String> shuju = new HashMap<String, String>();
                shuju.put("user_id", pojo.user_id);
                shuju.put("name", pojo.name);
                shuju.put("address", pojo.address);
                shuju.put("longitude", pojo.longitude);
                shuju.put("latitude", pojo.latitude);
                shuju.put("company_id", pojo.company_id);
                params.add(shuju);
                String path = (c.getString(c.getColumnIndex("photo")));
                // The photo is attached as shop_file only when the path is non-empty and the file
                // exists. Otherwise the customer is sent with text fields only.
                if (path != null && !path.equals("") && new File(path).exists()) {
                    HashMap<String, File> shuju2 = new HashMap<String, File>();
                    shuju2.put("shop_file", new File(path));
                    files.add(shuju2);
                }
                new AsyncTaskForUpLoadFormDate_AddKeHu(Constant.interfaceurl + "v1/customer/add", params, files, message).execute(1);
            } else {
                message.what = 6;
                UpdateNewKehuFormPojo pojo = new UpdateNewKehuFormPojo(ShareData.getShareStringData("id"), c.getString(c.getColumnIndex("name")),
                        c.getString(c.getColumnIndex("address")), "" + c.getDouble(c.getColumnIndex("longitude")), "" + c.getDouble(c.getColumnIndex("latitude")),
                        ShareData.getShareStringData("company_id"), c.getString(c.getColumnIndex("id")));
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", pojo.user_id);
                params.put("name", pojo.name);
                params.put("address", pojo.address);
                params.put("longitude", pojo.longitude);
                params.put("latitude", pojo.latitude);
                params.put("customer_id", pojo.customer_id);
                String path = (c.getString(c.getColumnIndex("photo")));
                Map<String, File> files = new HashMap<String, File>();
                // On update, the photo is attached only when its path contains "storage". Any
                // other photo value is not sent as a file.
                if (path != null && !path.equals("") && path.contains("storage")) {
                    files.put("shop_file", new File(path));
                }
                Constant.print(files.keySet().toString());
                Constant.print(files.values().toString());
                // execute(1) uses the default serial executor, so this upload starts only after
                // the current task's background work has finished.
                new AsyncTaskForUpLoadFormDate(Constant.interfaceurl + "v1/customer/update", params, files, message).execute(1);
            }
            c.close();
        } else if (masterofflinecount > 0) {
            // what is set to 1 for both the contact add and the contact update.
            message.what = 1;
            wheres.clear();
            wheres.add("update_state<>0");
            Cursor c = SqlManageClass.queryDate(db, "t_kehulianxiren", "*", wheres, null, "limit 0,1");
            c.moveToNext();
            masterprimarykey = c.getInt(c.getColumnIndex("unique_id"));
            int update_state = c.getInt(c.getColumnIndex("update_state"));
            if (update_state == 1) {
                Map<String, String> params = new HashMap<String, String>();
                Map<String, File> files = new HashMap<String, File>();
                params.put("user_id", ShareData.getShareStringData("id"));
                params.put("cont_name", c.getString(c.getColumnIndex("name")));
                params.put("cont_mobile", c.getString(c.getColumnIndex("mobile")));
                params.put("company_id", ShareData.getShareStringData("company_id"));
                params.put("cont_id", c.getString(c.getColumnIndex("kehu_id")));
                // If the row has a photo path, that file is sent as "file" without checking that
                // it exists. Otherwise the bundled asset managerphoto.png is copied to external
                // storage and sent in its place.
                if (c.getString(c.getColumnIndex("photo")) != null && !c.getString(c.getColumnIndex("photo")).equals("")) {
                    files.put("file", new File(c.getString(c.getColumnIndex("photo"))));
                } else {
                    BufferedInputStream mybufferin = null;
                    BufferedOutputStream mybufferout = null;
                    try {
                        String dir = Environment.getExternalStorageDirectory().getPath();
                        String filepath = dir + "/managerphoto.png";
                        File f = new File(filepath);
                        if (!f.exists()) {
                            f.createNewFile();
                        }
                        mybufferin = new BufferedInputStream(AgencyApplication.getsInstance().getResources().getAssets().open("managerphoto.png"));
                        mybufferout = new BufferedOutputStream(new FileOutputStream(f));
                        byte[] byArray = new byte[1024 * 100];
                        int ibyte = -1;
                        while ((ibyte = mybufferin.read(byArray)) != -1) {
                            mybufferout.write(byArray, 0, ibyte);
                        }
                        mybufferout.close();
                        mybufferin.close();
                        // The file is added only after the copy completes. If the copy fails, the
                        // exception is printed and the contact is sent without a file part.
                        files.put("file", f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (mybufferout != null) mybufferout.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (mybufferin != null) mybufferin.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // THREAD_POOL_EXECUTOR lets this upload start while the current task is still
                // running, instead of waiting behind it.
                new AsyncTaskForUpLoadFormDate(Constant.interfaceurl + "v1/customer/contact/add", params, files, message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                Map<String, String> params = new HashMap<String, String>();
                Map<String, File> files = new HashMap<String, File>();
                params.put("user_id", ShareData.getShareStringData("id"));
                params.put("cont_name", c.getString(c.getColumnIndex("name")));
                params.put("cont_mobile", c.getString(c.getColumnIndex("mobile")));
                // The update sends cust_master_id instead of company_id and cont_id. Its photo is
                // attached only when the path contains "storage".
                params.put("cust_master_id", c.getString(c.getColumnIndex("cust_master_id")));
                if (c.getString(c.getColumnIndex("photo")) != null && c.getString(c.getColumnIndex("photo")).contains("storage")) {
                    files.put("file", new File(c.getString(c.getColumnIndex("photo"))));
                }
                new AsyncTaskForUpLoadFormDate(Constant.interfaceurl + "v1/customer/contact/update", params, files, message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }
            c.close();
        } else if (refundsellofflinecount > 0) {
            message.what = 3;
            refund();
        } else if (sellofflinecount > 0) {
            message.what = 2;
            sell();
        } else if (notDeliveryCount > 0) {
            message.what = 7;
            over();
        } else if (LocalData.getOrderCount() > 0) {
            message.what = 8;
            cancel();
        } else {
            // Nothing is pending. onPostExecute sends the Message straight away for what 5,
            // because no other task holds it.
            message.what = 5;

        }
        // The result adds the customer, contact, sale, refund and delivery counts. The order count
        // behind the cancel branch is not included.
        count += kehuofflinecount;
        count += masterofflinecount;
        count += sellofflinecount;
        count += refundsellofflinecount;
        count += notDeliveryCount;
        return count;
    }

    private void sell() {
        // arg2 carries the queued sale's local _id, so the handler of the reply can tell which row
        // was sent. The body is item.info as JSON.
        NotSellItem item = SqlManageClass.queryOneNotSell();
        message.arg2 = item._id;
        ClientParams clientParams = new ClientParams();
        clientParams.url = "v1/goods/sell/save";
        clientParams.params = Constant.g.toJson(item.info);
        new NetTask(message, clientParams, ResponseBody.class).execution();
    }

    private void refund() {
        NotRefundItem item = SqlManageClass.queryOneNotRefund();
        // Same pattern as sell: the local _id goes in arg2, and item.info is posted to the return
        // endpoint.
        message.arg2 = item._id;
        ClientParams clientParams = new ClientParams();
        clientParams.url = "v1/goods/return/save";
        clientParams.params = Constant.g.toJson(item.info);
        new NetTask(message, clientParams, ResponseBody.class).execution();
    }

    private void over() {
        String one = LocalData.getFirstDelivery();
        // The stored delivery text must hold at least one comma. For "12,34", sale_id is "12" and
        // order_id is "34". Without a comma, twoStrings[1] throws.
        String[] twoStrings = one.split(",");
        Bundle bundle = new Bundle();
        // The whole stored text goes under "str" so that the reply handler can identify this
        // delivery entry.
        bundle.putString("str", one);
        message.setData(bundle);
        ClientParams params = new ClientParams();
        params.http_method = "POST";
        params.params = "{\"sale_id\": \"" + twoStrings[0] + "\",\"order_id\": \"" + twoStrings[1] + "\"}";
        params.url = "v1/delivery/over";
        new NetTask(message, params, ResponseBody.class).execution();
    }

    private void cancel() {
        String one = LocalData.getFirstOrder();
        Bundle bundle = new Bundle();
        bundle.putString("str", one);
        message.setData(bundle);
        ClientParams params = new ClientParams();
        // The order id is inserted into the JSON as is, so "99" gives {"order_id":"99"}. Unlike
        // over, no http_method is set here.
        params.params = "{\"order_id\":\"" + one + "\"}";
        params.url = "v1/order/cancel";
        new NetTask(message, params, ResponseBody.class).execution();
    }
}
