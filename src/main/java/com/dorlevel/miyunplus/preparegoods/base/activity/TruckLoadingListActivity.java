/*
 * Shows the delivery points of one route in loading order and turns them into a loading order
 * through two server calls. initView fills one of several lists from the launching intent; in the
 * multi-plan mode it instead starts a GET whose reply arrives as message 3. Each fill also sets
 * the title, the record line and the joined customer names in customerNames. Tapping the bottom
 * bar posts checkLoading (message 1); on success handlMessage calls getZhuangCheDan (message 2),
 * which ends the screen with result 321. If the check reports points already dispatched, the user
 * can view them, and a 555 result removes them from the shown list and rebuilds ordernos and
 * customerNames, while the map screen opened from ivFangan can return a new plan list through
 * result 777 that replaces the shown one.
 */
package com.dorlevel.miyunplus.preparegoods.base.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.adapter.AdapterForTruckListItem;
import com.dorlevel.miyunplus.preparegoods.base.adapter.AdapterForTruckListItemOne;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoduYiChuKehuListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduMorePojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduRemoveKehuPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//装车单列表
public class TruckLoadingListActivity extends BaseActivity {

    /**
     * Source object for the no-compute ("zanbujisuan") and "flagNo" modes; its getNoDelivery list
     * becomes pojoList, and btnOnClick forwards it to the map screen in no-compute mode.
     */
    private DiaoduNoPojo diaoduPojo;

