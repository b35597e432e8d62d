/*
 * Checks the home screen after login against the shared stub server: header statistics, which
 * tiles and pickers a role sees, the update prompt, nearby customers, the weekly ranking, messages
 * and sharing. Tests that change server data or system properties put them back in finally blocks,
 * because the server and its db outlive each test. Expected values are computed from the same db
 * the app reads, not hard-coded, where the data can vary.
 */
package com.dorlevel.miyunplus.activity;

import android.support.v7.widget.RecyclerView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.activity.sort.SortListActivity;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import stubserver.Db;
import stubserver.routes.Sales;

import static com.dorlevel.miyunplus.activity.LoginTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Header statistics, tiles by permission, the version prompt; the keeper has no customer picker. */
    @Test
    public void homeScreen() {
        // A version entry with number 900 is what makes the app show the "发现新版本" prompt checked
        // below.
        JsonObject newer = new JsonObject();
        newer.addProperty("os_type", 1);
        newer.addProperty("code", "9.0.0");
        newer.addProperty("number", 900);
        newer.addProperty("path", "apk/miyunplus-9.0.0.apk");
        // This goes into the shared db, so the finally block removes the same object again;
        // otherwise every later login in the run would show the prompt.
        AppHost.server().db().list("app_versions").add(newer);
        try {
            AppHost host = new AppHost().loginDemo();
            assertEquals("积分:1280", host.text("userJifen"));
            assertTrue(host.text("userworkYue").matches("本周期排名:\\d+名"));
            assertTrue(host.screen().contains("发现新版本"));
            // The prompt is dismissed first so the tile labels are read from the home screen, not
            // the dialog.
            host.tapText("不更新");
            assertTrue(host.screen().contains("] 客户"));
        } finally {
            AppHost.server().db().list("app_versions").remove(newer);
        }

        // Clearing saved data signs the demo user out, so loginAs goes through the login screen as
        // the keeper.
        ShareData.clear(); // signed out: the keeper logs in
        AppHost keeper = loginAs("13800000004");
        String screen = keeper.screen();
        assertTrue(screen, screen.contains("] 库存"));
        assertFalse(screen.contains("] 客户"));
        // find returning no "shop" views shows the keeper's home has no customer picker at all.
        assertTrue(keeper.find("shop").isEmpty());
    }

    @Test
    public void locateAndPickNearbyCustomer() {
        // A fixed location for the app to read; with it the home screen reports two nearby
        // customers, and the finally block clears it so other tests do not inherit it.
        System.setProperty("baidu.location", "39.8985,116.4185");
        try {
            AppHost host = new AppHost().loginDemo();
            assertEquals("东方商行", host.text("shop"));
            assertEquals("(2)", host.text("shopcount"));
            host.tap("shop");
            assertEquals(2, host.find("kehuname").size());
            host.tapText("和平便利店");
            assertEquals("和平便利店", host.text("shop"));
            // Choosing a customer closes the list, so no "kehuname" rows remain.
            assertTrue(host.find("kehuname").isEmpty());
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    /** This week's ranking of the company, with the popup of the user's own place. */
    @Test
    public void salesRanking() {
        AppHost host = new AppHost().loginDemo().tap("relative_sort");
        assertTrue(host.activity() instanceof SortListActivity);
        // This week runs Monday to Sunday: on a Thursday, with(MONDAY) goes back three days and
        // plusDays(6) gives the Sunday.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        // The expected top row is computed with Sales.ranking over the same db for company "1", so
        // the assertions follow whatever sales the db holds.
        List<JsonObject> ranking = Sales.ranking(AppHost.server().db(), "1", monday, monday.plusDays(6));
        assertEquals(Db.s(ranking.get(0), "userName"), host.text("tvNameOne"));
        assertEquals(Db.s(ranking.get(0), "totalNum"), host.text("tvNumOne"));
        assertTrue(host.screen().contains("演示账号"));
        host.view("btnClose");
    }

    /** The company's messages and the user's own, newest first. */
    @Test
    public void systemMessages() {
        AppHost host = new AppHost().loginDemo().tap("newsbutton");
        assertTrue(host.activity() instanceof XiaoXiListActivity);
        // The expected list is company 1's messages that have an empty user_id or are addressed to
        // the demo user 1001.
        JsonObject newest = null;
        int count = 0;
        for (JsonObject m : AppHost.server().db().where("sys_msgs", "company_id", "1")) {
            String to = Db.s(m, "user_id");
            if (to.isEmpty() || to.equals("1001")) {
                count++;
                // Dates are compared as strings, so "newest" is the lexicographically greatest
                // date value.
                if (newest == null || Db.s(m, "date").compareTo(Db.s(newest, "date")) > 0) {
                    newest = m;
                }
            }
        }
        assertEquals(count, ((RecyclerView) host.view("rv")).getAdapter().getItemCount());
        // text("content") reads the first row, which must be the newest message.
        assertEquals(Db.s(newest, "content"), host.text("content"));
    }

    @Test
    public void share() {
        new AppHost().loginDemo().tapText("分享");
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }
}
