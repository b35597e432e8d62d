/*
 * Covers store patrols: the timeline of today's visits with a link to the sale made there, a
 * check-in with a photo and a written log, and a check-in photo shown full screen and replaced
 * from the gallery. Each test logs in again through home(). Results are read from the screen, from
 * the server's patrols table, or, in the last test, from SignInActivity's private imageLists field
 * by reflection.
 */
package com.dorlevel.miyunplus.signin;

import android.os.Environment;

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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import stubserver.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    static AppHost home() {
        return new AppHost().loginDemo();
    }

    /** Today's visits on the timeline, with the sale made there opened as a bill. */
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

    /** Check in at the nearest customer with a photo and a remark (an empty remark is refused first). */
    @Test
    public void checkInWithPhotoAndRemark() throws Exception {
        AppHost host = home().tapText("巡店").tap("mashangAddbutton");
        assertTrue(host.activity() instanceof SignInActivity);
        assertEquals("和平便利店", host.text("signin_name"));
        // The log is still empty at this point, so saving is refused.
        host.tap("signin_save");
        assertEquals("日志不能为空", ShadowToast.getTextOfLatestToast());
        host.tap("image"); // the camera, the only image yet
        assertEquals(2, host.find("image").size());
        host.tap("signin_card");
        host.type("signin_edit", "冰柜陈列已调整");
        host.tap("sign_btn");
        assertEquals("冰柜陈列已调整", host.text("signin_log"));
        // The new patrol is expected at index before, after the rows that already exist.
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

    /** A check-in photo shown full screen and replaced from the gallery. */
    @Test
    public void replacePhotoFullScreen() throws Exception {
        AppHost host = home().tapText("巡店").tap("mashangAddbutton");
        host.tap("image"); // the camera, the only image yet
        // imageLists is private to SignInActivity, so reflection is used to read the paths it
        // holds: first the camera photo, later the gallery replacement.
        Field f = SignInActivity.class.getDeclaredField("imageLists");
        f.setAccessible(true);
        String camera = ((com.dorlevel.miyunplus.signin.pojo.SignPojo.ImageList) ((java.util.List<?>) f.get(host.activity())).get(0)).getPath();
        host.tap("image", 0);
        assertTrue(host.activity() instanceof BigImgActivity);
        // 1/1 means the single photo is shown as the first of one.
        assertEquals("1/1", host.text("titlenum"));
        host.tap("signin_bigphoto"); // a picture of the gallery
        host.tap("imgClose");
        assertTrue(host.activity() instanceof SignInActivity);
        java.util.List<?> images = (java.util.List<?>) f.get(host.activity());
        assertEquals(1, images.size());
        File picked = new File(((com.dorlevel.miyunplus.signin.pojo.SignPojo.ImageList) images.get(0)).getPath());
        // The replacement has a new path but sits in the same folder as the camera photo, and it
        // exists there as a file.
        assertNotEquals(camera, picked.getPath());
        assertEquals(new File(camera).getParentFile(), picked.getParentFile());
        assertTrue(picked.isFile());
        // the gallery's picture stays as the host wrote it
        File[] gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertArrayEquals(AppHost.picture(), Files.readAllBytes(gallery[0].toPath()));
    }
}
