/*
 * Binds each view field of ActivityForGroupPage to the view with the matching id in the given
 * root, and unbind later sets those fields back to null. Each lookup goes through findRequiredView
 * or findRequiredViewAsType, which name the field in the error raised when a view cannot be bound.
 */
package com.dorlevel.miyunplus.performancemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ActivityForGroupPage_ViewBinding implements Unbinder {
  private ActivityForGroupPage target;

  @UiThread
  public ActivityForGroupPage_ViewBinding(ActivityForGroupPage target) {
    // With no root given, the lookup searches the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityForGroupPage_ViewBinding(ActivityForGroupPage target, View source) {
    this.target = target;

    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.queryall = Utils.findRequiredViewAsType(source, R.id.queryall, "field 'queryall'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.xiaoshoue = Utils.findRequiredViewAsType(source, R.id.xiaoshoue, "field 'xiaoshoue'", TextView.class);
    target.xiaoshouzongetv = Utils.findRequiredViewAsType(source, R.id.xiaoshouzongetv, "field 'xiaoshouzongetv'", LinearLayout.class);
    target.wan = Utils.findRequiredViewAsType(source, R.id.wan, "field 'wan'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.vprg = Utils.findRequiredViewAsType(source, R.id.vprg, "field 'vprg'", LinearLayout.class);
    target.lastdaybutton = Utils.findRequiredViewAsType(source, R.id.lastdaybutton, "field 'lastdaybutton'", ImageButton.class);
    target.nextdaybutton = Utils.findRequiredViewAsType(source, R.id.nextdaybutton, "field 'nextdaybutton'", ImageButton.class);
    target.xiaoshouelayout = Utils.findRequiredViewAsType(source, R.id.xiaoshouelayout, "field 'xiaoshouelayout'", RelativeLayout.class);
    target.queryallrv = Utils.findRequiredViewAsType(source, R.id.queryallrv, "field 'queryallrv'", RecyclerView.class);
    target.backtogroup = Utils.findRequiredViewAsType(source, R.id.backtogroup, "field 'backtogroup'", ImageView.class);
    target.grouplayout = Utils.findRequiredViewAsType(source, R.id.grouplayout, "field 'grouplayout'", RelativeLayout.class);
    target.nodatabg = Utils.findRequiredView(source, R.id.nodatabg, "field 'nodatabg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityForGroupPage target = this.target;
    // A second unbind throws instead of silently doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is detached before the fields are cleared, so any later unbind call fails at the
    // check above.
    this.target = null;

    target.homebutton = null;
    target.queryall = null;
    target.date = null;
    target.xiaoshoue = null;
    target.xiaoshouzongetv = null;
    target.wan = null;
    target.vp = null;
    target.vprg = null;
    target.lastdaybutton = null;
    target.nextdaybutton = null;
    target.xiaoshouelayout = null;
    target.queryallrv = null;
    target.backtogroup = null;
    target.grouplayout = null;
    target.nodatabg = null;
  }
}
