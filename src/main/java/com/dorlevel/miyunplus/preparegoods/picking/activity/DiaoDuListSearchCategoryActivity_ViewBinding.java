/*
 * Connects the views of a DiaoDuListSearchCategoryActivity layout to its fields and releases them
 * again. The two-argument constructor resolves each view by resource id below a supplied root and
 * assigns it to the target's field. The one-argument form passes the window's decor view as that
 * root. It binds the same list, selection and bottom-bar views as the DiaoDuListActivity binding,
 * plus a searched text view, but none of the search-box views. unbind may run once: it clears the
 * stored target, then sets each bound field to null.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class DiaoDuListSearchCategoryActivity_ViewBinding implements Unbinder {
  private DiaoDuListSearchCategoryActivity target;

  @UiThread
  public DiaoDuListSearchCategoryActivity_ViewBinding(
      DiaoDuListSearchCategoryActivity target) {
    // The search starts from the decor view, so the activity must have set its content view before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiaoDuListSearchCategoryActivity_ViewBinding(
      DiaoDuListSearchCategoryActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, naming the field given in
    // the quoted text.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.mainLeftRv = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mainLeftRv'", RecyclerView.class);
    target.mainRightRv = Utils.findRequiredViewAsType(source, R.id.main_right_rv, "field 'mainRightRv'", RecyclerView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    // searched is bound as a TextView here, while DiaoduSearchActivity binds the same
    // R.id.searched as an EditText.
    target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", TextView.class);
    target.allchosetv = Utils.findRequiredViewAsType(source, R.id.allchosetv, "field 'allchosetv'", TextView.class);
    target.allchosecb = Utils.findRequiredViewAsType(source, R.id.allchosecb, "field 'allchosecb'", CheckBox.class);
    target.allchoselayout = Utils.findRequiredViewAsType(source, R.id.allchoselayout, "field 'allchoselayout'", LinearLayout.class);
    target.linearSearch = Utils.findRequiredViewAsType(source, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.cardBottom = Utils.findRequiredViewAsType(source, R.id.card_bottom, "field 'cardBottom'", CardView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiaoDuListSearchCategoryActivity target = this.target;
    // A null target means unbind already ran, and throwing here stops a second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titlelayout = null;
    target.swipe = null;
    target.mainLeftRv = null;
    target.mainRightRv = null;
    target.linear = null;
    target.searched = null;
    target.allchosetv = null;
    target.allchosecb = null;
    target.allchoselayout = null;
    target.linearSearch = null;
    target.tvBottom = null;
    target.cardBottom = null;
    target.tvNodata = null;
    target.ivMore = null;
  }
}
