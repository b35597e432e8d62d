/*
 * Binds each view field of EntruckingBillListHistoryActivity to its view in the layout, and
 * implements ButterKnife's Unbinder so those references can be dropped later. The constructor
 * looks up each id under a root view and stores the cast result in the matching field of the
 * target. unbind() reverses this by setting every field to null. unbind() may run only once per
 * binding: a second call finds target already null and throws. Lookups must run after the activity
 * has set its content view, or the required views cannot be found.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class EntruckingBillListHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind(); null means the bindings have already been
   * released.
   */
  private EntruckingBillListHistoryActivity target;

  @UiThread
  public EntruckingBillListHistoryActivity_ViewBinding(EntruckingBillListHistoryActivity target) {
    // Uses the window's decor view as the search root, so any id inside the activity's content
    // view can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EntruckingBillListHistoryActivity_ViewBinding(EntruckingBillListHistoryActivity target,
      View source) {
    // Each lookup searches source for the id and casts the result to the given class; ButterKnife
    // throws if the view is missing, and the quoted field name appears in that error.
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
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tvRight, "field 'tvRight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.searchTop = Utils.findRequiredViewAsType(source, R.id.searchTop, "field 'searchTop'", EditText.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relativeSearch, "field 'relativeSearch'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tvStopTime, "field 'tvStopTime'", TextView.class);
    target.linearTime = Utils.findRequiredViewAsType(source, R.id.linearTime, "field 'linearTime'", LinearLayout.class);
    // tvClear is looked up as an ImageView, so the layout element with this id must be an
    // ImageView for the cast to succeed.
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linearTop, "field 'linearTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntruckingBillListHistoryActivity target = this.target;
    // A second unbind() arrives here with target already null and fails instead of silently
    // repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is cleared first, then each view field of the activity, so the
    // activity no longer holds its views through these fields.
    this.target = null;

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
    target.tvRight = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.searchTop = null;
    target.clearsearch = null;
    target.relativeSearch = null;
    target.tvStartTime = null;
    target.tvStopTime = null;
    target.linearTime = null;
    target.tvClear = null;
    target.tvSubmit = null;
    target.linearTop = null;
  }
}
