package com.dorlevel.miyunplus.order;

import com.dorlevel.miyunplus.AppHost;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class A5Scratch {
    @BeforeClass
    public static void server() { AppHost.startServer(); }
    static long t0 = System.currentTimeMillis();
    static void t(String s) { System.out.println("TIME " + (System.currentTimeMillis() - t0) + " " + s); t0 = System.currentTimeMillis(); }

    @Test
    public void run() {
        AppHost host = OrderSupport.home(); t("home");
        host.tapText("订单"); t("订单");
        host.tap("addorder"); t("addorder");
        if (host.find("searchcustomerlayout").isEmpty()) { host.tap("chosecustomer"); t("chose"); }
        OrderSupport.search(host, "东方"); t("search");
        host.tapText("东方商行"); t("pick");
        host.tap("otherOption"); t("other");
        host.tap("searchGood"); t("searchGood");
        OrderSupport.search(host, "纸"); t("search2");
        host.back(); t("back");
        host.tap("historyGood"); t("history");
        host.back(); t("back2");
        host.tap("otherOption"); t("other2");
        host.tapText("饼干礼盒"); t("good");
        host.tap("num3"); t("num3");
        host.tap("comfirmchose"); t("confirm");
        host.tap("shoppingtrolley"); t("trolley");
        host.tap("confirmshoppingtrolley"); t("confirm2");
        host.tap("submitorder"); t("submit");
    }
}
