/*
 * Single-row RecyclerView adapter for a popup that sets the quantity, unit price and gift flag of
 * the good at `cont.nowchoseposition` in the activity's `goodlist`. The quantity lives in the
 * `cache` map under the key "car", and the unit price lives in the `sellprice` field mirrored by
 * the `price` TextView. Plus/minus buttons and keypad characters both go through
 * `biangengShuliang`, which checks the new value against stock and then calls `refreshByPriceMode`
 * to redraw the total. The activity's `bigFlag` decides whether counts are kept in the selected
 * unit or converted to small units via `getNum`. Every method works on `chosemvh`, the holder
 * saved by `onBindViewHolder`, so binding must happen before any input arrives.
 */
package com.dorlevel.miyunplus.addsell.adapter;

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
import com.dorlevel.miyunplus.addsell.activity.AddSellBillActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.UnitInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.CommonUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AdapterForSellKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    private AddSellBillActivity cont;
    /**
     * Compute units of the current good; index 0 supplies `changrate`, the number of small units
     * in one big package, and index 1 is the small unit whose name labels prices and toasts.
     */
    private List<ComputeUnitInfo> compute_unit=new ArrayList<>();
    private List<UnitInfo> new_unit=new ArrayList<>();
    /**
     * Shares the good object with `cont.goodlist`, so reading `count`, `price` or `bianjishuliang`
     * here sees the activity's current values.
     */
    private SellGoodInfo goodInfo=new SellGoodInfo();
    private UnitInfo mainUnit=new UnitInfo();
    /**
     * Unit the quantity and price are expressed in; it starts as `sellUnit` and changes only on a
     * tag click.
     */
    public UnitInfo selectUnit=new UnitInfo();
    /**
     * Stays -1 until a unit tag is clicked.
     */
    private int selectPosition=-1;
    private UnitInfo sellUnit=new UnitInfo();

    /**
     * Holds the chosen quantity under "car"; an absent key means zero, and every path that would
     * drop the value below 1 removes the key instead of storing 0.
     */
    public HashMap<String, Integer> cache;
    private LinearLayoutManager llm;
    private LayoutInflater lf;
    /**
     * When true, keypad characters passed to `biangengShuliang` edit the price text instead of the
     * quantity.
     */
    public boolean isinputprice=false;

    /**
     * Unit price used for the total; while `isgift` is true it is not overwritten, so unchecking
     * the gift box can restore it.
     */
    private double sellprice=0d;

    public boolean isgift=false;
    public int choseposition;
    public TextView shijishoujiaonpopwindow;

    /**
     * When true, the next digit typed into the price replaces the shown text instead of being
     * appended.
     */
    boolean reinputprice=true;
    public boolean pricemodecache=true;

    /**
     * Reads the good at `cont.nowchoseposition` once here, so a later change of that index needs a
     * new adapter.
     */
    public AdapterForSellKuCunChosePopWindowRv(AddSellBillActivity cont, RecyclerView rv, LinearLayoutManager llm, HashMap<String, Integer> cache, double sellprice, boolean pricemodecache, TextView shijishoujiaonpopwindow) {
        this.cont=cont;
        this.llm=llm;
        lf=LayoutInflater.from(cont);
        this.sellprice=sellprice;
        this.pricemodecache=false;
        this.shijishoujiaonpopwindow=shijishoujiaonpopwindow;
        // Copies the caller's map into a fresh HashMap, so edits made in the popup do not write
        // into the caller's map.
        if (cache==null) {
            this.cache=new HashMap<>();
        }else {
            this.cache=new HashMap<>();
            this.cache.putAll(cache);
        }

        compute_unit=this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        new_unit=this.cont.goodlist.get(this.cont.nowchoseposition).all_unit;
        goodInfo=this.cont.goodlist.get(this.cont.nowchoseposition);
        // Finds the main and sell units by id in `all_unit`; if no id matches, the default empty
        // `UnitInfo` objects remain.
        for (UnitInfo unitInfo:new_unit){
            if (goodInfo.main_id.equals(unitInfo.id)){
                mainUnit=unitInfo;
                Constant.print("主"+Constant.g.toJson(mainUnit));
            }
            if (goodInfo.sell_id.equals(unitInfo.id)){
                sellUnit=unitInfo;
                Constant.print("销"+Constant.g.toJson(unitInfo));
            }
        }
        // Lets a drag on the list hide the number keypad, see `RvScrollingListener`.
        rv.addOnScrollListener(new RvScrollingListener());
    }
    /**
     * Last holder bound; with one row this is the only holder, and every method below reads and
     * writes its views.
     */
    private MyViewHolder chosemvh;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_sellbillchosekucunpopwindow_rv,parent,false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Kept in a field so the click listeners, `changeInputTv` and `biangengShuliang` can reach
        // the row's views later.
        chosemvh=(MyViewHolder) holder;
        InputClickListener icl=new InputClickListener(position,chosemvh);
        chosemvh.bigplus.setOnClickListener(icl);
        chosemvh.bigjianhao.setOnClickListener(icl);
        chosemvh.smallplus.setOnClickListener(icl);
        chosemvh.smalljianhao.setOnClickListener(icl);
        chosemvh.bigshuliang.setOnClickListener(icl);
        chosemvh.smallshuliang.setOnClickListener(icl);
        chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        chosemvh.price.setOnClickListener(icl);
        chosemvh.isgift.setOnCheckedChangeListener(this);

        chosemvh.isgift.setVisibility(View.GONE);

        chosemvh.sc.setThumbDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchthumb));
        chosemvh.sc.setTrackDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchtrack));
        chosemvh.sc.setShowText(true);
        // Quantity already stored before binding; it decides below whether a default of 1 is
        // added.
        int count=cache.get("car")==null?0:cache.get("car");

        chosemvh.smallshulianglayout.setVisibility(View.GONE);
        // selectUnit is set to sellUnit before this check, so the division uses the sell unit.
        selectUnit=sellUnit;
        // Only when some stock exists in the sell unit: an empty cache gets a default quantity of
        // 1, and an existing quantity gets a delta of 0 so it is redrawn without being changed.
        if ((goodInfo.count/selectUnit.translate)>0){
            changeInputTv("big");
            if (count>=1){
                biangengShuliang("0","single");
            }else {
                biangengShuliang("1","single");
            }
        }

        // Single-choice tag list of all units; the sell unit is preselected below.
        chosemvh.flowLayout.setMaxSelectCount(1);//设置最大选中数量
        chosemvh.flowLayout.setAdapter(new TagAdapter<UnitInfo>(new_unit) {
            @Override
            public View getView(FlowLayout parent, int position, UnitInfo s) {
                TextView tv = (TextView) lf.inflate(R.layout.flowlayout_tv, chosemvh.flowLayout, false);
                tv.setText(s.name);
                return tv;
            }
        });
        chosemvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(sellUnit)});

        selectUnit=sellUnit;

        // For a unit other than the main one, shows how many main units it holds, e.g. "(1 box 包含
        // 12 bottle)" when `translate` is 12.
        if (!mainUnit.id.equals(selectUnit.id)){
            chosemvh.choose_unit.setText(Html.fromHtml("(1"+selectUnit.name+"包含<font color='#CC0000'>"+Constant.df002.format(selectUnit.translate)+"</font>"+mainUnit.name+")"));
        }else {
            chosemvh.choose_unit.setText("");
        }


        if (isgift){
            chosemvh.price.setText("0");
        }else {
            // Price per selected unit is the main-unit price times `translate`, e.g. 2.5 × 12 =
            // 30.00.
            chosemvh.price.setText(""+Constant.df00.format(goodInfo.price*selectUnit.translate));
        }
        sellprice=goodInfo.price*selectUnit.translate;

        // Shows the stock converted into the selected unit, e.g. count 60 with translate 12 gives
        // 5 of that unit.
        cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>"+Constant.df002.format((goodInfo.count/selectUnit.translate))+"</big></font>"+selectUnit.name));

        chosemvh.bigshuliangtv.setText(selectUnit.name);


        // Switching unit resets the quantity to 0 and clears the cache, because a count in the old
        // unit has no meaning in the new one; price, stock text and label are then recomputed for
        // the new unit.
        chosemvh.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //当前选择的数量
                chosemvh.bigshuliang.setText("0");
                chosemvh.hejiprice.setText("合计: 0.00元");
                cache.clear();

                sellprice=goodInfo.price*selectUnit.translate;

                selectPosition=position;
                selectUnit=new_unit.get(position);

                if (!mainUnit.id.equals(selectUnit.id)){
                    chosemvh.choose_unit.setText(Html.fromHtml("(1"+selectUnit.name+"包含<font color='#CC0000'>"+Constant.df002.format(selectUnit.translate)+"</font>"+mainUnit.name+")"));
                }else {
                    chosemvh.choose_unit.setText("");
                }

                if (isgift){
                    chosemvh.price.setText("0");
                }else {
                    chosemvh.price.setText(""+Constant.df00.format(goodInfo.price*selectUnit.translate));
                }
                cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>"+Constant.df002.format((goodInfo.count/selectUnit.translate))+"</big></font>"+selectUnit.name));
                chosemvh.bigshuliangtv.setText(selectUnit.name);
                chosemvh.flowLayout.getAdapter().setSelectedList(new int[]{selectPosition});
                return true;
            }
        });
        chosemvh.flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet){}
        });
        // The unit chooser is hidden after being filled; the price suffix shows the name of the
        // first compute unit.
        chosemvh.linearUnit.setVisibility(View.GONE);
        chosemvh.flowLayout.setVisibility(View.GONE);
        chosemvh.tvUnit.setText("/"+compute_unit.get(0).name);

        // Draws the initial total from the price and quantity set above.
        refreshByPriceMode();
    }
    /**
     * One listener per bind shared by all input views of the row; `position` is recorded in
     * `choseposition` and used to scroll that row to the top when the keypad opens.
     */
    class InputClickListener implements View.OnClickListener{
        public int position;
        public MyViewHolder mvh;
        public InputClickListener(int position, MyViewHolder mvh) {
            this.position=position;
            this.mvh=mvh;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Minus and plus first move the highlight to the matching quantity field, then
                // apply a delta of ±1 through the same checks used for keypad input.
                case R.id.bigjian:
                    isinputprice=false;
                    choseposition=position;
                    changeInputTv("big");
                    biangengShuliang("-1","single");
                    break;
                case R.id.bigplus:
                    isinputprice=false;
                    choseposition=position;
                    changeInputTv("big");
                    biangengShuliang("1","single");
                    break;
                case R.id.smallplus:
                    isinputprice=false;
                    choseposition=position;
                    changeInputTv("small");
                    biangengShuliang("1","single");
                    break;
                case R.id.smalljian:
                    isinputprice=false;
                    choseposition=position;
                    changeInputTv("small");
                    biangengShuliang("-1","single");
                    break;
                // Tapping a quantity field only selects it and opens the keypad; the digits arrive
                // later through `biangengShuliang`.
                case R.id.bigshuliang:
                    isinputprice=false;
                    choseposition=position;
                    changeInputTv("big");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position,0);
                    break;

                case R.id.smallshuliang:
                    isinputprice=false;
                    choseposition=position;
                    changeInputTv("small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position,0);
                    break;
                // Price editing is refused for gifts, whose price is fixed at 0; otherwise
                // `reinputprice` makes the first key replace the old price.
                case R.id.price:
                    if (chosemvh.isgift.isChecked()){
                        CommonUtils.showToast(cont,"当前商品是赠品");
                    }else {
                        reinputprice=true;
                        isinputprice=true;
                        choseposition=position;
                        changeInputTv("price");
                        cont.popwindowjianpan.setVisibility(View.VISIBLE);
                        llm.scrollToPositionWithOffset(position,0);
                    }

                    break;
            }
        }
    }
    /**
     * Moves the highlight background to the field that will receive keypad input; for "big" and
     * "small" it also records the choice in the good's `bianjishuliang` flag, and "" toggles that
     * flag.
     */
    public void changeInputTv(String which){
        if (which.equals("price")){
            chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
        }else {
            // Any quantity target turns off price editing, so keypad digits go to the quantity
            // again.
            isinputprice=false;
            // With `bigFlag` set, `which` does not change `bianjishuliang`; only the highlight is
            // redrawn from the stored flag.
            if (cont.bigFlag){
                //最上面选中了
                if (chosemvh!=null){
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    //最上面选中 所以价格还原
                    if (!chosemvh.isgift.isChecked()) {
                        chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    }
                }
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){

                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }else {

                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }

            }else {
                //最上面没选中
                if (which.equals("")){
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang=false;
                    }else {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang=true;
                    }
                }else {
                    if (which.equals("big")){
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang=true;
                    }
                    if (which.equals("small")){
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang=false;
                    }
                }

                if (chosemvh!=null){
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    //最上面没选中 所以价格还原
                    if (!chosemvh.isgift.isChecked()) {
                        chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    }
                }


                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){

                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }else {

                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
            }
        }

    }
    /**
     * Converts an entered count into small units: index 1 (small unit) is returned unchanged, and
     * any other index is multiplied by that unit's `changrate` and truncated to int, e.g. 3 big
     * packages at changrate 12 give 36.
     */
    private int getNum(int count,int position){
        if (position==1){
            return count*1;
        }else {
            return (int)(count*compute_unit.get(position).changrate);
        }
    }
    /**
     * Applies input to the quantity or price: `type` "single" adds the integer delta in
     * `this_change`, and any other type treats `this_change` as one keypad character ("C", "." or
     * a digit). After the change it re-reads the price text into `sellprice` and refreshes the
     * total; a rejected input returns early and skips that refresh.
     */
    public void biangengShuliang(String this_change,String type){
        // Marks the bill as edited even if the input is rejected below.
        cont.ischanged=true;

        if (type.equals("single")){
            // In `bigFlag` mode the cache counts whole selected units and the limit is stock
            // divided by `translate`, e.g. with stock 5 and cache 5 a +1 gives 6, which shows a
            // toast and keeps 5.
            if (cont.bigFlag){
                if (cache.get("car")==null){
                    // A first entry cannot be negative, so pressing minus on an empty quantity
                    // does nothing.
                    if (Integer.parseInt(this_change)<0)return;

                    if(Integer.parseInt(this_change)>(goodInfo.count/selectUnit.translate)){
                        Constant.showToast(cont,"不能超过系统库存数量: "+Constant.df002.format((goodInfo.count/selectUnit.translate))
                                +selectUnit.name);
                        return;
                    }

                    cache.put("car",Integer.parseInt(this_change));
                }else {
                    // A result below 1 removes the key, so the count never goes to 0 or negative.
                    if ((Integer.parseInt(this_change)+cache.get("car"))<1){
                        cache.remove("car");
                    }else {
                        if ((Integer.parseInt(this_change)+cache.get("car"))>(goodInfo.count/selectUnit.translate)){
                            Constant.showToast(cont,"不能超过系统库存数量: "+Constant.df002.format((goodInfo.count/selectUnit.translate))
                                    +selectUnit.name);
                            return;
                        }
                        cache.put("car",Integer.parseInt(this_change)+cache.get("car"));
                    }
                }
                chosemvh.bigshuliang.setText(""+(cache.get("car")==null?0:cache.get("car")));
            }else {
                //最上面没有选中
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                    //第一次输入
                    if (cache.get("car")==null){
                        if (Integer.parseInt(this_change)<0)return;
                        if (Integer.parseInt(this_change)>(goodInfo.count/selectUnit.translate)){
                            Constant.showToast(cont,"不能超过系统库存数量: "+Constant.df002.format((goodInfo.count/selectUnit.translate))
                                    +selectUnit.name);
                            return;
                        }
                        cache.put("car",getNum(Integer.parseInt(this_change),0));
                    }else {//不是第一次输入
                        if ((getNum(Integer.parseInt(this_change),0)+cache.get("car"))<1){
                            cache.remove("car");
                        }else {
                            // Later entries are checked against the good's `available_quantity`,
                            // while the toast shows its `qty`.
                            if ((getNum(Integer.parseInt(this_change),0)+cache.get("car"))>cont.goodlist.get(cont.nowchoseposition).available_quantity){
                                Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty);
                                return;
                            }
                            cache.put("car",getNum(Integer.parseInt(this_change),0)+cache.get("car"));
                        }
                    }

                }else {
                    // Small-unit edits are added as entered, since `getNum(...,1)` returns the
                    // count unchanged.
                    if (cache.get("car")==null){
                        if (Integer.parseInt(this_change)<0)return;
                        cache.put("car",getNum(Integer.parseInt(this_change),1));
                    }else {
                        if ((getNum(Integer.parseInt(this_change),1)+cache.get("car"))<1){
                            cache.remove("car");
                        }else {
                            //变更入库方式时小包 修改 小包不能超过大包
                            if (cache.get("car")%compute_unit.get(0).changrate+getNum(Integer.parseInt(this_change),1)>=compute_unit.get(0).changrate){
                                Constant.showToast(cont, "不能超过大包装数量: "+(int)(compute_unit.get(0).changrate/1.0d) +compute_unit.get(1).name +"/"+ compute_unit.get(0).name);
                                return;
                            }

                            if ((getNum(Integer.parseInt(this_change),1)+cache.get("car"))>cont.goodlist.get(cont.nowchoseposition).available_quantity){
                                Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty);
                                return;
                            }
                            cache.put("car",getNum(Integer.parseInt(this_change),1)+cache.get("car"));
                        }
                    }
                }
            }

        }else {
            //输入金额
            if (isinputprice){
                // "C" resets the price to "0" and clears `reinputprice`, so the following digits
                // are appended to that value.
                if (this_change.equals("C")){
                    reinputprice=false;
                    chosemvh.price.setText("0");
                }else if (this_change.equals(".")){
                    // Allows one decimal point at most; a second "." is ignored.
                    if (chosemvh.price.getText().toString().contains(".")){
                        return;
                    }else {
                        chosemvh.price.setText(chosemvh.price.getText().toString()+this_change);
                    }
                }else {
                    // A leading "0" is replaced rather than extended, and the first digit after
                    // tapping the price field replaces the old price, e.g. "30.00" then 5, 0 gives
                    // "50".
                    if (chosemvh.price.getText().toString().equals("0")){
                        reinputprice=false;
                        chosemvh.price.setText(""+this_change);
                    }else {
                        if (reinputprice){
                            reinputprice=false;
                            chosemvh.price.setText(this_change);
                        }else {
                            chosemvh.price.setText(""+chosemvh.price.getText().toString()+this_change);
                        }

                    }
                }


            }else {

                if (cont.bigFlag){
                    if (this_change.equals("C")){
                        cache.remove("car");
                    }else {
                        // Typed digits are appended to the shown quantity, with "0" treated as
                        // empty, e.g. "1" then "2" gives 12; a resulting 0 is ignored and a value
                        // above stock in the selected unit is refused.
                        String m=chosemvh.bigshuliang.getText().equals("0")?"":chosemvh.bigshuliang.getText().toString();
                        m=m+this_change;
                        if (Integer.parseInt(m)==0)return;
                        if (Integer.parseInt(m)>(goodInfo.count/selectUnit.translate)){
                            Constant.showToast(cont,"不能超过系统库存数量: "+Constant.df002.format((goodInfo.count/selectUnit.translate))
                                    +selectUnit.name);
                            return;
                        }
                        cache.put("car",Integer.parseInt(m));
                    }
                    chosemvh.bigshuliang.setText(""+(cache.get("car")==null?0:cache.get("car"))+"");
                }else {
                    if (this_change.equals("C")){
                        // "C" subtracts the amount shown in the edited field, converted to small
                        // units, from the total, and removes the key if less than 1 remains.
                        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                            if (cache.get("car")==null){
                                return;
                            }else {
                                int curcount=getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()),0);

                                if ((cache.get("car")-curcount)<1){
                                    cache.remove("car");
                                }else {
                                    cache.put("car",(cache.get("car")-curcount));
                                }
                            }
                        }else {
                            if (cache.get("car")==null){
                                return;
                            }else {
                                int curcount=getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()),1);
                                if ((cache.get("car")-curcount)<1){
                                    cache.remove("car");
                                }else {
                                    cache.put("car",(cache.get("car")-curcount));
                                }
                            }
                        }

                    }else {

                        // The new big-field value is combined with the small field into a total in
                        // small units, e.g. big "2" and small "5" at changrate 12 give 29, which
                        // must not exceed `available_quantity`.
                        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                            String m=chosemvh.bigshuliang.getText().toString().equals("0")?"":chosemvh.bigshuliang.getText().toString();
                            m=m+this_change;

                            int count=getNum(Integer.parseInt(m),0)+getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()),1);

                            if (count>cont.goodlist.get(cont.nowchoseposition).available_quantity){
                                Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty);
                                return;
                            }

                            if (count<1){
                                cache.remove("car");
                            }else {
                                cache.put("car",count);
                            }
                        }else {
                            String m=chosemvh.smallshuliang.getText().toString().equals("0")?"":chosemvh.smallshuliang.getText().toString();
                            m=m+this_change;

                            //变更入库方式时小包 修改 小包不能超过大包
                            int count=getNum(Integer.parseInt(m),1);
                            if (count>=compute_unit.get(0).changrate){
                                Constant.showToast(cont, "不能超过大包装数量: "+(int)(compute_unit.get(0).changrate/1.0d) +compute_unit.get(1).name +"/"+ compute_unit.get(0).name);
                                return;
                            }


                            count=count+getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()),0);

                            if (count>cont.goodlist.get(cont.nowchoseposition).available_quantity){
                                Constant.showToast(cont,"不能超过系统库存数量: "+cont.goodlist.get(cont.nowchoseposition).qty);
                                return;
                            }


                            if (count<1){
                                cache.remove("car");
                            }else {
                                cache.put("car",count);
                            }
                        }
                    }
                }

            }
        }

        // Drops a trailing "." before parsing, so a half-typed "12." counts as 12.0.
        String p=chosemvh.price.getText().toString();
        String m=p.substring(p.length()-1,p.toString().length()).equals(".")?p.substring(0,p.length()-1):p;
        double sellprice_temp=Double.parseDouble(m);
        // A gift keeps its earlier `sellprice` while its displayed price reads "0".
        if (!isgift)
        sellprice=sellprice_temp;

        refreshByPriceMode();
    }
    //标注是否赠品
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        cont.ischanged=true;
        if (buttonView.getId()==R.id.isgift){
            // The keypad is hidden because a gift's price cannot be edited.
            cont.popwindowjianpan.setVisibility(View.GONE);
            //获得当前商品的赠品状态
            if (chosemvh.isgift.isChecked()){
                isgift=true;
                chosemvh.price.setText("0");
                chosemvh.price.setBackgroundColor(cont.getResources().getColor(R.color.touming));
                chosemvh.hejiprice.setText("合计: 0元");
            }else {
                isgift=false;

                // Unchecking restores the price kept in `sellprice`, which `biangengShuliang` did
                // not overwrite while the item was a gift.
                chosemvh.price.setText(""+Constant.df0000.format(sellprice));
                chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));

                refreshByPriceMode();
            }
        }
        // Records the switch state as the price mode; a gift keeps its zero price, so the price is
        // converted only when the item is not a gift.
        if (buttonView.getId()==R.id.switchbutton){
            this.pricemodecache=isChecked;
            if (isgift)return;
            ChangeSellPriceBySwitchCompatChange();
            refreshByPriceMode();
        }
    }
    /**
     * For a good with more than one compute unit, a big quantity of 0 and the switch off, clicks
     * the switch to turn it on and returns true; otherwise it changes nothing and returns false.
     */
    public boolean chagnge(){
        if (cont.goodlist.get(cont.nowchoseposition).compute_unit.size()>1){
            if (Integer.parseInt(chosemvh.bigshuliang.getText().toString().trim())==0){

                if (!chosemvh.sc.isChecked()){
                    chosemvh.sc.performClick();

                    return true;
                }
            }
        }
        return false;

    }
    /**
     * Redraws the total as price × quantity in the cache, or 0 for a gift, e.g. 2.50 × 12 = 30.00.
     */
    public void refreshByPriceMode(){
        if (!cont.bigFlag) {
            // Without `bigFlag` the cache counts small units, so the price shown in the popup
            // header is labelled per small unit.
            shijishoujiaonpopwindow.setText(Constant.df0000.format(getSellPrice())+"元/"+compute_unit.get(1).name);
            if (isgift){
                chosemvh.hejiprice.setText("合计: 0元");
            }else {
                chosemvh.hejiprice.setText("合计: " + Constant.df00.format(sellprice * (cache.get("car") == null ? 0 : cache.get("car"))) + "元");
            }
        }else {
            if (isgift){
                chosemvh.hejiprice.setText("合计: 0元");
            }else if (!cont.bigFlag){
                double sellprice_factory=(sellprice/cont.goodlist.get(cont.nowchoseposition).compute_unit.get(0).changrate);
                chosemvh.hejiprice.setText("合计: " + Constant.df00.format(sellprice_factory * (cache.get("car") == null ? 0 : cache.get("car"))) + "元");
            }else {
                chosemvh.hejiprice.setText("合计: " + Constant.df00.format(sellprice * (cache.get("car") == null ? 0 : cache.get("car"))) + "元");
            }
        }
    }
    /**
     * Converts the price between per-package and per-small-unit using `changrate`, e.g. 30 at
     * changrate 12 becomes 2.5 when checked and 30 again when unchecked. Each result is rounded by
     * formatting and parsing: four places when dividing, two when multiplying.
     */
    public void ChangeSellPriceBySwitchCompatChange(){
        if (chosemvh.sc.isChecked()){
            sellprice= Double.parseDouble(Constant.df0000.format(sellprice/compute_unit.get(0).changrate));
            chosemvh.price.setText(Constant.df0000.format(getSellPrice()));
        }else {
            sellprice= Double.parseDouble(Constant.df00.format(sellprice*compute_unit.get(0).changrate));
            chosemvh.price.setText(Constant.df00.format(getSellPrice()));
        }
    }
    public double getSellPrice(){
        return sellprice;
    }
    public List<UnitInfo> getAllunit(){
        return new_unit;
    }
    @Override
    public int getItemCount() {
        // The popup always shows exactly one row, for the good at `cont.nowchoseposition`.
        return 1;
    }
    /**
     * Looks up the views of `item_sellbillchosekucunpopwindow_rv` once per holder; `bigjianhao`
     * and `smalljianhao` use the ids `bigjian` and `smalljian` that the click switch checks.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        CheckBox isgift;
        TextView hejiprice;
        TextView price;

        ImageButton bigplus;
        ImageButton bigjianhao;
        TextView bigshuliang;
        TextView bigshuliangtv;
        ImageButton smallplus;
        ImageButton smalljianhao;
        TextView smallshuliang;
        TextView smallshuliangtv;

        LinearLayout bigshulianglayout;
        LinearLayout smallshulianglayout;

        SwitchCompat sc;

        TagFlowLayout flowLayout;
        TextView choose_unit;

        LinearLayout linearUnit;
        TextView tvUnit;

        public MyViewHolder(View inflate) {
            super(inflate);
            isgift=(CheckBox)inflate.findViewById(R.id.isgift);
            hejiprice=(TextView)inflate.findViewById(R.id.hejiprice);
            price=(TextView)inflate.findViewById(R.id.price);

            bigplus=(ImageButton)inflate.findViewById(R.id.bigplus);
            bigjianhao=(ImageButton)inflate.findViewById(R.id.bigjian);
            bigshuliang=(TextView)inflate.findViewById(R.id.bigshuliang);
            bigshuliangtv=(TextView)inflate.findViewById(R.id.bigshuliangtv);
            smallplus=(ImageButton)inflate.findViewById(R.id.smallplus);
            smalljianhao=(ImageButton)inflate.findViewById(R.id.smalljian);
            smallshuliang=(TextView)inflate.findViewById(R.id.smallshuliang);
            smallshuliangtv=(TextView)inflate.findViewById(R.id.smallshuliangtv);

            bigshulianglayout=(LinearLayout)inflate.findViewById(R.id.bigshulianglayout);
            smallshulianglayout=(LinearLayout)inflate.findViewById(R.id.smallshulianglayout);

            sc=(SwitchCompat)inflate.findViewById(R.id.switchbutton);

            flowLayout=(TagFlowLayout)inflate.findViewById(R.id.flowlayout);
            choose_unit=(TextView)inflate.findViewById(R.id.chose_unit);

            linearUnit=(LinearLayout)inflate.findViewById(R.id.linearUnit);
            tvUnit=(TextView)inflate.findViewById(R.id.tvUnit);
        }
    }
    /**
     * Hides the keypad as soon as the user starts dragging the list.
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState==RecyclerView.SCROLL_STATE_DRAGGING){
                cont.popwindowjianpan.setVisibility(View.GONE);
            }
        }
    }
}
