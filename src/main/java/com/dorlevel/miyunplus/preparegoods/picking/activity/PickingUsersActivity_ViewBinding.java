/*
 * Copies five views of the users screen into the activity's fields and clears them again. The
 * one-argument form searches the window's decor view, so the content view must be set first. Each
 * lookup throws an exception naming the field if the id is missing or has another type, and unbind
 * may be called only once.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class PickingUsersActivity_ViewBinding implements Unbinder {
  private PickingUsersActivity target;

  @UiThread
  public PickingUsersActivity_ViewBinding(PickingUsersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickingUsersActivity_ViewBinding(PickingUsersActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.orderno = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'orderno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickingUsersActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any later use of these fields in the activity gives a NullPointerException.
    target.back = null;
    target.rv = null;
    target.swipe = null;
    target.empty = null;
    target.orderno = null;
  }
}
