/*
 * Binds the twenty view fields of SignInTimeActivity to views in its layout by resource id and
 * releases them again. Construction does every lookup at once, so all twenty ids must exist in the
 * searched hierarchy with the declared types, including a RecyclerView, a ViewPager and a Baidu
 * map SDK MapView. unbind reverses this by dropping the stored activity and setting each bound
 * field to null, after which the binder cannot be used again.
 */
package com.dorlevel.miyunplus.signin.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorlevel.miyunplus.R;

public class SignInTimeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding; null marks a binder that has already been
   * unbound.
   */
  private SignInTimeActivity target;

  @UiThread
  public SignInTimeActivity_ViewBinding(SignInTimeActivity target) {
    // Delegates to the two-argument constructor with the decor view as root, which needs
    // setContentView to have run beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInTimeActivity_ViewBinding(SignInTimeActivity target, View source) {
    this.target = target;

    // Fields are assigned directly, so the activity must not declare them private. A missing or
    // mistyped view throws at this point and leaves the later fields unassigned.
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.eedit = Utils.findRequiredViewAsType(source, R.id.eedit, "field 'eedit'", ImageButton.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.mashangAddbutton = Utils.findRequiredViewAsType(source, R.id.mashangAddbutton, "field 'mashangAddbutton'", Button.class);
    target.nodatalayout = Utils.findRequiredViewAsType(source, R.id.nodatalayout, "field 'nodatalayout'", LinearLayout.class);
    target.signinTv1 = Utils.findRequiredViewAsType(source, R.id.signin_tv1, "field 'signinTv1'", TextView.class);
    target.signinTv2 = Utils.findRequiredViewAsType(source, R.id.signin_tv2, "field 'signinTv2'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.signinTitle = Utils.findRequiredViewAsType(source, R.id.signin_title, "field 'signinTitle'", TextView.class);
    target.signinLinear = Utils.findRequiredViewAsType(source, R.id.signin_linear, "field 'signinLinear'", LinearLayout.class);
    target.customernamelogo = Utils.findRequiredViewAsType(source, R.id.customernamelogo, "field 'customernamelogo'", ImageView.class);
    target.signinIconTime = Utils.findRequiredViewAsType(source, R.id.signin_icon_time, "field 'signinIconTime'", ImageView.class);
    target.signinIconMap = Utils.findRequiredViewAsType(source, R.id.signin_icon_map, "field 'signinIconMap'", ImageView.class);
    // The map view is only looked up here; nothing in this binder calls its lifecycle methods.
    target.mapview = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mapview'", MapView.class);
    target.signin_mylocation = Utils.findRequiredViewAsType(source, R.id.signin_mylocation, "field 'signin_mylocation'", ImageButton.class);
    target.signinLinearTime = Utils.findRequiredViewAsType(source, R.id.signin_linear_time, "field 'signinLinearTime'", LinearLayout.class);
    target.signinRelativeMap = Utils.findRequiredViewAsType(source, R.id.signin_relative_map, "field 'signinRelativeMap'", RelativeLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.signinFramlayout = Utils.findRequiredViewAsType(source, R.id.signin_framlayout, "field 'signinFramlayout'", FrameLayout.class);
    target.signinRelativeView = Utils.findRequiredViewAsType(source, R.id.signin_relative_view, "field 'signinRelativeView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInTimeActivity target = this.target;
    // Fails fast on a repeated unbind, since the activity reference was already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the activity's references to its views, so any later use of them
    // in the activity sees null.
    target.homebutton = null;
    target.eedit = null;
    target.titlelayout = null;
    target.mashangAddbutton = null;
    target.nodatalayout = null;
    target.signinTv1 = null;
    target.signinTv2 = null;
    target.recycler = null;
    target.signinTitle = null;
    target.signinLinear = null;
    target.customernamelogo = null;
    target.signinIconTime = null;
    target.signinIconMap = null;
    target.mapview = null;
    target.signin_mylocation = null;
    target.signinLinearTime = null;
    target.signinRelativeMap = null;
    target.viewpager = null;
    target.signinFramlayout = null;
    target.signinRelativeView = null;
  }
}
