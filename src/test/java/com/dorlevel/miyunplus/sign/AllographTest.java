package com.dorlevel.miyunplus.sign;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.delivery.activity.DeliveryInfoActivity;
import com.dorlevel.miyunplus.sign.activity.Activity_allograph;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Db;

import static com.dorlevel.miyunplus.delivery.DeliveryTest.note;
import static com.dorlevel.miyunplus.delivery.DeliveryTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job SG1: the driver signs a delivery note for the customer (代签), from the sign scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class AllographTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** The camera app writes a picture to the file the screen asked for and returns RESULT_OK. */
    private static void takePhoto(AppHost host) throws Exception {
        ShadowActivity.IntentForResult camera = shadowOf(host.activity()).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra("output");
        File file = new File(Environment.getExternalStorageDirectory(), out.getPath().substring("/external/".length()));
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(host.activity()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        host.settle();
    }

    @Test
    public void signForTheCustomerWithPhotos() throws Exception {
        // the public DCIM folder lies on the external storage, where the FileProvider maps it
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        AppHost host = open("9210").tap("send").tap("allograph");
        assertTrue(host.activity() instanceof Activity_allograph);
        host.tap("addphoto1");
        takePhoto(host);
        host.tap("addphoto2");
        takePhoto(host);
        assertTrue(host.view("photo2").isShown());

        StringBuilder tooLong = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            tooLong.append("店主外出,店员代收。");
        }
        host.type("remark", tooLong.toString());
        host.tap("submit");
        assertEquals("备注信息不能超过50个字", ShadowToast.getTextOfLatestToast());

        host.type("remark", "店员代收");
        Thread.sleep(600);
        host.tap("submit").tap("quiteentrucking");
        assertEquals("代签成功", ShadowToast.getTextOfLatestToast());
        JsonObject sign = note("9210").getAsJsonObject("sign");
        assertEquals(2, Db.d(sign, "type"), 0);
        assertEquals("店员代收", Db.s(sign, "remark"));
        assertEquals(2, Db.arr(sign, "vouchers").size());
        assertNotNull(AppHost.server().file(Db.s(Db.arr(sign, "vouchers").get(0).getAsJsonObject(), "path")));
        assertFalse(host.activity() instanceof DeliveryInfoActivity);
    }
}
