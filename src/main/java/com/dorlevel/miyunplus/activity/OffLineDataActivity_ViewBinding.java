/*
 * Connects the view fields of OffLineDataActivity to the views in its layout, and later lets go of
 * them. The constructor looks up each required view by resource id under a root view and assigns
 * it to the activity field of the same name. unbind sets the same fields back to null and can run
 * only once for each binding. Because every lookup is required, the binding has to be built after
 * the activity's content view is set.
 */
package com.dorlevel.miyunplus.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

/**
 * Holds the activity only between construction and unbind, so a second unbind can be detected.
 */
public class OffLineDataActivity_ViewBinding implements Unbinder {
  /**
   * This is the bound activity. unbind sets it to null, and a null here is how a repeated unbind
   * call is recognised.
   */
  private OffLineDataActivity target;

  /**
   * Uses the window's decor view as the search root, so a view anywhere in the activity's window
   * can be found. The content view must already be set for the lookups below to succeed.
   */
  @UiThread
  public OffLineDataActivity_ViewBinding(OffLineDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns every field in one pass. A missing id, or a view of the wrong class, throws right
   * here. A layout change that drops or retypes a view therefore fails at bind time rather than at
   * first use.
   */
  @UiThread
  public OffLineDataActivity_ViewBinding(OffLineDataActivity target, View source) {
    this.target = target;

    // The quoted string only feeds the error message. The class argument is the type the found
    // view is cast to.
    target.backbutton = Utils.findRequiredViewAsType(source, R.id.backbutton, "field 'backbutton'", ImageView.class);
    target.zhengzaishangchuantv = Utils.findRequiredViewAsType(source, R.id.zhengzaishangchuantv, "field 'zhengzaishangchuantv'", TextView.class);
    target.lixianyewushujulayout = Utils.findRequiredViewAsType(source, R.id.lixianyewushujulayout, "field 'lixianyewushujulayout'", RelativeLayout.class);
    target.zanwushangchuanshujutv = Utils.findRequiredViewAsType(source, R.id.zanwushangchuanshujutv, "field 'zanwushangchuanshujutv'", TextView.class);
    target.jichushujubanbenhao = Utils.findRequiredViewAsType(source, R.id.jichushujubanbenhao, "field 'jichushujubanbenhao'", TextView.class);
    target.zuixinbanbentv = Utils.findRequiredViewAsType(source, R.id.zuixinbanbentv, "field 'zuixinbanbentv'", TextView.class);
    target.zuixinbanbenversion = Utils.findRequiredViewAsType(source, R.id.zuixinbanbenversion, "field 'zuixinbanbenversion'", TextView.class);
    target.xiaoshoudanlixianshuliang = Utils.findRequiredViewAsType(source, R.id.xiaoshoudanlixianshuliang, "field 'xiaoshoudanlixianshuliang'", TextView.class);
    target.tuihuodanlixianshuliang = Utils.findRequiredViewAsType(source, R.id.tuihuodanlixianshuliang, "field 'tuihuodanlixianshuliang'", TextView.class);
    target.dinghuodanlixianshuliang = Utils.findRequiredViewAsType(source, R.id.dinghuodanlixianshuliang, "field 'dinghuodanlixianshuliang'", TextView.class);
    target.songhuodanlixianshuliang = Utils.findRequiredViewAsType(source, R.id.songhuodanlixianshuliang, "field 'songhuodanlixianshuliang'", TextView.class);
    target.kehulixianshuliang = Utils.findRequiredViewAsType(source, R.id.kehulixianshuliang, "field 'kehulixianshuliang'", TextView.class);
    // Views with button in their names are still bound as TextView, so the layout must declare
    // them as TextView or a subclass of it.
    target.jichushujudownloadbutton = Utils.findRequiredViewAsType(source, R.id.jichushujudownloadbutton, "field 'jichushujudownloadbutton'", TextView.class);
    target.wodekucunzuihougengxinshijian = Utils.findRequiredViewAsType(source, R.id.wodekucunzuihougengxinshijian, "field 'wodekucunzuihougengxinshijian'", TextView.class);
    target.wodekucunlixianbutton = Utils.findRequiredViewAsType(source, R.id.wodekucunlixianbutton, "field 'wodekucunlixianbutton'", TextView.class);
    target.wodedingdanzuihougengxinshijian = Utils.findRequiredViewAsType(source, R.id.wodedingdanzuihougengxinshijian, "field 'wodedingdanzuihougengxinshijian'", TextView.class);
    target.wodedingdanlixianbutton = Utils.findRequiredViewAsType(source, R.id.wodedingdanlixianbutton, "field 'wodedingdanlixianbutton'", TextView.class);
    target.wodesonghuodanzuihougengxinshijian = Utils.findRequiredViewAsType(source, R.id.wodesonghuodanzuihougengxinshijian, "field 'wodesonghuodanzuihougengxinshijian'", TextView.class);
    target.wodesonghuodanlixianbutton = Utils.findRequiredViewAsType(source, R.id.wodesonghuodanlixianbutton, "field 'wodesonghuodanlixianbutton'", TextView.class);
    target.qingchulixian = Utils.findRequiredViewAsType(source, R.id.qingchulixian, "field 'qingchulixian'", TextView.class);
  }

  /**
   * Marked CallSuper so that an overriding subclass still has to run this clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    OffLineDataActivity target = this.target;
    // Throws instead of returning quietly, so unbinding twice shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer keeps the activity reachable.
    this.target = null;

    // Nulling each field lets the views be collected even if the activity object outlives its
    // window. Any activity code that reads these fields after unbind sees null.
    target.backbutton = null;
    target.zhengzaishangchuantv = null;
    target.lixianyewushujulayout = null;
    target.zanwushangchuanshujutv = null;
    target.jichushujubanbenhao = null;
    target.zuixinbanbentv = null;
    target.zuixinbanbenversion = null;
    target.xiaoshoudanlixianshuliang = null;
    target.tuihuodanlixianshuliang = null;
    target.dinghuodanlixianshuliang = null;
    target.songhuodanlixianshuliang = null;
    target.kehulixianshuliang = null;
    target.jichushujudownloadbutton = null;
    target.wodekucunzuihougengxinshijian = null;
    target.wodekucunlixianbutton = null;
    target.wodedingdanzuihougengxinshijian = null;
    target.wodedingdanlixianbutton = null;
    target.wodesonghuodanzuihougengxinshijian = null;
    target.wodesonghuodanlixianbutton = null;
    target.qingchulixian = null;
  }
}
