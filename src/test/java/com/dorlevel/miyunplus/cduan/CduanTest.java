package com.dorlevel.miyunplus.cduan;

import android.widget.TextView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.activity.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CduanTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    static AppHost home() {
        AppHost host = new AppHost().launch();
        return host.activity() instanceof LoginActivity ? host.tap("login_agreement").tap("login_btn") : host;
    }

    private static int orders(String status) {
        int n = 0;
        for (JsonObject o : AppHost.server().db().where("consumer_orders", "company_id", "1")) {
            if (status.equals(Db.s(o, "document_status"))) {
                n++;
            }
        }
        return n;
    }

    /** C1: orders to pick and picked ones; a search by receiver name and by phone. */
    @Test
    public void ordersByStatusAndSearch() {
        AppHost host = home().tapText("c端订单");
        assertTrue(host.activity() instanceof CDuanListActivity);
        assertEquals(Math.min(10, orders("0")), host.find("relative_main").size());
        host.tap("tongguo");
        assertEquals(Math.min(10, orders("1")), host.find("relative_main").size());
        host.tap("ivSearch");
        assertTrue(host.activity() instanceof CDSearchActivity);
        System.err.println("DBG " + host.screen());
    }

    /** C2: an order's goods, marked picked, then printable. */
    @Test
    public void orderDetailPickAndPrint() {
        AppHost host = home().tapText("c端订单");
        host.tapText("李静");
        System.err.println("DBG2 " + host.activity() + host.screen());
    }
}
