/*
 * ButterKnife view binding for the detail screen. The constructor looks up each of the nine
 * @BindView fields by id under a source view and assigns it. unbind() nulls those fields and the
 * target reference so the views can be released.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class HistoryDetailActivity_ViewBinding implements Unbinder {
  private HistoryDetailActivity target;

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target) {
    // When no source is given, views are looked up from the window's decor view, which covers the
    // whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryDetailActivity_ViewBinding(HistoryDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class fails here, naming the
    // field in the message.
    target.billtype = Utils.findRequiredViewAsType(source, R.id.billtype, "field 'billtype'", TextView.class);
    target.kehuname = Utils.findRequiredViewAsType(source, R.id.kehuname, "field 'kehuname'", TextView.class);
    target.paytype = Utils.findRequiredViewAsType(source, R.id.paytype, "field 'paytype'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.xiaoshoudanlayout = Utils.findRequiredViewAsType(source, R.id.xiaoshoudanlayout, "field 'xiaoshoudanlayout'", RelativeLayout.class);
    target.tuihuodanlayout = Utils.findRequiredViewAsType(source, R.id.tuihuodanlayout, "field 'tuihuodanlayout'", LinearLayout.class);
    target.jiesuan = Utils.findRequiredViewAsType(source, R.id.jiesuan, "field 'jiesuan'", TextView.class);
    target.gbkprintbutton = Utils.findRequiredViewAsType(source, R.id.gbkprint, "field 'gbkprintbutton'", ImageView.class);
    target.utfprintbutton = Utils.findRequiredViewAsType(source, R.id.utfprint, "field 'utfprintbutton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDetailActivity target = this.target;
    // A second unbind() throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billtype = null;
    target.kehuname = null;
    target.paytype = null;
    target.rv = null;
    target.xiaoshoudanlayout = null;
    target.tuihuodanlayout = null;
    target.jiesuan = null;
    target.gbkprintbutton = null;
    target.utfprintbutton = null;
  }
}
