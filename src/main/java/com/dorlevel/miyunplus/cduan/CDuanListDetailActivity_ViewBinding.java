/*
 * Fills the activity's annotated view fields by looking each view up by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, and the two-argument constructor does the lookups. unbind nulls every field the
 * constructor set, so the activity holds no views afterwards.
 */
package com.dorlevel.miyunplus.cduan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CDuanListDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is set by the constructor and cleared by unbind, which treats null as a
   * sign of a second call.
   */
  private CDuanListDetailActivity target;

  @UiThread
  public CDuanListDetailActivity_ViewBinding(CDuanListDetailActivity target) {
    // Uses the window's decor view as root, so it must run after setContentView, as
    // ButterKnife.bind does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CDuanListDetailActivity_ViewBinding(CDuanListDetailActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. A required
    // view that is missing or of another type throws, naming the field from the description
    // string.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.kehuname = Utils.findRequiredViewAsType(source, R.id.kehuname, "field 'kehuname'", TextView.class);
    target.ivPrint = Utils.findRequiredViewAsType(source, R.id.ivPrint, "field 'ivPrint'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.orderno = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'orderno'", TextView.class);
    target.ordernolayout = Utils.findRequiredViewAsType(source, R.id.ordernolayout, "field 'ordernolayout'", LinearLayout.class);
    target.createtime = Utils.findRequiredViewAsType(source, R.id.createtime, "field 'createtime'", TextView.class);
    target.timelayout = Utils.findRequiredViewAsType(source, R.id.timelayout, "field 'timelayout'", LinearLayout.class);
    target.billinfolayout = Utils.findRequiredViewAsType(source, R.id.billinfolayout, "field 'billinfolayout'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.gbkprint = Utils.findRequiredViewAsType(source, R.id.gbkprint, "field 'gbkprint'", TextView.class);
    target.linearDaYin = Utils.findRequiredViewAsType(source, R.id.linearDaYin, "field 'linearDaYin'", LinearLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.linearStat = Utils.findRequiredViewAsType(source, R.id.linearStat, "field 'linearStat'", LinearLayout.class);
    target.totalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'totalprice'", TextView.class);
    target.linearBot1 = Utils.findRequiredViewAsType(source, R.id.linear_bot1, "field 'linearBot1'", LinearLayout.class);
    target.downlayout = Utils.findRequiredViewAsType(source, R.id.downlayout, "field 'downlayout'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.allprice = Utils.findRequiredViewAsType(source, R.id.allprice, "field 'allprice'", TextView.class);
    target.youhuijine = Utils.findRequiredViewAsType(source, R.id.youhuijine, "field 'youhuijine'", TextView.class);
    target.jifendixian = Utils.findRequiredViewAsType(source, R.id.jifendixian, "field 'jifendixian'", TextView.class);
    target.discountname = Utils.findRequiredViewAsType(source, R.id.discountname, "field 'discountname'", TextView.class);
  }

  /**
   * An override must call this. The first call clears target, so any later call throws
   * IllegalStateException instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    CDuanListDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above fails on every later call.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so nothing bound here stays
    // reachable through the activity after unbind.
    target.back = null;
    target.kehuname = null;
    target.ivPrint = null;
    target.titlelayout = null;
    target.name = null;
    target.orderno = null;
    target.ordernolayout = null;
    target.createtime = null;
    target.timelayout = null;
    target.billinfolayout = null;
    target.rv = null;
    target.phone = null;
    target.address = null;
    target.gbkprint = null;
    target.linearDaYin = null;
    target.status = null;
    target.linearStat = null;
    target.totalprice = null;
    target.linearBot1 = null;
    target.downlayout = null;
    target.tvStatus = null;
    target.allprice = null;
    target.youhuijine = null;
    target.jifendixian = null;
    target.discountname = null;
  }
}
