/*
 * Drives the loading summary screen HuiZongDetailsActivity2 under Robolectric against the stub
 * server, which is started once for the class. Each test logs in with the demo account and opens
 * 配货 so that the category cache is filled. It then starts the summary with a loading id and
 * matching comma-separated customer names and ids, and reads list texts by view id. The summary()
 * and search() helpers build that start and the menu search that the tests chain on.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.HuiZongDetailsActivity2;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.HuiZongLookKeHuListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.intent;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.row;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The loading summary by goods, category and location, and which customers need a good (HuiZongDetailsActivity2, an orphan). */
@RunWith(RobolectricTestRunner.class)
public class HuiZongTest {

    @BeforeClass
    public static void server() {
        // Every test reaches the server through AppHost, so it is started before any of them runs.
        AppHost.startServer();
    }

    /** The summary of loading 9101 (ZC0101) for its three customers, started as ZhuanCheListActivity starts its summary. */
    private static AppHost summary() {
        // the 配货 screen caches the goods categories that the category search looks in
        return new AppHost().loginDemo().tapText("配货").start(intent(HuiZongDetailsActivity2.class)
                .putExtra("loadingId", "9101")
                .putExtra("customerNames", "华联超市,新世纪百货,和平便利店")
                .putExtra("customerIds", "3001,3004,3007"));
    }

    /**
     * Opens the more menu and picks a search mode by view id: linearSearch searches categories and
     * linearSearchKeHu searches goods names. It types into searchTop, taps ivsearch and returns
     * the host so the caller can tap a result.
     */
    private static AppHost search(AppHost host, String mode, String text) {
        return host.tap("iv_more").tap(mode).type("searchTop", text).tap("ivsearch");
    }

    @Test
    public void summarisesFiltersAndShowsTheCustomersOfAGood() {
        AppHost host = summary();
        assertTrue(host.activity() instanceof HuiZongDetailsActivity2);
        // The screen dump is the failure message, so a wrong order shows everything that was
        // listed.
        assertEquals(host.screen(), Arrays.asList("矿泉水550ml", "饼干礼盒", "洗衣液2kg", "抽纸三层", "散装鸡蛋"), host.texts("goods_name"));
        // 10 cases; 14 boxes at 6 a case; 9 bottles; 4 packs of 10; eggs 5 + 3 boxes
        assertEquals(Arrays.asList("10箱", "14盒", "9瓶", "4提", "8盒"), host.texts("goods_price"));
        // Only the first tvTopName is read; it groups the customers under their routes.
        assertEquals("东城线：新世纪百货、和平便利店\n朝阳线：华联超市", host.texts("tvTopName").get(0));

        // The category search lists matching categories, and tapping 休闲食品 leaves only that
        // category's two goods.
        search(host, "linearSearch", "休闲").tapText("休闲食品");
        assertEquals(Arrays.asList("饼干礼盒", "散装鸡蛋"), host.texts("goods_name"));

        search(host, "linearSearchKeHu", "鸡蛋");
        assertEquals(Collections.singletonList("散装鸡蛋"), host.texts("goods_name"));
        // row() gives the index of the row whose goods_name matches, so the tap lands on that good
        // wherever it sits.
        host.tap("relative_main", row(host, "goods_name", "散装鸡蛋"));
        assertTrue(host.activity() instanceof HuiZongLookKeHuListActivity);
        assertEquals(Arrays.asList("新世纪百货", "华联超市"), host.texts("kehu_name"));
        // These are per-customer quantities in kehu_name order: 5 for 新世纪百货 and 3 for 华联超市, which
        // add up to the 8盒 of eggs in the summary.
        assertEquals(Arrays.asList("X5", "X3"), host.texts("goods_num"));
    }

    @Test
    public void sortsByLocationAndSaysWhatIsMissing() {
        AppHost host = summary();
        // linearHuowei sorts by location; for this loading that is the default list reversed.
        host.tap("linearHuowei");
        assertEquals(Arrays.asList("散装鸡蛋", "抽纸三层", "洗衣液2kg", "饼干礼盒", "矿泉水550ml"), host.texts("goods_name"));

        // A goods search with nothing typed is refused with a toast and sends no search.
        host.tap("iv_more").tap("linearSearchKeHu").tap("ivsearch");
        assertEquals("请输入商品的名称", toast());
        host.type("searchTop", "咖啡").tap("ivsearch");
        // An unmatched name clears every goods row and shows the tvNodata text instead.
        assertEquals(Collections.singletonList("暂无该商品"), host.texts("tvNodata"));
        assertEquals(0, host.find("goods_name").size());
    }

    /** Loading 9102 holds only snacks: the 饮料 category has no goods and no routes, and says so. */
    @Test
    public void categoryTheLoadingHasNoneOf() {
        // This is the same start as summary(), but for loading 9102 with one customer.
        AppHost host = new AppHost().loginDemo().tapText("配货").start(intent(HuiZongDetailsActivity2.class)
                .putExtra("loadingId", "9102")
                .putExtra("customerNames", "美佳便利店")
                .putExtra("customerIds", "3002"));
        assertEquals(Collections.singletonList("原味薯片70g"), host.texts("goods_name"));
        search(host, "linearSearch", "饮料").tapText("饮料");
        assertTrue(host.activity() instanceof HuiZongDetailsActivity2);
        // With no goods in the category there are no routes, so the header is empty.
        assertEquals("", host.text("tvTopName"));
        assertEquals(Collections.singletonList("暂无数据"), host.texts("tvNodata"));
        assertEquals(0, host.find("goods_name").size());
    }
}
