/*
 * Fills the five view fields of a CameraActivity by looking up their ids in a source view, and
 * sets them back to null in unbind.
 */
package com.dorlevel.miyunplus.preparegoods.chepai;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // With no source given, the activity window's decor view serves as the root of the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    // If the id is missing or the view has the wrong type, findRequiredViewAsType throws, and the
    // quoted field name appears in its error message.
    target.previewFl = Utils.findRequiredViewAsType(source, R.id.preview_fl, "field 'previewFl'", FrameLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.plateTv = Utils.findRequiredViewAsType(source, R.id.plate_tv, "field 'plateTv'", TextView.class);
    target.buttonRecogNow = Utils.findRequiredViewAsType(source, R.id.button_recog_now, "field 'buttonRecogNow'", TextView.class);
    target.buttonShougong = Utils.findRequiredViewAsType(source, R.id.button_shougong, "field 'buttonShougong'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // unbind works only once, because the first call clears target and any second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewFl = null;
    target.ivClose = null;
    target.plateTv = null;
    target.buttonRecogNow = null;
    target.buttonShougong = null;
  }
}
