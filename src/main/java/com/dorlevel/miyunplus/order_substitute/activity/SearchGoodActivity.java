/*
 * Searches goods by keyword, shows the results in a paged list, and lets the user set a count and
 * unit price for one good at a time in a popup with an on-screen keypad. getGoodData starts a
 * background request whose reply Message comes back to handlMessage. A new search (what 1)
 * replaces the list; a next page (what 2) is appended, and the scroll listener asks for it when
 * the last row is fully visible. Chosen goods live in choseGoodData, which comes from the
 * launching intent or saved state and is handed back through setResult when leaving; the cart
 * badge shows the sum of their counts. Only one popup exists at a time: pop is set when it opens
 * and cleared in onDismiss, while whitchedit and isFirstInput decide which popup field the keypad
 * writes to and whether the next key replaces or appends.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForSearchGoodGoodListRv;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForAddOrderGetGoodData;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchGoodActivity extends BaseActivity {

    /**
     * One shared instance handles every keypad key, the confirm button and the dismiss callback of
     * the popup.
     */
    private OnclickForChoseGoodPop choseGoodPopListener = new OnclickForChoseGoodPop();
    private OnClick onClickListener = new OnClick();
    private EditText searched;
    private PopupWindow pop;
    private TextView totalOnChoseGoodPopWindow;
    private TextView price;
    private TextView num;
    /**
     * Keypad container inside the popup; it is shown again whenever the user taps the count or
     * price field.
     */
    private View jianpanlayout;
    /**
     * Keypad target: false means digits go to the count field num, true means they go to the price
     * field. Each new popup starts on the count field.
     */
    private boolean whitchedit = false;
    /**
     * When true, the next digit or decimal point replaces the field's text instead of appending to
     * it. It is set whenever the popup opens or the target field changes.
     */
    private boolean isFirstInput = false;
    private TextView shoppingtrolleycount;


    /**
     * Index into gooddata of the good shown in the open popup; confirm uses it to update that row.
     */
    private int choseposition;
    //数据
    private ArrayList<GoodPojo> gooddata = new ArrayList<>();
    /**
     * Goods already picked, with their counts and prices. It arrives from the caller and is
     * returned in every result Intent, so initView expects it to be present.
     */
    private ArrayList<GoodPojo> choseGoodData;

    private LinearLayoutManager llm1;
    private AdapterForSearchGoodGoodListRv goodAdapter;

    private SwipeRefreshLayout swipe;
    private View nodata;

    /**
     * Last page number requested; it is reset to 1 by a new search and stepped back when a
     * next-page request fails.
     */
    private int pageno = 1;
    /**
     * Total pages reported by the first-page reply (msg.arg2); paging stops once pageno reaches
     * it.
     */
    private int pagecount = 1;

    /**
     * True from the moment a request is sent until its reply is handled; it keeps the scroll
     * listener from firing a second next-page request.
     */
    private boolean isloading = false;
    // Reply message of the next-page request still expected; null when a newer search replaced it.
    private Message pendingPageMessage;

    /**
     * When true, the cart button returns result 3 to the caller instead of opening
     * ShoppingTrolleyActivity.
     */
    private boolean isModifyOrder = false;

    private USERPojo user;
    private KehuPojo kehu;

    /**
     * Saved state takes priority over the intent, so after the activity is recreated the list
     * picked so far is restored instead of the caller's original list.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addorder_searchgood);
        if (savedInstanceState != null) {
            isModifyOrder = savedInstanceState.getBoolean("isModifyOrder");
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
            choseGoodData = (ArrayList<GoodPojo>) savedInstanceState.getSerializable("choseGoodData");
        } else {
            isModifyOrder = getIntent().getBooleanExtra("isModifyOrder", false);
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
            choseGoodData = (ArrayList<GoodPojo>) getIntent().getSerializableExtra("choseGoodData");
        }
        initView();
    }

    /**
     * Stores the same four values onCreate reads back, under the same keys.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", user);
        outState.putSerializable("kehu", kehu);
        outState.putSerializable("choseGoodData", choseGoodData);
        outState.putBoolean("isModifyOrder", isModifyOrder);
    }

    /**
     * Wires the views, then sets the cart badge from the counts already in choseGoodData. For
     * example, two goods with counts 3 and 2 show 5; a total of 0 hides the badge.
     */
    private void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            ((CardView) findViewById(R.id.titlelayout)).setElevation(Constant.dip2px(this, 5));
        }
        findViewById(R.id.gobackbuttonlayout).setOnClickListener(onClickListener);
        findViewById(R.id.shoppingtrolley).setOnClickListener(onClickListener);
        nodata = findViewById(R.id.nodata);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        // Pull-to-refresh is turned off; the layout only serves as a loading indicator driven
        // through changeSwipeRefreshLayout.
        swipe.setEnabled(false);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        shoppingtrolleycount = (TextView) findViewById(R.id.shoppingtrolleycount);
        searched = (EditText) findViewById(R.id.searched);
        // Any editor action from the search field hides the keyboard and starts a new search from
        // page 1, whatever the action id.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searched.getWindowToken(), 0);
                getGoodData(1);
                return true;
            }
        });
        RecyclerView rv = (RecyclerView) findViewById(R.id.goodrv);
        llm1 = new LinearLayoutManager(this);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm1);
        rv.addOnScrollListener(new OnScrollingListener());
        // The adapter gets both lists: the results to display and the chosen goods it can use to
        // mark rows.
        goodAdapter = new AdapterForSearchGoodGoodListRv(SearchGoodActivity.this, rv, gooddata, choseGoodData);
        rv.setAdapter(goodAdapter);
        int count = 0;
        for (GoodPojo item : choseGoodData) {
            count = count + item.getChoseCount();
        }
        shoppingtrolleycount.setText(String.valueOf(count));
        if (count > 0) {
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        } else {
            shoppingtrolleycount.setVisibility(View.GONE);
        }
    }

    /**
     * Handles replies to getGoodData. arg1 == 0 means success and obj holds the list of goods; any
     * other arg1 means obj holds an error text to show as a toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                // A first-page reply sets pagecount from arg2 and replaces the whole list; an
                // empty result shows the no-data view.
                if (msg.arg1 == 0) {
                    pagecount = msg.arg2;
                    gooddata.clear();
                    gooddata.addAll((ArrayList<GoodPojo>) msg.obj);
                    goodAdapter.notifyDataSetChanged();
                    if (gooddata.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(SearchGoodActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // A next-page reply is applied only if it is the very Message object still
                // recorded as pending. If a new search started meanwhile, pendingPageMessage was
                // cleared and the late page is dropped; otherwise it would be appended to the new
                // results and would also roll back pageno.
                if (msg != pendingPageMessage) {
                    break;
                }
                pendingPageMessage = null;
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    gooddata.addAll((ArrayList<GoodPojo>) msg.obj);
                    goodAdapter.notifyDataSetChanged();
                } else {
                    // On failure the page counter steps back, so the next scroll asks for the same
                    // page again. For example, a failed page 3 request leaves pageno at 2, and the
                    // next scroll requests page 3.
                    pageno--;
                    Toast.makeText(SearchGoodActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Requests the next page when more pages remain, the last row is fully visible and no request
     * is in flight. With pagecount 3, pageno 2 qualifies (3 <= 3); once page 3 has been requested,
     * pageno is 3 and 4 <= 3 stops paging.
     */
    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pageno + 1 <= pagecount) {
                if (llm1.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1) {
                    if (!isloading) {
                        getGoodData(2);
                    }
                }
            }
        }
    }

    /**
     * Builds and shows the count and price popup for gooddata[position]. It returns at once if a
     * popup is already open, because pop is only cleared by the dismiss callback. The count starts
     * at 0 and the price at the good's big-unit price, unless the good is already in
     * choseGoodData; in that case the saved count and price are loaded.
     */
    public void showGoodChosePop(ImageView addorder_chose_good_pop, final int position) {
        synchronized (this) {
            if (pop != null) {
                return;
            }
            whitchedit = false;
            isFirstInput = true;
            Constant.changeWindowAlpha(SearchGoodActivity.this, 0.5f);
            this.choseposition = position;
            View popupWindow_layout = (getLayoutInflater()).inflate(R.layout.popwindow_addorder_chosegoodnum, null, false);
            popupWindow_layout.findViewById(R.id.close).setOnClickListener(new NoFastClickListener() {
                @Override
                public void click(View v) {
                    popWindowDismiss(pop);
                }
            });
            TextView goodname = (TextView) popupWindow_layout.findViewById(R.id.goodname);
            TextView standard = (TextView) popupWindow_layout.findViewById(R.id.standard);
            TextView barcode = (TextView) popupWindow_layout.findViewById(R.id.barcode);
            TextView unit = (TextView) popupWindow_layout.findViewById(R.id.unit);
            TextView unitprice = (TextView) popupWindow_layout.findViewById(R.id.bigUnitPrice);
            TextView stock = (TextView) popupWindow_layout.findViewById(R.id.stock);
            TextView smallPrice = (TextView) popupWindow_layout.findViewById(R.id.smallPrice);
            // Unit names longer than one character are cut to their first character followed by
            // "..." to fit the label.
            if (gooddata.get(position).getSales_small_unit_name() != null) {
                String smallUnitName;
                if (gooddata.get(position).getSales_small_unit_name().length() > 1) {
                    smallUnitName = gooddata.get(position).getSales_small_unit_name().substring(0, 1) + "...";
                } else {
                    smallUnitName = gooddata.get(position).getSales_small_unit_name();
                }
                smallPrice.setText("(" + gooddata.get(position).getSales_small_unit_price() + "元" + "/" + smallUnitName + ")");
            }
            price = (TextView) popupWindow_layout.findViewById(R.id.price);
            price.setOnClickListener(choseGoodPopListener);
            jianpanlayout = popupWindow_layout.findViewById(R.id.jianpanlayout);
            num = (TextView) popupWindow_layout.findViewById(R.id.num);
            num.setOnClickListener(choseGoodPopListener);
            totalOnChoseGoodPopWindow = (TextView) popupWindow_layout.findViewById(R.id.total);
            // Count and price are filled in before any TextWatcher is attached, so these first
            // values do not trigger the stock check or the total; the total is set directly below.
            num.setText("0");
            double unitpriceDouble = gooddata.get(position).getSales_big_unit_price();
            price.setText(Constant.df00.format(unitpriceDouble));
            if (gooddata.get(position).getSales_small_unit_name() != null) {
                String smallUnitName;
                if (gooddata.get(position).getSales_small_unit_name().length() > 1) {
                    smallUnitName = gooddata.get(position).getSales_small_unit_name().substring(0, 1) + "...";
                } else {
                    smallUnitName = gooddata.get(position).getSales_small_unit_name();
                }
                // Per-small-unit price = big-unit price / conversion rate. For example, 12 per box
                // with a rate of 6 shows 2 per small unit. This replaces the text set a few lines
                // above.
                double smallprice = gooddata.get(position).getSales_big_unit_price() / gooddata.get(position).getChangrate_small_to_big();
                smallPrice.setText("(" + Constant.df00.format(smallprice) + "元" + "/" + smallUnitName + ")");
            }
            totalOnChoseGoodPopWindow.setText("合计:\u00A50.00");
            popupWindow_layout.findViewById(R.id.comfirmchose).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.num0).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.num1).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.num2).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.num3).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.num4).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.num5).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.num6).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.num7).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.num8).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.num9).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.numClear).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.up).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.down).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.point).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.jia).setOnClickListener(choseGoodPopListener);
            popupWindow_layout.findViewById(R.id.jian).setOnClickListener(choseGoodPopListener);

            goodname.setText(gooddata.get(position).getGoods_name());
            barcode.setText("条码:" + gooddata.get(position).getBarcode());
            standard.setText(gooddata.get(position).getStandard());
            unit.setText(gooddata.get(position).getSales_big_unit_name());
            String smallUnitName;
            // The big unit label keeps only its first character, without "...".
            if (gooddata.get(position).getSales_big_unit_name().length() > 1) {
                smallUnitName = gooddata.get(position).getSales_big_unit_name().substring(0, 1);
            } else {
                smallUnitName = gooddata.get(position).getSales_big_unit_name();
            }
            unitprice.setText("元/" + smallUnitName);
            stock.setText("库存:" + gooddata.get(position).getStock());

            // The price watcher always refers to the search-result object, while the count watcher
            // may be swapped below.
            price.addTextChangedListener(new GoodPriceTextWatcher(smallPrice, gooddata.get(position)));
            GoodCountTextWatcher wacher = new GoodCountTextWatcher(gooddata.get(position));
            num.addTextChangedListener(wacher);
            // If this good was already chosen, the first count watcher is detached before the
            // saved count is written, and a new watcher is bound to the chosen entry, whose stock
            // is then used for the limit. Writing the saved price fires the price watcher, and the
            // total is then set explicitly from price × count.
            for (GoodPojo item_goodPojo : choseGoodData) {
                if (item_goodPojo.getGoods_id().equals(gooddata.get(position).getGoods_id())) {
                    num.removeTextChangedListener(wacher);
                    num.setText(String.valueOf(item_goodPojo.getChoseCount()));
                    price.setText(Constant.df00.format(item_goodPojo.getSales_big_unit_price()));
                    totalOnChoseGoodPopWindow.setText("合计:\u00A5" + Constant.df00.format(item_goodPojo.getSales_big_unit_price() * item_goodPojo.getChoseCount()));
                    num.addTextChangedListener(new GoodCountTextWatcher(item_goodPojo));
                }
            }
            // The popup is not focusable, so the Back key still reaches the activity, and
            // onBackPressed closes the popup first. The dismiss listener restores the window alpha
            // and clears pop.
            pop = new PopupWindow(popupWindow_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            pop.setTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOnDismissListener(choseGoodPopListener);
            // Passes the anchor view, a width of 526.4dp and an x offset of -10dp to
            // Constant.setPopwindowAnim, which shows the popup.
            int popwidth = Constant.dip2px(SearchGoodActivity.this, 526.4f);
            int x = -Constant.dip2px(SearchGoodActivity.this, 10);
            Constant.setPopwindowAnim(SearchGoodActivity.this, addorder_chose_good_pop, pop, popupWindow_layout, 1f, popwidth, x);
        }
    }

    /**
     * Recomputes the cart badge from the summed counts in choseGoodData, the same way initView
     * does; it is called after confirm and after the cart returns.
     */
    public void refreshActivityTotal() {
        int total = 0;
        for (GoodPojo item : choseGoodData) {
            total = total + item.getChoseCount();
        }
        shoppingtrolleycount.setText(String.valueOf(total));
        if (total > 0) {
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        } else {
            shoppingtrolleycount.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one keypad action to editText. type 0 adds a decimal point, 1 adds the digit number,
     * 2 deletes the last character, 3 hides the keypad, and 4 adds number to the integer value. An
     * empty field is treated as "0".
     */
    private void inputNum(int type, int number, TextView editText) {
        String currentNum = "";
        if (editText.getText().toString().equals("")) {
            currentNum = "0";
        } else {
            currentNum = editText.getText().toString();
        }
        switch (type) {
            case 0:
                // The first key after focusing replaces the content. A point on "45" gives "0.",
                // and a digit 7 on "45" gives "7".
                if (isFirstInput) {
                    isFirstInput = false;
                    editText.setText("0.");
                } else {
                    if (currentNum.equals("")) {
                        return;
                    }
                    // Only one point is allowed: "12.5" stays unchanged, while "12" becomes "12.".
                    if (currentNum.contains(".")) {
                        return;
                    }
                    currentNum = currentNum + ".";
                    editText.setText(String.valueOf(currentNum));
                }
                break;
            case 1:
                if (isFirstInput) {
                    isFirstInput = false;
                    editText.setText(String.valueOf(number));
                } else {
                    // A leading zero is replaced, not kept: "0" plus 0 stays "0", "0" plus 7 gives
                    // "7", and "12" plus 3 gives "123".
                    if (currentNum.equals("0") && number == 0) {
                        return;
                    }
                    if (currentNum.equals("0") && number != 0) {
                        editText.setText(String.valueOf(number));
                        return;
                    }
                    editText.setText(String.valueOf(currentNum + number));
                }
                break;
            case 2:
                // Backspace: "123" becomes "12", and a single character leaves the field empty,
                // which readers of the field treat as 0.
                if (currentNum.length() > 1) {
                    editText.setText(currentNum.substring(0, currentNum.length() - 1));
                } else if (currentNum.length() == 1) {
                    editText.setText("");
                }
                break;
            case 3:
                jianpanlayout.setVisibility(View.GONE);
                break;
            case 4:
                // Step up or down on the integer count, never going below zero: "0" minus 1 stays
                // "0", and "3" plus 1 gives "4". parseInt works here because the point key only
                // writes to the price field.
                if (Integer.parseInt(currentNum) + number < 0) {
                    editText.setText("0");
                    return;
                }
                editText.setText(String.valueOf(Integer.parseInt(currentNum) + number));
                break;
        }
    }

    /**
     * Request 1 is the cart screen. Result 2 brings back an edited list; result 1 means the order
     * flow ended, so this screen passes result 1 on and closes too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 2) {
            // The list is refilled in place rather than replaced, so the object handed to the
            // adapter in initView stays the one that is updated.
            choseGoodData.clear();
            choseGoodData.addAll((ArrayList<GoodPojo>) data.getSerializableExtra("choseGoodData"));
            goodAdapter.notifyDataSetChanged();
            refreshActivityTotal();
        }
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    /**
     * Back first closes an open popup. Otherwise it returns result 2 with the chosen list, the
     * same as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        if (pop != null && pop.isShowing()) {
            popWindowDismiss(pop);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("choseGoodData", choseGoodData);
        setResult(2, intent);
        finish();
    }

    /**
     * Keeps the price field within limits and refreshes the per-small-unit price and the total
     * after each change to the price.
     */
    private class GoodPriceTextWatcher implements TextWatcher {

        private TextView smallPrice;
        private GoodPojo goodPojo;

        private GoodPriceTextWatcher(TextView smallPrice, GoodPojo goodPojo) {
            this.smallPrice = smallPrice;
            this.goodPojo = goodPojo;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String s_str;
            if (s.toString().trim().equals("")) {
                s_str = "0";
            } else {
                s_str = s.toString().trim();
            }
            // Prices above 100000 are reset to "100000". That setText runs this watcher again, and
            // the new value passes because 100000 is not greater than 100000.
            if (Double.parseDouble(s_str) > 100000) {
                Toast.makeText(SearchGoodActivity.this, "您输入的金额过大", Toast.LENGTH_SHORT).show();
                price.setText("100000");
                if (goodPojo.getSales_small_unit_name() != null) {
                    String smallUnitName;
                    if (goodPojo.getSales_small_unit_name().length() > 1) {
                        smallUnitName = goodPojo.getSales_small_unit_name().substring(0, 1) + "...";
                    } else {
                        smallUnitName = goodPojo.getSales_small_unit_name();
                    }
                    double smallprice = 100000 / goodPojo.getChangrate_small_to_big();
                    smallPrice.setText("(" + Constant.df00.format(smallprice) + "元" + "/" + smallUnitName + ")");
                }
                return;
            }
            // More than two decimals drops the last character: "12.345" becomes "12.34". A
            // trailing point such as "12." is left alone, and the setText runs this watcher again
            // with the shortened text.
            if (s_str.contains(".")) {
                if (s_str.lastIndexOf(".") != s_str.length() - 1) {
                    if (s_str.substring(s_str.lastIndexOf(".") + 1).length() > 2) {
                        price.setText(s_str.substring(0, s_str.length() - 1));
                    }
                }
            }
            if (goodPojo.getSales_small_unit_name() != null) {
                String smallUnitName;
                if (goodPojo.getSales_small_unit_name().length() > 1) {
                    smallUnitName = goodPojo.getSales_small_unit_name().substring(0, 1) + "...";
                } else {
                    smallUnitName = goodPojo.getSales_small_unit_name();
                }
                // Small-unit price = entered price / conversion rate. For example, 12.5 with a
                // rate of 5 gives 2.5.
                double smallprice = Double.parseDouble(s_str) / goodPojo.getChangrate_small_to_big();
                smallPrice.setText("(" + Constant.df00.format(smallprice) + "元" + "/" + smallUnitName + ")");
            }
            // The total reads the field's current text rather than s_str, so after a trim it uses
            // the shortened price. Price 2.5 with a count of 4 gives a total of 10, and empty
            // fields count as 0.
            totalOnChoseGoodPopWindow.setText("合计:\u00A5" + Constant.df00.format(Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString()) * Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString())));
        }
    }

    /**
     * Routes popup key presses to inputNum for the field chosen by whitchedit, switches the target
     * field, and applies the confirmed choice.
     */
    private class OnclickForChoseGoodPop implements View.OnClickListener, PopupWindow.OnDismissListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping a field makes it the keypad target, highlights it, resets first-input so
                // the next digit replaces its text, and shows the keypad again.
                case R.id.price:
                    if (!whitchedit) {
                        whitchedit = true;
                        isFirstInput = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        jianpanlayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.num:
                    if (whitchedit) {
                        whitchedit = false;
                        isFirstInput = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        jianpanlayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.num0:
                    inputNum(1, 0, whitchedit ? price : num);
                    break;
                case R.id.num1:
                    inputNum(1, 1, whitchedit ? price : num);
                    break;
                case R.id.num2:
                    inputNum(1, 2, whitchedit ? price : num);
                    break;
                case R.id.num3:
                    inputNum(1, 3, whitchedit ? price : num);
                    break;
                case R.id.num4:
                    inputNum(1, 4, whitchedit ? price : num);
                    break;
                case R.id.num5:
                    inputNum(1, 5, whitchedit ? price : num);
                    break;
                case R.id.num6:
                    inputNum(1, 6, whitchedit ? price : num);
                    break;
                case R.id.num7:
                    inputNum(1, 7, whitchedit ? price : num);
                    break;
                case R.id.num8:
                    inputNum(1, 8, whitchedit ? price : num);
                    break;
                case R.id.num9:
                    inputNum(1, 9, whitchedit ? price : num);
                    break;
                case R.id.numClear:
                    if (whitchedit) {
                        price.setText("0");
                    } else {
                        num.setText("0");
                    }
                    break;
                // The plus and minus keys always act on the count and move the keypad target back
                // to it, but leave isFirstInput unchanged.
                case R.id.jia:
                    whitchedit = false;
                    num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    inputNum(4, 1, num);
                    break;
                case R.id.jian:
                    whitchedit = false;
                    num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    inputNum(4, -1, num);
                    break;
                // Both arrow keys toggle between the count and price fields, and both reset
                // first-input.
                case R.id.up:
                    isFirstInput = true;
                    if (whitchedit) {
                        whitchedit = false;
                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    } else {
                        whitchedit = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    }
                    break;
                case R.id.down:
                    isFirstInput = true;
                    if (whitchedit) {
                        whitchedit = false;
                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    } else {
                        whitchedit = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    }
                    break;
                // The decimal point is accepted only for the price, because the count is parsed
                // with Integer.parseInt elsewhere.
                case R.id.point:
                    if (whitchedit) {
                        inputNum(0, 0, price);
                    }
                    break;
                // Confirm rejects a zero or empty price. It then removes any existing entry with
                // the same goods_id and, if the count is above 0, adds this good with its new
                // count and price. A count of 0 therefore removes the good from the cart.
                case R.id.comfirmchose:
                    if (Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString()) == 0) {
                        Toast.makeText(SearchGoodActivity.this, "订购价格不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    for (GoodPojo item_goodPojo : choseGoodData) {
                        if (item_goodPojo.getGoods_id().equals(gooddata.get(choseposition).getGoods_id())) {
                            // The loop breaks right after the removal, because continuing a
                            // for-each over a list that was just changed would throw
                            // ConcurrentModificationException.
                            choseGoodData.remove(item_goodPojo);
                            break;
                        }
                    }
                    gooddata.get(choseposition).setChose(false);
                    gooddata.get(choseposition).setChoseCount(0);
                    int count = Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString());
                    if (count > 0) {
                        gooddata.get(choseposition).setChoseCount(count);
                        gooddata.get(choseposition).setChose(true);
                        // The price text is not empty here, because an empty price was read as 0
                        // and rejected above.
                        gooddata.get(choseposition).setSales_big_unit_price(Double.parseDouble(price.getText().toString()));
                        // The search-result object itself is stored in choseGoodData, so its
                        // count, price and chose flag are shared with the list row.
                        choseGoodData.add(gooddata.get(choseposition));
                    }
                    goodAdapter.notifyItemChanged(choseposition);
                    refreshActivityTotal();
                    popWindowDismiss(pop);
                    break;
                case R.id.close:
                    popWindowDismiss(pop);
                    break;
            }
        }

        /**
         * Restores the window alpha dimmed when the popup opened, and clears pop so
         * showGoodChosePop can open a new one.
         */
        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(SearchGoodActivity.this, 1f);
            pop = null;
        }
    }

    /**
     * Caps the count at the good's stock and refreshes the total from the current price.
     */
    private class GoodCountTextWatcher implements TextWatcher {

        private GoodPojo goodPojo;

        private GoodCountTextWatcher(GoodPojo goodPojo) {
            this.goodPojo = goodPojo;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String s_str;
            if (s.toString().equals("")) {
                s_str = "0";
            } else {
                s_str = s.toString();
            }
            int count = Integer.parseInt(s_str);
            // Counts above stock are reset to the stock, or to 0 when stock is not positive, and
            // that setText runs this watcher again. With stock 5, an entry of 8 becomes 5. The
            // count != 0 condition stops the loop when stock is negative, since the value 0
            // written back would otherwise exceed it again each time.
            if (count > goodPojo.getStock() && count != 0) {
                Toast.makeText(SearchGoodActivity.this, "订购数量不能超过库存数量", Toast.LENGTH_SHORT).show();
                num.setText(String.valueOf(goodPojo.getStock() > 0 ? goodPojo.getStock() : 0));
                return;
            }
            // Total = current price × count, with an empty price treated as 0. For example, 3.5 ×
            // 4 gives 14.
            totalOnChoseGoodPopWindow.setText("合计:\u00A5" + Constant.df00.format(Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString()) * count));
        }
    }

    /**
     * Closes any open popup when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        popWindowDismiss(pop);
    }

    private void popWindowDismiss(PopupWindow pop) {
        if (pop != null) {
            pop.dismiss();
        }
    }

    /**
     * Back and cart buttons. NoFastClickListener is the base class of the click handler.
     */
    private class OnClick extends NoFastClickListener {

        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.gobackbuttonlayout:
                    Intent intent_back = new Intent();
                    intent_back.putExtra("choseGoodData", choseGoodData);
                    setResult(2, intent_back);
                    finish();
                    break;
                // When the screen is modifying an order, the cart button hands the list back with
                // result 3. Otherwise it opens the cart screen with request code 1, whose results
                // onActivityResult handles.
                case R.id.shoppingtrolley:
                    if (isModifyOrder) {
                        Intent intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        setResult(3, intent);
                        finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        intent.putExtra("user", user);
                        intent.putExtra("kehu", kehu);
                        intent.setClass(SearchGoodActivity.this, ShoppingTrolleyActivity.class);
                        startActivityForResult(intent, 1);
                    }
                    break;
            }
        }
    }


    /**
     * Starts a goods search for the trimmed keyword in pages of 50. requstType 1 requests page 1
     * and replies with what 1; requstType 2 requests pageno + 1 and replies with what 2. Any other
     * value replies with what 1 and sends no page_no. Without a network it only shows a toast, so
     * neither pageno nor isloading changes.
     */
    private void getGoodData(int requstType) {
        if (IsWebCanBeUse.isWebCanBeUse(SearchGoodActivity.this)) {
            isloading = true;
            changeSwipeRefreshLayout(swipe, true);
            HashMap<String, Object> params = new HashMap<>(6);
            params.put("sys_office_id", ShareData.getShareStringData("company_id"));
            params.put("key_word", searched.getText().toString().trim());
            params.put("page_size", 50);
            int returnHandlerWhat = 0;
            switch (requstType) {
                case 1:
                    pageno = 1;
                    returnHandlerWhat = 1;
                    params.put("page_no", pageno);
                    break;
                case 2:
                    // pageno is advanced before the reply arrives, and handlMessage rolls it back
                    // if the page fails. From pageno 2 this requests page 3.
                    pageno = pageno + 1;
                    returnHandlerWhat = 2;
                    params.put("page_no", pageno);
                    break;
                default:
                    returnHandlerWhat = 1;
                    break;
            }
            // The reply Message is created here and passed to the background task. Only a
            // next-page request records it as pending; a new search clears the record, which makes
            // handlMessage drop any older page reply still on its way.
            Message reply = basehandler.obtainMessage(returnHandlerWhat);
            pendingPageMessage = requstType == 2 ? reply : null;
            new AsyncTaskForAddOrderGetGoodData(Constant.getCookie(SearchGoodActivity.this, Constant.domain), Constant.assembleParam(params, "POST"), "mall/mallOrder/getMallGoods",
                    reply).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(SearchGoodActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
