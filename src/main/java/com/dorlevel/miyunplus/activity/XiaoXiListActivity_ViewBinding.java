/*
 * Fills XiaoXiListActivity's homebutton, swipe and rv fields with views found by id and sets them
 * to null on unbind. The one-argument constructor searches the activity's decor view.
 */
package com.dorlevel.miyunplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class XiaoXiListActivity_ViewBinding implements Unbinder {
  private XiaoXiListActivity target;

  @UiThread
  public XiaoXiListActivity_ViewBinding(XiaoXiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XiaoXiListActivity_ViewBinding(XiaoXiListActivity target, View source) {
    this.target = target;

    // Throws when the id is missing from source or the view has a different class.
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoXiListActivity target = this.target;
    // Unbinding twice throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homebutton = null;
    target.swipe = null;
    target.rv = null;
  }
}
