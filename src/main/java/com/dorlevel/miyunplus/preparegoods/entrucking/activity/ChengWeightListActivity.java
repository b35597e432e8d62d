/*
 * Shows the weighed-goods customer summary for one loading, grouped by route. onCreate binds
 * views, hides most of the shared layout, and attaches an adapter that shares pojoList and
 * onePojoList with this activity. It then POSTs the company id and loadingId from the intent to
 * the server. The reply comes back to handlMessage as message 1. arg1 0 fills the list, the
 * per-route title and the totals. arg1 100 fills the second list and the title. Any other arg1
 * shows the no-data view and a toast. Swipe-to-refresh and a result of 111 from a started activity
 * both repeat the request.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.content.Intent;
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
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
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
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForChengWeightListItem;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestTwoCode;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the popup dismiss listener, restoring window alpha, and as the swipe layout's refresh
 * listener.
 */
public class ChengWeightListActivity extends BaseActivity implements PopupWindow.OnDismissListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.ivZjDetails)
    ImageView ivZjDetails;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.ivFangan)
    ImageView ivFangan;
    @BindView(R.id.ivCheChoose)
    ImageView ivCheChoose;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;

    @BindView(R.id.allchosecb)
    CheckBox allchosecb;
    @BindView(R.id.tvBottomNum)
    public TextView tvBottomNum;
    @BindView(R.id.tvBottomSet)
    TextView tvBottomSet;

    @BindView(R.id.floatbutton)
    ImageView floatbutton;
    @BindView(R.id.cardBottom)
    CardView cardBottom;
    @BindView(R.id.relativeNums)
    LinearLayout relativeNums;
    @BindView(R.id.tvChengZhong)
    TextView tvChengZhong;
    @BindView(R.id.tvKouJian)
    TextView tvKouJian;
    @BindView(R.id.tvZheKou)
    TextView tvZheKou;
    @BindView(R.id.allchosecb2)
    CheckBox allchosecb2;
    @BindView(R.id.tvBottomSet2)
    TextView tvBottomSet2;
    @BindView(R.id.linear_bottomfangan)
    LinearLayout linearBottomfangan;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    @BindView(R.id.tvRecord)
    public TextView tvRecord;
    @BindView(R.id.relative_bottom2)
    RelativeLayout relativeBottom2;
    @BindView(R.id.tvBottomFangan2)
    TextView tvBottomFangan2;
    @BindView(R.id.tvBottomFangan1)
    TextView tvBottomFangan1;
    @BindView(R.id.tvRecrod)
    TextView tvRecrod;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.linear)
    LinearLayout linear;


    /**
     * Last parsed reply with arg1 0; its totals feed the bottom summary texts.
     */
    private DiaoduNoPojo diaoduPojo;
    private DiaoduJisuanPojo diaoduJisuanPojo;
    /**
     * The adapter holds this same list instance, so it is refilled in place and never reassigned.
     */
    private List<DiaoduNoPojo.DataListBean> pojoList = new ArrayList<>();
    /**
     * One entry per distinct route name, rebuilt by quChong on each reply.
     */
    private List<DiaoduNoPojo.DataListBean> pojoListQuChong= new ArrayList<>();
    /**
     * The second list also passed to the adapter, filled only by arg1 100 replies.
     */
    private ArrayList<DiaoduJisuanPojo.Deliveries> onePojoList = new ArrayList<>();
    private ArrayList<DiaoduJisuanPojo.Deliveries> onePojoListQuChong = new ArrayList<>();
    private List<String> pojoList2 = new ArrayList<>();
    public int botTotalNum = 0;
    private  AdapterForChengWeightListItem adapter;
    private String title;
    /**
     * Both ids are read from the launching intent in initView; loadingId is sent with every
     * request.
     */
    public String orderNo;
    public String loadingId;

    /**
     * Only message 1, the one handed to the request task, is handled; other message codes are
     * ignored.
     */
    @Override
    protected void handlMessage(Message msg) {
        if (msg.what == 1) {
            // The refresh spinner and progress dialog are stopped before branching, so success and
            // error replies both clear them.
            changeSwipeRefreshLayout(swipe, false);
            ProgressUtil.hide();
            if (msg.arg1 == 0) {
                diaoduPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduNoPojo.class);
                // Clearing and refilling keeps the adapter's reference valid; notifyDataSetChanged
                // below then redraws it.
                pojoList.clear();
                pojoList.addAll(diaoduPojo.getNoDelivery());
                // An empty list hides the list, title and totals and shows the no-data text
                // instead.
                if (pojoList.size() > 0) {
                    tvNoData.setVisibility(View.GONE);
                    mainLeftRv.setVisibility(View.VISIBLE);
                    tvTopTitle.setVisibility(View.VISIBLE);
                    relativeNums.setVisibility(View.VISIBLE);
                } else {
                    mainLeftRv.setVisibility(View.GONE);
                    tvTopTitle.setVisibility(View.GONE);
                    relativeNums.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
                // Exceptions from grouping, such as a null route name, or from parsing the money
                // sum are printed and swallowed; the adapter is still notified below.
                try {
                    quChong(pojoList);
                    title = "";
                    Constant.print(Constant.g.toJson(pojoListQuChong));
                    // Builds one line per route with its row count, separated by newlines and with
                    // none after the last; rows for routes A, B, A give an "A … 2" line and then a
                    // "B … 1" line.
                    for (int i = 0; i < pojoListQuChong.size(); i++) {
                        if (i != pojoListQuChong.size() - 1) {
                            title +=pojoListQuChong.get(i).getRouteName()+ "：称重品客户" + pojoListQuChong.get(i).getDetailsItem().size() + "名\n";
                        } else {
                            title += pojoListQuChong.get(i).getRouteName()+"：称重品客户" + pojoListQuChong.get(i).getDetailsItem().size() + "名";
                        }
                    }
                    tvTopTitle.setText(title);
                    tvChengZhong.setText("称重数量：" + diaoduPojo.gettWeightingGoodsSum());
                    tvRecrod.setText("已  记  录："+diaoduPojo.gettWeighedGoodsSum());
                    // The sign of the parsed sum chooses the label: zero and an empty string show
                    // a fixed 0.00, positive uses the return label, and negative uses the
                    // deduction label. A NaN value matches no branch and leaves the text
                    // unchanged.
                    if(!TextUtils.isEmpty(diaoduPojo.getWeightedMoneySum())){
                        if(Float.parseFloat(diaoduPojo.getWeightedMoneySum())==0){
                            tvZheKou.setText("返还：0.00");
                        }else if(Float.parseFloat(diaoduPojo.getWeightedMoneySum())>0){
                            tvZheKou.setText("返还："+Constant.strTwoPointOfFloat(Float.parseFloat(diaoduPojo.getWeightedMoneySum())));
                        }else if(Float.parseFloat(diaoduPojo.getWeightedMoneySum())<0){
                            tvZheKou.setText("扣减："+ Constant.strTwoPointOfFloat(Float.parseFloat(diaoduPojo.getWeightedMoneySum())));
                        }
                    }else{
                        tvZheKou.setText("返还：0.00");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            } else if (msg.arg1 == 100) {
                // Uses the same parse-and-group steps for the second reply shape, but only the
                // list and title are updated; visibility and totals are left as they were.
                diaoduJisuanPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduJisuanPojo.class);
                onePojoList.clear();
                onePojoList.addAll(diaoduJisuanPojo.getDeliveries());
                try {
                    quChong2(onePojoList);
                    title = "";
                    for (int i = 0; i < onePojoListQuChong.size(); i++) {
                        if (i != onePojoListQuChong.size() - 1) {
                            title +=onePojoListQuChong.get(i).getRouteName()+ "：称重品客户" + onePojoListQuChong.get(i).getDetailsItem().size() + "名\n";
                        } else {
                            title += onePojoListQuChong.get(i).getRouteName()+"：称重品客户" + onePojoListQuChong.get(i).getDetailsItem().size() + "名";
                        }
                    }
                    tvTopTitle.setText(title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            } else {
                // Any other arg1 is treated as a failure, and msg.obj is expected to be the error
                // text shown in the toast.
                ivCheChoose.setVisibility(View.GONE);
                mainLeftRv.setVisibility(View.GONE);
                tvTopTitle.setVisibility(View.GONE);
                relativeNums.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
                Constant.showToast(this, (String) msg.obj);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuangche_list);
        ButterKnife.bind(this);
        // Elevation exists only from API 21, so older devices keep a flat title bar.
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        // Pushes the refresh spinner's resting position down so it appears below the title bar.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));
        initView();
    }

    private void initView() {
        // The extras must be read before getZhuangCheDanList runs, because the request body uses
        // loadingId.
        loadingId = getIntent().getStringExtra("loadingId");
        orderNo = getIntent().getStringExtra("orderNo");
        tvRecord.setText("称重品客户列表");
        tvTopTitle.setGravity(Gravity.CENTER);
        tvTopTitle.setTextSize(18);
        back.setOnClickListener(oc);
        ivMore.setVisibility(View.GONE);
        ivFangan.setVisibility(View.GONE);
        ivCheChoose.setVisibility(View.GONE);
        floatbutton.setVisibility(View.GONE);
        ivZjDetails.setVisibility(View.GONE);
        relativeBottom.setVisibility(View.GONE);
        cardBottom.setVisibility(View.GONE);
        relativeBottom2.setVisibility(View.GONE);
        tvBottomFangan1.setVisibility(View.GONE);
        tvBottomFangan2.setVisibility(View.GONE);

        relativeNums.setVisibility(View.VISIBLE);
        // Both lists are passed by reference, so the refills in handlMessage reach the adapter
        // without a new adapter.
        adapter = new AdapterForChengWeightListItem(this, pojoList, onePojoList);
        mainLeftRv.setAdapter(adapter);
        mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mainLeftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        // Starts the first load; later loads come from onRefresh or onActivityResult.
        getZhuangCheDanList();
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v == back) {
            finish();
        }
    }


    //去重
    private void quChong(List<DiaoduNoPojo.DataListBean> list) {
        // Keeps the first row for each route name in order of appearance. Each kept row then gets
        // one placeholder detail item per matching row, so the detail list size is the route's row
        // count. The kept rows are the same objects as in the input list, so the input rows are
        // changed as well. The nested loop costs routes × rows comparisons.
        Set<String> cities = new HashSet<>();
        pojoListQuChong.clear();
        for (DiaoduNoPojo.DataListBean user : list) {
            if (cities.add(user.getRouteName())) {
                pojoListQuChong.add(user);
            }
        }
        for (int i = 0; i < pojoListQuChong.size(); i++) {
            List<DiaoduNoPojo.DetailsItem> list1 = new ArrayList<>();
            list1.clear();
            for(int j=0;j<list.size();j++){
                if(pojoListQuChong.get(i).getRouteName().equals(list.get(j).getRouteName())){
                    DiaoduNoPojo.DetailsItem item = new DiaoduNoPojo.DetailsItem();
                    item.setRouteName(list.get(j).getRouteName());
                    list1.add(item);
                }
            }
            pojoListQuChong.get(i).setDetailsItem(list1);
        }

    }
    /**
     * Same grouping as quChong, applied to the arg1 100 reply's deliveries and stored in
     * onePojoListQuChong.
     */
    private void quChong2(List<DiaoduJisuanPojo.Deliveries> list) {
        Set<String> cities = new HashSet<>();
        onePojoListQuChong.clear();
        for (DiaoduJisuanPojo.Deliveries user : list) {
            if (cities.add(user.getRouteName())) {
                onePojoListQuChong.add(user);
            }
        }
        for (int i = 0; i < onePojoListQuChong.size(); i++) {
            List<DiaoduJisuanPojo.DetailsItem> list1 = new ArrayList<>();
            list1.clear();
            for(int j=0;j<list.size();j++){
                if(onePojoListQuChong.get(i).getRouteName().equals(list.get(j).getRouteName())){
                    DiaoduJisuanPojo.DetailsItem item = new DiaoduJisuanPojo.DetailsItem();
                    item.setRouteName(list.get(j).getRouteName());
                    list1.add(item);
                }
            }
            onePojoListQuChong.get(i).setDetailsItem(list1);
        }

    }





    /**
     * Without network this only shows a toast and sends no request. With network it shows a
     * progress dialog and posts a form-encoded body. The task reports back through basehandler
     * message 1.
     */
    private void getZhuangCheDanList() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            String str = "companyId=" + ShareData.getShareStringData("company_id")
                    + "&loadingId=" + loadingId;
            // THREAD_POOL_EXECUTOR runs the task in parallel rather than on the default serial
            // executor, so other queued tasks do not delay it.
            new DifferentAsyncTaskRequestTwoCode(Constant.getCookie(this, Constant.domain), "POST", str,
                    "LoadingApp/getWeightingDeliverScheme", basehandler.obtainMessage(1))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {
        getZhuangCheDanList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads only when the request code and the result code are both 111.
        if (requestCode == 111 && resultCode == 111) {
            getZhuangCheDanList();
        }
    }

    @Override
    public void onDismiss() {
        // Restores full window opacity when the popup closes.
        Constant.changeWindowAlpha(this, 1f);
    }

}
