package com.dorlevel.miyunplus.delivery;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.delivery.activity.DeliveryActivity2;
import com.dorlevel.miyunplus.delivery.activity.DeliveryChePaiActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryListHistoryActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryPSCiXuActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryPSDetailsActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        AppHost.startServer();
    }

    @Test
    public void plateAndDeliveryPeople() {
        AppHost host = new AppHost().loginDemo().start(new Intent(RuntimeEnvironment.getApplication(), DeliveryChePaiActivity.class)
                .putExtra("loadingId", "8001").putExtra("tvRecord", "ZC0001"));
        host.tap("tvChoose");
        List<JsonObject> saved = AppHost.server().db().where("vehicles", "company_id", "1");
        assertEquals(saved.size(), host.texts("tv_Name").size());
        host.tap("canclebutton", saved.size() - 1);
        assertEquals(saved.size() - 1, AppHost.server().db().where("vehicles", "company_id", "1").size());
        host.tap("mainlayout", 0);
        assertEquals(Db.s(saved.get(0), "numb"), host.texts("tvChePai").get(0));

        host.tap("tvEdit2").tap("ivSure");
        assertEquals("请先选择省代码", ShadowToast.getTextOfLatestToast());
        host.tap("select_province_11_tv").tap("select_num_201_tv").type("etChepai", "12345").tap("ivSure");
        assertEquals("京B12345", host.texts("tvChePai").get(0));

        host.tap("card_add").type("searched", "赵").tap("ivsearch");
        assertEquals(1, host.texts("tv_Name").size());
        host.tap("mainlayout", 0);
        assertEquals("赵磊", host.texts("tv_cheName1").get(0));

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
        host.tap("lable_c");
        assertEquals(View.VISIBLE, host.view("line_c").getVisibility());
        assertEquals(View.VISIBLE, host.view("tvStatusSD").getVisibility());
        host.tap("iv_history");
        assertTrue(host.activity() instanceof DeliveryListHistoryActivity);

        host.back().tap("linear", 0);
        assertTrue(host.activity() instanceof DeliveryPSCiXuActivity);
        host.tap("canclebutton", 0).tap("ok");
        assertEquals("8/1", host.texts("tv_tishinum").get(0));
        assertEquals(View.VISIBLE, host.view("tvStatusQX").getVisibility());
        host.tap("mainlayout", 1);
        assertTrue(host.activity() instanceof DeliveryPSDetailsActivity);

        host.back().tap("rl_bottom");
        assertTrue(host.activity() instanceof DeliveryChePaiActivity);
    }
}
