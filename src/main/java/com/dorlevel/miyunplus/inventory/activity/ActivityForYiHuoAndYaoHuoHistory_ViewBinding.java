/*
 * Binds the five view fields of ActivityForYiHuoAndYaoHuoHistory to views in its layout and nulls
 * them again in unbind. It follows the same pattern as the detail screen's binding: every lookup
 * happens at construction, and unbind can run only once.
 */
package com.dorlevel.miyunplus.inventory.activity;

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
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityForYiHuoAndYaoHuoHistory_ViewBinding(
      ActivityForYiHuoAndYaoHuoHistory target, View source) {
    this.target = target;

    // The field titletv is bound to the id titleTv. Each required lookup throws if its id is
    // missing or the view has the wrong type.
    target.titletv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titletv'", TextView.class);
    target.typetv = Utils.findRequiredViewAsType(source, R.id.typetv, "field 'typetv'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityForYiHuoAndYaoHuoHistory target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titletv = null;
    target.typetv = null;
    target.swipe = null;
    target.rv = null;
    target.gobackbuttonlayout = null;
  }
}
