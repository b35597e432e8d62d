package com.dorlevel.miyunplus.sell;

import android.app.Activity;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.activity.NewMainActivity;
import com.dorlevel.miyunplus.baidunavi.BNDemoGuideActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Db;

/**
 * What the tests of the sell and addsell jobs share: the start and looks into the stand-in's data.
 */
public final class SellSupport {

    private SellSupport() {
    }

    /**
     * Logs in with the demo account. The guide screens keep their list in a static field, which
     * would otherwise carry an earlier test's guide screen into this one.
     */
    public static AppHost home() {
        BNDemoGuideActivity.activityList.clear();
        return waitFor(new AppHost().loginDemo(), NewMainActivity.class);
    }

    /** Settles until the given screen is on top (a bill goes through two calls in a row). */
    public static AppHost waitFor(AppHost host, Class<? extends Activity> screen) {
        for (int i = 0; i < 20 && !screen.isInstance(host.activity()); i++) {
            host.settle();
        }
        return host;
    }

    public static Db db() {
        return AppHost.server().db();
    }

    static JsonObject customerNamed(String name) {
        return db().find("customers", "name", name);
    }

    static JsonObject contact(JsonObject customer, String name) {
        for (JsonElement e : Db.arr(customer, "contacts")) {
            if (name.equals(Db.s(e.getAsJsonObject(), "name"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The newest sell bill (the one with the largest id). */
    public static JsonObject lastBill() {
        JsonObject last = null;
        for (JsonObject b : db().where("sell_bills", null, null)) {
            if (last == null || Long.parseLong(Db.s(b, "id")) > Long.parseLong(Db.s(last, "id"))) {
                last = b;
            }
        }
        return last;
    }

}
