/*
 * Walks the goods inspection flow from the home screen: routes, a route's customers, one
 * customer's order, then the check button, against the shared stub server. It checks the toast
 * shown when another user holds a customer and that the group status icon survives an expand and
 * refresh. It also checks that submitting writes a goods_checks row for the tapped customer and
 * none for a different one.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import android.widget.ImageView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.picking.PickingSupport;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.picking.PickingSupport.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods inspection (验货): routes, customers, check a customer's goods and upload. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCheckTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void checkTheTappedCustomer() {
        AppHost host = PickingSupport.home().tapText("配货").tapText("验货");
        assertTrue(host.activity() instanceof RouteActivity);

        // 东方商行 is being checked by 王强
        host.tapText("东城线").tapText("东方商行");
        // The customer is held by another checker, so only a toast appears and the screen stays on
        // the customer list.
        assertEquals("正在验货中 请查看其他线路", ShadowToast.getTextOfLatestToast());
        assertTrue(host.activity() instanceof CustomersActivity);

        // 朝阳线 lists its own customers; 华联超市 is not the first one waiting (好邻居商店 is)
        host.back().tapText("朝阳线");
        assertEquals(Arrays.asList("华联超市"), host.texts("customername"));
        host.tapText("华联超市");
        assertTrue(host.activity() instanceof GoodsOrderActivity);
        assertEquals("原味薯片70g", host.text("goodname"));
        assertEquals("1箱", host.text("count"));
        assertEquals("抽纸三层", host.text("goodname", 1));
        // the order view's header row shows its group's status icon too
        int icon = shadowOf(((ImageView) host.view("status_image")).getDrawable()).getCreatedFromResId();
        host.tap("expanded");
        ((GoodsOrderActivity) host.activity()).onRefresh();
        host.settle();
        assertEquals(icon, shadowOf(((ImageView) host.view("status_image")).getDrawable()).getCreatedFromResId());
        host.tap("checkbtn");
        assertTrue(host.activity() instanceof CustomersActivity);
        assertEquals("已验货\n演示账号", host.text("picking_name"));
        JsonObject check = null;
        // Keeps the last goods_checks row for customer 3001 under picking 9304. If there is none,
        // check stays null and the state assert fails.
        for (JsonObject c : db().where("goods_checks", "picking_id", "9304")) {
            if ("3001".equals(Db.s(c, "customer_id"))) {
                check = c;
            }
        }
        assertEquals(1, Db.d(check, "state"), 0);
        assertEquals("1001", Db.s(check, "checker_id"));
        // Customer 3003 has no check row, so the check landed on the tapped customer and not on
        // another one waiting.
        assertTrue(db().where("goods_checks", "customer_id", "3003").isEmpty());
    }
}
