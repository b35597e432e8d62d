/*
 * Looks up the container, add button and home button by id under a root view, stores them in
 * fields of a KuGuanClassifyActivity, and sets them back to null in unbind. The one-argument
 * constructor searches the window's decor view, so setContentView must already have run. A missing
 * view or a view of the wrong type makes findRequiredViewAsType throw.
 */
package com.dorlevel.miyunplus.kuguan.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class KuGuanClassifyActivity_ViewBinding implements Unbinder {
  private KuGuanClassifyActivity target;

  @UiThread
  public KuGuanClassifyActivity_ViewBinding(KuGuanClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KuGuanClassifyActivity_ViewBinding(KuGuanClassifyActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btnAdd, "field 'btnAdd'", ImageButton.class);
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KuGuanClassifyActivity target = this.target;
    // Clearing target first makes any later unbind throw, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.btnAdd = null;
    target.homebutton = null;
  }
}
