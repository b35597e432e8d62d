/*
 * Fills the @BindView fields of DeliveryPSDetailsActivity by looking up each view id in a source
 * view, and clears them again. The one-argument constructor uses the activity window's decor view
 * as the source, so it has to run after setContentView. Each lookup checks the view's type, so a
 * missing id or a changed widget class in the layout fails here at bind time instead of later in
 * the activity. unbind can be called only once, because it clears the stored target first and
 * throws if it is already null.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class DeliveryPSDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the activity between binding and unbind; unbind sets it to null to mark the bindings
	 * as cleared.
	 */
	private DeliveryPSDetailsActivity target;

	@UiThread
	public DeliveryPSDetailsActivity_ViewBinding(DeliveryPSDetailsActivity target) {
		// The decor view is the root of the whole window, so any id set through setContentView can
		// be found under it.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DeliveryPSDetailsActivity_ViewBinding(DeliveryPSDetailsActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws IllegalStateException if the id is not in the layout or
		// the view cannot be cast to the class given; the field description is used in that
		// message.
		target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tvRecord, "field 'tvRecord'", TextView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
		target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
		target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
		target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tvTopName, "field 'tvTopName'", TextView.class);
		target.customerlayout = Utils.findRequiredViewAsType(source, R.id.customerlayout, "field 'customerlayout'", LinearLayout.class);
		target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
		target.tvZhengjianNum = Utils.findRequiredViewAsType(source, R.id.tv_zhengjian_num, "field 'tvZhengjianNum'", TextView.class);
		target.recyclerZjgoods = Utils.findRequiredViewAsType(source, R.id.recycler_zjgoods, "field 'recyclerZjgoods'", RecyclerView.class);
		target.recyclerZjcard = Utils.findRequiredViewAsType(source, R.id.recycler_zjcard, "field 'recyclerZjcard'", CardView.class);
		target.flMainZj = Utils.findRequiredViewAsType(source, R.id.fl_main_zj, "field 'flMainZj'", FrameLayout.class);
		target.tvPinxiangNum = Utils.findRequiredViewAsType(source, R.id.tv_pinxiang_num, "field 'tvPinxiangNum'", TextView.class);
		target.recyclerPxgoods = Utils.findRequiredViewAsType(source, R.id.recycler_pxgoods, "field 'recyclerPxgoods'", RecyclerView.class);
		target.recyclerPxcard = Utils.findRequiredViewAsType(source, R.id.recycler_pxcard, "field 'recyclerPxcard'", CardView.class);
		target.flMainPx = Utils.findRequiredViewAsType(source, R.id.fl_main_px, "field 'flMainPx'", FrameLayout.class);
		target.linearZjpx = Utils.findRequiredViewAsType(source, R.id.linear_zjpx, "field 'linearZjpx'", LinearLayout.class);
		target.totalprice = Utils.findRequiredViewAsType(source, R.id.totalprice, "field 'totalprice'", TextView.class);
		target.linearBot1 = Utils.findRequiredViewAsType(source, R.id.linear_bot1, "field 'linearBot1'", LinearLayout.class);
		target.linearOver = Utils.findRequiredViewAsType(source, R.id.linear_over, "field 'linearOver'", LinearLayout.class);
		target.downlayout = Utils.findRequiredViewAsType(source, R.id.downlayout, "field 'downlayout'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DeliveryPSDetailsActivity target = this.target;
		// A second call to unbind reaches this check and throws, since the first call already set
		// target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Setting each view field to null releases the activity's references to the view tree
		// after unbinding.
		target.tvRecord = null;
		target.tvName = null;
		target.back = null;
		target.relative = null;
		target.tvTopName = null;
		target.customerlayout = null;
		target.titlelayout = null;
		target.tvZhengjianNum = null;
		target.recyclerZjgoods = null;
		target.recyclerZjcard = null;
		target.flMainZj = null;
		target.tvPinxiangNum = null;
		target.recyclerPxgoods = null;
		target.recyclerPxcard = null;
		target.flMainPx = null;
		target.linearZjpx = null;
		target.totalprice = null;
		target.linearBot1 = null;
		target.linearOver = null;
		target.downlayout = null;
	}
}
