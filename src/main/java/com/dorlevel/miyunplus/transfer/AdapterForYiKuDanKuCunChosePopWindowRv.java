/*
 * Drives a one-row picker in a pop-up where the quantity of the good currently selected in the
 * host activity is chosen, either in one unit or as a big plus a small unit. The total is kept in
 * small units in the cache map under the key "car". Binding splits that total across the two
 * fields, and each accepted edit writes the map first and then redraws the fields from it. Clicks
 * first pick the edit target through changeInputTv, which sets the good's bianjishuliang flag;
 * biangengShuliang then applies a step or a keypad digit to the field that flag selects.
 */
package com.dorlevel.miyunplus.transfer;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdapterForYiKuDanKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Host activity whose goodlist, nowchoseposition, ischanged and popwindowjianpan are read and
     * written directly, so the good being edited is whatever goodlist.get(nowchoseposition) is at
     * call time.
     */
    private AddYiKuDanXieCheActivity cont;
    private LayoutInflater lf;
    /**
     * Holds the chosen total in small units under the key "car"; an absent key means zero, and
     * every path that would leave a total below 1 removes the key instead.
     */
    public HashMap<String, Integer> cache;
    /**
     * Index 0 is the big unit, whose changrate is the number of small units it holds; index 1 is
     * the small unit, counted one-for-one.
     */
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();
    /**
     * Set to the clicked row's position; with one row this is 0.
     */
    public int choseposition;
    private LinearLayoutManager llm;
    /**
     * Holder from the latest bind, which both changeInputTv and biangengShuliang redraw; edits
     * before the first bind find it null.
     */
    private MyViewHolder chosemvh;

    public AdapterForYiKuDanKuCunChosePopWindowRv(AddYiKuDanXieCheActivity context, RecyclerView rv, LinearLayoutManager linearLayoutManager, HashMap<String, Integer> map) {
        cont = context;
        llm = linearLayoutManager;
        lf = LayoutInflater.from(cont);
        // The passed map's entries are copied into a new map, so later edits go to cache and not
        // to the caller's map.
        if (map == null) {
            cache = new HashMap<>();
        } else {
            cache = new HashMap<>();
            cache.putAll(map);
        }
        // Units are read once here, so nowchoseposition must already point at the good to edit
        // when the adapter is built.
        compute_unit = cont.goodlist.get(context.nowchoseposition).compute_unit;
        rv.addOnScrollListener(new RvScrollingListener());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_xiechechosekucunpopwindow_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // One listener per bind captures this position and holder for all six views.
        InputClickListener ic = new InputClickListener(position, mvh);
        mvh.bigplus.setOnClickListener(ic);
        mvh.bigjianhao.setOnClickListener(ic);
        mvh.smallplus.setOnClickListener(ic);
        mvh.smalljianhao.setOnClickListener(ic);
        mvh.bigshuliang.setOnClickListener(ic);
        mvh.smallshuliang.setOnClickListener(ic);
        // Both fields start unhighlighted on each bind; a click re-highlights the target through
        // changeInputTv.
        mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        // A missing key shows as zero.
        int num = cache.get("car") == null ? 0 : cache.get("car");
        // Only one- and two-unit goods set any text; other sizes leave the fields as inflated.
        switch (compute_unit.size()) {
            case 1:
                mvh.smallshulianglayout.setVisibility(View.GONE);
                mvh.bigshuliang.setText(num + "");
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                break;
            case 2:
                mvh.smallshulianglayout.setVisibility(View.VISIBLE);
                // Example with changrate 12 and a total of 30: the big field shows 2 and the small
                // field shows 6.
                mvh.bigshuliang.setText((int) (num / compute_unit.get(0).changrate) + "");
                mvh.smallshuliang.setText((int) (num % compute_unit.get(0).changrate) * 1 + "");
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                mvh.smallshuliangtv.setText(compute_unit.get(1).name);
                break;
        }
        chosemvh = mvh;
    }

    /**
     * Type "big" or "small" sets the edit target, while an empty string flips it. The field that
     * gets the chosen background is the one biangengShuliang will edit next.
     */
    public void changeInputTv(String type) {
        // With a single unit the flag is not changed, and both branches highlight the big field.
        if (compute_unit.size() == 1) {
            if (chosemvh != null) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            }
            if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            } else {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            }
        } else {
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
            // Clears both highlights before marking the target, so only one field shows as chosen.
            if (chosemvh != null) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            }
            if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            } else {
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            }
        }
    }

    /**
     * Converts a count to small units: index 1 returns it unchanged, and any other index
     * multiplies by that unit's changrate and truncates to int, e.g. 2 big units at rate 12 give
     * 24.
     */
    private int getNum(int num, int index) {
        if (index == 1)
            return num * 1;
        return (int) (num * compute_unit.get(index).changrate);
    }

    /**
     * Type "single" adds the signed step in num, while any other type treats num as a keypad key,
     * either a digit or "C". Every call sets the activity's changed flag, even when the edit is
     * then rejected.
     */
    public void biangengShuliang(String num, String type) {
        cont.ischanged = true;
        if (type.equals("single")) {
            // step change from the plus/minus buttons
            if (compute_unit.size() == 1) {
                // First entry: a negative step is ignored, and a step above available_quantity
                // shows a stock-limit toast and stores nothing.
                if (cache.get("car") == null) {
                    if (Integer.parseInt(num) < 0) {
                        return;
                    }
                    if (Integer.parseInt(num) > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                        Constant.showToast(cont, "不能超过系统库存数量");
                        return;
                    }
                    cache.put("car", Integer.parseInt(num));
                } else {
                    // Stepping down to zero removes the key; the stock check only applies when the
                    // total grows.
                    if (Integer.parseInt(num) + cache.get("car") < 1) {
                        cache.remove("car");
                    } else {
                        if (Integer.parseInt(num) + cache.get("car") > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        }
                        cache.put("car", Integer.parseInt(num) + cache.get("car"));
                    }
                }
                chosemvh.bigshuliang.setText("" + (cache.get("car") != null ? cache.get("car") : 0));
            } else {
                // The flag set just before by changeInputTv decides whether the step counts big or
                // small units.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    if (cache.get("car") == null) {
                        if (Integer.parseInt(num) < 0) {
                            return;
                        }
                        // In big mode, one step is changrate small units: at rate 12, +1 from a
                        // total of 30 gives 42, and -1 from 10 gives -2, which removes the key.
                        if (getNum(Integer.parseInt(num), 0) > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        }
                        cache.put("car", getNum(Integer.parseInt(num), 0));
                    } else {
                        if (getNum(Integer.parseInt(num), 0) + cache.get("car") < 1) {
                            cache.remove("car");
                        } else {
                            if (getNum(Integer.parseInt(num), 0) + cache.get("car") > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            }
                            cache.put("car", getNum(Integer.parseInt(num), 0) + cache.get("car"));
                        }
                    }
                } else {
                    // In small mode, one step is one small unit.
                    if (cache.get("car") == null) {
                        if (Integer.parseInt(num) < 0) {
                            return;
                        }
                        if (getNum(Integer.parseInt(num), 1) > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        }
                        cache.put("car", getNum(Integer.parseInt(num), 1));
                    } else {
                        if (getNum(Integer.parseInt(num), 1) + cache.get("car") < 1) {
                            cache.remove("car");
                        } else {
                            // Keeps the small part below one big unit: at rate 12 with a total of
                            // 23 (1 big, 11 small), +1 small would reach 12 and is refused with
                            // the pack-limit toast. No such check runs when the key is absent.
                            if ((cache.get("car") % compute_unit.get(0).changrate + getNum(Integer.parseInt(num), 1)) >= compute_unit.get(0).changrate) {
                                Constant.showToast(cont, "不能超过大包装数量");
                                return;
                            }
                            if (getNum(Integer.parseInt(num), 1) + cache.get("car") > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            }
                            cache.put("car", getNum(Integer.parseInt(num), 1) + cache.get("car"));
                        }
                    }
                }
                // Redraws both fields from the stored total, so any carry or removal shows at
                // once.
                chosemvh.bigshuliang.setText("" + (cache.get("car") == null ? 0 : (int) (cache.get("car") / compute_unit.get(0).changrate)));
                chosemvh.smallshuliang.setText("" + (cache.get("car") == null ? 0 : (int) (cache.get("car") % compute_unit.get(0).changrate) / 1));
            }
        } else {
            if (compute_unit.size() == 1) {
                if (num.equals("C")) {
                    cache.remove("car");
                } else {
                    // Digits are appended to the shown text, with a lone "0" treated as empty:
                    // showing "4", key "2" gives 42, and showing "0", key "5" gives 5.
                    String tv = (chosemvh.bigshuliang.getText().equals("0") ? "" : chosemvh.bigshuliang.getText()) + num;
                    // A result of zero, such as pressing 0 on an empty field, changes nothing.
                    if (Integer.parseInt(tv) == 0) {
                        return;
                    }
                    if (Integer.parseInt(tv) > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                        Constant.showToast(cont, "不能超过系统库存数量");
                        return;
                    }
                    cache.put("car", Integer.parseInt(tv));
                }
                chosemvh.bigshuliang.setText((cache.get("car") != null ? cache.get("car") : 0) + "");
            } else {
                // "C" clears only the targeted field's share of the total and keeps the other
                // field.
                if (num.equals("C")) {
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        if (cache.get("car") == null) {
                            return;
                        }
                        // At rate 12 with a total of 30 shown as 2 and 6, clearing big leaves
                        // 30-24=6, and clearing small leaves 30-6=24.
                        int total = cache.get("car") - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
                        if (total < 1) {
                            cache.remove("car");
                        } else {
                            cache.put("car", total);
                        }
                    } else {
                        if (cache.get("car") == null) {
                            return;
                        }
                        int total = cache.get("car") - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                        if (total < 1) {
                            cache.remove("car");
                        } else {
                            cache.put("car", total);
                        }
                    }
                    chosemvh.bigshuliang.setText("" + (cache.get("car") == null ? 0 : (int) (cache.get("car") / compute_unit.get(0).changrate)));
                    chosemvh.smallshuliang.setText("" + (cache.get("car") == null ? 0 : (int) (cache.get("car") % compute_unit.get(0).changrate) / 1));
                } else {
                    // The new total is rebuilt from both field texts, not from the cache, with the
                    // edited field's text extended by the digit.
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        String tp = num;
                        String src = chosemvh.bigshuliang.getText().toString();
                        String tv = (src.equals("0") ? "" : src) + tp;
                        // At rate 12 with big "2" and small "6", key "1" makes big 21, giving
                        // 21*12+6=258, which is stored only if stock allows.
                        int sum = getNum(Integer.parseInt(tv), 0) + getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                        if (sum > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        }
                        // A zero total, e.g. keying 0 into an empty big field with small at 0,
                        // removes the key.
                        if (sum < 1) {
                            cache.remove("car");
                        } else {
                            cache.put("car", sum);
                        }
                    } else {
                        String tp = num;
                        String src = chosemvh.smallshuliang.getText().toString();
                        String tv = (src.equals("0") ? "" : src) + tp;
                        int total = getNum(Integer.parseInt(tv), 1);
                        // The typed small value must stay below one big unit: at rate 12, small
                        // "1" followed by key "2" gives 12 and is refused.
                        if (total >= compute_unit.get(0).changrate) {
                            Constant.showToast(cont, "不能超过大包装数量");
                            return;
                        }
                        int sum = getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0) + total;
                        if (sum > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        }
                        if (sum < 1) {
                            cache.remove("car");
                        } else {
                            cache.put("car", sum);
                        }
                    }
                    chosemvh.bigshuliang.setText("" + (cache.get("car") == null ? 0 : (int) (cache.get("car") / compute_unit.get(0).changrate)));
                    chosemvh.smallshuliang.setText("" + (cache.get("car") == null ? 0 : (int) (cache.get("car") % compute_unit.get(0).changrate) / 1));
                }
            }
        }
    }

    /**
     * Caches the item's ten views: plus, minus, value and unit-name views for each unit, plus each
     * unit's row layout. For one-unit goods the small row is hidden.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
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

        public MyViewHolder(View itemView) {
            super(itemView);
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
     * Shared by all six clickable views of a row; the clicked view's id picks the action.
     */
    class InputClickListener implements View.OnClickListener {
        public int position;
        public MyViewHolder mvh;

        public InputClickListener(int p, MyViewHolder mh) {
            position = p;
            mvh = mh;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bigplus:
                    choseposition = position;
                    // changeInputTv must run before biangengShuliang, because the step is applied
                    // to whichever unit the flag names afterwards.
                    changeInputTv("big");
                    biangengShuliang("1", "single");
                    break;
                case R.id.bigjian:
                    choseposition = position;
                    changeInputTv("big");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.bigshuliang:
                    choseposition = position;
                    changeInputTv("big");
                    // Tapping a value field only selects it and opens the keypad, whose keys later
                    // reach biangengShuliang. The row is scrolled to the top so the keypad does
                    // not cover it.
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.smallplus:
                    choseposition = position;
                    changeInputTv("small");
                    biangengShuliang("1", "single");
                    break;
                case R.id.smalljian:
                    choseposition = position;
                    changeInputTv("small");
                    biangengShuliang("-1", "single");
                    break;
                case R.id.smallshuliang:
                    choseposition = position;
                    changeInputTv("small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A single row, which is why one holder reference in chosemvh is enough.
        return 1;
    }

    /**
     * Hides the activity's keypad as soon as the user starts dragging the list, leaving the
     * current value as it is.
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == recyclerView.SCROLL_STATE_DRAGGING) {
                cont.popwindowjianpan.setVisibility(View.GONE);
            }
        }
    }
}
