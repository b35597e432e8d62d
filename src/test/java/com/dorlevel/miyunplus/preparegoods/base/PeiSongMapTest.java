/*
 * Robolectric tests of the delivery-route map screen, run against the stub server that is started
 * once for the class. Each test builds the screen's intent from a JSON list of delivery points,
 * taps through the screen and reads the stop names it shows. The first test orders the stops,
 * reverses and restores them, saves the plan, then checks the scheme stored in delivery_schemes
 * and the loading list that opens next. The second test gives a point the screen reports as having
 * no position, which stops the computation and leads to the list of such points.
 */
package com.dorlevel.miyunplus.preparegoods.base;

import android.content.Intent;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.base.activity.ErrorAddressListActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.PeiSongMapActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.util.Constant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.db;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.intent;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Plan the delivery route on the map: depot, computed stop order, reverse, save. */
@RunWith(RobolectricTestRunner.class)
public class PeiSongMapTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    private static Intent planFor(String ordernos, String pointsJson) {
        // The points are wrapped as {"noDelivery": [...]} and read with the app's Gson into the
        // object the screen takes under "dianduNo"; totalKKehu is the number of points, e.g. 3 in
        // the first test.
        DiaoduNoPojo no = Constant.g.fromJson("{\"noDelivery\":" + pointsJson + "}", DiaoduNoPojo.class);
        return intent(PeiSongMapActivity.class).putExtra("dianduNo", no).putExtra("ordernos", ordernos)
                .putExtra("flagNo", "flagNo").putExtra("totalLuxxian", 2).putExtra("totalKKehu", no.getNoDelivery().size());
    }

    private static String point(String name, String customerId, String orderno) {
        // Values are pasted in without escaping, so none may contain a quote or backslash; ytquyu
        // is always "1" and routeName is empty.
        return "{\"name\":\"" + name + "\",\"customerId\":\"" + customerId + "\",\"orderno\":\"" + orderno + "\",\"ytquyu\":\"1\",\"routeName\":\"\"}";
    }

    /** The stops shown on the plan tab (after the depot's own label). */
    private static java.util.List<String> stops(AppHost host) {
        java.util.List<String> all = host.texts("tv_kehuName");
        // The first tv_kehuName on the tab is the depot's label, so it is dropped; with no points
        // this gives an empty list.
        return all.subList(1, all.size());
    }

    @Test
    public void computesReversesAndSavesTheStopOrder() {
        // Three points, with customer ids 3006, 3007 and 3008 for DD0002, DD0004 and DD0005.
        AppHost host = new AppHost().loginDemo().start(planFor("DD0002,DD0004,DD0005",
                "[" + point("金源食品店", "3006", "DD0002") + "," + point("和平便利店", "3007", "DD0004") + "," + point("东方商行", "3008", "DD0005") + "]"));
        // the depot is where the device is (the location stand-in: 39.9042,116.4074)
        assertTrue(host.screen(), host.screen().contains("纬度：39.9042"));

        host.tapText("计算配送顺序");
        // nearest first from the depot: 和平便利店 is 200 m away, then 东方商行, then 金源食品店
        assertEquals(Arrays.asList("和平便利店", "东方商行", "金源食品店"), stops(host));

        // Ticking the box reverses the computed order; the second tap restores it, so the
        // nearest-first order is what gets saved.
        host.tap("checkBox");
        assertEquals(Arrays.asList("金源食品店", "东方商行", "和平便利店"), stops(host));
        host.tap("checkBox");

        host.tapText("创建并使用当前方案");
        JsonObject saved = null;
        // The scheme is picked out by its stops' customer ids rather than by its place in the
        // list; if several match, the last one wins.
        for (JsonElement e : db().list("delivery_schemes")) {
            // 3007, 3008, 3006 are 和平便利店, 东方商行 and 金源食品店, the nearest-first order shown above.
            if (strings(e.getAsJsonObject(), "stops").equals(Arrays.asList("3007", "3008", "3006"))) {
                saved = e.getAsJsonObject();
            }
        }
        assertNotNull(saved);
        assertEquals(39.9042, Db.d(saved, "depot_lat"), 1e-6);
        // the loading list takes the plan: the last stop is loaded first
        assertTrue(host.activity() instanceof TruckLoadingListActivity);
        // The saved order reversed: 和平便利店 is the first stop, so it is loaded last.
        assertEquals(Arrays.asList("金源食品店", "东方商行", "和平便利店"), host.texts("name"));
    }

    @Test
    public void aPointWithoutPositionStopsTheComputation() {
        AppHost host = new AppHost().loginDemo().start(planFor("DD0006,DD0004",
                "[" + point("长城烟酒店", "3009", "DD0006") + "," + point("和平便利店", "3007", "DD0004") + "]"));

        host.tapText("计算配送顺序");
        // Instead of an order, the screen offers a link to the points it cannot place.
        assertTrue(host.screen(), host.screen().contains("查看缺失位置"));

        host.tapText("查看缺失位置");
        assertTrue(host.activity() instanceof ErrorAddressListActivity);
        assertTrue(host.screen(), host.screen().contains("长城烟酒店"));
    }
}
