/*
 * Covers the screens that turn a dispatch result into a loading order: the loading list opened
 * with unplanned points, with one saved plan, or through the route list holding several plans.
 * Intents are built as the dispatch screen would pass them, by parsing JSON with the app's shared
 * Gson into plan objects and adding flag and count extras. After the taps, the stub database is
 * read for order status, created loadings and deleted plans. Data one test writes stays in the
 * shared server for the others.
 */
package com.dorlevel.miyunplus.preparegoods.base;

import android.content.Intent;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingListActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckRouteListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoduYiChuKehuListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduMorePojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.util.Constant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.db;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.intent;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.order;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Review a plan's points and create the loading order; pick or delete one of several plans. */
@RunWith(RobolectricTestRunner.class)
public class TruckLoadingListTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** The not-yet-planned points as the dispatch screen hands them over (dispatching/getDeliveryScheme, code 0). */
    private static Intent notPlanned(String ordernos, String pointsJson) {
        // Wraps the points array in a noDelivery object so Gson can fill DiaoduNoPojo. The
        // customer count extra is the array size, for example 2 for two points.
        DiaoduNoPojo no = Constant.g.fromJson("{\"noDelivery\":" + pointsJson + "}", DiaoduNoPojo.class);
        // Each entry point pairs its payload key with a flag extra of the same kind: flagNo here,
        // flagOne and flagMore below.
        return intent(TruckLoadingListActivity.class).putExtra("dianduNo", no).putExtra("ordernos", ordernos)
                .putExtra("flagNo", "flagNo").putExtra("totalLuxxian", 1).putExtra("totalKKehu", no.getNoDelivery().size());
    }

    /** One saved plan for 美佳便利店 and 新世纪百货 (dispatching/getDeliveryScheme, code 100), in loading order. */
    private static Intent oneSavedPlan() {
        // The plan has a depot and two deliveries on one route, with tDeliverySchemeId left empty.
        DiaoduJisuanPojo one = Constant.g.fromJson("{\"depot\":{\"name\":\"总仓\",\"lat\":39.95,\"lng\":116.52},\"tDeliverySchemeId\":\"\",\"deliveries\":["
                + "{\"name\":\"美佳便利店\",\"customerId\":\"3002\",\"depotId\":\"3002\",\"orderno\":\"DD0003\",\"routeName\":\"东城线\",\"ytquyu\":\"2\"},"
                + "{\"name\":\"新世纪百货\",\"customerId\":\"3004\",\"depotId\":\"3004\",\"orderno\":\"DD0011\",\"routeName\":\"东城线\",\"ytquyu\":\"2\"}]}",
                DiaoduJisuanPojo.class);
        return intent(TruckLoadingListActivity.class).putExtra("dianduOne", one)
                .putExtra("ordernos", "DD0003,DD0011").putExtra("flagOne", "flagOne").putExtra("totalLuxxian", 1).putExtra("totalKKehu", 2);
    }

    private static JsonObject billOf(String orderno) {
        // Scans every loading in the stub table and returns the first one that is not flagged
        // deleted and whose ordernos include the order. It returns null when none matches, so
        // merged or discarded loadings are skipped.
        for (JsonElement e : db().list("zc_loadings")) {
            if (strings(e.getAsJsonObject(), "ordernos").contains(orderno) && !Db.b(e.getAsJsonObject(), "deleted")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void checksAndCreatesTheLoadingOrder() {
        AppHost host = new AppHost().loginDemo().start(notPlanned("DD0001",
                "[{\"name\":\"华联超市\",\"customerId\":\"3001\",\"orderno\":\"DD0001\",\"routeName\":\"朝阳线\",\"ytquyu\":\"3\"}]"));
        // The title counts the points on the route and names the largest ytquyu among them, here
        // the single point's 3.
        assertTrue(host.screen(), host.screen().contains("朝阳线：选择1个装车位置，最大位置号是3号"));

        // The bottom bar submits. Afterwards the screen leaves the list, the order's status
        // becomes loading, and a loading holding just that order exists.
        host.tap("relative_bottom");

        assertFalse(host.activity() instanceof TruckLoadingListActivity);
        assertEquals("loading", Db.s(order("DD0001"), "status"));
        JsonObject bill = billOf("DD0001");
        assertEquals(Collections.singletonList("DD0001"), strings(bill, "ordernos"));
        assertEquals("1001", Db.s(bill, "create_user_id"));
    }

    @Test
    public void titleNamesTheLargestPositionNumber() {
        AppHost host = new AppHost().loginDemo().start(notPlanned("DD0001,DD0002",
                "[{\"name\":\"华联超市\",\"customerId\":\"3001\",\"orderno\":\"DD0001\",\"routeName\":\"朝阳线\",\"ytquyu\":\"3\"},"
                + "{\"name\":\"金源食品店\",\"customerId\":\"3006\",\"orderno\":\"DD0002\",\"routeName\":\"朝阳线\",\"ytquyu\":\"12\"}]"));
        // With ytquyu values 3 and 12 the title names 12, so the values are compared as numbers.
        // Compared as text, 3 would win.
        assertTrue(host.screen(), host.screen().contains("朝阳线：选择2个装车位置，最大位置号是12号"));
    }

    @Test
    public void pointsAlreadyOnALoadingAreDropped() {
        AppHost host = new AppHost().loginDemo().start(oneSavedPlan());

        // The first submit finds one of the plan's orders already on a loading. No bill is
        // created: the bottom text changes and DD0003 stays open.
        host.tap("relative_bottom");
        assertEquals("部分配送点已被调度，点击查看", host.texts("tvBottom").get(0));
        assertEquals("open", Db.s(order("DD0003"), "status"));

        // The second tap opens the list of points already dispatched, which shows the other
        // customer. Tapping its bottom bar returns to the loading list with that point removed.
        host.tap("relative_bottom");
        assertTrue(host.screen(), host.activity() instanceof DiaoduYiChuKehuListActivity);
        assertTrue(host.screen(), host.screen().contains("新世纪百货"));
        host.tap("relative_bottom");

        assertEquals(Collections.singletonList("美佳便利店"), host.texts("name"));
    }

    @Test
    public void pointsAlreadyOnALoadingAreDroppedFromAPlanTakenOnTheMap() {
        AppHost host = new AppHost().loginDemo().start(oneSavedPlan());
        // the plan taken on the map, turned round: the loading list shows it instead
        host.tap("ivFangan").tap("checkBox").tap("relative_bottom");
        // Taking the plan on the map and reversing it replaces the order the loading list shows.
        assertEquals(Arrays.asList("新世纪百货", "美佳便利店"), host.texts("name"));

        // These three taps are the same submit, view and return as above, so a point already
        // dispatched is dropped from the map's plan just as from the saved one.
        host.tap("relative_bottom").tap("relative_bottom").tap("relative_bottom");
        assertEquals(Collections.singletonList("美佳便利店"), host.texts("name"));
    }

    @Test
    public void deletesOnePlanAndOpensAnother() {
        DiaoduMorePojo more = Constant.g.fromJson("{\"res\":["
                + "{\"id\":\"7102\",\"name\":\"东区分仓\",\"lat\":39.93,\"lng\":116.42,\"tDeliverySchemeId\":\"7102\",\"updateDate\":\"2024-01-01\",\"updateName\":\"王强\"},"
                + "{\"id\":\"7103\",\"name\":\"总仓\",\"lat\":39.95,\"lng\":116.52,\"tDeliverySchemeId\":\"7103\",\"updateDate\":\"2024-01-02\",\"updateName\":\"演示账号\"}]}",
                DiaoduMorePojo.class);
        AppHost host = new AppHost().loginDemo().start(intent(TruckRouteListActivity.class).putExtra("dianduMore", more)
                .putExtra("ordernos", "DD0001,DD0002").putExtra("flagMore", "flagMore").putExtra("totalLuxxian", 2).putExtra("totalKKehu", 2));
        assertTrue(host.screen().contains("查到2条配送方案"));

        // Deletes the plan at index 1, id 7103. Its stub row is flagged deleted rather than
        // removed, and the count falls from 2 to 1.
        host.tap("canclebutton", 1);
        assertTrue(Db.b(db().find("delivery_schemes", "id", "7103"), "deleted"));
        assertTrue(host.screen(), host.screen().contains("查到1条配送方案"));

        // Opening the remaining plan by its depot name switches to the loading list.
        host.tapText("东区分仓");
        assertTrue(host.activity() instanceof TruckLoadingListActivity);
        // 7102 delivers 华联超市 then 金源食品店, so they are loaded the other way round
        assertEquals(Arrays.asList("金源食品店", "华联超市"), host.texts("name"));
    }
}
