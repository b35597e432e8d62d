/*
 * Finds, by id under a root view, each view that the activity binds with @BindView and stores it
 * in the matching field; unbind clears those fields and the saved target. The one-argument
 * constructor takes the window's decor view as the root, so it is meant for use after
 * setContentView.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class MallContactOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it to mark the bindings as gone.
   */
  private MallContactOrderListActivity target;

  @UiThread
  public MallContactOrderListActivity_ViewBinding(MallContactOrderListActivity target) {
    // The decor view contains the whole content layout, so every id is searched from the top.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallContactOrderListActivity_ViewBinding(MallContactOrderListActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from source or
    // has the wrong type, so a layout change breaks here rather than later.
    target.linear_back = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'linear_back'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.customerbillbutton = Utils.findRequiredViewAsType(source, R.id.customerbillbutton, "field 'customerbillbutton'", TextView.class);
    target.subsharebillbutton = Utils.findRequiredViewAsType(source, R.id.subsharebillbutton, "field 'subsharebillbutton'", TextView.class);
    target.typelayout = Utils.findRequiredViewAsType(source, R.id.typelayout, "field 'typelayout'", LinearLayout.class);
    // These two are declared as plain View, so no cast is needed.
    target.customerbillbuttonline = Utils.findRequiredView(source, R.id.customerbillbuttonline, "field 'customerbillbuttonline'");
    target.subsharebillbuttonline = Utils.findRequiredView(source, R.id.subsharebillbuttonline, "field 'subsharebillbuttonline'");
    target.deliverLineLayout = Utils.findRequiredViewAsType(source, R.id.deliverLineLayout, "field 'deliverLineLayout'", LinearLayout.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.nodata2 = Utils.findRequiredViewAsType(source, R.id.nodata2, "field 'nodata2'", TextView.class);
    target.swipe2 = Utils.findRequiredViewAsType(source, R.id.swipe2, "field 'swipe2'", SwipeRefreshLayout.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.ivDown, "field 'ivDown'", ImageView.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallContactOrderListActivity target = this.target;
    // A second call fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views while the activity lives on; the activity must not
    // touch them afterwards.
    target.linear_back = null;
    target.rv = null;
    target.swipe = null;
    target.name = null;
    target.nodata = null;
    target.customerbillbutton = null;
    target.subsharebillbutton = null;
    target.typelayout = null;
    target.customerbillbuttonline = null;
    target.subsharebillbuttonline = null;
    target.deliverLineLayout = null;
    target.rv2 = null;
    target.nodata2 = null;
    target.swipe2 = null;
    target.ivDown = null;
    target.menu = null;
  }
}
