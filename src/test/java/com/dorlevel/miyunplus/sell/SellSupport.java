package com.dorlevel.miyunplus.sell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.activity.NewMainActivity;
import com.dorlevel.miyunplus.baidunavi.BNDemoGuideActivity;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.ShareData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Db;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the sell and addsell jobs share: a fresh start, frames for animations, the
 * camera's answer, and looks into the stand-in's data.
 */
public final class SellSupport {

    private SellSupport() {
    }

    /**
     * Logs in with the demo account as a fresh install does. ShareData keeps its preferences and
     * the guide screens their list in static fields, which would otherwise carry an earlier test's
     * state into this one.
     */
    public static AppHost home() {
        try {
            Field f = ShareData.class.getDeclaredField("sp");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShareData.init(RuntimeEnvironment.getApplication());
        BNDemoGuideActivity.activityList.clear();
        AppHost h = waitFor(new AppHost().loginDemo(), NewMainActivity.class);
        if (!(h.activity() instanceof NewMainActivity)) {
            System.out.println("DBGLOGIN toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " checked=" + ((android.widget.CheckBox) h.view("login_agreement")).isChecked() + " enabled=" + h.view("login_btn").isEnabled() + " act=" + h.activity());
        }
        return h;
    }

    /**
     * Lets view animations run: the windows are drawn while the clock moves on (drawer slides and
     * dialog exits end only when drawn).
     */
    @SuppressWarnings("unchecked")
    static AppHost frames(AppHost host) {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
                Object global = g.getMethod("getInstance").invoke(null);
                for (View root : new ArrayList<>((List<View>) f.get(global))) {
                    if (root.getWidth() > 0 && root.getHeight() > 0) {
                        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return host.settle();
    }

    /** Waits out the app's double-tap guard before the same button is tapped again. */
    static void pause() {
        try {
            Thread.sleep(NoFastClickListener.MIN_CLICK_DELAY_TIME + 50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Settles until the given screen is on top (a bill goes through two calls in a row). */
    public static AppHost waitFor(AppHost host, Class<? extends Activity> screen) {
        for (int i = 0; i < 20 && !screen.isInstance(host.activity()); i++) {
            host.settle();
        }
        return host;
    }

    /**
     * Answers the camera that the top screen asked for: writes a picture where the app asked it to
     * be saved (a "micloud" file named by the output URI) and hands back RESULT_OK.
     */
    static AppHost takePhoto(AppHost host) throws IOException {
        Activity a = host.activity();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        if (r == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
            throw new AssertionError("the camera was not asked for");
        }
        android.net.Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(Environment.getExternalStoragePublicDirectory("micloud"), out.getLastPathSegment());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream o = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent());
        return host.settle();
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

    public static String text(AppHost host, String id) {
        return ((android.widget.TextView) host.view(id)).getText().toString();
    }
}
