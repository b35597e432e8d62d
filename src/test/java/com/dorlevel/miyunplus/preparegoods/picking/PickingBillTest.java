/*
 * Covers picking bills against the stub server's pickings rows: joining a bill by category,
 * confirming picks, quitting, and refusals for categories or bills taken by others. bill() reads a
 * live row, so every assert sees the server's current state. confirmPick() waits on that row
 * because a pick is sent only after the long press's delay. The last test edits a row directly and
 * removes its edit, since the database is shared across the class.
 */
package com.dorlevel.miyunplus.preparegoods.picking;

import android.content.Intent;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickingBillListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickingGoodActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickingUsersActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.SortPickingBillClassActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.GoodType;
import com.dorlevel.util.Constant;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.picking.PickingSupport.db;
import static com.dorlevel.miyunplus.preparegoods.picking.PickingSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Picking bills: join a bill, pick its goods one by one, quit; the category sort screen. */
@RunWith(RobolectricTestRunner.class)
public class PickingBillTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Returns the live JSON row, so later reads see changes the app makes.
     */
    private static JsonObject bill(String id) {
        return db().find("pickings", "id", id);
    }

    /** A long press on 拣货确认 runs a 600 ms confirmation before the pick is sent. */
    private static void confirmPick(AppHost host, String billId, String goodsId) {
        // After the long press, waits up to 10 idle() rounds until the bill's picked object has a
        // value for the goods. It then waits once more so the screen can update from the response.
        host.view("confirmpicking").performLongClick();
        for (int i = 0; i < 10 && Db.s(bill(billId).getAsJsonObject("picked"), goodsId).isEmpty(); i++) {
            idle(host);
        }
        idle(host);
    }

    @Test
    public void joinPickGoodsOneByOneAndQuit() {
        AppHost host = PickingSupport.open(PickingBillListActivity.class).tapText("JH0301");
        assertTrue(host.activity() instanceof PickingGoodActivity);
        // The bill starts with three categories left to pick.
        assertEquals("剩余3个类别", host.text("classcount"));
        host.tap("confirmgoodclassonchosegoodclasspage");
        // Confirming without choosing a category is refused.
        assertEquals("请选择拣货类别", ShadowToast.getTextOfLatestToast());

        // idle() lets the double-tap guard lapse between choosing the category and confirming it.
        idle(host.tapText("饮料")).tap("confirmgoodclassonchosegoodclasspage");
        assertEquals("矿泉水550ml", host.text("goodname"));
        assertEquals("3箱6瓶", host.text("goodcount"));
        confirmPick(host, "9301", "4001");
        // made anew after a pick (as when the phone is turned): the goods page again
        host.recreate();
        // After recreate() the activity must still be the goods page, so the next pick works on
        // the new instance.
        assertTrue(host.activity() instanceof PickingGoodActivity);
        confirmPick(host, "9301", "4002");
        JsonObject picked = bill("9301").getAsJsonObject("picked");
        // Each pick is stored under its goods id, with status 1 and the picking user's id.
        assertEquals("1", Db.s(picked.getAsJsonObject("4001"), "status"));
        assertEquals("1001", Db.s(picked.getAsJsonObject("4002"), "user_id"));
        // the category is done: back to the categories left
        assertEquals("剩余2个类别", host.text("classcount"));

        idle(host.tapText("日用品")).tap("confirmgoodclassonchosegoodclasspage");
        // Choosing 日用品 joins the bill, so the demo user becomes its first picker.
        assertEquals("1001", Db.s(bill("9301").getAsJsonArray("pickers").get(0).getAsJsonObject(), "user_id"));
        // canclepicking quits the bill, empties its pickers and returns to the list, where JH0301
        // is still shown.
        idle(host.tap("canclepicking"));
        assertTrue(host.activity() instanceof PickingBillListActivity);
        assertEquals(0, bill("9301").getAsJsonArray("pickers").size());
        assertTrue(host.screen().contains("[jianhuodanhao] JH0301"));
    }

    @Test
    public void categoryOfAnotherPickerIsRefused() {
        AppHost host = PickingSupport.open(PickingBillListActivity.class);
        int row = 0;
        // Finds JH0302's row, which must be listed, since the scan has no bound.
        while (!"JH0302".equals(host.text("jianhuodanhao", row))) {
            row++;
        }
        // The row's pickingUsers view lists who picks which category.
        host.tap("pickingUsers", row);
        assertTrue(host.activity() instanceof PickingUsersActivity);
        assertEquals("王强", host.text("name"));
        assertEquals("饮料", host.text("sort"));

        host.back().tapText("JH0302");
        assertEquals("王强  拣货中", host.text("pickmancount"));
        host.tapText("饮料");
        // A category that another user is picking is refused by name.
        assertEquals("王强拣货中,请拣选其他分类", ShadowToast.getTextOfLatestToast());
        // Nothing was joined, so confirming still asks for a category and the bill keeps its one
        // picker.
        idle(host).tap("confirmgoodclassonchosegoodclasspage");
        assertEquals("请选择拣货类别", ShadowToast.getTextOfLatestToast());
        assertEquals(1, bill("9302").getAsJsonArray("pickers").size());
    }

    @Test
    public void sortedCategoriesJoinTheFirstFree() {
        // JH0305 holds 饮料 and 日用品; put in this order, 日用品 is picked first
        ArrayList<GoodType> types = Constant.g.fromJson("[{\"id\":\"13\",\"name\":\"日用品\"},{\"id\":\"11\",\"name\":\"饮料\"}]",
                new TypeToken<ArrayList<GoodType>>() { }.getType());
        // The sort screen is started directly with the category list and bill extras, and it shows
        // the first category in list order.
        AppHost host = PickingSupport.home().start(new Intent(RuntimeEnvironment.getApplication(), SortPickingBillClassActivity.class)
                .putExtra("data", types).putExtra("billid", "9305").putExtra("warehouse", "总仓").putExtra("handler", "赵磊"));
        assertEquals("日用品", host.text("classname"));
        // Joining opens the goods page on 日用品's first good.
        host.tap("joinpickingButton");
        assertTrue(host.activity() instanceof PickingGoodActivity);
        assertEquals("洗衣液2kg", host.text("goodname"));
        assertEquals("2箱", host.text("goodcount"));
        JsonObject me = null;
        // Finds the demo user's picker entry and checks it holds 日用品's id from the list above.
        for (com.google.gson.JsonElement e : bill("9305").getAsJsonArray("pickers")) {
            if ("1001".equals(Db.s(e.getAsJsonObject(), "user_id"))) {
                me = e.getAsJsonObject();
            }
        }
        assertNotNull(me);
        assertEquals("13", Db.s(me, "goods_type_id"));
        // Goods of the other category must not be shown.
        assertFalse(host.screen().contains("橙汁1L"));
        idle(host.tap("canclepicking"));
        assertEquals(0, bill("9305").getAsJsonArray("pickers").size());
    }

    @Test
    public void billOtherThanMyTaskIsNotJoined() {
        // I pick 日用品 of JH0305: the other bills' 加入拣货 is greyed out
        JsonObject me = new JsonObject();
        // Puts the demo user on 9305's 日用品 in the database, so the app sees an existing task.
        me.addProperty("user_id", "1001");
        me.addProperty("goods_type_id", "13");
        bill("9305").getAsJsonArray("pickers").add(me);
        // Tapping another bill then stays on the list and adds no picker to it.
        AppHost host = PickingSupport.open(PickingBillListActivity.class).tapText("JH0302");
        assertTrue(host.activity() instanceof PickingBillListActivity);
        assertEquals(1, bill("9302").getAsJsonArray("pickers").size());
        // Removes the added entry again, since later tests use the same database.
        bill("9305").getAsJsonArray("pickers").remove(me);
    }
}
