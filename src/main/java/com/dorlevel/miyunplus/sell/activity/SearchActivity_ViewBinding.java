/*
 * Binds the eight views SearchActivity reads into its fields and releases them on unbind, with the
 * same lookup-then-null pattern as the other binding class: a missing or mistyped view throws at
 * construction.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // goback, clearImg, historyRl and clearHistoryImg are typed as plain View, so they are found
    // without a class check. The other four are checked against their class. Field names differ
    // from their ids, for example searchEdt is found under searched.
    target.goback = Utils.findRequiredView(source, R.id.goback, "field 'goback'");
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searchEdt'", EditText.class);
    target.clearImg = Utils.findRequiredView(source, R.id.clearsearch, "field 'clearImg'");
    target.historyRl = Utils.findRequiredView(source, R.id.searchhistorylayout, "field 'historyRl'");
    target.clearHistoryImg = Utils.findRequiredView(source, R.id.clearhistory, "field 'clearHistoryImg'");
    target.noHistoryTv = Utils.findRequiredViewAsType(source, R.id.nohistorytv, "field 'noHistoryTv'", TextView.class);
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.historyrv, "field 'historyRv'", RecyclerView.class);
    target.searchRv = Utils.findRequiredViewAsType(source, R.id.searchrv, "field 'searchRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goback = null;
    target.searchEdt = null;
    target.clearImg = null;
    target.historyRl = null;
    target.clearHistoryImg = null;
    target.noHistoryTv = null;
    target.historyRv = null;
    target.searchRv = null;
  }
}
