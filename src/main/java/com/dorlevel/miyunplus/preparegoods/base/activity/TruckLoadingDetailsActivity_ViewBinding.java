/*
 * Generated binding for the details screen's 35 view fields. These cover a header with names,
 * type, phone and a title card, a main list, two parallel sections whose ids are prefixed zj and
 * px, bottom totals bars and print controls. Each lookup is required and type-checked under the
 * decor view or a given root, so a missing id or a mismatched view class fails at bind time.
 * unbind nulls the same 35 fields in the same order, then refuses to run again.
 */
package com.dorlevel.miyunplus.preparegoods.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class TruckLoadingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind, which is how a repeated unbind is detected.
   */
  private TruckLoadingDetailsActivity target;

  @UiThread
  public TruckLoadingDetailsActivity_ViewBinding(TruckLoadingDetailsActivity target) {
    // Convenience constructor rooted at the window's decor view, which covers the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TruckLoadingDetailsActivity_ViewBinding(TruckLoadingDetailsActivity target,
      View source) {
    // Stored first so that unbind can reach the fields later.
    this.target = target;

    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    // ivChose is bound as a TextView, so the field's declared type must stay TextView to match the
    // cast.
    target.ivChose = Utils.findRequiredViewAsType(source, R.id.ivChose, "field 'ivChose'", TextView.class);
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
    target.tvTopType = Utils.findRequiredViewAsType(source, R.id.tvTopType, "field 'tvTopType'", TextView.class);
    target.customerlayout = Utils.findRequiredViewAsType(source, R.id.customerlayout, "field 'customerlayout'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.totalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'totalprice'", TextView.class);
    target.downlayout = Utils.findRequiredViewAsType(source, R.id.downlayout, "field 'downlayout'", LinearLayout.class);
    // The zj group is a count TextView, its RecyclerView and the CardView around it; the px group
    // below repeats the same pattern.
    target.tvZhengjianNum = Utils.findRequiredViewAsType(source, R.id.tv_zhengjian_num, "field 'tvZhengjianNum'", TextView.class);
    target.recyclerZjgoods = Utils.findRequiredViewAsType(source, R.id.recycler_zjgoods, "field 'recyclerZjgoods'", RecyclerView.class);
    target.recyclerZjcard = Utils.findRequiredViewAsType(source, R.id.recycler_zjcard, "field 'recyclerZjcard'", CardView.class);
    target.tvPinxiangNum = Utils.findRequiredViewAsType(source, R.id.tv_pinxiang_num, "field 'tvPinxiangNum'", TextView.class);
    target.recyclerPxgoods = Utils.findRequiredViewAsType(source, R.id.recycler_pxgoods, "field 'recyclerPxgoods'", RecyclerView.class);
    target.recyclerPxcard = Utils.findRequiredViewAsType(source, R.id.recycler_pxcard, "field 'recyclerPxcard'", CardView.class);
    // ivTopType is an ImageView, bound separately from the text field tvTopType.
    target.ivTopType = Utils.findRequiredViewAsType(source, R.id.ivTopType, "field 'ivTopType'", ImageView.class);
    target.linearTop = Utils.findRequiredViewAsType(source, R.id.linearTop, "field 'linearTop'", LinearLayout.class);
    target.linearZjpx = Utils.findRequiredViewAsType(source, R.id.linear_zjpx, "field 'linearZjpx'", LinearLayout.class);
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.totalNum, "field 'totalNum'", TextView.class);
    target.linearOver = Utils.findRequiredViewAsType(source, R.id.linear_over, "field 'linearOver'", LinearLayout.class);
    // Frame layouts for the zj and px sections, bound independently of their cards.
    target.flMainZj = Utils.findRequiredViewAsType(source, R.id.fl_main_zj, "field 'flMainZj'", FrameLayout.class);
    target.flMainPx = Utils.findRequiredViewAsType(source, R.id.fl_main_px, "field 'flMainPx'", FrameLayout.class);
    target.chooseNum = Utils.findRequiredViewAsType(source, R.id.chooseNum, "field 'chooseNum'", TextView.class);
    // Totals appear twice, as totalNum/totalprice and their _history twins, with linearBot1 and
    // linearBothistory as separate layout fields.
    target.linearBot1 = Utils.findRequiredViewAsType(source, R.id.linear_bot1, "field 'linearBot1'", LinearLayout.class);
    target.totalNumHistory = Utils.findRequiredViewAsType(source, R.id.totalNum_history, "field 'totalNumHistory'", TextView.class);
    target.totalpriceHistory = Utils.findRequiredViewAsType(source, R.id.totalprice_history, "field 'totalpriceHistory'", TextView.class);
    target.linearBothistory = Utils.findRequiredViewAsType(source, R.id.linear_bothistory, "field 'linearBothistory'", LinearLayout.class);
    // The field tvCopriter is filled from the id gbkprint, while utfprint keeps matching names;
    // renaming either id means editing this line.
    target.tvCopriter = Utils.findRequiredViewAsType(source, R.id.gbkprint, "field 'tvCopriter'", TextView.class);
    target.utfprint = Utils.findRequiredViewAsType(source, R.id.utfprint, "field 'utfprint'", ImageView.class);
    target.linearDaYin = Utils.findRequiredViewAsType(source, R.id.linearDaYin, "field 'linearDaYin'", LinearLayout.class);
    // Every lookup uses the same source root, so these ids must be unique within that layout.
    target.tvTopPhone = Utils.findRequiredViewAsType(source, R.id.tvTopPhone, "field 'tvTopPhone'", TextView.class);
    target.ivOverPrint = Utils.findRequiredViewAsType(source, R.id.ivOverPrint, "field 'ivOverPrint'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TruckLoadingDetailsActivity target = this.target;
    // Throws on a second unbind, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released. Any field added to the constructor must be
    // cleared here too.
    target.tvRecord = null;
    target.tvName = null;
    target.back = null;
    target.ivChose = null;
    target.relative = null;
    target.tvTopName = null;
    target.tvTopType = null;
    target.customerlayout = null;
    target.titlelayout = null;
    target.recycler = null;
    target.totalprice = null;
    target.downlayout = null;
    target.tvZhengjianNum = null;
    target.recyclerZjgoods = null;
    target.recyclerZjcard = null;
    target.tvPinxiangNum = null;
    target.recyclerPxgoods = null;
    target.recyclerPxcard = null;
    target.ivTopType = null;
    target.linearTop = null;
    target.linearZjpx = null;
    target.totalNum = null;
    target.linearOver = null;
    target.flMainZj = null;
    target.flMainPx = null;
    target.chooseNum = null;
    target.linearBot1 = null;
    target.totalNumHistory = null;
    target.totalpriceHistory = null;
    target.linearBothistory = null;
    target.tvCopriter = null;
    target.utfprint = null;
    target.linearDaYin = null;
    target.tvTopPhone = null;
    target.ivOverPrint = null;
  }
}
