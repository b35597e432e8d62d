/*
 * Drives the app with Robolectric against a stub server, started once per class, to check offline
 * data. The tests log in as the demo account, download the offline base data, and compare the rows
 * in the app's local SQLCipher database with the stub server's records for company 1. They then
 * turn the network off and search customers from the local copy. The static helpers for opening
 * the screen, downloading, counting rows, reaching the stub data and switching connectivity are
 * also called by OfflineUploadTest. Connectivity set through the shadow service carries over
 * between tests, so the network is switched back on after each one.
 */
package com.dorlevel.miyunplus.offline;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.activity.OffLineDataActivity;
import com.dorlevel.miyunplus.activity.SelectShopActivity;
import com.dorlevel.miyunplus.sell.activity.ShopActivity;
import com.dorlevel.sqlite.MySqliteOpenHelper;
import com.dorlevel.util.myutils.LocalData;
import com.google.gson.JsonObject;

import net.sqlcipher.Cursor;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Download the offline data, search customers in it. */
@RunWith(RobolectricTestRunner.class)
public class OfflineDataTest {

    @BeforeClass
    public static void server() {
        // Every test in the class logs in and downloads against this one stub server.
        AppHost.startServer();
    }

    /** The connectivity service outlives a test: leave the network on. */
    @After
    public void networkBack() {
        network(true);
    }

    /** From the home screen: shows the offline button in Settings and opens the offline data screen. */
    static AppHost openOfflineData(AppHost host) {
        // Settings, then the hide-offline toggle, then back: the offline button on the home screen
        // is only tapped after this round trip.
        host.tap("settingbutton").tap("hideofflinebutton").back();
        return host.tap("offlinedatabutton");
    }

    /** Downloads, unzips and imports the base data; a busy machine may take longer than one settle. */
    static AppHost downloadBaseData(AppHost host) {
        host.tap("jichushujudownloadbutton");
        // Settles at most 20 more times and stops as soon as the button reads as current. If it
        // never does, the helper still returns, and the caller's assertions fail. The constant
        // goes first in equals, so a null text does not throw.
        for (int i = 0; i < 20 && !"已是最新".equals(host.text("jichushujudownloadbutton")); i++) {
            host.settle();
        }
        return host;
    }

    /**
     * Runs a one-value query on the app's own database and reads column 0 of the first row, so
     * callers pass count(*) or max queries, which return a row.
     */
    static int count(String sql) {
        Cursor c = MySqliteOpenHelper.getSQLiteDatabase(RuntimeEnvironment.getApplication()).rawQuery(sql, null);
        c.moveToNext();
        int n = c.getInt(0);
        // The cursor is closed after each call, because tests call this many times on the same
        // database.
        c.close();
        return n;
    }

    /**
     * The stub server's data store, which the tests read and also change directly.
     */
    static Db db() {
        return AppHost.server().db();
    }

    /**
     * Swaps the shadow connectivity manager's active network for a Wi-Fi network that is either
     * connected or disconnected. Nothing is broadcast here, so when the app must notice the
     * change, the caller sends CONNECTIVITY_ACTION itself.
     */
    static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Counts company 1 customers that are not flagged deleted. The assertions expect deleted
     * customers to be left out of the local t_kehu table and out of the search results.
     */
    private static int liveCustomers() {
        int n = 0;
        for (JsonObject c : db().where("customers", "company_id", "1")) {
            n += Db.b(c, "deleted") ? 0 : 1;
        }
        return n;
    }

