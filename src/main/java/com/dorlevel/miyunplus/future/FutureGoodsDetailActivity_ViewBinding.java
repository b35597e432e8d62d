/*
 * Connects FutureGoodsDetailActivity's annotated view fields to views in its layout, and clears
 * them again later. The constructor looks up each required id under the given root and assigns the
 * view to the matching field. unbind nulls the same fields and can run only once.
 */
package com.dorlevel.miyunplus.future;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class FutureGoodsDetailActivity_ViewBinding implements Unbinder {
    private FutureGoodsDetailActivity target;

    @UiThread
    public FutureGoodsDetailActivity_ViewBinding(FutureGoodsDetailActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FutureGoodsDetailActivity_ViewBinding(FutureGoodsDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view is of another
        // type.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.statusImage = Utils.findRequiredViewAsType(source, R.id.statusImage, "field 'statusImage'", ImageView.class);
        target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
        target.goodsStandard = Utils.findRequiredViewAsType(source, R.id.goods_standard, "field 'goodsStandard'", TextView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FutureGoodsDetailActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.statusImage = null;
        target.goodsName = null;
        target.goodsStandard = null;
        target.count = null;
        target.unit = null;
        target.rv = null;
        target.empty = null;
    }
}
