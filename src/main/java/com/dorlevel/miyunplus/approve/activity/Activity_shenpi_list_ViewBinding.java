/*
 * Looks up the four views of Activity_shenpi_list by id and stores them in its fields.
 * findRequiredViewAsType checks that each view is present and of the given type, and names the
 * field in its error. unbind sets those fields and the target to null.
 */
package com.dorlevel.miyunplus.approve.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class Activity_shenpi_list_ViewBinding implements Unbinder {
  private Activity_shenpi_list target;

  @UiThread
  public Activity_shenpi_list_ViewBinding(Activity_shenpi_list target) {
    // With no explicit root, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Activity_shenpi_list_ViewBinding(Activity_shenpi_list target, View source) {
    this.target = target;

    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.menu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menu'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Activity_shenpi_list target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homebutton = null;
    target.menu = null;
    target.swipe = null;
    target.rv = null;
  }
}
