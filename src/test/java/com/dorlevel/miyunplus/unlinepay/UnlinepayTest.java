/*
 * Tests the offline recharge records of demo user 1001: listing them by state, revoking a waiting
 * record, adding one for a customer with a payment and a receipt photo, viewing a passed record,
 * and editing a revoked record so it can be resubmitted. rowOf finds a record's row by its code
 * and slideOpen swipes that row open, so its tvDelete or tvEdit button can be tapped. record reads
 * the stored row from recharge_records by its code.
 */
package com.dorlevel.miyunplus.unlinepay;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderDetailsActivity;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderDetailsEditActivity;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderListActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnlinepayTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Logs in with the demo account and returns the host on its home screen.
     */
    static AppHost home() {
        return new AppHost().loginDemo();
    }

    /** Slides a list row open, as a finger does, so its buttons answer. */
    static void slideOpen(AppHost host, int row) {
        // Scrolls the row's hrv view far past its width, then sends an ACTION_UP as a lifted
        // finger would, and lets the screen settle.
        View hsv = host.view("hrv", row);
        hsv.scrollTo(10000, 0);
        hsv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        host.settle();
    }

    /**
     * Returns the index of the first tvTiShi whose text equals code; if no row matches, it fails
     * and shows the screen dump.
     */
    static int rowOf(AppHost host, String code) {
        List<View> codes = host.find("tvTiShi");
        for (int i = 0; i < codes.size(); i++) {
            if (code.equals(((TextView) codes.get(i)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no record " + code + "\n" + host.screen());
    }

    private static JsonObject record(String code) {
        return AppHost.server().db().find("recharge_records", "code", code);
    }

    /** My records by state; a waiting one is revoked (adding needs a customer first). */
    @Test
    public void listByStateAndRevoke() {
        AppHost host = home().tapText("线下充值");
        int mine = AppHost.server().db().where("recharge_records", "user_id", "1001").size();
        // The list shows at most 10 rows at first: 12 records for user 1001 would show 10, and 4
        // would show 4.
        assertEquals(Math.min(10, mine), host.find("mainlayout").size());
        // With no customer chosen yet, adding a record is refused.
        host.tap("tvAddUnLine");
        assertEquals("请先选择需要充值的客户", ShadowToast.getTextOfLatestToast());
        host.tap("daishenhe");
        for (String status : host.texts("tvStatus")) {
            assertEquals("待审核", status);
        }
        slideOpen(host, rowOf(host, "CZ0002"));
        host.tap("tvDelete", rowOf(host, "CZ0002"));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // Revoking stores state 4 and removes the code from the screen.
        assertEquals("4", Db.s(record("CZ0002"), "state"));
        assertTrue(!host.screen().contains("CZ0002"));
    }

    /** A new recharge for a customer: rule, payment row with a receipt photo, submit. */
    @Test
    public void addRecharge() throws Exception {
        AppHost host = home().tapText("线下充值");
        host.tap("chosecustomer").type("searched", "和平");
        host.settle();
        // Row 1 of the search results is picked; the asserts below show it is 和平便利店, customer
        // 3007.
        host.tap("customername", 1).tap("tvAddUnLine");
        assertEquals("和平便利店", host.text("name"));
        // Submitting with no payment amount is refused.
        host.tapText("520糖豆").tap("btn_commit");
        assertEquals("请填写支付金额", ShadowToast.getTextOfLatestToast());
        host.type("etBankCardPrice", ".");
        host.type("etBankCardPrice", "500").tap("ivBankCardImg").tap("photobutton"); // a receipt from the gallery
        int before = AppHost.server().db().list("recharge_records").size();
        host.tap("btn_commit");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.activity() instanceof UnlineOrderListActivity);
        assertEquals(before + 1, AppHost.server().db().list("recharge_records").size());
        JsonObject x = AppHost.server().db().list("recharge_records").get(before).getAsJsonObject();
        assertEquals("3007", Db.s(x, "customer_id"));
        // The new record is stored with state 1 and the 520 points of the chosen rule.
        assertEquals("1", Db.s(x, "state"));
        assertEquals(520, Db.d(x, "integral"), 0.001);
        String img = Db.s(Db.arr(x, "pay_types").get(0).getAsJsonObject(), "img");
        assertTrue(AppHost.server().file(img) != null);
        assertTrue(host.screen().contains(Db.s(x, "code")));
    }

    /** One record with its payments. */
    @Test
    public void viewRecord() {
        AppHost host = home().tapText("线下充值").tap("tongguo");
        host.tap("mainlayout", rowOf(host, "CZ0001"));
        assertTrue(host.activity() instanceof UnlineOrderDetailsActivity);
        assertEquals("通过", host.text("tvStatus"));
        assertEquals("和平便利店", host.text("name"));
        assertTrue(host.screen().contains("1080糖豆"));
        // One linearStyle row per payment; this record has one.
        assertEquals(1, host.find("linearStyle").size());
    }

    /** A revoked record edited (a bigger rule needs the payments to match) and resubmitted. */
    @Test
    public void editAndResubmit() {
        AppHost host = home().tapText("线下充值").tap("yichexiao");
        slideOpen(host, rowOf(host, "CZ0004"));
        host.tap("tvEdit", rowOf(host, "CZ0004"));
        assertTrue(host.activity() instanceof UnlineOrderDetailsEditActivity);
        assertEquals("已撤销", host.text("tvStatus"));
        host.tapText("1080糖豆").tap("btn_commit");
        // The 1080 rule requires 1000.00 in payments, and the record's payments do not match until
        // 1000 is typed.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("与充值金额1000.00元不符"));
        host.type("etBankCardPrice", ".");
        host.type("etBankCardPrice", "1000").tap("btn_commit");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject x = record("CZ0004");
        assertEquals("1", Db.s(x, "state"));
        assertEquals(1080, Db.d(x, "integral"), 0.001);
    }
}
