/*
 * Wires PaymentJieSuanActivity's fields to the views in its layout, following the pattern
 * ButterKnife uses. The constructor looks up each id once under a root view and stores the result
 * on the activity. unbind() later clears every one of those fields. The two steps are meant to run
 * once each and in that order, because calling unbind on a binding that is already cleared throws.
 */
package com.dorlevel.miyunplus.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class PaymentJieSuanActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity whose fields get filled; unbind sets it to null, which marks the binding
   * as used up.
   */
  private PaymentJieSuanActivity target;

  @UiThread
  public PaymentJieSuanActivity_ViewBinding(PaymentJieSuanActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentJieSuanActivity_ViewBinding(PaymentJieSuanActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing under source
    // or the view is not of the given class. This field is read from the id xiaoshoudanjiesuantv,
    // whose name differs from the field's.
    target.andanjiesuantv = Utils.findRequiredViewAsType(source, R.id.xiaoshoudanjiesuantv, "field 'andanjiesuantv'", TextView.class);
    target.yingshouhuokuantv = Utils.findRequiredViewAsType(source, R.id.yingshouhuokuantv, "field 'yingshouhuokuantv'", TextView.class);
    target.yingshouhuokuaned = Utils.findRequiredViewAsType(source, R.id.yingshouhuokuaned, "field 'yingshouhuokuaned'", TextView.class);
    target.shishouhuokuantv = Utils.findRequiredViewAsType(source, R.id.shishouhuokuantv, "field 'shishouhuokuantv'", TextView.class);
    target.shishouhuokuaned = Utils.findRequiredViewAsType(source, R.id.shishouhuokuaned, "field 'shishouhuokuaned'", TextView.class);
    target.youhuijinetv = Utils.findRequiredViewAsType(source, R.id.youhuijinetv, "field 'youhuijinetv'", TextView.class);
    target.youhuijineed = Utils.findRequiredViewAsType(source, R.id.youhuijineed, "field 'youhuijineed'", TextView.class);
    // ok and cancle are fetched with findRequiredView and stay plain View, so no class check is
    // made for them.
    target.ok = Utils.findRequiredView(source, R.id.ok, "field 'ok'");
    target.cancle = Utils.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.xianjinrb = Utils.findRequiredViewAsType(source, R.id.xianjinrb, "field 'xianjinrb'", RadioButton.class);
    target.weixinzhifurb = Utils.findRequiredViewAsType(source, R.id.weixinzhifurb, "field 'weixinzhifurb'", RadioButton.class);
    target.zhifubaorb = Utils.findRequiredViewAsType(source, R.id.zhifubaorb, "field 'zhifubaorb'", RadioButton.class);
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
    // up and down are the only bindings typed as ImageView.
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", ImageView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field so the nulling below still reaches the
    // activity; the null check turns a second unbind into an IllegalStateException.
    PaymentJieSuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field, in the order they were bound, so the activity no longer holds view
    // references; reading them afterwards yields null.
    target.andanjiesuantv = null;
    target.yingshouhuokuantv = null;
    target.yingshouhuokuaned = null;
    target.shishouhuokuantv = null;
    target.shishouhuokuaned = null;
    target.youhuijinetv = null;
    target.youhuijineed = null;
    target.ok = null;
    target.cancle = null;
    target.xianjinrb = null;
    target.weixinzhifurb = null;
    target.zhifubaorb = null;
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
