package com.dorlevel.miyunplus.inventory;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.Db;

import static org.junit.Assert.assertEquals;

/** Shared steps of the goods-request and transfer tests (inventory, transfer, yihuo_nanhe, yaohuo_nanhe). */
public final class Docs {

    private Docs() {
    }

    public static Db db() {
        return AppHost.server().db();
    }

    /** Taps the n-th home tile (0 first) with this label: 要货 and 移货 each have two. */
    public static AppHost tile(AppHost host, String label, int n) {
        int seen = 0;
        for (View v : host.find("buttonname")) {
            if (label.equals(((TextView) v).getText().toString()) && seen++ == n) {
                ((View) v.getParent()).performClick();
                return host.settle();
            }
        }
        throw new AssertionError("no tile " + label + " #" + n + "\n" + host.screen());
    }

    /** Picks a give-up reason in the popup and confirms it. */
    public static AppHost giveUp(AppHost host, String reason) {
        until(host, () -> !host.find("list").isEmpty());
        return host.tapText(reason).tap("btn_ok");
    }

    /** Taps the view with this id in the goods row that shows this name. */
    public static AppHost tapIn(AppHost host, String rowText, String id) {
        int viewId = host.activity().getResources().getIdentifier(id, "id", host.activity().getPackageName());
        for (View v : host.find("goodname")) {
            if (rowText.equals(((TextView) v).getText().toString())) {
                View row = v;
                while (row.getParent() instanceof ViewGroup && row.findViewById(viewId) == null) {
                    row = (View) row.getParent();
                }
                row.findViewById(viewId).performClick();
                return host.settle();
            }
        }
        throw new AssertionError("no goods row " + rowText + "\n" + host.screen());
    }

    /**
     * With 100 more warehouses, so the target list scrolls: in the target picker that picker opens,
     * the last one is picked and stopped before ok; then the list is opened again and 东区分仓 tapped.
     * Returns the names of the rows that show a check mark.
     */
    public static List<String> markedAfterAStoppedTarget(Supplier<AppHost> picker) {
        List<JsonObject> added = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            JsonObject w = new JsonObject();
            w.addProperty("id", String.valueOf(2900 + i));
            w.addProperty("name", "分仓" + i);
            w.addProperty("company_id", "1");
            db().list("warehouses").add(w);
            added.add(w);
        }
        try {
            AppHost host = picker.get();
            RecyclerView list = (RecyclerView) host.view("cangkurv");
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            host.settle().tapText("分仓99");
            added.get(99).addProperty("disabled", true);
            host.tap("ok");
            assertEquals("移入仓库已被停用,请向后台核实", ShadowToast.getTextOfLatestToast());
            host.tap("submitView").tapText("东区分仓");
            List<String> marked = new ArrayList<>();
            for (View mark : host.find("duihao")) {
                marked.add(((TextView) ((View) mark.getParent()).findViewById(R.id.name)).getText().toString());
            }
            return marked;
        } finally {
            for (JsonObject w : added) {
                db().list("warehouses").remove(w);
            }
        }
    }

    /**
     * A document as the app makes it (kind "want": into in, else out of out), in the given
     * approval status, stored for the test to act on; one line of goods (base units).
     */
    public static JsonObject doc(String kind, String out, String in, String status, String goods, double qty, String batch) {
        JsonObject line = new JsonObject();
        line.addProperty("goods_id", goods);
        line.add("qty", Db.num(qty));
        if (batch != null) {
            line.addProperty("batchno", batch);
        }
        JsonArray lines = new JsonArray();
        lines.add(line);
        JsonObject d = new JsonObject();
        String id = db().nextId("trans_goods");
        d.addProperty("id", id);
        d.addProperty("orderno", (kind.equals("want") ? "YH" : "YK") + id);
        d.addProperty("kind", kind);
        d.addProperty("company_id", "1");
        d.addProperty("user_id", "1001");
        d.addProperty("out_wh_id", out);
        d.addProperty("in_wh_id", in);
        d.addProperty("approve_status", status);
        d.addProperty("approve_opinion", status.equals("4") ? "数量过多" : "");
        d.addProperty("approve_user_id", status.equals("1") ? "" : "1003");
        d.addProperty("state", "open");
        d.addProperty("date", Db.now());
        d.add("lines", lines);
        db().list("trans_goods").add(d);
        return d;
    }

    /**
     * Settles again, with short real pauses, until the condition holds (at most ~5 s): on a busy
     * machine a request's worker thread may not have started yet when a tap's settle() looks at
     * the task pool, so the reply can land after the tap returns.
     */
    public static AppHost until(AppHost host, BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            host.settle();
        }
        return host;
    }

}
