/*
 * Shows dispatch data as two linked lists: route names on the left and, on the right, the delivery
 * points of the chosen route, then turns ticked orders into a delivery-scheme request.
 * getPeisongDian fetches routes (handler message 1), which fills LeftPojoList, rightPojosAll and
 * rightPojos. Left clicks swap rightPojos to another route's points. The bottom button gathers
 * every checked order across all routes into ordernos and calls getPeisongInfo (message 2), whose
 * reply picks the follow-up screen. Those screens report back through onActivityResult or through
 * ShareData flags read in onResume, and their success paths call onRefresh to reload from the
 * server.
 */
package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.PeiSongMapActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingListActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckRouteListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForDiaoDuLeft;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForDiaoDuRightMain;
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
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DiaoDuListActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.searched)
    TextView searched;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    /**
     * One entry per route holding only its route name, kept in the same order as rightPojosAll so
     * a left-list position also indexes the full route data.
     */
    public List<DiaoduPojo.DataBean> LeftPojoList = new ArrayList<>();
    /**
     * Backing list of rightAdapter, which was built on this instance; this code only clears and
     * refills it in place, so the adapter keeps seeing the current route's delivery points.
     */
    public List<DiaoduPojo.DataBean.DataListBean> rightPojos = new ArrayList<>();
    /**
     * Full route data from the server; the bottom button scans this rather than rightPojos, so
     * ticks made on routes not currently shown still count.
     */
    public List<DiaoduPojo.DataBean> rightPojosAll = new ArrayList<>();
    private List<DiaoduPojo.DataBean.OrderData> rightPojos2 = new ArrayList<>();
    /**
     * Rows returned by the search screen; onActivityResult replaces the whole list, not its
     * contents.
     */
    public List<DiaoduSearchPojo.DataListBean> rightPojosSearch = new ArrayList<>();
    /**
     * Scratch list of checked orders, cleared and rebuilt on each bottom-button press.
     */
    public List<DiaoduPojo.DataBean.OrderData> rightPojos3 = new ArrayList<>();
    /**
     * Order numbers taken from rightPojos3, in the same order, joined into ordernos.
     */
    public List<String> rightPojos4 = new ArrayList<>();
    public List<String> resetList = new ArrayList<>();
    public AdapterForDiaoDuLeft leftAdapter;
    public AdapterForDiaoDuRightMain rightAdapter;

    private void initD() {

    }

    /**
     * Handles replies from the two request tasks: what 1 carries the route list from
     * getPeisongDian, what 2 the delivery-scheme reply from getPeisongInfo. arg1 gives the
     * outcome, and any arg1 not handled below means msg.obj is an error string shown as a toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                BaseActivity.changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                // For what 1 and arg1 0, msg.obj is already a parsed DiaoduPojo, unlike what 2
                // where it is JSON text.
                if (msg.arg1 == 0) {
                    //全部清空
                    LeftPojoList.clear();
                    rightPojos.clear();
                    rightPojosAll.clear();
                    // Resets the bottom bar to its prompt state; btnOnClick compares tvBottom's
                    // text with this exact string, so the two must stay identical.
                    cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                    tvBottom.setText("请选择配送点");
                    tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
                    DiaoduPojo moudel = (DiaoduPojo) msg.obj;

                    if (moudel.getRes().size() > 0) {
                        //有数据
                        tvNodata.setVisibility(View.GONE);
                        linear.setVisibility(View.VISIBLE);
                        tvBottom.setVisibility(View.VISIBLE);
                        cardBottom.setCardElevation(5f);
                        cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                        for (int i = 0; i < moudel.getRes().size(); i++) {
                            DiaoduPojo.DataBean bean = new DiaoduPojo.DataBean();
                            bean.setRouteName(moudel.getRes().get(i).getRouteName());
                            LeftPojoList.add(bean);

                        }

                        // The first route's points are shown by default; with 3 routes the left
                        // list gets 3 name rows and the right list shows the points of route 0.
                        rightPojos.addAll(moudel.getRes().get(0).getDeliveryPointList());
                        rightPojosAll.addAll(moudel.getRes());
                        leftAdapter.notifyDataSetChanged();
                        rightAdapter.notifyDataSetChanged();
                    } else {
                        //没有数据
                        tvNodata.setVisibility(View.VISIBLE);
                        tvBottom.setVisibility(View.GONE);
                        cardBottom.setCardElevation(0f);
                        cardBottom.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        linear.setVisibility(View.GONE);

                    }
                    if (leftAdapter != null) {
                        leftAdapter.notifyDataSetChanged();
                    }
                    if (rightAdapter != null) {
                        rightAdapter.notifyDataSetChanged();
                    }

                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;

            case 2:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // arg1 0: if noDelivery has exactly one entry the loading list opens with
                    // request 555; with any other count, e.g. 2, the map screen opens with request
                    // 333. onActivityResult matches on these codes.
                    DiaoduNoPojo moudel = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduNoPojo.class);
                    if (moudel.getNoDelivery().size() == 1) {//一条路线
                        Intent intent = new Intent(this, TruckLoadingListActivity.class);
                        intent.putExtra("dianduNo", moudel);
                        intent.putExtra("ordernos", ordernos);
                        intent.putExtra("flagNo", "flagNo");
                        intent.putExtra("totalLuxxian", totalLuxxian);
                        intent.putExtra("totalKKehu", totalKKehu);
                        startActivityForResult(intent, 555);

                    } else {
                        Intent intent = new Intent(this, PeiSongMapActivity.class);
                        intent.putExtra("dianduNo", moudel);
                        intent.putExtra("ordernos", ordernos);
                        intent.putExtra("flagNo", "flagNo");
                        intent.putExtra("totalLuxxian", totalLuxxian);
                        intent.putExtra("totalKKehu", totalKKehu);
                        startActivityForResult(intent, 333);

                    }


                } else if (msg.arg1 == 100) {//单点
                    // arg1 100 opens the loading list with the single-point scheme under request
                    // 111.
                    DiaoduJisuanPojo moudel = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduJisuanPojo.class);
                    Intent intent = new Intent(this, TruckLoadingListActivity.class);
                    intent.putExtra("dianduOne", moudel);
                    intent.putExtra("ordernos", ordernos);
                    intent.putExtra("flagOne", "flagOne");
                    intent.putExtra("totalLuxxian", totalLuxxian);
                    intent.putExtra("totalKKehu", totalKKehu);
                    startActivityForResult(intent, 111);
                } else if (msg.arg1 == 200) {//多点
                    // arg1 200 opens the route list with the multi-point scheme under request 444.
                    DiaoduMorePojo moudel = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduMorePojo.class);
                    Intent intent = new Intent(this, TruckRouteListActivity.class);
                    intent.putExtra("dianduMore", moudel);
                    intent.putExtra("ordernos", ordernos);
                    intent.putExtra("flagMore", "flagMore");
                    intent.putExtra("totalLuxxian", totalLuxxian);
                    intent.putExtra("totalKKehu", totalKKehu);
                    startActivityForResult(intent, 444);
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }


                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaodu_list);
		ButterKnife.bind(this);
        // initView creates the adapters the reply handler notifies, so it runs before the first
        // fetch.
        initView();

        getPeisongDian();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag is consumed: removing it before refreshing stops the reload from repeating on
        // every later resume.
        if (!TextUtils.isEmpty(ShareData.getShareStringData("truckingLoading"))) {
            ShareData.remove("truckingLoading");
            onRefresh();
        }

        if (!TextUtils.isEmpty(ShareData.getShareStringData("shengchengSuccess"))) {
            ShareData.remove("shengchengSuccess");
            Constant.showToast(this, "装车单生成成功");
            onRefresh();
        }
    }

    private void initView() {
        // setElevation exists only from API 21, so older devices keep the card's default look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5.0F));
        }
        // Draws the refresh indicator 40dp from the top instead of at the edge.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40.0F));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));
        back.setOnClickListener(oc);
        tvBottom.setOnClickListener(oc);
        linearSearch.setOnClickListener(oc);
        leftAdapter = new AdapterForDiaoDuLeft(this, LeftPojoList);
        rightAdapter = new AdapterForDiaoDuRightMain(this, rightPojos);
        mainLeftRv.setAdapter(leftAdapter);
        mainRightRv.setAdapter(rightAdapter);
        mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mainRightRv.setLayoutManager(new LinearLayoutManager(this));
        mainRightRv.setNestedScrollingEnabled(false);
        mainRightRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        // Switching route replaces the right list's contents, scrolls it back to the top, and
        // copies that route's stored all-checked state into choseall.
        leftAdapter.setOnItemClickListener(new AdapterForDiaoDuLeft.onItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                rightPojos.clear();
                mainRightRv.smoothScrollToPosition(0);
                rightPojos.addAll(rightPojosAll.get(position).getDeliveryPointList());
                leftAdapter.setSelectPos(position);
                if (LeftPojoList.get(position).isAllCheck()) {
                    choseall = true;
                } else {
                    choseall = false;
                }
                leftAdapter.notifyDataSetChanged();
                rightAdapter.notifyDataSetChanged();

            }
        });
        // pull-to-refresh only while the right list is scrolled to the top
        mainRightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible,
                // e.g. an empty list, so refresh stays enabled then as well.
                if (((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() <= 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
            }
        });
    }

    /**
     * Reads a text asset line by line and joins the lines with no separator, so line breaks are
     * dropped. On IOException the error is logged and whatever was read so far, possibly empty, is
     * returned; the reader is closed in finally either way.
     */
    public static String getJson(Context c, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        //.得到资源
        AssetManager assetManager = c.getAssets();
        BufferedReader br = null;
        try {
            //把json文件当字节输入流的源
            br = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public void onRefresh() {
        getPeisongDian();

    }

    /**
     * One handler serves the back, search and bottom views, all wired to oc in initView.
     */
    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);

        if (v == back) {
            finish();
        }

        if (v == linearSearch) {
            Intent intent = new Intent(this, DiaoduSearchActivity.class);
            intent.putExtra("flag", "");
            startActivityForResult(intent, 222);
        }

        if (v == tvBottom) {
            // The prompt text means no delivery point is chosen, so the press does nothing.
            if (tvBottom.getText().toString().equals("请选择配送点")) {


            } else {
                rightPojos3.clear();
                rightPojos4.clear();

                // Walks route, then delivery point, then order; with checked order A in route 0
                // and B in route 1, rightPojos3 becomes [A, B] and rightPojos4 ["A", "B"].
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                        for (int k = 0; k < rightPojosAll.get(i).getDeliveryPointList().get(j).getOrderData().size(); k++) {
                            if (rightPojosAll.get(i).getDeliveryPointList().get(j).getOrderData().get(k).isCheck()) {
                                rightPojos3.add(rightPojosAll.get(i).getDeliveryPointList().get(j).getOrderData().get(k));
                            }
                        }
                    }
                }
                //把要算路线的单号装到集合里
                for (int i = 0; i < rightPojos3.size(); i++) {
                    rightPojos4.add(rightPojos3.get(i).getOrderno());
                }
                // Kept in a field so each follow-up screen receives the same joined value as the
                // "ordernos" extra.
                ordernos = Constant.ListToString(rightPojos4);
                getPeisongInfo(ordernos);
            }

        }

    }

    /**
     * GETs dispatching/get with the company id stored in ShareData and posts the reply to
     * basehandler as what 1, on the thread pool executor. When offline the swipe spinner is
     * stopped here, since no reply will arrive to stop it.
     */
    private void getPeisongDian() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", false);
            String param = "?companyId=" + ShareData.getShareStringData("company_id");
            DifferentAsyncTaskRequestDiaoDu task = new DifferentAsyncTaskRequestDiaoDu(Constant.getCookie(this, Constant.domain)
                    , "GET", param, "dispatching/get", basehandler.obtainMessage(1));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
            Constant.showToast(this, "当前网络不可用");
        }

    }

    /**
     * GETs dispatching/getDeliveryScheme for the joined order numbers and posts the reply as what
     * 2; the request is sent only when ordernos is non-empty.
     */
    private void getPeisongInfo(String ordernos) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", false);
            if (!TextUtils.isEmpty(ordernos)) {
                String param = "?companyId=" + ShareData.getShareStringData("company_id") + "&ordernos=" + ordernos;
                DifferentAsyncTaskRequestCode task = new DifferentAsyncTaskRequestCode(Constant.getCookie(this, Constant.domain)
                        , "GET", param, "dispatching/getDeliveryScheme", basehandler.obtainMessage(2));
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }

        } else {
            Constant.showToast(this, "当前网络不可用");
        }

    }

    /**
     * Static, so every instance shares it; set from the chosen route's all-checked state on each
     * left click.
     */
    public static boolean choseall;
    @BindView(R.id.card_bottom)
    public CardView cardBottom;
    @BindView(R.id.tvBottom)
    public TextView tvBottom;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    public String ordernos;

    /**
     * Passed unchanged as extras to every follow-up screen opened from handlMessage.
     */
    public int totalLuxxian;
    public int totalKKehu;

    /**
     * Matches each request code from handlMessage or btnOnClick with the result code its screen
     * returns; every success pairing shows a toast and reloads via onRefresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == 333) {
            Constant.showToast(this, "装车单生成成功");
            onRefresh();

        }

        // For request 111, both a cancelled result and result 999 are reported as a removal and
        // trigger a reload.
        if (requestCode == 111 && resultCode == RESULT_CANCELED) {
            Constant.showToast(this, "移除成功");
            onRefresh();

        }
        if (requestCode == 111 && resultCode == 999) {
            Constant.showToast(this, "移除成功");
            onRefresh();

        }
        // The search screen returns its rows under "searchData" with result code 222. They are
        // ticked in the shown list by customer name.
        if (requestCode == 222 && resultCode == 222) {
            //搜索页返回的数据
            rightPojosSearch = (List<DiaoduSearchPojo.DataListBean>) data.getExtras().getSerializable("searchData");
            rightAdapter.refreshBottomContent(false);
        }

        // Requests 444, 333 and 555 count as success only when the screen returns the same code as
        // the request.
        if (requestCode == 444 && resultCode == 444) {
            Constant.showToast(this, "装车单生成成功");
            onRefresh();

        }


        if (requestCode == 333 && resultCode == 333) {
            Constant.showToast(this, "装车单生成成功");
            onRefresh();

        }

        if (requestCode == 555 && resultCode == 555) {
            Constant.showToast(this, "装车单生成成功");
            onRefresh();

        }


    }
}
