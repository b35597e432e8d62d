/*
 * Looks up the views of an EntruckingBillListActivity2 by resource id and stores them in that
 * activity's fields, then clears those fields again on unbind. One constructor searches the
 * activity's window decor view, and the other searches any given root view. Both set the same
 * twenty-two fields. The instance keeps the target so that unbind works only once, and it must run
 * on the UI thread after the views have been inflated.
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

public class EntruckingBillListActivity2_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, and that is how a second unbind call
   * is detected.
   */
  private EntruckingBillListActivity2 target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  @UiThread
  public EntruckingBillListActivity2_ViewBinding(EntruckingBillListActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: an id absent from source, or a view of another class, throws instead
   * of leaving the field null. The quoted string names the field in that error. tvClear is bound
   * as an ImageView despite its name.
   */
  @UiThread
  public EntruckingBillListActivity2_ViewBinding(EntruckingBillListActivity2 target, View source) {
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
    target.searchTop = Utils.findRequiredViewAsType(source, R.id.searchTop, "field 'searchTop'", EditText.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relativeSearch, "field 'relativeSearch'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvStopTime = Utils.findRequiredViewAsType(source, R.id.tvStopTime, "field 'tvStopTime'", TextView.class);
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tvClear, "field 'tvClear'", ImageView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    target.linearTime = Utils.findRequiredViewAsType(source, R.id.linearTime, "field 'linearTime'", LinearLayout.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linearTop, "field 'linearTop'", LinearLayout.class);
  }

  /**
   * Releases the view references so the activity no longer holds them after teardown. A second
   * call throws IllegalStateException because target was already cleared. The local copy is taken
   * first so the fields can still be nulled after this.target is reset.
   */
  @Override
  @CallSuper
  public void unbind() {
    EntruckingBillListActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.ivMore = null;
    target.searchTop = null;
    target.clearsearch = null;
    target.relativeSearch = null;
    target.tvStartTime = null;
    target.tvStopTime = null;
    target.tvClear = null;
    target.tvSubmit = null;
    target.linearTime = null;
    target.linearTop = null;
  }
}
