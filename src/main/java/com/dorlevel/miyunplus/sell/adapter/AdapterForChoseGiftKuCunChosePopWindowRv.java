/*
 * Shows one row in which the user picks a unit and enters a quantity for the activity's currently
 * chosen goods entry, using plus/minus buttons or a keypad. The constructor reads that entry at
 * nowchoseposition. onBindViewHolder builds the unit tags and restores any saved choice. Tag taps,
 * button clicks and keypad keys then update the shared selectUnit, sellprice and the car entry of
 * cache. changeInputTv decides which quantity field is active, and biangengShuliang checks each
 * change against stock before writing it, counting in the selected unit when the activity's
 * bigFlag is set and in smallest units otherwise.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.UnitInfo;
import com.dorlevel.miyunplus.sell.activity.ChoseGiftActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AdapterForChoseGiftKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	/**
	 * Conversion rates by package level; getNum multiplies by the changrate at index 0, and that
	 * same rate caps the small-unit part of the quantity.
	 */
	private List<ComputeUnitInfo> compute_unit = new ArrayList<>();
	/**
	 * Every unit of the goods entry, in tag order; indexOf on this list maps a unit to its tag
	 * index.
	 */
	private List<UnitInfo> new_unit = new ArrayList<>();
	private SellGoodInfo goodInfo = new SellGoodInfo();
	/**
	 * Unit whose id matches main_id, left as a blank UnitInfo if none matches; its name is the
	 * base unit in the conversion label.
	 */
	private UnitInfo mainUnit = new UnitInfo();
	/**
	 * Currently chosen unit; the stock shown and the bigFlag limit are both goodInfo.count /
	 * selectUnit.translate.
	 */
	public UnitInfo selectUnit = new UnitInfo();
	/**
	 * Index of the last tapped tag; -1 until a tag is tapped.
	 */
	private int selectPosition = -1;
	
	/**
	 * Unit whose id matches sell_id; it is preselected when the activity holds no saved choice for
	 * this entry.
	 */
	private UnitInfo sellUnit = new UnitInfo();
	/**
	 * Price for the selected unit, read through getSellPrice.
	 */
	private double sellprice = 0;

	private ChoseGiftActivity cont;
	private RecyclerView rv;
	private LinearLayoutManager llm;
	private LayoutInflater lf;

	/**
	 * Holds the entered quantity under the key car; an absent key means zero, and the code removes
	 * the key rather than storing a value below 1.
	 */
	public HashMap<String,Integer> cache;

	/**
	 * Position of the row whose button or field was clicked last.
	 */
	public int choseposition;

	public boolean isgift = true;
	
	public AdapterForChoseGiftKuCunChosePopWindowRv(ChoseGiftActivity cont, RecyclerView rv,
			LinearLayoutManager llm,HashMap<String, Integer> map) {
		this.cont = cont;
		this.llm = llm;
		this.rv = rv;
		lf = LayoutInflater.from(cont);
		
		// Entries are copied into a new map, so clear and remove here leave the caller's map
		// unchanged; a null map starts empty.
		if(map == null){
			this.cache = new HashMap<String, Integer>();
		}else{
			this.cache = new HashMap<String, Integer>();
			this.cache.putAll(map);
		}
		
		// All three reads use the entry at nowchoseposition, so the activity must set goodlist and
		// that index before building the adapter.
		compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
		new_unit = this.cont.goodlist.get(this.cont.nowchoseposition).all_unit;
		goodInfo = this.cont.goodlist.get(this.cont.nowchoseposition);
		
		// If several units share an id, the last match wins for mainUnit and for sellUnit.
		for (UnitInfo info : new_unit) {
			if (goodInfo.main_id.equals(info.id)) {
				mainUnit = info;
			}
			
			if (goodInfo.sell_id.equals(info.id)) {
				sellUnit = info;
			}
		}
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new MyViewHolder(lf.inflate(R.layout.item_sellbillchosekucunpopwindow_rv, parent, false));
	}

	private MyViewHolder chosemvh;
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final MyViewHolder mvh = (MyViewHolder) holder;

		rv.addOnScrollListener(new RvScrollingListener());
		InputClickListener il = new InputClickListener(position, mvh);

		mvh.bigplus.setOnClickListener(il);
		mvh.bigjianhao.setOnClickListener(il);
		mvh.smallplus.setOnClickListener(il);
		mvh.smalljianhao.setOnClickListener(il);
		mvh.bigshuliang.setOnClickListener(il);
		mvh.smallshuliang.setOnClickListener(il);

		// Both fields start unhighlighted; changeInputTv later highlights the active one.
		mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
		mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
		
		// Kept so the tag callbacks, changeInputTv and biangengShuliang can reach the bound views;
		// it is null until the first bind.
		chosemvh = mvh;
		
		// Restores the quantity from cache and shows 0 when car is absent.
		int b = cache.get("car") == null ? 0 : cache.get("car");

		mvh.bottomRl.setVisibility(View.GONE);

		// Only the big quantity field is shown; the small field stays hidden.
		mvh.smallshulianglayout.setVisibility(View.GONE);

		mvh.bigshuliang.setText(b + "");
		
		// At most one unit tag can be selected.
		mvh.flowLayout.setMaxSelectCount(1);

		mvh.flowLayout
				.setAdapter(new TagAdapter<UnitInfo>(new_unit) {

					@Override
					public View getView(FlowLayout parent, int index,
							UnitInfo unit) {
						TextView tv = (TextView) lf.inflate(
								R.layout.flowlayout_tv, chosemvh.flowLayout, false);
						tv.setText(unit.name);

						return tv;
					}


				});


		// With no saved choice, the sell unit is preselected and goodInfo.price is used as is;
		// otherwise the saved unit is restored and the price is scaled by its translate.
		if(cont.getChoise(cont.nowchoseposition) == null) {

			sellprice = goodInfo.price;
			chosemvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(sellUnit)});
			selectUnit = sellUnit;

			// For a unit other than the main one, the label reads 1 of that unit containing
			// translate main units, so translate 12 shows 12 in red; the main unit gets an empty
			// label.
			if (!mainUnit.id.equals(selectUnit.id)) {
				chosemvh.choose_unit.setText(Html.fromHtml("(1" + selectUnit.name
						+ "包含" + "<font color='#CC0000'>" + Constant.df002.format(selectUnit.translate) + "</font>" + mainUnit.name + ")"));
			} else {
				chosemvh.choose_unit.setText("");
			}

			// Stock is converted from main units into the selected unit, for example count 48 with
			// translate 12 shows 4 of the selected unit.
			cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>" + Constant.df002.format(goodInfo.count / selectUnit.translate) + "</big></font>" + selectUnit.name));
			chosemvh.bigshuliangtv.setText(selectUnit.name);
		}else{
			SellGoodInfo temp = cont.getChoise(cont.nowchoseposition);

			if(temp == null)
				return;

			// Selects the tag whose id matches the saved unit; if none matches, this step selects
			// no tag.
			for(UnitInfo unit  : new_unit ){
				if(unit.id.equals(temp.selectUnit.id)){
					mvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(unit)});
				}
			}

			selectUnit = temp.selectUnit;
			// Example: price 2.5 with translate 12 gives 30.
			sellprice = goodInfo.price * selectUnit.translate;


			if(!mainUnit.id.equals(selectUnit.id)){
				chosemvh.choose_unit.setText(Html.fromHtml("(1"+selectUnit.name+"包含"+ "<font color='#CC0000'>" +Constant.df002.format(selectUnit.translate)+ "</font>" +mainUnit.name+")"));
			}else{
				chosemvh.choose_unit.setText("");
			}

			cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>"+ Constant.df002.format(goodInfo.count / selectUnit.translate) +"</big></font>"+selectUnit.name));
			chosemvh.bigshuliangtv.setText(selectUnit.name);
		}

		mvh.flowLayout
		.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

			@Override
			public boolean onTagClick(View v, int position,
					FlowLayout parent) {
				// This runs before selectUnit is reassigned below, so it reads the translate of the
				// tapped unit directly.
				sellprice = goodInfo.price * new_unit.get(position).translate;

				// Changing the unit discards the old quantity, because it was counted in the
				// previous unit.
				chosemvh.bigshuliang.setText("0");
				cache.clear();

				selectPosition = position;
				selectUnit = new_unit.get(position);

				if(!mainUnit.id.equals(selectUnit.id)){
					chosemvh.choose_unit.setText(Html.fromHtml("(1"+selectUnit.name+"包含"+ "<font color='#CC0000'>" +Constant.df002.format(selectUnit.translate)+ "</font>" +mainUnit.name+")"));
				}else{
					chosemvh.choose_unit.setText("");
				}

				cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>"+ Constant.df002.format(goodInfo.count / selectUnit.translate) +"</big></font>"+selectUnit.name));
				chosemvh.bigshuliangtv.setText(selectUnit.name);
				
				// Forces the tapped tag to be the only selected one, whatever toggling the flow
				// layout did on the tap.
				chosemvh.flowLayout.getAdapter().setSelectedList(new int[]{selectPosition});

				return true;
			}
		});

		mvh.flowLayout
		.setOnSelectListener(new TagFlowLayout.OnSelectListener() {

			@Override
			public void onSelected(Set<Integer> selectPosSet) {
				
			}
		});
	}

	/**
	 * type big or small sets which field is edited, an empty string toggles it, and any other
	 * value leaves it unchanged; in bigFlag mode type is ignored and only the highlight is
	 * refreshed.
	 */
	public void changeInputTv(String type){
		if(cont.bigFlag){
			// Both backgrounds are reset first, then the field named by bianjishuliang is
			// highlighted, so only one field shows as active.
			if(chosemvh!=null) {
				chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
				chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
			}
			if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
				chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
			}else{
				chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
			}
		}else{
			if(type.equals("")){
				if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
					cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
				}else{
					cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
				}
			}else{
				if(type.equals("big"))
					cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
				if(type.equals("small"))
					cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
			}
			if(chosemvh!=null) {
				chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
				chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
			}
			if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
				chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
			}else{
				chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
			}
		}
	}

	// Converts a count in the given unit index to the smallest unit; index 1 is already the smallest unit
	private int getNum(int num,int index){
		// Other indexes multiply by that level's changrate and truncate to int, so 3 at rate 12
		// gives 36.
		if(index == 1){
			return num*1;
		}

		return (int)(num*compute_unit.get(index).changrate);
	}

	class RvScrollingListener extends RecyclerView.OnScrollListener {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView,
				int newState) {
			super.onScrollStateChanged(recyclerView, newState);

			// State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the activity's keypad hides as
			// soon as the user drags the list.
			if (newState == 1) {
				cont.popwindowjianpan.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * One instance per bind serves all six controls of the row and tells them apart by view id.
	 */
	class InputClickListener implements View.OnClickListener {

		public MyViewHolder mvh;
		public int position;

		public InputClickListener(int position, MyViewHolder mvh) {
			this.position = position;
			this.mvh = mvh;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.bigplus:
				choseposition = position;
				changeInputTv("big");
				biangengShuliang("1", "single");
				break;

			// Tapping a field marks it active, shows the activity's keypad and scrolls the row to
			// the top instead of changing the quantity.
			case R.id.bigshuliang:
				choseposition = position;
				changeInputTv("big");
				cont.popwindowjianpan.setVisibility(View.VISIBLE);
				llm.scrollToPositionWithOffset(position,0);
				break;

			case R.id.bigjian:
				choseposition = position;
				changeInputTv("big");
				biangengShuliang("-1", "single");
				break;

			case R.id.smallplus:
				choseposition = position;
				changeInputTv("small");
				biangengShuliang("1", "single");
				break;

			case R.id.smallshuliang:
				choseposition = position;
				changeInputTv("small");
				cont.popwindowjianpan.setVisibility(View.VISIBLE);
				llm.scrollToPositionWithOffset(position,0);
				break;

			case R.id.smalljian:
				choseposition = position;
				changeInputTv("small");
				biangengShuliang("-1", "single");
				break;
			}
		}

	}

	/**
	 * In single mode count is a signed step; in any other mode it is a keypad key, either a digit
	 * or C. Except for C, it must parse as an integer or parseInt throws. ischanged is set before
	 * any check, so a rejected change still marks the activity as changed.
	 */
	public void biangengShuliang(String count, String mode) {

		cont.ischanged = true;

			if (mode.equals("single")) {
				// In bigFlag mode the quantity is counted in the selected unit and capped at
				// goodInfo.count / selectUnit.translate. For example, count 50 with translate 12
				// caps it at about 4.17, so 4 passes and 5 is refused with a toast.
				if (cont.bigFlag) {
					if (cache.get("car") == null) {
						// With nothing entered, a minus step is ignored instead of storing a
						// negative value.
						if (Integer.parseInt(count) < 0) {
							return;
						}
						if (Integer.parseInt(count) > goodInfo.count / selectUnit.translate) {
							Constant.showToast(cont, "不能超过系统库存数量: "+ Constant.df002.format(goodInfo.count / selectUnit.translate) + selectUnit.name);
							return;
						}
						cache.put("car", Integer.parseInt(count));
					} else {
						// A sum below 1 removes the key, so stepping down from 1 clears the
						// quantity.
						if (Integer.parseInt(count) + cache.get("car") < 1) {
							cache.remove("car");
						} else {
							if (Integer.parseInt(count) + cache.get("car") > goodInfo.count / selectUnit.translate) {
								Constant.showToast(cont, "不能超过系统库存数量: "+ Constant.df002.format(goodInfo.count / selectUnit.translate) + selectUnit.name);
								return;
							}
							cache.put("car", Integer.parseInt(count) + cache.get("car"));
						}
					}
					chosemvh.bigshuliang.setText(""	+ (cache.get("car") == null ? 0 : cache.get("car")));
				} else {
					// When bianjishuliang is true, the step is in big packages and getNum with
					// index 0 converts it to smallest units; otherwise the step is already in
					// smallest units.
					if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
						if (cache.get("car") == null) {
							if (Integer.parseInt(count) < 0) {
								return;
							}
							if (getNum(Integer.parseInt(count), 0) > cont.goodlist
									.get(cont.nowchoseposition).available_quantity) {
								Constant.showToast(cont, "不能超过系统库存数量");
								return;
							}
							cache.put("car", getNum(Integer.parseInt(count), 0));
						} else {
							if (getNum(Integer.parseInt(count), 0)
									+ cache.get("car") < 1) {
								cache.remove("car");
							} else {
								if (getNum(Integer.parseInt(count), 0)
										+ cache.get("car") > cont.goodlist
										.get(cont.nowchoseposition).available_quantity) {
									Constant.showToast(cont, "不能超过系统库存数量");
									return;
								}
								cache.put("car", getNum(Integer.parseInt(count), 0)
										+ cache.get("car"));
							}
						}
					} else {
						if (cache.get("car") == null) {
							if (Integer.parseInt(count) < 0) {
								return;
							}
							cache.put("car", getNum(Integer.parseInt(count), 1));
						} else {
							if (getNum(Integer.parseInt(count), 1) + cache.get("car") < 1) {
								cache.remove("car");
							} else {
								// The small part is the total modulo the index-0 rate, and a step
								// that would make it reach a full package is refused. Example with
								// rate 12 and 23 stored: 23 % 12 = 11, plus 1 gives 12, so the
								// toast shows.
								if (cache.get("car") % compute_unit.get(0).changrate + getNum(Integer.parseInt(count), 1) >= compute_unit.get(0).changrate) {
									Constant.showToast(cont, "不能超过大包装数量");
									return;
								}
								if (getNum(Integer.parseInt(count), 1) + cache.get("car") > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
									Constant.showToast(cont, "不能超过系统库存数量");
									return;
								}
								cache.put(
										"car",
										getNum(Integer.parseInt(count), 1)
												+ cache.get("car"));
							}
						}
					}
				}

			} else {
				if (cont.bigFlag) {
					// In keypad mode with bigFlag set, C clears the whole quantity.
					if (count.equals("C")) {
						cache.remove("car");
					} else {
						// A displayed 0 counts as empty, so the first digit replaces it; later
						// keys are appended, so 3 then 5 gives 35.
						String s = chosemvh.bigshuliang.getText().equals("0") ? "": chosemvh.bigshuliang.getText() + "";

						s += count;
						// A result of 0 is ignored and the quantity stays as it was.
						if (Integer.parseInt(s) == 0) {
							return;
						}
						if (Integer.parseInt(s) > goodInfo.count / selectUnit.translate) {
							Constant.showToast(cont, "不能超过系统库存数量: "+ Constant.df002.format(goodInfo.count / selectUnit.translate) + selectUnit.name);
							return;
						}
						cache.put("car", Integer.parseInt(s));
					}
					chosemvh.bigshuliang.setText(""	+ (cache.get("car") == null ? 0 : cache.get("car")));
				} else {
					if (count.equals("C")) {
						// C removes only the part shown in the active field, converted to smallest
						// units, and keeps the rest. For example, a total of 40 with rate 12 and 3
						// in the big field leaves 4.
						if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
							if (cache.get("car") == null)
								return;
							int s = cache.get("car")- getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
							if (s < 1) {
								cache.remove("car");
							} else {
								cache.put("car", s);
							}
						} else {
							if (cache.get("car") == null)
								return;
							int s = cache.get("car")- getNum(Integer.parseInt(chosemvh.smallshuliang
									.getText().toString()), 1);
							if (s < 1) {
								cache.remove("car");
							} else {
								cache.put("car", s);
							}
						}
					} else {
						// The key is appended to the active field's text and converted, then the
						// other field's part is added to form the new total before the stock
						// check.
						if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
							int s = getNum(
									Integer.parseInt((chosemvh.bigshuliang
											.getText().toString().equals("0") ? ""
											: chosemvh.bigshuliang.getText().toString())
											+ count), 0);
							s += getNum(
									Integer.parseInt(chosemvh.smallshuliang.getText()
											.toString()), 1);
							if (s > cont.goodlist
									.get(cont.nowchoseposition).available_quantity) {
								Constant.showToast(cont, "不能超过系统库存数量");
								return;
							}
							if (s < 1) {
								cache.remove("car");
							} else {
								cache.put("car", s);
							}
						} else {
							int s = getNum(Integer.parseInt((chosemvh.smallshuliang
									.getText().toString().equals("0") ? ""
									: chosemvh.smallshuliang.getText().toString())
									+ count), 1);
							// The small part on its own must stay below one big package.
							if (s >= compute_unit.get(0).changrate) {
								Constant.showToast(cont, "不能超过大包装数量");
								return;
							} else {
								s += getNum(Integer.parseInt(chosemvh.bigshuliang
												.getText().toString()), 0);
							}
							if (s > cont.goodlist
									.get(cont.nowchoseposition).available_quantity) {
								Constant.showToast(cont, "不能超过系统库存数量");
								return;
							}
							if (s < 1) {
								cache.remove("car");
							} else {
								cache.put("car", s);
							}
						}
					}
				}
			}
	}

	/**
	 * Holds the row's views; bigjianhao and smalljianhao are bound to the ids bigjian and
	 * smalljian that InputClickListener switches on.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		public TextView bigshuliang, smallshuliang, smallshuliangtv,
				bigshuliangtv;

		public ImageButton smallplus, smalljianhao, bigplus, bigjianhao;

		public LinearLayout bigshulianglayout, smallshulianglayout;

		public TagFlowLayout flowLayout;

		public TextView choose_unit;

		public RelativeLayout bottomRl;
		
		public MyViewHolder(View itemView) {
			super(itemView);

			bigplus = (ImageButton) itemView.findViewById(R.id.bigplus);
			bigjianhao = (ImageButton) itemView.findViewById(R.id.bigjian);
			bigshuliang = (TextView) itemView.findViewById(R.id.bigshuliang);
			bigshuliangtv = (TextView) itemView.findViewById(R.id.bigshuliangtv);
			smallplus = (ImageButton) itemView.findViewById(R.id.smallplus);
			smalljianhao = (ImageButton) itemView.findViewById(R.id.smalljian);
			smallshuliang = (TextView) itemView.findViewById(R.id.smallshuliang);
			smallshuliangtv = (TextView) itemView.findViewById(R.id.smallshuliangtv);
			bigshulianglayout = (LinearLayout) itemView.findViewById(R.id.bigshulianglayout);
			smallshulianglayout = (LinearLayout) itemView.findViewById(R.id.smallshulianglayout);

			flowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowlayout);


			choose_unit = (TextView) itemView.findViewById(R.id.chose_unit);
			bottomRl = (RelativeLayout) itemView.findViewById(R.id.bottomlayout);
			
		}
	}
	
	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List<UnitInfo> getAllunit(){
		return new_unit;
	}
	
	/**
	 * Holds the value from the last bind or tag tap, and is 0 before the first bind.
	 */
	public double getSellPrice(){
		return this.sellprice;
	}
	
	@Override
	public int getItemCount() {
		// The adapter always shows exactly one row; the goods entry comes from the activity, not
		// from the position.
		return 1;
	}

}
