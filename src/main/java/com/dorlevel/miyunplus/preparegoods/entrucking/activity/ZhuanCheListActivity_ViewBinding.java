/*
 * Binds the views of a ZhuanCheListActivity layout to the activity's fields by resource id, and
 * releases them on unbind. The constructor performs thirty-four required lookups in order, and
 * unbind nulls the same thirty-four fields. A new field therefore needs a line in both places.
 * Each binder holds one target and supports a single unbind.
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

public class ZhuanCheListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards marks the bindings as
   * cleared.
   */
  private ZhuanCheListActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set with
   * setContentView, or the first lookup throws.
   */
  @UiThread
  public ZhuanCheListActivity_ViewBinding(ZhuanCheListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Annotated for the main thread, where view lookups belong.
   */
  @UiThread
  public ZhuanCheListActivity_ViewBinding(ZhuanCheListActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws IllegalStateException naming the field.
    // Fields assigned on earlier lines keep their values when a later lookup fails.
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
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    // allchosecb and allchosecb2 are separate ids, and each must exist in the layout as a
    // CheckBox.
    target.allchosecb = Utils.findRequiredViewAsType(source, R.id.allchosecb, "field 'allchosecb'", CheckBox.class);
    target.tvBottomSet = Utils.findRequiredViewAsType(source, R.id.tvBottomSet, "field 'tvBottomSet'", TextView.class);
    // relative_bottom and relative_bottom2 are both required. Neither can be left out of the
    // layout.
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
    target.tvBottomFangan1 = Utils.findRequiredViewAsType(source, R.id.tvBottomFangan1, "field 'tvBottomFangan1'", TextView.class);
    target.tvBottomFangan2 = Utils.findRequiredViewAsType(source, R.id.tvBottomFangan2, "field 'tvBottomFangan2'", TextView.class);
    target.linearBottomfangan = Utils.findRequiredViewAsType(source, R.id.linear_bottomfangan, "field 'linearBottomfangan'", LinearLayout.class);
    target.tvBottomNum = Utils.findRequiredViewAsType(source, R.id.tvBottomNum, "field 'tvBottomNum'", TextView.class);
    target.cardBottom = Utils.findRequiredViewAsType(source, R.id.cardBottom, "field 'cardBottom'", CardView.class);
    target.allchosecb2 = Utils.findRequiredViewAsType(source, R.id.allchosecb2, "field 'allchosecb2'", CheckBox.class);
    target.tvBottomSet2 = Utils.findRequiredViewAsType(source, R.id.tvBottomSet2, "field 'tvBottomSet2'", TextView.class);
    target.relativeBottom2 = Utils.findRequiredViewAsType(source, R.id.relative_bottom2, "field 'relativeBottom2'", RelativeLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    // The class check means the view with id searchTop must be an EditText or a subclass of it.
    target.searchTop = Utils.findRequiredViewAsType(source, R.id.searchTop, "field 'searchTop'", EditText.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.relativeSearch = Utils.findRequiredViewAsType(source, R.id.relativeSearch, "field 'relativeSearch'", RelativeLayout.class);
    target.tvChengZhong = Utils.findRequiredViewAsType(source, R.id.tvChengZhong, "field 'tvChengZhong'", TextView.class);
    // tvRecrod is a different id from tvRecord above, and both must be present in the layout.
    target.tvRecrod = Utils.findRequiredViewAsType(source, R.id.tvRecrod, "field 'tvRecrod'", TextView.class);
    target.tvZheKou = Utils.findRequiredViewAsType(source, R.id.tvZheKou, "field 'tvZheKou'", TextView.class);
    target.tvKouJian = Utils.findRequiredViewAsType(source, R.id.tvKouJian, "field 'tvKouJian'", TextView.class);
    // relativeNums is cast to LinearLayout, so the layout element with that id must be a
    // LinearLayout or a subclass, whatever its name suggests.
    target.relativeNums = Utils.findRequiredViewAsType(source, R.id.relativeNums, "field 'relativeNums'", LinearLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
    // Last lookup. If it fails, the other thirty-three fields are already assigned.
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  /**
   * Any override must call super.unbind() so the fields below are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZhuanCheListActivity target = this.target;
    // Throws if unbind is called a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so the binder no longer refers to the activity. The local copy
    // carries the rest of the method.
    this.target = null;

    // Every bound field is set back to null so the activity holds no view references after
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
    target.linear = null;
    target.allchosecb = null;
    target.tvBottomSet = null;
    target.relativeBottom = null;
    target.tvBottomFangan1 = null;
    target.tvBottomFangan2 = null;
    target.linearBottomfangan = null;
    target.tvBottomNum = null;
    target.cardBottom = null;
    target.allchosecb2 = null;
    target.tvBottomSet2 = null;
    target.relativeBottom2 = null;
    target.ivMore = null;
    target.searchTop = null;
    target.clearsearch = null;
    target.relativeSearch = null;
    target.tvChengZhong = null;
    target.tvRecrod = null;
    target.tvZheKou = null;
    target.tvKouJian = null;
    target.relativeNums = null;
    target.rlMain = null;
    target.ivsearch = null;
    // This list matches the constructor one for one. A field bound above but missing here would
    // keep its view after unbind.
    target.tvNoData = null;
  }
}
