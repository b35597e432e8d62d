/*
 * Looks up PeiSongMapActivity's 45 view fields by id under a root view and assigns them: title
 * bar, two Baidu map views with their zoom buttons, address and coordinate labels, the A and B
 * labels, the plan list and the bottom panels. unbind nulls the same 45 fields in the same order.
 * Each binding can be cleared only once. Adding a bound field needs a matching line in both the
 * constructor and unbind.
 */
package com.dorlevel.miyunplus.preparegoods.base.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.dorlevel.miyunplus.R;

public class PeiSongMapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; that state is what lets unbind detect a
   * repeated call.
   */
  private PeiSongMapActivity target;

  @UiThread
  public PeiSongMapActivity_ViewBinding(PeiSongMapActivity target) {
    // Searching the decor view needs the activity's content view set already, or every required
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeiSongMapActivity_ViewBinding(PeiSongMapActivity target, View source) {
    // The @UiThread constructors are meant to run on the main thread, since they read the view
    // hierarchy.
    this.target = target;

    // Every lookup below except mapcenterpoint's checks both presence and type, and throws naming
    // the field if either check fails.
    target.goback = Utils.findRequiredViewAsType(source, R.id.goback, "field 'goback'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.gobackbuttonlayout = Utils.findRequiredViewAsType(source, R.id.gobackbuttonlayout, "field 'gobackbuttonlayout'", LinearLayout.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", RelativeLayout.class);
    target.ivRefreshLoct = Utils.findRequiredViewAsType(source, R.id.iv_refresh_loct, "field 'ivRefreshLoct'", ImageView.class);
    // mMapView is the first of two MapView fields; mMapView2 is bound separately from mapview2, so
    // the two maps are distinct views.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    // The location, refresh and zoom buttons for the first map are all ImageButtons; a layout that
    // swaps one for a plain ImageView fails the type check here.
    target.mylocationbutton = Utils.findRequiredViewAsType(source, R.id.mylocationbutton, "field 'mylocationbutton'", ImageButton.class);
    target.refreshbutton = Utils.findRequiredViewAsType(source, R.id.refreshbutton, "field 'refreshbutton'", ImageButton.class);
    target.zoominbutton = Utils.findRequiredViewAsType(source, R.id.zoominbutton, "field 'zoominbutton'", ImageButton.class);
    target.zoomoutbutton = Utils.findRequiredViewAsType(source, R.id.zoomoutbutton, "field 'zoomoutbutton'", ImageButton.class);
    // findRequiredView only checks that the id exists and returns a plain View with no cast check,
    // so this one element can be any view type.
    target.mapcenterpoint = Utils.findRequiredView(source, R.id.mapcenterpoint, "field 'mapcenterpoint'");
    target.mapcentermarker = Utils.findRequiredViewAsType(source, R.id.mapcentermarker, "field 'mapcentermarker'", ImageView.class);
    target.addrlogo = Utils.findRequiredViewAsType(source, R.id.addrlogo, "field 'addrlogo'", ImageView.class);
    target.addressed = Utils.findRequiredViewAsType(source, R.id.addressed, "field 'addressed'", TextView.class);
    // The field names keep the layout ids' spelling, loaction_lng and loaction_lag, so a rename
    // has to change the id and the field together.
    target.loactionLng = Utils.findRequiredViewAsType(source, R.id.loaction_lng, "field 'loactionLng'", TextView.class);
    target.loactionLag = Utils.findRequiredViewAsType(source, R.id.loaction_lag, "field 'loactionLag'", TextView.class);
    // The A group and the B group are built the same way: a text, a line view that is also a
    // TextView, and a LinearLayout container.
    target.tvA = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tvA'", TextView.class);
    target.lineA = Utils.findRequiredViewAsType(source, R.id.line_a, "field 'lineA'", TextView.class);
    target.lableA = Utils.findRequiredViewAsType(source, R.id.lable_a, "field 'lableA'", LinearLayout.class);
    target.tvB = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tvB'", TextView.class);
    target.lineB = Utils.findRequiredViewAsType(source, R.id.line_b, "field 'lineB'", TextView.class);
    target.lableB = Utils.findRequiredViewAsType(source, R.id.lable_b, "field 'lableB'", LinearLayout.class);
    target.linearCenter = Utils.findRequiredViewAsType(source, R.id.linear_center, "field 'linearCenter'", LinearLayout.class);
    // The plan list RecyclerView sits in linearFangan; its adapter and layout manager are set
    // elsewhere, not by this binding.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.linearFangan = Utils.findRequiredViewAsType(source, R.id.linear_fangan, "field 'linearFangan'", LinearLayout.class);
    target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_bottom, "field 'relativeBottom'", RelativeLayout.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'ivBottom'", ImageView.class);
    target.tvBottomSet = Utils.findRequiredViewAsType(source, R.id.tvBottomSet, "field 'tvBottomSet'", TextView.class);
    // Second map view, with its own top and bottom marker texts and customer-name texts bound
    // next.
    target.mMapView2 = Utils.findRequiredViewAsType(source, R.id.mapview2, "field 'mMapView2'", MapView.class);
    target.tvMapmarketTop = Utils.findRequiredViewAsType(source, R.id.tv_mapmarketTop, "field 'tvMapmarketTop'", TextView.class);
    target.tvKehuName = Utils.findRequiredViewAsType(source, R.id.tv_kehuName, "field 'tvKehuName'", TextView.class);
    target.tvMapmarketBottom = Utils.findRequiredViewAsType(source, R.id.tv_mapmarketBottom, "field 'tvMapmarketBottom'", TextView.class);
    target.tvKehuNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_kehuNameBottom, "field 'tvKehuNameBottom'", TextView.class);
    // The second pair of zoom buttons belongs to mMapView2, kept apart from zoominbutton and
    // zoomoutbutton.
    target.zoominbutton2 = Utils.findRequiredViewAsType(source, R.id.zoominbutton2, "field 'zoominbutton2'", ImageButton.class);
    target.zoomoutbutton2 = Utils.findRequiredViewAsType(source, R.id.zoomoutbutton2, "field 'zoomoutbutton2'", ImageButton.class);
    target.ivFanganUp = Utils.findRequiredViewAsType(source, R.id.iv_fanganUp, "field 'ivFanganUp'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", RelativeLayout.class);
    // The two bottom rows, jisuan with two texts and fangan with three, each have their own
    // LinearLayout container bound after its texts.
    target.tvBottomJisuan1 = Utils.findRequiredViewAsType(source, R.id.tvBottomJisuan1, "field 'tvBottomJisuan1'", TextView.class);
    target.tvBottomJisuan2 = Utils.findRequiredViewAsType(source, R.id.tvBottomJisuan2, "field 'tvBottomJisuan2'", TextView.class);
    target.linearBottomjisuan = Utils.findRequiredViewAsType(source, R.id.linear_bottomjisuan, "field 'linearBottomjisuan'", LinearLayout.class);
    target.tvBottomFangan1 = Utils.findRequiredViewAsType(source, R.id.tvBottomFangan1, "field 'tvBottomFangan1'", TextView.class);
    target.tvBottomFangan2 = Utils.findRequiredViewAsType(source, R.id.tvBottomFangan2, "field 'tvBottomFangan2'", TextView.class);
    target.tvBottomFangan3 = Utils.findRequiredViewAsType(source, R.id.tvBottomFangan3, "field 'tvBottomFangan3'", TextView.class);
    target.linearBottomfangan = Utils.findRequiredViewAsType(source, R.id.linear_bottomfangan, "field 'linearBottomfangan'", LinearLayout.class);
    // checkBox is the last field bound; its position is not tied to the layout order, only to the
    // id.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeiSongMapActivity target = this.target;
    // The null check comes first so a second unbind throws and touches no fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means that, even if a later line fails, the
    // binding already counts as released.
    this.target = null;

    // Each view field is reset to null so the activity stops holding its views after unbinding;
    // any later use of these fields in the activity meets null.
    target.goback = null;
    target.tvTitle = null;
    target.gobackbuttonlayout = null;
    target.titlelayout = null;
    target.ivRefreshLoct = null;
    target.mMapView = null;
    target.mylocationbutton = null;
    target.refreshbutton = null;
    target.zoominbutton = null;
    target.zoomoutbutton = null;
    target.mapcenterpoint = null;
    target.mapcentermarker = null;
    target.addrlogo = null;
    target.addressed = null;
    target.loactionLng = null;
    target.loactionLag = null;
    target.tvA = null;
    target.lineA = null;
    target.lableA = null;
    target.tvB = null;
    target.lineB = null;
    target.lableB = null;
    target.linearCenter = null;
    target.recycler = null;
    target.linearFangan = null;
    target.relativeBottom = null;
    target.ivBottom = null;
    target.tvBottomSet = null;
    // Both map views are released here as well, so their lifecycle calls must not run after
    // unbind.
    target.mMapView2 = null;
    target.tvMapmarketTop = null;
    target.tvKehuName = null;
    target.tvMapmarketBottom = null;
    target.tvKehuNameBottom = null;
    target.zoominbutton2 = null;
    target.zoomoutbutton2 = null;
    target.ivFanganUp = null;
    target.appBar = null;
    target.tvBottomJisuan1 = null;
    target.tvBottomJisuan2 = null;
    target.linearBottomjisuan = null;
    target.tvBottomFangan1 = null;
    target.tvBottomFangan2 = null;
    target.tvBottomFangan3 = null;
    target.linearBottomfangan = null;
    target.checkBox = null;
  }
}
