/*
 * Copies the activity's layout views into its fields and clears them again. The one-argument
 * constructor searches the activity's window decor view, and the two-argument one searches any
 * given root. Either way, fourteen fields are assigned in turn, and each lookup throws an
 * exception naming the field if the id is missing or has another type. unbind may be called only
 * once, and afterwards every one of these view fields on the activity is null.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class PickedJihuoActivity_ViewBinding implements Unbinder {
  private PickedJihuoActivity target;

  @UiThread
  public PickedJihuoActivity_ViewBinding(PickedJihuoActivity target) {
    // Using the decor view as the root means the activity's content view must already be set,
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickedJihuoActivity_ViewBinding(PickedJihuoActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.orderno = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'orderno'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.joinpickingButton = Utils.findRequiredViewAsType(source, R.id.joinpickingButton, "field 'joinpickingButton'", TextView.class);
    // This field and the two line fields below are looked up as plain Views, so any View subclass
    // at these ids is accepted without a type check.
    target.popwindowanchor = Utils.findRequiredView(source, R.id.popwindowanchor, "field 'popwindowanchor'");
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.saleman = Utils.findRequiredViewAsType(source, R.id.saleman, "field 'saleman'", TextView.class);
    target.countLl = Utils.findRequiredViewAsType(source, R.id.count_ll, "field 'countLl'", LinearLayout.class);
    target.downLayout = Utils.findRequiredViewAsType(source, R.id.downLayout, "field 'downLayout'", LinearLayout.class);
    target.pickingUpTv = Utils.findRequiredViewAsType(source, R.id.picking_up, "field 'pickingUpTv'", TextView.class);
    target.pickedUpTv = Utils.findRequiredViewAsType(source, R.id.picked_up, "field 'pickedUpTv'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.pickingLine = Utils.findRequiredView(source, R.id.picking_line, "field 'pickingLine'");
    target.pickedLine = Utils.findRequiredView(source, R.id.picked_line, "field 'pickedLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PickedJihuoActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, any later use of them in the activity gives a
    // NullPointerException.
    target.back = null;
    target.orderno = null;
    target.rv = null;
    target.joinpickingButton = null;
    target.popwindowanchor = null;
    target.edit = null;
    target.saleman = null;
    target.countLl = null;
    target.downLayout = null;
    target.pickingUpTv = null;
    target.pickedUpTv = null;
    target.viewpager = null;
    target.pickingLine = null;
    target.pickedLine = null;
  }
}
