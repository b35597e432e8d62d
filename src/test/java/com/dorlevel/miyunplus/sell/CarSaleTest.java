/*
 * Drives a car sale end to end against the server's data: the 车销 list shows warehouse 2001's
 * stock, a quantity above that stock is refused, and the cart with a gift goes through 结算. The
 * saved bill and the drop in stock are then checked in the Db. Stock is read before acting and
 * compared afterwards, so the tests hold whatever earlier tests left in the shared data. cases
 * builds the list's stock text, so the expected text follows the live stock figure.
 */
package com.dorlevel.miyunplus.sell;

import android.support.v7.widget.RecyclerView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.print.PrintTest;
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewActivity;
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewPrintActivity;
import com.dorlevel.miyunplus.sell.activity.AddSellNewPrintActivity;
import com.dorlevel.miyunplus.sell.activity.ChoseGiftActivity;
import com.dorlevel.miyunplus.sell.activity.JieSuanActivity;
import com.dorlevel.miyunplus.sell.activity.SellBillPrintActivity;
import com.dorlevel.miyunplus.sell.activity.SellBillSubmitActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Car sale from my vehicle stock (with gifts), printing my stock list. */
@RunWith(RobolectricTestRunner.class)
public class CarSaleTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Stock of the water as the list shows it: cases of 24 and the bottles left over. */
    private static String cases(double bottles) {
        // Both casts truncate. For example, 50 bottles give whole 2 and rest 2, so the text is
        // "2箱2瓶". 48 bottles give rest 0, the bottle part is dropped, and the text is "2箱".
        long whole = (long) (bottles / 24);
        long rest = (long) (bottles - whole * 24);
        return whole + "箱" + (rest > 0 ? rest + "瓶" : "");
    }

    @Test
    public void carSaleTakesTheStock() {
        // the demo user's stock is warehouse 2001; the home screen's customer is 和平便利店
        double water = SellSupport.db().stock("2001", "4001");
        double tissue = SellSupport.db().stock("2001", "4006");
        AppHost host = SellSupport.home().tapText("车销");
        assertTrue(host.activity() instanceof AddSellBillNewActivity);
        assertEquals(cases(water), host.text("kucun"));

        host.tapText("矿泉水550ml");
        // 999 cases is far beyond the stock here, so the keypad refuses it with a toast. numClear
        // then empties the field before the two plus taps set 2 cases.
        host.tap("bigshuliang").tap("num9").tap("num9").tap("num9");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("不能超过系统库存数量"));
        host.tap("numClear").tap("bigplus").tap("bigplus").tap("queding");
        assertEquals("2箱", host.text("yixuanshuliangbig"));

        host.tap("querendanbutton");
        assertTrue(host.activity() instanceof SellBillSubmitActivity);
        host.tap("gift");
        assertTrue(host.activity() instanceof ChoseGiftActivity);
        host.tapText("抽纸三层").tap("bigplus").tap("queding").tap("gobackbuttonlayout");
        assertTrue(host.activity() instanceof SellBillSubmitActivity);
        assertEquals(2, host.find("goodname").size());

        host.tap("jiesuanbutton");
        assertTrue(host.activity() instanceof JieSuanActivity);
        // Two cases of water come to 96.00 receivable, 48.00 a case, and the tissue gift adds
        // nothing.
        assertEquals("￥96.00", host.text("yingshouhuokuaned"));
        // The 6 typed in the lower field becomes the bill's preferential_money, so the amount
        // received is 96 − 6 = 90. The Db checks below confirm both figures.
        host.tap("down").tap("num6");
        assertEquals("￥90.00", host.text("shishouhuokuaned"));
        // a point right after switching fields starts a fraction: 0.5, not 5
        host.tap("up").tap("point").tap("num5");
        assertEquals("￥0.5", host.text("shishouhuokuaned"));
        // Typing the 6 into the lower field again recomputes the received amount from it,
        // replacing the 0.5 entered above.
        host.tap("down").tap("num6");
        assertEquals("￥90.00", host.text("shishouhuokuaned"));
        // waitFor settles repeatedly because saving a bill takes two calls in a row before the
        // print screen opens.
        SellSupport.waitFor(host.tap("ok"), SellBillPrintActivity.class);

        assertTrue(host.activity() instanceof SellBillPrintActivity);
        JsonObject bill = SellSupport.lastBill();
        assertEquals(host.text("billnoed"), Db.s(bill, "orderno"));
        assertEquals("3007", Db.s(bill, "customer_id"));
        assertEquals(90, Db.d(bill, "getmoney"), 0.001);
        assertEquals(6, Db.d(bill, "preferential_money"), 0.001);
        // The gift is the second line of the bill and carries present set to true.
        assertTrue(Db.b(Db.arr(bill, "lines").get(1).getAsJsonObject(), "present"));
        // 2 cases of 24 take 48 bottles from the warehouse, and the single tissue case takes 10.
        assertEquals(water - 48, SellSupport.db().stock("2001", "4001"), 0.001);
        assertEquals(tissue - 10, SellSupport.db().stock("2001", "4006"), 0.001);

        // 取消 leads past the closed cart to the list, which shows what is left and nothing chosen
        host.tap("cancle");
        assertTrue(host.activity() instanceof AddSellBillNewActivity);
        // An empty find means no row shows a chosen quantity any more.
        assertTrue(host.find("yixuanshuliangbig").isEmpty());
        assertEquals(cases(water - 48), host.text("kucun"));
    }

    /** A bottle picked by its unit tag is priced per bottle (48.00 a case of 24), also after 赠品 on and off. */
    @Test
    public void unitTagPricesTheTappedUnit() {
        AppHost host = SellSupport.home().tapText("车销");
        // Tapping isgift twice turns the gift flag on and then off again, and the bottle's price
        // must stay intact.
        host.tapText("矿泉水550ml").tapText("瓶").tap("isgift").tap("isgift").tap("bigplus").tap("queding");
        assertEquals("1瓶", host.text("yixuanshuliangbig"));
        // One bottle at 48.00 a case of 24 costs 48 / 24 = 2.00.
        assertEquals("¥2.00", host.text("sign"));
    }

    @Test
    public void printMyStock() throws Exception {
        AppHost host = SellSupport.home().tapText("车销").tap("selldayin");
        assertTrue(host.activity() instanceof AddSellBillNewPrintActivity);
        int kinds = 0;
        // Only stock rows with qty above 0 count. A product at zero stock is expected neither in
        // the list nor in the printed total.
        for (JsonObject s : SellSupport.db().where("stock", "warehouse_id", "2001")) {
            kinds += Db.d(s, "qty") > 0 ? 1 : 0;
        }
        assertEquals(kinds, ((RecyclerView) host.view("goodlistrv")).getAdapter().getItemCount());
        assertTrue(host.text("item_title").contains(String.valueOf(kinds)));
        host.tap("gbkprint");
        assertTrue(host.activity() instanceof AddSellNewPrintActivity);
        // printOnFoundPrinter taps the discovered printer and waits for the print screen to close,
        // then returns the bytes sent.
        String text = AppHost.printText(PrintTest.printOnFoundPrinter(host));
        assertTrue(text.contains("库存单"));
        assertTrue(text.contains(". 矿泉水550ml"));
        assertTrue(text.contains("共计:" + kinds + "种商品"));
    }
}
