/*
 * Connects the seven view fields of NewYaoHuoListActivity to views found by id and nulls them
 * again on unbind. The one-argument constructor searches the window's decor view, so
 * setContentView must run before binding. Each lookup requires the id to exist with the stated
 * type, and the string names the field in the error if it does not.
 */
package com.dorlevel.miyunplus.inventory.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class NewYaoHuoListActivity_ViewBinding implements Unbinder {
  private NewYaoHuoListActivity target;

  @UiThread
  public NewYaoHuoListActivity_ViewBinding(NewYaoHuoListActivity target) {
    // The decor view is the root of the whole window, so every id in the inflated layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewYaoHuoListActivity_ViewBinding(NewYaoHuoListActivity target, View source) {
    this.target = target;

    // nodatalayout is bound as a RelativeLayout and mashangyaohuobutton as a Button, so the layout
    // must use those types for these ids.
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.nodatalayout = Utils.findRequiredViewAsType(source, R.id.nodatalayout, "field 'nodatalayout'", RelativeLayout.class);
    target.mashangyaohuobutton = Utils.findRequiredViewAsType(source, R.id.mashangyaohuobutton, "field 'mashangyaohuobutton'", Button.class);
    target.elv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.shenqingyaohuo = Utils.findRequiredViewAsType(source, R.id.shenqingyaohuo, "field 'shenqingyaohuo'", TextView.class);
    target.history = Utils.findRequiredViewAsType(source, R.id.history, "field 'history'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewYaoHuoListActivity target = this.target;
    // unbind works once; clearing target below makes a second call throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any use after unbind
    // meets null.
    target.homebutton = null;
    target.nodatalayout = null;
    target.mashangyaohuobutton = null;
    target.elv = null;
    target.swipe = null;
    target.shenqingyaohuo = null;
    target.history = null;
  }
}
