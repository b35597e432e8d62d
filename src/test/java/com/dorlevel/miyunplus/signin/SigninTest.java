package com.dorlevel.miyunplus.signin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.performancemanagement.SellInfoActivity;
import com.dorlevel.miyunplus.signin.activity.BigImgActivity;
import com.dorlevel.miyunplus.signin.activity.SignInActivity;
import com.dorlevel.miyunplus.signin.activity.SignInTimeActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    static AppHost home() {
        return new AppHost().loginDemo();
    }

    private static void writePng(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The camera: a photo written where the app asked for it (through its file provider), handed back
     * as taken.
     */
    static void takePhoto(AppHost host) throws Exception {
        host.tap("image", host.find("image").size() - 1);
        ShadowActivity.IntentForResult camera = shadowOf(host.activity()).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Field f = SignInActivity.class.getDeclaredField("photourl");
        f.setAccessible(true);
        writePng(new File((String) f.get(host.activity())));
        int shown = host.find("image").size();
        shadowOf(host.activity()).receiveResult(camera.intent, Activity.RESULT_OK, null);
        for (int i = 0; i < 50 && host.find("image").size() == shown; i++) {
            host.settle(); // the photo is compressed in the background first
        }
    }

    /** SI1: today's visits on the timeline, with the sale made there opened as a bill. */
    @Test
    public void timelineOpensSale() {
        AppHost host = home().tapText("巡店");
        assertTrue(host.activity() instanceof SignInTimeActivity);
        assertEquals("和平便利店", host.text("item_time_line_txt2"));
        assertTrue(host.screen().contains("货架陈列整齐,洗衣液缺货需补"));
        assertTrue(host.screen().contains("合计：560.00"));
        host.tap("relative");
        assertTrue(host.activity() instanceof SellInfoActivity);
        assertEquals("XS0004", host.text("xiaoshoudanorderno"));
    }

    /** SI2: check in at the nearest customer with a photo and a remark (an empty remark is refused first). */
    @Test
    public void checkInWithPhotoAndRemark() throws Exception {
        AppHost host = home().tapText("巡店").tap("mashangAddbutton");
        assertTrue(host.activity() instanceof SignInActivity);
        assertEquals("和平便利店", host.text("signin_name"));
        host.tap("signin_save");
        assertEquals("日志不能为空", ShadowToast.getTextOfLatestToast());
        takePhoto(host);
        assertEquals(2, host.find("image").size());
        host.tap("signin_card");
        host.type("signin_edit", "冰柜陈列已调整");
        host.tap("sign_btn");
        assertEquals("冰柜陈列已调整", host.text("signin_log"));
        int before = AppHost.server().db().list("patrols").size();
        host.tap("signin_save");
        assertTrue(host.activity() instanceof SignInTimeActivity);
        assertEquals(before + 1, AppHost.server().db().list("patrols").size());
        JsonObject p = AppHost.server().db().list("patrols").get(before).getAsJsonObject();
        assertEquals("3007", Db.s(p, "customer_id"));
        assertEquals("冰柜陈列已调整", Db.s(p, "remark"));
        assertEquals(1, Db.arr(p, "images").size());
        assertTrue(host.screen().contains("冰柜陈列已调整"));
    }

    /** SI3: a check-in photo shown full screen and replaced from the gallery. */
    @Test
    public void replacePhotoFullScreen() throws Exception {
        AppHost host = home().tapText("巡店").tap("mashangAddbutton");
        takePhoto(host);
        host.tap("image", 0);
        assertTrue(host.activity() instanceof BigImgActivity);
        assertEquals("1/1", host.text("titlenum"));
        host.tap("signin_bigphoto");
        File picked = File.createTempFile("gallery", ".png");
        writePng(picked);
        Intent pick = new Intent(Intent.ACTION_PICK, null);
        pick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        shadowOf(host.activity()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Field pages = BigImgActivity.class.getDeclaredField("signImageLists");
        pages.setAccessible(true);
        for (int i = 0; i < 50 && !picked.getPath().equals(
                ((com.dorlevel.miyunplus.signin.pojo.SignPojo.ImageList) ((java.util.List<?>) pages.get(host.activity())).get(0)).getPath()); i++) {
            host.settle(); // the photo is compressed in the background first
        }
        host.tap("imgClose");
        assertTrue(host.activity() instanceof SignInActivity);
        Field f = SignInActivity.class.getDeclaredField("imageLists");
        f.setAccessible(true);
        java.util.List<?> images = (java.util.List<?>) f.get(host.activity());
        assertEquals(1, images.size());
        assertEquals(picked.getPath(), ((com.dorlevel.miyunplus.signin.pojo.SignPojo.ImageList) images.get(0)).getPath());
    }
}
