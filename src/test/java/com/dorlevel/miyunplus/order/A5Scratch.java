package com.dorlevel.miyunplus.order;

import android.view.View;
import com.dorlevel.miyunplus.AppHost;
import com.dorlevel.miyunplus.R;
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

    static void dump(View v, String ind) {
        if (v.isLayoutRequested() || v.isDirty() || (v.getAnimation() != null)) {
            String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            System.out.println("DIRTY " + ind + v.getClass().getSimpleName() + " " + name + " lr=" + v.isLayoutRequested() + " d=" + v.isDirty() + " anim=" + (v.getAnimation() != null));
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + " ");
        }
    }

    @Test
    public void run() {
        AppHost host = OrderSupport.home(); t("home");
        host.tapText("订单"); host.tap("addorder"); t("addorder");
        host.settle(); t("settle0");
        host.activity().findViewById(R.id.swipe).setVisibility(View.GONE); host.settle(); t("swipe gone");
        host.activity().findViewById(R.id.swipe).setVisibility(View.VISIBLE);
        for (int i = 0; i < 5; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            dump(host.activity().getWindow().getDecorView(), "");
            System.out.println("----");
        }
    }
}
