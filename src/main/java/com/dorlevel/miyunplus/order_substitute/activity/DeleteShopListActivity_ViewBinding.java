/*
 * Binds the goods RecyclerView into the activity's goodrv field and clears that field on unbind.
 * The one-argument constructor searches from the window's decor view. unbind may run only once.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class DeleteShopListActivity_ViewBinding implements Unbinder {
    private DeleteShopListActivity target;

    @UiThread
    public DeleteShopListActivity_ViewBinding(DeleteShopListActivity target) {
        // Uses the whole window's view tree as the root for the lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeleteShopListActivity_ViewBinding(DeleteShopListActivity target, View source) {
        this.target = target;

        target.goodrv = Utils.findRequiredViewAsType(source, R.id.goodrv, "field 'goodrv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeleteShopListActivity target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodrv = null;
    }
}
