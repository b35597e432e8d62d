/*
 * Backs the warehouse list inside a stock-selection popup: each row shows one warehouse's
 * available stock and lets the user pick a quantity, either with plus/minus buttons or with a
 * keypad in the activity that feeds digits in through setFoucs. Chosen quantities are kept in
 * cache, keyed by wh_id and stored as one number; when the goods have two compute units that
 * number is in the small unit and is shown split into big and small parts using the first unit's
 * changrate. A click first records the row in choseposition and its holder in chosemvh, then
 * changeInputTv decides which field is edited through the goods item's bianjishuliang flag, and
 * biangengShuliang applies the change, checks stock and package limits, and redraws the row. For
 * single-unit goods the total of cache is then pushed back to the activity.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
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
import com.dorlevel.miyunplus.sell.activity.WareHouseSubmitActivity;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择库存弹窗中的RV适配器
 * AdapterForWareHouseSubmitDetail
 */
public class AdapterForWareHouseSubmitDetail extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private WareHouseSubmitActivity cont;
    /**
     * Warehouse id to chosen quantity; a missing key means nothing is chosen there, and entries
     * are removed rather than kept at zero or below.
     */
    public HashMap<String, Integer> cache;
    private ArrayList<InventoryInfo> data = new ArrayList<>();
    private LayoutInflater lf;
    /**
     * Adapter position of the row last clicked; biangengShuliang reads data at this index, so it
     * must be set before any change is applied.
     */
    public int choseposition;
    private LinearLayoutManager llm;
    /**
     * Holder of the row currently highlighted for editing; changeInputTv clears its highlight
     * before moving it, and biangengShuliang writes the new numbers into it.
     */
    public MyViewHolder chosemvh;
    private UnitInfo sellUnit;
    private UnitInfo selectUnit;
    /**
     * Units of the goods item selected in the activity; the size (1 or 2) picks single-field or
     * big/small behaviour everywhere, and entry 0's changrate is how many small units make one big
     * unit.
     */
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();
    private TextView bigTv, smallTv;
    private TextView price;

    public AdapterForWareHouseSubmitDetail(WareHouseSubmitActivity cont, ArrayList<InventoryInfo> data, RecyclerView rv, LinearLayoutManager llm, HashMap<String, Integer> cache, UnitInfo hzdw, UnitInfo xsdw, TextView price) {

        this.cont = cont;
        this.data = data;
        this.llm = llm;
        this.lf = LayoutInflater.from(cont);
        this.selectUnit = hzdw;
        this.sellUnit = xsdw;
        this.price = price;
        // Entries are copied into a fresh map in both branches, so edits made here never change
        // the map the caller passed in.
        if (cache == null) {
            this.cache = new HashMap<>();
        } else {
            this.cache = new HashMap<>();
            this.cache.putAll(cache);
        }
        // Taken from the goods row selected in the activity at construction time, so the adapter
        // must be rebuilt if that selection changes.
        this.compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        // Lets the list hide the keypad as soon as the user starts dragging.
        rv.addOnScrollListener(new RvScrollingListener());
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        View v = lf.inflate(R.layout.item_yikudanchosekucunpopwindow_rv, viewgroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final MyViewHolder mvh = (MyViewHolder) vh;

        final InventoryInfo ii = data.get(position);
        // A new listener per bind carries this row's position and holder, so clicks on recycled
        // views act on the row now shown.
        InputClickListener icl = new InputClickListener(position, mvh);
        mvh.bigplus.setOnClickListener(icl);
        mvh.bigjianhao.setOnClickListener(icl);
        mvh.smallplus.setOnClickListener(icl);
        mvh.smalljianhao.setOnClickListener(icl);
        mvh.bigshuliang.setOnClickListener(icl);
        mvh.smallshuliang.setOnClickListener(icl);

        mvh.cangkuname.setText(data.get(position).wh_name);
        // Recycled views may still carry the selected background, so both fields are reset to the
        // unselected drawable on every bind.
        mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        int shuliang = 0;
        // A warehouse with no cache entry shows 0.
        if (cache.get(data.get(position).wh_id) == null) {
            shuliang = 0;
        } else {
            shuliang = cache.get(data.get(position).wh_id);
        }
        // Converts stock into the selected unit; for example available_quantity 5 with
        // sellUnit.translate 12 and selectUnit.translate 1 gives 60, shown as 60 followed by the
        // unit name.
        double zongshuliang = ii.available_quantity * sellUnit.translate / selectUnit.translate;
        mvh.zongkucun.setText(Constant.df.format(zongshuliang) + selectUnit.name);
        // Stores the converted stock back on the item; biangengShuliang compares against
        // change_quantity, so a row must have been bound before it can be edited.
        data.get(position).change_quantity = zongshuliang;
        // Any other unit count leaves both fields as inflated.
        switch (compute_unit.size()) {
            case 1:
                mvh.smallshulianglayout.setVisibility(View.GONE);
                mvh.bigshuliang.setText(shuliang + "");
                mvh.bigshuliangtv.setText(selectUnit.name);
                break;
            case 2:
                mvh.smallshulianglayout.setVisibility(View.VISIBLE);
                // The stored number is split by the first unit's rate; with changrate 12 a cached
                // 38 shows 3 in the big field and 2 in the small field.
                mvh.bigshuliang.setText((int) (shuliang / compute_unit.get(0).changrate) + "");
                mvh.smallshuliang.setText((int) (shuliang % compute_unit.get(0).changrate) + "");
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                mvh.smallshuliangtv.setText(compute_unit.get(1).name);
                break;
            default:
                break;
        }
    }

    /**
     * 设置点了哪一个输入框并变色,传入一个标识标明
     *
     * @param mvh  ViewHolder
     * @param flag 大小标识
     */
    public void changeInputTv(MyViewHolder mvh, String flag) {
        // With one unit the big field is the only input, so it is highlighted whatever flag is
        // passed; with two units the flag sets bianjishuliang on the selected goods item, which
        // biangengShuliang later reads to know which part is being edited.
        switch (compute_unit.size()) {
            case 1:
                // Only one field in the whole list stays highlighted: the previous holder is
                // cleared first, then this holder becomes chosemvh.
                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                chosemvh = mvh;
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                } else {
                    mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }

                break;
            case 2:
                // An empty flag toggles between big and small editing; "big" and "small" set the
                // mode directly, and any other text keeps the current mode.
                if (flag.equals("")) {
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                    } else {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                    }
                } else {
                    if (flag.equals("big")) {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                    }
                    if (flag.equals("small")) {
                        cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                    }
                }
                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                chosemvh = mvh;
                // True means the big field gets the highlight, false the small field.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                } else {
                    mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keypad entry point: each key press ("C" or one character) is passed on as keypad input
     * rather than a plus/minus step.
     */
    public void setFoucs(String shuzi) {
        biangengShuliang(shuzi, "jianpan");
    }

    /**
     * 出库数量
     *
     * @param chuku  单位数量
     * @param danwei 单位下标
     * @return 出库数量
     */
    private int getNum(int chuku, int danwei) {
        int result;
        // Index 1 is the small unit and counts as itself; any other index multiplies by that
        // unit's changrate, so getNum(3, 0) with changrate 12 gives 36. The result is truncated to
        // int.
        if (danwei == 1) {
            result = chuku * 1;
        } else {
            result = (int) (chuku * compute_unit.get(danwei).changrate);
        }
        return result;
    }

    /**
     * Applies one change to the chosen row: with flag "single" shuliang is a signed step ("1" or
     * "-1") added to the cached quantity; with any other flag it is a keypad key, either "C" to
     * clear or a character appended to the edited field's text. Every path either stores or
     * removes the cache entry and redraws the row, or shows a toast and returns without changes;
     * the popup summary is refreshed only when the method runs to its end.
     */
    public void biangengShuliang(String shuliang, String flag) {
        // Marks the activity as changed before any check, so even a rejected step sets ischanged.
        cont.ischanged = true;
        // Relies on choseposition and chosemvh having been set by a click; the values come from
        // the row at that position.
        final InventoryInfo ii = data.get(choseposition);
        if (flag.equals("single")) {
            if (compute_unit.size() == 1) {
                // Without an entry a negative step is ignored, so pressing minus on an empty row
                // keeps it empty instead of storing a negative number.
                if (cache.get(ii.wh_id) == null) {
                    if (Integer.parseInt(shuliang) < 0) {
                        return;
                    } else {
                        // When getInventoryopen() is true the stock limit is skipped; otherwise a
                        // quantity above change_quantity is refused with a toast.
                        if (cont.getInventoryopen()) {//允许超过库存

                        } else {
                            if (Integer.parseInt(shuliang) > data.get(choseposition).change_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            }
                        }
                        cache.put(ii.wh_id, Integer.parseInt(shuliang));
                    }
                } else {
                    // A step that takes the total below 1 drops the entry, so quantities never go
                    // to zero or negative in the map.
                    if (Integer.parseInt(shuliang) + cache.get(ii.wh_id) < 1) {
                        cache.remove(ii.wh_id);
                    } else {
                        if (cont.getInventoryopen()) {//允许超过库存

                        } else {
                            if (Integer.parseInt(shuliang) + cache.get(ii.wh_id) > data.get(choseposition).change_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            }
                        }
                        cache.put(ii.wh_id, Integer.parseInt(shuliang) + cache.get(ii.wh_id));
                    }
                }
                chosemvh.bigshuliang.setText("" + (cache.get(ii.wh_id) != null ? cache.get(ii.wh_id) : 0));
            } else {
                // Two units: bianjishuliang true means the step is in big units and is multiplied
                // by changrate via getNum(…, 0); false means it is in small units.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    if (cache.get(ii.wh_id) == null) {
                        if (Integer.parseInt(shuliang) < 0) {
                            return;
                        } else {
                            if (cont.getInventoryopen()) {//允许超过库存

                            } else {
                                // A big step counts as changrate small units, so with changrate 12
                                // one plus adds 12 toward the stock limit.
                                if (getNum(Integer.parseInt(shuliang), 0) > ii.change_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                }
                            }
                            cache.put(ii.wh_id, getNum(Integer.parseInt(shuliang), 0));
                        }
                    } else {
                        if (getNum(Integer.parseInt(shuliang), 0) + cache.get(ii.wh_id) < 1) {
                            cache.remove(ii.wh_id);
                        } else {
                            if (cont.getInventoryopen()) {//允许超过库存

                            } else {
                                if (getNum(Integer.parseInt(shuliang), 0) + cache.get(ii.wh_id) > ii.change_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                }
                            }
                            cache.put(ii.wh_id, (getNum(Integer.parseInt(shuliang), 0) + cache.get(ii.wh_id)));
                        }
                    }
                } else {
                    // Small-unit step, added one for one.
                    if (cache.get(ii.wh_id) == null) {
                        if (Integer.parseInt(shuliang) < 0) {
                            return;
                        } else {
                            if (cont.getInventoryopen()) {//允许超过库存

                            } else {
                                if (getNum(Integer.parseInt(shuliang), 1) > ii.change_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                }
                            }
                            cache.put(ii.wh_id, getNum(Integer.parseInt(shuliang), 1));
                        }
                    } else {
                        if (getNum(Integer.parseInt(shuliang), 1) + cache.get(ii.wh_id) < 1) {
                            cache.remove(ii.wh_id);
                        } else {
                            // The small part may not reach a full big unit: with changrate 12 and
                            // a cached 23 (1 big, 11 small), plus one small gives 11 + 1 = 12,
                            // which is refused with a toast.
                            double massage = (cache.get(ii.wh_id) % compute_unit.get(0).changrate) + getNum(Integer.parseInt(shuliang), 1);
                            if (massage >= compute_unit.get(0).changrate) {
                                Constant.showToast(cont, "不能超过大包装数量");
                                return;
                            }
                            if (cont.getInventoryopen()) {//允许超过库存

                            } else {
                                if (getNum(Integer.parseInt(shuliang), 1) + cache.get(ii.wh_id) > ii.change_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                }
                            }
                            cache.put(ii.wh_id, (getNum(Integer.parseInt(shuliang), 1) + cache.get(ii.wh_id)));
                        }
                    }
                }
                // Redraws both fields from the stored total, showing 0 when the entry was removed.
                chosemvh.bigshuliang.setText("" + (cache.get(ii.wh_id) == null ? 0 : ((int) (cache.get(ii.wh_id) / compute_unit.get(0).changrate))));
                chosemvh.smallshuliang.setText("" + (cache.get(ii.wh_id) == null ? 0 : ((int) ((cache.get(ii.wh_id) % compute_unit.get(0).changrate) / 1))));
            }
        } else {
            if (compute_unit.size() == 1) {
                // Single unit, "C" clears this warehouse's quantity entirely.
                if (shuliang.equals("C")) {
                    cache.remove(ii.wh_id);
                } else {
                    // Appends the key to the current text, treating "0" as empty; "12" plus "5"
                    // gives "125", and "0" plus "5" gives "5".
                    String inpu = ((chosemvh.bigshuliang.getText().equals("0")) ? "" : chosemvh.bigshuliang.getText()) + shuliang;
                    // Nine digits at most keeps the parsed number below the int maximum of
                    // 2,147,483,647.
                    if (inpu.length() > 9) {
                        Constant.showToast(cont, "数量不能超过9位数");
                        return;
                    }
                    // A result of 0, such as pressing "0" on an empty field, changes nothing.
                    if (Integer.parseInt(inpu) == 0) {
                        return;
                    }
                    if (cont.getInventoryopen()) {
                        //允许超卖
                    } else {
                        if (Integer.parseInt(inpu) > ii.change_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        }
                    }
                    cache.put(ii.wh_id, Integer.parseInt(inpu));
                }
                // The field is rewritten from the map, so a refused key leaves the earlier number
                // on screen.
                chosemvh.bigshuliang.setText(((cache.get(ii.wh_id) != null) ? cache.get(ii.wh_id) : 0) + "");

            } else {
                if (shuliang.equals("C")) {
                    // Two units, "C" removes only the part being edited and keeps the other: with
                    // changrate 12, a cached 38 with big showing 3 becomes 38 − 36 = 2.
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        if (cache.get(ii.wh_id) == null) {
                            return;
                        }
                        int xin = cache.get(ii.wh_id) - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
                        if (xin < 1) {
                            cache.remove(ii.wh_id);
                        } else {
                            cache.put(ii.wh_id, xin);
                        }
                    } else {
                        if (cache.get(ii.wh_id) == null) {
                            return;
                        }
                        // Clearing the small part subtracts what the small field shows; a cached
                        // 38 with small showing 2 becomes 36, shown as 3 big and 0 small. A result
                        // below 1 removes the entry.
                        int xin = cache.get(ii.wh_id) - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                        if (xin < 1) {
                            cache.remove(ii.wh_id);
                        } else {
                            cache.put(ii.wh_id, xin);
                        }
                    }
                    chosemvh.bigshuliang.setText("" + (cache.get(ii.wh_id) == null ? 0 : ((int) (cache.get(ii.wh_id) / compute_unit.get(0).changrate))));
                    chosemvh.smallshuliang.setText("" + (cache.get(ii.wh_id) == null ? 0 : ((int) ((cache.get(ii.wh_id) % compute_unit.get(0).changrate) / 1))));
                } else {
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {

                        // Builds the new big number from the big field text plus the key, with the
                        // same "0" handling and nine-digit limit as the single-unit case.
                        String inpu1 = ((chosemvh.bigshuliang.getText().toString().equals("0")) ? "" : chosemvh.bigshuliang.getText().toString()) + shuliang;
                        if (inpu1.length() > 9) {
                            Constant.showToast(cont, "数量不能超过9位数");
                            return;
                        }
                        // The new total is big times changrate plus the small part shown now; big
                        // 3 and small 2 with changrate 12 give 38.
                        int bigbaozhuang = getNum(Integer.parseInt(inpu1), 0) + getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);

                        if (cont.getInventoryopen()) {

                        } else {
                            if (bigbaozhuang > ii.change_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            }
                        }
                        // A total below 1 removes the entry instead of storing it.
                        if (bigbaozhuang < 1) {
                            cache.remove(ii.wh_id);
                        } else {
                            cache.put(ii.wh_id, bigbaozhuang);
                        }
                        chosemvh.bigshuliang.setText("" + (cache.get(ii.wh_id) == null ? 0 : ((int) (cache.get(ii.wh_id) / compute_unit.get(0).changrate))));
                        chosemvh.smallshuliang.setText("" + (cache.get(ii.wh_id) == null ? 0 : ((int) ((cache.get(ii.wh_id) % compute_unit.get(0).changrate) / 1))));

                    } else {
                        // Builds the new small number from the small field text plus the key.
                        String inpu = ((chosemvh.smallshuliang.getText().toString().equals("0")) ? "" : chosemvh.smallshuliang.getText().toString()) + shuliang;

                        // The small part must stay below one big unit: with changrate 12, typing
                        // "5" after "1" gives 15 and is refused.
                        if (getNum(Integer.parseInt(inpu), 1) >= compute_unit.get(0).changrate) {
                            Constant.showToast(cont, "不能超过大包装数量");
                            return;
                        }
                        // The new total is the typed small part plus the big field converted to
                        // small units.
                        int smallbaozhuang = getNum(Integer.parseInt(inpu), 1) + getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);

                        if (cont.getInventoryopen()) {

                        } else {
                            if (smallbaozhuang > ii.change_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            }
                        }
                        if (smallbaozhuang < 1) {
                            cache.remove(ii.wh_id);
                        } else {
                            cache.put(ii.wh_id, smallbaozhuang);
                        }
                        chosemvh.bigshuliang.setText("" + (cache.get(ii.wh_id) == null ? 0 : ((int) (cache.get(ii.wh_id) / compute_unit.get(0).changrate))));
                        chosemvh.smallshuliang.setText("" + (cache.get(ii.wh_id) == null ? 0 : ((int) ((cache.get(ii.wh_id) % compute_unit.get(0).changrate) / 1))));

                    }
                }
            }
        }
        // Reached only when a change was applied, so the summary never reflects a refused step.
        refreshPopWindowBigSmallTextView();
    }

    /**
     * 更新选择的字符串
     */
    public void refreshPopWindowBigSmallTextView() {
        // Adds up every warehouse's chosen quantity; an empty map gives 0.
        ArrayList<Integer> list = new ArrayList<>();
        list.addAll(cache.values());
        int result = 0;
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                result += list.get(i);
            }
        }
        // Only single-unit goods update the summary: a styled "已选" line with the total in large
        // red text followed by the unit name is passed to the activity, and then the activity's
        // poprvadapter is asked to refresh by price mode.
        if (compute_unit.size() == 1) {
            Spanned d2a = Html.fromHtml("已选:  " + "<font color='#CC0000'><big>" + Constant.df002.format(result) + "</big></font>" + selectUnit.name);
            cont.setCount(d2a);
            cont.poprvadapter.refreshByPriceMode();
        }
    }

    /**
     * Looks up each row's views once; the big/small field, its plus and minus buttons and unit
     * label sit in separate layouts, and the small layout is hidden on bind for single-unit goods.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView cangkuname, zongkucun, bigshuliang, bigshuliangtv, smallshuliang, smallshuliangtv;
        ImageButton bigplus, bigjianhao, smallplus, smalljianhao;
        LinearLayout smallshulianglayout, bigshulianglayout;

        public MyViewHolder(View itemView) {
            super(itemView);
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
     * RV滑动监听器
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Hides the activity's keypad only when a drag begins, not on programmatic scrolls
            // such as the scroll a field tap starts.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                cont.popwindowjianpan.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the row position and holder fixed at bind time so every button of that row routes to
     * the same entry.
     */
    class InputClickListener implements View.OnClickListener {

        public int position;
        public MyViewHolder mvh;

        public InputClickListener(int position, MyViewHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void onClick(View p1) {

            // Plus and minus buttons select the row, move the highlight to their field and apply a
            // step of 1 or -1 at once.
            switch (p1.getId()) {
                case R.id.bigjian:
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.bigplus:
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    biangengShuliang("1", "single");
                    break;
                // Tapping the big field calls setPricOff on the activity's poprvadapter, selects
                // this row for big-unit editing and shows the keypad; later key presses arrive
                // through setFoucs.
                case R.id.bigshuliang:
                    cont.poprvadapter.setPricOff();
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    // Scrolls the tapped row to the top of the list.
                    llm.scrollToPositionWithOffset(position, 0);

                    break;
                case R.id.smalljian:
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.smallplus:
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    biangengShuliang("1", "single");
                    break;
                // Same as a big-field tap but edits the small part and does not call setPricOff.
                case R.id.smallshuliang:
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);

                    break;
            }

        }

    }
}
