/*
 * Binds the views of the Activity_shenpidan_detail layout into that activity's fields through
 * ButterKnife's Unbinder contract. A constructor looks up each view by id under a root view and
 * assigns it to the matching field. Later, unbind nulls those fields and the stored target so the
 * views can be released, and it may run only once per binding.
 */
package com.dorlevel.miyunplus.approve.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class Activity_shenpidan_detail_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private Activity_shenpidan_detail target;

  @UiThread
  public Activity_shenpidan_detail_ViewBinding(Activity_shenpidan_detail target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's current content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_shenpidan_detail_ViewBinding(Activity_shenpidan_detail target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // class. A layout edit that drops or retypes one of these views therefore fails when the
    // binding is created, not later.
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", RelativeLayout.class);
    target.shenpibutton = Utils.findRequiredViewAsType(source, R.id.shenpibutton, "field 'shenpibutton'", TextView.class);
    target.reasonlayout = Utils.findRequiredViewAsType(source, R.id.reasonlayout, "field 'reasonlayout'", RelativeLayout.class);
    target.orderno = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'orderno'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.jingshourenname = Utils.findRequiredViewAsType(source, R.id.jingshourenname, "field 'jingshourenname'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.jingshourenphone = Utils.findRequiredViewAsType(source, R.id.jingshourenphone, "field 'jingshourenphone'", ImageView.class);
    target.yirucangku = Utils.findRequiredViewAsType(source, R.id.yirucangku, "field 'yirucangku'", TextView.class);
    target.yichucangku = Utils.findRequiredViewAsType(source, R.id.yichucangku, "field 'yichucangku'", TextView.class);
    target.yirucangkuphone = Utils.findRequiredViewAsType(source, R.id.yirucangkuphone, "field 'yirucangkuphone'", ImageView.class);
    target.yichucangkuphone = Utils.findRequiredViewAsType(source, R.id.yichucangkuphone, "field 'yichucangkuphone'", ImageView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_shenpidan_detail target = this.target;
    // Guards against unbinding the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    // Nulling every field lets the activity stop holding view references after unbinding.
    target.gobackbuttonlayout = null;
    target.shenpibutton = null;
    target.reasonlayout = null;
    target.orderno = null;
    target.time = null;
    target.jingshourenname = null;
    target.state = null;
    target.reason = null;
    target.jingshourenphone = null;
    target.yirucangku = null;
    target.yichucangku = null;
    target.yirucangkuphone = null;
    target.yichucangkuphone = null;
    target.remark = null;
    target.rv = null;
  }
}
