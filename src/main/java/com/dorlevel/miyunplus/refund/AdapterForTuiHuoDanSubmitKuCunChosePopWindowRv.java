/*
 * Edits the quantity, unit price and reason for the goods item that the host activity has selected
 * (cont.goodlist at cont.nowchoseposition), shown as a single row in a popup list. Taps on the
 * plus/minus buttons, the quantity fields and the price field go through InputClickListener, which
 * picks the active field with changeInputTv. The host's on-screen keypad then feeds keys into
 * biangengShuliang. All quantity changes are kept as one total under the "car" key of the cache
 * map, counted in the smallest unit, and are split back into big and small units for display. The
 * unit switch converts the price between per-big-unit and per-small-unit, and refreshByPriceMode
 * recomputes the price label and the row total after every change.
 */
package com.dorlevel.miyunplus.refund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.ComputeUnitInfo;
import com.dorlevel.miyunplus.inventory.pojo.WantGoodsGiveUpReason;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter is its own switch listener, so onBindViewHolder can hand itself to the row's
 * SwitchCompat.
 */
public class AdapterForTuiHuoDanSubmitKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Host activity whose state this adapter reads and writes: goodlist, nowchoseposition, the
     * popwindowjianpan keypad view and the ischanged flag.
     */
    private TuiHuoDanQueRenActivity cont;
    private LayoutInflater lf;
    private LinearLayoutManager llm;
    /**
     * Holder of the only row, taken from the latest onBindViewHolder call; every method that
     * writes to views goes through it, so they need a bind to have happened first.
     */
    private MyViewHolder chosemvh;

    /**
     * Adapter position of the row last touched; set on every quantity or price tap.
     */
    public int choseposition;


    /**
     * Routes keypad keys in biangengShuliang to the price field when true and to the quantity
     * fields when false.
     */
    public boolean isinputprice = false;

    public boolean isgift = false;

    /**
     * Units of the selected goods, one or two of them; index 0 is the big unit, and its changrate
     * is how many of unit 1 make one of it.
     */
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();

    /**
     * Reason choices passed on to TuiHuoReasonActivity.
     */
    private List<WantGoodsGiveUpReason> reason = new ArrayList<>();
    /**
     * Currently chosen reason label, shown in reasontv and returned by getFag.
     */
    private String fag = "";

    /**
     * Price label outside this list, rewritten by refreshByPriceMode with the price and its unit
     * name.
     */
    public TextView shijishoujiaonpopwindow;
    /**
     * Current unit price, counted per small unit when pricemodecache is true and per big unit when
     * it is false.
     */
    private double sellprice = 0.0;
    /**
     * When true, the next digit key replaces the price text instead of being appended to it.
     */
    boolean reinputprice = true;

    /**
     * Key "car" holds the total quantity in the smallest unit; a missing key means zero, and the
     * update paths remove it instead of storing a value below 1.
     */
    public HashMap<String, Integer> cache;
    /**
     * Price mode mirrored by the unit switch: true prices per unit 1 (small), false per unit 0
     * (big).
     */
    public boolean pricemodecache = true;

    /**
     * 构造方法
     *
     * @param sellprice 售价
     */
    public AdapterForTuiHuoDanSubmitKuCunChosePopWindowRv(final TuiHuoDanQueRenActivity cont, RecyclerView rv, LinearLayoutManager llm, HashMap<String, Integer> cache, List<WantGoodsGiveUpReason> reason, SellGoodInfo sellGoodInfo, double sellprice, boolean mode, TextView shijishoujiaonpopwindow) {
        this.cont = cont;
        this.llm = llm;
        lf = LayoutInflater.from(cont);
        this.reason = reason;

        // Default reason is the first choice's label, or empty when there are no choices.
        this.fag = reason.size() > 0 ? reason.get(0).label : "";

        this.sellprice = sellprice;
        this.pricemodecache = mode;

        this.shijishoujiaonpopwindow = shijishoujiaonpopwindow;
        // A non-empty reason already stored on the goods overrides the default.
        if (sellGoodInfo != null) {
            if (!sellGoodInfo.fag.equals(""))
                this.fag = sellGoodInfo.fag;
        }

        // Both branches build a new map, so quantity edits here never write into the map the
        // caller passed in.
        if (cache == null) {
            this.cache = new HashMap<>();
        } else {
            this.cache = new HashMap<>();
            this.cache.putAll(cache);
        }
        // Units come from the goods the activity has selected at construction time; the rest of
        // the code assumes this list does not change.
        compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;

        // Hides the keypad as soon as the user starts dragging the list.
        rv.addOnScrollListener(new RvScrollingListener());
    }

    /**
     * Reacts only to the start of a drag; settling and idle states are ignored.
     */
    class RvScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    cont.popwindowjianpan.setVisibility(View.GONE);
                    break;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not used.
        return new MyViewHolder(lf.inflate(R.layout.item_tuihuochosekucunpopwindow_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder is remembered so that keypad input and the switch listener can reach the
        // row's views later.
        MyViewHolder mvh = (MyViewHolder) holder;
        chosemvh = mvh;
        // One listener per bind carries this position and holder into onClick.
        InputClickListener ic = new InputClickListener(position, mvh);

        mvh.bigplus.setOnClickListener(ic);
        mvh.bigjianhao.setOnClickListener(ic);
        mvh.smallplus.setOnClickListener(ic);
        mvh.smalljianhao.setOnClickListener(ic);
        mvh.bigshuliang.setOnClickListener(ic);
        mvh.smallshuliang.setOnClickListener(ic);
        // Both quantity fields start without the highlight; refreshByPriceMode does not restore
        // it, so the next changeInputTv call sets it.
        mvh.bigshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.smallshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.price.setOnClickListener(ic);
        mvh.reasonview.setOnClickListener(ic);
        mvh.sc.setThumbDrawable(this.cont.getResources().getDrawable(R.drawable.imageselectorforswitchthumb));
        mvh.sc.setTrackDrawable(this.cont.getResources().getDrawable(R.drawable.imageselectorforswitchtrack));
        mvh.sc.setShowText(true);

        // Stored total in the smallest unit, or 0 when nothing has been entered yet.
        int count = 0;
        if (cache.get("car") != null) {
            count = cache.get("car");
        }
        mvh.reasontv.setText(fag);

        // With one unit only the big field is shown and the switch is locked; with two units the
        // total is split into big and small parts. Any other unit count leaves the quantity views
        // as they were.
        switch (compute_unit.size()) {
            case 1:
                mvh.smallshulianglayout.setVisibility(View.GONE);
                mvh.bigshuliang.setText(count + "");
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);

                // The listener is cleared before setChecked so binding cannot fire
                // onCheckedChanged and convert the price.
                mvh.sc.setOnCheckedChangeListener(null);
                mvh.sc.setEnabled(false);
                mvh.sc.setChecked(false);
                // The switch's off label is the first character of the unit name (or the whole
                // name if it is one character), drawn in grey because the switch is disabled.
                mvh.sc.setTextOff(Html.fromHtml("<font color=#B7B7B7>" + (compute_unit.get(0).name.length() > 1 ? compute_unit.get(0).name.substring(0, 1) : compute_unit.get(0).name) + "</font>"));
                break;
            case 2:
                mvh.smallshulianglayout.setVisibility(View.VISIBLE);
                // Example with changrate 12 and a total of 30: the big field shows 2 and the small
                // field shows 30 % 12 = 6.
                mvh.bigshuliang.setText((int) (count / compute_unit.get(0).changrate) + "");
                mvh.smallshuliang.setText((int) (count % compute_unit.get(0).changrate) + "");
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                mvh.smallshuliangtv.setText(compute_unit.get(1).name);

                mvh.sc.setEnabled(true);
                mvh.sc.setTextOff(Html.fromHtml("<font color=#00B9E6>" + (compute_unit.get(0).name.length() > 1 ? compute_unit.get(0).name.substring(0, 1) : compute_unit.get(0).name) + "</font>"));
                mvh.sc.setTextOn(Html.fromHtml("<font color=#FFFFFF>" + (compute_unit.get(1).name.length() > 1 ? compute_unit.get(1).name.substring(0, 1) : compute_unit.get(1).name) + "</font>"));

                // setChecked runs before this adapter is registered as listener, so restoring the
                // saved mode does not trigger a price conversion.
                mvh.sc.setChecked(pricemodecache);//关联pricemodecache
                mvh.sc.setOnCheckedChangeListener(this);
                break;
            default:
                break;
        }
        // The price field always shows four decimal places after a bind.
        mvh.price.setText(Constant.df0000.format(sellprice));

        // Brings the outside price label and the row total into line with the freshly bound
        // values.
        refreshByPriceMode();

    }

    /**
     * 切换当前输入框（价格、大单位数量或小单位数量）并更新其背景
     */
    public void changeInputTv(String mode) {
        // The price branch only moves the highlight; the caller sets isinputprice itself.
        if (mode.equals("price")) {
            chosemvh.bigshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.smallshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.price.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
        } else {
            isinputprice = false;
            // With one unit the goods' bianjishuliang flag is read but never changed, and it
            // decides which field gets the highlight.
            if (compute_unit.size() == 1) {

                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.price.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                if (cont.goodlist.get(this.cont.nowchoseposition).bianjishuliang) {
                    chosemvh.bigshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                } else {
                    chosemvh.smallshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
            } else {
                // An empty mode toggles between the big and small fields; "big" and "small" select
                // one directly, and any other string keeps the current choice.
                if (mode.equals("")) {
                    if (cont.goodlist.get(this.cont.nowchoseposition).bianjishuliang) {
                        cont.goodlist.get(this.cont.nowchoseposition).bianjishuliang = false;
                    } else {
                        cont.goodlist.get(this.cont.nowchoseposition).bianjishuliang = true;
                    }
                } else {
                    if (mode.equals("big")) {
                        cont.goodlist.get(this.cont.nowchoseposition).bianjishuliang = true;
                    }
                    if (mode.equals("small")) {
                        cont.goodlist.get(this.cont.nowchoseposition).bianjishuliang = false;
                    }
                }
                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.price.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                // bianjishuliang true means the big-unit field is the active one, false the
                // small-unit field.
                if (cont.goodlist.get(this.cont.nowchoseposition).bianjishuliang) {
                    chosemvh.bigshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                } else {
                    chosemvh.smallshuliang.setBackgroundDrawable(this.cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                }
            }
        }
    }


    /**
     * Looks up the views of the single row once per holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView hejiprice, price, smallshuliang, smallshuliangtv, bigshuliang, bigshuliangtv, reasontv;
        ImageButton smallplus, smalljianhao, bigplus, bigjianhao;
        LinearLayout smallshulianglayout, bigshulianglayout;
        View reasonview;
        SwitchCompat sc;

        public MyViewHolder(View itemView) {
            super(itemView);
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

            reasonview = itemView.findViewById(R.id.reasonview);
            reasontv = (TextView) itemView.findViewById(R.id.reasontv);
            sc = (SwitchCompat) itemView.findViewById(R.id.switchbutton);

        }

    }

    /**
     * Captures the bound position and holder so each tap knows which row it came from.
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
                // Each plus/minus button first makes its own unit field active, because
                // biangengShuliang decides which unit to change by reading bianjishuliang.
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
                // Tapping a quantity field selects it for keypad input, shows the keypad and
                // scrolls the row to the top of the list.
                case R.id.bigshuliang:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.smallshuliang:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.price:
                    // Setting reinputprice makes the first digit typed replace the old price
                    // rather than extend it.
                    reinputprice = true;
                    isinputprice = true;
                    choseposition = position;
                    changeInputTv("price");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                // Opens the reason picker with request code 2, passing the choices and the current
                // label.
                case R.id.reasonview:
                    Intent intent = new Intent(cont, TuiHuoReasonActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", (Serializable) reason);
                    intent.putExtras(bundle);
                    intent.putExtra("fag", fag);
                    cont.startActivityForResult(intent, 2);
                    break;

            }


        }

    }

    /**
     * 处理加减按钮（mode 为 "single"）或键盘输入，更新数量或价格并刷新合计。
     */
    public void biangengShuliang(String text, String mode) {
        // Any key or button press marks the host's data as changed, even if the input is then
        // refused.
        cont.ischanged = true;
        if (mode.equals("single")) {
            // One unit: the ±1 step changes the total directly; stepping down from nothing is
            // ignored, and a result below 1 clears the entry.
            if (compute_unit.size() == 1) {
                if (cache.get("car") == null) {
                    if (Integer.parseInt(text) < 0)
                        return;
                    cache.put("car", Integer.parseInt(text));
                } else {
                    if (Integer.parseInt(text) + cache.get("car") < 1) {
                        cache.remove("car");
                    } else {
                        cache.put("car", Integer.parseInt(text) + cache.get("car"));
                    }

                }

                chosemvh.bigshuliang.setText(cache.get("car") == null ? 0 + "" : cache.get("car") + "");
            } else {
                // Big field active: the step is scaled by getNum to whole big units, so +1 with
                // changrate 12 adds 12 to the total.
                if (cont.goodlist.get(this.cont.nowchoseposition).bianjishuliang) {
                    if (cache.get("car") == null) {
                        if (Integer.parseInt(text) < 0)
                            return;
                        cache.put("car", getNum(Integer.parseInt(text), 0));
                    } else {
                        if (getNum(Integer.parseInt(text), 0) + cache.get("car") < 1) {
                            cache.remove("car");
                        } else {
                            cache.put("car", getNum(Integer.parseInt(text), 0) + cache.get("car"));
                        }

                    }

                } else {
                    if (cache.get("car") == null) {
                        if (Integer.parseInt(text) < 0)
                            return;
                        cache.put("car", getNum(Integer.parseInt(text), 1));
                    } else {
                        if (getNum(Integer.parseInt(text), 1) + cache.get("car") < 1) {
                            cache.remove("car");
                        } else {
                            // Refuses a small-unit step that would roll over into a full big unit:
                            // with changrate 12 and a total of 35, the remainder 11 plus 1 reaches
                            // 12, so a toast is shown and nothing changes.
                            if (cache.get("car") % compute_unit.get(0).changrate + getNum(Integer.parseInt(text), 1) >= compute_unit.get(0).changrate) {
                                Constant.showToast(cont, "不能超过大包装数量");
                                return;
                            }
                            cache.put("car", getNum(Integer.parseInt(text), 1) + cache.get("car"));
                        }


                    }
                }
                // Fields are refreshed from the stored total so they stay in step with the cache.
                chosemvh.bigshuliang.setText((int) (cache.get("car") == null ? 0.0 : cache.get("car") / compute_unit.get(0).changrate) + "");
                chosemvh.smallshuliang.setText((int) (cache.get("car") == null ? 0.0 : cache.get("car") % compute_unit.get(0).changrate / 1.0) + "");
            }
        } else {
            // Keypad input to the price field is string editing: "C" resets it to "0", "." is
            // accepted once, and digits replace a lone "0" or extend the text.
            if (isinputprice) {
                if (text.equals("C")) {
                    reinputprice = false;
                    chosemvh.price.setText("0");
                } else if (text.equals(".")) {
                    if (chosemvh.price.getText().toString().contains(".")) {
                        return;
                    } else {
                        chosemvh.price.setText(chosemvh.price.getText().toString() + text);
                    }
                } else {
                    // Example: the field shows "12.5000" right after a tap, so pressing 3 gives
                    // "3" and then pressing 4 gives "34".
                    if (chosemvh.price.getText().toString().equals("0")) {
                        reinputprice = false;
                        chosemvh.price.setText(text + "");
                    } else {
                        if (reinputprice) {
                            reinputprice = false;
                            chosemvh.price.setText(text);
                        } else {
                            chosemvh.price.setText(chosemvh.price.getText().toString() + text);

                        }

                    }
                }


            } else {
                if (compute_unit.size() == 1) {
                    int num = 0;
                    if (text.equals("C")) {
                        cache.remove("car");
                    } else {
                        // The digit is appended to the shown quantity, and a shown "0" is dropped
                        // first: "12" then 3 gives 123, while a 0 pressed on an empty quantity is
                        // ignored.
                        num = Integer.parseInt((chosemvh.bigshuliang.getText().equals("0") ? "" : chosemvh.bigshuliang.getText()) + text);
                        if (num == 0)
                            return;
                        cache.put("car", num);

                    }

                    chosemvh.bigshuliang.setText(cache.get("car") == null ? 0 + "" : cache.get("car") + "");
                } else {

                    // "C" removes only the active field's share from the total: with changrate 12,
                    // big 2 and small 5 (total 29), clearing the big field leaves 29 - 24 = 5.
                    if (text.equals("C")) {
                        if (cont.goodlist.get(this.cont.nowchoseposition).bianjishuliang) {
                            if (cache.get("car") == null) {
                                return;
                            } else {
                                int number = cache.get("car") - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0);
                                if (number < 1) {
                                    cache.remove("car");
                                } else {
                                    cache.put("car", number);
                                }

                            }

                        } else {
                            if (cache.get("car") == null) {
                                return;
                            } else {
                                int number = cache.get("car") - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                                if (number < 1) {
                                    cache.remove("car");
                                } else {
                                    cache.put("car", number);
                                }

                            }
                        }

                        chosemvh.bigshuliang.setText((int) (cache.get("car") == null ? 0.0 : cache.get("car") / compute_unit.get(0).changrate) + "");
                        chosemvh.smallshuliang.setText((int) (cache.get("car") == null ? 0.0 : cache.get("car") % compute_unit.get(0).changrate / 1.0) + "");

                    } else {
                        if (cont.goodlist.get(this.cont.nowchoseposition).bianjishuliang) {
                            // Example with changrate 12, big "2", small "5": pressing 1 makes big
                            // 21, so the total becomes 21 × 12 + 5 = 257.
                            int number = getNum(Integer.parseInt(((chosemvh.bigshuliang.getText().toString().equals("0") ? "" : chosemvh.bigshuliang.getText().toString()) + text)), 0) + getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1);
                            if (number < 1) {
                                cache.remove("car");
                            } else {
                                cache.put("car", number);
                            }
                        } else {
                            // Example with changrate 12, small "1": pressing 3 gives 13, which is
                            // at least one big unit, so the key is refused with a toast.
                            int number = getNum(Integer.parseInt(((chosemvh.smallshuliang.getText().toString().equals("0") ? "" : chosemvh.smallshuliang.getText().toString()) + text)), 1);
                            if (number >= compute_unit.get(0).changrate) {
                                Constant.showToast(cont, "不能超过大包装数量");
                                return;
                            }
                            number = getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0) + number;
                            if (number < 1) {
                                cache.remove("car");
                            } else {
                                cache.put("car", number);
                            }


                        }

                        chosemvh.bigshuliang.setText((int) (cache.get("car") == null ? 0.0 : cache.get("car") / compute_unit.get(0).changrate) + "");

                        chosemvh.smallshuliang.setText((int) (cache.get("car") == null ? 0.0 : cache.get("car") % compute_unit.get(0).changrate / 1.0) + "");
                    }

                }

            }
        }

        // The price text is read back after every path, quantity keys included, so sellprice
        // always follows the visible field before the totals are redrawn.
        String pr = chosemvh.price.getText().toString();

        // 价格以小数点结尾时去掉末尾的小数点再解析
        sellprice = Double.parseDouble(pr.substring(chosemvh.price.getText().toString().length() - 1, chosemvh.price.getText().toString().length()).equals(".") ? pr.substring(0, chosemvh.price.getText().toString().length() - 1) : pr);
        refreshByPriceMode();

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the row's unit switch is handled.
        if (buttonView.getId() == R.id.switchbutton) {
            cont.ischanged = true;
            pricemodecache = isChecked;
            // The price is converted before refreshByPriceMode so the label and total use the new
            // unit's price.
            ChangeSellPriceBySwitchCompatChange();
            refreshByPriceMode();

        }
    }

    // type 为 1 时数量即为小单位数，否则按对应单位的换算率折算成小单位数
    private int getNum(int num, int type) {
        if (type == 1) {
            return num * 1;
        } else {
            // Type 0 scales by the big unit's changrate: getNum(3, 0) with changrate 12 returns
            // 36; the result is truncated to an int.
            return (int) (num * compute_unit.get(type).changrate);
        }

    }

    /**
     * Updates the stored reason and the row's label; getFag returns the new value afterwards.
     */
    public void setReason(String reason) {
        this.fag = reason;
        chosemvh.reasontv.setText(reason);
    }


    /**
     * 按当前价格模式刷新单价与合计显示
     */
    public void refreshByPriceMode() {
        // Small-unit mode: the total is the price times the stored small-unit count, e.g. 2.0000
        // per piece × 30 = 60.00.
        if (pricemodecache) {
            shijishoujiaonpopwindow.setText(Constant.df0000.format(getSellPrice()) + "元/" + compute_unit.get(1).name);
            chosemvh.hejiprice.setText("合计: " + Constant.df00.format(getSellPrice() * (cache.get("car") != null ? cache.get("car") : 0)) + "元");
        } else {
            shijishoujiaonpopwindow.setText(Constant.df00.format(getSellPrice()) + "元/" + compute_unit.get(0).name);

            if (cont.goodlist.get(this.cont.nowchoseposition).compute_unit.size() > 1) {
                // Big-unit mode with two units: the price is divided down to one small unit first,
                // e.g. 24 per box with changrate 12 and 30 pieces gives 2 × 30 = 60.00.
                double tem = sellprice / cont.goodlist.get(this.cont.nowchoseposition).compute_unit.get(0).changrate;
                chosemvh.hejiprice.setText("合计: " + Constant.df00.format(tem * (cache.get("car") != null ? cache.get("car") : 0)) + "元");
            } else {
                chosemvh.hejiprice.setText("合计: " + Constant.df00.format(getSellPrice() * (cache.get("car") != null ? cache.get("car") : 0)) + "元");
            }


        }
    }

    // 开关切换时按换算率在大小单位之间换算售价
    public void ChangeSellPriceBySwitchCompatChange() {
        // Switched to the small unit: 24.00 per big unit with changrate 12 becomes 2.0000;
        // switching back multiplies and rounds to two places, so a price can lose precision after
        // repeated toggles.
        if (chosemvh.sc.isChecked()) {
            sellprice = Double.parseDouble(Constant.df0000.format(sellprice / compute_unit.get(0).changrate));
            chosemvh.price.setText(Constant.df0000.format(getSellPrice()));
        } else {
            sellprice = Double.parseDouble(Constant.df00.format(sellprice * compute_unit.get(0).changrate));
            chosemvh.price.setText(Constant.df00.format(getSellPrice()));
        }
    }

    public double getSellPrice() {
        return sellprice;
    }

    public String getFag() {
        return fag;
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
