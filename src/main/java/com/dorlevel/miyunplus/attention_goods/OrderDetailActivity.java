/*
 * Shows the goods one customer has ordered, fetched from the server and listed in a RecyclerView
 * that supports pull-to-refresh. The four tab labels set `type` and the sort popup sets
 * `sortType`. getGoods sends both as query parameters, and its reply comes back through
 * handlMessage, which refills the list the adapter reads. The swipe spinner is turned on in
 * getGoods and turned off in handlMessage, or in onRefresh when the network check fails. The popup
 * is rebuilt each time it opens, and `pop` is cleared in onDismiss, so it is non-null only while
 * the popup is shown.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the swipe listener, so a pull calls onRefresh, and as the popup's dismiss
 * listener, so onDismiss undoes the dimming done in showPop.
 */
public class OrderDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.customername)
    TextView customername;
    @BindView(R.id.orderby)
    TextView orderby;
    @BindView(R.id.line_a)
    TextView lineA;
    @BindView(R.id.lable_a)
    LinearLayout lableA;
    @BindView(R.id.line_b)
    TextView lineB;
    @BindView(R.id.lable_b)
    LinearLayout lableB;
    @BindView(R.id.line_c)
    TextView lineC;
    @BindView(R.id.lable_c)
    LinearLayout lableC;
    @BindView(R.id.line_d)
    TextView lineD;
    @BindView(R.id.lable_d)
    LinearLayout lableD;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.tv_c)
    TextView tvC;
    @BindView(R.id.tv_d)
    TextView tvD;
    @BindView(R.id.orderby_ll)
    LinearLayout orderbyLl;
    /**
     * Created once in init around `list`. That list object is only cleared and refilled, never
     * reassigned, so the adapter always reads the current rows.
     */
    private OrderDetailAdapter adapter;
    private List<OrderDetailPojo> list = new ArrayList<>();
    /**
     * Selected tab, 1 to 4 for labels A to D; sent as the `type` query parameter and read by
     * change for styling.
     */
    private int type = 1;

    /**
     * Views of the current popup, reassigned by each showPop call, so btnOnClick compares clicks
     * against the latest inflation.
     */
    private TextView orderA;
    private TextView orderB;
    private TextView orderC;
    private TextView cancle;

    /**
     * Non-null only between showPop and onDismiss.
     */
    private PopupWindow pop;
    /**
     * Sort choice sent as `sortType`: 1 is default order, 2 is quantity ascending and 3 is
     * quantity descending, as set by the popup options.
     */
    private int sortType = 1;


    @Override
    protected void handlMessage(Message msg) {
        changeSwipeRefreshLayout(swipe, false);
        if (msg.arg1 == 0) {
            DatePojo fromJson = Constant.g.fromJson(String.valueOf(msg.obj), DatePojo.class);
            // Clear and refill rather than assign, because the adapter holds this same list
            // object.
            list.clear();
            list.addAll(fromJson.List);
            adapter.notifyDataSetChanged();
            // A successful reply with no rows shows the empty view, the same as a failure.
            if (list.size() == 0) {
                empty.setVisibility(View.VISIBLE);
            } else {
                empty.setVisibility(View.GONE);
            }
        } else {
            empty.setVisibility(View.VISIBLE);
            Constant.showToast(this, (String) msg.obj);
        }
    }

    /**
     * init must run before onRefresh, because the reply handler uses the adapter and swipe view
     * set up there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        init();
        onRefresh();
    }

    private void init() {
        customername.setText(getIntent().getStringExtra("customer_name"));

        back.setOnClickListener(oc);
        orderbyLl.setOnClickListener(oc);
        lableA.setOnClickListener(oc);
        lableB.setOnClickListener(oc);
        lableC.setOnClickListener(oc);
        lableD.setOnClickListener(oc);

        // Moves the refresh spinner's end position 40dp down, converted to pixels for this screen.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailAdapter(this, list);
        rv.setAdapter(adapter);
    }


    /**
     * Dispatches clicks for the back button, the sort bar, the popup options and the four tabs.
     * Sort options dismiss the popup, store the new sortType, update the label and reload through
     * onRefresh. Tabs restyle through change and then reload through getGoods.
     */
    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        if (view == back) {
            finish();
        }
        if (view == cancle) {
            if (pop != null) {
                pop.dismiss();
            }
        }

        if (view == orderbyLl) {
            showPop();
        }


        // Example: tapping the second option sets sortType 3 and the label to quantity descending,
        // so the next request ends with &sortType=3.
        if (view == orderA) {
            pop.dismiss();
            sortType = 1;
            orderby.setText("默认排序");
            onRefresh();
        } else if (view == orderB) {
            pop.dismiss();
            sortType = 3;
            orderby.setText("数量降序");
            onRefresh();
        } else if (view == orderC) {
            pop.dismiss();
            sortType = 2;
            orderby.setText("数量升序");
            onRefresh();
        }

        // change runs before the network check in getGoods, so the tab is restyled even when
        // offline while the list still shows the previous tab's rows.
        if (view == lableA) {
            type = 1;
            change();
            getGoods();
        } else if (view == lableB) {
            type = 2;
            change();
            getGoods();
        } else if (view == lableC) {
            type = 3;
            change();
            getGoods();
        } else if (view == lableD) {
            type = 4;
            change();
            getGoods();
        }

    }

    /**
     * Styles the tab that matches `type` as selected, with the highlight colour, 17sp text and a
     * visible underline. The other three get grey 13sp text and a hidden underline. A type outside
     * 1 to 4 changes nothing.
     */
    private void change() {
        if (type == 1) {
            tvA.setTextColor(Color.parseColor("#ff1fbae5"));
            tvA.setTextSize(17);
            lineA.setVisibility(View.VISIBLE);

            tvB.setTextColor(Color.parseColor("#A1A1A1"));
            tvB.setTextSize(13);
            lineB.setVisibility(View.GONE);

            tvC.setTextColor(Color.parseColor("#A1A1A1"));
            tvC.setTextSize(13);
            lineC.setVisibility(View.GONE);

            tvD.setTextColor(Color.parseColor("#A1A1A1"));
            tvD.setTextSize(13);
            lineD.setVisibility(View.GONE);
        } else if (type == 2) {
            tvB.setTextColor(Color.parseColor("#ff1fbae5"));
            tvB.setTextSize(17);
            lineB.setVisibility(View.VISIBLE);

            tvA.setTextColor(Color.parseColor("#A1A1A1"));
            tvA.setTextSize(13);
            lineA.setVisibility(View.GONE);

            tvC.setTextColor(Color.parseColor("#A1A1A1"));
            tvC.setTextSize(13);
            lineC.setVisibility(View.GONE);

            tvD.setTextColor(Color.parseColor("#A1A1A1"));
            tvD.setTextSize(13);
            lineD.setVisibility(View.GONE);
        } else if (type == 3) {
            tvC.setTextColor(Color.parseColor("#ff1fbae5"));
            tvC.setTextSize(17);
            lineC.setVisibility(View.VISIBLE);

            tvA.setTextColor(Color.parseColor("#A1A1A1"));
            tvA.setTextSize(13);
            lineA.setVisibility(View.GONE);

            tvB.setTextColor(Color.parseColor("#A1A1A1"));
            tvB.setTextSize(13);
            lineB.setVisibility(View.GONE);

            tvD.setTextColor(Color.parseColor("#A1A1A1"));
            tvD.setTextSize(13);
            lineD.setVisibility(View.GONE);
        } else if (type == 4) {
            tvD.setTextColor(Color.parseColor("#ff1fbae5"));
            tvD.setTextSize(17);
            lineD.setVisibility(View.VISIBLE);

            tvA.setTextColor(Color.parseColor("#A1A1A1"));
            tvA.setTextSize(13);
            lineA.setVisibility(View.GONE);

            tvB.setTextColor(Color.parseColor("#A1A1A1"));
            tvB.setTextSize(13);
            lineB.setVisibility(View.GONE);

            tvC.setTextColor(Color.parseColor("#A1A1A1"));
            tvC.setTextSize(13);
            lineC.setVisibility(View.GONE);
        }
    }

    /**
     * Dims the activity to half opacity, inflates a fresh popup and colours the option matching
     * sortType with titlebg and the rest with a1_color. Option B maps to sortType 3 and option C
     * to sortType 2, matching the assignments in btnOnClick.
     */
    private void showPop() {
        Constant.changeWindowAlpha(this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.order_detail_pop, null, false);
        orderA = (TextView) view.findViewById(R.id.order_a);
        orderB = (TextView) view.findViewById(R.id.order_b);
        orderC = (TextView) view.findViewById(R.id.order_c);
        cancle = (TextView) view.findViewById(R.id.cancle);
        orderA.setOnClickListener(oc);
        orderB.setOnClickListener(oc);
        orderC.setOnClickListener(oc);
        cancle.setOnClickListener(oc);
        if (sortType == 1) {
            orderA.setTextColor(getResources().getColor(R.color.titlebg));
            orderB.setTextColor(getResources().getColor(R.color.a1_color));
            orderC.setTextColor(getResources().getColor(R.color.a1_color));
        } else if (sortType == 2) {
            orderC.setTextColor(getResources().getColor(R.color.titlebg));
            orderA.setTextColor(getResources().getColor(R.color.a1_color));
            orderB.setTextColor(getResources().getColor(R.color.a1_color));
        } else if (sortType == 3) {
            orderB.setTextColor(getResources().getColor(R.color.titlebg));
            orderA.setTextColor(getResources().getColor(R.color.a1_color));
            orderC.setTextColor(getResources().getColor(R.color.a1_color));
        }


        // Full-screen and focusable, so the popup takes touch and key input while it is shown.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());// 设置点击窗口外边窗口消失
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        // onDismiss has to run on every close, because it restores the window alpha lowered at the
        // start of this method.
        pop.setOnDismissListener(this);
        pop.showAsDropDown(findViewById(R.id.popwindowanchor));
    }


    /**
     * Restores full opacity and drops the popup reference, so the cancel branch in btnOnClick sees
     * null afterwards.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1.0f);
        pop = null;
    }

    /**
     * Entry point for pulls, the first load and sort changes. When offline it stops the spinner
     * that the pull started and toasts that the network is unavailable. Otherwise it hands off to
     * getGoods.
     */
    @Override
    public void onRefresh() {
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            getGoods();
        }
    }


    /**
     * Builds the query from the stored company and user ids, the customer_id extra, type and
     * sortType; for example, type 2 with sortType 3 ends in &type=2&sortType=3. It posts this to
     * mall/mallOrder/getAttentionGoodsOrder with the cookie for Constant.domain, and the reply is
     * delivered through a basehandler message with what 1.
     */
    public void getGoods() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, true);
            String params = "?sysOfficeId=" +
                    ShareData.getShareStringData("company_id") +
                    "&userId=" + ShareData.getShareStringData("id") +
                    "&customerId=" + getIntent().getStringExtra("customer_id") +
                    "&type=" + type +
                    "&sortType=" + sortType;
            AsyncTaskForCommon async = new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain), params,
                    "mall/mallOrder/getAttentionGoodsOrder", basehandler.obtainMessage(1));
            // The serial executor runs requests one after another, so replies arrive in the order
            // they were made and the last one reflects the current type and sortType.
            async.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
