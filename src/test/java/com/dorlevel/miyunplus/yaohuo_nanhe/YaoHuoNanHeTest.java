/*
 * Tests goods requests with batch numbers into warehouse 2001 through the first 要货 home tile. The
 * cases are: the open list, a new request for a batch, a good dropped once its count falls to
 * zero, loading that moves a batch between warehouses, and a history entry. Documents are seeded
 * with Docs.doc. Batch quantities are read through batch() before and after an action, so the
 * asserts compare differences.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.inventory.Docs;
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.ActivityForYiHuoAndYaoHuoHistoryDetail;
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.NewYaoHuoNanHeListActivity;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static com.dorlevel.miyunplus.inventory.Docs.db;
import static com.dorlevel.miyunplus.inventory.Docs.doc;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Goods requests with batch numbers into the demo user's warehouse 2001. */
@RunWith(RobolectricTestRunner.class)
public class YaoHuoNanHeTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void signedOut() {
        ShareData.clear();
    }

    /** The first home tile 要货 (batch numbers). */
    static AppHost requests() {
        // Index 0 picks the first tile named 要货.
        AppHost host = Docs.tile(new AppHost().loginDemo(), "要货", 0);
        assertTrue(host.screen(), host.activity() instanceof NewYaoHuoNanHeListActivity);
        return host;
    }

    /** Quantity of a batch in a warehouse, 0 when there is none. */
    public static double batch(String wh, String goods, String batchno) {
        // Scans the warehouse's stock_batches rows and returns the quantity of the first row
        // matching both the good and the batch number.
        for (JsonObject b : db().where("stock_batches", "warehouse_id", wh)) {
            if (Db.s(b, "goods_id").equals(goods) && Db.s(b, "batchno").equals(batchno)) {
                return Db.d(b, "qty");
            }
        }
        return 0;
    }

    @Test
    public void openRequests() {
        // A request for 20 units of 4003 in batch B20240601, out of 2002 and into 2001.
        JsonObject mine = doc("want", "2002", "2001", "4", "4003", 20, "B20240601");
        AppHost host = requests();
        assertTrue(host.texts("yikudanno").contains(Db.s(mine, "orderno")));
        assertTrue(host.texts("cangkuname").contains("东区分仓"));
    }

    @Test
    public void createRequestForABatch() {
        AppHost host = requests().tap("shenqingyaohuo");
        Docs.tapIn(host, "矿泉水550ml", "mainlayout");
        assertEquals("批号：B20240301", host.text("batchno"));
        // Two bigplus taps on the water give a stored line qty of 48, which is 24 per tap.
        host.tap("bigplus").tap("bigplus").tap("queding").tap("querendanbutton");
        int before = db().list("trans_goods").size();
        host.tap("submit");
        Docs.until(host, () -> db().list("trans_goods").size() > before && host.activity() instanceof NewYaoHuoNanHeListActivity
                && host.texts("yikudanno").contains(Db.s(db().list("trans_goods").get(before).getAsJsonObject(), "orderno")));
        assertTrue(ShadowToast.getTextOfLatestToast() + host.screen(), host.activity() instanceof NewYaoHuoNanHeListActivity);
        JsonObject made = db().list("trans_goods").get(before).getAsJsonObject();
        // The request draws the goods from warehouse 2002.
        assertEquals("2002", Db.s(made, "out_wh_id"));
        assertEquals("[{\"goods_id\":\"4001\",\"qty\":48,\"batchno\":\"B20240301\"}]", made.get("lines").toString());
        assertTrue(host.texts("yikudanno").contains(Db.s(made, "orderno")));
    }

    @Test
    public void zeroedGoodLeavesTheChoice() {
        AppHost host = requests().tap("shenqingyaohuo");
        Docs.tapIn(host, "矿泉水550ml", "mainlayout");
        host.tap("bigplus").tap("queding");
        Docs.tapIn(host, "原味薯片70g", "mainlayout");
        host.tap("bigplus").tap("queding");
        // After one tap per good, the summary shows 2 kinds and a total of 2; bigjian then brings
        // the chips back to 0 and drops them, leaving 1 kind and a total of 1.
        assertEquals("已选2种商品 合计2", host.text("shuoming"));
        Docs.tapIn(host, "原味薯片70g", "mainlayout");
        host.tap("bigjian").tap("queding");
        assertEquals("已选1种商品 合计1", host.text("shuoming"));
    }

    @Test
    public void loadMovesTheBatch() {
        JsonObject d = doc("want", "2002", "2001", "3", "4003", 20, "B20240601");
        double from = batch("2002", "4003", "B20240601");
        double to = batch("2001", "4003", "B20240601");
        // Completing the loading of the seeded request moves its 20 units of the batch from 2002
        // to 2001.
        AppHost host = requests().tapText(Db.s(d, "orderno")).tap("wanchengzhuangche");
        Docs.until(host, () -> Db.s(d, "state").equals("done"));
        assertEquals(ShadowToast.getTextOfLatestToast(), "done", Db.s(d, "state"));
        assertEquals(from - 20, batch("2002", "4003", "B20240601"), 0);
        assertEquals(to + 20, batch("2001", "4003", "B20240601"), 0);
    }

    @Test
    public void historyDetail() {
        // YH8704 is a request already in the history; its detail screen shows its state and its
        // target warehouse.
        AppHost host = requests().tap("history").tapText("YH8704");
        assertTrue(host.activity() instanceof ActivityForYiHuoAndYaoHuoHistoryDetail);
        assertEquals("审核通过", host.text("state"));
        assertEquals("总仓", host.text("inwh"));
    }
}
