/*
 * Shows the goods already picked for a return, passed in as two maps: choselist (good_id to good)
 * and goodchosekucun (good_id to a map of counts). The list is shown in a RecyclerView with a
 * summary line, and tapping a good opens a full-screen popup with a custom keypad to edit its
 * counts, price and reason. Confirming writes the edits back into both maps and refreshes the list
 * and summary. The settlement button builds a JSON payload and opens TuiHuoJieSuanActivity.
 * Leaving the screen, or finishing settlement, hands both maps back to the caller with result code
 * 1.
 */
package com.dorlevel.miyunplus.refund;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.WantGoodsGiveUpReason;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.myutils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 退货单确认
 *
 */
public class TuiHuoDanQueRenActivity extends BaseActivity implements PopupWindow.OnDismissListener{


	/**
	 * Both arrive as serializable extras; getSubmitData reads company_id and wh_id from user and
	 * id from kehu, and kehu is forwarded to the settlement screen.
	 */
	private USERPojo user;
	private KehuPojo kehu;

	@BindView(R.id.gobackbuttonlayout)
	RelativeLayout gobackbuttonlayout;//返回按钮
	@BindView(R.id.clearbutton)
	View clearbutton;//清空按钮
	@BindView(R.id.jiesuanbutton)
	View jiesuanbutton;//结算按钮
	@BindView(R.id.shuoming)
	TextView shuoming;//说明

	@BindView(R.id.datalayout)
	RelativeLayout datalayout;//有数据时显示的layout
	@BindView(R.id.nodatalayout)
	RelativeLayout nodatalayout;//无数据时显示的layout
	@BindView(R.id.rv)
	RecyclerView goodlistrv;//商品列表的rv
	private LinearLayoutManager goodlistrvllm;
	private AdapterForNewTuiHuoDanSubmitGoodListRv adapterforgoodsrv;

	private PopupWindow pop;

	/**
	 * After onCreate this list holds the same objects as choselist's values, so edits through
	 * either are shared; a good later dropped from choselist stays here with sellprice 0.
	 */
	public ArrayList<SellGoodInfo> goodlist=new ArrayList<>();//商品列表
	/**
	 * For every good here, goodchosekucun is expected to hold an entry whose "car" key is the
	 * chosen count, in small units for two-unit goods; getSumPrice and getSubmitData read it
	 * without a null check on the inner map.
	 */
	public HashMap<String,SellGoodInfo> choselist=new HashMap<>();//选择商品列表
	/**
	 * 每个商品的仓库信息
	 * key:商品id
	 * value:每个仓库对应的数量  String是仓库id
	 */
	public HashMap<String,HashMap<String,Integer>> goodchosekucun=new HashMap<>();

