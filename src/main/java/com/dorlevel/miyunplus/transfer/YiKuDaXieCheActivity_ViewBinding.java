/*
 * Connects the views of a YiKuDaXieCheActivity layout to the activity's fields and later clears
 * them. The one-argument constructor searches the activity's whole window, and the two-argument
 * one searches any given root view. Each lookup finds a view by its id and casts it to the field's
 * type. unbind nulls every field and the held target, so it can run only once per binding.
 */
package com.dorlevel.miyunplus.transfer;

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
  private YiKuDaXieCheActivity target;

  @UiThread
  public YiKuDaXieCheActivity_ViewBinding(YiKuDaXieCheActivity target) {
    // The decor view is the root of the whole window. The activity's content view must already be
    // set, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiKuDaXieCheActivity_ViewBinding(YiKuDaXieCheActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType raises an error if the id is absent from source or the
    // view is not of the given class. The quoted text names the field in that error.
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
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This clears the binding's own reference first, then nulls each view field so the activity
    // stops holding the views.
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
