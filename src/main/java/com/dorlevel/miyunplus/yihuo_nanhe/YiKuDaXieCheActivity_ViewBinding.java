/*
 * Connects the fields of a YiKuDaXieCheActivity to the views of its layout, and later cuts them
 * loose again. A constructor looks up each view by id under a root view and stores it in the
 * matching activity field. unbind sets every one of those fields back to null and forgets the
 * activity. The activity must have set its content view before binding, and unbind may run only
 * once per binding.
 */
package com.dorlevel.miyunplus.yihuo_nanhe;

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

public class YiKuDaXieCheActivity_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind, and null afterwards; that null is how unbind detects a
   * second call.
   */
  private YiKuDaXieCheActivity target;

  @UiThread
  public YiKuDaXieCheActivity_ViewBinding(YiKuDaXieCheActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiKuDaXieCheActivity_ViewBinding(YiKuDaXieCheActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent under
    // source or the view is of another class, so a layout that drops one of these ids breaks
    // binding here.
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageButton.class);
    target.wanchengzhuangche = Utils.findRequiredViewAsType(source, R.id.wanchengzhuangche, "field 'wanchengzhuangche'", TextView.class);
    target.goodrv = Utils.findRequiredViewAsType(source, R.id.goodrv, "field 'goodrv'", RecyclerView.class);
    target.titletv = Utils.findRequiredViewAsType(source, R.id.titletv, "field 'titletv'", TextView.class);
    target.kuguanphoto = Utils.findRequiredViewAsType(source, R.id.kuguanphoto, "field 'kuguanphoto'", ImageView.class);
    target.kuguannametv = Utils.findRequiredViewAsType(source, R.id.kuguannametv, "field 'kuguannametv'", TextView.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", TextView.class);
    target.yikudanno = Utils.findRequiredViewAsType(source, R.id.yikudanno, "field 'yikudanno'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.yizhuanghuowu = Utils.findRequiredViewAsType(source, R.id.yizhuanghuowu, "field 'yizhuanghuowu'", TextView.class);
    target.downlayout = Utils.findRequiredViewAsType(source, R.id.downlayout, "field 'downlayout'", RelativeLayout.class);
    target.cuidantishilayout = Utils.findRequiredViewAsType(source, R.id.cuidantishilayout, "field 'cuidantishilayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiKuDaXieCheActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.yizhuanghuowu = null;
    target.downlayout = null;
    target.cuidantishilayout = null;
  }
}
