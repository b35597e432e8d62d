/*
 * Looks up nine views by resource ID inside a source view and stores each in the matching field of
 * a CDSearchActivity, then nulls those fields again in unbind. Binding happens in the constructor,
 * so the fields are set as soon as this object exists, and unbind may run only once.
 */
package com.dorlevel.miyunplus.cduan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class CDSearchActivity_ViewBinding implements Unbinder {
  private CDSearchActivity target;

  @UiThread
  public CDSearchActivity_ViewBinding(CDSearchActivity target) {
    // With no source given, the window's decor view is searched, so any view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CDSearchActivity_ViewBinding(CDSearchActivity target, View source) {
    // Kept so that unbind knows which activity's fields to clear.
    this.target = target;

    // Each lookup is required and typed: a missing ID or a view of another class makes the
    // constructor fail instead of leaving a null field.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", EditText.class);
    target.ivsearch = Utils.findRequiredViewAsType(source, R.id.ivsearch, "field 'ivsearch'", ImageView.class);
    target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
    target.searchlayout = Utils.findRequiredViewAsType(source, R.id.searchlayout, "field 'searchlayout'", RelativeLayout.class);
    target.searchcustomerrv = Utils.findRequiredViewAsType(source, R.id.searchcustomerrv, "field 'searchcustomerrv'", RecyclerView.class);
    target.searchcustomerlayout = Utils.findRequiredViewAsType(source, R.id.searchcustomerlayout, "field 'searchcustomerlayout'", RelativeLayout.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tvNodata, "field 'tvNodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CDSearchActivity target = this.target;
    // Clearing target before the fields makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.titlelayout = null;
    target.searched = null;
    target.ivsearch = null;
    target.clearsearch = null;
    target.searchlayout = null;
    target.searchcustomerrv = null;
    target.searchcustomerlayout = null;
    target.tvNodata = null;
  }
}
