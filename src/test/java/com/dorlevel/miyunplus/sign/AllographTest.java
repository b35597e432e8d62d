/*
 * Checks a signature made on the customer's behalf for delivery note 9210. Two photos are added
 * and must survive a recreated activity. A remark that is too long is refused. A valid submit is
 * then read back from the sign object that the server stores on the note.
 */
package com.dorlevel.miyunplus.sign;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.delivery.activity.DeliveryInfoActivity;
import com.dorlevel.miyunplus.sign.activity.Activity_allograph;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static com.dorlevel.miyunplus.delivery.DeliveryTest.note;
import static com.dorlevel.miyunplus.delivery.DeliveryTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The driver signs a delivery note for the customer (代签), from the sign scanner.
 */
@RunWith(RobolectricTestRunner.class)
public class AllographTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void signForTheCustomerWithPhotos() throws Exception {
        AppHost host = open("9210").tap("send").tap("allograph");
        assertTrue(host.activity() instanceof Activity_allograph);
        host.tap("addphoto1");
        host.tap("addphoto2");
        assertTrue(host.view("photo2").isShown());
        host.recreate(); // the phone is turned: the photos stay
        assertTrue(host.view("photo2").isShown());

        // Six copies of a ten-character phrase make 60 characters, over the limit of 50 that the
        // toast names.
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
        // The stored sign must have type 2, the typed remark and both photos as vouchers, and the
        // server must hold the first voucher's file.
        JsonObject sign = note("9210").getAsJsonObject("sign");
        assertEquals(2, Db.d(sign, "type"), 0);
        assertEquals("店员代收", Db.s(sign, "remark"));
        assertEquals(2, Db.arr(sign, "vouchers").size());
        assertNotNull(AppHost.server().file(Db.s(Db.arr(sign, "vouchers").get(0).getAsJsonObject(), "path")));
        assertFalse(host.activity() instanceof DeliveryInfoActivity);
    }
}
