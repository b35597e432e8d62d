/*
 * Binds seven view fields of MallShareActivity2 to ids in its layout and clears them again in
 * unbind(). The one-argument constructor looks them up from the window's decor view, so the
 * content view must already be set.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class MallShareActivity2_ViewBinding implements Unbinder {
    private MallShareActivity2 target;

    @UiThread
    public MallShareActivity2_ViewBinding(MallShareActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallShareActivity2_ViewBinding(MallShareActivity2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent or the view has another class. The
        // layout must therefore contain all seven ids with these types.
        target.orderDetail = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'orderDetail'", ImageView.class);
        target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", TextView.class);
        target.biaoqian = Utils.findRequiredViewAsType(source, R.id.biaoqian, "field 'biaoqian'", TextView.class);
        target.biaoqianRv = Utils.findRequiredViewAsType(source, R.id.biaoqianRv, "field 'biaoqianRv'", RecyclerView.class);
        target.biaoqianCardView = Utils.findRequiredViewAsType(source, R.id.biaoqianCardView, "field 'biaoqianCardView'", CardView.class);
        target.biaoqianLayout = Utils.findRequiredViewAsType(source, R.id.biaoqianLayout, "field 'biaoqianLayout'", LinearLayout.class);
        target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sortLayout, "field 'sortLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallShareActivity2 target = this.target;
        // A null target means unbind() has already run; this binding object cannot be used again
        // afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields nulled here are the same set bound in the constructor. Keep both lists in
        // step when adding a view.
        target.orderDetail = null;
        target.sort = null;
        target.biaoqian = null;
        target.biaoqianRv = null;
        target.biaoqianCardView = null;
        target.biaoqianLayout = null;
        target.sortLayout = null;
    }
}
