/*
 * Drives the truck loading detail screen against the stub server, checking the whole-case and
 * loose totals, the price, the order expansion and the print flow. Each test builds the screen's
 * intent with loading, customer and print-status extras, acts through AppHost taps, and reads the
 * bill from the stub database through LoadingSupport to see which customers are marked printed.
 * The second test sets the printer not ready before printing, so the same taps end in a toast with
 * no mark and no badge.
 */
package com.dorlevel.miyunplus.preparegoods.base;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingDetailsActivity;
import com.dorlevel.util.print.BluetoothDeviceList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.bill;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.intent;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.printerNotReady;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.strings;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One customer's loading detail, whole cases and loose pieces, and printing it. */
@RunWith(RobolectricTestRunner.class)
public class TruckLoadingDetailsTest {

    @BeforeClass
    public static void server() {
        // Both tests share this server's data, so each checks the printed list for its own
        // customer id, 3001 or 3007.
        AppHost.startServer();
    }

    @Test
    public void showsCasesAndLoosePiecesAndPrints() {
        AppHost host = new AppHost().loginDemo().start(intent(TruckLoadingDetailsActivity.class)
                .putExtra("titleName", "ZC0101").putExtra("loadingId", "9101").putExtra("detialsName", "华联超市")
                .putExtra("customerId", "3001").putExtra("printStatus", "0").putExtra("position", 2).putExtra("titlePosition", "3"));
        // 10 cases of water, 14 biscuit boxes = 2 cases + 2 loose, 3 egg boxes (no case unit)
        assertEquals("整件：15", host.texts("tv_zhengjian_num").get(0));
        // The 15 above is 10 water cases plus 2 biscuit cases plus 3 egg boxes, the eggs counting
        // whole as they have no case unit. The 2 here is the biscuit boxes left over from 14.
        assertEquals("拼箱：2", host.texts("tv_pinxiang_num").get(0));
        assertTrue(host.screen(), host.texts("goods_num").containsAll(java.util.Arrays.asList("10箱", "2箱", "3盒", "2盒")));
        assertEquals("¥824.00", host.texts("totalprice").get(0));

        // Tapping the header expands the order list so the order number shows; the second tap on
        // the same header toggles it back before printing.
        host.tap("linearTop");
        assertTrue(host.screen().contains("DD0012"));
        host.tap("linearTop");

        // Print first opens the Bluetooth device list, and picking the printer's entry sends the
        // slip.
        host.tap("gbkprint");
        assertTrue(host.activity() instanceof BluetoothDeviceList);
        host.tapText(AppHost.PRINTER + " 00:11:22:33:44:55"); // the paired printer, as the list shows it
        // Polls up to 20 settle rounds for customer 3001 to appear in the bill's printed list,
        // because printing finishes off the main thread. If it never appears, the asserts below
        // fail.
        for (int i = 0; i < 20 && !strings(bill("9101"), "printed").contains("3001"); i++) {
            host.settle(); // the slip goes to the printer on a thread of its own, and is marked after
        }
        assertTrue(AppHost.printText(host.printed()).contains("华联超市(3)"));
        assertTrue(strings(bill("9101"), "printed").contains("3001"));
        // The print-done badge is looked up only after the bill holds the printed mark.
        assertTrue(host.find("ivOverPrint").size() > 0);
    }

    @Test
    public void aPrinterNotReadyMarksNothingPrinted() {
        AppHost host = new AppHost().loginDemo().start(intent(TruckLoadingDetailsActivity.class)
                .putExtra("titleName", "ZC0101").putExtra("loadingId", "9101").putExtra("detialsName", "和平便利店")
                .putExtra("customerId", "3007").putExtra("printStatus", "0").putExtra("position", 0).putExtra("titlePosition", "1"));
        // Must run before the print tap so the connection attempt fails.
        printerNotReady();
        host.tap("gbkprint").tapText(AppHost.PRINTER + " 00:11:22:33:44:55");
        // Waits up to 20 rounds for the not-connected toast instead of a printed mark.
        for (int i = 0; i < 20 && !"请先连接打印机".equals(toast()); i++) {
            host.settle();
        }
        // A failed print leaves customer 3007 out of the printed list and shows no badge.
        assertFalse(strings(bill("9101"), "printed").contains("3007"));
        assertEquals("请先连接打印机", toast());
        assertTrue(host.find("ivOverPrint").isEmpty());
    }
}
