/*
 * Lets the user edit which delivery points belong to a loading order. It loads the order's routes
 * and their points from the server, shows the routes in a left list and the selected route's
 * points in a right list, and lets the user tick points to remove, merge in points picked in
 * AddPeiListActivity, or tick points that match a DiaoduSearchActivity result. Server replies
 * reach handlMessage as message what 1, 2 or 3. Confirming from the bottom bar posts the removed
 * and remaining order numbers and then asks for a delivery scheme for the remaining orders. Check
 * state lives on the route and point beans, so refreshBottomContent is re-run after each change to
 * recompute the bottom bar and the select-all box.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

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
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.base.activity.PeiSongMapActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForRemoveLeft;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForRemoveRight;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheRAPojo;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoduSearchActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSearchPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestDiaoDu;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestRA;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Also serves as the pull-to-refresh listener; a refresh reloads the server data, and handler case
 * 1 then discards local ticks and merged routes.
 */
public class RemovePeiListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;
    @BindView(R.id.main_right_rv)
    RecyclerView mainRightRv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.allchosecb)
    public CheckBox allchosecb;
    @BindView(R.id.allchosetv)
    public TextView allchosetv;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titlelayout)
    CardView titlelayout;

    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.allchoselayout)
    LinearLayout allchoselayout;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_titleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.searched)
    TextView searched;
    @BindView(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.card_bottom)
    CardView cardBottom;

    private AdapterForRemoveLeft leftAdapter;
    private AdapterForRemoveRight rightAdapter;
    /**
     * Left-column rows. After a server load these are new beans that carry only the route name, so
     * their check flags are separate from rightPojosAll and are kept in step by hand. After
     * refreshAddList they are the same objects as in rightPojosAll.
     */
    private List<DiaoduPojo.DataBean> LeftPojoList = new ArrayList<>();

    /**
     * Points of the selected route as shown on the right; it holds the same point objects as that
     * route in rightPojosAll, so ticking one here ticks it there too.
     */
    private List<DiaoduPojo.DataBean.DataListBean> rightPojos = new ArrayList<>();
    /**
     * Every route with its delivery points, in the same order as LeftPojoList; indexes from
     * leftAdapter.getSelectPos() are used in both lists.
     */
    private List<DiaoduPojo.DataBean> rightPojosAll = new ArrayList<>();
    /**
     * Scratch list of the selected route's ticked points, rebuilt on each refreshBottomContent
     * call.
     */
    private List<DiaoduPojo.DataBean.DataListBean> rightPojos2 = new ArrayList<>();
    /**
     * Search hits from DiaoduSearchActivity, matched to delivery points by customer name; cleared
     * by the select-all toggle so old hits are not re-applied.
     */
    public List<DiaoduSearchPojo.DataListBean> rightPojosSearch = new ArrayList<>();
    /**
     * Built on confirm: every point that stays on the loading order, that is, unticked points plus
     * ticked points that were added.
     */
    private List<DiaoduPojo.DataBean.DataListBean> rightPojosShengyuList = new ArrayList<>();
    /**
     * Built on confirm: ticked points that were not added, that is, the points to remove.
     */
    private List<DiaoduPojo.DataBean.DataListBean> rightPojosRemoveList = new ArrayList<>();
    /**
     * Routes returned from AddPeiListActivity, merged into rightPojosAll by refreshAddList.
     */
    private List<DiaoduPojo.DataBean> rightPojosAdd = new ArrayList<>();
    private List<DiaoduPojo.DataBean> rightPojosAll2 = new ArrayList<>();
    private List<DiaoduPojo.DataBean> rightPojosAll3 = new ArrayList<>();
    private List<String> rightPojosAddAll = new ArrayList<>();
    private List<String> rightPojosRemove = new ArrayList<>();
    /**
     * Distinct customer names of ticked, not-added points, filled by quChong.
     */
    private List<String> resetList = new ArrayList<>();
    /**
     * Distinct customer names of ticked, added points, filled by quChongAdd(List).
     */
    private List<String> resetListAdd = new ArrayList<>();
    private List<String> addAllPojo = new ArrayList<>();
    private List<String> addAllPojoTotal = new ArrayList<>();

    /**
     * Number of left rows flagged as checked, as last computed by refreshBottomContent.
     */
    private int totalLuxxian;
    /**
     * Set twice in refreshBottomContent; the second assignment leaves the count of distinct
     * removal customer names.
     */
    private int totalKKehu;
    private String addOrdernos;
    /**
     * Starts as the intent extra and is replaced by the id from the restructure reply (handler
     * case 2) before the scheme lookup.
     */
    private String loadingId;
    private String removeOrdernos;
    /**
     * Loading order number from the restructure reply, passed to the map screen as its title.
     */
    private String zcOrderno;
    /**
     * Joined order numbers of all remaining points; sent to both the restructure post and the
     * scheme lookup, then passed on to PeiSongMapActivity.
     */
    private String addAllOrdernos;
    private String addAllPojo2;
    private String addAllPojoTotal2;

    /**
     * Reads a text asset as UTF-8 and returns its lines joined with the line breaks dropped, since
     * readLine strips them. On an IOException it prints the trace and returns whatever was read so
     * far, possibly nothing.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on the error path as well.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Handles the replies of the three requests: 1 is the route load, 2 the restructure post, 3
     * the scheme lookup. The code treats arg1 0 as success and any other value (except 100 and 200
     * in case 3) as an error whose obj is the message to toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Stops the refresh spinner whether the load succeeded or not.
                changeSwipeRefreshLayout(swipe, false);
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    // A successful load replaces everything, so ticks, merged routes and the
                    // bottom bar are reset first.
                    LeftPojoList.clear();
                    rightPojos.clear();
                    rightPojosAll.clear();
                    cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                    tvBottom.setText("选择移除或添加配送点");
                    tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
                    allchosecb.setChecked(false);
                    allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
                    DiaoduPojo pojo = (DiaoduPojo) msg.obj;
                    if (pojo.getRes().size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        linear.setVisibility(View.VISIBLE);
                        tvBottom.setVisibility(View.VISIBLE);
                        cardBottom.setCardElevation(5);
                        cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                        // Left rows get fresh beans holding only the route name, while
                        // rightPojosAll keeps the server beans; this is why later code updates
                        // check flags on both lists.
                        for (int i = 0; i < pojo.getRes().size(); i++) {
                            DiaoduPojo.DataBean databean = new DiaoduPojo.DataBean();
                            databean.setRouteName(pojo.getRes().get(i).getRouteName());
                            LeftPojoList.add(databean);
                        }
                        // Shows the first route's points and selects row 0, which matches the
                        // reset state.
                        rightPojos.addAll(pojo.getRes().get(0).getDeliveryPointList());
                        rightPojosAll.addAll(pojo.getRes());

                        leftAdapter.setSelectPos(0);
                        leftAdapter.notifyDataSetChanged();
                        rightAdapter.notifyDataSetChanged();
                    } else {
                        // No routes: show the empty state and hide the bottom bar.
                        tvNodata.setVisibility(View.VISIBLE);
                        tvBottom.setVisibility(View.GONE);
                        cardBottom.setCardElevation(0);
                        cardBottom.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                        linear.setVisibility(View.GONE);
                    }
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 2:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    ZhuangCheRAPojo pojo = (ZhuangCheRAPojo) msg.obj;
                    loadingId = pojo.getRes().getLoadingId();
                    zcOrderno = pojo.getRes().getZcOrderno();
                    // The scheme lookup needs the new ids, so it starts only after the restructure
                    // succeeds; the progress dialog is hidden here and the lookup runs without
                    // one.
                    getPeisongInfo();
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }
                break;
            case 3:
                // Codes 0, 100 and 200 all open the map with the same extras: the remaining order
                // numbers, the new loading id and order number, and an empty scheme id. The
                // activity then finishes, so going back from the map skips this screen.
                if (msg.arg1 == 0) {
                    DiaoduNoPojo suocun = Constant.g.fromJson(String.valueOf(msg.obj), DiaoduNoPojo.class);
                    Intent intent = new Intent(this, PeiSongMapActivity.class);
                    intent.putExtra("flagMeiyou", "没有方案");
                    intent.putExtra("zhuangchedan", "没有配送方案");
                    intent.putExtra("ordernos", addAllOrdernos);
                    intent.putExtra("loadingId", loadingId);
                    intent.putExtra("titleZhuangChe", zcOrderno);
                    intent.putExtra("tDeliverySchemeId", "");
                    startActivity(intent);
                    finish();
                } else if (msg.arg1 == 100) {
                    Intent intent = new Intent(this, PeiSongMapActivity.class);
                    intent.putExtra("flagMeiyou", "没有方案");
                    intent.putExtra("zhuangchedan", "没有配送方案");
                    intent.putExtra("ordernos", addAllOrdernos);
                    intent.putExtra("loadingId", loadingId);
                    intent.putExtra("titleZhuangChe", zcOrderno);
                    intent.putExtra("tDeliverySchemeId", "");
                    startActivity(intent);
                    finish();
                } else if (msg.arg1 == 200) {
                    Intent intent = new Intent(this, PeiSongMapActivity.class);
                    intent.putExtra("flagMeiyou", "没有方案");
                    intent.putExtra("zhuangchedan", "没有配送方案");
                    intent.putExtra("ordernos", addAllOrdernos);
                    intent.putExtra("loadingId", loadingId);
                    intent.putExtra("titleZhuangChe", zcOrderno);
                    intent.putExtra("tDeliverySchemeId", "");
                    startActivity(intent);
                    finish();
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
        // Views are bound before initView uses them, and initView reads the loadingId extra before
        // getPeisongDian sends it; reordering these calls would send a null id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diaodu_list);
        ButterKnife.bind(this);
        initView();
        getPeisongDian();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        // View.setElevation exists only from API 21, so older devices keep the card's default
        // look.
        if (Build.VERSION.SDK_INT >= 21) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }
        // The spinner comes to rest 40dp below the top of the layout.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));
        ivAdd.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        relativeSearch.setVisibility(View.GONE);
        allchosecb.setBackground(getResources().getDrawable(R.drawable.icon_remove_check_selector));

        ivAdd.setOnClickListener(oc);
        back.setOnClickListener(oc);
        allchoselayout.setOnClickListener(oc);
        tvBottom.setOnClickListener(oc);
        linearSearch.setOnClickListener(oc);

        // This title is passed on to AddPeiListActivity when the add icon is tapped.
        String titleLeft = getIntent().getStringExtra("titleLeft");
        tvTitleLeft.setText(titleLeft);
        loadingId = getIntent().getStringExtra("loadingId");
        tvBottom.setText("选择移除或添加配送点");

        // The adapters are given these list objects, and later code changes the lists only in
        // place before notifying the adapters.
        leftAdapter = new AdapterForRemoveLeft(this, LeftPojoList);
        rightAdapter = new AdapterForRemoveRight(this, rightPojos, mainRightRv, swipe);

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

        // Switches the right list to the tapped route's points and sets the select-all box from
        // that route's left-row flags: the icon follows isAdd and the tick follows isAllCheck.
        leftAdapter.setOnItemClickListener(new AdapterForRemoveLeft.onItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                rightPojos.clear();
                mainRightRv.smoothScrollToPosition(0);
                rightPojos.addAll(rightPojosAll.get(position).getDeliveryPointList());
                leftAdapter.setSelectPos(position);
                if (LeftPojoList.get(position).isAdd()) {
                    allchosecb.setBackground(getResources().getDrawable(R.drawable.icon_add_check_selector));
                } else {
                    allchosecb.setBackground(getResources().getDrawable(R.drawable.icon_remove_check_selector));
                }
                if (LeftPojoList.get(position).isAllCheck()) {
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

        mainRightRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // for example in an empty list, so that case also enables pull-to-refresh.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                //只有列表滚到顶部时才允许下拉刷新
                if (position <= 0) {
                    swipe.setEnabled(true);
                } else {
                    swipe.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        if (v == back) {
            finish();
        }
        if (v == ivAdd) {
            // Request code 555 must match onActivityResult, which also expects result code 555.
            Intent intent = new Intent(this, AddPeiListActivity.class);
            intent.putExtra("titleLeft", tvTitleLeft.getText().toString());
            startActivityForResult(intent, 555);
        }
        if (v == allchoselayout) {
            // Drops old search hits so refreshBottomContent does not re-tick points the user is
            // now clearing.
            rightPojosSearch.clear();
            // The box's current state sets the direction: if checked, untick every point of the
            // selected route; otherwise tick them all.
            if (allchosecb.isChecked()) {
                // rightPojos holds the same beans as rightPojosAll, so this changes the full data.
                for (DiaoduPojo.DataBean.DataListBean bean : rightPojos) {
                    bean.setCheck(false);
                }
                // Only the selected index matches, so this sets the route flags on both the left
                // row and the full route, which may be different objects.
                for (int i = 0; i < LeftPojoList.size(); i++) {
                    if (i == leftAdapter.getSelectPos()) {
                        rightPojosAll.get(i).setAllCheck(false);
                        rightPojosAll.get(i).setCheck(false);
                        LeftPojoList.get(i).setAllCheck(false);
                        LeftPojoList.get(i).setCheck(false);
                    }
                }
                // Any route with an unticked point loses its route-level tick in rightPojosAll;
                // LeftPojoList rows are not touched here.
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
                // Any route with a ticked point gets its route-level tick in rightPojosAll.
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                        if (rightPojosAll.get(i).getDeliveryPointList().get(j).isCheck()) {
                            rightPojosAll.get(i).setCheck(true);
                            leftAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The checkbox icon shows whether the selected route holds added points or
                // removals.
                if (LeftPojoList.get(leftAdapter.getSelectPos()).isAdd()) {
                    allchosecb.setBackground(getResources().getDrawable(R.drawable.icon_add_check_selector));
                } else {
                    allchosecb.setBackground(getResources().getDrawable(R.drawable.icon_remove_check_selector));
                }
                allchosecb.setChecked(true);
                allchosetv.setTextColor(Color.parseColor("#000000"));
            }
            rightAdapter.notifyDataSetChanged();

            // With refresh false, the selected route is re-ticked only if the box is now checked.
            refreshBottomContent(false);
        }
        if (v == linearSearch) {
            Intent intent = new Intent(this, DiaoduSearchActivity.class);
            intent.putExtra("flag", "");
            // Request code 222 must match the search branch in onActivityResult.
            startActivityForResult(intent, 222);
        }
        if (v == tvBottom) {
            // The placeholder text means nothing is ticked, so the bar does nothing until
            // refreshBottomContent has written a count.
            if (!tvBottom.getText().toString().equals("选择移除或添加配送点")) {
                rightPojosShengyuList.clear();
                rightPojosRemoveList.clear();
                rightPojosAddAll.clear();
                rightPojosRemove.clear();


                // Remaining points are every unticked point, followed by every ticked point that
                // was added. Example: a route with unticked P1, ticked P2 and ticked added P3
                // keeps P1 and P3, and P2 goes to the removal list.
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                        if (!rightPojosAll.get(i).getDeliveryPointList().get(j).isCheck()) {
                            rightPojosShengyuList.add(rightPojosAll.get(i).getDeliveryPointList().get(j));
                        }
                    }
                }
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                        if (rightPojosAll.get(i).getDeliveryPointList().get(j).isAdd()
                                && rightPojosAll.get(i).getDeliveryPointList().get(j).isCheck()) {
                            rightPojosShengyuList.add(rightPojosAll.get(i).getDeliveryPointList().get(j));
                        }
                    }
                }

                for (int i = 0; i < rightPojosAll.size(); i++) {
                    for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                        if (rightPojosAll.get(i).getDeliveryPointList().get(j).isCheck()) {
                            if (!rightPojosAll.get(i).getDeliveryPointList().get(j).isAdd()) {
                                rightPojosRemoveList.add(rightPojosAll.get(i).getDeliveryPointList().get(j));
                            }
                        }
                    }
                }
                for (int k = 0; k < rightPojosShengyuList.size(); k++) {
                    rightPojosAddAll.add(rightPojosShengyuList.get(k).getOrderno());
                }

                for (int k = 0; k < rightPojosRemoveList.size(); k++) {
                    rightPojosRemove.add(rightPojosRemoveList.get(k).getOrderno());
                }
                // An empty list is sent as an empty string instead of being passed to
                // ListToString.
                if (rightPojosAddAll.size() > 0) {
                    addAllOrdernos = Constant.ListToString(rightPojosAddAll);
                } else {
                    addAllOrdernos = "";
                }
                if (rightPojosRemove.size() > 0) {
                    removeOrdernos = Constant.ListToString(rightPojosRemove);
                } else {
                    removeOrdernos = "";
                }

                // Starts the post; handler case 2 continues the flow.
                removeAdd();
            }
        }
    }

    /**
     * 清空，移除，添加搜索结果，底部内容更新
     */
    public void refreshBottomContent(boolean refresh) {
        // Does nothing when no route is loaded. Otherwise expects a selected position that is
        // valid in both lists.
        if (rightPojosAll.isEmpty()) {
            return;
        }
        // list gets names of ticked points that were not added, list2 names of ticked added
        // points.
        List<String> list = new ArrayList<>();
        List<String> list2 = new ArrayList<>();
        // Each search hit ticks every point whose customer name equals its own, in any route, and
        // ticks that route's left row; one name can match points in several routes.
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
        // refresh true, or a checked select-all box, re-ticks the selected route on both lists.
        if (refresh || allchosecb.isChecked()) {
            LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(true);
            rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(true);
            leftAdapter.notifyDataSetChanged();
        }

        list.clear();
        list2.clear();
        resetList.clear();
        resetListAdd.clear();
        // luxian and kehu end at the last ticked point and stay 0 and 0 when nothing is ticked;
        // flagAll turns false if any point in any route is unticked.
        int luxian = 0;
        int kehu = 0;
        boolean flagAll = true;
        for (int i = 0; i < rightPojosAll.size(); i++) {
            for (int j = 0; j < rightPojosAll.get(i).getDeliveryPointList().size(); j++) {
                if (rightPojosAll.get(i).getDeliveryPointList().get(j).isCheck()) {
                    if (rightPojosAll.get(i).getDeliveryPointList().get(j).isAdd()) {
                        list2.add(rightPojosAll.get(i).getDeliveryPointList().get(j).getCustomerName());
                    } else {
                        list.add(rightPojosAll.get(i).getDeliveryPointList().get(j).getCustomerName());
                    }
                    luxian = i;
                    kehu = j;
                } else {
                    flagAll = false;
                }
            }
        }
        rightPojos2.clear();
        for (int i = 0; i < rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().size(); i++) {
            if (rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().get(i).isCheck()) {
                rightPojos2.add(rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().get(i));
            }
        }
        // No ticked points in the selected route clears its route flags.
        if (rightPojos2.size() == 0) {
            LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(false);
            rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(false);
            leftAdapter.notifyDataSetChanged();
        }
        // If every point of the selected route is ticked, its all-check flag is set and flagAll is
        // forced true, so the select-all box follows the selected route even when other routes
        // have unticked points.
        if (rightPojos2.size() == rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().size()) {
            LeftPojoList.get(leftAdapter.getSelectPos()).setAllCheck(true);
            leftAdapter.notifyDataSetChanged();
            flagAll = true;
        } else {
            LeftPojoList.get(leftAdapter.getSelectPos()).setAllCheck(false);
            leftAdapter.notifyDataSetChanged();
        }
        // Counts left rows flagged as checked; the loop bound comes from rightPojosAll, so the two
        // lists must be the same length.
        int size = 0;
        for (int i = 0; i < rightPojosAll.size(); i++) {
            if (LeftPojoList.get(i).isCheck()) {
                size++;
            }
        }
        // Since luxian and kehu mark the last ticked point, this test holds exactly when some
        // point is ticked; with no ticks it tests point 0 of route 0, which is then unticked.
        if (rightPojosAll.get(luxian).getDeliveryPointList().get(kehu).isCheck()) {
            totalLuxxian = size;
            // Names are de-duplicated, so a customer with points in two routes counts once.
            // Example: removal ticks for customers A, B, A and one added tick for C give resetList
            // [A, B] and resetListAdd [C], so the bar shows remove 2 / add 1.
            quChongAdd(list2);
            totalKKehu = resetListAdd.size();
            quChong(list);
            totalKKehu = resetList.size();
            if (resetList.size() > 0 && resetListAdd.size() > 0) {
                tvBottom.setText("移除 " + resetList.size() + "/新增 " + resetListAdd.size() + "个配送点");
            }
            // With only one kind ticked, the text gives the checked route count and the distinct
            // point count of that kind.
            if (resetList.size() > 0 && resetListAdd.size() == 0) {
                tvBottom.setText("选择 " + size + "条路线 共" + resetList.size() + "个配送点");
            }
            if (resetList.size() == 0 && resetListAdd.size() > 0) {
                tvBottom.setText("选择 " + size + "条路线 共" + resetListAdd.size() + "个配送点");
            }
            tvBottom.setTextColor(Color.parseColor("#FFFFFF"));
            cardBottom.setCardBackgroundColor(Color.parseColor("#FF9A03"));
        } else {
            // Nothing ticked: clear the selected route's flags and restore the placeholder text,
            // which turns off the confirm branch in btnOnClick.
            LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(false);
            rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(false);
            leftAdapter.notifyDataSetChanged();
            tvBottom.setText("选择移除或添加配送点");
            tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
            cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
        }
        // When flagAll is true the box is ticked, with the add icon if the selected route is
        // marked added; when false the box is left as it was.
        if (flagAll) {
            if (LeftPojoList.get(leftAdapter.getSelectPos()).isAdd()) {
                allchosecb.setBackground(getResources().getDrawable(R.drawable.icon_add_check_selector));
            } else {
                allchosecb.setBackground(getResources().getDrawable(R.drawable.icon_remove_check_selector));
            }
            allchosecb.setChecked(true);
            allchosetv.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * Appends each distinct name to resetList in first-seen order; it never clears resetList, so
     * callers clear it first, as refreshBottomContent does.
     */
    private void quChong(List<String> list) {
        Set<String> set = new HashSet<>();
        for (String item : list) {
            if (set.add(item)) {
                resetList.add(item);
            }
        }
    }

    /**
     * Same as quChong but fills resetListAdd; the caller clears it first.
     */
    private void quChongAdd(List<String> list2) {
        Set<String> set = new HashSet<>();
        for (String item : list2) {
            if (set.add(item)) {
                resetListAdd.add(item);
            }
        }
    }

    /**
     * Loads the routes for loadingId and the stored company id; the reply arrives as message 1.
     * Without a network it stops the refresh spinner and shows a toast, and the lists stay as they
     * were.
     */
    private void getPeisongDian() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(RemovePeiListActivity.this, "请稍等...", true);
            String body = "?companyId=" + ShareData.getShareStringData("company_id") + "&loadingId=" + loadingId ;
            new DifferentAsyncTaskRequestDiaoDu(Constant.getCookie(this, Constant.domain), "GET", body, "LoadingApp/getSaledOrderno", basehandler.obtainMessage(1)).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the removal and remaining order numbers for this loading order with the user id; the
     * reply arrives as message 2. The GET request strings start with a question mark but this POST
     * body does not.
     */
    private void removeAdd() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(RemovePeiListActivity.this, "请稍等...", true);
            String body = "companyId=" + ShareData.getShareStringData("company_id") + "" +
                    "&userId=" + LocalData.getUserInfo().id + "&loadingId=" + loadingId +
                    "&removeOrdernos=" + removeOrdernos + "&addOrdernos=" + addAllOrdernos;
            new DifferentAsyncTaskRequestRA(Constant.getCookie(this, Constant.domain), "POST", body, "LoadingApp/restructureZcOrderno", basehandler.obtainMessage(2)).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for the delivery scheme of the remaining order numbers; the reply arrives as message 3,
     * and no progress dialog is shown for it.
     */
    private void getPeisongInfo() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String body = "?companyId=" + ShareData.getShareStringData("company_id") + "&ordernos=" + addAllOrdernos;
            new DifferentAsyncTaskRequestCode(Constant.getCookie(this, Constant.domain), "GET", body, "dispatching/getDeliveryScheme", basehandler.obtainMessage(3)).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(this, "当前网络不可用");
        }
    }

    @Override
    public void onRefresh() {
        getPeisongDian();
    }

    /**
     * Merges routes returned by AddPeiListActivity. Every returned route and point is flagged as
     * added. Routes whose name already exists are folded into the existing route by quChongAdd()
     * and dropped from rightPojosAdd, and the rest are appended. Example: existing A and B plus
     * returned B and C gives A, B (with the new points appended and B flagged added) and C, and C
     * becomes selected.
     */
    private void refreshAddList() {
        if (rightPojosAdd.size() > 0) {
            for (int i = 0; i < rightPojosAdd.size(); i++) {
                rightPojosAdd.get(i).setAdd(true);
                for (int j = 0; j < rightPojosAdd.get(i).getDeliveryPointList().size(); j++) {
                    rightPojosAdd.get(i).getDeliveryPointList().get(j).setAdd(true);
                }
            }
            // This has to run before the removal loop below, which drops the duplicate routes
            // whose points it copies.
            quChongAdd();
            for (int i = 0; i < rightPojosAll.size(); i++) {
                for (int j = 0; j < rightPojosAdd.size(); j++) {
                    if (rightPojosAll.get(i).getRouteName().equals(rightPojosAdd.get(j).getRouteName())) {
                        rightPojosAdd.remove(j);
                        // Stepping j back keeps the index on the element that slid into the
                        // removed slot.
                        j--;
                    }
                }
            }
            rightPojosAll.addAll(rightPojosAdd);
            LeftPojoList.clear();
            rightPojos.clear();
            // Left rows are rebuilt from the same route objects as rightPojosAll, so from here on
            // left and right flags are shared instead of copied.
            rightPojosAll2.clear();
            rightPojosAll2.addAll(rightPojosAll);
            for (int i = 0; i < rightPojosAll2.size(); i++) {
                LeftPojoList.add(rightPojosAll2.get(i));
            }
            rightPojosAll.clear();
            rightPojosAll.addAll(rightPojosAll2);
            // Selects the last route, which is the newest appended route when any were new.
            leftAdapter.setSelectPos(LeftPojoList.size()-1);
            rightPojos.addAll(rightPojosAll.get(LeftPojoList.size()-1).getDeliveryPointList());
            leftAdapter.notifyDataSetChanged();
            rightAdapter.notifyDataSetChanged();
        }
        // Runs even when nothing came back, so the bottom bar is refreshed either way.
        refreshBottomContent(false);
    }

    /**
     * For each returned route whose name matches an existing route, ticks the existing route,
     * flags it as added and appends the returned points to its point list. Unlike its overload it
     * takes no parameter, and it leaves rightPojosAdd unchanged.
     */
    private void quChongAdd() {
        Set<String> set = new HashSet<>();
        for (int i = 0; i < rightPojosAdd.size(); i++) {
            for (int j = 0; j < rightPojosAll.size(); j++) {
                if (rightPojosAdd.get(i).getRouteName().equals(rightPojosAll.get(j).getRouteName())) {
                    rightPojosAll.get(j).setCheck(true);
                    rightPojosAll.get(j).setAdd(true);
                    rightPojosAll.get(j).getDeliveryPointList().addAll(rightPojosAdd.get(i).getDeliveryPointList());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs the result code to equal the request code, so a cancelled screen
        // changes nothing.
        if (requestCode == 555 && resultCode == 555) {
            rightPojosAdd = (List<DiaoduPojo.DataBean>) data.getSerializableExtra("addPojos");
            addOrdernos = data.getStringExtra("addordernos");
            refreshAddList();
        }
        if (requestCode == 222 && resultCode == 222) {
            Bundle bundle = data.getExtras();
            // Replaces the search hits and applies them through refreshBottomContent, which ticks
            // the points that match.
            rightPojosSearch = (List<DiaoduSearchPojo.DataListBean>) bundle.getSerializable("searchData");
            refreshBottomContent(false);
        }

    }
}
