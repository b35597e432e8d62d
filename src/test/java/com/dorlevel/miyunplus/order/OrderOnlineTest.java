package com.dorlevel.miyunplus.order;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.order_online.activity.OrderBillDetailActivity;
import com.dorlevel.miyunplus.order_online.activity.PendingOrderBillListActivity;
import com.dorlevel.miyunplus.order_online.activity.ProcessedOrderBillListActivity;
import com.dorlevel.miyunplus.order_online.activity.SendBillActivity;
import com.dorlevel.miyunplus.order_online.activity.SendBillDetailActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

import static com.dorlevel.miyunplus.order.OrderSupport.db;
import static com.dorlevel.miyunplus.order.OrderSupport.index;
import static com.dorlevel.miyunplus.order.OrderSupport.on;
import static com.dorlevel.miyunplus.order.OrderSupport.order;
import static com.dorlevel.miyunplus.order.OrderSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Online orders from the home tile 订单. */
@RunWith(RobolectricTestRunner.class)
public class OrderOnlineTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @After
    public void forget() {
        OrderSupport.forget();
    }

    /** The sales-out bill (delivery note) made from an order. */
    private static JsonObject billOf(String orderId) {
        for (JsonObject d : db().where("deliveries", null, null)) {
            if (OrderSupport.has(d, "order_ids", orderId)) {
                return d;
            }
        }
        return null;
    }

    /** The customer orders show alone at start; a substitute order is deleted after confirming. */
    @Test
    public void pendingListsAndDeleteSubstituteOrder() {
        AppHost host = on(OrderSupport.home().tapText("订单"), PendingOrderBillListActivity.class);
        shows(host, "DD9010", true);
        assertTrue(host.find("substitutebillrv").isEmpty());

        host.tap("substitutebillbutton");
        shows(host, "DD9010", false);
        host.tap("delete", index(host, "orderno", "DD9004"));
        assertEquals("确定要删除该订单么?", host.text("tishitv"));
        host.tap("ok");
        OrderSupport.toast(host, "单据已删除");
        assertTrue(Db.b(order("9004"), "deleted"));
        shows(host, "DD9004", false);
    }

    /** A salesman is chosen (kept when the screen is made anew), the bill is made from the warehouse with the most stock. */
    @Test
    public void orderBecomesSalesOutBill() {
        double juice = db().stock("2001", "4002");
        AppHost host = on(OrderSupport.home().tapText("订单").tapText("DD9002"), OrderBillDetailActivity.class);
        assertEquals("¥216.00", OrderSupport.footer(host, "rv", "shishoujine"));

        host.tap("chosesellman").tapText("张伟");
        assertEquals("张伟", host.text("ordersellman"));
        host.recreate();
        assertEquals("张伟", host.text("ordersellman"));
        assertEquals("¥216.00", OrderSupport.footer(host, "rv", "shishoujine"));
        on(host.tap("submit"), PendingOrderBillListActivity.class);
        OrderSupport.toast(host, "提交成功");

        assertEquals("1", Db.s(order("9002"), "status"));
        assertEquals(juice - 36, db().stock("2001", "4002"), 0.001);
        JsonObject bill = billOf("9002");
        assertEquals("1002", Db.s(bill, "dispatcher_id"));
        assertEquals("2001", Db.s(bill, "warehouse_id"));
    }

    /** A handled order leads the processed list; handling it again is refused. */
    @Test
    public void processedOrders() {
        AppHost host = on(OrderSupport.home().tapText("订单").tapText("DD9001"), OrderBillDetailActivity.class);
        on(host.tap("chosesellman").tapText("张伟").tap("submit"), PendingOrderBillListActivity.class).tap("processedbillbutton");
        on(host, ProcessedOrderBillListActivity.class);
        assertEquals("DD9001", host.text("orderno"));

        host.tapText("DD9001");
        assertEquals("已处理订单", host.text("ordertypetv"));
        assertEquals("演示账号", host.text("sellman"));
        host.tap("submit");
        OrderSupport.toast(host, "该订单已处理");
    }

    /** The bills made from an order and one bill's goods. */
    @Test
    public void billsOfAnOrder() {
        AppHost host = on(OrderSupport.home().tapText("订单").tapText("DD9008"), OrderBillDetailActivity.class);
        on(host.tap("chosesellman").tapText("张伟").tap("submit"), PendingOrderBillListActivity.class);
        host.tap("processedbillbutton").tapText("DD9008").tap("sendbilllist");
        on(host, SendBillActivity.class);
        String saleNo = Db.s(billOf("9008"), "sale_no");
        assertEquals(saleNo, host.text("billno"));

        on(host.tapText(saleNo), SendBillDetailActivity.class);
        assertEquals("总仓", host.text("warehousename"));
        assertEquals("张伟", host.text("sellman"));
        assertEquals(2, host.find("goodname").size());
        assertEquals("¥111.00", OrderSupport.footer(host, "rv", "allprice"));

        Db.arr(billOf("9008"), "lines").get(1).getAsJsonObject().addProperty("qty", 10.5);
        host.back().recreate();
        on(host.tapText(saleNo), SendBillDetailActivity.class);
        assertEquals("x 10.5", host.texts("num").get(1));
    }
}
