/*
 * Looks up the five views of ChooseBaseDanweiActivity by id, stores them in the activity's
 * package-visible fields and clears them again on unbind; ButterKnife.bind creates it. The
 * one-argument constructor searches the activity's whole decor view, and the two-argument one
 * searches a given root.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class ChooseBaseDanweiActivity_ViewBinding implements Unbinder {
  private ChooseBaseDanweiActivity target;

  @UiThread
  public ChooseBaseDanweiActivity_ViewBinding(ChooseBaseDanweiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBaseDanweiActivity_ViewBinding(ChooseBaseDanweiActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing or the view is
    // another class, so a layout change fails at bind time rather than as a later null.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.newadd = Utils.findRequiredViewAsType(source, R.id.newadd, "field 'newadd'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBaseDanweiActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer refers to the bound views.
    target.imgBack = null;
    target.recyclerView = null;
    target.swipe = null;
    target.newadd = null;
    target.title = null;
  }
}
