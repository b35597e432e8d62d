/*
 * Drives a popup list of warehouse-and-batch stock rows for the good the activity currently has
 * chosen, where the user sets how much to take from each row in a big unit and, when the good has
 * two units, a small unit. Every quantity is kept in info.num in the smallest unit and mirrored
 * into cache under wh_id + batchno. Taps on a row go through InputClickListener, which records
 * choseposition and calls changeInputTv to pick the holder and the unit being edited, then either
 * shows the activity's keypad or calls biangengShuliang with a plus or minus step.
 * biangengShuliang checks the stock limits, updates num, the cache and the row's text, then
 * refreshPopWindowBigSmallTextView writes the summed total of all rows into the popup's two header
 * views.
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
import com.dorlevel.miyunplus.yaohuo_nanhe.activity.YiKuDanQueRenActivity;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterForYiKuDanSubmitKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<InventoryInfo> data = new ArrayList<>();
    private YiKuDanQueRenActivity cont;
    private LayoutInflater lf;
    /**
     * Quantity per stock row in the smallest unit, keyed by wh_id + batchno. A minus press at zero
     * or a keypad clear removes the key, while a minus that brings a row down to zero stores 0.
     * The field is public so the owner can read the edited selection back.
     */
    public HashMap<String, Double> cache;
    private TextView bigTv;
    private TextView smallTv;
    private LinearLayoutManager llm;
    /**
     * Units of the chosen good: index 0 is shown as the big unit, and its changrate is how many
     * smallest units one big unit holds. Only sizes 1 and 2 are handled by the binding and total
     * code.
     */
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();
    /**
     * Holder of the row whose field is highlighted; biangengShuliang writes its results into this
     * holder, so changeInputTv must set it first.
     */
    public MyViewHolder chosemvh;
    /**
     * Index in data of the row being edited; every quantity change reads and writes
     * data.get(choseposition).
     */
    public int choseposition;
    /**
     * Set true only just before biangengShuliang returns on a stock-limit refusal, and reset at
     * the start of each call.
     */
    private boolean isAdd = false;

    //添加滑动监听器
    class RvScrollingListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Hides the activity's keypad as soon as the user starts dragging the list;
                    // only tapping a quantity field shows it again.
                    cont.popwindowjianpan.setVisibility(View.GONE);
                    break;
            }
        }
    }

    public AdapterForYiKuDanSubmitKuCunChosePopWindowRv(YiKuDanQueRenActivity cont, ArrayList<InventoryInfo> data,
                                                        RecyclerView rv, LinearLayoutManager llm, HashMap<String, Double> cache,
                                                        TextView popWindowBigTv, TextView popWindowSmallTv) {
        this.cont = cont;
        this.data = data;
        this.llm = llm;
        this.bigTv = popWindowBigTv;
        this.smallTv = popWindowSmallTv;
        lf = LayoutInflater.from(cont);
        // The incoming cache is copied into a new map, so puts and removes made here do not change
        // the caller's map; the caller reads the result from the public field.
        if (cache == null) {
            this.cache = new HashMap<String, Double>();
        } else {
            this.cache = new HashMap<String, Double>();
            this.cache.putAll(cache);
        }
        //商品单位
        compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        //为RecyclerView添加滑动监听器
        rv.addOnScrollListener(new RvScrollingListener());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_yikudanchosekucunpopwindow_rvnanhe, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        //取出该项对应的数据
        final InventoryInfo info = data.get(position);
        //给监听注入各自的点击监听器
        InputClickListener icl = new InputClickListener(position, mvh);
        mvh.bigplus.setOnClickListener(icl);
        mvh.bigjianhao.setOnClickListener(icl);
        mvh.smallplus.setOnClickListener(icl);
        mvh.smalljianhao.setOnClickListener(icl);
        mvh.bigshuliang.setOnClickListener(icl);
        mvh.smallshuliang.setOnClickListener(icl);
        mvh.cangkuname.setText(data.get(position).wh_name);
        mvh.batchno.setText("批号：" + data.get(position).batchno);
        //重置输入框背景为未选中
        mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        //小数变整数
        int shuliang = (int) data.get(position).num;
        mvh.zongkucun.setText(info.qty);
        // Only one- or two-unit goods get quantity text; with any other count, the fields keep
        // whatever a recycled holder last showed.
        switch (compute_unit.size()) {
            case 1:
                //只有1个计量单位   不显示小计量单位
                mvh.smallshulianglayout.setVisibility(View.GONE);
                //有默认大计量单位
                mvh.bigshuliang.setText("" + shuliang);
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                break;
            case 2:
                //有2个计量单位   都显示
                mvh.smallshulianglayout.setVisibility(View.VISIBLE);
                //有默认大计量单位
                mvh.bigshuliang.setText("" + (int) (shuliang / compute_unit.get(0).changrate));
                //有默认小计量单位
                mvh.smallshuliang.setText("" + (int) (shuliang % compute_unit.get(0).changrate / (double) (1)));
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                mvh.smallshuliangtv.setText(compute_unit.get(1).name);
                break;
        }
    }

    /**
     * Marks mvh as the selected row and decides which unit later input means, stored on the good
     * as bianjishuliang. A tag of "big" or "small" sets it and an empty tag flips it. The previous
     * holder's two fields are reset to the unselected background before the new field is
     * highlighted.
     */
    public void changeInputTv(MyViewHolder mvh, String tag) {
        // With one unit the small field is hidden, so the flag is left as it is and the big field
        // is highlighted in either branch.
        if (compute_unit.size() == 1) {
            //1个单位
            if (chosemvh != null) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            }
            chosemvh = mvh;
            //true大单位  false小单位
            if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            } else {
                mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            }
            return;
        }
        if (tag.equals("")) {
            //反选
            if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
            } else {
                cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
            }
        } else {
            if (tag.equals("big")) {
                //大计量单位有改变  大单位输入
                cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
            }
            if (tag.equals("small")) {
                //小计量单位有改变  小单位输入
                cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
            }
        }
        if (chosemvh != null) {
            chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        }
        chosemvh = mvh;
        //true大单位  false小单位
        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
            mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
        } else {
            mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
        }
    }

    //计算所需数量  index为1时按原数返回  否则乘以对应单位的换算率
    private int getNum(int editnum, int index) {
        //返回数据
        int f = 0;
        // Index 1 is returned unchanged; any other index is multiplied by that unit's changrate
        // and truncated to int, so 2 units at rate 12 give 24.
        if (index == 1) {
            //小单位
            f = 1 * editnum;
        } else {
            //大单位/还原的大单位数量
            f = (int) (compute_unit.get(index).changrate * editnum);
        }
        return f;
    }

    //更改数量
    public void biangengShuliang(String key, String fag) {
        // key is a keypad character, "C" or empty for clear, or "1"/"-1" for plus and minus; a fag
        // of "single" means a plus or minus step, and anything else means typed input. The
        // activity is flagged as changed before any check, so a refused change still sets
        // ischanged.
        cont.ischanged = true;
        InventoryInfo info = data.get(choseposition);
        isAdd = false;
        String inventoryStr = "0";
        String availableQuantity = "";
        // Stock limits apply only while getInventoryopen() is false. A positive key is refused
        // outright when the activity reports an available quantity of exactly zero; an empty
        // report skips this check.
        if (!cont.getInventoryopen()) {
            if (key.equals("C") || TextUtils.isEmpty(key)) {
                inventoryStr = "0";
            } else {
                inventoryStr = key;
            }
            if (Integer.parseInt(inventoryStr) > 0) {
                availableQuantity = cont.getAvailableQuantity();
                if (!TextUtils.isEmpty(availableQuantity)) {
                    if (Double.parseDouble(availableQuantity) == 0) {
                        isAdd = true;
                        Constant.showToast(cont, "不能超过可用库存数量");
                        return;
                    }
                }
            }
        }
        if (!isAdd) {
            //单选
            if (fag.equals("single")) {
                // Step in smallest units: a whole big unit when the good has two units and big
                // editing is on, otherwise 1. At rate 12, big plus adds 12 and small plus adds 1.
                double step = compute_unit.size() == 2 && cont.goodlist.get(cont.nowchoseposition).bianjishuliang ? compute_unit.get(0).changrate : 1;
                //大加号和小加号  key为-1为减号   key为1为加号
                if (key.equals("-1")) {
                    //判断数据是否为0
                    if (data.get(choseposition).num == 0) {
                        //移除缓存中的对应key
                        cache.remove(info.wh_id + info.batchno);
                        //提示
                        Constant.showToast(cont, "不能再减了");
                        return;
                    }
                    //数量减一个
                    if (data.get(choseposition).num - step <= 0) {
                        // A step larger than what is left clamps to 0, so 5 minus a big step of 12
                        // gives 0, not -7.
                        data.get(choseposition).num = 0;
                    } else {
                        data.get(choseposition).num = data.get(choseposition).num - step;
                    }
                } else {
                    //加号
                    if (!cont.getInventoryopen()) {
                        // The row's own limit: a plus that would push num past this row's
                        // available_quantity is refused before num changes.
                        if (data.get(choseposition).num + step > data.get(choseposition).available_quantity) {
                            //如果增加数量后大于可用库存
                            //提示
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        }
                    }
                    data.get(choseposition).num = data.get(choseposition).num + step;
                }
                // This is the second limit, across all rows: after the step, the total from
                // refreshNum must not exceed the activity's available quantity. A minus makes
                // inventoryStr "-1" and skips this check, and a refused plus is rolled back by
                // subtracting the same step.
                if (!cont.getInventoryopen()) {
                    if (Integer.parseInt(inventoryStr) >= 0) {
                        availableQuantity = cont.getAvailableQuantity();
                        if (!TextUtils.isEmpty(availableQuantity)) {
                            if (Double.parseDouble(availableQuantity) < refreshNum()) {
                                if (!key.equals("-1")) {
                                    data.get(choseposition).num = data.get(choseposition).num - step;
                                }
                                isAdd = true;
                                Constant.showToast(cont, "不能超过可用库存数量");
                                return;
                            }
                        }
                    }
                }
                //将数量写入缓存
                cache.put(info.wh_id + info.batchno, data.get(choseposition).num);
                //更改输入框内的值
                if (compute_unit.size() == 2) {
                    // The stored total is split back into units for display, so num 42 at rate 12
                    // shows 3 and 6. With one unit, the value goes through Constant.df into the
                    // big field.
                    int total = (int) data.get(choseposition).num;
                    chosemvh.bigshuliang.setText("" + (int) (total / compute_unit.get(0).changrate));
                    chosemvh.smallshuliang.setText("" + (int) (total % compute_unit.get(0).changrate));
                } else {
                    chosemvh.bigshuliang.setText("" + Constant.df.format(data.get(choseposition).num));
                }
            } else {
                //直接输入的方式
                if (key.equals("C") || TextUtils.isEmpty(key)) {
                    // Clearing zeroes only the big field's text and this row's num, and drops the
                    // row's cache key.
                    chosemvh.bigshuliang.setText("0");
                    data.get(choseposition).num = 0;
                    //移除缓存中该项
                    cache.remove(info.wh_id + info.batchno);
                } else {
                    //非空
                    //输入框内数据
                    String shuliang = "";
                    // When the field's text equals "0", the typed key starts a new number;
                    // otherwise the key is appended to the shown digits.
                    if (chosemvh.bigshuliang.getText().equals("0")) {
                        shuliang = "";
                    } else {
                        shuliang = chosemvh.bigshuliang.getText().toString();
                    }
                    //拼接上当前输入数据
                    shuliang += key;
                    // The check runs on the combined string, so a tenth digit is refused and the
                    // field keeps its nine.
                    if (shuliang.length() > 9) {
                        //提示
                        Constant.showToast(cont, "数量不能超过9位数");
                        return;
                    }
                    //防止输入0
                    if (Double.parseDouble(shuliang) == 0) {
                        return;
                    }
                    //大单位输入换算为最小单位
                    double newNum = Double.parseDouble(shuliang);
                    if (compute_unit.size() == 2 && cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        // In big-unit mode, the typed digits count whole big units and the row's
                        // current small remainder is kept: rate 12, num 30 and typed 3 give 3 * 12
                        // + 30 % 12 = 42. In small mode, the typed value is taken as smallest
                        // units directly.
                        newNum = newNum * compute_unit.get(0).changrate + (int) ((int) info.num % compute_unit.get(0).changrate);
                    }
                    if (!cont.getInventoryopen()) {
                        // The total is taken with this row's num set to the typed value, and the
                        // previous num is put back before the comparison.
                        if (newNum > info.available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        }
                        if (Integer.parseInt(inventoryStr) >= 0) {
                            availableQuantity = cont.getAvailableQuantity();
                            if (!TextUtils.isEmpty(availableQuantity)) {
                                double oldNum = info.num;
                                info.num = newNum;
                                int total = refreshNum();
                                info.num = oldNum;
                                if (Double.parseDouble(availableQuantity) < total) {
                                    isAdd = true;
                                    Constant.showToast(cont, "不能超过可用库存数量");
                                    return;
                                }
                            }
                        }
                    }
                    // The field shows the typed digits, while num stores the converted newNum.
                    chosemvh.bigshuliang.setText("" + shuliang);
                    data.get(choseposition).num = newNum;
                    //将数量写入缓存
                    cache.put(info.wh_id + info.batchno, data.get(choseposition).num);
                }
            }

            //刷新popwindow中的大小计量单位数量
            refreshPopWindowBigSmallTextView();
        } else {
            Constant.showToast(cont, "不能超过可用库存数量");
        }

    }

    //更新popwindow中的小计量单位和大计量单位
    public void refreshPopWindowBigSmallTextView() {
        //保存用户选择的数量
        int f = 0;
        //保存有数量大于0的data
        ArrayList<Double> al = new ArrayList<>();
        for (InventoryInfo info : data) {
            //如果大于0
            if (info.num > 0) {
                al.add(info.num);
            }
        }
        if (al.size() > 0) {
            // The int total takes each positive row through a compound +=, which truncates after
            // every addition, so fractional parts are dropped row by row.
            for (int i = 0; i < al.size(); i++) {
                //计算输入总和
                f += al.get(i);
            }
        }
        //计量单位大小处理
        switch (compute_unit.size()) {
            case 1:
                //只有1种计量单位 只显示大计量单位
                bigTv.setText("" + f);
                break;
            case 2:
                //多种计量单位  显示大计量单位和小计量单位
                bigTv.setText("" + (int) (f / compute_unit.get(0).changrate));
                smallTv.setText("" + (int) (f % compute_unit.get(0).changrate));

                break;
        }
    }

    /**
     * Returns the same int total of all positive row quantities as the header refresh, without
     * touching any view; biangengShuliang compares it with the activity's available quantity.
     */
    public int refreshNum() {
        int f = 0;
        ArrayList<Double> al = new ArrayList<>();
        for (InventoryInfo info : data) {
            //如果大于0
            if (info.num > 0) {
                al.add(info.num);
            }
        }
        if (al.size() > 0) {
            for (int i = 0; i < al.size(); i++) {
                //计算输入总和
                f += al.get(i);
            }
        }
        return f;

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cangkuname;
        TextView batchno;
        TextView zongkucun;//总库存
        ImageButton bigplus;
        TextView bigshuliang;
        ImageButton bigjianhao;
        TextView bigshuliangtv;
        ImageButton smallplus;
        TextView smallshuliang;
        ImageButton smalljianhao;
        TextView smallshuliangtv;
        LinearLayout bigshulianglayout;
        LinearLayout smallshulianglayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            batchno = (TextView) itemView.findViewById(R.id.batchno);
            cangkuname = (TextView) itemView.findViewById(R.id.cangkuname);
            zongkucun = (TextView) itemView.findViewById(R.id.zongkucun);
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
        }
    }

    /**
     * Routes taps on one bound row. Each branch sets choseposition first, and changeInputTv runs
     * before biangengShuliang, because the step size reads the unit flag it sets and the result is
     * written into chosemvh.
     */
    class InputClickListener implements View.OnClickListener {
        //记录行号
        public int position;
        public MyViewHolder mvh;

        public InputClickListener(int position, MyViewHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bigshuliang://输入大计量单位的数量
                    //记录下标
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    // Tapping a quantity field only shows the activity's keypad and scrolls this
                    // row to the top of the list; no quantity changes here.
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.bigjian://大减号
                    //不是添加的
                    isAdd = false;
                    //记录下标
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    // Both minus buttons pass "-1"; which unit the step uses comes from the "big"
                    // or "small" tag given to changeInputTv just before.
                    biangengShuliang("-1", "single");
                    break;
                case R.id.bigplus://大加号
                    //记录下标
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    biangengShuliang("1", "single");
                    break;
                case R.id.smallshuliang://输入小计量单位的数量
                    //记录下标
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.smalljian://小减号
                    //不是添加的
                    isAdd = false;
                    //记录下标
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.smallplus://小加号
                    //记录下标
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    biangengShuliang("1", "single");
                    break;
            }
        }
    }
}
