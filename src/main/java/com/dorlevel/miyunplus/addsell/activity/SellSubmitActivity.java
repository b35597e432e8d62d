/*
 * Shows the cart of chosen sale goods and gift goods passed in by the calling screen, and lets the
 * user edit one entry's counts and price in a popup, clear the cart, or go on to checkout. The
 * shared state is the four maps received as intent extras. choselist and chosegiftlist hold goods
 * by good_id, and goodchosekucun and goodgiftchosekucun hold a count map per good. goodlist is
 * rebuilt from these maps after each change, sale goods first and gifts after. The popup adapter
 * collects counts in its cache, the confirm handler writes them back into the maps, and the
 * dismiss listener then rebuilds the list and the summary line. Checkout turns the maps into a
 * JSON text through getSubmitData, while the back paths and a finished checkout hand the maps back
 * with result code 1.
 */
package com.dorlevel.miyunplus.addsell.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.addsell.adapter.AdapterForSellSubmitGoodListRv;
import com.dorlevel.miyunplus.addsell.adapter.AdapterForSellSubmitKuCunChosePopWindowRv;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.sell.activity.AddSellBillNewActivity;
import com.dorlevel.miyunplus.sell.activity.ChoseGiftActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the dismiss listener so that closing the count popup can rebuild the list from the
 * maps.
 */
public class SellSubmitActivity extends BaseActivity implements PopupWindow.OnDismissListener {

	@BindView(R.id.gobackbuttonlayout)
	RelativeLayout gobackbuttonlayout;
	@BindView(R.id.clearbutton)
	Button clearbutton;
	@BindView(R.id.jiesuanbutton)
	Button jiesuanbutton;
	@BindView(R.id.gift)
	TextView gift;// 送赠品
	@BindView(R.id.datalayout)
	RelativeLayout datalayout;
	@BindView(R.id.nodatalayout)
	RelativeLayout nodatalayout;
	@BindView(R.id.shuoming)
	TextView shuoming;// 顶部说明
	@BindView(R.id.rv)
	RecyclerView goodlistrv;// 中间商品列表
	private LinearLayoutManager goodlistrvllm;
	/**
	 * Display list backing the adapter; it is rebuilt as choselist values followed by
	 * chosegiftlist values, so an index at or past choselist.size() is a gift, and the popup code
	 * relies on this.
	 */
	public ArrayList<SellGoodInfo> goodlist = new ArrayList<SellGoodInfo>();//商品列表
	public HashMap<String, SellGoodInfo> choselist = new HashMap<String, SellGoodInfo>();//已选商品列表
	public HashMap<String, SellGoodInfo> chosegiftlist = new HashMap<String, SellGoodInfo>();//已选赠品列表

	/**
	 * Count maps keyed by good_id; the "car" entry of the inner map is the count used for prices
	 * and submission, while the summary totals add every entry of the inner map.
	 */
	public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<String, HashMap<String, Integer>>();// 已选商品库存缓存
	public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun = new HashMap<String, HashMap<String, Integer>>();// 已选赠品库存缓存
	private AdapterForSellSubmitGoodListRv adapterforgoodsrv;//商品列表适配器
	private USERPojo user;
	private KehuPojo kehu;
	private PopupWindow pop;//弹出窗口
	
	
	private AdapterForSellSubmitKuCunChosePopWindowRv poprvadapter;//商品库存适配器
	private TextView alertTv;
	private RelativeLayout alertll;
	public RelativeLayout popwindowjianpan;
	private TextView carkucun;
	private JianpanClickListener jianpanlistener = new JianpanClickListener();
	
