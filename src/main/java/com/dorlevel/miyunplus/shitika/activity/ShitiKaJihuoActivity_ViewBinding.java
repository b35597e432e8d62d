/*
 * Finds the activity's views by id and stores them in the activity's fields, then clears those
 * fields again on unbind. The one-argument constructor searches from the window's decor view and
 * passes it to the two-argument constructor, which keeps the target and fills each field in turn.
 * Because every lookup is required, binding must happen after the activity's layout is set, or the
 * first missing id ends construction with an error. unbind nulls the same fields and drops the
 * target, so it can succeed only once per binding object.
 */
package com.dorlevel.miyunplus.shitika.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lankton.flowlayout.FlowLayout;

import com.dorlevel.miyunplus.R;

public class ShitiKaJihuoActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity's fields; a null value means the bindings were
     * already cleared.
     */
    private ShitiKaJihuoActivity target;

    @UiThread
    public ShitiKaJihuoActivity_ViewBinding(ShitiKaJihuoActivity target) {
        // The decor view is the root of the whole window, so any id inside the content layout can
        // be found from it; getWindow must already have its content set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShitiKaJihuoActivity_ViewBinding(ShitiKaJihuoActivity target, View source) {
        // Stored before the lookups so unbind can find the activity even if it runs after a partly
        // failed bind.
        this.target = target;

        // Each lookup searches source by id and casts the result to the given class; the quoted
        // text only names the field in the error raised when the id is absent or the view has
        // another type, e.g. a layout without linear_back fails here naming 'linearBack'.
        target.linearBack = Utils.findRequiredViewAsType(source, R.id.linear_back, "field 'linearBack'", LinearLayout.class);
        target.searched = Utils.findRequiredViewAsType(source, R.id.searched, "field 'searched'", EditText.class);
        target.clearsearch = Utils.findRequiredViewAsType(source, R.id.clearsearch, "field 'clearsearch'", ImageView.class);
        target.searchlayout = Utils.findRequiredViewAsType(source, R.id.searchlayout, "field 'searchlayout'", RelativeLayout.class);
        target.clearhistory = Utils.findRequiredViewAsType(source, R.id.clearhistory, "field 'clearhistory'", ImageView.class);
        target.flowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'flowlayout'", FlowLayout.class);
        target.nohistorytv = Utils.findRequiredViewAsType(source, R.id.nohistorytv, "field 'nohistorytv'", TextView.class);
        target.searchhistorylayout = Utils.findRequiredViewAsType(source, R.id.searchhistorylayout, "field 'searchhistorylayout'", RelativeLayout.class);
        target.searchcustomerrv = Utils.findRequiredViewAsType(source, R.id.searchcustomerrv, "field 'searchcustomerrv'", RecyclerView.class);
        target.searchcustomerlayout = Utils.findRequiredViewAsType(source, R.id.searchcustomerlayout, "field 'searchcustomerlayout'", RelativeLayout.class);
        target.linearMain = Utils.findRequiredViewAsType(source, R.id.linear_main, "field 'linearMain'", LinearLayout.class);
        target.shitiScanbutton = Utils.findRequiredViewAsType(source, R.id.shiti_scanbutton, "field 'shitiScanbutton'", ImageButton.class);
        // Bound as an EditText, so this field accepts typed input rather than only showing text.
        target.shitiTvNumber = Utils.findRequiredViewAsType(source, R.id.shiti_tv_number, "field 'shitiTvNumber'", EditText.class);
        target.shitiTvMianzhi = Utils.findRequiredViewAsType(source, R.id.shiti_tv_mianzhi, "field 'shitiTvMianzhi'", TextView.class);
        target.shitiTvMendian = Utils.findRequiredViewAsType(source, R.id.shiti_tv_mendian, "field 'shitiTvMendian'", TextView.class);
        target.shitiIconDown = Utils.findRequiredViewAsType(source, R.id.shiti_icon_down, "field 'shitiIconDown'", ImageView.class);
        target.shitiLinearMendian = Utils.findRequiredViewAsType(source, R.id.shiti_linear_mendian, "field 'shitiLinearMendian'", LinearLayout.class);
        target.shitiTvTime = Utils.findRequiredViewAsType(source, R.id.shiti_tv_time, "field 'shitiTvTime'", TextView.class);
        target.linearTime = Utils.findRequiredViewAsType(source, R.id.linear_time, "field 'linearTime'", LinearLayout.class);
        target.shitiTvMendian2 = Utils.findRequiredViewAsType(source, R.id.shiti_tv_mendian2, "field 'shitiTvMendian2'", TextView.class);
        target.linearMendian = Utils.findRequiredViewAsType(source, R.id.linear_mendian, "field 'linearMendian'", LinearLayout.class);
        // Only the view is bound here; no click handler is attached, so the activity must wire the
        // button itself.
        target.shitiBtnJihuo = Utils.findRequiredViewAsType(source, R.id.shiti_btn_jihuo, "field 'shitiBtnJihuo'", Button.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.linearBuy = Utils.findRequiredViewAsType(source, R.id.linear_buy, "field 'linearBuy'", LinearLayout.class);
        target.shitiTvCardNum = Utils.findRequiredViewAsType(source, R.id.shiti_tv_cardNum, "field 'shitiTvCardNum'", TextView.class);
        target.linearMianzhi = Utils.findRequiredViewAsType(source, R.id.linear_mianzhi, "field 'linearMianzhi'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the shared field can be cleared before the views are released.
        ShitiKaJihuoActivity target = this.target;
        // A second unbind call fails here instead of silently nulling fields that a later bind may
        // have filled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from keeping view references after unbind; code
        // that reads these fields afterwards gets null.
        target.linearBack = null;
        target.searched = null;
        target.clearsearch = null;
        target.searchlayout = null;
        target.clearhistory = null;
        target.flowlayout = null;
        target.nohistorytv = null;
        target.searchhistorylayout = null;
        target.searchcustomerrv = null;
        target.searchcustomerlayout = null;
        target.linearMain = null;
        target.shitiScanbutton = null;
        target.shitiTvNumber = null;
        target.shitiTvMianzhi = null;
        target.shitiTvMendian = null;
        target.shitiIconDown = null;
        target.shitiLinearMendian = null;
        target.shitiTvTime = null;
        target.linearTime = null;
        target.shitiTvMendian2 = null;
        target.linearMendian = null;
        target.shitiBtnJihuo = null;
        target.container = null;
        target.linearBuy = null;
        target.shitiTvCardNum = null;
        target.linearMianzhi = null;
    }
}
