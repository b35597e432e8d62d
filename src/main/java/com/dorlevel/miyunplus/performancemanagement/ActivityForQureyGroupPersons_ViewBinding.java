package com.dorlevel.miyunplus.performancemanagement;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

/**
 * Fills the activity's view fields from the layout. Every view is required, so a missing id fails
 * when binding.
 */
public class ActivityForQureyGroupPersons_ViewBinding implements Unbinder {
    private ActivityForQureyGroupPersons target;

    @UiThread
    public ActivityForQureyGroupPersons_ViewBinding(ActivityForQureyGroupPersons target) {
        // Searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityForQureyGroupPersons_ViewBinding(ActivityForQureyGroupPersons target, View source) {
        this.target = target;

        target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageButton.class);
        target.lastdaybutton = Utils.findRequiredViewAsType(source, R.id.lastdaybutton, "field 'lastdaybutton'", ImageButton.class);
        target.nextdaybutton = Utils.findRequiredViewAsType(source, R.id.nextdaybutton, "field 'nextdaybutton'", ImageButton.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.groupname = Utils.findRequiredViewAsType(source, R.id.groupname, "field 'groupname'", TextView.class);
        target.nodatabg = Utils.findRequiredView(source, R.id.nodatabg, "field 'nodatabg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityForQureyGroupPersons target = this.target;
        // unbind may run only once, and a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds its views.
        target.goback = null;
        target.lastdaybutton = null;
        target.nextdaybutton = null;
        target.date = null;
        target.rv = null;
        target.groupname = null;
        target.nodatabg = null;
    }
}
