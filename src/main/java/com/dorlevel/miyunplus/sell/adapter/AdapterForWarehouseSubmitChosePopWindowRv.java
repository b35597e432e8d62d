/*
 * Drives a one-row list inside a popup where the user picks a sale unit, a price, a quantity and a
 * gift flag for the good at the host activity's nowchoseposition. The constructor reads that
 * good's units from the activity's goodlist. The bound row wires a tag list of units, a nested
 * inventory-detail list and a gift checkbox, and keypad or plus/minus input reaches
 * biangengShuliang. The quantity lives in the cache map under the key "car", and sellprice tracks
 * the current unit price. The row must be bound before most public methods run, because they act
 * through chosemvh and poprvadapter.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.dorlevel.miyunplus.sell.activity.WareHouseSubmitActivity;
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

import static com.dorlevel.util.Constant.df00;
import static com.dorlevel.util.Constant.df0000;
import static com.dorlevel.util.Constant.df002;
import static com.dorlevel.util.Constant.showToast;

/**
 * Also handles checked changes of the gift checkbox and, matched by id, the pack switch; it always
 * reports one item, so onBindViewHolder builds the whole popup content.
 */
public class AdapterForWarehouseSubmitChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    private WareHouseSubmitActivity cont;
    private LayoutInflater lf;
    /**
     * When true, keypad keys passed to biangengShuliang edit the price text instead of a quantity;
     * tapping the price sets it, and changeInputTv clears it for every mode except "price".
     */
    public boolean isinputprice = false;
    /**
     * Mirrors the gift checkbox; while true the shown price and totals are forced to 0 and the end
     * of biangengShuliang stops copying the price text into sellprice.
     */
    public boolean isgift = false;
    /**
     * Holder of the single bound row, assigned in onBindViewHolder; nearly every other method
     * reads it, so binding has to happen first.
     */
    private MyViewHolder chosemvh;
    /**
     * Current unit price for selectUnit, starting from the constructor argument and later changed
     * by unit picks, the pack switch, setPrice and biangengShuliang.
     */
    private double sellprice = 0;
    public TextView shijishoujiaonpopwindow;

    /**
     * Adapter position of the last tapped input; with one item this is 0.
     */
    public int choseposition;
    /**
     * Index 0 is used as the large pack, whose changrate is the number of small units per pack;
     * index 1 is the small unit, whose name labels prices and limits.
     */
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();
    /**
     * Every unit of the good, shown as tags in the flow layout in this order, so a tag position is
     * an index into this list.
     */
    private List<UnitInfo> new_unit = new ArrayList<>();
    private SellGoodInfo goodInfo = new SellGoodInfo();
    /**
     * Starts as an empty object and is replaced in the constructor only when a unit id matches the
     * good's main_id; sellUnit works the same way with sell_id.
     */
    private UnitInfo mainUnit = new UnitInfo();
    public UnitInfo selectUnit = new UnitInfo();
    /**
     * -1 until a unit tag is clicked.
     */
    private int selectPosition = -1;
    public UnitInfo sellUnit = new UnitInfo();
    /**
     * Only the key "car" is used here; it is removed instead of being stored when a change would
     * leave it below 1.
     */
    public HashMap<String, Integer> cache;
    private AdapterForWareHouseSubmitDetail poprvadapter;
    private LinearLayoutManager llm;
    /**
     * When true, the next digit replaces the whole price text instead of appending; set on each
     * tap of the price and cleared by the first key.
     */
    boolean reinputprice = true;
    // true:编辑金额        false:编辑价格
    public boolean pricemodecache = true;

    /**
     * Converts sellprice between pack and small-unit pricing with compute_unit[0].changrate: the
     * checked switch divides and the unchecked one multiplies. Each result is formatted and parsed
     * back, so it is rounded to the pattern used. Example: 24 with changrate 12 becomes 2 when
     * checked and 24 again when unchecked.
     */
    public void ChangeSellPriceBySwitchCompatChange() {
        if (chosemvh.sc.isChecked()) {
            // 小包装
            sellprice = Double.parseDouble(df0000.format(sellprice / compute_unit.get(0).changrate));
            chosemvh.price.setText(df0000.format(getSellPrice()));
        } else {
            // 大包装
            sellprice = Double.parseDouble(df00.format(sellprice * compute_unit.get(0).changrate));
            chosemvh.price.setText(df00.format(getSellPrice()));
        }
    }

    /**
     * Assigns the detail adapter's map itself, so from here on both adapters read and write one
     * shared object.
     */
    public void setCache() {
        cache = poprvadapter.cache;
    }

    /**
     * Leaves price input and highlights the big quantity box, which in non-bigFlag mode also sets
     * the good's bianjishuliang.
     */
    public void setPricOff() {
        isinputprice = false;
        changeInputTv("big");
    }

    /**
     * Shows nowprice and stores it as sellprice; the string must parse as a double or
     * Double.parseDouble throws NumberFormatException.
     */
    public void setPrice(String nowprice) {
        chosemvh.price.setText(nowprice);
        sellprice = Double.parseDouble(nowprice);
    }

    /**
     * Reads the good at the activity's nowchoseposition, so that position has to be set before the
     * popup is built; the boolean f is not read here.
     */
    public AdapterForWarehouseSubmitChosePopWindowRv(WareHouseSubmitActivity cont, RecyclerView rvout, final
    LinearLayoutManager llm, HashMap<String, Integer> cache, double sellprice, boolean f, TextView shijishoujiaonpopwindow) {
        this.cont = cont;
        this.llm = llm;
        this.lf = LayoutInflater.from(cont);
        this.sellprice = sellprice;
        pricemodecache = false;
        this.shijishoujiaonpopwindow = shijishoujiaonpopwindow;
        // A null map gives an empty one; otherwise the entries go into a new map, so later edits
        // here do not reach the caller's map.
        if (cache == null) {
            this.cache = new HashMap<String, Integer>();
        } else {
            this.cache = new HashMap<>();
            this.cache.putAll(cache);
        }
        // 初始化 分为大包装单位和小包装单位
        compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        // 所有单位
        new_unit = this.cont.goodlist.get(this.cont.nowchoseposition).all_unit;
        // 商品具体信息
        goodInfo = this.cont.goodlist.get(this.cont.nowchoseposition);
        // 大单位和售卖单位判定
        for (UnitInfo unitInfo : new_unit) {
            // If several units share an id the last match wins, and with no match the empty
            // default objects stay in place.
            if (goodInfo.main_id.equals(unitInfo.id)) {
                mainUnit = unitInfo;
            }
            if (goodInfo.sell_id.equals(unitInfo.id)) {
                sellUnit = unitInfo;
            }
        }
        // Attaches a listener to the outer list that hides the popup keypad when the user starts
        // dragging.
        rvout.addOnScrollListener(new RvScrollingListener());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_warehousesubmitchosekucunpopwindow_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh = (MyViewHolder) holder;
        // Remembered so the listener classes and public methods can reach the only row.
        this.chosemvh = mvh;

        InputClickListener icl = new InputClickListener(position, mvh);

        // Tapping the price enters price input through InputClickListener.
        mvh.price.setOnClickListener(icl);

        // Gift changes go to onCheckedChanged of this adapter.
        mvh.isgift.setOnCheckedChangeListener(this);

        // 设置开关背景
        mvh.sc.setThumbDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchthumb));
        mvh.sc.setTrackDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchtrack));
        mvh.sc.setShowText(true);

        // 设置标签
        mvh.flowLayout.setMaxSelectCount(1);
        mvh.flowLayout.setAdapter(new TagAdapter<UnitInfo>(new_unit) {
            @Override
            public View getView(FlowLayout parent, int position, UnitInfo s) {
                TextView tv = (TextView) lf.inflate(R.layout.flowlayout_tv, chosemvh.flowLayout, false);
                tv.setText(s.name);
                return tv;
            }

        });

        // 如果cont.getChoise(cont.nowchoseposition)为空
        if (cont.getChoise(cont.nowchoseposition) == null) {
            // 设置标签状态
            mvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(sellUnit)});

            // 设置选择的单位
            selectUnit = sellUnit;

            // 设置底部提示文字
            if (!mainUnit.id.equals(selectUnit.id)) {
                // The hint appears only when the chosen unit differs from the main unit, for
                // example "(1 box contains 12 pieces)" with the factor in red.
                chosemvh.choose_unit.setText(Html.fromHtml("(1" + selectUnit.name + "包含<font color='#CC0000'>" + df002.format(selectUnit.translate) + "</font>" + mainUnit.name + ")"));
            } else {
                chosemvh.choose_unit.setText("");
            }

            // 设置商品售价
            if (isgift) {
                chosemvh.price.setText("0");
            } else {
                chosemvh.price.setText("" + df00.format(goodInfo.price * selectUnit.translate));
            }
            // sellprice is set even for a gift, so unticking gift later has a real price to
            // restore; e.g. base price 2.5 with translate 12 gives 30.
            sellprice = goodInfo.price * selectUnit.translate;

            // 设置底部数量单位
            chosemvh.bigshuliangtv.setText(selectUnit.name);
        } else {
            // Restores an earlier choice: the tag and unit come from the saved info, but the price
            // shown is the sellprice handed to the constructor, not a recomputed one.
            SellGoodInfo info = cont.getChoise(cont.nowchoseposition);
            if (info == null) {
                return;
            }

            // 设置标签状态
            for (UnitInfo ui : new_unit) {
                // 保证选择单位id一致
                if (ui.id.equals(info.selectUnit.id)) {
                    // Unit ids are compared, so the saved unit object need not be the same
                    // instance as the one in new_unit.
                    mvh.flowLayout.getAdapter().setSelectedList(new int[]{new_unit.indexOf(ui)});
                }
            }

            // 设置选择的单位
            selectUnit = info.selectUnit;

            // 设置底部提示文字
            if (!mainUnit.id.equals(selectUnit.id)) {
                // 售卖单位不等于主单位显示说明
                chosemvh.choose_unit.setText(Html.fromHtml("(1" + selectUnit.name + "包含<font color='#CC0000'>" + df002.format(selectUnit.translate) + "</font>" + mainUnit.name + ")"));
            } else {
                chosemvh.choose_unit.setText("");
            }

            // 设置商品售价
            if (isgift) {
                chosemvh.price.setText("0");
            } else {
                chosemvh.price.setText("" + df00.format(sellprice));
            }
        }

        // 设置标签点击事件
        mvh.flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Picking another unit restarts entry: the quantity text, total and this.cache are
            // reset, sellprice is recomputed from the base price, and a fresh detail adapter with
            // a null cache replaces the old one, so earlier per-warehouse entries are dropped. The
            // activity's count text is also cleared; returning true marks the click as handled.
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // 重新开始编辑 所以重置、清空所有内容
                chosemvh.bigshuliang.setText("0");
                chosemvh.hejiprice.setText("合计: 0.00元");
                cache.clear();

                // 设置选择位置
                selectPosition = position;

                // 设置为点击的单位
                selectUnit = new_unit.get(position);

                // 按选择单位换算单价
                sellprice = goodInfo.price * selectUnit.translate;

                // 设置单位换算 售价选择单位!=主单位, 则显示文本
                if (!mainUnit.id.equals(selectUnit.id)) {
                    chosemvh.choose_unit.setText(Html.fromHtml("(1" + selectUnit.name + "包含<font color='#CC0000'>" + df002.format(selectUnit.translate) + "</font>" + mainUnit.name + ")"));
                } else {
                    chosemvh.choose_unit.setText("");
                }

                //单价重新计算
                // 如果是赠品则售价显示0
                if (isgift) {
                    chosemvh.price.setText("0");
                } else {
                    chosemvh.price.setText("" + df00.format(goodInfo.price * selectUnit.translate));
                }

                // 数量单位显示选择的单位
                chosemvh.bigshuliangtv.setText(selectUnit.name);

                // 设置标签选中的位置
                chosemvh.flowLayout.getAdapter().setSelectedList(new int[]{selectPosition});

                // This llm is the field passed to the constructor, because the local layout
                // manager below is declared after this listener.
                poprvadapter = new AdapterForWareHouseSubmitDetail(cont, goodInfo.inventory, chosemvh.rv, llm, null, selectUnit, sellUnit, chosemvh.price);
                chosemvh.rv.setAdapter(poprvadapter);

                cont.setCount(Html.fromHtml(""));
                return true;
            }
        });

        // 设置选择事件
        mvh.flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            // Selection state is handled in the tag click listener, so this listener does nothing.
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });

        // 设置库存明细列表
        CustomLinearLayoutManager llm = new CustomLinearLayoutManager(cont);
        // 设置列表方向为垂直方向
        llm.setOrientation(OrientationHelper.VERTICAL);
        // The local llm shadows the field only from its declaration on; InputClickListener and the
        // tag listener keep using the constructor's manager.
        mvh.rv.setLayoutManager(llm);
        // The detail list gets this.cache and both the chosen and selling units, and
        // refreshByPriceMode later sums that adapter's own cache.
        poprvadapter = new AdapterForWareHouseSubmitDetail(cont, goodInfo.inventory, mvh.rv, llm, cache, selectUnit, sellUnit, chosemvh.price);
        mvh.rv.setAdapter(poprvadapter);

        // 列表不能获得焦点
        mvh.rv.setFocusable(false);

        // 刷新界面
        refreshByPriceMode();

        // Rows at or beyond the end of the activity's choselist start as gifts; since the gift
        // listener is already attached, a change of checked state here runs onCheckedChanged and
        // zeroes or restores the price.
        if(cont.nowchoseposition >= cont.choselist.size()){
            mvh.isgift.setChecked(true);
        }else{
            mvh.isgift.setChecked(false);
        }

    }

    /**
     * Highlights the box the keypad feeds. "price" highlights only the price box and keeps price
     * input on. Any other value turns price input off: in bigFlag mode the good's bianjishuliang
     * is only read, otherwise "" toggles it, "big" sets it, "small" clears it and any other string
     * leaves it. The big box is then highlighted when it is true and the small box when it is
     * false. The price box background is reset only when the row is not a gift.
     */
    public void changeInputTv(String bd) {
        if (bd.equals("price")) {
            chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                    .kucunshuliangunchosebg));
            chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                    .kucunshuliangunchosebg));
            chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            return;
        } else {
            isinputprice = false;
            // In bigFlag mode the boxes are redrawn from the current flag and the method returns
            // without changing it.
            if (cont.bigFlag) {
                // 全选状态
                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                            .kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                            .kucunshuliangunchosebg));
                    if (!chosemvh.isgift.isChecked()) {
                        chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                                .kucunshuliangunchosebg));
                    }
                }

                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                            .kucunshuliangchosebg));
                } else {
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                            .kucunshuliangchosebg));
                }
                return;
            }

            // 安卓键盘切换状态输入数量
            if (bd.equals("")) {
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                } else {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                }
            } else if (bd.equals("big")) {
                cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
            } else if (bd.equals("small")) {
                cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
            }
            if (chosemvh != null) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                        .kucunshuliangunchosebg));
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                        .kucunshuliangunchosebg));
                if (!chosemvh.isgift.isChecked()) {
                    chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                            .kucunshuliangunchosebg));
                }
            }
            // Exactly one quantity box ends up highlighted, chosen by the good's bianjishuliang.
            if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                        .kucunshuliangchosebg));
            } else {
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable
                        .kucunshuliangchosebg));
            }
        }
    }


    @Override
    public int getItemCount() {
        // The popup content is one row, so position is always 0.
        return 1;
    }

    class RvScrollingListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int
                newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the start of a drag hides the keypad; settling or idle states leave it as it
            // is.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                cont.popwindowjianpan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up every row view once so the binding and listener code can reach them directly.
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
        TagFlowLayout  flowLayout;
        RecyclerView rv;
        TextView choose_unit;

        public MyViewHolder(View item) {
            super(item);
            isgift = (CheckBox) item.findViewById(R.id.isgift);
            hejiprice = (TextView) item.findViewById(R.id.hejiprice);
            price = (TextView) item.findViewById(R.id.price);
            bigplus = (ImageButton) item.findViewById(R.id.bigplus);
            bigjianhao = (ImageButton) item.findViewById(R.id.bigjian);
            bigshuliang = (TextView) item.findViewById(R.id.bigshuliang);
            bigshuliangtv = (TextView) item.findViewById(R.id.bigshuliangtv);

            smallplus = (ImageButton) item.findViewById(R.id.smallplus);
            smalljianhao = (ImageButton) item.findViewById(R.id.smalljian);
            smallshuliang = (TextView) item.findViewById(R.id.smallshuliang);
            smallshuliangtv = (TextView) item.findViewById(R.id.smallshuliangtv);
            bigshulianglayout = (LinearLayout) item.findViewById(R.id.bigshulianglayout);
            smallshulianglayout = (LinearLayout) item.findViewById(R.id.smallshulianglayout);

            sc = (SwitchCompat) item.findViewById(R.id.switchbutton);

            flowLayout = (TagFlowLayout) item.findViewById(R.id.flowlayout);

            choose_unit = (TextView) item.findViewById(R.id.chose_unit);

            rv = (RecyclerView) item.findViewById(R.id.cangkurv);
        }
    }

    class InputClickListener implements View.OnClickListener {
        public int position;
        public MyViewHolder mvh;

        /**
         * Captures the position and holder at bind time, so a click acts on the row it was bound
         * with.
         */
        public InputClickListener(int position, MyViewHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void onClick(View v) {
            // Quantity cases leave price input, select the big or small box, and then either step
            // the quantity by 1 through biangengShuliang or show the keypad and scroll the row to
            // the top.
            switch (v.getId()) {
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
                    // 刷新库存明细列表
                    poprvadapter.notifyDataSetChanged();

                    // The detail list is refreshed before this check, so it is refreshed even when
                    // a gift blocks price input.
                    if (chosemvh.isgift.isChecked()) {
                        CommonUtils.showToast(cont, "当前商品是赠品");
                        break;
                    }

                    // Set so that the first keypad digit replaces the old price instead of
                    // appending to it.
                    reinputprice = true;
                    isinputprice = true;
                    choseposition = position;
                    changeInputTv("price");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                default:
                    break;
            }
        }
    }

    private int getNum(int num, int index) {
        // Converts a count into small units: index 1 returns num unchanged, and any other index
        // multiplies by compute_unit[index].changrate and truncates toward zero. Example: 3 packs
        // with changrate 12 give 36, while 3 with changrate 2.5 gives 7.
        if (index == 1) return num * 1;
        return (int) (num * compute_unit.get(index).changrate);
    }

    /**
     * Applies one input s. With position "single", s is a signed step such as "1" or "-1" that
     * adjusts "car"; any other position means s is a keypad key (a digit, "." or "C") for the
     * price or a quantity box. When no branch returns early, the price text is parsed at the end
     * and becomes sellprice unless the row is a gift.
     */
    public void biangengShuliang(String s, String position) {
        // The activity is marked as changed before any limit check, so a refused input still sets
        // the flag.
        cont.ischanged = true;
        if (position.equals("single")) {
            // 变化数字
            if (cont.bigFlag) {
                // 全选状态
                if (cache.get("car") == null) {
                    // A negative first step is ignored because there is nothing to decrease.
                    if (Integer.parseInt(s) < 0) {
                        return;
                    }
                    // 没有选择数量积极需要限制
                    if (!cont.getInventoryopen()) {
                        if (Integer.parseInt(s) > (goodInfo.count / selectUnit.translate)) {
                            showToast(cont, "不能超过系统库存数量: " + df002.format(goodInfo.count / selectUnit.translate) + selectUnit.name);
                            return;
                        }
                    }
                    cache.put("car", Integer.parseInt(s));
                } else {
                    // A step that would take the total below 1 removes the key instead of storing
                    // 0 or a negative count.
                    if (Integer.parseInt(s) + cache.get("car") < 1) {
                        cache.remove("car");
                    } else {
                        if (!cont.getInventoryopen()) {
                            if ((Integer.parseInt(s) + cache.get("car")) > goodInfo.count / selectUnit.translate) {
                                showToast(cont, "不能超过系统库存数量: " + df002.format(goodInfo.count / selectUnit.translate) + selectUnit.name);
                                return;
                            }
                        }
                        cache.put("car", Integer.parseInt(s) + cache.get("car"));
                    }
                }
                // An absent key is shown as 0.
                chosemvh.bigshuliang.setText(cache.get("car") == null ? 0 + "" : cache.get("car") + "");
            } else if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                if (cache.get("car") == null) {
                    if (Integer.parseInt(s) < 0) {
                        return;
                    }
                    if (!cont.getInventoryopen()) {
                        if (Integer.parseInt(s) > (goodInfo.count / selectUnit.translate)) {

                            showToast(cont, "不能超过系统库存数量: " + df002.format(goodInfo.count / selectUnit.translate) + selectUnit.name);
                            return;
                        }
                    }
                    cache.put("car", getNum(Integer.parseInt(s), 0));
                } else {
                    if (getNum(Integer.parseInt(s), 0) + cache.get("car") < 1) {
                        cache.remove("car");
                    } else {
                        if (!cont.getInventoryopen()) {
                            if ((getNum(Integer.parseInt(s), 0) + cache.get("car")) > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                                showToast(cont, "不能超过系统库存数量: " + cont.goodlist.get(cont.nowchoseposition).qty);
                                return;
                            }
                        }
                        cache.put("car", getNum(Integer.parseInt(s), 0) + cache.get("car"));
                    }
                }
            } else {
                // Small-unit mode adds the step unscaled.
                if (cache.get("car") == null) {
                    if (Integer.parseInt(s) < 0) {
                        return;
                    }
                    cache.put("car", getNum(Integer.parseInt(s), 1));
                } else {
                    if (getNum(Integer.parseInt(s), 1) + cache.get("car") < 1) {
                        cache.remove("car");
                    } else {
                        // A small-unit step may not fill a whole pack: with changrate 12 and car
                        // 35, 35 % 12 = 11 and 11 + 1 = 12 reaches the limit, so the step is
                        // refused. This check runs whether or not getInventoryopen is set.
                        if (cache.get("car") % compute_unit.get(0).changrate + getNum(Integer.parseInt(s), 1) >= compute_unit.get(0)
                                .changrate) {
                            showToast(cont, "不能超过大包装数量: " + (int) (compute_unit.get(0).changrate / 1) + compute_unit.get(1).name + "/" +
                                    compute_unit.get(0).name);
                            return;
                        }
                        if (!cont.getInventoryopen()) {
                            if ((getNum(Integer.parseInt(s), 1) + cache.get("car")) > cont.goodlist.get(cont
                                    .nowchoseposition).available_quantity) {
                                showToast(cont, "不能超过系统库存数量: " + cont.goodlist.get(cont.nowchoseposition).qty);
                                return;
                            }
                        }
                        cache.put("car", getNum(Integer.parseInt(s), 1) + cache.get("car"));
                    }
                }
            }
        } else {
            // 编辑价格或者金额
            // 编辑价格和编辑金额的清空按钮需要区别对待
            if (isinputprice) {
                // Price keys: "C" shows 0, "." is appended only once, and a digit replaces a "0"
                // text or, right after the price was tapped, the whole text; otherwise it is
                // appended. Example: showing 30, tap, then 5 and 2 gives "5" and then "52".
                if (s.equals("C")) {
                    reinputprice = false;
                    chosemvh.price.setText("0");
                } else {
                    if (s.equals(".")) {
                        if (chosemvh.price.getText().toString().contains(".")) {
                            return;
                        }
                        chosemvh.price.setText(chosemvh.price.getText().toString() + s);
                    } else {
                        if (chosemvh.price.getText().toString().equals("0")) {
                            reinputprice = false;
                            chosemvh.price.setText(s + "");
                        } else {
                            if (reinputprice) {
                                reinputprice = false;
                                chosemvh.price.setText(s);
                            } else {
                                chosemvh.price.setText(chosemvh.price.getText().toString() + s);
                            }
                        }
                    }
                }
                // The total is redrawn after every price key.
                refreshByPriceMode();
            } else if (cont.bigFlag) {
                // In bigFlag mode quantity keys are forwarded to the detail adapter.
                poprvadapter.setFoucs(s);
            } else if (s.equals("C")) {
                // "C" subtracts the current box's value, converted to small units, from "car";
                // e.g. car 41 with big box 3 and changrate 12 leaves 5.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    if (cache.get("car") == null) {
                        return;
                    }
                    int endnum = cache.get("car") - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
                    if (endnum < 1) {
                        cache.remove("car");
                    } else {
                        cache.put("car", endnum);
                    }
                } else {
                    if (cache.get("car") == null) {
                        return;
                    }
                    int endnum = cache.get("car") - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                    if (endnum < 1) {
                        cache.remove("car");
                    } else {
                        cache.put("car", endnum);
                    }
                }
            } else {
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    // The digit is appended to the big box text, with "0" treated as empty, and
                    // converted, and then the small box value is added. Example: changrate 12, big
                    // "2", small "5", key 3 gives 23 packs, 276 + 5 = 281.
                    String a = chosemvh.bigshuliang.getText().toString().equals("0") ? "" : chosemvh.bigshuliang.getText().toString();
                    int num1 = getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1) + getNum(Integer.parseInt(a + s), 0);
                    if (!cont.getInventoryopen()) {
                        if (num1 > (cont.goodlist.get(cont.nowchoseposition).available_quantity)) {
                            showToast(cont, "不能超过系统库存数量: " + (cont.goodlist.get(cont.nowchoseposition).qty));
                            return;
                        }
                    }
                    if (num1 < 1) {
                        cache.remove("car");
                    } else {
                        cache.put("car", num1);
                    }
                } else {
                    // The appended small value has to stay below one pack when getInventoryopen is
                    // false: small "5" plus key 3 makes 53, which is at least 12, so it is
                    // refused. The big box value is added afterwards.
                    String b = chosemvh.smallshuliang.getText().toString().equals("0") ? "" : chosemvh.smallshuliang.getText().toString();
                    int num2 = getNum(Integer.parseInt(b + s), 1);
                    if (!cont.getInventoryopen()) {
                        if (num2 >= compute_unit.get(0).changrate) {
                            showToast(cont, "不能超过大包装数量: " + (int) (compute_unit.get(0).changrate / 1) + compute_unit.get(1).name + "/" +
                                    compute_unit.get(0).name);
                            return;
                        }
                    }
                    num2 = getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0) + num2;
                    if (!cont.getInventoryopen()) {
                        if (num2 > (cont.goodlist.get(cont.nowchoseposition).available_quantity)) {
                            showToast(cont, "不能超过系统库存数量: " + (cont.goodlist.get(cont.nowchoseposition).qty));
                            return;
                        }
                    }
                    if (num2 < 1) {
                        cache.remove("car");
                    } else {
                        cache.put("car", num2);
                    }
                }
            }
        }
        // A trailing "." from typing, as in "12.", is dropped so the text still parses, here as
        // 12.
        String price = chosemvh.price.getText().toString();
        if (price.substring(price.length() - 1, price.toString().length()).equals(".")) {
            price = price.substring(0, price.length() - 1);
        }
        double nowprice = Double.parseDouble(price);
        if (!isgift) {
            sellprice = nowprice;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both the gift box and the pack switch mark the activity as changed.
        cont.ischanged = true;
        switch (buttonView.getId()) {
            case R.id.isgift:
                // Any gift toggle hides the keypad.
                cont.popwindowjianpan.setVisibility(View.GONE);

                // Gift on: the price shows 0 on a transparent background and the total shows 0,
                // while sellprice keeps its value.
                if (chosemvh.isgift.isChecked()) {
                    isgift = true;
                    // 赠品售价归零
                    chosemvh.price.setText("0");
                    // 价格背景透明
                    chosemvh.price.setBackgroundColor(cont.getResources().getColor(R.color.touming));
                    //合计
                    chosemvh.hejiprice.setText("合计: 0元");
                } else {
                    // Gift off: the price comes back from sellprice, which edits made while the
                    // row was a gift did not touch.
                    isgift = false;
                    // 恢复售价
                    chosemvh.price.setText("" + df0000.format(sellprice));
                    // 恢复价格背景
                    chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    //合计刷新
                    refreshByPriceMode();
                }
                break;
            // The mode is stored even for a gift, but the price is converted only for a non-gift
            // row.
            case R.id.switchbutton:
                pricemodecache = isChecked;
                // 首先判断是否是赠品
                if (isgift) return;
                // 切换售价
                ChangeSellPriceBySwitchCompatChange();

                //合计刷新
                refreshByPriceMode();
                break;
        }

    }


    /**
     * When the good has more than one compute unit, the big box reads 0 and the switch is off,
     * clicks the switch, which toggles it and runs its click handling, and returns true; otherwise
     * returns false. The big box text has to parse as an int.
     */
    public boolean chagnge() {
        // 有多个计量单位、大包装数量为0且开关未选中时切换开关
        if (cont.goodlist.get(cont.nowchoseposition).compute_unit.size() > 1 && Integer
                .parseInt(chosemvh.bigshuliang.getText().toString().trim()) == 0 && !chosemvh.sc.isChecked()) {
            chosemvh.sc.performClick();
            return true;
        }
        return false;
    }

    // 刷新实际售价和合计
    // 赠品合计为0元
    public void refreshByPriceMode() {

        // Sums every value in the detail adapter's cache; the sum is used only for the bigFlag
        // total.
        int num = 0;
        ArrayList<Integer> listsmall = new ArrayList<>();
        listsmall.addAll(poprvadapter.cache.values());
        for (int i = 0; i < listsmall.size(); i++) {
            num += listsmall.get(i);
        }

        // Outside bigFlag mode the shown real price is sellprice per small-unit name, and the
        // total is sellprice × car, e.g. 2.5 × 36 = 90.
        if (!cont.bigFlag) {
            // 显示实际售价
            shijishoujiaonpopwindow.setText(Constant.df0000.format(getSellPrice()) +"元/"+compute_unit.get(1).name);
            // 如果是赠品则合计为0元
            if (isgift) {
                chosemvh.hejiprice.setText("合计: 0元");
            } else {
                chosemvh.hejiprice.setText("合计: " + df00.format(sellprice * (cache.get("car") == null ? 0 : cache.get("car"))) + "元");
            }
        } else {
            // 如果是赠品则合计为0元
            if (isgift) {
                chosemvh.hejiprice.setText("合计: 0元");
            } else {
                if (!cont.bigFlag) {
                    // 小包装单价
                    double nowallprice = sellprice / cont.goodlist.get(cont.nowchoseposition).compute_unit.get(0).changrate;
                    chosemvh.hejiprice.setText("合计: " + df00.format(nowallprice * (cache.get("car") == null ? 0 : cache.get("car"))) + "元");
                } else {
                    // The bigFlag total multiplies sellprice by the summed detail quantities, e.g.
                    // 30 × (2 + 3) = 150.
                    chosemvh.hejiprice.setText("合计: " + df00.format(sellprice * num) + "元");
                }
            }
        }
    }

    public double getSellPrice() {
        // The last stored unit price, which may differ from the text shown while the row is a
        // gift.
        return sellprice;
    }

    public List<UnitInfo> getAllunit() {
        // Returns the adapter's own list, so changes by a caller affect the unit tags.
        return new_unit;
    }
}
