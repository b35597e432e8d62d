/*
 * Runs the collection hub's screens as the demo user: barcode scans, keyword search, size entry
 * for goods, picking tools, pick locations and passages. Each test reaches its screen through
 * `hub`, drives the UI, then reads the server database through `record` to check what was stored,
 * including derived volumes and normalised names. Deletions are checked as a `deleted` flag on the
 * record, not as its removal. Two tests cover the camera paths: one runs with strict mode killing
 * file URI exposure, and one checks the gallery file byte for byte.
 */
package com.dorlevel.miyunplus.caiji;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.caiji.activity.CaijiAddToolsActivity;
import com.dorlevel.miyunplus.caiji.activity.CaijiGoodInfoActivity;
import com.dorlevel.miyunplus.caiji.activity.CaijiScannerActivity;
import com.dorlevel.miyunplus.caiji.activity.CaijiSearchActivity;
import com.dorlevel.miyunplus.caiji.activity.CaijiToolsActivity;
import com.google.gson.JsonObject;

import android.os.Environment;
import android.os.StrictMode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Goods barcode and keyword look-up, goods sizes, picking tools, pick locations and passages. */
@RunWith(RobolectricTestRunner.class)
public class CaijiTest {

    @BeforeClass
    public static void server() {
        // Started once before the tests, so every host uses the same server and database.
        AppHost.startServer();
    }

    private static AppHost hub() {
        return new AppHost().loginDemo().tapText("采集");
    }


    /**
     * The first record in `collection` whose `key` equals `value`. Later checks in `pickingTools`
     * reread the object fetched once here instead of fetching it again.
     */
    private static JsonObject record(String collection, String key, String value) {
        return AppHost.server().db().find(collection, key, value);
    }

    @Test
    public void scanBarcodes() throws Exception {
        AppHost host = hub().tapText("商品采集");
        assertTrue(host.activity() instanceof CaijiScannerActivity);

        // An unknown barcode leaves the scanner open and only shows a toast.
        host.scan("6900000000998");
        assertEquals("未找到条码为6900000000998的商品", ShadowToast.getTextOfLatestToast());
        assertTrue(host.activity() instanceof CaijiScannerActivity);

        // a barcode two goods share: choose one of them
        host.scan("6900000000097");
        // The popup lists both goods in this order; index 1 of `relative_main` picks the second
        // one.
        assertEquals("6900000000097 的查询结果有2个", host.text("tvPopTop"));
        assertEquals(Arrays.asList("洗衣液2kg", "抽纸三层"), host.texts("orderName"));
        host.tap("relative_main", 1);
        assertTrue(host.activity() instanceof CaijiGoodInfoActivity);
        assertEquals("抽纸三层", host.text("tvTopName"));
        assertEquals("130抽*10", host.text("tvTopInfo"));

        // one goods item opens with its recorded sizes
        host.back();
        // A barcode with one match skips the popup and opens the sizes already recorded for it.
        host.scan("6900000000011");
        assertTrue(host.activity() instanceof CaijiGoodInfoActivity);
        assertEquals("矿泉水550ml", host.text("tvTopName"));
        assertEquals("38", host.text("etLong"));
        assertEquals("13800", host.text("etWeight"));
    }

    @Test
    public void searchByKeyword() {
        AppHost host = hub().tapText("商品采集").tap("ivSearchCaiji");
        assertTrue(host.activity() instanceof CaijiSearchActivity);
        // Searching with an empty box is refused.
        host.tap("ivsearch");
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());

