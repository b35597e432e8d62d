/*
 * Checks customer search on SelectShopActivity: the total count, filter options, text search,
 * sorting by often-patrolled and nearest, and choosing a customer for home. The expected total is
 * counted from the shared db, while filter results are checked by customer name. The nearest-sort
 * test sets a fixed location and clears it afterwards.
 */
package com.dorlevel.miyunplus.activity;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorlevel.miyunplus.AppHost;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** SelectShopActivity, opened from the home screen's search button. */
@RunWith(RobolectricTestRunner.class)
public class SelectShopTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void searchFilterAndSelect() {
        AppHost host = new AppHost().loginDemo().tap("searchbutton");
        assertTrue(host.activity() instanceof SelectShopActivity);
        int all = 0;
        for (JsonObject c : AppHost.server().db().where("customers", "company_id", "1")) {
            // Deleted customers are not counted, for example five of company 1 with one deleted
            // must show "为您查询到4家客户信息".
            all += Db.b(c, "deleted") ? 0 : 1;
        }
        assertEquals("为您查询到" + all + "家客户信息", host.text("content"));

        // The "H" filter keeps three named customers and drops 美佳便利店.
        host.tap("shaixuanbutton").tapText("H").tap("ok");
        assertTrue(host.texts("name").containsAll(Arrays.asList("华联超市", "和平便利店", "东方商行")));
        assertFalse(host.texts("name").contains("美佳便利店"));

        // The "shoukuanrb" filter narrows the list further, dropping 华联超市.
        host.tap("shaixuanbutton").tap("shoukuanrb").tap("ok");
        assertTrue(host.texts("name").containsAll(Arrays.asList("和平便利店", "东方商行")));
        assertFalse(host.texts("name").contains("华联超市"));

        host.type("searched", "便利");
        ((EditText) host.view("searched")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals(Arrays.asList("和平便利店"), host.texts("name"));

        // Tapping the row returns to home with that customer chosen.
        host.tap("mainlayout");
        assertTrue(host.activity() instanceof NewMainActivity);
        assertEquals("和平便利店", host.text("shop"));
    }

    @Test
    public void oftenPatrolledAndNearest() {
        System.setProperty("baidu.location", "39.98,116.35");
        try {
            AppHost host = new AppHost().loginDemo().tap("searchbutton");
            // The often-patrolled sort puts 和平便利店 first and leaves 华联超市 out.
            host.tap("shaixuanbutton").tap("zuichangbaifangrb").tap("ok");
            assertEquals("和平便利店", host.text("name"));
            assertFalse(host.texts("name").contains("华联超市"));

            host.tap("shaixuanbutton").tap("youjinjiyuanrb").tap("ok");
            assertEquals("万家福超市", host.text("name"));
            // A distance of "0.0米" means the fixed location matches 万家福超市's stored position to
            // display precision.
            assertEquals("0.0米", host.text("distance"));
        } finally {
            System.clearProperty("baidu.location");
        }
    }
}
