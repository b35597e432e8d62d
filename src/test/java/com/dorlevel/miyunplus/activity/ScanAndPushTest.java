/*
 * Checks the home screen's QR scanner on loading bills and the handling of push messages.
 * newLoading adds a fresh open bill to the shared db for each test, so one test's confirmation
 * never affects another; loadingQr builds the JSON the scanner reads, and scan opens the scanner
 * and feeds it that text. Results are checked on screen, in toasts and in the bill's status and
 * warehouse stock.
 */
package com.dorlevel.miyunplus.activity;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.delivery.activity.DeliveryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static com.dorlevel.miyunplus.activity.LoginTest.loginAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScanAndPushTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Taps the home screen's scan button; the scanner's camera sees the code. */
    private static AppHost scan(AppHost host, String contents) {
        // The scanner must be open before host.scan can hand it the contents.
        host.tap("scanbutton");
        assertTrue(host.screen(), host.activity() instanceof Customer_Scanner_activity);
        return host.scan(contents);
    }

    /** The QR code of a loading bill, as the ERP prints it. */
    private static String loadingQr(String billId, String keeperId) {
        // Values are inserted without escaping, so ids must not contain quotes; for example
        // loadingQr("7", "1004") gives
        // {"optiontype":1,"content":{"billid":"7","warehouse_user_id":"1004"}}.
        return "{\"optiontype\":1,\"content\":{\"billid\":\"" + billId + "\",\"warehouse_user_id\":\"" + keeperId + "\"}}";
    }

    /** A new open loading bill: one of goods 4006 from warehouse 2002 (keeper 王强, 1004) to a vehicle. */
    private static JsonObject newLoading() {
        Db db = AppHost.server().db();
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", "4006");
        line.addProperty("qty", 1);
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject bill = new JsonObject();
        // nextId gives each new bill its own id, so repeated calls never collide with earlier
        // bills.
        bill.addProperty("id", db.nextId("loadings"));
        bill.addProperty("company_id", "1");
        bill.addProperty("warehouse_id", "2002");
        bill.addProperty("warehouse_user_id", "1004");
        bill.addProperty("vehicle_wh_id", "2004");
        // Status 0 is open; a confirmed bill has status 1, as keeperConfirmsLoadingBill asserts.
        bill.addProperty("status", 0);
        bill.add("lines", lines);
        db.list("loadings").add(bill);
        return bill;
    }

    @Test
    public void keeperConfirmsLoadingBill() {
        Db db = AppHost.server().db();
        JsonObject bill = newLoading();
        // Stock is read before scanning so the drop can be checked against the bill's one line of
        // quantity 1.
        double before = db.stock("2002", "4006");
        // Phone 13800000004 is the keeper login, and the code names keeper 1004, the bill's
        // warehouse_user_id.
        AppHost host = scan(loginAs("13800000004"), loadingQr(Db.s(bill, "id"), "1004"));
        assertTrue(host.screen(), host.screen().contains("装车单确认完毕"));
        assertEquals(1, (int) Db.d(bill, "status"));
        // Confirming takes the line's quantity out of warehouse 2002, so stock falls by exactly 1.
        assertEquals(before - 1, db.stock("2002", "4006"), 0.001);

        host.tap("ok");
        // Scanning the same bill again is refused with a toast, and the stock is not taken twice.
        scan(host, loadingQr(Db.s(bill, "id"), "1004"));
        assertEquals("该装车单已确认", ShadowToast.getTextOfLatestToast());
    }

    /** Another user's bill and an unknown code are refused; the bill stays open. */
    @Test
    public void scanRefusals() {
        JsonObject bill = newLoading();
        // The demo user is not keeper 1004, so the bill is refused.
        AppHost host = scan(new AppHost().loginDemo(), loadingQr(Db.s(bill, "id"), "1004"));
        assertTrue(host.screen(), host.screen().contains("您不是该仓库管理员,不能确认装车单"));
        host.tap("ok");
        // Text that is not a known bill code gives the unknown-business-type message.
        scan(host, "hello");
        assertTrue(host.screen(), host.screen().contains("无法识别的业务类型,请重试"));
        // After both refusals the bill is still open.
        assertEquals(0, (int) Db.d(bill, "status"));
    }

    /** A JPush message of type 2 notifies; tapping the notification opens the delivery screen. */
    @Test
    public void pushMessageOpensItsScreen() {
        AppHost host = new AppHost().loginDemo().push("{\"type\":2}");
        String screen = host.screen();
        // The notification line must appear in the printed screen, including its trailing newline.
        assertTrue(screen, screen.contains("[notification] 销售助手: 您有新的送货任务!\n"));
        host.tapNotification();
        assertTrue(host.screen(), host.activity() instanceof DeliveryActivity);
    }
}
