/*
 * Binds the views of a WarehouseJieSuanActivity layout to that activity's fields, and later clears
 * them. The constructor looks up each view by resource id inside a source view and assigns it to
 * the matching field. If a view is missing, or has the wrong type, the lookup fails at once. The
 * binding holds the activity in target from construction until unbind, which nulls every bound
 * field and rejects any later call.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class WarehouseJieSuanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled. It is set to null by the first unbind, and that
   * null is the signal that the bindings are already cleared.
   */
  private WarehouseJieSuanActivity target;

  @UiThread
  public WarehouseJieSuanActivity_ViewBinding(WarehouseJieSuanActivity target) {
    // With no source given, the lookups search the window's decor view, so any view in the
    // activity's window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WarehouseJieSuanActivity_ViewBinding(WarehouseJieSuanActivity target, View source) {
    this.target = target;

    // The first three fields, baitiao, ok and cancle, are looked up untyped, so each is assigned
    // as a plain View. The other fields are cast to the class passed as the last argument.
    target.baitiao = Utils.findRequiredView(source, R.id.baitiao, "field 'baitiao'");
    target.ok = Utils.findRequiredView(source, R.id.ok, "field 'ok'");
    target.cancle = Utils.findRequiredView(source, R.id.cancle, "field 'cancle'");
    // The quoted description names the field, and ButterKnife puts it in the error it throws when
    // the id is not found or the view is not of the requested class.
    target.kehuname = Utils.findRequiredViewAsType(source, R.id.kehuname, "field 'kehuname'", TextView.class);
    target.yingshouhuokuaned = Utils.findRequiredViewAsType(source, R.id.yingshouhuokuaned, "field 'yingshouhuokuaned'", TextView.class);
    target.shishouhuokuaned = Utils.findRequiredViewAsType(source, R.id.shishouhuokuaned, "field 'shishouhuokuaned'", TextView.class);
    target.youhuijineed = Utils.findRequiredViewAsType(source, R.id.youhuijineed, "field 'youhuijineed'", TextView.class);
    target.xianjinrb = Utils.findRequiredViewAsType(source, R.id.xianjinrb, "field 'xianjinrb'", RadioButton.class);
    target.weixinzhifurb = Utils.findRequiredViewAsType(source, R.id.weixinzhifurb, "field 'weixinzhifurb'", RadioButton.class);
    target.zhifubaorb = Utils.findRequiredViewAsType(source, R.id.zhifubaorb, "field 'zhifubaorb'", RadioButton.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", LinearLayout.class);
    // The eleven TextViews num0 to num9 and point, plus numClear, are bound one by one. Adding a
    // key means adding both a lookup here and a matching null in unbind.
    target.num0 = Utils.findRequiredViewAsType(source, R.id.num0, "field 'num0'", TextView.class);
    target.num1 = Utils.findRequiredViewAsType(source, R.id.num1, "field 'num1'", TextView.class);
    target.num2 = Utils.findRequiredViewAsType(source, R.id.num2, "field 'num2'", TextView.class);
    target.num3 = Utils.findRequiredViewAsType(source, R.id.num3, "field 'num3'", TextView.class);
    target.num4 = Utils.findRequiredViewAsType(source, R.id.num4, "field 'num4'", TextView.class);
    target.num5 = Utils.findRequiredViewAsType(source, R.id.num5, "field 'num5'", TextView.class);
    target.num6 = Utils.findRequiredViewAsType(source, R.id.num6, "field 'num6'", TextView.class);
    target.num7 = Utils.findRequiredViewAsType(source, R.id.num7, "field 'num7'", TextView.class);
    target.num8 = Utils.findRequiredViewAsType(source, R.id.num8, "field 'num8'", TextView.class);
    target.num9 = Utils.findRequiredViewAsType(source, R.id.num9, "field 'num9'", TextView.class);
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    target.numClear = Utils.findRequiredViewAsType(source, R.id.numClear, "field 'numClear'", TextView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", ImageView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WarehouseJieSuanActivity target = this.target;
    // A second unbind on the same binding throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated call fail at the check above, even though the fields
    // below are still being nulled.
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity stops referring to
    // views from this layout.
    target.baitiao = null;
    target.ok = null;
    target.cancle = null;
    target.kehuname = null;
    target.yingshouhuokuaned = null;
    target.shishouhuokuaned = null;
    target.youhuijineed = null;
    target.xianjinrb = null;
    target.weixinzhifurb = null;
    target.zhifubaorb = null;
    target.close = null;
    target.num0 = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.num4 = null;
    target.num5 = null;
    target.num6 = null;
    target.num7 = null;
    target.num8 = null;
    target.num9 = null;
    target.point = null;
    target.numClear = null;
    target.up = null;
    target.down = null;
  }
}
