/*
 * Looks up the views of the MallContactOrderDetailsActivity screen and stores them in the
 * activity's fields, then clears those fields again on request. The constructor walks the given
 * root view once and resolves each resource id into the matching field, cast to the type that
 * field needs. The only state this object keeps is a reference to the activity. unbind may succeed
 * once: it drops that reference, then nulls every view field, so a second call fails.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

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

/**
 * Lets the owner hold this object as an Unbinder and later call unbind to release the views.
 */
public class MallContactOrderDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards means the bindings are cleared, which
   * the guard in unbind checks.
   */
  private MallContactOrderDetailsActivity target;

  @UiThread
  public MallContactOrderDetailsActivity_ViewBinding(MallContactOrderDetailsActivity target) {
    // Searches from the window's decor view, so an id anywhere in the window is found; call this
    // only after the layout is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MallContactOrderDetailsActivity_ViewBinding(MallContactOrderDetailsActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: if source lacks the id, or the view has another class, ButterKnife
    // throws IllegalStateException naming the quoted field. Assignments made before the failing
    // one remain set.
    target.linearBack = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.orderDanhao = Utils.findRequiredViewAsType(source, R.id.order_danhao, "field 'orderDanhao'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderType = Utils.findRequiredViewAsType(source, R.id.order_type, "field 'orderType'", TextView.class);
    target.orderPaystatu = Utils.findRequiredViewAsType(source, R.id.order_paystatu, "field 'orderPaystatu'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", RelativeLayout.class);
    // Only the RecyclerView references (rv, rv2, rv3) are stored; no adapter or layout manager is
    // set here.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.rv2, "field 'rv2'", RecyclerView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.orderTotalprice = Utils.findRequiredViewAsType(source, R.id.order_totalprice, "field 'orderTotalprice'", TextView.class);
    target.orderActivity = Utils.findRequiredViewAsType(source, R.id.order_activity, "field 'orderActivity'", TextView.class);
    target.orderPost = Utils.findRequiredViewAsType(source, R.id.order_post, "field 'orderPost'", TextView.class);
    target.orderInto = Utils.findRequiredViewAsType(source, R.id.order_into, "field 'orderInto'", TextView.class);
    target.linear2 = Utils.findRequiredViewAsType(source, R.id.linear2, "field 'linear2'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvLiuyan = Utils.findRequiredViewAsType(source, R.id.tvLiuyan, "field 'tvLiuyan'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvNum, "field 'tvNum'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.orderBottom = Utils.findRequiredViewAsType(source, R.id.order_bottom, "field 'orderBottom'", TextView.class);
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.rv3, "field 'rv3'", RecyclerView.class);
    target.orderDetailsFreight = Utils.findRequiredViewAsType(source, R.id.order_details_freight, "field 'orderDetailsFreight'", RelativeLayout.class);
    target.orderDetailsPreferential = Utils.findRequiredViewAsType(source, R.id.order_details_preferential, "field 'orderDetailsPreferential'", RelativeLayout.class);
    target.orderDetailsIntegralToMoney = Utils.findRequiredViewAsType(source, R.id.order_details_integralToMoney, "field 'orderDetailsIntegralToMoney'", RelativeLayout.class);
    target.orderDetailsTvinter = Utils.findRequiredViewAsType(source, R.id.order_details_tvinter, "field 'orderDetailsTvinter'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'orderPrice'", TextView.class);
    target.orderDetailsPrice = Utils.findRequiredViewAsType(source, R.id.order_details_price, "field 'orderDetailsPrice'", RelativeLayout.class);
    target.shoppingtrolley = Utils.findRequiredViewAsType(source, R.id.shoppingtrolley, "field 'shoppingtrolley'", TextView.class);
  }

  /**
   * CallSuper makes any overriding subclass call this version, so the guard and the clearing still
   * run.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so the field can be cleared before the views are released.
    MallContactOrderDetailsActivity target = this.target;
    // A second unbind finds this.target null and throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops holding the activity before the view fields are nulled.
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the activity keeps
    // no view references. A field added to the constructor needs a matching line here.
    target.linearBack = null;
    target.layoutTitle = null;
    target.name = null;
    target.orderDanhao = null;
    target.orderTime = null;
    target.orderType = null;
    target.orderPaystatu = null;
    target.type = null;
    target.rv = null;
    target.rv2 = null;
    target.linear = null;
    target.orderTotalprice = null;
    target.orderActivity = null;
    target.orderPost = null;
    target.orderInto = null;
    target.linear2 = null;
    target.tvDate = null;
    target.tvLiuyan = null;
    target.tvNum = null;
    target.totalPrice = null;
    target.share = null;
    target.orderBottom = null;
    target.rv3 = null;
    target.orderDetailsFreight = null;
    target.orderDetailsPreferential = null;
    target.orderDetailsIntegralToMoney = null;
    target.orderDetailsTvinter = null;
    target.orderPrice = null;
    target.orderDetailsPrice = null;
    target.shoppingtrolley = null;
  }
}
