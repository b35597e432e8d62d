/*
 * Tests card activation from start to finish. A typed unknown number is refused; a scanned number
 * is looked up and shows its face value. A customer found by search is then attached, and the
 * activation is checked in the server's physical_cards table. Retyping a card number activated
 * earlier then brings up the already-activated toast.
 */
package com.dorlevel.miyunplus.shitika;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.shitika.activity.ScannerActivity;
import com.dorlevel.miyunplus.shitika.activity.ShitiKaJihuoActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShitikaTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /**
     * Logs in with the demo account and returns the host on its home screen.
     */
    static AppHost home() {
        return new AppHost().loginDemo();
    }

    /** An unknown number is refused; a scanned card is looked up, given a customer and activated. */
    @Test
    public void scanAndActivateCard() {
        AppHost host = home().tapText("激活卡");
        assertTrue(host.activity() instanceof ShitiKaJihuoActivity);
        host.type("shiti_tv_number", "889999999999999999");
        assertEquals("卡号不存在,请核对后重新输入", host.text("tishitv"));
        host.tap("cancle");
        host.tap("shiti_scanbutton");
        assertTrue(host.activity() instanceof ScannerActivity);
        // The scan returns to the activation screen with the card's data filled in, including a
        // face value of 200.
        host.scan("880000000000000002");
        assertTrue(host.activity() instanceof ShitiKaJihuoActivity);
        assertEquals("200", host.text("shiti_tv_mianzhi"));
        host.tap("shiti_linear_mendian").type("searched", "东方");
        // Lets the search results arrive before a row is tapped.
        host.settle();
        host.tapText("东方商行");
        assertEquals("东方商行", host.text("shiti_tv_mendian"));
        host.tap("shiti_btn_jihuo");
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        assertEquals("东方商行", host.text("shiti_tv_mendian2"));
        JsonObject card = AppHost.server().db().find("physical_cards", "cnum", "880000000000000002");
        // Activation stores status 1 and customer 3008, the customer picked as 东方商行 above.
        assertEquals("1", Db.s(card, "status"));
        assertEquals("3008", Db.s(card, "customer_id"));
        // a card activated earlier, typed by hand after this activation
        host.tap("shiti_tv_number").type("shiti_tv_number", "880000000000000003");
        assertEquals("该实体卡已经激活过了", ShadowToast.getTextOfLatestToast());
    }
}
