/*
 * Works loading lists on ZhuanCheListActivity: stop order, the position summary, Bluetooth
 * printing, choosing a vehicle and deliverer, and finishing all or only checked positions. Tests
 * open a loading by its number from the entrucking list, tap views by id and assert both screen
 * texts and the stub database's zc_loadings rows and orders. loadOnto() finishes the
 * dialog-to-vehicle step shared by full and partial loading.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.delivery.activity.DeliveryChePaiActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingBillListActivity2;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.HuiZongDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ZhuanCheListActivity;
import com.dorlevel.util.print.BluetoothDeviceList;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.bill;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.db;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.order;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.printerNotReady;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.row;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.strings;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Work a loading list: stops per customer, summary, print, vehicle and deliverers, finish all or a part. */
@RunWith(RobolectricTestRunner.class)
public class ZhuanCheListTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Confirms the loading dialog and, on the vehicle screen it opens, chooses a saved plate and a deliverer. */
    private static void loadOnto(AppHost host, String plate, String deliverer) {
        // Confirms the dialog, which must land on DeliveryChePaiActivity before the plate and
        // deliverer can be chosen. The deliverer search takes its first result (row 0), and
        // card_bottom submits the whole choice.
        host.tap("ok");
        assertTrue(host.activity() instanceof DeliveryChePaiActivity);
        host.tap("tvChoose").tapText(plate)
                .tap("card_add").type("searched", deliverer).tap("ivsearch").tap("mainlayout", 0)
                .tap("card_bottom");
    }

    @Test
    public void summarisesPrintsAndFinishesTheWholeLoad() {
        AppHost host = new AppHost().loginDemo().tapText("配货").tap("entruckingbutton").tapText("ZC0101");
        assertTrue(host.activity() instanceof ZhuanCheListActivity);
        // the saved plan delivers 华联超市, 新世纪百货, 和平便利店: loading goes the other way round
        assertEquals(Arrays.asList("和平便利店", "新世纪百货", "华联超市"), host.texts("name"));

        // With no position checked, the summary is refused with a toast.
        host.tap("iv_more").tapText("配送汇总");
        assertEquals("请选择汇总商品的位置", toast());
        // relative_bottom checks the positions first, after which the same menu item opens
        // HuiZongDetailsActivity.
        host.tap("relative_bottom").tap("iv_more").tapText("配送汇总");
        assertTrue(host.activity() instanceof HuiZongDetailsActivity);
        // Only membership is checked here, not the order of the goods.
        assertTrue(host.screen(), host.texts("goods_name").containsAll(Arrays.asList("矿泉水550ml", "饼干礼盒", "散装鸡蛋", "洗衣液2kg", "抽纸三层")));
        host.back();

        // cardBottom opens a dialog whose cancle button leads to the Bluetooth device list for
        // printing.
        host.tap("cardBottom").tap("cancle");
        assertTrue(host.activity() instanceof BluetoothDeviceList);
        host.tapText(AppHost.PRINTER + " 00:11:22:33:44:55"); // the paired printer, as the list shows it
        // Polls up to 20 settles until all three customers are marked printed; the assert after
        // the loop makes a timeout fail plainly.
        for (int i = 0; i < 20 && !strings(bill("9101"), "printed").containsAll(Arrays.asList("3001", "3004", "3007")); i++) {
            host.settle(); // the list goes to the printer on a thread of its own, and is marked after
        }
        assertTrue(strings(bill("9101"), "printed").containsAll(Arrays.asList("3001", "3004", "3007")));
        String printed = AppHost.printText(host.printed());
        // The printed text is checked for a customer line with its count and for the total.
        assertTrue(printed, printed.contains("华联超市(3)") && printed.contains("合计：￥824.00"));

        // the printed marks reload the list, so the positions are chosen again
        host.tap("relative_bottom").tap("cardBottom").tap("ok");
        // With every position checked, the dialog's tishitv says the whole loading is finished.
        assertEquals("全部位置装车完成", host.texts("tishitv").get(0));
        loadOnto(host, "京B67890", "赵磊");

        // Finishing the whole load returns to EntruckingBillListActivity2. The bill gets status 1,
        // the chosen plate and the id of the chosen deliverer, and its order becomes loaded.
        assertEquals("装车单装车完成", toast());
        assertTrue(host.activity() instanceof EntruckingBillListActivity2);
        JsonObject done = bill("9101");
        assertEquals(1, (int) Db.d(done, "status"));
        assertEquals("京B67890", Db.s(done, "numb"));
        assertEquals(Collections.singletonList("1005"), strings(done, "delivery_user_ids"));
        assertEquals("loaded", Db.s(order("DD0012"), "status"));
    }

    @Test
    public void aSummaryWithNothingCheckedAsksForAPositionAfterAnEarlierOne() {
        // ZC0106 is used so the first summary opens with the positions checked.
        AppHost host = new AppHost().loginDemo().tapText("配货").tap("entruckingbutton").tapText("ZC0106").tapText("自定义调整");
        host.tap("relative_bottom").tap("iv_more").tapText("配送汇总");
        assertTrue(host.activity() instanceof HuiZongDetailsActivity);
        host.back();

        // After coming back, the same steps leave nothing checked, so the menu item only shows the
        // toast and the list stays open.
        host.tap("relative_bottom").tap("iv_more").tapText("配送汇总");
        assertEquals("请选择汇总商品的位置", toast());
        assertTrue(host.activity() instanceof ZhuanCheListActivity);
    }

    @Test
    public void aComputedPlanReplacesTheListItWasComputedFrom() {
        AppHost host = new AppHost().loginDemo().tapText("配货").tap("entruckingbutton").tapText("ZC0105").tapText("自定义调整");
        // This is the saved stop order before any computation.
        assertEquals(Arrays.asList("好邻居商店", "万家福超市"), host.texts("name"));

        // the computed order turned round: 万家福超市 is delivered last, so it is loaded first
        host.tap("iv_more").tapText("配送计算").tapText("计算配送顺序").tap("checkBox").tap("relative_bottom");
        // Confirming the computed plan with checkBox and relative_bottom reloads this screen with
        // the new order.
        assertTrue(host.activity() instanceof ZhuanCheListActivity);
        assertEquals(Arrays.asList("万家福超市", "好邻居商店"), host.texts("name"));
    }

    @Test
    public void aPrinterNotReadyMarksNothingPrinted() {
        AppHost host = new AppHost().loginDemo().tapText("配货").tap("entruckingbutton").tapText("ZC0106").tapText("自定义调整");
        // The printer is made not ready before the device is chosen, so the print attempt fails.
        printerNotReady();
        host.tap("relative_bottom").tap("cardBottom").tap("cancle").tapText(AppHost.PRINTER + " 00:11:22:33:44:55");
        // Polls until the failure toast appears, since printing runs off the main thread.
        for (int i = 0; i < 20 && !"请先连接打印机".equals(toast()); i++) {
            host.settle();
        }
        assertEquals("请先连接打印机", toast());
        // A failed print must leave the bill's printed list empty.
        assertTrue(strings(bill("9106"), "printed").isEmpty());
    }

    @Test
    public void loadsOnlyTheCheckedPositions() {
        AppHost host = new AppHost().loginDemo().tapText("配货").tap("entruckingbutton").tapText("ZC0106").tapText("自定义调整");
        assertTrue(host.activity() instanceof ZhuanCheListActivity);
        assertEquals(Arrays.asList("美佳便利店", "金源食品店"), host.texts("name"));

        // Checks only 金源食品店's row, and the dialog warns that one checked position becomes a new
        // finished loading.
        host.tap("linear_cb", row(host, "name", "金源食品店")).tap("cardBottom").tap("ok");
        assertEquals("选中的1个位置将生成一条新的已完成装车单，请务必确认", host.texts("tishitv").get(0));
        loadOnto(host, "京A12345", "张伟");

        // A partial load ends with this toast and leaves the original bill holding only the
        // unchecked order.
        assertEquals("部分装车完成，请在装车历史中查看", toast());
        assertEquals(Collections.singletonList("DD0021"), strings(bill("9106"), "ordernos"));
        JsonObject part = null;
        // Scans every loading for the one holding only DD0020; the last match wins, and none
        // leaves part null for the assert.
        for (JsonElement e : db().list("zc_loadings")) {
            if (strings(e.getAsJsonObject(), "ordernos").equals(Collections.singletonList("DD0020"))) {
                part = e.getAsJsonObject();
            }
        }
        assertNotNull(part);
        assertEquals(1, (int) Db.d(part, "status"));
        assertEquals("京A12345", Db.s(part, "numb"));
    }
}
