/*
 * Drives the list inside a stock-picking popup where the user spreads a quantity of the good
 * chosen in the activity across warehouses, with one row per InventoryInfo. Quantities live in
 * cache, keyed by warehouse id and counted in small units; with two compute units, the rows and
 * the popup totals split that count into big and small parts using the first unit's changrate.
 * Taps go through InputClickListener, which records the row in choseposition, highlights a field
 * through changeInputTv and, for plus or minus, calls biangengShuliang. Keypad digits reach
 * biangengShuliang from outside and depend on that earlier selection. Each accepted change is
 * checked against the row's available_quantity and the activity's mall-wide available quantity,
 * then refreshPopWindowBigSmallTextView writes the summed total, and dragging the list hides the
 * keypad.
 */
package com.dorlevel.miyunplus.inventory.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.activity.AddYiKuDanZhuangCheActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.InventoryInfo;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RecyclerView adapter whose rows edit one shared quantity map; all input handling runs through
 * biangengShuliang against the row in choseposition and the views in chosemvh.
 */
public class AdapterForYiKuDanKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater lf;
    private AddYiKuDanZhuangCheActivity cont;
    /**
     * The constructor keeps the caller's list itself, so this initial empty list is replaced; each
     * element is one warehouse row.
     */
    private ArrayList<InventoryInfo> data=new ArrayList<>();
    /**
     * Units of the good selected in the activity when the adapter is built: one entry means a
     * single unit, two entries mean big then small, and entry 0's changrate is how many small
     * units one big unit holds.
     */
    private List<ComputeUnitInfo>compute_unit=new ArrayList<>();
    /**
     * Quantity per warehouse id in small units; entries that fall below 1 are usually removed
     * instead of stored as 0, and a missing key reads as 0 everywhere.
     */
    public HashMap<String,Integer> cache;
    /**
     * Index into data of the row being edited; every click sets it before biangengShuliang reads
     * data.get(choseposition).
     */
    public int choseposition;
    /**
     * Used to scroll a tapped row to the top when the keypad opens.
     */
    private LinearLayoutManager llm;
    /**
     * Popup totals outside the list: bigTv shows the sum (or its big part) and smallTv the small
     * remainder when there are two units.
     */
    private TextView bigTv;
    private TextView smallTv;
    private boolean isAdd=false;//是否超出商城实际库存
    /**
     * Holder whose quantity field is highlighted; biangengShuliang writes results into its text
     * views, so one must be chosen through changeInputTv before any input arrives.
     */
    public MyViewHolder chosemvh;

    /**
     * Builds the adapter for one popup session and hooks the keypad-hiding scroll listener onto
     * the given RecyclerView.
     */
    public AdapterForYiKuDanKuCunChosePopWindowRv(AddYiKuDanZhuangCheActivity cont, ArrayList<InventoryInfo> data, RecyclerView rv,LinearLayoutManager llm, HashMap<String,Integer> caches,TextView bigTv,TextView smallTv) {
        this.cont=cont;
        this.data=data;
        this.llm=llm;
        this.bigTv=bigTv;
        this.smallTv=smallTv;
        lf=LayoutInflater.from(cont);
        // The incoming map is copied into a new HashMap in both branches, so edits made here never
        // reach the caller's caches map; a null argument simply starts empty.
        if (caches==null){
            cache=new HashMap<>();
        }else {
            cache=new HashMap<>();
            cache.putAll(caches);
        }
        // Units are read once here, so the good at nowchoseposition must already be selected when
        // the adapter is constructed.
        compute_unit=this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        rv.addOnScrollListener(new RvScrollingListener());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_yikudanchosekucunpopwindow_rv,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A fresh listener is made on each bind so clicks carry the position and holder this row
        // currently has.
        MyViewHolder mvh = (MyViewHolder) holder;
        InventoryInfo temp = data.get(position);
        InputClickListener inputClickListener=new InputClickListener(position,mvh);
        mvh.bigplus.setOnClickListener(inputClickListener);
        mvh.bigjianhao.setOnClickListener(inputClickListener);
        mvh.smallplus.setOnClickListener(inputClickListener);
        mvh.smalljianhao.setOnClickListener(inputClickListener);
        mvh.bigshuliang.setOnClickListener(inputClickListener);
        mvh.smallshuliang.setOnClickListener(inputClickListener);

        mvh.cangkuname.setText(data.get(position).wh_name);
        // Both fields are reset to the unchosen background on every bind so a recycled view does
        // not keep an old highlight.
        mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        // A warehouse with no cache entry displays as 0.
        int ccount;
        if (cache.get(data.get(position).wh_id)==null){
            ccount=0;
        }else {
            ccount=cache.get(data.get(position).wh_id);
        }
        mvh.zongkucun.setText(temp.qty);
        // Unit counts other than 1 or 2 match no case and leave the quantity views as they were.
        switch (compute_unit.size()){
            case 1:
                mvh.smallshulianglayout.setVisibility(View.GONE);
                mvh.bigshuliang.setText(""+ccount);
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                break;
            case 2:
                mvh.smallshulianglayout.setVisibility(View.VISIBLE);
                // Splits the small-unit count: with changrate 12 and ccount 30, big shows 2 and
                // small shows 6.
                mvh.bigshuliang.setText(""+(int)(ccount/compute_unit.get(0).changrate));
                mvh.smallshuliang.setText(""+(int)(ccount%compute_unit.get(0).changrate));
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                mvh.smallshuliangtv.setText(compute_unit.get(1).name);
                break;
        }
    }

    /**
     * Marks which quantity field later input goes to; with two units it also sets the good's
     * bianjishuliang flag, which biangengShuliang reads to tell big-field from small-field edits.
     */
    public void changeInputTv(MyViewHolder mvh, String index){
        switch (compute_unit.size()){
            case 1:
                // Clears the highlight on the previously chosen holder before switching to the new
                // one.
                if (chosemvh!=null){
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                chosemvh=mvh;
                mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                break;
            case 2:
                // An empty index toggles between the big and small field, while "big" and "small"
                // force the choice.
                if (index.equals("")){
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang=false;
                    }else{
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang=true;
                    }
                }else{
                    if (index.equals("big")){
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang=true;
                    }if(index.equals("small")){
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang=false;
                    }
                }
                if (chosemvh!=null){
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                chosemvh=mvh;
                // bianjishuliang true means the big field is edited, false the small one, and only
                // that field gets the chosen background.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                    mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }else {
                    mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
                break;
        }
    }

    //换算成小单位数量：position为1时即小单位，否则乘以对应单位的换算率
    private int getNum(int num,int position){
        // Example with changrate 12: getNum(3,0) gives 36 small units, and getNum(3,1) gives 3.
        int nowshuliang;
        if (position==1){
            nowshuliang=num*1;
        }else{
             nowshuliang=(int)(num*compute_unit.get(position).changrate);
        }
        return nowshuliang;
    }

    /**
     * Applies one input to the cache entry of the row at choseposition. type "single" carries a
     * signed step such as "1" or "-1" from the buttons; any other type treats amount as a typed
     * digit or "C" to clear. Each path checks limits, updates the cache, re-checks the mall total,
     * rewrites chosemvh's fields and then the popup totals.
     */
    public void biangengShuliang(String amount,String type){
        // Flags the activity as changed before any validation, so even a rejected input sets it.
        cont.ischanged=true;
        double a=0.0;
        InventoryInfo temp = data.get(choseposition);
        isAdd=false;
        int num = 0;
        // The mall limit applies only while getInventoryopen() is false; amount must then be an
        // integer string, "C" or empty, and the latter two count as 0.
        if (!cont.getInventoryopen()){
            String count = amount;
            if (count.equals("C") || TextUtils.isEmpty(count)) {
                count = "0";
            }
            num = Integer.parseInt(count);
            // An increase is refused outright when the mall-wide available quantity is exactly 0,
            // before the cache is touched.
            if (num > 0) {
                if (!TextUtils.isEmpty(cont.getAvailableQuantity())) {
                    a = Double.parseDouble(cont.getAvailableQuantity());
                    if (a == 0.0) {
                        isAdd = true;
                        Constant.showToast(cont, "不能超过商城实际库存数量");
                        return;
                    }
                }
            }
        }
        if (isAdd==false){
            if (type.equals("single")){ //直接加减
                if (compute_unit.size()==1){//非多单位
                    // With no entry yet, a decrement does nothing and an increment must not exceed
                    // the warehouse's available_quantity.
                    if (cache.get(temp.wh_id)==null){
                        if ((Integer.parseInt(amount))<0)return;
                        if (!cont.getInventoryopen()){
                            if (Integer.parseInt(amount)>data.get(choseposition).available_quantity){
                                Constant.showToast(cont,"不能超过系统库存数量");
                                return;
                            }
                        }
                        cache.put(temp.wh_id,Integer.parseInt(amount));
                    }else{
                        // A step that brings the total below 1 drops the entry, so 1 plus -1
                        // leaves no key rather than a stored 0.
                        if (Integer.parseInt(amount)+cache.get(temp.wh_id)<1){
                            cache.remove(temp.wh_id);
                        }else{
                            if (!cont.getInventoryopen()){
                                if (Integer.parseInt(amount)+cache.get(temp.wh_id)>data.get(choseposition).available_quantity){
                                    Constant.showToast(cont,"不能超过系统库存数量");
                                    return;
                                }
                            }
                            cache.put(temp.wh_id,Integer.parseInt(amount)+cache.get(temp.wh_id));
                        }
                    }
                    // Mall re-check after the cache changes: only non-negative inputs are checked,
                    // so "-1" (num -1) skips it. If the total over all warehouses now exceeds the
                    // mall quantity, the step is undone, e.g. a total of 11 against 10 subtracts
                    // the 1 just added.
                    if (!cont.getInventoryopen()) {
                        if (num >= 0) {
                            if (!TextUtils.isEmpty(cont.getAvailableQuantity()) && Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                isAdd = true;
                                if (type.equals("jianpan")) {
                                    String substring = cache.get(temp.wh_id).toString().substring(0, cache.get(temp.wh_id).toString().length() - 1);
                                    if (!TextUtils.isEmpty(substring)) {
                                        cache.put(temp.wh_id, Integer.parseInt(substring));
                                    } else {
                                        cache.put(temp.wh_id, 0);
                                    }
                                } else {
                                    cache.put(temp.wh_id, cache.get(temp.wh_id) - Integer.parseInt(amount));
                                }
                                Constant.showToast(cont, "不能超过商城实际库存数量");
                                return;
                            }
                        }
                    }
                    chosemvh.bigshuliang.setText(""+((cache.get(temp.wh_id)!=null)?cache.get(temp.wh_id):0)+"");
                }else{//多单位
                    // In the big field a step of 1 is one big unit, converted by getNum(...,0), so
                    // with changrate 12 it adds 12 small units.
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                        if (cache.get(temp.wh_id)==null){
                            if ((Integer.parseInt(amount))<0)return;
                            if (!cont.getInventoryopen()){
                                if (getNum(Integer.parseInt(amount),0)>temp.available_quantity){
                                    Constant.showToast(cont,"不能超过系统库存数量");
                                    return;
                                }
                            }
                            cache.put(temp.wh_id,getNum(Integer.parseInt(amount),0));
                        }else{
                            if (getNum(Integer.parseInt(amount),0)+cache.get(temp.wh_id)<1){
                                cache.remove(temp.wh_id);
                            }else{
                                if (!cont.getInventoryopen()){
                                    if (getNum(Integer.parseInt(amount),0)+cache.get(temp.wh_id)>temp.available_quantity){
                                        Constant.showToast(cont,"不能超过系统库存数量");
                                        return;
                                    }
                                }
                                cache.put(temp.wh_id,getNum(Integer.parseInt(amount),0)+cache.get(temp.wh_id));
                            }
                        }
                    }else{
                        // In the small field a step is one small unit.
                        if (cache.get(temp.wh_id)==null){
                            if ((Integer.parseInt(amount))<0)return;
                            if (!cont.getInventoryopen()){
                                if (getNum(Integer.parseInt(amount),1)>temp.available_quantity){
                                    Constant.showToast(cont,"不能超过系统库存数量");
                                    return;
                                }
                            }
                            cache.put(temp.wh_id,getNum(Integer.parseInt(amount),1));
                        }else{
                            if (getNum(Integer.parseInt(amount),1)+cache.get(temp.wh_id)<1){
                                cache.remove(temp.wh_id);
                            }else{
                                // The small part may not reach a full big unit: with changrate 12
                                // and 35 cached, the small part is 11, and adding 1 gives 12,
                                // which is rejected.
                                if (cache.get(temp.wh_id)%compute_unit.get(0).changrate+(getNum(Integer.parseInt(amount),1))>=compute_unit.get(0).changrate) {
                                    Constant.showToast(cont, "不能超过大包装数量");
                                    return;
                                }
                                if (!cont.getInventoryopen()){
                                    if (getNum(Integer.parseInt(amount),1)+cache.get(temp.wh_id)>temp.available_quantity){
                                        Constant.showToast(cont,"不能超过系统库存数量");
                                        return;
                                    }
                                }
                                cache.put(temp.wh_id,getNum(Integer.parseInt(amount),1)+cache.get(temp.wh_id));
                            }
                        }
                    }
                    if (!cont.getInventoryopen()) {
                        if (num >= 0) {
                            if (!TextUtils.isEmpty(cont.getAvailableQuantity()) && Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                isAdd = true;
                                if (type.equals("jianpan")) {
                                    String substring = cache.get(temp.wh_id).toString().substring(0, cache.get(temp.wh_id).toString().length() - 1);
                                    if (!TextUtils.isEmpty(substring)) {
                                        cache.put(temp.wh_id, Integer.parseInt(substring));
                                    } else {
                                        cache.put(temp.wh_id, 0);
                                    }
                                } else {
                                    // The rollback subtracts the same converted amount the step
                                    // added, using the current bianjishuliang flag to pick the
                                    // conversion.
                                    cache.put(temp.wh_id, cache.get(temp.wh_id) - getNum(Integer.parseInt(amount), cont.goodlist.get(cont.nowchoseposition).bianjishuliang ? 0 : 1));
                                }
                                Constant.showToast(cont, "不能超过商城实际库存数量");
                                return;
                            }
                        }
                    }
                    // Shows the new count split back into big and small parts, with 0 for a
                    // removed entry.
                    chosemvh.bigshuliang.setText(""+(int)((cache.get(temp.wh_id)!=null)?(cache.get(temp.wh_id)/compute_unit.get(0).changrate):0));
                    chosemvh.smallshuliang.setText(""+(int)((cache.get(temp.wh_id)!=null)?((cache.get(temp.wh_id)%compute_unit.get(0).changrate)/1.0):0));
                }
            }else{
                // Keypad path: amount is one digit appended to the field's text, or "C" to clear.
                if (compute_unit.size()==1){
                    if (amount.equals("C")){ //清空
                        cache.remove(temp.wh_id);
                    }else{//键盘输入
                        // A field showing "0" counts as empty, so typing 5 gives "5", not "05";
                        // typing 3 after "12" gives "123".
                        String srcaccount = chosemvh.bigshuliang.getText().equals("0")?"":chosemvh.bigshuliang.getText().toString();
                        String bigText=srcaccount+amount;
                        // Nine digits at most keeps parseInt within int range, since 999,999,999
                        // is below the int maximum.
                        if(bigText.length()>9){
                            Constant.showToast(cont,"数量不能超过9位数");
                            return;
                        }
                        // Typing 0 into an empty field changes nothing.
                        if (Integer.parseInt(bigText)==0)return;
                        if (!cont.getInventoryopen()){
                            if (Integer.parseInt(bigText)>temp.available_quantity){
                                Constant.showToast(cont,"不能超过系统库存数量");
                                return;
                            }
                        }
                        int i = Integer.parseInt(bigText);
                        cache.put(temp.wh_id,i);
                    }
                    if (!cont.getInventoryopen()) {
                        if (num >= 0) {
                            if (!TextUtils.isEmpty(cont.getAvailableQuantity()) && Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                isAdd = true;
                                // Over the mall limit, the last typed digit is dropped from the
                                // stored value: 123 becomes 12, and a single digit leaves an empty
                                // string and stores 0.
                                if (type.equals("jianpan")) {
                                    String substring = cache.get(temp.wh_id).toString().substring(0, cache.get(temp.wh_id).toString().length() - 1);
                                    if (!TextUtils.isEmpty(substring)) {
                                        cache.put(temp.wh_id, Integer.parseInt(substring));
                                    } else {
                                        cache.put(temp.wh_id, 0);
                                    }
                                } else {
                                    cache.put(temp.wh_id, cache.get(temp.wh_id) - Integer.parseInt(amount));
                                }
                                Constant.showToast(cont, "不能超过商城实际库存数量");
                                return;
                            }
                        }
                    }
                    chosemvh.bigshuliang.setText(((cache.get(temp.wh_id)!=null)?cache.get(temp.wh_id):0) +"");
                }else{
                    // With two units, "C" clears only the part in the edited field: with changrate
                    // 12 and 30 cached, the big field shows 2, so clearing big subtracts 24 and
                    // leaves 6.
                    if (amount.equals("C")){
                        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                            if (cache.get(temp.wh_id)==null)return;
                            int num1= cache.get(temp.wh_id)-getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()),0);
                            if (num1<1){
                                cache.remove(temp.wh_id);
                            }else{
                                cache.put(temp.wh_id,num1);
                            }
                        }else{
                            if (cache.get(temp.wh_id)==null)return;
                            int r = getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                            int num2= cache.get(temp.wh_id)-r;
                            if (num2<1){
                                cache.remove(temp.wh_id);
                            }else{
                                cache.put(temp.wh_id,num2);
                            }
                        }
                    if (!cont.getInventoryopen()) {
                        if (num >= 0) {
                            if (!TextUtils.isEmpty(cont.getAvailableQuantity()) && Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                isAdd = true;
                                if (type.equals("jianpan")) {
                                    String substring = cache.get(temp.wh_id).toString().substring(0, cache.get(temp.wh_id).toString().length() - 1);
                                    if (!TextUtils.isEmpty(substring)) {
                                        cache.put(temp.wh_id, Integer.parseInt(substring));
                                    } else {
                                        cache.put(temp.wh_id, 0);
                                    }
                                } else {
                                    cache.put(temp.wh_id, cache.get(temp.wh_id) - Integer.parseInt(amount));
                                }
                                Constant.showToast(cont, "不能超过商城实际库存数量");
                                return;
                            }
                        }
                    }
                    chosemvh.bigshuliang.setText(""+(int)((cache.get(temp.wh_id)!=null)?(cache.get(temp.wh_id)/compute_unit.get(0).changrate):0));
                    chosemvh.smallshuliang.setText(""+(int)((cache.get(temp.wh_id)!=null)?((cache.get(temp.wh_id)%compute_unit.get(0).changrate)/1.0):0));
                }else{//多单位键盘输入
                        // The value before this keystroke is kept so an over-limit result can be
                        // restored exactly, or removed if there was none.
                        Integer old = cache.get(temp.wh_id);
                        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                        // Example with changrate 12, big showing 1 and small showing 5: typing 2
                        // makes bigText "12", num0 144 and a new total of 149.
                        String bigText=(chosemvh.bigshuliang.getText().toString().equals("0")?"":chosemvh.bigshuliang.getText().toString())+amount;
                        if(bigText.length()>9){
                            Constant.showToast(cont,"数量不能超过9位数");
                            return;
                        }
                        int num0 = getNum(Integer.parseInt(bigText), 0);
                            int r = getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                            int num2=num0+r;
                            if (!cont.getInventoryopen()){
                                if (num2>temp.available_quantity){
                                    Constant.showToast(cont,"不能超过系统库存数量");
                                    return;
                                }
                            }
                            if (num2<1){
                                cache.remove(temp.wh_id);
                            }else{
                                cache.put(temp.wh_id,num2);
                            }
                        }else{
                            // The typed small part must stay below changrate; with changrate 12,
                            // typing 2 after 1 gives 12, which is refused.
                            int r = getNum(Integer.parseInt((chosemvh.smallshuliang.getText().toString().equals("0")?"":chosemvh.smallshuliang.getText().toString()) + amount), 1);
                            if (r>=compute_unit.get(0).changrate){
                                Constant.showToast(cont,"不能超过大包装数量");
                                return;
                            }
                            // The big part already shown is converted back to small units and
                            // added to the new small part.
                            int r2 = getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
                            int num2= r+r2;
                            if (!cont.getInventoryopen()){
                                if (num2>temp.available_quantity){
                                    Constant.showToast(cont,"不能超过系统库存数量");
                                    return;
                                }
                            }
                            if (num2<1){
                                cache.remove(temp.wh_id);
                            }else{
                                cache.put(temp.wh_id,num2);
                            }
                        }
                        if (!cont.getInventoryopen()) {
                            if (num >= 0) {
                                if (!TextUtils.isEmpty(cont.getAvailableQuantity()) && Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                    isAdd = true;
                                    if (type.equals("jianpan")) {
                                        if (old == null) {
                                            cache.remove(temp.wh_id);
                                        } else {
                                            cache.put(temp.wh_id, old);
                                        }
                                    } else {
                                        cache.put(temp.wh_id, cache.get(temp.wh_id) - Integer.parseInt(amount));
                                    }
                                    Constant.showToast(cont, "不能超过商城实际库存数量");
                                    return;
                                }
                            }
                        }
                    chosemvh.bigshuliang.setText(""+(int)((cache.get(temp.wh_id)!=null)?(cache.get(temp.wh_id)/compute_unit.get(0).changrate):0));
                    chosemvh.smallshuliang.setText(""+(int)((cache.get(temp.wh_id)!=null)?((cache.get(temp.wh_id)%compute_unit.get(0).changrate)/1.0):0));
                    }
                }
            }
            // Reached only after an accepted change, since every rejection returns earlier, so the
            // popup totals follow the cache.
            refreshPopWindowBigSmallTextView();
        }else {
            Constant.showToast(cont,"不能超过商城实际库存数量");
        }
    }

    /**
     * Sums the cache over all warehouses and writes it to the popup totals, split by changrate
     * when there are two units; an empty cache shows 0.
     */
    public void refreshPopWindowBigSmallTextView(){
        int sum=0;
        ArrayList<Integer> templist=new ArrayList<>();
        templist.addAll(cache.values());
        if (templist.size()>0){
            for (int i = 0; i < templist.size(); i++) {
                sum+=templist.get(i);
            }
        }
        switch (compute_unit.size()){
            case 1:
                bigTv.setText(""+sum);
                break;
            case 2:
                bigTv.setText(""+(int)(sum/compute_unit.get(0).changrate));
                smallTv.setText(""+(int)(sum%compute_unit.get(0).changrate));
        }

    }

    /**
     * Total quantity over all warehouses in small units; biangengShuliang compares it with the
     * activity's mall available quantity.
     */
    public int refreshNum(){
        int sum=0;
        ArrayList<Integer> templist=new ArrayList<>();
        templist.addAll(cache.values());
        if (templist.size()>0){
            for (int i = 0; i < templist.size(); i++) {
                sum+=templist.get(i);
            }
        }
        return sum;
    }

    /**
     * One per bound row; it carries that row's position and holder into the shared selection state
     * before acting.
     */
    class InputClickListener implements View.OnClickListener{

        public int position;
        public MyViewHolder mvh;

        public InputClickListener(int position,MyViewHolder mvh){
            this.position=position;
            this.mvh=mvh;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.bigplus:
                    // choseposition must be set before biangengShuliang, which edits
                    // data.get(choseposition).
                    choseposition=position;
                    changeInputTv(mvh,"big");
                    biangengShuliang("1","single");
                    break;

                case R.id.bigjian:
                    choseposition=position;
                    isAdd=false;
                    changeInputTv(mvh,"big");
                    biangengShuliang("-1","single");
                    break;

                case R.id.smallplus:
                    choseposition=position;
                    changeInputTv(mvh,"small");
                    biangengShuliang("1","single");
                    break;

                case R.id.smalljian:
                    choseposition=position;
                    isAdd=false;
                    changeInputTv(mvh,"small");
                    biangengShuliang("-1","single");
                    break;

                // Tapping a quantity field only selects it and shows the activity's keypad; the
                // row is scrolled to the first visible position and the digits arrive later
                // through biangengShuliang.
                case R.id.bigshuliang:
                    choseposition=position;
                    changeInputTv(mvh,"big");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position,0);
                    break;

                case R.id.smallshuliang:
                    choseposition=position;
                    changeInputTv(mvh,"small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position,0);
                    break;
            }
        }
    }

    /**
     * Caches one row's views; the minus buttons are the views with ids bigjian and smalljian, and
     * the small-quantity layout is hidden for single-unit goods.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView cangkuname;
        TextView zongkucun;
        ImageButton bigplus;
        ImageButton bigjianhao;
        TextView bigshuliang;
        TextView bigshuliangtv;
        ImageButton smallplus;
        ImageButton smalljianhao;
        TextView smallshuliang;
        TextView smallshuliangtv;
        LinearLayout smallshulianglayout;
        LinearLayout bigshulianglayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            cangkuname=(TextView) itemView.findViewById(R.id.cangkuname);
            zongkucun=(TextView) itemView.findViewById(R.id.zongkucun);
            bigplus=(ImageButton) itemView.findViewById(R.id.bigplus);
            bigjianhao=(ImageButton)itemView.findViewById(R.id.bigjian);
            bigshuliang=(TextView)itemView.findViewById(R.id.bigshuliang);
            bigshuliangtv=(TextView)itemView.findViewById(R.id.bigshuliangtv);
            smallplus=(ImageButton) itemView.findViewById(R.id.smallplus);
            smalljianhao=(ImageButton)itemView.findViewById(R.id.smalljian);
            smallshuliang=(TextView)itemView.findViewById(R.id.smallshuliang);
            smallshuliangtv=(TextView)itemView.findViewById(R.id.smallshuliangtv);
            bigshulianglayout=(LinearLayout)itemView.findViewById(R.id.bigshulianglayout);
            smallshulianglayout=(LinearLayout) itemView.findViewById(R.id.smallshulianglayout);
        }

    }

    /**
     * newState 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keypad is hidden as soon as the
     * user starts dragging the list.
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState){
                case 1:
                    cont.popwindowjianpan.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