    @Test
    public void downloadBaseDataStockAndDeliveries() {
        AppHost host = openOfflineData(new AppHost().loginDemo());
        assertTrue(host.activity() instanceof OffLineDataActivity);
        assertEquals("未下载", host.text("jichushujubanbenhao"));

        downloadBaseData(host);
        // Keeps the last offline_versions row that the query returns for company 1, and the screen
        // must show that row's vcode.
        JsonObject version = null;
        for (JsonObject v : db().where("offline_versions", "company_id", "1")) {
            version = v;
        }
        assertEquals("版本号 " + Db.s(version, "vcode"), host.text("jichushujubanbenhao"));
        assertEquals("已是最新", host.text("jichushujudownloadbutton"));
        assertEquals(liveCustomers(), count("select count(*) from t_kehu"));
        assertEquals(db().where("goods", "company_id", "1").size(), count("select count(*) from t_allgood"));
        // Contacts of customer 3002 on the server must match the local contact rows keyed by
        // kehu_id 3002.
        assertEquals(Db.arr(db().find("customers", "id", "3002"), "contacts").size(), count("select count(*) from t_kehulianxiren where kehu_id='3002'"));
        assertEquals(1, count("select count(*) from t_goodstype where name='饮料'"));
        // A second tap when the data is already current only shows a toast.
        host.tap("jichushujudownloadbutton");
        assertEquals("基础数据已是最新", ShadowToast.getTextOfLatestToast());

        // my vehicle stock (warehouse 2001) and my undelivered delivery notes
        host.tap("wodekucunlixianbutton");
        // Only stock rows in warehouse 2001 with a positive qty are expected locally. Rows with
        // zero or negative qty must be absent from t_garagegood.
        int stocked = 0;
        for (JsonObject s : db().where("stock", "warehouse_id", "2001")) {
            stocked += Db.d(s, "qty") > 0 ? 1 : 0;
        }
        assertEquals(stocked, count("select count(*) from t_garagegood"));
        assertTrue(host.text("wodekucunzuihougengxinshijian").startsWith("最后更新"));
        host.tap("wodesonghuodanlixianbutton");
        int mine = 0;
        // Deliveries for dispatcher 1001 with status 0 are the ones expected in t_delivery.
        for (JsonObject d : db().where("deliveries", "dispatcher_id", "1001")) {
            mine += Db.d(d, "status") == 0 ? 1 : 0;
        }
        assertEquals(mine, count("select count(*) from t_delivery"));

        // with a finished delivery waiting for upload: counts shown, no new business data
        LocalData.insertDelivery("9201,9101");
        // The screen is left and reopened so that it reads the pending count again after the local
        // insert.
        host.back().tap("offlinedatabutton");
        assertEquals(View.VISIBLE, host.view("lixianyewushujulayout").getVisibility());
        assertEquals("1", host.text("songhuodanlixianshuliang"));
        host.tap("wodekucunlixianbutton");
        assertEquals("请先提交离线数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchCustomersOffline() {
        // The download happens first while online, then the test returns home and cuts the
        // network, so the search can only use local data.
        AppHost host = downloadBaseData(openOfflineData(new AppHost().loginDemo())).back();
        network(false);
        host.tap("searchbutton");
        assertTrue(host.activity() instanceof SelectShopActivity);
        assertTrue(host.text("offlinecontent").startsWith("正在使用离线数据("));
        // With no search text, every live customer is listed.
        assertEquals("为您查询到" + liveCustomers() + "家客户信息", host.text("content"));

        ((EditText) host.view("searched")).setText("超市");
        ((EditText) host.view("searched")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Setting the text and firing IME_ACTION_SEARCH acts like the keyboard's search key; the
        // settle lets the result reach the list.
        host.settle();
        // The expected names are the live company 1 customers whose name contains the search text.
        // The shown list must have the same size and hold only expected names.
        List<String> expected = new ArrayList<>();
        for (JsonObject c : db().where("customers", "company_id", "1")) {
            if (!Db.b(c, "deleted") && Db.s(c, "name").contains("超市")) {
                expected.add(Db.s(c, "name"));
            }
        }
        assertEquals("为您查询到" + expected.size() + "家客户信息", host.text("content"));
        List<String> found = host.texts("name");
        assertTrue(found.contains("华联超市") && found.contains("万家福超市"));
        assertEquals(expected.size(), found.size());
        assertTrue(expected.containsAll(found));
        // nearest first needs the server
        host.tap("shaixuanbutton").tapText("由近及远").tap("ok");
        assertEquals("基础数据已离线，无法使用由近及远功能", ShadowToast.getTextOfLatestToast());

        // The customers tab from home must also fall back to offline data and list every live
        // customer.
        host.tap("homebutton").tapText("客户");
        assertTrue(host.activity() instanceof ShopActivity);
        assertTrue(host.text("offlinecontent").startsWith("正在使用离线数据("));
        assertEquals("为您查询到" + liveCustomers() + "家客户信息", host.text("content"));
    }
}
