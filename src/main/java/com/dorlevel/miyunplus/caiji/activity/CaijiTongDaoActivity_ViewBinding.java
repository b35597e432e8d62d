/*
 * Finds the nine views of CaijiTongDaoActivity by resource id and writes them into its fields, and
 * unbind later sets the same fields back to null. The one-argument constructor searches the
 * activity's window decor view, so it only works once the activity's content view has been set.
 * Each lookup is required: a missing id or a view of another class raises an exception whose
 * message names the field.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CaijiTongDaoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings have been cleared.
   */
  private CaijiTongDaoActivity target;

  @UiThread
  public CaijiTongDaoActivity_ViewBinding(CaijiTongDaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaijiTongDaoActivity_ViewBinding(CaijiTongDaoActivity target, View source) {
    this.target = target;

    // Each lookup is independent of the others, and the first one that fails stops the constructor
    // with the remaining fields left unset.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaijiTongDaoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvAdd = null;
    target.addLl = null;
    target.titlelayout = null;
    target.recycler = null;
    target.swipe = null;
    target.nodata = null;
    target.tvTitle = null;
    target.relativeMain = null;
  }
}
