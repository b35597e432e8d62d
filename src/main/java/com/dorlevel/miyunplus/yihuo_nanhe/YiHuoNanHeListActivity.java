/*
 * Shows the list of goods-move orders for the warehouse id kept in shared data, as groups with
 * their orders as children. data() starts a background fetch whose reply comes back through
 * basehandler to handlMessage. handlMessage refills the list in place, expands every group and
 * switches between the list and the empty layout. A swipe refresh, or a return with result code 1
 * from the add screen or the order detail screen, runs data() again. Tapping a child opens that
 * order's detail.
 */
package com.dorlevel.miyunplus.yihuo_nanhe;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Info;
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.ActivityForYiHuoAndYaoHuoHistory;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetYaoHuoList;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class YiHuoNanHeListActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {

    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.nodatalayout)
    RelativeLayout nodatalayout;
    @BindView(R.id.mashangyaohuobutton)
    Button mashangyaohuobutton;
    @BindView(R.id.elv)
    ExpandableListView elv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.shenqingyaohuo)
    TextView shenqingyaohuo;
    @BindView(R.id.history)
    TextView history;
    /**
     * This is the same list object handed to the adapter in onCreate, so it is refilled in place
     * and never reassigned.
     */
    ArrayList<WantGoods_List_Info> data=new ArrayList<>();
    USERPojo user;
    private AdapterForYiKuDan adapter;

    /**
     * Handles the reply of the fetch started in data(); arg1 other than 0 means failure.
     */
    @Override
    protected void handlMessage(Message msg) {
        // Stops the refresh spinner first, whether the fetch worked or not.
        changeSwipeRefreshLayout(swipe,false);
        if (msg.arg1 != 0){
            CommonUtils.showToast(this,"获取单据失败");
        } else {
            ArrayList<WantGoods_List_Info> temp = (ArrayList) msg.obj;
            // Clear then addAll keeps the adapter's list object; an empty reply leaves the list
            // empty, and setData(0) then shows the empty layout.
            data.clear();
            data.addAll(temp);
            adapter.notifyDataSetChanged();
            // Expanding must come after notifyDataSetChanged so the loop sees the new group count.
            openEveryGroup();
            setData(data.size());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yihuo);
        ButterKnife.bind(this);
        user=  (USERPojo) getIntent().getSerializableExtra("user");
        // Moves the refresh spinner's resting place 40dp down, converted to pixels for this
        // screen.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40.0F));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        homebutton.setOnClickListener(this);
        mashangyaohuobutton.setOnClickListener(this);
        shenqingyaohuo.setOnClickListener(this);
        history.setOnClickListener(this);
        elv.setOnGroupClickListener(this);
        elv.setOnChildClickListener(this);
        adapter = new AdapterForYiKuDan(this, data);
        elv.setAdapter(adapter);
        // Offline, nothing is fetched and the list stays empty until a later refresh.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // The spinner shown here is turned off by handlMessage when the reply comes.
            changeSwipeRefreshLayout(swipe, true);
            data();
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each group is collapsed and then expanded so every group ends up open after a reload.
     * onGroupClick consumes taps, so the user can't collapse them.
     */
    public void openEveryGroup() {
        for (int i = 0; i < adapter.getGroupCount(); ++i) {
            elv.collapseGroup(i);
            elv.expandGroup(i);
        }
    }

    /*
   * 点击事件
   */

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs; each view matches at most one of them.
        if (v == homebutton) {
            finish();
        }
        // This button and shenqingyaohuo open the same add screen with request code 100, which
        // onActivityResult uses to reload.
        if (v==mashangyaohuobutton){
            Intent intent = new Intent();
            intent.setClass(this,AddYiKuDanXieCheActivity.class);
            startActivityForResult(intent, 100);
        }
        if (v==shenqingyaohuo){
            Intent intent = new Intent();
            intent.setClass(this,AddYiKuDanXieCheActivity.class);
            startActivityForResult(intent, 100);
        }
        if (v==history){
            Intent intent=new Intent();
            intent.setClass(this, ActivityForYiHuoAndYaoHuoHistory.class);
            intent.putExtra("user",user);
            // The history screen gets the user and type false.
            intent.putExtra("type",false);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        if(!IsWebCanBeUse.isWebCanBeUse(this)){
            changeSwipeRefreshLayout(swipe,false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }else {
            data();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // childPosition indexes group.list, the orders inside the tapped group.
        WantGoods_List_Info group = adapter.getGroup(groupPosition);
        Intent intent = new Intent(this, YiKuDaXieCheActivity.class);
        intent.putExtra("cangkuname",group.wh_name);
        intent.putExtra("orderno",group.list.get(childPosition).orderno);
        intent.putExtra("id",group.list.get(childPosition).id);
        // Request code 200 lets onActivityResult reload after the detail screen finishes with
        // result 1.
        startActivityForResult(intent,200);
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
       // Returning true consumes the tap, so the list's default expand or collapse never runs.
       return true;
    }

    /*
   * 设置数据显示
   */
    private void setData(int size){
        // Zero rows hide the list and shenqingyaohuo and show nodatalayout; one or more rows
        // reverse this.
        if (size<1){
            swipe.setVisibility(View.GONE);
            nodatalayout.setVisibility(View.VISIBLE);
            shenqingyaohuo.setVisibility(View.GONE);
        }else {
            swipe.setVisibility(View.VISIBLE);
            nodatalayout.setVisibility(View.GONE);
            shenqingyaohuo.setVisibility(View.VISIBLE);
        }
    }

    private void data() {
        HashMap<String, Object> params = new HashMap<>();
        // Filters by the outgoing warehouse id read from shared data under "wh_id".
        params.put("out_wh_id", ShareData.getShareStringData("wh_id"));
        // GET on transGoods/list with the cookie for Constant.domain. The reply is posted on a
        // basehandler message with what 1. THREAD_POOL_EXECUTOR runs the task in parallel instead
        // of queueing it behind other AsyncTasks.
        new AsyncTaskForGetYaoHuoList(Constant.getCookie(this, Constant.domain), Constant.assembleParam(params, "GET"),"transGoods/list",basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 reloads; the detail screen sets it after deleting, confirming or
        // giving up an order.
        if ((requestCode == 100||requestCode==200)&&resultCode == 1){
            if (IsWebCanBeUse.isWebCanBeUse(this)){
                changeSwipeRefreshLayout(swipe, true);
                data();
            }
        }
    }
}
