/*
 * Assigns every @BindView field of FutureActivity from a view tree, and unbind sets those fields
 * back to null.
 */
package com.dorlevel.miyunplus.future;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class FutureActivity_ViewBinding implements Unbinder {
  private FutureActivity target;

  @UiThread
  public FutureActivity_ViewBinding(FutureActivity target) {
    // With only the activity given, its window's decor view is the root searched for every view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FutureActivity_ViewBinding(FutureActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found, and the AsType form also checks the
    // view's class, so a layout missing any of these ids fails at bind time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.shopTab = Utils.findRequiredViewAsType(source, R.id.shop_tab, "field 'shopTab'", TextView.class);
    target.goodsTab = Utils.findRequiredViewAsType(source, R.id.goods_tab, "field 'goodsTab'", TextView.class);
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.shopLine = Utils.findRequiredView(source, R.id.shop_line, "field 'shopLine'");
    target.goodsLine = Utils.findRequiredView(source, R.id.goods_line, "field 'goodsLine'");
    target.popwindowanchor = Utils.findRequiredView(source, R.id.popwindowanchor, "field 'popwindowanchor'");
    target.orderTab = Utils.findRequiredViewAsType(source, R.id.order_tab, "field 'orderTab'", TextView.class);
    target.orderLine = Utils.findRequiredView(source, R.id.order_line, "field 'orderLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FutureActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.shopTab = null;
    target.goodsTab = null;
    target.homebutton = null;
    target.shopLine = null;
    target.goodsLine = null;
    target.popwindowanchor = null;
    target.orderTab = null;
    target.orderLine = null;
  }
}
