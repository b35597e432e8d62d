/*
 * Checks the profile editor, the settings screen, signing out and the business-card screen against
 * the shared stub server. The profile test edits the demo user's server record and restores name
 * and avatar in a finally block so later tests see the original values. Server-side effects such
 * as stored files and saved preferences are checked alongside the screens.
 */
package com.dorlevel.miyunplus.activity;

import android.content.Intent;
import android.os.Environment;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubserver.Db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** A new name and a picture from the gallery, sent as one multipart update. */
    @Test
    public void editProfileWithAvatar() throws Exception {
        // This is the server's own record object, so its name and avatar are saved here and
        // written back in finally.
        JsonObject demo = AppHost.server().db().find("users", "id", "1001");
        String name = Db.s(demo, "name");
        String avatar = Db.s(demo, "avatar");
        try {
            AppHost host = new AppHost().loginDemo().tap("userphoto");
            assertTrue(host.activity() instanceof SetLianXiRenActivity);
            // "photobutton" picks the picture from the gallery.
            host.tap("addlianxirenphotobutton").tap("photobutton"); // a picture from the gallery
            // the gallery's picture stays as the host wrote it
            File[] gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
            // The first file in the pictures directory must still hold exactly AppHost.picture()'s
            // bytes after the app has used it.
            assertArrayEquals(AppHost.picture(), Files.readAllBytes(gallery[0].toPath()));
            // "title_right" submits the new name together with the picked picture.
            host.type("addmanagernameed", "演示账号乙").tap("title_right");
            assertTrue(host.screen(), host.activity() instanceof NewMainActivity);
            assertEquals("演示账号乙", host.text("username"));
            assertEquals("演示账号乙", Db.s(demo, "name"));
            // The server stores the new avatar under a path starting "avatar/1001-", 1001 being
            // the demo user's id.
            assertTrue(Db.s(demo, "avatar").startsWith("avatar/1001-"));
            assertNotNull(AppHost.server().file(Db.s(demo, "avatar")));
            // The saved avatar_url must match the server's image URL for that stored path.
            assertEquals(AppHost.server().img(Db.s(demo, "avatar")), ShareData.getShareStringData("avatar_url"));
        } finally {
            demo.addProperty("name", name);
            demo.addProperty("avatar", avatar);
        }
    }

    /** Version check, clear cache, the offline-data button switch, about us. */
    @Test
    public void settings() {
        AppHost host = new AppHost().loginDemo().tap("settingbutton");
        assertTrue(host.activity() instanceof SettingActivity);
        assertEquals("1.0", host.text("banbenhao"));
        host.tap("xitongbanbenlayout");
        // No newer app_versions entry is added in this class, so the check reports the app as up
        // to date.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        host.tap("qingchuhuancunlayout");
        assertEquals("缓存数据已清除", ShadowToast.getTextOfLatestToast());
        // The switch both saves "OffLineDataButtonIsShown" as "1" and makes the offline-data
        // button visible at once.
        host.tap("hideofflinebutton");
        assertEquals("1", ShareData.getShareStringData("OffLineDataButtonIsShown"));
        assertTrue(host.view("offlinedatabutton").isShown());
        host.tap("aboutuslayout");
        assertTrue(host.activity() instanceof AboutUsActivity);
        // The label uses a full-width colon, so the expected text must match it exactly.
        assertEquals("版本号：1.0", host.text("version"));
    }

    /** Signing out ends on the login screen, and the next start asks to log in. */
    @Test
    public void signOut() {
        // The confirm button's text has a space between its two characters, and tapText needs that
        // exact text.
        AppHost host = new AppHost().loginDemo().tap("settingbutton").tap("signout").tapText("确 定");
        assertTrue(host.activity() instanceof LoginActivity);
        // Signing out leaves the saved user id as "".
        assertEquals("", ShareData.getShareStringData("id"));
        assertTrue(host.restart().activity() instanceof LoginActivity);
    }

    /** Nothing in the app starts WodeQRCode; the host starts it with the user, as its callers would. */
    @Test
    public void myBusinessCard() {
        AppHost host = new AppHost().loginDemo();
        // WodeQRCode is started directly with the locally saved user info in the "user" extra.
        host.start(new Intent(RuntimeEnvironment.getApplication(), WodeQRCode.class).putExtra("user", LocalData.getUserInfo()));
        assertEquals("演示账号", host.text("username"));
        assertEquals("老板", host.text("userwork"));
        assertEquals("\"示例商贸有限公司\"", host.text("loadingtv"));
        assertTrue(host.view("loadsuccessedtv").isShown());
        // Opening the card makes the server store a QR image for user 1001.
        assertNotNull(AppHost.server().file("qr/contact-1001-1.png"));
    }
}
