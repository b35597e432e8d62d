/*
 * Drives a one-row editor for quantity, unit price and return reason inside a return-order stock
 * popup. It keeps the chosen quantity as one count of the smallest unit, stored in cache.
 * onBindViewHolder builds the row and remembers its holder. Later edits all write through that
 * holder: the click listener, biangengShuliang (plus/minus buttons and keypad keystrokes) and the
 * unit switch. They also share the hosting activity's per-good bianjishuliang flag, which marks
 * whether the big or the small count field is active. After an edit, refreshByPriceMode rewrites
 * the external unit-price label and the row's total.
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
 * Also acts as the listener for the unit switch, so onCheckedChanged converts the price whenever
 * the user flips between big-unit and small-unit pricing.
 */
public class AdapterForTuiHuoDanKuCunChosePopWindowRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    private AddTuiHuoActivity cont;
    /**
     * Holds the quantity under the key "car" as a total in the smallest unit; a missing key means
     * zero, and counts below 1 are removed rather than stored.
     */
    public HashMap<String, Integer> cache;

    /**
     * Unit list of the good being edited; index 0 is the big unit, whose changrate converts it to
     * the small unit at index 1 when two units exist.
     */
    private List<ComputeUnitInfo> compute_unit = new ArrayList<>();
    private LinearLayoutManager llm;
    private LayoutInflater lf;
    /**
     * Holder from the most recent bind; every edit method writes through it, so they must not run
     * before the row has been bound.
     */
    private MyViewHolder chosemvh;
    /**
     * Position of the last tapped control; getItemCount is 1, so it can only be 0.
     */
    public int choseposition;
    /**
     * Routes keypad input: true edits the price text, false edits the active count field.
     */
    public boolean isinputprice = false;

    /**
     * True means the price is per small unit (compute_unit index 1), false per big unit; it
     * mirrors the switch's checked state.
     */
    public boolean pricemodecache = true;
    /**
     * Label owned by the popup outside the list, rewritten with the price per unit on each
     * refresh.
     */
    private TextView shijishoujiaonpopwindow;

    /**
     * Copies the caller's quantity map so edits stay in this adapter's own map until the caller
     * reads cache back. It resolves the reason label, takes the unit list from the good currently
     * chosen in the activity, and attaches the scroll listener to the given list.
     */
    public AdapterForTuiHuoDanKuCunChosePopWindowRv(AddTuiHuoActivity cont, RecyclerView rv, LinearLayoutManager llm,
                                             HashMap<String, Integer> cache1,
                                             ArrayList<WantGoodsGiveUpReason> reason,
                                             SellGoodInfo sellgoodinfo,
                                             double sellprice,
                                             boolean pricemode,
                                             TextView shijishoujiaonpopwindow

    ) {
        this.cont = cont;
        this.llm = llm;
        lf = LayoutInflater.from(cont);
        this.reason = reason;
        // Defaults to the first reason's label, or empty when no reasons were supplied.
        fag = reason.size() > 0 ? reason.get(0).label : "";
        this.sellprice = sellprice;
        this.pricemodecache = pricemode;
        this.shijishoujiaonpopwindow =shijishoujiaonpopwindow;
        // A non-empty reason already stored on the sold good takes precedence over the default.
        if (sellgoodinfo != null) {
            if (!sellgoodinfo.fag.equals("")) {
                fag = sellgoodinfo.fag;
            }
        }
        if (cache1 == null) {
            this.cache = new HashMap<>();
        } else {
            this.cache = new HashMap<>();
            this.cache.putAll(cache1);
        }
        // Reads the activity's goodlist at its current nowchoseposition, so the activity must have
        // set that index before building the adapter.
        this.compute_unit = this.cont.goodlist.get(this.cont.nowchoseposition).compute_unit;
        // Dragging the list hides the activity's keypad; see RvScrollingListener.
        rv.addOnScrollListener(new RvScrollingListener());

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder mvh = new MyViewHolder(lf.inflate(R.layout.item_tuihuochosekucunpopwindow_rv, parent, false));
        return mvh;
    }

    /**
     * Binds the single row. It wires every control to one InputClickListener, resets both count
     * fields to unselected and lays out the unit controls by unit count. It then shows the price
     * and refreshes the totals.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // Stored so that later keypad and switch callbacks can reach this row's views.
        chosemvh = mvh;
        InputClickListener ic = new InputClickListener(position, mvh);

        mvh.bigplus.setOnClickListener(ic);
        mvh.bigjianhao.setOnClickListener(ic);
        mvh.smallplus.setOnClickListener(ic);
        mvh.smalljianhao.setOnClickListener(ic);
        mvh.bigshuliang.setOnClickListener(ic);
        mvh.smallshuliang.setOnClickListener(ic);

        // Both count fields start unselected; the highlight is applied later by changeInputTv.
        mvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
        mvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));

        //输入价格的
        mvh.price.setOnClickListener(ic);
        mvh.reasonview.setOnClickListener(ic);
        mvh.sc.setThumbDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchthumb));
        mvh.sc.setTrackDrawable(cont.getResources().getDrawable(R.drawable.imageselectorforswitchtrack));
        mvh.sc.setShowText(true);
        // Total small-unit count, used to split into big and small fields below.
        int cachenum = cache.get("car") == null ? 0 : cache.get("car");
        mvh.reasontv.setText(fag);
        // Only one or two units are handled; with any other count the unit fields keep their
        // layout defaults.
        switch (compute_unit.size()) {
            case 1:
                mvh.smallshulianglayout.setVisibility(View.GONE);
                mvh.bigshuliang.setText("" + cachenum);
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                // The listener is cleared before forcing the switch off, so onCheckedChanged
                // cannot fire and convert the price during binding.
                mvh.sc.setOnCheckedChangeListener(null);
                mvh.sc.setEnabled(false);
                mvh.sc.setChecked(false);
                // Switch labels show only the first character of a unit name; names of zero or one
                // character are used as is.
                mvh.sc.setTextOff(Html.fromHtml("<font color=#B7B7B7>" + (compute_unit.get(0).name.length() > 1 ? compute_unit.get(0).name.substring(0, 1) : compute_unit.get(0).name) + "</font>"));
                break;
            case 2:
                mvh.smallshulianglayout.setVisibility(View.VISIBLE);
                // Splits the stored total by the rate; for example, with a rate of 12 and a stored
                // 30, the big field shows 2 and the small field 6.
                mvh.bigshuliang.setText("" + (int) (cachenum / compute_unit.get(0).changrate));
                mvh.smallshuliang.setText("" + (int) (cachenum % compute_unit.get(0).changrate));
                mvh.bigshuliangtv.setText(compute_unit.get(0).name);
                mvh.smallshuliangtv.setText(compute_unit.get(1).name);
                mvh.sc.setEnabled(true);
                mvh.sc.setTextOff(Html.fromHtml("<font color=#00B9E6>" + (compute_unit.get(0).name.length() > 1 ? compute_unit.get(0).name.substring(0, 1) : compute_unit.get(0).name) + "</font>"));
                mvh.sc.setTextOn(Html.fromHtml("<font color=#FFFFFF>" + (compute_unit.get(1).name.length() > 1 ? compute_unit.get(1).name.substring(0, 1) : compute_unit.get(1).name) + "</font>"));
                // The checked state is restored before this adapter is attached as the listener.
                mvh.sc.setChecked(pricemodecache);
                mvh.sc.setOnCheckedChangeListener(this);
                break;
        }
        // The price text is the source that biangengShuliang later parses back into sellprice.
        mvh.price.setText("" + Constant.df0000.format(sellprice));
        refreshByPriceMode();
    }

    /**
     * Caches the row's views once per inflated layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView bigshuliang;
        TextView bigshuliangtv;
        TextView smallshuliang;
        TextView smallshuliangtv;
        TextView price;
        TextView hejiprice;
        ImageButton bigplus;
        ImageButton bigjianhao;
        ImageButton smallplus;
        ImageButton smalljianhao;
        SwitchCompat sc;
        View reasonview;
        TextView reasontv;
        LinearLayout smallshulianglayout;
        LinearLayout bigshulianglayout;

        public MyViewHolder(View view) {
            super(view);
            hejiprice = (TextView) view.findViewById(R.id.hejiprice);
            price = (TextView) view.findViewById(R.id.price);
            bigplus = (ImageButton) view.findViewById(R.id.bigplus);
            bigjianhao = (ImageButton) view.findViewById(R.id.bigjian);
            bigshuliang = (TextView) view.findViewById(R.id.bigshuliang);
            bigshuliangtv = (TextView) view.findViewById(R.id.bigshuliangtv);
            smallplus = (ImageButton) view.findViewById(R.id.smallplus);
            smalljianhao = (ImageButton) view.findViewById(R.id.smalljian);
            smallshuliang = (TextView) view.findViewById(R.id.smallshuliang);
            smallshuliangtv = (TextView) view.findViewById(R.id.smallshuliangtv);
            bigshulianglayout = (LinearLayout) view.findViewById(R.id.bigshulianglayout);
            smallshulianglayout = (LinearLayout) view.findViewById(R.id.smallshulianglayout);
            reasonview = view.findViewById(R.id.reasonview);
            reasontv = (TextView) view.findViewById(R.id.reasontv);
            sc = (SwitchCompat) view.findViewById(R.id.switchbutton);
        }

    }

    /**
     * Carries the bound position and holder for each click. Count controls turn off price input
     * and select a field; plus and minus apply a step at once, while tapping a count or the price
     * shows the activity's keypad and scrolls the row to the top.
     */
    class InputClickListener implements View.OnClickListener {
        public int position;
        public MyViewHolder mvh;

        public InputClickListener(int position, MyViewHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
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
                    // Keypad digits then reach biangengShuliang as non-"single" input aimed at the
                    // field just selected.
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.bigplus:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("big");
                    biangengShuliang("1", "single");
                    break;
                case R.id.smallshuliang:
                    isinputprice = false;
                    choseposition = position;
                    changeInputTv("small");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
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
                case R.id.price:
                    // Makes the next digit replace the current price instead of appending to it.
                    reinputprice = true;
                    isinputprice = true;
                    choseposition = position;
                    changeInputTv("price");
                    cont.popwindowjianpan.setVisibility(View.VISIBLE);
                    llm.scrollToPositionWithOffset(position, 0);
                    break;
                case R.id.reasonview:
                    //这里就跳到弹出页面
                    Intent intent = new Intent(cont, TuiHuoReasonActivity.class);
                    // Sends the whole reason list and the current label to the reason-picking
                    // screen with request code 2.
                    Bundle bun = new Bundle();
                    bun.putSerializable("data", (Serializable) reason);
                    intent.putExtras(bun);
                    intent.putExtra("fag",fag);
                    cont.startActivityForResult(intent, 2);
                    break;

            }
        }
    }

    /**
     * Moves the selection highlight. "price" highlights the price field. "big" and "small" set the
     * good's bianjishuliang flag, and "" toggles it. That flag then decides which count field is
     * highlighted and which one keypad input edits.
     */
    public void changeInputTv(String s) {

        // Price selection leaves the bianjishuliang flag untouched, so the previous count field is
        // still the one reached when price input is turned off.
        if(s.equals("price")){
            chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
        }else{
            isinputprice = false;
            // With a single unit the flag is only read, not changed, and the method returns after
            // highlighting.
            if (compute_unit.size() == 1) {
                if (chosemvh != null) {
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                    chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                }
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang)
                    chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                else
                    chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
                return;
            } else if (s.equals("")) {

                // An empty argument toggles between the big and small fields.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang)
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
                else
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
            } else {
                if (s.equals("big"))
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = true;
                if (s.equals("small"))
                    cont.goodlist.get(cont.nowchoseposition).bianjishuliang = false;
            }
            // All three fields are cleared first so only one ends up highlighted.
            if (chosemvh != null) {
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
                chosemvh.price.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangunchosebg));
            }
            if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang)
                chosemvh.bigshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
            else
                chosemvh.smallshuliang.setBackgroundDrawable(cont.getResources().getDrawable(R.drawable.kucunshuliangchosebg));
        }
    }

    /**
     * Converts a count to small units: index 1 returns the count unchanged, any other index
     * multiplies by that unit's changrate. For example, getNum(2, 0) with a rate of 12 gives 24.
     */
    private int getNum(int finalnum, int position) {
        if (position == 1) {
            return 1 * finalnum;
        } else {
            return (int) (compute_unit.get(position).changrate * finalnum);
        }
    }

    //商品数量改变
    public void biangengShuliang(String biangengnum, String type) {
        // With type "single" the argument is a signed step ("1" or "-1"). Any other type is one
        // keypad key: a digit, "C" or ".". Paths that finish normally reparse the price text into
        // sellprice and refresh the totals, while early returns skip that.
        final String s = biangengnum;
        // Marked as changed before any checks, so even a rejected step flags the activity.
        cont.ischanged = true;
        if (type.equals("single")) {


            // With one unit the step adds straight onto the stored count.
            if (compute_unit.size() == 1) {
                if (cache.get("car") == null) {
                    // A decrement with nothing stored is ignored instead of storing a negative
                    // count.
                    if (Integer.parseInt(s) < 0)
                        return;
                    cache.put("car", Integer.parseInt(s));
                } else {
                    // Dropping below 1 removes the key, so the field shows 0.
                    if ((Integer.parseInt(s) + cache.get("car")) < 1) {
                        cache.remove("car");

                    } else {
                        cache.put("car", Integer.parseInt(s) + cache.get("car"));
                    }
                }
                chosemvh.bigshuliang.setText("" + (cache.get("car") == null ? 0 : cache.get("car")));
            } else {


                // The big field is active, so one step is a whole package: with a rate of 12 and 5
                // stored, plus gives 17 (1 big, 5 small). Minus from 5 gives -7 and clears the
                // count.
                if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                    if (cache.get("car") == null) {
                        if (Integer.parseInt(s) < 0)
                            return;
                        cache.put("car", getNum(Integer.parseInt(s), 0));
                    } else {
                        if ((getNum(Integer.parseInt(s), 0) + cache.get("car")) < 1) {

                            cache.remove("car");

                        } else {
                            cache.put("car", (getNum(Integer.parseInt(s), 0) + cache.get("car")));

                        }
                    }

                } else {
                    // The small field is active, so one step adds or removes one small unit.
                    if (cache.get("car") == null) {
                        if (Integer.parseInt(s) < 0)
                            return;
                        cache.put("car", getNum(Integer.parseInt(s), 1));
                    } else {
                        if ((getNum(Integer.parseInt(s), 1) + cache.get("car")) < 1) {
                            cache.remove("car");

                        } else {
                            // Blocks a small step that would fill a whole package. With a rate of
                            // 12 and 23 stored (1 big, 11 small), plus gives 11 + 1 = 12, so it is
                            // rejected with a toast.
                            if ((cache.get("car") % compute_unit.get(0).changrate) + (getNum(Integer.parseInt(s), 1)) >= compute_unit.get(0).changrate) {
                                Constant.showToast(cont, "不能超过大包装数量");
                                return;
                            } else {
                                cache.put("car", getNum(Integer.parseInt(s), 1) + cache.get("car"));
                            }

                        }
                    }
                }


                // Redisplays the stored total split into big and small parts, or 0 and 0 when the
                // key was removed.
                chosemvh.bigshuliang.setText("" + (int) (cache.get("car") == null ? 0 : cache.get("car") / compute_unit.get(0).changrate));
                chosemvh.smallshuliang.setText("" + (int) (cache.get("car") == null ? 0 : ((cache.get("car") % compute_unit.get(0).changrate)) / 1));
            }
        } else {//键盘输入的
            // Price keypad: "C" sets the text to "0", "." is added only once, and digits replace
            // "0" or append.
            if (isinputprice) {
                if (s.equals("C")) {
                    reinputprice = false;
                    chosemvh.price.setText("0");
                } else if (s.equals(".")) {
                    if (chosemvh.price.getText().toString().contains("."))
                        return;
                    else
                        chosemvh.price.setText(chosemvh.price.getText().toString() + s);

                } else {
                    if (chosemvh.price.getText().toString().equals("0")) {
                        reinputprice = false;
                        chosemvh.price.setText("" + s);
                    } else {
                        // Set when the price field is tapped, so the first digit after a tap
                        // replaces the old price; later digits append.
                        if (reinputprice) {
                            reinputprice = false;
                            chosemvh.price.setText(s);
                        } else
                            chosemvh.price.setText(chosemvh.price.getText().toString() + s);
                    }
                }
            } else
            {
                // Single-unit keypad: digits append to the shown count, and "C" clears it.
                if (compute_unit.size() == 1) {
                    if (s.equals("C")) {
                        cache.remove("car");
                    } else {
                        String dengyushuju = "";
                        if (chosemvh.bigshuliang.getText().equals("0")) {
                            dengyushuju = "" + s;
                        } else {
                            dengyushuju = "" + chosemvh.bigshuliang.getText() + s;
                        }
                        // A result of 0, such as typing 0 on an empty field, leaves the stored
                        // count unchanged.
                        if (Integer.parseInt(dengyushuju) == 0)
                            return;
                        cache.put("car", Integer.parseInt(dengyushuju));
                    }
                    chosemvh.bigshuliang.setText("" + (cache.get("car") == null ? 0 : cache.get("car")));
                } else {
                    // "C" subtracts only the active field's share of the total. With a rate of 12
                    // and 30 stored (2 big, 6 small), clearing big leaves 6. Clearing small leaves
                    // 24.
                    if (s.equals("C")) {
                        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {

                            if (cache.get("car") == null) {
                                return;
                            } else {


                                if (((cache.get("car")) - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0)) < 1) {
                                    cache.remove("car");
                                } else {
                                    cache.put("car", ((cache.get("car")) - getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0)));
                                }
                            }
                        } else {
                            if (cache.get("car") == null) {
                                return;
                            } else {

                                if (((cache.get("car")) - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1)) < 1) {
                                    cache.remove("car");
                                } else {
                                    cache.put("car", ((cache.get("car")) - getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1)));
                                }
                            }

                        }


                        // The null checks on cache never matter, since the constructor always
                        // assigns a map.
                        chosemvh.bigshuliang.setText("" + (int) (cache == null ? 0 : cache.get("car") == null ? 0 : cache.get("car") / compute_unit.get(0).changrate));
                        chosemvh.smallshuliang.setText("" + (int) (cache == null ? 0 : cache.get("car") == null ? 0 : ((cache.get("car") % compute_unit.get(0).changrate)) / 1));


                    } else {
                        // Digits rebuild the whole total from both fields. Typing 3 into an empty
                        // big field with 5 small units and a rate of 12 gives 3 × 12 + 5 = 41.
                        if (cont.goodlist.get(cont.nowchoseposition).bianjishuliang) {
                            String dengyushuju = "";
                            if (chosemvh.bigshuliang.getText().toString().equals("0")) {
                                dengyushuju = "" + s;
                            } else {
                                dengyushuju = "" + chosemvh.bigshuliang.getText().toString() + s;
                            }

                            if ((getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1) + getNum(Integer.parseInt(dengyushuju), 0)) < 1) {
                                cache.remove("car");
                            } else {
                                cache.put("car", (getNum(Integer.parseInt(chosemvh.smallshuliang.getText().toString()), 1) + getNum(Integer.parseInt(dengyushuju), 0)));
                            }
                        } else {
                            String dengyushuju = "";
                            if (chosemvh.smallshuliang.getText().toString().equals("0")) {
                                dengyushuju = "" + s;
                            } else {
                                dengyushuju = "" + chosemvh.smallshuliang.getText().toString() + s;
                            }
                            // The typed small count alone must stay below the rate. With a rate of
                            // 12, typing 2 after 1 makes 12 and is rejected with a toast.
                            if ((getNum(Integer.parseInt(dengyushuju), 1)) >= compute_unit.get(0).changrate) {
                                Constant.showToast(cont, "不能超过大包装数量");
                                return;
                            } else {
                                if ((getNum(Integer.parseInt(dengyushuju), 1) + getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0)) < 1) {
                                    cache.remove("car");
                                } else {
                                    cache.put("car", (getNum(Integer.parseInt(dengyushuju), 1) + getNum(Integer.parseInt(chosemvh.bigshuliang.getText().toString()), 0)));
                                }
                            }
                        }
                        chosemvh.bigshuliang.setText("" + (int) (cache == null ? 0 : cache.get("car") == null ? 0 : cache.get("car") / compute_unit.get(0).changrate));
                        chosemvh.smallshuliang.setText("" + (int) (cache == null ? 0 : cache.get("car") == null ? 0 : ((cache.get("car") % compute_unit.get(0).changrate)) / 1));

                    }

                }
            }
        }
        // Reads the price back from the text so price keystrokes take effect. A trailing "." is
        // dropped before parsing, so "12." becomes 12.0.
        String yuanshijiangexiaoshu = chosemvh.price.getText().toString();
        String chulixiaoshudian = yuanshijiangexiaoshu.substring(chosemvh.price.getText().toString().length() - 1, chosemvh.price.getText().toString().length()).equals(".") ? yuanshijiangexiaoshu.substring(0, chosemvh.price.getText().toString().length() - 1) : yuanshijiangexiaoshu;
        sellprice = (Double.parseDouble(chulixiaoshudian));
        refreshByPriceMode();

    }

    @Override
    public int getItemCount() {
        // The popup edits one good at a time, so there is exactly one row.
        return 1;
    }

    //滚动监听
    class RvScrollingListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the start of a user drag hides the keypad; settling or programmatic scrolling
            // leaves it as is.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                cont.popwindowjianpan.setVisibility(View.GONE);
            }


        }
    }


    /**
     * Only the unit switch is handled. The mode is stored before the price is converted and the
     * totals refreshed, so labels and totals use the new unit.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.switchbutton:
                cont.ischanged = true;
                pricemodecache = b;
                ChangeSellPriceBySwitchCompatChange();
                refreshByPriceMode();
                break;
        }

    }

    /**
     * Current unit price, expressed in the unit chosen by pricemodecache.
     */
    private double sellprice = 0;
    /**
     * Starts true, so the first digit typed into the price replaces the initial value.
     */
    private boolean reinputprice = true;

    private List<WantGoodsGiveUpReason> reason = new ArrayList<>();
    /**
     * Label of the chosen return reason, shown in the row and passed to the reason screen.
     */
    private String fag = "";


    public String getFag() {
        return fag;
    }

    /**
     * Replaces the reason label and shows it at once; this needs a bound row.
     */
    public void setReason(String reason) {
        this.fag = reason;
        chosemvh.reasontv.setText(reason);
    }

    /**
     * Writes the price-per-unit label and the row total. In small-unit mode the total is price ×
     * count. In big-unit mode with two units the price is first divided by the rate: 24 per box, a
     * rate of 12 and 18 stored gives 2 × 18 = 36.
     */
    public void refreshByPriceMode() {
        // This branch names compute_unit index 1, so it expects a good with two units.
        if (pricemodecache) {
            shijishoujiaonpopwindow.setText(Constant.df0000.format(getSellPrice()) + "元/" + compute_unit.get(1).name);
            chosemvh.hejiprice.setText("合计: " + Constant.df00.format(sellprice * (cache.get("car") != null ? cache.get("car") : 0)) + "元");

        } else {
            shijishoujiaonpopwindow.setText(Constant.df00.format(getSellPrice()) + "元/" + compute_unit.get(0).name);
            // A good with one unit has no rate to divide by, so its total is price × count.
            if (cont.goodlist.get(cont.nowchoseposition).compute_unit.size() > 1)

            {
                double singlePrice = sellprice / cont.goodlist.get(cont.nowchoseposition).compute_unit.get(0).changrate;
                //除以两个单位间的差值
                chosemvh.hejiprice.setText("合计: " + Constant.df00.format(singlePrice * (cache.get("car") != null ? cache.get("car") : 0)) + "元");
            }else{
                chosemvh.hejiprice.setText("合计: " + Constant.df00.format(sellprice * (cache.get("car") != null ? cache.get("car") : 0)) + "元");
            }
        }
    }

    /**
     * Converts sellprice when the unit switch flips. Switching on (small unit) divides by the
     * rate, and switching off multiplies, so 24 per box at a rate of 12 becomes 2 and back. Each
     * result is passed through a formatter and parsed back, so prices that don't divide evenly are
     * rounded to that format.
     */
    public void ChangeSellPriceBySwitchCompatChange() {
        if (chosemvh.sc.isChecked()) {
            sellprice = Double.parseDouble(Constant.df0000.format(sellprice / compute_unit.get(0).changrate));
            chosemvh.price.setText(Constant.df0000.format(getSellPrice()));

        } else {
            sellprice = Double.parseDouble(Constant.df00.format(sellprice * compute_unit.get(0).changrate));
            chosemvh.price.setText(Constant.df00.format(getSellPrice()));
        }
    }

    /**
     * Returns the price in the unit currently chosen by pricemodecache.
     */
    public double getSellPrice() {
        return sellprice;
    }


}
