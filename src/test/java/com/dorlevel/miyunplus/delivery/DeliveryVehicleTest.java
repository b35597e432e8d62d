/*
 * Robolectric tests that drive the delivery screens through AppHost against a local server started
 * once for the class, checking both what the screens show and the rows the server's db holds
 * afterwards. Each test logs in as the demo user and starts its screen directly by Intent; taps,
 * typing and back presses go through the host, which settles before the next step. The db is
 * shared by every test, so the paging test appends its own vehicles to the live list and removes
 * them in a finally block, leaving the seeded rows for the other tests.
 */
package com.dorlevel.miyunplus.delivery;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.delivery.activity.DeliveryActivity2;
import com.dorlevel.miyunplus.delivery.activity.DeliveryChePaiActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryChooseChePaiActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryListHistoryActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryPSCiXuActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryPSDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Delivery: the plate and delivery people, and the second delivery screens.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryVehicleTest {

    @BeforeClass
    public static void server() {
        // Runs once before all tests of the class; each test then builds its own AppHost and logs
        // in again.
        AppHost.startServer();
    }

    @Test
    public void plateAndDeliveryPeople() {
        // The plate screen reads the loadingId and tvRecord extras, so both are put on the Intent
        // before start.
        AppHost host = new AppHost().loginDemo().start(new Intent(RuntimeEnvironment.getApplication(), DeliveryChePaiActivity.class)
                .putExtra("loadingId", "8001").putExtra("tvRecord", "ZC0001"));
        // The chooser must list one row per company-1 vehicle in the db, so the row count is
        // compared against a direct db query.
        host.tap("tvChoose");
        List<JsonObject> saved = AppHost.server().db().where("vehicles", "company_id", "1");
        assertEquals(saved.size(), host.texts("tv_Name").size());
        // Deletes the last row; the server must drop that vehicle, so the company-1 count falls by
        // exactly one.
        host.tap("canclebutton", saved.size() - 1);
        assertEquals(saved.size() - 1, AppHost.server().db().where("vehicles", "company_id", "1").size());
        // Picking the first row copies that vehicle's numb field into the plate field of the
        // screen.
        host.tap("mainlayout", 0);
        assertEquals(Db.s(saved.get(0), "numb"), host.texts("tvChePai").get(0));

        // Confirming manual entry with no province chosen must be refused with a toast.
        host.tap("tvEdit2").tap("ivSure");
        assertEquals("请先选择省代码", ShadowToast.getTextOfLatestToast());
        // The plate shown is the province, the letter and the typed digits joined, as the
        // assertion on the next line expects.
        host.tap("select_province_11_tv").tap("select_num_201_tv").type("etChepai", "12345").tap("ivSure");
        assertEquals("京B12345", host.texts("tvChePai").get(0));

        // A search on one surname must narrow the people list to a single match, which is then
        // picked.
        host.tap("card_add").type("searched", "赵").tap("ivsearch");
        assertEquals(1, host.texts("tv_Name").size());
        host.tap("mainlayout", 0);
        assertEquals("赵磊", host.texts("tv_cheName1").get(0));

        // The screen is kept before card_bottom finishes it, so its result code (555) and result
        // Intent can still be read from its shadow.
        Activity screen = host.activity();
        host.tap("card_bottom");
        assertEquals(555, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("京B12345", result.getStringExtra("chePaiName"));
        assertEquals("1005", result.getStringExtra("personNameId1"));
    }

    @Test
    public void secondDeliveryScreens() {
        AppHost host = new AppHost().loginDemo().start(new Intent(RuntimeEnvironment.getApplication(), DeliveryActivity2.class));
        // Switching to this tab must show its underline and its status view.
        host.tap("lable_c");
        assertEquals(View.VISIBLE, host.view("line_c").getVisibility());
        assertEquals(View.VISIBLE, host.view("tvStatusSD").getVisibility());
        host.tap("iv_history");
        assertTrue(host.activity() instanceof DeliveryListHistoryActivity);

        // Back returns to the list; the first row opens the stop-order screen.
        host.back().tap("linear", 0);
        assertTrue(host.activity() instanceof DeliveryPSCiXuActivity);
        // Cancels the first stop and confirms; the hint then reads 8/1.
        host.tap("canclebutton", 0).tap("ok");
        assertEquals("8/1", host.texts("tv_tishinum").get(0));
        assertEquals(View.VISIBLE, host.view("tvStatusQX").getVisibility());
        host.tap("mainlayout", 1);
        assertTrue(host.activity() instanceof DeliveryPSDetailsActivity);

        host.back().tap("rl_bottom");
        assertTrue(host.activity() instanceof DeliveryChePaiActivity);
    }

    /** On a screen short enough that ten plates scroll (one where the list's end check adds up exactly), each drag up at the end loads the next page. */
    @Test
    @Config(qualifiers = "w400dp-h350dp")
    public void platesLoadPageAfterPage() {
        // The array is the db's live list, so vehicles added here are seen by the server; it is
        // padded until company 1 owns 25, e.g. with 3 seeded, i runs 3..24 and adds 22 more.
        JsonArray vehicles = AppHost.server().db().list("vehicles");
        int seeded = vehicles.size();
        for (int i = AppHost.server().db().where("vehicles", "company_id", "1").size(); i < 25; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("id", String.valueOf(900 + i));
            v.addProperty("company_id", "1");
            v.addProperty("numb", "京A" + (10000 + i));
            vehicles.add(v);
        }
        // The finally block runs even when an assertion fails, so the padding never leaks into
        // later tests.
        try {
            AppHost host = new AppHost().loginDemo().start(new Intent(RuntimeEnvironment.getApplication(), DeliveryChooseChePaiActivity.class));
            RecyclerView list = (RecyclerView) host.view("recycler");
            // Pages hold 10: the first load shows 10, one drag gives 20, the next gives the last 5
            // for 25.
            assertEquals(10, list.getAdapter().getItemCount());
            dragAtEnd(host, list);
            assertEquals(20, list.getAdapter().getItemCount());
            dragAtEnd(host, list);
            assertEquals(25, list.getAdapter().getItemCount());
        } finally {
            // The additions sit after the seeded rows, so removing at index seeded drops them one
            // by one until only the seeded rows remain.
            while (vehicles.size() > seeded) {
                vehicles.remove(seeded);
            }
        }
    }

    /**
     * Scrolls to the last item and settles, then sends a down, move and up 100 px upward from the
     * list's centre, the drag that asks for the next page.
     */
    private static void dragAtEnd(AppHost host, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        host.settle();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y - 100, 0));
        // Settles again so the page request's reply reaches the adapter before the count is
        // checked.
        host.settle();
    }
}
