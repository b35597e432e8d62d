/*
 * Fills the detail activity's annotated view fields from a view tree and clears them again on
 * unbind, in the ButterKnife binding form. The one-argument constructor searches the window's
 * decor view, and the two-argument one searches any given root. Each field is found by its layout
 * id with Utils.findRequiredViewAsType, and a missing or wrongly typed view stops the binding with
 * an error.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ActivityForYiHuoAndYaoHuoHistoryDetail_ViewBinding implements Unbinder {
  private ActivityForYiHuoAndYaoHuoHistoryDetail target;

  @UiThread
  public ActivityForYiHuoAndYaoHuoHistoryDetail_ViewBinding(
      ActivityForYiHuoAndYaoHuoHistoryDetail target) {
    // The decor view holds the whole layout set by setContentView, so binding must happen after
    // it, as onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityForYiHuoAndYaoHuoHistoryDetail_ViewBinding(
      ActivityForYiHuoAndYaoHuoHistoryDetail target, View source) {
    this.target = target;

    // The quoted field name is only used in the error message when the view is missing.
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.orderno = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'orderno'", TextView.class);
    target.checkman = Utils.findRequiredViewAsType(source, R.id.checkman, "field 'checkman'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.inwh = Utils.findRequiredViewAsType(source, R.id.inwh, "field 'inwh'", TextView.class);
    target.outwh = Utils.findRequiredViewAsType(source, R.id.outwh, "field 'outwh'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.typetv = Utils.findRequiredViewAsType(source, R.id.typetv, "field 'typetv'", TextView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.downlayout = Utils.findRequiredViewAsType(source, R.id.downlayout, "field 'downlayout'", LinearLayout.class);
    // Layout ids gbkprint and utfprint feed fields with different names, gbkprintbutton and
    // utfprintbutton.
    target.gbkprintbutton = Utils.findRequiredViewAsType(source, R.id.gbkprint, "field 'gbkprintbutton'", ImageView.class);
    target.utfprintbutton = Utils.findRequiredViewAsType(source, R.id.utfprint, "field 'utfprintbutton'", ImageView.class);
    target.l3 = Utils.findRequiredViewAsType(source, R.id.l3, "field 'l3'", LinearLayout.class);
  }

  /**
   * Clears the target reference first, so a second unbind throws; the field nulling then stops the
   * activity from holding its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityForYiHuoAndYaoHuoHistoryDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.orderno = null;
    target.checkman = null;
    target.state = null;
    target.reason = null;
    target.inwh = null;
    target.outwh = null;
    target.titleTv = null;
    target.typetv = null;
    target.gobackbuttonlayout = null;
    target.rv = null;
    target.downlayout = null;
    target.gbkprintbutton = null;
    target.utfprintbutton = null;
    target.l3 = null;
  }
}
