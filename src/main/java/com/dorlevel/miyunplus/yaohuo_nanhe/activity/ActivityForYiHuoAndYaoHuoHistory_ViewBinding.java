/*
 * Binds the history list activity's five annotated view fields from a view tree, by default the
 * window's decor view, and clears them on unbind. Each lookup is required, so a layout missing one
 * of these ids stops the binding with an error.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ActivityForYiHuoAndYaoHuoHistory_ViewBinding implements Unbinder {
  private ActivityForYiHuoAndYaoHuoHistory target;

  @UiThread
  public ActivityForYiHuoAndYaoHuoHistory_ViewBinding(ActivityForYiHuoAndYaoHuoHistory target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityForYiHuoAndYaoHuoHistory_ViewBinding(ActivityForYiHuoAndYaoHuoHistory target,
      View source) {
    this.target = target;

    // Layout id titleTv goes to the field spelled titletv.
    target.titletv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titletv'", TextView.class);
    target.typetv = Utils.findRequiredViewAsType(source, R.id.typetv, "field 'typetv'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
  }

  /**
   * A second unbind throws because target is nulled before the fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ActivityForYiHuoAndYaoHuoHistory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titletv = null;
    target.typetv = null;
    target.swipe = null;
    target.rv = null;
    target.gobackbuttonlayout = null;
  }
}
