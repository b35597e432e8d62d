/*
 * Connects the activity's @BindView fields to the views of its layout, and disconnects them again.
 * The constructor looks up each id with Utils.findRequiredViewAsType and casts the result to the
 * field's type. unbind sets every one of those fields back to null. The lookups search the given
 * root view, so the views must exist there when the binding is created, and unbind works only
 * once.
 */
package com.dorlevel.miyunplus.performancemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ActivityForPersonalSellList_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets this to null to mark the binding as cleared.
   */
  private ActivityForPersonalSellList target;

  @UiThread
  public ActivityForPersonalSellList_ViewBinding(ActivityForPersonalSellList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityForPersonalSellList_ViewBinding(ActivityForPersonalSellList target, View source) {
    this.target = target;

    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageButton.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.userphoto = Utils.findRequiredViewAsType(source, R.id.userphoto, "field 'userphoto'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.xiaoshoue = Utils.findRequiredViewAsType(source, R.id.xiaoshoue, "field 'xiaoshoue'", TextView.class);
    target.wan = Utils.findRequiredViewAsType(source, R.id.wan, "field 'wan'", TextView.class);
    target.kehus = Utils.findRequiredViewAsType(source, R.id.kehus, "field 'kehus'", TextView.class);
    target.paixurg = Utils.findRequiredViewAsType(source, R.id.paixurg, "field 'paixurg'", RadioGroup.class);
    target.shijianrb = Utils.findRequiredViewAsType(source, R.id.shijianrb, "field 'shijianrb'", RadioButton.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.datebig = Utils.findRequiredViewAsType(source, R.id.datebig, "field 'datebig'", TextView.class);
    target.lastdaybuttonbig = Utils.findRequiredViewAsType(source, R.id.lastdaybuttonbig, "field 'lastdaybuttonbig'", ImageView.class);
    target.nextdaybuttonbig = Utils.findRequiredViewAsType(source, R.id.nextdaybuttonbig, "field 'nextdaybuttonbig'", ImageView.class);
    target.xiaoshouebig = Utils.findRequiredViewAsType(source, R.id.xiaoshouebig, "field 'xiaoshouebig'", TextView.class);
    target.wanbig = Utils.findRequiredViewAsType(source, R.id.wanbig, "field 'wanbig'", TextView.class);
    target.kehusbig = Utils.findRequiredViewAsType(source, R.id.kehusbig, "field 'kehusbig'", TextView.class);
    target.userphotobig = Utils.findRequiredViewAsType(source, R.id.userphotobig, "field 'userphotobig'", ImageView.class);
    target.namebig = Utils.findRequiredViewAsType(source, R.id.namebig, "field 'namebig'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.infolayout = Utils.findRequiredViewAsType(source, R.id.infolayout, "field 'infolayout'", RelativeLayout.class);
    target.biginfolayout = Utils.findRequiredViewAsType(source, R.id.biginfolayout, "field 'biginfolayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is cleared before any work, so a second
    // unbind call throws IllegalStateException instead of nulling the fields again.
    ActivityForPersonalSellList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field, so the activity no longer holds references to the views after
    // unbinding.
    target.goback = null;
    target.name = null;
    target.userphoto = null;
    target.date = null;
    target.xiaoshoue = null;
    target.wan = null;
    target.kehus = null;
    target.paixurg = null;
    target.shijianrb = null;
    target.rv = null;
    target.datebig = null;
    target.lastdaybuttonbig = null;
    target.nextdaybuttonbig = null;
    target.xiaoshouebig = null;
    target.wanbig = null;
    target.kehusbig = null;
    target.userphotobig = null;
    target.namebig = null;
    target.appBarLayout = null;
    target.infolayout = null;
    target.biginfolayout = null;
  }
}
