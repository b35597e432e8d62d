/*
 * Connects TuiHuoReasonActivity's four annotated fields to views by id, searching the window's
 * decor view when no source is given, and nulls them again in unbind.
 */
package com.dorlevel.miyunplus.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class TuiHuoReasonActivity_ViewBinding implements Unbinder {
  private TuiHuoReasonActivity target;

  @UiThread
  public TuiHuoReasonActivity_ViewBinding(TuiHuoReasonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuiHuoReasonActivity_ViewBinding(TuiHuoReasonActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from the layout or the
    // view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException instead of
    // repeating.
    TuiHuoReasonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.goback = null;
    target.gobackbuttonlayout = null;
    target.titleTv = null;
  }
}
