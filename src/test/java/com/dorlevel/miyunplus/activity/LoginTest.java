package com.dorlevel.miyunplus.activity;

import com.dorlevel.miyunplus.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void startShowsLoginScreen() {
        AppHost host = new AppHost().launch();
        assertTrue(host.activity() instanceof LoginActivity);
        host.view("phonenumbered");
        host.view("SMSed");
        host.view("login_btn_commit");
    }
}
