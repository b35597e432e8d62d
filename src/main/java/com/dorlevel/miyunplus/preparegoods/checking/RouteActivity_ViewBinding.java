/*
 * Fills RouteActivity's four view fields by looking up each required id under a source view, by
 * default the window's decor view. unbind nulls them again and throws if it has already run.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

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

public class RouteActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which guards against a second call.
   */
  private RouteActivity target;

  @UiThread
  public RouteActivity_ViewBinding(RouteActivity target) {
    // Searching the decor view covers every id in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteActivity_ViewBinding(RouteActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or has another view
    // type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.rv = null;
    target.swipe = null;
    target.empty = null;
  }
}
