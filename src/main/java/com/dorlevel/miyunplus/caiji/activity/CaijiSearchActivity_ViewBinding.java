/*
 * Connects CaijiSearchActivity's annotated view fields to the views in its layout by id, and
 * clears them again. The one-argument constructor uses the window's decor view as the root, so it
 * only works after setContentView. The two-argument constructor looks each id up under the given
 * view and assigns it with the stated type. unbind sets every bound field back to null and may run
 * only once per binding.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CaijiSearchActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where a null value shows that the bindings were already cleared.
     */
    private CaijiSearchActivity target;

    @UiThread
    public CaijiSearchActivity_ViewBinding(CaijiSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CaijiSearchActivity_ViewBinding(CaijiSearchActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing from the layout or
        // is not of the stated type, so a layout change fails here rather than as a later
        // NullPointerException.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
        target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", EditText.class);
        target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
        target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
        target.searchlayout = Utils.findRequiredViewAsType(source, R.id.searchlayout, "field 'searchlayout'", RelativeLayout.class);
        target.searchcustomerrv = Utils.findRequiredViewAsType(source, R.id.searchcustomerrv, "field 'searchcustomerrv'", RecyclerView.class);
        target.searchcustomerlayout = Utils.findRequiredViewAsType(source, R.id.searchcustomerlayout, "field 'searchcustomerlayout'", RelativeLayout.class);
        target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
        target.ivCaijiScan = Utils.findRequiredViewAsType(source, R.id.ivCaijiScan, "field 'ivCaijiScan'", ImageView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CaijiSearchActivity target = this.target;
        // A second call finds target already null and throws, so the owner must unbind at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset so that the binding no longer holds the activity.
        this.target = null;

        target.back = null;
        target.titlelayout = null;
        target.searched = null;
        target.ivsearch = null;
        target.clearsearch = null;
        target.searchlayout = null;
        target.searchcustomerrv = null;
        target.searchcustomerlayout = null;
        target.tvNodata = null;
        target.ivCaijiScan = null;
        target.swipe = null;
    }
}
