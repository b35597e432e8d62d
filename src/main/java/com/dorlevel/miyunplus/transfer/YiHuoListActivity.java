/*
 * Shows the transfer orders for the warehouse id kept in shared data, grouped in an expandable
 * list with every group kept open. data() starts the list request, and handlMessage takes the
 * reply: on success it refills the shared data list, refreshes the adapter, expands all groups and
 * switches between the list and the no-data layout. A request is made on create, on
 * pull-to-refresh, and when a screen opened for request 100 or 200 returns result code 1. Clicks
 * open the new-order screen, an order's detail screen or the history screen.
 */
package com.dorlevel.miyunplus.transfer;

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
import com.dorlevel.miyunplus.inventory.activity.ActivityForYiHuoAndYaoHuoHistory;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Info;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetYaoHuoList;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class YiHuoListActivity extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,ExpandableListView.OnChildClickListener,ExpandableListView.OnGroupClickListener {
	
	@BindView(R.id.homebutton)ImageButton homebutton;
	@BindView(R.id.nodatalayout)RelativeLayout nodatalayout;
	@BindView(R.id.mashangyaohuobutton)Button mashangyaohuobutton;
	@BindView(R.id.elv)ExpandableListView elv;
	@BindView(R.id.swipe)SwipeRefreshLayout swipe;
	@BindView(R.id.shenqingyaohuo)TextView shenqingyaohuo;
	@BindView(R.id.history)TextView history;
	
	private AdapterForYiKuDan adapter;
	/**
	 * The list passed to the adapter on create; handlMessage clears and refills this same object
	 * rather than replacing it.
	 */
	ArrayList<WantGoods_List_Info> data = new ArrayList<WantGoods_List_Info>();//当前展示数据
	USERPojo user;
	@Override
	protected void handlMessage(Message msg) {
		// The spinner is stopped before the result is checked, so a failed request also ends the
		// refresh animation.
		changeSwipeRefreshLayout(swipe, false);
			// An arg1 of 0 marks success, and obj then holds the parsed list of groups.
			if(msg.arg1==0){
				@SuppressWarnings("unchecked")
				ArrayList<WantGoods_List_Info> response = (ArrayList<WantGoods_List_Info>) msg.obj;
				
				
				data.clear();
				data.addAll(response);
				adapter.notifyDataSetChanged();
				// Groups are expanded after notifyDataSetChanged so the loop uses the new group
				// count.
				openEveryGroup();
				// A count of 0 hides the list and shows the no-data layout; 3 groups shows the
				// list and the request link.
				setData(data.size());
			}else{
				CommonUtils.showToast(this, "获取单据失败");
			}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yihuo);
		ButterKnife.bind(this);
			user = (USERPojo) getIntent().getSerializableExtra("user");
			swipe.setProgressViewOffset(true, 0,Constant.dip2px(this, 40f));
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
			// Without a network no request is made and setData is never called, so the views keep
			// their layout defaults.
			if(IsWebCanBeUse.isWebCanBeUse(this)){
				changeSwipeRefreshLayout(swipe, true);
				data();
			}else{
				Toast.makeText(YiHuoListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
			}
	}
	
	public void openEveryGroup(){
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			elv.collapseGroup(i);
			// Each group is collapsed and then expanded, so every group ends up open whatever its
			// previous state.
			elv.expandGroup(i);
		}
	}
	@Override
	public void onClick(View v) {
		// The checks are not chained with else, but each compares view identity, so at most one
		// branch runs.
		if(v==homebutton)finish();
		if(v==mashangyaohuobutton){
			Intent intent = new Intent();
			intent.setClass(YiHuoListActivity.this, AddYiKuDanXieCheActivity.class);
			// Both the button and the text link open the same screen with request 100, which
			// onActivityResult watches.
			startActivityForResult(intent, 100);
		}
		if(v==shenqingyaohuo){
			Intent intent = new Intent();
			intent.setClass(YiHuoListActivity.this, AddYiKuDanXieCheActivity.class);
			startActivityForResult(intent, 100);
		}
		if(v==history){
			Intent intent = new Intent();
			intent.setClass(YiHuoListActivity.this, ActivityForYiHuoAndYaoHuoHistory.class);
			intent.putExtra("user", user);
			intent.putExtra("type", false);
			startActivity(intent);
		}
	}
	@Override
	public void onRefresh() {
		// A pull gesture has already started the spinner, so it must be stopped here before
		// returning.
		if(!IsWebCanBeUse.isWebCanBeUse(this)) {
			changeSwipeRefreshLayout(swipe, false);
			Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		data();
	}
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
		// The group supplies the warehouse name; the child row at childPosition supplies the order
		// number and id passed to the detail screen.
		WantGoods_List_Info group = adapter.getGroup(groupPosition);
		Intent intent = new Intent(this, YiKuDaXieCheActivity.class);
		intent.putExtra("cangkuname", group.wh_name);
		intent.putExtra("orderno", group.list.get(childPosition).orderno);
		intent.putExtra("id", group.list.get(childPosition).id);
		startActivityForResult(intent, 200);
		
		return false;
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
		// Returning true consumes group taps, so the groups expanded by openEveryGroup cannot be
		// collapsed by the user.
		return true;
	}
	
	//设置显示内容
	private void setData(int size){
		if (size<1) {
			swipe.setVisibility(View.GONE);
			nodatalayout.setVisibility(View.VISIBLE);
			shenqingyaohuo.setVisibility(View.GONE);
		}else{
			swipe.setVisibility(View.VISIBLE);
			nodatalayout.setVisibility(View.GONE);
			shenqingyaohuo.setVisibility(View.VISIBLE);
		}
	}
	
	private void data() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Orders are filtered by the outgoing warehouse id taken from the shared "wh_id" value.
		params.put("out_wh_id", ShareData.getShareStringData("wh_id"));
		// The task is given basehandler's message with what 1, and handlMessage reads that reply's
		// arg1 and obj.
		AsyncTaskForGetYaoHuoList task = new AsyncTaskForGetYaoHuoList(Constant.getCookie(this, Constant.domain),Constant.assembleParam(params, "GET"),"transGoods/list", basehandler.obtainMessage(1));
		// THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind other
		// AsyncTasks on the serial default executor.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The detail screen calls setResult(1) after a delete, confirm or give-up, so only those
		// outcomes reload the list.
		if((requestCode==100||requestCode==200)&&resultCode==1){
			if(IsWebCanBeUse.isWebCanBeUse(this)){
				changeSwipeRefreshLayout(swipe, true);
				data();
			}
		}
	}
}
