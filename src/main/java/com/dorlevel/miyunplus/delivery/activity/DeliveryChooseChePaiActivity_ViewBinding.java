/*
 * Connects ten views of the vehicle-choosing screen to DeliveryChooseChePaiActivity's fields.
 * ButterKnife.bind(activity) in that activity's onCreate reaches the one-argument constructor
 * here. unbind nulls the same ten fields once and throws on any later call.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

/**
 * Holds the activity only until unbind, which clears the views and the stored reference together.
 */
public class DeliveryChooseChePaiActivity_ViewBinding implements Unbinder {
  private DeliveryChooseChePaiActivity target;

  @UiThread
  public DeliveryChooseChePaiActivity_ViewBinding(DeliveryChooseChePaiActivity target) {
    // Starts the search at the decor view, which already holds the layout because onCreate calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryChooseChePaiActivity_ViewBinding(DeliveryChooseChePaiActivity target,
      View source) {
    this.target = target;

    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
    target.ivYichucp = Utils.findRequiredViewAsType(source, R.id.iv_yichucp, "field 'ivYichucp'", ImageView.class);
    // On API 21 and up, initView looks up titlelayout again by the same id and gets the view
    // already stored here.
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.linearFangan = Utils.findRequiredViewAsType(source, R.id.linear_fangan, "field 'linearFangan'", LinearLayout.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryChooseChePaiActivity target = this.target;
    // unbind can run only once; the target is nulled before the fields, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every field bound above is null, so activity code that reads them must not run
    // after unbind.
    target.goback = null;
    target.tvTitle = null;
    target.gobackbuttonlayout = null;
    target.ivYichucp = null;
    target.titlelayout = null;
    target.recycler = null;
    target.linearFangan = null;
    target.rlMain = null;
    target.swipe = null;
    target.tvNoData = null;
  }
}
