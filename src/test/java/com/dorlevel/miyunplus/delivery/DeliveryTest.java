/*
 * Tests the deliveries screens of the demo user: the open-notes list grouped by shop, batch
 * delivery, a note's detail and orders, the WeChat pay code, signing by scanned code and the
 * history. The public helpers find a list row by its text (`row`), click a view inside that row
 * (`tapInRow`), start a note's detail directly (`open`) and build the sign code the scanner
 * receives (`signCode`). Expected values come from the `deliveries` records, where status 0 marks
 * a note still on the way; batch delivery and signing change some of those records.
 */
package com.dorlevel.miyunplus.delivery;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.baidunavi.BNDemoGuideActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryInfoActivity;
import com.dorlevel.miyunplus.order_online.activity.OrderBillDetailActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Deliveries of the demo user (1001) against the delivery notes of seed-delivery.json.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryTest {

    @BeforeClass
    public static void server() {
        // Started once before the tests, so every host uses the same server and database.
        AppHost.startServer();
    }

    /**
     * The `deliveries` record with this id, read straight from the server database.
     */
    public static JsonObject note(String id) {
        return AppHost.server().db().find("deliveries", "id", id);
    }

    /** The list row holding the text view textId that shows text. */
    public static View row(AppHost host, String textId, String text) {
        // Walks up from the matching text view until its parent is the RecyclerView, so the view
        // returned is the whole list item. The AssertionError carries a screen dump to help
        // diagnose the failure.
        for (View v : host.find(textId)) {
            if (text.contentEquals(((TextView) v).getText())) {
                while (!(v.getParent() instanceof RecyclerView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no row showing " + text + "\n" + host.screen());
    }

    public static void tapInRow(AppHost host, String textId, String text, String idName) {
        View row = row(host, textId, text);
        // The id is resolved by name at runtime and searched only within this row, so the same id
        // in other rows is never clicked.
        row.findViewById(row.getResources().getIdentifier(idName, "id", row.getContext().getPackageName())).performClick();
        host.settle();
    }

    /** The note's detail, opened as the delivery list opens it. */
    public static AppHost open(String saleId) {
        // Looks up the shop name through the note's `customer_id`, then passes it with `sale_id`
        // as the detail screen's extras.
        String shop = Db.s(AppHost.server().db().find("customers", "id", Db.s(note(saleId), "customer_id")), "name");
        return new AppHost().loginDemo().start(new Intent(RuntimeEnvironment.getApplication(), DeliveryInfoActivity.class)
                .putExtra("sale_id", saleId).putExtra("shop", shop));
    }

    /** The customer's sign code (WeChat mini program) for a note. */
    public static String signCode(String openId, String saleId) {
        // The scanned text is JSON with `optiontype` 2 and a `content` object holding `super_id`
        // "1", the WeChat open id and the note id.
        return "{\"optiontype\":2,\"content\":{\"super_id\":\"1\",\"open_id\":\"" + openId + "\",\"id\":\"" + saleId + "\"}}";
    }

    @Test
    public void myNotesOnTheWayGroupedByShop() {
        AppHost host = new AppHost().loginDemo().tapText("送货");
        Set<String> mine = new HashSet<String>();
        // Expected notes are those dispatched to 1001 with status 0. The comparison uses sets, so
        // row order does not matter.
        for (JsonObject d : AppHost.server().db().where("deliveries", "dispatcher_id", "1001")) {
            if (Db.d(d, "status") == 0) {
                mine.add(Db.s(d, "sale_no"));
            }
        }
        List<String> shown = host.texts("danno");
        assertEquals(mine, new HashSet<String>(shown));
        assertFalse(shown.contains("SH0208"));
        List<String> shops = host.texts("wh");
        // Equal sizes for the list and its set mean no shop appears twice.
        assertEquals("one row per shop", new HashSet<String>(shops).size(), shops.size());
        assertEquals(View.GONE, row(host, "wh", "长城烟酒店").findViewById(R.id.navigationbutton).getVisibility());

        // the first tap starts the navigation engine, the second one guides
        tapInRow(host, "wh", "东方商行", "navigationbutton");
        // Two taps on the same row are needed, as the comment above explains.
        tapInRow(host, "wh", "东方商行", "navigationbutton");
        assertTrue(host.activity() instanceof BNDemoGuideActivity);
        host.back();
    }

    @Test
    public void batchDeliveryOfOneShop() throws Exception {
        AppHost host = new AppHost().loginDemo().tapText("送货");
        tapInRow(host, "wh", "和平便利店", "piliangsongdabutton");
        assertEquals("和平便利店", host.texts("shopname").get(0));
        host.tap("send");
        assertEquals("请选择至少一张配送单", ShadowToast.getTextOfLatestToast());

        // Collects 1001's open notes for customer 3007, the shop being batch-delivered.
        List<JsonObject> shopNotes = new ArrayList<JsonObject>();
        for (JsonObject d : AppHost.server().db().where("deliveries", "customer_id", "3007")) {
            if (Db.s(d, "dispatcher_id").equals("1001") && Db.d(d, "status") == 0) {
                shopNotes.add(d);
            }
        }
        host.tap("shopnamelayout");
        // Tapping the shop header selects all its notes, and the button label shows how many.
        assertEquals("送达(" + shopNotes.size() + ")", host.texts("send").get(0));
        Thread.sleep(600);
        host.tap("send").tap("ok");
        for (JsonObject d : shopNotes) {
            // `Db.d` yields a double, compared with a delta of 0; every selected note must now
            // have status 1.
            assertEquals(1, Db.d(d, "status"), 0);
        }
        assertFalse(host.texts("wh").contains("和平便利店"));
        assertFalse(host.texts("danno").contains("SH0201"));
    }

    @Test
    public void noteDetailWithItsOrders() {
        AppHost host = open("9203");
        assertEquals("SH0203", host.texts("orderno").get(0));
        assertEquals("东区分仓", host.texts("warehousename").get(0));
        assertEquals("已支付", host.texts("payState").get(0));
        // A paid note hides its pay button.
        assertEquals(View.INVISIBLE, host.activity().findViewById(R.id.doPay).getVisibility());
        assertEquals("¥290.00", host.texts("allprice").get(0));

        host.tap("order");
        assertEquals(2, host.texts("orderno").size());
        tapInRow(host, "orderno", "DD0104", "mainlayout");
        assertTrue(host.activity() instanceof OrderBillDetailActivity);
        assertEquals("DD0104", host.texts("orderno").get(0));
    }

    @Test
    public void weChatPayCode() {
        // Note 9205 is unpaid; paying shows the amount and a QR image, and creates a `wechat_pays`
        // record.
        AppHost host = open("9205").tap("doPay");
        assertEquals("¥39.00", host.texts("money").get(0));
        assertNotNull(((ImageView) host.view("wechatPayQrcode")).getDrawable());
        assertFalse(AppHost.server().db().where("wechat_pays", "sales_id", "9205").isEmpty());
        host.tap("close");
    }

    @Test
    public void customerSignsByQrCode() throws Exception {
        AppHost host = open("9204").tap("send");
        assertEquals("签收", host.texts("title").get(0));
        // A code for another note (9201) is refused with a dialog; the scan screen is reopened
        // after dismissing it.
        host.scan(signCode("oWx-7001", "9201"));
        assertEquals("签收配送单与当前配送单不符,不能签收", host.texts("content").get(0));
        host.tap("ok");

        Thread.sleep(600);
        host.tap("send");
        // The matching code signs the note and closes the detail. The stored sign has type 1 and
        // names customer master 7001 for open id oWx-7001.
        host.scan(signCode("oWx-7001", "9204"));
        assertFalse(host.activity() instanceof DeliveryInfoActivity);
        JsonObject sign = note("9204").getAsJsonObject("sign");
        assertEquals(1, Db.d(sign, "type"), 0);
        assertEquals("7001", Db.s(sign, "cust_master_id"));
    }

    @Test
    public void strangersCodeCannotSign() {
        AppHost host = open("9203").tap("send");
        // An open id not belonging to the note's customer is refused, and the note stays at status
        // 0.
        host.scan(signCode("oWx-7004", "9203"));
        assertEquals("该微信用户不是此送货单的客户,不能签收", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Db.d(note("9203"), "status"), 0);
        assertTrue(host.activity() instanceof DeliveryInfoActivity);
    }

    @Test
    public void deliveryHistory() {
        AppHost host = new AppHost().loginDemo().tapText("送货").tap("history");
        // The history holds the delivered SH0207 but not SH0203, which is still open.
        assertTrue(host.texts("danno").contains("SH0207"));
        assertFalse(host.texts("danno").contains("SH0203"));
        tapInRow(host, "danno", "SH0207", "bottomView");
        assertEquals("送货历史", host.texts("backbuttontv").get(0));
        assertEquals("签收类型: 业务代签", host.texts("signtype").get(0));
        assertEquals("店主不在,店员代收", host.texts("remark").get(0));
        // This note has fewer than three photos, so the third slot is hidden; the second opens as
        // picture 2 of 2.
        assertEquals(View.INVISIBLE, host.activity().findViewById(R.id.photo3).getVisibility());
        host.tap("photo2");
        assertEquals("2/2", host.texts("tv").get(0));
    }
}
