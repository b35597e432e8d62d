package com.dorlevel.miyunplus.refund;


import com.dorlevel.miyunplus.AppHost;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** The home screen, logging in with the demo account unless still logged in. */
    static AppHost home() {
        return new AppHost().loginDemo();
    }

    /** The current customer's returnable goods; 1 box + 1 bottle with a chosen reason lands on the bill. */
    @Test
    public void chooseReturnGoodsWithReason() throws InterruptedException {
        AppHost host = home().tapText("退货");
        assertTrue(host.screen().contains("洗衣液2kg"));
        host.tapText("选择").tap("queding");
        assertEquals("选择", host.text("sign"));
        Thread.sleep(600); // the row takes one tap per half second
        host.tapText("选择").tap("bigplus").tap("smallplus").tap("reasonview").tapText("破损").tap("gobackbuttonlayout");
        assertEquals("破损", host.text("reasontv"));
        host.tap("queding");
        assertTrue(host.screen().contains("1箱1瓶"));
        host.tap("querendanbutton");
        assertTrue(host.screen(), host.screen().contains("总金额:￥140.0"));
    }

    /** A price below one: clear, then the point, then a digit. */
    @Test
    public void priceBelowOne() {
        AppHost host = home().tapText("退货");
        host.tapText("选择").tap("price").tap("numClear").tap("point").tap("num5");
        assertEquals("0.5", host.text("price"));
    }

    /** Settle and submit: the goods come back into the user's warehouse and the bill shows, ready to print. */
    @Test
    public void settleAndSubmitReturnBill() {
        Db db = AppHost.server().db();
        double before = db.stock("2001", "4005");
        int bills = db.list("return_bills").size();
        AppHost host = home().tapText("退货");
        host.tapText("选择").tap("bigplus").tap("queding").tap("querendanbutton").tap("jiesuanbutton");
        host.tap("numClear").tap("num5").tap("ok");
        assertEquals("实付金额必须等于应付金额", ShadowToast.getTextOfLatestToast());
        host.tap("numClear").tap("ok");
        assertTrue(host.screen(), host.activity() instanceof TuiHuoDetailActivity);
        assertTrue(host.screen().contains("未结"));
        assertEquals(before + 4, db.stock("2001", "4005"), 0.001);
        assertEquals(bills + 1, db.list("return_bills").size());
        JsonObject bill = db.list("return_bills").get(bills).getAsJsonObject();
        assertEquals("3007", Db.s(bill, "customer_id"));
        assertEquals(4, Db.d(Db.arr(bill, "lines").get(0).getAsJsonObject(), "qty"), 0.001);
        assertEquals(Db.s(bill, "orderno"), host.text("ordernotv"));
        host.tap("gbkprint");
        assertEquals("PrintActivity", host.activity().getClass().getSimpleName());
    }
}
