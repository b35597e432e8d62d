/*
 * Drives the one-row quantity and price editor of the warehouse sell pop-up for the good at
 * cont.nowchoseposition. The constructor reads that good's units from the activity and picks out
 * its main and sell units. onBindViewHolder fills the unit tag list, the price field and an inner
 * AdapterForWareHouseDetail list, and keeps the bound holder in chosemvh for the later methods.
 * Quantity steps and key input arrive in biangengShuliang, which updates the "car" entry of cache
 * or the price text before refreshByPriceMode recomputes the total. The gift checkbox and the
 * price-mode switch change sellprice through onCheckedChanged.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.UnitInfo;
import com.dorlevel.miyunplus.sell.activity.WarehouseSellActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.CustomLinearLayoutManager;
import com.dorlevel.util.myutils.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * getItemCount always reports one row, so chosemvh is that row's holder. Most methods dereference
 * chosemvh or poprvadapter, so onBindViewHolder must have run before they are called.
 */
public class AdapterForWarehouseChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the entered quantity under the key "car". biangengShuliang removes the key rather than
     * store a total below 1, so every reader treats a missing key as 0. A unit tag click clears
     * the map.
     */
    public HashMap<String,Integer> cache;
    private LayoutInflater lf;
    /**
     * Assigned by reference from the chosen SellGoodInfo in the constructor. Index 0 carries the
     * package rate used by getNum, and index 1 the small unit name shown in prices and toasts.
     */
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();
    private List<UnitInfo> new_unit = new ArrayList<>();
    private SellGoodInfo goodInfo = new SellGoodInfo();
    private UnitInfo mainUnit = new UnitInfo();
    /**
     * Unit picked in the tag list. Its translate is how many main units one selected unit holds,
     * and it scales the price and the stock limit.
     */
    public UnitInfo selectUnit = new UnitInfo();
    /**
     * Stays -1 until a tag is clicked, then holds that tag's index into new_unit.
     */
    private int selectPosition = -1;
    public UnitInfo sellUnit = new UnitInfo();
    /**
     * Rebuilt on every bind and every unit tag click. refreshByPriceMode sums its cache, and
     * bigFlag key input and setCache go through it.
     */
    private AdapterForWareHouseDetail poprvadapter;
    public int choseposition;
    public boolean isinputprice = false;
    public boolean isgift = false;
    private LinearLayoutManager llm;
    private WarehouseSellActivity cont;
    private MyViewHolder chosemvh;
    /**
     * Unit price behind the price field. While the switch is on it is divided by
     * compute_unit[0].changrate; see ChangeSellPriceBySwitchCompatChange.
     */
    private double sellprice=0;
    /**
     * While true, the next digit replaces the price text instead of being appended. Tapping the
     * price field sets it, and the first key clears it.
     */
    boolean reinputprice=true;
    public TextView shijishoujiaonpopwindow;
    /**
     * Starts false in the constructor, and onCheckedChanged stores the switch state here.
     */
    public boolean pricemodecache = true;
    
    /**
     * The given cache is copied into a new map, so edits here leave the caller's map unchanged.
     * danpinsellprice seeds sellprice.
     */
    public AdapterForWarehouseChosePopWindowRv(WarehouseSellActivity cont, RecyclerView rv, LinearLayoutManager llm,HashMap<String,Integer> cache,double danpinsellprice,boolean pricemodecache,TextView shijishoujiaonpopwindow) {
        this.cont = cont;
        this.llm = llm;
        this.lf = LayoutInflater.from(cont);
        this.sellprice = danpinsellprice;
        this.pricemodecache = false;
        this.shijishoujiaonpopwindow = shijishoujiaonpopwindow;
        if(cache==null){//第一次打开单品销售
            this.cache = new HashMap<>();
        }else{
            this.cache = new HashMap<>();
            this.cache.putAll(cache);
        }
        //组装单位分离出来
        compute_unit =  this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        new_unit = this.cont.goodlist.get(this.cont.nowchoseposition).all_unit;
        goodInfo = this.cont.goodlist.get(this.cont.nowchoseposition);
        // 分离出主单位和销售单位
        for (UnitInfo info : this.new_unit) {
            if (this.goodInfo.main_id.equals(info.id)) {
                mainUnit = info;
            }
            if (this.goodInfo.sell_id.equals(info.id)) {
                sellUnit = info;
            }
        }
        rv.addOnScrollListener(new RvScrollingListener());
    }

    /**
     * Points cache at the inner adapter's own map, so both adapters then share one map rather than
     * separate copies.
     */
    public void setCache(){
        cache = poprvadapter.cache;
    }

    /**
     * Ends price entry and moves the input highlight back to a quantity box through
     * changeInputTv("big").
     */
    public void setPricOff(){
        this.isinputprice=false;
        this.changeInputTv("big");
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_warehousechosekucunpopwindow_rv, parent, false));
    }
    /**
     * p must be a plain number, or Double.parseDouble throws NumberFormatException. The total is
     * not refreshed here.
     */
    public void setPrice(String p){
        chosemvh.price.setText(p);
        sellprice = Double.parseDouble(p);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position2) {
        MyViewHolder mvh = (MyViewHolder) holder;
        chosemvh = mvh;
        InputClickListener ck = new InputClickListener(position2, mvh);
        mvh.price.setOnClickListener(ck);
        // The adapter itself answers the gift checkbox; see onCheckedChanged.
        mvh.isgift.setOnCheckedChangeListener(this);
        mvh.sc.setThumbDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchthumb));
        mvh.sc.setTrackDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchtrack));
        mvh.sc.setShowText(true);
        mvh.flowLayout.setMaxSelectCount(1);

        // 创建flowlayout的adapter
        TagAdapter<UnitInfo> adapter = new TagAdapter<UnitInfo>(new_unit) {
            @Override
            public View getView(FlowLayout parent, int position, UnitInfo o) {
                TextView tv = (TextView) lf.inflate(R.layout.flowlayout_tv,
                        chosemvh.flowLayout, false);
                tv.setText(o.name);
                return tv;
            }
        };
        
        mvh.flowLayout.setAdapter(adapter);
        
        // With no saved choice, the good's sell unit is selected and the price is the main-unit
        // price times translate. For example, price 2.5 with translate 12 shows 30, formatted by
        // Constant.df00.
        if(cont.getChoise(cont.nowchoseposition)==null){//说明具体商品是第一次进来
            mvh.flowLayout.getAdapter().setSelectedList(new_unit.indexOf(sellUnit));
            selectUnit = sellUnit;
            //选中的不是主单位时
            if(!mainUnit.id.equals(selectUnit.id)){
                // Shows a conversion hint such as "(1 <unit> contains 12 <main unit>)" with the
                // count in red. The hint is blank when the main unit is selected.
                chosemvh.choose_unit.setText(Html.fromHtml("(1"+selectUnit.name+"包含<font color='#CC0000'>"+Constant.df002.format(selectUnit.translate)+"</font>"+mainUnit.name+")"));
            }else{
                chosemvh.choose_unit.setText("");
            }
            if(isgift){
                chosemvh.price.setText("0");
            }else{
                chosemvh.price.setText(Constant.df00.format(goodInfo.price*selectUnit.translate)+"");
            }
            // sellprice follows the unit even when the gift box forces the shown price to 0, so
            // unchecking gift can restore it.
            sellprice = goodInfo.price*selectUnit.translate;
            chosemvh.bigshuliangtv.setText(selectUnit.name);
        }else{//说明进来过，去数据里面取
            SellGoodInfo ex2 =  cont.getChoise(cont.nowchoseposition); 
            if(ex2==null){
                return;
            }
            // Reselects the tag whose id matches the saved unit. If none matches, no tag is
            // selected, but selectUnit still becomes the saved unit.
            for(UnitInfo unitInfo : new_unit){
                if(unitInfo.id.equals(ex2.selectUnit.id)){
                    mvh.flowLayout.getAdapter().setSelectedList(new_unit.indexOf(unitInfo));
                }
            }
            selectUnit = ex2.selectUnit;
            if(!mainUnit.id.equals(selectUnit.id)){
                chosemvh.choose_unit.setText(Html.fromHtml("(1"+selectUnit.name+"包含<font color='#CC0000'>"+Constant.df002.format(selectUnit.translate)+"</font>"+mainUnit.name+")"));
            }else{
                chosemvh.choose_unit.setText("");
            }
            if(isgift){
                chosemvh.price.setText("0");
            }else{
                // The shown price comes from sellprice as it stands, not from goodInfo.price
                // again.
                chosemvh.price.setText(Constant.df00.format(sellprice)+"");
            }
        }
        //选中事件监听
        mvh.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //清空出库数量和合计
                chosemvh.bigshuliang.setText("0");
                chosemvh.hejiprice.setText("合计: 0.00元");
                cache.clear();
                selectPosition = position;
                selectUnit = new_unit.get(selectPosition);
                sellprice = goodInfo.price*selectUnit.translate;
                Constant.print("\u4ef7\u683c"+String.valueOf(sellprice));
                //选中的不是主单位时
                if(!mainUnit.id.equals(selectUnit.id)){
                    chosemvh.choose_unit.setText(Html.fromHtml("(1"+selectUnit.name+"包含<font color='#CC0000'>"+Constant.df002.format(selectUnit.translate)+"</font>"+mainUnit.name+")"));
                }else{
                    chosemvh.choose_unit.setText("");
                }
                if(isgift){
                    chosemvh.price.setText("0");
                }else{
                    chosemvh.price.setText(Constant.df00.format(goodInfo.price*selectUnit.translate)+"");
                }
                chosemvh.bigshuliangtv.setText(selectUnit.name);
                chosemvh.flowLayout.getAdapter().setSelectedList(selectPosition);
                // The new inner adapter gets null in place of cache, so its quantities start
                // empty.
                poprvadapter = new AdapterForWareHouseDetail(cont,goodInfo.inventory,chosemvh.rv,llm,null,selectUnit,sellUnit,chosemvh.price);
                chosemvh.rv.setAdapter(poprvadapter);
                cont.setCount(Html.fromHtml(""));
                return true;
            }
        });
        mvh.flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        // The inner list gets its own CustomLinearLayoutManager, while llm stays with the outer
        // list for scrolling to the row.
        CustomLinearLayoutManager m = new CustomLinearLayoutManager(cont);
        m.setOrientation(RecyclerView.VERTICAL);
        mvh.rv.setLayoutManager(m);
        // Unlike the tag-click path, this inner adapter receives cache, so restored quantities
        // reappear.
        poprvadapter = new AdapterForWareHouseDetail(cont,goodInfo.inventory,mvh.rv,m,cache,selectUnit,sellUnit,chosemvh.price);
        mvh.rv.setAdapter(poprvadapter);
        mvh.rv.setFocusable(false);
        // Must follow the assignment above, because refreshByPriceMode reads poprvadapter.cache.
        refreshByPriceMode();
    }
    class RvScrollingListener extends RecyclerView.OnScrollListener
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if(newState== RecyclerView.SCROLL_STATE_DRAGGING) {//拖动列表时关闭键盘
                cont.popwindowjianpan.setVisibility(View.GONE);
            }
        }
    }

    //切换当前输入框的选中背景
    public void changeInputTv(String dw){
        // Only "price" highlights the price field, and it leaves isinputprice as it is. Any other
        // value clears isinputprice and resets all three backgrounds; the price background is
        // reset only when the item is not a gift. It then highlights bigshuliang when the good's
        // bianjishuliang is true, and smallshuliang otherwise.
        if(dw.equals("price")){
        	chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));  
        }else{
            isinputprice = false;
            // In bigFlag mode dw does not change bianjishuliang; the highlight is only redrawn
            // from the current flag.
            if(cont.bigFlag){
                if(chosemvh!=null){
                	chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    if(!chosemvh.isgift.isChecked()){
                    	chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));                	
                    }
                }
                if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                	chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }else{
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
            }else{
                // An empty dw flips bianjishuliang, "big" sets it true, "small" sets it false, and
                // any other text leaves it unchanged.
                if(dw.equals("")){
                    if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                    }else{
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                    }
                }else{
                    if(dw.equals("big")){
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                    }
                    if(dw.equals("small")){
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                    }
                }
                if(chosemvh!=null){
                	chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    if(!chosemvh.isgift.isChecked()){
                    	chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));                	
                    }
                }
                if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                	chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }else{
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
            }
        }
    }

    //按计量单位的换算率换算数量
    private  int getNum(int count, int compus_position) {
        // Index 1 returns count unchanged. Any other index multiplies by that compute unit's
        // changrate and truncates toward zero. For example, count 2 at index 0 with rate 12 gives
        // 24, and -1 gives -12.
        if(compus_position == 1){
            return count * 1;
        }else{
            return (int) (count*compute_unit.get(compus_position).changrate);
        }
    }
    
    //输入键盘触发增减数量事件
    public void biangengShuliang(String number,String access){
        // With access "single", number is a signed step such as "1" or "-1" added to cache. Any
        // other access treats number as a key: "C", "." or a digit, sent to the price text, the
        // inner adapter or cache. Unless an early return fires, it ends by reparsing the price
        // into sellprice and refreshing the total.
        cont.ischanged = true;
        if(access.equals("single")){

            if(cont.bigFlag){//表示大单位单独改变
            	// Here cache counts selected units directly, capped at goodInfo.count /
            	// selectUnit.translate. For example, count 100 with translate 12 gives 8.33, so 8
            	// passes and 9 is refused.
            	if(cache.get("car")==null){
            		if(Integer.parseInt(number)<0) return;
                    if(!cont.getInventoryopen()){
                        if(Integer.parseInt(number)>(goodInfo.count/selectUnit.translate)){
                            Constant.showToast(cont,"不能超过系统库存数量: "+Constant.df002.format(goodInfo.count/selectUnit.translate)+selectUnit.name);
                            return;
                        }
                    }
            		cache.put("car", Integer.parseInt(number));
            	}else{                	
                    // A total below 1 drops the key rather than storing 0 or a negative count.
                    if(Integer.parseInt(number)+(int)cache.get("car")<1){
                    	cache.remove("car");
                    }else{
                        // The stock check runs only when cont.getInventoryopen() returns false.
                        if(!cont.getInventoryopen()){
                            if(Integer.parseInt(number)+cache.get("car")>(goodInfo.count/selectUnit.translate)){
                                Constant.showToast(cont,"不能超过系统库存数量: "+Constant.df002.format(goodInfo.count/selectUnit.translate)+selectUnit.name);
                                return;
                            }
                        }
                    	cache.put("car",Integer.parseInt(number)+(int)cache.get("car"));
                    }
            	}
            	chosemvh.bigshuliang.setText(""+(cache.get("car")==null?0:cache.get("car")));
            }else{
	            // Each step is scaled by compute_unit[0].changrate, so +1 at rate 12 adds 12 small
	            // units to cache. Later steps are checked against the good's available_quantity,
	            // and the toast shows its qty.
	            if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){//联动修改
		              if(cache.get("car")==null){
		            	  if(Integer.parseInt(number)<0) return;
		            	  if(!cont.getInventoryopen()){
                              if(Integer.parseInt(number)>(goodInfo.count/selectUnit.translate)){
                                  Constant.showToast(cont,"不能超过系统库存数量: "+Constant.df002.format(goodInfo.count/selectUnit.translate)+selectUnit.name);
                                  return;
                              }
			            	}
		            	  cache.put("car", getNum(Integer.parseInt(number),0));
		              }else{                	
		                    if(getNum(Integer.parseInt(number),0)+(int)cache.get("car")<1){
		                    	cache.remove("car");
		                    }else{
		                    	 if(!cont.getInventoryopen()){
	                                 if(getNum(Integer.parseInt(number),0)+(int)cache.get("car")>cont.goodlist.get(cont.nowchoseposition).available_quantity){
	                                	 Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty);
			                            				return;
		                                 }
			                    }
		                    	cache.put("car",getNum(Integer.parseInt(number),0)+(int)cache.get("car"));
		                    }
		              }
	                }else{//选当前单位修改
		                if(cache.get("car")==null){//第一次
		                	if(Integer.parseInt(number)<0) return;
		            		// getNum with index 1 stores the step unchanged, so cache counts small
		            		// units.
		            		cache.put("car",getNum(Integer.parseInt(number),1));
		            	}else{//第二到n次
		                    if(getNum(Integer.parseInt(number),1)+(int)cache.get("car")<1){//减到0时
		                        cache.remove("car"); 
		                    }else{//减不到0时
				               // This check runs even when inventory is open. For example, with
				               // rate 12 and cache 23, 23 % 12 is 11, and 11 + 1 reaches 12, so
				               // the step is refused.
				               if((int)cache.get("car")%compute_unit.get(0).changrate+getNum(Integer.parseInt(number),1)>=compute_unit.get(0).changrate){//理论上要进位了，所以没得改，cache不变
				            	   Constant.showToast(cont,"不能超过大包装数量: "+(int)(compute_unit.get(0).changrate/1.0)+ compute_unit.get(1).name +"/"+ compute_unit.get(0).name);
				            	   return;
				               }
		            		   if(!cont.getInventoryopen()){
		   	                    if(getNum(Integer.parseInt(number),1)+(int)cache.get("car")>cont.goodlist.get(cont.nowchoseposition).available_quantity){
		   			            	Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty); 
		   			            	return;
		   	                    }
		   	                }
		                    	cache.put("car",getNum(Integer.parseInt(number),1)+(int)cache.get("car"));
		                    }
		            	}
	                }
            }
        }else{
        	// In price entry, "C" resets the text to 0, and "." is appended only once. A digit
        	// replaces the text when it is "0" or when reinputprice is set, and is appended
        	// otherwise. For example, tapping a price of 30 and pressing 2 then 5 gives 25.
        	if(isinputprice){
        		if(number.equals("C")){
            		reinputprice = false;
        			chosemvh.price.setText("0");
        		}else{
        			if(number.equals(".")){
        				if(chosemvh.price.getText().toString().contains(".")){
        					return;
        				}else{
        					chosemvh.price.setText(chosemvh.price.getText().toString()+number);
        				}
        			}else{
        			if(chosemvh.price.getText().toString().equals("0")){
        				reinputprice = false;
                		chosemvh.price.setText(""+number);
                	}else{
                		
                		if(reinputprice){
                    		
                    		reinputprice = false;
                    		chosemvh.price.setText(number);
                    	}else{
                    		chosemvh.price.setText(chosemvh.price.getText().toString()+number);
                    	}
                	}
            		}
        		}
        	}else{
        		if(cont.bigFlag){//相应点击大单位聚焦
	        		// In bigFlag mode, quantity keys go entirely to the inner adapter.
	        		poprvadapter.setFoucs(number);
	        	}else{
	        		// "C" subtracts only the displayed count from cache, not the whole key. For
	        		// example, cache 30 with big showing 2 at rate 12 leaves 30 - 24 = 6.
	        		if(number.equals("C")){//相应点击清空按钮
	        			if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){//联动修改
		            		  if(cache.get("car")==null){
			                	  return;
				            	}
				            	if((int)cache.get("car")-getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()),0)<1){
				                	cache.remove("car");
				                }else{
				                	cache.put("car",(int)cache.get("car")-getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()),0));
				                }	
		            	}else{//选当前单位修改
			                	if(cache.get("car")==null){
			                    	return;
		                    	}
			                	if((int)cache.get("car")-getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()),1)<1){
				                	cache.remove("car");
				                }else{
				                	cache.put("car",(int)cache.get("car")-getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()),1));
				                }
		            	}
	        		}else{//点数字
	        			if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){//统一修改
	        				 // The digit is appended to the shown big count, dropping a lone "0"
	        				 // first, then scaled and added to the shown small count. For example,
	        				 // big 1, small 3 and key 2 at rate 12 give 12 * 12 + 3 = 147.
	        				 int number2=getNum(Integer.parseInt((chosemvh.bigshuliang.getText().toString().equals("0")?"":chosemvh.bigshuliang.getText().toString())+number),0)+getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()),1);
		                				 if(!cont.getInventoryopen()){
				                		if(number2>cont.goodlist.get(cont.nowchoseposition).available_quantity){
				                			Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty); 
				                			return;
				                		}
		                		 }
			        		         	if(number2<1){
			                			cache.remove("car");
			                		}else{
			                			cache.put("car",number2);
			                		}
		            	}else {//选当前单位修改
		            			 // The digit is appended to the small count. With stock checks on,
		            			 // a result at or above the package rate is refused before the
		            			 // scaled big count is added.
		            			 int number2=getNum(Integer.parseInt((chosemvh.smallshuliang.getText().toString().equals("0")?"":chosemvh.smallshuliang.getText().toString())+number),1);
		            			 if(!cont.getInventoryopen()){
			            			 if(number2>=compute_unit.get(0).changrate){
			            				 Constant.showToast(cont,"不能超过大包装数量: "+(int)(compute_unit.get(0).changrate/1.0)+ compute_unit.get(1).name +"/"+ compute_unit.get(0).name);
			            				 return;
			                         }
		            			 }
		            		 if(!cont.getInventoryopen()){
	                			if(getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()),0)+number2>cont.goodlist.get(cont.nowchoseposition).available_quantity){
		                			Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty); 
		                			return;
		                		}
		            		 }
			  		            	   if(number2+getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()),0)<1){
			                   			cache.remove("car");
			                   		}else{
			                   			cache.put("car",number2+getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()),0));
		                		}
		            	}
	        		}
	        	}
        	}
        }
        String tt = chosemvh.price.getText().toString();
        double price;
        //去除多余的.
        price = Double.parseDouble(tt.substring(tt.length()-1, tt.toString().length()).equals(".")?tt.substring(0, tt.length()-1):tt);
        // While the item is a gift, the displayed 0 does not overwrite sellprice.
        if(!isgift){
        	sellprice = price;
        }
        refreshByPriceMode();//点了键盘
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Looks up each widget of item_warehousechosekucunpopwindow_rv once. The ImageButton ids are
     * the ones InputClickListener switches on.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView hejiprice,price,bigshuliang,smallshuliang,bigshuliangtv,smallshuliangtv,choose_unit;
        public ImageButton bigplus,bigjianhao,smallplus,smalljianhao;
        public SwitchCompat sc;
        public CheckBox isgift;
        public LinearLayout bigshulianglayout,smallshulianglayout;
        public TagFlowLayout flowLayout;
        public RecyclerView rv;

        public MyViewHolder(View view) {
            super(view);
            isgift = (CheckBox) view.findViewById(R.id.isgift);
            hejiprice = (TextView) view.findViewById(R.id.hejiprice);
            price = (TextView) view.findViewById(R.id.price);
            bigplus = (ImageButton) view.findViewById(R.id.bigplus);
            bigjianhao = (ImageButton) view.findViewById(R.id.bigjian);
            bigshuliang = (TextView) view.findViewById(R.id.bigshuliang);
            bigshuliangtv = (TextView) view.findViewById(R.id.bigshuliangtv);
            smallplus = (ImageButton) view.findViewById(R.id.smallplus);
            smalljianhao = (ImageButton) view.findViewById(R.id.smalljian);
            smallshuliang = (TextView) view.findViewById(R.id.smallshuliang);
            smallshuliangtv = (TextView) view.findViewById(R.id.smallshuliangtv);
            bigshulianglayout = (LinearLayout) view.findViewById(R.id.bigshulianglayout);
            smallshulianglayout = (LinearLayout) view.findViewById(R.id.smallshulianglayout);
            sc = (SwitchCompat)view.findViewById(R.id.switchbutton);
            flowLayout = (TagFlowLayout)view.findViewById(R.id.flowlayout);
            choose_unit = (TextView) view.findViewById(R.id.chose_unit);
            rv = (RecyclerView) view.findViewById(R.id.cangkurv);
        }
    }

    /**
     * Routes clicks by view id. Each quantity case first leaves price entry and marks the matching
     * box through changeInputTv. It then either applies a one-unit step or shows the keypad and
     * scrolls llm to the row.
     */
    class InputClickListener implements View.OnClickListener {
        public int position;
        public MyViewHolder mvh;

        public InputClickListener(int position, MyViewHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bigplus://增加大单位数量
                	isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    biangengShuliang("1","single");
                    break;
                case R.id.bigjian://减少大单位数量
                	isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    biangengShuliang("-1","single");
                    break;
                case R.id.smallplus://增加小单位数量
                	isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    biangengShuliang("1","single");
                    break;
                case R.id.smalljian://减少小单位数量
                	isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    biangengShuliang("-1","single");
                    break;
                case R.id.bigshuliang://修改大单位的数量
                	isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position,0);
                    break;
                case R.id.smallshuliang://修改小单位的数量
                	isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position,0);
                    break;
                // Refreshes the inner list first. For a gift it only shows a toast. Otherwise it
                // sets reinputprice so the first key replaces the old price.
                case R.id.price://修改单价
                	poprvadapter.notifyDataSetChanged();
                	if(chosemvh.isgift.isChecked()){
                		CommonUtils.showToast(cont,"当前商品是赠品");
                	}else{
                		reinputprice=true;
                		isinputprice = true;
                        choseposition = position;
                        changeInputTv("price");
                        cont.popwindowjianpan.setVisibility(View.VISIBLE);
                        llm.scrollToPositionWithOffset(position,0);
                	}                	
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        cont.ischanged = true;
        if(buttonView.getId()==R.id.isgift){//赠品单品价格为0
        	cont.popwindowjianpan.setVisibility(View.GONE);
        	// Checking gift zeroes the shown price and total but keeps sellprice. Unchecking shows
        	// sellprice again through Constant.df0000 and recomputes the total.
        	if(chosemvh.isgift.isChecked()){
        		isgift = true;
        		chosemvh.price.setText("0");
        		chosemvh.price.setBackgroundColor(cont.getResources().getColor(R.color.touming));
            	chosemvh.hejiprice.setText("合计: 0元");
        	}else{
        		isgift = false;
        		chosemvh.price.setText(""+Constant.df0000.format(sellprice));
            	chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            	refreshByPriceMode();
        	}
        }
        if(buttonView.getId()==R.id.switchbutton){
            // The switch state is stored first. For a gift the conversion is skipped, so sellprice
            // stays in the old mode.
            this.pricemodecache = isChecked;
            if(isgift) return;
            ChangeSellPriceBySwitchCompatChange();
            refreshByPriceMode();
        }
    }

    /**
     *  有多个计量单位、大单位数量为0且开关未打开时自动打开开关
     */
    public boolean chagnge(){
        // performClick toggles the switch and so fires any checked-change listener on it. The
        // method returns true only when that click happened, and bigshuliang must hold an integer.
        boolean ischange = false;
        if(cont.goodlist.get(cont.nowchoseposition).compute_unit.size()>1){
            if(Integer.parseInt(chosemvh.bigshuliang.getText().toString().trim())==0&&!chosemvh.sc.isChecked()){//大单位0
                //没打开竖着
                chosemvh.sc.performClick();
                ischange = true;
            }
        }
        return ischange;
    }

    public void refreshByPriceMode(){
    	// p is the sum of every value in the inner adapter's cache, and only the bigFlag path uses
    	// it.
    	ArrayList<Integer> m2m = new ArrayList<Integer>();
	   	 m2m.addAll(poprvadapter.cache.values());
	   	int p = 0;
	   	 for(int i=0;i<m2m.size();i++){
	   		 p+= m2m.get(i);
	   	 }
    	if(!cont.bigFlag){
            // The unit price label shows sellprice per compute_unit[1]. The total is cache "car"
            // times sellprice, with sellprice first divided by compute_unit[0].changrate when the
            // switch is off. For example, sellprice 24, rate 12, switch off and car 30 give 2 * 30
            // = 60.00.
            shijishoujiaonpopwindow.setText(Constant.df0000.format(getSellPrice())+"元/"+compute_unit.get(1).name);
            if(isgift){
                chosemvh.hejiprice.setText("合计: 0元");
            }else{
                double priceperbase = chosemvh.sc.isChecked() ? sellprice : sellprice / compute_unit.get(0).changrate;
                chosemvh.hejiprice.setText("合计: "+Constant.df00.format(priceperbase*(cache.get("car")==null?0:cache.get("car")))+"元");
            }
        }else{
            if(isgift){
                chosemvh.hejiprice.setText("合计: 0元");
            }else{
                if(!cont.bigFlag) {
                    double priceperbig = sellprice / cont.goodlist.get(cont.nowchoseposition).compute_unit.get(0).changrate;
                    chosemvh.hejiprice.setText("合计: " + Constant.df00.format(priceperbig  * (cache.get("car") != null?(int)cache.get("car"):0)) + "元");
                }else {
                    // For example, sellprice 5 with inner counts 2 and 3 gives 5 * 5 = 25.00.
                    chosemvh.hejiprice.setText("合计: " + Constant.df00.format(sellprice * p) + "元");
                }
            }
        }
    }

    /**
     * Converts sellprice between a per-package price and a per-small-unit price. Switch on divides
     * by compute_unit[0].changrate and rounds through Constant.df0000; switch off multiplies and
     * rounds through Constant.df00. For example, 24 at rate 12 becomes 2, and 2 becomes 24 again.
     */
    public  void ChangeSellPriceBySwitchCompatChange() {
        if(chosemvh.sc.isChecked()){
            sellprice = Double.parseDouble(Constant.df0000.format(sellprice/compute_unit.get(0).changrate));
            chosemvh.price.setText(Constant.df0000.format(getSellPrice()));
        }else{
            sellprice = Double.parseDouble(Constant.df00.format(sellprice*compute_unit.get(0).changrate));
            chosemvh.price.setText(Constant.df00.format(getSellPrice()));
        }
    }
    public double getSellPrice() {
        return sellprice;
    }

    /**
     * Returns the good's own unit list, not a copy.
     */
    public List<UnitInfo> getAllunit() {
        return new_unit;
    }
    
}
