/*
 * Shows a paged, filterable list of past loading orders that the user can scroll through and
 * refresh. getCheList sends a GET request with the page number and the customer-name and date
 * filters, read straight from the views. The reply comes back as a message whose what is 1 for a
 * fresh first page or 2 for an appended page, and handlMessage applies it to listBeanList and the
 * adapter. The scroll listener, getCheList and handlMessage share the paging state (pageNo,
 * pageCount, pageSize, isloading). The overflow menu opens a popup that toggles the filter bar,
 * and each date pick is checked so the start date never exceeds the end date.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.app.DatePickerDialog;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForEntryckHistory;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckListRightPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestEntry;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EntruckingBillListHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvRight)
    TextView tvRight;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.main_right_rv)
    RecyclerView mainRightRv;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.iv_checkbox)
    ImageView ivCheckbox;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.iv_refesh_location)
    ImageView ivRefeshLocation;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.linear_main)
    LinearLayout linearMain;
    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.rl_right)
    RelativeLayout rlRight;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.searchTop)
    EditText searchTop;
    @BindView(R.id.clearsearch)
    ImageView clearsearch;
    @BindView(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvStopTime)
    TextView tvStopTime;
    @BindView(R.id.tvClear)
    ImageView tvClear;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.linearTime)
    LinearLayout linearTime;
    @BindView(R.id.linearTop)
    LinearLayout linearTop;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows shown by the adapter. It is handed to the adapter in initView and afterwards only
     * cleared or appended to, each time followed by notifyDataSetChanged.
     */
    private List<EntruckListRightPojo.EntruckListRightItemPojo> listBeanList = new ArrayList<>();
    private int pageNo = 1;//当前页
    /**
     * Total record count from the last successful first-page reply that had at least one row; -1
     * until such a reply arrives.
     */
    private int pageCount = -1;
    /**
     * Not the request page size: it holds pageCount / 10 and serves as the last pageNo from which
     * the scroll listener may still ask for the next page.
     */
    private int pageSize = 1;
    /**
     * True from the moment a load-more request is sent until its reply is handled, so scrolling
     * cannot fire overlapping load-more requests.
     */
    private boolean isloading = false;
    private EntruckListRightPojo entruckListRightItemPojo;
    private AdapterForEntryckHistory adapter;
    private PopupWindow pop;
    /**
     * Rows per page, sent to the server as the pageSize parameter.
     */
    private int pageNum = 10;
    /**
     * Menu entry of the popup, recreated on each showMenu call; null until the menu is first
     * opened.
     */
    private LinearLayout linearSearchKeHu;
    /**
     * Which date field the picker fills: 1 for start, any other value for end. It is set just
     * before chooseDate is called.
     */
    private int timeType = 0;
    /**
     * Created with the activity, so the date picker always opens at that moment's date rather than
     * at the last picked one.
     */
    private Calendar cal = Calendar.getInstance();

    /**
     * Applies a reply. arg1 0 means success with an EntruckListRightPojo in obj; any other value
     * means an error text in obj, shown as a toast. The what values 1 and 2 match those getCheList
     * passes to obtainMessage. Both cases stop the refresh spinner and hide the progress dialog
     * that getCheList showed.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1://首次加载
                changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    entruckListRightItemPojo = (EntruckListRightPojo) msg.obj;
                    listBeanList.clear();
                    listBeanList.addAll(entruckListRightItemPojo.getRes().getLoad());
                    // An empty first page shows the no-data text and hides the list; pageCount and
                    // pageSize keep their earlier values.
                    if (listBeanList.size() > 0) {
                        pageCount = entruckListRightItemPojo.getRes().getCount();
                        // Example: a count of 35 gives pageSize 3. Loads continue after pages 1, 2
                        // and 3 and stop once page 4 is fetched, so four pages of 10 cover the 35
                        // rows. The 10 here matches pageNum.
                        pageSize = pageCount / 10;
                        tvNodata.setVisibility(View.GONE);
                        mainRightRv.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        tvNodata.setText("暂无历史装车单");
                        tvNodata.setVisibility(View.VISIBLE);
                        mainRightRv.setVisibility(View.GONE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 2://加载更多
                // Cleared before the result is checked, so a failed load-more does not block later
                // scrolling.
                isloading = false;

                changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    entruckListRightItemPojo = (EntruckListRightPojo) msg.obj;
                    listBeanList.addAll(entruckListRightItemPojo.getRes().getLoad());
                    adapter.notifyDataSetChanged();
                } else {
                    // Undoes the increment made in getCheList(2), so the next scroll to the bottom
                    // asks for the same page again.
                    pageNo--;
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds the views before initView uses them, then loads the first page with no filters.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entruck_billlist);
        ButterKnife.bind(this);
        initView();
        getCheList(1);
    }

    private void initView() {
        // setElevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        // The refresh indicator scales in and comes to rest 40dp below the top.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));
        tvTitle.setText("装车单历史");
        // Every clickable view shares the oc listener, and btnOnClick then tells them apart by
        // identity.
        back.setOnClickListener(oc);
        tvRight.setVisibility(View.GONE);
        ivCheckbox.setVisibility(View.GONE);
        ivRefeshLocation.setVisibility(View.GONE);
        ivHistory.setVisibility(View.GONE);
        tvBottom.setVisibility(View.GONE);
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setOnClickListener(oc);
        tvStartTime.setOnClickListener(oc);
        tvStopTime.setOnClickListener(oc);
        tvClear.setOnClickListener(oc);
        tvSubmit.setOnClickListener(oc);
        clearsearch.setOnClickListener(oc);

        // The scroll listener drives both the enabling of pull-to-refresh and load-more.
        mainRightRv.addOnScrollListener(new OnScrollingListener());
        adapter = new AdapterForEntryckHistory(EntruckingBillListHistoryActivity.this, listBeanList, mainRightRv, swipe);
        mainRightRv.setAdapter(adapter);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mainRightRv.setLayoutManager(linearLayoutManager);
        mainRightRv.setNestedScrollingEnabled(false);
        mainRightRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        searchTop.addTextChangedListener(new SearchEDTextWatcher()); // 搜索框的键盘活动监控
    }

    /**
     * Each if compares v with one field, so at most one branch matches a given click.
     * linearSearchKeHu is null until showMenu has run, and after that it refers to the latest
     * popup's entry.
     */
    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v == back) {
            finish();
        }
        if (v == ivMore) {//筛选
            showMenu();
        }
        // The popup entry toggles the filter bar. Closing the bar also clears both dates and
        // reloads page 1, while opening it only shows the bar. The search text is cleared in both
        // cases.
        if (v == linearSearchKeHu) {//搜索
            if (pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            searchTop.setText("");
            searchTop.setHint("请输入客户名称");
            if (linearTop.getVisibility() == View.VISIBLE) {
                linearTop.setVisibility(View.GONE);
                tvStopTime.setText("");
                tvStartTime.setText("");
                getCheList(1);
            } else {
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
        // Clears only the dates, keeping the customer name, and reloads page 1 with the remaining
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
        // A search needs at least one of customer name, start date or end date; otherwise a toast
        // is shown and nothing is requested.
        if (v == tvSubmit) {
            if (TextUtils.isEmpty(searchTop.getText().toString().trim()) && TextUtils.isEmpty(tvStartTime.getText().toString()) && TextUtils.isEmpty(tvStopTime.getText().toString())) {
                Constant.showToast(this, "请先填写客户名称或者日期");
                return;
            }
            getCheList(1);
        }

    }

    /**
     * Opens the one-entry menu under ivMore and dims the window to half opacity, which onDismiss
     * undoes. While the filter bar is visible, the entry label offers to close the filter instead.
     */
    private void showMenu() {
        Constant.changeWindowAlpha(this, 0.5f);
        View inflaterView = getLayoutInflater().inflate(R.layout.popwindowforpeisongmenu,
                null, false);
        linearSearchKeHu = inflaterView.findViewById(R.id.linearSearchKeHu);
        TextView tv_kehuName = inflaterView.findViewById(R.id.tv_kehuName);
        if (linearTop.getVisibility() == View.VISIBLE) {
            tv_kehuName.setText("关闭筛选");
        } else {
            tv_kehuName.setText("筛选");
        }
        linearSearchKeHu.setVisibility(View.VISIBLE);
        linearSearchKeHu.setOnClickListener(oc);
        pop = new PopupWindow(inflaterView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // A background drawable is what lets outside touches dismiss the popup on older platform
        // versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.showAsDropDown(ivMore);
    }

    /**
     * Opens a date picker. The chosen date is checked against the other date field, then written
     * as year-MM-d into the field selected by timeType.
     */
    private void chooseDate() {
        int year = cal.get(Calendar.YEAR);//获取年月日
        int month = cal.get(Calendar.MONTH);//获取到的月份是从0开始计数
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, and only the month is zero-padded: month index 2
                // and day 5 give text ending in -03-5.
                month = month + 1;
                String str_month = String.valueOf(month);
                if (month < 10)
                    str_month = "0" + month;
                if (timeType == 1) {
                    // When an end date exists, a comparison result of 1 rejects the new start date
                    // and keeps the old text.
                    if (!TextUtils.isEmpty(tvStopTime.getText().toString()))
                        if (Constant.timeCompare(String.valueOf(year + "-" + str_month + "-" + dayOfMonth), tvStopTime.getText().toString()) == 1) {
                            Constant.showToast(EntruckingBillListHistoryActivity.this, "开始时间不能大于结束时间");
                            return;
                        }
                    tvStartTime.setText(String.valueOf(year + "-" + str_month + "-" + dayOfMonth));
                } else {
                    // Mirror check for the end date, comparing the existing start date against the
                    // new pick.
                    if (!TextUtils.isEmpty(tvStartTime.getText().toString()))
                        if (Constant.timeCompare(tvStartTime.getText().toString(), String.valueOf(year + "-" + str_month + "-" + dayOfMonth)) == 1) {
                            Constant.showToast(EntruckingBillListHistoryActivity.this, "结束时间不能小于开始时间");
                            return;
                        }
                    tvStopTime.setText(String.valueOf(year + "-" + str_month + "-" + dayOfMonth));
                }
                // Once either date is set, the clear icon appears; tapping tvClear hides it again.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString()) || !TextUtils.isEmpty(tvStopTime.getText().toString())) {
                    tvClear.setVisibility(View.VISIBLE);
                }
            }
        }, year, month, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateFormat.parse(dateFormat.format(new Date(System.currentTimeMillis())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    /**
     * Runs on every popup close, whether by outside touch or by the menu entry's own dismiss,
     * restoring full window opacity and dropping the popup reference.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        pop = null;
    }

    /**
     * 监听RecyclerView的滑动
     */
    private class OnScrollingListener extends RecyclerView.OnScrollListener {
        /**
         * Pull-to-refresh is enabled only while the first row is fully visible. Position -1, as
         * for an empty list, also counts.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() <= 0) {
                swipe.setEnabled(true);
            } else {
                swipe.setEnabled(false);
            }
            // Load-more fires only when the last row is fully visible, no load is in flight,
            // pageNo has not passed pageSize, and the total count is not exactly pageNum.
            if (pageCount != pageNum && pageNo <= pageSize && linearLayoutManager.findLastCompletelyVisibleItemPosition() == listBeanList.size() - 1 && !isloading) {//滑到底端，加载更多
                getCheList(2);
            }
        }
    }

    /**
     * Pull-to-refresh drops all filter text and reloads page 1; the filter bar itself stays shown
     * or hidden as it was.
     */
    @Override
    public void onRefresh() {
        searchTop.setText("");
        tvStartTime.setText("");
        tvStopTime.setText("");
        getCheList(1);
    }

    /**
     * 获取车单列表
     *
     * @param type 1：第一次加载  2：加载更多
     */
    private void getCheList(int type) {
        // Without a network, only a toast is shown: no state changes, and no reply message
        // follows.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            int what = 1;
            // Type 1 resets to page 1. Type 2 advances pageNo before sending and marks loading,
            // and handlMessage undoes the advance on failure. Any other type keeps pageNo and uses
            // what 1.
            switch (type) {
                case 1:
                    pageNo = 1;
                    break;
                case 2:
                    what = 2;
                    isloading = true;
                    pageNo += 1;
                    break;
            }
            // The pageSize parameter carries pageNum, not the pageSize field. The customer name is
            // URL-encoded, and empty filter fields are sent as empty values.
            String data = "?companyId=" + ShareData.getShareStringData("company_id") + "&pageNo=" + pageNo + "&pageSize=" + pageNum + "&customerName=" + Uri.encode(searchTop.getText().toString()) + "&startDate=" + tvStartTime.getText().toString() + "&endDate=" + tvStopTime.getText().toString();
            DifferentAsyncTaskRequestEntry differentAsyncTaskRequestEntry = new DifferentAsyncTaskRequestEntry(Constant.getCookie(this, Constant.domain), "GET", data, "LoadingApp/getHistoryZcList", basehandler.obtainMessage(what));
            // Runs on the shared thread pool, so this request does not queue behind other
            // AsyncTasks on the default serial executor.
            differentAsyncTaskRequestEntry.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only toggles the clear icon as the text changes. Typing does not trigger a search; that
     * waits for tvSubmit.
     */
    private class SearchEDTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().trim().equals("")) {
                clearsearch.setVisibility(View.GONE);
            } else {
                clearsearch.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    }
}
