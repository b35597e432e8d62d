/*
 * Shows goods a customer has ordered before, lets the user search them and keeps a cart of chosen
 * goods (choseGoodData) that arrives with the calling screen and is handed back to it through
 * setResult. getGoodData starts an AsyncTask whose reply reaches handlMessage, which replaces or
 * appends the list, toggles the empty view and stops the refresh spinner. showGoodChosePop opens a
 * popup with its own keypad for one good. OnclickForChoseGoodPop sends key presses through
 * inputNum into either the price or the count field, and two TextWatchers clamp the input and keep
 * the popup total current. Confirming writes count and price into the good, adds it to or removes
 * it from the cart, and refreshActivityTotal updates the badge.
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
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForHistoryGoodListRv;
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

public class HistoryGoodActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView customerName;
    private LinearLayoutManager llm1;
    private SwipeRefreshLayout swipe;
    private TextView shoppingtrolleycount;
    private EditText searched;
    private AdapterForHistoryGoodListRv goodAdapter;

    private USERPojo user;
    private KehuPojo kehu;
    private boolean isModifyOrder;

    private OnClick onClickListener = new OnClick();
    /**
     * Cart of chosen goods, read from the intent or the saved state and passed to the adapter.
     * Returned to the caller on back, on the back button and from the cart button in modify mode.
     * It must be non-null, because initView iterates it straight away.
     */
    private ArrayList<GoodPojo> choseGoodData;

    private OnclickForChoseGoodPop choseGoodPopListener = new OnclickForChoseGoodPop();

    private ArrayList<GoodPojo> gooddata = new ArrayList<>();
    /**
     * Page bookkeeping for the scroll listener. handlMessage case 2 moves pageno back by one when
     * loading a page fails.
     */
    private int pageno = 1;
    private int pagecount = 1;
    /**
     * Set by getGoodData and cleared by handlMessage, so the scroll listener does not start a
     * second load while one is running.
     */
    private boolean isloading = false;
    /**
     * Chooses which popup field the keypad edits: true edits price, false edits count.
     * showGoodChosePop resets it to false, so the count field starts as the target.
     */
    private boolean whitchedit = false;
    /**
     * When true, the next digit or point replaces the field's content instead of appending to it.
     * For example, a count showing "5" becomes "3" after tapping 3, not "53". It is set again
     * whenever the target field changes.
     */
    private boolean isFirstInput = false;
    private View nodata;
    /**
     * The popup that is currently open. It is non-null only while the popup exists, because
     * onDismiss sets it back to null, and showGoodChosePop uses it to refuse a second popup.
     */
    private PopupWindow pop;
    /**
     * Index into gooddata of the good being edited in the popup. The confirm button reads it
     * later, so gooddata should not change while the popup is open.
     */
    private int choseposition;
    private TextView price;
    private View jianpanlayout;
    private TextView num;
    private TextView totalOnChoseGoodPopWindow;
    private CardView titleLayout;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addorder_historygood);
        // The saved state takes priority over the intent. After recreation it holds the cart as
        // edited on this screen, while the intent extras still hold the cart as it was first
        // passed in.
        if (savedInstanceState != null) {
            isModifyOrder = savedInstanceState.getBoolean("isModifyOrder");
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
            choseGoodData = (ArrayList<GoodPojo>) savedInstanceState.getSerializable("choseGoodData");
        } else {
            isModifyOrder = getIntent().getBooleanExtra("isModifyOrder",false);
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
            choseGoodData = (ArrayList<GoodPojo>) getIntent().getSerializableExtra("choseGoodData");
        }
        // initView must run before onRefresh, because getGoodData reads the search field and
        // drives the swipe view that initView looks up.
        initView();
        onRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", user);
        outState.putSerializable("kehu", kehu);
        outState.putSerializable("choseGoodData", choseGoodData);
        outState.putBoolean("isModifyOrder", isModifyOrder);
    }

    private void initView() {
        // Elevation exists only from Lollipop on, so titleLayout is assigned only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titleLayout = findViewById(R.id.titlelayout);
            titleLayout.setElevation(Constant.dip2px(this, 5));
        }
        findViewById(R.id.gobackbuttonlayout).setOnClickListener(onClickListener);
        findViewById(R.id.shoppingtrolley).setOnClickListener(onClickListener);
        customerName = (TextView) findViewById(R.id.customerName);
        if (kehu != null) {
            customerName.setText(kehu.name);
        }

        nodata = findViewById(R.id.nodata);

        swipe = findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        shoppingtrolleycount = (TextView) findViewById(R.id.shoppingtrolleycount);

        searched = (EditText) findViewById(R.id.searched);
        // Pressing the keyboard's action key hides the soft keyboard and reloads page 1 with the
        // current search text as the keyword.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                getGoodData(1);
                return true;
            }
        });
        RecyclerView rv = findViewById(R.id.goodrv);
        llm1 = new LinearLayoutManager(this);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm1);
        rv.addOnScrollListener(new OnScrollingListener());
        goodAdapter = new AdapterForHistoryGoodListRv(this, rv, gooddata,choseGoodData);
        rv.setAdapter(goodAdapter);

        // The badge shows the sum of chose counts, not the number of cart entries. For example,
        // two goods with counts 3 and 2 show 5. The badge is hidden when the sum is 0.
        int total = 0;
        for (GoodPojo gp :choseGoodData){
            total +=gp.getChoseCount();
        }
        shoppingtrolleycount.setText(String.valueOf(total));
        if (total > 0) {
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        } else {
            shoppingtrolleycount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void handlMessage(Message msg) {
        // Replies arrive from the AsyncTask through basehandler. arg1 of 0 means success with a
        // GoodPojo list in obj; any other value means obj holds a message string to toast. what 1
        // replaces the list and what 2 appends to it.
        switch (msg.what) {
            case 1:
                isloading = false;
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                // Only a successful reply decides whether the empty view shows. A failed reply
                // leaves the list and the empty view as they were.
                if (msg.arg1 == 0) {
                    gooddata.clear();
                    gooddata.addAll((ArrayList<GoodPojo>) msg.obj);
                    goodAdapter.notifyDataSetChanged();
                    if (gooddata.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                isloading = false;
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    gooddata.addAll((ArrayList<GoodPojo>) msg.obj);
                    goodAdapter.notifyDataSetChanged();
                } else {
                    // A failed append steps pageno back so the same page is requested again on the
                    // next scroll.
                    pageno--;
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Synchronized, together with the pop check, so a second call while a popup exists returns
     * without doing anything. Fields such as choseposition, price and num are set again here for
     * every popup, and the key listener and watchers use them.
     */
    public synchronized void showGoodChosePop(ImageView v, int position) {
        if (pop != null) {
            return;
        }
        whitchedit = false;
        isFirstInput = true;
        // Dims the activity window to half opacity. onDismiss restores full opacity.
        Constant.changeWindowAlpha(this, 0.5f);
        choseposition = position;
        View pop_layout = getLayoutInflater().inflate(R.layout.popwindow_addorder_chosegoodnum, null, false);
        pop_layout.findViewById(R.id.close).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                popWindowDismiss(pop);
            }
        });
        TextView goodname = (TextView) pop_layout.findViewById(R.id.goodname);
        TextView standard = (TextView) pop_layout.findViewById(R.id.standard);
        TextView barcode = (TextView) pop_layout.findViewById(R.id.barcode);
        TextView unit = (TextView) pop_layout.findViewById(R.id.unit);
        TextView bigUnitPrice = (TextView) pop_layout.findViewById(R.id.bigUnitPrice);
        TextView stock = (TextView) pop_layout.findViewById(R.id.stock);
        TextView smallPrice = pop_layout.findViewById(R.id.smallPrice);
        if (gooddata.get(position).getSales_small_unit_name() != null) {
            // A unit name longer than one character is cut to its first character plus "...". A
            // one-character name is shown whole.
            String u = gooddata.get(position).getSales_small_unit_name().length() > 1 ? gooddata.get(position).getSales_small_unit_name().substring(0, 1) + "..." : gooddata.get(position).getSales_small_unit_name();
            smallPrice.setText("(" + gooddata.get(position).getSales_small_unit_price() + "元/" + u + ")");
        }
        price = (TextView) pop_layout.findViewById(R.id.price);
        price.setOnClickListener(choseGoodPopListener);
        jianpanlayout = pop_layout.findViewById(R.id.jianpanlayout);
        num = (TextView) pop_layout.findViewById(R.id.num);
        num.setOnClickListener(choseGoodPopListener);
        totalOnChoseGoodPopWindow = (TextView) pop_layout.findViewById(R.id.total);

        num.setText("0");
        // The popup fields get their default values before any watcher is attached, so these
        // setText calls do not trigger stock or price checks.
        price.setText(Constant.df00.format(gooddata.get(position).getSales_big_unit_price()));
        if (gooddata.get(position).getSales_small_unit_name() != null) {
            String u = gooddata.get(position).getSales_small_unit_name().length() > 1 ? gooddata.get(position).getSales_small_unit_name().substring(0, 1) + "..." : gooddata.get(position).getSales_small_unit_name();
            // Small-unit price is the big-unit price divided by the small-to-big conversion rate.
            // For example, a big-unit price of 12 with a rate of 4 shows 3 per small unit,
            // formatted by Constant.df00.
            smallPrice.setText("(" + Constant.df00.format(gooddata.get(position).getSales_big_unit_price().doubleValue() / gooddata.get(position).getChangrate_small_to_big().doubleValue()) + "元/" + u + ")");
        }
        totalOnChoseGoodPopWindow.setText("合计:¥0.00");

        pop_layout.findViewById(R.id.comfirmchose).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.num0).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.num1).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.num2).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.num3).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.num4).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.num5).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.num6).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.num7).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.num8).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.num9).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.numClear).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.up).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.down).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.point).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.jia).setOnClickListener(choseGoodPopListener);
        pop_layout.findViewById(R.id.jian).setOnClickListener(choseGoodPopListener);
        goodname.setText(gooddata.get(position).getGoods_name());
        barcode.setText("条码:" + gooddata.get(position).getBarcode());
        standard.setText(gooddata.get(position).getStandard());
        unit.setText(gooddata.get(position).getSales_big_unit_name());
        // The big-unit label uses only the first character of the unit name, with no ellipsis.
        bigUnitPrice.setText("元/" + (gooddata.get(position).getSales_big_unit_name().length() > 1 ? gooddata.get(position).getSales_big_unit_name().substring(0, 1) : gooddata.get(position).getSales_big_unit_name()));
        stock.setText("库存:" + gooddata.get(position).getStock());

        // 设置价格变化监听
        price.addTextChangedListener(new GoodPriceTextWatcher(smallPrice, gooddata.get(position)));
        // This watcher checks counts against the stock of the gooddata item. It is swapped out
        // below when the good is already in the cart.
        GoodCountTextWatcher textWatcher = new GoodCountTextWatcher(gooddata.get(position));
        num.addTextChangedListener(textWatcher);

        // 设置默认订购数量
        for (GoodPojo choseg : choseGoodData) {
            // Goods are matched by goods id, because cart entries and list entries can be
            // different objects. When the good is already in the cart, the popup starts from the
            // cart's count and price. The default count watcher is removed before setText so this
            // prefill is not checked against stock or recomputed, and a watcher bound to the cart
            // entry is added afterwards.
            if (choseg.getGoods_id().equals(gooddata.get(position).getGoods_id())) {
                num.removeTextChangedListener(textWatcher);
                num.setText(String.valueOf(choseg.getChoseCount()));
                price.setText(Constant.df00.format(choseg.getSales_big_unit_price()));
                // The total is price × count. For example, a price of 2.5 and a count of 4 give
                // 10.
                totalOnChoseGoodPopWindow.setText("合计:¥" + Constant.df00.format((double) choseg.getSales_big_unit_price() * (double) choseg.getChoseCount()));
                num.addTextChangedListener(new GoodCountTextWatcher(choseg));
            }
        }

        // Not focusable, so input comes only from the popup's own keypad buttons. The background
        // drawable is set together with touchability.
        pop = new PopupWindow(pop_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // 允许用户触摸
        pop.setTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(choseGoodPopListener);
        int popheight = Constant.dip2px(this, 526.4f);
        Constant.setPopwindowAnim(this, v, pop, pop_layout, 1f, popheight, -Constant.dip2px(this, 10));
    }

    /**
     * Same sum as in initView. It is called after the popup confirms and after the cart screen
     * returns an edited cart.
     */
    public void refreshActivityTotal() {
        int total = 0;
        for (GoodPojo gp : choseGoodData) {
            total += gp.getChoseCount( );
        }
        shoppingtrolleycount.setText(String.valueOf(total));
        if (total > 0) {
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        } else {
            shoppingtrolleycount.setVisibility(View.GONE);
        }
    }

    /**
     * Applies one keypad action to textView. operate 0 adds a point, 1 appends the digit num, 2
     * deletes one character, 3 hides the keypad, and 4 adds num (+1 or -1) to the whole value.
     * Empty text is treated as "0".
     */
    private void inputNum(int operate, int num, TextView textView) {
        String originalNum = textView.getText().toString().equals("") ? "0" : textView.getText().toString();
        switch (operate) {
            // 0代表点击的是.
            case 0:
                // The first point after switching fields replaces the content with "0.".
                if (isFirstInput) {
                    isFirstInput = false;
                    textView.setText("0.");
                    return;
                }
                if (originalNum.equals("")) {
                    return;
                }
                // A value may contain at most one point. For example, "12.5" ignores another
                // point.
                if (originalNum.contains(".")) {
                    return;
                }
                textView.setText(String.valueOf(originalNum + "."));
                break;
            // 代表点击的是数字0-9
            case 1:
                if (isFirstInput) {
                    isFirstInput = false;
                    textView.setText(String.valueOf(num));
                    return;
                }
                // Leading zeros are not kept. "0" with 0 tapped stays "0", "0" with 7 tapped
                // becomes "7", and "12" with 3 tapped becomes "123".
                if (originalNum.equals("0") && num == 0) {
                    return;
                }
                if (originalNum.equals("0") && num != 0) {
                    textView.setText(String.valueOf(num));
                    return;
                }
                textView.setText(String.valueOf(originalNum + num));
                break;
            // 代表点击的是退格
            case 2:
                // Backspace goes from "12" to "1" to "". Empty text then counts as "0" on the next
                // key.
                if (originalNum.length() > 1) {
                    textView.setText(originalNum.substring(0, originalNum.length() - 1));
                } else if (originalNum.length() == 1) {
                    textView.setText("");
                }
                break;
            // 代表点击了键盘方向的向下，收起软键盘
            case 3:
                jianpanlayout.setVisibility(View.GONE);
                break;
            // 代表点击的是加减按钮
            case 4:
                // 代表点击了减号
                if (Integer.parseInt(originalNum) + num < 0) {
                    textView.setText("0");
                } else {
                    textView.setText(String.valueOf(Integer.parseInt(originalNum) + num));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the cart screen started from the cart button. Result 2 sends back the
        // edited cart, which is copied into the existing list object so the list given to the
        // adapter at creation stays the one in use. Result 1 passes 1 on to this screen's caller
        // and closes it.
        if (requestCode == 1 && resultCode == 2) {
            choseGoodData.clear();
            choseGoodData.addAll((ArrayList<GoodPojo>) data.getSerializableExtra("choseGoodData"));
            goodAdapter.notifyDataSetChanged();
            refreshActivityTotal();
        }
        if (requestCode == 1 && resultCode == 1) {
            this.setResult(1);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // An open popup takes the back press first. Otherwise the cart is returned with result
        // code 2.
        if (pop != null && pop.isShowing()) {
            popWindowDismiss(pop);
        } else {
            Intent intent = new Intent();
            intent.putExtra("choseGoodData", choseGoodData);
            setResult(2, intent);
            finish();
        }
    }

    @Override
    public void onRefresh() {
        getGoodData(1);
    }

    /**
     * The request carries the company id from ShareData, the customer's id and the trimmed search
     * text. kehu must be non-null here, although initView allows null. The reply comes back on
     * basehandler as message 1.
     */
    private void getGoodData(int type) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            // Marks a load as running before the task starts, so the scroll listener cannot start
            // an overlapping request.
            BaseActivity.changeSwipeRefreshLayout(swipe, true);
            HashMap<String, Object> cs = new HashMap<String, Object>(3);
            cs.put("sys_office_id", ShareData.getShareStringData("company_id"));
            cs.put("customer_id", kehu.id);
            cs.put("key_word", searched.getText().toString().trim());
            new AsyncTaskForAddOrderGetGoodData(Constant.getCookie(this, Constant.domain), Constant.assembleParam(cs, "POST"), "mall/mallOrder/getMallGoodsHistoryByCustomer", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // With no network, the spinner that a pull-to-refresh may have started is stopped and
            // a toast is shown.
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a popup that is still showing from outliving the destroyed
        // activity's window.
        popWindowDismiss(pop);
    }

    private void popWindowDismiss(PopupWindow pop) {
        if (pop != null) {
            pop.dismiss();
        }
    }

    /**
     * One listener serves every keypad button in the popup and also handles the popup's dismissal.
     * Digit keys go to price or count depending on whitchedit.
     */
    private class OnclickForChoseGoodPop implements View.OnClickListener, PopupWindow.OnDismissListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close:
                    popWindowDismiss(pop);
                    break;
                case R.id.numClear:
                    // Clear sets the target field to "0" rather than empty. isFirstInput is left
                    // unchanged.
                    if (whitchedit) {
                        price.setText("0");
                    } else {
                        num.setText("0");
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
                case R.id.price:
                    // Tapping the price field makes it the target only when it is not already the
                    // target. The field backgrounds are swapped and the keypad is shown again, in
                    // case it was hidden.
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
                case R.id.comfirmchose:
                    // A price of 0 or an empty price is rejected before the cart changes.
                    if (Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString()) == 0) {
                        Toast.makeText(HistoryGoodActivity.this, "订购价格不能为0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Any cart entry with the same goods id is removed first. The break right
                    // after remove stops the loop before it iterates over the changed list.
                    for (GoodPojo d : choseGoodData) {
                        if (d.getGoods_id().equals(gooddata.get(choseposition).getGoods_id())) {
                            choseGoodData.remove(d);
                            break;
                        }
                    }
                    gooddata.get(choseposition).setChose(false);
                    gooddata.get(choseposition).setChoseCount(0);
                    // A count of 0 leaves the good unchosen and out of the cart, so confirming
                    // with 0 removes it. A positive count stores the count, the edited price and
                    // the chosen flag on the gooddata item itself, and that item is added to the
                    // cart.
                    int tempnum = Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString());
                    if (tempnum > 0) {
                        gooddata.get(choseposition).setChoseCount(tempnum);
                        gooddata.get(choseposition).setChose(true);
                        gooddata.get(choseposition).setSales_big_unit_price(Double.parseDouble(price.getText().toString()));
                        choseGoodData.add(gooddata.get(choseposition));
                    }
                    goodAdapter.notifyItemChanged(choseposition);
                    refreshActivityTotal();
                    popWindowDismiss(pop);
                    break;
                // Up and down do the same thing: each switches the target between price and count
                // and restores first-input mode.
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
                case R.id.point:
                    // A point is accepted only while price is the target, because counts are whole
                    // numbers.
                    if (whitchedit) {
                        inputNum(0, 0, price);
                    }
                    break;
                case R.id.jia:
                    // Plus and minus always act on the count and make it the target, whatever
                    // field was selected before.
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
                default:
                    break;
            }
        }

        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(HistoryGoodActivity.this, 1f);
            pop = null;
        }
    }

    /**
     * Handles the title bar buttons through NoFastClickListener's click callback.
     */
    private class OnClick extends NoFastClickListener {

        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.gobackbuttonlayout:
                    Intent intent1 = new Intent();
                    intent1.putExtra("choseGoodData", choseGoodData);
                    setResult(2, intent1);
                    finish();
                    break;
                case R.id.shoppingtrolley:
                    // In modify mode the cart goes straight back with result code 3. Otherwise the
                    // cart screen opens with request code 1, and its reply is handled in
                    // onActivityResult.
                    if(isModifyOrder){
                        Intent intent=new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        setResult(3, intent);
                        finish();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        intent.putExtra("user", user);
                        intent.putExtra("kehu", kehu);
                        intent.setClass(HistoryGoodActivity.this, ShoppingTrolleyActivity.class);
                        startActivityForResult(intent, 1);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the popup count within the bound good's stock and keeps the total up to date.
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
            int inputCount = Integer.parseInt(s.toString().equals("") ? "0" : s.toString());
            // With a stock of 10, typing 15 resets the field to 10, and that setText runs this
            // watcher again with 10. A negative stock resets to 0. A stock of 0 turns any positive
            // count back to "0".
            if (inputCount > goodPojo.getStock() && inputCount != 0) {
                Toast.makeText(HistoryGoodActivity.this, "订购数量不能超过库存数量", Toast.LENGTH_SHORT).show();
                num.setText(String.valueOf(goodPojo.getStock() > 0 ? goodPojo.getStock() : 0));
            } else {
                // The total is recomputed from the current price text, with empty price treated as
                // 0.
                totalOnChoseGoodPopWindow.setText("合计:¥" + Constant.df00.format(Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString()) * (double) (inputCount)));
            }
        }
    }

    /**
     * Caps the price, limits it to two decimals and keeps the small-unit price and the total in
     * step with it.
     */
    private class GoodPriceTextWatcher implements TextWatcher {

        private TextView smallPrice;
        private GoodPojo goodPojo;

        private GoodPriceTextWatcher(TextView textView, GoodPojo goodPojo) {
            smallPrice = textView;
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
            String inputPrice = s.toString().trim().equals("") ? "0" : s.toString().trim();
            // Prices above 100000 are replaced with 100000. The small-unit price is set directly
            // from the cap, and the method returns before the total is recomputed.
            if (Double.parseDouble(inputPrice) > 100000) {
                Toast.makeText(HistoryGoodActivity.this, "您输入的金额过大", Toast.LENGTH_SHORT).show();
                price.setText("100000");
                if (goodPojo.getSales_small_unit_name() != null) {
                    String u = goodPojo.getSales_small_unit_name().length() > 1 ? goodPojo.getSales_small_unit_name().substring(0, 1) + "..." : goodPojo.getSales_small_unit_name();
                    smallPrice.setText("(" + Constant.df00.format((double) 100000 / goodPojo.getChangrate_small_to_big().doubleValue()) + "元/" + u + ")");
                }
                return;
            }
            // A third decimal digit is dropped. For example, "12.345" is set back to "12.34",
            // which runs this watcher again with the shorter text. The rest of this call still
            // uses the longer inputPrice.
            if (inputPrice.contains(".") && inputPrice.lastIndexOf(".") != inputPrice.length() - 1) {
                String five = inputPrice.substring(inputPrice.lastIndexOf(".") + 1);
                if (five.length() > 2) {
                    price.setText(inputPrice.substring(0, inputPrice.length() - 1));
                }
            }
            if (goodPojo.getSales_small_unit_name() != null) {
                String u = goodPojo.getSales_small_unit_name().length() > 1 ? goodPojo.getSales_small_unit_name().substring(0, 1) + "..." : goodPojo.getSales_small_unit_name();
                smallPrice.setText("(" + Constant.df00.format(Double.parseDouble(inputPrice) / goodPojo.getChangrate_small_to_big().doubleValue()) + "元/" + u + ")");
            }
            // The total is read from the fields themselves, not from inputPrice, so it uses
            // whatever the field holds after any trimming above.
            totalOnChoseGoodPopWindow.setText("合计:¥" + Constant.df00.format((Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString())) * Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString())));
        }
    }

    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A next page is requested only when one exists, the last loaded row is fully visible
            // and no load is running.
            if (pageno + 1 <= pagecount && llm1.findLastCompletelyVisibleItemPosition() == (gooddata.size() - 1) && !isloading) {
                getGoodData(2);
            }
        }
    }


}
