/*
 * Opens the plate camera from the vehicle screen of loading 8001 and checks both ways back to that
 * screen: a recognized plate filling the plate field, and manual entry showing the input. Because
 * the recognizer can't run here, the test posts its result on the default EventBus itself, and
 * settle delivers it.
 */
package com.dorlevel.miyunplus.preparegoods.chepai;

import android.content.Intent;
import android.view.View;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.delivery.activity.DeliveryChePaiActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The plate camera from the vehicle screen. The native recognizer can't load on the JVM, so the
 * plate it would post on EventBus is posted here.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    private static AppHost camera() {
        AppHost host = new AppHost().loginDemo().start(new Intent(RuntimeEnvironment.getApplication(), DeliveryChePaiActivity.class)
                .putExtra("loadingId", "8001").putExtra("tvRecord", "ZC0001"));
        // The recognize button opens CameraActivity, and every test starts from there.
        host.tap("tvShibie");
        assertTrue(host.activity() instanceof CameraActivity);
        return host;
    }

    @Test
    public void recognizedPlateFillsTheVehicle() {
        AppHost host = camera().tap("button_recog_now");
        assertEquals("识别中...", host.text("plate_tv"));
        // A PlateInfo carrying only a plate name is enough. Once delivered, the camera closes and
        // the name fills tvChePai.
        PlateInfo plate = new PlateInfo();
        plate.plateName = "京A66666";
        EventBus.getDefault().post(plate);
        host.settle();
        assertTrue(host.activity() instanceof DeliveryChePaiActivity);
        assertEquals("京A66666", host.text("tvChePai"));
    }

    @Test
    public void manualEntryOpensTheKeypad() {
        AppHost host = camera().tap("button_shougong");
        assertTrue(host.activity() instanceof DeliveryChePaiActivity);
        // The manual button returns to the vehicle screen with the plate input visible.
        assertEquals(View.VISIBLE, host.view("etChepai").getVisibility());
    }
}
