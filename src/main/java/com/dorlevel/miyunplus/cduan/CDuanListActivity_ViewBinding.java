/*
 * Fills the fourteen view fields of a CDuanListActivity from a source view by resource ID,
 * checking each view's class, and nulls them all again in unbind. ButterKnife.bind, called from
 * the activity's onCreate, constructs this class, so every field is set before initView configures
 * the views. unbind must run at most once.
 */
package com.dorlevel.miyunplus.cduan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CDuanListActivity_ViewBinding implements Unbinder {
  private CDuanListActivity target;

  @UiThread
  public CDuanListActivity_ViewBinding(CDuanListActivity target) {
    // Without an explicit source, the window's decor view is searched, so every view in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CDuanListActivity_ViewBinding(CDuanListActivity target, View source) {
    // Stored so that unbind can reach the same activity's fields later.
    this.target = target;

    // Each lookup is required: a missing ID or a view of the wrong class fails here, and the
    // quoted field name identifies which one.
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.customername = Utils.findRequiredViewAsType(source, R.id.customername, "field 'customername'", TextView.class);
    target.chosecustomer = Utils.findRequiredViewAsType(source, R.id.chosecustomer, "field 'chosecustomer'", LinearLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.daishenhe = Utils.findRequiredViewAsType(source, R.id.daishenhe, "field 'daishenhe'", TextView.class);
    target.tongguo = Utils.findRequiredViewAsType(source, R.id.tongguo, "field 'tongguo'", TextView.class);
    target.choiceLl = Utils.findRequiredViewAsType(source, R.id.choiceLl, "field 'choiceLl'", CardView.class);
    target.goodclasslayout = Utils.findRequiredViewAsType(source, R.id.goodclasslayout, "field 'goodclasslayout'", LinearLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.goodrv = Utils.findRequiredViewAsType(source, R.id.goodrv, "field 'goodrv'", RecyclerView.class);
    // swipe and goodrv must be bound here because initView sets their listeners and adapter
    // immediately after binding.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CDuanListActivity target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, activity code that reaches these fields, such as handlMessage updating nodata or
    // goodrv, reads null.
    target.homebutton = null;
    target.customername = null;
    target.chosecustomer = null;
    target.ivSearch = null;
    target.titlelayout = null;
    target.daishenhe = null;
    target.tongguo = null;
    target.choiceLl = null;
    target.goodclasslayout = null;
    target.appBarLayout = null;
    target.goodrv = null;
    target.swipe = null;
    target.coordinatorlayout = null;
    target.nodata = null;
  }
}
