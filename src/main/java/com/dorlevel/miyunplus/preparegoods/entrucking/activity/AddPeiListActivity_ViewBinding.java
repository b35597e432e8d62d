/*
 * Binds nineteen views of an AddPeiListActivity to its fields and later clears them. The
 * constructor looks up each view id in a source view and stores the result on the target. unbind()
 * then nulls those same fields. A binding can be unbound only once, and construction must happen
 * after the activity's layout is in place, because every lookup is required.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class AddPeiListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(); a null value marks the bindings as already cleared.
   */
  private AddPeiListActivity target;

  @UiThread
  public AddPeiListActivity_ViewBinding(AddPeiListActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content view are
    // found; calling this before setContentView makes the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPeiListActivity_ViewBinding(AddPeiListActivity target, View source) {
    // The target is kept first so unbind() can later reach the same activity whose fields are
    // filled below.
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws, and the quoted
    // field name goes into the error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mainLeftRv = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mainLeftRv'", RecyclerView.class);
    target.mainRightRv = Utils.findRequiredViewAsType(source, R.id.main_right_rv, "field 'mainRightRv'", RecyclerView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", TextView.class);
    target.allchosetv = Utils.findRequiredViewAsType(source, R.id.allchosetv, "field 'allchosetv'", TextView.class);
    target.allchosecb = Utils.findRequiredViewAsType(source, R.id.allchosecb, "field 'allchosecb'", CheckBox.class);
    target.allchoselayout = Utils.findRequiredViewAsType(source, R.id.allchoselayout, "field 'allchoselayout'", LinearLayout.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.cardBottom = Utils.findRequiredViewAsType(source, R.id.card_bottom, "field 'cardBottom'", CardView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_titleLeft, "field 'tvTitleLeft'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relativeSearch, "field 'relativeSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPeiListActivity target = this.target;
    // A second unbind() fails here instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the guard above trips on any
    // later call.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity no longer holds the views
    // after unbinding.
    target.back = null;
    target.titlelayout = null;
    target.swipe = null;
    target.mainLeftRv = null;
    target.mainRightRv = null;
    target.linear = null;
    target.searched = null;
    target.allchosetv = null;
    target.allchosecb = null;
    target.allchoselayout = null;
    target.linearSearch = null;
    target.tvBottom = null;
    target.cardBottom = null;
    target.tvNodata = null;
    target.ivAdd = null;
    target.tvTitleLeft = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.relativeSearch = null;
  }
}
