/*
 * Covers weighing for loading ZC0101: the list of customers with goods sold by weight, one
 * customer's lines, the weight popup, the handheld keypad, the crate price and the scanner.
 * weighing() reaches the list through the loading bills menu and checks the customer order. Tests
 * then type weights and read the computed return or charge. After a submit, they read the
 * loading's weight records and the customer's points from the stub database. Each 斤 away from the
 * expected weight is worth 6.00, given back when under and charged when over.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking;

import android.widget.EditText;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ChengWeightListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ChengZhongItemDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ChengZhongScannerActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ChengZhongDetailsListPojo;
import com.dorlevel.util.Constant;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.bill;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.db;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.intent;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.row;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.strings;
import static com.dorlevel.miyunplus.preparegoods.LoadingSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Weigh the goods sold by weight per customer of a loading and submit what is given back or charged. */
@RunWith(RobolectricTestRunner.class)
public class ChengZhongTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** The weighing screen of loading ZC0101 (its eggs are sold by weight: 3斤 a box at 6.00 a 斤). */
    private static AppHost weighing() {
        AppHost host = new AppHost().loginDemo().tapText("配货").tap("entruckingbutton").tapText("ZC0101")
                .tap("iv_more").tapText("称重");
        assertTrue(host.activity() instanceof ChengWeightListActivity);
        assertEquals(Arrays.asList("新世纪百货", "华联超市"), host.texts("name"));
        return host;
    }

    @Test
    public void weighsACustomerAndSubmitsWhatIsGivenBack() {
        AppHost host = weighing().tapText("新世纪百货");
        assertTrue(host.activity() instanceof ChengZhongItemDetailsActivity);
        // 15斤 expected is 5 boxes at 3斤 each.
        assertEquals("应收：15斤", host.texts("goods_yingshou").get(0));

        // OK with nothing typed only shows a toast and records nothing.
        host.tap("goods_shide").tap("ok");
        assertEquals("请先输入重量值", toast());
        host.type("pop_num", "14").tap("ok");
        // 14 of 15斤 is 1斤 short, so 1 × 6.00 = 6.00 is given back and one record counts.
        assertEquals("返还：6.00", host.texts("goods_koujian").get(0));
        assertEquals("记录数量：1", host.texts("recordNum").get(0));

        // Points are read before submitting so the check below is relative: the submit adds the
        // 6.00 given back.
        double points = Db.d(db().find("customers", "id", "3004"), "points");
        host.tap("tvSubmit");
        assertEquals("提交成功", toast());
        assertTrue(host.activity() instanceof ChengWeightListActivity);
        // The customer's row is found by name, so the asserts don't depend on list position after
        // the return.
        int mine = row(host, "name", "新世纪百货");
        assertEquals("记录数量：1", host.texts("recordNum").get(mine));
        assertEquals("返还：6.00", host.texts("zhekouNum").get(mine));

        JsonObject b = bill("9101");
        assertTrue(strings(b, "weighed").contains("3004"));
        // The weight record is keyed DD0011-1 and stores weight and return money as two-decimal
        // strings.
        JsonObject rec = b.getAsJsonObject("weights").getAsJsonObject("DD0011-1");
        assertEquals("14.00", Db.s(rec, "weight"));
        assertEquals("6.00", Db.s(rec, "returnMoney"));
        assertEquals(points + 6, Db.d(db().find("customers", "id", "3004"), "points"), 0.001);
    }

    @Test
    public void chargesAWeightPastTheWarningAndClearsALine() {
        AppHost host = weighing().tapText("华联超市");
        assertEquals("应收：9斤", host.texts("goods_yingshou").get(0));

        // 12斤 of 9 expected is more than 20% off: asked first, then 3斤 are charged
        host.tap("goods_shide").type("pop_num", "12").tap("ok");
        assertTrue(host.screen(), host.texts("tishitv").contains("您输入值超过预警范围，确认提交么?"));
        host.tapText("确   定");
        assertEquals("扣减：-18.00", host.texts("goods_koujian").get(0));
        assertEquals("12.00", host.texts("goods_shide").get(0));

        // clearing a weighed line sends weight 0, which gives nothing back
        host.tap("ivClear");
        // After clearing, the line shows 0.00 weighed with nothing given back, and the record
        // count drops to 0.
        assertEquals("返还：0.00", host.texts("goods_koujian").get(0));
        assertEquals("0.00", host.texts("goods_shide").get(0));
        assertEquals("记录数量：0", host.texts("recordNum").get(0));
    }

    @Test
    public void typesAHandheldReadingDigitByDigit() {
        AppHost host = weighing().tapText("新世纪百货");
        // switch1 turns on the handheld mode, where a count is typed into tvNum and the total is
        // count × 3斤.
        host.tap("switch1").tap("goods_shide");
        // a lone decimal point is stored as nothing yet; 3 then 5 is 35 boxes of 3斤
        host.type("tvNum", ".").type("tvNum", "3");
        ((EditText) host.view("tvNum")).append("5");
        // append adds 5 as a keystroke would. After settle the field holds 35 and the total is 35
        // × 3 = 105.00.
        host.settle();
        assertEquals("35", host.text("tvNum"));
        assertEquals("合计：105.00", host.text("pop_tv_num"));
    }

    @Test
    public void aCratePriceKeepsTheWeightGiven() {
        AppHost host = weighing().tapText("华联超市");
        // Weighs exactly 9斤. A cancelled 8 and a later crate price of 0.5 must both leave the
        // given weight at 9.00.
        host.tap("goods_shide").type("pop_num", "9").tap("ok");
        assertEquals("9.00", host.texts("goods_shide").get(0));
        // a weight typed and then cancelled is not the one given
        host.tap("goods_shide").type("pop_num", "8").tap("cancle");
        host.tap("tvKuangzi").type("pop_num", "0.5").tap("ok");
        assertEquals("9.00", host.texts("goods_shide").get(0));
    }

    @Test
    public void aScanThatIsNoNumberLeavesTheScannerScanning() {
        // Eggs with markingRatio 3 are handed to the scanner as its goods.
        ChengZhongDetailsListPojo.GoodList eggs = Constant.g.fromJson("{\"goodsName\":\"鸡蛋\",\"markingRatio\":\"3\"}",
                ChengZhongDetailsListPojo.GoodList.class);
        AppHost host = new AppHost().loginDemo().start(intent(ChengZhongScannerActivity.class).putExtra("goodPojo", eggs));

        // A scan that is not a number is ignored and the scanner stays open. The scan of 5 then
        // shows 5 × 3 = 15.0.
        host.scan("鸡蛋").scan("5");
        assertTrue(host.activity() instanceof ChengZhongScannerActivity);
        assertEquals("15.0", host.text("tvaddress"));
    }
}
