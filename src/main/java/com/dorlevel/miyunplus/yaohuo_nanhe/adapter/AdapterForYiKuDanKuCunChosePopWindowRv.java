/*
 * Backs the batch-picking list in a popup: one row per warehouse batch of the goods item the
 * activity currently has selected, each with plus, minus and quantity controls in one or two
 * units. Every row's quantity lives in its InventoryInfo.num in the smallest unit; the cache map
 * mirrors the non-cleared entries under wh_id plus batchno. A tap on a row records choseposition
 * and chosemvh, highlights the field through changeInputTv, then calls biangengShuliang
 * (plus/minus) or shows the activity's keypad. biangengShuliang checks the row limit and the
 * activity's available quantity, writes num and the cache, and refreshes the popup's big and small
 * totals.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.adapter;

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
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.InventoryInfo;
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.AddYiKuDanZhuangCheActivity;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes shared state on the owning activity: goodlist, nowchoseposition, ischanged and
 * the keypad view popwindowjianpan.
 */
public class AdapterForYiKuDanKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater lf;
    /**
     * Reset to false at the start of each biangengShuliang call and set to true only just before
     * an early return for an over-limit quantity.
     */
    private boolean isAdd = false;
    private ArrayList<InventoryInfo> data = new ArrayList<>();
    private AddYiKuDanZhuangCheActivity cont;
    /**
     * Keyed by wh_id concatenated with batchno; values are quantities in the smallest unit.
     */
    public HashMap<String, Double> cache;
    /**
     * Row whose field is highlighted and which receives keypad input; null until the first tap.
     */
    public MyViewHolder chosemvh;
    /**
     * Data index of the row being edited; must be set before changeInputTv or biangengShuliang
     * runs, because both read it.
     */
    public  int choseposition ;
    /**
     * Unit list of the selected goods item; only sizes 1 and 2 are handled, and element 0's
     * changrate converts one big unit into small units.
     */
    private  List<ComputeUnitInfo> compute_unit=new ArrayList<>();
    private LinearLayoutManager llm;

    /**
     * Popup header fields that show the total over all rows, in big and small units.
     */
    private TextView bigTv;
    private TextView smallTv;


    public AdapterForYiKuDanKuCunChosePopWindowRv(final AddYiKuDanZhuangCheActivity cont, ArrayList<InventoryInfo> data, RecyclerView rv, final LinearLayoutManager llm, HashMap<String, Double> newMap, TextView bigTv, TextView smallTv) {
        this.cont = cont;
        this.data = data;
        this.llm=llm;
        this.bigTv=bigTv;
        this.smallTv=smallTv;
        lf = LayoutInflater.from(cont);
        // Both branches start a new map, so later put and remove calls never touch the caller's
        // newMap.
        if (newMap == null) {
            cache = new HashMap<>();
        } else {
            cache = new HashMap<>();
            cache.putAll(newMap);
        }

        // Units are fixed when the adapter is built, so nowchoseposition must already point at the
        // goods item being picked.
        compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        rv.addOnScrollListener(new RvScrollingListener());
    }

    @Override
    public int getItemCount() {
        return  data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_yikudanchosekucunpopwindow_rvnanhe, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rvh, int i) {
        final MyViewHolder myVh = (MyViewHolder) rvh;
        final InventoryInfo inventoryInfo = data.get(i);
        // A new listener is made on every bind, so it holds the position and holder of the current
        // binding.
        InputClickListener clicklistener = new InputClickListener(i, myVh);
        myVh.bigplus.setOnClickListener(clicklistener);
        myVh.bigjianhao.setOnClickListener(clicklistener);
        myVh.smallplus.setOnClickListener(clicklistener);
        myVh.smalljianhao.setOnClickListener(clicklistener);
        myVh.bigshuliang.setOnClickListener(clicklistener);
        myVh.smallshuliang.setOnClickListener(clicklistener);

        myVh.cangkuname.setText(data.get(i).wh_name);
        myVh.batchno.setText("批号："+data.get(i).batchno);
        // Each bind resets both fields to the unselected background; a highlight is set again only
        // by the next tap.
        myVh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        myVh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));

        // num is cut to a whole number for display; with one unit, that truncated value is also
        // written back into the row.
        int num = (int) data.get(i).num;
        myVh.zongkucun.setText(inventoryInfo.qty);

        // With any unit count other than 1 or 2, the quantity fields keep whatever text they had.
        switch(compute_unit.size()){
            case 1:
                //单位等于1
                myVh.smallshulianglayout.setVisibility(View.GONE);
                myVh.bigshuliang.setText("" + num);
                data.get(i).num = num;
                myVh.bigshuliangtv.setText(compute_unit.get(0).name);
                break;
            case 2:
                //单位等于2
                myVh.smallshulianglayout.setVisibility(View.VISIBLE);
                // Splits the smallest-unit count: num 30 with changrate 12 shows 2 big and 6
                // small.
                myVh.bigshuliang.setText("" + (int) (num / compute_unit.get(0).changrate));
                myVh.smallshuliang.setText("" + (int) (num % compute_unit.get(0).changrate));
                myVh.bigshuliangtv.setText(compute_unit.get(0).name);
                myVh.smallshuliangtv.setText(compute_unit.get(1).name);
                break;
        }
    }

    //大单位和小单位板块颜色切换
    public void changeInputTv(MyViewHolder viewholder, String tag) {

        // Any previously highlighted holder is reset, then the new one is highlighted; with one
        // unit only the big field is highlighted.
        switch (compute_unit.size()){
            case  1:
                //单位等于1

                if(chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                chosemvh = viewholder;
                if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                    viewholder.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }else{
                    viewholder.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
                break;
            case  2:
                //单位等于2

                if (tag.equals("")) {
                    //未指定大小单位时，切换当前编辑的单位
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                    } else {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                    }
                } else {
                    // An explicit "big" or "small" tag sets the goods item's bianjishuliang flag,
                    // which later picks the step size and toSmallest's conversion; an empty tag
                    // toggles it.
                    if (tag.equals("big")) {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                    }
                    if (tag.equals("small")) {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                    }
                }

                // Clears both fields of the old holder before storing the new one, so only one
                // field in the list shows the selected background.
                if(chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                chosemvh = viewholder;
                if(cont.goodlist.get(cont.nowchoseposition).bianjishuliang){
                    viewholder.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }else{
                    viewholder.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
                break;
        }


    }

    //获取当前输入数量乘以单位的转换系数
    private int getNum(int num, int position) {
        if (position == 1) {
            return num * 1;
        } else {
            return (int) (num * compute_unit.get(position).changrate);
        }
    }

    //键盘输入的数量换算为最小单位
    private double toSmallest(String a) {
        // When editing the big unit with two units, the typed value replaces only the big part and
        // keeps the row's current small remainder: rate 12, num 30, typed "3" gives 3*12 + 30%12 =
        // 42.
        double n = Double.parseDouble(a);
        if (compute_unit.size() == 2 && cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
            return n * compute_unit.get(0).changrate + (int) ((int) data.get(choseposition).num % compute_unit.get(0).changrate);
        }
        return n;
    }

    //按单位显示当前行数量
    private void showNum(MyViewHolder vh, double num) {
        // With two units, 30 at rate 12 shows 2 and 6; with one unit, the value is formatted by
        // Constant.df.
        if (compute_unit.size() == 2) {
            vh.bigshuliang.setText("" + (int) ((int) num / compute_unit.get(0).changrate));
            vh.smallshuliang.setText("" + (int) ((int) num % compute_unit.get(0).changrate));
        } else {
            vh.bigshuliang.setText("" + Constant.df.format(num));
        }
    }


    //大单位和小单位加减号以及输入数量的时候通过此方法计算出当前量
    public void biangengShuliang(final String shuliang, String tag) {
        // Marks the activity as changed before any check, so the flag is set even when the request
        // is refused.
        cont.ischanged =true;
        final InventoryInfo inventoryInfo = data.get(choseposition);
        String  inputNum="0";
        isAdd = false;
        // The limit checks run only when getInventoryopen() is false; otherwise quantities are not
        // capped here.
        if (!cont.getInventoryopen()) {
            if (shuliang.equals("C") || TextUtils.isEmpty(shuliang)) {
                inputNum = "0";
            } else {
                inputNum = shuliang;
            }
            // A minus press passes "-1", which parses to -1 and skips this check; any positive
            // input is refused outright when the activity reports an available quantity of 0.
            if (Integer.parseInt(inputNum) > 0 ) {
                if (!TextUtils.isEmpty(cont.getAvailableQuantity()) && Double.parseDouble(cont.getAvailableQuantity()) == 0) {
                    isAdd = true;
                    Constant.showToast(cont, "不能超过可用库存数量");
                    return;
                }
            }
        }
        if (!isAdd) {
            if (tag.equals("single")) {
                // One press moves the quantity by changrate small units when the big unit of a
                // two-unit item is being edited, otherwise by 1.
                double step = compute_unit.size() == 2 && cont.goodlist.get(cont.nowchoseposition).bianjishuliang ? compute_unit.get(0).changrate : 1;
                if (shuliang.equals("-1")) {
                    // Pressing minus at zero also drops the row's cache entry; a step larger than
                    // the current num clamps it to 0 instead of going negative.
                    if (data.get(choseposition).num == 0) {
                        cache.remove(inventoryInfo.wh_id+inventoryInfo.batchno);
                        Constant.showToast(cont, "不能再减了");
                        return;
                    } else {
                        if (data.get(choseposition).num - step <= 0) {
                            data.get(choseposition).num = 0;
                        } else {
                            data.get(choseposition).num = data.get(choseposition).num - step;
                        }
                    }
                } else {
                    // Per-row limit: one step more must not exceed this row's available_quantity.
                    if (!cont.getInventoryopen() && data.get(choseposition).num + step>data.get(choseposition).available_quantity) {
                        Constant.showToast(cont, "不能超过系统库存数量");
                        return;
                    }else{
                        data.get(choseposition).num = data.get(choseposition).num + step;
                    }
                }
                // After a plus step, the total over all rows from refreshNum is compared with the
                // activity's available quantity, and the step is taken back if the total exceeds
                // it; a minus press gives -1 here and skips this.
                if (!cont.getInventoryopen()) {
                    if (Integer.parseInt(inputNum) >= 0) {
                        if (!TextUtils.isEmpty(cont.getAvailableQuantity()) && Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                            data.get(choseposition).num = data.get(choseposition).num - step;
                            isAdd = true;
                            Constant.showToast(cont, "不能超过可用库存数量");
                            return;
                        }
                    }
                }

                // The cache is written only after every check has passed, and then the holder is
                // redrawn from num.
                cache.put(inventoryInfo.wh_id+inventoryInfo.batchno, data.get(choseposition).num);
                showNum(chosemvh, data.get(choseposition).num);
            } else {
                // Keypad input: "C" or an empty string clears the row to 0 and removes its cache
                // entry.
                if (shuliang.equals("C") || TextUtils.isEmpty(shuliang)) {
                    chosemvh.bigshuliang.setText("0");
                    data.get(choseposition).num=0;
                    cache.remove(inventoryInfo.wh_id+inventoryInfo.batchno);
                } else {
                    // Digits are appended to the text in the highlighted holder's big field; a
                    // lone "0" is dropped first, so typing 5 after 0 gives "5", not "05".
                    String a = chosemvh.bigshuliang.getText().equals("0") ? "" : chosemvh.bigshuliang.getText() + "";
                    a = a + shuliang;
                    // More than 9 characters is refused, and a value that parses to 0 is ignored
                    // without any change.
                    if (a.length() > 9) {
                        Constant.showToast(cont, "数量不能超过9位数");
                        return;
                    }else if (Double.parseDouble(a) == 0) {
                        return;
                    } else if (!cont.getInventoryopen() && toSmallest(a) > inventoryInfo.available_quantity) {
                        Constant.showToast(cont, "不能超过系统库存数量");
                        return;
                    } else {
                        // num is set to the new value before the total check so refreshNum
                        // includes it; on failure oldNum is restored.
                        double newNum = toSmallest(a);
                        double oldNum = data.get(choseposition).num;
                        data.get(choseposition).num = newNum;
                        if (!cont.getInventoryopen()) {
                            if (Integer.parseInt(inputNum) >= 0) {
                                if (!TextUtils.isEmpty(cont.getAvailableQuantity()) && Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                    data.get(choseposition).num = oldNum;
                                    isAdd = true;
                                    Constant.showToast(cont, "不能超过可用库存数量");
                                    return;
                                }
                            }
                        }

                        // Only the big field's text is updated here; the totals are refreshed
                        // after this branch.
                        chosemvh.bigshuliang.setText("" + a);
                        data.get(choseposition).num = newNum;
                        cache.put(inventoryInfo.wh_id+inventoryInfo.batchno, data.get(choseposition).num);
                    }
                }
            }
            // Runs after any accepted change, from either plus/minus or the keypad, so the header
            // totals follow the rows.
            refreshPopWindowBigSmallTextView();
        }else{
            Constant.showToast(cont,"不能超过可用库存数量");
        }
    }

    //刷新弹窗上面的大小单位的总数
    public void refreshPopWindowBigSmallTextView(){
        // Only rows with a positive num are added; each addition into the int sum drops the
        // fractional part.
        ArrayList<Double> count=new ArrayList<>();
        for(InventoryInfo a :data){
            if(a.num>0) {
                count.add(a.num);
            }
        }
        int sum=0;
        if(count.size()>0) {
            for (int j = 0; j < count.size(); j++) {
                sum+=count.get(j);
            }
        }
        // Totals of 30 and 18 at rate 12 give sum 48, shown as 4 big and 0 small.
        switch(compute_unit.size()){
            case 1:
                bigTv.setText(sum+"");
                break;
            case 2:
                bigTv.setText((int) (sum/compute_unit.get(0).changrate ) + "");
                smallTv.setText((int) (sum%compute_unit.get(0).changrate ) + "");
                break;
        }
    }

    //计算已选数量的总和，用于和可用库存数量比较
    public int refreshNum(){

        // Same sum as the header refresh, returned in smallest units for comparison against the
        // activity's available quantity.
        ArrayList<Double> count=new ArrayList<>();
        for(InventoryInfo a :data){
            if(a.num>0) {
                count.add(a.num);
            }
        }
        int sum=0;
        if(count.size()>0){
            for(int j=0;j<count.size();j++){
                sum += count.get(j);
            }
        }
        return  sum;
    }


    /**
     * Hides the activity's keypad as soon as the user starts dragging the list.
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //拖动列表的时候收起键盘
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                cont.popwindowjianpan.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Each press first stores the row position so the shared choseposition matches the holder
     * passed to changeInputTv.
     */
    class InputClickListener implements View.OnClickListener {
        public int position;
        public MyViewHolder mvh;

        public InputClickListener(int i, MyViewHolder mvh) {
            this.position = i;
            this.mvh = mvh;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bigplus:
                    choseposition=position;
                    changeInputTv(mvh, "big");
                    biangengShuliang("1", "single");
                    break;
                case R.id.bigjian:
                    choseposition=position;
                    // isAdd is cleared before a minus press; biangengShuliang clears it again on
                    // entry.
                    isAdd = false;
                    changeInputTv(mvh, "big");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.bigshuliang:
                    choseposition=position;
                      // Tapping a quantity field only selects it and opens the keypad; digits then
                      // arrive through biangengShuliang from the keypad.
                      changeInputTv(mvh, "big");

                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    // Scrolls the tapped row to the top of the list with no offset.
                    llm.scrollToPositionWithOffset(position,0);

                    break;
                case R.id.smallplus:
                    choseposition=position;
                    changeInputTv(mvh, "small");
                    biangengShuliang("1", "single");
                    break;
                case R.id.smalljian:
                    choseposition=position;
                    isAdd = false;
                    changeInputTv(mvh, "small");
                    biangengShuliang("-1", "single");

                    break;
                case R.id.smallshuliang:
                    choseposition=position;

                     changeInputTv(mvh, "small");

                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position,0);

                    break;

            }

        }

    }


    /**
     * Caches each row's child views once per inflated item so binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageButton bigplus;
        TextView bigshuliangtv;
        TextView bigshuliang;
        ImageButton bigjianhao;

        ImageButton smallplus;
        ImageButton smalljianhao;
        TextView smallshuliangtv;
        TextView smallshuliang;
        LinearLayout bigshulianglayout;
        LinearLayout smallshulianglayout;
        TextView batchno;
        TextView cangkuname;
        TextView zongkucun;

        public MyViewHolder (View item){
            super(item);
            batchno=(TextView)item.findViewById(R.id.batchno);
            cangkuname=(TextView)item.findViewById(R.id.cangkuname);
            zongkucun=(TextView)item.findViewById(R.id.zongkucun);
            bigplus=(ImageButton)item.findViewById(R.id.bigplus);
            // The minus buttons are looked up under the ids bigjian and smalljian, the same ids
            // InputClickListener switches on.
            bigjianhao=(ImageButton)item.findViewById(R.id.bigjian);
            bigshuliang=(TextView)item.findViewById(R.id.bigshuliang);
            bigshuliangtv=(TextView)item.findViewById(R.id.bigshuliangtv);
            smallplus=(ImageButton)item.findViewById(R.id.smallplus);
            smalljianhao=(ImageButton)item.findViewById(R.id.smalljian);
            smallshuliang=(TextView)item.findViewById(R.id.smallshuliang);
            smallshuliangtv=(TextView)item.findViewById(R.id.smallshuliangtv);
            bigshulianglayout=(LinearLayout)item.findViewById(R.id.bigshulianglayout);
            smallshulianglayout=(LinearLayout)item.findViewById(R.id.smallshulianglayout );
        }

    }
}