	/**
	 * Index in goodlist of the entry the popup edits; choseKucunPop and the confirm handler both
	 * read it, so it must point at that entry before the popup opens.
	 */
	public int nowchoseposition = 0;//当前选择的商品位置
	/**
	 * The confirm button writes the popup's changes back only when this is true, and onDismiss
	 * rebuilds the list and resets it.
	 */
	public boolean ischanged = false;//弹出窗口有无改变
	/**
	 * When false, prices may be converted between units by the first compute unit's changrate and
	 * summary counts are divided by it; when true, stored prices and counts are used as they are.
	 */
	public boolean bigFlag=true;//是否强制选择大单位
	
	
	private ArrayList<KehuPojo> localKehulist = new ArrayList<KehuPojo>();
	private ArrayList<KehuPojo> list = new ArrayList<KehuPojo>();
	private ArrayList<KehuPojo> kehulistLocalQu = new ArrayList<KehuPojo>();
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sellbillsubmit);

		ButterKnife.bind(this);

		// The four maps replace the field initialisers, so the caller must supply every extra; the
		// list building below reads them without a null check.
		user = (USERPojo) getIntent().getSerializableExtra("user");
		kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
		choselist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("choselist");
		goodchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodchosekucun");
		chosegiftlist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("chosegiftlist");
		goodgiftchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent()
				.getSerializableExtra("goodgiftchosekucun");
         
		// Sale goods are added first and gifts after; this order decides which goodlist positions
		// count as gifts.
		goodlist.addAll(choselist.values());
		goodlist.addAll(chosegiftlist.values());
		
		Onclick onclick = new Onclick();
		clearbutton.setOnClickListener(onclick);
		jiesuanbutton.setOnClickListener(onclick);
		gobackbuttonlayout.setOnClickListener(onclick);

		gift.setVisibility(View.GONE);
		goodlistrv
				.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1))
						.size(getResources().getDimensionPixelSize(R.dimen.dip1))
						.margin(getResources().getDimensionPixelSize(R.dimen.dip0), getResources().getDimensionPixelSize(R.dimen.dip0)).build());
		goodlistrvllm = new LinearLayoutManager(this);
		goodlistrv.setLayoutManager(goodlistrvllm);

		adapterforgoodsrv = new AdapterForSellSubmitGoodListRv(this, goodlist, goodlistrv);
		goodlistrv.setAdapter(adapterforgoodsrv);

		// An empty cart shows the empty-state layout instead of the list.
		if (goodlist.size() < 1) {
			datalayout.setVisibility(View.GONE);
			nodatalayout.setVisibility(View.VISIBLE);
		} else {
			datalayout.setVisibility(View.VISIBLE);
			nodatalayout.setVisibility(View.GONE);
		}

		reFreshShuoMing();
	}

	/**
	 * Click handler for the top buttons, matched by view identity; NoFastClickListener routes
	 * clicks into click.
	 */
	class Onclick extends NoFastClickListener {

		@Override
		public void click(View v) {
			if (v == gobackbuttonlayout) {
				// The back button returns the possibly edited maps with result code 1 so the
				// calling screen can take them over.
				Intent intentback = new Intent();
				intentback.putExtra("choselist", choselist);
				intentback.putExtra("goodchosekucun", goodchosekucun);
				intentback.putExtra("chosegiftlist", chosegiftlist);
				intentback.putExtra("goodgiftchosekucun", goodgiftchosekucun);
				setResult(1, intentback);
				SellSubmitActivity.this.finish();
			}

			if (v == gift) {
				// Opens the gift chooser with the current gift maps and the customer; its result
				// comes back as request 1.
				Intent intentgift = new Intent(SellSubmitActivity.this, ChoseGiftActivity.class);
				intentgift.putExtra("chosegiftlist", chosegiftlist);
				intentgift.putExtra("goodgiftchosekucun", goodgiftchosekucun);
				intentgift.putExtra("kehu", kehu);
				startActivityForResult(intentgift, 1);
			}

			// Clearing first asks for confirmation in a dialog.
			if (v == clearbutton) {
				clearGoodsPop();
			}

			// With an empty cart only a toast is shown. Otherwise the customer comes from the
			// locally stored "localcustom" list when it has entries, or from CustomerActivity
			// (request 101), whose result resumes checkout in onActivityResult.
			if (v == jiesuanbutton) {// 结算
				if (goodlist.size() < 1) {
					CommonUtils.showToast(SellSubmitActivity.this, "当前购物车为空");
				} else {
					//如果本地有客户
					if (Constant.getObjectFromShare(SellSubmitActivity.this, "localcustom")!=null) {
						localKehulist=(ArrayList<KehuPojo>) Constant.getObjectFromShare(SellSubmitActivity.this, "localcustom");
					}
					if (localKehulist.size()==0) {// 无新增客户 新增客户后返回至此时
						Intent intentKehu = new Intent(SellSubmitActivity.this, CustomerActivity.class);
						intentKehu.putExtra("keuid", kehu.id);
						startActivityForResult(intentKehu, 101);
					} else {// 本地有客户列表
						if (localKehulist.size() > 0) {// 有客户数据
							// The first stored local customer replaces the one received from the
							// intent and is the id written into the submit data.
							kehu=localKehulist.get(0);
						}
						Intent intentjiesuan = new Intent(SellSubmitActivity.this, JieSuaActivity.class);
						// The submit text and total are computed from the current maps, and
						// JieSuaActivity's result (request 100) ends this screen on success.
						intentjiesuan.putExtra("data", getSubmitData());
						intentjiesuan.putExtra("should_getmoney", getSumPrice());
						intentjiesuan.putExtra("choselist", choselist);
						intentjiesuan.putExtra("goodchosekucun", goodchosekucun);
						intentjiesuan.putExtra("chosegiftlist", chosegiftlist);
						intentjiesuan.putExtra("goodgiftchosekucun", goodgiftchosekucun);
						intentjiesuan.putExtra("kehu", kehu);
						startActivityForResult(intentjiesuan, 100);
					}

				}
			}

		}
	}
	
	/**
	 * Handles the count popup's confirm and close buttons. Confirm has no break, so after applying
	 * changes it falls through to the close case and dismisses the popup, and onDismiss then
	 * rebuilds the list.
	 */
	class PopClickListener implements View.OnClickListener {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.queding:
				if (ischanged) {
					//更新全选模式
					if (!bigFlag) {
						// In two-mode operation the price mode chosen in the popup becomes the
						// global sale_price_type on AddSellBillNewActivity.
						AddSellBillNewActivity.sale_price_type=poprvadapter.pricemodecache;
					}
					
					goodlist.get(nowchoseposition).pricemode=poprvadapter.pricemodecache;
					
					// Gift mode: an entry whose count is below 1 is dropped from its own maps.
					// Otherwise a gift entry is updated in place, and a sale entry is moved to the
					// gift maps with its new count added to any count already given as a gift.
					if (poprvadapter.isgift) {//送赠品
						// A position at or past choselist.size() means the entry is already a
						// gift, following goodlist's order.
						if (nowchoseposition >= choselist.size()) {
							int carNum = poprvadapter.cache.get("car") != null
									? poprvadapter.cache.get("car") : 0;
							if (carNum < 1) {
								chosegiftlist.remove(goodlist.get(nowchoseposition).good_id);
								goodgiftchosekucun.remove(goodlist.get(nowchoseposition).good_id);
							} else {
								goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
								chosegiftlist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
								goodgiftchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
							}
						} else {
							int carNum = poprvadapter.cache.get("car") == null ? 0
									: poprvadapter.cache.get("car");
							if (carNum < 1) {
								choselist.remove(goodlist.get(nowchoseposition).good_id);
								goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
							} else {
								// Example: the good already has a gift "car" count of 2 and the
								// popup holds 3, so the stored gift count becomes 5 and the sale
								// entry for the good is removed. The popup cache map itself is
								// changed and stored.
								int giftCar = 0;
								if (goodgiftchosekucun.get(goodlist.get(nowchoseposition).good_id) != null) {
									giftCar = goodgiftchosekucun.get(goodlist.get(nowchoseposition).good_id).get("car");
								}

								giftCar += poprvadapter.cache.get("car");
								poprvadapter.cache.put("car", giftCar);

								goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
								chosegiftlist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
								goodgiftchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);

								choselist.remove(goodlist.get(nowchoseposition).good_id);
								goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
							}
						}
					} else {
						// Sale mode mirrors the gift branch. A gift entry with a positive count
						// moves to the sale maps, merged with any existing sale count, and pushes
						// goodlist's price into the adapter. A sale entry takes the adapter's
						// edited price.
						if (nowchoseposition >= choselist.size()) {
							int carNum = poprvadapter.cache.get("car") == null ? 0
									: poprvadapter.cache.get("car");
							if (carNum < 1) {
								chosegiftlist.remove(goodlist.get(nowchoseposition).good_id);
								goodgiftchosekucun.remove(goodlist.get(nowchoseposition).good_id);
							} else {
								int giftCar = 0;
								if (goodchosekucun.get(goodlist.get(nowchoseposition).good_id) != null) {
									giftCar = goodchosekucun.get(goodlist.get(nowchoseposition).good_id).get("car");
								}

								giftCar += poprvadapter.cache.get("car");
								poprvadapter.cache.put("car", giftCar);
								poprvadapter.setSellPrice(goodlist.get(nowchoseposition).sellprice);
								Constant.print("选择的" + poprvadapter.getSellPrice());
								goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
								choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
								goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);

								chosegiftlist.remove(goodlist.get(nowchoseposition).good_id);
								goodgiftchosekucun.remove(goodlist.get(nowchoseposition).good_id);
							}
						} else {
							int carNum = poprvadapter.cache.get("car") == null ? 0
									: poprvadapter.cache.get("car");
							if (carNum < 1) {
								choselist.remove(goodlist.get(nowchoseposition).good_id);
								goodchosekucun.remove(goodlist.get(nowchoseposition).good_id);
							} else {
								// Only this path copies the popup's edited price back onto the
								// good.
								goodlist.get(nowchoseposition).sellprice = poprvadapter.getSellPrice();
								goodlist.get(nowchoseposition).selectUnit = poprvadapter.selectUnit;
								choselist.put(goodlist.get(nowchoseposition).good_id, goodlist.get(nowchoseposition));
								goodchosekucun.put(goodlist.get(nowchoseposition).good_id, poprvadapter.cache);
							}
						}
					}

				}
			// Reached both by the close button and by fall-through from confirm; close alone
			// writes nothing back.
			case R.id.close:// 关闭 不更新
				pop.dismiss();
				break;

			default:
				break;

			}

		}

	}


	/**
	 * 选择商品库存弹窗
	 */
	public synchronized void choseKucunPop(ImageView itemgoodpic, int which) {
		// One popup at a time: pop is shared with the clear-cart dialog and each dismiss listener
		// resets it to null, so an open request is ignored while either popup is showing.
		if (pop != null) {
			return;
		}
		
		// A good without any unit cannot be edited; only a toast is shown and no popup opens.
		if (goodlist.get(nowchoseposition).all_unit == null ||
				goodlist.get(nowchoseposition).all_unit.size() ==0) {
			Constant.showToast(this, "此商品未设置计量单位");
			return;
		}

		// Dims the window; the dismiss listener restores alpha 1.
		Constant.changeWindowAlpha(this, 0.5f);
		View popview = getLayoutInflater().inflate(R.layout.popwindowforsellbillkucunchose, null, false);
		alertTv = (TextView) popview.findViewById(R.id.alert);
		alertll = (RelativeLayout) popview.findViewById(R.id.alertll);
		PopClickListener popclick = new PopClickListener();
		ImageButton closebutton = (ImageButton) popview.findViewById(R.id.close);
		Button btn_ok = (Button) popview.findViewById(R.id.queding);
		closebutton.setOnClickListener(popclick);
		btn_ok.setOnClickListener(popclick);

		TextView goodname = (TextView) popview.findViewById(R.id.goodname);
		TextView unit = (TextView) popview.findViewById(R.id.unit);
		TextView baozhuanggeshu = (TextView) popview.findViewById(R.id.baozhuang);
		carkucun = (TextView) popview.findViewById(R.id.carkucun);
		TextView shijishoujia = (TextView) popview.findViewById(R.id.shijishoujia);

		// Name and standard are read at position which, while prices, units and counts below are
		// read at nowchoseposition.
		goodname.setText(goodlist.get(which).name);
		unit.setText(goodlist.get(which).standard);

		baozhuanggeshu.setVisibility(View.GONE);
		TextView num0 = (TextView) popview.findViewById(R.id.num0);
		TextView num1 = (TextView) popview.findViewById(R.id.num1);
		TextView num2 = (TextView) popview.findViewById(R.id.num2);
		TextView num3 = (TextView) popview.findViewById(R.id.num3);
		TextView num4 = (TextView) popview.findViewById(R.id.num4);
		TextView num5 = (TextView) popview.findViewById(R.id.num5);
		TextView num6 = (TextView) popview.findViewById(R.id.num6);
		TextView num7 = (TextView) popview.findViewById(R.id.num7);
		TextView num8 = (TextView) popview.findViewById(R.id.num8);
		TextView num9 = (TextView) popview.findViewById(R.id.num9);
		TextView point = (TextView) popview.findViewById(R.id.point);
		TextView numClear = (TextView) popview.findViewById(R.id.numClear);
		ImageView up = (ImageView) popview.findViewById(R.id.up);
		ImageView down = (ImageView) popview.findViewById(R.id.down);

		// All keypad keys share one listener that forwards them to the popup adapter.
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

		popwindowjianpan =  (RelativeLayout) popview.findViewById(R.id.jianpan);
		
		RecyclerView poprv = (RecyclerView) popview.findViewById(R.id.cangkurv);
		
		// Screens 800 pixels high or less get a 100 dip warehouse list, and the popup width is
		// also reduced below.
		if (Constant.getDisplay(this).heightPixels<=800) {
			ViewGroup.LayoutParams params= poprv.getLayoutParams();
			params.height=Constant.dip2px(this, 100);
			poprv.setLayoutParams(params);
		}

		LinearLayoutManager poprvllm = new LinearLayoutManager(this);
		poprvllm.setOrientation(LinearLayoutManager.VERTICAL);
		poprv.setLayoutManager(poprvllm);
		
		
		//小单位模式切换模式阀门
		if (!bigFlag && choselist.get(goodlist.get(nowchoseposition).good_id)!=null) {//如果支持两种模式且已经选择过
			//如果两种模式有切换才切换
			if (choselist.get(goodlist.get(nowchoseposition).good_id).pricemode!=AddSellBillNewActivity.sale_price_type) {
				if (choselist.get(goodlist.get(nowchoseposition).good_id).pricemode) {//选择时小单位
					goodlist.get(nowchoseposition).pricemode=false;
					choselist.get(goodlist.get(nowchoseposition).good_id).pricemode=false;
					//切换为大单位
					double smallPrice=choselist.get(goodlist.get(nowchoseposition).good_id).sellprice*goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
					goodlist.get(nowchoseposition).sellprice=smallPrice;
					choselist.get(goodlist.get(nowchoseposition).good_id).sellprice=smallPrice;
				}else {//选择时大单位
					goodlist.get(nowchoseposition).pricemode=true;
					choselist.get(goodlist.get(nowchoseposition).good_id).pricemode=true;
					//切换为小单位
					double bigPrice=choselist.get(goodlist.get(nowchoseposition).good_id).sellprice/goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
					goodlist.get(nowchoseposition).sellprice=bigPrice;
					choselist.get(goodlist.get(nowchoseposition).good_id).sellprice=bigPrice;
				}
			}
		
		}
		
		
		// The starting price is the chosen entry's price if the good is in the cart. Otherwise it
		// is goodlist's sellprice, or in two-mode operation sell_price times the first unit's
		// changrate, e.g. 1.5 × 12 = 18.0.
		double shijishoujiaDouble =0;//小数形式存储
		if (bigFlag) {
			//单位与价格模式没改
			if (choselist.get(goodlist.get(nowchoseposition).good_id)!=null) {
				shijishoujiaDouble=choselist.get(goodlist.get(nowchoseposition).good_id).sellprice;
			}else {//没选买的
				shijishoujiaDouble=goodlist.get(nowchoseposition).sellprice;
			}
			
		} else {
			//单位与价格模式已改
			if (choselist.get(goodlist.get(nowchoseposition).good_id)==null) {//没选买的
				shijishoujiaDouble=goodlist.get(nowchoseposition).sell_price*goodlist.get(nowchoseposition).compute_unit.get(0).changrate;
			}else {//之前选过买的
				shijishoujiaDouble=choselist.get(goodlist.get(nowchoseposition).good_id).sellprice;
			}
		}
		
		// Counts used to prefill the popup are the gift counts for positions at or past
		// choselist.size() and the sale counts otherwise, or null when the good has none.
		HashMap<String, Integer> selectGoodKucun=null;
		if (which>=choselist.size()) {//选择的送赠品
			selectGoodKucun=goodgiftchosekucun.get(goodlist.get(nowchoseposition).good_id);
		} else {
			selectGoodKucun=goodchosekucun.get(goodlist.get(nowchoseposition).good_id);
		}

		// The price is rounded through the Constant.df0000 format and parsed back before it
		// reaches the adapter, which also gets shijishoujia to display it.
		poprvadapter = new AdapterForSellSubmitKuCunChosePopWindowRv(this, poprv, poprvllm, 
				selectGoodKucun,
				Double.parseDouble(Constant.df0000.format(shijishoujiaDouble)),
				goodlist.get(nowchoseposition).pricemode,shijishoujia);// 库存
		poprv.setAdapter(poprvadapter);

		// Full-screen popup that outside touches do not close; this activity's onDismiss handles
		// its dismissal.
		pop = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setOutsideTouchable(false);
		pop.setOnDismissListener(this);
		
		// Width is 420 dip, less 60 dip on short screens; Constant.setPopwindowAnim shows the
		// popup starting from the item's picture.
		int width=0;
		if (Constant.getDisplay(this).heightPixels<=800) {
			width=Constant.dip2px(this, 420)-Constant.dip2px(this, 60);
		} else {
			width=Constant.dip2px(this, 420);
		}
		
		Constant.setPopwindowAnim(this, itemgoodpic, pop, popview, 1.666666f, width, Constant.dip2px(this, 10));

	}
	
	/**
	 * Writes into the popup's car count view; carkucun is assigned only in choseKucunPop, so this
	 * must not run before the first popup has opened.
	 */
	public void setCucun(Spanned text) {
		carkucun.setText(text);
	}
	
	/**
	 * Digits and "C" are forwarded to the adapter with the "jianpan" source tag. The point key is
	 * forwarded only when the adapter's isinputprice is true, and up and down both call
	 * changeInputTv with an empty string.
	 */
	class JianpanClickListener implements View.OnClickListener{

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.num0:
				poprvadapter.biangengShuliang("0", "jianpan");
				break;
			case R.id.num1:
				poprvadapter.biangengShuliang("1", "jianpan");
				break;
			case R.id.num2:
				poprvadapter.biangengShuliang("2", "jianpan");
				break;
			case R.id.num3:
				poprvadapter.biangengShuliang("3", "jianpan");
				break;
			case R.id.num4:
				poprvadapter.biangengShuliang("4", "jianpan");
				break;
			case R.id.num5:
				poprvadapter.biangengShuliang("5", "jianpan");
				break;
			case R.id.num6:
				poprvadapter.biangengShuliang("6", "jianpan");
				break;
			case R.id.num7:
				poprvadapter.biangengShuliang("7", "jianpan");
				break;
			case R.id.num8:
				poprvadapter.biangengShuliang("8", "jianpan");
				break;
			case R.id.num9:
				poprvadapter.biangengShuliang("9", "jianpan");
				break;
			case R.id.point:
				if (poprvadapter.isinputprice) {
					poprvadapter.biangengShuliang(".", "jianpan");
				} else {
					CommonUtils.showToast(SellSubmitActivity.this, "非散称商品");
				}
				break;
			case R.id.numClear:
				poprvadapter.biangengShuliang("C", "jianpan");
				break;
			case R.id.up:
				poprvadapter.changeInputTv("");
				break;
			case R.id.down:
				poprvadapter.changeInputTv("");
				break;

			}

		}

	}

	/**
	 * Runs for the count popup; the clear-cart dialog has its own listener. When ischanged is set,
	 * the list is rebuilt in sale-then-gift order, the summary is refreshed, and an empty result
	 * switches to the empty layout through clearGood. Resetting pop lets the next popup open.
	 */
	@Override
	public void onDismiss() {
		Constant.changeWindowAlpha(SellSubmitActivity.this, 1f);

		if (ischanged) {
			goodlist.clear();
			goodlist.addAll(choselist.values());
			goodlist.addAll(chosegiftlist.values());
			adapterforgoodsrv.notifyDataSetChanged();
			
			reFreshShuoMing();
				
			if (goodlist.size() < 1) {
				clearGood();
			}

			ischanged = false;
		}

		pop = null;

	}
	
	/**
	 * Confirmation dialog shown before emptying the cart. It takes the shared pop field, so the
	 * count popup cannot open while it shows, and ClickListener restores the window and frees pop
	 * on dismiss.
	 */
	public void clearGoodsPop() {
		Constant.changeWindowAlpha(this, 0.5f);
		View popupWindow_view = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
		View cancle = popupWindow_view.findViewById(R.id.cancle);
		View ok = popupWindow_view.findViewById(R.id.ok);
		TextView tishitv = (TextView) popupWindow_view.findViewById(R.id.tishitv);
		tishitv.setText("确定要删除所有商品吗?");
		ClickListener onclick = new ClickListener();
		cancle.setOnClickListener(onclick);
		ok.setOnClickListener(onclick);
		pop = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		// 监听添加
		pop.setOnDismissListener(onclick);
		// 动画
		pop.setAnimationStyle(R.style.popupAnimation);
		// 设置此参数获得焦点，否则无法点击
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.showAtLocation(clearbutton, Gravity.CENTER, 0, 0);
	}

	/**
	 * Cancel only dismisses the dialog; OK dismisses it and then empties the cart.
	 */
	class ClickListener implements View.OnClickListener, PopupWindow.OnDismissListener {

		public void onDismiss() {
			Constant.changeWindowAlpha(SellSubmitActivity.this, 1f);
			pop = null;
		}

		public void onClick(View v) {
			if (v.getId() == R.id.cancle) {
				pop.dismiss();
			}
			if (v.getId() == R.id.ok) {
				pop.dismiss();
				clearGood();
			}
		}

	}

	/**
	 * Empties the display list and all four maps, so a later back press returns empty maps, then
	 * refreshes the list and the summary (zero kinds, zero total) and shows the empty-state
	 * layout.
	 */
	public void clearGood() {
		/**
		 * 清空所有
		 */
		goodlist.clear();

		choselist.clear();
		goodchosekucun.clear();

		chosegiftlist.clear();
		goodgiftchosekucun.clear();

		adapterforgoodsrv.notifyDataSetChanged();
		
		reFreshShuoMing();
		
		datalayout.setVisibility(View.GONE);
		nodatalayout.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Gift chooser result: the returned maps are merged with putAll, so returned goods replace
		// existing entries with the same id but none are removed; the list and layouts are then
		// rebuilt.
		if (requestCode == 1 && resultCode == 1) {

			chosegiftlist.putAll((HashMap<String, SellGoodInfo>) data.getSerializableExtra("chosegiftlist"));
			goodgiftchosekucun
					.putAll((HashMap<String, HashMap<String, Integer>>) data.getSerializableExtra("goodgiftchosekucun"));
			
			goodlist.clear();
			goodlist.addAll(choselist.values());
			goodlist.addAll(chosegiftlist.values());

			adapterforgoodsrv.notifyDataSetChanged();
			
			if (goodlist.size() < 1) {
				datalayout.setVisibility(View.GONE);
				nodatalayout.setVisibility(View.VISIBLE);
			} else {
				datalayout.setVisibility(View.VISIBLE);
				nodatalayout.setVisibility(View.GONE);
			}
			
			reFreshShuoMing();
			
		}
		
		
		// 完成购买
		if (requestCode == 100 && resultCode == 1) {
			// Checkout finished: the maps are emptied and handed back empty with result 1, so the
			// calling screen starts with an empty cart.
			choselist.clear();
			goodchosekucun.clear();

			chosegiftlist.clear();
			goodgiftchosekucun.clear();
			Intent intent = new Intent();
			intent.putExtra("choselist", choselist);
			intent.putExtra("goodchosekucun", goodchosekucun);
			intent.putExtra("chosegiftlist", chosegiftlist);
			intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
			setResult(1, intent);
			finish();
		}
		// 返回添加完毕的客户
		if (requestCode == 101 && resultCode == 2) {
			// A customer picked in CustomerActivity becomes kehu, and checkout starts at once with
			// the same extras as the checkout button.
			kehu = (KehuPojo) data.getSerializableExtra("kehuItem");

			/**
			 * 跳转到结算页面
			 */
			Intent intentjiesuan = new Intent(SellSubmitActivity.this, JieSuaActivity.class);
			intentjiesuan.putExtra("data", getSubmitData());
			intentjiesuan.putExtra("should_getmoney", getSumPrice());
			intentjiesuan.putExtra("choselist", choselist);
			intentjiesuan.putExtra("goodchosekucun", goodchosekucun);
			intentjiesuan.putExtra("chosegiftlist", chosegiftlist);
			intentjiesuan.putExtra("goodgiftchosekucun", goodgiftchosekucun);
			intentjiesuan.putExtra("kehu", kehu);
			startActivityForResult(intentjiesuan, 100);

		}

	}

	/** 
	 * 重新计算上面的信息
	 */
	public void reFreshShuoMing() {
		/**
		 * 统计信息
		 */
		int sumCar = 0;

		// Adds every entry of each chosen good's count map, not only "car"; every good in
		// choselist needs an entry in goodchosekucun, and the same holds for the gift maps below.
		ArrayList<SellGoodInfo> list1 = new ArrayList<SellGoodInfo>(10);
		list1.addAll(choselist.values());
		for (SellGoodInfo item : list1) {
			ArrayList<Integer> sumCounts = new ArrayList<Integer>();
			sumCounts.addAll(goodchosekucun.get(item.good_id).values());
			int sum = 0;
			for (Integer i : sumCounts) {
				sum += i;
			}

			// In two-mode operation each good's sum is divided by its first unit's changrate and
			// truncated, e.g. 30 with changrate 12 adds 2.
			if (!bigFlag) {
				sumCar += (int) (sum / item.compute_unit.get(0).changrate);
			} else {
				sumCar += sum;
			}

		}

		ArrayList<SellGoodInfo> list2 = new ArrayList<SellGoodInfo>(5);
		list2.addAll(chosegiftlist.values());
		for (SellGoodInfo item : list2) {
			ArrayList<Integer> sumCounts = new ArrayList<Integer>();
			sumCounts.addAll(goodgiftchosekucun.get(item.good_id).values());

			int sum = 0;
			for (Integer i : sumCounts) {
				sum += i;
			}

			if (!bigFlag) {
				sumCar += (int) (sum / item.compute_unit.get(0).changrate);
			} else {
				sumCar += sum;
			}

		}

		// Shows the number of distinct goods across both maps, the sale total from getSumPrice and
		// the count total, as HTML rendered by Html.fromHtml.
		String shuo = "商品:<font color=#00B9E6>" + (choselist.size() + chosegiftlist.size()) + "种</font>" +
				" 总金额:<font color=#00B9E6>￥" + getSumPrice() + "</font>" +
				" 合计:<font color=#00B9E6>" + sumCar + "</font>";
		shuoming.setText(Html.fromHtml(shuo));
	}

	/**
	 * 根据数据计算出总金额
	 */
	public double getSumPrice() {
		// Sums the "car" count times the chosen sellprice for each good in goodchosekucun, without
		// reading the gift maps. Example: 3 at 2.5 plus 2 at 4.0 gives 15.5 before rounding
		// through Constant.df00's format. Each key must exist in choselist with a non-null "car"
		// entry.
		double sum = 0;
		for (String good_id : goodchosekucun.keySet()) {
			List<ComputeUnitInfo> listunit = choselist.get(good_id).compute_unit;
			sum += goodchosekucun.get(good_id).get("car") * choselist.get(good_id).sellprice;
		}
		return Double.parseDouble(Constant.df00.format(sum));
	}
	
	/**
	 * 选择商品的库存
	 */
	public int getGoodChoseKuCun(int which) {
		// Total of all entries in the good's sale count map, or 0 when the good at position which
		// is not in choselist; goodchosekucun must hold the good whenever choselist does.
		ArrayList<Integer> sumCounts = new ArrayList<Integer>();
		if (choselist.get(goodlist.get(which).good_id) != null) {// 如果加入过购物车
			sumCounts.addAll(
					goodchosekucun.get(goodlist.get(which).good_id).values());
			int sum = 0;
			for (Integer i : sumCounts) {
				sum += i;// 每个仓库总库存
			}
			return sum;
		} else {
			return 0;
		}

	}

	
	/**
	 * 选择赠品的库存
	 */
	public int getGoodGiftChoseKuCun(int which) {
		// Same total for the gift maps, or 0 when the good is not a chosen gift.
		ArrayList<Integer> sumCounts = new ArrayList<Integer>();
		if (chosegiftlist.get(goodlist.get(which).good_id) != null) {// 如果加入过购物车
			sumCounts.addAll(
					goodgiftchosekucun.get(goodlist.get(which).good_id).values());
			int sum = 0;
			for (Integer i : sumCounts) {
				sum += i;// 每个仓库总库存
			}
			return sum;
		} else {
			return 0;
		}

	}

	/**
	 * 获取某商品的已选择
	 * 
	 * @param positionInGoodlist
	 */
	public SellGoodInfo getChoise(int positionInGoodlist) {
		// Returns the chosen sale entry for the good at that position, or null when the good is
		// not in choselist.
		if (choselist.get(goodlist.get(positionInGoodlist).good_id) != null) {
			return choselist.get(goodlist.get(positionInGoodlist).good_id);
		} else {
			return null;
		}
	}

	@Override
	public void onBackPressed() {

		// Back press closes one layer at a time: first it hides the popup keypad, otherwise it
		// dismisses an open popup, otherwise it returns the maps like the back button.
		if (popwindowjianpan != null && popwindowjianpan.isShown()) {
			popwindowjianpan.setVisibility(View.GONE);
		} else if (pop != null && pop.isShowing()) {
			pop.dismiss();
		} else {
			Intent intentback = new Intent();
			intentback.putExtra("choselist", choselist);
			intentback.putExtra("goodchosekucun", goodchosekucun);
			intentback.putExtra("chosegiftlist", chosegiftlist);
			intentback.putExtra("goodgiftchosekucun", goodgiftchosekucun);
			setResult(1, intentback);
			SellSubmitActivity.this.finish();
		}
	}


	@Override
	protected void handlMessage(Message msg) {
	}


	/**
	 * 获取全部已选商品
	 */
	private String getSubmitData() {
		// Builds the order JSON by string concatenation. sale_price_type is 1 when the global flag
		// is true and 2 otherwise. getmoney, remark, preferential_money and pay_type stay in the
		// text as $-delimited tokens, and wh_id comes from the stored "localhouseid" value.
		StringBuffer data = new StringBuffer();
		data.append("{\"sale_price_type\":" + (AddSellBillNewActivity.sale_price_type ? "1" : "2") + ","
				+ "\"company_id\":\"" + user.company_id + "\"," + "\"customer_id\":\"" + kehu.id + "\","
				+ "\"wh_id\":\"" + ShareData.getShareStringData("localhouseid") + "\","
				+ "\"should_getmoney\":" + getSumPrice() + "," + "\"getmoney\":$getmoney$,"
				+ "\"remark\":\"$remark$\",\"preferential_money\":$preferential_money$,\"pay_type\":$pay_type$,"
				+ "\"good_list\":[");

		// Each good entry starts with a comma; the replace at the end removes the comma that
		// follows good_list's opening bracket.
		for (String good_id : goodchosekucun.keySet()) {
			StringBuffer sell_unit = new StringBuffer();
			sell_unit.append("\"sell_unit\":[");
			List<ComputeUnitInfo> listunit = choselist.get(good_id).compute_unit;
			int totalCount = goodchosekucun.get(good_id).get("car") == null ? 0 : goodchosekucun.get(good_id).get("car");

			// Two-mode entries have no sell_unit array. sale_price is the stored price when
			// pricemode is true, otherwise the stored price divided by the first unit's changrate,
			// e.g. 24.0 / 12 = 2.0.
			if (!bigFlag) {// 两种模式
				data.append(",{\"good_id\": \"" + good_id + "\", \"isgift\":false,\"sale_price\": "
						+ (choselist.get(good_id).pricemode ? choselist.get(good_id).sellprice
								: choselist.get(good_id).sellprice / listunit.get(0).changrate)
						+ ", \"sale_count\": [" + getCount(totalCount, listunit) + "]}");
			} else {
				// Single-mode entries use the df00-formatted price and add a sell_unit array with
				// the selected unit id, the price and the "car" count.
				data.append(",{\"good_id\": \"" + good_id + "\", \"isgift\":false,\"sale_price\": "+Constant.df00.format(choselist.get(good_id).sellprice) + ", \"sale_count\": ["
						+ getCount(totalCount, listunit) + "],");
				sell_unit.append("{\"id\": \"" + choselist.get(good_id).selectUnit.id + "\",\"price\":"
						+ choselist.get(good_id).sellprice + ",\"count\":" + totalCount + "}]}");
				data.append(sell_unit);
			}

		}

		// Gift entries are written with isgift true, price 0 and the gift "car" count.
		for (String good_id : goodgiftchosekucun.keySet()) {
			StringBuffer sell_unit = new StringBuffer();
			sell_unit.append("\"sell_unit\":[");
			List<ComputeUnitInfo> listunit = chosegiftlist.get(good_id).compute_unit;
			int totalCount = goodgiftchosekucun.get(good_id).get("car") == null ? 0
					: goodgiftchosekucun.get(good_id).get("car");

			data.append(",{\"good_id\": \"" + good_id + "\", \"isgift\":true," + "\"sale_price\": " + 0
					+ ", \"sale_count\": [" + getCount(totalCount, listunit) + "],");
			sell_unit.append("{\"id\": \"" + chosegiftlist.get(good_id).selectUnit.id
					+ "\",\"price\":0,\"count\":" + totalCount + "}]}");
			data.append(sell_unit);

		}

		data.append("]}");

		String result = data.toString();
		result = result.replace("[,{", "[{");

		Constant.print(result);
		return result;
	}

	/**
	 * Splits a count across a good's units. One unit gives the count itself, and two give whole
	 * larger units and the remainder, e.g. 30 with changrate 12 gives "2,6". Any other number of
	 * units gives an empty string, so sale_count becomes an empty array.
	 */
	private String getCount(int totalCount, List<ComputeUnitInfo> list) {
		StringBuffer buffer = new StringBuffer();
		switch (list.size()) {
		case 1:
			buffer.append("" + totalCount);
			break;
		case 2:
			buffer.append((int) (totalCount / list.get(0).changrate) +
					"," + (int) (totalCount % list.get(0).changrate));
			break;
		}

		return buffer.toString();
	}

}
