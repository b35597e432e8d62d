/*
 * Looks up each of the activity's ten bound views by id in a root view and stores it in the
 * matching field. The lookup fails with the field's name when a view is missing or has the wrong
 * type. unbind nulls the same fields again.
 */
package com.dorlevel.miyunplus.delivery.activity;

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

public class DeliverySearchNameActivity_ViewBinding implements Unbinder {
  private DeliverySearchNameActivity target;

  @UiThread
  public DeliverySearchNameActivity_ViewBinding(DeliverySearchNameActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found. It must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliverySearchNameActivity_ViewBinding(DeliverySearchNameActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", EditText.class);
    target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.searchlayout = Utils.findRequiredViewAsType(source, R.id.searchlayout, "field 'searchlayout'", RelativeLayout.class);
    target.searchcustomerrv = Utils.findRequiredViewAsType(source, R.id.searchcustomerrv, "field 'searchcustomerrv'", RecyclerView.class);
    target.searchcustomerlayout = Utils.findRequiredViewAsType(source, R.id.searchcustomerlayout, "field 'searchcustomerlayout'", RelativeLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverySearchNameActivity target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binding holds no reference to the activity once unbind
    // has run.
    this.target = null;

    target.back = null;
    target.titlelayout = null;
    target.searched = null;
    target.ivsearch = null;
    target.clearsearch = null;
    target.searchlayout = null;
    target.searchcustomerrv = null;
    target.searchcustomerlayout = null;
    target.swipe = null;
    target.tvNoData = null;
  }
}
