/*
 * Lets a user search the mall's goods for one customer and pick order quantities, keeping the
 * picks in choseGoodData, which arrives through the Intent or saved state and goes back as the
 * result. getGoodData posts a goods/list request through AsyncTaskForMallGetGoodData with a
 * basehandler message whose what is 1 for a first page or 2 for a further page; these are the two
 * cases handlMessage applies to gooddata. Scrolling to the last row fetches the next page.
 * showGoodChosePop opens a popup whose keypad edits quantity and price through inputNum, with
 * GoodCountTextWatcher capping the quantity. Confirming rewrites the good's entry in choseGoodData
 * and the cart badge.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.app.ProgressDialog;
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
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallSearchGoodListRv;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetGoodData;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商城搜索商品界面
 */
public class SearchMallGoodActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed on to ShoppingMallActivity and kept across recreation; not otherwise read here.
     */
    private USERPojo user;
    /**
     * Its id is sent as customerId on every goods request, so it must be set before any search
     * runs.
     */
    private KehuPojo kehu;
    /**
     * Kept so the scroll listener can ask for the last fully visible row.
     */
    private LinearLayoutManager llm1;
    /**
     * Created on the first manual search and then reused; hidden whenever a reply is handled.
     */
    private ProgressDialog pd;
    private View nodata;//空视图
    private SwipeRefreshLayout swipe;
    private TextView shoppingtrolleycount;// 购物车数目
    private AdapterForMallSearchGoodListRv goodAdapter;// 商品列表Adapter
    private EditText searched;
    /**
     * Keypad panel inside the popup; case 3 of inputNum hides it, and tapping the inactive field
     * shows it again.
     */
    private View jianpanlayout;
    /**
     * Quantity and price fields of the open popup, replaced each time a popup is built.
     */
    private TextView num, price;
    private TextView totalOnChoseGoodPopWindow;//确认窗口的总价
    private PopupWindow pop;// 选择商品界面，输入数量操作
    /**
     * Index into gooddata of the good being edited; confirm reads the same index, so gooddata has
     * to keep its order while the popup is open.
     */
    private int choseposition;//弹出PopWindow时按下的是第几个
    /**
     * One shared handler for every popup key and for the popup's dismissal.
     */
    private OnclickForChoseGoodPop ofcp = new OnclickForChoseGoodPop();
    private OnClick oc = new OnClick();
    /**
     * Current search results; the adapter holds this same list, so it is only cleared and
     * refilled, never replaced.
     */
    private ArrayList<MallGoodPojo> gooddata = new ArrayList<>();
    /**
     * Never created here, so the caller must supply it; onActivityResult refills it in place
     * because the adapter holds the same instance.
     */
    private ArrayList<MallGoodPojo> choseGoodData; // 已选择的商品
    /**
     * pagecount comes from arg2 of a successful first-page reply and stays 1 until then, so paging
     * cannot start before one search succeeds.
     */
    private int pageno = 1, pagecount = 1;// 分页参数:当前页数,总的页数
    /**
     * Set when a request starts and cleared when its reply is handled, so scrolling does not start
     * a second load while one is running.
     */
    private boolean isloading = false;// 是否正在加载数据
    /**
     * false means the keypad edits num (quantity); true means it edits price.
     */
    private boolean whitchedit = false;// 确定PopWindow上方哪个输入框被选中了
    /**
     * When true, the next digit or point replaces the field's text instead of appending to it; it
     * is set whenever a field becomes active.
     */
    private boolean isFirstInput = false;// 现有输入框的数据是否是第一次输入
    private boolean isModifyOrder;//是否是进入了订单修改界面
    /**
     * Quantity the good already had in choseGoodData when its popup opened; confirm closes without
     * changes if num still equals it.
     */
    private int lastCount = 0;//记录PopWindow上一次选中的商品数量

    /**
     * Saved state is read before the Intent, so picks made here survive recreation; initView runs
     * last because it needs choseGoodData.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addorder_searchgood);
        if (savedInstanceState != null) {
            isModifyOrder = savedInstanceState.getBoolean("isModifyOrder");
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
            choseGoodData = (ArrayList<MallGoodPojo>) savedInstanceState.getSerializable("choseGoodData");
        } else {
            isModifyOrder = getIntent().getBooleanExtra("isModifyOrder", false);
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
            choseGoodData = (ArrayList<MallGoodPojo>) getIntent().getSerializableExtra("choseGoodData");
        }
        initView();
    }

    /**
     * Stores the same four values that onCreate reads back, under the same keys.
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
     * Wires up the title, search box, list and cart badge; choseGoodData must already be set,
     * since the adapter and the badge use it.
     */
    private void initView() {
        // View.setElevation exists only from API 21, so older devices keep the card without it.
        if (Build.VERSION.SDK_INT >= 21) {
            CardView titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        findViewById(R.id.gobackbuttonlayout).setOnClickListener(oc);
        findViewById(R.id.shoppingtrolley).setOnClickListener(oc);
        nodata = findViewById(R.id.nodata);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        // The pull gesture is disabled; the layout serves as the progress indicator while
        // getGoodData(2) loads a further page.
        swipe.setEnabled(false);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        swipe.setOnRefreshListener(this);
        shoppingtrolleycount = (TextView) findViewById(R.id.shoppingtrolleycount);
        searched = (EditText) findViewById(R.id.searched);
        searched.setHint("搜索商品名称");
        // Any editor action, such as the keyboard's search key, hides the keyboard and starts a
        // new search from page 1; returning true consumes the action.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                getGoodData(3);
                return true;
            }
        });
        RecyclerView goodrv = (RecyclerView) findViewById(R.id.goodrv);
        llm1 = new LinearLayoutManager(this);
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        goodrv.setLayoutManager(llm1);
        goodrv.addOnScrollListener(new OnScrollingListener());
        // The adapter shares gooddata and choseGoodData by reference, which is why both lists are
        // only changed in place here.
        goodAdapter = new AdapterForMallSearchGoodListRv(this, goodrv, swipe, gooddata, choseGoodData);
        goodrv.setAdapter(goodAdapter);
        // The badge shows the sum of picked quantities (for example, picks of 3 and 2 give 5) and
        // is hidden at 0.
        int count = 0;
        for (MallGoodPojo good : choseGoodData) {
            count += good.getChoseCount();
        }
        shoppingtrolleycount.setText(String.valueOf(count));
        if (count > 0)
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        else
            shoppingtrolleycount.setVisibility(View.GONE);
    }

    /**
     * Handles replies to getGoodData: what 1 replaces the list with a first page, and what 2
     * appends a further page. arg1 0 means success; otherwise obj is an error text shown as a
     * toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        // Hiding the dialog before the switch covers success and error alike.
        if (pd != null)
            pd.hide();
        switch (msg.what) {
            case 1://获取商品信息
                // Clearing isloading lets the scroll listener request the next page again.
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    // arg2 carries the total number of pages, which the scroll listener uses to
                    // stop paging.
                    pagecount = msg.arg2;
                    gooddata.clear();
                    gooddata.addAll((ArrayList<MallGoodPojo>) msg.obj);
                    goodAdapter.notifyDataSetChanged();
                    // The empty view appears only when a successful search returns no goods; a
                    // failed request leaves both the list and the empty view as they were.
                    if (gooddata.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 2:// 加载更多商品信息
                isloading = false;
                changeSwipeRefreshLayout(swipe, false);
                if (msg.arg1 == 0) {
                    gooddata.addAll((ArrayList<MallGoodPojo>) msg.obj);
                    goodAdapter.notifyDataSetChanged();
                } else {
                    // getGoodData advanced pageno before sending, so a failure rolls it back and
                    // the next scroll asks for the same page again.
                    pageno--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
        }
    }

    /**
     * Reloads page 1 with the current keywords.
     */
    @Override
    public void onRefresh() {
        getGoodData(1);
    }

    /**
     * Builds and shows the quantity popup for gooddata at choseposition, with view passed to
     * Constant.setPopwindowAnim. Only one popup can exist at a time: the pop check returns early
     * until onDismiss clears the field.
     */
    public void showGoodChosePop(ImageView view, int choseposition) {
        synchronized (this) {
            if (pop != null)
                return;
            // Each popup starts on the quantity field, and the first keypad digit replaces the
            // preset text.
            whitchedit = false;
            isFirstInput = true;
            // Dims the activity while the popup is up; onDismiss restores alpha 1.
            Constant.changeWindowAlpha(this, 0.5f);
            this.choseposition = choseposition;
            View contentview = getLayoutInflater().inflate(
                    R.layout.popwindow_mallgoods_chosegoodnum, null, false);
            contentview.findViewById(R.id.close).setOnClickListener(new NoFastClickListener() {
                @Override
                public void click(View v) {
                    popWindowDismiss(pop);
                }
            });
            TextView goodName = (TextView) contentview.findViewById(R.id.goodname);
            TextView standard = (TextView) contentview.findViewById(R.id.standard);
            TextView barcode = (TextView) contentview.findViewById(R.id.barcode);
            TextView unit = (TextView) contentview.findViewById(R.id.unit);
            TextView bigUnitPrice = (TextView) contentview.findViewById(R.id.bigUnitPrice);
            TextView stock = (TextView) contentview.findViewById(R.id.stock);
            TextView smallPrice = (TextView) contentview.findViewById(R.id.smallPrice);
            price = (TextView) contentview.findViewById(R.id.price);
            // Promotion type "1" shows the limit price and any other type the order price; the
            // totals below follow the same rule.
            if ("1".equals(gooddata.get(choseposition).getPromotionType())) {
                price.setText(Constant.df.format(gooddata.get(choseposition)
                        .getLimitPrice()));
            } else
                price.setText(Constant.df.format(gooddata.get(choseposition)
                        .getgOrderPrice()));
            jianpanlayout = contentview.findViewById(R.id.jianpanlayout);
            num = (TextView) contentview.findViewById(R.id.num);
            num.setOnClickListener(ofcp);
            this.totalOnChoseGoodPopWindow = (TextView) contentview.findViewById(R.id.total);
            // Defaults for a good not yet picked: quantity 0 and a total of 0.00.
            num.setText("0");
            this.totalOnChoseGoodPopWindow.setText("合计:¥0.00");
            contentview.findViewById(R.id.comfirmchose).setOnClickListener(ofcp);
            contentview.findViewById(R.id.num0).setOnClickListener(ofcp);
            contentview.findViewById(R.id.num1).setOnClickListener(ofcp);
            contentview.findViewById(R.id.num2).setOnClickListener(ofcp);
            contentview.findViewById(R.id.num3).setOnClickListener(ofcp);
            contentview.findViewById(R.id.num4).setOnClickListener(ofcp);
            contentview.findViewById(R.id.num5).setOnClickListener(ofcp);
            contentview.findViewById(R.id.num6).setOnClickListener(ofcp);
            contentview.findViewById(R.id.num7).setOnClickListener(ofcp);
            contentview.findViewById(R.id.num8).setOnClickListener(ofcp);
            contentview.findViewById(R.id.num9).setOnClickListener(ofcp);
            contentview.findViewById(R.id.numClear).setOnClickListener(ofcp);
            contentview.findViewById(R.id.up).setOnClickListener(ofcp);
            contentview.findViewById(R.id.down).setOnClickListener(ofcp);
            contentview.findViewById(R.id.point).setOnClickListener(ofcp);
            contentview.findViewById(R.id.jia).setOnClickListener(ofcp);
            contentview.findViewById(R.id.jian).setOnClickListener(ofcp);
            goodName.setText(gooddata.get(choseposition).getName());
            barcode.setText("条码:" + gooddata.get(choseposition).getCode());
            standard.setText(gooddata.get(choseposition).getgStandard());
            unit.setText(gooddata.get(choseposition).getSellUnit());
            bigUnitPrice.setText("元/" + gooddata.get(choseposition).getSellUnit());
            stock.setText("库存:" + gooddata.get(choseposition).getgCount() + " "
                    + gooddata.get(choseposition).getSellUnit());
            // The watcher starts out bound to the search result itself, so a new pick is checked
            // against that item's stock and limits.
            GoodCountTextWatcher gctw = new GoodCountTextWatcher(gooddata.get(choseposition));
            num.addTextChangedListener(gctw);
            // If the good is already picked, the first watcher is removed before the count is
            // written, so that write is not validated against the search copy. A watcher on the
            // picked entry then takes over. For example, a picked count of 3 at limit price 2.50
            // with promotion type "1" totals 3 × 2.50 = 7.50.
            for (MallGoodPojo good : choseGoodData) {
                if (good.getGid().equals(gooddata.get(choseposition).getGid())) {
                    num.removeTextChangedListener(gctw);
                    num.setText(String.valueOf(good.getChoseCount()));
                    lastCount = good.getChoseCount();
                    if ("1".equals(good.getPromotionType())) {
                        totalOnChoseGoodPopWindow.setText("合计:¥"
                                + Constant.df00.format(good.getLimitPrice()
                                * good.getChoseCount()));
                    } else {
                        totalOnChoseGoodPopWindow.setText("合计:¥"
                                + Constant.df00.format(good.getgOrderPrice()
                                * good.getChoseCount()));
                    }
                    num.addTextChangedListener(new GoodCountTextWatcher(good));
                }
            }
            // ofcp is the dismiss listener, so alpha and pop are reset however the popup closes.
            pop = new PopupWindow(contentview, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, false);
            pop.setTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOnDismissListener(ofcp);
            int height = Constant.dip2px(this, (float) 526.4);
            Constant.setPopwindowAnim(this, view, pop, contentview, 1f, height, 0);
        }
    }

    /**
     * 该方法暴露给adapter，通知界面更新
     */
    public void refreshActivityTotal() {
        // Recomputes the badge from choseGoodData the same way initView does; confirm and
        // onActivityResult call it after changing the list.
        int count = 0;
        for (MallGoodPojo good : choseGoodData) {
            count += good.getChoseCount();
        }
        shoppingtrolleycount.setText(String.valueOf(count));
        if (count > 0)
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        else
            shoppingtrolleycount.setVisibility(View.GONE);
    }

    /**
     * 输入框输入数据
     *
     * @param textype 0:小数点,1:数字,2:退格,3:收键盘,4:加减
     */
    private void inputNum(int textype, int num, TextView view) {
        // Applies one keypad action to view; an empty field counts as "0".
        String oldnum;
        if (view.getText().toString().equals(""))
            oldnum = "0";
        else
            oldnum = view.getText().toString();
        switch (textype) {
            // A first input turns the field into "0."; after that, a point is appended only if the
            // text has none yet, so "12" becomes "12.".
            case 0:// 小数点
                if (isFirstInput) {//如果是第一次输入，需要判断该输入框数据是否被第一次输入覆盖，被覆盖即最新的数据变为0.
                    isFirstInput = false;
                    view.setText("0.");
                    break;
                }
                if (oldnum.equals(""))
                    return;
                if (oldnum.contains("."))
                    return;
                view.setText(String.valueOf(oldnum + "."));
                break;
            case 1:// 数字
                // A first digit replaces the text, and a leading "0" is replaced rather than
                // extended: "0" then 5 gives "5", "0" then 0 stays "0", and "12" then 3 gives
                // "123".
                if (isFirstInput) {
                    isFirstInput = false;
                    view.setText(String.valueOf(num));
                    break;
                }
                if (oldnum.equals("0") && num == 0) {
                    return;
                }
                if (oldnum.equals("0") && num != 0) {
                    view.setText(String.valueOf(num));
                    break;
                }
                view.setText(String.valueOf(oldnum + num));
                break;
            // Drops the last character, so "123" becomes "12"; a single character leaves an empty
            // field, which later reads as 0.
            case 2:// 退格
                if (oldnum.length() > 1)
                    view.setText(oldnum.substring(0, oldnum.length() - 1));
                else if (oldnum.length() == 1)
                    view.setText("");
                break;
            case 3://收键盘
                jianpanlayout.setVisibility(View.GONE);
                break;
            // Integer step on the quantity, never below 0: "4" with +1 gives "5", and "0" with -1
            // stays "0". Only num reaches this case, and num only ever receives digits because the
            // point key edits price alone.
            case 4://加减
                if ((Integer.parseInt(oldnum) + num) < 0) {
                    view.setText("0");
                } else {
                    view.setText(String.valueOf(Integer.parseInt(oldnum) + num));
                }
                break;
        }
    }

    /**
     * Request 1 is ShoppingMallActivity. Result 2 brings back the edited picks, copied into the
     * existing list so the adapter sees them. Result 1 is passed up to this activity's caller and
     * closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 2) {// 从购物车返回，刷新商品数据
            choseGoodData.clear();
            choseGoodData.addAll((ArrayList<MallGoodPojo>) data.getSerializableExtra("choseGoodData"));
            goodAdapter.notifyDataSetChanged();
            refreshActivityTotal();
        }
        if (requestCode == 1 && resultCode == 1) {
            setResult(1);
            finish();
        }
    }

    /**
     * Back first closes an open popup; otherwise it returns result 2 with the picks, like the
     * title's back button.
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
     * 获取商品列表数据
     *
     * @param loadtype 表示加载数据的方式: 1:刷新,2:加载更多,3:手动搜索
     */
    private void getGoodData(int loadtype) {
        // Sends one goods/list request for the current keywords and customer, 10 goods per page.
        // Load types 1 and 3 ask for page 1 with message what 1 (replace); type 2 asks for
        // pageno+1 with what 2 (append). Type 3 also shows a non-cancelable progress dialog.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            isloading = true;
            int max;
            HashMap<String, Object> parameters = new HashMap<String, Object>(7);
            parameters.put("officeId", ShareData.getShareStringData("company_id"));
            // All spaces are removed from the keywords, so "red tea" is sent as "redtea".
            parameters.put("keywords", searched.getText().toString().replace(" ", ""));
            parameters.put("pageSize", 10);
            parameters.put("customerId", kehu.id);
            parameters.put("isAll", 1);
            switch (loadtype) {
                case 1: // 刷新
                    max = 1;
                    pageno = 1;
                    parameters.put("page", pageno);
                    break;
                case 2: // 加载更多
                    max = 2;
                    changeSwipeRefreshLayout(swipe, true);
                    // pageno advances before the reply arrives; handlMessage rolls it back on
                    // failure.
                    pageno++;
                    parameters.put("page", pageno);
                    break;
                case 3://手动搜索
                    max = 1;
                    pageno = 1;
                    parameters.put("page", pageno);
                    if (pd == null)
                        pd = new ProgressDialog(this);
                    pd.setMessage("查询中...");
                    pd.setCancelable(false);
                    pd.show();
                    break;
                // Any other value sends no page parameter, and its reply is handled as a first
                // page.
                default:
                    max = 1;
                    break;
            }
            // The message obtained from basehandler carries max as its what, which selects the
            // branch in handlMessage.
            new AsyncTaskForMallGetGoodData(Constant.getCookie(this,
                    Constant.domain), Constant.assembleParamMall(parameters,
                    "POST"), "goods/list", basehandler.obtainMessage(max))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            // Without a network no request is made and isloading is not set.
            if (pd != null)
                pd.hide();
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dismisses the popup and the dialog so their windows are not left attached to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        popWindowDismiss(pop);
        if (pd != null)
            pd.dismiss();
    }

    /**
     * Title bar actions. Back returns result 2 with the picks. In order-modify mode the cart
     * button returns result 3 with the picks; otherwise it opens ShoppingMallActivity with request
     * code 1, which onActivityResult handles.
     */
    private class OnClick extends NoFastClickListener {
        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.gobackbuttonlayout:// 返回
                    Intent intent = new Intent();
                    intent.putExtra("choseGoodData", choseGoodData);
                    setResult(2, intent);
                    finish();
                    break;
                case R.id.shoppingtrolley:// 购物车
                    if (isModifyOrder) {
                        intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        setResult(3, intent);
                        finish();
                    } else {
                        intent = new Intent();
                        intent.putExtra("choseGoodData", choseGoodData);
                        intent.putExtra("user", user);
                        intent.putExtra("kehu", kehu);
                        intent.setClass(SearchMallGoodActivity.this, ShoppingMallActivity.class);
                        startActivityForResult(intent, 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts a further page when another page exists, the last row is fully visible and no load is
     * running. For example, pageno 1 with pagecount 3 fetches page 2, while at pageno 3 nothing
     * happens. isloading stops repeated calls from the many callbacks of one scroll.
     */
    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pageno + 1 <= pagecount) {
                if (llm1.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1) {
                    if (!isloading)
                        getGoodData(2);
                }
            }
        }
    }

    /**
     * 关闭PopWindow
     */
    private void popWindowDismiss(PopupWindow pop) {
        // Accepts null; a dismiss fires onDismiss, which resets pop and the window alpha.
        if (pop != null)
            pop.dismiss();
    }

    /**
     * Handles the popup's keys and its dismissal. whitchedit picks the field the keypad edits, and
     * every switch of field sets isFirstInput so the next digit replaces that field's text.
     */
    private class OnclickForChoseGoodPop implements
            View.OnClickListener, PopupWindow.OnDismissListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // up and down do the same thing: toggle between quantity and price.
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
                case R.id.close:
                    popWindowDismiss(pop);
                    break;
                // Plus and minus always act on the quantity and make it the active field.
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
                // Tapping a field shows the keypad only when the tap switches the active field.
                case R.id.num:
                    if (whitchedit) {
                        whitchedit = false;
                        isFirstInput = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        jianpanlayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.price:
                    if (whitchedit) {
                        break;
                    } else {
                        whitchedit = true;
                        isFirstInput = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        jianpanlayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // Clear sets the active field to "0" without setting isFirstInput.
                case R.id.numClear:
                    if (whitchedit) {
                        price.setText("0");
                    } else
                        num.setText("0");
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
                // The quantity takes whole numbers only, so the point key works only on price.
                case R.id.point:
                    if (whitchedit)
                        inputNum(0, 0, price);
                    break;
                // An empty or zero price blocks confirmation with a toast.
                case R.id.comfirmchose:
                    if (Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString()) == 0) {
                        Constant.showToast(SearchMallGoodActivity.this, "订购价格不能为0");
                        break;
                    }
                    // An existing pick with the same gid is left alone if its quantity is
                    // unchanged and removed otherwise; the break right after remove ends the
                    // for-each loop before it touches the modified list.
                    for (MallGoodPojo good : choseGoodData) {
                        if (good.getGid().equals(gooddata.get(choseposition).getGid())) {
                            if (lastCount == Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString())) {
                                popWindowDismiss(pop);
                                return;
                            } else {
                                choseGoodData.remove(good);
                            }
                            break;
                        }
                    }
                    // The search item is then reset and, for a positive quantity, marked and
                    // placed at the front of choseGoodData. For example, a pick of 3 changed to 5
                    // replaces the old entry with this item at count 5, while a change to 0 just
                    // drops it.
                    gooddata.get(choseposition).setChose(false);
                    gooddata.get(choseposition).setChoseCount(0);
                    int totalcount = Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString());
                    if (totalcount > 0) {
                        gooddata.get(choseposition).setChoseCount(totalcount);
                        gooddata.get(choseposition).setChose(true);
                        choseGoodData.add(0, gooddata.get(choseposition));
                    }
                    goodAdapter.notifyItemChanged(choseposition);
                    refreshActivityTotal();
                    popWindowDismiss(pop);
                    break;
            }
        }

        /**
         * Runs on every way the popup closes, making pop null so showGoodChosePop can open the
         * next one.
         */
        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(SearchMallGoodActivity.this, 1f);
            pop = null;
        }
    }

    /**
     * Keeps the typed quantity within the bound good's stock or purchase limit and updates the
     * popup total after each change.
     */
    private class GoodCountTextWatcher implements TextWatcher {

        private MallGoodPojo goodPojo;

        private GoodCountTextWatcher(MallGoodPojo goodPojo) {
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
            // An empty field counts as 0.
            int countOfGood = Integer.parseInt(s.toString().equals("") ? "0" : s.toString());
            // For a limited good the lower of stock and limit applies: with stock 8 and limit 5,
            // typing 7 shows a toast and writes "5".
            if (goodPojo.isQuantityLimit()) {
                if (goodPojo.getgCount() > goodPojo.getLimitQuantity()) {//当库存数量大于限购数量时，按限购数量去判断
                    if (countOfGood > goodPojo.getLimitQuantity() && countOfGood != 0) {
                        Constant.showToast(SearchMallGoodActivity.this, "订购数量不能超过限购数量");
                        // Writing the capped value fires this watcher again, and that second pass
                        // clears the check and updates the total; a negative cap is written as 0.
                        num.setText(String.valueOf(goodPojo.getLimitQuantity() > 0 ? goodPojo.getLimitQuantity() : 0));
                        return;
                    }
                } else {
                    if (countOfGood > goodPojo.getgCount() && countOfGood != 0) {
                        Constant.showToast(SearchMallGoodActivity.this, "订购数量不能超过库存数量");
                        num.setText(String.valueOf(goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0));
                        return;
                    }
                }
            } else {//非限购商品
                if (countOfGood > goodPojo.getgCount() && countOfGood != 0) {
                    Constant.showToast(SearchMallGoodActivity.this, "订购数量不能超过库存数量");
                    num.setText(String.valueOf(goodPojo.getgCount() > 0 ? goodPojo.getgCount() : 0));
                    return;
                }
            }
            // The total uses the same price rule as the popup, limit price for promotion type "1"
            // and order price otherwise; for example, 5 × 2.00 = 10.00.
            if ("1".equals(goodPojo.getPromotionType())) {
                totalOnChoseGoodPopWindow.setText("合计:¥"
                        + Constant.df00.format(goodPojo.getLimitPrice() * countOfGood));
            } else {
                totalOnChoseGoodPopWindow.setText("合计:¥"
                        + Constant.df00.format(goodPojo.getgOrderPrice()
                        * countOfGood));
            }
        }
    }
}
