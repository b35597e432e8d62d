/*
 * Binds fourteen views of WarehouseSellBillPrintActivity by resource id and nulls them again on
 * unbind. Construction fails if a view is missing or has the wrong class. A second unbind throws
 * because target is already null.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class WarehouseSellBillPrintActivity_ViewBinding implements Unbinder {
  private WarehouseSellBillPrintActivity target;

  @UiThread
  public WarehouseSellBillPrintActivity_ViewBinding(WarehouseSellBillPrintActivity target) {
    // Without an explicit source, the views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseSellBillPrintActivity_ViewBinding(WarehouseSellBillPrintActivity target,
      View source) {
    this.target = target;

    target.kehuname = Utils.findRequiredViewAsType(source, R.id.kehuname, "field 'kehuname'", TextView.class);
    // cancle must be an ImageButton in the layout, or the lookup fails.
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", ImageButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.zhifufangshitv = Utils.findRequiredViewAsType(source, R.id.zhifufangshitv, "field 'zhifufangshitv'", TextView.class);
    // The resource ids gbkprint and utfprint differ from the field names gbkprintbutton and
    // utfprintbutton. The quoted text names the field, not the id.
    target.gbkprintbutton = Utils.findRequiredViewAsType(source, R.id.gbkprint, "field 'gbkprintbutton'", ImageView.class);
    target.utfprintbutton = Utils.findRequiredViewAsType(source, R.id.utfprint, "field 'utfprintbutton'", ImageView.class);
    target.billnoed = Utils.findRequiredViewAsType(source, R.id.billnoed, "field 'billnoed'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.yingshouhuokuaned = Utils.findRequiredViewAsType(source, R.id.yingshouhuokuaned, "field 'yingshouhuokuaned'", TextView.class);
    target.shishouhuokuaned = Utils.findRequiredViewAsType(source, R.id.shishouhuokuaned, "field 'shishouhuokuaned'", TextView.class);
    target.qiankuantv = Utils.findRequiredViewAsType(source, R.id.qiankuantv, "field 'qiankuantv'", TextView.class);
    target.qiankuaned = Utils.findRequiredViewAsType(source, R.id.qiankuaned, "field 'qiankuaned'", TextView.class);
    target.youhuijineed = Utils.findRequiredViewAsType(source, R.id.youhuijineed, "field 'youhuijineed'", TextView.class);
    target.stateed = Utils.findRequiredViewAsType(source, R.id.stateed, "field 'stateed'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseSellBillPrintActivity target = this.target;
    // Only the first unbind proceeds, and later calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled, so the activity keeps no views after
    // unbind.
    target.kehuname = null;
    target.cancle = null;
    target.rv = null;
    target.zhifufangshitv = null;
    target.gbkprintbutton = null;
    target.utfprintbutton = null;
    target.billnoed = null;
    target.time = null;
    target.yingshouhuokuaned = null;
    target.shishouhuokuaned = null;
    target.qiankuantv = null;
    target.qiankuaned = null;
    target.youhuijineed = null;
    target.stateed = null;
  }
}
