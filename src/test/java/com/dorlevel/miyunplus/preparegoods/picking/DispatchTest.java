/*
 * Covers the prepare-goods hub, the dispatch list DiaoDuListActivity and the older
 * DiaoDuListActivity2. Tests add open orders with PickingSupport.openOrder so the delivery points
 * they need are listed, then tick routes and points by text. tvBottom sends the choice on: several
 * saved schemes open TruckRouteListActivity, while one or none open TruckLoadingListActivity.
 * idle() is called where a tap follows within the double-tap guard's window.
 */
package com.dorlevel.miyunplus.preparegoods.picking;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingListActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckRouteListActivity;
import com.dorlevel.miyunplus.preparegoods.base.pojo.SearchCategoryPojo;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoDuListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoDuListActivity2;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoduSearchActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PrepareGoodsActivity;
import com.dorlevel.util.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dorlevel.miyunplus.preparegoods.picking.PickingSupport.idle;
import static com.dorlevel.miyunplus.preparegoods.picking.PickingSupport.openOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The prepare-goods hub, dispatch (调度), the older two-pane dispatch screen. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Opens dispatch from the hub and fails at once if another screen opens.
     */
    private static AppHost dispatch() {
        AppHost host = PickingSupport.home().tapText("配货").tapText("调度");
        assertTrue(host.activity() instanceof DiaoDuListActivity);
        return host;
    }

    @Test
    public void hubCachesTheGoodsCategories() {
        AppHost host = PickingSupport.home().tapText("配货");
        assertTrue(host.activity() instanceof PrepareGoodsActivity);
        // The hub caches the categories in shared preferences under PeiHuoPage; the names are read
        // in cached order.
        SearchCategoryPojo cached = (SearchCategoryPojo) Constant.getObjectFromShare(host.activity(), "PeiHuoPage");
        List<String> names = new ArrayList<>();
        for (SearchCategoryPojo.GoodsTypeList type : cached.getGoodsList()) {
            names.add(type.getGoodsTypeName());
        }
        assertEquals(Arrays.asList("饮料", "休闲食品", "日用品"), names);
    }

    @Test
    public void pointsWithSeveralSchemesOpenTheSchemeList() {
        // Adds open orders for two customers of 东城线 so both points are listed.
        openOrder("3002", "4001");
        openOrder("3008", "4001");
        AppHost host = dispatch().tapText("东城线").tapText("美佳便利店").tapText("东方商行");
        // tvBottom counts the ticked routes and points.
        assertEquals("选择 1条路线 共2个配送点，下一步", host.text("tvBottom"));
        host.tap("tvBottom");
        assertTrue(host.activity() instanceof TruckRouteListActivity);
        // Two saved schemes cover these points, so the scheme list opens and shows them in row
        // order.
        assertEquals("选择1条线路,共2配送点,查到2条配送方案", host.text("tvTitle"));
        assertEquals("东区分仓", host.text("name"));
        assertEquals("总仓", host.text("name", 1));
    }

    @Test
    public void oneSchemeOrNoneOpenTheLoadingList() {
        openOrder("3003", "4001");
        openOrder("3005", "4001");
        openOrder("3002", "4001");
        AppHost host = dispatch();
        // With nothing ticked, tvBottom sends no request and the list stays.
        host.tap("tvBottom");
        assertTrue("nothing ticked: no request", host.activity() instanceof DiaoDuListActivity);

        // 好邻居商店 and 万家福超市 have one saved scheme: its points in loading order
        host.tapText("海淀线").tap("allchoselayout").tap("tvBottom");
        // The one scheme lists its points in loading order.
        assertTrue(host.activity() instanceof TruckLoadingListActivity);
        assertEquals("1条路线 2个配送点", host.text("tvRecord"));
        assertEquals("好邻居商店", host.text("name"));
        // Goes back and unticks everything; idle() lets the guard lapse before the next taps.
        idle(host.back().tap("allchoselayout"));

        // 美佳便利店 alone has none: the loading list of the one point
        host.tapText("东城线").tapText("美佳便利店").tap("tvBottom");
        // 美佳便利店 has no saved scheme, so the loading list of that one point opens.
        assertTrue(host.screen(), host.activity() instanceof TruckLoadingListActivity);
        assertEquals("1条路线 1个配送点", host.text("tvRecord"));
        assertEquals("美佳便利店", host.text("name"));
    }

    @Test
    public void categoryAndKeywordSearchesTickPoints() {
        openOrder("3005", "4006");
        // The category search for 日用 lists 日用品, and tapping it with 海淀线 leaves only the point that
        // ordered from it.
        AppHost host = dispatch().tap("iv_more").tapText("搜索分类").type("searchTop", "日用").tap("ivsearch");
        host.tapText("日用品").tapText("海淀线");
        assertEquals(1, host.find("orderName").size());
        assertEquals("万家福超市", host.text("orderName"));

        // Clears the category filter; a customer search with nothing typed is refused with a
        // toast.
        host.tap("clearsearch").tap("iv_more").tapText("搜索客户").tap("ivsearch");
        assertEquals("请输入配送点名称", ShadowToast.getTextOfLatestToast());
        // popSure confirms the customer picked from the search results, ticking that one point.
        idle(host.type("searchTop", "好邻居")).tap("ivsearch").tapText("好邻居商店").tap("popSure");
        assertEquals("选择 1条路线 共1个配送点，下一步", host.text("tvBottom"));

        // linear_search opens DiaoduSearchActivity, and tvSave brings its pick back as a second
        // ticked point.
        host.tap("linear_search");
        assertTrue(host.activity() instanceof DiaoduSearchActivity);
        host.type("searched", "万家福").tap("ivsearch").tapText("万家福超市").tap("tvSave");
        assertEquals("选择 1条路线 共2个配送点，下一步", host.text("tvBottom"));
    }

    @Test
    public void olderScreenTicksAPointGroup() {
        openOrder("3003", "4001");
        // The older screen is opened directly, since nothing in the app starts it.
        AppHost host = PickingSupport.open(DiaoDuListActivity2.class).tapText("海淀线");
        // the first point of the route: 好邻居商店's orders
        host.tap("allchoselayout").tap("tvBottom");
        // allchoselayout ticked the route's first point group, so its loading list shows 好邻居商店.
        assertTrue(host.activity() instanceof TruckLoadingListActivity);
        assertEquals("好邻居商店", host.text("name"));
    }

    @Test
    public void olderScreenTicksAPointFoundBySearch() {
        openOrder("3003", "4001");
        AppHost host = PickingSupport.open(DiaoDuListActivity2.class).tapText("海淀线");
        host.tap("linear_search").type("searched", "好邻居").tap("ivsearch").tapText("好邻居商店").tap("tvSave");
        // A pick from its search screen comes back to the same older screen and counts as one
        // point.
        assertTrue(host.activity() instanceof DiaoDuListActivity2);
        assertEquals("选择 1条路线 共1个配送点，下一步", host.text("tvBottom"));
    }
}
