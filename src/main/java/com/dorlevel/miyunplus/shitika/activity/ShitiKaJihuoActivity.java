/*
 * Lets a user look up a physical card by typing an 18-character number or scanning a barcode, then
 * activate it for a chosen customer. Network requests run on AsyncTasks that post their results to
 * basehandler, and handlMessage dispatches on msg.what: 0 is the card-detail reply, 1 the
 * activation reply, 3 a customer-search reply and 4 a delayed search trigger. After a successful
 * activation the card is queried again, so the detail reply both renders the card and picks the
 * toast. Customer searches are numbered by one static counter so that only the newest reply is
 * shown, and search keys are kept as a ';'-joined history in ShareData.
 */
package com.dorlevel.miyunplus.shitika.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lankton.flowlayout.FlowLayout;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuList;
import com.dorlevel.miyunplus.sell.pojo.KehuListFilter;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.shitika.adapter.AdapterForShitiKaRv;
import com.dorlevel.miyunplus.shitika.pojo.ShitiKaInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForChoseKehu;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestShop;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

/**
 * Also serves as the dismiss listener for the message popup built in setShitikaTishi, which is
 * where the dimmed window alpha is restored.
 */
public class ShitiKaJihuoActivity extends BaseActivity implements PopupWindow.OnDismissListener{

