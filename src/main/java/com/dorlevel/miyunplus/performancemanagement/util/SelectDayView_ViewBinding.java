/*
 * Connects SelectDayView's title text and previous and next month buttons to its fields by
 * resource id, and clears them again in unbind. unbind can run only once per binding.
 */
package com.dorlevel.miyunplus.performancemanagement.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

/**
 * SelectDayView_ViewBinding
 */
public class SelectDayView_ViewBinding implements Unbinder {
    private SelectDayView target;

    @UiThread
    public SelectDayView_ViewBinding(SelectDayView target) {
        // The view itself is the search root, because its layout was inflated into it.
        this(target,target);
    }

    @UiThread
    public SelectDayView_ViewBinding(SelectDayView target, View source) {
        this.target = target;

        target.top_Date=Utils.findRequiredViewAsType(source, R.id.top_Date, "field 'top_Date'", TextView.class);
        // The buttons are only required to exist as plain views, so any view type is accepted.
        target.btn_pre_month= Utils.findRequiredView(source, R.id.btn_pre_month, "field 'btn_pre_month'");
        target.btn_next_month= Utils.findRequiredView(source, R.id.btn_next_month, "field 'btn_next_month'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectDayView target = this.target;
        // A second unbind is rejected instead of nulling fields that may have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_Date = null;
        target.btn_pre_month= null;
        target.btn_next_month= null;
    }
}
