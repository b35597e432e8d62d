package com.dorlevel.miyunplus.print;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.dorlevel.miyunplus.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import static com.dorlevel.miyunplus.delivery.DeliveryTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job P1: a delivery note printed in GBK on a Bluetooth ESC/POS printer found by discovery.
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
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        host.tap("gbkprint");
        assertTrue(host.activity() instanceof PrintActivity);
        assertEquals("未连接打印机", host.texts("content").get(0));
        assertTrue(host.find("print_device_name").isEmpty());

        byte[] printed = printOnFoundPrinter(host);
        // ESC @ (reset), FS & (Chinese mode), ESC 9 1 (GBK), ESC 3 37 (line spacing)
        assertArrayEquals(new byte[]{27, 64, 28, 38, 27, 57, 1, 27, 51, 37}, Arrays.copyOf(printed, 10));
        String text = new String(printed, "GBK");
        assertTrue(text.contains("购物单位:长城烟酒店"));
        assertTrue(text.contains("1. 橙汁1L"));
        assertTrue(text.contains("单号:SH0205"));
    }

    /**
     * The print screen on top: runs the print service that it started, lets discovery find one
     * printer, taps it and returns the bytes that reached the printer.
     */
    public static byte[] printOnFoundPrinter(AppHost host) throws Exception {
        // the screen starts the print service; run it as the system would
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(WorkService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        ServiceController<WorkService> service = Robolectric.buildService(WorkService.class, started).create();
        try {
            BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            shadowOf(printer).setName("GP-58");
            app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printer));
            host.settle();
            assertEquals("找到1个设备", host.texts("content").get(0));

            host.tap("print_device_name");
            for (int i = 0; i < 50 && host.activity() instanceof PrintActivity; i++) {
                Thread.sleep(50);
                host.settle();
            }
            assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
            assertFalse(host.activity() instanceof PrintActivity);

            Field socketField = WorkService.WorkThread.class.getDeclaredField("socket");
            socketField.setAccessible(true);
            PipedInputStream sink = shadowOf((BluetoothSocket) socketField.get(WorkService.workThread)).getOutputStreamSink();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while (sink.available() > 0) {
                bytes.write(sink.read());
            }
            return bytes.toByteArray();
        } finally {
            service.destroy();
        }
    }
}
