/*
 * Shows sales performance for one day in two modes, read from juese and groupcount: a group mode
 * and a per-person mode. Group mode pages department entries four per ViewPager page, with a dot
 * indicator and a total. Person mode lists staff 30 per request and appends the next page when the
 * list is scrolled to its end. Each request disables the day buttons and shows a progress dialog,
 * and passes a basehandler message with what 1 (groups) or 2 (persons). handlMessage undoes that
 * state and fills the lists. Changing the day clears both refresh flags and reloads whichever mode
 * nowopenpage selects.
 */
package com.dorlevel.miyunplus.performancemanagement;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.performancemanagement.util.SelectDayView;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetAllPersonSellList;
import com.dorlevel.util.asynctask.AsyncTaskForGetGroupsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class ActivityForGroupPage extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.queryall)
    ImageView queryall;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.xiaoshoue)
    TextView xiaoshoue;
    @BindView(R.id.xiaoshouzongetv)
    LinearLayout xiaoshouzongetv;
    @BindView(R.id.wan)
    TextView wan;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.vprg)
    LinearLayout vprg;
    @BindView(R.id.lastdaybutton)
    ImageButton lastdaybutton;
    @BindView(R.id.nextdaybutton)
    ImageButton nextdaybutton;

    @BindView(R.id.xiaoshouelayout)
    RelativeLayout xiaoshouelayout;

    @BindView(R.id.queryallrv)
    RecyclerView queryallrv;

    @BindView(R.id.backtogroup)
    ImageView backtogroup;

    @BindView(R.id.grouplayout)
    RelativeLayout grouplayout;

    @BindView(R.id.nodatabg)
    View nodatabg;


    /**
     * Used both to format today and to parse and format shifted days in addDay, so every date
     * string sent in a request has this yyyy-MM-dd form.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Formatted once in onCreate and never updated, so comparisons with the label use the day the
     * activity was created.
     */
    String today;
    // 销售额总数
    double summoney = 0d;
    /**
     * The adapter wraps viewlist itself, so refreshViewPagerAndIndicator changes pages by editing
     * that list and then calling notifyDataSetChanged.
     */
    AdapterForGroupPageViewPager vpadapter;
    ArrayList<View> viewlist = new ArrayList<>();
    LinearLayoutManager llm;
    AdapterFoQueryAllPersonsRv queryallrvadapter;


    /**
     * Replaced wholesale on each successful group response; page slices in
     * refreshViewPagerAndIndicator are cut from it.
     */
    ArrayList<PojoForGroupsInfoList> groups = new ArrayList<>();
    /**
     * Grows page by page; it is cleared only when getAllPerson runs with loadmode true.
     */
    ArrayList<PojoForAllPersonList> personlist = new ArrayList<>();
    /**
     * Number of pager pages, which is also the number of indicator dots.
     */
    int pages = 0;
    /**
     * Shared by every addDay call, so its time is overwritten each time a day is shifted.
     */
    Calendar c = Calendar.getInstance();
    /**
     * 当前页面脚标，true代表团队，false代表全员
     */
    boolean nowopenpage = true;
    /**
     * Read from the intent or saved state; it decides which mode a boss opens in and counts toward
     * the no-data check.
     */
    int groupcount = 0;
    /**
     * 是否正在加载全部员工数据
     */

    public boolean isloading = false;
    /**
     * True for a first-page load, false for an appended page; the failure branch of handlMessage
     * reads it to decide whether to roll back pagenum.
     */
    public boolean loadmode = true;
    /**
     * One-based number of the most recently requested person page.
     */
    public int pagenum = 1;
    /**
     * Total person pages reported by the last successful response; the scroll listener stops
     * requesting once pagenum reaches it.
     */
    int pagecount = 0;
    /**
     * 刷新标志
     */
    boolean refreshgroup = false;
    /**
     * Set true when the matching request starts and cleared on failure or a day change; while
     * true, switching back to that mode shows the data already loaded instead of fetching again.
     */
    boolean refreshperson = false;

    USERPojo user;
    String juese;
    /**
     * A new dialog is created for each request, and handlMessage dismisses whichever one is
     * current.
     */
    ProgressDialog pd;
    /**
     * Dimension resource id for the divider between group items, chosen by screen size before any
     * pager page is built.
     */
    int rvdimen = 0;


    /**
     * Runs for both kinds of response and first undoes the loading state set by getGroupInfo or
     * getAllPerson; an arg1 of 0 means success.
     */
    @Override
    protected void handlMessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        lastdaybutton.setEnabled(true);
        nextdaybutton.setEnabled(true);
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 0) {
                    PojoForGroupsInfoReq pojoForGroupsInfoReq = (PojoForGroupsInfoReq) msg.obj;
                    // The group list and total are replaced rather than merged; refreshXiaoshoueTV
                    // then scales summoney in place, so it runs once per response.
                    groups.clear();
                    groups.addAll(pojoForGroupsInfoReq.groups);
                    summoney = pojoForGroupsInfoReq.total_sale;
                    refreshViewPagerAndIndicator();
                    refreshXiaoshoueTV();
                } else {
                    refreshgroup = false;
                    Toast.makeText(this, "业绩获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (msg.arg1 == 0) {
                    // Clearing isloading lets the scroll listener ask for the next page.
                    isloading = false;
                    PojoForAllPersonReq pojoForAllPersonReq = (PojoForAllPersonReq) msg.obj;
                    pagecount = pojoForAllPersonReq.pages;
                    // Appends the page; for a fresh load the list was already emptied when the
                    // request started.
                    personlist.addAll(pojoForAllPersonReq.list);
                    queryallrvadapter.notifyDataSetChanged();
                    // The empty background appears only when there are no persons and groupcount
                    // is below 1.
                    if (personlist.size() < 1 && groupcount < 1) {
                        nodatabg.setVisibility(View.VISIBLE);
                    } else {
                        nodatabg.setVisibility(View.GONE);
                    }
                } else {
                    isloading = false;
                    // Example: a scroll load raised pagenum from 2 to 3; on failure it returns to
                    // 2, so the next scroll asks for page 3 again.
                    if (!loadmode) {
                        // 当为上拉加载更多的模式下，获取数据失败pagenum-1
                        pagenum--;
                    } else {
                        // A failed fresh load clears the flag so that reopening the list retries.
                        refreshperson = false;
                    }
                    Toast.makeText(this, "业绩获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jixiaoguanli_group);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this);
        // Saved state wins over the intent; it holds the three values written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            user = (USERPojo) savedInstanceState.getSerializable("user");
            juese = savedInstanceState.getString("juese");
            groupcount = savedInstanceState.getInt("groupcount", 0);
        } else {
            user = (USERPojo) getIntent().getSerializableExtra("user");
            juese = getIntent().getStringExtra("juese");
            groupcount = getIntent().getIntExtra("groupcount", 0);
        }
        // Runs before madePage because building pager pages reads rvdimen.
        moveIndicatorlayoutByScreenSize();
        today = sdf.format(new Date());
        date.setOnClickListener(this);
        nextdaybutton.setOnClickListener(this);
        lastdaybutton.setOnClickListener(this);
        queryall.setOnClickListener(this);
        homebutton.setOnClickListener(this);
        backtogroup.setOnClickListener(this);
        vp.addOnPageChangeListener(this);
        // The pager adapter starts empty and gets views when the first group response arrives.
        vpadapter = new AdapterForGroupPageViewPager(viewlist);
        vp.setAdapter(vpadapter);

        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        queryallrv.setLayoutManager(llm);
        // Drives paging of the person list.
        queryallrv.addOnScrollListener(new OnscrollingListener());
        queryallrvadapter = new AdapterFoQueryAllPersonsRv(this, personlist);
        queryallrv.setAdapter(queryallrvadapter);
        // Picks the opening mode, which also triggers the first request.
        madePage();
    }

    // 根据屏幕尺寸设置viewpager + recyclerview的分割线尺寸和指示器的下边距
    public void moveIndicatorlayoutByScreenSize() {
        // getScreenSize returns a category from 1 to 8, and each one sets the divider dimension
        // and the indicator's bottom margin (0, 10 or 20 dip); any other value changes neither.
        switch (Constant.getScreenSize(this)) {
            case 1:
                rvdimen = R.dimen.dip5;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vprg.getLayoutParams();
                params.setMargins(0, 0, 0, Constant.dip2px(this, 0));
                vprg.setLayoutParams(params);
                break;
            case 2:
                rvdimen = R.dimen.dip10;
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) vprg.getLayoutParams();
                params1.setMargins(0, 0, 0, Constant.dip2px(this, 0));
                vprg.setLayoutParams(params1);
                break;
            case 3:
                rvdimen = R.dimen.dip30;
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) vprg.getLayoutParams();
                params2.setMargins(0, 0, 0, Constant.dip2px(this, 10));
                vprg.setLayoutParams(params2);
                break;
            case 4:
                rvdimen = R.dimen.dip10;
                RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) vprg.getLayoutParams();
                params3.setMargins(0, 0, 0, Constant.dip2px(this, 0));
                vprg.setLayoutParams(params3);
                break;
            case 5:
                rvdimen = R.dimen.dip30;
                RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) vprg.getLayoutParams();
                params4.setMargins(0, 0, 0, Constant.dip2px(this, 10));
                vprg.setLayoutParams(params4);
                break;
            case 6:
                rvdimen = R.dimen.dip40;
                RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) vprg.getLayoutParams();
                params5.setMargins(0, 0, 0, Constant.dip2px(this, 20));
                vprg.setLayoutParams(params5);
                break;
            case 7:
                rvdimen = R.dimen.titlelayouthight;
                RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) vprg.getLayoutParams();
                params6.setMargins(0, 0, 0, Constant.dip2px(this, 20));
                vprg.setLayoutParams(params6);
                break;
            case 8:
                rvdimen = R.dimen.titlelayouthight;
                RelativeLayout.LayoutParams params7 = (RelativeLayout.LayoutParams) vprg.getLayoutParams();
                params7.setMargins(0, 0, 0, Constant.dip2px(this, 20));
                vprg.setLayoutParams(params7);
                break;
        }
    }

    /**
     * 根据传回的groupcount和juese来判断打开的页面
     */
    public void madePage() {
        // A boss with groups opens group mode and can switch both ways; a boss without groups
        // opens straight to the person list with both switch icons hidden; any other juese sees
        // group mode only.
        if (juese.equals("boss")) {
            if (groupcount > 0) {
                queryall.setVisibility(View.VISIBLE);
                backtogroup.setVisibility(View.VISIBLE);
                pressBacktoGroupButton();
            } else {
                queryall.setVisibility(View.INVISIBLE);
                backtogroup.setVisibility(View.INVISIBLE);
                pressQueryAllButton();
            }
        } else {
            queryall.setVisibility(View.INVISIBLE);
            backtogroup.setVisibility(View.INVISIBLE);
            pressBacktoGroupButton();
        }
    }


    // 根据部门数量重建viewpager的页面（每页4个部门）和指示器
    public void refreshViewPagerAndIndicator() {
        // Drops the old dots and pages and notifies the pager before rebuilding, so no old page
        // view stays attached.
        vprg.removeAllViews();
        viewlist.clear();
        vpadapter.notifyDataSetChanged();
        // Pages round up: 8 groups give 2 pages, 9 give 9/4+1 = 3.
        if (groups.size() % 4 == 0) {
            pages = groups.size() / 4;
        } else {
            pages = groups.size() / 4 + 1;
        }
        for (int i = 0; i < pages; i++) {
            int dimen = Constant.dip2px(this, 5);
            RadioButton rb = new RadioButton(this);
            // Dots are disabled so taps cannot change them; onPageSelected alone moves the checked
            // dot.
            rb.setEnabled(false);
            rb.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageselectorforviewpagerchose));
            rb.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Constant.dip2px(this, 10), Constant.dip2px(this, 10));
            params.setMargins(dimen, 0, dimen, 0);
            rb.setLayoutParams(params);
            vprg.addView(rb);
        }
        // Checks the first dot to match setCurrentItem(0); with zero groups there are no dots to
        // check.
        if (vprg.getChildCount() > 0) {
            RadioButton rb = (RadioButton) vprg.getChildAt(0);
            rb.setChecked(true);
        }

        for (int i = 0; i < pages; i++) {
            View v = getLayoutInflater().inflate(R.layout.view_jixiaoguanli_viewpager_rv, null, false);
            RecyclerView view = (RecyclerView) v.findViewById(R.id.rv);
            // Transparent divider whose height comes from rvdimen.
            view.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.touming)).size(getResources().getDimensionPixelSize(rvdimen)).build());
            // A two-column grid, so a full page of four shows as two rows of two.
            LinearLayoutManager llm = new GridLayoutManager(this, 2);
            view.setLayoutManager(llm);
            ArrayList<PojoForGroupsInfoList> l = new ArrayList<>();
            // q is the exclusive end index: with 9 groups, page i=2 covers w from 8 to 8, a single
            // group.
            int q = groups.size() >= (i + 1) * 4 ? (i + 1) * 4 : groups.size();
            for (int w = i * 4; w < q; w++) {
                l.add(groups.get(w));
            }
            AdapterForGroupPageRvOnViewPager adapter = new AdapterForGroupPageRvOnViewPager(this, l);
            view.setAdapter(adapter);
            viewlist.add(v);
        }
        // A second notify after the pages are added lets the pager show them, and the pager then
        // returns to page 0 to match the first dot.
        vpadapter.notifyDataSetChanged();
        vp.setCurrentItem(0);
    }

    /**
     * Totals of 10000 or more are divided by 10000 and shown with the wan label, for example
     * 123456 becomes 12.3456 before df00 formats it; summoney itself keeps the scaled value.
     */
    public void refreshXiaoshoueTV() {
        if (summoney >= 10000d) {
            summoney /= 10000d;
            xiaoshoue.setText(Constant.df00.format(summoney));
            wan.setVisibility(View.VISIBLE);
        } else {
            xiaoshoue.setText(Constant.df00.format(summoney));
            wan.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the person list: the header shrinks to 50 dip, the total and pager are hidden,
     * and the back icon shows only if groupcount is positive. It loads page one unless
     * refreshperson shows the list was already fetched for this day.
     */
    public void pressQueryAllButton() {
        nowopenpage = false;
        ViewGroup.LayoutParams params = xiaoshouelayout.getLayoutParams();
        params.height = Constant.dip2px(this, 50);
        xiaoshouelayout.setLayoutParams(params);
        xiaoshouzongetv.setVisibility(View.GONE);
        grouplayout.setVisibility(View.GONE);
        queryall.setVisibility(View.GONE);
        queryallrv.setVisibility(View.VISIBLE);
        if (groupcount > 0) {
            backtogroup.setVisibility(View.VISIBLE);
        }
        if (!refreshperson) {
            getAllPerson(true);
        }

    }

    /**
     * Switches to group mode: the header grows to 90 dip and the list icon shows only for a boss.
     * It fetches unless refreshgroup shows the data was already fetched for this day.
     */
    public void pressBacktoGroupButton() {
        nowopenpage = true;
        ViewGroup.LayoutParams params = xiaoshouelayout.getLayoutParams();
        params.height = Constant.dip2px(this, 90);
        xiaoshouelayout.setLayoutParams(params);
        xiaoshouzongetv.setVisibility(View.VISIBLE);
        grouplayout.setVisibility(View.VISIBLE);
        queryallrv.setVisibility(View.GONE);
        backtogroup.setVisibility(View.GONE);
        if (juese.equals("boss")) {
            queryall.setVisibility(View.VISIBLE);
        }
        if (!refreshgroup) {
            getGroupInfo();
        }
    }

    /**
     * 得到部门业绩信息，用于页面加载
     */
    public void getGroupInfo() {
        // Without network it only shows a toast and leaves the flags unchanged, so a later switch
        // or day change tries again.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // The day buttons stay disabled until handlMessage re-enables them, so the day cannot
            // change while a request is open.
            lastdaybutton.setEnabled(false);
            nextdaybutton.setEnabled(false);
            // Set before the response arrives and left true on success; only failure or a day
            // change clears it.
            refreshgroup = true;
            pd = new ProgressDialog(this);
            pd.setMessage("加载部门业绩...");
            pd.setCancelable(false);
            pd.show();
            HashMap<String, Object> map = new HashMap<>();
            map.put("company_id", user.company_id);
            // The label shows fixed text for the current day, which is swapped for today's
            // formatted date before sending.
            String da = date.getText().toString().equals("今天") ? today : date.getText().toString();
            map.put("date", da);
            // The message carries what 1, which routes the response to the group branch of
            // handlMessage.
            AsyncTaskForGetGroupsInfo atgetgi = new AsyncTaskForGetGroupsInfo(Constant.getCookie(this, Constant.domain), Constant.assembleParam(map, "GET"), "performManage/groups/all", basehandler.obtainMessage(1));
            atgetgi.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 得到全员业绩信息
     */
    public void getAllPerson(boolean loadmode) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            lastdaybutton.setEnabled(false);
            nextdaybutton.setEnabled(false);
            // A fresh load empties the list at once, so old rows vanish while the request is open.
            if (loadmode) {
                refreshperson = true;
                personlist.clear();
                queryallrvadapter.notifyDataSetChanged();
            }
            pd = new ProgressDialog(this);
            pd.setMessage("加载员工业绩...");
            pd.setCancelable(false);
            pd.show();
            // Blocks further scroll-triggered requests until handlMessage clears it.
            isloading = true;
            this.loadmode = loadmode;
            // A fresh load restarts at page 1, while an append moves to the next page; a failed
            // append undoes the increment.
            if (this.loadmode) {
                pagenum = 1;
            } else {
                pagenum++;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("company_id", user.company_id);
            String da = date.getText().toString().equals("今天") ? today : date.getText().toString();
            map.put("date", da);
            map.put("page_no", pagenum);
            map.put("page_size", 30);
            // The message carries what 2, which routes the response to the person branch of
            // handlMessage.
            AsyncTaskForGetAllPersonSellList atgaps = new AsyncTaskForGetAllPersonSellList(Constant.getCookie(this, Constant.domain), Constant.assembleParam(map, "GET"), "performManage/members/list", basehandler.obtainMessage(2));
            atgaps.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses day, shifts it by m days on the shared Calendar and formats it back; add carries
     * across month and year ends, so -1 from the first of a month gives the last day of the month
     * before. It returns null if the day cannot be parsed.
     */
    public String addDay(String day, int m) {
        String d = null;
        try {
            c.setTime(sdf.parse(day));
            c.add(Calendar.DATE, m);
            d = sdf.format(c.getTime());
            return d;
        } catch (Exception e) {
            e.printStackTrace();
            return d;
        }
    }

    /**
     * 根据当前打开的页面发起请求
     */
    public void goRequest() {
        // Reloads only the mode on screen; the other mode reloads when opened, since the day
        // change cleared its flag.
        if (nowopenpage) {
            getGroupInfo();
        } else {
            getAllPerson(true);
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * PopupWindow
     */

    private PopupWindow mPopupWindow;
    private SelectDayView calendarview;

    @Override
    public void onClick(View v) {
        // These checks are independent ifs, and the switch on the view id below also runs for
        // every click and handles the popup's buttons.
        if (v == homebutton) {
            finish();
        }
        if (v == queryall) {
            pressQueryAllButton();
        }
        if (v == backtogroup) {
            pressBacktoGroupButton();
        }
        if (v == date) {
            popup();
        }
        // A day change clears both flags, so each mode reloads for the new day; landing on today
        // shows the fixed label text again instead of the date.
        if (v == nextdaybutton) {
            refreshgroup = false;
            refreshperson = false;
            String ad = date.getText().toString().equals("今天") ? today : date.getText().toString();
            String newday = addDay(ad, 1);
            if (newday.equals(today)) {
                date.setText("今天");
            } else {
                date.setText(newday);
            }
            goRequest();
        }
        if (v == lastdaybutton) {
            refreshgroup = false;
            refreshperson = false;
            String ad = date.getText().toString().equals("今天") ? today : date.getText().toString();
            String newday = addDay(ad, -1);
            if (newday.equals(today)) {
                date.setText("今天");
            } else {
                date.setText(newday);
            }
            goRequest();
        }
        // These ids belong to the calendar popup, whose buttons are wired to this listener in
        // popup.
        switch (v.getId()) {
            case R.id.today:
                refreshgroup = false;
                refreshperson = false;
                date.setText("今天");
                mPopupWindow.dismiss();
                goRequest();
                break;
            case R.id.v_cancel:
                mPopupWindow.dismiss();
                break;

            case R.id.v_submit:
                refreshgroup = false;
                refreshperson = false;
                // The picked date is compared with today so the label uses the fixed text for the
                // current day.
                String day = calendarview.getSelectDate();
                if (!day.equals(today)) {
                    date.setText(day);
                } else {
                    date.setText("今天");
                }
                mPopupWindow.dismiss();
                goRequest();
                break;

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Unchecks every dot and then checks the one for the new page; there is one dot per page.
        for (int i = 0; i < vprg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) vprg.getChildAt(i);
            rb.setChecked(false);
        }
        RadioButton radioButton = (RadioButton) vprg.getChildAt(position);
        radioButton.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The calendar view and popup are built once on first use and reused, and their three buttons
     * report to onClick.
     */
    private void popup() {
        if (mPopupWindow == null) {
            calendarview = new SelectDayView(this);
            calendarview.initView("");
            mPopupWindow = new PopupWindow(calendarview,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.update();
            calendarview.findViewById(R.id.v_cancel).setOnClickListener(this);
            calendarview.findViewById(R.id.v_submit).setOnClickListener(this);
            calendarview.findViewById(R.id.today).setOnClickListener(this);
        }
        // Dismisses a popup that is already showing before anchoring it again under the title bar.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow.showAsDropDown(findViewById(R.id.titlelayout));
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * 活动保存
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the three values that onCreate reads back when the activity is recreated.
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", user);
        outState.putString("juese", juese);
        outState.putInt("groupcount", groupcount);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * RecyclerView监控
     */
    private class OnscrollingListener
            extends RecyclerView.OnScrollListener {

        /**
         * Loads the next page when the last row is fully visible, a further page exists and no
         * request is open.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Example: with pagecount 3 and pagenum 2, seeing row 59 of 60 asks for page 3; once
            // pagenum is 3 nothing more is requested.
            super.onScrolled(recyclerView, dx, dy);
            /** 监测 RecyclerView 完整显示到最后一项且还有下一页时，分页加载数据 **/
            if (llm.findLastCompletelyVisibleItemPosition() == (personlist.size() - 1)
                    && pagenum + 1 <= pagecount && !isloading) {
                getAllPerson(false);
            }
        }
    }
}
