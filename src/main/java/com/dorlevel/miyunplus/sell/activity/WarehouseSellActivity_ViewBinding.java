/*
 * Binds two views of a WarehouseSellActivity, the ImageView xiaohongdian and the TextView
 * offlinedata, by resource id. It keeps the activity until unbind nulls both fields. A missing
 * view makes construction fail, and a second unbind throws.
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

public class WarehouseSellActivity_ViewBinding implements Unbinder {
  private WarehouseSellActivity target;

  @UiThread
  public WarehouseSellActivity_ViewBinding(WarehouseSellActivity target) {
    // The default source is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseSellActivity_ViewBinding(WarehouseSellActivity target, View source) {
    this.target = target;

    target.xiaohongdian = Utils.findRequiredViewAsType(source, R.id.xiaohongdian, "field 'xiaohongdian'", ImageView.class);
    target.offlinedata = Utils.findRequiredViewAsType(source, R.id.offlinedata, "field 'offlinedata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseSellActivity target = this.target;
    // target doubles as the bound flag: once it is null, unbind refuses to run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xiaohongdian = null;
    target.offlinedata = null;
  }
}
