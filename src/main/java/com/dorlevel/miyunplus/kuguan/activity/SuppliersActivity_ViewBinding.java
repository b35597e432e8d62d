/*
 * Looks up five required views by id under a root view, the home button, add label, recycler view,
 * swipe layout and empty label, and stores them in fields of a SuppliersActivity. unbind sets all
 * five back to null. The one-argument constructor searches the window's decor view, so the
 * activity's layout must already be set. findRequiredViewAsType throws if any id is missing or has
 * a different view type.
 */
package com.dorlevel.miyunplus.kuguan.activity;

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

public class SuppliersActivity_ViewBinding implements Unbinder {
  private SuppliersActivity target;

  @UiThread
  public SuppliersActivity_ViewBinding(SuppliersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuppliersActivity_ViewBinding(SuppliersActivity target, View source) {
    this.target = target;

    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuppliersActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homebutton = null;
    target.add = null;
    target.rv = null;
    target.swipe = null;
    target.empty = null;
  }
}