    /**
     * Delivery points shown by AdapterForTruckListItem in those two modes; onActivityResult
     * removes already dispatched customers from it.
     */
    private List<DiaoduNoPojo.DataListBean> pojoList = new ArrayList<>();

    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.relative_bottom)
    RelativeLayout relativeBottom;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;//路线名：装车位置数及最大位置号
    @BindView(R.id.tvRecord)
    TextView tvRecord;//路线数 配送点数
    @BindView(R.id.ivFangan)
    ImageView ivFangan;
    @BindView(R.id.titlelayout)
    CardView titlelayout;

    /**
     * Adapter over pojoList; only created in the "zanbujisuan" and "flagNo" branches, so it stays
     * null in the other modes.
     */
    private AdapterForTruckListItem adapter;
    /**
     * Adapter for the one-plan list (onePojoList) or the multi-plan list (morePojoList), whichever
     * mode initView took.
     */
    private AdapterForTruckListItemOne adapterForTruckListItemOne;
    /**
     * Adapter over savePojoList; non-null once a saved plan is shown, either from the launching
     * intent or from a 777 result. onActivityResult uses it being non-null to skip pruning the
     * one-plan and multi-plan lists.
     */
    private AdapterForTruckListItemOne adapterForTruckListItemSave;
    private DiaoduJisuanPojo diaoduOnePojo;
    /**
     * Filled from the message 3 reply; it stays null if that request failed or has not answered
     * yet, and it is what btnOnClick forwards as "dianduMore".
     */
    private DiaoduJisuanPojo diaoduPojoMore; //先算的多方案对象
    /**
     * Supplies the depot longitude, latitude, name and scheme id for the getMapDeliveryPoint
     * request.
     */
    private DiaoduMorePojo.Deliveries diaoduMorePojo; //没算多方案经纬度地址，没其他
    /**
     * Parsed from the message 1 reply when arg1 is 100; the bottom bar only opens the
     * dispatched-customer list when it is non-null, and the 555 result reads its loaded list.
     */
    private DiaoduRemoveKehuPojo diaoduRemoveKehuPojo;
    private List<DiaoduJisuanPojo.Deliveries> onePojoList = new ArrayList<>();
    private List<DiaoduJisuanPojo.Deliveries> morePojoList = new ArrayList<>();
    /**
     * Customer names of the shown points, joined by Constant.ListToString into customerNames for
     * checkLoading. initView appends without clearing, the plan results clear and refill it, and
     * the 555 result removes every copy of each dispatched name.
     */
    private List<String> pojoList2 = new ArrayList<>();
    private String customerNames;
    private boolean flag;
    /**
     * True only when the "zanbujisuan" extra is present; checked together with that extra before
     * opening the map in no-plan mode.
     */
    private boolean bujisuanFlag = false;
    /**
     * Customers already loaded elsewhere, taken from diaoduRemoveKehuPojo when result 555 returns;
     * their names drive the removals from pojoList2 and from the shown list.
     */
    private List<DiaoduRemoveKehuPojo.LoadedList> yiPpojoList = new ArrayList<>();
    /**
     * Saved plan points in reversed order. Once non-empty it takes priority in btnOnClick, so
     * later taps on ivFangan use request 777.
     */
    private ArrayList<DiaoduJisuanPojo.Deliveries> savePojoList = new ArrayList<>();
    /**
     * Taken from the "diaoduSuccessPojoId" extra or from a plan object, with later assignments
     * overriding earlier ones; getZhuangCheDan sends it only when non-empty.
     */
    private String tDeliverySchemeId; //生成装车单时需要
    /**
     * Depot coordinates default to 0.00 when the extra is missing; they are passed back to the map
     * screen in saved-plan mode.
     */
    private double saveLng;
    private double saveLat;
    private String saveAddress; //仓库地址
    /**
     * Order numbers sent with every request; they start from the "ordernos" extra and are rebuilt
     * from the remaining points after dispatched ones are removed. checkZhuangCheDan sends nothing
     * while it is empty.
     */
    private String ordernos;
    /**
     * Scratch list used only to rebuild ordernos after a removal; it is cleared before each fill.
     */
    private List<String> pojosOrdenos = new ArrayList<>();
    /**
     * Scratch list of position numbers handed to maxPosition; it is cleared before every fill so
     * only the current list's positions count.
     */
    private List<String> postionHao = new ArrayList<>();

    private void initD() {

    }

    /**
     * Picks the largest position string in numeric order for digit-only strings without leading
     * zeros: a longer string is larger, and equal lengths fall back to character order. For ["9",
     * "10"] plain compareTo would pick "9", while this picks "10". Collections.max throws on an
     * empty list and the comparator throws on a null element; every call site wraps it in
     * try/catch.
     */
    public static String maxPosition(List<String> list) {
        return Collections.max(list, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                if (a.length() != b.length()) {
                    return a.length() - b.length();
                }
                return a.compareTo(b);
            }
        });
    }

    /**
     * Puts back the idle label that btnOnClick compares against, so the next tap starts a new
     * check. Only the icon and the text change; the background and text colours set when the check
     * started are left as they are.
     */
    private void resetBottomBar() {
        ivBottom.setVisibility(View.GONE);
        tvBottom.setText("生成装车单");
    }

    /**
     * Receives the replies of the three requests, matched by msg.what to the obtainMessage code
     * each method uses: 1 from checkZhuangCheDan, 2 from getZhuangCheDan, 3 from
     * getMorePeiSongFangan. Each case hides the progress dialog first. arg1 0 is the success path;
     * other values show msg.obj as a toast, except 100 in case 1.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1: { //配送地图列表校验装车单  Post
                ProgressUtil.hide();
                // On success the bar keeps its checking label while the create request runs, so
                // taps on it match no branch in btnOnClick until message 2 arrives.
                if (msg.arg1 == 0) {
                    //此时校验验证成功，去生成装车单
                    getZhuangCheDan();
                } else if (msg.arg1 == 100) {
                    // The reply body lists points already loaded elsewhere. The new label doubles
                    // as state: btnOnClick matches this exact text to open
                    // DiaoduYiChuKehuListActivity, so both strings must stay identical.
                    diaoduRemoveKehuPojo = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduRemoveKehuPojo.class);
                    relativeBottom.setBackgroundColor(Color.parseColor("#FA2424"));
                    ivBottom.setVisibility(View.GONE);
                    tvBottom.setText("部分配送点已被调度，点击查看");
                    tvBottom.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    resetBottomBar();
                    Constant.showToast(this, (String) msg.obj);
                }
            }
            break;
            case 2: { //生成装车单号
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // On success a flag is stored in ShareData and result 321 goes back to the
                    // caller; the toast is shown only in the no-compute mode.
                    ShareData.setShareStringData("shengchengSuccess", "生装车单成功"); //生成装车单成功  刷新配送列表
                    if (getIntent().getSerializableExtra("zanbujisuan") != null) {
                        Constant.showToast(this, "装车单生成成功");
                        //没算的情况下不用跳转了 直接finish() 回去
                    }
                    // 321 marks a created loading order to the caller; the back paths return 1111
                    // instead.
                    setResult(321);
                    finish();
                } else {
                    resetBottomBar();
                    Constant.showToast(this, (String) msg.obj);
                }
            }
            break;
            case 3: { //多方案经纬度生成参数
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // morePojoList is cleared and refilled, not replaced, so it stays the same
                    // list object that initView passed to adapterForTruckListItemOne before
                    // notifyDataSetChanged below.
                    diaoduPojoMore = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduJisuanPojo.class);
                    morePojoList.clear();
                    morePojoList.addAll(diaoduPojoMore.getDeliveries());

                    // In multi-plan mode the title is only set here, because initView had no
                    // points when it started the request.
                    postionHao.clear();
                    for (int i = 0; i < morePojoList.size(); i++) {
                        postionHao.add(morePojoList.get(i).getYtquyu());
                    }
                    try {
                        // maxPosition compares the position numbers by length first, so ["3", "12",
                        // "7"] gives "12". An empty list throws NoSuchElementException,
                        // which is caught here, and the title is then left unchanged. Example:
                        // route "A" with 3 points and max "7" shows "A：选择3个装车位置，最大位置号是7号".
                        String maxNumber = maxPosition(postionHao);
                        tvTopTitle.setText(morePojoList.get(0).getRouteName() + "：选择" + morePojoList.size() + "个装车位置，最大位置号是" + maxNumber + "号");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    adapterForTruckListItemOne.notifyDataSetChanged();

                    // Names are appended to pojoList2 without clearing it first, then joined into
                    // customerNames. Until this reply arrives customerNames is null, so a tap on
                    // the bottom bar resets the bar without sending a check.
                    for (int i = 0; i < morePojoList.size(); i++) {
                        pojoList2.add(morePojoList.get(i).getName());
                    }
                    customerNames = Constant.ListToString(pojoList2);
                } else {
                    // On failure morePojoList stays empty and diaoduPojoMore keeps its previous
                    // value, which is null if no reply has succeeded.
                    Constant.showToast(this, (String) msg.obj);
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truck_list);
        ButterKnife.bind(this);
        // View.setElevation exists only from API 21, hence the version check; the view is looked
        // up again by the same id that ButterKnife already bound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5.0f)); //卡片阴影设置
        }
        // initView must run after ButterKnife.bind because it writes to the bound views.
        initView();
        back.setOnClickListener(oc);
        relativeBottom.setOnClickListener(oc);
        ivFangan.setOnClickListener(oc);
    }

    /**
     * Reads the mode from intent extras. The blocks are separate ifs, not else-ifs: each extra
     * that is present runs its block, the last block run sets the adapter shown, and pojoList2
     * collects names from all of them. Each block fills a list, sets tvRecord and the title
     * through maxPosition, binds an adapter with a divider and joins the names into customerNames.
     */
    private void initView() {
        // Empty or missing extras leave ordernos and tDeliverySchemeId null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ordernos"))) {
            ordernos = getIntent().getStringExtra("ordernos");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("diaoduSuccessPojoId"))) {
            tDeliverySchemeId = getIntent().getStringExtra("diaoduSuccessPojoId");
        }
        if (getIntent().getSerializableExtra("zanbujisuan") != null) { //暂不计算调度
            bujisuanFlag = true;
            diaoduPojo = (DiaoduNoPojo) getIntent().getSerializableExtra("zanbujisuan");
            pojoList = diaoduPojo.getNoDelivery();
            // Example: totalLuxxian 2 and 5 points give "2条路线 5个配送点"; a missing count shows 0.
            tvRecord.setText(getIntent().getIntExtra("totalLuxxian", 0) + "条路线 " + pojoList.size() + "个配送点");

            postionHao.clear();
            for (int i = 0; i < pojoList.size(); i++) {
                postionHao.add(pojoList.get(i).getYtquyu());
            }
            try {
                String maxNumber = maxPosition(postionHao);
                tvTopTitle.setText(pojoList.get(0).getRouteName() + "：选择" + pojoList.size() + "个装车位置，最大位置号是" + maxNumber + "号");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The "flag" extra is handed to the adapter unchanged.
            adapter = new AdapterForTruckListItem(this, pojoList, getIntent().getStringExtra("flag"));
            mainLeftRv.setAdapter(adapter);
            mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
            mainLeftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.rvdevider1))
                    .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                    .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                    .build());
            adapter.notifyDataSetChanged();
            for (int i = 0; i < pojoList.size(); i++) {
                pojoList2.add(pojoList.get(i).getName());
            }
            customerNames = Constant.ListToString(pojoList2);
        }
        if (getIntent().getSerializableExtra("saveFanganPojoList") != null) { //使用最新配送方案
            savePojoList = (ArrayList<DiaoduJisuanPojo.Deliveries>) getIntent().getSerializableExtra("saveFanganPojoList");
            // The saved list is reversed in place, so the last point received is shown first;
            // every later plan result reverses its list the same way.
            Collections.reverse(savePojoList);
            saveLng = getIntent().getDoubleExtra("saveDepotLng", 0.00);
            saveLat = getIntent().getDoubleExtra("saveDepotLat", 0.00);
            saveAddress = getIntent().getStringExtra("saveAddress");
            // Here totalLuxxian is read as a ready-made string, not the int the other modes use,
            // and is shown as it is.
            tvRecord.setText(getIntent().getStringExtra("totalLuxxian"));
            postionHao.clear();
            for (int i = 0; i < savePojoList.size(); i++) {
                postionHao.add(savePojoList.get(i).getYtquyu());
            }
            try {
                String maxNumber = maxPosition(postionHao);
                tvTopTitle.setText(savePojoList.get(0).getRouteName() + "：选择" + savePojoList.size() + "个装车位置，最大位置号是" + maxNumber + "号");
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapterForTruckListItemSave = new AdapterForTruckListItemOne(this, savePojoList);
            mainLeftRv.setAdapter(adapterForTruckListItemSave);
            mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
            mainLeftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.rvdevider1))
                    .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                    .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                    .build());
            adapterForTruckListItemSave.notifyDataSetChanged();
            for (int i = 0; i < savePojoList.size(); i++) {
                pojoList2.add(savePojoList.get(i).getName());
            }
            customerNames = Constant.ListToString(pojoList2);
            Constant.showToast(this, "已使用最新配送方案 安排装车次序");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("flagNo"))) {
            // In this mode the plan button is hidden, so btnOnClick never opens the map for it.
            ivFangan.setVisibility(View.GONE);
            diaoduPojo = (DiaoduNoPojo) getIntent().getSerializableExtra("dianduNo");
            pojoList = diaoduPojo.getNoDelivery();
            tvRecord.setText(getIntent().getIntExtra("totalLuxxian", 0) + "条路线 " + pojoList.size() + "个配送点");
            postionHao.clear();
            for (int i = 0; i < pojoList.size(); i++) {
                postionHao.add(pojoList.get(i).getYtquyu());
            }
            try {
                String maxNumber = maxPosition(postionHao);
                tvTopTitle.setText(pojoList.get(0).getRouteName() + "：选择" + pojoList.size() + "个装车位置，最大位置号是" + maxNumber + "号");
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter = new AdapterForTruckListItem(this, pojoList, getIntent().getStringExtra("flag"));
            mainLeftRv.setAdapter(adapter);
            mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
            mainLeftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.rvdevider1))
                    .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                    .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                    .build());
            adapter.notifyDataSetChanged();
            for (int i = 0; i < pojoList.size(); i++) {
                pojoList2.add(pojoList.get(i).getName());
            }
            customerNames = Constant.ListToString(pojoList2);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("flagOne"))) {
            Constant.showToast(this, "已使用最新配送方案 安排装车次序");
            diaoduOnePojo = (DiaoduJisuanPojo) getIntent().getSerializableExtra("dianduOne");
            onePojoList = diaoduOnePojo.getDeliveries();
            // This overrides any "diaoduSuccessPojoId" extra read above.
            tDeliverySchemeId = diaoduOnePojo.gettDeliverySchemeId(); //取其一个方案里的
            tvRecord.setText(getIntent().getIntExtra("totalLuxxian", 0) + "条路线 " + onePojoList.size() + "个配送点");
            postionHao.clear();
            for (int i = 0; i < onePojoList.size(); i++) {
                postionHao.add(onePojoList.get(i).getYtquyu());
            }

            try {
                String maxNumber = maxPosition(postionHao);
                tvTopTitle.setText(onePojoList.get(0).getRouteName() + "：选择" + onePojoList.size() + "个装车位置，最大位置号是" + maxNumber + "号");
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapterForTruckListItemOne = new AdapterForTruckListItemOne(this, onePojoList);
            mainLeftRv.setAdapter(adapterForTruckListItemOne);
            mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
            mainLeftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.rvdevider1))
                    .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                    .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                    .build());
            adapterForTruckListItemOne.notifyDataSetChanged();
            for (int i = 0; i < onePojoList.size(); i++) {
                pojoList2.add(onePojoList.get(i).getName());
            }
            customerNames = Constant.ListToString(pojoList2);
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("flagMore"))) {
            Constant.showToast(this, "已使用最新配送方案 安排装车次序");
            diaoduMorePojo = (DiaoduMorePojo.Deliveries) getIntent().getSerializableExtra("dianduMore");
            // The point count comes from the "totalKKehu" extra because morePojoList stays empty
            // until message 3.
            tvRecord.setText(getIntent().getIntExtra("totalLuxxian", 0) + "条路线 " + getIntent().getIntExtra("totalKKehu", 0) + "个配送点");
            tDeliverySchemeId = diaoduMorePojo.gettDeliverySchemeId();//取其一个方案里的
            // Starts the request before the adapter below exists; the adapter is only used when
            // message 3 is handled. Without network no request is made and the list stays empty.
            getMorePeiSongFangan();

            adapterForTruckListItemOne = new AdapterForTruckListItemOne(this, morePojoList);
            mainLeftRv.setAdapter(adapterForTruckListItemOne);
            mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
            mainLeftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                    .color(getResources().getColor(R.color.rvdevider1))
                    .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                    .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                    .build());
        }
    }

    /**
     * back and onBackPressed both return 1111. For ivFangan the target is chosen in a fixed order:
     * no-compute mode, then a non-empty saved list, then multi-plan, then one-plan. Each path
     * sends its own flag extra, and its request code tells onActivityResult which branch returned.
     */
    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v == back) {
            setResult(1111);
            finish();
        }
        if (v == ivFangan) {
            Intent intent = new Intent(this, PeiSongMapActivity.class);
            // Only this path uses startActivity and finishes this screen, so no result comes back
            // to it.
            if (getIntent().getSerializableExtra("zanbujisuan") != null && bujisuanFlag) {
                //暂不计算调度跳转路线选择
                intent.putExtra("flagMeiyou", "没有方案");
                intent.putExtra("dianduNo", diaoduPojo);
                intent.putExtra("ordernos", ordernos);
                intent.putExtra("zantotalLuxxian", getIntent().getIntExtra("totalLuxxian", 0));
                intent.putExtra("zantotalKeHu", pojoList.size());
                startActivity(intent);
                finish();
            } else if (savePojoList.size() > 0) {
                intent.putExtra("flagSave", "保存方案");
                intent.putExtra("dianduSave", savePojoList);
                intent.putExtra("ordernos", ordernos);
                intent.putExtra("savetotalLuxxian", tvRecord.getText().toString());
                intent.putExtra("saveAddress", saveAddress);
                intent.putExtra("saveDepotLat", saveLat);
                intent.putExtra("saveDepotLng", saveLng);
                startActivityForResult(intent, 777);
            } else if (!TextUtils.isEmpty(getIntent().getStringExtra("flagMore"))) {
                intent.putExtra("flagMore", "多种方案");
                // diaoduPojoMore is null if message 3 has not succeeded yet.
                intent.putExtra("dianduMore", diaoduPojoMore);
                intent.putExtra("ordernos", ordernos);
                intent.putExtra("tvRecord", tvRecord.getText().toString());
                startActivityForResult(intent, 666);
            } else if (!TextUtils.isEmpty(getIntent().getStringExtra("flagOne"))) {
                intent.putExtra("flagOne", "一种方案");
                intent.putExtra("dianduOne", diaoduOnePojo);
                intent.putExtra("ordernos", ordernos);
                intent.putExtra("onetotalLuxxian", tvRecord.getText().toString());
                startActivityForResult(intent, 999);
            }
        }
        // The bar's label is its state: "生成装车单" starts a check, "部分配送点已被调度，点击查看" opens the
        // dispatched list, and the in-progress label matches neither branch, so taps during a
        // check send nothing.
        if (v == relativeBottom) {
            //按钮“生成装车单”颜色浅灰色，文字变鲜橙色，同时出现转圈图标
            if (tvBottom.getText().toString().equals("生成装车单")) {
                ivBottom.setVisibility(View.VISIBLE);
                tvBottom.setText("生成装车单，数据检查……");
                tvBottom.setTextColor(Color.parseColor("#FF9A03"));
                relativeBottom.setBackgroundColor(Color.parseColor("#F2F2F2"));
                //校验装车单
                checkZhuangCheDan();
            } else if (tvBottom.getText().toString().equals("部分配送点已被调度，点击查看")) {//进入查看部分调度订单列表
                // Only opens once the message 1 reply has been parsed; the 555 result reads this
                // object.
                if (diaoduRemoveKehuPojo != null) {
                    Intent intent = new Intent(this, DiaoduYiChuKehuListActivity.class);
                    intent.putExtra("dianduRemove", diaoduRemoveKehuPojo);
                    startActivityForResult(intent, 555);
                }
            }
        }
    }

    //获取多方案的配送点
    private void getMorePeiSongFangan() {
        // Asks for the delivery points of the chosen multi-plan with a GET to
        // dispatching/getMapDeliveryPoint, sending the company id from ShareData, ordernos, and
        // the depot coordinates and name from diaoduMorePojo. Without network it only shows a
        // toast. The task runs on AsyncTask.THREAD_POOL_EXECUTOR, so it does not queue behind
        // other AsyncTasks on the serial default executor; the reply comes back as message 3.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.show(this, "请稍等...");
        String params = "?companyId=" + ShareData.getShareStringData("company_id") + "&ordernos=" + ordernos +
                "&depotLng=" + String.valueOf(diaoduMorePojo.getLng()) + "&depotLat=" + String.valueOf(diaoduMorePojo.getLat()) + "&address=" + diaoduMorePojo.getName();
        DifferentAsyncTaskRequestCode differentAsyncTaskRequestCode = new DifferentAsyncTaskRequestCode(
                Constant.getCookie(this, Constant.domain), "GET", params, "dispatching/getMapDeliveryPoint", basehandler.obtainMessage(3));
        differentAsyncTaskRequestCode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    //配送地图列表校验装车单
    public void checkZhuangCheDan() {
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.show(this, "请稍等...");
        // With no ordernos or no customer names there is nothing to check: the dialog just shown
        // is hidden again and the bar returns to idle without a request.
        if (TextUtils.isEmpty(ordernos) || TextUtils.isEmpty(customerNames)) {
            ProgressUtil.hide();
            resetBottomBar();
            return;
        }
        // POST to LoadingApp/checkLoading with the reply as message 1; customerNames goes through
        // Uri.encode, and the other values are appended as they are.
        String params = "?companyId=" + ShareData.getShareStringData("company_id") + "&ordernos=" + ordernos +
                "&userId=" + LocalData.getUserInfo().id + "&customerNames=" + Uri.encode(customerNames);
        DifferentAsyncTaskRequestCode differentAsyncTaskRequestCode = new DifferentAsyncTaskRequestCode(
                Constant.getCookie(this, Constant.domain), "POST", params, "LoadingApp/checkLoading", basehandler.obtainMessage(1));
        differentAsyncTaskRequestCode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    //生成装车单号
    public void getZhuangCheDan() {
        // Creates the loading order with a POST to LoadingApp/createLoadOrderno, with the reply as
        // message 2. In this class it is called only after a successful check.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressUtil.show(this, "请稍等...");
        String ss = "";
        // tDeliverySchemeId is appended only when set; in no-compute or flagNo mode without a
        // "diaoduSuccessPojoId" extra, the request carries only the company, the order numbers and
        // the user.
        if (TextUtils.isEmpty(tDeliverySchemeId)) {
            ss = "companyId=" + ShareData.getShareStringData("company_id") + "&ordernos=" + ordernos + "&userId=" + LocalData.getUserInfo().id;
        } else {
            ss = "companyId=" + ShareData.getShareStringData("company_id") + "&ordernos=" + ordernos + "&userId=" + LocalData.getUserInfo().id + "&tDeliverySchemeId=" + tDeliverySchemeId;
        }
        DifferentAsyncTaskRequestCode differentAsyncTaskRequestCode = new DifferentAsyncTaskRequestCode(
                Constant.getCookie(this, Constant.domain), "POST", ss, "LoadingApp/createLoadOrderno", basehandler.obtainMessage(2));
        differentAsyncTaskRequestCode.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * Handles four returns. Result 555 removes already dispatched customers. Requests 777, 666 and
     * 999 returning 777 each carry a new plan and are handled in the same way, by replacing
     * savePojoList. Other code pairs are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 555 comes from DiaoduYiChuKehuListActivity, which is only started when
        // diaoduRemoveKehuPojo is non-null.
        if (requestCode == 555 && resultCode == 555) {
            //点击查看部分已经调度的，移除这些配送点
            yiPpojoList = diaoduRemoveKehuPojo.getLoadedList();
            for (int i = 0; i < yiPpojoList.size(); i++) {
                // removeAll with a singleton drops every copy of the name, not just the first, so
                // duplicate names leave none behind.
                pojoList2.removeAll(Collections.singleton(yiPpojoList.get(i).getCustomerName()));
            }
            customerNames = Constant.ListToString(pojoList2);
            // This branch depends only on the launching extra, not on which adapter is shown;
            // adapter is non-null here because the same extra made initView create it.
            if (getIntent().getSerializableExtra("zanbujisuan") != null) {
                for (int i = 0; i < yiPpojoList.size(); i++) {
                    // Walks j downward so remove(j) does not shift entries still to be checked.
                    // Example: [A, B, A] with A loaded: j=2 removes A, j=1 keeps B, j=0 removes A,
                    // leaving [B].
                    for (int j = pojoList.size() - 1; j >= 0; j--) {
                        // Only the list actually shown is edited: the saved list once it is
                        // shown, else the list of the mode whose extra is present.
                        if (yiPpojoList.get(i).getCustomerName().equals(pojoList.get(j).getName())) {
                            pojoList.remove(j);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // If every point was already dispatched there is nothing left to load: a flag is
                // stored in ShareData and the screen closes without setting a result.
                if (pojoList.size() == 0) {
                    Constant.showToast(this, "移除已调度的配送点成功");
                    ShareData.setShareStringData("truckingLoading", "移除已调度的配送点成功");
                    finish();
                } else {
                    // Otherwise ordernos is rebuilt from the remaining points, so later check and
                    // create requests cover only them.
                    pojosOrdenos.clear();
                    for (int i = 0; i < pojoList.size(); i++) {
                        pojosOrdenos.add(pojoList.get(i).getOrderno());
                    }
                    ordernos = Constant.ListToString(pojosOrdenos);
                }
            }
            if (adapterForTruckListItemSave != null) {
                for (int i = 0; i < yiPpojoList.size(); i++) {
                    for (int j = savePojoList.size() - 1; j >= 0; j--) {
                        if (yiPpojoList.get(i).getCustomerName().equals(savePojoList.get(j).getName())) {
                            savePojoList.remove(j);
                        }
                    }
                }
                adapterForTruckListItemSave.notifyDataSetChanged();
                if (savePojoList.size() == 0) {
                    Constant.showToast(this, "移除已调度的配送点成功");
                    ShareData.setShareStringData("truckingLoading", "移除已调度的配送点成功");
                    finish();
                } else {
                    pojosOrdenos.clear();
                    for (int i = 0; i < savePojoList.size(); i++) {
                        pojosOrdenos.add(savePojoList.get(i).getOrderno());
                    }
                    ordernos = Constant.ListToString(pojosOrdenos);
                }
            }
            // The one-plan and multi-plan lists are pruned only while no saved-plan adapter
            // exists.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("flagOne")) && adapterForTruckListItemSave == null) {
                for (int i = 0; i < yiPpojoList.size(); i++) {
                    for (int j = onePojoList.size() - 1; j >= 0; j--) {
                        if (yiPpojoList.get(i).getCustomerName().equals(onePojoList.get(j).getName())) {
                            onePojoList.remove(j);
                        }
                    }
                }
                adapterForTruckListItemOne.notifyDataSetChanged();
                if (onePojoList.size() == 0) {
                    Constant.showToast(this, "移除已调度的配送点成功");
                    ShareData.setShareStringData("truckingLoading", "移除已调度的配送点成功");
                    finish();
                } else {
                    pojosOrdenos.clear();
                    for (int i = 0; i < onePojoList.size(); i++) {
                        pojosOrdenos.add(onePojoList.get(i).getOrderno());
                    }
                    ordernos = Constant.ListToString(pojosOrdenos);
                }
            }

            // adapterForTruckListItemOne serves this list too, because in multi-plan mode initView
            // built it over morePojoList.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("flagMore")) && adapterForTruckListItemSave == null) {
                for (int i = 0; i < yiPpojoList.size(); i++) {
                    for (int j = morePojoList.size() - 1; j >= 0; j--) {
                        if (yiPpojoList.get(i).getCustomerName().equals(morePojoList.get(j).getName())) {
                            morePojoList.remove(j);
                        }
                    }
                }
                adapterForTruckListItemOne.notifyDataSetChanged();
                if (morePojoList.size() == 0) {
                    Constant.showToast(this, "移除已调度的配送点成功");
                    ShareData.setShareStringData("truckingLoading", "移除已调度的配送点成功");
                    finish();
                } else {
                    pojosOrdenos.clear();
                    for (int i = 0; i < morePojoList.size(); i++) {
                        pojosOrdenos.add(morePojoList.get(i).getOrderno());
                    }
                    ordernos = Constant.ListToString(pojosOrdenos);
                }
            }
        }
        // Return from the map screen in saved-plan mode.
        if (requestCode == 777 && resultCode == 777) { //从选择路线界面回来更新装车单详情
            // The returned list replaces savePojoList and is reversed in place, as the intent copy
            // is in initView.
            savePojoList = (ArrayList<DiaoduJisuanPojo.Deliveries>) data.getSerializableExtra("saveFanganPojoList");
            Collections.reverse(savePojoList);
            saveAddress = data.getStringExtra("saveAddress");
            saveLat = data.getDoubleExtra("saveDepotLat", 0.00);
            saveLng = data.getDoubleExtra("saveDepotLng", 0.00);
            // The scheme id is kept unless the result carries a non-empty one.
            if (!TextUtils.isEmpty(data.getStringExtra("diaoduSuccessPojoId"))) {
                tDeliverySchemeId = data.getStringExtra("diaoduSuccessPojoId");
            }
            // A new adapter is bound to the new list instance. The old saved adapter is not
            // reused. A divider is attached together with the first adapter, so it is added only
            // when no adapter was set yet.
            boolean hasDivider = mainLeftRv.getAdapter() != null;
            adapterForTruckListItemSave = new AdapterForTruckListItemOne(this, savePojoList);
            mainLeftRv.setAdapter(adapterForTruckListItemSave);
            mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
            if (!hasDivider) {
                mainLeftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.rvdevider1))
                        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
            }
            adapterForTruckListItemSave.notifyDataSetChanged();
            // pojoList2 is cleared before it is refilled, so customerNames holds only the new
            // plan's names.
            pojoList2.clear();
            for (int i = 0; i < savePojoList.size(); i++) {
                pojoList2.add(savePojoList.get(i).getName());
            }
            customerNames = Constant.ListToString(pojoList2);
            // The record line is taken as a ready string from the "totalLuxxian" result extra.
            tvRecord.setText(data.getStringExtra("totalLuxxian"));
            Constant.showToast(this, "已使用最新配送方案 安排装车次序");
        }
        // Same steps as the 777 branch, for a return from the multi-plan map; afterwards
        // savePojoList is non-empty, so btnOnClick switches to request 777.
        if (requestCode == 666 && resultCode == 777) {
            //多方案回来之后 更新装车单详情
            savePojoList = (ArrayList<DiaoduJisuanPojo.Deliveries>) data.getSerializableExtra("saveFanganPojoList");
            Collections.reverse(savePojoList);
            saveAddress = data.getStringExtra("saveAddress");
            saveLat = data.getDoubleExtra("saveDepotLat", 0.00);
            saveLng = data.getDoubleExtra("saveDepotLng", 0.00);
            if (!TextUtils.isEmpty(data.getStringExtra("diaoduSuccessPojoId"))) {
                tDeliverySchemeId = data.getStringExtra("diaoduSuccessPojoId");
            }
            boolean hasDivider = mainLeftRv.getAdapter() != null;
            adapterForTruckListItemSave = new AdapterForTruckListItemOne(this, savePojoList);
            mainLeftRv.setAdapter(adapterForTruckListItemSave);
            mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
            if (!hasDivider) {
                mainLeftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.rvdevider1))
                        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
            }
            adapterForTruckListItemSave.notifyDataSetChanged();
            pojoList2.clear();
            for (int i = 0; i < savePojoList.size(); i++) {
                pojoList2.add(savePojoList.get(i).getName());
            }
            customerNames = Constant.ListToString(pojoList2);
            tvRecord.setText(data.getStringExtra("totalLuxxian"));
            Constant.showToast(this, "已使用最新配送方案 安排装车次序");
        }
        // Same steps again, for a return from the one-plan map (request 999).
        if (requestCode == 999 && resultCode == 777) {
            //单方案回来之后 更新装车单详情
            savePojoList = (ArrayList<DiaoduJisuanPojo.Deliveries>) data.getSerializableExtra("saveFanganPojoList");
            Collections.reverse(savePojoList);
            saveAddress = data.getStringExtra("saveAddress");
            saveLat = data.getDoubleExtra("saveDepotLat", 0.00);
            saveLng = data.getDoubleExtra("saveDepotLng", 0.00);
            if (!TextUtils.isEmpty(data.getStringExtra("diaoduSuccessPojoId"))) {
                tDeliverySchemeId = data.getStringExtra("diaoduSuccessPojoId");
            }
            boolean hasDivider = mainLeftRv.getAdapter() != null;
            adapterForTruckListItemSave = new AdapterForTruckListItemOne(this, savePojoList);
            mainLeftRv.setAdapter(adapterForTruckListItemSave);
            mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
            if (!hasDivider) {
                mainLeftRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.rvdevider1))
                        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
            }
            adapterForTruckListItemSave.notifyDataSetChanged();
            pojoList2.clear();
            for (int i = 0; i < savePojoList.size(); i++) {
                pojoList2.add(savePojoList.get(i).getName());
            }
            customerNames = Constant.ListToString(pojoList2);
            tvRecord.setText(data.getStringExtra("totalLuxxian"));
            Constant.showToast(this, "已使用最新配送方案 安排装车次序");
        }
    }

    @Override
    public void onBackPressed() {
        // setResult must come before super.onBackPressed, which finishes the activity; 1111
        // matches the back button in btnOnClick.
        setResult(1111);
        super.onBackPressed();
    }
}
