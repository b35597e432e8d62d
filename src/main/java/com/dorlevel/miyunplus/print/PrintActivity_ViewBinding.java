/*
 * Binds PrintActivity's views from a root view into its fields, and clears them again in unbind.
 * The one-argument constructor uses the activity window's decor view as that root.
 */
package com.dorlevel.miyunplus.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class PrintActivity_ViewBinding implements Unbinder {
  private PrintActivity target;

  @UiThread
  public PrintActivity_ViewBinding(PrintActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintActivity_ViewBinding(PrintActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id fails here, and the quoted description names the
    // field in that failure.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    // iv_refresh, view and tv are bound as plain View, with no type cast.
    target.iv_refresh = Utils.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh'");
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tv = Utils.findRequiredView(source, R.id.tv, "field 'tv'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.rv = null;
    target.ivCancel = null;
    target.iv_refresh = null;
    target.view = null;
    target.tv = null;
  }
}
