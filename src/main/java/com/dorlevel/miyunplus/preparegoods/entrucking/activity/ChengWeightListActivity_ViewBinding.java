/*
 * Attaches the views of ChengWeightListActivity's layout to that activity's fields, and detaches
 * them again. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor accepts any root view and assigns each field from it by resource ID,
 * checking that the view exists and has the expected class. unbind drops the stored target and
 * nulls every field it set, and it can succeed only once per binding.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ChengWeightListActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. It is null afterwards, which is how a second unbind call
   * is detected.
   */
  private ChengWeightListActivity target;

  @UiThread
  public ChengWeightListActivity_ViewBinding(ChengWeightListActivity target) {
    // Uses the whole window as the search root, so the activity must already have called
    // setContentView before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChengWeightListActivity_ViewBinding(ChengWeightListActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that ID or the view is not of the given class.
    // The quoted field name only appears in that exception's message.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.ivFangan = Utils.findRequiredViewAsType(source, R.id.ivFangan, "field 'ivFangan'", ImageView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    // The XML ID main_left_rv maps to the camel-case field mainLeftRv, so renaming either one
    // means updating this line.
    target.mainLeftRv = Utils.findRequiredViewAsType(source, R.id.main_left_rv, "field 'mainLeftRv'", RecyclerView.class);
    target.ivCheChoose = Utils.findRequiredViewAsType(source, R.id.ivCheChoose, "field 'ivCheChoose'", ImageView.class);
    target.floatbutton = Utils.findRequiredViewAsType(source, R.id.floatbutton, "field 'floatbutton'", ImageView.class);
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    target.ivZjDetails = Utils.findRequiredViewAsType(source, R.id.ivZjDetails, "field 'ivZjDetails'", ImageView.class);
    target.linear = Utils.findRequiredViewAsType(source, R.id.linear, "field 'linear'", LinearLayout.class);
    target.allchosecb = Utils.findRequiredViewAsType(source, R.id.allchosecb, "field 'allchosecb'", CheckBox.class);
    target.tvBottomSet = Utils.findRequiredViewAsType(source, R.id.tvBottomSet, "field 'tvBottomSet'", TextView.class);
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
    target.tvBottomFangan1 = Utils.findRequiredViewAsType(source, R.id.tvBottomFangan1, "field 'tvBottomFangan1'", TextView.class);
    target.tvBottomFangan2 = Utils.findRequiredViewAsType(source, R.id.tvBottomFangan2, "field 'tvBottomFangan2'", TextView.class);
    target.linearBottomfangan = Utils.findRequiredViewAsType(source, R.id.linear_bottomfangan, "field 'linearBottomfangan'", LinearLayout.class);
    target.tvBottomNum = Utils.findRequiredViewAsType(source, R.id.tvBottomNum, "field 'tvBottomNum'", TextView.class);
    target.cardBottom = Utils.findRequiredViewAsType(source, R.id.cardBottom, "field 'cardBottom'", CardView.class);
    target.allchosecb2 = Utils.findRequiredViewAsType(source, R.id.allchosecb2, "field 'allchosecb2'", CheckBox.class);
    target.tvBottomSet2 = Utils.findRequiredViewAsType(source, R.id.tvBottomSet2, "field 'tvBottomSet2'", TextView.class);
    target.relativeBottom2 = Utils.findRequiredViewAsType(source, R.id.relative_bottom2, "field 'relativeBottom2'", RelativeLayout.class);
    target.tvChengZhong = Utils.findRequiredViewAsType(source, R.id.tvChengZhong, "field 'tvChengZhong'", TextView.class);
    target.tvRecrod = Utils.findRequiredViewAsType(source, R.id.tvRecrod, "field 'tvRecrod'", TextView.class);
    target.tvZheKou = Utils.findRequiredViewAsType(source, R.id.tvZheKou, "field 'tvZheKou'", TextView.class);
    // relativeNums is bound as a LinearLayout despite its name, so the layout must declare this ID
    // on a LinearLayout or the type check fails.
    target.relativeNums = Utils.findRequiredViewAsType(source, R.id.relativeNums, "field 'relativeNums'", LinearLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvKouJian = Utils.findRequiredViewAsType(source, R.id.tvKouJian, "field 'tvKouJian'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying into a local before clearing this.target lets the field resets below still reach the
    // activity.
    ChengWeightListActivity target = this.target;
    // A repeated unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they are not kept alive
    // through this activity after unbinding.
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
    target.tvChengZhong = null;
    target.tvRecrod = null;
    target.tvZheKou = null;
    target.relativeNums = null;
    target.ivMore = null;
    target.tvKouJian = null;
    target.tvNoData = null;
    target.rlMain = null;
  }
}
