/*
 * Connects CaijiHuoWeiActivity's nine annotated view fields to views found under a root view and
 * clears them again on unbind. The lookups write directly into the activity's fields, so they need
 * the activity's content view to be set first. In onCreate this is done by calling
 * ButterKnife.bind right after setContentView.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CaijiHuoWeiActivity_ViewBinding implements Unbinder {
  private CaijiHuoWeiActivity target;

  @UiThread
  public CaijiHuoWeiActivity_ViewBinding(CaijiHuoWeiActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaijiHuoWeiActivity_ViewBinding(CaijiHuoWeiActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws an exception whose message names the quoted
    // field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.relativeMain = Utils.findRequiredViewAsType(source, R.id.relativeMain, "field 'relativeMain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaijiHuoWeiActivity target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, releasing the activity's hold on its
    // views.
    target.back = null;
    target.tvAdd = null;
    target.addLl = null;
    target.titlelayout = null;
    target.recycler = null;
    target.swipe = null;
    target.nodata = null;
    target.tvTitle = null;
    target.relativeMain = null;
  }
}
