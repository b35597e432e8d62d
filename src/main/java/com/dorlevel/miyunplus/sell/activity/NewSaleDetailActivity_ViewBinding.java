/*
 * Binds the views of NewSaleDetailActivity's layout into that activity's fields and releases them
 * again. The constructor looks up each view id inside a source view, casts the view to the field's
 * type and stores it on the target. unbind nulls the same fields and drops the stored target. The
 * target's content must be set before construction, and unbind may run only once per binding
 * object.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class NewSaleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. It is null afterwards, which is how unbind
   * detects a second call.
   */
  private NewSaleDetailActivity target;

  @UiThread
  public NewSaleDetailActivity_ViewBinding(NewSaleDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set or
    // every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSaleDetailActivity_ViewBinding(NewSaleDetailActivity target, View source) {
    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted field description goes into that error. Lookups run in order, so a failure
    // part way leaves the earlier fields already assigned.
    this.target = target;

    target.addr = Utils.findRequiredViewAsType(source, R.id.addr, "field 'addr'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.historycount = Utils.findRequiredViewAsType(source, R.id.historycount, "field 'historycount'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.kehumentou = Utils.findRequiredViewAsType(source, R.id.kehumentou, "field 'kehumentou'", ImageView.class);
    // lianxiren1 to lianxiren3 each bind a LinearLayout, an ImageView and a TextView, in the same
    // order for all three rows.
    target.lianxiren1 = Utils.findRequiredViewAsType(source, R.id.lianxiren1, "field 'lianxiren1'", LinearLayout.class);
    target.lianxiren1logo = Utils.findRequiredViewAsType(source, R.id.lianxiren1logo, "field 'lianxiren1logo'", ImageView.class);
    target.lianxiren1name = Utils.findRequiredViewAsType(source, R.id.lianxiren1name, "field 'lianxiren1name'", TextView.class);
    target.lianxiren2 = Utils.findRequiredViewAsType(source, R.id.lianxiren2, "field 'lianxiren2'", LinearLayout.class);
    target.lianxiren2logo = Utils.findRequiredViewAsType(source, R.id.lianxiren2logo, "field 'lianxiren2logo'", ImageView.class);
    target.lianxiren2name = Utils.findRequiredViewAsType(source, R.id.lianxiren2name, "field 'lianxiren2name'", TextView.class);
    target.lianxiren3 = Utils.findRequiredViewAsType(source, R.id.lianxiren3, "field 'lianxiren3'", LinearLayout.class);
    target.lianxiren3logo = Utils.findRequiredViewAsType(source, R.id.lianxiren3logo, "field 'lianxiren3logo'", ImageView.class);
    target.lianxiren3name = Utils.findRequiredViewAsType(source, R.id.lianxiren3name, "field 'lianxiren3name'", TextView.class);
    // Field and id names differ here: flowLayout is found under flowlayout. The same is true of
    // titleRight (title_right) and the order_datail pair below.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowLayout'", TagFlowLayout.class);
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.title_right, "field 'titleRight'", ImageView.class);
    target.kehunamelayout = Utils.findRequiredViewAsType(source, R.id.kehunamelayout, "field 'kehunamelayout'", RelativeLayout.class);
    target.kehulianxirenlayout = Utils.findRequiredViewAsType(source, R.id.kehulianxirenlayout, "field 'kehulianxirenlayout'", LinearLayout.class);
    target.historylogo = Utils.findRequiredViewAsType(source, R.id.historylogo, "field 'historylogo'", ImageView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", RelativeLayout.class);
    target.selllogo = Utils.findRequiredViewAsType(source, R.id.selllogo, "field 'selllogo'", ImageView.class);
    target.sale = Utils.findRequiredViewAsType(source, R.id.sale, "field 'sale'", RelativeLayout.class);
    target.tuihuoogo = Utils.findRequiredViewAsType(source, R.id.tuihuoogo, "field 'tuihuoogo'", ImageView.class);
    target.withdraw = Utils.findRequiredViewAsType(source, R.id.withdraw, "field 'withdraw'", RelativeLayout.class);
    target.huokuanlogo = Utils.findRequiredViewAsType(source, R.id.huokuanlogo, "field 'huokuanlogo'", ImageView.class);
    target.payment = Utils.findRequiredViewAsType(source, R.id.payment, "field 'payment'", RelativeLayout.class);
    target.orderDatailLogo = Utils.findRequiredViewAsType(source, R.id.order_datail_logo, "field 'orderDatailLogo'", ImageView.class);
    target.orderDatail = Utils.findRequiredViewAsType(source, R.id.order_datail, "field 'orderDatail'", RelativeLayout.class);
    target.inventorylogo = Utils.findRequiredViewAsType(source, R.id.inventorylogo, "field 'inventorylogo'", ImageView.class);
    target.inventoryRl = Utils.findRequiredViewAsType(source, R.id.inventoryRl, "field 'inventoryRl'", RelativeLayout.class);
    target.kaquanRl = Utils.findRequiredViewAsType(source, R.id.kaquanRl, "field 'kaquanRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and clears the field before nulling the views. A second call
    // then finds null and throws IllegalStateException instead of touching the activity again.
    NewSaleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view reference assigned in the constructor, field for field, so the activity
    // holds no views after unbind. A field bound above but missed here would keep its view
    // reachable.
    target.addr = null;
    target.titleTv = null;
    target.historycount = null;
    target.scrollview = null;
    target.kehumentou = null;
    target.lianxiren1 = null;
    target.lianxiren1logo = null;
    target.lianxiren1name = null;
    target.lianxiren2 = null;
    target.lianxiren2logo = null;
    target.lianxiren2name = null;
    target.lianxiren3 = null;
    target.lianxiren3logo = null;
    target.lianxiren3name = null;
    target.flowLayout = null;
    target.goback = null;
    target.gobackbuttonlayout = null;
    target.titleRight = null;
    target.kehunamelayout = null;
    target.kehulianxirenlayout = null;
    target.historylogo = null;
    target.history = null;
    target.selllogo = null;
    target.sale = null;
    target.tuihuoogo = null;
    target.withdraw = null;
    target.huokuanlogo = null;
    target.payment = null;
    target.orderDatailLogo = null;
    target.orderDatail = null;
    target.inventorylogo = null;
    target.inventoryRl = null;
    target.kaquanRl = null;
  }
}
