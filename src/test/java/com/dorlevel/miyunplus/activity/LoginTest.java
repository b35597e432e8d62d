/*
 * Checks the login screen end to end: SMS login, demo login, auto-login on restart, input errors
 * and the user-agreement page. loginAs is shared with other test classes as the way to reach home
 * as a given phone's user. Tests that change the demo user's permissions restore them afterwards,
 * since the server db is shared across tests.
 */
package com.dorlevel.miyunplus.activity;

import android.webkit.WebView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Logs in by phone and SMS code, as a person does: ends on the home screen. */
    static AppHost loginAs(String phone) {
        // The agreement box is ticked first because the commit button stays disabled until it is,
        // as loginMistakes shows.
        AppHost host = new AppHost().launch().tap("login_agreement");
        // The code comes straight from the server's makeAuthCode instead of a getSMSButton tap as
        // in smsLogin.
        host.type("phonenumbered", phone).type("SMSed", AppHost.server().makeAuthCode(phone));
        // Returns the host on whatever screen the commit leads to; callers assert where it ended.
        return host.tap("login_btn_commit");
    }

    @Test
    public void startShowsLoginScreen() {
        AppHost host = new AppHost().launch();
        assertTrue(host.activity() instanceof LoginActivity);
        host.view("phonenumbered");
        host.view("SMSed");
        host.view("login_btn_commit");
    }

    /** The next start goes straight home and takes the permissions the server has now. */
    @Test
    public void autoLoginGoesHomeWithRefreshedPermissions() {
        AppHost host = new AppHost().loginDemo();
        JsonObject demo = AppHost.server().db().find("users", "id", "1001");
        // A deep copy is kept because the array below is changed in place; the finally block swaps
        // the copy back in as "permissions".
        JsonArray saved = Db.arr(demo, "permissions").deepCopy();
        try {
            // Removing "kehu:see" and adding "kehu:stop" on the server only reaches the app if the
            // restart reloads permissions.
            Db.arr(demo, "permissions").remove(new JsonPrimitive("kehu:see"));
            Db.arr(demo, "permissions").add("kehu:stop");
            host.restart();
            assertTrue(host.screen(), host.activity() instanceof NewMainActivity);
            // The saved "new_permis" holding "kehu:stop" shows the restart took the server's
            // current list, not the one saved at the first login.
            assertTrue(ShareData.getShareStringData("new_permis").contains("kehu:stop"));
            host.tapText("客户");
            // With "kehu:stop", the customer tile shows a toast and the app stays on the home
            // screen.
            assertEquals("即将上线,敬请期待...", ShadowToast.getTextOfLatestToast());
            assertTrue(host.activity() instanceof NewMainActivity);
        } finally {
            demo.add("permissions", saved);
        }
    }

    @Test
    public void withoutAutoLoginStartAsksToLogIn() {
        // Tapping "cb_anto" turns auto-login off before logging in with "login_btn", a different
        // button from "login_btn_commit", so the restart below must land on the login screen.
        AppHost host = new AppHost().launch().tap("login_agreement").tap("cb_anto").tap("login_btn");
        assertTrue(host.activity() instanceof NewMainActivity);
        assertTrue(host.restart().activity() instanceof LoginActivity);
    }

    @Test
    public void smsLogin() {
        AppHost host = new AppHost().launch().tap("login_agreement");
        host.type("phonenumbered", "13800000002").tap("getSMSButton");
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        // While counting down, the button shows a number of seconds, such as "59 秒".
        assertTrue(host.text("getSMSButton").matches("\\d+ 秒"));
        host.view("login_agreement").performClick(); // untick and tick again while counting down
        host.view("login_agreement").performClick();
        // Ticking the agreement again must not re-enable the SMS button before the countdown ends.
        assertFalse(host.view("getSMSButton").isEnabled());
        // authCodeFor returns the code the server issued for this phone's SMS request.
        host.type("SMSed", AppHost.server().authCodeFor("13800000002")).tap("login_btn_commit");
        assertTrue(host.screen(), host.activity() instanceof NewMainActivity);
        assertEquals("张伟", host.text("username"));
        // The logged-in user's id is saved as "1002" for phone 13800000002.
        assertEquals("1002", ShareData.getShareStringData("id"));
    }

    @Test
    public void loginMistakes() {
        AppHost host = new AppHost().launch();
        // Both buttons start disabled; ticking the agreement enables only commit in this check.
        assertFalse(host.view("login_btn_commit").isEnabled());
        assertFalse(host.view("getSMSButton").isEnabled());
        host.tap("login_agreement");
        assertTrue(host.view("login_btn_commit").isEnabled());

        // Seven digits are rejected as an invalid phone.
        host.type("phonenumbered", "1380000").tap("getSMSButton");
        assertEquals("请输入有效手机号", ShadowToast.getTextOfLatestToast());
        // A valid phone with no code gives the invalid-code toast.
        host.type("phonenumbered", "13800000003").tap("login_btn_commit");
        assertEquals("请输入有效验证码", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong code is refused.
        host.type("SMSed", "000000").tap("login_btn_commit");
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
        // An 11-digit number with no account is refused at the SMS request.
        host.type("phonenumbered", "13900000009").tap("getSMSButton");
        assertEquals("该手机号未开通账号", ShadowToast.getTextOfLatestToast());
        assertTrue(host.activity() instanceof LoginActivity);
    }

    @Test
    public void demoLogin() {
        AppHost host = new AppHost().loginDemo();
        assertTrue(host.activity() instanceof NewMainActivity);
        assertEquals("演示账号", host.text("username"));
        assertEquals("示例商贸有限公司", host.text("usercommpany"));
    }

    @Test
    public void userAgreement() {
        AppHost host = new AppHost().launch().tap("yonghuxieyi");
        assertTrue(host.screen(), host.activity() instanceof Webview);
        WebView web = (WebView) host.view("webview");
        // The page URL is the stub server's base URL plus "pages/agreement.html", read from the
        // WebView shadow's last loaded URL.
        assertEquals(AppHost.server().baseUrl() + "pages/agreement.html", shadowOf(web).getLastLoadedUrl());
    }
}
