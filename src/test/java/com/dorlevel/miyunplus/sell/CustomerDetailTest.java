/*
 * Checks the detail screen of 东方商行 (customer 3008) against the server's data, then its history
 * list, the 未结 filter, and opening and discarding a paid bill. liveBills recomputes from the Db
 * how many bills the history should show, so the counts hold however many bills other tests have
 * added. Discarding is checked both on screen and in the Db, where the bill's goods return to
 * warehouse 2001.
 */
package com.dorlevel.miyunplus.sell;


import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewActivity;
import com.dorlevel.miyunplus.sell.activity.HistoryActivity;
import com.dorlevel.miyunplus.sell.activity.HistoryDetailActivity;
import com.dorlevel.miyunplus.sell.activity.NewSaleDetailActivity;
import com.google.gson.JsonObject;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The customer detail hub, its business history, a bill's detail and discarding it. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Counts a customer's sell and return bills that are not marked discarded. For example, 3 sell
     * bills and 1 return bill, one of them discarded, give 3.
     */
    private static int liveBills(String customerId) {
        int n = 0;
        for (String bills : new String[]{"sell_bills", "return_bills"}) {
            for (JsonObject b : SellSupport.db().where(bills, "customer_id", customerId)) {
                n += Db.b(b, "discarded") ? 0 : 1;
            }
        }
        return n;
    }

    @Test
    public void detailHub() {
        AppHost host = SellSupport.home().tapText("客户").tapText("东方商行");
        assertTrue(host.activity() instanceof NewSaleDetailActivity);
        assertEquals("东方商行", host.text("titleTv"));
        assertEquals("何军", host.text("lianxiren1name"));
        assertEquals(3, ((TagFlowLayout) host.view("flowlayout")).getChildCount());
        assertEquals(String.valueOf(liveBills("3008")), host.text("historycount"));

        host.tap("sale");
        assertTrue(host.activity() instanceof AddSellBillNewActivity);
    }

    @Test
    public void historyFilterAndDiscard() {
        AppHost host = SellSupport.home().tapText("客户").tapText("东方商行").tap("history");
        assertTrue(host.activity() instanceof HistoryActivity);
        int all = liveBills("3008");
        assertEquals(all, host.find("state").size());

        // 未结: only the bills with something left to settle (XS0401 is paid in full)
        host.tap("title_right").tap("weijie");
        // Only one of the customer's bills is fully paid, so 未结 shows one row fewer.
        assertEquals(all - 1, host.find("state").size());
        host.tap("title_right").tap("all");

        JsonObject paid = SellSupport.db().find("sell_bills", "id", "5401");
        double stock = SellSupport.db().stock("2001", "4003");
        // The row is found by the index of the paid bill's date among the dates shown; indexOf
        // picks the first row with that date.
        host.tap("mainlayout", host.texts("time").indexOf(Db.s(paid, "date")));
        assertTrue(host.activity() instanceof HistoryDetailActivity);
        assertEquals("XS0401", host.text("xiaoshoudanorderno"));
        assertEquals("已收", host.text("xiaoshoudanstateed"));
        assertEquals("弃收", host.text("jiesuan"));

        host.tap("jiesuan");
        assertEquals("确定弃收销售单么?", host.text("tishitv"));
        host.tap("ok");
        assertTrue(host.activity() instanceof HistoryActivity);
        // paid was fetched before the tap, so this check passes only if the discard changes that
        // same object in the Db.
        assertTrue(Db.b(paid, "discarded"));
        // Discarding puts the bill's 20 units of product 4003 back into warehouse 2001.
        assertEquals(stock + 20, SellSupport.db().stock("2001", "4003"), 0.001);
        // The discarded bill drops out of the full list, so the count again matches what liveBills
        // now gives.
        assertEquals(all - 1, host.find("state").size());
        assertFalse(host.texts("time").contains(Db.s(paid, "date")));
    }
}
