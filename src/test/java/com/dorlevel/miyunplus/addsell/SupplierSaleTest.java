/*
 * Walks a supplier sale from the home screen: picking a warehouse, choosing a quantity of goods,
 * reviewing the cart, settling with a customer and remark, and submitting. After submission, the
 * newest bill in the server db is checked for warehouse, customer, remark and amount, and the
 * warehouse stock is checked for the bags sold. SellSupport provides the logged-in home screen,
 * the db, waiting for a screen and the last bill.
 */
package com.dorlevel.miyunplus.addsell;

import android.widget.TextView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.addsell.activity.AddSellBillActivity;
import com.dorlevel.miyunplus.addsell.activity.CustomerActivity;
import com.dorlevel.miyunplus.addsell.activity.JieSuaActivity;
import com.dorlevel.miyunplus.addsell.activity.SellSubmitActivity;
import com.dorlevel.miyunplus.kuguan.activity.WarehouseListActivity;
import com.dorlevel.miyunplus.sell.SellSupport;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.routes.Sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Supplier sale: a warehouse and its goods; the cart, the customer, submitting. */
@RunWith(RobolectricTestRunner.class)
public class SupplierSaleTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void supplierSaleFromAChosenWarehouse() {
        AppHost host = SellSupport.home().tapText("销售");
        assertTrue(host.activity() instanceof AddSellBillActivity);

        // sell from 东区分仓
        host.tap("title");
        assertTrue(host.activity() instanceof WarehouseListActivity);
        host.tapText("东区分仓");
        assertEquals("东区分仓", host.text("title"));
        assertEquals(3, host.find("goodname").size());
        // Stock of goods 4003 in warehouse 2002 is read before the sale to check the deduction
        // later.
        double chips = SellSupport.db().stock("2002", "4003");

        // the quantity starts at one case; 东区分仓 holds ten
        host.tapText("原味薯片70g").tap("bigshuliang").tap("num9").tap("num9");
        // Entering 9 twice asks for more than the stock, so the app warns and does not accept it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不能超过系统库存数量"));
        // Clearing and then three plus taps gives 3 cases, as the cart shows.
        host.tap("numClear").tap("bigplus").tap("bigplus").tap("bigplus").tap("queding");
        host.tap("querendanbutton");
        assertTrue(host.activity() instanceof SellSubmitActivity);
        assertEquals("3箱", host.text("yixuanshuliangbig"));

        // the home screen's customer is taken; the settle screen can pick another one
        host.tap("jiesuanbutton");
        assertTrue(host.activity() instanceof JieSuaActivity);
        // The settle screen starts with the customer chosen on the home screen.
        assertEquals("和平便利店", host.text("kehuname"));
        host.tap("kehuname");
        assertTrue(host.activity() instanceof CustomerActivity);
        // Going back from the customer list without choosing keeps 和平便利店, stored as customer 3007.
        host.back();
        // Quotes in the remark must reach the server unchanged, as checked below.
        host.type("etMark", "周五\"早\"送货");
        // waitFor holds until submission returns to the sale screen before the bill is read.
        SellSupport.waitFor(host.tap("ok"), AddSellBillActivity.class);
        assertTrue(host.activity() instanceof AddSellBillActivity);

        JsonObject bill = SellSupport.lastBill();
        assertEquals("app", Db.s(bill, "kind"));
        assertEquals("2002", Db.s(bill, "warehouse_id"));
        assertEquals("3007", Db.s(bill, "customer_id"));
        assertEquals("周五\"早\"送货", Db.s(bill, "remark"));
        // 3 cases at 5.5 a bag, 20 bags a case, nothing collected yet
        assertEquals(330, Sales.money(bill), 0.001);
        assertEquals(0, Db.d(bill, "getmoney"), 0.001);
        // The stock falls by 60 bags, 3 cases of 20.
        assertEquals(chips - 60, SellSupport.db().stock("2002", "4003"), 0.001);
    }
}
