/*
 * Drives a one-row popup list where the user sets the quantity, unit, unit price and gift flag for
 * the good at cont.goodlist[cont.nowchoseposition]. The count lives in cache under the key "car",
 * and the current unit price lives in sellprice. Taps go through InputClickListener to
 * changeInputTv, which highlights the active field, and to biangengShuliang, which applies +1/-1
 * steps or keypad keys. Each edit ends in refreshByPriceMode, which writes the line total into the
 * row and the per-unit price into the popup's external TextView. All methods read the views of
 * chosemvh, so the row must have been bound before any of them runs.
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
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.UnitInfo;
import com.dorlevel.miyunplus.sell.activity.SellBillSubmitActivity;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import static com.dorlevel.util.Constant.df00;
import static com.dorlevel.util.Constant.df0000;
import static com.dorlevel.util.Constant.df002;

/**
 * Adapter with exactly one row; it also acts as the checked-change listener and branches on the id
 * of the button that changed.
 */
public class AdapterForSellBillSubmitKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    private SellBillSubmitActivity cont;
    private LayoutInflater lf;
    /**
     * The holder from the most recent bind; every method reads and writes its views, so calling
     * one before the first bind dereferences null.
     */
    private MyViewHolder chosemvh;
    /**
     * Quantity store keyed "car"; a missing key means zero, and the quantity paths remove the key
     * rather than storing values below 1.
     */
    public HashMap<String, Integer> cache;
    public TextView shijishoujiaonpopwindow;
    /**
     * Set to the clicked row's position on every tap; with one row it is always 0.
     */
    public int choseposition;
    /**
     * When true, keypad keys passed to biangengShuliang edit the price text instead of the
     * quantity.
     */
    public boolean isinputprice = false;
    /**
     * While true, the price and total show 0 and the parsed price text is not copied back into
     * sellprice.
     */
    public boolean isgift = false;
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();
    /**
     * Current unit price; a tag click recomputes it as goodInfo.price * selectUnit.translate, and
     * the switch rescales it by compute_unit[0].changrate.
     */
    private double sellprice = 0;
    /**
     * True means the next digit replaces the price text instead of appending to it; each tap on
     * the price field sets it again.
     */
    boolean reinputprice = true;
    /**
     * Mirrors the switch; refreshByPriceMode labels the price per compute_unit[1] when true and
     * per compute_unit[0] when false. The constructor forces it to false.
     */
    public boolean pricemodecache = true;

    private List<UnitInfo> new_unit = new ArrayList<>();
    private SellGoodInfo goodInfo = new SellGoodInfo();
    private UnitInfo mainUnit = new UnitInfo();
    public UnitInfo selectUnit = new UnitInfo();
    private LinearLayoutManager llm;
    /**
     * Index of the last clicked unit tag, -1 until a tag is clicked.
     */
    private int selectPosition = -1;
    private UnitInfo sellUnit = new UnitInfo();

    /**
     * Reads the good at cont.nowchoseposition, so that index must be valid in cont.goodlist when
     * the adapter is built.
     */
    public AdapterForSellBillSubmitKuCunChosePopWindowRv(SellBillSubmitActivity cont, RecyclerView rv, LinearLayoutManager llm, HashMap<String, Integer> car, double sellprice, boolean ischosed, TextView shijishoujiaonpopwindow) {
        this.cont = cont;
        this.llm = llm;
        this.lf = LayoutInflater.from(cont);
        this.sellprice = sellprice;
        pricemodecache = false;
        this.shijishoujiaonpopwindow = shijishoujiaonpopwindow;
        // Both branches build a new map, so edits here never write into the caller's map.
        if (car == null) {
            this.cache = new HashMap<String, Integer>();
        } else {
            this.cache = new HashMap<String, Integer>();
            this.cache.putAll(car);
        }
        // The unit lists are taken from the same list entry as goodInfo; later writes to
        // bianjishuliang go to that entry.
        compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        new_unit = this.cont.goodlist.get(this.cont.nowchoseposition).all_unit;

        //  分别找出主单位和销售单位
        goodInfo = this.cont.goodlist.get(this.cont.nowchoseposition);
        // Picks the main and sell units by id. Because of the else-if, a unit whose id equals both
        // main_id and sell_id is stored only as mainUnit. When no unit matches an id, that field
        // keeps its empty default UnitInfo.
        for (UnitInfo unit : new_unit) {
            if (goodInfo.main_id.equals(unit.id)) {
                mainUnit = unit;
            } else if (goodInfo.sell_id.equals(unit.id)) {
                sellUnit = unit;
            }
        }
        // The scroll listener hides the keypad as soon as the user starts dragging the list.
        rv.addOnScrollListener(new RvScrollingListener());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder mvh = new MyViewHolder(lf.inflate(R.layout.item_sellbillchosekucunpopwindow_rv, parent, false));
        return mvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Stores the holder in a field, so the listeners and public methods below all act on this
        // bound row.
        chosemvh = (MyViewHolder) holder;
        // One listener instance serves every button and field of the row; it switches on the view
        // id.
        InputClickListener il = new InputClickListener(position, chosemvh);
        chosemvh.bigplus.setOnClickListener(il);
        chosemvh.bigjianhao.setOnClickListener(il);
        chosemvh.smallplus.setOnClickListener(il);
        chosemvh.smalljianhao.setOnClickListener(il);
        chosemvh.bigshuliang.setOnClickListener(il);
        chosemvh.smallshuliang.setOnClickListener(il);
        // Both quantity fields start in the unselected style; changeInputTv applies the selected
        // style later.
        chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));

        chosemvh.price.setOnClickListener(il);


        chosemvh.isgift.setOnCheckedChangeListener(this);
        chosemvh.sc.setThumbDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchthumb));
        chosemvh.sc.setTrackDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchtrack));
        chosemvh.sc.setShowText(true);


        // Shows the cached count in the big field. The small layout is hidden, so only one
        // quantity field is visible.
        int shuliang = cache.get("car") == null ? 0 : cache.get("car");
        chosemvh.smallshulianglayout.setVisibility(View.GONE);
        chosemvh.bigshuliang.setText(shuliang + "");

        //标签
        chosemvh.flowLayout.setMaxSelectCount(1);
        // One tag per unit in new_unit, in list order, so a tag index equals the index into
        // new_unit.
        chosemvh.flowLayout.setAdapter(new TagAdapter<UnitInfo>(new_unit) {
            @Override
            public View getView(FlowLayout parent, int position, UnitInfo unit) {
                TextView tv = (TextView) lf.inflate(R.layout.flowlayout_tv, chosemvh.flowLayout, false);
                tv.setText(unit.name);
                return tv;
            }
        });
        // Taken when the list entry is null. Even then the values come from goodInfo, which the
        // constructor read, and the sell unit is preselected with its price recomputed from
        // goodInfo.price.
        if (cont.goodlist.get(cont.nowchoseposition) == null) {
            chosemvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(sellUnit)});
            selectUnit = sellUnit;
            if (!mainUnit.id.equals(selectUnit.id)) {
                chosemvh.choose_unit.setText(Html.fromHtml("(1" + selectUnit.name + "包含<font color='#CC0000'>" + df002.format(selectUnit.translate) + "</font>" + mainUnit.name + ")"));
            } else {
                chosemvh.choose_unit.setText("");
            }
            if (isgift) {
                chosemvh.price.setText("0");
            } else {
                // Example: price 2.5 per main unit with translate 12 shows 30.
                chosemvh.price.setText(df00.format(goodInfo.price * selectUnit.translate) + "");
            }
            sellprice = goodInfo.price * selectUnit.translate;
            // Stock in the selected unit is goodInfo.count / selectUnit.translate; for example 120
            // main units with translate 12 shows 10.
            cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>" + df002.format(goodInfo.count / selectUnit.translate) + "</big></font>" + selectUnit.name));
            chosemvh.bigshuliangtv.setText(selectUnit.name);
        } else {
            // Restores the unit saved on the entry by matching ids; if no unit matches, no tag is
            // selected, but selectUnit is still taken from info.
            SellGoodInfo info = cont.goodlist.get(cont.nowchoseposition);
            if (info == null) {
                return;
            }
            for (UnitInfo unit : new_unit) {
                if (unit.id.equals(info.selectUnit.id)) {
                    chosemvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(unit)});
                }
            }
            selectUnit = info.selectUnit;
            if (!mainUnit.id.equals(selectUnit.id)) {
                chosemvh.choose_unit.setText(Html.fromHtml("(1" + selectUnit.name + "包含<font color='#CC0000'>" + df002.format(selectUnit.translate) + "</font>" + mainUnit.name + ")"));
            } else {
                chosemvh.choose_unit.setText("");
            }
            if (isgift) {
                chosemvh.price.setText("0");
            } else {
                // Unlike the first branch, this keeps the existing sellprice instead of
                // recomputing it from the unit.
                chosemvh.price.setText(df00.format(sellprice) + "");
            }
            cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>" + df002.format(goodInfo.count / selectUnit.translate) + "</big></font>" + selectUnit.name));
            chosemvh.bigshuliangtv.setText(selectUnit.name);
        }
        // Switching units invalidates the count typed in the old unit, so the display, total and
        // cache are all reset to zero before the new unit's price and stock are applied.
        chosemvh.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                chosemvh.bigshuliang.setText("0");//单位切换后，清理之前的数据，避免和入库单位对不上

                chosemvh.hejiprice.setText("合计: 0.00元");
                cache.clear();
                selectPosition = position;
                selectUnit = new_unit.get(position);
                // Example: goodInfo.price 2.5 and translate 12 gives sellprice 30.
                sellprice = goodInfo.price * selectUnit.translate;
                if (!mainUnit.id.equals(selectUnit.id)) {
                    chosemvh.choose_unit.setText(Html.fromHtml("(1" + selectUnit.name + "包含<font color='#CC0000'>" + df002.format(selectUnit.translate) + "</font>" + mainUnit.name + ")"));
                } else {
                    chosemvh.choose_unit.setText("");
                }
                if (isgift) {
                    chosemvh.price.setText("0");
                } else {
                    chosemvh.price.setText(df00.format(goodInfo.price * selectUnit.translate) + "");
                }
                cont.setCucun(Html.fromHtml("库存:  <font color='#CC0000'><big>" + df002.format(goodInfo.count / selectUnit.translate) + "</big></font>" + selectUnit.name));
                chosemvh.bigshuliangtv.setText(selectUnit.name);

                // Reapplies the single selection so the clicked tag ends up selected even if the
                // click had toggled it off.
                chosemvh.flowLayout.getAdapter().setSelectedList(new int[]{selectPosition});
                return true;
            }
        });
        // The listener body is empty; selection changes are handled in the tag click listener
        // above.
        chosemvh.flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });

        // Runs after both branches, so the price field ends up showing sellprice in df0000 format
        // whatever the branch wrote before.
        chosemvh.price.setText(df0000.format(sellprice) + "");

        refreshByPriceMode();

        // Entries at or beyond choselist.size() are bound as gifts. setChecked fires
        // onCheckedChanged only when the state actually changes.
        if (cont.nowchoseposition >= cont.choselist.size()) {
            chosemvh.isgift.setChecked(true);
        } else {
            chosemvh.isgift.setChecked(false);
        }
    }


    /**
     * Holds the views of one row; the small-quantity views are bound here even though bind hides
     * their layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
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

        public MyViewHolder(View itemView) {
            super(itemView);
            isgift = (CheckBox) itemView.findViewById(R.id.isgift);
            hejiprice = (TextView) itemView.findViewById(R.id.hejiprice);
            price = (TextView) itemView.findViewById(R.id.price);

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

            sc = (SwitchCompat) itemView.findViewById(R.id.switchbutton);

            flowLayout = (TagFlowLayout) itemView.findViewById(R.id.flowlayout);
            choose_unit = (TextView) itemView.findViewById(R.id.chose_unit);
        }
    }


    /**
     * Always a single row, so every position handed to the listeners is 0.
     */
    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Each branch records the position and calls changeInputTv before acting. The plus and minus
     * buttons apply a step at once, while tapping a field opens cont.popwindowjianpan and scrolls
     * the row to the top.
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
                case R.id.bigplus:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    biangengShuliang("1", "single");
                    break;
                case R.id.bigjian:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.bigshuliang:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.price:
                    // Price editing is refused with a toast while the gift box is checked, because
                    // a gift's price stays 0.
                    if (chosemvh.isgift.isChecked()) {
                        Toast.makeText(cont, "当前商品是赠品", Toast.LENGTH_SHORT).show();
                    } else {
                        // Setting reinputprice makes the first key typed replace the old price;
                        // setting isinputprice routes keypad keys to the price.
                        reinputprice = true;
                        isinputprice = true;
                        choseposition = position;
                        changeInputTv("price");
                        cont.popwindowjianpan.setVisibility(View.VISIBLE);
                        llm.scrollToPositionWithOffset(position, 0);
                    }
                    break;
                case R.id.smallplus:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    biangengShuliang("1", "single");
                    break;
                case R.id.smalljian:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.smallshuliang:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
            }
        }
    }

    /*修改数量输入框的样式，表示这个输入框被编辑*/
    public void changeInputTv(String flag) {
        if (flag.equals("price")) {
            chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
        } else {
            isinputprice = false;
            // In bigFlag mode the flag never changes bianjishuliang; only the highlight is redrawn
            // from its current value.
            if (cont.bigFlag) {
                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    // A gift's price keeps the transparent background set in onCheckedChanged, so
                    // it is not restyled here.
                    if (chosemvh.isgift.isChecked()) {

                    } else {
                        chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    }
                }

                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                } else {
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }

            } else {
                // An empty flag toggles which field is edited, "big" selects the big field and
                // "small" the small one; other values leave the choice unchanged.
                if (flag.equals("")) {
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                    } else {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                    }
                } else if (flag.equals("big")) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                } else if (flag.equals("small")) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                }

                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    if (chosemvh.isgift.isChecked()) {

                    } else {
                        chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    }
                }

                // After the reset above, exactly one quantity field gets the selected style: the
                // big one when bianjishuliang is true, the small one otherwise.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                } else {
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
            }
        }

    }


    /**
     * Converts a count in compute unit pos to the smallest unit. Index 1 returns the value
     * unchanged; any other index multiplies by that unit's changrate and truncates toward zero,
     * for example 3 with changrate 12 gives 36. compute_unit must have an element at pos.
     */
    private int getNum(int value, int pos) {
        if (pos == 1) {
            return 1 * value;
        }
        return (int) (value * compute_unit.get(pos).changrate);
    }


    /*修改数量*/
    public void biangengShuliang(String number, String flag) {
        cont.ischanged = true;
        if (flag.equals("single")) {
            // In bigFlag mode the cache counts whole selected units, capped at goodInfo.count /
            // selectUnit.translate; for example 100 with translate 12 caps at 8.33, so 8 passes
            // and 9 is refused.
            if (cont.bigFlag) {
                if (cache.get("car") == null) {
                    // A negative step on an empty cache is ignored, so the count never goes below
                    // zero.
                    if (Integer.parseInt(number) < 0) {
                        return;
                    }
                    if (Integer.parseInt(number) > goodInfo.count / selectUnit.translate) {
                        Constant.showToast(cont, "不能超过系统库存数量: " + df002.format((goodInfo.count / selectUnit.translate)) + selectUnit.name);
                        return;
                    } else {
                        cache.put("car", Integer.parseInt(number));
                    }
                } else {
                    // A step that leaves less than 1 removes the key; decrementing from 1
                    // therefore shows 0.
                    if (Integer.parseInt(number) + cache.get("car") < 1) {
                        cache.remove("car");
                    } else if (Integer.parseInt(number) + cache.get("car") > goodInfo.count / selectUnit.translate) {
                        Constant.showToast(cont, "不能超过系统库存数量: " + df002.format((goodInfo.count / selectUnit.translate)) + selectUnit.name);
                        return;
                    } else {
                        cache.put("car", Integer.parseInt(number) + cache.get("car"));
                    }
                }
                chosemvh.bigshuliang.setText(new StringBuilder().append("").append(cache.get("car") == null ? 0 : cache.get("car")).toString());
            } else {
                // Outside bigFlag mode the cache holds the total in small units. A big-field step
                // adds compute_unit[0].changrate, and the total is capped at the entry's
                // available_quantity.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    if (cache.get("car") == null) {
                        if (Integer.parseInt(number) < 0) {
                            return;
                        }
                        //大包数量验证
                        if (getNum(Integer.parseInt(number), 0) > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量: " + cont.goodlist.get(cont.nowchoseposition).qty + "");
                            return;
                        } else {
                            cache.put("car", getNum(Integer.parseInt(number), 0));
                        }
                    } else {//从缓存里面添加
                        if (getNum(Integer.parseInt(number), 0) + cache.get("car") < 1) {
                            cache.remove("car");
                        } else if (getNum(Integer.parseInt(number), 0) + cache.get("car") > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量: " + cont.goodlist.get(cont.nowchoseposition).qty + "");
                            return;
                        } else {
                            cache.put("car", getNum(Integer.parseInt(number), 0) + cache.get("car"));
                        }
                    }

                } else {
                    // Small-field steps count one small unit each. The first step onto an empty
                    // cache is stored without the pack check below.
                    if (cache.get("car") == null) {
                        if (Integer.parseInt(number) < 0) {
                            return;
                        }
                        cache.put("car", getNum(Integer.parseInt(number), 1));
                    } else {//从缓存里面添加
                        if (getNum(Integer.parseInt(number), 1) + cache.get("car") < 1) {
                            cache.remove("car");
                        } else if (getNum(Integer.parseInt(number), 1) + (cache.get("car") % compute_unit.get(0).changrate) >= compute_unit.get(0).changrate) {
                            Constant.showToast(cont, "不能超过大包装数量: " + ((int) (compute_unit.get(0).changrate / 1.0)) + compute_unit.get(1).name + "/" + compute_unit.get(0).name);
                            return;
                        } else {
                            if (getNum(Integer.parseInt(number), 1) + cache.get("car") > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量: " + cont.goodlist.get(cont.nowchoseposition).qty + "");
                                return;
                            }
                            cache.put("car", getNum(Integer.parseInt(number), 1) + cache.get("car"));
                        }
                    }
                }
            }
        } else {
            // Price keys: "C" resets to "0", "." is appended only if none is present yet, and a
            // digit replaces the text when it is "0" or reinputprice is set, otherwise it is
            // appended. Example: "12.5" after tapping the field, then 3 and 4, becomes "34".
            if (isinputprice) {
                if (number.equals("C")) {
                    reinputprice = false;
                    chosemvh.price.setText("0");
                } else {
                    if (number.equals(".")) {
                        if (chosemvh.price.getText().toString().contains(".")) {
                            return;
                        } else {
                            chosemvh.price.setText(chosemvh.price.getText().toString() + number);
                        }
                    } else {
                        if (chosemvh.price.getText().toString().equals("0")) {
                            reinputprice = false;
                            chosemvh.price.setText("" + number);
                        } else if (reinputprice) {//首次输入时替换原价格
                            reinputprice = false;
                            chosemvh.price.setText(number);
                        } else {
                            chosemvh.price.setText(chosemvh.price.getText().toString() + number);
                        }
                    }
                }
            } else {
                // The digit is appended to the shown count, with "0" treated as empty; for example
                // "1" followed by 2 gives 12. A result of zero is ignored, and anything above
                // stock is refused.
                if (cont.bigFlag) {

                    if (number.equals("C")) {
                        cache.remove("car");
                    } else {
                        String beforenumber = (chosemvh.bigshuliang.getText().equals("0") ? "" : chosemvh.bigshuliang.getText()) + number;
                        if (Integer.parseInt(beforenumber) == 0) {
                            return;
                        }
                        Constant.print(chosemvh.bigshuliang.getText() + "%%" + number);
                        if (Integer.parseInt(beforenumber) > goodInfo.count / selectUnit.translate) {
                            Constant.showToast(cont, "不能超过系统库存数量: " + df002.format((goodInfo.count / selectUnit.translate)) + selectUnit.name);
                            return;
                        }
                        cache.put("car", Integer.parseInt(beforenumber));
                    }
                    chosemvh.bigshuliang.setText(new StringBuilder().append(cache.get("car") == null ? 0 : cache.get("car")).append("").toString());
                } else {
                    // "C" subtracts the cleared field's share from the total. Example: the big
                    // field shows 2 with changrate 12 and cache 30, leaving 6; a result below 1
                    // removes the key.
                    if (number.equals("C")) {

                        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                            if (cache.get("car") == null) {
                                return;
                            }

                            int beforepairs = cache.get("car") - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
                            if (beforepairs < 1) {
                                cache.remove("car");
                            } else {
                                cache.put("car", beforepairs);
                            }
                        } else {

                            if (cache.get("car") == null) {
                                return;
                            }
                            int beforepairs = cache.get("car") - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                            if (beforepairs < 1) {
                                cache.remove("car");
                            } else {
                                cache.put("car", beforepairs);
                            }
                        }
                    } else {
                        // Typing into the big field rebuilds the total as big * changrate + small;
                        // for example "1" then 2 with changrate 12 and small 3 gives 147.
                        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                            String beforepairs = (chosemvh.bigshuliang.getText().toString().equals("0") ? "" : chosemvh.bigshuliang.getText().toString()) + number;
                            int count = getNum(Integer.parseInt(beforepairs), 0) + getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                            if (count > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量: " + cont.goodlist.get(cont.nowchoseposition).qty + "");
                                return;
                            } else if (count < 1) {
                                cache.remove("car");
                            } else {
                                cache.put("car", count);
                            }
                        } else {
                            // The typed small count must stay below one pack before the big
                            // field's share is added and checked against available_quantity.
                            String beforepairs = (chosemvh.smallshuliang.getText().toString().equals("0") ? "" : chosemvh.smallshuliang.getText().toString()) + number;
                            int count = getNum(Integer.parseInt(beforepairs), 1);
                            if (count >= compute_unit.get(0).changrate) {
                                Constant.showToast(cont, "不能超过大包装数量: " + ((int) (compute_unit.get(0).changrate / 1.0)) + compute_unit.get(1).name + "/" + compute_unit.get(0).name);
                                return;
                            }
                            count += getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
                            if (count > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量: " + cont.goodlist.get(cont.nowchoseposition).qty + "");
                                return;
                            } else if (count < 1) {
                                cache.remove("car");
                            } else {
                                cache.put("car", count);
                            }
                        }
                    }
                }
            }
        }


        // Reached only when the edit was not rejected. A trailing "." is dropped before parsing,
        // so "12." reads as 12.0, and the parsed value becomes sellprice unless the item is a
        // gift.
        String pricestr = chosemvh.price.getText().toString();
        double price = Double.parseDouble(pricestr.substring(pricestr.length() - 1, pricestr.length()).equals(".") ? pricestr.substring(0, pricestr.length() - 1) : pricestr);
        if (isgift) {
        } else {
            sellprice = price;
        }
        refreshByPriceMode();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        cont.ischanged = true;
        if (buttonView.getId() == R.id.isgift) {
            cont.popwindowjianpan.setVisibility(View.GONE);
            // Checking the gift box zeroes the price and total and makes the price background
            // transparent. sellprice itself is kept, so unchecking restores the previous price.
            if (chosemvh.isgift.isChecked()) {//赠品
                isgift = true;

                chosemvh.price.setText("0");
                chosemvh.price.setBackgroundColor(cont.getResources().getColor(R.color.touming));
                chosemvh.hejiprice.setText("合计: " + "0" + "元");
            } else {
                isgift = false;
                chosemvh.price.setText(df0000.format(sellprice) + "");
                chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));

                //根据switchcompact状态，刷新
                refreshByPriceMode();
            }
        }

        // The price mode is stored even for gifts, but the price is converted only when the item
        // is not a gift.
        if (buttonView.getId() == R.id.switchbutton) {
            pricemodecache = isChecked;
            if (isgift) {
                return;
            }

            ChangeSellPriceBySwitchCompatChange();

            refreshByPriceMode();
        }
    }

    //根据开关状态，验证size是0，是非法状态
    public boolean chagnge() {
        if (cont.goodlist.get(cont.nowchoseposition).compute_unit.size() > 1 && Integer.parseInt(chosemvh.bigshuliang.getText().toString().trim()) == 0 && !chosemvh.sc.isChecked()) {
            chosemvh.sc.performClick();
            return true;
        }
        return false;
    }

    /*根据pricemode修改价格显示*/
    public void refreshByPriceMode() {
        if (pricemodecache) {
            shijishoujiaonpopwindow.setText(df0000.format(getSellPrice()) + "元/" + compute_unit.get(1).name);
            if (isgift) {
                chosemvh.hejiprice.setText("合计: " + "0" + "元");
            } else {
                chosemvh.hejiprice.setText("合计: " + df00.format(sellprice * (cache.get("car") != null ? cache.get("car") : 0)) + "元");
            }
        } else {
            shijishoujiaonpopwindow.setText(df00.format(getSellPrice()) + "元/" + compute_unit.get(0).name);
            if (isgift) {
                chosemvh.hejiprice.setText("合计: " + "0" + "元");
            } else {
                // Outside bigFlag mode the count is in small units while sellprice is per pack, so
                // the price is divided by changrate first; for example 24 per pack of 12 with
                // count 30 gives 60.
                if (!cont.bigFlag) {
                    double price = (sellprice / cont.goodlist.get(cont.nowchoseposition).compute_unit.get(0).changrate);
                    chosemvh.hejiprice.setText("合计: " + df00.format(price * (cache.get("car") != null ? cache.get("car") : 0)) + "元");
                } else {
                    chosemvh.hejiprice.setText("合计: " + df00.format(sellprice * (cache.get("car") != null ? cache.get("car") : 0)) + "元");
                }
            }
        }
    }

    /*根据开关控件值，同时变更售价和界面显示价格*/
    public void ChangeSellPriceBySwitchCompatChange() {
        if (chosemvh.sc.isChecked()) {
            sellprice = Double.parseDouble(df0000.format(sellprice / compute_unit.get(0).changrate));
            chosemvh.price.setText(df0000.format(getSellPrice()) + "");
        } else {
            sellprice = Double.parseDouble(df00.format(sellprice * compute_unit.get(0).changrate));
            chosemvh.price.setText(df00.format(getSellPrice()) + "");

        }
    }

    /**
     * Plain accessors for sellprice; refreshByPriceMode and ChangeSellPriceBySwitchCompatChange
     * read the price through the getter.
     */
    public double getSellPrice() {
        return this.sellprice;
    }

    public void setSellPrice(double sellprice) {
        this.sellprice = sellprice;
    }


    /**
     * Hides the activity's keypad when the list starts being dragged.
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
//新状态为0代表停在某个位置了
            if (newState == 1) { //注意是事件监听器，监听recyclerView的状态
                cont.popwindowjianpan.setVisibility(View.GONE);
            }
        }
    }


}
