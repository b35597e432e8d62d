/*
 * Fills the many view fields of DeliveryInfoActivity from the layout and releases them on unbind.
 * Views kept as plain View, such as section containers and tap targets, use findRequiredView. The
 * rest go through findRequiredViewAsType, which also casts each one to TextView, ImageView,
 * RecyclerView or NestedScrollView. Binding must happen after the activity's content view is set,
 * since every lookup is required and throws when an id is absent. unbind nulls each field assigned
 * in the constructor, so both lists have to change together when a view is added or removed.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class DeliveryInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private DeliveryInfoActivity target;

  /**
   * Searches the whole window, so every id must already exist in the layout the activity has
   * inflated.
   */
  @UiThread
  public DeliveryInfoActivity_ViewBinding(DeliveryInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source parameter lets the lookup root be any view holding these ids; target is only the
   * object whose fields are set.
   */
  @UiThread
  public DeliveryInfoActivity_ViewBinding(DeliveryInfoActivity target, View source) {
    this.target = target;

    // gobackbuttonlayout and order are assigned as plain View without a cast.
    target.gobackbuttonlayout = Utils.findRequiredView(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'");
    target.order = Utils.findRequiredView(source, R.id.order, "field 'order'");
    target.kehuname = Utils.findRequiredViewAsType(source, R.id.kehuname, "field 'kehuname'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Field names differ from the ids here: gbkprintbutton comes from R.id.gbkprint and
    // utfprintbutton from R.id.utfprint, so searching by id alone will not find these fields.
    target.gbkprintbutton = Utils.findRequiredViewAsType(source, R.id.gbkprint, "field 'gbkprintbutton'", ImageView.class);
    target.utfprintbutton = Utils.findRequiredViewAsType(source, R.id.utfprint, "field 'utfprintbutton'", ImageView.class);
    target.send = Utils.findRequiredView(source, R.id.send, "field 'send'");
    target.offlinedata = Utils.findRequiredViewAsType(source, R.id.offlinedata, "field 'offlinedata'", TextView.class);
    target.shouhuodizhi = Utils.findRequiredViewAsType(source, R.id.shouhuodizhi, "field 'shouhuodizhi'", TextView.class);
    target.shouhuoren = Utils.findRequiredViewAsType(source, R.id.shouhuoren, "field 'shouhuoren'", TextView.class);
    target.orderno = Utils.findRequiredViewAsType(source, R.id.orderno, "field 'orderno'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.sellman = Utils.findRequiredViewAsType(source, R.id.sellman, "field 'sellman'", TextView.class);
    target.warehousename = Utils.findRequiredViewAsType(source, R.id.warehousename, "field 'warehousename'", TextView.class);
    // The id is spelled R.id.NestedScrollView, with capitals, while the field is nestedScrollView.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.NestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    // Sign-off details: signlayout is the section container, and signdate and signtype are its
    // texts.
    target.signlayout = Utils.findRequiredView(source, R.id.signlayout, "field 'signlayout'");
    target.signdate = Utils.findRequiredViewAsType(source, R.id.signdate, "field 'signdate'", TextView.class);
    target.signtype = Utils.findRequiredViewAsType(source, R.id.signtype, "field 'signtype'", TextView.class);
    // photolayout holds three fixed image slots, photo1 to photo3.
    target.photolayout = Utils.findRequiredView(source, R.id.photolayout, "field 'photolayout'");
    target.photo1 = Utils.findRequiredViewAsType(source, R.id.photo1, "field 'photo1'", ImageView.class);
    target.photo2 = Utils.findRequiredViewAsType(source, R.id.photo2, "field 'photo2'", ImageView.class);
    target.photo3 = Utils.findRequiredViewAsType(source, R.id.photo3, "field 'photo3'", ImageView.class);
    target.comprehensiveassessmentscore = Utils.findRequiredViewAsType(source, R.id.comprehensiveassessmentscore, "field 'comprehensiveassessmentscore'", TextView.class);
    target.starlayout = Utils.findRequiredView(source, R.id.starlayout, "field 'starlayout'");
    // Speed and service stars are bound from 5 down to 1 and quality stars from 1 up to 5. The
    // order has no effect, since each call stores its own field.
    target.speedstar5 = Utils.findRequiredViewAsType(source, R.id.speedstar5, "field 'speedstar5'", ImageView.class);
    target.speedstar4 = Utils.findRequiredViewAsType(source, R.id.speedstar4, "field 'speedstar4'", ImageView.class);
    target.speedstar3 = Utils.findRequiredViewAsType(source, R.id.speedstar3, "field 'speedstar3'", ImageView.class);
    target.speedstar2 = Utils.findRequiredViewAsType(source, R.id.speedstar2, "field 'speedstar2'", ImageView.class);
    target.speedstar1 = Utils.findRequiredViewAsType(source, R.id.speedstar1, "field 'speedstar1'", ImageView.class);
    target.speedscore = Utils.findRequiredViewAsType(source, R.id.speedscore, "field 'speedscore'", TextView.class);
    target.goodqualitystar1 = Utils.findRequiredViewAsType(source, R.id.goodqualitystar1, "field 'goodqualitystar1'", ImageView.class);
    target.goodqualitystar2 = Utils.findRequiredViewAsType(source, R.id.goodqualitystar2, "field 'goodqualitystar2'", ImageView.class);
    target.goodqualitystar3 = Utils.findRequiredViewAsType(source, R.id.goodqualitystar3, "field 'goodqualitystar3'", ImageView.class);
    target.goodqualitystar4 = Utils.findRequiredViewAsType(source, R.id.goodqualitystar4, "field 'goodqualitystar4'", ImageView.class);
    target.goodqualitystar5 = Utils.findRequiredViewAsType(source, R.id.goodqualitystar5, "field 'goodqualitystar5'", ImageView.class);
    target.goodqualityscore = Utils.findRequiredViewAsType(source, R.id.goodqualityscore, "field 'goodqualityscore'", TextView.class);
    target.servicestar5 = Utils.findRequiredViewAsType(source, R.id.servicestar5, "field 'servicestar5'", ImageView.class);
    target.servicestar4 = Utils.findRequiredViewAsType(source, R.id.servicestar4, "field 'servicestar4'", ImageView.class);
    target.servicestar3 = Utils.findRequiredViewAsType(source, R.id.servicestar3, "field 'servicestar3'", ImageView.class);
    target.servicestar2 = Utils.findRequiredViewAsType(source, R.id.servicestar2, "field 'servicestar2'", ImageView.class);
    target.servicestar1 = Utils.findRequiredViewAsType(source, R.id.servicestar1, "field 'servicestar1'", ImageView.class);
    target.servicescore = Utils.findRequiredViewAsType(source, R.id.servicescore, "field 'servicescore'", TextView.class);
    // remarklayout and estimatelayout are containers bound separately from their TextViews, remark
    // and estimate.
    target.remarklayout = Utils.findRequiredView(source, R.id.remarklayout, "field 'remarklayout'");
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.estimatelayout = Utils.findRequiredView(source, R.id.estimatelayout, "field 'estimatelayout'");
    target.estimate = Utils.findRequiredViewAsType(source, R.id.estimate, "field 'estimate'", TextView.class);
    target.backbuttontv = Utils.findRequiredViewAsType(source, R.id.backbuttontv, "field 'backbuttontv'", TextView.class);
    // doPay is the only payment view taken untyped; payState is a TextView.
    target.doPay = Utils.findRequiredView(source, R.id.doPay, "field 'doPay'");
    target.payState = Utils.findRequiredViewAsType(source, R.id.payState, "field 'payState'", TextView.class);
  }

  /**
   * Runs once. It takes the target, clears this.target first, then nulls each field so the
   * activity no longer holds the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeliveryInfoActivity target = this.target;
    // Thrown on any call after the first, since target is null from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This must list the same fields as the constructor; a field left out here keeps its view
    // after unbind.
    target.gobackbuttonlayout = null;
    target.order = null;
    target.kehuname = null;
    target.rv = null;
    target.gbkprintbutton = null;
    target.utfprintbutton = null;
    target.send = null;
    target.offlinedata = null;
    target.shouhuodizhi = null;
    target.shouhuoren = null;
    target.orderno = null;
    target.date = null;
    target.sellman = null;
    target.warehousename = null;
    target.nestedScrollView = null;
    target.signlayout = null;
    target.signdate = null;
    target.signtype = null;
    target.photolayout = null;
    target.photo1 = null;
    target.photo2 = null;
    target.photo3 = null;
    target.comprehensiveassessmentscore = null;
    target.starlayout = null;
    target.speedstar5 = null;
    target.speedstar4 = null;
    target.speedstar3 = null;
    target.speedstar2 = null;
    target.speedstar1 = null;
    target.speedscore = null;
    target.goodqualitystar1 = null;
    target.goodqualitystar2 = null;
    target.goodqualitystar3 = null;
    target.goodqualitystar4 = null;
    target.goodqualitystar5 = null;
    target.goodqualityscore = null;
    target.servicestar5 = null;
    target.servicestar4 = null;
    target.servicestar3 = null;
    target.servicestar2 = null;
    target.servicestar1 = null;
    target.servicescore = null;
    target.remarklayout = null;
    target.remark = null;
    target.estimatelayout = null;
    target.estimate = null;
    target.backbuttontv = null;
    target.doPay = null;
    target.payState = null;
  }
}
