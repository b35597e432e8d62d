/*
 * Binds 33 views of a JiHuoActivity layout to the activity's fields by resource id and clears them
 * on unbind. Either constructor fills every field at once, throwing if any required view is
 * missing or of the wrong class, so the layout must contain all these ids. Unbind nulls the same
 * fields and rejects a second call, because it clears the stored activity first.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class JiHuoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on it.
   */
  private JiHuoActivity target;

  @UiThread
  public JiHuoActivity_ViewBinding(JiHuoActivity target) {
    // Uses the window's decor view as the search root, which only works after the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JiHuoActivity_ViewBinding(JiHuoActivity target, View source) {
    // Keeps the activity so unbind can later reach the same fields.
    this.target = target;

    // Here back is an ImageButton, so the layout's back view must be one, or the typed lookup
    // throws with the quoted field name.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
    target.goods = Utils.findRequiredViewAsType(source, R.id.goods, "field 'goods'", TextView.class);
    // The untyped lookup skips the class check, so goodsLine and the other line and anchor fields
    // accept any View.
    target.goodsLine = Utils.findRequiredView(source, R.id.goods_line, "field 'goodsLine'");
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.locationLine = Utils.findRequiredView(source, R.id.location_line, "field 'locationLine'");
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.goonpicking = Utils.findRequiredViewAsType(source, R.id.goonpicking, "field 'goonpicking'", TextView.class);
    target.quitepicking = Utils.findRequiredViewAsType(source, R.id.quitepicking, "field 'quitepicking'", TextView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.pickCompleted = Utils.findRequiredViewAsType(source, R.id.pickCompleted, "field 'pickCompleted'", TextView.class);
    target.backtv = Utils.findRequiredViewAsType(source, R.id.backtv, "field 'backtv'", TextView.class);
    // The class check uses the support v4 ViewPager, so the layout must declare that class for
    // this lookup to pass.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.popwindowanchor = Utils.findRequiredView(source, R.id.popwindowanchor, "field 'popwindowanchor'");
    target.saleman = Utils.findRequiredViewAsType(source, R.id.saleman, "field 'saleman'", TextView.class);
    target.allTv = Utils.findRequiredViewAsType(source, R.id.all_tv, "field 'allTv'", TextView.class);
    target.allLine = Utils.findRequiredView(source, R.id.all_line, "field 'allLine'");
    target.carpickingTv = Utils.findRequiredViewAsType(source, R.id.carpicking_tv, "field 'carpickingTv'", TextView.class);
    target.carpickingLine = Utils.findRequiredView(source, R.id.carpicking_line, "field 'carpickingLine'");
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    // Field and id names differ here (pickingUpTv versus picking_up), as with pickedUpTv below; a
    // rename must change the id in this call, not just the field.
    target.pickingUpTv = Utils.findRequiredViewAsType(source, R.id.picking_up, "field 'pickingUpTv'", TextView.class);
    target.pickingLine = Utils.findRequiredView(source, R.id.picking_line, "field 'pickingLine'");
    target.pickedUpTv = Utils.findRequiredViewAsType(source, R.id.picked_up, "field 'pickedUpTv'", TextView.class);
    target.pickedLine = Utils.findRequiredView(source, R.id.picked_line, "field 'pickedLine'");
    target.carpicking = Utils.findRequiredViewAsType(source, R.id.carpicking, "field 'carpicking'", TextView.class);
    target.top2Ll = Utils.findRequiredViewAsType(source, R.id.top2_ll, "field 'top2Ll'", LinearLayout.class);
    target.goodsBtn = Utils.findRequiredViewAsType(source, R.id.goods_btn, "field 'goodsBtn'", LinearLayout.class);
    target.locationBtn = Utils.findRequiredViewAsType(source, R.id.location_btn, "field 'locationBtn'", LinearLayout.class);
    target.routeName = Utils.findRequiredViewAsType(source, R.id.route_name, "field 'routeName'", TextView.class);
    target.routeLl = Utils.findRequiredViewAsType(source, R.id.route_ll, "field 'routeLl'", LinearLayout.class);
    target.backLl = Utils.findRequiredViewAsType(source, R.id.back_ll, "field 'backLl'", LinearLayout.class);
    target.pickingupLl = Utils.findRequiredViewAsType(source, R.id.pickingup_ll, "field 'pickingupLl'", LinearLayout.class);
    target.pickedupLl = Utils.findRequiredViewAsType(source, R.id.pickedup_ll, "field 'pickedupLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JiHuoActivity target = this.target;
    // A second unbind ends here with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding counts as released from this point on.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so they can be collected
    // while the activity object lives on.
    target.back = null;
    target.goods = null;
    target.goodsLine = null;
    target.location = null;
    target.locationLine = null;
    target.orderNo = null;
    target.goonpicking = null;
    target.quitepicking = null;
    target.bottomLayout = null;
    target.pickCompleted = null;
    target.backtv = null;
    target.viewpager = null;
    target.status = null;
    target.popwindowanchor = null;
    target.saleman = null;
    target.allTv = null;
    target.allLine = null;
    target.carpickingTv = null;
    target.carpickingLine = null;
    target.topLl = null;
    target.pickingUpTv = null;
    target.pickingLine = null;
    target.pickedUpTv = null;
    target.pickedLine = null;
    target.carpicking = null;
    target.top2Ll = null;
    target.goodsBtn = null;
    target.locationBtn = null;
    target.routeName = null;
    target.routeLl = null;
    target.backLl = null;
    target.pickingupLl = null;
    target.pickedupLl = null;
  }
}
