/*
 * Looks up the xiaohongdian image and the offlinedata text among an AddTuiHuoActivity's views and
 * stores them in its fields. unbind clears those fields.
 */
package com.dorlevel.miyunplus.refund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class AddTuiHuoActivity_ViewBinding implements Unbinder {
    private AddTuiHuoActivity target;

    @UiThread
    public AddTuiHuoActivity_ViewBinding(AddTuiHuoActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddTuiHuoActivity_ViewBinding(AddTuiHuoActivity target, View source) {
        this.target = target;

        target.xiaohongdian = Utils.findRequiredViewAsType(source, R.id.xiaohongdian, "field 'xiaohongdian'", ImageView.class);
        target.offlinedata = Utils.findRequiredViewAsType(source, R.id.offlinedata, "field 'offlinedata'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddTuiHuoActivity target = this.target;
        // A second unbind throws, because the target is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xiaohongdian = null;
        target.offlinedata = null;
    }
}
