/*
 * Drives the collecting (集货) screens for picked bills against the stub server. One test opens
 * JiHuoActivity from the bill list, collects an area and checks the pending and collected counts
 * and the bill's collected array. It then switches to the by-goods view. The other opens
 * PickedJihuoActivity from a bill row's locations view and checks its counts and an area's
 * customer and rows.
 */
package com.dorlevel.miyunplus.preparegoods.picking;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.picking.activity.JiHuoActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickedJihuoActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickingBillListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dorlevel.miyunplus.preparegoods.picking.PickingSupport.db;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Collect (集货) the picked goods of a bill by route, area and goods. */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void collectAnAreaOfAPickedBill() {
        // Tapping JH0303 in the bill list opens its collect screen with the route and two pending
        // areas.
        AppHost host = PickingSupport.open(PickingBillListActivity.class).tapText("JH0303");
        assertTrue(host.activity() instanceof JiHuoActivity);
        assertEquals("海淀线", host.text("route_name"));
        assertEquals("待集货(2)", host.text("picking_up"));

        // Tapping the text 1 selects that area and shows its customer.
        host.tapText("1");
        assertEquals("好邻居商店", host.text("customername"));
        host.tap("carpicking_ll");
        // This area has no truck-pick goods, so carpicking_ll only shows a toast.
        assertEquals("无装车拣商品", ShadowToast.getTextOfLatestToast());
        host.tap("pickup_confirm");
        assertEquals("待集货(1)", host.text("picking_up"));
        assertEquals("已集货(1)", host.text("picked_up"));
        // The collected area is stored as a JSON string, hence the quoted match.
        assertTrue(db().find("pickings", "id", "9303").getAsJsonArray("collected").toString().contains("\"1\""));

        // by goods: what the route's customers get
        host.tap("goods_btn");
        // The all_tv text gives the route's goods totals as this screen formats them.
        assertEquals("全部 (3种/4)", host.text("all_tv"));
        host.tapText("饼干礼盒");
        assertEquals("饼干礼盒", host.text("goodName"));
        assertEquals("好邻居商店", host.text("customerName"));
    }

    @Test
    public void collectedAndPendingAreasOfABill() {
        AppHost host = PickingSupport.open(PickingBillListActivity.class);
        // Scans rows until JH0304 is found; there is no bound, so the bill must be listed.
        int row = 0;
        while (!"JH0304".equals(host.text("jianhuodanhao", row))) {
            row++;
        }
        // Tapping that row's pickingCustomerLocations view opens the screen of collected and
        // pending areas.
        host.tap("pickingCustomerLocations", row);
        assertTrue(host.activity() instanceof PickedJihuoActivity);
        assertEquals("待集货(1)", host.text("picking_up"));
        assertEquals("已集货(1)", host.text("picked_up"));
        host.tapText("2");
        assertEquals("华联超市", host.text("customername"));
        // Area 2 lists two name rows.
        assertEquals(2, host.find("name").size());
    }
}
