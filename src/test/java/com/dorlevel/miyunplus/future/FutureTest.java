package com.dorlevel.miyunplus.future;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.util.myutils.ShareData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 张伟 (13800000002) bought 矿泉水550ml for 华联超市 49, 42 and 35 days ago (8, 12, 10 箱): his
 * forecast says it is due again; bill 5006 is measured against the forecast of the two before it.
 */
@RunWith(RobolectricTestRunner.class)
public class FutureTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    /** Logs in as 张伟 by SMS and opens the forecast from the home gif. */
    static AppHost dashboard() {
        String phone = "13800000002";
        AppHost host = new AppHost().launch().tap("login_agreement");
        host.type("phonenumbered", phone).type("SMSed", AppHost.server().makeAuthCode(phone)).tap("login_btn_commit");
        host.tap("future_image");
        assertTrue(host.activity() instanceof FutureActivity);
        return host;
    }

    /** Customers due, the goods expected (mean of 8/12/10 箱), the orders tab, calling a customer. */
    @Test
    public void dashboardShowsCustomersGoodsAndOrders() {
        AppHost host = dashboard();
        assertTrue(host.screen().contains("华联超市"));
        host.tap("goods_tab");
        assertTrue(host.screen().contains("明日订购商品预测"));
        int row = host.find("goods_name").size();
        assertTrue(row > 0);
        boolean water = false;
        for (int i = 0; i < row; i++) {
            if (host.text("goods_name", i).equals("矿泉水550ml")) {
                water = true;
                assertEquals("10", host.text("count", i));
                assertEquals("箱", host.text("unit", i));
            }
        }
        assertTrue(water);
        host.tap("order_tab");
        assertTrue(host.screen().contains("订购时间"));
        // a goods row lists the customers due to order it; the phone icon dials after confirming
        host.tap("goods_tab").tapText("矿泉水550ml");
        assertTrue(host.activity() instanceof FutureGoodsDetailActivity);
        assertTrue(host.screen().contains("华联超市"));
        host.tap("tel");
        host.view("ok").performClick(); // the host would swallow the dialer: read it unsettled
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }

    /** A customer's goods, the order history of one, and sharing the mall goods as a reminder. */
    @Test
    public void customerDetailOrdersAndShare() {
        AppHost host = dashboard().tapText("华联超市");
        assertTrue(host.activity() instanceof FutureCustomerDetailActivity);
        assertEquals("华联超市", host.text("title"));
        assertTrue(host.screen().contains("矿泉水550ml"));
        host.tap("layout");
        assertTrue(host.activity() instanceof FutureGoodsOrderActivity);
        // of the three orders only the last had two before it to forecast from: 10 箱, as forecast
        assertEquals(1, ((RecyclerView) host.view("rv")).getAdapter().getItemCount());
        assertEquals("10箱", host.text("count"));
        assertEquals("0", host.text("del_count"));
        host.back();
        ShareData.setShareStringData("share", "0");
        host.tap("share");
        assertTrue(host.text("share_count").startsWith("分享( "));
        host.tap("share_ll");
        assertEquals("1", ShareData.getShareStringData("share"));
    }

    /** An order row shows each goods line against its forecast (10 箱 ordered, 10 箱 forecast). */
    @Test
    public void orderAgainstForecast() {
        AppHost host = dashboard().tap("order_tab").tap("order_layout");
        assertTrue(host.activity() instanceof FutureOrderDetailActivity);
        assertEquals("矿泉水550ml (550ml*24)", host.text("goodname"));
        assertEquals("10箱", host.text("future_count"));
        assertEquals("10箱", host.text("real_count"));
        assertEquals("0", host.text("del_count"));
    }
}
