/*
 * Keeps and edits the picked quantity of one goods line inside a popup list that always shows a
 * single row. The quantity is held under the "car" key of a map, counted in the smaller unit when
 * the goods has two units, and shown split into large and small parts. The row's plus, minus and
 * field clicks and the host's keypad go through changeInputTv, which picks the field being edited,
 * and then biangengShuliang, which checks the change against stock and pack size and rewrites the
 * map and both fields. Both methods use the holder saved by onBindViewHolder, so the row must be
 * bound before either is called.
 */
package com.dorlevel.miyunplus.yihuo_nanhe;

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

/**
 * The host activity supplies the goods list, the index of the goods being edited, the keypad view
 * and the ischanged flag that this adapter reads and writes.
 */
public class AdapterForYiKuDanKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AddYiKuDanXieCheActivity cont;
    private LinearLayoutManager llm;
    private LayoutInflater lf;
    /**
     * Holds only the "car" entry: the chosen quantity in the smallest unit, or no entry when
     * nothing is chosen; entries that would drop below 1 are removed rather than stored.
     */
    public HashMap<String, Integer> cache;
    /**
     * Holder of the single row, saved on each bind; the quantity methods write their results into
     * its fields.
     */
    private MyViewHolder chosemvh;
    /**
     * Set from the clicked row's position before each edit; with one row it is always 0.
     */
    public int choseposition;
    /**
     * Unit list of the goods being edited; only a list of one or two units shows quantities, and
     * with two the first unit's changrate is how many small units make one large one.
     */
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();

    public AdapterForYiKuDanKuCunChosePopWindowRv(AddYiKuDanXieCheActivity cont1, RecyclerView rv1, LinearLayoutManager llm1, HashMap<String, Integer> cache1) {
        this.cont = cont1;
        this.llm = llm1;
        this.lf = LayoutInflater.from(cont);
        if (cache1 == null) {
            this.cache = new HashMap<>();
        } else {
            // The incoming entries are copied into a new map, so edits here change only this
            // adapter's public cache and never the caller's map.
            this.cache = new HashMap<>();
            this.cache.putAll(cache1);
        }
        //初始化计量单位
        compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        //监听list的滚动
        rv1.addOnScrollListener(new RvScrollingListener());
    }

    /**
     * Hides the host's keypad as soon as the user starts dragging the list, so it is not left open
     * over a moved row.
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener {
        public RvScrollingListener() {
            super();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the start of a drag reacts; settling and idle states leave the keypad as it is.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                //表示收起键盘
                cont.popwindowjianpan.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = lf.inflate(R.layout.item_xiechechosekucunpopwindow_rv, parent, false);
        MyViewHolder mvh = new MyViewHolder(view);
        return mvh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A single listener serves all six controls and tells them apart by view id.
        MyViewHolder mvh = (MyViewHolder) holder;
        InputClickListener icl = new InputClickListener(position, mvh);
        mvh.bigplus.setOnClickListener(icl);
        mvh.bigjianhao.setOnClickListener(icl);
        mvh.smallplus.setOnClickListener(icl);
        mvh.smalljianhao.setOnClickListener(icl);
        mvh.bigshuliang.setOnClickListener(icl);
        mvh.smallshuliang.setOnClickListener(icl);

        // Both fields start unhighlighted on each bind; the highlight is set again only through
        // changeInputTv.
        mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));

        int num;
        if (cache.get("car") == null) {
            num = 0;
        } else {
            num = cache.get("car");
        }
        // With one unit the small part is hidden and the whole count shows in the large field. Any
        // other list size leaves the texts as inflated.
        switch (compute_unit.size()) {
            case 1:
                mvh.smallshulianglayout.setVisibility(View.GONE);
                mvh.bigshuliang.setText("" + num);
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                break;
            case 2:
                mvh.smallshulianglayout.setVisibility(View.VISIBLE);
                // Example with changrate 12 and 29 stored: the large field shows 2 and the small
                // field shows 5.
                mvh.bigshuliang.setText("" + (int) (num / compute_unit.get(0).changrate));
                mvh.smallshuliang.setText("" + (int) (num % compute_unit.get(0).changrate / 1));
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                mvh.smallshuliangtv.setText(compute_unit.get(1).name);
                break;
        }
        // Saved last so that later clicks and keypad input work on the row just bound.
        chosemvh = mvh;
    }

    @Override
    public int getItemCount() {
        // The popup always holds exactly one row for the goods at nowchoseposition.
        return 1;
    }

    //修改数量输入框的被选状态
    public void changeInputTv(String klass) {
        // With one unit only the large field can be edited, so it is always the highlighted one
        // whatever klass is.
        if (compute_unit.size()==1) {
            if (chosemvh != null) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            }
            // Both branches set the same drawable, so the flag does not change the result here.
            if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            } else {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            }
        } else {
            // An empty klass toggles which field is edited, "big" and "small" select one directly,
            // and any other value keeps the current choice.
            if (klass.equals("")) {
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                } else {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                }
            } else {
                if (klass.equals("big")) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                }
                if (klass.equals("small")) {
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                }
            }

            // After the flag is settled, both fields are cleared and only the field named by
            // bianjishuliang is highlighted.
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
     * Converts an amount entered in a unit to smallest units: klass 1 is the small unit and
     * returns num unchanged, while klass 0 multiplies by the large unit's changrate, e.g. 3 large
     * with changrate 12 gives 36.
     */
    private int getNum(int num, int klass) {
        if (klass == 1) {
            return num * 1;
        }
        return (int) (num * compute_unit.get(klass).changrate);
    }

    //修改数量
    public void biangengShuliang(String keyword, String threetype) {
        // Marked as changed before any check, so a rejected or ignored input still sets the flag.
        cont.ischanged = true;
        // "single" means keyword is a step such as "1" or "-1" added to the stored amount; any
        // other value means keyword is a keypad key, either "C" or a digit appended to the field.
        if (threetype.equals("single")) {
            if (compute_unit.size() == 1) {
                // With nothing stored, a negative step is ignored and a positive one becomes the
                // amount if stock allows it.
                if (cache.get("car") == null) {
                    if (Integer.parseInt(keyword) < 0) {
                        return;
                    }
                    if (Integer.parseInt(keyword) > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                        Constant.showToast(cont, "不能超过系统库存数量");
                        return;
                    }
                    cache.put("car", Integer.parseInt(keyword));
                } else if (Integer.parseInt(keyword) + cache.get("car") < 1) {
                    cache.remove("car");
                } else {
                    if (Integer.parseInt(keyword) + cache.get("car") > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                        Constant.showToast(cont, "不能超过系统库存数量");
                        return;
                    }
                    cache.put("car", Integer.parseInt(keyword) + cache.get("car"));
                }
                chosemvh.bigshuliang.setText("" + (cache.get("car") != null ? cache.get("car") : 0));
            } else {
                // Stepping the large field moves a whole pack: with changrate 12, +1 on 5 gives
                // 17, shown as 1 large and 5 small; -1 on 5 gives -7 and clears the entry.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    if (cache.get("car") == null) {
                        if (Integer.parseInt(keyword) < 0) {
                            return;
                        }
                        if (getNum(Integer.parseInt(keyword), 0) > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        } else {
                            cache.put("car", getNum(Integer.parseInt(keyword), 0));
                        }
                    } else if (getNum(Integer.parseInt(keyword), 0) + cache.get("car") < 1) {
                        cache.remove("car");
                    } else if (getNum(Integer.parseInt(keyword), 0) + cache.get("car") > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                        Constant.showToast(cont, "不能超过系统库存数量");
                        return;
                    } else {
                        cache.put("car", getNum(Integer.parseInt(keyword), 0) + cache.get("car"));
                    }
                } else {
                    // Stepping the small field moves a single unit; the reset to empty is checked
                    // before the pack limit, and the pack limit before stock.
                    if (cache.get("car") == null) {
                        if (Integer.parseInt(keyword) < 0) {
                            return;
                        }
                        if (getNum(Integer.parseInt(keyword), 1) > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        }
                        cache.put("car", getNum(Integer.parseInt(keyword), 1));
                    } else if (getNum(Integer.parseInt(keyword), 1) + cache.get("car") < 1) {
                        cache.remove("car");
                    } else if (cache.get("car") % compute_unit.get(0).changrate + getNum(Integer.parseInt(keyword), 1) >= compute_unit.get(0).changrate) {
                        Constant.showToast(cont, "不能超过大包装数量");
                        return;
                    } else if (getNum(Integer.parseInt(keyword), 1) + cache.get("car") > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                        Constant.showToast(cont, "不能超过系统库存数量");
                        return;
                    } else {
                        cache.put("car", getNum(Integer.parseInt(keyword), 1) + cache.get("car"));
                    }
                }
                // Both fields are always redrawn from the stored total, and show 0 when the entry
                // was removed.
                chosemvh.bigshuliang.setText("" + (int) (cache.get("car") == null ? 0 : cache.get("car") / compute_unit.get(0).changrate));
                chosemvh.smallshuliang.setText("" + (int) (cache.get("car") == null ? 0 : cache.get("car") % compute_unit.get(0).changrate / (double) 1));
            }
        } else {
            // Keypad input with one unit: "C" clears everything, and a digit is appended to the
            // large field's text.
            if (compute_unit.size()==1) {
                if (keyword.equals("C")) {
                    cache.remove("car");
                } else {
                    // A shown "0" is dropped before appending, so pressing 5 on "0" gives "5",
                    // while pressing 2 on "1" gives "12".
                    String tempkeyword = (chosemvh.bigshuliang.getText().equals("0") ? "" : chosemvh.bigshuliang.getText()) + keyword;
                    // A result of 0, such as pressing 0 on an empty amount, is ignored.
                    if (Integer.parseInt(tempkeyword) == 0) {
                        return;
                    }
                    if (Integer.parseInt(tempkeyword) > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                        Constant.showToast(cont, "不能超过系统库存数量");
                        return;
                    } else {
                        cache.put("car", Integer.parseInt(tempkeyword));
                    }
                }
                chosemvh.bigshuliang.setText((cache.get("car") != null ? cache.get("car") : 0) + "");
            } else {
                // With two units, "C" removes only the part in the edited field and keeps the
                // rest; nothing stored means nothing to clear.
                if (keyword.equals("C")) {
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        if (cache.get("car") == null) {
                            return;
                        } else {
                            // Example with changrate 12 and 29 stored, shown as 2 and 5: clearing
                            // the large field leaves 29 - 24 = 5.
                            int num = cache.get("car") - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
                            if (num < 1) {
                                cache.remove("car");
                            } else {
                                cache.put("car", num);
                            }
                        }
                    } else {
                        if (cache.get("car") == null) {
                            return;
                        } else {
                            // With the same 29 stored, clearing the small field leaves 29 - 5 =
                            // 24.
                            int num = cache.get("car") - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                            if (num < 1) {
                                cache.remove("car");
                            } else {
                                cache.put("car", num);
                            }
                        }
                    }
                    chosemvh.bigshuliang.setText("" + (int) (cache.get("car") == null ? 0 : cache.get("car") / compute_unit.get(0).changrate));
                    chosemvh.smallshuliang.setText("" + (int) (cache.get("car") == null ? 0 : cache.get("car") % compute_unit.get(0).changrate / (double) 1));
                } else {
                    if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                        // The new total comes from the large text with the digit appended,
                        // converted to small units, plus the small field as shown: large 2 and
                        // small 5 with key 3 gives 23 × 12 + 5 = 281.
                        int tempkeyword = getNum(Integer.parseInt((chosemvh.bigshuliang.getText().toString().equals("0") ? "" : chosemvh.bigshuliang.getText().toString()) + keyword), 0) + getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                        if (tempkeyword > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                            Constant.showToast(cont, "不能超过系统库存数量");
                            return;
                        } else {
                            if (tempkeyword < 1) {
                                cache.remove("car");
                            } else {
                                cache.put("car", tempkeyword);
                            }
                        }
                    } else {
                        // The small field with the digit appended is checked against the pack size
                        // before the large part is added.
                        int tempkeyword = getNum(Integer.parseInt((chosemvh.smallshuliang.getText().toString().equals("0") ? "" : chosemvh.smallshuliang.getText().toString()) + keyword), 1);
                        // Example with changrate 12: small "1" plus key 1 gives 11 and is kept,
                        // while key 2 gives 12 and is refused.
                        if (tempkeyword >= compute_unit.get(0).changrate) {
                            Constant.showToast(cont, "不能超过大包装数量");
                            return;
                        } else {
                            // After the pack check the large part is added back, so large 2 and
                            // small 11 give 11 + 24 = 35 before the stock check.
                            tempkeyword += getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
                            if (tempkeyword > cont.goodlist.get(cont.nowchoseposition).available_quantity) {
                                Constant.showToast(cont, "不能超过系统库存数量");
                                return;
                            } else {
                                if (tempkeyword < 1) {
                                    cache.remove("car");
                                } else {
                                    cache.put("car", tempkeyword);
                                }
                            }
                        }
                    }
                    chosemvh.bigshuliang.setText("" + (int) (cache.get("car") == null ? 0 : cache.get("car") / compute_unit.get(0).changrate));
                    chosemvh.smallshuliang.setText("" + (int) (cache.get("car") == null ? 0 : cache.get("car") % compute_unit.get(0).changrate / (double) 1));
                }
            }
        }
    }

    /**
     * Looks up the row's buttons, fields, unit labels and the layouts that wrap each part. The
     * small layout is hidden for one unit.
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
            this.bigplus = (ImageButton) itemView.findViewById(R.id.bigplus);
            this.bigjianhao = (ImageButton) itemView.findViewById(R.id.bigjian);
            this.bigshuliang = (TextView) itemView.findViewById(R.id.bigshuliang);
            this.bigshuliangtv = (TextView) itemView.findViewById(R.id.bigshuliangtv);
            this.smallplus = (ImageButton) itemView.findViewById(R.id.smallplus);
            this.smalljianhao = (ImageButton) itemView.findViewById(R.id.smalljian);
            this.smallshuliang = (TextView) itemView.findViewById(R.id.smallshuliang);
            this.smallshuliangtv = (TextView) itemView.findViewById(R.id.smallshuliangtv);
            this.bigshulianglayout = (LinearLayout) itemView.findViewById(R.id.bigshulianglayout);
            this.smallshulianglayout = (LinearLayout) itemView.findViewById(R.id.smallshulianglayout);
        }
    }

    /**
     * Keeps the bound position and holder for each click; the quantity methods themselves use the
     * adapter's saved holder.
     */
    class InputClickListener implements View.OnClickListener {
        public MyViewHolder mvh;
        public int position;

        public InputClickListener(int position, MyViewHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void onClick(View v) {
            // Plus and minus first select their field, so the step is taken in that field's unit,
            // and then change the amount by 1.
            switch (v.getId()) {
                case R.id.bigplus://大加
                    choseposition = position;
                    changeInputTv("big");
                    biangengShuliang(1 + "", "single");
                    break;
                case R.id.smallplus://小加
                    choseposition = position;
                    changeInputTv("small");
                    biangengShuliang(1 + "", "single");
                    break;
                case R.id.bigjian://大减
                    choseposition = position;
                    changeInputTv("big");
                    biangengShuliang(-1 + "", "single");
                    break;
                case R.id.smalljian://小减
                    choseposition = position;
                    changeInputTv("small");
                    biangengShuliang(-1 + "", "single");
                    break;
                // Tapping a field selects it, opens the host's keypad for typed input and scrolls
                // the row to the top of the list.
                case R.id.bigshuliang://大输入框
                    choseposition = position;
                    changeInputTv("big");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.smallshuliang://小输入框
                    choseposition = position;
                    changeInputTv("small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
            }
        }
    }
}
