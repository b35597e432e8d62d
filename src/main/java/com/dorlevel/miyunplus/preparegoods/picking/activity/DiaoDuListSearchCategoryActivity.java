package com.dorlevel.miyunplus.preparegoods.picking.activity;

import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.dorlevel.miyunplus.preparegoods.picking.adapter.AdapterForDiaoDuRightSearchCategory;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 调度——按商品分类：只列出含该分类商品的线路和配送点（extras "goodTypeName"、"goodTypeId"），
 * 选择配送点后和调度页一样请求配送方案。
 */
public class DiaoDuListSearchCategoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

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
    @BindView(R.id.allchosetv)
    public TextView allchosetv;
    @BindView(R.id.allchosecb)
    public CheckBox allchosecb;
    @BindView(R.id.allchoselayout)
    LinearLayout allchoselayout;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.card_bottom)
    CardView cardBottom;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    private AdapterForDiaoDuLeft leftAdapter;
    private AdapterForDiaoDuRightSearchCategory rightAdapter;
    /**
     * 左侧线路（只带线路名），与 rightPojosAll 同一下标，选中标记两边要一起改
     */
    private List<DiaoduPojo.DataBean> LeftPojoList = new ArrayList<>();
    /**
     * rightAdapter 持有的列表，只能清空再填充
     */
    private List<DiaoduPojo.DataBean.DataListBean> rightPojos = new ArrayList<>();
    private List<DiaoduPojo.DataBean> rightPojosAll = new ArrayList<>();
    private List<DiaoduPojo.DataBean.DataListBean> rightPojos2 = new ArrayList<>();
    public List<DiaoduSearchPojo.DataListBean> rightPojosSearch = new ArrayList<>();
    private List<DiaoduPojo.DataBean.DataListBean> rightPojos3 = new ArrayList<>();
    private List<String> rightPojos4 = new ArrayList<>();
    private List<String> resetList = new ArrayList<>();

    private String ordernos;
    private String goodTypeName;
    private String goodTypeId;
    private int totalLuxxian;
    private int totalKKehu;

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    LeftPojoList.clear();
                    rightPojos.clear();
                    rightPojosAll.clear();
                    cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                    tvBottom.setText("请选择配送点");
                    tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
                    allchosecb.setChecked(false);
                    allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
                    DiaoduPojo pojo = (DiaoduPojo) msg.obj;
                    if (pojo.getRes().size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        linear.setVisibility(View.VISIBLE);
                        tvBottom.setVisibility(View.VISIBLE);
                        cardBottom.setCardElevation(5);
                        for (int i = 0; i < pojo.getRes().size(); i++) {
                            DiaoduPojo.DataBean dataBean = new DiaoduPojo.DataBean();
                            dataBean.setRouteName(pojo.getRes().get(i).getRouteName());
                            LeftPojoList.add(dataBean);
                        }
                        // 重新加载后选中第一条线路
                        rightPojos.addAll(pojo.getRes().get(0).getDeliveryPointList());
                        rightPojosAll.addAll(pojo.getRes());
                        leftAdapter.setSelectPos(0);
                    } else {
                        tvNodata.setVisibility(View.VISIBLE);
                        tvBottom.setVisibility(View.GONE);
                        cardBottom.setCardElevation(0);
                        cardBottom.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        linear.setVisibility(View.GONE);
                    }
                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                } else {
                    Constant.showToast(DiaoDuListSearchCategoryActivity.this, (String) msg.obj);
                }
                break;
            case 2:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    DiaoduNoPojo dianduNo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduNoPojo.class);
                    if (dianduNo.getNoDelivery().size() == 1) {
                        Intent intent1 = new Intent(DiaoDuListSearchCategoryActivity.this, TruckLoadingListActivity.class);
                        intent1.putExtra("dianduNo", dianduNo);
                        intent1.putExtra("ordernos", ordernos);
                        intent1.putExtra("flagNo", "flagNo");
                        intent1.putExtra("totalLuxxian", totalLuxxian);
                        intent1.putExtra("totalKKehu", totalKKehu);
                        startActivityForResult(intent1, 555);
                    } else {
                        Intent intent = new Intent(DiaoDuListSearchCategoryActivity.this, PeiSongMapActivity.class);
                        intent.putExtra("dianduNo", dianduNo);
                        intent.putExtra("ordernos", ordernos);
                        intent.putExtra("flagNo", "flagNo");
                        intent.putExtra("totalLuxxian", totalLuxxian);
                        intent.putExtra("totalKKehu", totalKKehu);
                        startActivityForResult(intent, 333);
                    }
                } else if (msg.arg1 == 100) {
                    DiaoduJisuanPojo dianduOne = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduJisuanPojo.class);
                    Intent intent1 = new Intent(DiaoDuListSearchCategoryActivity.this, TruckLoadingListActivity.class);
                    intent1.putExtra("dianduOne", dianduOne);
                    intent1.putExtra("ordernos", ordernos);
                    intent1.putExtra("flagOne", "flagOne");
                    intent1.putExtra("totalLuxxian", totalLuxxian);
                    intent1.putExtra("totalKKehu", totalKKehu);
                    startActivityForResult(intent1, 111);
                } else if (msg.arg1 == 200) {
                    DiaoduMorePojo dianduMore = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduMorePojo.class);
                    Intent intent1 = new Intent(DiaoDuListSearchCategoryActivity.this, TruckRouteListActivity.class);
                    intent1.putExtra("dianduMore", dianduMore);
                    intent1.putExtra("ordernos", ordernos);
                    intent1.putExtra("flagMore", "flagMore");
                    intent1.putExtra("totalLuxxian", totalLuxxian);
                    intent1.putExtra("totalKKehu", totalKKehu);
                    startActivityForResult(intent1, 444);
                } else {
                    Constant.showToast(DiaoDuListSearchCategoryActivity.this, (String) msg.obj);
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
        initView();
        getPeisongDian();
    }

    private void initView() {
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));

        goodTypeName = getIntent().getStringExtra("goodTypeName");
        goodTypeId = getIntent().getStringExtra("goodTypeId");
        searched.setText(goodTypeName);
        // 分类已选定，本页没有搜索菜单
        ivMore.setVisibility(View.GONE);

        back.setOnClickListener(oc);
        allchoselayout.setOnClickListener(oc);
        tvBottom.setOnClickListener(oc);
        linearSearch.setOnClickListener(oc);

        leftAdapter = new AdapterForDiaoDuLeft(this, LeftPojoList);
        rightAdapter = new AdapterForDiaoDuRightSearchCategory(this, rightPojos);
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
        // 选择线路：右侧换成该线路的配送点，全选框跟随该线路的全选标记
        leftAdapter.setOnItemClickListener(new AdapterForDiaoDuLeft.onItemClickListener() {
            @Override
            public void onClick(View view, int postion) {
                rightPojos.clear();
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
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v == back) {
            finish();
        }
        if (v == allchoselayout) {
            rightPojosSearch.clear();
            if (allchosecb.isChecked()) {
                for (DiaoduPojo.DataBean.DataListBean bean : rightPojos) {
                    bean.setCheck(false);
                }
                rightPojosAll.get(leftAdapter.getSelectPos()).setAllCheck(false);
                rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(false);
                LeftPojoList.get(leftAdapter.getSelectPos()).setAllCheck(false);
                LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(false);
                allchosecb.setChecked(false);
                allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
            } else {
                for (DiaoduPojo.DataBean.DataListBean bean : rightPojos) {
                    bean.setCheck(true);
                }
                rightPojosAll.get(leftAdapter.getSelectPos()).setAllCheck(true);
                rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(true);
                LeftPojoList.get(leftAdapter.getSelectPos()).setAllCheck(true);
                LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(true);
                allchosecb.setChecked(true);
                allchosetv.setTextColor(Color.parseColor("#000000"));
            }
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
            refreshBottomContent(false);
        }
        if (v == linearSearch) {
            Intent intent = new Intent(DiaoDuListSearchCategoryActivity.this, DiaoduSearchActivity.class);
            intent.putExtra("flag", "");
            startActivityForResult(intent, 222);
        }
        if (v == tvBottom) {
            // 没有选中配送点时点击无效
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
    }

    /**
     * 由各配送点的选中标记重算线路标记和底部栏。isClickAllCheckBoxs 为 true 时先把所选线路标为选中。
     * 搜索页选回的配送点按客户名合并进来。
     */
    public void refreshBottomContent(boolean isClickAllCheckBoxs) {
        List<String> lists = new ArrayList<>();
        if (rightPojosSearch.size() > 0) {
            for (int i = 0; i < rightPojosSearch.size(); i++) {
                for (int j = 0; j < rightPojosAll.size(); j++) {
                    for (int k = 0; k < rightPojosAll.get(j).getDeliveryPointList().size(); k++) {
                        if (rightPojosSearch.get(i).getCustomerName().equals(rightPojosAll.get(j).getDeliveryPointList().get(k).getCustomerName())) {
                            LeftPojoList.get(j).setCheck(true);
                            rightPojosAll.get(j).setCheck(true);
                            rightPojosAll.get(j).getDeliveryPointList().get(k).setCheck(true);
                        }
                    }
                }
            }
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
        // 没有线路时下面的 get 会抛异常，底部栏保持原样
        try {
            if (isClickAllCheckBoxs || allchosecb.isChecked()) {
                LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(true);
                rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(true);
            }
            resetList.clear();
            int m = 0;
            for (int i = 0; i < rightPojosAll.size(); i++) {
                for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                    if (rightPojosAll.get(i).getDeliveryPointList().get(j).isCheck()) {
                        lists.add(rightPojosAll.get(i).getDeliveryPointList().get(j).getCustomerName());
                    }
                }
            }
            rightPojos2.clear();
            for (DiaoduPojo.DataBean.DataListBean bean : rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList()) {
                if (bean.isCheck()) {
                    rightPojos2.add(bean);
                }
            }
            if (rightPojos2.size() == 0) {
                LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(false);
                rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(false);
            }
            if (rightPojos2.size() == rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().size()) {
                LeftPojoList.get(leftAdapter.getSelectPos()).setAllCheck(true);
                allchosecb.setChecked(true);
                allchosetv.setTextColor(Color.parseColor("#000000"));
            } else {
                LeftPojoList.get(leftAdapter.getSelectPos()).setAllCheck(false);
            }
            for (int i = 0; i < rightPojosAll.size(); i++) {
                if (LeftPojoList.get(i).isCheck()) {
                    m++;
                }
            }
            // 同名客户只算一个配送点
            quChong(lists);
            if (resetList.size() > 0) {
                totalLuxxian = m;
                totalKKehu = resetList.size();
                tvBottom.setText("选择 " + m + "条路线 共" + resetList.size() + "个配送点，下一步");
                tvBottom.setTextColor(Color.parseColor("#FFFFFF"));
                cardBottom.setCardBackgroundColor(Color.parseColor("#FF9A03"));
            } else {
                tvBottom.setText("请选择配送点");
                tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
                cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
            }
            leftAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按出现顺序保留每个名字的第一次，追加到 resetList（调用前已清空）
     */
    private void quChong(List<String> lists) {
        Set<String> set = new HashSet<>();
        for (String item : lists) {
            if (set.add(item)) {
                resetList.add(item);
            }
        }
    }

    //该分类的调度
    private void getPeisongDian() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(DiaoDuListSearchCategoryActivity.this, "请稍等...", true);
            String sessionId = Constant.getCookie(this, "192.168.2.11");
            String param = "?companyId=" + ShareData.getShareStringData("company_id") + "&goodsTypeId=" + goodTypeId;
            new DifferentAsyncTaskRequestDiaoDu(sessionId, "GET", param, "dispatching/get", basehandler.obtainMessage(1))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Constant.showToast(DiaoDuListSearchCategoryActivity.this, "当前网络不可用");
        }
    }

    //配送方案
    private void getPeisongInfo(String ordernos) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            if (!TextUtils.isEmpty(ordernos)) {
                ProgressUtil.show(DiaoDuListSearchCategoryActivity.this, "请稍等...", true);
                String sessionId = Constant.getCookie(DiaoDuListSearchCategoryActivity.this, "192.168.2.11");
                String param = "?companyId=" + ShareData.getShareStringData("company_id") + "&ordernos=" + ordernos;
                new DifferentAsyncTaskRequestCode(sessionId, "GET", param, "dispatching/getDeliveryScheme", basehandler.obtainMessage(2))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }
        } else {
            Constant.showToast(DiaoDuListSearchCategoryActivity.this, "当前网络不可用");
        }
    }

    @Override
    public void onRefresh() {
        getPeisongDian();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 搜索页选回的配送点按客户名合并进选择
        if ((requestCode == 222) && (resultCode == 222)) {
            rightPojosSearch = (List<DiaoduSearchPojo.DataListBean>) data.getExtras().getSerializable("searchData");
            refreshBottomContent(false);
            return;
        }
        // 生成装车单或移除配送点后回到这里，重新加载
        if ((requestCode == 111 && (resultCode == 333 || resultCode == 0 || resultCode == 999))
                || (requestCode == 333 && resultCode == 333)
                || (requestCode == 444 && resultCode == 444)
                || (requestCode == 555 && resultCode == 555)) {
            Constant.showToast(DiaoDuListSearchCategoryActivity.this, resultCode == 0 || resultCode == 999 ? "移除成功" : "装车单生成成功");
            onRefresh();
        }
    }
}
