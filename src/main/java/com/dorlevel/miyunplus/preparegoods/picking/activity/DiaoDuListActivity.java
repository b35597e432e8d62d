/*
 * Shows the company's dispatch data as two linked lists: routes on the left and, on the right, the
 * delivery points of the selected route. The data comes from the dispatching/get endpoint and
 * reaches handlMessage through basehandler. Checking points, whole routes or search results sets
 * check flags on the objects held in rightPojosAll, and refreshBottomContent recounts those flags
 * into the bottom bar. Tapping the bar joins the order numbers of the checked points, asks
 * dispatching/getDeliveryScheme for a scheme, and opens one of three follow-up screens depending
 * on the reply. Those screens report back through onActivityResult or shared-preference flags, and
 * both paths reload the lists through onRefresh.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.PeiSongMapActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingListActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckRouteListActivity;
import com.dorlevel.miyunplus.preparegoods.base.adapter.AdapterForSearchCategory;
import com.dorlevel.miyunplus.preparegoods.base.pojo.SearchCategoryPojo;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForDiaoDuLeft;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForDiaoDuRight;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForDiaoDuSearch;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduMorePojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSearchPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestDiaoDu;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestDiaoDuSearch;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 调度
 */

public class DiaoDuListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;
    @BindView(R.id.main_right_rv)
    RecyclerView mainRightRv;
    @BindView(R.id.allchosecb)
    public CheckBox allchosecb;
    @BindView(R.id.allchosetv)
    public TextView allchosetv;
    @BindView(R.id.allchoselayout)
    LinearLayout allchoselayout;
    @BindView(R.id.card_bottom)
    CardView cardBottom;

    private AdapterForDiaoDuLeft leftAdapter;
    private AdapterForDiaoDuRight rightAdapter;
    /**
     * Left pane data, one entry per route. Each entry holds only the route name plus the check and
     * all-check flags this screen sets. Index i lines up with index i of rightPojosAll because
     * both are filled from the same response in the same order.
     */
    private List<DiaoduPojo.DataBean> LeftPojoList = new ArrayList<>();
    /**
     * Backing list of the right adapter. It is cleared and refilled in place with the points of
     * the selected route, so the adapter keeps the same list reference throughout.
     */
    private List<DiaoduPojo.DataBean.DataListBean> rightPojos = new ArrayList<>();
    /**
     * Full route list from the last response. rightPojos receives references to the same point
     * objects, so a check set through the right pane is also seen when this list is scanned.
     */
    private List<DiaoduPojo.DataBean> rightPojosAll = new ArrayList<>();
    /**
     * Scratch list holding the checked points of the selected route; refreshBottomContent rebuilds
     * it on each call.
     */
    private List<DiaoduPojo.DataBean.DataListBean> rightPojos2 = new ArrayList<>();
    /**
     * Points picked through either search. refreshBottomContent matches them by customer name
     * against every route and checks each match.
     */
    public List<DiaoduSearchPojo.DataListBean> rightPojosSearch = new ArrayList<>();
    /**
     * Checked points collected across all routes when the bottom bar is tapped; rightPojos4 holds
     * their order numbers in the same order.
     */
    private List<DiaoduPojo.DataBean.DataListBean> rightPojos3 = new ArrayList<>();
    private List<String> rightPojos4 = new ArrayList<>();
    /**
     * Checked customer names with duplicates removed; its size is the point count shown in the
     * bottom bar.
     */
    private List<String> resetList = new ArrayList<>();

    @BindView(R.id.tvBottom)
    TextView tvBottom;
    /**
     * Joined order numbers from the last bottom-bar tap, passed as an extra to every follow-up
     * screen.
     */
    private String ordernos;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    /**
     * The popup currently shown, if any. onDismiss sets it to null, so a non-null value means a
     * popup is open, and each show builds a new instance.
     */
    public PopupWindow pop;
    /**
     * These popup views are looked up again every time a search popup is inflated, so they always
     * refer to the newest popup.
     */
    private TextView tvTitlePop;
    private ImageView popClose;
    private LinearLayout linearSearchCate, linearSearchKeHu;
    private RecyclerView mainSearchRv;
    private TextView tvSearchNoData;
    private TextView popTvSure;
    @BindView(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    private AdapterForSearchCategory adapterForSearchCategory;
    private AdapterForDiaoDuSearch adapterForSearchKehu;
    /**
     * Categories from the cached list whose names contain the search text; filled by handler case
     * 3.
     */
    private ArrayList<SearchCategoryPojo.GoodsTypeList> searchListData = new ArrayList<>();
    /**
     * Results of the last customer search; filled by handler case 4.
     */
    private ArrayList<DiaoduSearchPojo.DataListBean> searchListDataKehu = new ArrayList<>();
    /**
     * The subset of customer results the user checked, rebuilt by receiveeContent.
     */
    private ArrayList<DiaoduSearchPojo.DataListBean> searchListDataKehu2 = new ArrayList<>();
    @BindView(R.id.ivsearch)
    ImageView ivsearch;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.searchTop)
    public EditText searchTop;
    /*分类1，客户2*/
    public int typeSearch;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    /**
     * Category filter set by getPeisongDian(String, String). While the id is non-empty, onRefresh
     * reloads with the filter instead of clearing it.
     */
    private String goodTypeName;
    private String goodTypeId;
    @BindView(R.id.linear)
    LinearLayout linear;
    /**
     * Route and point counts last shown in the bottom bar; every follow-up screen receives them as
     * extras.
     */
    private int totalLuxxian;
    private int totalKKehu;

    /**
     * Receives every network reply and the local category search, dispatching on msg.what. Case 1
     * is the route list, case 2 the delivery scheme, case 3 the category filter and case 4 the
     * customer search. Where arg1 matches none of the handled values, obj is cast to a String and
     * shown as a toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The refresh spinner is stopped whatever the outcome, because a pull-to-refresh
                // also ends up here.
                changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // All three lists are cleared before the refill so a reload never appends to
                    // stale routes. The bar and select-all box are reset too, because every check
                    // flag lives on objects that are about to be replaced.
                    LeftPojoList.clear();
                    rightPojos.clear();
                    rightPojosAll.clear();
                    cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                    tvBottom.setText("请选择配送点");
                    tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
                    allchosecb.setChecked(false);
                    allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
                    DiaoduPojo pojo = (DiaoduPojo) msg.obj;
                    if (pojo.getRes().size() > 0){
                        tvNodata.setVisibility(View.GONE);
                        ivMore.setVisibility(View.VISIBLE);
                        linear.setVisibility(View.VISIBLE);
                        tvBottom.setVisibility(View.VISIBLE);
                        cardBottom.setCardElevation(5);
                        cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                        // Only the route name is copied into a fresh DataBean, so the left-list
                        // flags start unset and stay separate from the flags on rightPojosAll
                        // entries.
                        for (int i = 0; i < pojo.getRes().size(); i++) {
                            DiaoduPojo.DataBean dataBean = new DiaoduPojo.DataBean();
                            dataBean.setRouteName(pojo.getRes().get(i).getRouteName());
                            LeftPojoList.add(dataBean);
                        }
                        // The right pane starts on the first route, and setSelectPos(0) keeps the
                        // left highlight in step. The size check above guarantees that index 0
                        // exists.
                        rightPojos.addAll(pojo.getRes().get(0).getDeliveryPointList());
                        rightPojosAll.addAll(pojo.getRes());
                        leftAdapter.setSelectPos(0);
                        leftAdapter.notifyDataSetChanged();
                        rightAdapter.notifyDataSetChanged();
                    }else {
                        // An empty reply hides the lists, the menu button and the bottom bar, and
                        // shows the no-data text instead.
                        tvNodata.setVisibility(View.VISIBLE);
                        tvBottom.setVisibility(View.GONE);
                        cardBottom.setCardElevation(0);
                        cardBottom.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        linear.setVisibility(View.GONE);
                        ivMore.setVisibility(View.GONE);
                    }

                    if (leftAdapter != null) {
                        leftAdapter.notifyDataSetChanged();
                    }
                    if (rightAdapter != null) {
                        rightAdapter.notifyDataSetChanged();
                    }
                } else {
                    Constant.showToast(DiaoDuListActivity.this, (String) msg.obj);
                }
                break;
            case 2:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // Unlike case 1, this reply arrives as JSON text and is parsed here into the
                    // pojo the next screen expects.
                    DiaoduNoPojo dianduNo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduNoPojo.class);
                    // A single entry goes to TruckLoadingListActivity under request code 555; any
                    // other count goes to PeiSongMapActivity under 333. onActivityResult reloads
                    // when the same code comes back as the result code.
                    if (dianduNo.getNoDelivery().size() == 1) {
                        Intent intent1 = new Intent(DiaoDuListActivity.this, TruckLoadingListActivity.class);
                        intent1.putExtra("dianduNo", dianduNo);
                        intent1.putExtra("ordernos", ordernos);
                        intent1.putExtra("flagNo", "flagNo");
                        intent1.putExtra("totalLuxxian", totalLuxxian);
                        intent1.putExtra("totalKKehu", totalKKehu);
                        startActivityForResult(intent1, 555);
                    } else {
                        Intent intent = new Intent(DiaoDuListActivity.this, PeiSongMapActivity.class);
                        intent.putExtra("dianduNo", dianduNo);
                        intent.putExtra("ordernos", ordernos);
                        intent.putExtra("flagNo", "flagNo");
                        intent.putExtra("totalLuxxian", totalLuxxian);
                        intent.putExtra("totalKKehu", totalKKehu);
                        startActivityForResult(intent, 333);
                    }
                } else if (msg.arg1 == 100) {
                    // arg1 of 100 carries a DiaoduJisuanPojo for TruckLoadingListActivity under
                    // request code 111. The flag extra differs from the 555 path so the receiving
                    // screen can tell the two apart.
                    DiaoduJisuanPojo dianduOne = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduJisuanPojo.class);
                    Intent intent1 = new Intent(DiaoDuListActivity.this, TruckLoadingListActivity.class);
                    intent1.putExtra("dianduOne", dianduOne);
                    intent1.putExtra("ordernos", ordernos);
                    intent1.putExtra("flagOne", "flagOne");
                    intent1.putExtra("totalLuxxian", totalLuxxian);
                    intent1.putExtra("totalKKehu", totalKKehu);
                    startActivityForResult(intent1, 111);
                } else if (msg.arg1 == 200) {
                    // arg1 of 200 carries a DiaoduMorePojo for TruckRouteListActivity under
                    // request code 444.
                    DiaoduMorePojo dianduMore = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduMorePojo.class);
                    Intent intent1 = new Intent(DiaoDuListActivity.this, TruckRouteListActivity.class);
                    intent1.putExtra("dianduMore", dianduMore);
                    intent1.putExtra("ordernos", ordernos);
                    intent1.putExtra("flagMore", "flagMore");
                    intent1.putExtra("totalLuxxian", totalLuxxian);
                    intent1.putExtra("totalKKehu", totalKKehu);
                    startActivityForResult(intent1, 444);
                } else {
                    Constant.showToast(DiaoDuListActivity.this, (String) msg.obj);
                }
                break;
            case 3:
                ProgressUtil.hide();
                // No request is made for this case. The category list saved under the key
                // "PeiHuoPage" is filtered by name containment. For example, the text "fruit"
                // keeps "fresh fruit" and drops "dairy". Both callers reject blank text before
                // this point.
                SearchCategoryPojo categoryPojo = (SearchCategoryPojo) Constant.getObjectFromShare(this, "PeiHuoPage");
                searchListData.clear();
                for (SearchCategoryPojo.GoodsTypeList bean : categoryPojo.getGoodsList()) {
                    if (bean.getGoodsTypeName().contains(searchTop.getText().toString().trim())) {
                        searchListData.add(bean);
                    }
                }
                showSearchShop();
                break;
            case 4:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    searchListDataKehu.clear();
                    // Here obj already holds a parsed DiaoduSearchPojo, not JSON text.
                    DiaoduSearchPojo categoryPojo2 = (DiaoduSearchPojo) msg.obj;
                    searchListDataKehu.addAll(categoryPojo2.getRes());
                    showSearchKehu();
                } else {
                    Constant.showToast(DiaoDuListActivity.this, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Views are bound and the adapters created before the first request, so the handler finds
        // both adapters ready when the reply arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaodu_list);
        ButterKnife.bind(this);
        initView();
        getPeisongDian();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other screens leave these flags in ShareData. Each flag is removed before refreshing so
        // it triggers only one reload.
        if (!TextUtils.isEmpty(ShareData.getShareStringData("truckingLoading"))) {
            ShareData.remove("truckingLoading");
            onRefresh();
        }
        //生成装车单成功
        if (!TextUtils.isEmpty(ShareData.getShareStringData("shengchengSuccess"))) {
            ShareData.remove("shengchengSuccess");
            Constant.showToast(DiaoDuListActivity.this, "装车单生成成功");
            onRefresh();
        }
    }

    private void initD() {
    }

    private void initView() {
        // Elevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));

        back.setOnClickListener(oc);
        allchoselayout.setOnClickListener(oc);
        tvBottom.setOnClickListener(oc);
        linearSearch.setOnClickListener(oc);
        ivMore.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        ivsearch.setOnClickListener(oc);
        searchTop.addTextChangedListener(new SearchEDTextWatcher());

        // The adapters wrap the field lists directly, so later updates must change these lists in
        // place rather than assign new ones.
        leftAdapter = new AdapterForDiaoDuLeft(DiaoDuListActivity.this, LeftPojoList);
        rightAdapter = new AdapterForDiaoDuRight(DiaoDuListActivity.this, rightPojos);
        mainLeftRv.setAdapter(leftAdapter);
        mainRightRv.setAdapter(rightAdapter);
        mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mainRightRv.setLayoutManager(new LinearLayoutManager(this));
        mainRightRv.setNestedScrollingEnabled(false);
        mainRightRv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(this.getResources().getColor(R.color.rvdevider1))
                        .size(this.getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(this.getResources().getDimensionPixelSize(R.dimen.dip15), this.getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
        // Tapping a route refills the right pane with that route's points and scrolls it to the
        // top. The select-all box then follows the route's all-check flag, so switching routes
        // never shows a stale state.
        leftAdapter.setOnItemClickListener(new AdapterForDiaoDuLeft.onItemClickListener() {
            @Override
            public void onClick(View view, int postion) {
                rightPojos.clear();
                mainRightRv.smoothScrollToPosition(0);
                rightPojos.addAll(rightPojosAll.get(postion).getDeliveryPointList());
                leftAdapter.setSelectPos(postion);
                if (LeftPojoList.get(postion).isAllCheck()) {
                    allchosecb.setChecked(true);
                    allchosetv.setTextColor(Color.parseColor("#000000"));
                } else {
                    allchosecb.setChecked(false);
                    allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();
            }
        });
        allchosecb.setChecked(false);
        allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
        // Pull-to-refresh is enabled only while the first right item is fully visible. Position 0,
        // or -1 when the list is empty, enables it; otherwise a downward drag scrolls the list
        // instead of reloading.
        mainRightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int completelyVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                if (completelyVisiblePosition <= 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
            }
        });

        // The keyboard search action hides the keyboard, rejects blank text with a prompt for the
        // current search type, checks the network, then branches on typeSearch. Returning true
        // consumes the action. Handler case 3 or 4 hides the progress shown here.
        searchTop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchTop.getWindowToken(), 0);
                }
                if (TextUtils.isEmpty(searchTop.getText().toString().trim())) {
                    if (typeSearch==1){
                        Constant.showToast(DiaoDuListActivity.this,"请输入商品的分类名称");
                    }else {
                        Constant.showToast(DiaoDuListActivity.this,"请输入配送点名称");
                    }
                } else {
                    if (IsWebCanBeUse.isWebCanBeUse(DiaoDuListActivity.this)) {
                        ProgressUtil.show(DiaoDuListActivity.this, "请稍等...", true);
                        if (typeSearch==1){
                            searchShop();
                        }else {
                            searchCustomer();
                        }
                    } else {
                        Toast.makeText(DiaoDuListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
    }


    /**
     * Watches the search box. When the box becomes blank, the results of the current search type
     * are dropped and the unfiltered route list is requested again; otherwise the clear icon is
     * shown.
     */
    private class SearchEDTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Because this also fires for setText("") from the menu entries, the clear icon and
            // onRefresh, each of those paths also reloads the route list.
            if (s.toString().trim().equals("")) {
                clearsearch.setVisibility(View.GONE);
                if (typeSearch==1){
                    searchListData.clear();
                }else {
                    searchListDataKehu.clear();
                }
                getPeisongDian();
            } else {
                clearsearch.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads an asset file as UTF-8 and joins its lines with no separators. On an IOException,
     * whatever was read before the failure is returned, which is an empty string if the open
     * itself failed. The reader is closed in finally either way.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Compares the clicked view with each known view through separate if statements, and runs the
     * branch for the view that matches.
     */
    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v == back) {
            finish();
        }
        if (v == ivMore) {
            showMenu();
        }
        // typeSearch is set before the box is cleared, so the text watcher empties the result list
        // that belongs to the newly chosen search type.
        if (v == linearSearchCate) {
            if (pop != null) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
            typeSearch=1;
            relativeSearch.setVisibility(View.VISIBLE);
            searchTop.setText("");
            searchTop.setHint("请输入商品的分类名称");
        }
        if (v == linearSearchKeHu) {
            if (pop != null) {
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
            typeSearch=2;
            relativeSearch.setVisibility(View.VISIBLE);
            searchTop.setText("");
            searchTop.setHint("请输入配送点名称");
        }
        // The box still shows its state from before this click, so checked means deselect all.
        // Earlier search picks are dropped first so refreshBottomContent does not check them
        // again. Only the route at the selected index has its flags changed; the loop over every
        // index exists only to find it.
        if (v == allchoselayout) {
            rightPojosSearch.clear();
            if (allchosecb.isChecked()) {
                for (DiaoduPojo.DataBean.DataListBean bean : rightPojos) {
                    bean.setCheck(false);
                }
                for (int i = 0; i < LeftPojoList.size(); i++) {
                    if (i == leftAdapter.getSelectPos()) {
                        rightPojosAll.get(i).setAllCheck(false);
                        rightPojosAll.get(i).setCheck(false);
                        LeftPojoList.get(i).setAllCheck(false);
                        LeftPojoList.get(i).setCheck(false);
                    }
                }
                // Deselect sweep: any route with at least one unchecked point has its route check
                // cleared.
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                        if (!rightPojosAll.get(i).getDeliveryPointList().get(j).isCheck()) {
                            rightPojosAll.get(i).setCheck(false);
                            leftAdapter.notifyDataSetChanged();
                        }
                    }
                }
                allchosecb.setChecked(false);
                allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
            } else {
                for (DiaoduPojo.DataBean.DataListBean bean : rightPojos) {
                    bean.setCheck(true);
                }
                for (int i = 0; i < LeftPojoList.size(); i++) {
                    if (i == leftAdapter.getSelectPos()) {
                        rightPojosAll.get(i).setAllCheck(true);
                        rightPojosAll.get(i).setCheck(true);
                        LeftPojoList.get(i).setAllCheck(true);
                        LeftPojoList.get(i).setCheck(true);
                    }
                }
                // Select sweep: any route with at least one checked point has its route check set.
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                        if (rightPojosAll.get(i).getDeliveryPointList().get(j).isCheck()) {
                            rightPojosAll.get(i).setCheck(true);
                            leftAdapter.notifyDataSetChanged();
                        }
                    }
                }
                allchosecb.setChecked(true);
                allchosetv.setTextColor(Color.parseColor("#000000"));
            }
            rightAdapter.notifyDataSetChanged();
            refreshBottomContent(false);
        }
        if (v == linearSearch) {
            Intent intent = new Intent(DiaoDuListActivity.this, DiaoduSearchActivity.class);
            intent.putExtra("flag","");
            startActivityForResult(intent, 222);
        }
        // The bar acts only when it is not showing the idle prompt, which refreshBottomContent
        // restores whenever nothing is checked. Checked points from every route are mapped to
        // order numbers and joined for the scheme request.
        if (v == tvBottom) {
            if (!tvBottom.getText().toString().equals("请选择配送点")) {
                rightPojos3.clear();
                rightPojos4.clear();
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                        if (rightPojosAll.get(i).getDeliveryPointList().get(j).isCheck()) {
                            rightPojos3.add(rightPojosAll.get(i).getDeliveryPointList().get(j));
                        }
                    }
                }
                for (int i = 0; i < rightPojos3.size(); i++) {
                    rightPojos4.add(rightPojos3.get(i).getOrderno());
                }
                ordernos = Constant.ListToString(rightPojos4);
                getPeisongInfo(ordernos);
            }
        }
        // Clearing a category search also drops the stored category filter, so the next onRefresh
        // loads without it.
        if (v == clearsearch) {
            searchTop.setText("");
            if (typeSearch==1){
                searchListData.clear();
                goodTypeId="";
                goodTypeName="";
            }else {
                searchListDataKehu.clear();
            }
        }
        if (v == popClose) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
        }
        if (v == ivsearch) {
            if (TextUtils.isEmpty(searchTop.getText().toString().trim())) {
                if (typeSearch==1){
                    Constant.showToast(DiaoDuListActivity.this,"请输入商品的分类名称");
                }else {
                    Constant.showToast(DiaoDuListActivity.this,"请输入配送点名称");
                }
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchTop.getWindowToken(), 0);
                }
                ProgressUtil.show(DiaoDuListActivity.this, "请稍等...", true);
                if (typeSearch==1){
                    searchShop();
                }else {
                    searchCustomer();
                }
            }
        }
        // Confirming the customer popup makes the checked results (built by receiveeContent) the
        // search picks, then merges them into the check flags.
        if (v == popTvSure) {
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            rightPojosSearch = searchListDataKehu2;
            refreshBottomContent(false);
        }
    }

    /**
     * Recomputes all check state and the bottom bar from the point flags. Search picks are applied
     * first by matching customer names across all routes. The selected route is then updated: with
     * no checked points it loses its route check, and with every point checked it gets the
     * all-check flag. Finally, m counts the routes whose left entry is checked, and duplicate
     * names count once. For example, if routes 0 and 2 are checked and the checked points are
     * named X, Y and X, the bar shows 2 routes and 2 points.
     */
    public void refreshBottomContent(boolean isClickAllCheckBoxs) {
        List<String> lists = new ArrayList<>();
        if (rightPojosSearch.size() > 0) {
            for (int i = 0; i < rightPojosSearch.size(); i++) {
                for (int j = 0; j < rightPojosAll.size(); j++) {
                    for (int k = 0; k < rightPojosAll.get(j).getDeliveryPointList().size(); k++) {
                        if (rightPojosSearch.get(i).getCustomerName().equals(rightPojosAll.get(j).getDeliveryPointList().get(k).getCustomerName())) {
                            LeftPojoList.get(j).setCheck(true);
                            leftAdapter.notifyDataSetChanged();
                            rightPojosAll.get(j).getDeliveryPointList().get(k).setCheck(true);
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        // With no routes loaded, the get at the selected index throws and the catch leaves the bar
        // unchanged.
        try {
            if (isClickAllCheckBoxs || allchosecb.isChecked()) {
                LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(true);
                rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(true);
                leftAdapter.notifyDataSetChanged();
            }
            lists.clear();
            resetList.clear();
            int h = 0;
            int l = 0;
            // Starts true and turns false on any unchecked point anywhere. It is set back to true
            // when the selected route is fully checked, and the flag only ever ticks the
            // select-all box, never clears it.
            boolean isChangeALl = true;
            for (int i = 0; i < rightPojosAll.size(); i++) {
                for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                    if (rightPojosAll.get(i).getDeliveryPointList().get(j).isCheck()) {
                        // The name list gains one entry per checked point, and these entries are
                        // later deduplicated into resetList.
                        lists.add(rightPojosAll.get(i).getDeliveryPointList().get(j).getCustomerName());
                        // h and l end up at the last checked point. If nothing is checked, lists
                        // stays empty, so the else branch resets the bar.
                        h = i;
                        l = j;
                    } else {
                        isChangeALl = false;
                    }
                }
            }
            rightPojos2.clear();
            for (int s = 0; s < rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().size(); s++) {
                if (rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().get(s).isCheck()) {
                    rightPojos2.add(rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().get(s));
                }
            }
            if (rightPojos2.size() == 0) {
                LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(false);
                rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(false);
                leftAdapter.notifyDataSetChanged();
            }
            // A route with zero points also meets this test, since 0 equals 0, and so gets the
            // all-check flag.
            if (rightPojos2.size() == rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().size()) {
                LeftPojoList.get(leftAdapter.getSelectPos()).setAllCheck(true);
                leftAdapter.notifyDataSetChanged();
                isChangeALl = true;
            } else {
                LeftPojoList.get(leftAdapter.getSelectPos()).setAllCheck(false);
                leftAdapter.notifyDataSetChanged();
            }

            // The bound uses rightPojosAll, but indexes LeftPojoList, which has the same length
            // because both come from one response.
            int m = 0;
            for (int i = 0; i < rightPojosAll.size(); i++) {
                if (LeftPojoList.get(i).isCheck()) {
                    m++;
                }
            }
            quChong(lists);
            // When anything is checked, the bar shows the counts and switches to its active
            // colours. The same counts are stored for the extras sent to the next screen.
            if (!lists.isEmpty() && rightPojosAll.get(h).getDeliveryPointList().get(l).isCheck()) {
                totalLuxxian=m;
                totalKKehu=resetList.size();
                tvBottom.setText("选择 " + m + "条路线 共" + resetList.size() + "个配送点，下一步");
                tvBottom.setTextColor(Color.parseColor("#FFFFFF"));
                cardBottom.setCardBackgroundColor(Color.parseColor("#FF9A03"));
            } else {
                // With nothing checked, the selected route's flags are cleared and the idle prompt
                // returns, which disables the bar's click branch.
                LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(false);
                rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(false);
                leftAdapter.notifyDataSetChanged();
                tvBottom.setText("请选择配送点");
                tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
                cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
            }
            if (isChangeALl) {
                allchosecb.setChecked(true);
                allchosetv.setTextColor(Color.parseColor("#000000"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends each name to resetList the first time it is seen, keeping first-seen order; [A, B,
     * A] gives [A, B]. The caller clears resetList beforehand, so the result reflects only this
     * pass.
     */
    private void quChong(List<String> lists) {
        Set set = new HashSet();
        for (String item : lists) {
            if (set.add(item)) {
                resetList.add(item);
            }
        }
    }

    /**
     * Dims the window to half opacity and drops the menu below the more button; onDismiss restores
     * full opacity. The menu is rebuilt each time and both entries route their clicks to the
     * shared listener.
     */
    private void showMenu() {
        Constant.changeWindowAlpha(this, 0.5F);
        View inflate = getLayoutInflater().inflate(R.layout.popwindowforpeisongmenu, null, false);
        linearSearchCate = (LinearLayout) inflate.findViewById(R.id.linearSearch);
        linearSearchKeHu = (LinearLayout) inflate.findViewById(R.id.linearSearchKeHu);
        inflate.findViewById(R.id.view_line3).setVisibility(View.VISIBLE);
        linearSearchCate.setVisibility(View.VISIBLE);
        linearSearchCate.setOnClickListener(oc);
        linearSearchKeHu.setVisibility(View.VISIBLE);
        linearSearchKeHu.setOnClickListener(oc);
        pop = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // A background drawable is set together with outside-touchable and focusable so that
        // touches outside the popup close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.showAsDropDown(ivMore);
    }

    /*显示搜索结果_分类*/
    public void showSearchShop() {
        Constant.changeWindowAlpha(this, 0.5F);
        View view = getLayoutInflater().inflate(R.layout.popwindowforsearchpei, null, false);
        mainSearchRv = (RecyclerView) view.findViewById(R.id.rv);
        tvSearchNoData = (TextView) view.findViewById(R.id.tvNodata);
        popClose = (ImageView) view.findViewById(R.id.popClose);
        tvTitlePop = (TextView) view.findViewById(R.id.tvTitlePop);
        tvTitlePop.setText("搜索内容：" + searchTop.getText().toString().trim());
        popClose.setOnClickListener(oc);
        mainSearchRv.setLayoutManager(new LinearLayoutManager(this));
        adapterForSearchCategory = new AdapterForSearchCategory(this, searchListData);
        mainSearchRv.setAdapter(adapterForSearchCategory);
        mainSearchRv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(this.getResources().getColor(R.color.rvdevider1))
                        .size(this.getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(this.getResources().getDimensionPixelSize(R.dimen.dip0), this.getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
        adapterForSearchCategory.notifyDataSetChanged();
        if (searchListData.size() > 0) {
            mainSearchRv.setVisibility(View.VISIBLE);
            tvSearchNoData.setVisibility(View.GONE);
        } else {
            mainSearchRv.setVisibility(View.GONE);
            tvSearchNoData.setVisibility(View.VISIBLE);
            tvSearchNoData.setText("该分类下没有数据");
        }
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(relativeSearch, Gravity.CENTER, 0, 0);
    }

    /*显示搜索结果_客户*/
    private void showSearchKehu() {
        Constant.changeWindowAlpha(this, 0.5F);
        View view = getLayoutInflater().inflate(R.layout.popwindowforsearchpei, null, false);
        mainSearchRv = (RecyclerView) view.findViewById(R.id.rv);
        tvSearchNoData = (TextView) view.findViewById(R.id.tvNodata);
        popTvSure = (TextView) view.findViewById(R.id.popSure);
        popClose = (ImageView) view.findViewById(R.id.popClose);
        popClose.setOnClickListener(oc);
        popTvSure.setOnClickListener(oc);
        tvTitlePop = (TextView) view.findViewById(R.id.tvTitlePop);
        tvTitlePop.setText("搜索内容：" + searchTop.getText().toString().trim());
        mainSearchRv.setLayoutManager(new LinearLayoutManager(this));
        adapterForSearchKehu = new AdapterForDiaoDuSearch(this, searchListDataKehu);
        mainSearchRv.setAdapter(adapterForSearchKehu);
        mainSearchRv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(this.getResources().getColor(R.color.rvdevider1))
                        .size(this.getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(this.getResources().getDimensionPixelSize(R.dimen.dip0), this.getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
        adapterForSearchKehu.notifyDataSetChanged();

        if (searchListDataKehu.size() > 0) {
            tvSearchNoData.setVisibility(View.GONE);
            mainSearchRv.setVisibility(View.VISIBLE);
            popTvSure.setVisibility(View.VISIBLE);
            popClose.setVisibility(View.GONE);
        } else {
            popClose.setVisibility(View.VISIBLE);
            popTvSure.setVisibility(View.GONE);
            tvSearchNoData.setVisibility(View.VISIBLE);
            mainSearchRv.setVisibility(View.GONE);
            tvSearchNoData.setText("没有搜索到该配送点");
        }
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(relativeSearch, Gravity.CENTER, 0, 0);
    }

    /*选择结果*/
    public void receiveeContent() {
        searchListDataKehu2.clear();
        for (int i = 0; i < searchListDataKehu.size(); i++) {
            if (searchListDataKehu.get(i).isCheck()) {
                searchListDataKehu2.add(searchListDataKehu.get(i));
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first and only leaves the screen when no popup is showing.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismiss() {
        // Restores the opacity lowered when a popup opened, and clears pop so the null checks
        // elsewhere mean no popup is open.
        Constant.changeWindowAlpha(this, 1.0F);
        pop = null;
    }

    //调度
    protected void getPeisongDian() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(DiaoDuListActivity.this, "请稍等...", true);
            String sessionId = Constant.getCookie(this, Constant.domain);
            String url = "dispatching/get";
            String param = "?companyId=" + ShareData.getShareStringData("company_id");
            new DifferentAsyncTaskRequestDiaoDu(sessionId, "GET", param, url, basehandler.obtainMessage(1))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Constant.showToast(DiaoDuListActivity.this, "当前网络不可用");
        }
    }


    //配送
    private void getPeisongInfo(String ordernos) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            if (!TextUtils.isEmpty(ordernos)) {
                ProgressUtil.show(DiaoDuListActivity.this, "请稍等...", true);
                String sessionId = Constant.getCookie(DiaoDuListActivity.this, Constant.domain);
                String url = "dispatching/getDeliveryScheme";
                String param = "?companyId=" + ShareData.getShareStringData("company_id") + "&ordernos=" + ordernos;
                new DifferentAsyncTaskRequestCode(sessionId, "GET", param, url, basehandler.obtainMessage(2))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }
        } else {
            Constant.showToast(DiaoDuListActivity.this, "当前网络不可用");
        }
    }


    //搜索
    private void searchShop() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            Message msg = new Message();
            msg.what = 3;
            basehandler.sendMessage(msg);
        } else {
            Toast.makeText(DiaoDuListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies a category filter. Any popup is closed first, and the name is written into the box,
     * which does not trigger a reload because the text is non-empty. The name and id are stored so
     * onRefresh keeps the filter, then the route list is requested with goodsTypeId and the reply
     * arrives as case 1.
     */
    public void getPeisongDian(String goodTypeName, String goodTypeId) {
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
        }
        if (!TextUtils.isEmpty(goodTypeName)) {
            searchTop.setText(goodTypeName);
            searchTop.setSelection(goodTypeName.length());
        }
        this.goodTypeName=goodTypeName;
        this.goodTypeId=goodTypeId;
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(DiaoDuListActivity.this, "请稍等...", true);
            String sessionId = Constant.getCookie(this, Constant.domain);
            String url = "dispatching/get";
            String param = "?companyId=" + ShareData.getShareStringData("company_id") + "&goodsTypeId=" + goodTypeId;
            new DifferentAsyncTaskRequestDiaoDu(sessionId, "GET", param, url, basehandler.obtainMessage(1))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Constant.showToast(DiaoDuListActivity.this, "当前网络不可用");
        }
    }
    /*客户搜索*/
    private void searchCustomer() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String url = "dispatching/getByKeywords";
            String sessionId = Constant.getCookie(this, Constant.domain);
            String keywords = searchTop.getText().toString().trim();
            try {
                keywords = URLEncoder.encode(keywords, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String s="companyId="+ShareData.getShareStringData("company_id")+"&keywords="+keywords;
            new DifferentAsyncTaskRequestDiaoDuSearch(sessionId, "POST", s, url, basehandler.obtainMessage(4))
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(DiaoDuListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Keeps an active category filter when reloading. Without one, it clears the search box, which
     * also fires the text watcher, and then reloads the full list.
     */
    @Override
    public void onRefresh() {
        if (!TextUtils.isEmpty(goodTypeId)){
            getPeisongDian(goodTypeName,goodTypeId);
        }else {
            searchTop.setText("");
            getPeisongDian();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each follow-up screen reports back under its own request code. Every success pair shows
        // a toast and reloads, while 222 instead merges the search picks returned by
        // DiaoduSearchActivity into the check flags.
        if ((requestCode == 111) && (resultCode == 333)) {
            Constant.showToast(DiaoDuListActivity.this, "装车单生成成功");
            onRefresh();
        }
        if ((requestCode == 111) && (resultCode == 0)) {
            Constant.showToast(DiaoDuListActivity.this, "移除成功");
            onRefresh();
        }
        if ((requestCode == 111) && (resultCode == 999)) {
            Constant.showToast(DiaoDuListActivity.this, "移除成功");
            onRefresh();
        }
        if ((requestCode == 222) && (resultCode == 222)) {
            rightPojosSearch = (List<DiaoduSearchPojo.DataListBean>) data.getExtras().getSerializable("searchData");
            refreshBottomContent(false);
        }
        if ((requestCode == 444) && (resultCode == 444)) {
            Constant.showToast(DiaoDuListActivity.this, "装车单生成成功");
            onRefresh();
        }
        if ((requestCode == 333) && (resultCode == 333)) {
            Constant.showToast(DiaoDuListActivity.this, "装车单生成成功");
            onRefresh();
        }
        if ((requestCode == 555) && (resultCode == 555)) {
            Constant.showToast(DiaoDuListActivity.this, "装车单生成成功");
            onRefresh();
        }
    }
}
