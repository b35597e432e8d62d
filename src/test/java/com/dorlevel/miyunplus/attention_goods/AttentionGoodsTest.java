/*
 * Covers the followed-goods list, a customer's stock reports, adding a report and the orders of
 * followed goods, each time checking screens against the server database. `search` fills the
 * search box and fires the keyboard action, `follows` scans user 1001's `goods_collections`
 * records, and `open` starts a customer screen directly by intent after logging in.
 * `followAndUnfollow` adds a follow for goods 4004 and removes it again, while `reportStock`
 * leaves one more `stock_reports` record for customer 3008.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorlevel.miyunplus.AppHost;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Following goods, a customer's stock reports, reporting stock, orders of followed goods. */
@RunWith(RobolectricTestRunner.class)
public class AttentionGoodsTest {

    @BeforeClass
    public static void server() {
        // Started once before the tests, so every host uses the same server and database.
        AppHost.startServer();
    }



    /** Types a search and presses the keyboard's search key. */
    private static AppHost search(AppHost host, String words) {
        // Setting the text alone does not search; `onEditorAction` with `IME_ACTION_SEARCH` plays
        // the key press. An empty string brings back the full list.
        EditText e = (EditText) host.view("searched");
        e.setText(words);
        e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return host.settle();
    }

    /**
     * True when any of user 1001's collection records carries `goodsId`; it is a linear scan with
     * no index.
     */
    private static boolean follows(String goodsId) {
        for (JsonObject c : AppHost.server().db().where("goods_collections", "user_id", "1001")) {
            if (goodsId.equals(Db.s(c, "goods_id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Skips the menus, passing the customer id and name as the `customer_id` and `customer_name`
     * extras on the intent.
     */
    private static AppHost open(Class<? extends Activity> screen, String customerId, String name) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("customer_id", customerId)
                .putExtra("customer_name", name);
        return new AppHost().loginDemo().start(i);
    }

    @Test
    public void followAndUnfollow() {
        AppHost host = new AppHost().loginDemo().tapText("关注");
        assertTrue(host.activity() instanceof AttentionGoodsActivity);
        // The title counts every company 1 goods record, not just the rows on screen.
        int all = AppHost.server().db().where("goods", "company_id", "1").size();
        assertEquals("全部(共计" + all + "种商品)", host.text("item_title"));
        search(host, "薯片");
        assertEquals(Arrays.asList("原味薯片70g"), host.texts("name"));
        search(host, "");

        // The row index comes from the `name` list, which relies on `collectin_ll` views appearing
        // in the same row order.
        host.tap("collectin_ll", host.texts("name").indexOf("饼干礼盒"));
        assertTrue(follows("4004"));

        // the followed ones; unfollowing there drops the row
        host.tap("choiseLl");
        List<String> starred = host.texts("name");
        assertTrue(starred.contains("饼干礼盒"));
        assertEquals("星标(共计" + starred.size() + "种商品)", host.text("item_title"));
        host.tap("collectin_ll", starred.indexOf("饼干礼盒"));
        assertFalse(follows("4004"));
        assertFalse(host.texts("name").contains("饼干礼盒"));
        // Unfollowing removes the row at once, so the starred count drops by one.
        assertEquals("星标(共计" + (starred.size() - 1) + "种商品)", host.text("item_title"));
    }

    @Test
    public void stockReportsByDay() {
        AppHost host = open(InventoryUpListActivity.class, "3007", "和平便利店");
        // Reports are grouped by day under the headers today, yesterday and the ISO yyyy-MM-dd
        // date four days back.
        assertEquals(Arrays.asList("今天", "昨天", LocalDate.now().minusDays(4).toString()), host.texts("item_title"));
        assertEquals(Arrays.asList("矿泉水550ml", "橙汁1L", "矿泉水550ml"), host.texts("name"));
        assertEquals(Arrays.asList("库存: 3箱10瓶", "库存: 1箱", "库存: 5箱"), host.texts("count"));
        assertEquals(Arrays.asList("备注: 货架第二层", "备注: 无", "备注: 无"), host.texts("remark"));
        assertEquals(3, host.find("image").size());

        // Index 2 is the third image on screen, which opens as picture 2 of 2 in the viewer.
        host.tap("image", 2);
        assertTrue(host.activity() instanceof PhotoListSeeActivity);
        assertEquals("2/2", host.text("title"));
    }

    @Test
    public void reportStock() throws Exception {
        AppHost host = open(InventoryUpListActivity.class, "3008", "东方商行");
        // Taken first so the later check adds exactly one record, whatever earlier reports exist.
        int before = AppHost.server().db().where("stock_reports", "customer_id", "3008").size();
        host.tap("add");
        assertTrue(host.activity() instanceof InventoryUploadActivity);
        // Validation order: goods must be chosen before the unit and count details are checked.
        host.tap("save");
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

        host.tap("goods_name");
        search(host, "橙汁").tapText("橙汁1L");
        assertEquals("橙汁1L", host.text("goods_name"));
        host.tap("save");
        assertEquals("请完善商品信息", ShadowToast.getTextOfLatestToast());

        // 4 cases and 6 bottles, with a photo
        host.tap("unit_name").tapText("箱").type("count", "4");
        // `add_del` adds a second unit row; index 1 reaches its unit picker and, on the next line,
        // its count field.
        host.tap("add_del").tap("unit_name", 1).tapText("瓶");
        ((EditText) host.view("count", 1)).setText("6");
        host.tap("image");
        assertEquals(2, host.find("image").size());
        host.type("remark", "门口堆头");
        host.tap("save");
        assertEquals("确认上报库存?", host.text("tishitv"));
        host.tap("ok");

        assertTrue(host.activity() instanceof InventoryUpListActivity);
        assertEquals("橙汁1L", host.texts("name").get(0));
        // The case row and bottle row merge into one stock text: 4 cases plus 6 bottles.
        assertEquals("库存: 4箱6瓶", host.texts("count").get(0));
        assertEquals("备注: 门口堆头", host.texts("remark").get(0));
        List<JsonObject> reports = AppHost.server().db().where("stock_reports", "customer_id", "3008");
        assertEquals(before + 1, reports.size());
        // The last record of the `where` result is taken as the report just saved.
        JsonObject added = reports.get(reports.size() - 1);
        assertEquals(1, Db.arr(added, "images").size());
        // The uploaded photo must exist on the server under the name stored in `images`.
        assertNotNull(AppHost.server().file(Db.arr(added, "images").get(0).getAsString()));
    }

    @Test
    public void ordersOfFollowedGoods() {
        AppHost host = open(OrderDetailActivity.class, "3007", "和平便利店");
        assertEquals("和平便利店", host.text("customername"));
        Set<String> followed = new HashSet<>();
        for (JsonObject c : AppHost.server().db().where("goods_collections", "user_id", "1001")) {
            // Maps each followed goods id to its name, so the shown names can be compared.
            followed.add(Db.s(AppHost.server().db().find("goods", "id", Db.s(c, "goods_id")), "name"));
        }
        List<String> week = host.texts("goods_name");
        assertTrue(week.contains("矿泉水550ml"));
        // The default view lists only followed goods, including the water known to be among them.
        assertTrue(followed.containsAll(week));

        host.tap("lable_d");
        List<String> all = host.texts("goods_name");
        // Switching with `lable_d` keeps every goods item from the first view.
        assertTrue(all.containsAll(week));
        host.tap("orderby_ll");
        host.tapText("数量降序");
        assertEquals("数量降序", host.text("orderby"));
        // Counts are parsed as numbers so that, for example, 10 sorts above 9, which text order
        // would not give.
        List<Double> counts = new ArrayList<>();
        for (String c : host.texts("count")) {
            counts.add(Double.valueOf(c));
        }
        for (int i = 1; i < counts.size(); i++) {
            assertTrue(counts.get(i - 1) >= counts.get(i));
        }
        // Sorting only reorders the rows; the set of names stays the same.
        assertEquals(new HashSet<>(all), new HashSet<>(host.texts("goods_name")));
    }
}
