/*
 * Builds a planner answer with one point lacking a position and starts ErrorAddressListActivity
 * with it as the errorKehu extra. The test then edits that customer on DiaoduSetKeHuActivity.
 * Saving without an address is refused; after 获取位置 and a route choice, saving returns to
 * NewMainActivity and the customer row holds the route and coordinates.
 */
package com.dorlevel.miyunplus.preparegoods.picking;

import android.content.Intent;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.base.activity.ErrorAddressListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoduSetKeHuActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.util.Constant;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.picking.PickingSupport.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Correct the location and route of a customer that the route planner could not place. */
@RunWith(RobolectricTestRunner.class)
public class CustomerLocationTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void plannersLostPointGetsPlaceAndRoute() {
        // the planner's answer lists 长城烟酒店 among the points without a position
        DiaoduJisuanPojo plan = Constant.g.fromJson(
                "{\"loseDeliveryPonint\":[{\"customerId\":\"3009\",\"customerName\":\"长城烟酒店\"}]}", DiaoduJisuanPojo.class);
        // The screen is started directly with the parsed plan, after a demo login.
        AppHost host = PickingSupport.home().start(new Intent(RuntimeEnvironment.getApplication(), ErrorAddressListActivity.class)
                .putExtra("errorKehu", plan));
        // Tapping the listed point opens the edit screen filled with its name.
        host.tap("relative_main");
        assertTrue(host.screen(), host.activity() instanceof DiaoduSetKeHuActivity);
        assertEquals("长城烟酒店", host.text("addkehunameed"));
        // the location fix fills the address; without one the stand-in refuses the change
        assertEquals("北京市北京市东城区东长安街1号", host.text("addkehuaddressed"));
        // Clears the address, saves with title_right and confirms; frames() lets the dialog's exit
        // finish so the toast and screen can be read.
        PickingSupport.frames(host.tap("clear_shopaddr").tap("title_right").tap("ok"));
        assertEquals("请将客户信息填写完整", ShadowToast.getTextOfLatestToast());
        assertTrue(host.activity() instanceof DiaoduSetKeHuActivity);

        // 获取位置 takes the next fix (when the screen comes back from the route list)
        host.tap("getgpsaddressbutton").tap("addkehuxianluname").tapText("东城线");
        // The fix fills the same address again once the route list closes.
        assertEquals("北京市北京市东城区东长安街1号", host.text("addkehuaddressed"));
        assertTrue(host.activity() instanceof DiaoduSetKeHuActivity);
        assertEquals("东城线", host.text("addkehuxianluname"));

        // Saving with an address and a route succeeds.
        PickingSupport.frames(host.tap("title_right").tap("ok"));
        assertTrue("saved: no wrong points left", host.activity() instanceof com.dorlevel.miyunplus.activity.NewMainActivity);
        JsonObject c = db().find("customers", "id", "3009");
        // The route chosen as 东城线 is stored as route_id 6003, and the fix's coordinates are stored
        // within 1e-6.
        assertEquals("6003", Db.s(c, "route_id"));
        assertEquals(39.9042, Db.d(c, "lat"), 1e-6);
        assertEquals(116.4074, Db.d(c, "lng"), 1e-6);
    }
}
