package com.dorlevel.miyunplus.preparegoods.picking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;

import com.dorlevel.miyunplus.AppHost;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.Db;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the dispatch, picking and checking tests. */
public final class PickingSupport {

    private static int orders;

    private PickingSupport() {
    }

    public static Db db() {
        return AppHost.server().db();
    }

    /** Logs in with the demo account from a fresh install (the host resets ShareData's preferences). */
    public static AppHost home() {
        return new AppHost().loginDemo();
    }

    /** Logs in and opens a screen that nothing in the app starts, as the host would. */
    public static AppHost open(Class<?> screen) {
        return home().start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** A new open order of a customer for two of a goods item, so the delivery point is listed whatever other tests loaded. */
    public static String openOrder(String customerId, String goodsId) {
        JsonObject o = new JsonObject();
        String no = "DT" + customerId + "-" + (++orders);
        o.addProperty("orderno", no);
        o.addProperty("company_id", "1");
        o.addProperty("customer_id", customerId);
        o.addProperty("user_id", "1001");
        o.addProperty("ytquyu", "9");
        o.addProperty("status", "open");
        o.addProperty("date", Db.now());
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", goodsId);
        line.addProperty("unit_id", "1");
        line.addProperty("qty", 2);
        line.addProperty("price", 3.0);
        JsonArray lines = new JsonArray();
        lines.add(line);
        o.add("lines", lines);
        db().list("dispatch_orders").add(o);
        return no;
    }

    /**
     * Lets view animations run (a dialog's exit ends only when its window is drawn): the windows
     * are drawn while the looper's clock moves on.
     */
    public static AppHost frames(AppHost host) {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            for (View root : AppHost.rootViews()) {
                if (root.getWidth() > 0 && root.getHeight() > 0) {
                    root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }
        return host.settle();
    }

    /**
     * Lets time pass and waits for what follows: animations and delayed posts run on the looper's
     * clock, the double-tap guard (NoFastClickListener, 500 ms) reads the wall clock.
     */
    public static AppHost idle(AppHost host) {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return host.settle();
    }
}
