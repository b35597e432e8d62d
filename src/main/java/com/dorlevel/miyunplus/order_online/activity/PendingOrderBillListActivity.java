/*
 * Shows a company's unprocessed online orders in two tabs, customer bills and substitute bills,
 * each a swipe-to-refresh list. Both lists are fetched on create from the same path and differ
 * only in is_replace. Each result returns as a message whose what value, 0 or 1, picks the list
 * that handlMessage refills. The tab buttons only toggle which list is visible. Adding an order
 * opens AddOrderActivity for a result; on success the substitute tab is shown and reloaded, and a
 * points notice may follow. The single pop field is shared by that notice and the delete
 * confirmation, and their dismiss listeners clear it.
 */
package com.dorlevel.miyunplus.order_online.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_online.adapter.AdapterForPendingOrderBillList;
import com.dorlevel.miyunplus.order_online.adapter.AdapterForPendingOrderBillListSubstitute;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.miyunplus.order_substitute.activity.AddOrderActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetOrderBillList_online;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class PendingOrderBillListActivity extends BaseActivity implements PopupWindow.OnDismissListener{

    private View processedbillbutton,nodatatvcustomerbill,nodatatvsubstitutebill,back,addorder,customerbillbuttonline,substitutebillbuttonline,typelayout;
    private Onclick oc=new Onclick();
    private RecyclerView customerbillrv,substitutebillrv;
    private SwipeRefreshLayout customerbillswipe,substitutebillswipe;
    private AdapterForPendingOrderBillList adapterForPendingOrderBillListOfCustomerBill;
    /**
     * Owned by the activity and handed to the adapters. handlMessage clears and refills them in
     * place, so the adapters keep the same instances and need only notifyDataSetChanged.
     */
    private ArrayList<OrderListPojo.OrderBillPojo> dataCustomerBill=new ArrayList<>();
    private ArrayList<OrderListPojo.OrderBillPojo> dataSubstituteBill=new ArrayList<>();
    private AdapterForPendingOrderBillListSubstitute adapterForPendingOrderBillListOfSubstituteBill;
    /**
     * Holds whichever popup is showing, the points notice or the delete confirmation. The dismiss
     * listeners set it to null, which the null checks in closePointPop, PopListener.click and
     * onDestroy rely on.
     */
    private PopupWindow pop;
    public KehuPojo kehu;
    public USERPojo user;
    private TextView customerbillbutton,substitutebillbutton;
    public ProgressDialog pd;
    /**
     * Kept as one Runnable instance so PopListener.onDismiss can cancel the pending auto-close
     * with removeCallbacks; a fresh anonymous Runnable could not be removed that way.
     */
    private final Runnable closePointPop = new Runnable() {
        @Override
        public void run() {
            if (pop!=null){
                pop.dismiss();
            }
        }
    };

    @Override
    protected void handlMessage(Message msg) {
        // what 0 carries the customer-bill result and what 1 the substitute-bill result, matching
        // basehandler.obtainMessage(0) and obtainMessage(1) in the two fetch methods.
        switch (msg.what){
            case 0:
                // The spinner is stopped before arg1 is checked, so it also stops when the fetch
                // fails.
                BaseActivity.changeSwipeRefreshLayout(customerbillswipe, false);
                // arg1 0 means obj is an OrderListPojo. Any other value means obj is an error text
                // shown as a toast, and the current list is left as it was.
                if (msg.arg1 == 0) {
                    OrderListPojo obj = (OrderListPojo) msg.obj;
                    // Cleared and refilled rather than reassigned, because the adapter holds this
                    // same list instance.
                    dataCustomerBill.clear();
                    dataCustomerBill.addAll(obj.order_list);
                    adapterForPendingOrderBillListOfCustomerBill.notifyDataSetChanged();
                    // An empty result shows the no-data view in place of a blank list.
                    if (dataCustomerBill.size() < 1) {
                        nodatatvcustomerbill.setVisibility(View.VISIBLE);
                    } else {
                        nodatatvcustomerbill.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // Same handling as case 0, applied to the substitute list and its own no-data
                // view.
                BaseActivity.changeSwipeRefreshLayout(substitutebillswipe, false);
                if (msg.arg1 == 0) {
                    OrderListPojo obj = (OrderListPojo) msg.obj;
                    dataSubstituteBill.clear();
                    dataSubstituteBill.addAll(obj.order_list);
                    adapterForPendingOrderBillListOfSubstituteBill.notifyDataSetChanged();
                    if (dataSubstituteBill.size() < 1) {
                        nodatatvsubstitutebill.setVisibility(View.VISIBLE);
                    } else {
                        nodatatvsubstitutebill.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendingorderbilllist);
        // Saved state takes priority over the intent, so kehu and user survive recreation;
        // onSaveInstanceState writes them back.
        if (savedInstanceState != null) {
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
        } else {
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
        }
        // initView must run first, because the fetches touch the swipe layouts and their results
        // go to adapters created there.
        initView();
        getdataOfcustomerbill();
        getdataOfsubstitutebill();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", user);
        outState.putSerializable("kehu", kehu);
    }

    private void initView() {
        typelayout=findViewById(R.id.typelayout);
        customerbillbutton= (TextView) findViewById(R.id.customerbillbutton);
        substitutebillbutton= (TextView) findViewById(R.id.substitutebillbutton);
        customerbillbutton.setOnClickListener(oc);
        substitutebillbutton.setOnClickListener(oc);
        customerbillbuttonline=findViewById(R.id.customerbillbuttonline);
        substitutebillbuttonline=findViewById(R.id.substitutebillbuttonline);
        addorder=findViewById(R.id.addorder);
        addorder.setOnClickListener(oc);
        nodatatvcustomerbill=findViewById(R.id.nodatatvcustomerbill);
        nodatatvsubstitutebill=findViewById(R.id.nodatatvsubstitutebill);
        back=findViewById(R.id.back);
        processedbillbutton=findViewById(R.id.processedbillbutton);
        back.setOnClickListener(oc);
        processedbillbutton.setOnClickListener(oc);
        customerbillswipe= (SwipeRefreshLayout) findViewById(R.id.customerbillswipe);
        // Pushes the refresh spinner down by 40 dp, which Constant.dip2px converts to pixels.
        customerbillswipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        customerbillswipe.setOnRefreshListener(new  OnRefreshListenerOfCustomerBill());
        customerbillswipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        substitutebillswipe= (SwipeRefreshLayout) findViewById(R.id.substitutebillswipe);
        substitutebillswipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        substitutebillswipe.setOnRefreshListener(new OnRefreshListenerOfSubstituteBill());
        substitutebillswipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        customerbillrv= (RecyclerView) findViewById(R.id.customerbillrv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        customerbillrv.setLayoutManager(manager);
        adapterForPendingOrderBillListOfCustomerBill = new AdapterForPendingOrderBillList(this,dataCustomerBill);
        customerbillrv.setAdapter(adapterForPendingOrderBillListOfCustomerBill);
        substitutebillrv= (RecyclerView) findViewById(R.id.substitutebillrv);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        substitutebillrv.setLayoutManager(manager1);
        // Unlike the customer adapter, the substitute adapter also receives its RecyclerView and
        // swipe layout.
        adapterForPendingOrderBillListOfSubstituteBill = new AdapterForPendingOrderBillListSubstitute(this,dataSubstituteBill,substitutebillrv,substitutebillswipe);
        substitutebillrv.setAdapter(adapterForPendingOrderBillListOfSubstituteBill);
    }

    private void getdataOfcustomerbill() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(customerbillswipe, true);
            HashMap<String, String> map = new HashMap<String, String>();
            // company_id comes from ShareData. is_replace "0" selects customer bills here; "1"
            // selects substitute bills in getdataOfsubstitutebill, on the same unprocessed-list
            // path.
            map.put("company_id", ShareData.getShareStringData("company_id"));
            map.put("is_replace","0");
            // The task is built from the cookie for Constant.domain, the path plus the query that
            // Constant.assembleParam makes from the map, and a what-0 message that handlMessage
            // case 0 consumes.
            AsyncTaskForGetOrderBillList_online asy = new AsyncTaskForGetOrderBillList_online(Constant.getCookie(this,Constant.domain), "", "onlineOrder/list/unprocessed" + Constant.assembleParam(map, "GET"), basehandler.obtainMessage(0));
            // Runs on the thread pool executor, so this fetch and the substitute fetch started
            // right after it can run side by side instead of queuing on AsyncTask's serial
            // default.
            asy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // A swipe gesture will already have started the spinner, so it is stopped at once when
            // the network check fails, and a toast reports the failure.
            changeSwipeRefreshLayout(customerbillswipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private void getdataOfsubstitutebill() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(substitutebillswipe, true);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("company_id", ShareData.getShareStringData("company_id"));
            map.put("is_replace","1");
            // what 1 routes this result to handlMessage case 1.
            AsyncTaskForGetOrderBillList_online asy = new AsyncTaskForGetOrderBillList_online(Constant.getCookie(this,Constant.domain), "", "onlineOrder/list/unprocessed" + Constant.assembleParam(map, "GET"), basehandler.obtainMessage(1));
            asy.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(substitutebillswipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismiss listener for the delete confirmation: it restores the full window opacity that
     * isDeleteSubstituteBill lowered to 0.5, and it clears pop.
     */
    @Override
    public void onDismiss() {
        pop = null;
        Constant.changeWindowAlpha(this, 1.0f);
    }

    /**
     * Changes only colors and visibility; the list was already loaded, so switching tabs does not
     * refetch.
     */
    private void showCustomerPage(){
        customerbillbutton.setTextColor(getResources().getColor(R.color.titlebg));
        customerbillbuttonline.setBackgroundColor(getResources().getColor(R.color.titlebg));
        substitutebillbutton.setTextColor(getResources().getColor(R.color.transfer_all));
        substitutebillbuttonline.setBackgroundColor(getResources().getColor(R.color.gainsboro));
        customerbillswipe.setVisibility(View.VISIBLE);
        substitutebillswipe.setVisibility(View.GONE);
    }
    private void showSubstitutePage(){
        customerbillbutton.setTextColor(getResources().getColor(R.color.transfer_all));
        customerbillbuttonline.setBackgroundColor(getResources().getColor(R.color.gainsboro));
        substitutebillbutton.setTextColor(getResources().getColor(R.color.titlebg));
        substitutebillbuttonline.setBackgroundColor(getResources().getColor(R.color.titlebg));
        substitutebillswipe.setVisibility(View.VISIBLE);
        customerbillswipe.setVisibility(View.GONE);
    }

    private class OnRefreshListenerOfCustomerBill implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            getdataOfcustomerbill();
        }
    }
    private class OnRefreshListenerOfSubstituteBill implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            getdataOfsubstitutebill();
        }
    }

    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            if (v==back){
                finish();
            }if (v==addorder){
                Intent intent=new Intent(PendingOrderBillListActivity.this,AddOrderActivity.class);
                intent.putExtra("user",user);
                intent.putExtra("kehu",kehu);
                // Request code 100 is the one onActivityResult checks.
                startActivityForResult(intent,100);
            }if (v==processedbillbutton){
                Intent intent=new Intent(PendingOrderBillListActivity.this, ProcessedOrderBillListActivity.class);
                startActivity(intent);
            }if ( v==customerbillbutton){
                showCustomerPage();
            }if (v==substitutebillbutton){
                showSubstitutePage();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1 from the add-order screen counts as an added order; any other result
        // leaves the page unchanged.
        if (requestCode == 100 && resultCode == 1) {
            showSubstitutePage();
            getdataOfsubstitutebill();
            // The points notice appears only when "point" holds a value that is neither empty nor
            // "0".
            if (!TextUtils.isEmpty(ShareData.getShareStringData("point")) && !"0".equals(ShareData.getShareStringData("point"))){
                // The notice appears 1 s after returning, and closePointPop is scheduled at 5 s.
                // Both delays count from now, so the notice stays about 4 s unless dismissed
                // sooner.
                basehandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getpointPop(ShareData.getShareStringData("point"));
                    }
                },1000);
                basehandler.postDelayed(closePointPop,5000);
            }
        }
    }
    private void getpointPop(String s){
        View view= getLayoutInflater().inflate(R.layout.popwindow_addpoint,null,false);
        TextView tishitv;
        View ok,cancle;
        cancle=view.findViewById(R.id.cancle);
        ok= view.findViewById(R.id.ok);
        tishitv= (TextView) view.findViewById(R.id.tishitv);
        // Html.fromHtml bolds the point value, and the unit name stored under "unitname" is
        // appended.
        tishitv.setText(Html.fromHtml("订单出库后门店可获得 <b>"+s+"</b> " + ShareData.getShareStringData("unitname")));
        PopListener listener=new PopListener();
        ok.setOnClickListener(listener);
        cancle.setOnClickListener(listener);
        // Created non-focusable, then made focusable and outside-touchable with a background
        // drawable, so a tap outside it dismisses it.
        pop=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        pop.setOnDismissListener(listener);
        pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Dropped below the popwindowanchor view without dimming the window, unlike the delete
        // confirmation.
        pop.showAsDropDown(findViewById(R.id.popwindowanchor));
    }
    /**
     * Serves both buttons of the points notice and its dismissal, so every way of closing the
     * notice ends in onDismiss.
     */
    private class PopListener extends NoFastClickListener implements PopupWindow.OnDismissListener{


        @Override
        public void onDismiss() {
            // Clearing "point" stops onActivityResult from showing the notice again until the
            // value is set anew. Removing closePointPop stops it from later dismissing a different
            // popup held in pop.
            ShareData.setShareStringData("point","");
            basehandler.removeCallbacks(closePointPop);
            pop=null;
        }
        @Override
        public void click(View v) {
            // Ok and cancel behave the same: each only dismisses the notice.
            if (pop!=null){
                pop.dismiss();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (pop!=null){
            pop.dismiss();
        }
        // Drops anything still queued on the adapters' handlers, so none of it runs against the
        // destroyed activity.
        if (adapterForPendingOrderBillListOfCustomerBill!=null&&adapterForPendingOrderBillListOfCustomerBill.handler!=null) {
            adapterForPendingOrderBillListOfCustomerBill.handler.removeCallbacksAndMessages(null);
        }
        if (adapterForPendingOrderBillListOfSubstituteBill!=null&& adapterForPendingOrderBillListOfSubstituteBill.handler!=null){
            adapterForPendingOrderBillListOfSubstituteBill.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Dims the window to half opacity and shows a full-screen popup asking to confirm deletion of
     * a substitute bill. The activity's own onDismiss restores the opacity.
     */
    public void isDeleteSubstituteBill() {
        Constant.changeWindowAlpha(this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
        TextView tishitv = (TextView) view.findViewById(R.id.tishitv);
        tishitv.setText("确定要删除该订单么?");
        View cancle = view.findViewById(R.id.cancle);
        cancle.setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        View confirm = view.findViewById(R.id.ok);
        confirm.setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                // Dismissed first, so opacity is restored and pop cleared before the substitute
                // adapter's deleteSubstituteBill runs.
                pop.dismiss();
                adapterForPendingOrderBillListOfSubstituteBill.deleteSubstituteBill();
            }
        });

        // Fills the screen and takes focus with outside touches off, so taps reach only this
        // popup.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(back, Gravity.CENTER, 0, 0);
    }
}
