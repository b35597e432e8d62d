/*
 * Checks the consumer-order screens as the demo user against company 1's `consumer_orders`
 * records: per-status list sizes, searches, the detail screen, marking an order picked and
 * starting a print. `orders` counts records by `document_status`, where "0" matches the default
 * tab and "1" the `tongguo` tab.
 */
package com.dorlevel.miyunplus.cduan;


import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.util.print.BluetoothDeviceList;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CduanTest {

    @BeforeClass
    public static void server() {
        // Started once before the tests, so every host uses the same server and database.
        AppHost.startServer();
    }

    static AppHost home() {
        return new AppHost().loginDemo();
    }

    /**
     * Counts company 1 orders whose `document_status` equals `status` exactly; a missing status
     * does not match "0".
     */
    private static int orders(String status) {
        int n = 0;
        for (JsonObject o : AppHost.server().db().where("consumer_orders", "company_id", "1")) {
            if (status.equals(Db.s(o, "document_status"))) {
                n++;
            }
        }
        return n;
    }

    /** Orders to pick and picked ones; a search by receiver phone, and by a name nobody has. */
    @Test
    public void ordersByStatusAndSearch() {
        AppHost host = home().tapText("c端订单");
        assertTrue(host.activity() instanceof CDuanListActivity);
        // A page shows at most 10 rows, so the expected size is capped: with 14 matching orders,
        // 10 rows are expected.
        assertEquals(Math.min(10, orders("0")), host.find("relative_main").size());
        host.tap("tongguo");
        assertEquals(Math.min(10, orders("1")), host.find("relative_main").size());
        host.tap("ivSearch");
        assertTrue(host.activity() instanceof CDSearchActivity);
        // A receiver phone number finds order CD0003.
        host.type("searched", "13700000001").tap("ivsearch");
        assertTrue(host.screen().contains("CD0003"));
        host.type("searched", "无此人").tap("ivsearch");
        assertEquals("未查询到数据", host.text("tvNodata"));
    }

    /** An order's goods and amounts, marked picked, then sent to a printer. */
    @Test
    public void orderDetailPickAndPrint() {
        // Opens the order by its receiver's name; the checks below tie it to record 7702.
        AppHost host = home().tapText("c端订单").tapText("李静");
        assertTrue(host.activity() instanceof CDuanListDetailActivity);
        assertEquals("CD0002", host.text("orderno"));
        assertTrue(host.screen().contains("饼干礼盒"));
        host.tap("linearStat");
        assertEquals("拣货完成", ShadowToast.getTextOfLatestToast());
        assertEquals("已拣", host.text("tvStatus"));
        // Marking the order picked stores status "1" on the server record.
        assertEquals("1", Db.s(AppHost.server().db().find("consumer_orders", "id", "7702"), "document_status"));
        host.tap("linearDaYin");
        // Printing first opens the Bluetooth device list.
        assertTrue(host.activity() instanceof BluetoothDeviceList);
    }
}
