/*
 * Shows the goods of the current warehouse in a paged, searchable list and builds a transfer order
 * that moves stock to another warehouse. Goods pages are requested 30 at a time. Replies arrive in
 * handlMessage, which either replaces or appends to goodlist depending on loadmode. A quantity
 * popup with a custom keypad records a per-good count into choselist and goodchosekucun.
 * Submitting runs a fixed chain: fetch warehouses once, pick the target, check it is usable, then
 * post either the chosen goods or a move-all request. The single pop field ensures only one popup
 * is open at a time.
 */
package com.dorlevel.miyunplus.transfer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodItem;
import com.dorlevel.miyunplus.transfer.pojo.WHInfo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.BigImageActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCheckUserWareHouseIsable;
import com.dorlevel.util.asynctask.AsyncTaskForYiKuDan_AllGoods;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the pull-down refresh listener and as the dismiss listener for both popups, so
 * onDismiss runs whichever popup closes.
 */
public class AddYiKuDanXieCheActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener
{
	private RecyclerView goodlistrv;
	private AdapterForNewYiKuDanGoodListRv adapterforgoodsrv;
	private LinearLayoutManager goodlistrvllm;
	private AdapterForYiKuDanKuCunChosePopWindowRv poprvadapter;
	/**
	 * Read by the confirm button and by onDismiss; onDismiss clears it after refreshing the list.
	 */
	public boolean ischanged=false;

	/**
	 * Non-null while a popup is open; both popup builders return early while it is set, and
	 * onDismiss resets it to null.
	 */
	private PopupWindow pop;
	/**
	 * Reused for the warehouse fetch, the usability check and the submit; the handler dismisses
	 * whichever one is current.
	 */
	private ProgressDialog pd;
	private TextView submitView;
	private EditText searched;

	
	/**
	 * pagenum is the last requested page and pagecount is the page total from the latest
	 * successful reply; the scroll listener compares the two.
	 */
	private int pagenum=1,pagecount=0;
	/**
	 * loadmode true replaces goodlist with the reply, false appends it; isloading stops
	 * scroll-triggered loads while a page request is pending.
	 */
	private boolean loadmode=true,isloading=false;
	/**
	 * Incremented for every goods request and stamped into its message, so the handler can
	 * recognise the newest one.
	 */
	private int loadseq=0;

	public ArrayList<SellGoodInfo> goodlist=new ArrayList<SellGoodInfo>();
	/**
	 * choselist and goodchosekucun share good_id keys and are added and removed together in the
	 * confirm handler; the inner map holds counts, of which getCount reads only the "car" entry.
	 */
	public HashMap<String,SellGoodInfo> choselist=new HashMap<String,SellGoodInfo>();
	public HashMap<String,HashMap<String,Integer>> goodchosekucun=new HashMap<String,HashMap<String,Integer>>();
	private SwipeRefreshLayout swipe;
	private JianpanClickListener jianpanlistener=new JianpanClickListener();
	/**
	 * Index into goodlist of the good whose quantity popup is open; the popup adapter lookup and
	 * the confirm write-back both use it.
	 */
	public int nowchoseposition=0;

	/**
	 * Stays null until the first warehouse reply, after which it is reused and never fetched
	 * again.
	 */
	public List<WHInfo> cangkulist=null;
	/**
	 * Index into cangkulist of the target warehouse, used by the usability check and both submit
	 * paths; back-press resets it to 0.
	 */
	public int mubiaokucunposition=0;
	/**
	 * Keypad of the most recent quantity popup; back-press hides it before closing the popup
	 * itself.
	 */
	public RelativeLayout popwindowjianpan;

	private Onclick oc=new Onclick();

