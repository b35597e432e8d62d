package com.dorlevel.miyunplus.preparegoods;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorlevel.miyunplus.AppHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import stubserver.Db;

import static org.robolectric.Shadows.shadowOf;


/** What the loading tests share: the stand-in's records, rows found by their text, results handed back. */
public final class LoadingSupport {

    private LoadingSupport() {
    }

    public static Intent intent(Class<? extends Activity> screen) {
        Application app = RuntimeEnvironment.getApplication();
        return new Intent(app, screen);
    }

    public static Db db() {
        return AppHost.server().db();
    }

    public static JsonObject bill(String id) {
        return db().find("zc_loadings", "id", id);
    }

    public static JsonObject order(String orderno) {
        return db().find("dispatch_orders", "orderno", orderno);
    }

    public static List<String> strings(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Db.arr(o, key)) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** The index among the shown views with this id of the one whose text is text, -1 if none. */
    public static int row(AppHost host, String idName, String text) {
        List<View> views = host.find(idName);
        for (int i = 0; i < views.size(); i++) {
            if (text.contentEquals(((TextView) views.get(i)).getText())) {
                return i;
            }
        }
        return -1;
    }


    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The paired printer takes the connection but answers no status query: it is not in command mode. */
    public static void printerNotReady() {
        try {
            shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
                    .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")))
                    .setOutputStream(new PipedOutputStream() {
                        @Override
                        public void write(byte[] b, int off, int len) {
                            // takes the bytes and says nothing
                        }
                    });
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
