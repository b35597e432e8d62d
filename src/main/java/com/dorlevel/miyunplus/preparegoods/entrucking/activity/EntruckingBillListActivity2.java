/*
 * Shows a paged, filterable list of loading bills fetched from the LoadingApp/get endpoint, and
 * lets the user merge several of them through LoadingApp/merge. getCheList builds the request and
 * hands it to an async task along with a message from basehandler. handlMessage later receives
 * that message as what 1 (replace with page one), 2 (append the next page) or 3 (merge result).
 * Pull-to-refresh, scrolling to the last row, submitting filters and resuming with certain
 * ShareData markers all lead into getCheList. The public flag, the bottom bar and the toolbar
 * icons together form a selection mode, entered from the checkbox icon or the popup menu and left
 * through ivRefeshLocation or after a successful merge.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.dorlevel.miyunplus.preparegoods.base.activity.SearchCategoryActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForEntryck;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckListRightPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestEntry;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the swipe-refresh and popup-dismiss callbacks, which are registered in initView and
 * showMenu.
 */
public class EntruckingBillListActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_refesh_location)
    ImageView ivRefeshLocation;

    @BindView(R.id.main_right_rv)
    RecyclerView mainRightRv;
    @BindView(R.id.linear)
    LinearLayout linear;

    @BindView(R.id.linear_main)
    LinearLayout linearMain;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_checkbox)
    ImageView ivCheckbox;
    /**
     * Menu popup, rebuilt on each showMenu call and set to null in onDismiss.
     */
    private PopupWindow pop;
    /**
     * These menu rows exist only after showMenu has inflated the popup, so btnOnClick compares
     * against the rows from the most recent inflation.
     */
    private LinearLayout linearHistory;
    private LinearLayout linearTiaoZheng;
    @BindView(R.id.linearTime)
    LinearLayout linearTime;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvStopTime)
    TextView tvStopTime;
    @BindView(R.id.tvClear)
    ImageView tvClear;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.linearTop)
    LinearLayout linearTop;
    @BindView(R.id.searchTop)
    EditText searchTop;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Also assigned only in showMenu, from the popup layout.
     */
    private LinearLayout linearSearchKeHu;
    private LinearLayout linearSearchCate;

    /**
     * Tells the next date pick which field to write: 1 writes the start field, any other value
     * writes the stop field.
     */
    private int timeType = 0;
    /**
     * Created once with the activity, so every date picker opens on the activity's creation date
     * rather than the date at the time of the tap.
     */
    private Calendar cal = Calendar.getInstance();
    private AdapterForEntryck adapter;
    private EntruckListRightPojo entruckListRightItemPojo;
    /**
     * Rows shown in the list; passed to the adapter in initView and afterwards changed only in
     * place with clear and addAll.
     */
    private List<EntruckListRightPojo.EntruckListRightItemPojo> listBeanList = new ArrayList<>();


    /**
     * Scratch lists for a merge: first the checked rows, then their loading ids; both are cleared
     * on every merge click.
     */
    private List<EntruckListRightPojo.EntruckListRightItemPojo> rightPojos3 = new ArrayList<>();
    private List<String> rightPojos4 = new ArrayList<>();
    private String loadingId;
    /**
     * True while in selection mode; every change to it is followed by
     * adapter.notifyDataSetChanged.
     */
    public boolean flag;
    /**
     * msg.what is the code passed to obtainMessage in getCheList or heCheList. An arg1 of 0 counts
     * as success, and for cases 1 and 2 msg.obj then holds an EntruckListRightPojo; any other arg1
     * means msg.obj is an error string shown as a toast.
     */
    @Override
    protected void handlMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // The loading guard and both progress indicators are cleared before anything else,
                // so a failed request never leaves the scroll listener blocked.
                isloading = false;
                changeSwipeRefreshLayout(swipe,false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    entruckListRightItemPojo = ((EntruckListRightPojo) msg.obj);
                    // Page one replaces the list instead of appending to it.
                    listBeanList.clear();
                    listBeanList.addAll(entruckListRightItemPojo.getRes().getLoad());

                    if (listBeanList.size() > 0) {
                        // pageSize holds the last page index, computed from the total count by
                        // integer division: a count of 25 gives 2 and a count of 9 gives 0. The
                        // scroll listener stops fetching once pageNo exceeds this value.
                        pageCount = entruckListRightItemPojo.getRes().getCount();
                        pageSize = pageCount / 10;
                        tvNodata.setVisibility(View.GONE);
                        mainRightRv.setVisibility(View.VISIBLE);
                        // With a single row there is nothing to merge, so the selection icon is
                        // hidden.
                        if (listBeanList.size() == 1){
                            ivCheckbox.setVisibility(View.GONE);
                        } else {
                            ivCheckbox.setVisibility(View.VISIBLE);
                        }
                        ivHistory.setVisibility(View.VISIBLE);
                        // A fresh first page also leaves selection mode: bottom padding goes back
                        // to 0, the bottom bar and exit icon are hidden, and flag is cleared.
                        linearMain.setPadding(0, 0, 0, Constant.dip2px(EntruckingBillListActivity2.this, 0));
                        tvBottom.setVisibility(View.GONE);
                        ivRefeshLocation.setVisibility(View.GONE);
                        flag = false;
                        adapter.notifyDataSetChanged();
                    } else {
                        tvNodata.setVisibility(View.VISIBLE);
                        mainRightRv.setVisibility(View.GONE);
                        ivCheckbox.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();

                } else {
                    Constant.showToast(EntruckingBillListActivity2.this, (String) msg.obj);
                }
                break;
            case 2:
                isloading = false;
                changeSwipeRefreshLayout(swipe,false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    entruckListRightItemPojo = ((EntruckListRightPojo) msg.obj);
                    // Later pages are appended after the rows already shown.
                    listBeanList.addAll(entruckListRightItemPojo.getRes().getLoad());
                    adapter.notifyDataSetChanged();
                } else {
                    // Undoes the increment made by getCheList(2), so the next scroll requests the
                    // same page again.
                    pageNo--;
                    Constant.showToast(EntruckingBillListActivity2.this, (String) msg.obj);
                }
                break;
            case 3:
                changeSwipeRefreshLayout(swipe,false);
                ProgressUtil.hide();
                if (msg.arg1 == 0){
                    // On success, selection mode is left and onRefresh reloads page one; onRefresh
                    // also clears the name and date filters.
                    Constant.showToast(EntruckingBillListActivity2.this,"装车单合并成功");
                    tvBottom.setVisibility(View.GONE);
                    ivRefeshLocation.setVisibility(View.GONE);
                    flag = false;
                    adapter.notifyDataSetChanged();
                    onRefresh();
                }else {
                    Constant.showToast(EntruckingBillListActivity2.this,(String)msg.obj);
                }
                break;
        }

    }

    private void initD() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entruck_billlist);
        // Must run before initView, because initView uses every bound view.
        ButterKnife.bind(this);
        initView();
        getCheList(1);
    }

    /**
     * Sets up click handlers, the swipe layout and the RecyclerView with its adapter, layout
     * manager and divider.
     */
    private void initView() {
        // setElevation exists only from API 21.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this,5));
        }
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(EntruckingBillListActivity2.this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));
        back.setOnClickListener(oc);
        ivRefeshLocation.setOnClickListener(oc);
        tvBottom.setOnClickListener(oc);
        ivMore.setOnClickListener(oc);
        tvStartTime.setOnClickListener(oc);
        tvStopTime.setOnClickListener(oc);
        tvClear.setOnClickListener(oc);
        tvSubmit.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);
        // This listener both toggles pull-to-refresh and triggers paging.
        mainRightRv.addOnScrollListener(new OnScrollingListener());
        adapter = new AdapterForEntryck(this, listBeanList, mainRightRv, swipe);
        mainRightRv.setAdapter(adapter);
        // Kept in a field because OnScrollingListener asks it for the last fully visible position.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainRightRv.setLayoutManager(linearLayoutManager);
        mainRightRv.setNestedScrollingEnabled(false);
        mainRightRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v == back) {
            finish();
        }
        if (v == ivMore) {
            showMenu();
        }
        if (v == linearHistory) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            startActivity(new Intent(this, EntruckingBillListHistoryActivity.class));
        }
        // Enters selection mode: hides the history and selection icons, shows the exit icon and
        // bottom bar, adds 50dp of bottom padding, and rebinds the rows with flag set.
        if (v == linearTiaoZheng) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            ivCheckbox.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
            ivRefeshLocation.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.VISIBLE);
            linearMain.setPadding(0, 0, 0, Constant.dip2px(EntruckingBillListActivity2.this, 50));
            flag = true;
            adapter.notifyDataSetChanged();
        }
        if (v == linearSearchCate) {
            if (pop.isShowing()) {
                pop.dismiss();
            }
            Intent itSeCate = new Intent(EntruckingBillListActivity2.this, SearchCategoryActivity.class);
            itSeCate.putExtra("receiveName", "装车");

            startActivity(itSeCate);
        }
        if (v == ivHistory) {
            startActivity(new Intent(this, EntruckingBillListHistoryActivity.class));
        }
        // Performs the same entry into selection mode as the menu's adjust row.
        if (v == ivCheckbox){
            ivCheckbox.setVisibility(View.GONE);
            ivHistory.setVisibility(View.GONE);
            ivRefeshLocation.setVisibility(View.VISIBLE);
            tvBottom.setVisibility(View.VISIBLE);
            linearMain.setPadding(0, 0, 0, Constant.dip2px(EntruckingBillListActivity2.this, 50));
            flag = true;
            adapter.notifyDataSetChanged();
        }
        // Leaves selection mode. The selection icon comes back only when more than one row is
        // loaded.
        if (v == ivRefeshLocation) {
            tvBottom.setVisibility(View.GONE);
            ivRefeshLocation.setVisibility(View.GONE);
            ivHistory.setVisibility(View.VISIBLE);
            ivCheckbox.setVisibility(listBeanList.size() > 1 ? View.VISIBLE : View.GONE);
            linearMain.setPadding(0, 0, 0, 0);
            flag = false;
            adapter.notifyDataSetChanged();
        }
        if (v == tvBottom) {
            // Acts only when the label contains the merge word. refreshBottomContent writes that
            // word into both the zero-selected prompt and the two-or-more label, but not into the
            // one-selected label.
            if (tvBottom.getText().toString().contains("合并")) {
                rightPojos3.clear();
                rightPojos4.clear();
                // Checked rows are collected in list order, then their ids. For example, with rows
                // 0 and 2 checked, their two ids are joined by Constant.ListToString in that
                // order.
                for (int i = 0; i < listBeanList.size(); i++) {
                    if (listBeanList.get(i).isCheck()) {
                        rightPojos3.add(listBeanList.get(i));
                    }
                }
                for (int i = 0; i < rightPojos3.size(); i++) {
                    rightPojos4.add(rightPojos3.get(i).getLoadingId());
                }
                loadingId = Constant.ListToString(rightPojos4);
                heCheList(loadingId);
            }
        }
        // Toggles the filter bar and always clears the name text. Hiding the bar also clears both
        // dates and reloads page one; showing it does not load anything.
        if (v == linearSearchKeHu){
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            searchTop.setText("");
            searchTop.setHint("请输入客户名称");
            if (linearTop.getVisibility() == View.VISIBLE){
                linearTop.setVisibility(View.GONE);
                tvStopTime.setText("");
                tvStartTime.setText("");
                getCheList(1);
            } else{
                linearTop.setVisibility(View.VISIBLE);
            }
        }
        if (v == tvStartTime) {
            timeType = 1;
            chooseDate();
        }
        if (v == tvStopTime) {
            timeType = 2;
            chooseDate();
        }
        // Clearing the dates hides this icon again and reloads page one with the remaining
        // filters.
        if (v == tvClear) {
            tvStartTime.setText("");
            tvStopTime.setText("");
            tvClear.setVisibility(View.GONE);
            getCheList(1);
        }
        if (v == clearsearch) {
            searchTop.setText("");
        }
        if (v == tvSubmit) {

            // Requires at least one filter: a name that is not blank after trimming, or either
            // date field.
            if (TextUtils.isEmpty(searchTop.getText().toString().trim()) && TextUtils.isEmpty(tvStartTime.getText().toString()) && TextUtils.isEmpty(tvStopTime.getText().toString())){
                Constant.showToast(EntruckingBillListActivity2.this, "请先填写客户名称或者日期");
                return;
            }
            getCheList(1);
        }
    }

    private void showMenu() {
        // The window is dimmed to half alpha here, and onDismiss restores it when the popup
        // closes.
        Constant.changeWindowAlpha(this, 0.5f);
        View layout = getLayoutInflater().inflate(R.layout.popwindowforpeisongmenu, null, false);
        linearHistory = (LinearLayout) layout.findViewById(R.id.linearHistory);
        linearTiaoZheng = (LinearLayout) layout.findViewById(R.id.linearTiaoZheng);
        linearSearchCate = (LinearLayout) layout.findViewById(R.id.linearSearch);
        linearSearchKeHu = (LinearLayout) layout.findViewById(R.id.linearSearchKeHu);
        TextView tvSearch = (TextView) layout.findViewById(R.id.tv_kehuName);
        // The filter row's label switches to its closing text while the filter bar is open.
        if (linearTop.getVisibility() == View.VISIBLE){
            tvSearch.setText("关闭筛选");
        }else {
            tvSearch.setText("筛选");
        }


        layout.findViewById(R.id.view_line1).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.view_line2).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.view_line6).setVisibility(View.VISIBLE);
        linearHistory.setVisibility(View.VISIBLE);
        linearSearchCate.setVisibility(View.GONE);
        // The adjust row is hidden when exactly one row is loaded, matching the selection icon
        // rule in handlMessage.
        if (listBeanList.size() == 1){
            linearTiaoZheng.setVisibility(View.GONE);
        }else {
            linearTiaoZheng.setVisibility(View.VISIBLE);
        }
        linearSearchKeHu.setVisibility(View.VISIBLE);
        linearSearchKeHu.setOnClickListener(oc);
        linearHistory.setOnClickListener(oc);
        linearTiaoZheng.setOnClickListener(oc);
        // Focusable and outside-touchable with a background drawable, so a tap outside or the back
        // key closes the popup, which then calls onDismiss.
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.showAsDropDown(ivMore);
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        pop = null;
    }


    /**
     * pageNo is the last requested page, counting from 1. pageCount is the total count returned
     * with page one and stays -1 until then. pageNum is the number of rows asked for per request.
     */
    private int pageNo = 1;
    private int pageCount = -1;
    private int pageSize = 1;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when a list request starts and cleared in handlMessage cases 1 and 2; it blocks
     * duplicate page requests from repeated scroll callbacks.
     */
    private boolean isloading = false;
    private int pageNum = 10;

    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // A position of 0 or below covers both the first item being fully visible and no item
            // being fully visible (-1).
            int position=((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position<=0) {//判断第一条是否处于完全显示
                swipe.setEnabled(true);
            }else {
                swipe.setEnabled(false);
            }
            // The next page is fetched only when the last row is fully visible, no request is
            // pending, pageNo is at most pageSize, and pageCount is not exactly 10. With a count
            // of 25, pageSize is 2: scrolling to the end loads page 2 and then page 3, after which
            // pageNo 3 exceeds 2 and loading stops.
            if (pageCount == pageNum || pageNo > pageSize || linearLayoutManager.findLastCompletelyVisibleItemPosition() != (listBeanList.size() - 1) || isloading) {
                return;
            }
            getCheList(2);
        }
    }

    @Override
    public void onRefresh() {
        // Only the field contents are cleared; the filter bar keeps its current visibility.
        searchTop.setText("");
        tvStartTime.setText("");
        tvStopTime.setText("");
        getCheList(1);
    }

    private void chooseDate() {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);   //0-11 注意需要+1
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker dp, int year, int month, int day) {
                // The picker reports months from 0, so 1 is added and the month is padded to two
                // digits, while the day is not padded: month index 2 becomes "03", and day 5 stays
                // "5".
                int yue = month + 1;
                String yue2 = String.valueOf(yue);
                if (yue < 10) {
                    yue2 = "0" + (yue);
                }
                if (timeType == 1) {
                    // A result of 1 from Constant.timeCompare is treated as the start being after
                    // the stop; the pick is then rejected and the field keeps its previous value.
                    if (!TextUtils.isEmpty(tvStopTime.getText().toString()) && Constant.timeCompare(String.valueOf(year + "-" + yue2 + "-" + day), tvStopTime.getText().toString()) == 1) {
                        Constant.showToast(EntruckingBillListActivity2.this, "结束时间不能小于开始时间");
                        return;
                    }
                    tvStartTime.setText(String.valueOf(year + "-" + yue2 + "-" + day));
                } else {
                    if (!TextUtils.isEmpty(tvStartTime.getText().toString()) && Constant.timeCompare(tvStartTime.getText().toString(), String.valueOf(year + "-" + yue2 + "-" + day)) == 1) {
                        Constant.showToast(EntruckingBillListActivity2.this, "结束时间不能小于开始时间");
                        return;
                    }
                    tvStopTime.setText(String.valueOf(year + "-" + yue2 + "-" + day));
                }
                // The clear icon appears as soon as either date is set.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString()) || !TextUtils.isEmpty(tvStopTime.getText().toString()))
                    tvClear.setVisibility(View.VISIBLE);
            }
        };
        DatePickerDialog dpd = new DatePickerDialog(this, 0, listener, year, month, day);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        try {
            curDate = formatter.parse(formatter.format(curDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dpd.show();
    }


    public void refreshBottomContent() {
        // Counts the checked rows and restyles the bottom bar: a grey prompt for zero or one
        // selected row, and an orange merge label with the count for two or more.
        int i = 0;
        for (int j = 0; j < listBeanList.size(); j++) {
            if (listBeanList.get(j).isCheck()) {
                i = i + 1;
            }
        }
        if (i == 1){
            tvBottom.setText("当前已选择" + i + "条装车单（至少2条）");
            tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
            tvBottom.setBackgroundColor(Color.parseColor("#F2F2F2"));
        } else if(i > 1){
            tvBottom.setText("合并" + i + "条装车单");
            tvBottom.setTextColor(Color.parseColor("#FFFFFF"));
            tvBottom.setBackgroundColor(Color.parseColor("#FF9A03"));
        }else {
            tvBottom.setText("请选择要合并的装车单（至少2条）");
            tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
            tvBottom.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }


    }


    /**
     * @param loadType 下载类型：1 默认刷新，非翻页 2 翻页
     */
    private void getCheList(int loadType) {
        // Without a network connection only a toast is shown, and isloading and pageNo stay
        // unchanged.
        if (IsWebCanBeUse.isWebCanBeUse(EntruckingBillListActivity2.this)) {
            isloading = true;
            ProgressUtil.show(this, "请稍等...",true);
            int what = 0;
            switch (loadType) {
                case 1:
                    what = 1;
                    // Page one always resets pageNo, while paging increments it before the query
                    // is built. Any other loadType is reported as what 1 but keeps the current
                    // pageNo.
                    pageNo = 1;
                    break;
                case 2:
                    what = 2;
                    pageNo++;
                    break;
                default:
                    what = 1;
                    break;
            }
            // Only customerName is URL-encoded. Dates go out exactly as shown in their fields, and
            // empty fields produce empty parameters such as "&startDate=&endDate=".
            String data = "?companyId=" + ShareData.getShareStringData("company_id") + "&pageNo=" + pageNo + "&pageSize=" + pageNum+ "&customerName=" + encodeParam(searchTop.getText().toString()) + "&startDate=" + tvStartTime.getText().toString() + "&endDate=" + tvStopTime.getText().toString();

            // The response comes back to handlMessage with the what value chosen above.
            new DifferentAsyncTaskRequestEntry(Constant.getCookie(EntruckingBillListActivity2.this,Constant.domain), "GET", data, "LoadingApp/get", basehandler.obtainMessage(what)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends a form body with the company id, the current user's id and the joined loading ids; the
     * result arrives as what 3. isloading is not set here.
     */
    private void heCheList(String loadingIds) {
        if (IsWebCanBeUse.isWebCanBeUse(EntruckingBillListActivity2.this)) {
            ProgressUtil.show(this, "请稍等...",true);
            String data = "companyId=" + ShareData.getShareStringData("company_id") + "&userId=" + LocalData.getUserInfo().id + "&loadingIds=" + loadingIds;
            new DifferentAsyncTaskRequest(Constant.getCookie(EntruckingBillListActivity2.this,Constant.domain), "POST", data, "LoadingApp/merge", basehandler.obtainMessage(3)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses form encoding, so a space becomes "+". The catch exists only because the checked
     * exception must be handled, and it falls back to the raw value.
     */
    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each marker is removed before refreshing, so it causes exactly one reload; if both
        // markers are present, onRefresh runs twice.
        if (!TextUtils.isEmpty(ShareData.getShareStringData("zhuangche"))) {
            ShareData.remove("zhuangche");
            onRefresh();
        }
        if (!TextUtils.isEmpty(ShareData.getShareStringData("saveFanganZC"))) {
            ShareData.remove("saveFanganZC");
            onRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when a started activity returns with 101 as both the request code and the
        // result code.
        if (requestCode == 101 && resultCode == 101) {
            onRefresh();
        }
    }
}
