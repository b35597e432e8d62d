/*
 * Binds the four view fields of AddLuXianListActivity to the views found by id, either under the
 * window's decor view or under a given root, and sets them back to null on unbind.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class AddLuXianListActivity_ViewBinding implements Unbinder {
  private AddLuXianListActivity target;

  @UiThread
  public AddLuXianListActivity_ViewBinding(AddLuXianListActivity target) {
    // Uses the window's decor view as the root, so the layout has to be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddLuXianListActivity_ViewBinding(AddLuXianListActivity target, View source) {
    this.target = target;

    // If a view with this id is missing or has another type, ButterKnife throws, and the error
    // message names the field.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLuXianListActivity target = this.target;
    // unbind works only once; a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is what makes any later unbind call fail.
    this.target = null;

    target.imgBack = null;
    target.recyclerView = null;
    target.swipe = null;
    target.title = null;
  }
}
