package com.dorlevel.miyunplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** A11: a new name and a picture from the gallery, sent as one multipart update. */
    @Test
    public void editProfileWithAvatar() throws IOException {
        JsonObject demo = AppHost.server().db().find("users", "id", "1001");
        String name = Db.s(demo, "name");
        String avatar = Db.s(demo, "avatar");
        File picture = File.createTempFile("avatar", ".jpg");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        try {
            AppHost host = new AppHost().loginDemo().tap("userphoto");
            assertTrue(host.activity() instanceof SetLianXiRenActivity);
            // the photo reacts to a touch, not a click
            host.view("addlianxirenphotobutton").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            host.settle().tap("photobutton");

            // the gallery hands back the picked picture
            Activity screen = host.activity();
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

            host.settle().type("addmanagernameed", "演示账号乙").tap("title_right");
            assertTrue(host.screen(), host.activity() instanceof NewMainActivity);
            assertEquals("演示账号乙", host.text("username"));
            assertEquals("演示账号乙", Db.s(demo, "name"));
            assertTrue(Db.s(demo, "avatar").startsWith("avatar/1001-"));
            assertNotNull(AppHost.server().file(Db.s(demo, "avatar")));
            assertEquals(AppHost.server().img(Db.s(demo, "avatar")), ShareData.getShareStringData("avatar_url"));
        } finally {
            demo.addProperty("name", name);
            demo.addProperty("avatar", avatar);
            picture.delete();
        }
    }

    /** A12: version check, clear cache, the offline-data button switch, about us. */
    @Test
    public void settings() {
        AppHost host = new AppHost().loginDemo().tap("settingbutton");
        assertTrue(host.activity() instanceof SettingActivity);
        assertEquals("1.0", host.text("banbenhao"));
        host.tap("xitongbanbenlayout");
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        host.tap("qingchuhuancunlayout");
        assertEquals("缓存数据已清除", ShadowToast.getTextOfLatestToast());
        host.tap("hideofflinebutton");
        assertEquals("1", ShareData.getShareStringData("OffLineDataButtonIsShown"));
        assertTrue(host.view("offlinedatabutton").isShown());
        host.tap("aboutuslayout");
        assertTrue(host.activity() instanceof AboutUsActivity);
        assertEquals("版本号：1.0", host.text("version"));
    }

    /** A12: signing out ends on the login screen, and the next start asks to log in. */
    @Test
    public void signOut() {
        AppHost host = new AppHost().loginDemo().tap("settingbutton").tap("signout").tapText("确 定");
        assertTrue(host.activity() instanceof LoginActivity);
        assertEquals("", ShareData.getShareStringData("id"));
        assertTrue(host.restart().activity() instanceof LoginActivity);
    }

    /** A15: nothing in the app starts WodeQRCode; the host starts it with the user, as its callers would. */
    @Test
    public void myBusinessCard() {
        AppHost host = new AppHost().loginDemo();
        host.start(new Intent(RuntimeEnvironment.getApplication(), WodeQRCode.class).putExtra("user", LocalData.getUserInfo()));
        assertEquals("演示账号", host.text("username"));
        assertEquals("老板", host.text("userwork"));
        assertEquals("\"示例商贸有限公司\"", host.text("loadingtv"));
        assertTrue(host.view("loadsuccessedtv").isShown());
        assertNotNull(AppHost.server().file("qr/contact-1001-1.png"));
    }
}
