/*
 * Binds the views of a DeliveryActivity2 screen to that activity's fields and later releases them.
 * The constructor searches a root view for 24 ids, checks each view's class and stores it in the
 * matching target field. unbind nulls those same 24 fields and forgets the target. Bindings stay
 * in place from construction until the first unbind, and any later unbind call throws.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

/**
 * Implements Unbinder so whoever created the binding can drop every view reference through a
 * single unbind call.
 */
public class DeliveryActivity2_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind; unbind treats null here as a sign it
   * has already run.
   */
  private DeliveryActivity2 target;

  @UiThread
  public DeliveryActivity2_ViewBinding(DeliveryActivity2 target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // or the required lookups below fail and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryActivity2_ViewBinding(DeliveryActivity2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class, and the quoted field text is used only in that message.
    // Fields are set one at a time in this order, so a failure leaves earlier fields assigned and
    // later ones untouched.
    target.tvTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_titleLeft, "field 'tvTitleLeft'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.xiaoshouebig = Utils.findRequiredViewAsType(source, R.id.xiaoshouebig, "field 'xiaoshouebig'", TextView.class);
    target.kehusbig = Utils.findRequiredViewAsType(source, R.id.kehusbig, "field 'kehusbig'", TextView.class);
    target.infolayoutbig = Utils.findRequiredViewAsType(source, R.id.infolayoutbig, "field 'infolayoutbig'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    // lineA, lineB and lineC are cast to TextView, so those ids must be TextView views in the
    // layout.
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    target.lineA = Utils.findRequiredViewAsType(source, R.id.line_a, "field 'lineA'", TextView.class);
    target.lableA = Utils.findRequiredViewAsType(source, R.id.lable_a, "field 'lableA'", LinearLayout.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    target.lineB = Utils.findRequiredViewAsType(source, R.id.line_b, "field 'lineB'", TextView.class);
    target.lableB = Utils.findRequiredViewAsType(source, R.id.lable_b, "field 'lableB'", LinearLayout.class);
    target.tvC = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tvC'", TextView.class);
    target.lineC = Utils.findRequiredViewAsType(source, R.id.line_c, "field 'lineC'", TextView.class);
    target.lableC = Utils.findRequiredViewAsType(source, R.id.lable_c, "field 'lableC'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.xiaoshouunit = Utils.findRequiredViewAsType(source, R.id.xiaoshouunit, "field 'xiaoshouunit'", TextView.class);
    target.kehusbigunit = Utils.findRequiredViewAsType(source, R.id.kehusbigunit, "field 'kehusbigunit'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryActivity2 target = this.target;
    // The field is read into a local and then nulled before the views are cleared, so a second
    // call sees null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, so the activity holds no view references after unbind
    // returns.
    target.tvTitleLeft = null;
    target.back = null;
    target.name = null;
    target.titlelayout = null;
    target.xiaoshouebig = null;
    target.kehusbig = null;
    target.infolayoutbig = null;
    target.appBarLayout = null;
    target.tvA = null;
    target.lineA = null;
    target.lableA = null;
    target.tvB = null;
    target.lineB = null;
    target.lableB = null;
    target.tvC = null;
    target.lineC = null;
    target.lableC = null;
    target.rv = null;
    target.swipe = null;
    target.empty = null;
    target.ivHistory = null;
    target.xiaoshouunit = null;
    target.kehusbigunit = null;
    target.ivMore = null;
  }
}
