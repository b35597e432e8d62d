package com.dorlevel.miyunplus.order;

import android.content.Intent;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.order_online.activity.PendingOrderBillListActivity;
import com.dorlevel.miyunplus.order_substitute.activity.AddOrderActivity;
import com.dorlevel.miyunplus.order_substitute.activity.HistoryGoodActivity;
import com.dorlevel.miyunplus.order_substitute.activity.SearchGoodActivity;
import com.dorlevel.miyunplus.order_substitute.activity.ShoppingTrolleyActivity;
import com.dorlevel.miyunplus.order_substitute.activity.SubmitOrderActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.Db;

import static com.dorlevel.miyunplus.order.OrderSupport.db;
import static com.dorlevel.miyunplus.order.OrderSupport.on;
import static com.dorlevel.miyunplus.order.OrderSupport.shows;
import static org.junit.Assert.assertEquals;

/** An order placed for a customer (订单 -> 代客下单). */
@RunWith(RobolectricTestRunner.class)
public class SubstituteOrderTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @After
    public void forget() {
        OrderSupport.forget();
    }

    /** Choose the customer, look up goods, set count and price, submit from the cart. */
    @Test
    public void placeOrderForCustomer() {
        AppHost host = on(OrderSupport.home().tapText("订单").tap("addorder"), AddOrderActivity.class);
        if (host.find("searchcustomerlayout").isEmpty()) {
            host.tap("chosecustomer");
        }
        OrderSupport.search(host, "东方").tapText("东方商行");
        assertEquals("东方商行", host.text("customername"));

        host.tap("otherOption").tap("searchGood");
        on(OrderSupport.search(host, "纸"), SearchGoodActivity.class);
        shows(host, "抽纸三层", true);
        shows(host, "饼干礼盒", false);
        host.back().tap("historyGood");
        on(host, HistoryGoodActivity.class);
        shows(host, "抽纸三层", true);
        host.back().tap("otherOption");

        host.tapText("饼干礼盒").tap("num3");
        host.tap("down").tap("numClear").tap("comfirmchose");
        OrderSupport.toast(host, "订购价格不能为0");
        host.tap("num1").tap("num3").tap("num0");
        assertEquals("合计:¥390.00", host.text("total"));
        host.tap("comfirmchose").tap("shoppingtrolley");
        on(host, ShoppingTrolleyActivity.class).tap("confirmshoppingtrolley");
        on(host, SubmitOrderActivity.class);
        assertEquals("合计:¥390.00", host.text("totalprice"));
        on(host.tap("submitorder"), PendingOrderBillListActivity.class);

        JsonObject o = OrderSupport.lastOrderOf("3008");
        assertEquals("1", Db.s(o, "is_replace"));
        JsonObject line = Db.arr(o, "lines").get(0).getAsJsonObject();
        assertEquals("4004", Db.s(line, "goods_id"));
        assertEquals(3, Db.d(line, "qty"), 0);
        assertEquals(130, Db.d(line, "price"), 0);
        shows(host, Db.s(o, "order_no"), true);
    }

    /** The server's shelf and stock checks mark the goods on the submit screen. */
    @Test
    public void submitShowsShelfAndStockErrors() {
        OrderSupport.home();
        ArrayList<GoodPojo> goods = new ArrayList<>();
        goods.add(good("4004", "饼干礼盒", "箱", 135, 1));
        goods.add(good("4006", "抽纸三层", "提", 28, 2));
        KehuPojo kehu = new KehuPojo();
        kehu.id = "3008";
        kehu.name = "东方商行";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity.class)
                .putExtra("kehu", kehu).putExtra("choseGoodData", goods);
        AppHost host = new AppHost().start(intent);

        JsonObject biscuits = db().find("mall_goods", "goods_id", "4004");
        biscuits.addProperty("putaway", 0);
        try {
            host.tap("submitorder");
            OrderSupport.toast(host, "订单包含已下架商品,请删除后再提交");
        } finally {
            biscuits.addProperty("putaway", 1);
        }
        assertEquals(1, host.find("isPutawayLogo").size());

        double tissue = db().stock("2001", "4006");
        db().addStock("2001", "4006", 15 - tissue);
        try {
            host.tap("submitorder");
            OrderSupport.toast(host, "有库存不足商品,请调整后再提交");
        } finally {
            db().addStock("2001", "4006", tissue - 15);
        }
        assertEquals("实时库存:1提", host.text("goodLackNum"));
        on(host, SubmitOrderActivity.class);
    }

    private static GoodPojo good(String id, String name, String unit, double price, int count) {
        GoodPojo g = new GoodPojo();
        g.setGoods_id(id);
        g.setGoods_name(name);
        g.setSales_big_unit_name(unit);
        g.setSales_big_unit_price(price);
        g.setChoseCount(count);
        g.setChose(true);
        g.setStock(10);
        return g;
    }
}
