package com.dorlevel.miyunplus.sell;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.activity.NewMainActivity;
import com.dorlevel.miyunplus.baidunavi.BNDemoGuideActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.Db;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests of the sell and addsell jobs share: the start, the camera's answer, and looks
 * into the stand-in's data.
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

    /**
     * Answers the camera that the top screen asked for: writes a picture where the app asked it to
     * be saved (a "micloud" file named by the output URI) and hands back RESULT_OK.
     */
    public static AppHost takePhoto(AppHost host) throws IOException {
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

}
