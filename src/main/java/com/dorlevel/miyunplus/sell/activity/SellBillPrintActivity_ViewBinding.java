/*
 * Connects the view fields of SellBillPrintActivity to the views in its layout and later releases
 * them. The constructor looks up each id under a root view and assigns the typed view to the
 * matching field, and unbind sets those fields back to null. A binding instance can be unbound
 * once, because the target is cleared first and a second unbind fails.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class SellBillPrintActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state marks that the bindings are gone.
   */
  private SellBillPrintActivity target;

  @UiThread
  public SellBillPrintActivity_ViewBinding(SellBillPrintActivity target) {
    // Without an explicit root, lookups start at the window's decor view, so the activity's
    // content must already be set, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SellBillPrintActivity_ViewBinding(SellBillPrintActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws with a message naming the field when the id is absent or
    // the view has a different type, so a layout change fails here rather than as a later null.
    target.kehuname = Utils.findRequiredViewAsType(source, R.id.kehuname, "field 'kehuname'", TextView.class);
    target.cancle = Utils.findRequiredViewAsType(source, R.id.cancle, "field 'cancle'", ImageButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.zhifufangshitv = Utils.findRequiredViewAsType(source, R.id.zhifufangshitv, "field 'zhifufangshitv'", TextView.class);
    // Field names need not match ids: gbkprintbutton and utfprintbutton come from gbkprint and
    // utfprint.
    target.gbkprintbutton = Utils.findRequiredViewAsType(source, R.id.gbkprint, "field 'gbkprintbutton'", ImageView.class);
    target.utfprintbutton = Utils.findRequiredViewAsType(source, R.id.utfprint, "field 'utfprintbutton'", ImageView.class);
    target.downlayout = Utils.findRequiredViewAsType(source, R.id.downlayout, "field 'downlayout'", LinearLayout.class);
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
    SellBillPrintActivity target = this.target;
    // A second call throws because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.kehuname = null;
    target.cancle = null;
    target.rv = null;
    target.zhifufangshitv = null;
    target.gbkprintbutton = null;
    target.utfprintbutton = null;
    target.downlayout = null;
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
