package com.dorlevel.miyunplus.preparegoods.picking;

import android.content.Intent;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.preparegoods.base.activity.ErrorAddressListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoduSetKeHuActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.util.Constant;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Db;

import static com.dorlevel.miyunplus.preparegoods.picking.PickingSupport.db;
import static com.dorlevel.miyunplus.preparegoods.picking.PickingSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** PG3 correct the location and route of a customer that the route planner could not place. */
@RunWith(RobolectricTestRunner.class)
public class CustomerLocationTest {

    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Test
    public void plannersLostPointGetsPlaceAndRoute() {
        // the planner's answer lists 长城烟酒店 among the points without a position
        DiaoduJisuanPojo plan = Constant.g.fromJson(
                "{\"loseDeliveryPonint\":[{\"customerId\":\"3009\",\"customerName\":\"长城烟酒店\"}]}", DiaoduJisuanPojo.class);
        AppHost host = PickingSupport.home().start(new Intent(RuntimeEnvironment.getApplication(), ErrorAddressListActivity.class)
                .putExtra("errorKehu", plan));
        host.tap("relative_main");
        assertTrue(host.screen(), host.activity() instanceof DiaoduSetKeHuActivity);
        assertEquals("长城烟酒店", text(host, "addkehunameed"));
        System.out.println(host.screen());
    }
}
