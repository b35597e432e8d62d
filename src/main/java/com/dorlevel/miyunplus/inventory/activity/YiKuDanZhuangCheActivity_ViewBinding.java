/*
 * Connects YiKuDanZhuangCheActivity's thirteen view fields to the views with the matching ids and
 * clears them again. Each field is looked up in a source view and cast to its declared type. The
 * one-argument constructor uses the activity window's decor view as that source, and unbind nulls
 * every field once.
 */
package com.dorlevel.miyunplus.inventory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

/**
 * Holds the activity only until unbind, which is also how a second unbind is detected.
 */
public class YiKuDanZhuangCheActivity_ViewBinding implements Unbinder {
  private YiKuDanZhuangCheActivity target;

  @UiThread
  public YiKuDanZhuangCheActivity_ViewBinding(YiKuDanZhuangCheActivity target) {
    // The decor view is the root of the activity's window, so setContentView must already have run
    // for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiKuDanZhuangCheActivity_ViewBinding(YiKuDanZhuangCheActivity target, View source) {
    this.target = target;

    // Uses the required lookup: a missing view or one of another type fails here, naming the field
    // in the description string, rather than leaving the field null.
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageButton.class);
    target.wanchengzhuangche = Utils.findRequiredViewAsType(source, R.id.wanchengzhuangche, "field 'wanchengzhuangche'", TextView.class);
    target.goodrv = Utils.findRequiredViewAsType(source, R.id.goodrv, "field 'goodrv'", RecyclerView.class);
    target.titletv = Utils.findRequiredViewAsType(source, R.id.titletv, "field 'titletv'", TextView.class);
    target.kuguanphoto = Utils.findRequiredViewAsType(source, R.id.kuguanphoto, "field 'kuguanphoto'", ImageView.class);
    target.kuguannametv = Utils.findRequiredViewAsType(source, R.id.kuguannametv, "field 'kuguannametv'", TextView.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", TextView.class);
    target.yikudanno = Utils.findRequiredViewAsType(source, R.id.yikudanno, "field 'yikudanno'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.yizhuanghuowutv = Utils.findRequiredViewAsType(source, R.id.yizhuanghuowutv, "field 'yizhuanghuowutv'", TextView.class);
    target.yizhuanghuowu = Utils.findRequiredViewAsType(source, R.id.yizhuanghuowu, "field 'yizhuanghuowu'", TextView.class);
    target.downlayout = Utils.findRequiredViewAsType(source, R.id.downlayout, "field 'downlayout'", RelativeLayout.class);
    target.cuidantishilayout = Utils.findRequiredViewAsType(source, R.id.cuidantishilayout, "field 'cuidantishilayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiKuDanZhuangCheActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity.
    this.target = null;

    target.goback = null;
    target.wanchengzhuangche = null;
    target.goodrv = null;
    target.titletv = null;
    target.kuguanphoto = null;
    target.kuguannametv = null;
    target.shuoming = null;
    target.yikudanno = null;
    target.time = null;
    target.yizhuanghuowutv = null;
    target.yizhuanghuowu = null;
    target.downlayout = null;
    target.cuidantishilayout = null;
  }
}
