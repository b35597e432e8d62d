/*
 * Binds the eight view fields of FutureGoodsOrderActivity by id in the ButterKnife style and
 * clears them again on unbind. The one-argument constructor searches from the window's decor view.
 * Each lookup throws an exception naming the field if the view is missing or has another type.
 */
package com.dorlevel.miyunplus.future;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class FutureGoodsOrderActivity_ViewBinding implements Unbinder {
  private FutureGoodsOrderActivity target;

  @UiThread
  public FutureGoodsOrderActivity_ViewBinding(FutureGoodsOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FutureGoodsOrderActivity_ViewBinding(FutureGoodsOrderActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.goodname = Utils.findRequiredViewAsType(source, R.id.goodname, "field 'goodname'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureGoodsOrderActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws. The fields are then cleared
    // so the activity no longer refers to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.shopName = null;
    target.titlelayout = null;
    target.goodname = null;
    target.date = null;
    target.count = null;
    target.rv = null;
    target.emptyTv = null;
  }
}
