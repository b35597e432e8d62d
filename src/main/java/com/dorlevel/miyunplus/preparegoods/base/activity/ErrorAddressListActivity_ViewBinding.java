/*
 * Looks up ErrorAddressListActivity's five view fields by id under a root view and assigns them.
 * unbind sets them back to null. Each binding object can be unbound only once.
 */
package com.dorlevel.miyunplus.preparegoods.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ErrorAddressListActivity_ViewBinding implements Unbinder {
  private ErrorAddressListActivity target;

  @UiThread
  public ErrorAddressListActivity_ViewBinding(ErrorAddressListActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole content
    // layout, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorAddressListActivity_ViewBinding(ErrorAddressListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // change fails here at bind time and not later.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.mainRv = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mainRv'", RecyclerView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linear_layout, "field 'linearLayout'", LinearLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorAddressListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titlelayout = null;
    target.mainRv = null;
    target.linearLayout = null;
    target.tvNodata = null;
  }
}
