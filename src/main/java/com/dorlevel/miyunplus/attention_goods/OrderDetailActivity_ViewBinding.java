/*
 * Connects OrderDetailActivity's annotated fields to views in its layout and releases them again.
 * ButterKnife.bind(this) in the activity finds this class by its _ViewBinding name and calls the
 * one-argument constructor, which uses the window's decor view as the root for all lookups. unbind
 * clears every bound field and can be called only once.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

/**
 * 订单详情
 */

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity from construction until unbind; null marks the bindings as already
     * cleared.
     */
    private OrderDetailActivity target;

    /**
     * Searches the whole window, so it must run after setContentView, as onCreate does.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException naming the field if the id is missing from the
     * layout or the view has a different type. A layout change that drops or retypes a view
     * therefore fails here, at bind time, rather than later when the field is used.
     */
    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
        target.customername = Utils.findRequiredViewAsType(source, R.id.customername, "field 'customername'", TextView.class);
        target.orderby = Utils.findRequiredViewAsType(source, R.id.orderby, "field 'orderby'", TextView.class);
        target.lineA = Utils.findRequiredViewAsType(source, R.id.line_a, "field 'lineA'", TextView.class);
        target.lableA = Utils.findRequiredViewAsType(source, R.id.lable_a, "field 'lableA'", LinearLayout.class);
        target.lineB = Utils.findRequiredViewAsType(source, R.id.line_b, "field 'lineB'", TextView.class);
        target.lableB = Utils.findRequiredViewAsType(source, R.id.lable_b, "field 'lableB'", LinearLayout.class);
        target.lineC = Utils.findRequiredViewAsType(source, R.id.line_c, "field 'lineC'", TextView.class);
        target.lableC = Utils.findRequiredViewAsType(source, R.id.lable_c, "field 'lableC'", LinearLayout.class);
        target.lineD = Utils.findRequiredViewAsType(source, R.id.line_d, "field 'lineD'", TextView.class);
        target.lableD = Utils.findRequiredViewAsType(source, R.id.lable_d, "field 'lableD'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
        target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
        target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
        target.tvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tvC'", TextView.class);
        target.tvD = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tvD'", TextView.class);
        target.orderbyLl = Utils.findRequiredViewAsType(source, R.id.orderby_ll, "field 'orderbyLl'", LinearLayout.class);
    }

    /**
     * Takes the target and nulls it before clearing the fields, so a second call throws instead of
     * silently doing nothing. Every field set in the constructor is reset to null here.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.customername = null;
        target.orderby = null;
        target.lineA = null;
        target.lableA = null;
        target.lineB = null;
        target.lableB = null;
        target.lineC = null;
        target.lableC = null;
        target.lineD = null;
        target.lableD = null;
        target.rv = null;
        target.swipe = null;
        target.empty = null;
        target.tvA = null;
        target.tvB = null;
        target.tvC = null;
        target.tvD = null;
        target.orderbyLl = null;
    }
}
