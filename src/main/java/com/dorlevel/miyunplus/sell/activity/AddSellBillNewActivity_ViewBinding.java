/*
 * Binds the two view fields of AddSellBillNewActivity by id, from the decor view or a given root,
 * and sets them back to null on unbind.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class AddSellBillNewActivity_ViewBinding implements Unbinder {
  private AddSellBillNewActivity target;

  @UiThread
  public AddSellBillNewActivity_ViewBinding(AddSellBillNewActivity target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSellBillNewActivity_ViewBinding(AddSellBillNewActivity target, View source) {
    this.target = target;

    target.xiaohongdian = Utils.findRequiredViewAsType(source, R.id.xiaohongdian, "field 'xiaohongdian'", ImageView.class);
    target.offlinedata = Utils.findRequiredViewAsType(source, R.id.offlinedata, "field 'offlinedata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSellBillNewActivity target = this.target;
    // A second unbind throws because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xiaohongdian = null;
    target.offlinedata = null;
  }
}
