package com.dorlevel.miyunplus.performancemanagement;

import android.widget.TextView;

import com.dorlevel.miyunplus.AppHost;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import stubserver.Db;
import stubserver.routes.Sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    static AppHost home() {
        return new AppHost().loginDemo();
    }

    /** Money a user sold on a day, from the sell bills. */
    static double sold(String userId, LocalDate day) {
        double m = 0;
        for (JsonObject b : Sales.bills(AppHost.server().db(), userId, day, day)) {
            m += Sales.money(b);
        }
        return m;
    }

    /** The boss's team page: groups with their sales of the day, a day back, a group's staff. */
    @Test
    public void teamPerformanceByDay() {
        AppHost host = home().tapText("绩效");
        assertTrue(host.activity() instanceof ActivityForGroupPage);
        LocalDate today = LocalDate.now();
        double total = sold("1002", today) + sold("1003", today) + sold("1001", today) + sold("1006", today);
        assertEquals(String.format("%.2f", total), host.text("xiaoshoue"));
        assertEquals(3, host.find("groupname").size());
        host.tap("lastdaybutton");
        LocalDate yesterday = today.minusDays(1);
        assertEquals(yesterday.format(Db.DATE), host.text("date"));
        double before = sold("1002", yesterday) + sold("1003", yesterday) + sold("1001", yesterday) + sold("1006", yesterday);
        assertEquals(String.format("%.2f", before), host.text("xiaoshoue"));
        host.tap("nextdaybutton");
        List<android.view.View> names = host.find("groupname");
        for (int i = 0; i < names.size(); i++) {
            if ("东城业务组".equals(((TextView) names.get(i)).getText().toString())) {
                host.tap("groupphoto", i);
                break;
            }
        }
        assertTrue(host.activity() instanceof ActivityForQureyGroupPersons);
        assertEquals(2, host.find("mainlayout").size());
        assertTrue(host.screen().contains("李娜") && host.screen().contains("演示账号"));
    }

    /** One person's sales of the day, by time and by amount. */
    @Test
    public void personalSalesOfTheDay() {
        AppHost host = home().tapText("绩效").tap("queryall");
        host.tapText("张伟");
        assertTrue(host.activity() instanceof ActivityForPersonalSellList);
        List<JsonObject> bills = Sales.bills(AppHost.server().db(), "1002", LocalDate.now(), LocalDate.now());
        assertEquals(bills.size(), host.find("buttonlayout").size());
        host.tapText("按金额");
        double first = Double.parseDouble(host.text("xiaoshoue"));
        for (JsonObject b : bills) {
            assertTrue(Sales.money(b) <= first + 0.001);
        }
    }

    /** One sales bill of a person, with its goods, ready to print; a bill gone meanwhile only says so. */
    @Test
    public void oneSalesBill() {
        AppHost host = home().tapText("绩效").tap("queryall").tapText("刘洋");
        JsonObject bill = Sales.bills(AppHost.server().db(), "1006", LocalDate.now(), LocalDate.now()).get(0);
        bill.addProperty("discarded", true);
        host.tap("buttonlayout");
        bill.addProperty("discarded", false);
        assertTrue(host.screen().contains("单据不存在"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        host.back().tap("buttonlayout");
        assertTrue(host.activity() instanceof SellInfoActivity);
        assertEquals("XS0001", host.text("xiaoshoudanorderno"));
        assertEquals("万家福超市", host.text("kehuname"));
        assertTrue(host.screen().contains("矿泉水550ml") && host.screen().contains("饼干礼盒"));
        host.tap("gbkprint");
        assertEquals("PrintActivity", host.activity().getClass().getSimpleName());
    }
}
