/*
 * Tests the mall screens reached from the home tiles: stock-check ordering, share ordering, the
 * mall cart, a customer's mall order list and the marked-goods list. Most steps go through
 * OrderSupport helpers that open home, search customers, check the current activity, find rows by
 * text and read toasts. The tests read and change the stub server's data directly: marks, stock
 * and orders. They undo their own mark and stock changes in finally blocks, and
 * OrderSupport.forget runs after every test.
 */
package com.dorlevel.miyunplus.order;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.order_substitute.activity.DeleteShopListActivity;
import com.dorlevel.miyunplus.order_substitute.activity.MallContactOrderDetailsActivity;
import com.dorlevel.miyunplus.order_substitute.activity.MallContactOrderListActivity;
import com.dorlevel.miyunplus.order_substitute.activity.MallOrderActivity3;
import com.dorlevel.miyunplus.order_substitute.activity.MallShareActivity2;
import com.dorlevel.miyunplus.order_substitute.activity.ShoppingMallActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.Db;

import static com.dorlevel.miyunplus.order.OrderSupport.db;
import static com.dorlevel.miyunplus.order.OrderSupport.index;
import static com.dorlevel.miyunplus.order.OrderSupport.on;
import static com.dorlevel.miyunplus.order.OrderSupport.order;
import static com.dorlevel.miyunplus.order.OrderSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall tiles 盘点下单 and 分享下单, the mall cart, a customer's mall orders and marked goods. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @After
    public void forget() {
        OrderSupport.forget();
    }

    /** 盘点下单 for a customer, chosen through the customer search when another one is shown. */
    private static AppHost stockCheck(String search, String customer) {
        // Opens the tile from home and switches customer only when the shown name differs, so the
        // search is skipped when the wanted customer is already shown.
        AppHost host = on(OrderSupport.home().tapText("盘点下单"), MallOrderActivity3.class);
        if (!customer.equals(host.text("customername"))) {
            host.tap("chosecustomer");
            OrderSupport.search(host, search).tapText(customer);
        }
        return host;
    }

    /**
     * Returns the first mark for this customer and goods that is not flagged deleted, or null.
     * Marks cleared by other tests are flagged deleted and so never match.
     */
    private static JsonObject mark(String customer, String goods) {
        for (JsonObject k : db().where("marks", "customer_id", customer)) {
            if (goods.equals(Db.s(k, "goods_id")) && !Db.b(k, "deleted")) {
                return k;
            }
        }
        return null;
    }

    /** The lists of 盘点下单 are the customer's own; a good is marked away with a reason. */
    @Test
    public void stockCheckListsAndMarkAGood() {
        AppHost host = stockCheck("和平", "和平便利店");
        assertTrue(host.text("tvTopNum").contains("订货金额"));
        // Each tab shows only its own list: the check that a name is present on one tab pairs with
        // a check that it is absent on another.
        shows(host, "饼干礼盒", true);
        host.tap("fubuyorder");
        shows(host, "橙汁1L", true);
        shows(host, "饼干礼盒", false);
        host.tap("puhuoorder");
        shows(host, "饼干礼盒", true);
        shows(host, "橙汁1L", false);
        host.tap("kaquan");
        shows(host, "新店礼券", true);
        shows(host, "开业券", false);
        host.tap("mendianrenwu");
        shows(host, "本月订货(本月商城订货满1000元)", true);

        host.tap("puhuoorder");
        // Long-clicks the row whose shop name is 饼干礼盒. The reason is then cleared, and an empty
        // reason must be refused with a toast.
        host.find("flMain").get(index(host, "tvShopName", "饼干礼盒")).performLongClick();
        host.tap("btn_clear").tap("goodsDelete");
        OrderSupport.toast(host, "请填写标记原因");
        try {
            host.tapText("滞销");
            host.tap("goodsDelete");
            OrderSupport.toast(host, "标记成功");
            assertEquals("滞销", Db.s(mark("3007", "4004"), "remarks"));
            shows(host, "饼干礼盒", false);
        } finally {
            JsonObject k = mark("3007", "4004");
            if (k != null) {
                k.addProperty("deleted", true);
            }
        }
    }

    /** A typed reason that quotes a word and holds square brackets is kept as typed. */
    @Test
    public void markReasonKeptAsTyped() {
        AppHost host = stockCheck("和平", "和平便利店");
        host.tap("puhuoorder");
        host.find("flMain").get(index(host, "tvShopName", "饼干礼盒")).performLongClick();
        // The reason holds double quotes and square brackets and must be stored unchanged.
        host.tap("btn_clear").type("goodsYuanyin", "外箱\"破损\"[3箱]").tap("goodsDelete");
        try {
            OrderSupport.toast(host, "标记成功");
            assertEquals("外箱\"破损\"[3箱]", Db.s(mark("3007", "4004"), "remarks"));
        } finally {
            JsonObject k = mark("3007", "4004");
            if (k != null) {
                k.addProperty("deleted", true);
            }
        }
    }

    /**
     * Share goods go into a cart (below the free-freight amount) that becomes a share order, sent
     * to WeChat; 订单 lists the home's customer's orders with it, and then another customer's.
     */
    @Test
    public void shareOrdering() {
        AppHost host = on(OrderSupport.home().tapText("分享下单"), MallShareActivity2.class);
        shows(host, "饼干礼盒", false);
        // Adds one 橙汁1L, then opens and cancels the number input; afterwards the soft keyboard
        // must be hidden.
        host.tap("jia", index(host, "tvShopName", "橙汁1L")).tap("num").tap("cancle");
        assertFalse(shadowOf((InputMethodManager) host.activity().getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        host.tap("shoppingtrolley");
        on(host, ShoppingMallActivity.class);
        assertEquals("分享下单", host.text("sharename"));
        // The cart is below the free-freight amount, so 8.00 of freight is added and is part of
        // the 80.00 total.
        assertEquals("+  ￥8.00", host.text("yunfei_money"));
        assertEquals("￥80.00", host.text("real_money"));
        host.tap("share");
        OrderSupport.toast(host, "分享成功");
        // The share order is fetched with an empty customer argument and must have source share,
        // status "6" and user 1001.
        JsonObject o = OrderSupport.lastOrderOf("");
        assertEquals("share", Db.s(o, "source"));
        assertEquals("6", Db.s(o, "status"));
        assertEquals("1001", Db.s(o, "user_id"));

        // The order list shows the home customer's orders, including the new share order and
        // DD9006. After switching to 东方商行, the share order still shows but DD9006 does not.
        on(host.back(), MallShareActivity2.class).tap("order_detail");
        on(host, MallContactOrderListActivity.class);
        assertEquals("和平便利店", host.text("name"));
        shows(host, Db.s(o, "order_no"), true);
        shows(host, "DD9006", true);

        on(host.back(), MallShareActivity2.class).tap("chosecustomer");
        OrderSupport.search(host, "东方").tapText("东方商行");
        assertEquals("东方商行", host.text("customername"));
        on(host.tap("order_detail"), MallContactOrderListActivity.class);
        assertEquals("东方商行", host.text("name"));
        shows(host, Db.s(o, "order_no"), true);
        shows(host, "DD9006", false);
    }

    /** The stand-in prices the cart (limit price, 满减, gift); stock is checked on creating the order. */
    @Test
    public void cartPromotionsAndOrder() {
        // Sum 72 × 5 + 100 × 3 = 660. The 50 discount leaves 610, and the gift 矿泉水550ml is added
        // as the last cart line.
        AppHost host = cartOf3007(good("4002", "2", "橙汁1L", 72, 5), good("4003", "2", "原味薯片70g", 100, 3));
        assertEquals("￥660.00", host.text("sum_money"));
        assertEquals("-  ￥50.00", host.text("youhui_money"));
        assertEquals("￥610.00", host.text("real_money"));
        assertEquals("矿泉水550ml", OrderSupport.lastText(host, "goodname"));

        double juice = db().stock("2001", "4002");
        // Sets the juice stock in warehouse 2001 to exactly 24 by adding 24 minus the current
        // stock, so creating the order must fail on juice. The finally block adds back the
        // difference and restores the original stock.
        db().addStock("2001", "4002", 24 - juice);
        try {
            host.tap("share");
            OrderSupport.toast(host, "橙汁1L库存不足");
        } finally {
            db().addStock("2001", "4002", juice - 24);
        }
        host.tap("share");
        OrderSupport.toast(host, "分享成功");
        JsonObject o = OrderSupport.lastOrderOf("3007");
        // The created order has status "4" and records the 50 discount. Its third line is the gift
        // 4001.
        assertEquals("4", Db.s(o, "status"));
        assertEquals(50, Db.d(o, "activity_preferential"), 0.001);
        JsonObject gift = Db.arr(o, "lines").get(2).getAsJsonObject();
        assertEquals("4001", Db.s(gift, "goods_id"));
        assertTrue(Db.b(gift, "gift"));
    }

    /** 删除 in the cart's edit mode takes out the chosen goods and keeps the others. */
    @Test
    public void deleteChosenCartGoods() {
        AppHost host = cartOf3007(good("4001", "2", "矿泉水550ml", 40, 1), good("4002", "2", "橙汁1L", 72, 1),
                good("4003", "2", "原味薯片70g", 100, 1));
        // All three goods start chosen, because good() sets chose to true. Tapping row 0 unchooses
        // the water, so 删除 removes the juice and the chips only.
        host.tap("modify").tap("mainlayout", 0).tap("deletegood").tap("ok");
        shows(host, "原味薯片70g", false);
        shows(host, "橙汁1L", false);
        shows(host, "矿泉水550ml", true);
    }

    /** The cart screen of 和平便利店 (3007), opened with these goods chosen. */
    private static AppHost cartOf3007(MallGoodPojo... goods) {
        // Home is opened first, then a new AppHost starts the cart screen directly with the
        // customer and the chosen goods as intent extras.
        OrderSupport.home();
        KehuPojo kehu = new KehuPojo();
        kehu.id = "3007";
        kehu.name = "和平便利店";
        return new AppHost().start(new Intent(RuntimeEnvironment.getApplication(), ShoppingMallActivity.class)
                .putExtra("kehu", kehu).putExtra("choseGoodData", new ArrayList<>(Arrays.asList(goods))));
    }

    /** The customer's mall orders by status; one is deleted, another ordered again. */
    @Test
    public void customerMallOrders() {
        AppHost host = stockCheck("和平", "和平便利店").tap("order_detail");
        on(host, MallContactOrderListActivity.class).tap("menu").tapText("未查看");
        assertEquals("未查看", host.text("menu"));
        shows(host, "已取消", false);

        // Scrolls the row's horizontal view far right to show its cancel button, and ends the
        // gesture with ACTION_UP before tapping it. Order 9009 must then be flagged deleted.
        int row = index(host, "order_id", "DD9009");
        View hsv = host.find("hrv").get(row);
        hsv.scrollTo(10000, 0);
        hsv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        host.tap("canclebutton", row);
        shows(host, "DD9009", false);
        assertTrue(Db.b(order("9009"), "deleted"));

        // Ordering DD9006 again puts its 2 goods in the cart, with a total of 110.00.
        on(host.tapText("DD9006"), MallContactOrderDetailsActivity.class);
        assertEquals("共2种商品", host.text("tvNum"));
        on(host.tap("shoppingtrolley"), ShoppingMallActivity.class);
        assertEquals(2, host.find("goodname").size());
        assertEquals("￥110.00", host.text("real_money"));
    }

    /** A customer's marked goods; taking a mark away brings the good back. */
    @Test
    public void markedGoods() {
        AppHost host = stockCheck("东方", "东方商行");
        shows(host, "原味薯片70g", false);
        host.tap("otherOption").tap("deleteGood");
        on(host, DeleteShopListActivity.class);
        shows(host, "由 演示账号 于", true);
        assertEquals("滞销", host.text("deleteLog"));
        View row = host.find("hrv").get(0);
        // A move followed by a cancel on a row must leave the list's swipe view enabled.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertTrue(host.view("swipe").isEnabled());
        host.tap("canclebutton", index(host, "goodname", "原味薯片70g"));
        shows(host, "原味薯片70g", false);
        // Taking the mark away soft-deletes mark 1. Tapping sort back on the stock-check screen
        // reloads the list, and the chips show again.
        assertTrue(Db.b(db().find("marks", "id", "1"), "deleted"));
        on(host.back(), MallOrderActivity3.class).tap("sort");
        shows(host, "原味薯片70g", true);
    }

    /** Two marks taken away before either reply comes: the rows of those two go. */
    @Test
    public void unmarkTwoGoodsAtOnce() {
        // Copies mark 1 twice with new ids for goods 4001 and 4002. The deleted flag is removed,
        // so the copies are live whatever state mark 1 is in.
        for (String goods : new String[] {"4001", "4002"}) {
            JsonObject k = db().find("marks", "id", "1").deepCopy();
            k.addProperty("id", db().nextId("marks"));
            k.addProperty("goods_id", goods);
            k.remove("deleted");
            db().list("marks").add(k);
        }
        AppHost host = on(stockCheck("东方", "东方商行").tap("otherOption").tap("deleteGood"), DeleteShopListActivity.class);
        // Both clicks go out with no settle between them, so the second request leaves before the
        // first reply arrives. After one settle, both rows and both marks must be gone.
        host.view("canclebutton", index(host, "goodname", "矿泉水550ml")).performClick();
        host.view("canclebutton", index(host, "goodname", "橙汁1L")).performClick();
        shows(host.settle(), "矿泉水550ml", false);
        shows(host, "橙汁1L", false);
        assertEquals(null, mark("3008", "4001"));
        assertEquals(null, mark("3008", "4002"));
    }

    /**
     * Builds a chosen cart good with the same order and sell price, a fixed gCount of 50 and no
     * quantity limit.
     */
    private static MallGoodPojo good(String id, String unitId, String name, double price, int count) {
        MallGoodPojo g = new MallGoodPojo();
        g.setGid(id);
        g.setSellUnitId(unitId);
        g.setName(name);
        g.setgOrderPrice(price);
        g.setgSellPrice(price);
        g.setgCount(50);
        g.setChoseCount(count);
        g.setChose(true);
        g.setQuantityLimit(false);
        return g;
    }
}
