/*
 * Connects PaymentActivity's fields to views in its layout. The constructor looks up each id under
 * a source view and assigns the view to the matching field, cast where a type is given. unbind
 * later nulls the same fields so the activity stops holding the views. The string passed with each
 * lookup names the field in the error ButterKnife reports when a required view is missing.
 */
package com.dorlevel.miyunplus.payment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private PaymentActivity target;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // Uses the window's decor view as the search root, so the ids are found only once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target, View source) {
    this.target = target;

    // Each lookup is required: if an id is absent under source, binding fails at once rather than
    // leaving a null field.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.shoukuanrb = Utils.findRequiredViewAsType(source, R.id.shoukuanrb, "field 'shoukuanrb'", RadioButton.class);
    target.fukuanrb = Utils.findRequiredViewAsType(source, R.id.fukuanrb, "field 'fukuanrb'", RadioButton.class);
    // view1 and view2 are bound as plain View, with no cast.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // The field name and the id differ here: jiesuanbutton is bound to R.id.title_right.
    target.jiesuanbutton = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'jiesuanbutton'", TextView.class);
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.jiesuanjineed = Utils.findRequiredViewAsType(source, R.id.jiesuanjineed, "field 'jiesuanjineed'", TextView.class);
    target.youhuijinetv = Utils.findRequiredViewAsType(source, R.id.youhuijinetv, "field 'youhuijinetv'", TextView.class);
    target.youhuijineed = Utils.findRequiredViewAsType(source, R.id.youhuijineed, "field 'youhuijineed'", TextView.class);
    target.allchoserb = Utils.findRequiredViewAsType(source, R.id.allchoserb, "field 'allchoserb'", CheckBox.class);
    // The ids rb1, rb2 and rb3 map in order to shoufukuanrb, andanshoukuanrb and andanfukuanrb.
    target.shoufukuanrb = Utils.findRequiredViewAsType(source, R.id.rb1, "field 'shoufukuanrb'", RadioButton.class);
    target.andanshoukuanrb = Utils.findRequiredViewAsType(source, R.id.rb2, "field 'andanshoukuanrb'", RadioButton.class);
    target.andanfukuanrb = Utils.findRequiredViewAsType(source, R.id.rb3, "field 'andanfukuanrb'", RadioButton.class);
    // The keypad views num0 through num9, point and numClear are all bound as TextView.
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
    // up and down are the only ImageView bindings.
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", ImageView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so the activity is released even if a later line
    // throws.
    this.target = null;

    // Every field set in the constructor is nulled here; a field added to or removed from the
    // constructor must be matched in this list.
    target.content = null;
    target.shoukuanrb = null;
    target.fukuanrb = null;
    target.view1 = null;
    target.view2 = null;
    target.rv = null;
    target.titleTv = null;
    target.jiesuanbutton = null;
    target.homebutton = null;
    target.jiesuanjineed = null;
    target.youhuijinetv = null;
    target.youhuijineed = null;
    target.allchoserb = null;
    target.shoufukuanrb = null;
    target.andanshoukuanrb = null;
    target.andanfukuanrb = null;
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
