/*
 * Finds the six views of InventoryUpListActivity by id and assigns them to its fields, the wiring
 * ButterKnife.bind relies on. Utils.findRequiredViewAsType fails with an exception if a view is
 * missing or has the wrong type. unbind clears the fields.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class InventoryUpListActivity_ViewBinding implements Unbinder {
    private InventoryUpListActivity target;

    @UiThread
    public InventoryUpListActivity_ViewBinding(InventoryUpListActivity target) {
        // Without an explicit root, the views are looked up under the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InventoryUpListActivity_ViewBinding(InventoryUpListActivity target, View source) {
        this.target = target;

        target.backword = Utils.findRequiredViewAsType(source, R.id.backword, "field 'backword'", TextView.class);
        target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", RelativeLayout.class);
        target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InventoryUpListActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backword = null;
        target.gobackbuttonlayout = null;
        target.add = null;
        target.rv = null;
        target.swipe = null;
        target.nodata = null;
    }
}
