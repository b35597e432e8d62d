/*
 * Lets the user search a paged goods list and, for each good, enter per-warehouse quantities in a
 * popup with its own number keypad, then passes the picks to a confirm screen. data() sends a page
 * request tagged with a sequence number, and handlMessage() accepts only the reply carrying the
 * latest number. A fresh query replaces the list and a scroll appends to it. The popup writes its
 * edits into two shared maps, choselist and goodchosekucun, both keyed by good id, and onDismiss()
 * then refreshes the rows and the selection summary. Both maps go to YiKuDanQueRenActivity and may
 * come back replaced through onActivityResult().
 */
package com.dorlevel.miyunplus.inventory.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.adapter.AdapterForNewYiKuDanGoodListRv;
import com.dorlevel.miyunplus.inventory.adapter.AdapterForYiKuDanKuCunChosePopWindowRv;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.GoodInfo;
import com.dorlevel.miyunplus.inventory.pojo.GoodItem;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.BigImageActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddYiKuDanZhuangCheActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,PopupWindow.OnDismissListener{
	private TextView shuoming;
	/**
	 * Shown while at least one good is chosen, hidden otherwise.
	 */
	ImageView xiaohongdian;
	private RelativeLayout querendanbutton;
	private RelativeLayout gobackbuttonlayout;
	private SwipeRefreshLayout swipe;
	private EditText searched;
	public RelativeLayout popwindowjianpan;
	private RecyclerView goodlistrv;
	private LinearLayoutManager goodlistrvllm;
	private AdapterForNewYiKuDanGoodListRv adapterforgoodsrv;
	private PopupWindow pop;
	/**
	 * Marks that quantities were edited in the open popup; the confirm button writes back only
	 * when it is set, and onDismiss clears it.
	 */
	public boolean ischanged=false;
	private AdapterForYiKuDanKuCunChosePopWindowRv poprvadapter;
	//define
	private int pagenum=1;
	/**
	 * Total page count from the last successful reply; scroll loading stops once pagenum reaches
	 * it.
	 */
	private int pagecount=0;
	/**
	 * True when the current request replaces goodlist from page 1, false when it appends the next
	 * page.
	 */
	boolean loadmode=true;
	/**
	 * Set while a page request is in flight so scrolling cannot start a second one.
	 */
	boolean isloading=false;
	/**
	 * Incremented for each request and carried in msg.arg2, so a reply can be matched to the
	 * latest request.
	 */
	private int loadseq=0;
	/**
	 * Taken from is_presss of the latest good reply (1 means true) and sent to the confirm screen.
	 */
	private boolean inventoryOpen;
	private String availableQuantity;//当前选择商品的商城可用库存
	//value
	public ArrayList<GoodInfo> goodlist=new ArrayList<>();
	/**
	 * Chosen goods by good_id; refreshChosenGoodState and getGoodKuCun expect each key here to
	 * also exist in goodchosekucun.
	 */
	public HashMap<String, GoodInfo> choselist=new HashMap<String, GoodInfo>();
	public HashMap<String, HashMap<String, Integer>> goodchosekucun=new HashMap<>();//格式：goodid,(kucunid,shuliang)
	
	//listener
	private JianpanClickListener jianpanlistener=new JianpanClickListener();
	/**
	 * Row whose warehouses the popup lists and under whose good_id the confirm button saves; it
	 * starts at 0.
	 */
	public int nowchoseposition=0;
	@Override
	protected void handlMessage(Message msg) {
		// A goods page reply from a request that a later query replaced is dropped.
		if (msg.arg2!=loadseq) {
			return;
		}
		// Only the current reply stops the spinner and clears isloading, so a superseded reply
		// cannot end a newer load early.
		changeSwipeRefreshLayout(swipe, false);
		isloading=false;
		ResponseBody rb=(ResponseBody) msg.obj;
		if (rb.base.code!=0) {
			if (!loadmode) {
				// Undoes the increment made by data(false), so the next scroll asks for the same
				// page again; a fresh query already reset pagenum to 1.
				pagenum--;
			}
			CommonUtils.showToast(AddYiKuDanZhuangCheActivity.this, rb.base.msg);			
		}else {
			GoodItem goodlistresponse=(GoodItem) rb;
			if (goodlistresponse.is_presss==1) {
				inventoryOpen=true;
			}else {
				inventoryOpen=false;
			}
			// Later scroll loads compare pagenum+1 against this value.
			pagecount=goodlistresponse.pages;
			// Uses the loadmode of the latest data() call, which is the request this reply
			// matched.
			if (loadmode) {
				goodlist.clear();
				goodlist.addAll(goodlistresponse.list);
			}else {
				goodlist.addAll(goodlistresponse.list);
			}
			// The adapter holds goodlist itself, so the in-place clear and addAll are visible
			// after this notify.
			adapterforgoodsrv.notifyDataSetChanged();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yikudan_addzhuangche);
					
		// initView must come first, because data() reads the search box and the swipe view that it
		// binds.
		initView();
		data(true);
	}
	public void initView() {
		Onclick onclick=new Onclick();
		shuoming=(TextView) findViewById(R.id.shuoming);
		xiaohongdian=(ImageView) findViewById(R.id.xiaohongdian);
		querendanbutton=(RelativeLayout) findViewById(R.id.querendanbutton);
		querendanbutton.setOnClickListener(onclick);
		gobackbuttonlayout=(RelativeLayout) findViewById(R.id.gobackbuttonlayout);
		gobackbuttonlayout.setOnClickListener(onclick);
		swipe=(SwipeRefreshLayout) findViewById(R.id.swipe);
		// Moves the pull-to-refresh spinner 40dp down from the top.
		swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
		swipe.setOnRefreshListener(this);
		swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
		searched=(EditText) findViewById(R.id.searched);
		searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any editor action, not only search, hides the keyboard and reloads page 1 with
				// the current keyword.
				InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
				data(true);
				return true;
			}
		});
		goodlistrv=(RecyclerView) findViewById(R.id.goodlistrv);
		goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
        .color(getResources().getColor(R.color.rvdevider1))
        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
        .margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0))
		.build());
		goodlistrvllm=new LinearLayoutManager(this);
		goodlistrv.setLayoutManager(goodlistrvllm);
		// The adapter receives goodlist by reference, along with the list and swipe views.
		adapterforgoodsrv=new AdapterForNewYiKuDanGoodListRv(AddYiKuDanZhuangCheActivity.this, goodlistrv, swipe, goodlist);
		goodlistrv.setAdapter(adapterforgoodsrv);
		// The scroll listener drives page-by-page loading.
		goodlistrv.setOnScrollListener(new Rvonscrolllistener());
		// With empty maps at start, this hides the red dot and shows zero goods chosen and a total
		// of 0.
		refreshChosenGoodState();
	}
	
	@Override
	public void onRefresh() {
		if(!IsWebCanBeUse.isWebCanBeUse(this)){
			// data() is skipped when offline, so the spinner the pull started has to be stopped
			// here.
			changeSwipeRefreshLayout(swipe, false);
			Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
		}else{
			data(true);
		}		
	}
	/**
	 * 选择货品库存弹框
	 */
	public void choseKucunPop(ImageView view,final int position){//弹出popWindow
		// Together with the pop==null check, this allows only one popup at a time; onDismiss()
		// clears pop so the next one can open.
		synchronized (this) {
			if (pop==null) {
				// Dims the window to half alpha; onDismiss restores full alpha.
				Constant.changeWindowAlpha(this, 0.5f);
				View popview=getLayoutInflater().inflate(R.layout.popwindowforyikudankucunchose, null, false);
				PopClickListener listener=new PopClickListener();
				LinearLayoutManager rvimagellm;
				
				ImageButton close=(ImageButton) popview.findViewById(R.id.close);//关闭
				//键盘
				TextView point=(TextView) popview.findViewById(R.id.point);
				TextView num0=(TextView) popview.findViewById(R.id.num0);
				TextView num1=(TextView) popview.findViewById(R.id.num1);
				TextView num2=(TextView) popview.findViewById(R.id.num2);
				TextView num3=(TextView) popview.findViewById(R.id.num3);
				TextView num4=(TextView) popview.findViewById(R.id.num4);
				TextView num5=(TextView) popview.findViewById(R.id.num5);
				TextView num6=(TextView) popview.findViewById(R.id.num6);
				TextView num7=(TextView) popview.findViewById(R.id.num7);
				TextView num8=(TextView) popview.findViewById(R.id.num8);
				TextView num9=(TextView) popview.findViewById(R.id.num9);
				TextView numClear=(TextView) popview.findViewById(R.id.numClear);					
				ImageView up=(ImageView) popview.findViewById(R.id.up);
				ImageView down=(ImageView) popview.findViewById(R.id.down);
				
					//商品规格，包装关系
				TextView goodname=(TextView) popview.findViewById(R.id.goodname);
				TextView unit=(TextView) popview.findViewById(R.id.unit);
				TextView baozhuang=(TextView) popview.findViewById(R.id.baozhuang);
				TextView bigshuliangtv=(TextView) popview.findViewById(R.id.bigshuliangtv);
				TextView bigshuliang=(TextView) popview.findViewById(R.id.bigshuliang);
				TextView smallshuliangtv=(TextView) popview.findViewById(R.id.smallshuliangtv);
				TextView smallshuliang=(TextView) popview.findViewById(R.id.smallshuliang);
				TextView shopshijikucun=(TextView) popview.findViewById(R.id.shopShiJiKuCun);//商城实际库存
				
				// Kept in a field so getAvailableQuantity() can report it while this popup is
				// open.
				availableQuantity=goodlist.get(position).availableQuantity;
				shopshijikucun.setText(Html.fromHtml("商城实际库存:<font color='#00B9E6'>"+goodlist.get(position).qty+"</font>"));
				Button queding=(Button) popview.findViewById(R.id.queding);			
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
				close.setOnClickListener(listener);
				queding.setOnClickListener(listener);
				
				goodname.setText(goodlist.get(position).name);
				unit.setText(goodlist.get(position).standard);
				
				// This is the quantity already chosen for the good, summed over its warehouses, or
				// 0 if it is not chosen.
				int kucun=getGoodKuCun(position);//获得选择商品在全部仓库里的库存总量
				List<ComputeUnitInfo> computeunitinfo=goodlist.get(position).compute_unit;
				// A unit count other than 1 or 2 leaves these labels as the layout set them.
				switch (computeunitinfo.size()) {
				case 1://只有一项，没有包装信息
					baozhuang.setVisibility(View.GONE);
					smallshuliangtv.setVisibility(View.GONE);
					smallshuliang.setVisibility(View.GONE);
					
					bigshuliangtv.setText(computeunitinfo.get(0).name);//大单位名称
					bigshuliang.setText(kucun+"");//大单位数量					
					break;
				case 2:
					baozhuang.setVisibility(View.VISIBLE);
					// The rate is truncated to an int for the packing label, e.g. rate 12 shows
					// (12 small-unit-name/big-unit-name).
					baozhuang.setText("("+(int)(computeunitinfo.get(0).changrate/1)+computeunitinfo.get(1).name+"/"+computeunitinfo.get(0).name+")");//包装信息
					bigshuliangtv.setText(computeunitinfo.get(0).name);//大单位名称
					// The chosen total splits into whole big units and leftover small units: rate
					// 12 and a total of 30 give 2 and 6.
					bigshuliang.setText((int)((kucun)/computeunitinfo.get(0).changrate)+"");//大单位数量
					
					smallshuliangtv.setVisibility(View.VISIBLE);
					smallshuliangtv.setText(computeunitinfo.get(1).name);//小单位名称
					smallshuliang.setVisibility(View.VISIBLE);
					smallshuliang.setText((int)((kucun%computeunitinfo.get(0).changrate)/1)+"");//小单位数量
					break;
				default:
					break;
				}
						
				RecyclerView rv=(RecyclerView) popview.findViewById(R.id.cangkurv);
				popwindowjianpan=(RelativeLayout) popview.findViewById(R.id.jianpan);
				// Screens at most 800 px tall get a 100dp warehouse list, and further down the
				// popup height drops from 325dp to 260dp.
				if (Constant.getDisplay(this).heightPixels<=800) {
					ViewGroup.LayoutParams layoutParams = rv.getLayoutParams();
					layoutParams.height = Constant.dip2px(this,100);
					rv.setLayoutParams(layoutParams);
				}
				rvimagellm=new LinearLayoutManager(this);
				rvimagellm.setOrientation(LinearLayoutManager.VERTICAL);
				rv.setLayoutManager(rvimagellm);
				
				// Warehouse rows and saved quantities come from the row at nowchoseposition, while
				// the labels above use position. The saved map is null when that good has no entry
				// in goodchosekucun.
				poprvadapter=new AdapterForYiKuDanKuCunChosePopWindowRv(AddYiKuDanZhuangCheActivity.this, goodlist.get(nowchoseposition).inventory, rv, rvimagellm, goodchosekucun.get(goodlist.get(nowchoseposition).good_id), bigshuliang, smallshuliang);
				rv.setAdapter(poprvadapter);
				// Passing -1 for both sizes makes the popup match its parent in width and height.
				pop = new PopupWindow(popview, -1, -1);
				pop.setOutsideTouchable(false);
				// Dismissing by any path runs onDismiss, which restores alpha and clears pop.
				pop.setOnDismissListener(this);
				popview.findViewById(R.id.goodphoto).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(AddYiKuDanZhuangCheActivity.this, BigImageActivity.class);
						intent.putExtra("imageView", goodlist.get(position).imgaddress);
						startActivity(intent);
					}
				});
				//判断是否为小屏幕
				int popupwindowheight=Constant.dip2px(this, 325);
				if (Constant.getDisplay(this).heightPixels<=800) {//高度不超过800
					popupwindowheight=popupwindowheight-Constant.dip2px(this, 65);
				}
				Constant.setPopwindowAnim(this, view, pop, popview, 1.666666f, popupwindowheight,Constant.dip2px(this, 10));
			}
			
		}
		
	}
	/**
	 * Sends keypad presses to the popup adapter, each digit as a one-character string tagged
	 * "jianpan" and the clear key as "C".
	 */
	class JianpanClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.point:
				// The decimal point is refused with a notice that the good is not sold by weight.
				CommonUtils.showToast(AddYiKuDanZhuangCheActivity.this, "非散称商品");
				break;
			case R.id.num0:
				poprvadapter.biangengShuliang("0","jianpan");
				break;
			case R.id.num1:
				poprvadapter.biangengShuliang("1","jianpan");
				break;
			case R.id.num2:
				poprvadapter.biangengShuliang("2","jianpan");
				break;
			case R.id.num3:
				poprvadapter.biangengShuliang("3","jianpan");
				break;
			case R.id.num4:
				poprvadapter.biangengShuliang("4","jianpan");
				break;
			case R.id.num5:
				poprvadapter.biangengShuliang("5","jianpan");
				break;
			case R.id.num6:
				poprvadapter.biangengShuliang("6","jianpan");
				break;
			case R.id.num7:
				poprvadapter.biangengShuliang("7","jianpan");
				break;
			case R.id.num8:
				poprvadapter.biangengShuliang("8","jianpan");
				break;
			case R.id.num9:
				poprvadapter.biangengShuliang("9","jianpan");
				break;
			case R.id.numClear:
				poprvadapter.biangengShuliang("C","jianpan");
				break;
			case R.id.up:
				// Both arrow keys make this same call with the adapter's current holder and an
				// empty string.
				poprvadapter.changeInputTv(poprvadapter.chosemvh, "");
				break;
			case R.id.down:
				poprvadapter.changeInputTv(poprvadapter.chosemvh, "");
				break;
			default:
				break;
			}
		}
		
	}
	class PopClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.close:
				pop.dismiss();
				break;
			case R.id.queding:
				if (ischanged) {//如果改变了库存，则进行选中的状态变更
					//检查库存是否有值
					ArrayList<Integer> checkkucunzhi = new ArrayList<>();
					// Sums the adapter's per-warehouse quantities; for example, 0 and 0 give 0,
					// which drops the good.
					checkkucunzhi.addAll(poprvadapter.cache.values());
					int checksum = 0;
					for (int i = 0; i < checkkucunzhi.size(); i++) {
						checksum += checkkucunzhi.get(i);
					}
					if (checksum < 1) {//库存全是0，或者没有，则删除选择库存
						choselist.remove(goodlist.get(nowchoseposition).good_id);
						goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
					} else {
						// The adapter's cache map object itself is stored as the good's
						// quantities.
						choselist.put(goodlist.get(nowchoseposition).good_id,
								goodlist.get(nowchoseposition));
						goodchosekucun.put(
								goodlist.get(nowchoseposition).good_id,
								poprvadapter.cache);
					}

				}
				// Dismissing runs onDismiss, which refreshes the rows and the summary when
				// ischanged is set.
				pop.dismiss();
				break;
			default:
				break;
			}
		}		
	}	
	class Rvonscrolllistener extends RecyclerView.OnScrollListener{
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			super.onScrolled(recyclerView, dx, dy);
			// Loads the next page when the last row is fully visible, more pages remain and no
			// load is running. With pagenum 2 and pagecount 3 it fetches page 3, and at pagenum 3
			// the check 4<=3 stops it.
			int lastcom=goodlistrvllm.findLastCompletelyVisibleItemPosition();
			if (lastcom==adapterforgoodsrv.getItemCount()-1)
				if (pagenum+1<=pagecount&&isloading==false) {//是否要开始加载数据
					data(false);
				}
		}
	}	
	/**
	 * Returns the sum of the quantities chosen for the good at position across all its warehouses,
	 * or 0 when the good is not in choselist.
	 */
	public int getGoodKuCun(int position){
		ArrayList<Integer> kucunlist=new ArrayList<>();
		int goodkucunzhengzhongliang=0;
		if (choselist.get(goodlist.get(position).good_id)!=null) {
			// A chosen good without an entry in goodchosekucun would throw here.
			kucunlist.addAll(goodchosekucun.get(goodlist.get(position).good_id).values());
			for(int i=0;i<kucunlist.size();i++){
				goodkucunzhengzhongliang+=kucunlist.get(i);
			}
		}
		return goodkucunzhengzhongliang;
	}
	
	/**
	 * Updates the red dot and the summary line showing how many goods are chosen and their
	 * combined quantity.
	 */
	public void refreshChosenGoodState(){
		if (choselist.size()>0) {
			xiaohongdian.setVisibility(View.VISIBLE);
		}else {
			xiaohongdian.setVisibility(View.INVISIBLE);
		}
		ArrayList<GoodInfo> listtemp=new ArrayList<>();
		listtemp.addAll(choselist.values());
		int total=0;
		for(GoodInfo good:listtemp){
			//单个货品所有货位的总库存
			ArrayList<Integer> gelist=new ArrayList<>();
			// Each chosen good needs an entry in goodchosekucun, or this line throws.
			gelist.addAll(goodchosekucun.get(good.good_id).values());
			int gesum=0;
			for(int num:gelist){
				gesum+=num;
			}
			// Goods with a packing relation count in big units, truncated per good: 30 small units
			// at rate 12 add 2 and drop the 6. Single-unit goods add their raw sum.
			if (good.compute_unit.size()>1) {//有包装关系转换为最大单位
				total+=(int)(gesum/good.compute_unit.get(0).changrate);
			}else {
				total+=gesum;
			}			
		}
		String shouming="已选"+"<font color=#00B9E6>"+choselist.size()+"种"+"</font>"+"商品 合计"+"<font color=#00B9E6>"+total+"</font>";
		shuoming.setText(Html.fromHtml(shouming));
	}
	public boolean getInventoryopen(){
		// Reflects the latest successful goods reply; it stays false before any reply arrives.
		return inventoryOpen;
	}
	public String getAvailableQuantity(){//获取商城可用库存
		return availableQuantity;
	}
	/**
	 * Uses NoFastClickListener's click(), so rapid repeat taps go through that base class.
	 */
	class Onclick extends NoFastClickListener{
		@Override
		public void click(View v) {
			if (v==gobackbuttonlayout) {
				// Hides the keyboard before closing, in case the search box still has focus.
				InputMethodManager imm=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
				finish();
			}
			if(v==querendanbutton){
				Intent intent=new Intent(AddYiKuDanZhuangCheActivity.this, YiKuDanQueRenActivity.class);
				// Both maps and the inventory flag go to the confirm screen, which is opened with
				// request code 1.
				intent.putExtra("choselist", choselist);
				intent.putExtra("goodchosekucun", goodchosekucun);
				intent.putExtra("inventoryOpen", inventoryOpen);
				startActivityForResult(intent, 1);
			}
		}		
	}
	@Override
	public void onDismiss() {
		// Undoes the half alpha set when the popup opened.
		Constant.changeWindowAlpha(this, 1f);
		if (ischanged) {
			// Redraws the rows and the summary only after an edit, then clears the flag for the
			// next popup.
			adapterforgoodsrv.notifyDataSetChanged();
			ischanged=false;
			refreshChosenGoodState();
		}
		// Clearing pop lets choseKucunPop build a new popup next time.
		pop=null;
	}
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 1 brings back both maps from the confirm screen, and these replace the local
		// selections.
		if (requestCode==1&&resultCode==1) {
			choselist=(HashMap<String, GoodInfo>) data.getSerializableExtra("choselist");
			goodchosekucun=(HashMap<String, HashMap<String, Integer>>) data.getSerializableExtra("goodchosekucun");
			
			adapterforgoodsrv.notifyDataSetChanged();
			refreshChosenGoodState();
		}else if (requestCode==1&&resultCode==RESULT_OK) {
			// RESULT_OK is passed up to this screen's caller, and this screen then closes.
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}
	public void onBackPressed() {
		// The first back press hides the popup's keypad, the next one closes the popup, and only
		// after that does the screen itself close.
		if (popwindowjianpan!=null&&pop!=null&&pop.isShowing()) {
			if (popwindowjianpan.getVisibility()==View.VISIBLE) {
				popwindowjianpan.setVisibility(View.GONE);
				return;
			}
		}
		if (pop!=null) {
			if (pop.isShowing()) {
				pop.dismiss();
				return;
			}
		}
		super.onBackPressed();
	};
	private void data(boolean loadmode){
		try {
			// When offline, only a toast is shown, and pagenum, loadmode and isloading stay
			// unchanged.
			if(IsWebCanBeUse.isWebCanBeUse(this)){
				this.loadmode=loadmode;
				if (loadmode) {
					// A fresh query always restarts at page 1; a scroll load asks for the page
					// after the last one requested.
					this.pagenum=1;
				}else {
					pagenum+=1;
				}
				isloading=true;
				// Shows the spinner for both fresh and scroll loads; handlMessage hides it when
				// the matching reply arrives.
				changeSwipeRefreshLayout(swipe, true);
				ClientParams params=new ClientParams();
		    	params.http_method="GET";
				// 关键字放入JSON字符串前转义反斜杠和引号
				String keyWords=searched.getText().toString().trim().replace("\\", "\\\\").replace("\"", "\\\"");
			  	// Requests 10 goods per page for the company id stored in shared data.
			  	params.params="{\"page_size\":10,\"keyWords\":\""+keyWords+"\",\"page_no\":"+pagenum+",\"company_id\":\""+ShareData.getShareStringData("company_id")+"\"}";
			  	params.url="v1/goods/list?param="+params.toString();
			  	Message msg=basehandler.obtainMessage(1);
			  	// Pre-increments loadseq, so this request's number equals loadseq until another
			  	// request is sent, and handlMessage drops any older reply.
			  	msg.arg2=++loadseq;
			  	NetTask nettask=new NetTask(msg, params,GoodItem.class);
			  	nettask.execution(); 
			}else{
				Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
