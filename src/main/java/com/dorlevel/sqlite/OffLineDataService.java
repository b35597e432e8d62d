/*
 * Pushes data saved offline to the server as a chain of background uploads. Each uploadData call
 * starts AsyncTaskForUpLoadOffLineData with a message obtained from the shared handler. The reply
 * comes back through MyHandler to handlMessage, which, by msg.what, rewrites local ids and photos
 * or deletes the sent item, and then calls uploadData again. The static issubmitingdata flag marks
 * a running chain, and the connectivity receiver starts a chain only when the flag is false.
 * Static count helpers total the rows still waiting to be sent.
 */
package com.dorlevel.sqlite;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadOffLineData;
import com.dorlevel.util.myutils.LocalData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class OffLineDataService extends Service {
    /**
     * Static, so every uploadData call obtains its message from the handler created by the latest
     * onStartCommand.
     */
    private static MyHandler messageHandler;
    /**
     * True while an upload chain runs. It is set false when the network is unusable, a what-5
     * message arrives, result stops on an unknown code, or the service is destroyed.
     */
    public static boolean issubmitingdata;

    /**
     * Created and registered once in onStartCommand; onDestroy unregisters it.
     */
    private Connectivityaction receiver;
    private IntentFilter intentFilter = new IntentFilter();

    /**
     * Binding is not supported by this service.
     *
     * @param intent The Intent that was used to bind to this service.
     * @return always null
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /********************************消息***********************************************/
    private static class MyHandler extends Handler {
        /**
         * Static, so each new MyHandler overwrites the reference seen by all instances. Weak, so
         * queued messages do not keep a destroyed service reachable.
         */
        private static WeakReference<OffLineDataService> offLineDataServiceWeakReference;

        private MyHandler(OffLineDataService activity) {
            offLineDataServiceWeakReference = new WeakReference<OffLineDataService>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Exceptions thrown while handling, such as a failed cast or JSON parse, are printed
            // and swallowed. The chain then gets no uploadData call from that message.
            try {
                OffLineDataService offLineDataService = offLineDataServiceWeakReference.get();
                // A cleared reference means the service is gone, and the message is dropped.
                if (offLineDataService != null) offLineDataService.handlMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private void handlMessage(Message msg) {
        // Any what value not listed is dropped without a further uploadData call.
        switch (msg.what) {
            // 提交客户资料
            case 0:
                submitkehucompleted(msg, 0);
                break;
                // 提交联系人资料
            case 1:
                submitmastercompleted(msg);
                break;
            // 提交销售单
            case 2:
                result(msg);
                break;
            // 提交退货单
            case 3:
                result(msg);
                break;
            // Passed to result like the others, but result deletes nothing for what 4 before
            // moving on.
            case 4:
                result(msg);
                break;
            case 5:
                // 不能上传
                issubmitingdata = false;
                break;
            // 提交客户资料，只更新照片
            case 6:
                submitkehucompleted(msg, 1);
                break;
            // 送货单
            case 7:
                result(msg);
                break;
            // 订单
            case 8:
                result(msg);
                break;
        }
    }

    /************************消息处理结束*******************************************/


    class Connectivityaction extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 不论网路是否连接成功，都会广播，所以在收到广播后，先判断网路是否可用
            if (!issubmitingdata) uploadData();
        }
    }


    /*************************提交客户资料，上传成功，此处更改客户表结果
     * customerupdatetype 0 更新客户id及照片
     * 其他 只更新照片
     * **********************************/
    private void submitkehucompleted(Message msg, int customerupdatetype) {
        // The database is written only when arg1 is 200 and arg2 is 0. Every branch still calls
        // uploadData, so the chain goes on after a failed item.
        if (customerupdatetype == 0) {
            if (msg.arg1 == 200) {
                if (msg.arg2 == 0) {
                    // The customer's local unique_id; it defaults to 0 if the Bundle lacks the
                    // key.
                    int kehuprimarykey = msg.getData().getInt("kehuprimarykey", 0);
                    BasePojo basePojo = (BasePojo) msg.obj;
                    Submitkehu submitkehu = Constant.g.fromJson(basePojo.res, Submitkehu.class);
                    // 转义单引号，避免返回值破坏SQL语句
                    String customerId = submitkehu.customer_id == null ? null : submitkehu.customer_id.replace("'", "''");
                    String photoUrl = submitkehu.photo_url == null ? null : submitkehu.photo_url.replace("'", "''");
                    ArrayList<String> sqls = new ArrayList<>();
                    // The server customer_id replaces the local key wherever the customer is
                    // referenced: in the customer row, which also has update_state cleared to 0,
                    // in its contacts, and in unsent sale and refund documents. Example: local key
                    // 12 and server id C9 turn kehu_id='12' into kehu_id='C9'.
                    sqls.add("update t_kehu set id='" + customerId + "',photo='" +
                            photoUrl + "',update_state=0  where unique_id=" + kehuprimarykey +
                            ";");
                    sqls.add("update t_kehulianxiren set kehu_id='" + customerId + "' where " +
                            "kehu_id='" + kehuprimarykey + "';");
                    sqls.add("update t_notsell set customer_id='" + customerId + "' where " +
                            "customer_id='" + kehuprimarykey + "';");
                    sqls.add("update t_notrefund set customer_id='" + customerId + "' where " +
                            "customer_id='" + kehuprimarykey + "';");
                    SqlManageClass.executeSQL(MySqliteOpenHelper.getSQLiteDatabase(this.getApplicationContext
                            ()), sqls);
                    uploadData();
                } else {
                    uploadData();
                }

            } else {
                uploadData();
            }
        } else {
            // Reached with type 1 from what 6; only the photo and update_state change, and the
            // customer id is kept.
            if (msg.arg1 == 200) {
                if (msg.arg2 == 0) {
                    int kehuprimarykey = msg.getData().getInt("kehuprimarykey", 0);
                    BasePojo basePojo = (BasePojo) msg.obj;
                    Submitkehu submitkehu = Constant.g.fromJson(basePojo.res, Submitkehu.class);
                    String photoUrl = submitkehu.photo_url == null ? null : submitkehu.photo_url.replace("'", "''");
                    ArrayList<String> sqls = new ArrayList<>();
                    sqls.add("update t_kehu set photo='" +
                            photoUrl + "',update_state=0  where unique_id=" +
                            kehuprimarykey + ";");

                    SqlManageClass.executeSQL(MySqliteOpenHelper.getSQLiteDatabase(this.getApplicationContext
                            ()), sqls);
                    uploadData();
                } else {
                    uploadData();
                }

            } else {
                uploadData();
            }
        }


    }

    class Submitkehu {
        // 提交客户资料 返回
        @Expose
        public String photo_url = "";
        @Expose
        public String customer_id = "";
    }

    private void submitmastercompleted(Message msg) {
        if (msg.arg1 == 200) {
            if (msg.arg2 == 0) {
                // The contact's local unique_id. Only its photo and update_state are rewritten
                // from the reply.
                int masterprimarykey = msg.getData().getInt("masterprimarykey", 0);
                BasePojo basePojo = (BasePojo) msg.obj;
                NewContID newContID = Constant.g.fromJson(basePojo.res, NewContID.class);
                String photoUrl = newContID.photo_url == null ? null : newContID.photo_url.replace("'", "''");
                ArrayList<String> sqls = new ArrayList<>();
                sqls.add("update t_kehulianxiren set photo='" + photoUrl + "',update_state=0 " +
                        " where unique_id=" + masterprimarykey + ";");
                SqlManageClass.executeSQL(MySqliteOpenHelper.getSQLiteDatabase(this.getApplicationContext
                        ()), sqls);
                uploadData();
            } else {
                uploadData();
            }

        } else {
            uploadData();
        }
    }

    class NewContID {
        @Expose
        public int number;
        @Expose
        public String id;
        @Expose
        public String photo_url;

    }


    /*************************提交成功，清除表数据，上传下一个*******************/
    private void result(Message msg) {
        // msg.obj must be a ResponseBody. arg2 carries the local row id for what 2 and 3, and the
        // Bundle key str names the delivery or order for 7 and 8.
        ResponseBody item = (ResponseBody) msg.obj;
        int id = msg.arg2;
        int responsecode = item.base.code;

        // Code 0 deletes the sent item and continues. Code 999 continues and leaves the item in
        // place. Any other code ends the chain and keeps the item.
        switch (responsecode) {
            case 0:
                switch (msg.what) {
                    case 2:
                        SqlManageClass.deleteNotSell(id);
                        break;
                    case 3:
                        SqlManageClass.deleteNotRefund(id);
                        break;
                    case 7:
                        LocalData.deleteDelivery(msg.getData().getString("str"));
                        break;
                    case 8:
                        LocalData.deleteOrder(msg.getData().getString("str"));
                        break;

                }
                // 上传成功了，继续上传
                uploadData();
                break;
            case 999:
                uploadData();
                break;
            default:
                issubmitingdata = false;
                break;
        }

    }

    /*************************end*******************************************/


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new handler on each start command repoints the shared weak reference at this instance.
        // START_STICKY asks the system to recreate the service after it is killed.
        messageHandler = new MyHandler(this);

        // The null check stops repeated start commands from registering the receiver twice.
        if (receiver == null) {
            receiver = new Connectivityaction();
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(receiver, intentFilter);
        }
        return START_STICKY;
    }

    public void uploadData() {
        // The flag is set before the task starts, so broadcasts that arrive meanwhile don't launch
        // a parallel chain. The task runs on the thread pool rather than the default serial
        // executor and replies through the what-0 message it was given.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {//网络可使用：
            issubmitingdata = true;
            AsyncTaskForUpLoadOffLineData asyncTaskForUpLoadOffLineData =
                    new AsyncTaskForUpLoadOffLineData(messageHandler.obtainMessage(0));
            asyncTaskForUpLoadOffLineData.executeOnExecutor(AsyncTask
                    .THREAD_POOL_EXECUTOR, 1);
        } else issubmitingdata = false;


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing queued messages stops replies from reaching a destroyed service. Resetting the
        // flag lets a later start begin a new chain.
        unregisterReceiver(receiver);
        messageHandler.removeCallbacksAndMessages(null);
        issubmitingdata = false;
    }

    public static int kehuofflinecount(SQLiteDatabase db) {
        // Counts customers matching update_state<>0. count(*) returns exactly one row, so a single
        // moveToNext reaches it. A null cursor gives 0.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("update_state<>0");
        Cursor cursor = SqlManageClass.queryDate(db, "t_kehu", "count(*) as c", strings, null,
                null);
        int count = 0;
        if (cursor != null) {
            cursor.moveToNext();
            int offlines = cursor.getInt(cursor.getColumnIndex("c"));
            count += offlines;
            cursor.close();
        }
        return count;
    }

    public static int masterofflinecount(SQLiteDatabase db) {
        ArrayList<String> strings = new ArrayList<>();
        // Only states 1, 2 and 3 count for contacts, whereas customers count any non-zero state.
        strings.add("(update_state=1 or update_state=2 or update_state=3)");
        Cursor cursor = SqlManageClass.queryDate(db, "t_kehulianxiren", "count(*) as c", strings, null,
                null);
        int count = 0;
        if (cursor != null) {
            cursor.moveToNext();
            int offlines = cursor.getInt(cursor.getColumnIndex("c"));
            count += offlines;
            cursor.close();
        }
        return count;
    }

    public static int sellofflinecount(SQLiteDatabase db) {
        // No condition is passed, so every row in t_notsell counts.
        Cursor cursor = SqlManageClass.queryDate(db, "t_notsell", "count(*) as c", null, null,
                null);
        int count = 0;
        if (cursor != null) {
            cursor.moveToNext();
            int offlines = cursor.getInt(cursor.getColumnIndex("c"));
            count += offlines;
            cursor.close();
        }
        return count;
    }

    public static int refundsellofflinecount(SQLiteDatabase db) {
        // Every row in t_notrefund counts.
        Cursor cursor = SqlManageClass.queryDate(db, "t_notrefund", "count(*) as c", null, null,
                null);
        int count = 0;
        if (cursor != null) {
            cursor.moveToNext();
            int offlines = cursor.getInt(cursor.getColumnIndex("c"));
            count += offlines;
            cursor.close();
        }
        return count;
    }
    public static int getOffLineCount(SQLiteDatabase db){
        // Example: 2 customers, 1 contact, 3 sales, 0 refunds and 1 LocalData delivery give 7.
        int count = kehuofflinecount(db) + masterofflinecount(db) + sellofflinecount(db)
                + refundsellofflinecount
                (db)+LocalData.getDeliveryCount();
        return count;
    }
}