        // any of the words, in a name or a barcode
        host.type("searched", "薯片 6900000000011");
        host.tap("ivsearch");
        assertEquals(Arrays.asList("矿泉水550ml", "原味薯片70g"), host.texts("orderName"));
        host.tapText("原味薯片70g");
        assertTrue(host.activity() instanceof CaijiGoodInfoActivity);
        assertEquals("6900000000035", host.text("tvTopOrderNo"));
    }

    @Test
    public void recordSizes() {
        AppHost host = hub().tapText("商品采集").tap("ivSearchCaiji").type("searched", "橙汁");
        host.tap("ivsearch").tapText("橙汁1L");
        // The whole-case fields are checked first, then the smallest-package fields once they are
        // shown.
        host.tap("tvSave");
        assertEquals("请把整件的体积信息填写完整", ShadowToast.getTextOfLatestToast());

        host.type("etLong", "30").type("etWidth", "20").type("etHeight", "25").type("etWeight", "12800");
        // Reveals the smallest-package fields; filling only the height still fails the second
        // check.
        host.tap("fuzhumessagebutton");
        host.type("etHeight2", "24").tap("tvSave");
        assertEquals("请把最小包装的体积信息填写完整", ShadowToast.getTextOfLatestToast());
        host.type("etLong2", "8").type("etWidth2", "8").type("etHeight2", "24").type("etWeight2", "1080");
        host.tap("tvSave");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(host.activity() instanceof CaijiSearchActivity);
        JsonObject rec = record("goods_collect", "goods_id", "4002");
        // Volumes are length × width × height: 30×20×25 = 15000 and 8×8×24 = 1536. `updateBy_id`
        // is the logged-in user.
        assertEquals("15000", Db.s(rec, "goodsVolume"));
        assertEquals("1536", Db.s(rec, "goodsMinPackingVolume"));
        assertEquals("1001", Db.s(rec, "updateBy_id"));

        // Reopening the goods shows the saved values.
        host.tapText("橙汁1L");
        assertEquals("30", host.text("etLong"));
        assertEquals("12800", host.text("etWeight"));
    }

    @Test
    public void pickingTools() throws Exception {
        AppHost host = hub().tapText("拣货工具");
        assertTrue(host.activity() instanceof CaijiToolsActivity);
        // Row count before adding, so the test does not depend on existing tools.
        int before = host.find("tvName").size();

        host.tap("tvAdd");
        assertTrue(host.activity() instanceof CaijiAddToolsActivity);
        // Validation order: the name first, then the picture.
        host.tap("add_save");
        assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
        host.type("etName", "中号周转箱");
        host.tap("add_save");
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        host.tap("shopimage_img");
        host.type("etLong", "60").type("etWidth", "40").type("etHeight", "30").type("etKongXi", "12")
                .type("etWeight", "25").type("etTongDao", "a1，b1");
        host.tap("add_save");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // back on the list, newest first
        assertTrue(host.activity() instanceof CaijiToolsActivity);
        assertEquals(before + 1, host.find("tvName").size());
        assertEquals("中号周转箱", host.texts("tvName").get(0));
        // The new tool is at index 0 because the list shows the newest first.
        assertEquals("满载体积：60cm×40cm×30cm", host.texts("tvTiJi").get(0));
        JsonObject tool = record("pick_tools", "pickTollName", "中号周转箱");
        // 60×40×30 = 72000. The passages are stored upper-cased with the full-width comma replaced
        // by ",".
        assertEquals("72000", Db.s(tool, "pickTollVolume"));
        assertEquals("A1,B1", Db.s(tool, "priorityOperatingChannel"));
        assertNotNull(AppHost.server().file(Db.s(tool, "image")));

        // edit without a new picture keeps the old one
        String image = Db.s(tool, "image");
        host.tapText("中号周转箱").type("etWeight", "30");
        host.tap("add_save");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("载重：30Kg", host.texts("tvZaiZhong").get(0));
        // Saving without choosing a picture keeps the stored image name unchanged.
        assertEquals(image, Db.s(tool, "image"));

        // Index 0 is the newest row, the tool just added; `ok` confirms the delete dialog.
        host.tap("canclebutton", 0).tap("ok");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deletion only sets the record's `deleted` flag, and the list stops showing it.
        assertTrue(Db.b(tool, "deleted"));
        assertFalse(host.texts("tvName").contains("中号周转箱"));
    }

    @Test
    public void cropTakesContentUri() throws Exception {
        // as Android does for an app that targets 24 or later
        StrictMode.class.getMethod("enableDeathOnFileUriExposure").invoke(null);
        try {
            // Takes a picture, then taps the image to start the crop with it.
            hub().tapText("拣货工具").tap("tvAdd").tap("shopimage_carmer").tap("shopimage_img");
        } finally {
            StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        }
    }

    @Test
    public void galleryPickKeepsOriginal() throws Exception {
        hub().tapText("拣货工具").tap("tvAdd").tap("shopimage_carmer");
        // the gallery's picture stays as the host wrote it
        File[] gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one picture is expected in the public Pictures directory, equal byte for byte to
        // `AppHost.picture()`.
        assertEquals(1, gallery.length);
        assertArrayEquals(AppHost.picture(), Files.readAllBytes(gallery[0].toPath()));
    }

    @Test
    public void locationsAndPassages() {
        AppHost host = hub().tapText("装车拣货位").tap("tvAdd");
        host.tap("tvSave");
        // Saving with no name is refused, with this exact toast text.
        assertEquals("请填写装车拣  货位名称", ShadowToast.getTextOfLatestToast());
        host.type("etName", "c03-01");
        host.tap("tvSave");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The name typed in lower case is stored and shown upper-cased.
        assertTrue(host.texts("tvName").contains("C03-01"));

        // a name is used once
        host.tap("tvAdd").type("etName", "A01-01");
        host.tap("tvSave");
        // A name already in use is refused, and `back` leaves the add screen without saving.
        assertEquals("货位A01-01已存在", ShadowToast.getTextOfLatestToast());
        host.back();

        // Renaming replaces the old name instead of adding a second row.
        host.tapText("C03-01").type("etName", "C03-02");
        host.tap("tvSave");
        List<String> areas = host.texts("tvName");
        assertTrue(areas.contains("C03-02"));
        assertFalse(areas.contains("C03-01"));
        // Deletes the renamed row by its index and confirms, leaving a record flagged `deleted`.
        host.tap("canclebutton", areas.indexOf("C03-02")).tap("ok");
        assertFalse(host.texts("tvName").contains("C03-02"));
        assertTrue(Db.b(record("pick_areas", "area", "C03-02"), "deleted"));

        // a passage and the passages next to it
        host.back().tapText("相邻通道").tap("tvAdd").type("etName2", "c1").type("etXianglin", "b1，a2");
        // The heading follows the passage name as it is typed, already upper-cased.
        assertEquals("与C1相邻的通道", host.text("tvXianglin"));
        host.tap("tvSave");
        List<String> names = host.texts("tvName");
        // The `tvName2` list lines up with `tvName`, so the row index of C1 picks its neighbours'
        // text.
        assertEquals("与B1,A2相邻", host.texts("tvName2").get(names.indexOf("C1")));
        assertEquals("B1,A2", Db.s(record("passageways", "name", "C1"), "adjacent"));

        // clearing the passages next to it
        host.tapText("C1").type("etXianglin", "").tap("tvSave");
        // Clearing the field stores an empty string for `adjacent`.
        assertEquals("", Db.s(record("passageways", "name", "C1"), "adjacent"));
    }
}
