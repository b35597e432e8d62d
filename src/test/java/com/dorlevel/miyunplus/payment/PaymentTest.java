package com.dorlevel.miyunplus.payment;

import android.content.Intent;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.activity.NewMainActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.myutils.LocalData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import stubserver.Db;
import stubserver.routes.Sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    static AppHost home() {
        return new AppHost().loginDemo();
    }

    /** The payment screen of a customer, as the 货款 tile opens it. */
    static AppHost payment(String customerId, String name) {
        AppHost host = home();
        KehuPojo kehu = new KehuPojo();
        kehu.id = customerId;
        kehu.name = name;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra("user", LocalData.getUserInfo());
        intent.putExtra("kehu", kehu);
        return host.start(intent);
    }

    /** What is left on a customer's bills: {receivable, payable, open sell bills}. */
    static double[] open(String customerId) {
        Db db = AppHost.server().db();
        double[] t = new double[3];
        for (JsonObject b : Sales.bills(db, null, null, null)) {
            double left = Math.round((Sales.money(b) - Db.d(b, "getmoney") - Db.d(b, "preferential_money")) * 100) / 100.0;
            if (customerId.equals(Db.s(b, "customer_id")) && left > 0) {
                t[0] += left;
                t[2]++;
            }
        }
        for (JsonObject b : db.where("return_bills", "customer_id", customerId)) {
            if (!Db.b(b, "discarded")) {
                t[1] += Math.max(0, Sales.money(b) - Db.d(b, "paymoney"));
            }
        }
        return t;
    }

    private static String text(AppHost host, String id) {
        return host.text(id).replace('\u00a0', ' ');
    }

    /** The 货款 tile shows the current customer's balance and bills, computed from its bills. */
    @Test
    public void balanceAndBillsOfCurrentCustomer() {
        AppHost host = home();
        String shop = text(host, "shop");
        host.tapText("货款");
        assertEquals(shop, text(host, "titleTv"));
        double[] t = open("3007");
        assertEquals(String.format(Locale.ROOT, "应收:￥%.2f   应付:￥%.2f   结余:￥%.2f", t[0], t[1], t[0] - t[1]), text(host, "content"));
        host.tap("rb2");
        assertEquals("按单收款(" + (int) t[2] + ")", text(host, "rb2"));
        assertEquals((int) t[2], host.find("buttonlayout").size());
        host.tap("rb3");
        assertEquals(String.format(Locale.ROOT, "应付货款:￥%.2f", t[1]), text(host, "content"));
    }

    /** Settle the whole balance with a discount; every bill of the customer is closed and the slip prints. */
    @Test
    public void settleWholeBalance() {
        AppHost host = payment("3009", "长城烟酒店");
        double balance = open("3009")[0] - open("3009")[1];
        assertTrue(balance > 10);
        for (int i = 0; i < 6; i++) {
            host.tap("num9");
        }
        assertEquals("实收金额+优惠金额必须等于应收金额", ShadowToast.getTextOfLatestToast());
        host.tap("numClear").tap("point").tap("num5");
        assertEquals("￥0.5", text(host, "youhuijineed"));
        host.tap("numClear").tap("num4");
        assertEquals(String.format(Locale.ROOT, "￥%.2f", balance - 4), text(host, "jiesuanjineed"));
        host.tap("weixinzhifurb").tap("title_right").tap("ok");
        assertTrue(host.activity() instanceof PaymentDetailActivity);
        assertEquals(0, open("3009")[0], 0.001);
        JsonElement last = AppHost.server().db().list("payments").get(AppHost.server().db().list("payments").size() - 1);
        assertEquals(text(host, "orderno"), Db.s(last.getAsJsonObject(), "orderno"));
        assertEquals(4, Db.d(last.getAsJsonObject(), "preferential_money"), 0.001);
        assertEquals("2", Db.s(last.getAsJsonObject(), "pay_type"));
        host.tap("gbkprint");
        assertEquals("PrintActivity", host.activity().getClass().getSimpleName());
    }

    /** Collect two chosen bills at once (AnDanJieSuan); they are closed, the slip lists both. */
    @Test
    public void settleChosenBills() {
        AppHost host = payment("3004", "新世纪百货");
        double before = open("3004")[0];
        host.tap("rb2");
        host.tap("title_right");
        assertEquals("请选择至少一张单据", ShadowToast.getTextOfLatestToast());
        String first = text(host, "no");
        String second = host.text("no", 1);
        host.tap("buttonlayout", 0).tap("buttonlayout", 1).tap("title_right");
        assertTrue(host.activity() instanceof PaymentJieSuanActivity);
        host.tap("point").tap("num5");
        assertEquals("￥0.5", text(host, "youhuijineed"));
        host.tap("numClear").tap("num1").tap("ok");
        assertTrue(host.activity() instanceof PaymentDetailActivity);
        assertTrue(host.screen().contains("共2单"));
        double settled = 0;
        for (JsonObject b : AppHost.server().db().where("sell_bills", "customer_id", "3004")) {
            if (Db.s(b, "orderno").equals(first) || Db.s(b, "orderno").equals(second)) {
                assertEquals(Sales.money(b), Db.d(b, "getmoney") + Db.d(b, "preferential_money"), 0.001);
                settled += Sales.money(b);
            }
        }
        assertEquals(before - settled, open("3004")[0], 0.001);
        // 完成: the settled payment screen has closed under the slip, so home is shown
        host.tap("title_right");
        assertTrue(host.activity() instanceof NewMainActivity);
    }
}
