/*
 * Opens loading ZC0105 from the entrucking list, removes one delivery point on
 * RemovePeiListActivity and plans the rest again on the map. It checks both the screens reached
 * and the stub database.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.base.activity.PeiSongMapActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.RemovePeiListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ZhuanCheListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.bill;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.order;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.row;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.strings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Adjust a loading's delivery points and plan it again. */
@RunWith(RobolectricTestRunner.class)
public class RemovePeiListTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void removesAPointAndPlansTheRestAgain() {
        // 自定义调整 opens the loading's list, and its more menu's 调整 opens the point-removal screen.
        AppHost host = new AppHost().loginDemo().tapText("配货").tap("entruckingbutton").tapText("ZC0105").tapText("自定义调整");
        host.tap("iv_more").tapText("调整");
        assertTrue(host.activity() instanceof RemovePeiListActivity);
        assertEquals(Arrays.asList("万家福超市", "好邻居商店"), host.texts("orderName"));

        // The tapped row marks 好邻居商店 for removal, and tvBottom submits it.
        host.tap("mainlayout", row(host, "orderName", "好邻居商店"));
        host.tap("tvBottom");
        // The bill keeps only the remaining point's order, while the removed point's order DD0019
        // goes back to open.
        assertEquals(Collections.singletonList("DD0018"), strings(bill("9105"), "ordernos"));
        assertEquals("open", Db.s(order("DD0019"), "status"));

        assertTrue(host.activity() instanceof PeiSongMapActivity);
        // 计算配送顺序 computes a route and 创建并使用当前方案 saves it, so the bill must now carry a scheme_id.
        host.tapText("计算配送顺序").tapText("创建并使用当前方案");
        assertTrue(host.activity() instanceof ZhuanCheListActivity);
        assertFalse(Db.s(bill("9105"), "scheme_id").isEmpty());
        assertEquals(Collections.singletonList("万家福超市"), host.texts("name"));
    }
}
