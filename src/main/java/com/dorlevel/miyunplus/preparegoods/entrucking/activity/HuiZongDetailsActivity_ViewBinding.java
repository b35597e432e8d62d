/*
 * Binds the views of HuiZongDetailsActivity: the same title, search, list, menu and print views as
 * the second details screen, plus a nested scroll view and a labelled on/off switch row. The
 * constructor looks up each id under the given root and assigns the typed view straight into the
 * activity's field. The single-argument form uses the window's decor view, so setContentView must
 * come first. A missing or mistyped view throws at construction and names the field in the
 * message, and unbind reverses the assignments and is allowed exactly once.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class HuiZongDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  private HuiZongDetailsActivity target;

  @UiThread
  public HuiZongDetailsActivity_ViewBinding(HuiZongDetailsActivity target) {
    // Roots the search at the decor view, the outermost view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HuiZongDetailsActivity_ViewBinding(HuiZongDetailsActivity target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    target.customerlayout = Utils.findRequiredViewAsType(source, R.id.customerlayout, "field 'customerlayout'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The field newaddScrollAll is filled from the newadd_scroll1 id; nestedScroll, bound further
    // down, is a second, separate NestedScrollView.
    target.newaddScrollAll = Utils.findRequiredViewAsType(source, R.id.newadd_scroll1, "field 'newaddScrollAll'", NestedScrollView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    // recyclerRoute is looked up by the recyclerRoute id, which the second details screen's
    // binding stores in a field called recyclerSearch.
    target.recyclerRoute = Utils.findRequiredViewAsType(source, R.id.recyclerRoute, "field 'recyclerRoute'", RecyclerView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.searchTop = Utils.findRequiredViewAsType(source, R.id.searchTop, "field 'searchTop'", EditText.class);
    target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relativeSearch, "field 'relativeSearch'", RelativeLayout.class);
    target.ivUpDown = Utils.findRequiredViewAsType(source, R.id.ivUpDown, "field 'ivUpDown'", ImageView.class);
    target.linearHuowei = Utils.findRequiredViewAsType(source, R.id.linearHuowei, "field 'linearHuowei'", LinearLayout.class);
    target.linearMenu = Utils.findRequiredViewAsType(source, R.id.linearMenu, "field 'linearMenu'", LinearLayout.class);
    target.tvPrint = Utils.findRequiredViewAsType(source, R.id.tvPrint, "field 'tvPrint'", TextView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'nestedScroll'", NestedScrollView.class);
    target.linearSwitch = Utils.findRequiredViewAsType(source, R.id.linearSwitch, "field 'linearSwitch'", LinearLayout.class);
    // The switch is bound as the framework Switch class, so the layout must declare that class or
    // a subclass of it, or construction fails.
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
    target.switchText = Utils.findRequiredViewAsType(source, R.id.switchText, "field 'switchText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuiZongDetailsActivity target = this.target;
    // Fails on a second call, since the first one has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing every bound view lets the old hierarchy be garbage collected while the activity
    // object may still be referenced.
    target.tvName = null;
    target.back = null;
    target.relative = null;
    target.tvTopName = null;
    target.customerlayout = null;
    target.titlelayout = null;
    target.recycler = null;
    target.newaddScrollAll = null;
    target.tvNodata = null;
    target.recyclerRoute = null;
    target.ivSearch = null;
    target.ivMore = null;
    target.swipe = null;
    target.searchTop = null;
    target.ivsearch = null;
    target.clearsearch = null;
    target.relativeSearch = null;
    target.ivUpDown = null;
    target.linearHuowei = null;
    target.linearMenu = null;
    target.tvPrint = null;
    target.nestedScroll = null;
    target.linearSwitch = null;
    target.switch1 = null;
    target.switchText = null;
  }
}
