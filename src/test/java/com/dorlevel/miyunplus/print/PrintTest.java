package com.dorlevel.miyunplus.print;

import android.content.Intent;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailPojo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.dorlevel.miyunplus.delivery.DeliveryTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A delivery note printed in GBK on a Bluetooth ESC/POS printer found by discovery.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void printDeliveryNoteInGbk() throws Exception {
        AppHost host = open("9205");
        host.tap("gbkprint");
        assertTrue(host.activity() instanceof PrintActivity);
        assertEquals(AppHost.PRINTER, host.text("print_device_name"));

        byte[] printed = printOnFoundPrinter(host);
        // ESC @ (reset), FS & (Chinese mode), ESC 9 1 (GBK), ESC 3 37 (line spacing)
        assertArrayEquals(new byte[]{27, 64, 28, 38, 27, 57, 1, 27, 51, 37}, Arrays.copyOf(printed, 10));
        String text = AppHost.printText(printed);
        assertTrue(text.contains("购物单位:长城烟酒店"));
        assertTrue(text.contains("1. 橙汁1L"));
        assertTrue(text.contains("单号:SH0205"));
    }

    @Test
    public void aSlipShowsNoDebtOfTheCustomerPrintedBefore() throws Exception {
        AppHost host = new AppHost().loginDemo().start(receipt("3004", "新世纪百货"));
        String first = AppHost.printText(printOnFoundPrinter(host));
        assertTrue(first, first.contains("门店欠款:"));
        String debt = first.substring(first.indexOf("门店欠款:"), first.indexOf("\n", first.indexOf("门店欠款:")));

        // the printer is still connected, so the next customer's slip prints at once
        int before = host.printed().length;
        host.start(receipt("3009", "长城烟酒店"));
        for (int i = 0; i < 50 && host.activity() instanceof PrintActivity; i++) {
            Thread.sleep(50);
            host.settle();
        }
        byte[] printed = host.printed();
        String second = AppHost.printText(Arrays.copyOfRange(printed, before, printed.length));
        assertTrue(second, second.contains("购物单位:长城烟酒店"));
        assertFalse(second, second.contains(debt));
    }

    /** A customer's receipt slip (a bill without goods) as the print screen is asked for it. */
    private static Intent receipt(String customerId, String name) {
        KehuHistoryBillDetailPojo bill = new KehuHistoryBillDetailPojo();
        bill.kehu.id = customerId;
        bill.kehu.name = name;
        bill.orderType = "收款";
        bill.date = "2026-12-17";
        return new Intent(RuntimeEnvironment.getApplication(), PrintActivity.class)
                .putExtra("data", bill).putExtra("charset", "GBK");
    }

    /**
     * The print screen on top, its discovery having found the host's printer: taps it and returns
     * the bytes that reached the printer.
     */
    public static byte[] printOnFoundPrinter(AppHost host) throws Exception {
        assertEquals("找到1个设备", host.texts("content").get(0));
        host.tap("print_device_name");
        for (int i = 0; i < 50 && host.activity() instanceof PrintActivity; i++) {
            Thread.sleep(50);
            host.settle();
        }
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertFalse(host.activity() instanceof PrintActivity);
        return host.printed();
    }
}
