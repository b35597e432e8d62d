/*
 * Butter Knife binding for CaijiToolsActivity: the constructor looks up each bound view by id in a
 * source view and stores it in the activity's matching field, and unbind sets those fields back to
 * null. A binding can be cleared only once.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CaijiToolsActivity_ViewBinding implements Unbinder {
  private CaijiToolsActivity target;

  @UiThread
  public CaijiToolsActivity_ViewBinding(CaijiToolsActivity target) {
    // Binding an activity searches from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaijiToolsActivity_ViewBinding(CaijiToolsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaijiToolsActivity target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvAdd = null;
    target.addLl = null;
    target.titlelayout = null;
    target.recycler = null;
    target.swipe = null;
    target.nodata = null;
    target.relativeMain = null;
  }
}
