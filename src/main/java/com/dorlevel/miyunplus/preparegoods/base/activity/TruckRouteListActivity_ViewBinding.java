/*
 * Looks up each view that TruckRouteListActivity marks with @BindView and stores it in the
 * matching field, then clears those fields again on unbind. The one-argument constructor searches
 * the activity's window decor view, and the two-argument form searches any given root.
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

public class TruckRouteListActivity_ViewBinding implements Unbinder {
  private TruckRouteListActivity target;

  @UiThread
  public TruckRouteListActivity_ViewBinding(TruckRouteListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TruckRouteListActivity_ViewBinding(TruckRouteListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or its view has another type, so the
    // layout must contain all four ids with these types.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mainRv = Utils.findRequiredViewAsType(source, R.id.main_rv, "field 'mainRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TruckRouteListActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titlelayout = null;
    target.tvTitle = null;
    target.mainRv = null;
  }
}
