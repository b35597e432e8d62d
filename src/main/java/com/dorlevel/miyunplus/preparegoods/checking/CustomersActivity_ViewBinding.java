/*
 * Assigns CustomersActivity's five view fields by id from a root view.
 * Utils.findRequiredViewAsType throws with a message naming the field if a view is missing or has
 * the wrong type. unbind clears the fields and can succeed only once.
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

public class CustomersActivity_ViewBinding implements Unbinder {
  private CustomersActivity target;

  @UiThread
  public CustomersActivity_ViewBinding(CustomersActivity target) {
    // This constructor takes the window's decor view as the root, so it works only after
    // setContentView, which onCreate calls before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomersActivity_ViewBinding(CustomersActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomersActivity target = this.target;
    // A second unbind throws IllegalStateException, because target is set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.rv = null;
    target.swipe = null;
    target.empty = null;
  }
}
