/*
 * Connects TuiHuoJieSuanActivity's annotated fields to views in its layout and releases them
 * again. The one-argument constructor searches the window's decor view. The two-argument one
 * assigns every field, with ok and cancle as plain View and the rest with their declared widget
 * types. unbind clears the fields so the activity no longer holds its views.
 */
package com.dorlevel.miyunplus.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class TuiHuoJieSuanActivity_ViewBinding implements Unbinder {
  private TuiHuoJieSuanActivity target;

  @UiThread
  public TuiHuoJieSuanActivity_ViewBinding(TuiHuoJieSuanActivity target) {
    // Searches the whole window, so it must run after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiHuoJieSuanActivity_ViewBinding(TuiHuoJieSuanActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the layout
    // or the view has another type. The layout must therefore contain every id listed here.
    target.kehuname = Utils.findRequiredViewAsType(source, R.id.kehuname, "field 'kehuname'", TextView.class);
    target.yingshouhuokuaned = Utils.findRequiredViewAsType(source, R.id.yingshouhuokuaned, "field 'yingshouhuokuaned'", TextView.class);
    target.shishouhuokuaned = Utils.findRequiredViewAsType(source, R.id.shishouhuokuaned, "field 'shishouhuokuaned'", TextView.class);
    target.ok = Utils.findRequiredView(source, R.id.ok, "field 'ok'");
    target.cancle = Utils.findRequiredView(source, R.id.cancle, "field 'cancle'");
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
    target.xianjinrb = Utils.findRequiredViewAsType(source, R.id.xianjinrb, "field 'xianjinrb'", RadioButton.class);
    target.weixinzhifurb = Utils.findRequiredViewAsType(source, R.id.weixinzhifurb, "field 'weixinzhifurb'", RadioButton.class);
    target.zhifubaorb = Utils.findRequiredViewAsType(source, R.id.zhifubaorb, "field 'zhifubaorb'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared before the fields are nulled, so a second unbind call throws
    // IllegalStateException instead of running twice.
    TuiHuoJieSuanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every view field of the activity is null, and later code that touches them
    // throws NullPointerException.
    target.kehuname = null;
    target.yingshouhuokuaned = null;
    target.shishouhuokuaned = null;
    target.ok = null;
    target.cancle = null;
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
    target.xianjinrb = null;
    target.weixinzhifurb = null;
    target.zhifubaorb = null;
  }
}