    @BindView(R.id.searched)
    EditText searched;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.linear_back)
    LinearLayout linearBack;
    @BindView(R.id.linear_buy)
    LinearLayout linearBuy;
    @BindView(R.id.searchhistorylayout)
    RelativeLayout searchhistorylayout;
    @BindView(R.id.flowlayout)
    FlowLayout flowlayout;
    @BindView(R.id.nohistorytv)
    TextView nohistorytv;
    @BindView(R.id.clearhistory)
    ImageView clearhistory;
    @BindView(R.id.searchlayout)
    RelativeLayout searchlayout;
    @BindView(R.id.searchcustomerrv)
    RecyclerView searchcustomerrv;
    /**
     * Unlike the other bindings these three are public, so code outside this class can reach them.
     */
    @BindView(R.id.searchcustomerlayout)
    public RelativeLayout searchcustomerlayout;
    @BindView(R.id.linear_main)
    public LinearLayout linearMain;
    @BindView(R.id.shiti_scanbutton)
    ImageButton shitiScanbutton;
    @BindView(R.id.shiti_linear_mendian)
    LinearLayout shitiLinearMendian;
    @BindView(R.id.shiti_tv_mendian)
    public TextView shitiTvMendian;
    @BindView(R.id.shiti_icon_down)
    ImageView shitiIconDown;
    @BindView(R.id.shiti_btn_jihuo)
    Button shitiBtnJihuo;
    @BindView(R.id.shiti_tv_number)
    EditText shitiTvNumber;
    @BindView(R.id.shiti_tv_cardNum)
    TextView shitiTvCardNum;
    @BindView(R.id.shiti_tv_mianzhi)
    TextView shitiTvMianzhi;
    @BindView(R.id.linear_mianzhi)
    LinearLayout linearMianzhi;
    @BindView(R.id.shiti_tv_time)
    TextView shitiTvTime;
    @BindView(R.id.linear_time)
    LinearLayout linearTime;
    @BindView(R.id.shiti_tv_mendian2)
    TextView shitiTvMendian2;
    @BindView(R.id.linear_mendian)
    LinearLayout linearMendian;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * ShareData key for the search history, stored as one string with the newest entry first and
     * each entry followed by ';', e.g. searching A and then B leaves "B;A;".
     */
    private static final String addShiTiKaHistoryShareKey = "addShiTiKaHistoryShareKey";
    private AdapterForShitiKaRv adapterForShitiKaRv;
    /**
     * The adapter is given this list instance, so results are copied into it with clear and addAll
     * and then notified; it is never replaced.
     */
    private ArrayList<KehuPojo> kehulist = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this activity; each search request takes the
     * next value, and a reply is applied only if it carries the current value.
     */
    private static int searchCustomerAjaxIndex = 1;
    private ProgressDialog pd;
    /**
     * cardNum is sent as cnum by both the detail query and the activation; mendianId is the
     * customer id sent as cid, and activation is refused while it is empty.
     */
    private String cardNum,mendianId;
    private ShitiKaInfo info;
    /**
     * flag is true only when the next detail reply follows a successful activation, which picks
     * the toast; flaget, while true, stops the number watcher from querying again, for example
     * when the reply writes the number back into the field.
     */
    private boolean flag, flaget;
    private PopupWindow pop;

    /**
     * pd is dismissed for every message, including the search reply and the delayed-search
     * trigger, before dispatching on msg.what.
     */
    @Override
    protected void handlMessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        switch (msg.what) {
            case 0://查询卡的状态
                // On success the number field is made non-focusable; tapping it makes it editable
                // again and clears flaget.
                if (msg.arg1 == 0) {
                    shitiTvNumber.setFocusable(false);
                    shitiTvNumber.setFocusableInTouchMode(false);
                    info = Constant.g.fromJson(String.valueOf(msg.obj), ShitiKaInfo.class);
                    // Status "0" is the not-yet-activated case: the price, the buy section and the
                    // activate button are shown, and the date and customer rows are hidden.
                    if (info.getStatus().equals("0")) {
                        //未激活
                        linearMianzhi.setVisibility(View.VISIBLE);
                        linearBuy.setVisibility(View.VISIBLE);
                        shitiBtnJihuo.setVisibility(View.VISIBLE);
                        linearTime.setVisibility(View.GONE);
                        linearMendian.setVisibility(View.GONE);
                        shitiTvNumber.setText(info.getCardNum());
                        shitiTvMianzhi.setText(info.getPrice());
                    } else {
                        // For any other status the activated layout is shown only when both the
                        // date and the customer name are present; otherwise no view is changed.
                        if (info.getActivateDate() != null && info.getCustomerName() != null) {
                            //已经激活过
                            linearMianzhi.setVisibility(View.VISIBLE);
                            linearBuy.setVisibility(View.GONE);
                            shitiBtnJihuo.setVisibility(View.GONE);
                            linearTime.setVisibility(View.VISIBLE);
                            linearMendian.setVisibility(View.VISIBLE);
                            shitiTvNumber.setText(info.getCardNum());
                            shitiTvMianzhi.setText(info.getPrice());
                            shitiTvTime.setText(info.getActivateDate());
                            shitiTvMendian2.setText(info.getCustomerName());
                            // flag was set in case 1 just before this re-query, so the same reply
                            // says "activation succeeded" after an activation and "already
                            // activated" after a plain lookup.
                            if (flag) {
                                Constant.showToast(ShitiKaJihuoActivity.this, "激活成功");
                            } else {
                                Constant.showToast(ShitiKaJihuoActivity.this, "该实体卡已经激活过了");
                            }
                        }

                    }
                } else {
                    // On failure flaget stays true, so typing does not query again until the user
                    // taps the field; the server message is shown in the popup.
                    Constant.hideInputKeyBroad(ShitiKaJihuoActivity.this, shitiTvNumber);
                    setShitikaTishi((String) msg.obj);
                }
                break;
            case 1://激活
                if (msg.arg1 == 0) {
                    // A successful activation returns no card data here; the card is fetched again
                    // and case 0 renders its activated state.
                    flag = true;
                    queryCardDetails();
                } else {
                    setShitikaTishi((String) msg.obj);
                }
                break;

            case 3://搜索客户的返回结果
                if (msg.arg1 == 0) {
                    // Stale replies are dropped: if request 2 is sent and then request 3, a reply
                    // tagged 2 that arrives after 3 was sent does not match the counter and is
                    // ignored.
                    if (msg.arg2 == searchCustomerAjaxIndex) {
                        KehuList customerlist = (KehuList) msg.obj;
                        kehulist.clear();
                        kehulist.addAll(customerlist.list);
                        adapterForShitiKaRv.notifyDataSetChanged();
                    }
                }
                break;
            case 4:// 等待一段时间后，再搜索
                String searchkey = (String) msg.obj;
                String currentSearchKey = searched.getText().toString().trim();
                // Case 4 is the 500 ms delay posted by SearchEDTextWatcher; the search runs only
                // if the key that scheduled it is still the field's text. Typing "ab" quickly
                // posts "a" and "ab", and only "ab" matches when the messages arrive.
                if (!(currentSearchKey.equals("")) && searchkey.equals(currentSearchKey)) {
                    //如果两次输入内容一致,并且现在的搜索关键字与输入内容一致
                    searchCustomer();
                }
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shitika_jihuo);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // An empty shop name or either of the two status texts passed as a name counts as no
        // customer; a name without a shop id also falls back to the prompt, leaving mendianId
        // unset.
        if (TextUtils.isEmpty(getIntent().getStringExtra("shopname")) || getIntent().getStringExtra("shopname").equals("正在定位周边客户...") || getIntent().getStringExtra("shopname").equals("附近没有客户")) {
            shitiTvMendian.setText("请选择客户");
        } else {
            shitiTvMendian.setText(getIntent().getStringExtra("shopname"));
            if (!TextUtils.isEmpty(getIntent().getStringExtra("shopid"))) {
                mendianId = getIntent().getStringExtra("shopid");
            } else {
                shitiTvMendian.setText("请选择客户");
            }
        }
        // These six views are the ones btnOnClick switches on by view id.
        linearBack.setOnClickListener(oc);
        shitiLinearMendian.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        clearhistory.setOnClickListener(oc);
        shitiScanbutton.setOnClickListener(oc);
        shitiBtnJihuo.setOnClickListener(oc);
        searched.addTextChangedListener(new SearchEDTextWatcher());
        // Pressing the keyboard action hides the keyboard, rejects an empty key, stores the key in
        // the history, and searches right away under a progress dialog instead of waiting for the
        // delay.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                if (searched.getText().toString().trim().equals("")) {
                    Constant.showToast(ShitiKaJihuoActivity.this, "请输入客户名称");
                    return true;
                }
                addNewSearchHistory();

                if (IsWebCanBeUse.isWebCanBeUse(ShitiKaJihuoActivity.this)) {
                    pd = new ProgressDialog(ShitiKaJihuoActivity.this);
                    pd.setMessage("搜索客户中...");
                    pd.setCancelable(true);
                    pd.show();
                    searchCustomer();
                } else {
                    Constant.showToast(ShitiKaJihuoActivity.this, "当前网络不可用");
                }

                return true;
            }
        });
        searchcustomerrv.setLayoutManager(new LinearLayoutManager(this));
        adapterForShitiKaRv = new AdapterForShitiKaRv(ShitiKaJihuoActivity.this, kehulist);
        searchcustomerrv.setAdapter(adapterForShitiKaRv);

        showSearchCustomerHistory();
        // Tapping the number field re-enables editing after a reply locked it, and clears flaget
        // so the next 18-character number triggers a query.
        shitiTvNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shitiTvNumber.setFocusable(true);
                shitiTvNumber.setCursorVisible(true);
                shitiTvNumber.setFocusableInTouchMode(true);
                shitiTvNumber.requestFocus();
                flaget = false;
                Constant.showInputKeyBroad(ShitiKaJihuoActivity.this, shitiTvNumber);
            }
        });
        shitiTvNumber.addTextChangedListener(new ShitiKaEDTextWatcher());
    }

    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            // Request code 888 is the value onActivityResult checks before taking the scanned
            // contents as the card number.
            case R.id.shiti_scanbutton://扫描
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.setOrientationLocked(false);
                integrator.setRequestCode(888);
                integrator.setCaptureActivity(ScannerActivity.class);
                // 开始扫描
                integrator.initiateScan();
                break;
            // Toggles between the customer search panel and the main card panel; onBackPressed
            // also closes the panel.
            case R.id.shiti_linear_mendian://选择客户
                if (searchcustomerlayout.getVisibility() == View.GONE) {
                    searchcustomerlayout.setVisibility(View.VISIBLE);
                    linearMain.setVisibility(View.GONE);
                } else {
                    searchcustomerlayout.setVisibility(View.GONE);
                    linearMain.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.shiti_btn_jihuo://激活
                // The label still showing the prompt means no customer was chosen; btnJiHuo also
                // checks mendianId.
                if (shitiTvMendian.getText().toString().equals("请选择客户")) {
                    Constant.showToast(ShitiKaJihuoActivity.this, "请选择客户");
                } else {
                    btnJiHuo();
                }
                break;
            case R.id.linear_back://返回
                finish();
                break;
            case R.id.clearhistory://清空搜索历史记录
                // Removes the stored history and resets the chips to the empty state without
                // reloading from ShareData.
                ShareData.remove(addShiTiKaHistoryShareKey);
                flowlayout.removeAllViews();
                nohistorytv.setVisibility(View.VISIBLE);
                clearhistory.setVisibility(View.GONE);
                break;
            case R.id.clearsearch://清空搜索
                // Clearing the text also runs SearchEDTextWatcher, which hides the result list.
                searched.setText("");
                clearsearch.setVisibility(View.GONE);
                kehulist.clear();
                adapterForShitiKaRv.notifyDataSetChanged();

                break;
        }
    }

    private class ShitiKaEDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Below 18 characters every detail section and the activate button is hidden, so a
            // shortened number never leaves an earlier card's data on screen.
            String cardNum = s.toString().trim();
            if (cardNum.length() < 18) {
                linearMianzhi.setVisibility(View.GONE);
                linearBuy.setVisibility(View.GONE);
                shitiBtnJihuo.setVisibility(View.GONE);
                linearTime.setVisibility(View.GONE);
                linearMendian.setVisibility(View.GONE);
            }
            // Exactly 18 characters with flaget false starts one query and sets flaget so later
            // text changes do not repeat it; flag is cleared because this is a plain lookup.
            // Longer input does nothing.
            if (!(TextUtils.isEmpty(cardNum)) && cardNum.length() == 18 && !flaget) {
                flaget = true;
                flag = false;
                ShitiKaJihuoActivity.this.cardNum = cardNum.trim().toString();
                queryCardDetails();
            }
        }
    }

    private class SearchEDTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty key hides and clears the results at once; a non-empty key only schedules a
            // what=4 message 500 ms later, and handlMessage discards it if the text has changed by
            // then.
            String searchkey = s.toString().trim();
            if (searchkey.equals("")) {
                clearsearch.setVisibility(View.GONE);
                searchcustomerrv.setVisibility(View.GONE);
                kehulist.clear();
                adapterForShitiKaRv.notifyDataSetChanged();
            } else {
                clearsearch.setVisibility(View.VISIBLE);
                searchcustomerrv.setVisibility(View.VISIBLE);
                Message msg = basehandler.obtainMessage();
                msg.what = 4;
                msg.obj = searchkey;
                basehandler.sendMessageDelayed(msg, 500);
            }
        }
    }

    private class FlowLayoutItemOnclickListener extends NoFastClickListener {
        @Override
        public void click(View v) {
            // Setting the chip text into the search field goes through SearchEDTextWatcher, which
            // schedules the delayed search for that key.
            TextView textView = (TextView) v;
            String itemstr = textView.getText().toString();
            searched.setText(itemstr);
            searchcustomerrv.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchCustomerHistory() {
        String history = ShareData.getShareStringData(addShiTiKaHistoryShareKey);
        String[] historyarr = null;
        // Empty stored history leaves historyarr null, so the empty-history hint is shown instead
        // of chips.
        if (!history.equals("")) {
            historyarr = history.split(";");
        }
        flowlayout.removeAllViews();
        if (historyarr != null) {
            int height = Constant.dip2px(this, 30);
            int rightmargin = Constant.dip2px(this, 15);
            int padding = Constant.dip2px(this, 10);
            // Each history entry becomes one single-line chip, 30dp high with a 15dp right margin,
            // that cuts off long text with an ellipsis.
            for (String historystr : historyarr) {
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                lp.setMargins(0, 0, rightmargin, 0);
                TextView tv = new TextView(this);
                tv.setPadding(padding, 0, padding, 0);
                tv.setTextColor(getResources().getColor(R.color.titlebg));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                tv.setText(historystr);
                tv.setGravity(Gravity.CENTER);
                tv.setLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setBackgroundResource(R.drawable.salesearcedbg);
                tv.setOnClickListener(new FlowLayoutItemOnclickListener());
                flowlayout.addView(tv, lp);
            }
            // After all chips are added the flow layout is asked to realign them.
            flowlayout.relayoutToAlign();
            nohistorytv.setVisibility(View.GONE);
            clearhistory.setVisibility(View.VISIBLE);
        } else {
            nohistorytv.setVisibility(View.VISIBLE);
            clearhistory.setVisibility(View.GONE);
        }
    }

    public void addNewSearchHistory() {
        // Empty keys are never stored.
        String editstr = searched.getText().toString().trim();
        if ("".equals(editstr)) {
            return;
        }
        String history = ShareData.getShareStringData(addShiTiKaHistoryShareKey);
        String[] historyarr = history.split(";");
        // An entry equal to the current key means the key is already stored, so the history is
        // left unchanged and keeps its old order.
        for (String str : historyarr) {
            if (str.equals(searched.getText().toString().trim())) {
                if (!str.equals("")) {
                    return;
                }
            }
        }
        // The new key is placed in front, so the newest entry comes first: with "A;" stored,
        // adding B gives "B;A;".
        ShareData.setShareStringData(addShiTiKaHistoryShareKey, searched.getText().toString().trim()
                + ";" + history);
        showSearchCustomerHistory();
    }

    private void searchCustomer() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // The counter is raised before the request and copied into arg2, so the reply can be
            // matched against the latest request in handlMessage case 3.
            searchCustomerAjaxIndex++;

            // The filter carries the company id from ShareData, a size of 50 and the trimmed
            // search text as the key.
            KehuListFilter kehuListFilter = new KehuListFilter(1, ShareData.getShareStringData("company_id"), 0.0, 0.0, 0, 50, searched.getText().toString().trim());
            Message m = basehandler.obtainMessage(3);
            m.arg2 = searchCustomerAjaxIndex;
            new AsyncTaskForChoseKehu(Constant.getCookie(this, Constant.domain), Constant.assembleParamWithOutReq_map(Constant.g.toJson(kehuListFilter), "GET"), "customer/list", m).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private void queryCardDetails() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // Built as a query string starting with '?' for the GET request, from cardNum and the
            // user id stored in ShareData; the reply arrives as message what=0.
            String params = "?cnum=" + cardNum + "&userId=" + ShareData.getShareStringData("id");
            new DifferentAsyncTaskRequestShop("", "GET", params, "physical/card/detail/by/num", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }

    }

    private void btnJiHuo() {
        // Without a customer id no request is sent and the user is prompted to choose a customer.
        if(!TextUtils.isEmpty(mendianId)){
            if (IsWebCanBeUse.isWebCanBeUse(this)) {
                pd = new ProgressDialog(this);
                pd.setMessage("请稍等...");
                pd.setCancelable(true);
                pd.show();
                // POST body for activation: card number, user id and the chosen customer id as
                // cid; the reply arrives as message what=1.
                String params = "cnum=" + cardNum + "&userId=" + ShareData.getShareStringData("id") + "&cid=" + mendianId;
                Constant.print(params);
                new DifferentAsyncTaskRequestShop("", "POST", params, "physical/card/activate", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }else {
            Constant.showToast(ShitiKaJihuoActivity.this, "请选择客户");
        }
    }

    /**
     * Despite the name this sets mendianId, the customer id used by btnJiHuo, and returns the
     * value it stored.
     */
    public String getMendianId(String id) {
        mendianId = id;
        return mendianId;
    }

    private void setShitikaTishi(String tishi) {
        // The window is dimmed to half alpha while the popup is open; onDismiss puts it back to
        // full.
        Constant.changeWindowAlpha(this, 0.5f);// 调节透明度
        View popupView = this.getLayoutInflater().inflate(R.layout.popwindowforshitika, null, false);
        TextView tishitv = popupView.findViewById(R.id.tishitv);
        TextView ok = popupView.findViewById(R.id.ok);

        tishitv.setText(tishi);
        tishitv.setTextColor(Color.parseColor("#A30000"));
        ok.setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        popupView.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        // A full-screen, focusable popup whose OK and cancel buttons both just close it, which
        // runs onDismiss.
        pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation); // 设置动画
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(linearMain, Gravity.CENTER, 0, 0);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult gives null for results it does not recognize; contents are null when
        // no code was read, e.g. when the scan is cancelled.
        IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
        if (result != null) {
            if (requestCode == 888) {
                if (result.getContents() != null) {
                    // flaget is set so that writing the scanned number into the field does not
                    // start a second query through the number watcher.
                    cardNum = result.getContents().toString();
                    flag = false;
                    flaget = true;
                    queryCardDetails();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the customer search panel and shows the main panel again; only then
        // does it leave the activity.
        if (searchcustomerlayout.getVisibility() == View.VISIBLE || linearMain.getVisibility() == View.GONE) {
            searchcustomerlayout.setVisibility(View.GONE);
            linearMain.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss() {
        // Restores full window alpha and drops the popup reference; setShitikaTishi builds a new
        // popup for each message.
        Constant.changeWindowAlpha(this, 1f);// 调节透明度
        pop = null;
    }
}
