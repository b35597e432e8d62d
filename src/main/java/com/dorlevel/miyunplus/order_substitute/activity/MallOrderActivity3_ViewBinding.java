/*
 * Connects MallOrderActivity3's view fields to the views in its layout, and clears them again
 * later. The one-argument constructor searches the activity's window decor view. The two-argument
 * constructor does the same lookups against any root view it is given, and that view tree must
 * already hold every listed id. unbind() undoes the constructor field by field and can be called
 * only once per binding object.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.longclick.ScrollCallbackRecyclerView;

public class MallOrderActivity3_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind(). unbind() sets it to null, and that null is how a
     * second unbind() is detected.
     */
    private MallOrderActivity3 target;

    @UiThread
    public MallOrderActivity3_ViewBinding(MallOrderActivity3 target) {
        // This uses the decor view, so setContentView must already have run when this constructor
        // is called, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallOrderActivity3_ViewBinding(MallOrderActivity3 target, View source) {
        this.target = target;

        // Every lookup is required. A missing id, or a view of another class, makes Butter Knife
        // throw at bind time instead of leaving the field null. The quoted text only names the
        // field in that error message.
        target.orderDetail = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'orderDetail'", ImageView.class);
        target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", TextView.class);
        target.huojia = Utils.findRequiredViewAsType(source, R.id.huojia, "field 'huojia'", TextView.class);
        target.biaoqian = Utils.findRequiredViewAsType(source, R.id.biaoqian, "field 'biaoqian'", TextView.class);
        target.mendianrenwu = Utils.findRequiredViewAsType(source, R.id.mendianrenwu, "field 'mendianrenwu'", TextView.class);
        target.kaquan = Utils.findRequiredViewAsType(source, R.id.kaquan, "field 'kaquan'", TextView.class);
        target.relativeMendian = Utils.findRequiredViewAsType(source, R.id.relativeMendian, "field 'relativeMendian'", RelativeLayout.class);
        target.biaoqianRv = Utils.findRequiredViewAsType(source, R.id.biaoqianRv, "field 'biaoqianRv'", RecyclerView.class);
        target.biaoqianCardView = Utils.findRequiredViewAsType(source, R.id.biaoqianCardView, "field 'biaoqianCardView'", CardView.class);
        target.biaoqianLayout = Utils.findRequiredViewAsType(source, R.id.biaoqianLayout, "field 'biaoqianLayout'", LinearLayout.class);
        target.huojiaRv = Utils.findRequiredViewAsType(source, R.id.huojiaRv, "field 'huojiaRv'", RecyclerView.class);
        target.huojiaCardView = Utils.findRequiredViewAsType(source, R.id.huojiaCardView, "field 'huojiaCardView'", CardView.class);
        target.huojiaLayout = Utils.findRequiredViewAsType(source, R.id.huojiaLayout, "field 'huojiaLayout'", LinearLayout.class);
        target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sortLayout, "field 'sortLayout'", LinearLayout.class);
        target.fubuyorder = Utils.findRequiredViewAsType(source, R.id.fubuyorder, "field 'fubuyorder'", TextView.class);
        target.puhuoorder = Utils.findRequiredViewAsType(source, R.id.puhuoorder, "field 'puhuoorder'", TextView.class);
        target.tvTopNum = Utils.findRequiredViewAsType(source, R.id.tvTopNum, "field 'tvTopNum'", TextView.class);
        target.subsharebillbutton = Utils.findRequiredViewAsType(source, R.id.subsharebillbutton, "field 'subsharebillbutton'", TextView.class);
        target.customerbillbutton = Utils.findRequiredViewAsType(source, R.id.customerbillbutton, "field 'customerbillbutton'", TextView.class);
        // These two fields take plain View objects, so only the id's presence is checked, not the
        // view's class.
        target.subsharebillbuttonline = Utils.findRequiredView(source, R.id.subsharebillbuttonline, "field 'subsharebillbuttonline'");
        target.customerbillbuttonline = Utils.findRequiredView(source, R.id.customerbillbuttonline, "field 'customerbillbuttonline'");
        target.mendianrv = Utils.findRequiredViewAsType(source, R.id.mendianrv, "field 'mendianrv'", RecyclerView.class);
        target.goodrv = Utils.findRequiredViewAsType(source, R.id.goodrv, "field 'goodrv'", ScrollCallbackRecyclerView.class);
        // The field kaquanrv is filled from the id biaorv, not from an id with a matching name.
        // Renaming either side must keep this pairing.
        target.kaquanrv = Utils.findRequiredViewAsType(source, R.id.biaorv, "field 'kaquanrv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MallOrderActivity3 target = this.target;
        // Reading and clearing this.target first makes a second call fail fast with this exception
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled here. A new binding line needs a matching
        // line in this list, or the activity keeps a view reference after unbind.
        target.orderDetail = null;
        target.sort = null;
        target.huojia = null;
        target.biaoqian = null;
        target.mendianrenwu = null;
        target.kaquan = null;
        target.relativeMendian = null;
        target.biaoqianRv = null;
        target.biaoqianCardView = null;
        target.biaoqianLayout = null;
        target.huojiaRv = null;
        target.huojiaCardView = null;
        target.huojiaLayout = null;
        target.sortLayout = null;
        target.fubuyorder = null;
        target.puhuoorder = null;
        target.tvTopNum = null;
        target.subsharebillbutton = null;
        target.customerbillbutton = null;
        target.subsharebillbuttonline = null;
        target.customerbillbuttonline = null;
        target.mendianrv = null;
        target.goodrv = null;
        target.kaquanrv = null;
    }
}
