/*
 * Binds the eight view fields that HuiZongLookKeHuListActivity marks with BindView, and nulls them
 * again in unbind. The single-argument constructor looks under the window's decor view, so
 * setContentView must have run first. A missing id or a wrong view class throws an exception that
 * names the field.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class HuiZongLookKeHuListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private HuiZongLookKeHuListActivity target;

  @UiThread
  public HuiZongLookKeHuListActivity_ViewBinding(HuiZongLookKeHuListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuiZongLookKeHuListActivity_ViewBinding(HuiZongLookKeHuListActivity target,
      View source) {
    this.target = target;

    // Ids must match the BindView annotations on the activity's fields, and each absent one stops
    // construction.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.mainRightRv = Utils.findRequiredViewAsType(source, R.id.main_right_rv, "field 'mainRightRv'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linearMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuiZongLookKeHuListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so code in the activity must not touch
    // them.
    target.back = null;
    target.tvTitle = null;
    target.titlelayout = null;
    target.mainRightRv = null;
    target.tvNodata = null;
    target.linear = null;
    target.swipe = null;
    target.linearMain = null;
  }
}