	private List<WantGoodsGiveUpReason> reason=new ArrayList<>();//退货原因

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_tuihuodan_submit);
		ButterKnife.bind(this);
		user= (USERPojo) getIntent().getSerializableExtra("user");
		kehu= (KehuPojo) getIntent().getSerializableExtra("kehu");
		choselist= (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("choselist");
		goodchosekucun= (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodchosekucun");

		clearbutton.setOnClickListener(oc);
		jiesuanbutton.setOnClickListener(oc);
		
		reason= (List<WantGoodsGiveUpReason>) getIntent().getSerializableExtra("reason");
		// Order follows the HashMap iteration, not the order in which goods were picked.
		goodlist.addAll(choselist.values());
		gobackbuttonlayout.setOnClickListener(oc);
		
		goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0)).build());
		goodlistrvllm=new LinearLayoutManager(this);
		goodlistrv.setLayoutManager(goodlistrvllm);
		adapterforgoodsrv=new AdapterForNewTuiHuoDanSubmitGoodListRv(this,goodlist,goodlistrv);
		goodlistrv.setAdapter(adapterforgoodsrv);
		// Toggles the empty-state layout; clearGood applies the same toggle after clearing.
		if (goodlist.size()<1){
			datalayout.setVisibility(View.GONE);
			nodatalayout.setVisibility(View.VISIBLE);
		}else {
			datalayout.setVisibility(View.VISIBLE);
			nodatalayout.setVisibility(View.GONE);
		}
        reFreshShuoMing();
	}

	private Onclick oc=new Onclick();

	class Onclick extends NoFastClickListener{

		@Override
		public void click(View v) {

			// Returns the possibly edited maps so the calling screen can resync its selection.
			if (v==gobackbuttonlayout){
				Intent intent=new Intent();
				intent.putExtra("choselist",choselist);
				intent.putExtra("goodchosekucun",goodchosekucun);
				setResult(1,intent);
				finish();
			}
			
			if (v==clearbutton){
			   clearGoodsPop();
			}
			if (v==jiesuanbutton){
				if (goodlist.size()<1){
					CommonUtils.showToast(TuiHuoDanQueRenActivity.this,"当前退货单为空");
				}else {
					Intent intent=new Intent(TuiHuoDanQueRenActivity.this,TuiHuoJieSuanActivity.class);
					// The payload carries $paymoney$ and $pay_type$ placeholders; request code 100
					// is handled in onActivityResult.
					intent.putExtra("data",getSubmitData());
					intent.putExtra("should_paymoney",getSumPrice());
					intent.putExtra("choselist",choselist);
					intent.putExtra("goodchosekucun",goodchosekucun);
					intent.putExtra("kehu",kehu);
					startActivityForResult(intent,100);
				}
			}
		}
	}


	private AdapterForTuiHuoDanSubmitKuCunChosePopWindowRv poprvadapter;//仓库列表的适配器
	private JianpanClickListener jianpanlistener=new JianpanClickListener();
	/**
	 * Set each time the price popup is built; onBackPressed hides it before closing anything else.
	 */
	public RelativeLayout popwindowjianpan;//弹窗中自定义软键盘
	/**
	 * The price and adapter setup in choseKucunPop read this field, not the position argument, so
	 * it must point at the same good before the call.
	 */
	public int nowchoseposition=0;//当前商品在goodlist中的位置
	/**
	 * The confirm button applies edits only when this is true, and onDismiss refreshes the list
	 * only then and resets it.
	 */
	public boolean ischanged=false;
	/**
	 * Returns early while another popup exists; pop goes back to null only in a dismiss listener,
	 * so one popup is shown at a time.
	 */
	public synchronized void choseKucunPop(final ImageView view,final int position){
		if (pop!=null){
			return;
		}

		Constant.changeWindowAlpha(this,0.5f);
		View popwindow = getLayoutInflater().inflate(R.layout.popwindowfortuihuodankucunchose, null, false);
		PopClickListener poplistener=new PopClickListener();
		ImageButton closebutton=(ImageButton)popwindow.findViewById(R.id.close);
		Button confirmbutton=(Button)popwindow.findViewById(R.id.queding);
		closebutton.setOnClickListener(poplistener);
		confirmbutton.setOnClickListener(poplistener);
		TextView goodname=(TextView)popwindow.findViewById(R.id.goodname);
		TextView unit=(TextView)popwindow.findViewById(R.id.unit);
		TextView baozhuang=(TextView)popwindow.findViewById(R.id.baozhuang);
		final TextView shijishoujia=(TextView)popwindow.findViewById(R.id.shijishoujia);
		goodname.setText(goodlist.get(position).name);
		unit.setText(goodlist.get(position).standard);
		List<ComputeUnitInfo> unitlist=goodlist.get(position).compute_unit;
		// With two units the label shows the rate, e.g. changrate 12 gives "(12 <unit 1
		// name>/<unit 0 name>)"; with one unit it is hidden, and other sizes leave the view
		// untouched.
		switch (unitlist.size()){
			case 1:
				baozhuang.setVisibility(View.GONE);
				break;
			case 2:
				baozhuang.setVisibility(View.VISIBLE);
				baozhuang.setText("("+(int)(unitlist.get(0).changrate/1.0)+unitlist.get(1).name+"/"+unitlist.get(0).name+")");
				break;
		}

		TextView num0=(TextView) popwindow.findViewById(R.id.num0);
		TextView num1=(TextView) popwindow.findViewById(R.id.num1);
		TextView num2=(TextView) popwindow.findViewById(R.id.num2);
		TextView num3=(TextView) popwindow.findViewById(R.id.num3);
		TextView num4=(TextView) popwindow.findViewById(R.id.num4);
		TextView num5=(TextView) popwindow.findViewById(R.id.num5);
		TextView num6=(TextView) popwindow.findViewById(R.id.num6);
		TextView num7=(TextView) popwindow.findViewById(R.id.num7);
		TextView num8=(TextView) popwindow.findViewById(R.id.num8);
		TextView num9=(TextView) popwindow.findViewById(R.id.num9);
		TextView num10=(TextView) popwindow.findViewById(R.id.point);
		TextView num11=(TextView) popwindow.findViewById(R.id.numClear);//numclear按钮
		ImageView num12=(ImageView)popwindow.findViewById(R.id.up); //num12删除按钮
		ImageView num13=(ImageView)popwindow.findViewById(R.id.down);//num13收起按钮

		num10.setOnClickListener(jianpanlistener);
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
		num11.setOnClickListener(jianpanlistener);
		num12.setOnClickListener(jianpanlistener);
		num13.setOnClickListener(jianpanlistener);
		popwindowjianpan=(RelativeLayout)popwindow.findViewById(R.id.jianpan);


		RecyclerView rv=(RecyclerView)popwindow.findViewById(R.id.cangkurv);
		// On screens at most 800 px tall the warehouse list is capped at 100 dp, and dx below is
		// reduced by 50 dp to match.
		if (Constant.getDisplay(this).heightPixels<=800){
			ViewGroup.LayoutParams paramsrv = rv.getLayoutParams();
			paramsrv.height=Constant.dip2px(this,100);
			rv.setLayoutParams(paramsrv);
		}

		LinearLayoutManager llm=new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(llm);

		/**
		 * 如果之前已经选过该商品，且其售价类型与当前售价类型不同，则把售价换算为当前售价类型
		 */
		double showprice;
		// The stored price follows the chosen mode: mode true is the price per small unit, false
		// per large unit. Example: rate 12, stored 2.0 with mode true, global mode false gives
		// 2.0*12 = 24.0; the reverse divides.
		if (goodlist.get(nowchoseposition).compute_unit.size()>1&&choselist.get(goodlist.get(nowchoseposition).good_id)!=null){
			boolean typebefore=choselist.get(goodlist.get(nowchoseposition).good_id).pricemode;
			if (typebefore!=AddTuiHuoActivity.sale_price_type){
				if (typebefore==true){
					goodlist.get(nowchoseposition).pricemode=false;
					choselist.get(goodlist.get(nowchoseposition).good_id).pricemode=false;
					goodlist.get(nowchoseposition).sellprice = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice * goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
					choselist.get(goodlist.get(nowchoseposition).good_id).sellprice=goodlist.get(nowchoseposition).sellprice;
				}else {
					goodlist.get(nowchoseposition).pricemode=true;
					choselist.get(goodlist.get(nowchoseposition).good_id).pricemode=true;
					goodlist.get(nowchoseposition).sellprice = choselist.get(goodlist.get(nowchoseposition).good_id).sellprice / goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
					choselist.get(goodlist.get(nowchoseposition).good_id).sellprice=goodlist.get(nowchoseposition).sellprice;
				}
			}
		}

		// A two-unit good not yet chosen starts at sell_price times the rate, e.g. 1.5*12 = 18.0;
		// a one-unit good starts at sell_price; a chosen good reuses its stored sellprice.
		if (goodlist.get(nowchoseposition).compute_unit.size()>1&&choselist.get(goodlist.get(nowchoseposition).good_id)==null){
			showprice=goodlist.get(nowchoseposition).sell_price * goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
		}else if (choselist.get(goodlist.get(nowchoseposition).good_id)==null){
			showprice=goodlist.get(nowchoseposition).sell_price;
		}else {
			showprice=choselist.get(goodlist.get(nowchoseposition).good_id).sellprice;
		}

		// The start price is passed through Constant.df0000 and parsed back; the mode comes from
		// the chosen entry if one exists, else from the list item.
		poprvadapter=new AdapterForTuiHuoDanSubmitKuCunChosePopWindowRv(this,
				rv, llm, goodchosekucun.get(goodlist.get(nowchoseposition).good_id),reason,
				choselist.get(goodlist.get(nowchoseposition).good_id), Double.parseDouble(Constant.df0000.format(showprice)),
                (choselist.get(goodlist.get(nowchoseposition).good_id)==null?goodlist.get(nowchoseposition):choselist.get(goodlist.get(nowchoseposition).good_id)).pricemode,
				shijishoujia);
		rv.setAdapter(poprvadapter);
		// Full-screen and not outside-touchable, so it closes only through close, confirm or back.
		pop = new PopupWindow(popwindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		pop.setOutsideTouchable(false);
		pop.setOnDismissListener(this);
		int dx;
		if (Constant.getDisplay(this).heightPixels<=800){
			dx=Constant.dip2px(this,315)-Constant.dip2px(this,50);
		}else{
			dx=Constant.dip2px(this,315);
		}
		Constant.setPopwindowAnim(this,view,pop,popwindow,1.666666f, dx, Constant.dip2px(this,10));
	}


	/**
	 * 计算一个商品的选择库存总和
	 * @param position 该商品在goodlist中的位置
	 * @return 该商品已选的数量总和
	 */
	public int getGoodChoseKuCun(int position){
		// Adds every value in the good's count map, returning 0 when the good is absent from
		// choselist.
		int i=0;
		ArrayList<Integer> kucun=new ArrayList<>();
		if (choselist.get(goodlist.get(position).good_id)!=null){
			kucun.addAll(goodchosekucun.get(goodlist.get(position).good_id).values());
			for(int o=0;o<kucun.size();o++){
				i+=kucun.get(o);
			}
			return i;
		}else {
			return 0;
		}
	}
	@Override
	public void onDismiss() {
		// Restores the window alpha that choseKucunPop dimmed to 0.5.
		Constant.changeWindowAlpha(TuiHuoDanQueRenActivity.this,1f);
		if (ischanged){
			adapterforgoodsrv.notifyDataSetChanged();
			ischanged=false;
			reFreshShuoMing();
		}
		// Clearing pop lets choseKucunPop open again.
		pop=null;
	}

	class PopClickListener extends NoFastClickListener{

		@Override
		public void click(View v) {

			switch (v.getId()){
				case R.id.close:
					pop.dismiss();
					break;
				case R.id.queding://确定按钮
					// Without a change, confirm just closes the popup.
					if (ischanged){
					  if (goodlist.get(nowchoseposition).compute_unit.size()>1){
						  // Only two-unit goods update the shared price mode, which later popups
						  // convert to.
						  AddTuiHuoActivity.sale_price_type=poprvadapter.pricemodecache;//记录当前售价类型
					  }
					  goodlist.get(nowchoseposition).pricemode=poprvadapter.pricemodecache;//更新商品数据列表中该商品的售价类型
					  int sum=poprvadapter.cache.get("car")==null?0:poprvadapter.cache.get("car");//获取选择商品数量
					  // A count below 1 removes the good from both maps, so it drops out of totals
					  // and the payload.
					  if (sum<1){//如果没选数量，则更新商品的售价为0，并且从已选列表中删除
						  goodlist.get(nowchoseposition).sellprice=0;
						  choselist.remove(goodlist.get(nowchoseposition).good_id);
						  goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
					  }else {
						  // The minimum price is checked only in mode true; in the other mode any
						  // price passes.
						  if ((poprvadapter.getSellPrice()<goodlist.get(nowchoseposition).low_sell_price)&&(poprvadapter.pricemodecache)){//判断售价是否少于规定最低售价
							  Toast.makeText(TuiHuoDanQueRenActivity.this,"该商品售价不能低于"+goodlist.get(nowchoseposition).low_sell_price,Toast.LENGTH_SHORT).show();
                              // Returns without dismissing, so the popup stays open for
                              // correction.
                              return;
						  }
						  goodlist.get(nowchoseposition).sellprice=poprvadapter.getSellPrice();//更新售价数据
						  goodlist.get(nowchoseposition).fag =poprvadapter.getFag ();//更新退货原因数据

						  choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));//更新商品信息到choselist中
						  // Stores the adapter's cache map itself, so its "car" value becomes the
						  // count read by getSumPrice.
						  goodchosekucun.put(goodlist.get(nowchoseposition).good_id,poprvadapter.cache);//更新选择的库存
					  }
					}
					  pop.dismiss();
					break;
			}
		}
	}

	class JianpanClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {

			switch (view.getId()){
				case R.id.point://键盘点击小数点
					// The decimal point is forwarded only while the adapter is taking price input;
					// otherwise a toast is shown.
					if (poprvadapter.isinputprice){
						poprvadapter.biangengShuliang(".", "jianpan");
					}else {
						CommonUtils.showToast(TuiHuoDanQueRenActivity.this,"非散称商品");
					}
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
					poprvadapter.biangengShuliang("9", "jianpan");
					break;
				case R.id.numClear:
					poprvadapter.biangengShuliang("C","jianpan");
					break;
				// The delete and collapse keys both reset the adapter's input text to empty.
				case R.id.up: //num12删除按钮
					poprvadapter.changeInputTv("");//删除键盘中键入的所有数据
					break;
				case R.id.down: //num13收起按钮
					poprvadapter.changeInputTv("");
					break;
			}

		}
	}

	/**
	 * No messages are handled by this screen.
	 */
	@Override
	protected void handlMessage(Message msg) {

	}

	/**
	 * Serves only the clear-all dialog; its dismiss restores alpha and frees pop but, unlike the
	 * activity's onDismiss, does not refresh the list.
	 */
	class ClickListener implements View.OnClickListener,PopupWindow.OnDismissListener{

		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.cancle){
				pop.dismiss();
			}
			if (v.getId()==R.id.ok){
				pop.dismiss();
				// Dismissed first so the dialog's listener frees pop before the lists are emptied.
				clearGood();
			}
		}


		@Override
		public void onDismiss() {
			Constant.changeWindowAlpha(TuiHuoDanQueRenActivity.this,1f);
			pop=null;
		}
	}

	/**
	 * 弹出删除所有商品确认
	 */
	public void clearGoodsPop(){
		Constant.changeWindowAlpha(this,0.5f);
		View view = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
		View cancle=view.findViewById(R.id.cancle);
		View confir=view.findViewById(R.id.ok);
		TextView tishitv=(TextView)view.findViewById(R.id.tishitv);
		tishitv.setText("确定要删除所有商品吗?");
		ClickListener listener=new ClickListener();
		cancle.setOnClickListener(listener);
		confir.setOnClickListener(listener);
		// The focusable flag plus a background drawable let outside taps and back close this
		// dialog.
		pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
		pop.setOnDismissListener(listener);
		//设置加载动画
		pop.setAnimationStyle(R.style.popupAnimation);
		//设置可获取焦点
		pop.setFocusable(true);
		//点击外部消失
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		//进行弹出
		pop.showAtLocation(clearbutton,Gravity.CENTER,0,0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other result codes are ignored, so a cancelled settlement leaves the selection intact.
		if (resultCode==RESULT_OK){
			switch (requestCode){
				// Reason returned by a screen started with request code 2; it is handed to the
				// open popup's adapter.
				case 2://退货原因
					String reason=data.getStringExtra("fag");
					poprvadapter.setReason(reason);
					break;
				case 100: //结算完成
					// After settlement the emptied maps are returned, so the caller's selection is
					// cleared too.
					choselist.clear();//清空已选商品列表
					goodchosekucun.clear();//清空已选商品对应库存
					Intent intent=new Intent();
					intent.putExtra("choselist",choselist);
					intent.putExtra("goodchosekucun",goodchosekucun);
					setResult(1,intent);
					finish();
					break;

			}
		}
	}

	/**
	 * 清空所有商品
	 */
	public void clearGood(){
		// The cleared maps are the same objects that back and the return button hand to the
		// caller.
		goodlist.clear();
		choselist.clear();
		goodchosekucun.clear();
		adapterforgoodsrv.notifyDataSetChanged();
		reFreshShuoMing();
		datalayout.setVisibility(View.GONE);
		nodatalayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// Back closes one layer at a time: keypad first, then any popup, then the screen.
		if (popwindowjianpan!=null&&popwindowjianpan.isShown()){
			popwindowjianpan.setVisibility(View.GONE);
			return;
		}
		if (pop!=null&&pop.isShowing()){
			pop.dismiss();
			return;
		}
		Intent intent=new Intent();
		intent.putExtra("choselist",choselist);
		intent.putExtra("goodchosekucun",goodchosekucun);
		setResult(1,intent);
		finish();
	}

	/**
	 * 刷新说明栏数据
	 */
	public void reFreshShuoMing(){
		// Totals are rebuilt from choselist and goodchosekucun on every call, not kept
		// incrementally.
		ArrayList<SellGoodInfo> changpin=new ArrayList<>(10);
		changpin.addAll(choselist.values());
		int shuliang=0;
		for (SellGoodInfo good:changpin){
			ArrayList<Integer> shuliangcache=new ArrayList<>();
			shuliangcache.addAll(goodchosekucun.get(good.good_id).values());
			int li=0;
			for(int i:shuliangcache){
				li+=i;
			}
			// Two-unit goods are counted in whole large units, truncated: 30 small at rate 12
			// gives 2.
			if(good.compute_unit.size()>1){
				shuliang+=(int)((double)li/good.compute_unit.get(0).changrate);
			}else {
				shuliang+=li;
			}
		}
		// Shows the number of distinct goods, the total from getSumPrice and the unit total, with
		// the figures colored.
		String text="商品:<font color=#00B9E6>"+choselist.size()+"种</font> " +
				"总金额:<font color=#00B9E6>￥"+getSumPrice()+"</font> " +
				"合计:<font color=#00B9E6>"+shuliang+"</font>";
		shuoming.setText(Html.fromHtml(text));
	}
    public double getSumPrice(){
        double d=0.0;
		// Iterates goodchosekucun, so each of its keys must also be in choselist.
		for (String goodid:goodchosekucun.keySet()){
			List<ComputeUnitInfo> computeUnits =choselist.get(goodid).compute_unit;
			switch (computeUnits.size()){
				case 1:
					// Example: 30 small units, mode false, price 24 at rate 12 gives 30*(24/12) =
					// 60.0; in mode true the price multiplies the count directly.
					d+=(double)goodchosekucun.get(goodid).get("car")*choselist.get(goodid).sellprice;
					break;
				case 2:
					if (choselist.get(goodid).pricemode){
						d+=(double)goodchosekucun.get(goodid).get("car")*choselist.get(goodid).sellprice;
					}else {
						d+=(double)goodchosekucun.get(goodid).get("car")*(choselist.get(goodid).sellprice/computeUnits.get(0).changrate);
					}
					break;
			}
		}
        // The sum goes through Constant.df00 and is parsed back to a double.
        return Double.parseDouble(Constant.df00.format(d));
    }

    private String getSubmitData(){
		StringBuffer sb=new StringBuffer();
		// JSON is assembled by hand; sale_price_type is 1 for mode true and 2 otherwise.
		sb.append("{\"sale_price_type\":"+(AddTuiHuoActivity.sale_price_type?1:2)+
				  ",\"company_id\":\""+user.company_id+"\"," +
				"\"customer_id\":\""+kehu.id+"\"," +
				"\"wh_id\":\""+user.wh_id+"\"" +
				",\"should_paymoney\":"+getSumPrice()+",\"paymoney\":$paymoney$,\"pay_type\":$pay_type$,\"good_list\":"+"[");
		// Each item is written with a leading comma; the replace at the end drops the first one.
		for (String goodid:goodchosekucun.keySet()){
			List<ComputeUnitInfo> computeUnits=choselist.get(goodid).compute_unit;
			int count=goodchosekucun.get(goodid).get("car")==null?0:goodchosekucun.get(goodid).get("car");
			if (choselist.get(goodid).compute_unit.size()>1){
				// For two-unit goods the price sent is per small unit, divided by the rate when
				// the mode is false, and is not passed through df00.
				sb.append(",{\"good_id\": \""+goodid+
						"\",\"return_price\": "+(choselist.get(goodid).pricemode?choselist.get(goodid).sellprice:choselist.get(goodid).sellprice/ computeUnits.get(0).changrate)+
						",\"cause\":\""+choselist.get(goodid).fag+
						"\",\"return_count\":["+getCount(count,computeUnits)+"]}");
			}else {
				sb.append(",{\"good_id\": \""+goodid+
						"\",\"return_price\": "+Constant.df00.format(choselist.get(goodid).sellprice )+
						",\"cause\":\""+choselist.get(goodid).fag+
						"\",\"return_count\":["+getCount(count,computeUnits)+"]}");
			}
		}
		// Turns "[,{" into "[{"; with no goods the list stays "[]".
		String res=sb.append("]}").toString().replace("[,{","[{");
		Constant.print(res);
		return res;
	}

	/**
	 * One unit gives the count itself; two units give "large,small" from the small-unit total; any
	 * other size gives an empty string.
	 */
	private String getCount(int count,List<ComputeUnitInfo> computeUnits){
		StringBuffer countText=new StringBuffer();
		switch (computeUnits.size()){
			case 1:
				countText.append(count+"");
				break;
			case 2:
				// Example: count 30 at rate 12 gives 30/12 = 2 and 30%12 = 6, written as "2,6".
				countText.append((int)((double)count/computeUnits.get(0).changrate));
				countText.append(",");
				countText.append((int)((double)count%computeUnits.get(0).changrate)+"");
				break;
		}
		return countText.toString();
	}
}
