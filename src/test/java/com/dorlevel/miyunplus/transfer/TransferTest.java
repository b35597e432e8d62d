/*
 * Tests transfers out of warehouse 2001 through the second 移货 home tile. The cases are: the open
 * list grouped by target, a transfer of chosen goods to a vehicle, a transfer of everything when
 * nothing is chosen, no target warehouse to choose, a new pick after a target was stopped, and
 * loading, reminding and giving up. Documents are seeded with Docs.doc and read back from
 * Docs.db(), and outcomes that arrive after a tap are awaited with Docs.until before asserting.
 * Tests that change shared server rows undo or set them aside, because the server lives for the
 * whole class.
 */
package com.dorlevel.miyunplus.transfer;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.inventory.Docs;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Transfers (移货) out of the demo user's warehouse 2001. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Runs ShareData.clear() before each test, so every test then logs in again through
     * transfers().
     */
    @Before
    public void signedOut() {
        ShareData.clear();
    }

    /** The home tile 移货 of the transfer part (the second one; the first is the batch variant). */
    static AppHost transfers() {
        // Index 1 picks the second tile named 移货.
        AppHost host = Docs.tile(new AppHost().loginDemo(), "移货", 1);
        assertTrue(host.screen(), host.activity() instanceof YiHuoListActivity);
        return host;
    }

    @Test
    public void openTransfersGroupedByTargetWarehouse() {
        // A document seeded for this test; its orderno must appear in the list, while YK8714 must
        // not.
        JsonObject mine = doc("trans", "2001", "2004", "1", "4005", 4, null);
        AppHost host = transfers();
        assertTrue(host.texts("cangkuname").contains("京B67890"));
        assertTrue(host.texts("yikudanno").contains(Db.s(mine, "orderno")));
        assertFalse(host.texts("yikudanno").contains("YK8714"));
    }

    @Test
    public void transferChosenGoodsToAVehicle() {
        AppHost host = transfers().tap("shenqingyaohuo");
        // One bigplus on 饼干礼盒 (goods 4004): the summary counts 1, while the stored line below has
        // qty 6.
        Docs.tapIn(host, "饼干礼盒", "mainlayout").tap("bigplus").tap("queding");
        assertEquals("已选商品:1种  合计:1", host.text("submitView"));
        int before = db().list("trans_goods").size();
        host.tap("submitView").tapText("京A54321").tap("ok");
        // Waits for three things that all follow the submit: the new trans_goods row, the return
        // to the list, and that row's orderno shown in the list.
        Docs.until(host, () -> db().list("trans_goods").size() > before && host.activity() instanceof YiHuoListActivity
                && host.texts("yikudanno").contains(Db.s(db().list("trans_goods").get(before).getAsJsonObject(), "orderno")));
        assertTrue(ShadowToast.getTextOfLatestToast() + host.screen(), host.activity() instanceof YiHuoListActivity);
        JsonObject made = db().list("trans_goods").get(before).getAsJsonObject();
        // Target 2005 is the warehouse reached by tapping the vehicle 京A54321.
        assertEquals("2005", Db.s(made, "in_wh_id"));
        assertEquals("[{\"goods_id\":\"4004\",\"qty\":6}]", made.get("lines").toString());
        assertTrue(host.texts("yikudanno").contains(Db.s(made, "orderno")));
    }

    @Test
    public void nothingChosenMovesEverything() {
        AppHost host = transfers().tap("shenqingyaohuo");
        assertEquals("移出全部", host.text("submitView"));
        int before = db().list("trans_goods").size();
        host.tap("submitView").tapText("东区分仓").tap("ok");
        Docs.until(host, () -> db().list("trans_goods").size() > before);
        JsonObject made = db().list("trans_goods").get(before).getAsJsonObject();
        // Sums the quantities on the new transfer's lines.
        double all = 0;
        for (JsonElement e : Db.arr(made, "lines")) {
            all += Db.d(e.getAsJsonObject(), "qty");
        }
        double held = 0;
        // Sums 2001's stock, counting a negative quantity as 0; quantities 5, -2 and 3 give 8, the
        // total the transfer must move.
        for (JsonObject s : db().where("stock", "warehouse_id", "2001")) {
            held += Math.max(0, Db.d(s, "qty"));
        }
        assertEquals("2002", Db.s(made, "in_wh_id"));
        assertEquals(held, all, 0);
        // it holds all of 2001's stock while open: set it aside so the other tests can move goods
        made.addProperty("state", "given_up");
    }

    @Test
    public void noTargetWarehouseToChoose() {
        AppHost host = transfers().tap("shenqingyaohuo");
        List<JsonObject> others = new ArrayList<>();
        // Collects the other warehouses of company 1 that are not already disabled, so that only
        // these are disabled now and restored afterward.
        for (JsonObject w : db().where("warehouses", "company_id", "1")) {
            if (!Db.s(w, "id").equals("2001") && !Db.b(w, "disabled")) {
                others.add(w);
            }
        }
        // The finally block removes the disabled flag even if an assert fails, because later tests
        // use the same warehouse rows.
        try {
            for (JsonObject w : others) {
                w.addProperty("disabled", true);
            }
            host.tap("submitView").tap("ok");
            assertEquals("没有可选的目标仓库", ShadowToast.getTextOfLatestToast());
            // After the refusal, the user stays on the create screen.
            assertTrue(host.screen(), host.activity() instanceof AddYiKuDanXieCheActivity);
        } finally {
            for (JsonObject w : others) {
                w.remove("disabled");
            }
        }
    }

    /** A target stopped after it was picked: reopening the list and tapping another one marks that one. */
    @Test
    public void pickAgainAfterAStoppedTarget() {
        assertEquals(Arrays.asList("东区分仓"), Docs.markedAfterAStoppedTarget(
                () -> transfers().tap("shenqingyaohuo").tap("submitView")));
    }

    @Test
    public void unloadMovesStockRemindAndGiveUp() {
        // Two transfers into 2003: the first is loaded and the second is given up.
        JsonObject d = doc("trans", "2001", "2003", "3", "4005", 8, null);
        JsonObject other = doc("trans", "2001", "2003", "3", "4006", 10, null);
        double from = db().stock("2001", "4005");
        double to = db().stock("2003", "4005");
        AppHost host = transfers().tapText(Db.s(d, "orderno")).tap("cuidantishilayout");
        // The reminder is refused with this toast, because the seeded document counts as already
        // reviewed.
        Docs.until(host, () -> "单据已审核,无需催单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("单据已审核,无需催单", ShadowToast.getTextOfLatestToast());
        host.tap("wanchengzhuangche");
        Docs.until(host, () -> Db.s(d, "state").equals("done") && host.activity() instanceof YiHuoListActivity
                && host.texts("yikudanno").contains(Db.s(other, "orderno")));
        assertEquals("done", Db.s(d, "state"));
        // Loading moves the 8 units of 4005 from 2001 to 2003.
        assertEquals(from - 8, db().stock("2001", "4005"), 0);
        assertEquals(to + 8, db().stock("2003", "4005"), 0);

        host.tapText(Db.s(other, "orderno")).tap("fangqibutton");
        // Gives a reason for giving up; the document must then reach given_up and disappear from
        // the list.
        Docs.giveUp(host, "车辆故障");
        Docs.until(host, () -> Db.s(other, "state").equals("given_up"));
        assertEquals(ShadowToast.getTextOfLatestToast() + host.screen(), "given_up", Db.s(other, "state"));
        Docs.until(host, () -> host.activity() instanceof YiHuoListActivity);
        assertTrue(host.screen(), host.activity() instanceof YiHuoListActivity);
        assertFalse(host.texts("yikudanno").contains(Db.s(other, "orderno")));
    }
}
