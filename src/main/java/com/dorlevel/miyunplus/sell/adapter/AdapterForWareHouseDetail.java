/*
 * Backs a list of warehouse stock rows for the goods entry the activity has selected, where the
 * user picks how many units to take from each warehouse. Picks live in cache, keyed by warehouse
 * id. Rows show a pick as one count, or as a big-unit count plus a small-unit remainder when the
 * goods entry has two compute units. A click on a plus, minus or count field records the row in
 * choseposition and chosemvh, and changeInputTv highlights the field being edited.
 * biangengShuliang then applies a one-step change or a keypad key to cache, checks it against the
 * row's stock unless the activity allows over-quantity, redraws the row and totals cache through
 * refreshPopWindowBigSmallTextView.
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
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.InventoryInfo;
import com.dorlevel.miyunplus.inventory.pojo.UnitInfo;
import com.dorlevel.miyunplus.sell.activity.WarehouseSellActivity;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 仓库库存明细适配器
 *
 */

public class AdapterForWareHouseDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater lf;


    /**
     * Used to scroll the tapped row to the top when the keypad opens.
     */
    private LinearLayoutManager llm;

    /**
     * Host activity; supplies the goods list, the index of the current goods entry, the keypad
     * popup, the price adapter and the over-quantity switch.
     */
    private WarehouseSellActivity cont;

    private TextView bigTv, smallTv,price;

    //本地所有符合商品搜索条件的库存数据

    private ArrayList<InventoryInfo> data = new ArrayList<>();

    /**
     * Units of the current goods entry. Its size, 1 or 2, picks between the single-count layout
     * and the big/small layout, and entry 0's changrate is how many small units make one big unit.
     */
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();


    private UnitInfo selectUnit;//选择框选择的单位
    private UnitInfo sellUnit;//单品的基本售卖单位

    /**
     * Picked quantity per warehouse id. With one compute unit the value is a count in the selected
     * unit. With two it is a total in small units, so 2 big plus 3 small at changrate 12 is stored
     * as 27. A warehouse with nothing picked has no key rather than a 0.
     */
    public HashMap<String, Integer> cache;
    /**
     * Index into data of the row last clicked; biangengShuliang reads this row, so a click must
     * set it first.
     */
    public int choseposition;
    /**
     * Holder of the row last clicked, whose fields get the highlight and the redrawn counts; null
     * until the first click.
     */
    public MyViewHolder chosemvh;


    /**
     * Copies the passed cache into a new map, so edits here don't change the caller's map.
     * compute_unit is read from the activity's current goods entry, so goodlist and
     * nowchoseposition must already point at it.
     */
    public AdapterForWareHouseDetail(WarehouseSellActivity cont, ArrayList<InventoryInfo> data, RecyclerView rv, LinearLayoutManager llm,
                                     HashMap<String, Integer> cache, UnitInfo selectUnit, UnitInfo sellUnit, TextView price) {
        this.cont = cont;
        this.data = data;
        this.llm = llm;
        // Registers the listener that hides the keypad when the user starts dragging the list.
        rv.addOnScrollListener(new RvScrollingListener());
        lf = LayoutInflater.from(cont);
        this.selectUnit = selectUnit;
        this.sellUnit = sellUnit;
        this.price = price;
        if (cache == null) {
            this.cache = new HashMap<>();
        } else {
            this.cache = new HashMap<>();
            this.cache.putAll(cache);
        }
        compute_unit=this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Hides the keypad popup once a drag begins; settling and idle states leave it as it is.
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                cont.popwindowjianpan.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_yikudanchosekucunpopwindow_rv, parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh = (MyViewHolder) holder;
        final InventoryInfo item = data.get(position);
        // A fresh listener per bind carries this row's position and holder, so a click acts on the
        // row as it was last bound.
        InputClickListener listener = new InputClickListener(position, mvh);
        mvh.bigplus.setOnClickListener(listener);
        mvh.bigjianhao.setOnClickListener(listener);
        mvh.smallplus.setOnClickListener(listener);
        mvh.smalljianhao.setOnClickListener(listener);
        mvh.bigshuliang.setOnClickListener(listener);
        mvh.smallshuliang.setOnClickListener(listener);
        mvh.cangkuname.setText(data.get(position).wh_name);
        // Resets both count fields to the unselected background, since a recycled holder may still
        // carry another row's highlight.
        mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        // Warehouses without an entry show 0.
        int cachehas = cache.get(data.get(position).wh_id) == null ? 0 : cache.get(data.get(position).wh_id);
        // Converts the row's stock from the base selling unit into the selected unit: available 10
        // with sellUnit.translate 1 and selectUnit.translate 5 gives 2. Storing it in
        // change_quantity makes it the limit that biangengShuliang checks against.
        double quantity = item.available_quantity * sellUnit.translate / selectUnit.translate;
        mvh.zongkucun.setText(Constant.df.format(quantity) + selectUnit.name);
        data.get(position).change_quantity = quantity;
        switch (compute_unit.size()) {
            case 1:
                mvh.smallshulianglayout.setVisibility(View.GONE);
                mvh.bigshuliang.setText("" + cachehas);
                mvh.bigshuliangtv.setText(selectUnit.name);
                break;
            case 2:
                mvh.smallshulianglayout.setVisibility(View.VISIBLE);
                // Splits the small-unit total into whole big units and the remainder: 27 at
                // changrate 12 shows 2 and 3.
                mvh.bigshuliang.setText("" +(int)(cachehas/compute_unit.get(0).changrate));
                mvh.smallshuliang.setText("" + (int)(cachehas%compute_unit.get(0).changrate));
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                mvh.smallshuliangtv.setText(compute_unit.get(1).name);
                break;
        }

    }

    /**
     * Moves the highlight to the chosen field of mvh and clears it on the previously chosen
     * holder. With two units, "big" or "small" sets the goods entry's bianjishuliang flag, where
     * true means the big field is edited, and an empty string flips it. With one unit the flag is
     * read but not changed.
     */
    public void changeInputTv(MyViewHolder mvh, String wahtIsBig) {
        switch (compute_unit.size()) {
            case 1:
                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                chosemvh = mvh;
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                } else {
                    mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
                break;
            case 2:
                if (wahtIsBig.equals("")) {
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                    } else {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                    }
                } else {
                    if (wahtIsBig.equals("big")) {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                    }
                    if (wahtIsBig.equals("small")) {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                    }
                }
                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                chosemvh = mvh;
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                } else {
                    mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
                break;
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {


        TextView cangkuname, zongkucun, bigshuliang, bigshuliangtv, smallshuliang, smallshuliangtv;
        ImageButton bigplus, bigjianhao;
        ImageButton smallplus, smalljianhao;

        LinearLayout bigshulianglayout, smallshulianglayout;

        public MyViewHolder(View item_view) {
            super(item_view);

            cangkuname = item_view.findViewById(R.id.cangkuname);
            zongkucun = item_view.findViewById(R.id.zongkucun);
            bigplus = item_view.findViewById(R.id.bigplus);
            bigjianhao = item_view.findViewById(R.id.bigjian);
            bigshuliang = item_view.findViewById(R.id.bigshuliang);
            bigshuliangtv = item_view.findViewById(R.id.bigshuliangtv);
            smallplus = item_view.findViewById(R.id.smallplus);
            smalljianhao = item_view.findViewById(R.id.smalljian);
            smallshuliang = item_view.findViewById(R.id.smallshuliang);
            smallshuliangtv = item_view.findViewById(R.id.smallshuliangtv);
            bigshulianglayout = item_view.findViewById(R.id.bigshulianglayout);
            smallshulianglayout = item_view.findViewById(R.id.smallshulianglayout);
        }
    }

    /**
     * Each branch records the row and highlights the field before acting, because biangengShuliang
     * reads choseposition and chosemvh.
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
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    // With two units this steps by one big unit, because changeInputTv just set
                    // bianjishuliang true; with one unit it steps the single count.
                    biangengShuliang("1", "single");
                    break;
                case R.id.bigjian:
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.smallplus:
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    // With two units this steps by one small unit, because changeInputTv just
                    // cleared bianjishuliang.
                    biangengShuliang("1", "single");
                    break;
                case R.id.smalljian:
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.bigshuliang:
                    // Only the big field calls setPricOff before opening the keypad.
                    cont.poprvadapter.setPricOff();
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    // Puts the tapped row at the top of the list while the keypad is shown.
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.smallshuliang:
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
            }
        }
    }

    /**
     * Entry point for keypad keys: tag is a digit to append or "C" to clear, applied in keypad
     * mode.
     */
    public void setFoucs(String tag) {
        biangengShuliang(tag, "jianpan");
    }

    /**
     * Turns a count typed in one field into small units. bianjiwhat 1 returns it unchanged; any
     * other index multiplies by that unit's changrate and truncates. Callers pass 0, so 2 big
     * units at changrate 12 give 24.
     */
    private int getNum(int edit, int bianjiwhat) {
        if (bianjiwhat == 1) {
            return edit*1;
        } else {
            return (int)(edit*compute_unit.get(bianjiwhat).changrate);
        }
    }

    /**
     * Applies one change to the pick of row choseposition. A txtbianjiwhat of "single" treats tag
     * as a step of "1" or "-1"; any other value treats it as a keypad key. A path either returns
     * early with cache untouched and the total not refreshed, or updates cache, redraws chosemvh's
     * fields and refreshes the total. The activity is marked as changed even when the change is
     * then refused.
     */
    public void biangengShuliang(String tag, String txtbianjiwhat) {
        cont.ischanged = true;
        InventoryInfo item = data.get(choseposition);
        if (txtbianjiwhat.equals("single")) {
            // One unit: the step is added straight to the stored count.
            if (compute_unit.size() == 1) {
                if (cache.get(item.wh_id) == null) {
                    // A first step below zero is ignored, so an absent entry never turns negative.
                    if (Integer.parseInt(tag) < 0) {
                        return;
                    } else {
                        //判断是否开启超量配送
                        if (!cont.getInventoryopen()) {
                            // The stock check is skipped when getInventoryopen() returns true.
                            if (Integer.parseInt(tag) > data.get(choseposition).change_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            } else {
                                cache.put(item.wh_id, Integer.parseInt(tag));
                            }
                        } else {
                            cache.put(item.wh_id, Integer.parseInt(tag));
                        }
                    }

                } else {
                    // Reaching zero or below removes the entry instead of storing 0; stored 1 with
                    // step -1 removes it.
                    if (Integer.parseInt(tag) + cache.get(item.wh_id) < 1) {
                        cache.remove(item.wh_id);
                    } else {
                        //判断是否开启超量配送
                        if (!cont.getInventoryopen()) {
                            if (Integer.parseInt(tag) + cache.get(item.wh_id) > data.get(choseposition).change_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            } else {
                                cache.put(item.wh_id, Integer.parseInt(tag) + cache.get(item.wh_id));
                            }
                        } else {
                            cache.put(item.wh_id, Integer.parseInt(tag) + cache.get(item.wh_id));
                        }

                    }
                }

                // Shows the new count, or 0 when the entry was removed.
                chosemvh.bigshuliang.setText(""+(cache.get(item.wh_id)==null?0:cache.get(item.wh_id)));

            } else {
                // Two units: bianjishuliang decides whether the step is one big unit, that is
                // changrate small units, or one small unit.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    if (cache.get(item.wh_id) == null) {
                        if (Integer.parseInt(tag) < 0) {
                            return;
                        } else {
                            //判断是否开启超量配送
                            if (!cont.getInventoryopen()) {
                                if (getNum(Integer.parseInt(tag), 0) > item.change_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                } else {
                                    cache.put(item.wh_id, getNum(Integer.parseInt(tag), 0));
                                }
                            } else {
                                cache.put(item.wh_id, getNum(Integer.parseInt(tag), 0));
                            }

                        }
                    } else {
                        // Stored 10 at changrate 12 with a big step of -1 gives -2, so the entry
                        // is removed.
                        if (getNum(Integer.parseInt(tag), 0) + cache.get(item.wh_id) < 1) {
                            cache.remove(item.wh_id);
                        } else {
                            if (!cont.getInventoryopen()) {
                                if (getNum(Integer.parseInt(tag), 0) + cache.get(item.wh_id) > item.change_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                } else {
                                    cache.put(item.wh_id, getNum(Integer.parseInt(tag), 0) + cache.get(item.wh_id));
                                }
                            } else {

                                cache.put(item.wh_id, getNum(Integer.parseInt(tag), 0) + cache.get(item.wh_id));
                            }

                        }
                    }
                } else {
                    if (cache.get(item.wh_id) == null) {
                        if (Integer.parseInt(tag) < 0) {
                            return;
                        } else {
                            //判断是否开启超量配送
                            if (!cont.getInventoryopen()) {
                                if (getNum(Integer.parseInt(tag), 1) > item.change_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                } else {
                                    cache.put(item.wh_id, getNum(Integer.parseInt(tag), 1));
                                }
                            } else {
                                cache.put(item.wh_id, getNum(Integer.parseInt(tag), 1));
                            }

                        }
                    } else {
                        if (getNum(Integer.parseInt(tag), 1) + cache.get(item.wh_id) < 1) {
                            cache.remove(item.wh_id);
                        } else {
                            // Refuses a small step that would carry into a big unit: stored 23 at
                            // changrate 12 has remainder 11, and 11 + 1 reaches 12.
                            if (cache.get(item.wh_id)%compute_unit.get(0).changrate+getNum(Integer.parseInt(tag), 1)>=compute_unit.get(0).changrate){
                                Constant.showToast(cont, "不能超过大包装数量");
                                return;
                            }
                            if (!cont.getInventoryopen()) {
                                if (getNum(Integer.parseInt(tag), 1) + cache.get(item.wh_id) > item.change_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                } else {
                                    cache.put(item.wh_id, getNum(Integer.parseInt(tag), 1) + cache.get(item.wh_id));
                                }
                            } else {
                                cache.put(item.wh_id, getNum(Integer.parseInt(tag), 1) + cache.get(item.wh_id));
                            }

                        }
                    }
                }
                // Redraws both fields from the stored total, split the same way as in
                // onBindViewHolder.
                chosemvh.bigshuliang.setText(""+(int)(cache.get(item.wh_id)==null?0:(cache.get(item.wh_id)/compute_unit.get(0).changrate)));
                chosemvh.smallshuliang.setText(""+(int)(cache.get(item.wh_id)==null?0:(cache.get(item.wh_id)%compute_unit.get(0).changrate)));

            }


        } else {
            // Keypad with one unit: digits are appended to the shown count.
            if (compute_unit.size() == 1) {
                if (tag.equals("C")) {
                    cache.remove(item.wh_id);
                } else {
                    // A shown 0 is replaced rather than prefixed, so typing 5 on 0 gives "5" and
                    // typing 3 on 12 gives "123".
                    String shili = (chosemvh.bigshuliang.getText().equals("0") ? "" : chosemvh.bigshuliang.getText()) + tag;
                    // More than nine digits is refused, which keeps the text within int range for
                    // parseInt.
                    if (shili.length()>9){
                        Constant.showToast(cont,"数量不能超过9位数");
                        return;
                    }
                    // A typed value of zero, such as pressing 0 while 0 is shown, changes nothing.
                    if (Integer.parseInt(shili)==0){
                        return;
                    }
                    if (!cont.getInventoryopen()) {
                        if (Integer.parseInt(shili) > item.change_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        } else {
                            cache.put(item.wh_id, Integer.parseInt(shili));
                        }
                    } else {
                        cache.put(item.wh_id, Integer.parseInt(shili));
                    }
                }
                chosemvh.bigshuliang.setText((cache.get(item.wh_id)==null?0:cache.get(item.wh_id)) + "");
            } else {
                // Keypad clear with two units removes only the edited field's share of the total.
                if (tag.equals("C")) {
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        if (cache.get(item.wh_id) == null) {
                            return;
                        }
                        // Stored 27, changrate 12 and big field 2: 27 - 24 leaves 3 small units.
                        int needget = cache.get(item.wh_id) - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
                        if (needget < 1) {
                            cache.remove(item.wh_id);
                        } else {
                            cache.put(item.wh_id, needget);
                        }
                    } else {
                        if (cache.get(item.wh_id) == null) {
                            return;
                        }
                        // Stored 27 with small field 3 leaves 24, which is 2 big units.
                        int needget = cache.get(item.wh_id) - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                        if (needget < 1) {
                            cache.remove(item.wh_id);
                        } else {
                            cache.put(item.wh_id, needget);
                        }
                    }
                    chosemvh.bigshuliang.setText((cache.get(item.wh_id)==null?0:(int)(cache.get(item.wh_id)/compute_unit.get(0).changrate)) + "");
                    chosemvh.smallshuliang.setText((cache.get(item.wh_id)==null?0:(int)(cache.get(item.wh_id)%compute_unit.get(0).changrate/1)) + "");
                } else {
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        String bigText = (chosemvh.bigshuliang.getText().toString().equals("0") ? "" : chosemvh.bigshuliang.getText().toString()) + tag;
                        // Refuses more than nine digits. It also refuses any big count whose
                        // small-unit value plus the small field would exceed Integer.MAX_VALUE;
                        // the check runs in double so it cannot overflow itself.
                        if (bigText.length() > 9 || (double) Integer.parseInt(bigText) * compute_unit.get(0).changrate + Integer.parseInt(chosemvh.smallshuliang.getText().toString()) > Integer.MAX_VALUE) {
                            Constant.showToast(cont, "数量超出范围");
                            return;
                        }
                        // The new total keeps the current small field: typing 3 onto big 2 with
                        // small 3 and changrate 12 gives 23 × 12 + 3 = 279.
                        int shili = getNum(Integer.parseInt(bigText), 0) + getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                        if (!cont.getInventoryopen()) {
                            if (shili > item.change_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            }

                        }
                        if (shili < 1) {
                            cache.remove(item.wh_id);
                        } else {
                            cache.put(item.wh_id, shili);
                        }
                    } else {
                        // The new small count is the small field with the key appended, a shown 0
                        // being replaced.
                        int shili = getNum(Integer.parseInt((chosemvh.smallshuliang.getText().toString().equals("0") ? "" : chosemvh.smallshuliang.getText().toString()) + tag), 1);
                        // A small count of one big unit or more is refused: small 1 followed by 2
                        // at changrate 12 gives 12.
                        if (shili>=compute_unit.get(0).changrate){
                            Constant.showToast(cont, "不能超过大包装数量");
                            return;
                        }
                        // Adds the big field's share to form the total in small units.
                        shili = getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0) + shili;
                        if (!cont.getInventoryopen()) {
                            if (shili > item.change_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            }

                        }
                        if (shili < 1) {
                            cache.remove(item.wh_id);
                        } else {
                            cache.put(item.wh_id, shili);
                        }
                    }
                chosemvh.bigshuliang.setText((cache.get(item.wh_id)==null?0:(int)(cache.get(item.wh_id)/compute_unit.get(0).changrate)) + "");
                chosemvh.smallshuliang.setText((cache.get(item.wh_id)==null?0:(int)(cache.get(item.wh_id)%compute_unit.get(0).changrate/1)) + "");
                }
            }

        }


        refreshPopWindowBigSmallTextView();
    }


    /**
     * Sums every warehouse's cached quantity. Only with one compute unit does it show the sum in
     * the activity's count label, in the selected unit, and ask the price adapter to refresh; with
     * two units it changes nothing.
     */
    public void refreshPopWindowBigSmallTextView() {
        List<Integer> temp = new ArrayList<>();
        int tm = 0;
        temp.addAll(cache.values());
        if (temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                tm = tm + temp.get(i);

            }
        }
        if (compute_unit.size() == 1) {
            // Html.fromHtml renders the total in red, larger type ahead of the unit name.
            cont.setCount(Html.fromHtml("已选:  <font color='#CC0000'><big>" + Constant.df002.format(tm) + "</big></font>" + selectUnit.name));
            cont.poprvadapter.refreshByPriceMode();
        }
    }


}
