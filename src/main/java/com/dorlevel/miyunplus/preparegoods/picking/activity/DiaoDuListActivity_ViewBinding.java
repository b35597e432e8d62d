/*
 * Wires the views of a DiaoDuListActivity layout into that activity's fields and later releases
 * them. One constructor looks each view up by resource id inside a given root view and stores it
 * in the matching package-visible field of the target. The other constructor uses the window's
 * decor view as that root, so it finds views only once the activity's content view is set. unbind
 * drops the target and nulls every field so the activity no longer holds its views, and it can run
 * only once.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class DiaoDuListActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private DiaoDuListActivity target;

  @UiThread
  public DiaoDuListActivity_ViewBinding(DiaoDuListActivity target) {
    // The decor view is the top of the window hierarchy, so every view inflated by setContentView
    // can be found from it; called before setContentView, the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaoDuListActivity_ViewBinding(DiaoDuListActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or the view is of another class, and
    // the quoted field name appears in that error message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mainLeftRv = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mainLeftRv'", RecyclerView.class);
    target.mainRightRv = Utils.findRequiredViewAsType(source, R.id.main_right_rv, "field 'mainRightRv'", RecyclerView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.allchosetv = Utils.findRequiredViewAsType(source, R.id.allchosetv, "field 'allchosetv'", TextView.class);
    target.allchosecb = Utils.findRequiredViewAsType(source, R.id.allchosecb, "field 'allchosecb'", CheckBox.class);
    target.allchoselayout = Utils.findRequiredViewAsType(source, R.id.allchoselayout, "field 'allchoselayout'", LinearLayout.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.cardBottom = Utils.findRequiredViewAsType(source, R.id.card_bottom, "field 'cardBottom'", CardView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.searchTop = Utils.findRequiredViewAsType(source, R.id.searchTop, "field 'searchTop'", EditText.class);
    target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relativeSearch, "field 'relativeSearch'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaoDuListActivity target = this.target;
    // Reading the target into a local and then nulling the field means a second unbind finds null
    // and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The local copy keeps the activity reachable for these writes after the stored reference is
    // gone.
    target.back = null;
    target.titlelayout = null;
    target.swipe = null;
    target.mainLeftRv = null;
    target.mainRightRv = null;
    target.linear = null;
    target.allchosetv = null;
    target.allchosecb = null;
    target.allchoselayout = null;
    target.linearSearch = null;
    target.tvBottom = null;
    target.cardBottom = null;
    target.tvNodata = null;
    target.ivMore = null;
    target.searchTop = null;
    target.ivsearch = null;
    target.clearsearch = null;
    target.relativeSearch = null;
  }
}
