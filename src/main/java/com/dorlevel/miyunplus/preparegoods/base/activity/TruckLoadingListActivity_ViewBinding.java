/*
 * Generated binding for the list screen's nine view fields. Its constructors look up each id,
 * required and type-checked, under the decor view or a supplied root, and unbind clears the same
 * fields once.
 */
package com.dorlevel.miyunplus.preparegoods.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class TruckLoadingListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind sets it to null.
   */
  private TruckLoadingListActivity target;

  @UiThread
  public TruckLoadingListActivity_ViewBinding(TruckLoadingListActivity target) {
    // The decor view root covers every id in the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TruckLoadingListActivity_ViewBinding(TruckLoadingListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with the quoted field name in the
    // message.
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.ivFangan = Utils.findRequiredViewAsType(source, R.id.ivFangan, "field 'ivFangan'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    // The field mainLeftRv comes from id main_left_rv, ivBottom from iv_bottom and relativeBottom
    // from relative_bottom.
    target.mainLeftRv = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mainLeftRv'", RecyclerView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TruckLoadingListActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Must list the same fields as the constructor so that no view stays referenced.
    target.tvRecord = null;
    target.back = null;
    target.ivFangan = null;
    target.titlelayout = null;
    target.mainLeftRv = null;
    target.tvBottom = null;
    target.ivBottom = null;
    target.relativeBottom = null;
    target.tvTopTitle = null;
  }
}
