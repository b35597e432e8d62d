/*
 * Works the customer list against the server's data: filters, a call to a contact, route guidance,
 * a customer on the map and its coupons. filter opens the 筛选 panel, taps each choice, confirms,
 * and returns the host for chaining. Expected counts come from company 1's customers in the Db,
 * while the names and their order come from the demo data.
 */
package com.dorlevel.miyunplus.sell;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.baidunavi.BNDemoGuideActivity;
import com.dorlevel.miyunplus.sell.activity.KaQuanActivity;
import com.dorlevel.miyunplus.sell.activity.LocationBaiduMapActivity;
import com.dorlevel.miyunplus.sell.activity.ShopActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer list (filters, call, navigate), a customer on the map, its coupons. */
@RunWith(RobolectricTestRunner.class)
public class CustomerListTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Choices are tapped by their text in the order given, and ok applies them all at once.
     */
    private static AppHost filter(AppHost host, String... choices) {
        host.tap("shaixuanbutton");
        for (String c : choices) {
            host.tapText(c);
        }
        return host.tap("ok");
    }

    @Test
    public void listFilterCallAndNavigate() {
        AppHost host = SellSupport.home().tapText("客户");
        assertTrue(host.activity() instanceof ShopActivity);
        int all = SellSupport.db().where("customers", "company_id", "1").size();
        assertEquals(all, host.texts("name").size());
        assertTrue(host.text("content").contains(all + "家"));

        // mine (收款) whose initials hold "H": 东方商行 DFSH and 和平便利店 HPBLD
        filter(host, "H", "收款");
        // Both choices apply together, so only customers whose initials hold H and that belong to
        // 收款 remain.
        assertEquals(Arrays.asList("东方商行", "和平便利店"), host.texts("name"));

        // call the main contact of 东方商行
        host.tap("connectionbutton", 0);
        // The tap at index 0 opened the first row left after filtering, 东方商行, and its main contact
        // shows here.
        assertEquals("何军", host.text("managername"));
        host.view("call").performClick();
        // The dial intent is taken from the queue of started activities, so it is checked without
        // any dialer opening.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000009", dial.getDataString());
        host.settle();

        // navigation starts once the navigator is ready (two seconds after the screen opened)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The 3 s idled above passes the 2 s delay before the navigator is ready, so the first
        // row's button now starts guidance.
        host.settle().tap("naviButton", 0);
        assertTrue(host.activity() instanceof BNDemoGuideActivity);
        assertTrue(host.text("guide_start").contains("我的位置"));
    }

    @Test
    public void oftenVisitedAndNearest() {
        AppHost host = SellSupport.home().tapText("客户");
        // the demo user visited 和平便利店 twice and 东方商行 once
        filter(host, "最常拜访");
        // The list is ordered by visit count, most visited first.
        assertEquals(Arrays.asList("和平便利店", "东方商行"), host.texts("name"));

        // located customers only, nearest to the device's fix (39.9042, 116.4074) first
        filter(host, "由近及远");
        List<String> nearest = host.texts("name");
        assertEquals("和平便利店", nearest.get(0));
        // 长城烟酒店 has no location, so the nearest-first order leaves it out.
        assertFalse(nearest.contains("长城烟酒店"));
    }

    @Test
    public void customerOnMap() {
        AppHost host = SellSupport.home().tapText("客户");
        for (View button : host.find("loactionbutton")) {
            // The button's grandparent is its list row, and the row's name view tells which
            // customer the button belongs to.
            View row = (View) button.getParent().getParent();
            if ("华联超市".equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                button.performClick();
            }
        }
        host.settle();
        assertTrue(host.activity() instanceof LocationBaiduMapActivity);
        assertEquals("华联超市", host.text("kehuname"));
        host.tap("daohangbutton");
        assertTrue(host.activity() instanceof BNDemoGuideActivity);
    }

    @Test
    public void customerCoupons() {
        AppHost host = SellSupport.home().tapText("客户");
        // The coupon button is tapped in the row whose name matches, found by that name's index in
        // the list.
        host.tap("ivKaQuan", host.texts("name").indexOf("和平便利店"));
        // Of the three coupons of 和平便利店, the used one is not listed, so the list holds 2.
        assertTrue(host.activity() instanceof KaQuanActivity);
        // 和平便利店 has two usable coupons and one used one
        assertEquals(2, ((RecyclerView) host.view("recycler")).getAdapter().getItemCount());
        host.back().tap("ivKaQuan", host.texts("name").indexOf("东方商行"));
        // 东方商行 has no coupons, so the empty note shows.
        assertEquals("暂无数据", host.text("nodata"));
    }
}
