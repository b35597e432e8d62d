/*
 * Binds the views of a ZhuanCheListHistoryActivity layout to the activity's fields by resource id,
 * and releases them on unbind. The constructor makes thirty-three required lookups in order, among
 * them tvPerSongName. unbind nulls the same thirty-three fields, so any added field needs a line
 * in both places. One binder holds one target and allows a single unbind.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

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

public class ZhuanCheListHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, where a null value means the bindings are
   * already gone.
   */
  private ZhuanCheListHistoryActivity target;

  /**
   * Searches from the window's decor view, so setContentView must already have run, or the first
   * required lookup throws.
   */
  @UiThread
  public ZhuanCheListHistoryActivity_ViewBinding(ZhuanCheListHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Annotated for the main thread, where the views are accessed.
   */
  @UiThread
  public ZhuanCheListHistoryActivity_ViewBinding(ZhuanCheListHistoryActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // is of another class. Earlier fields stay assigned when a later one fails.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.ivFangan = Utils.findRequiredViewAsType(source, R.id.ivFangan, "field 'ivFangan'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.mainLeftRv = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mainLeftRv'", RecyclerView.class);
    target.ivCheChoose = Utils.findRequiredViewAsType(source, R.id.ivCheChoose, "field 'ivCheChoose'", ImageView.class);
    target.floatbutton = Utils.findRequiredViewAsType(source, R.id.floatbutton, "field 'floatbutton'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.ivZjDetails = Utils.findRequiredViewAsType(source, R.id.ivZjDetails, "field 'ivZjDetails'", ImageView.class);
    target.tvBottomNum = Utils.findRequiredViewAsType(source, R.id.tvBottomNum, "field 'tvBottomNum'", TextView.class);
    target.cardBottom = Utils.findRequiredViewAsType(source, R.id.cardBottom, "field 'cardBottom'", CardView.class);
    // allchosecb here and allchosecb2 below are separate ids, and each must be a CheckBox in the
    // layout.
    target.allchosecb = Utils.findRequiredViewAsType(source, R.id.allchosecb, "field 'allchosecb'", CheckBox.class);
    target.tvBottomSet = Utils.findRequiredViewAsType(source, R.id.tvBottomSet, "field 'tvBottomSet'", TextView.class);
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
    target.tvBottomFangan1 = Utils.findRequiredViewAsType(source, R.id.tvBottomFangan1, "field 'tvBottomFangan1'", TextView.class);
    target.tvBottomFangan2 = Utils.findRequiredViewAsType(source, R.id.tvBottomFangan2, "field 'tvBottomFangan2'", TextView.class);
    target.allchosecb2 = Utils.findRequiredViewAsType(source, R.id.allchosecb2, "field 'allchosecb2'", CheckBox.class);
    target.tvBottomSet2 = Utils.findRequiredViewAsType(source, R.id.tvBottomSet2, "field 'tvBottomSet2'", TextView.class);
    target.relativeBottom2 = Utils.findRequiredViewAsType(source, R.id.relative_bottom2, "field 'relativeBottom2'", RelativeLayout.class);
    target.linearBottomfangan = Utils.findRequiredViewAsType(source, R.id.linear_bottomfangan, "field 'linearBottomfangan'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.tvChengZhong = Utils.findRequiredViewAsType(source, R.id.tvChengZhong, "field 'tvChengZhong'", TextView.class);
    // tvRecrod is its own id, distinct from tvRecord, and both lookups must succeed.
    target.tvRecrod = Utils.findRequiredViewAsType(source, R.id.tvRecrod, "field 'tvRecrod'", TextView.class);
    target.tvZheKou = Utils.findRequiredViewAsType(source, R.id.tvZheKou, "field 'tvZheKou'", TextView.class);
    // Cast to LinearLayout, so the element with id relativeNums must be a LinearLayout or a
    // subclass.
    target.relativeNums = Utils.findRequiredViewAsType(source, R.id.relativeNums, "field 'relativeNums'", LinearLayout.class);
    target.tvPerSongName = Utils.findRequiredViewAsType(source, R.id.tvPerSongName, "field 'tvPerSongName'", TextView.class);
    // searchTop must be an EditText or a subclass for the class check to pass.
    target.searchTop = Utils.findRequiredViewAsType(source, R.id.searchTop, "field 'searchTop'", EditText.class);
    target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relativeSearch, "field 'relativeSearch'", RelativeLayout.class);
    // Final lookup. A failure here leaves the previous thirty-two fields assigned.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  /**
   * Any override must call super.unbind() or these fields stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZhuanCheListHistoryActivity target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the binder's reference first. The local copy is used to clear the fields below.
    this.target = null;

    // Every field bound in the constructor is nulled so the activity keeps no views after
    // teardown.
    target.swipe = null;
    target.tvRecord = null;
    target.back = null;
    target.ivFangan = null;
    target.titlelayout = null;
    target.mainLeftRv = null;
    target.ivCheChoose = null;
    target.floatbutton = null;
    target.tvTopTitle = null;
    target.ivZjDetails = null;
    target.tvBottomNum = null;
    target.cardBottom = null;
    target.allchosecb = null;
    target.tvBottomSet = null;
    target.relativeBottom = null;
    target.tvBottomFangan1 = null;
    target.tvBottomFangan2 = null;
    target.allchosecb2 = null;
    target.tvBottomSet2 = null;
    target.relativeBottom2 = null;
    target.linearBottomfangan = null;
    target.ivMore = null;
    target.linear = null;
    target.tvChengZhong = null;
    target.tvRecrod = null;
    target.tvZheKou = null;
    target.relativeNums = null;
    target.tvPerSongName = null;
    target.searchTop = null;
    target.ivsearch = null;
    target.clearsearch = null;
    target.relativeSearch = null;
    // Matches the constructor's list one for one. A field left out here would still point at its
    // view after unbind.
    target.tvNoData = null;
  }
}
