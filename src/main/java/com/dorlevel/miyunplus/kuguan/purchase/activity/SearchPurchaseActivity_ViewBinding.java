/*
 * Fills each of the thirty-two @BindView fields of SearchPurchaseActivity from a root view, and
 * nulls the same set again on unbind. The constructor does every lookup at once and stores the
 * activity as target. unbind reads and clears target before touching the fields, so it works only
 * once. The one-argument constructor starts the search at the window's decor view, so the layout
 * must already be set; onCreate does this by calling setContentView before ButterKnife.bind.
 */
package com.dorlevel.miyunplus.kuguan.purchase.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlevel.miyunplus.R;

public class SearchPurchaseActivity_ViewBinding implements Unbinder {
  private SearchPurchaseActivity target;

  @UiThread
  public SearchPurchaseActivity_ViewBinding(SearchPurchaseActivity target) {
    // Every id listed below must be reachable from the decor view. An id absent from the set
    // layout fails binding here, at construction, rather than later as a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPurchaseActivity_ViewBinding(SearchPurchaseActivity target, View source) {
    // target is stored first so that unbind can later find the activity whose fields these are.
    this.target = target;

    // The class argument must agree with the field's declared type. addBack is an ImageButton
    // field, so a different kind of view at add_back would be rejected rather than bound, and the
    // quoted text names the field in that error.
    target.addBack = Utils.findRequiredViewAsType(source, R.id.add_back, "field 'addBack'", ImageButton.class);
    target.addSave = Utils.findRequiredViewAsType(source, R.id.add_save, "field 'addSave'", TextView.class);
    target.addLl = Utils.findRequiredViewAsType(source, R.id.addLl, "field 'addLl'", RelativeLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", CardView.class);
    target.danhaoName = Utils.findRequiredViewAsType(source, R.id.danhao_name, "field 'danhaoName'", EditText.class);
    // clearDanhao is the one clear control bound as an ImageView, while the others are TextViews,
    // so the activity's declared types must change together with these class arguments.
    target.clearDanhao = Utils.findRequiredViewAsType(source, R.id.clear_danhao, "field 'clearDanhao'", ImageView.class);
    target.clearCangku = Utils.findRequiredViewAsType(source, R.id.clear_cangku, "field 'clearCangku'", TextView.class);
    target.canghuName = Utils.findRequiredViewAsType(source, R.id.canghu_name, "field 'canghuName'", TextView.class);
    target.clearGongyingshang = Utils.findRequiredViewAsType(source, R.id.clear_gongyingshang, "field 'clearGongyingshang'", TextView.class);
    target.gongyingshangName = Utils.findRequiredViewAsType(source, R.id.gongyingshang_name, "field 'gongyingshangName'", TextView.class);
    target.clearJingshouren = Utils.findRequiredViewAsType(source, R.id.clear_jingshouren, "field 'clearJingshouren'", TextView.class);
    target.jingshourenName = Utils.findRequiredViewAsType(source, R.id.jingshouren_name, "field 'jingshourenName'", TextView.class);
    target.clearDate = Utils.findRequiredViewAsType(source, R.id.clear_date, "field 'clearDate'", TextView.class);
    target.dateName = Utils.findRequiredViewAsType(source, R.id.date_name, "field 'dateName'", TextView.class);
    target.clearDanju = Utils.findRequiredViewAsType(source, R.id.clear_danju, "field 'clearDanju'", TextView.class);
    target.statusJizhang = Utils.findRequiredViewAsType(source, R.id.status_jizhang, "field 'statusJizhang'", TextView.class);
    // statusTag1 to statusTag5 are bound like any other view; init later reads their visibility to
    // decide whether clearDanju, clearJiezhang and clearAll show.
    target.statusTag1 = Utils.findRequiredViewAsType(source, R.id.status_tag1, "field 'statusTag1'", TextView.class);
    target.statusHongchong = Utils.findRequiredViewAsType(source, R.id.status_hongchong, "field 'statusHongchong'", TextView.class);
    target.statusTag2 = Utils.findRequiredViewAsType(source, R.id.status_tag2, "field 'statusTag2'", TextView.class);
    target.statusCaogao = Utils.findRequiredViewAsType(source, R.id.status_caogao, "field 'statusCaogao'", TextView.class);
    target.statusTag3 = Utils.findRequiredViewAsType(source, R.id.status_tag3, "field 'statusTag3'", TextView.class);
    target.clearJiezhang = Utils.findRequiredViewAsType(source, R.id.clear_jiezhang, "field 'clearJiezhang'", TextView.class);
    target.statusYijie = Utils.findRequiredViewAsType(source, R.id.status_yijie, "field 'statusYijie'", TextView.class);
    target.statusTag4 = Utils.findRequiredViewAsType(source, R.id.status_tag4, "field 'statusTag4'", TextView.class);
    target.statusWeijie = Utils.findRequiredViewAsType(source, R.id.status_weijie, "field 'statusWeijie'", TextView.class);
    target.statusTag5 = Utils.findRequiredViewAsType(source, R.id.status_tag5, "field 'statusTag5'", TextView.class);
    target.clearTiandanren = Utils.findRequiredViewAsType(source, R.id.clear_tiandanren, "field 'clearTiandanren'", TextView.class);
    target.tiandanrenName = Utils.findRequiredViewAsType(source, R.id.tiandanren_name, "field 'tiandanrenName'", TextView.class);
    target.clearZhaiyao = Utils.findRequiredViewAsType(source, R.id.clear_zhaiyao, "field 'clearZhaiyao'", TextView.class);
    target.zhaiyaoName = Utils.findRequiredViewAsType(source, R.id.zhaiyao_name, "field 'zhaiyaoName'", EditText.class);
    // Both init and onTextChanged show clearAll, so the view must exist in the layout for either
    // of them to run.
    target.clearAll = Utils.findRequiredViewAsType(source, R.id.clear_all, "field 'clearAll'", TextView.class);
    target.newaddScroll1 = Utils.findRequiredViewAsType(source, R.id.newadd_scroll1, "field 'newaddScroll1'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target into a local lets the field be nulled before the views are released, and the
    // rest of the method works on the local.
    SearchPurchaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the fields, a second unbind throws at the check above
    // instead of running again.
    this.target = null;

    // Releasing every view reference lets the views be garbage-collected with the window even if
    // this binding object is still held. Any later use of these fields in the activity then meets
    // null.
    target.addBack = null;
    target.addSave = null;
    target.addLl = null;
    target.titlelayout = null;
    target.danhaoName = null;
    target.clearDanhao = null;
    target.clearCangku = null;
    target.canghuName = null;
    target.clearGongyingshang = null;
    target.gongyingshangName = null;
    target.clearJingshouren = null;
    target.jingshourenName = null;
    target.clearDate = null;
    target.dateName = null;
    target.clearDanju = null;
    target.statusJizhang = null;
    target.statusTag1 = null;
    target.statusHongchong = null;
    target.statusTag2 = null;
    target.statusCaogao = null;
    target.statusTag3 = null;
    target.clearJiezhang = null;
    target.statusYijie = null;
    target.statusTag4 = null;
    target.statusWeijie = null;
    target.statusTag5 = null;
    target.clearTiandanren = null;
    target.tiandanrenName = null;
    target.clearZhaiyao = null;
    target.zhaiyaoName = null;
    target.clearAll = null;
    target.newaddScroll1 = null;
  }
}
