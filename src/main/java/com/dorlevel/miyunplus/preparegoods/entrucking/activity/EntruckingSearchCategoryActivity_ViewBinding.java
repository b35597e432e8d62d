/*
 * Connects each view field of EntruckingSearchCategoryActivity to its view in a layout, and clears
 * those fields again when the screen is torn down. The one-argument constructor uses the window's
 * decor view as the root, so it must run after the activity's content view is set; the
 * two-argument form searches any root it is given. Each lookup stops with an exception naming the
 * field when the id is missing or the view has another type. unbind may run once, and a second
 * call throws.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class EntruckingSearchCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private EntruckingSearchCategoryActivity target;

  @UiThread
  public EntruckingSearchCategoryActivity_ViewBinding(EntruckingSearchCategoryActivity target) {
    // The decor view is the top of the window's hierarchy, so every view placed by setContentView
    // is under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntruckingSearchCategoryActivity_ViewBinding(EntruckingSearchCategoryActivity target,
      View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mainRightRv = Utils.findRequiredViewAsType(source, R.id.main_right_rv, "field 'mainRightRv'", RecyclerView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.ivCheckbox = Utils.findRequiredViewAsType(source, R.id.iv_checkbox, "field 'ivCheckbox'", ImageView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.ivRefeshLocation = Utils.findRequiredViewAsType(source, R.id.iv_refesh_location, "field 'ivRefeshLocation'", ImageView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linearMain'", LinearLayout.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.rlRight = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntruckingSearchCategoryActivity target = this.target;
    // A second call finds target already null and fails here instead of touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old views be collected even if the activity object itself
    // stays reachable.
    target.back = null;
    target.titlelayout = null;
    target.swipe = null;
    target.mainRightRv = null;
    target.linear = null;
    target.ivCheckbox = null;
    target.tvBottom = null;
    target.ivRefeshLocation = null;
    target.tvNodata = null;
    target.linearMain = null;
    target.ivHistory = null;
    target.rlRight = null;
    target.ivMore = null;
  }
}
