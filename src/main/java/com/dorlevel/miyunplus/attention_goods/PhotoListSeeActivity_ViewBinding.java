/*
 * Binds PhotoListSeeActivity's viewpager and title fields to their views from the layout, and
 * clears them again in unbind; both lookups search the root view passed in.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class PhotoListSeeActivity_ViewBinding implements Unbinder {
  private PhotoListSeeActivity target;

  @UiThread
  public PhotoListSeeActivity_ViewBinding(PhotoListSeeActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set when
    // this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoListSeeActivity_ViewBinding(PhotoListSeeActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListSeeActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.title = null;
  }
}
