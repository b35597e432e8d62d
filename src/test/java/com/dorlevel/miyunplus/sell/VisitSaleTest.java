/*
 * Drives the visit-sale screens through AppHost against the server that AppHost.startServer brings
 * up, and checks results both on screen and in that server's data, read through SellSupport and
 * Db. The first test reads stock levels and the newest bill id before acting, so its later asserts
 * compare differences rather than absolute values. It builds the receipt Intent from the payment
 * screen's fields and starts it only after the sale's bills have been checked. The other two tests
 * cover merging a sold row into a gift and paying on credit.
 */
package com.dorlevel.miyunplus.sell;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.performancemanagement.SellInfoActivity;
import com.dorlevel.miyunplus.sell.activity.ChoseGiftActivity;
import com.dorlevel.miyunplus.sell.activity.WareHouseSubmitActivity;
import com.dorlevel.miyunplus.sell.activity.WarehouseBillActivity;
import com.dorlevel.miyunplus.sell.activity.WarehouseJieSuanActivity;
import com.dorlevel.miyunplus.sell.activity.WarehouseSellActivity;
import com.dorlevel.miyunplus.sell.activity.WarehouseSellBillPrintActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Visit sale paid in cash or on credit, its gifts, its receipt. */
@RunWith(RobolectricTestRunner.class)
public class VisitSaleTest {

    /**
     * Runs once before any test of the class, so every test below finds the server running.
     */
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void visitSaleFromTwoWarehousesWithGiftThenReceipt() {
        // Stock levels before the sale, per warehouse and good; the final asserts expect the water
        // to drop by 24 in each of 2001 and 2002, and the tissue by 10 in 2001.
        double main = SellSupport.db().stock("2001", "4001");
        double east = SellSupport.db().stock("2002", "4001");
        double tissue = SellSupport.db().stock("2001", "4006");
        // Id of the newest bill before the sale; the two bills the sale creates must bring it to
        // billsBefore + 2.
        long billsBefore = Long.parseLong(Db.s(SellSupport.lastBill(), "id"));
        AppHost host = SellSupport.home().tapText("访销");
        assertTrue(host.activity() instanceof WarehouseSellActivity);

        // one case from each of the two warehouses that hold the water
        host.tapText("矿泉水550ml");
        assertEquals("总仓", host.text("cangkuname"));
        // One bigplus on each of the two warehouse rows, so one case is taken from each warehouse.
        host.tap("bigplus", 0).tap("bigplus", 1).tap("queding");
        host.tap("querendanbutton");
        assertTrue(host.activity() instanceof WareHouseSubmitActivity);

        // a gift from my own stock
        host.tap("gift");
        assertTrue(host.activity() instanceof ChoseGiftActivity);
        host.tapText("抽纸三层").tap("bigplus").tap("queding").tap("gobackbuttonlayout");
        assertEquals(2, host.find("goodname").size());

        host.tap("jiesuanbutton");
        WarehouseJieSuanActivity pay = (WarehouseJieSuanActivity) host.activity();
        assertEquals("￥96.00", host.text("yingshouhuokuaned"));
        // Typing 99 against the 96 due breaks the rule that the amount paid plus the discount must
        // equal the amount due, so the toast below appears.
        host.tap("num9").tap("num9");
        assertEquals("实收金额+优惠金额必须等于应收金额", ShadowToast.getTextOfLatestToast());
        // the receipt reads each good's count under "car": the cases of all warehouses together
        HashMap<String, HashMap<String, Integer>> counts = new HashMap<>();
        // Sums each good's per-warehouse counts into one number; one case from each of two
        // warehouses gives car = 2, which the receipt later shows as 2箱.
        for (Map.Entry<String, HashMap<String, Integer>> e : pay.goodchosekucun.entrySet()) {
            int n = 0;
            for (int c : e.getValue().values()) {
                n += c;
            }
            counts.put(e.getKey(), new HashMap<>(Collections.singletonMap("car", n)));
        }
        // Built while the payment screen is still current, because its lists are read from pay; it
        // is started only after the bills have been checked.
        Intent receipt = new Intent(RuntimeEnvironment.getApplication(), WarehouseSellBillPrintActivity.class)
                .putExtra("choselist", pay.choselist).putExtra("goodchosekucun", counts)
                .putExtra("chosegiftlist", pay.chosegiftlist).putExtra("goodgiftchosekucun", pay.goodgiftchosekucun)
                .putExtra("should_getmoney", 96.0).putExtra("getmoney", 96.0).putExtra("preferential_money", 0.0)
                .putExtra("zhifufangshi", 1);
        // Waits until tapping ok has led to the bill list.
        SellSupport.waitFor(host.tap("ok"), WarehouseBillActivity.class);

        // one bill per warehouse: 总仓 with the gift, 东区分仓
        assertTrue(host.activity() instanceof WarehouseBillActivity);
        assertEquals(2, ((RecyclerView) host.view("rv")).getAdapter().getItemCount());
        JsonObject last = SellSupport.lastBill();
        // The id rises by exactly 2, one bill per warehouse.
        assertEquals(billsBefore + 2, Long.parseLong(Db.s(last, "id")));
        assertEquals("visit", Db.s(last, "kind"));
        assertEquals(main - 24, SellSupport.db().stock("2001", "4001"), 0.001);
        assertEquals(east - 24, SellSupport.db().stock("2002", "4001"), 0.001);
        assertEquals(tissue - 10, SellSupport.db().stock("2001", "4006"), 0.001);
        // back from the bills: the sale's result has closed the cart and emptied the list's choice
        host.tap("back");
        assertTrue(host.activity() instanceof WarehouseSellActivity);
        assertTrue(host.find("yixuanshuliangbig").isEmpty());

        // the receipt of the sale, with the customer's balance from the stand-in
        KehuPojo customer = new KehuPojo();
        customer.id = "3007";
        customer.name = "和平便利店";
        // The customer and the newest bill's order number are added only here, because the order
        // number exists only after the sale.
        host.start(receipt.putExtra("kehu", customer).putExtra("orderno", Db.s(last, "orderno")));
        assertTrue(host.activity() instanceof WarehouseSellBillPrintActivity);
        assertEquals(Db.s(last, "orderno"), host.text("billnoed"));
        assertEquals(2, ((RecyclerView) host.view("rv")).getAdapter().getItemCount());
        assertEquals("2箱", host.text("shuliangbig"));
    }

