/*
 * Provides one shared SQLCipher database named miclouddb, opened at schema version 2, plus helpers
 * that swap offline cache tables. getSQLiteDatabase lazily builds the singleton helper and reopens
 * the cached handle if it was closed. createTable, deleteTable and renameTable all go through it
 * using the application instance. A table is replaced in two steps: createTable runs the
 * AbstractSQLManager statements for a _temp-suffixed name, then deleteTable drops the live table
 * and renames the copy into its place. Opening a file older than version 2 runs onUpgrade, which
 * drops the cache tables and resets related stored values.
 */
package com.dorlevel.sqlite;

import android.content.Context;

import com.dorlevel.miyunplus.AgencyApplication;
import com.dorlevel.miyunplus.activity.OffLineDataActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.ShareData;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class MySqliteOpenHelper extends SQLiteOpenHelper {
    /**
     * Process-wide singletons, set lazily by the static getters and never cleared in this class.
     */
    private static MySqliteOpenHelper mySqliteOpenHelper;
    private static SQLiteDatabase db;
    /**
     * Private, so instances come only from the static getters.
     */
    private MySqliteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                               int version) {
        super(context, name, factory, version);
    }

    /**
     * Creates nothing, so a freshly created database starts with no tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /********版本升级*****
     * 旧版本低于2时清空离线缓存数据
     * ***********************/
    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a file whose stored version is below 2 enters this block; it drops the 13 listed
        // cache tables without recreating them. A file already at version 2 skips it.
        if(oldVersion<2){
            Constant.print("\u7531\u4e8e\u6570\u636e\u5e93\u7248\u672c\u7684\u5347\u7ea7\u800c\u6e05\u7a7a\u79bb\u7ebf\u7f13\u5b58\u6570\u636e");
            db.execSQL(" drop table if exists t_kehu");
            db.execSQL(" drop table if exists t_kehulianxiren");
            db.execSQL(" drop table if exists t_allgood");
            db.execSQL(" drop table if exists t_goodstype");
            db.execSQL(" drop table if exists t_garagegood");
            db.execSQL(" drop table if exists t_delivery");
            db.execSQL(" drop table if exists t_deliverygoods");
            db.execSQL(" drop table if exists t_notsell");
            db.execSQL(" drop table if exists t_nosellgood");
            db.execSQL(" drop table if exists t_notrefund");
            db.execSQL(" drop table if exists t_norefundgood");
            db.execSQL(" drop table if exists t_warehouse");
            db.execSQL(" drop table if exists t_nottransfer");

            // Resets the ShareData values that described the dropped data, so stored markers don't
            // point at rows that no longer exist.
            ShareData.setShareIntData("miclouddb",0);
            ShareData.setShareStringData("notorder","");
            ShareData.setShareStringData("notdelivery","");

            // 清空基础数据版本号，下次会更新新数据
            ShareData.setShareStringData(OffLineDataActivity.offlinedataversion_basedata,"");

            // 清空库存更新时间，下次会更新新数据
            ShareData.setShareStringData(OffLineDataActivity.offlinedatatime_wodekucun,"");

            // 清空订单更新时间，下次会更新新数据
            ShareData.setShareStringData(OffLineDataActivity.offlinedatatime_wodedingdan,"");

            // 清空送货单更新时间，下次会更新新数据
            ShareData.setShareStringData(OffLineDataActivity.offlinedatatime_wodesonghuodan,"");

        }

    }

    /**
     * Synchronized on the class, so concurrent callers share one helper and one handle. The
     * context is used only when the helper is first built. Later calls return the cached db unless
     * it was closed, in which case a new writable handle replaces it.
     */
    public synchronized static SQLiteDatabase getSQLiteDatabase(Context context){
        if(mySqliteOpenHelper==null) mySqliteOpenHelper = new MySqliteOpenHelper(context,
                "miclouddb",null,2);
        if(db==null){
            // Opening the writable database is the step where SQLiteOpenHelper runs onCreate or
            // onUpgrade for the file.
            db = mySqliteOpenHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
            return db;
        }

        if(db.isOpen()){
            return db;
        }else{
            db = mySqliteOpenHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
            return db;
        }
    }

    /* 用DCL来创建单例对象 */
    public static SQLiteDatabase getSQLiteDatabase2(Context context){
        // Gives the same result as getSQLiteDatabase without locking the whole method. The helper
        // is created under the class lock and the first handle under a lock on
        // SQLiteDatabase.class, each rechecked inside its lock. Reopening a closed handle happens
        // outside any lock.
        if(mySqliteOpenHelper==null){
            synchronized (MySqliteOpenHelper.class){
                if(mySqliteOpenHelper==null){
                    mySqliteOpenHelper = new MySqliteOpenHelper(context,
                            "miclouddb",null,2);
                }
            }
        }

        if(db==null){
            synchronized (SQLiteDatabase.class){
                if(db==null){
                    db = mySqliteOpenHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
                }
            }
            return db;
        }

        if(db.isOpen()){
            return db;
        }else{
            db = mySqliteOpenHelper.getWritableDatabase("DB_PASSPHRASE_PLACEHOLDER");
            return db;
        }

    }

    /**
     * Only four names are recognised, and any other name does nothing. t_delivery also creates the
     * delivery-goods copy, and t_allgood also its index, all for the _temp suffix. Example:
     * createTable("t_allgood") runs the table and index statements for the _temp name.
     */
    public static void createTable(String tablename){
        SQLiteDatabase db = MySqliteOpenHelper.getSQLiteDatabase(AgencyApplication.getsInstance());
        if("t_delivery".equals(tablename)){
            db.execSQL(AbstractSQLManager.createTableForDelivery("_temp"));
            db.execSQL(AbstractSQLManager.createTableForDeliveryGoods("_temp"));
        }else if("t_garagegood".equals(tablename)){
            db.execSQL(AbstractSQLManager.createTableForGarageGood("_temp"));
        }else if("t_allgood".equals(tablename)){
            db.execSQL(AbstractSQLManager.createTableForAllGood("_temp"));
            db.execSQL(AbstractSQLManager.createIndexForAllGoodTable("_temp"));
        }else if("t_goodstype".equals(tablename)){
            db.execSQL(AbstractSQLManager.createTableForGoodsType("_temp"));

        }
    }

    /**
     * Drops the live table, then renames tablename_temp over it, so the _temp copy must already
     * exist. Otherwise the rename's execSQL throws after the drop has run. Only the named table is
     * swapped; for t_delivery, t_deliverygoods_temp is not renamed here.
     */
    public static void deleteTable(String tablename){
        SQLiteDatabase db = MySqliteOpenHelper.getSQLiteDatabase(AgencyApplication.getsInstance());
        db.execSQL("DROP TABLE IF EXISTS "+ tablename );
        renameTable(tablename);

    }
    public static void renameTable(String oldtablename){
        SQLiteDatabase db = MySqliteOpenHelper.getSQLiteDatabase(AgencyApplication.getsInstance());
        // Example: "t_goodstype" yields alter table t_goodstype_temp RENAME TO t_goodstype;
        String sql = "alter table "+oldtablename+"_temp RENAME TO "+oldtablename+";";
        db.execSQL(sql);

    }
}
