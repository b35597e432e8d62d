/*
 * Connects the seven view fields of YiKuDanQueRenActivity to views found by id and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so the layout must
 * already be set. Each id must exist with the stated type, or the lookup fails and names the
 * field.
 */
package com.dorlevel.miyunplus.inventory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class YiKuDanQueRenActivity_ViewBinding implements Unbinder {
  private YiKuDanQueRenActivity target;

  @UiThread
  public YiKuDanQueRenActivity_ViewBinding(YiKuDanQueRenActivity target) {
    // Binding from the decor view covers every view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiKuDanQueRenActivity_ViewBinding(YiKuDanQueRenActivity target, View source) {
    this.target = target;

    // gobackbuttonlayout and clearbutton are bound as RelativeLayout and submit as a TextView, so
    // the clickable controls here are plain views, not Button widgets.
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", RelativeLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.nodatalayout = Utils.findRequiredViewAsType(source, R.id.nodatalayout, "field 'nodatalayout'", RelativeLayout.class);
    target.datalayout = Utils.findRequiredViewAsType(source, R.id.datalayout, "field 'datalayout'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.shuoming = Utils.findRequiredViewAsType(source, R.id.shuoming, "field 'shuoming'", TextView.class);
    target.clearbutton = Utils.findRequiredViewAsType(source, R.id.clearbutton, "field 'clearbutton'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiKuDanQueRenActivity target = this.target;
    // A second unbind throws, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field is null, so code running after unbind must not touch these
    // views.
    target.gobackbuttonlayout = null;
    target.submit = null;
    target.nodatalayout = null;
    target.datalayout = null;
    target.rv = null;
    target.shuoming = null;
    target.clearbutton = null;
  }
}