	/**
	 * Message codes: 1 goods page, 2 warehouse list, 3 per-good submit, 10 move-all submit, 11
	 * warehouse usability check. Codes 10 and 11 are handled first; after that, any message
	 * carrying a ResponseBody goes through the second block.
	 */
	@Override
	protected void handlMessage(Message msg) 
	{
		switch (msg.what)
		{
			case 10://异库单提交
				if(pd!=null)
					pd.dismiss();
				// arg1 of 0 means success; otherwise obj holds the error text shown to the user.
				if(msg.arg1==0)
				{
					Toast.makeText(this, "单据提交成功", Toast.LENGTH_SHORT).show();
					setResult(1);
					finish();
				}
				else Toast.makeText(this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 11://异库时判断目标仓库是否被停用
				if(msg.arg1==0)
				{
					// arg2 of 1 means the target is usable. The progress dialog stays open here
					// and is closed when the code 3 or 10 reply arrives.
					if(msg.arg2==1)add(getSubmitData());
					else{
						if(pd!=null)
							pd.dismiss();
						Toast.makeText(this,"移入仓库已被停用,请向后台核实" , Toast.LENGTH_SHORT).show();
					}
				}
				else{
					if(pd!=null)
						pd.dismiss();
					Toast.makeText(this, (String)msg.obj, Toast.LENGTH_SHORT).show();
				}
				break;
		}
		// The stale check runs before the dialog is dismissed or any field changes, so a dropped
		// reply leaves the current state untouched.
		if(msg.obj instanceof ResponseBody)
		{
			// A goods page reply from a request that a later query replaced is dropped.
			if(msg.what==1&&msg.arg2!=loadseq)
				return;
			if(pd!=null)
				pd.dismiss();
			ResponseBody rb=(ResponseBody) msg.obj;
			if(rb.base.code!=0)
			{
				switch (msg.what)
				{
				case 1:
					changeSwipeRefreshLayout(swipe, false);
					isloading=false;
					// Undoes the increment from an append request. For example, if a request for
					// page 2 fails, pagenum returns to 1, so the next scroll asks for page 2
					// again.
					if(!loadmode)pagenum--;
				}
				CommonUtils.showToast(this, rb.base.msg);
				return;
			}
			switch (msg.what)
			{
				case 1:
					changeSwipeRefreshLayout(swipe, false);
					isloading=false;
					SellGoodItem sgi=(SellGoodItem) rb;
					searched.setHint("共"+sgi.count+"种商品");
					pagecount=sgi.pages;
					// A refresh, the first load or a search replaces the list; a scroll load
					// appends to it.
					if(loadmode)
					{//（“下拉刷新”、进页面、编辑框查询）返回商品集合
						goodlist.clear();
						goodlist.addAll(sgi.list);
					}
					else{
						//“上拉加载”返回商品集合
						goodlist.addAll(sgi.list);
					}
					adapterforgoodsrv.notifyDataSetChanged();
					break;
				case 2:
					// The list is kept so later submits can skip the fetch and open the picker
					// directly.
					cangkulist=rb.listData;
					showChoseMuBiaoCangKuPop();
					break;
				case 3:
					CommonUtils.showToast(this, rb.base.msg);
					// Uses result code 1, as the move-all success path does.
					setResult(1);
					finish();
					break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yikudan_addxieche);
		initView();
	}

	public void initView() 
	{
		findViewById(R.id.gobackbuttonlayout).setOnClickListener(oc);
		
		swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
		/**		搜索	*/
		searched = (EditText) findViewById(R.id.searched);
		// Any editor action counts as a search: it hides the keyboard and reloads from page 1
		// using the current text.
		searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				InputMethodManager imm = (InputMethodManager) 
						getSystemService(
								Context.INPUT_METHOD_SERVICE);  
					   //隐藏软键盘  
					   imm.hideSoftInputFromWindow(
							   searched.getWindowToken(), 
		                           0);  
				data(true);
				return true;
			}
		});
		/**	提交按钮	*/
		submitView = ((TextView) findViewById(R.id.submitView));
		submitView.setOnClickListener(oc);
		
