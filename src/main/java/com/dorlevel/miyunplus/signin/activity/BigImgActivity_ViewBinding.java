/*
 * Fills BigImgActivity's nine bound view fields from a source view and clears them on unbind. Each
 * field is looked up by resource id, and the lookup fails at once if the view is missing or of
 * another type, so the layout must hold all nine ids. pageView and imageView are not touched here,
 * since init assigns them.
 */
package com.dorlevel.miyunplus.signin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class BigImgActivity_ViewBinding implements Unbinder {
  private BigImgActivity target;

  /**
   * Uses the window's decor view as the source, so setContentView must already have run, as
   * onCreate does before binding.
   */
  @UiThread
  public BigImgActivity_ViewBinding(BigImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImgActivity_ViewBinding(BigImgActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleNum = Utils.findRequiredViewAsType(source, R.id.titlenum, "field 'titleNum'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.signinBigcamera = Utils.findRequiredViewAsType(source, R.id.signin_bigcamera, "field 'signinBigcamera'", ImageView.class);
    target.signinBigphoto = Utils.findRequiredViewAsType(source, R.id.signin_bigphoto, "field 'signinBigphoto'", ImageView.class);
    target.signinBigdel = Utils.findRequiredViewAsType(source, R.id.signin_bigdel, "field 'signinBigdel'", ImageView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.signinLinearbottom = Utils.findRequiredViewAsType(source, R.id.signin_linearbottom, "field 'signinLinearbottom'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImgActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views from the activity.
    target.title = null;
    target.titleNum = null;
    target.viewpager = null;
    target.signinBigcamera = null;
    target.signinBigphoto = null;
    target.signinBigdel = null;
    target.imgClose = null;
    target.signinLinearbottom = null;
    target.llContainer = null;
  }
}
