/*
 * Looks up the four views DeliveryHistoryActivity uses by resource id, stores them in its fields,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredView and findRequiredViewAsType throw if a view is missing, and the typed lookup
 * also throws if the view is of the wrong class.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class DeliveryHistoryActivity_ViewBinding implements Unbinder {
  private DeliveryHistoryActivity target;

  @UiThread
  public DeliveryHistoryActivity_ViewBinding(DeliveryHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryHistoryActivity_ViewBinding(DeliveryHistoryActivity target, View source) {
    this.target = target;

    target.gobackbuttonlayout = Utils.findRequiredView(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.nodatalayout = Utils.findRequiredView(source, R.id.nodatalayout, "field 'nodatalayout'");
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryHistoryActivity target = this.target;
    // A second unbind call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gobackbuttonlayout = null;
    target.rv = null;
    target.nodatalayout = null;
    target.swipe = null;
  }
}