		goodlistrv = ((RecyclerView) findViewById(R.id.goodlistrv));
		goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
		.color(getResources().getColor(R.color.rvdevider1))
		.size(getResources().getDimensionPixelSize(R.dimen.dip1))
		.margin(getResources().getDimensionPixelSize(R.dimen.dip0),
				getResources().getDimensionPixelSize(R.dimen.dip0)).build());
		goodlistrvllm = new LinearLayoutManager(this);
		goodlistrv.setLayoutManager(goodlistrvllm);
		/**		商品列表	*/
		adapterforgoodsrv = new AdapterForNewYiKuDanGoodListRv(this,goodlist,goodlistrv,swipe);
		goodlistrv.setAdapter(adapterforgoodsrv);
		/**		设置商品列表滑动到最后一项自动加载	*/
		goodlistrv.addOnScrollListener(new Rvonscrolllistener());
		/**		查询	*/
		data(true);
	}
	
	@Override
	public void onRefresh() 
	{
		// Without a network the spinner started by the pull gesture is stopped here, because no
		// reply will arrive to stop it.
		if(!IsWebCanBeUse.isWebCanBeUse(this))
		{
			changeSwipeRefreshLayout(swipe, false);
			Toast.makeText(this, "当前网络不可用" , Toast.LENGTH_SHORT).show();
		}
		else{
			/**
			 * 下拉刷新商品。
			 */
			data(true);
		}
	}
	
	/**
	 * Builds the quantity popup for the good at position. The name, standard, stock and photo are
	 * read from that position, while the adapter's starting counts come from nowchoseposition.
	 */
	public synchronized void choseKucunPop(ImageView buju,final int position)
	{
		/**		防止弹窗重复显示 	*/
		if(pop!=null)
			return;

		Constant.changeWindowAlpha(AddYiKuDanXieCheActivity.this, 0.5f);
		View content = getLayoutInflater().inflate(
				R.layout.popwindowforoldsell, null, false);
		PopClickListener pcl=new PopClickListener();
		ImageButton close=(ImageButton) content.findViewById(R.id.close);
		Button queding=(Button) content.findViewById(R.id.queding);
		
		close.setOnClickListener(pcl);
		queding.setOnClickListener(pcl);
		
		TextView goodname = (TextView) content.findViewById(R.id.goodname);
		TextView unit = (TextView) content.findViewById(R.id.unit);
		TextView baozhuang = (TextView) content.findViewById(R.id.baozhuang);
		TextView carkucun = (TextView) content.findViewById(R.id.carkucun);
		TextView shijishoujia  = (TextView) content.findViewById(R.id.shijishoujia);

		/**		隐藏显示售价的TextView 	*/
		shijishoujia.setVisibility(View.GONE);

		goodname.setText(goodlist.get(position).name);
		unit.setText(goodlist.get(position).standard);
		carkucun.setText("库存"+goodlist.get(position).qty);//库存
		List<ComputeUnitInfo> cui =goodlist.get(position).compute_unit;
		// Only goods with one or two units are handled; with any other count the package label
		// keeps its layout default.
		switch(cui.size())
		{
		case 1:
			baozhuang.setVisibility(View.GONE);
			shijishoujia.setText(Constant.df0000.format(goodlist.get(position).sell_price)+"元/"+cui.get(0).name);
			break;
		case 2:
			//包装
			baozhuang.setVisibility(View.VISIBLE);
			// Shows how many of the second unit make one of the first, e.g. changrate 12 with
			// units box and bottle gives "(12bottle/box)".
			baozhuang.setText("("+(int)((cui.get(0).changrate)/(1.0))+
						cui.get(1).name+"/"+cui.get(0).name+")");
			shijishoujia.setText(Constant.df0000.format(goodlist.get(position).sell_price)+"元/"+cui.get(1).name);
			break;
		}

		TextView num0=(TextView) content.findViewById(R.id.num0);
		TextView num1=(TextView) content.findViewById(R.id.num1);
		TextView num2=(TextView) content.findViewById(R.id.num2);
		TextView num3=(TextView) content.findViewById(R.id.num3);
		TextView num4=(TextView) content.findViewById(R.id.num4);
		TextView num5=(TextView) content.findViewById(R.id.num5);
		TextView num6=(TextView) content.findViewById(R.id.num6);
		TextView num7=(TextView) content.findViewById(R.id.num7);
		TextView num8=(TextView) content.findViewById(R.id.num8);
		TextView num9=(TextView) content.findViewById(R.id.num9);
		TextView point=(TextView) content.findViewById(R.id.point);
		TextView numClear=(TextView) content.findViewById(R.id.numClear);
		ImageView up=(ImageView) content.findViewById(R.id.up);
		ImageView down=(ImageView) content.findViewById(R.id.down);
		
		point.setOnClickListener(jianpanlistener);
		num0.setOnClickListener(jianpanlistener);
		num1.setOnClickListener(jianpanlistener);
		num2.setOnClickListener(jianpanlistener);
		num3.setOnClickListener(jianpanlistener);
		num4.setOnClickListener(jianpanlistener);
		num5.setOnClickListener(jianpanlistener);
		num6.setOnClickListener(jianpanlistener);
		num7.setOnClickListener(jianpanlistener);
		num8.setOnClickListener(jianpanlistener);		
		num9.setOnClickListener(jianpanlistener);
		numClear.setOnClickListener(jianpanlistener);

		up.setOnClickListener(jianpanlistener);
		down.setOnClickListener(jianpanlistener);
		/**	数字键盘		*/
		popwindowjianpan = (RelativeLayout) content
				.findViewById(R.id.jianpan);
		/**	仓库列表	*/
		RecyclerView cangkurv=(RecyclerView) content.findViewById(R.id.cangkurv);
		/**		修改仓库列表高度为固定高度 	自定义	*/
		ViewGroup.LayoutParams rvlp=cangkurv.getLayoutParams();
		// Fixed at 60dp, whatever the layout file specifies.
		rvlp.height=Constant.dip2px(this, 60);
		cangkurv.setLayoutParams(rvlp);
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		cangkurv.setLayoutManager(llm);
		
		// The map is null when the good has no saved counts yet.
		poprvadapter=new  AdapterForYiKuDanKuCunChosePopWindowRv(this,cangkurv,llm
				,goodchosekucun.get(goodlist.get(nowchoseposition).good_id));
		cangkurv.setAdapter(poprvadapter);

		/**		popwindow		*/
		pop = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(false);// 外部不可触摸
		pop.setOnDismissListener(this);
		/**		放大镜点击事件	*/
		content.findViewById(R.id.goodphoto).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent i = new Intent(AddYiKuDanXieCheActivity.this,
								BigImageActivity.class);
						i.putExtra("imageView", goodlist.get(position).imgaddress);
						startActivity(i);
					}
				});

		/**	popwindow 高度		*/
		int height=Constant.dip2px(this, 235);
		// The height passed is 235dp and the offset is 10dp.
		float proportion=1.666666f;
		Constant.setPopwindowAnim(this,buju, pop, content, proportion, height,Constant.dip2px(this, 10));
	}
	
	/**
	 * Builds the target-warehouse picker from cangkulist. Choosing ok triggers the usability check
	 * for the entry at mubiaokucunposition.
	 */
	public synchronized void showChoseMuBiaoCangKuPop()
	{
		/**		防止弹窗重复显示 	*/
		if(pop!=null)
			return;
		View yihuomubiaokuncontent = getLayoutInflater().inflate(
				R.layout.popwindow_yihuo_mubiaokucun, null, false);
		/**
		 * 设置点击事件
		 */
		PopClickListener pcl=new PopClickListener();
		Button cancle = (Button) yihuomubiaokuncontent.findViewById(R.id.cancle);
		Button ok = (Button) yihuomubiaokuncontent.findViewById(R.id.ok);
		cancle.setOnClickListener(pcl);
		ok.setOnClickListener(pcl);
		/**
		 * 设置说明文字
		 */
		TextView shuoming=(TextView) yihuomubiaokuncontent.findViewById(R.id.shuoming);
		shuoming.setText(Html.fromHtml("选择<font color=#00B9E6>目标仓库</font>"));
		/**
		 * RecyclerView
		 */
		RecyclerView cangkurv=(RecyclerView) yihuomubiaokuncontent.findViewById(R.id.cangkurv);
		cangkurv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
		.color(getResources().getColor(R.color.rvdevider1))
		.size(getResources().getDimensionPixelSize(R.dimen.dip1))
		.margin(getResources().getDimensionPixelSize(R.dimen.dip0),
				getResources().getDimensionPixelSize(R.dimen.dip0)).build());
		LinearLayoutManager llm = new LinearLayoutManager(this);
		cangkurv.setLayoutManager(llm);
		AdapterForChoseMuBiaoCangKuPopRv moneyBankPopRvAdapter = new AdapterForChoseMuBiaoCangKuPopRv(this, cangkulist);
		cangkurv.setAdapter(moneyBankPopRvAdapter);
		/**
		 * popwindow
		 */
		pop = new PopupWindow(yihuomubiaokuncontent, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(false);
		pop.setOnDismissListener(this);
		pop.setAnimationStyle(R.style.popupAnimationdownup);
		// The window is dimmed before showing; onDismiss restores full alpha.
		Constant.changeWindowAlpha(AddYiKuDanXieCheActivity.this, 0.5f);
		pop.showAtLocation(searched.getRootView(), Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Returns 0 for goods that are not chosen. Otherwise it returns the sum of every saved count,
	 * e.g. {"car":25} gives 25.
	 */
	public int getGoodChoseKuCun(int position)
	{
		ArrayList<Integer>cache=new ArrayList<>();
		int sum=0;
		if(choselist.get(goodlist.get(position).good_id)!=null)
		{
			/**		选择数量 	*/
			cache.addAll(goodchosekucun.get(goodlist.get(position).good_id).values());
			for(int i=0;i<cache.size();i++)
				sum+=cache.get(i);
		}
		return sum;
	}
	
	/**
	 * With no chosen goods, submitting sends the move-all request, which matches the button label.
	 */
	public void refreshTransferButtonContent() 
	{
		if(choselist.size()>0)
			countTransferGoodCount();
		else
			submitView.setText("移出全部");
	}

	/**
	 * Counts each chosen good in its first unit when it has more than one unit, truncating
	 * remainders. For example, 25 with changrate 12 adds 2, while a single-unit good with 25 adds
	 * 25.
	 */
	private void countTransferGoodCount()
	{
		ArrayList<SellGoodInfo> list=new ArrayList<>();
		list.addAll(choselist.values());
		int allNum=0;
		for(SellGoodInfo sgi:list)
		{
			ArrayList<Integer>cache=new ArrayList<>();
			/**
			 * 选择数量
			 */
			cache.addAll(goodchosekucun.get(sgi.good_id).values());
			int number=0;
			for(Integer in:cache)
				number+=in;
			/**
			 * 有多个计量单位时，按换算率折算。
			 */
			if(sgi.compute_unit.size()>1)
				allNum+=(int)(number/(sgi.compute_unit.get(0).changrate));
			else
				allNum+=number;
		}
        submitView.setText("已选商品:"+choselist.size()+"种  合计:"+allNum);
	}
	
	/**
	 * 异库判断目标仓库是否被停用
	 */
	private void movetoWareHouseIsable() 
	{
		// cangkulist is non-null here, because this is reached only through the picker, which
		// opens after the list is set.
		if(cangkulist.isEmpty())
		{
			Toast.makeText(this, "没有可选的目标仓库" , Toast.LENGTH_SHORT).show();
			return;
		}
		if(IsWebCanBeUse.isWebCanBeUse(this))
		{
			/**		检查目标仓库是否可用 	*/
			pd=new ProgressDialog(this);
			// Not cancelable, so the user cannot act until the code 11 reply closes it.
			pd.setCancelable(false);
			pd.setMessage("单据提交中...");
			pd.show();
			
			HashMap<String, Object> map = new HashMap<>();
			map.put("warehouse_id", cangkulist.get(mubiaokucunposition).id);
			// The reply comes back as code 11, where arg2 tells whether the warehouse is usable.
			Message msg = basehandler.obtainMessage(11);
			AsyncTaskForCheckUserWareHouseIsable cui = new AsyncTaskForCheckUserWareHouseIsable(
					Constant.getCookie(this, Constant.domain), "warehouse/usable"
					+ Constant.assembleParam(map, "GET"), "", msg);
			cui.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, 1);
		}
		else{
			Toast.makeText(this, "当前网络不可用" , Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Runs for both popups, whether closed by a button, by back-press or otherwise.
	 */
	@Override
	public void onDismiss() 
	{
		Constant.changeWindowAlpha(AddYiKuDanXieCheActivity.this, 1f);
		/**
		 * 如果改变过数据和位置则刷新列表
		 */
		if(ischanged)
		{
			adapterforgoodsrv.notifyDataSetChanged();
			ischanged=false;
		}
		// Clearing this is what allows the next popup to open.
		pop = null;
	}

	/**
	 * Back closes the innermost layer first: the keypad, then the popup, and only then the
	 * activity.
	 */
	@Override
	public void onBackPressed() 
	{
		if(popwindowjianpan!=null&&popwindowjianpan.isShown())
			popwindowjianpan.setVisibility(View.GONE);
		else if(pop!=null&&pop.isShowing())
		{
			pop.dismiss();
			// Forgets the picked target so the next picker starts from the first warehouse.
			mubiaokucunposition=0;
		}
		else super.onBackPressed();
	}

	/**
	 * 查询商品函数
	 * @param loadmode：true 下拉刷新或去一级页面或编辑框刷新   false 上拉加载
	 */
	private void data(boolean loadmode)
	{
		// Any exception while building the request is only printed, so isloading may stay set and
		// the spinner may stay on.
		try {
			if (IsWebCanBeUse.isWebCanBeUse(this)) {
				// 标记正在加载
				isloading = true;
				// loadmode:true 下拉刷新 或 一级页面 或 编辑框搜索 返回数据
				this.loadmode = loadmode;
				// A refresh restarts at page 1; a scroll load requests the next page, which the
				// error handler rolls back on failure.
				if (this.loadmode)
					pagenum = 1;// 第一页数据
				else
					pagenum++;
				// 开始刷
				changeSwipeRefreshLayout(swipe, true);
				String wh_id = ShareData.getShareStringData("wh_id");
				// 转义关键字中的反斜杠和引号，保证JSON合法
				String keyWords = searched.getText().toString().trim()
						.replace("\\", "\\\\").replace("\"", "\\\"");
				ClientParams clientParams = new ClientParams();
				clientParams.http_method = "GET";
				// The request is built by string concatenation. Only the keyword is escaped; wh_id
				// is inserted as stored.
				clientParams.params = "{\"page_size\":30,\"keyWords\":\"" + keyWords + "\",\"page_no\":"
						+ pagenum + ",\"wh_id\":\"" + wh_id + "\"}";
				clientParams.url = "v1/user/storeGoods/list?param="
						+ clientParams.toString();
				Message msg = basehandler.obtainMessage(1);
				// Replies whose arg2 no longer equals loadseq are dropped by the handler, so a
				// slow earlier search cannot overwrite a newer one.
				msg.arg2 = ++loadseq;
				NetTask netTask = new NetTask(msg, clientParams, SellGoodItem.class);
				netTask.execution();

			} else {
				Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询移库目标仓库列表
	 */
	private void warehouse() 
	{
		/**
		 * 弹出加载内容库仓库ProgressDialog
		 */
		pd=new ProgressDialog(this);
		// The dialog is dismissed by the handler when the code 2 reply arrives, and that reply
		// then opens the picker.
		pd.setMessage("获取目标仓库...");
		pd.setCancelable(false);
		pd.show();
		/**
		 * 封装网络请求内容
		 */
		ClientParams clientParams = new ClientParams();
		clientParams.http_method = "GET";
		String company_id = ShareData.getShareStringData("company_id");
		clientParams.params = "{\"company_id\":\"" + company_id + "\"}";
		clientParams.url = "v1/transGoods/warehouse/list?param="
				+ clientParams.toString();
		/**
		 * 发送异步网络请求
		 */
		Type type = new TypeToken<ArrayList<WHInfo>>() {
		}.getType();
		// The reply list is parsed into WHInfo items and read back as rb.listData.
		Message msg = basehandler.obtainMessage(2);
		NetTask netTask = new NetTask(msg, clientParams, type);
		netTask.execution();
	}
	/**
	 * Sends the chosen goods as a JSON array when any are chosen; otherwise it asks the server to
	 * move everything from the current warehouse to the target.
	 */
	private void add(String json) 
	{
		if(choselist.size()>0)
		{
			ClientParams clientParams = new ClientParams();
			clientParams.url = "v1/transGoods/add";
			// getSubmitData returns comma-joined objects, and the brackets here turn them into one
			// array.
			clientParams.params = "["+json+"]";
			Constant.print(json);
			Message msg = basehandler.obtainMessage(3);
			NetTask netTask = new NetTask(msg, clientParams,
					ResponseBody.class);
			netTask.execution();
		}
		else
		{
			HashMap<String, Object> map = new HashMap<>();
			map.put("out_wh_id", ShareData.getShareStringData("wh_id"));
			// The target is the picked warehouse; the source is the warehouse the goods list was
			// loaded for.
			map.put("in_wh_id", cangkulist.get(mubiaokucunposition).id);
			
			AsyncTaskForYiKuDan_AllGoods cui = new AsyncTaskForYiKuDan_AllGoods(
					Constant.getCookie(this, Constant.domain), Constant.assembleParam(map, "POST"),
					"transGoods/addAll", basehandler.obtainMessage(10));
			cui.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, 1);
		}
	}

	/**
	 * Produces one JSON object per chosen good. Each is prefixed with a comma, and the first comma
	 * is stripped below: two goods give "{...},{...}".
	 */
	private String getSubmitData() 
	{
		StringBuffer json=new StringBuffer();
		SellGoodInfo sgi=null;
		for(String key:choselist.keySet())
		{
			sgi=choselist.get(key);
			
			json.append(","+
					"{"
						+"\"out_wh_id\":\""+ShareData.getShareStringData("wh_id")+"\","+
						"\"company_id\": \""+ShareData.getShareStringData("company_id")+"\","+
						"\"apply_count\": ["+
							getCount(key, sgi.compute_unit)+
						"],"+
						"\"in_wh_id\": \""+cangkulist.get(mubiaokucunposition).id+"\","+
						"\"good_id\": \""+sgi.good_id+"\""+
					"}");
		}
		String str=json.toString();
		// Removes only the single leading comma left by the first append.
		if(!CommonUtils.isBlank(str))
			str=str.substring(1);
		return str;
	}
	
	/**
	 * Returns the "car" count, or 0 if absent. For one unit it is written as-is; for two units it
	 * is split into whole first units and leftover second units, e.g. 25 with changrate 12 gives
	 * "2,1". Any other unit count yields an empty array.
	 */
	private String getCount(String good_id,List<ComputeUnitInfo> cui)
	{
		int num;
		if(goodchosekucun.get(good_id).get("car")==null)
			num=0;
		else
			num=goodchosekucun.get(good_id).get("car");
		StringBuffer str=new StringBuffer();
		switch(cui.size())
		{
		case 1:
		{
			str.append(""+num);
			break;
		}
		case 2:
		{
			str.append((int)(num/(cui.get(0).changrate))+",");
			str.append(""+(int)(num%(cui.get(0).changrate)));
			break;
		}
		}
		return str.toString();
	}
	/**
	 * 点击事件
	 * 
	 */
	class Onclick extends NoFastClickListener
	{
		@Override
		public void click(View v)
		{
			// Hides the keyboard first so it does not stay up after the activity closes.
			if(v.getId()==R.id.gobackbuttonlayout)
			{
				InputMethodManager imm = (InputMethodManager) 
						getSystemService(
								Context.INPUT_METHOD_SERVICE);  
					   //隐藏软键盘  
					   imm.hideSoftInputFromWindow(
								   searched.getWindowToken(), 
			                           0);  					
				finish();
			}
			/**		异库单提交		*/
			if(v.getId()==R.id.submitView)
			{
				// An empty list blocks submitting, even though the move-all path does not use
				// goodlist.
				if(goodlist.size()<1)
				{
					Toast.makeText(AddYiKuDanXieCheActivity.this, "没有商品可移", Toast.LENGTH_SHORT).show();
					return;
				}
				/**		如果之前还没有请求到仓库列表，需要先执行请求查询仓库列表的方法 	*/
				if(cangkulist==null)
					warehouse();
				else showChoseMuBiaoCangKuPop();
			}
		}
	}
	/**
	 * Keypad presses are sent to the current popup's adapter, so poprvadapter must belong to the
	 * popup that is open.
	 */
	class JianpanClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			
	    	switch(v.getId())
	    	{
	    	// Decimal input is refused, so every count stays a whole number.
	    	case R.id.point:
	    	{//非散称商品
	    		
	    		CommonUtils.showToast(AddYiKuDanXieCheActivity.this,"非散称商品");
	    		break;
	    	}
	    	case R.id.numClear:
			{
	    		poprvadapter.biangengShuliang("C","jianpan");
				break;
			}		
	    	// Up and down both pass an empty string; the adapter decides what that does.
	    	case R.id.up:
			{
	    		poprvadapter.changeInputTv("");
				break;
			}
	    	case R.id.down:
			{
	    		poprvadapter.changeInputTv("");
				break;
			}
	    	case R.id.num0:
			{
	    		poprvadapter.biangengShuliang("0","jianpan");
				break;
			}
	    	case R.id.num1:
			{
	    		poprvadapter.biangengShuliang("1","jianpan");
				break;
			}
	    	case R.id.num2:
			{
	    		poprvadapter.biangengShuliang("2","jianpan");
				break;
			}
	    	case R.id.num3:
			{
	    		poprvadapter.biangengShuliang("3","jianpan");
				break;
			}
	    	case R.id.num4:
			{
	    		poprvadapter.biangengShuliang("4","jianpan");
				break;
			}
	    	case R.id.num5:
			{
	    		poprvadapter.biangengShuliang("5","jianpan");
				break;
			}
	    	case R.id.num6:
			{
	    		poprvadapter.biangengShuliang("6","jianpan");
				break;
			}
	    	case R.id.num7:
			{
	    		poprvadapter.biangengShuliang("7","jianpan");
				break;
			}
	    	case R.id.num8:
			{
	    		poprvadapter.biangengShuliang("8","jianpan");
				break;
			}
	    	case R.id.num9:
			{
	    		poprvadapter.biangengShuliang("9","jianpan");
				break;
			}
	    	}
		}
	}	
	/**
	 * Serves both popups: cancle and ok come from the picker, close and queding from the quantity
	 * popup.
	 */
	class PopClickListener extends NoFastClickListener
	{
		@Override
		public void click(View v)
		{
			switch(v.getId())
			{
			case R.id.cancle:
			{
				pop.dismiss();
				break;
			}
			case R.id.close:
			{
				pop.dismiss();
				break;
			}
            /**    关闭目标仓库选择弹窗，检查目标仓库是否可用  	*/
			case R.id.ok:
			{
				// The picker is closed before the check, so the check's progress dialog is the
				// only thing left on screen.
				pop.dismiss();
				movetoWareHouseIsable();
				break;
			}
			case R.id.queding:
			{
				// ischanged is read before pop.dismiss, because onDismiss clears it.
				if(ischanged)
				{
					// A count below 1 (or a missing count) removes the good from both maps, so
					// choselist and goodchosekucun stay in step.
					int num=poprvadapter.cache.get("car")==null?0:poprvadapter.cache.get("car");
					if(num<1)
					{
						choselist.remove(goodlist.get(nowchoseposition).good_id);
						goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
					}
					else{
						choselist.put(goodlist.get(nowchoseposition).good_id,goodlist.get(nowchoseposition));
						// The adapter's cache map itself is stored, not a copy.
						goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
					}
					refreshTransferButtonContent();
				}
				// Closing the popup triggers onDismiss, which refreshes the list if anything
				// changed.
				pop.dismiss();
				break;
			}
			}
		}
		
	}

	class Rvonscrolllistener extends RecyclerView.OnScrollListener 
	{
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) 
		{
			super.onScrolled(recyclerView, dx, dy);
			/**
			 * 列表滑到最后一项、还有下一页且当前没有在加载时，加载下一页
			 */
			if(goodlistrvllm.findLastCompletelyVisibleItemPosition()==adapterforgoodsrv.getItemCount()-1
					&&pagenum+1<=pagecount&&!isloading)
			{
				// Loads only when the last row is fully visible, another page exists and nothing
				// is loading. With pagecount 3, pagenum 2 loads page 3; at pagenum 3 the check
				// 4<=3 fails and loading stops.
				data(false);
			}
		}
	}
}
