/*
 * Robolectric tests of the stock, purchase, supplier, category-tree and goods-record screens,
 * checked against the db of a server started once for the class. Most tests log in as the demo
 * user and open their screen straight by Intent through open(), then compare the shown text with
 * values read from the db, such as stock through qty(). ShareData is cleared before each test. The
 * paging test appends copies of one goods row to the shared list and removes them in a finally
 * block so the seeded goods stay as they were for the other tests.
 */
package com.dorlevel.miyunplus.kuguan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.activity.InventoryQueryActivity;
import com.dorlevel.miyunplus.kuguan.activity.KuGuanClassifyActivity;
import com.dorlevel.miyunplus.kuguan.activity.SuppliersActivity;
import com.dorlevel.miyunplus.kuguan.activity.SuppliersDetailActivity;
import com.dorlevel.miyunplus.kuguan.goodsrecord.activity.GoodsRecordActivity;
import com.dorlevel.miyunplus.kuguan.goodsrecord.activity.NewAddShopActivity;
import com.dorlevel.miyunplus.kuguan.goodsrecord.activity.ScannerShopDetailsActivity;
import com.dorlevel.miyunplus.kuguan.inventory.activity.InventoryActivity;
import com.dorlevel.miyunplus.kuguan.inventory.activity.InventoryQichuSearchActivity;
import com.dorlevel.miyunplus.kuguan.purchase.activity.PurchaseActivity;
import com.dorlevel.miyunplus.kuguan.purchase.activity.SearchPurchaseActivity;
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewPrintActivity;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock, goods records and suppliers against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KuguanTest {

    @BeforeClass
    public static void server() {
        // Starts the server once; all tests read and change the same db.
        AppHost.startServer();
    }

    @Before
    public void signedOut() {
        // Clears ShareData before each test so earlier stored values do not leak in.
        ShareData.clear();
    }

    /**
     * Shorthand for the running server's db.
     */
    private static Db db() {
        return AppHost.server().db();
    }

    /**
     * Formats db stock with two decimals and a dot in every locale, e.g. 120 becomes 120.00, which
     * is how the kucun fields are compared.
     */
    private static String qty(String warehouse, String goods) {
        return String.format(Locale.ROOT, "%.2f", db().stock(warehouse, goods));
    }

    /**
     * Logs in, starts the screen by Intent and fails with a dump of the screen text if another
     * activity came up.
     */
    private static AppHost open(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        AppHost host = new AppHost().loginDemo().start(new Intent(app, screen));
        assertTrue(host.screen(), screen.isInstance(host.activity()));
        return host;
    }

    @Test
    public void stockQueryByWarehouseAndCategoryThenPrint() {
        // This test reaches the stock query from the home tile with that label instead of through
        // open().
        AppHost host = new AppHost().loginDemo().tapText("库存");
        assertTrue(host.activity() instanceof InventoryQueryActivity);
        // After switching to the chosen warehouse, the title shows its name; the stock below is
        // compared with warehouse 2001.
        host.tap("change").tapText("总仓");
        assertEquals("总仓", host.text("title"));
        assertTrue(host.texts("goodname").contains("抽纸三层"));

        // Walking down three category levels leaves one goods row, whose stock must match the db
        // to two decimals.
        host.tapText("饮料").tapText("饮用水").tapText("矿泉水");
        assertEquals("[矿泉水550ml]", host.texts("goodname").toString());
        assertEquals(qty("2001", "4001"), host.text("kucun"));

        // The print action opens the sales print screen, which must list the same goods.
        host.tap("selldayin");
        assertTrue(host.activity() instanceof AddSellBillNewPrintActivity);
        assertTrue(host.screen(), host.texts("goodname").contains("矿泉水550ml"));
    }

    @Test
    public void stockTakeAndOpeningStock() {
        AppHost host = open(InventoryActivity.class);
        host.tap("title_right_text2").tapText("东区分仓");
        assertEquals("东区分仓", host.text("title"));
        // The third kucun row (index 2) must match goods 4006 in warehouse 2002.
        assertEquals(qty("2002", "4006"), host.text("kucun", 2));

        // Runs a stock take over one category, then opens opening-stock entry from the other
        // options.
        host.tap("pandianbutton").tapText("饮料").tap("sure");
        host.tap("otherOption").tap("qichubutton").tap("ok");
        assertTrue(host.activity() instanceof InventoryQichuSearchActivity);
        // Typing quantity 12 and price 3 must show a total of 12 × 3 = 36.
        host.tap("ll").type("numedit", "12").type("priceedit", "3");
        assertEquals("合计：36", host.text("total_price"));

        host.back().back();
        // Searching with an empty keyword must be refused with a toast.
        host.tap("searchlogo");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseBrowseAndSearch() {
        AppHost host = open(PurchaseActivity.class);
        host.tap("title_right_text2").tapText("东区分仓");
        List<String> names = host.texts("goodname");
        // The stock is read at the row where the goods name appears, since texts keeps screen
        // order and the row position is not fixed.
        assertEquals(qty("2002", "4006"), host.text("kucun", names.indexOf("抽纸三层")));

        // Switching the mode to purchase returns must change the title.
        host.tap("title").tapText("采购退货");
        assertEquals("采购退货", host.text("title"));
        host.tap("sell_relative");
        assertTrue(host.activity() instanceof SearchPurchaseActivity);
        // After typing an order number, both clear buttons are looked up on the search screen.
        host.type("danhao_name", "CG001");
        host.view("clear_danhao");
        host.view("clear_all");
    }

    private static JsonObject supplier(String name) {
        // Returns null when no supplier has that name, which the delete check relies on.
        return db().find("suppliers", "name", name);
    }

    @Test
    public void suppliersAddViewCallEditDelete() {
        AppHost host = open(SuppliersActivity.class);
        // The list must show one row per company-1 supplier in the db.
        assertEquals(host.screen(), db().where("suppliers", "company_id", "1").size(), host.find("shop_name").size());

        // Saving a blank new supplier is refused with a toast before the fields are filled in.
        host.tap("add").tap("add_save");
        assertEquals("请填写单位名称", ShadowToast.getTextOfLatestToast());
        host.type("name", "K4测试供应商").type("master", "钱七").type("mastermobile", "13912345678");
        host.tap("add_save").tap("pop_addback");
        assertTrue(host.activity() instanceof SuppliersActivity);
        assertTrue(host.texts("shop_name").contains("K4测试供应商"));

        host.tapText("K4测试供应商");
        assertEquals("钱七", host.text("master"));
        // The phone button must start an activity whose data is a tel: URI holding the stored
        // mobile number.
        host.view("phone").performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13912345678", call.getDataString());

        // The edit must reach both the detail screen and the stored supplier row.
        host.tap("motify").type("master", "钱八").tap("save");
        assertTrue(host.activity() instanceof SuppliersDetailActivity);
        assertEquals("钱八", host.text("master"));
        assertEquals("钱八", Db.s(supplier("K4测试供应商"), "master"));

        // Confirmed deletion must remove the supplier from the db.
        host.tap("delete").tap("ok");
        assertNull(supplier("K4测试供应商"));
    }

    /** Taps a view inside the tree row that shows this category. */
    private static AppHost tapInNode(AppHost host, String node, int id) {
        // Finds the tree row showing this name and clicks the view with that id among its parent's
        // children, then settles; with no such row it fails with the screen text.
        for (View v : host.find("node_value")) {
            if (node.equals(((TextView) v).getText().toString())) {
                ((ViewGroup) v.getParent()).findViewById(id).performClick();
                return host.settle();
            }
        }
        throw new AssertionError("no node " + node + "\n" + host.screen());
    }

    @Test
    public void categoryTreeAddRenameDelete() {
        AppHost host = open(KuGuanClassifyActivity.class);
        host.tapText("饮料").tapText("果汁");
        // Confirming an empty name in the add dialog is refused with a toast before the name is
        // typed.
        tapInNode(host, "果汁", R.id.btn_addFolder).tap("btn_comfirm");
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        host.type("dialog_edit", "鲜榨果汁").tap("btn_comfirm");
        JsonObject added = db().find("goods_types", "name", "鲜榨果汁");
        // The new category must be stored under parent 112, the node it was added from.
        assertEquals("112", Db.s(added, "parent_id"));
        assertTrue(host.texts("node_value").contains("鲜榨果汁"));

        // The screen is started again so the rename runs on a tree reloaded from the server.
        host.back().start(new Intent(RuntimeEnvironment.getApplication(), KuGuanClassifyActivity.class));
        host.tapText("饮料").tapText("果汁");
        tapInNode(host, "鲜榨果汁", R.id.btn_set).type("dialog_edit", "鲜榨橙汁").tap("btn_comfirm");
        assertEquals("鲜榨橙汁", Db.s(db().find("goods_types", "id", Db.s(added, "id")), "name"));
        assertTrue(host.screen(), host.texts("node_value").contains("鲜榨橙汁"));

        // Deletion must remove the row by id from the db and the node from the tree.
        tapInNode(host, "鲜榨橙汁", R.id.btn_delete).tap("btn_comfirm");
        assertNull(db().find("goods_types", "id", Db.s(added, "id")));
        assertTrue(!host.texts("node_value").contains("鲜榨橙汁"));
    }

    @Test
    public void categoryWithChildrenIsNotDeleted() {
        AppHost host = open(KuGuanClassifyActivity.class);
        // Deleting a node that still has child categories is refused with a toast, and record 11
        // must still be in goods_sorts.
        tapInNode(host, "饮料", R.id.btn_delete).tap("btn_comfirm");
        assertEquals("请先删除该分类的下级分类", ShadowToast.getTextOfLatestToast());
        assertNotNull(db().find("goods_sorts", "id", "11"));
        assertTrue(host.texts("node_value").contains("饮料"));
    }

    @Test
    public void goodsRecordsAndAddProductWithBarcode() {
        AppHost host = open(GoodsRecordActivity.class);
        assertTrue(host.texts("goodname").contains("橙汁1L"));
        ((EditText) host.type("searched", "1L").view("searched")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.settle();
        assertEquals("[橙汁1L]", host.texts("goodname").toString());
        host.type("searched", "矿泉水").tap("searchlogo");
        assertEquals("[矿泉水550ml]", host.texts("goodname").toString());

        // Clearing the search and tapping this button opens the new-goods screen.
        host.type("searched", "").tap("querendanbutton");
        assertTrue(host.activity() instanceof NewAddShopActivity);
        host.tap("imgCodeButton");
        assertTrue(host.activity() instanceof ScannerShopDetailsActivity);
        // Scanning the barcode must fill the name, spec and category from the goods the server
        // knows.
        host.scan("6900000000035");
        assertEquals("原味薯片70g", host.text("name"));
        assertEquals("70g*20", host.text("guige"));
        assertEquals("休闲食品", host.text("category"));

        // Saving a new unit with no name is refused; back returns to the unit list, where the
        // first item is chosen.
        host.tap("basedanwei").tap("newadd").tap("add_save");
        assertEquals("请填写单位名称", ShadowToast.getTextOfLatestToast());
        host.back().tap("item_layout");
        assertEquals("件", host.text("basedanwei"));
        host.tap("shopname").tap("item_layout");
        assertTrue(host.text("shopname").length() > 0);

        // Opening stock first set to 12 at price 3, then changed to 20; the total uses the kept
        // price, 20 × 3 = 60.
        host.tap("fuzhumessagebutton").tap("shop_set").type("numedit", "12").type("priceedit", "3").tap("add_sure");
        assertEquals("12", host.text("qichu_num"));
        host.tap("linear_setqichu").type("numedit", "20").tap("add_sure");
        assertEquals("20", host.text("qichu_num"));
        assertEquals("合计：60", host.text("qichu_totalprice"));
        host.tap("add_save");
        assertEquals("商品新增成功", host.text("tishitv"));
    }

    @Test
    public void goodsRecordsLoadTheNextPage() {
        JsonArray goods = db().list("goods");
        int seeded = goods.size();
        // Adds 31 copies of goods 4001 named 分页0 to 分页30 with ids 9900 to 9930, one more than a
        // page of 30.
        for (int i = 0; i < 31; i++) {
            JsonObject g = db().find("goods", "id", "4001").deepCopy();
            g.addProperty("id", String.valueOf(9900 + i));
            g.addProperty("name", "分页" + i);
            goods.add(g);
        }
        try {
            // The search must end with all 31 rows: the first page of 30 plus one row from the
            // next page.
            AppHost host = open(GoodsRecordActivity.class).type("searched", "分页").tap("searchlogo");
            // the screen holds the whole first page of 30, so the list asks for the next at once
            assertEquals(31, ((RecyclerView) host.view("goodlistrv")).getAdapter().getItemCount());
        } finally {
            // The copies were appended after the seeded rows, so removing at index seeded until
            // the size is back drops only them.
            while (goods.size() > seeded) {
                goods.remove(seeded);
            }
        }
    }
}
