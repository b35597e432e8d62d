/*
 * Shows a shopping cart of goods handed in by the previous screen, restored from saved state after
 * recreation, and lets the user check goods, delete or clear them, and edit one good's price or
 * count on an on-screen keypad. The goodData list is shared by every handler and by the adapter
 * built on it, so edits to it are followed by an adapter notify and refreshAllPageContent, which
 * recomputes the count, the total and which views show. At most one popup lives in pop at a time:
 * the page is dimmed before it shows, and each dismiss listener restores full alpha and nulls the
 * field. Confirming sends the checked goods with a nonzero count to SubmitOrderActivity. When that
 * screen reports success, result 1 is passed back and this screen closes.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForShoppingTrolleyGoodRv;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;

import java.util.ArrayList;

public class ShoppingTrolleyActivity extends BaseActivity {
	/**
	 * One instance serves both the page's buttons and the delete/clear confirm popup's dismiss
	 * callback.
	 */
	private OnClick onClickListener = new OnClick();
	/**
	 * Handles the keypad, save and cancel keys of the price/count popup, and restores the page
	 * when that popup closes.
	 */
	private OnclickForModifyGoodPop modifyGoodPopListener = new OnclickForModifyGoodPop();
	private View nodatalayout, addgood;
	private RecyclerView goodrv;
	private TextView modify;
	private View confirmlayout, modifylayout,downlayout;
	private TextView confirmshoppingtrolley;
	private AdapterForShoppingTrolleyGoodRv adapter;
	private PopupWindow pop;
	private TextView price, num;
	/**
	 * Index into goodData of the good being edited in the keypad popup. It stays -1 until
	 * showModifyGoodPop first sets it.
	 */
	private int choseposition = -1;
	public boolean billOptionState = false;// true表示处于编辑状态
	public CheckBox allchosecb;
	public TextView totalprice;
	/**
	 * poptype is true for the price popup and false for the count popup, and picks which TextView
	 * the digit keys write to. isFirstInput makes the first key press after a popup opens replace
	 * the prefilled value.
	 */
	private boolean poptype = false, isModifyOrder = false, isFirstInput = false;
	//传过来的参数
	private String orderbillid;
	private KehuPojo kehu;
	private USERPojo user;
	private ArrayList<GoodPojo> goodData;//传过来的数据源
	private TextView backword;
	
	@Override
	protected void handlMessage(Message msg) {

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingtrolley);
		// The same five keys are read from the launching intent on a fresh start, or from the
		// bundle written in onSaveInstanceState after recreation. initView must run after this,
		// because the adapter is built on goodData.
		if (savedInstanceState == null) {
			isModifyOrder = getIntent().getBooleanExtra("isModifyOrder", false);
			orderbillid = getIntent().getStringExtra("orderbillid");
			kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
			user = (USERPojo) getIntent().getSerializableExtra("user");
			goodData = (ArrayList<GoodPojo>) getIntent().getSerializableExtra("choseGoodData");
		} else {
			isModifyOrder = savedInstanceState.getBoolean("isModifyOrder");
			orderbillid = savedInstanceState.getString("orderbillid");
			kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
			user = (USERPojo) savedInstanceState.getSerializable("user");
			goodData = (ArrayList<GoodPojo>) savedInstanceState.getSerializable("choseGoodData");
		}
		initView();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the current, possibly edited, goodData rather than the list originally passed in,
		// so edits survive recreation.
		outState.putSerializable("user", user);
		outState.putSerializable("kehu", kehu);
		outState.putSerializable("choseGoodData", goodData);
		outState.putString("orderbillid", orderbillid);
		outState.putBoolean("isModifyOrder", isModifyOrder);
	}

	private void initView() {
		if (Build.VERSION.SDK_INT >= 21) {
			((CardView) findViewById(R.id.titlelayout)).setElevation(Constant.dip2px(this, 5.0F));
		}
		findViewById(R.id.allchoselayout).setOnClickListener(onClickListener);
		findViewById(R.id.gobackbuttonlayout).setOnClickListener(onClickListener);
		findViewById(R.id.deletegood).setOnClickListener(onClickListener);
		findViewById(R.id.clearshoppingtrolly).setOnClickListener(onClickListener);
		backword = (TextView) findViewById(R.id.backword);
		if (isModifyOrder) {
			backword.setText("修改订单");
		}
		addgood = findViewById(R.id.addgood);
		modify = (TextView) findViewById(R.id.modify);
		modify.setOnClickListener(onClickListener);
		confirmshoppingtrolley = (TextView) findViewById(R.id.confirmshoppingtrolley);
		confirmshoppingtrolley.setOnClickListener(onClickListener);
		downlayout = findViewById(R.id.downlayout);
		goodrv = (RecyclerView) findViewById(R.id.goodrv);
		nodatalayout = findViewById(R.id.nodatalayout);
		allchosecb = (CheckBox) findViewById(R.id.allchosecb);
		totalprice = (TextView) findViewById(R.id.totalprice);
		confirmlayout = findViewById(R.id.confirmlayout);
		modifylayout = findViewById(R.id.modifylayout);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		goodrv.setLayoutManager(manager);
		adapter = new AdapterForShoppingTrolleyGoodRv(this, goodrv, goodData);
		goodrv.setAdapter(adapter);
		// Adding goods is offered only when an existing order id was passed in.
		if (orderbillid != null) {
			addgood.setVisibility(View.VISIBLE);
			addgood.setOnClickListener(onClickListener);
		} else {
			addgood.setVisibility(View.GONE);
		}
		// Starts checked. refreshAllPageContent below can only set it to checked, never clear it.
		allchosecb.setChecked(true);//全选cb默认选中
		refreshAllPageContent();
	}

	public void refreshAllPageContent() {
		// Sums price times count over the checked goods only. For example, 12.5 x 2 and 3.0 x 1
		// checked, plus one unchecked good, gives a total of 28.00 and a confirm label showing 2.
		// Any unchecked good leaves isAllChose false.
		Double totoalprice = 0d;
		int choseNum = 0;
		boolean isAllChose = true;
		for (GoodPojo good : goodData) {
			if (good.isChose()) {
				choseNum++;
				totoalprice += good.getSales_big_unit_price() * good.getChoseCount();
			} else
				isAllChose = false;
		}
		if (isAllChose) {
			allchosecb.setChecked(true);
		}
		confirmshoppingtrolley.setText("确定(" + choseNum + ")");
		totalprice.setText("合计: ¥" + Constant.df00.format(totoalprice));
		// An empty list hides the list, the bottom bar and the edit toggle, and shows the
		// empty-state layout instead.
		if (goodData.size() < 1) {
			nodatalayout.setVisibility(View.VISIBLE);
			downlayout.setVisibility(View.GONE);
			goodrv.setVisibility(View.GONE);
			modify.setVisibility(View.GONE);
		} else {
			nodatalayout.setVisibility(View.GONE);
			downlayout.setVisibility(View.VISIBLE);
			goodrv.setVisibility(View.VISIBLE);
			modify.setVisibility(View.VISIBLE);
		}
	}

	private class OnClick extends NoFastClickListener implements OnDismissListener {
		@Override
		public void click(View v) {
			switch (v.getId()) {
			case R.id.gobackbuttonlayout:
				// Leaving re-checks every good before the list is returned with result code 2, the
				// same as onBackPressed.
				for (GoodPojo goodPojo : goodData) {
					goodPojo.setChose(true);
				}
				Intent intent = new Intent();
				intent.putExtra("choseGoodData", goodData);
				intent.putExtra("isSuccess", isSuccess);
				setResult(2, intent);
				finish();
				break;
			case R.id.modify:
				// Toggles between browse mode, with the confirm bar, and edit mode, with the
				// delete/clear bar. The adapter is refreshed because billOptionState changes.
				if (!billOptionState) {
					modify.setText("完成");
					billOptionState = true;
					adapter.notifyDataSetChanged();
					confirmlayout.setVisibility(View.GONE);
					modifylayout.setVisibility(View.VISIBLE);
				} else {
					modify.setText("编辑");
					billOptionState = false;
					adapter.notifyDataSetChanged();
					confirmlayout.setVisibility(View.VISIBLE);
					modifylayout.setVisibility(View.GONE);
				}
				break;
			case R.id.allchoselayout:
				// The checkbox's current state decides the direction: checked unchecks every good,
				// and unchecked checks them all.
				if (allchosecb.isChecked()) {
					for (GoodPojo goodPojo : goodData) {
						goodPojo.setChose(false);
					}
					allchosecb.setChecked(false);
				} else {
					for (GoodPojo goodPojo : goodData) {
						goodPojo.setChose(true);
					}
					allchosecb.setChecked(true);
				}
				adapter.notifyDataSetChanged();
				refreshAllPageContent();
				break;
			case R.id.deletegood:
				// The number of checked goods is shown in the confirm prompt. With zero, only a
				// toast is shown and no popup opens.
				int choseNum = 0;
				for (GoodPojo goodPojo : goodData) {
					if (goodPojo.isChose())
						choseNum++;
				}
				if (choseNum == 0) {
					Constant.showToast(ShoppingTrolleyActivity.this, "请选择要删除的商品");
					return;
				}
				comfirmClearShoppingTrolleyOrDeleteGoods(false, choseNum);
				break;
			case R.id.clearshoppingtrolly:
				comfirmClearShoppingTrolleyOrDeleteGoods(true, 0);
				break;
			case R.id.confirmshoppingtrolley://提交
				// Only goods that are both checked and have a count above 0 are submitted. A
				// checked good with count 0 is left out, and if nothing qualifies only a toast is
				// shown.
				ArrayList<GoodPojo> choseGoods = new ArrayList<>();
				int choseCount = 0;
				for (GoodPojo goodPojo : goodData) {
					if (goodPojo.isChose() && goodPojo.getChoseCount() > 0) {
						choseCount++;
						choseGoods.add(goodPojo);
					}
				}
				if (choseCount < 1) {
					Constant.showToast(ShoppingTrolleyActivity.this, "请选择至少一个商品且订购数量不为0");
					return;
				}
				Intent intent1 = new Intent(ShoppingTrolleyActivity.this, SubmitOrderActivity.class);
				intent1.putExtra("user", user);
				intent1.putExtra("kehu", kehu);
				intent1.putExtra("choseGoodData", choseGoods);
				intent1.putExtra("orderbillid", orderbillid);
				// Request code 1 is matched in onActivityResult, where result 1 closes this screen
				// as well.
				startActivityForResult(intent1, 1);
				break;
			case R.id.addgood:
				Intent intent2 = new Intent();
				intent2.putExtra("choseGoodData", goodData);
				// isModifyOrder is always sent as true here. The reply comes back under request
				// code 100.
				intent2.putExtra("isModifyOrder", true);
				intent2.putExtra("kehu", kehu);
				intent2.putExtra("user", user);
				intent2.setClass(ShoppingTrolleyActivity.this, AddOrderActivity.class);
				startActivityForResult(intent2, 100);
				break;
			default:
				break;
			}
		}

		@Override
		public void onDismiss() {
			Constant.changeWindowAlpha(ShoppingTrolleyActivity.this, 1f);
			pop = null;
		}
	}

	/**
	 * Applies one keypad key to view's text. Type 0 is the decimal point, 1 a digit num, 2
	 * backspace, 3 collapse, and 4 adds num (+1 or -1) to the count. Empty text is treated as "0".
	 */
	private void inputNum(int type, int num, TextView view) {
		final String priceorcount;
		if (view.getText().toString().equals("")) {
			priceorcount = "0";
		} else {
			priceorcount = view.getText().toString();
		}
		switch (type) {
		case 0://输入小数点
			// The first key after opening replaces the prefilled value. A point gives "0.".
			if (isFirstInput) {
				isFirstInput = false;
				view.setText("0.");
				return;
			}
			if (priceorcount.equals(""))
				return;
			// Only one decimal point is allowed.
			if (priceorcount.contains(".")) {
				return;
			} else {
				view.setText(String.valueOf(priceorcount + "."));
				return;
			}
		case 1:// 输入数字
			// Digits append, except that a leading "0" is replaced. For example, "12"+3 gives
			// "123", "0"+5 gives "5", and "0"+0 stays "0".
			if (isFirstInput) {
				isFirstInput = false;
				view.setText(String.valueOf(num));
				return;
			}
			if (priceorcount.equals("0") && num == 0) {
				return;
			}
			if (priceorcount.equals("0") && num != 0) {
				view.setText(String.valueOf(num));
				return;
			}
			view.setText(String.valueOf(priceorcount + num));
			break;
		case 2:// 清除
			// Drops the last character. A single character such as "7" becomes empty text, which
			// later reads back as "0".
			if (priceorcount.length() > 1) {
				view.setText(priceorcount.substring(0, priceorcount.length() - 1));
			} else if (priceorcount.length() == 1) {
				view.setText("");
			} else {
				return;
			}
			break;
		case 3:// 收起
				pop.dismiss();
			break;
		case 4:// +-
			// Plus and minus never go below 1. For example, "1" with -1 gives 0, which is below 1,
			// so the text is set to "1".
			num = Integer.parseInt(priceorcount) + num;
			if (num < 1) {
				view.setText("1");
				return;
			}
			view.setText(String.valueOf(num));
			break;
		}
	}

	/**
	 * 删除商品或是清空购物车的时候确认
	 * 
	 * @param ch true清空购物车，false删除选中的商品
	 * @param count 要删除的商品数
	 */
	private void comfirmClearShoppingTrolleyOrDeleteGoods(final boolean ch, int count) {
		// Dims the page. The shared onClickListener's onDismiss restores full alpha and clears
		// pop.
		Constant.changeWindowAlpha(ShoppingTrolleyActivity.this, 0.5f);
		View inflate = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
		TextView tishitv = (TextView) inflate.findViewById(R.id.tishitv);
		if (ch) {
			tishitv.setText("确定要清空购物车吗?");
		} else {
			tishitv.setText("确定删除" + count + "个商品吗?");
		}
		inflate.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
			@Override
			public void click(View v) {
				pop.dismiss();
			}
		});
		inflate.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
			@Override
			public void click(View v) {
				if (ch) {
					// Clearing empties the list in place and leaves edit mode.
					goodData.clear();
					modify.setText("编辑");
					billOptionState = false;
					adapter.notifyDataSetChanged();
					refreshAllPageContent();
				} else {
					// Removes checked goods while walking forward. The --i re-checks index i,
					// which now holds the element that shifted down after the removal.
					for (int i = 0; i < goodData.size(); i++) {
						if (goodData.get(i).isChose()) {
							goodData.remove(goodData.get(i));
							--i;
						}
					}
					modify.setText("编辑");
					billOptionState = false;
					confirmlayout.setVisibility(View.VISIBLE);
					modifylayout.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
					refreshAllPageContent();
				}
				// Dismissing fires onDismiss, which sets pop to null, so pop is not used after
				// this line.
				pop.dismiss();
			}
		});
		pop = new PopupWindow(inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// With a background set and outside touch enabled, tapping outside the popup dismisses it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setOnDismissListener(onClickListener);
		pop.setAnimationStyle(R.style.popupAnimation);
		pop.showAtLocation(nodatalayout, Gravity.CENTER, 0, 0);
	}

	private class OnclickForModifyGoodPop implements OnClickListener, OnDismissListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.num1:
				// Digit keys write to the price field or the count field depending on which popup
				// is open. The point key is bound only in the price popup, and plus/minus only in
				// the count popup.
				inputNum(1, 1, poptype ? price : num);
				break;
			case R.id.num2:
				inputNum(1, 2, poptype ? price : num);
				break;
			case R.id.num3:
				inputNum(1, 3, poptype ? price : num);
				break;
			case R.id.num4:
				inputNum(1, 4, poptype ? price : num);
				break;
			case R.id.num5:
				inputNum(1, 5, poptype ? price : num);
				break;
			case R.id.num6:
				inputNum(1, 6, poptype ? price : num);
				break;
			case R.id.num7:
				inputNum(1, 7, poptype ? price : num);
				break;
			case R.id.num8:
				inputNum(1, 8, poptype ? price : num);
				break;
			case R.id.num9:
				inputNum(1, 9, poptype ? price : num);
				break;
			case R.id.num0:
				inputNum(1, 0, poptype ? price : num);
				break;
			case R.id.point:
				inputNum(0, 0, price);
				break;
			case R.id.jia:// +-
				inputNum(4, 1, num);
				break;
			case R.id.jian:
				inputNum(4, -1, num);
				break;
			case R.id.cancle:
				pop.dismiss();
				break;
			case R.id.save:
				// An empty or zero value is rejected with a toast and the popup stays open.
				// Otherwise the good at choseposition is updated, its row is redrawn, and the
				// totals are recomputed.
				if (poptype) {
					double changePrice = price.getText().toString().trim().isEmpty() ? 0 : Double.parseDouble(price.getText().toString());
					if (changePrice == 0) {
						Constant.showToast(ShoppingTrolleyActivity.this, "订购价格不能为0");
						return;
					}
					goodData.get(choseposition).setSales_big_unit_price(changePrice);
				} else {
					int changeCount = num.getText().toString().trim().isEmpty() ? 0 : Integer.parseInt(num.getText().toString().trim());
					if (changeCount == 0) {
						Constant.showToast(ShoppingTrolleyActivity.this, "订购数量不能为0");
						return;
					}
					goodData.get(choseposition).setChoseCount(changeCount);
				}
				adapter.notifyItemChanged(choseposition);
				refreshAllPageContent();
				pop.dismiss();
				break;
			case R.id.numClear:
				// Resets to "0", so the next digit replaces it instead of appending.
				if (poptype)
					price.setText("0");
				else
					num.setText("0");
				break;
			default:
				break;
			}
		}

		@Override
		public void onDismiss() {
			Constant.changeWindowAlpha(ShoppingTrolleyActivity.this, 1f);
			pop = null;
		}
	}

	/**
	 * 显示批发价修改框和订货数修改框
	 * 
	 * @param position 商品位置
	 * @param ifchangeprice true修改价格，false修改订货数
	 */
	public void showModifyGoodPop(int position, boolean ifchangeprice) {
		// The current value is shown but not yet typed over, so the first key press replaces it.
		// For example, with a prefilled count of "4", pressing 7 gives "7", not "47".
		isFirstInput = true;// 默认第一次输入自动替换为输入的数字
		Constant.changeWindowAlpha(ShoppingTrolleyActivity.this, 0.5f);

		choseposition = position;
		poptype = ifchangeprice;
		View inflate;
		if (ifchangeprice) {
			inflate = getLayoutInflater().inflate(R.layout.popwindow_shoppingtrolley_modifygoodprice, null, true);
			price = (TextView) inflate.findViewById(R.id.price);
			price.setText(Constant.df00.format(goodData.get(choseposition).getSales_big_unit_price()));
			// For price, the watcher is attached after the initial text is set, so the starting
			// value is not checked against the limit.
			price.addTextChangedListener(new GoodPriceTextWatcher());
			inflate.findViewById(R.id.point).setOnClickListener(modifyGoodPopListener);
		} else {
			inflate = getLayoutInflater().inflate(R.layout.popwindow_shoppingtrolley_modifygoodnum, null, true);
			num = (TextView) inflate.findViewById(R.id.num);
			// For count, the watcher is attached before setText, so the initial count is already
			// capped at the good's stock.
			num.addTextChangedListener(new GoodNumTextWatcher(position));
			num.setText(String.valueOf(goodData.get(choseposition).getChoseCount()));
			((TextView) inflate.findViewById(R.id.stock)).setText("库存:" + goodData.get(position).getStock());
			inflate.findViewById(R.id.jia).setOnClickListener(modifyGoodPopListener);
			inflate.findViewById(R.id.jian).setOnClickListener(modifyGoodPopListener);
		}
		inflate.findViewById(R.id.save).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.cancle).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.num0).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.num1).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.num2).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.num3).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.num4).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.num5).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.num6).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.num7).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.num8).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.num9).setOnClickListener(modifyGoodPopListener);
		inflate.findViewById(R.id.numClear).setOnClickListener(modifyGoodPopListener);
		pop = new PopupWindow(inflate, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		pop.setTouchable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOnDismissListener(modifyGoodPopListener);
		// Only one popup is held in pop, so this assumes no other popup is showing.
		pop.setAnimationStyle(R.style.popupAnimationdownup);
		pop.showAtLocation(goodrv, Gravity.CENTER, 0, 0);
	}

	private boolean isSuccess = false;

	@Override
	public void onBackPressed() {
		for (GoodPojo goodPojo : goodData) {
			goodPojo.setChose(true);
		}
		Intent intent = new Intent();
		intent.putExtra("choseGoodData", goodData);
		intent.putExtra("isSuccess", isSuccess);
		setResult(2, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The add-goods screen replied with a new selection. The list is refilled in place, so the
		// adapter keeps the same list object, and every good is checked and browse mode restored.
		if (requestCode == 100 && resultCode == 1) {
			goodData.clear();
			goodData.addAll((ArrayList<GoodPojo>) (data.getSerializableExtra("choseGoodData")));
			for (GoodPojo goodPojo : goodData) {
				goodPojo.setChose(true);
			}
			allchosecb.setChecked(true);
			modify.setText("编辑");
			billOptionState = false;
			confirmlayout.setVisibility(View.VISIBLE);
			modifylayout.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
			refreshAllPageContent();
		}
		// The submit screen reported success, so that result is passed back and the cart closes.
		if (requestCode == 1 && resultCode == 1) {
			setResult(1);
			finish();
		}
	}
	
	/**
	 * 价格输入框
	 */
	private class GoodPriceTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String value;
			if (s.toString().trim().equals("")) {
				value = "0";
			} else {
				value = s.toString().trim();
			}
			// Values above 100000 are reset to 100000. A value with more than two decimals loses
			// its last character. For example, "12.345" becomes "12.34". Each setText runs this
			// watcher again on the new text.
			if (Double.parseDouble(value) > 100000) {
				Constant.showToast(ShoppingTrolleyActivity.this, "您输入的金额过大");
				price.setText("100000");
				return;
			}
			if (value.contains(".") && value.lastIndexOf(".") != value.length() - 1) {
				int temp = value.substring(value.lastIndexOf(".") + 1).length();
				if (temp > 2) {
					price.setText(value.substring(0, value.length() - 1));
				}
			}

		}

	}

	/**
	 * 订购数量输入框
	 */
	private class GoodNumTextWatcher implements TextWatcher {

		/**
		 * Index of the good whose stock caps the typed count, fixed when the popup opens.
		 */
		private int position;

		private GoodNumTextWatcher(int position) {
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String value;
			if (s.toString().equals("")) {
				value = "0";
			} else {
				value = s.toString();
			}
			// A count above the good's stock is replaced by the stock. For example, with stock 10,
			// typing 15 sets the text to "10". Empty text counts as 0, which passes.
			if (Integer.parseInt(value) > goodData.get(position).getStock()) {
				Constant.showToast(ShoppingTrolleyActivity.this, "订购数量不能超过库存数量");
				num.setText(String.valueOf(goodData.get(position).getStock()));
			}
		}

	}
}
