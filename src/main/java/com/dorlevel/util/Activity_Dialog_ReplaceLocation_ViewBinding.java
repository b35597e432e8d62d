/*
 * Wires the views of Activity_Dialog_ReplaceLocation from its layout ids into the activity's
 * fields, and clears them again on unbind. When no source view is given, the window's decor view
 * is used, so the content view must already be set before binding. Each lookup is required, so a
 * missing id or a view of the wrong type fails at bind time rather than later.
 */
package com.dorlevel.util;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class Activity_Dialog_ReplaceLocation_ViewBinding implements Unbinder {
  private Activity_Dialog_ReplaceLocation target;

  @UiThread
  public Activity_Dialog_ReplaceLocation_ViewBinding(Activity_Dialog_ReplaceLocation target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Dialog_ReplaceLocation_ViewBinding(Activity_Dialog_ReplaceLocation target,
      View source) {
    this.target = target;

    target.mainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainlayout'", RelativeLayout.class);
    target.nowaddress = Utils.findRequiredViewAsType(source, R.id.nowaddress, "field 'nowaddress'", TextView.class);
    // The field named cancle is bound to the id no, and ok to the id yes, not to ids matching
    // their names.
    target.cancle = Utils.findRequiredView(source, R.id.no, "field 'cancle'");
    target.ok = Utils.findRequiredView(source, R.id.yes, "field 'ok'");
    target.genlayout = Utils.findRequiredViewAsType(source, R.id.genlayout, "field 'genlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Dialog_ReplaceLocation target = this.target;
    // unbind works only once. A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.mainlayout = null;
    target.nowaddress = null;
    target.cancle = null;
    target.ok = null;
    target.genlayout = null;
  }
}
