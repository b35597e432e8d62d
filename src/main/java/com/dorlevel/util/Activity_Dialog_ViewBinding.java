/*
 * Wires the views of Activity_Dialog from its layout ids into the activity's fields, and clears
 * them on unbind. With no source view, the window's decor view is searched, so setContentView must
 * run before binding. Each lookup is required, so a missing id or a view of the wrong type fails
 * while binding.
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

public class Activity_Dialog_ViewBinding implements Unbinder {
  private Activity_Dialog target;

  @UiThread
  public Activity_Dialog_ViewBinding(Activity_Dialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_Dialog_ViewBinding(Activity_Dialog target, View source) {
    this.target = target;

    target.mainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainlayout'", RelativeLayout.class);
    target.tishitv = Utils.findRequiredViewAsType(source, R.id.tishitv, "field 'tishitv'", TextView.class);
    target.cancle = Utils.findRequiredView(source, R.id.cancle, "field 'cancle'");
    target.ok = Utils.findRequiredView(source, R.id.ok, "field 'ok'");
    target.genlayout = Utils.findRequiredViewAsType(source, R.id.genlayout, "field 'genlayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_Dialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each field releases the activity's hold on its views.
    target.mainlayout = null;
    target.tishitv = null;
    target.cancle = null;
    target.ok = null;
    target.genlayout = null;
  }
}
