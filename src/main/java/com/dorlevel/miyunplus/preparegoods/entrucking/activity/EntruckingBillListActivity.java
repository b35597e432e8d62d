/*
 * Shows the current company's loading bills in a pull-to-refresh list and lets the user pick bills
 * to delete or merge. getData posts to "loading/get" with a handler message of what 0, and
 * handlMessage replaces the list and toggles the empty view. The edit button switches into a
 * selection mode that fills chosedata with bill ids. After a popup confirmation, the chosen ids go
 * to "loading/del" or "loading/merge" with reply code 1; on success the screen leaves selection
 * mode and reloads. A location client runs from onResume to onStop and keeps nowpoint updated.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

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
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForEntruckingBillList;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckingListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetEntruckingList;
import com.dorlevel.util.asynctask.AsyncTaskForSubmitPostRequestAndNoResult;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class EntruckingBillListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    private View back, nodata, merge, delete,allchoselayout,downlayout;
    private TextView edit;
    private SwipeRefreshLayout swipe;
    private RecyclerView rv;
    /**
     * Handed to the adapter once at construction and only changed in place with clear and addAll,
     * so the adapter keeps seeing the same list and notifyDataSetChanged reflects new rows.
     */
    private ArrayList<EntruckingListPojo> data = new ArrayList<>();;
    private AdapterForEntruckingBillList adapter;
    public  CheckBox allchosecb;
    /**
     * Ids are cleared in stateTobeEdit and sent as one JSON string on submit; delete needs at
     * least one id and merge at least two.
     */
    public  ArrayList<String> chosedata=new ArrayList<>();//选中的单据
    /**
     * A single listener serves the page buttons and the popup buttons; click tells them apart by
     * view identity or id.
     */
    private EntruckingBillListActivity.Onclick oc= new EntruckingBillListActivity.Onclick();
    /**
     * Non-null only while the confirm popup is showing; onDismiss sets it back to null.
     */
    private PopupWindow pop;
    private ProgressDialog pd;
    /**
     * Stays null until the first location fix arrives.
     */
    public LatLng nowpoint=null;//当前点


    @Override
    protected void handlMessage(Message msg) {
        // what 0 carries the bill list result and what 1 carries a delete or merge result.
        switch (msg.what) {
            case 0://获取单据列表
                // The refresh spinner is stopped on both success and failure.
                changeSwipeRefreshLayout(swipe, false);
                // When arg1 is 0, obj holds the new list; otherwise obj is an error text and the
                // old rows are kept.
                if (msg.arg1 == 0) {
                    data.clear();
                    data.addAll((ArrayList<EntruckingListPojo>) msg.obj);
                    adapter.notifyDataSetChanged();
                    if (data.size() > 0) {
                        edit.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                    } else {
                        edit.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For example, if an earlier load showed three bills and this reload fails,
                    // those three stay and edit remains visible.
                    if (data.size() > 0) {
                        edit.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);
                    } else {
                        edit.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1://提交合并或者删除单据
                if (pd!=null){
                    pd.dismiss();
                }
                // On success the edit button is hidden; getData shows it again if the reloaded
                // list is not empty.
                if (msg.arg1 == 0) {
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    edit.setVisibility(View.GONE);
                    stateTobeEdit();
                    getData();
                }else{
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    private LocationClient mLocClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrucking_list);
        initView();
        // The listener comes from a field initializer, which runs before onCreate, so myListener
        // is already set when it is registered here.
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        mLocClient.setLocOption(Constant.getBaiduLocOption(false));
        // First load; later loads come from pull-to-refresh, a successful submit, or
        // onActivityResult.
        getData();
    }

    private void initView() {
        allchoselayout=findViewById(R.id.allchoselayout);
        allchoselayout.setOnClickListener(oc);
        allchosecb=(CheckBox)findViewById(R.id.allchosecb);
        delete = findViewById(R.id.delete);
        merge = findViewById(R.id.merge);
        downlayout = findViewById(R.id.downlayout);
        edit = (TextView) findViewById(R.id.edit);
        edit.setOnClickListener(oc);
        merge.setOnClickListener(oc);
        delete.setOnClickListener(oc);
        nodata = findViewById(R.id.nodata);
        back = findViewById(R.id.back);
        back.setOnClickListener(oc);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);
        adapter = new AdapterForEntruckingBillList(this, data);
        rv.setAdapter(adapter);
    }

    private void getData() {
        // Without a network the spinner is stopped here, because onRefresh may already have shown
        // it.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, true);
            HashMap<String, Object> tempmap = new HashMap<>();
            // The company id is read from shared data and sent as sys_office_id.
            tempmap.put("sys_office_id", ShareData.getShareStringData("company_id"));
            new AsyncTaskForGetEntruckingList(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParam(tempmap, "POST"), "loading/get", basehandler.obtainMessage(0))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除多个单据
     */
    private void submitDeleteBill(){
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // The dialog can't be cancelled, so the screen is blocked until the case 1 reply
            // dismisses it.
            pd=new ProgressDialog(this);
            pd.setMessage("删除单据...");
            pd.setCancelable(false);
            pd.show();
            HashMap<String,Object> tempmap=new HashMap<>();
            // All chosen ids are packed into one parameter with Constant.g.toJson.
            tempmap.put("loading_id_list",Constant.g.toJson(chosedata));
            new AsyncTaskForSubmitPostRequestAndNoResult(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParam(tempmap, "POST"), "loading/del", basehandler.obtainMessage(1))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 合并多个单据
     */
    private void submitMergeBill(){
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd=new ProgressDialog(this);
            pd.setMessage("合并单据...");
            pd.setCancelable(false);
            pd.show();
            HashMap<String,Object> tempmap=new HashMap<>();
            tempmap.put("loading_id_list",Constant.g.toJson(chosedata));
            // Uses the same reply code 1 as delete, so one handler branch covers both actions.
            new AsyncTaskForSubmitPostRequestAndNoResult(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParam(tempmap, "POST"), "loading/merge", basehandler.obtainMessage(1))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 退出操作模式，恢复为可编辑的普通状态
     */
    private void stateTobeEdit() {
        // Pull-to-refresh is turned back on, and the selection is emptied so the next edit session
        // starts with nothing chosen.
        swipe.setEnabled(true);
        edit.setText("编辑");
        adapter.setIsedit(false);
        downlayout.setVisibility(View.GONE);
        allchoselayout.setVisibility(View.GONE);
        allchosecb.setChecked(false);
        chosedata.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * 切换到操作模式
     */
    private void stateToOption(){
        // Refresh is off while choosing, so the list can't be reloaded under a selection that is
        // still held.
        swipe.setEnabled(false);
        edit.setText("取消");
        downlayout.setVisibility(View.VISIBLE);
        allchoselayout.setVisibility(View.VISIBLE);
        adapter.setIsedit(true);
        adapter.notifyDataSetChanged();
    }

    private MyLocationListenner myListener = new MyLocationListenner();

    @Override
    public void onRefresh() {
        getData();
    }

    private class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {

            if (v == back) {
                finish();
            }
            if (v==edit){
                // The mode is read from the button label: "编辑" means normal mode, so the tap
                // enters selection mode; any other label leaves it.
                String btnstring=edit.getText().toString().trim();
                if (btnstring.equals("编辑")){
                    stateToOption();
                }else {
                    stateTobeEdit();
                }
            }
            if (v==delete){
                // For example, tapping merge with one bill chosen only shows a toast and opens no
                // popup.
                if (chosedata.size()<1){
                    Toast.makeText(EntruckingBillListActivity.this,"请至少选择1张单据",Toast.LENGTH_SHORT).show();
                    return;
                }
                 showSubmitPopWinidow(true);
            }
            if (v==merge){
                if (chosedata.size()<2){
                    Toast.makeText(EntruckingBillListActivity.this,"请至少选择2张单据",Toast.LENGTH_SHORT).show();
                    return;
                }
                showSubmitPopWinidow(false);
            }
            if (v==allchoselayout){
                // Select-all works as a toggle: when checked it clears every choice; when
                // unchecked it adds every bill's id, so four bills give four ids.
                if (allchosecb.isChecked()){
                    allchosecb.setChecked(false);
                    chosedata.clear();
                    adapter.notifyDataSetChanged();
                }else {
                    allchosecb.setChecked(true);
                    for (int i=0;i<data.size();i++){
                       chosedata.add(data.get(i).getId());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
            // The popup buttons are newly inflated views, so they are matched by id, and the tag
            // set in showSubmitPopWinidow says whether this is a delete or a merge.
            if (v.getId()==R.id.ok){//确认提交
               boolean isdelete=(boolean) v.getTag();
                // Dismissing first fires onDismiss, which clears pop and restores the window alpha
                // before the request starts.
                pop.dismiss();
                if (isdelete){
                    submitDeleteBill();
                }else {
                    submitMergeBill();
                }
            }
            if (v.getId()==R.id.cancle){
                pop.dismiss();
            }

        }
    }

    @Override
    public void onDismiss() {
        pop=null;
        // Undoes the half dimming applied when the popup opened.
        Constant.changeWindowAlpha(this,1);
    }

    private void showSubmitPopWinidow(boolean isdelete) {
        Constant.changeWindowAlpha(this, 0.5f);
        View pview = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
        TextView tishitv=(TextView)pview.findViewById(R.id.tishitv);
        if (isdelete){
            // The prompt shows how many bills are chosen, for example "确定删除3张单据吗?" for three.
            tishitv.setText("确定删除"+chosedata.size()+"张单据吗?");
        }else{
            tishitv.setText("确定合并"+chosedata.size()+"张单据吗?");
        }
        View cancle= pview.findViewById(R.id.cancle);
        View ok= pview.findViewById(R.id.ok);
        // The boolean stored in the tag is read back by the ok branch of click.
        ok.setTag(isdelete);
        cancle.setOnClickListener(oc);
        ok.setOnClickListener(oc);
        // The popup is focusable and fills the screen; the background drawable set below is what
        // lets outside touches dismiss it on older platform versions.
        pop = new PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(this);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(rv, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 100 triggers a reload.
        if (requestCode==1&&resultCode==100){
            getData();
        }
    }

    @Override
    public void onResume() {
        // Location is requested only while the screen is in the foreground; onStop stops it.
        if (mLocClient != null) {
            mLocClient.start();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onStop();
    }

    /**
     * 定位监听，位置更新时记录当前点
     */
    private class MyLocationListenner implements BDLocationListener {
        @Override
        public synchronized void onReceiveLocation(BDLocation location) {
            // Each fix replaces nowpoint with a new point built from the fix's latitude and
            // longitude; the method is synchronized, so updates don't overlap.
            nowpoint = new LatLng(location.getLatitude(), location.getLongitude());
        }
    }
}
