/*
 * Robolectric tests that drive the app's batch-number transfer screens against a local stub
 * server, which is started once for the class. Shared login data is cleared before each test, so
 * every test logs in as the demo user and reaches the list through transfers(). The tests check
 * the list rows, the lines of a submitted transfer, picking a target again after a stopped one,
 * and that finishing loading moves batch stock between warehouses. Stored results are read back
 * through db() and waited for with Docs.until before they are asserted.
 */
package com.dorlevel.miyunplus.yihuo_nanhe;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.inventory.Docs;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Db;

import static com.dorlevel.miyunplus.inventory.Docs.db;
import static com.dorlevel.miyunplus.inventory.Docs.doc;
import static com.dorlevel.miyunplus.yaohuo_nanhe.YaoHuoNanHeTest.batch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Transfers with batch numbers out of the demo user's warehouse 2001. */
@RunWith(RobolectricTestRunner.class)
public class YiHuoNanHeTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class; the tests read what the app stored back from this
        // server through db().
        AppHost.startServer();
    }

    @Before
    public void signedOut() {
        // Clearing the shared data drops any saved login, so each test starts signed out and
        // transfers() logs in again.
        ShareData.clear();
    }

    /** The first home tile 移货 (batch numbers). */
    static AppHost transfers() {
        AppHost host = Docs.tile(new AppHost().loginDemo(), "移货", 0);
        // If the tile opened anything but the transfer list, the test fails with the current
        // screen's contents as the message.
        assertTrue(host.screen(), host.activity() instanceof YiHuoNanHeListActivity);
        return host;
    }

    @Test
    public void openTransfers() {
        JsonObject mine = doc("trans", "2001", "2004", "1", "4003", 20, "B20240520");
        AppHost host = transfers();
        // The document made at the top of the test must appear in the list under its order number.
        assertTrue(host.texts("yikudanno").contains(Db.s(mine, "orderno")));
        assertTrue(host.texts("cangkuname").contains("京B67890"));
    }

    @Test
    public void transferOneBatch() {
        AppHost host = transfers().tap("shenqingyaohuo");
        assertEquals("批号：B20240301", host.text("batchno"));
        Docs.tapIn(host, "矿泉水550ml", "mainlayout").tap("bigplus").tap("queding");
        // Counted before submitting, so once the table has grown the new record is the one at
        // index before.
        int before = db().list("trans_goods").size();
        host.tap("submitView").tapText("京A12345").tap("ok");
        // Waits for both the stored record and the return to the list before the asserts below
        // run.
        Docs.until(host, () -> db().list("trans_goods").size() > before && host.activity() instanceof YiHuoNanHeListActivity);
        // The latest toast text goes into the failure message, so a failed submit shows what the
        // app reported.
        assertTrue(ShadowToast.getTextOfLatestToast() + host.screen(), host.activity() instanceof YiHuoNanHeListActivity);
        JsonObject made = db().list("trans_goods").get(before).getAsJsonObject();
        assertEquals("2003", Db.s(made, "in_wh_id"));
        // The single line holds the tapped goods with quantity 24 and the batch shown on the form.
        assertEquals("[{\"goods_id\":\"4001\",\"qty\":24,\"batchno\":\"B20240301\"}]", made.get("lines").toString());
    }

    /** A target stopped after it was picked: reopening the list and tapping another one marks that one. */
    @Test
    public void pickAgainAfterAStoppedTarget() {
        assertEquals(Arrays.asList("东区分仓"), Docs.markedAfterAStoppedTarget(
                () -> Docs.tapIn(transfers().tap("shenqingyaohuo"), "矿泉水550ml", "mainlayout").tap("bigplus").tap("queding").tap("submitView")));
    }

    @Test
    public void unloadMovesTheBatch() {
        JsonObject d = doc("trans", "2001", "2005", "3", "4001", 24, "B20240415");
        double from = batch("2001", "4001", "B20240415");
        double to = batch("2005", "4001", "B20240415");
        AppHost host = transfers().tapText(Db.s(d, "orderno")).tap("wanchengzhuangche");
        Docs.until(host, () -> Db.s(d, "state").equals("done"));
        assertEquals(ShadowToast.getTextOfLatestToast(), "done", Db.s(d, "state"));
        // A delta of 0 demands exact values: 24 must leave the batch in 2001 and arrive in the
        // same batch in 2005.
        assertEquals(from - 24, batch("2001", "4001", "B20240415"), 0);
        assertEquals(to + 24, batch("2005", "4001", "B20240415"), 0);
    }
}
