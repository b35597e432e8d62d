/*
 * Binds the views of NewMainActivity's layout to its fields and clears them again, in the form
 * Butter Knife's Unbinder expects. The constructor looks up each view id under the source view and
 * writes the result into the matching activity field; unbind nulls those same fields and drops the
 * activity reference. A lookup that finds no view, or finds a view of another class, makes the
 * whole binding fail, so every listed id must exist in the layout the activity uses.
 */
package com.dorlevel.miyunplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.CustomSwipeRefreshLayout;
import com.dorlevel.util.RoundProgressBar;

public class NewMainActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private NewMainActivity target;

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    this.target = target;

    // The quoted string is used only in the error message when the id is missing or the view has
    // the wrong type.
    target.kuguanlayout = Utils.findRequiredViewAsType(source, R.id.kuguanlayout, "field 'kuguanlayout'", RelativeLayout.class);
    target.chosekehulayout = Utils.findRequiredViewAsType(source, R.id.chosekehulayout, "field 'chosekehulayout'", RelativeLayout.class);
    // Bound as a plain View with no type check, so any view class under these ids is accepted, and
    // the same holds for indicatorlayoutbottom and scanbutton.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.userJifen = Utils.findRequiredViewAsType(source, R.id.userJifen, "field 'userJifen'", TextView.class);
    target.userworkYue = Utils.findRequiredViewAsType(source, R.id.userworkYue, "field 'userworkYue'", TextView.class);
    target.userworkR = Utils.findRequiredViewAsType(source, R.id.userworkR, "field 'userworkR'", TextView.class);
    target.tvMainShengyu = Utils.findRequiredViewAsType(source, R.id.tvMainShengyu, "field 'tvMainShengyu'", TextView.class);
    target.tvMainOver = Utils.findRequiredViewAsType(source, R.id.tvMainOver, "field 'tvMainOver'", TextView.class);
    target.ivJiangpai = Utils.findRequiredViewAsType(source, R.id.iv_jiangpai, "field 'ivJiangpai'", ImageView.class);
    target.futureImage = Utils.findRequiredViewAsType(source, R.id.future_image, "field 'futureImage'", ImageView.class);
    target.newsbutton = Utils.findRequiredViewAsType(source, R.id.newsbutton, "field 'newsbutton'", ImageButton.class);
    target.settingbutton = Utils.findRequiredViewAsType(source, R.id.settingbutton, "field 'settingbutton'", ImageButton.class);
    target.shop = Utils.findRequiredViewAsType(source, R.id.shop, "field 'shop'", TextView.class);
    target.erweimabutton = Utils.findRequiredViewAsType(source, R.id.erweimabutton, "field 'erweimabutton'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.futureFab = Utils.findRequiredViewAsType(source, R.id.future_fab, "field 'futureFab'", FloatingActionButton.class);
    target.futureFabGray = Utils.findRequiredViewAsType(source, R.id.future_fab_gray, "field 'futureFabGray'", FloatingActionButton.class);
    target.linearZhouqi = Utils.findRequiredViewAsType(source, R.id.linear_zhouqi, "field 'linearZhouqi'", LinearLayout.class);
    target.relativeSort = Utils.findRequiredViewAsType(source, R.id.relative_sort, "field 'relativeSort'", RelativeLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.userwork = Utils.findRequiredViewAsType(source, R.id.userwork, "field 'userwork'", TextView.class);
    target.usercommpany = Utils.findRequiredViewAsType(source, R.id.usercommpany, "field 'usercommpany'", TextView.class);
    target.userphoto = Utils.findRequiredViewAsType(source, R.id.userphoto, "field 'userphoto'", ImageView.class);
    target.xiaohongdian = Utils.findRequiredViewAsType(source, R.id.xiaohongdian, "field 'xiaohongdian'", TextView.class);
    target.searchbutton = Utils.findRequiredViewAsType(source, R.id.searchbutton, "field 'searchbutton'", ImageView.class);
    target.shopcount = Utils.findRequiredViewAsType(source, R.id.shopcount, "field 'shopcount'", TextView.class);
    target.relocationbutton = Utils.findRequiredViewAsType(source, R.id.relocationbutton, "field 'relocationbutton'", TextView.class);
    // Custom widget classes must match the class used in the layout for the typed lookup to pass.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", CustomSwipeRefreshLayout.class);
    target.ivPai = Utils.findRequiredViewAsType(source, R.id.ivPai, "field 'ivPai'", ImageView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.indicatorlayout = Utils.findRequiredViewAsType(source, R.id.indicatorlayout, "field 'indicatorlayout'", LinearLayout.class);
    target.indicatorlayoutbottom = Utils.findRequiredView(source, R.id.indicatorlayoutbottom, "field 'indicatorlayoutbottom'");
    target.scanbutton = Utils.findRequiredView(source, R.id.scanbutton, "field 'scanbutton'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RoundProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read and nulled before any activity field is touched, so a second unbind throws
    // instead of clearing again.
    NewMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is nulled so the activity no longer holds its views, and any use after
    // unbind sees null.
    target.kuguanlayout = null;
    target.chosekehulayout = null;
    target.line1 = null;
    target.line2 = null;
    target.userJifen = null;
    target.userworkYue = null;
    target.userworkR = null;
    target.tvMainShengyu = null;
    target.tvMainOver = null;
    target.ivJiangpai = null;
    target.futureImage = null;
    target.newsbutton = null;
    target.settingbutton = null;
    target.shop = null;
    target.erweimabutton = null;
    target.titlelayout = null;
    target.futureFab = null;
    target.futureFabGray = null;
    target.linearZhouqi = null;
    target.relativeSort = null;
    target.username = null;
    target.userwork = null;
    target.usercommpany = null;
    target.userphoto = null;
    target.xiaohongdian = null;
    target.searchbutton = null;
    target.shopcount = null;
    target.relocationbutton = null;
    target.swipe = null;
    target.ivPai = null;
    target.vp = null;
    target.indicatorlayout = null;
    target.indicatorlayoutbottom = null;
    target.scanbutton = null;
    target.progressBar = null;
  }
}
