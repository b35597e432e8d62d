/*
 * Lets the user split a goods quantity across warehouses in a popup list, with one row per
 * InventoryInfo. Each warehouse's amount is kept in the cache map, keyed by wh_id and measured in
 * the smallest unit. Taps on row fields and plus/minus buttons go through InputClickListener,
 * which first records the row (choseposition) and the active field via changeInputTv, then either
 * shows the activity's keypad or calls biangengShuliang at once; biangengShuliang is public and
 * takes one keypad key at a time for types other than "single". biangengShuliang checks the
 * limits, updates cache, rewrites the selected row and refreshes the total labels bigTv and
 * smallTv. The unit list of the activity's current good decides whether rows show one quantity or
 * a large/small pair, and the large-or-small edit mode is held in that good's bianjishuliang flag.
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
import com.dorlevel.miyunplus.inventory.activity.YiKuDanQueRenActivity;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.InventoryInfo;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterForYiKuDanSubmitKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owning activity: supplies the good list, the current good index, the keypad view, the
     * stock-check switch and the mall available quantity, and receives the ischanged flag.
     */
    private YiKuDanQueRenActivity cont;
    /**
     * Rows of the list; the constructor stores the caller's list object itself, so getItemCount
     * follows that list's size.
     */
    private ArrayList<InventoryInfo> data = new ArrayList<>();
    private LayoutInflater lf;
    /**
     * Per-warehouse quantities in small units, keyed by wh_id; public so the caller can read the
     * result. Edit paths that compute a total below 1 remove the entry instead of storing it, and
     * a missing entry is shown as 0.
     */
    public HashMap<String, Integer> cache;
    /**
     * Units of the good at the activity's nowchoseposition, taken at construction: index 0 is the
     * large unit, whose changrate converts one large unit into small units, and index 1 is the
     * small unit. The display switches handle only sizes 1 and 2.
     */
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();
    private LinearLayoutManager llm;
    /**
     * Index in data of the row being edited; InputClickListener sets it before each call that
     * reads it, and biangengShuliang uses it to pick the InventoryInfo.
     */
    public int choseposition;
    /**
     * Set just before a mall-stock check rejects a change; reset at the start of each
     * biangengShuliang call and by the minus buttons.
     */
    private boolean isAdd = false;
    /**
     * Labels outside the list that show the total over all warehouses, written by
     * refreshPopWindowBigSmallTextView.
     */
    private TextView bigTv;
    private TextView smallTv;

    /**
     * The RecyclerView is used only to attach the scroll listener; llm is kept so a tapped row can
     * be scrolled into place.
     */
    public AdapterForYiKuDanSubmitKuCunChosePopWindowRv(YiKuDanQueRenActivity cont, ArrayList<InventoryInfo> data, RecyclerView rv, LinearLayoutManager llm, HashMap<String, Integer> cache, TextView bigTv, TextView smallTv) {
        this.cont = cont;
        this.data = data;
        this.llm = llm;
        this.bigTv = bigTv;
        this.smallTv = smallTv;
        lf = LayoutInflater.from(cont);

        // Copies the entries into a new map, so edits here leave the passed map unchanged and the
        // caller reads the result from cache; a null map gives an empty cache.
        if (cache == null)
            this.cache = new HashMap<>();
        else {
            this.cache = new HashMap<>();
            this.cache.putAll(cache);
        }

        // Keeps the unit list of the good that is current now; rows are shown and converted with
        // these units for the adapter's whole life.
        this.compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;

        // Hides the keypad when the user starts dragging the list.
        rv.addOnScrollListener(new RvScrollingListener());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but without attaching, as RecyclerView adds
        // the view itself.
        MyViewHolder myViewHolder = new MyViewHolder(lf.inflate(R.layout.item_yikudanchosekucunpopwindow_rv, parent, false));

        return myViewHolder;
    }

    /**
     * Rebinds a row from cache: the quantity fields are drawn in the unselected style and refilled
     * from the cached amount for the row's warehouse, so a recycled holder does not keep another
     * row's highlight.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        InventoryInfo info = data.get(position);

        // A fresh listener per bind captures this position and holder, so a tap acts on the row as
        // it was last bound.
        InputClickListener icl = new InputClickListener(position, mvh);
        mvh.bigplus.setOnClickListener(icl);
        mvh.bigjianhao.setOnClickListener(icl);
        mvh.smallplus.setOnClickListener(icl);
        mvh.smalljianhao.setOnClickListener(icl);
        mvh.bigshuliang.setOnClickListener(icl);
        mvh.smallshuliang.setOnClickListener(icl);


        mvh.cangkuname.setText(data.get(position).wh_name);


        mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));



        // A missing cache entry means no quantity has been chosen for this warehouse yet, and it
        // is shown as 0.
        int cachenum = cache.get(data.get(position).wh_id) == null ? 0 : cache.get(data.get(position).wh_id);
        mvh.zongkucun.setText(info.qty);
        // With one unit the whole cached amount shows in that unit; with two it is split into
        // large and small parts. Other sizes leave the quantity fields as they were.
        switch (compute_unit.size()) {
            case 1:
                mvh.smallshulianglayout.setVisibility(View.GONE);
                mvh.bigshuliang.setText(cachenum + "");
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                break;

            case 2:
                mvh.smallshulianglayout.setVisibility(View.VISIBLE);
                // Example with changrate 12 and a cached 30: large shows 2 (30 / 12) and small
                // shows 6 (30 % 12).
                mvh.bigshuliang.setText((int) (cachenum / compute_unit.get(0).changrate) + "");
                mvh.smallshuliang.setText((int) (cachenum % compute_unit.get(0).changrate / 1) + "");
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                mvh.smallshuliangtv.setText(compute_unit.get(1).name);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //判断输入现在是大的输入状态还是小的输入状态
    public void changeInputTv(MyViewHolder mvh, String type) {
        // Marks which row and field receive input: removes the highlight from the previous
        // chosemvh, stores mvh there and highlights the active field. With two units, type "big"
        // or "small" sets the current good's bianjishuliang flag (true means large), and an empty
        // type flips it; this flag then decides how biangengShuliang reads a number.
        if (compute_unit.size() == 1) {
            if (chosemvh != null) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            }
            chosemvh = mvh;

            // Both branches apply the same highlight, so with one unit the large field is marked
            // whatever the flag says.
            if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            } else {
                mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            }

        } else {
            // An empty type toggles between large and small input.
            if (type.equals("")) {
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                } else {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                }
            } else {
                if (type.equals("big")) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                }

                if (type.equals("small")) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                }
            }

            // Clears the old holder's highlight before replacing it, so only one field is marked
            // at a time.
            if (chosemvh != null) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            }
            chosemvh = mvh;

            // Highlights the field that matches the flag just set.
            if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            } else {
                mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            }

        }
    }

    /**
     * 界面跟商品请求用的数量所换算的数量
     */
    private int getNum(int cont, int posi) {
        // Converts a count in unit posi into small units. posi 1 returns the count unchanged; any
        // other index multiplies by that unit's changrate and truncates to int. Example: with
        // changrate 12, getNum(3, 0) gives 36 and getNum(3, 1) gives 3. The parameter cont hides
        // the activity field inside this method.
        int result = 0;
        if (posi == 1)
            return cont * 1;
        result = (int) (cont * compute_unit.get(posi).changrate);
        return result;
    }

    /**
     * Applies one input to the row at choseposition. number is "1" or "-1" from plus/minus with
     * type "single", or a keypad key (a digit or "C") with another type. chosemvh must already be
     * set, since the row fields are read and written through it. Limits are the row's
     * available_quantity and, when getInventoryopen is false, the activity's available quantity
     * compared with the sum over all warehouses. A blocked change shows a toast and returns
     * without refreshing the totals.
     */
    public void biangengShuliang(String number, String type) {

        // Marks the activity as changed even if the input is then rejected.
        cont.ischanged = true;
        InventoryInfo info = data.get(choseposition);
        // checknumber stays "0" for "C" or empty input, so clearing passes the zero-stock check
        // below.
        String checknumber = "0";
        isAdd = false;
        // With stock checking on (getInventoryopen false) and a mall quantity of exactly 0, any
        // positive input is refused before cache is touched.
        if (!cont.getInventoryopen()) {
            if (!number.equals("C") && !TextUtils.isEmpty(number)) {
                checknumber = number;
            }
            if (Integer.parseInt(checknumber) > 0) {
                if (!TextUtils.isEmpty(cont.getAvailableQuantity()) && Double.parseDouble(cont.getAvailableQuantity()) == 0) {
                    isAdd = true;
                    Constant.showToast(cont, "不能超过商城实际库存数量");
                    return;
                }
            }
        }
        if (!isAdd) {


            // Plus/minus path: number is added to the existing amount rather than typed into it.
            if (type.equals("single")) {

                if (compute_unit.size() == 1) {
                    if (cache.get(info.wh_id) == null) {
                        // Minus on a warehouse with no amount does nothing.
                        if (Integer.parseInt(number) < 0)
                            return;

                        if (!cont.getInventoryopen()) {
                            // Compares with this warehouse's own system stock, not the total.
                            if (Integer.parseInt(number) > data.get(choseposition).available_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            }
                        }
                        cache.put(info.wh_id, Integer.parseInt(number));
                    } else {
                        // A result below 1 removes the entry, e.g. minus on 1 clears the
                        // warehouse.
                        if (Integer.parseInt(number) + cache.get(info.wh_id) < 1) {
                            cache.remove(info.wh_id);
                        } else {
                            if (!cont.getInventoryopen()) {
                                if (Integer.parseInt(number) + cache.get(info.wh_id) > data.get(choseposition).available_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                }
                            }

                            cache.put(info.wh_id, Integer.parseInt(number) + cache.get(info.wh_id));
                        }
                    }
                    // Checks the new total over all warehouses against the activity's mall
                    // quantity; if the total exceeds it, the change is undone and a toast shows.
                    // Here type is "single", so the undo subtracts number again.
                    if (!cont.getInventoryopen()) {
                        if (Integer.parseInt(checknumber) >= 0) {
                            if (!TextUtils.isEmpty(cont.getAvailableQuantity())) {
                                if (Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                    isAdd = true;
                                    if (type.equals("jianpan")) {
                                        String s = cache.get(info.wh_id).toString().substring(0, cache.get(info.wh_id).toString().length() - 1);
                                        if (!TextUtils.isEmpty(s))
                                            cache.put(info.wh_id, Integer.parseInt(s));
                                        else
                                            cache.put(info.wh_id, 0);
                                    } else {
                                        cache.put(info.wh_id, cache.get(info.wh_id) - Integer.parseInt(number));
                                    }
                                    Constant.showToast(cont, "不能超过商城实际库存数量");
                                    return;
                                }
                            }
                        }
                    }
                    // Rewrites only the selected row's field; the other rows keep their text.
                    chosemvh.bigshuliang.setText("" + (cache.get(info.wh_id) == null ? 0 : cache.get(info.wh_id)));
                } else {
                    // Two units: the flag set by changeInputTv says whether number counts large
                    // units, converted with getNum(..., 0), or small units.
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        if (cache.get(info.wh_id) == null) {
                            if (Integer.parseInt(number) < 0)
                                return;

                            if (!cont.getInventoryopen()) {
                                // Example: with changrate 12, +1 in large mode adds 12 small units
                                // and is refused if that passes available_quantity.
                                if (getNum(Integer.parseInt(number), 0) > info.available_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                }
                            }
                            cache.put(info.wh_id, getNum(Integer.parseInt(number), 0));
                        } else {
                            if (getNum(Integer.parseInt(number), 0) + cache.get(info.wh_id) < 1) {
                                cache.remove(info.wh_id);
                            } else {
                                if (!cont.getInventoryopen()) {
                                    if (getNum(Integer.parseInt(number), 0) + cache.get(info.wh_id) > info.available_quantity) {
                                        Constant.showToast(cont, "不能超过系统库存数量");
                                        return;
                                    }
                                }

                                cache.put(info.wh_id, getNum(Integer.parseInt(number), 0) + cache.get(info.wh_id));
                            }
                        }
                    } else {
                        if (cache.get(info.wh_id) == null) {
                            if (Integer.parseInt(number) < 0)
                                return;

                            if (!cont.getInventoryopen()) {
                                if (getNum(Integer.parseInt(number), 1) > info.available_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                }
                            }
                            cache.put(info.wh_id, getNum(Integer.parseInt(number), 1));
                        } else {
                            if (getNum(Integer.parseInt(number), 1) + cache.get(info.wh_id) < 1) {
                                cache.remove(info.wh_id);
                            } else {
                                // Keeps the small part below one large unit: with changrate 12 and
                                // a cached 35 (2 large, 11 small), small +1 gives 11 + 1 = 12 and
                                // is refused. This is only checked when an entry exists.
                                if (cache.get(info.wh_id) % compute_unit.get(0).changrate + getNum(Integer.parseInt(number), 1) >= compute_unit.get(0).changrate) {
                                    Constant.showToast(cont, "不能超过大包装数量");
                                    return;
                                }


                                if (!cont.getInventoryopen()) {
                                    if (getNum(Integer.parseInt(number), 1) + cache.get(info.wh_id) > info.available_quantity) {
                                        Constant.showToast(cont, "不能超过系统库存数量");
                                        return;
                                    }
                                }

                                cache.put(info.wh_id, getNum(Integer.parseInt(number), 1) + cache.get(info.wh_id));
                            }
                        }
                    }
                    if (!cont.getInventoryopen()) {
                        if (Integer.parseInt(checknumber) >= 0) {
                            if (!TextUtils.isEmpty(cont.getAvailableQuantity())) {
                                if (Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                    isAdd = true;
                                    if (type.equals("jianpan")) {
                                        String s = cache.get(info.wh_id).toString().substring(0, cache.get(info.wh_id).toString().length() - 1);
                                        if (!TextUtils.isEmpty(s))
                                            cache.put(info.wh_id, Integer.parseInt(s));
                                        else
                                            cache.put(info.wh_id, 0);
                                    } else {
                                        // The undo subtracts the amount just added, converted with
                                        // the same mode.
                                        cache.put(info.wh_id, cache.get(info.wh_id) - getNum(Integer.parseInt(number), cont.goodlist.get(cont.nowchoseposition).bianjishuliang ? 0 : 1));
                                    }
                                    Constant.showToast(cont, "不能超过商城实际库存数量");
                                    return;
                                }
                            }
                        }
                    }


                    // Redraws both parts from the new total, or 0 if the entry was removed.
                    chosemvh.bigshuliang.setText("" + (cache.get(info.wh_id) == null ? 0 : (int) (cache.get(info.wh_id) / compute_unit.get(0).changrate)));
                    chosemvh.smallshuliang.setText("" + (cache.get(info.wh_id) == null ? 0 : (int) (cache.get(info.wh_id) % compute_unit.get(0).changrate / 1)));
                }
            } else {
                // Keypad path: digits are appended to the field's shown text rather than added to
                // the amount.
                if (compute_unit.size() == 1) {

                    // "C" clears this warehouse.
                    if (number.equals("C")) {
                        cache.remove(info.wh_id);
                    } else {
                        // A shown "0" is replaced, not prefixed: typing 5 over "0" gives "5", and
                        // typing 5 over "12" gives "125".
                        String temp = (chosemvh.bigshuliang.getText().equals("0") ? "" : chosemvh.bigshuliang.getText()) + number;
                        // Nine digits at most keeps the value within int range (999,999,999 is
                        // below 2,147,483,647).
                        if (temp.length() > 9) {
                            Constant.showToast(cont, "数量不能超过9位数");
                            return;
                        } else {
                            // Typing 0 into an empty or "0" field leaves it unchanged.
                            if (Integer.parseInt(temp) == 0) {
                                return;
                            }

                            if (!cont.getInventoryopen()) {
                                if (Integer.parseInt(temp) > info.available_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                }
                            }

                            cache.put(info.wh_id, Integer.parseInt(temp));
                        }
                    }
                    if (!cont.getInventoryopen()) {
                        if (Integer.parseInt(checknumber) >= 0) {
                            if (!TextUtils.isEmpty(cont.getAvailableQuantity())) {
                                if (Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                    isAdd = true;
                                    if (type.equals("jianpan")) {
                                        // Keypad undo drops the last digit of the cached value,
                                        // e.g. 125 goes back to 12; a single digit such as 5
                                        // leaves "" and stores 0.
                                        String s = cache.get(info.wh_id).toString().substring(0, cache.get(info.wh_id).toString().length() - 1);
                                        if (!TextUtils.isEmpty(s))
                                            cache.put(info.wh_id, Integer.parseInt(s));
                                        else
                                            cache.put(info.wh_id, 0);
                                    } else {
                                        cache.put(info.wh_id, cache.get(info.wh_id) - Integer.parseInt(number));
                                    }
                                    Constant.showToast(cont, "不能超过商城实际库存数量");
                                    return;
                                }
                            }
                        }
                    }

                    chosemvh.bigshuliang.setText((cache.get(info.wh_id) == null ? 0 : cache.get(info.wh_id)) + "");
                } else {
                    // Two units with "C": only the active part is cleared, by subtracting what
                    // that field shows.
                    if (number.equals("C")) {
                        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {

                            if (cache.get(info.wh_id) == null) {
                                return;
                            }
                            // Example with changrate 12 and a cached 30 (2 and 6): clearing large
                            // subtracts 24 and leaves 6, while clearing small subtracts 6 and
                            // leaves 24; a result below 1 removes the entry.
                            if (cache.get(info.wh_id) - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0) < 1) {
                                cache.remove(info.wh_id);
                            } else {
                                cache.put(info.wh_id, cache.get(info.wh_id) - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0));
                            }
                        } else {
                            if (cache.get(info.wh_id) == null) {
                                return;
                            }
                            if (cache.get(info.wh_id) - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1) < 1) {
                                cache.remove(info.wh_id);
                            } else {
                                cache.put(info.wh_id, cache.get(info.wh_id) - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1));
                            }
                        }
                        if (!cont.getInventoryopen()) {
                            if (Integer.parseInt(checknumber) >= 0) {
                                if (!TextUtils.isEmpty(cont.getAvailableQuantity())) {
                                    if (Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                        isAdd = true;
                                        if (type.equals("jianpan")) {
                                            String s = cache.get(info.wh_id).toString().substring(0, cache.get(info.wh_id).toString().length() - 1);
                                            if (!TextUtils.isEmpty(s))
                                                cache.put(info.wh_id, Integer.parseInt(s));
                                            else
                                                cache.put(info.wh_id, 0);
                                        } else {
                                            cache.put(info.wh_id, cache.get(info.wh_id) - Integer.parseInt(number));
                                        }
                                        Constant.showToast(cont, "不能超过商城实际库存数量");
                                        return;
                                    }
                                }
                            }
                        }
                        chosemvh.bigshuliang.setText("" + (cache.get(info.wh_id) == null ? 0 : (int) (cache.get(info.wh_id) / compute_unit.get(0).changrate)));
                        chosemvh.smallshuliang.setText("" + (cache.get(info.wh_id) == null ? 0 : (int) (cache.get(info.wh_id) % compute_unit.get(0).changrate / 1)));
                    } else {
                        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                            // Large mode: the new large count is the shown large text with the
                            // digit appended.
                            String temp = (chosemvh.bigshuliang.getText().toString().equals("0") ? "" : chosemvh.bigshuliang.getText().toString()) + number;
                            // Tested in double so that a product beyond int range is caught before
                            // getNum converts it to int.
                            if (Double.parseDouble(temp) * compute_unit.get(0).changrate + Integer.parseInt(chosemvh.smallshuliang.getText().toString()) > Integer.MAX_VALUE) {
                                Constant.showToast(cont, "数量超出范围");
                                return;
                            }

                            //大包装换算成小包装后与小包装数量相加
                            int aftercatch = getNum(Integer.parseInt(temp), 0) + getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);

                            if (!cont.getInventoryopen()) {
                                if (aftercatch > info.available_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                }
                            }

                            // A total below 1, e.g. large and small both zero, removes the entry.
                            if (aftercatch < 1) {
                                cache.remove(info.wh_id);
                            } else {
                                cache.put(info.wh_id, aftercatch);
                            }
                        } else {
                            // Small mode: the digit is appended to the shown small count, with a
                            // shown "0" replaced as above.
                            int aftercatch1 = getNum(Integer.parseInt((chosemvh.smallshuliang.getText().toString().equals("0") ? "" : chosemvh.smallshuliang.getText().toString()) + number), 1);

                            //判断小包装订单数量是否超过大包装
                            if (aftercatch1 >= compute_unit.get(0).changrate) {
                                Constant.showToast(cont, "不能超过大包装数量");
                                return;
                            }

                            // Example: with changrate 12, large 2 and small 1, the digit 1 gives
                            // 11 small and a total of 2 × 12 + 11 = 35; the digit 5 would give 15
                            // and was refused above.
                            int aftercatch2 = aftercatch1 + getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);

                            if (!cont.getInventoryopen()) {
                                if (aftercatch2 > info.available_quantity) {
                                    Constant.showToast(cont, "不能超过系统库存数量");
                                    return;
                                }
                            }

                            if (aftercatch2 < 1) {
                                cache.remove(info.wh_id);
                            } else {
                                cache.put(info.wh_id, aftercatch2);
                            }
                        }
                        if (!cont.getInventoryopen()) {
                            if (Integer.parseInt(checknumber) >= 0) {
                                if (!TextUtils.isEmpty(cont.getAvailableQuantity())) {
                                    if (Double.parseDouble(cont.getAvailableQuantity()) < refreshNum()) {
                                        isAdd = true;
                                        if (type.equals("jianpan")) {
                                            // Rebuilds the previous total from the two fields,
                                            // which still show the values from before this key
                                            // because they are rewritten only at the end.
                                            cache.put(info.wh_id, getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0) + getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1));
                                        } else {
                                            cache.put(info.wh_id, cache.get(info.wh_id) - Integer.parseInt(number));
                                        }
                                        Constant.showToast(cont, "不能超过商城实际库存数量");
                                        return;
                                    }
                                }
                            }
                        }
                        chosemvh.bigshuliang.setText("" + (cache.get(info.wh_id) == null ? 0 : (int) (cache.get(info.wh_id) / compute_unit.get(0).changrate)));
                        chosemvh.smallshuliang.setText("" + (cache.get(info.wh_id) == null ? 0 : (int) (cache.get(info.wh_id) % compute_unit.get(0).changrate / 1)));
                    }
                }
            }


            // Reached only when no check returned, so the totals follow each accepted change.
            refreshPopWindowBigSmallTextView();
        } else {
            Constant.showToast(cont, "不能超过商城实际库存数量");
        }
    }

    /**
     * Sums every warehouse in cache and shows the total on bigTv, or split into large and small
     * parts when there are two units. Example: with changrate 12 and entries 30 and 20 the sum is
     * 50, shown as 4 and 2. An empty cache shows 0.
     */
    public void refreshPopWindowBigSmallTextView() {
        int nowzongshuliang = 0;
        ArrayList<Integer> zongshuliang = new ArrayList<>();
        zongshuliang.addAll(cache.values());
        if (zongshuliang.size() > 0) {
            for (int i = 0; i < zongshuliang.size(); i++) {
                nowzongshuliang += zongshuliang.get(i);
            }
        }
        switch (compute_unit.size()) {
            case 1:
                bigTv.setText("" + nowzongshuliang);
                break;
            case 2:
                bigTv.setText("" + (int) (nowzongshuliang / compute_unit.get(0).changrate));
                smallTv.setText("" + (int) (nowzongshuliang % compute_unit.get(0).changrate));
                break;
        }
    }

    /**
     * Returns the same sum in small units without touching the labels; the mall-stock checks
     * compare it with the activity's available quantity. The result is 0 when cache is empty.
     */
    public int refreshNum() {
        int nowzongshuliang = 0;
        ArrayList<Integer> zongshuliang = new ArrayList<>();
        zongshuliang.addAll(cache.values());
        if (zongshuliang.size() > 0) {
            for (int i = 0; i < zongshuliang.size(); i++) {
                nowzongshuliang += zongshuliang.get(i);
            }
            return nowzongshuliang;
        }
        return nowzongshuliang;
    }

    /**
     * Listener for one bound row. Each tap first stores the row as choseposition and selects the
     * field via changeInputTv, because biangengShuliang reads both.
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
                // Tapping a quantity field only selects it, shows the keypad and scrolls the row
                // to the top of the list.
                case R.id.bigshuliang:
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;

                case R.id.smallshuliang:
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;

                // Plus and minus apply a step of one in the tapped field's unit at once.
                case R.id.bigplus:
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    biangengShuliang("1", "single");
                    break;

                case R.id.bigjian:
                    isAdd = false;
                    choseposition = position;
                    changeInputTv(mvh, "big");
                    biangengShuliang("-1", "single");
                    break;

                case R.id.smallplus:
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    biangengShuliang("1", "single");
                    break;

                case R.id.smalljian:
                    isAdd = false;
                    choseposition = position;
                    changeInputTv(mvh, "small");
                    biangengShuliang("-1", "single");
                    break;
            }
        }
    }

    /**
     * Views of one warehouse row, looked up once for each inflated item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cangkuname;
        TextView zongkucun;
        ImageButton bigplus, bigjianhao;
        TextView bigshuliang;
        TextView bigshuliangtv;
        ImageButton smallplus, smalljianhao;
        TextView smallshuliang;
        TextView smallshuliangtv;
        LinearLayout bigshulianglayout, smallshulianglayout;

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
     * Holder whose field was last selected; biangengShuliang writes results into it, so
     * changeInputTv must set it first. It stays null until the first tap.
     */
    public MyViewHolder chosemvh;

    /**
     * Hides the activity's keypad as soon as the user starts dragging the list; other scroll
     * states leave it as it is.
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING://拖拽中
                    cont.popwindowjianpan.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
