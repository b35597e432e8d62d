/*
 * Shows a paged list of suppliers with pull-to-refresh and loads more as the user scrolls.
 * getDates sends a page request whose reply reaches handlMessage as message 0. A reload replaces
 * the list, while a scroll-triggered load appends to it. The page number, the page count from the
 * last reply and the loading flag are shared between getDates, the scroll listener and the
 * handler. Returning from the supplier screen with result 2 or 3 reloads from page 1.
 */
package com.dorlevel.miyunplus.kuguan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.adapter.SuppliersAdaper;
import com.dorlevel.miyunplus.kuguan.pojo.SuppliersPojo;
import com.dorlevel.miyunplus.kuguan.pojo.suppliersOutPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

public class SuppliersActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
	@BindView(R.id.homebutton)
	ImageButton homebutton;
	@BindView(R.id.add)
	TextView add;
	@BindView(R.id.rv)
	RecyclerView rv;
	@BindView(R.id.swipe)
	SwipeRefreshLayout swipe;
	@BindView(R.id.empty)
	TextView empty;
	
	private SuppliersAdaper adaper;
	private LinearLayoutManager manager;
	private ProgressDialog pd;
	/**
	 * Page last requested. It starts at 1, is reset to 1 by a reload, goes up by one for each
	 * next-page load, and goes back down when that load fails.
	 */
	private int pageno = 1;
	/**
	 * Total page count from the last reply. It is 0 before any reply arrives, so scrolling cannot
	 * trigger a load.
	 */
	private int pagecount = 0;
	private int pagesize = 30;
	/**
	 * When true, the reply replaces the list. When false, it is appended.
	 */
	private boolean loadmode = true;
	/**
	 * Set while a request is in flight, so repeated scroll events do not send duplicate page
	 * requests.
	 */
	private boolean isloading = false;
	private List<SuppliersPojo> list = new ArrayList<SuppliersPojo>();
	
	@Override
	protected void handlMessage(Message msg) {
		if (pd != null) {
			pd.dismiss();
		}
		switch (msg.what) {
		case 0:// 获取供应商数据
			changeSwipeRefreshLayout(swipe, false);
			isloading = false;
			if (msg.arg1 == 0) {
				// The reply text is parsed with the shared Gson instance. The page count and rows
				// come from that object.
				suppliersOutPojo data = Constant.g.fromJson(String.valueOf(msg.obj), suppliersOutPojo.class);
				pagecount = data.pageCount;
				if (loadmode) {
					list.clear();
					list.addAll(data.rows);
				}else {
					list.addAll(data.rows);
				}
				adaper.notifyDataSetChanged();
				if (list.size() > 0) {
					empty.setVisibility(View.GONE);
				} else {
					empty.setVisibility(View.VISIBLE);
				}
			} else {
				// Only a failed append rolls back the page increment. A failed reload leaves
				// pageno at 1.
				if (!loadmode) {
					pageno--;
				}
				empty.setVisibility(View.VISIBLE);
				Constant.showToast(SuppliersActivity.this, (String) msg.obj);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suppliers);
		ButterKnife.bind(this);
		init();
	}
	
	private void init() {
		homebutton.setOnClickListener(oc);
		add.setOnClickListener(oc);
		swipe.setProgressViewOffset(true, 0, Constant.dip2px(SuppliersActivity.this, 40));//设置下拉刷新动画位置
		swipe.setOnRefreshListener(this);
		//设置下拉刷新的按钮的颜色
		swipe.setColorSchemeColors(SuppliersActivity.this.getResources().getColor(R.color.blue_light));
		
		manager = new LinearLayoutManager(SuppliersActivity.this);
		rv.setLayoutManager(manager);
		adaper = new SuppliersAdaper(SuppliersActivity.this, list);
		rv.setAdapter(adaper);
		rv.addOnScrollListener(new OnscrollingListenerForRv());
		
		getDates(true);
	}
	
	@Override
	public void btnOnClick(View view) {
		super.btnOnClick(view);
		switch (view.getId()) {
		// 首页按钮
		case R.id.homebutton:
			finish();
			break;
			
		case R.id.add://增加
			startActivityForResult(new Intent(this, SuppliersMotifyActivity.class).putExtra("type", "add"), 1);
			break;
		}
	}
	
	public void getDates(boolean reload) {
		if (IsWebCanBeUse.isWebCanBeUse(SuppliersActivity.this)) {
			changeSwipeRefreshLayout(swipe, true);
			isloading = true;
			loadmode = reload;
			if (!loadmode) {
				pageno++;
			}else {
				pageno = 1;
			}
			pd = new ProgressDialog(SuppliersActivity.this);
			pd.setMessage("正在获取供应商列表...");
			pd.setCancelable(false);
			
			// Example: page size 30 on the second page gives "&pageSize=30&pageNo=2" after the
			// office id.
			String param ="?officeId=" + ShareData.getShareStringData("office_id") +"&pageSize=" + pagesize+ "&pageNo="+pageno;
			new AsyncTaskForCommon(Constant.getCookie(SuppliersActivity.this, Constant.domain), param, "wisdom/supplier/list", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
		} else {
			Toast.makeText(SuppliersActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
		}
	}
	
	private class OnscrollingListenerForRv extends RecyclerView.OnScrollListener {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// The next page loads when the last item is fully visible, a later page exists and no
			// request is running. Example: pageno 2 with pagecount 3 loads page 3, and pageno 3
			// loads nothing more.
			if (manager.findLastCompletelyVisibleItemPosition() == adaper.getItemCount() - 1) {
				if (pageno + 1 <= pagecount && !isloading) {
					getDates(false);
				}
			}
		}
	}
	
	@Override
	public void onRefresh() {
		getDates(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes 2 and 3 from the started supplier screen trigger a reload from page 1.
		// Other codes leave the list unchanged.
		if (resultCode == 2 || resultCode == 3) {
			onRefresh();
		}
	}
}
