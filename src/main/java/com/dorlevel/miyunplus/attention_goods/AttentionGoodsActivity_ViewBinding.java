/*
 * Fills the activity's view fields from its layout and clears them again. Each field is looked up
 * by id under the root view and cast to its declared type, failing if the view is missing or of
 * another type. The one-argument constructor searches the window's decor view, so setContentView
 * must have run first. unbind nulls every field and refuses a second call.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class AttentionGoodsActivity_ViewBinding implements Unbinder {
  private AttentionGoodsActivity target;

  @UiThread
  public AttentionGoodsActivity_ViewBinding(AttentionGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttentionGoodsActivity_ViewBinding(AttentionGoodsActivity target, View source) {
    this.target = target;

    // The description string names the field in the failure message when the view is missing or
    // mistyped.
    target.homebutton = Utils.findRequiredViewAsType(source, R.id.homebutton, "field 'homebutton'", ImageButton.class);
    target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", TextView.class);
    target.choiseName = Utils.findRequiredViewAsType(source, R.id.choise_name, "field 'choiseName'", TextView.class);
    target.choiseLl = Utils.findRequiredViewAsType(source, R.id.choiseLl, "field 'choiseLl'", LinearLayout.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionGoodsActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently nulling
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homebutton = null;
    target.searched = null;
    target.rv = null;
    target.swipe = null;
    target.nodata = null;
    target.choiseName = null;
    target.choiseLl = null;
    target.itemTitle = null;
  }
}
