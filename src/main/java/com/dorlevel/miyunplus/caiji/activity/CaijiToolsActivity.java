/*
 * Shows the current company's pick tools as a paged list with pull-to-refresh and
 * drag-to-load-more, fetched by a POST request run on the thread pool. getData builds the page
 * query and gives the task a message from basehandler whose what code is 1 for a reload or 2 for
 * the next page. handlMessage then either replaces or extends mData and redraws the adapter.
 * pageNo, pageSize and isloading are shared by getData, handlMessage and the scroll listener, and
 * together they decide whether another page may be requested.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.caiji.adapter.AdapterForCaijiToolsItem;
import com.dorlevel.miyunplus.caiji.pojo.GoodSearchInfoPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoSearch;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

public class CaijiToolsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	@BindView(R.id.back) LinearLayout back;
	@BindView(R.id.tvAdd) TextView tvAdd;
	@BindView(R.id.addLl) RelativeLayout addLl;
	@BindView(R.id.titlelayout) CardView titlelayout;
	@BindView(R.id.recycler) RecyclerView recycler;
	@BindView(R.id.swipe) SwipeRefreshLayout swipe;
	@BindView(R.id.nodata) TextView nodata;
	@BindView(R.id.relativeMain) public RelativeLayout relativeMain;
	/**
	 * Row list handed to the adapter in initView; it is only cleared and appended to, never
	 * replaced.
	 */
	private ArrayList<GoodSearchInfoPojo.Info> mData = new ArrayList<>();

	private LinearLayoutManager linearLayoutManager;
	/**
	 * Page last requested, starting at 1: getData resets it to 1 for a reload and increments it
	 * for load more, and a failed load-more steps it back.
	 */
	private int pageNo = 1;
	private int pageCount = -1;
	/**
	 * Last page known to have returned rows; set after each successful reply.
	 */
	private int pageSize = 1;
	/**
	 * Set when a request starts and cleared when a reply is handled; the scroll listener checks it
	 * so it neither fires a second load nor shows the no-more-data toast mid-request.
	 */
	private boolean isloading = false;
	private GoodSearchInfoPojo goodInfoPojo;
	private AdapterForCaijiToolsItem adapter;
	/**
	 * Rows per page, sent as page.pageSize in the query.
	 */
	private int pageNum = 10;

	@Override
	protected void handlMessage(Message msg) {
		ProgressUtil.hide();
		switch (msg.what){
			case 1:
				isloading=false;
				BaseActivity.changeSwipeRefreshLayout(swipe, false);
				ProgressUtil.hide();
				if (msg.arg1==0){
					swipe.setVisibility(View.VISIBLE);
					goodInfoPojo= (GoodSearchInfoPojo) msg.obj;
					mData.clear();
					mData.addAll(goodInfoPojo.getInfo());
					// Example: if page 3 returns no rows, pageSize becomes 2, so the next bottom
					// drag fails pageNo <= pageSize (3 <= 2) and shows the no-more-data toast
					// instead of asking again. If page 3 has rows, pageSize becomes 3 and page 4
					// may be requested.
					pageSize = goodInfoPojo.getInfo().isEmpty() ? pageNo - 1 : pageNo;
					// The empty-state text, which also opens the add screen, is toggled only on a
					// reload.
					if(mData.size()>0){
						nodata.setVisibility(View.GONE);
					}else{
						nodata.setVisibility(View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
				}else{
					Constant.showToast(this,((String)msg.obj));
				}
				break;
			case 2:
				isloading=false;
				BaseActivity.changeSwipeRefreshLayout(swipe, false);
				ProgressUtil.hide();
				if (msg.arg1==0){
					swipe.setVisibility(View.VISIBLE);
					goodInfoPojo= (GoodSearchInfoPojo) msg.obj;
					mData.addAll(goodInfoPojo.getInfo());
					pageSize = goodInfoPojo.getInfo().isEmpty() ? pageNo - 1 : pageNo;
					adapter.notifyDataSetChanged();
				}else{
					// Undoes the increment from getData so that the next drag asks for the same
					// page again.
					pageNo=pageNo-1;
					Constant.showToast(this,((String)msg.obj));
				}
				break;
		}
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caiji_tools);
		ButterKnife.bind(this);
		initView();
		getData(1);
	}

	private void initView(){
		swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));//首次下拉出现的 效果
		swipe.setOnRefreshListener(this);//下拉刷新
		swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));//设置下拉刷新的 样式颜色
		back.setOnClickListener(oc);
		tvAdd.setOnClickListener(oc);
		nodata.setOnClickListener(oc);
		nodata.setText(Html.fromHtml("暂无拣货工具，<font color='#00B9E6'>去添加</font>")) ;

		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler.setLayoutManager(linearLayoutManager);
		recycler.addOnScrollListener(new OnScrollingListener());
		adapter = new AdapterForCaijiToolsItem(this, mData,recycler,swipe);
		recycler.setAdapter(adapter);
	}

	@Override
	public void btnOnClick(View view) {
		super.btnOnClick(view);
		switch (view.getId()){
			case R.id.back:
				this.finish();
				break;
			case R.id.tvAdd:
			case R.id.nodata:
				startActivityForResult(new Intent(this, CaijiAddToolsActivity.class), 102);
				break;
		}
	}

	@Override
	public void onRefresh() {
		getData(1);
	}

	private void  getData(int type){
		// With no network, nothing is requested and isloading stays unchanged; only the refresh
		// spinner is stopped.
		if (IsWebCanBeUse.isWebCanBeUse(this)) {
			isloading=true;
			ProgressUtil.show(this, "请稍等...", true);
			// 1: refresh, 2: load more
			int messageWhat= 1;
			switch (type){
				case 1:
					pageNo = 1;
					messageWhat=1;
					break;
				case 2:
					pageNo++;
					messageWhat = 2;
					break;
			}

			// Form-encoded body: page number, rows per page, and the company id stored under
			// company_id.
			String parameter= "page.pageNo="+pageNo+"&page.pageSize="+pageNum+"&sysOfficeId="+ShareData.getShareStringData("company_id");
			new DifferentAsyncTaskRequestInfoSearch(Constant.getCookie(CaijiToolsActivity.this, Constant.domain),"POST",
					parameter,"pickTollCollectInfo/getPickTollCollectInfo",true,basehandler.obtainMessage(messageWhat))
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
		}else{
			Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
			BaseActivity.changeSwipeRefreshLayout(swipe, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 102 from the add screen, started with request code 102, reloads from
		// page 1.
		if(requestCode==102&&resultCode==102){
			onRefresh();
		}
	}

	/**
	 * @descrip recycler滑动监听
	 */
	private class OnScrollingListener extends RecyclerView.OnScrollListener {
		/**
		 * Checked at the start of a drag, and only when the list is scrolled away from the top.
		 * The list counts as at the bottom when extent plus offset equals range, e.g. 800 + 1200
		 * == 2000.
		 */
		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			// 在底部继续拖动时 加载更多数据
			if (newState == RecyclerView.SCROLL_STATE_DRAGGING && recyclerView.computeVerticalScrollOffset() > 0) {
				//computeVerticalScrollExtent()是当前屏幕的高度
				//computeVerticalScrollOffset()当前屏幕最顶部距离顶部的高度
				//computeVerticalScrollRange 内容的总高度
				boolean isBottom = recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
						== recyclerView.computeVerticalScrollRange();
				//刷新到最底部 去加载更多
				if (isBottom) {
					// Loads more only while pageNo has not passed pageSize, the last row is fully
					// visible and no request is running. Otherwise, unless a request is running,
					// it shows "no more data".
					if (pageNo <= pageSize&&linearLayoutManager.findLastCompletelyVisibleItemPosition()==mData.size()-1&&!isloading) {
						getData(2);
					}else if(!isloading){
						Constant.showToast(CaijiToolsActivity.this,"没有更多数据了");
					}
				}
			}
		}
	}

}
