/*
 * Ties six views of a DeliveryActivity screen to the activity's fields. The constructor looks each
 * id up under a root view and assigns it, and unbind nulls the same six fields, throwing if the
 * bindings were already cleared.
 */
package com.dorlevel.miyunplus.delivery.activity;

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

public class DeliveryActivity_ViewBinding implements Unbinder {
  private DeliveryActivity target;

  @UiThread
  public DeliveryActivity_ViewBinding(DeliveryActivity target) {
    // Root is the window's decor view, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryActivity_ViewBinding(DeliveryActivity target, View source) {
    this.target = target;

    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    // findRequiredView only checks that the id exists and does no cast, so nodatalayout can be any
    // kind of View.
    target.nodatalayout = Utils.findRequiredView(source, R.id.nodatalayout, "field 'nodatalayout'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
    target.offlinedata = Utils.findRequiredViewAsType(source, R.id.offlinedata, "field 'offlinedata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryActivity target = this.target;
    // A null target means unbind already ran; the field is cleared right after this check, so only
    // the first call succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homebutton = null;
    target.nodatalayout = null;
    target.rv = null;
    target.swipe = null;
    target.history = null;
    target.offlinedata = null;
  }
}
