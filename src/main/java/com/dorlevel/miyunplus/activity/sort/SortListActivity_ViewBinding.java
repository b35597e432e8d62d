/*
 * Binds SortListActivity's annotated view fields to views in a layout. The constructors look up
 * each id under a source view and assign the view to the matching field, and unbind sets every
 * field back to null. Unbinding may happen once; a second call throws.
 */
package com.dorlevel.miyunplus.activity.sort;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class SortListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private SortListActivity target;

  @UiThread
  public SortListActivity_ViewBinding(SortListActivity target) {
    // Uses the activity window's decor view as the root in which every id is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortListActivity_ViewBinding(SortListActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. The quoted
    // field name goes into the error raised when the view is missing or of another type.
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.tvNameTwo = Utils.findRequiredViewAsType(source, R.id.tvNameTwo, "field 'tvNameTwo'", TextView.class);
    target.tvNumTwo = Utils.findRequiredViewAsType(source, R.id.tvNumTwo, "field 'tvNumTwo'", TextView.class);
    target.tvNameOne = Utils.findRequiredViewAsType(source, R.id.tvNameOne, "field 'tvNameOne'", TextView.class);
    target.tvNumOne = Utils.findRequiredViewAsType(source, R.id.tvNumOne, "field 'tvNumOne'", TextView.class);
    target.tvNameThree = Utils.findRequiredViewAsType(source, R.id.tvNameThree, "field 'tvNameThree'", TextView.class);
    target.tvNumThree = Utils.findRequiredViewAsType(source, R.id.tvNumThree, "field 'tvNumThree'", TextView.class);
    target.LinearTop = Utils.findRequiredViewAsType(source, R.id.LinearTop, "field 'LinearTop'", LinearLayout.class);
    target.mainRv = Utils.findRequiredViewAsType(source, R.id.main_rv, "field 'mainRv'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
    target.paimingNodata = Utils.findRequiredViewAsType(source, R.id.paiming_nodata, "field 'paimingNodata'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.linearMain = Utils.findRequiredViewAsType(source, R.id.linearMain, "field 'linearMain'", LinearLayout.class);
    target.linearMain2 = Utils.findRequiredViewAsType(source, R.id.linearMain2, "field 'linearMain2'", LinearLayout.class);
    target.sortPos = Utils.findRequiredViewAsType(source, R.id.sort_pos, "field 'sortPos'", TextView.class);
    target.sortName = Utils.findRequiredViewAsType(source, R.id.sort_name, "field 'sortName'", TextView.class);
    target.sortNum = Utils.findRequiredViewAsType(source, R.id.sort_num, "field 'sortNum'", TextView.class);
    target.sortPos2 = Utils.findRequiredViewAsType(source, R.id.sort_pos2, "field 'sortPos2'", TextView.class);
    target.sortName2 = Utils.findRequiredViewAsType(source, R.id.sort_name2, "field 'sortName2'", TextView.class);
    target.sortNum2 = Utils.findRequiredViewAsType(source, R.id.sort_num2, "field 'sortNum2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortListActivity target = this.target;
    // A second call throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // views after unbinding.
    target.homebutton = null;
    target.titlelayout = null;
    target.tvNameTwo = null;
    target.tvNumTwo = null;
    target.tvNameOne = null;
    target.tvNumOne = null;
    target.tvNameThree = null;
    target.tvNumThree = null;
    target.LinearTop = null;
    target.mainRv = null;
    target.tvNodata = null;
    target.paimingNodata = null;
    target.swipe = null;
    target.root = null;
    target.tvTitle = null;
    target.linearMain = null;
    target.linearMain2 = null;
    target.sortPos = null;
    target.sortName = null;
    target.sortNum = null;
    target.sortPos2 = null;
    target.sortName2 = null;
    target.sortNum2 = null;
  }
}
