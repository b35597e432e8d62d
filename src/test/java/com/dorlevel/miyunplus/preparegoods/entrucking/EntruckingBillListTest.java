/*
 * Exercises the loading bill list and its history against the shared stub server. bills() logs in
 * and opens the list from the goods menu. Tests use the more menu to filter, adjust or open
 * history, and tap rows found by bill number. They then read the stub database through
 * LoadingSupport to confirm merges, discards and printed marks. The history print test makes the
 * printer not ready and polls until the not-connected toast shows.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking;

import android.widget.CheckBox;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.base.activity.PeiSongMapActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingBillListHistoryActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingSearchCategoryActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ZhuanCheListHistoryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.bill;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.db;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.intent;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.order;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.printerNotReady;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.row;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.strings;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Loading bills: filter, merge, delete, open; loading history and a past loading's detail. */
@RunWith(RobolectricTestRunner.class)
public class EntruckingBillListTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    private static AppHost bills() {
        return new AppHost().loginDemo().tapText("配货").tap("entruckingbutton");
    }

    @Test
    public void filtersMergesDeletesAndOpensBills() {
        AppHost host = bills();
        assertTrue(host.screen(), host.texts("orderno").containsAll(Arrays.asList("ZC0101", "ZC0102", "ZC0103")));

        // Submitting the filter empty only toasts. A customer name then narrows the list to the
        // bill holding that customer.
        host.tap("iv_more").tapText("筛选").tap("tvSubmit");
        assertEquals("请先填写客户名称或者日期", toast());
        host.type("searchTop", "美佳");
        host.tap("tvSubmit");
        assertTrue(host.texts("orderno").contains("ZC0102"));
        assertFalse(host.texts("orderno").contains("ZC0101"));
        host.tap("iv_more").tapText("关闭筛选");

        host.tap("iv_more").tapText("调整");
        // Rows are located by bill number, so the ticks don't depend on list position.
        host.tap("linear_cb", row(host, "orderno", "ZC0102"));
        host.tap("linear_cb", row(host, "orderno", "ZC0103"));
        assertEquals("合并2条装车单", host.texts("tvBottom").get(0));
        host.tap("tvBottom");
        assertEquals("装车单合并成功", toast());
        // A merge flags both source bills deleted and adds a new bill carrying both orders. Its
        // number is read from the stub so the test can find it on screen.
        assertTrue(Db.b(bill("9102"), "deleted") && Db.b(bill("9103"), "deleted"));
        JsonObject merged = null;
        for (JsonElement e : db().list("zc_loadings")) {
            // Compares the whole ordernos list, order included, so only a bill with exactly these
            // two orders matches.
            if (strings(e.getAsJsonObject(), "ordernos").equals(Arrays.asList("DD0014", "DD0015"))) {
                merged = e.getAsJsonObject();
            }
        }
        assertNotNull(merged);
        String mergedNo = Db.s(merged, "zc_orderno");
        assertTrue(host.texts("orderno").contains(mergedNo));

        // Discarding the merged bill removes it from the list and returns its order DD0014 to
        // open.
        host.tap("canclebutton", row(host, "orderno", mergedNo));
        assertEquals("装车单废弃成功", toast());
        assertFalse(host.texts("orderno").contains(mergedNo));
        assertEquals("open", Db.s(order("DD0014"), "status"));

        // Opening an active bill goes to the delivery map.
        host.tapText("ZC0106");
        assertTrue(host.activity() instanceof PeiSongMapActivity);
    }

    @Test
    public void categoryScreenListsTheBills() {
        AppHost host = new AppHost().loginDemo().start(intent(EntruckingSearchCategoryActivity.class));
        assertTrue(host.screen(), host.texts("orderno").contains("ZC0101"));
    }

    @Test
    public void historyShowsAPastLoadingAndItsDetail() {
        AppHost host = bills().tap("iv_more").tapText("装车历史");
        assertTrue(host.activity() instanceof EntruckingBillListHistoryActivity);
        assertTrue(host.screen(), host.screen().contains("京B67890"));

        host.tapText("ZC0104");
        assertTrue(host.activity() instanceof ZhuanCheListHistoryActivity);
        assertTrue(host.screen(), host.screen().contains("配送人：赵磊"));
        assertEquals(Arrays.asList("金源食品店", "好邻居商店"), host.texts("name"));

        // every row checked one by one ticks the select-all box, so tapping it clears them all
        host.tap("linear_cb", 0).tap("linear_cb", 1);
        assertTrue(((CheckBox) host.view("allchosecb")).isChecked());
        // With all rows ticked, the bottom bar unticks them, and the print card disappears once no
        // row is chosen.
        host.tap("relative_bottom");
        assertTrue(host.find("cardBottom").isEmpty());

        host.tapText("好邻居商店");
        assertTrue(host.activity() instanceof TruckLoadingDetailsActivity);
        // The past customer's detail uses the history fields, showing a quantity of 1 and a total
        // of 150.00.
        assertEquals("1", host.texts("totalNum_history").get(0));
        assertEquals("¥150.00", host.texts("totalprice_history").get(0));
    }

    @Test
    public void historyPrintToAPrinterNotReadyMarksNothingPrinted() {
        AppHost host = bills().tap("iv_more").tapText("装车历史").tapText("ZC0104");
        printerNotReady();
        // Ticks the second row, opens print, confirms and picks the printer. The failed connection
        // must not add that customer to the bill.
        host.tap("linear_cb", 1).tap("cardBottom").tap("ok").tapText(AppHost.PRINTER + " 00:11:22:33:44:55");
        for (int i = 0; i < 20 && !"请先连接打印机".equals(toast()); i++) {
            host.settle();
        }
        assertEquals("请先连接打印机", toast());
        // The printed list still holds just 3006, as before the attempt.
        assertEquals(Arrays.asList("3006"), strings(bill("9104"), "printed"));
    }
}
