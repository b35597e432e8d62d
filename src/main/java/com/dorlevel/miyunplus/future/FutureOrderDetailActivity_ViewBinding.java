/*
 * Connects the activity's six annotated view fields to views looked up by id and nulls them again
 * on unbind, so the activity's fields are usable only between construction and unbind.
 */
package com.dorlevel.miyunplus.future;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class FutureOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private FutureOrderDetailActivity target;

  @UiThread
  public FutureOrderDetailActivity_ViewBinding(FutureOrderDetailActivity target) {
    // Without an explicit root, the activity's decor view is searched, which covers the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FutureOrderDetailActivity_ViewBinding(FutureOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails immediately if the id is absent or of another view type, naming
    // the field in the error.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.emptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'emptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureOrderDetailActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.shopName = null;
    target.date = null;
    target.titlelayout = null;
    target.rv = null;
    target.emptyLl = null;
  }
}
