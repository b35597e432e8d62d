/*
 * Binds the activity's annotated view fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one fills
 * every field from the given root. unbind nulls the same fields and drops the target, so each
 * binding can be unbound only once.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class DiaoDuListActivity2_ViewBinding implements Unbinder {
  private DiaoDuListActivity2 target;

  @UiThread
  public DiaoDuListActivity2_ViewBinding(DiaoDuListActivity2 target) {
    // The decor view is the root of the whole window, so every id in the content layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaoDuListActivity2_ViewBinding(DiaoDuListActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type; the
    // quoted text names the field in that error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mainLeftRv = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mainLeftRv'", RecyclerView.class);
    target.mainRightRv = Utils.findRequiredViewAsType(source, R.id.main_right_rv, "field 'mainRightRv'", RecyclerView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", TextView.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.cardBottom = Utils.findRequiredViewAsType(source, R.id.card_bottom, "field 'cardBottom'", CardView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaoDuListActivity2 target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding its views after unbinding.
    target.back = null;
    target.titlelayout = null;
    target.swipe = null;
    target.mainLeftRv = null;
    target.mainRightRv = null;
    target.linear = null;
    target.searched = null;
    target.linearSearch = null;
    target.tvBottom = null;
    target.cardBottom = null;
    target.tvNodata = null;
  }
}
