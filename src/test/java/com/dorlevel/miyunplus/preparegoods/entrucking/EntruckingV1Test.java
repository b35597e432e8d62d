/*
 * Drives the older loading bills reached from a push notification. A type 4 push adds a
 * notification line to the screen text, and tapping it opens the bill list. Tests select bills in
 * edit mode to merge or delete after a confirm prompt, open a bill's customers and goods, and
 * confirm loading. Results are read from the stub loadings table by id, and the data stays in the
 * shared server for the other test.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingBillListActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.db;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.strings;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first (v1) loading bills, opened from a JPush "new loading bill" (type 4): list, merge, delete, load customers. */
@RunWith(RobolectricTestRunner.class)
public class EntruckingV1Test {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Logs in, a type 4 push arrives and its notification is tapped. */
    private static AppHost bills() {
        AppHost host = new AppHost().loginDemo().push("{\"type\":4}");
        String screen = host.screen();
        // The notification shows up in the screen text as a tagged line ending in a newline before
        // it is tapped.
        assertTrue(screen, screen.contains("[notification] 销售助手: 您有新的装车单!\n"));
        host.tapNotification();
        assertTrue(host.screen(), host.activity() instanceof EntruckingBillListActivity);
        return host;
    }

    private static JsonObject legacy(String id) {
        return db().find("loadings", "id", id);
    }

    private static String prompt(AppHost host) {
        return host.text("tishitv");
    }

    @Test
    public void mergesBillsAndLoadsACustomer() {
        AppHost host = bills();
        assertTrue(host.screen(), host.texts("entruckingbillno").containsAll(Arrays.asList("ZC0002", "ZC0003", "ZC0004")));

        host.tap("edit").tap("merge");
        // Merging with no bill selected only toasts the two-bill minimum.
        assertEquals("请至少选择2张单据", toast());
        host.tapText("ZC0003").tapText("ZC0004");
        host.tap("merge");
        assertEquals("确定合并2张单据吗?", prompt(host));
        host.tap("ok");
        assertEquals("提交成功", toast());
        // After merging 8003 and 8004, the second bill is flagged deleted and the first now holds
        // 2 lines.
        assertTrue(Db.b(legacy("8004"), "deleted"));
        assertEquals(2, Db.arr(legacy("8003"), "lines").size());
        assertFalse(host.texts("entruckingbillno").contains("ZC0004"));

        // customers nearest to the (stand-in) location first; the goods of one of them
        host.tapText("ZC0002");
        // The first entry is the header row, so customers start at index 1.
        assertEquals(host.screen(), Arrays.asList("名称", "美佳便利店", "华联超市"), host.texts("customername"));
        host.tapText("美佳便利店");
        assertEquals(Arrays.asList("原味薯片70g", "橙汁1L"), host.texts("goodname"));
        // Confirming the goods marks customer 3002 loaded on bill 8002, and the customer list then
        // drops it.
        host.tap("entruckingbutton").tap("entruckingbutton").tap("confirmentruckinggood");
        assertEquals(Collections.singletonList("3002"), strings(legacy("8002"), "loaded_customers"));
        assertEquals(host.screen(), Arrays.asList("名称", "华联超市"), host.texts("customername"));
    }

    @Test
    public void deletesABillAndFinishesAWholeBill() {
        AppHost host = bills();
        host.tap("edit").tapText("ZC0005").tap("delete");
        assertEquals("确定删除1张单据吗?", prompt(host));
        host.tap("ok");
        assertTrue(Db.b(legacy("8005"), "deleted"));
        assertFalse(host.texts("entruckingbillno").contains("ZC0005"));

        // 确认装车完成 sends the bill without a customer: all its customers are loaded
        host.tapText("ZC0006").tap("entruckingcompleted");
        // Both customers of bill 8006 are marked loaded, and reopening the bill shows each row as
        // loaded.
        assertEquals(Arrays.asList("3004", "3005"), strings(legacy("8006"), "loaded_customers"));
        assertTrue(host.screen(), host.activity() instanceof EntruckingBillListActivity);
        host.tapText("ZC0006");
        assertEquals(Arrays.asList("已装车", "已装车"), host.texts("dzctv"));
    }
}
