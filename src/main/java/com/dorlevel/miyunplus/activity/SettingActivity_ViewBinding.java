/*
 * Binds the settings activity's annotated view fields. The constructor looks up each required view
 * by id in the given root and casts it to the field's type. unbind nulls every one of those fields
 * and drops the target.
 */
package com.dorlevel.miyunplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, the search starts from the activity window's decor view, so the activity
    // must already have set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, naming the field in the message.
    target.qingchuhuancun = Utils.findRequiredViewAsType(source, R.id.qingchuhuancunlayout, "field 'qingchuhuancun'", RelativeLayout.class);
    target.xitongbanben = Utils.findRequiredViewAsType(source, R.id.xitongbanbenlayout, "field 'xitongbanben'", RelativeLayout.class);
    target.aboutus = Utils.findRequiredViewAsType(source, R.id.aboutuslayout, "field 'aboutus'", RelativeLayout.class);
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.signout = Utils.findRequiredViewAsType(source, R.id.signout, "field 'signout'", RelativeLayout.class);
    target.banbenhao = Utils.findRequiredViewAsType(source, R.id.banbenhao, "field 'banbenhao'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tvSetting, "field 'tvSetting'", TextView.class);
    target.hideofflinebutton = Utils.findRequiredViewAsType(source, R.id.hideofflinebutton, "field 'hideofflinebutton'", SwitchCompat.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qingchuhuancun = null;
    target.xitongbanben = null;
    target.aboutus = null;
    target.homebutton = null;
    target.signout = null;
    target.banbenhao = null;
    target.tvSetting = null;
    target.hideofflinebutton = null;
    target.tel = null;
  }
}