    /**
     * Only one goodname row may remain, holding both cases, once the sold row at index 0 is
     * flagged with isgift.
     */
    @Test
    public void saleRowMadeGiftJoinsTheGift() {
        // a case of water sold and a case given; the sold row then turns gift: one gift of 2 cases
        AppHost host = SellSupport.home().tapText("访销");
        host.tapText("矿泉水550ml").tap("bigplus", 0).tap("queding").tap("querendanbutton");
        host.tap("gift").tapText("矿泉水550ml").tap("bigplus").tap("queding").tap("gobackbuttonlayout");
        host.tap("mainlayout", 0).tap("isgift").tap("queding");
        assertEquals(1, host.find("goodname").size());
        assertEquals("2箱", host.text("yixuanshuliangbig"));
    }

    @Test
    public void visitSaleOnCredit() {
        AppHost host = SellSupport.home().tapText("访销");
        host.tapText("饼干礼盒").tap("bigplus", 0).tap("queding").tap("querendanbutton").tap("jiesuanbutton");
        // Pays with baitiao instead of cash; the saved bill must have white_strip set, nothing
        // received, and goods 4004 on its first line.
        SellSupport.waitFor(host.tap("baitiao"), SellInfoActivity.class);
        assertTrue(host.activity() instanceof SellInfoActivity);
        JsonObject bill = SellSupport.lastBill();
        assertTrue(Db.b(bill, "white_strip"));
        assertEquals(0, Db.d(bill, "getmoney"), 0.001);
        assertEquals("4004", Db.s(Db.arr(bill, "lines").get(0).getAsJsonObject(), "goods_id"));
    }
}
