/*
 * Looks up each view field of UnlineOrderListActivity by its resource id inside a source view and
 * assigns it to that field, casting it to the declared type. The first constructor passes the
 * window's decor view as the source, so the activity's content view must already be set when it
 * runs. unbind() sets the same fields back to null and clears the stored target. It can run only
 * once per binding, because a second call finds the target already null and throws.
 */
package com.dorlevel.miyunplus.unlinepay.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.dorlevel.miyunplus.R;

public class UnlineOrderListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards, and unbind() uses that null as its
   * "already cleared" signal.
   */
  private UnlineOrderListActivity target;

  @UiThread
  public UnlineOrderListActivity_ViewBinding(UnlineOrderListActivity target) {
    // The decor view is the root of the whole window, so any id in the inflated content layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnlineOrderListActivity_ViewBinding(UnlineOrderListActivity target, View source) {
    this.target = target;

    // Bound as a plain View with no cast; AdapterForAddUnlineSearchCustomerRv looks this id up
    // again to anchor its popup.
    target.popwindowanchor = Utils.findRequiredView(source, R.id.popwindowanchor, "field 'popwindowanchor'");
    // Each lookup is required: Butterknife's helper throws when the id is missing or the view is
    // not of the given class, and the quoted field name goes into that error message.
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.backword = Utils.findRequiredViewAsType(source, R.id.backword, "field 'backword'", TextView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", RelativeLayout.class);
    target.customername = Utils.findRequiredViewAsType(source, R.id.customername, "field 'customername'", TextView.class);
    target.customernamelogo = Utils.findRequiredViewAsType(source, R.id.customernamelogo, "field 'customernamelogo'", ImageView.class);
    target.chosecustomer = Utils.findRequiredViewAsType(source, R.id.chosecustomer, "field 'chosecustomer'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    // choiceLl and titlelayout are both CardViews; a layout change to another container type makes
    // this cast fail at bind time.
    target.choiceLl = Utils.findRequiredViewAsType(source, R.id.choiceLl, "field 'choiceLl'", CardView.class);
    target.goodclasslayout = Utils.findRequiredViewAsType(source, R.id.goodclasslayout, "field 'goodclasslayout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.goodrv = Utils.findRequiredViewAsType(source, R.id.goodrv, "field 'goodrv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", EditText.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.searchlayout = Utils.findRequiredViewAsType(source, R.id.searchlayout, "field 'searchlayout'", RelativeLayout.class);
    target.clearhistory = Utils.findRequiredViewAsType(source, R.id.clearhistory, "field 'clearhistory'", ImageView.class);
    // FlowLayout comes from the cn.lankton library, so this id must point at that exact class in
    // the layout.
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
    target.nohistorytv = Utils.findRequiredViewAsType(source, R.id.nohistorytv, "field 'nohistorytv'", TextView.class);
    target.searchhistorylayout = Utils.findRequiredViewAsType(source, R.id.searchhistorylayout, "field 'searchhistorylayout'", RelativeLayout.class);
    target.searchcustomerrv = Utils.findRequiredViewAsType(source, R.id.searchcustomerrv, "field 'searchcustomerrv'", RecyclerView.class);
    target.searchcustomerlayout = Utils.findRequiredViewAsType(source, R.id.searchcustomerlayout, "field 'searchcustomerlayout'", RelativeLayout.class);
    // The five TextViews bound from here to weitongguo are plain text views; only their ids tie
    // them to the layout.
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", TextView.class);
    target.daishenhe = Utils.findRequiredViewAsType(source, R.id.daishenhe, "field 'daishenhe'", TextView.class);
    target.yichexiao = Utils.findRequiredViewAsType(source, R.id.yichexiao, "field 'yichexiao'", TextView.class);
    target.tongguo = Utils.findRequiredViewAsType(source, R.id.tongguo, "field 'tongguo'", TextView.class);
    target.weitongguo = Utils.findRequiredViewAsType(source, R.id.weitongguo, "field 'weitongguo'", TextView.class);
    // Last binding; any field added to the activity needs a matching line here and a matching null
    // assignment in unbind().
    target.tvAddUnLine = Utils.findRequiredViewAsType(source, R.id.tvAddUnLine, "field 'tvAddUnLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlineOrderListActivity target = this.target;
    // Guards against a double unbind, for example when both an explicit call and a lifecycle
    // callback release the bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call throws even if one of the
    // assignments below were to fail.
    this.target = null;

    // Nulling every view field drops the activity's references to its view tree, so the views can
    // be collected while the activity object is still referenced.
    target.popwindowanchor = null;
    target.homebutton = null;
    target.goback = null;
    target.backword = null;
    target.gobackbuttonlayout = null;
    target.customername = null;
    target.customernamelogo = null;
    target.chosecustomer = null;
    target.titlelayout = null;
    target.choiceLl = null;
    target.goodclasslayout = null;
    target.appBarLayout = null;
    target.goodrv = null;
    target.swipe = null;
    target.coordinatorlayout = null;
    target.nodata = null;
    target.searched = null;
    target.clearsearch = null;
    target.searchlayout = null;
    target.clearhistory = null;
    target.flowlayout = null;
    target.nohistorytv = null;
    target.searchhistorylayout = null;
    target.searchcustomerrv = null;
    target.searchcustomerlayout = null;
    target.all = null;
    target.daishenhe = null;
    target.yichexiao = null;
    target.tongguo = null;
    target.weitongguo = null;
    target.tvAddUnLine = null;
  }
}
