/*
 * Robolectric tests of the goods-request screens for the demo user's warehouse 2001, reached from
 * the second home tile with that label. Tests seed request documents straight into the db's
 * trans_goods list with Docs.doc and keep the returned object; it is the stored row itself, so
 * edits to it are what the server sees, and fields the server sets can be read back from it. A
 * reply can arrive after a tap has returned, so each check that waits on the server first polls
 * with Docs.until. ShareData is cleared before every test, so stored values from an earlier test
 * do not carry over.
 */
package com.dorlevel.miyunplus.inventory;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.inventory.activity.ActivityForYiHuoAndYaoHuoHistoryDetail;
import com.dorlevel.miyunplus.inventory.activity.NewYaoHuoListActivity;
import com.dorlevel.miyunplus.inventory.activity.YiKuDanZhuangCheActivity;
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;

import static com.dorlevel.miyunplus.inventory.Docs.db;
import static com.dorlevel.miyunplus.inventory.Docs.doc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Goods requests (要货) into the demo user's warehouse 2001. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    @BeforeClass
    public static void server() {
        // The server starts once for the class; every test shares its db.
        AppHost.startServer();
    }

    @Before
    public void signedOut() {
        // Runs before each test so each starts with empty ShareData.
        ShareData.clear();
    }

    /** The home tile 要货 of the inventory part (the second one; the first is the batch variant). */
    static AppHost requests() {
        // The tile index is 1 because the label appears on two home tiles and the first is a
        // different screen.
        AppHost host = Docs.tile(new AppHost().loginDemo(), "要货", 1);
        assertTrue(host.screen(), host.activity() instanceof NewYaoHuoListActivity);
        return host;
    }

    @Test
    public void openRequestsGroupedBySourceWarehouse() {
        // Adds an unapproved (status 1) request from 2003 into 2001 for 12 of goods 4002, so at
        // least one open request is known to be listed.
        JsonObject mine = doc("want", "2003", "2001", "1", "4002", 12, null);
        AppHost host = requests();
        List<String> nos = host.texts("yikudanno");
        // For each request into 2001, its order number must be listed exactly when it is a want,
        // not discarded and still open; the assertion message names the failing number.
        for (JsonObject d : db().where("trans_goods", "in_wh_id", "2001")) {
            boolean open = Db.s(d, "kind").equals("want") && !Db.b(d, "discarded") && Db.s(d, "state").equals("open");
            assertEquals(Db.s(d, "orderno"), open, nos.contains(Db.s(d, "orderno")));
        }
        assertTrue(host.texts("cangkuname").contains("京A12345"));
        assertTrue(nos.contains(Db.s(mine, "orderno")));
    }

    @Test
    public void createRequestAfterOutOfStockList() {
        AppHost host = requests().tap("shenqingyaohuo");
        // Picks one goods line and confirms it, then takes 1000 out of source stock so the submit
        // is refused for lack of stock.
        Docs.tapIn(host, "橙汁1L", "mainlayout").tap("bigplus").tap("queding").tap("querendanbutton");
        db().addStock("2003", "4002", -1000);
        try {
            host.tap("submit");
            Docs.until(host, () -> "部分商品库存不足,请修改后再提交".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("部分商品库存不足,请修改后再提交", ShadowToast.getTextOfLatestToast());
            host.view("ivNoKuCun");
        } finally {
            // Puts the 1000 back even if the refusal checks fail, so later tests see the seeded
            // stock.
            db().addStock("2003", "4002", 1000);
        }
        // New documents are appended, so the one this submit creates will sit at index before.
        int before = db().list("trans_goods").size();
        host.tap("submit");
        // Waits until the document exists, the list screen is back and it shows the new number,
        // since all three can land after the tap.
        Docs.until(host, () -> db().list("trans_goods").size() > before && host.activity() instanceof NewYaoHuoListActivity
                && host.texts("yikudanno").contains(Db.s(db().list("trans_goods").get(before).getAsJsonObject(), "orderno")));
        assertTrue(ShadowToast.getTextOfLatestToast() + host.screen(), host.activity() instanceof NewYaoHuoListActivity);
        JsonObject made = db().list("trans_goods").get(before).getAsJsonObject();
        assertEquals("want", Db.s(made, "kind"));
        assertEquals("2001", Db.s(made, "in_wh_id"));
        // The stored line must hold exactly goods 4002 at 12 base units and no batch field.
        assertEquals("[{\"goods_id\":\"4002\",\"qty\":12}]", made.get("lines").toString());
        assertTrue(host.texts("yikudanno").contains(Db.s(made, "orderno")));
    }

    @Test
    public void backLeavesOnceKeypadPopupIsClosed() {
        AppHost host = requests().tap("shenqingyaohuo");
        Docs.tapIn(host, "橙汁1L", "mainlayout").tap("bigshuliang", 1).tap("queding");
        // After the keypad popup is closed, one back must leave the create screen for the list.
        host.back();
        assertTrue(host.screen(), host.activity() instanceof NewYaoHuoListActivity);
    }

    @Test
    public void remindThenLoadMovesStock() {
        // An unapproved request from 2002 into 2001 for 30 of goods 4006.
        JsonObject d = doc("want", "2002", "2001", "1", "4006", 30, null);
        AppHost host = requests().tapText(Db.s(d, "orderno"));
        assertEquals("您的要货申请还未审核", host.text("shuoming"));
        int msgs = db().where("sys_msgs", "user_id", "1003").size();
        // A reminder must raise prompt_count to 1 and add one system message for user 1003, the
        // approver doc sets on any status other than 1.
        host.tap("cuidantishilayout");
        Docs.until(host, () -> Db.d(d, "prompt_count") == 1);
        assertEquals(1, (int) Db.d(d, "prompt_count"));
        assertEquals(msgs + 1, db().where("sys_msgs", "user_id", "1003").size());

        // Marks the request approved (status 3) directly on the stored row; a second reminder is
        // then refused with a toast.
        d.addProperty("approve_status", "3");
        host.back();
        double from = db().stock("2002", "4006");
        double to = db().stock("2001", "4006");
        host.tapText(Db.s(d, "orderno")).tap("cuidantishilayout");
        Docs.until(host, () -> "单据已审核,无需催单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("单据已审核,无需催单", ShadowToast.getTextOfLatestToast());
        // Finishing the load closes the request and moves exactly 30 from 2002 to 2001; the stock
        // is compared with zero tolerance.
        host.tap("wanchengzhuangche");
        Docs.until(host, () -> Db.s(d, "state").equals("done") && host.activity() instanceof NewYaoHuoListActivity
                && !host.texts("yikudanno").contains(Db.s(d, "orderno")));
        assertEquals(ShadowToast.getTextOfLatestToast(), "done", Db.s(d, "state"));
        assertEquals(from - 30, db().stock("2002", "4006"), 0);
        assertEquals(to + 30, db().stock("2001", "4006"), 0);
        assertFalse(host.texts("yikudanno").contains(Db.s(d, "orderno")));
    }

    @Test
    public void deleteRejectedAndGiveUpApproved() {
        // Status 4 is rejected, and doc fills in its refusal opinion, which the detail text must
        // contain; status 3 is approved.
        JsonObject rejected = doc("want", "2002", "2001", "4", "4001", 24, null);
        JsonObject approved = doc("want", "2002", "2001", "3", "4003", 20, null);
        AppHost host = requests().tapText(Db.s(rejected, "orderno"));
        assertTrue(host.text("shuoming").contains("数量过多"));
        // Deleting the rejected request marks it discarded on the server and returns to the list,
        // where the approved one is still shown.
        host.tap("downlayout");
        Docs.until(host, () -> Db.b(rejected, "discarded") && host.activity() instanceof NewYaoHuoListActivity
                && host.texts("yikudanno").contains(Db.s(approved, "orderno")));
        assertTrue(Db.b(rejected, "discarded"));

        host.tapText(Db.s(approved, "orderno")).tap("fangqibutton");
        assertTrue(host.activity() instanceof YiKuDanZhuangCheActivity);
        // Giving up the approved request stores state given_up and the chosen reason as
        // give_up_cause.
        Docs.giveUp(host, "客户取消订单");
        Docs.until(host, () -> Db.s(approved, "state").equals("given_up"));
        assertEquals(ShadowToast.getTextOfLatestToast() + host.screen(), "given_up", Db.s(approved, "state"));
        assertEquals("客户取消订单", Db.s(approved, "give_up_cause"));
    }

    @Test
    public void historyDetailAndPrint() {
        AppHost host = requests().tap("history");
        // YH8704 is a history document already in the seeded data, not one made by doc.
        host.tapText("YH8704");
        assertTrue(host.activity() instanceof ActivityForYiHuoAndYaoHuoHistoryDetail);
        assertEquals("审核通过", host.text("state"));
        assertEquals("东区分仓", host.text("outwh"));
        assertEquals("[矿泉水550ml]", host.texts("goodname").toString());
        assertEquals("1箱", host.text("sum"));
        host.tap("gbkprint");
        assertTrue(host.activity() instanceof PrintActivity);
    }
}
