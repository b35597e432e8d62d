/*
 * Loads the company's dispatching data in the background and shows it as two lists: routes on the
 * left, and the delivery points of the selected route on the right. The user picks points by
 * checking them one at a time, by toggling select-all for the current route, or by running a
 * search whose matches are checked by customer name. Every change goes through
 * refreshBottomContent, which keeps the route-level flags in sync and writes the route and point
 * counts into the bottom bar. Tapping that bar returns the checked routes, each reduced to its
 * checked points, plus their order numbers, to the calling screen with result code 555.
 * Pull-to-refresh re-runs the same request and replaces all the data, so earlier checks are lost.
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
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForAddLeft;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForAddRight;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoduSearchActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSearchPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestDiaoDu;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddPeiListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tv_titleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.allchosecb)
    public CheckBox allchosecb;
    @BindView(R.id.allchosetv)
    public TextView allchosetv;
    @BindView(R.id.allchoselayout)
    LinearLayout allchoselayout;
    @BindView(R.id.searched)
    TextView searched;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.main_left_rv)
    RecyclerView mainLeftRv;
    @BindView(R.id.main_right_rv)
    RecyclerView mainRightRv;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.relativeSearch)
    RelativeLayout relativeSearch;
    @BindView(R.id.card_bottom)
    CardView cardBottom;
    @BindView(R.id.tvNodata)
    TextView tvNodata;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Last successful response; it is replaced on every load.
     */
    private DiaoduPojo diaoduPojo;
    private String ordernos;
    private int totalKKehu;
    private int totalLuxxian;
    /**
     * One new bean per route holding only the route name, so its check and allCheck flags are
     * separate from those on rightPojosAll and are updated alongside them.
     */
    private List<DiaoduPojo.DataBean> LeftPojoList = new ArrayList<>();
    /**
     * Delivery points of the selected route, taken from rightPojosAll. Every refresh clears and
     * refills this same list before notifying rather than assigning a new one.
     */
    private List<DiaoduPojo.DataBean.DataListBean> rightPojos = new ArrayList<>();
    /**
     * Every route from the response, in the same order as LeftPojoList, so one index addresses
     * both lists.
     */
    private ArrayList<DiaoduPojo.DataBean> rightPojosAll = new ArrayList<>();
    private List<DiaoduPojo.DataBean.DataListBean> rightPojos2 = new ArrayList<>();
    /**
     * Results handed back by the search screen. refreshBottomContent checks every point whose
     * customer name matches one of them; the select-all handler empties the list so those matches
     * are not applied again.
     */
    public List<DiaoduSearchPojo.DataListBean> rightPojosSearch = new ArrayList<>();
    private ArrayList<DiaoduPojo.DataBean.DataListBean> rightPojos3 = new ArrayList<>();
    private ArrayList<DiaoduPojo.DataBean> rightPojosAll2 = new ArrayList<>();
    private ArrayList<DiaoduPojo.DataBean.DataListBean> rightPojosAll3 = new ArrayList<>();
    private List<String> rightPojos4 = new ArrayList<>();
    /**
     * Distinct customer names of the checked points, rebuilt by quChong; its size is the point
     * count shown in the bottom bar.
     */
    private List<String> resetList = new ArrayList<>();
    private AdapterForAddLeft leftAdapter;
    private AdapterForAddRight rightAdapter;

    /**
     * Reads an asset file as UTF-8 and joins its lines without separators, so line breaks are
     * lost. If an IOException occurs, the trace is printed and whatever was read so far is
     * returned, which may be an empty string.
     */
    public static String getJson(Context context, String filename) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //获取assets资源管理器
        AssetManager assetManager = context.getAssets();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(filename), "utf-8"))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    @Override
    protected void handlMessage(Message msg) {
        // What 1 is the message id passed to the request task in getPeisongDian; any other id is
        // ignored.
        if (msg.what == 1) {
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
            ProgressUtil.hide();
            // Arg1 0 means success and obj holds the parsed response; any other value means obj is
            // an error text, which is shown as a toast.
            if (msg.arg1 == 0) {
                // The old data and the bottom bar are reset first, so a refresh starts with
                // nothing checked.
                LeftPojoList.clear();
                rightPojos.clear();
                rightPojosAll.clear();

                cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                tvBottom.setText("请选择要增加的配送点");
                tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
                allchosecb.setChecked(false);
                allchosetv.setTextColor(Color.parseColor("#DBDBDB"));

                diaoduPojo = (DiaoduPojo) msg.obj;
                if (diaoduPojo.getRes().size() > 0) {
                    tvNodata.setVisibility(View.GONE);
                    linear.setVisibility(View.VISIBLE);
                    tvBottom.setVisibility(View.VISIBLE);
                    cardBottom.setCardElevation(5.0f);
                    cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
                    // Copies only the route name, so the left list starts with every flag cleared.
                    for (int i = 0; i < diaoduPojo.getRes().size(); i++) {
                        DiaoduPojo.DataBean dataBean = new DiaoduPojo.DataBean();
                        dataBean.setRouteName(diaoduPojo.getRes().get(i).getRouteName());
                        LeftPojoList.add(dataBean);
                    }

                    // A refresh can return fewer routes than before. For example, if position 3
                    // was selected and only 2 routes come back, the selection falls back to 0
                    // before it is used as an index below.
                    if (leftAdapter.getSelectPos() >= diaoduPojo.getRes().size()) {
                        leftAdapter.setSelectPos(0);
                    }
                    rightPojos.addAll(diaoduPojo.getRes().get(leftAdapter.getSelectPos()).getDeliveryPointList());
                    rightPojosAll.addAll(diaoduPojo.getRes());

                    leftAdapter.notifyDataSetChanged();
                    rightAdapter.notifyDataSetChanged();
                } else {
                    tvNodata.setVisibility(View.VISIBLE);
                    tvBottom.setVisibility(View.GONE);
                    cardBottom.setCardElevation(0.0f);
                    cardBottom.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    linear.setVisibility(View.GONE);
                }
            } else {
                Constant.showToast(AddPeiListActivity.this, (String) msg.obj);
            }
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

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void initView() {
        //控制投影大小
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            titlelayout = (CardView) findViewById(R.id.titlelayout);
            titlelayout.setElevation(Constant.dip2px(this, 5));
        }

        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.titlebg));

        ivAdd.setVisibility(View.GONE);

        tvTitle.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        relativeSearch.setVisibility(View.GONE);

        allchosecb.setWidth(10);
        allchosecb.setHeight(10);
        ivAdd.setOnClickListener(oc);
        back.setOnClickListener(oc);
        allchoselayout.setOnClickListener(oc);
        tvBottom.setOnClickListener(oc);
        linearSearch.setOnClickListener(oc);

        // The title comes from the caller through the titleLeft extra.
        tvTitleLeft.setText(getIntent().getStringExtra("titleLeft"));
        tvBottom.setText("请选择要增加的配送点");
        leftAdapter = new AdapterForAddLeft(this, LeftPojoList);
        rightAdapter = new AdapterForAddRight(this, rightPojos);
        mainLeftRv.setAdapter(leftAdapter);
        mainRightRv.setAdapter(rightAdapter);
        mainLeftRv.setLayoutManager(new LinearLayoutManager(this));
        mainRightRv.setLayoutManager(new LinearLayoutManager(this));

        mainRightRv.setNestedScrollingEnabled(false);
        mainRightRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size((getResources().getDimensionPixelSize(R.dimen.dip1)))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());


        leftAdapter.setOnItemClickListener(new AdapterForAddLeft.onItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Swaps the right list to the tapped route's points. The point objects are shared
                // with rightPojosAll, so their check flags carry over when the user switches back.
                rightPojos.clear();
                mainRightRv.smoothScrollToPosition(0);
                rightPojos.addAll(rightPojosAll.get(position).getDeliveryPointList());
                leftAdapter.setSelectPos(position);
                // The select-all box mirrors the allCheck flag that refreshBottomContent keeps for
                // each route.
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
                // Pull-to-refresh is allowed only while the list is at its top. The value is -1
                // when no item is fully visible, and that case also enables it.
                int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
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
        if (v == allchoselayout) {
            // Emptied so refreshBottomContent does not re-check earlier search matches right after
            // the user clears a route.
            rightPojosSearch.clear();
            // The box still shows its state from before the tap, so a checked box means this tap
            // clears the current route.
            if (allchosecb.isChecked()) {//全不选
                for (DiaoduPojo.DataBean.DataListBean bean : rightPojos) {
                    bean.setCheck(false);
                }
                // Only the index equal to the selected position is touched, so only the current
                // route's flags change.
                for (int j = 0; j < LeftPojoList.size(); j++) {
                    if (j == leftAdapter.getSelectPos()) {
                        rightPojosAll.get(j).setAllCheck(false);
                        rightPojosAll.get(j).setCheck(false);
                        LeftPojoList.get(j).setAllCheck(false);
                        LeftPojoList.get(j).setCheck(false);
                    }
                }

                // This pass only clears route flags, for routes with no checked point. It never
                // sets one.
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    boolean anyChecked = false;
                    for (int k = 0; k < rightPojosAll.get(i).getDeliveryPointList().size(); k++) {
                        if (rightPojosAll.get(i).getDeliveryPointList().get(k).isCheck()) {
                            anyChecked = true;
                        }
                    }
                    if (!anyChecked) {
                        rightPojosAll.get(i).setCheck(false);
                        leftAdapter.notifyDataSetChanged();
                    }
                }
                allchosecb.setChecked(false);
                allchosetv.setTextColor(Color.parseColor("#DBDBDB"));

            } else {//全选
                // Checks every point of the current route and sets both route flags on the
                // selected route in both lists.
                for (DiaoduPojo.DataBean.DataListBean bean : rightPojos) {
                    bean.setCheck(true);
                }
                for (int j = 0; j < LeftPojoList.size(); j++) {
                    if (j == leftAdapter.getSelectPos()) {
                        rightPojosAll.get(j).setAllCheck(true);
                        rightPojosAll.get(j).setCheck(true);
                        LeftPojoList.get(j).setAllCheck(true);
                        LeftPojoList.get(j).setCheck(true);
                    }
                }


                // Marks each route that has at least one checked point; routes with none are left
                // as they are.
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    for (int k = 0; k < rightPojosAll.get(i).getDeliveryPointList().size(); k++) {
                        if (rightPojosAll.get(i).getDeliveryPointList().get(k).isCheck()) {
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
            Intent intent = new Intent(this, DiaoduSearchActivity.class);
            intent.putExtra("flag", "");
            startActivityForResult(intent, 222);
        }


        if (v == tvBottom) {
            String s = tvBottom.getText().toString();
            // The bar holds the placeholder prompt until refreshBottomContent finds a checked
            // point, so tapping it before any selection does nothing.
            if (!s.equals("请选择要增加的配送点")) {
                rightPojos3.clear();
                rightPojos4.clear();

                // Gathers checked points from every route, not just the one on screen, and then
                // collects their order numbers.
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    for (int k = 0; k < rightPojosAll.get(i).getDeliveryPointList().size(); k++) {
                        if (rightPojosAll.get(i).getDeliveryPointList().get(k).isCheck()) {
                            rightPojos3.add(rightPojosAll.get(i).getDeliveryPointList().get(k));
                        }
                    }
                }

                for (int i = 0; i < rightPojos3.size(); i++) {
                    rightPojos4.add(rightPojos3.get(i).getOrderno());
                }

                ordernos = Constant.ListToString(rightPojos4);
                rightPojosAll2.clear();
                // Only routes with their check flag set are returned. Those flags are kept in step
                // with their points by the handlers above and by refreshBottomContent.
                for (int i = 0; i < rightPojosAll.size(); i++) {
                    if (rightPojosAll.get(i).isCheck()) {
                        rightPojosAll2.add(rightPojosAll.get(i));
                    }
                }

                for (int i = 0; i < rightPojosAll2.size(); i++) {
                    rightPojosAll3 = rightPojosAll2.get(i).getDeliveryPointList();
                    for (int j = 0; j < rightPojosAll3.size(); j++) {
                        // After a removal the next point shifts into slot j, so j is stepped back
                        // to test that slot again. For example, with [A checked, B, C, D checked]:
                        // B is removed at 1, j returns to 1 and C is removed, and then D at 1 is
                        // kept.
                        if (!rightPojosAll3.get(j).isCheck()) {
                            rightPojosAll3.remove(rightPojosAll3.get(j));
                            j = j - 1;
                        }
                    }
                }


                // The caller reads the routes under addPojos and the joined order numbers under
                // addordernos; result code 555 marks a completed selection.
                Intent intent = new Intent();
                intent.putExtra("addPojos", rightPojosAll2);
                intent.putExtra("addordernos", ordernos);
                setResult(555, intent);
                finish();
            }
        }
    }

    /**
     * Recomputes every route flag and the bottom bar from the point flags. A true argument, or a
     * checked select-all box, marks the selected route as chosen before the counts are taken.
     */
    public void refreshBottomContent(boolean isAllChecked) {
        List<String> cities = new ArrayList<>();
        // Each search result is compared with every point of every route. A customer name that
        // appears under several routes checks all of those points and their routes.
        if (rightPojosSearch.size() > 0) {
            for (int i = 0; i < rightPojosSearch.size(); i++) {
                for (int j = 0; j < rightPojosAll.size(); j++) {
                    for (int k = 0; k < rightPojosAll.get(j).getDeliveryPointList().size(); k++) {
                        if (rightPojosSearch.get(i).getCustomerName().equals(
                                rightPojosAll.get(j).getDeliveryPointList().get(k).getCustomerName()
                        )) {
                            LeftPojoList.get(j).setCheck(true);
                            leftAdapter.notifyDataSetChanged();
                            rightPojosAll.get(j).setCheck(true);
                            rightPojosAll.get(j).getDeliveryPointList().get(k).setCheck(true);
                            rightAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        if (isAllChecked) {//当点击全选时
            LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(true);
            rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(true);
            leftAdapter.notifyDataSetChanged();
        } else {
            if (allchosecb.isChecked()) {
                LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(true);
                rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(true);
                leftAdapter.notifyDataSetChanged();
            }
        }

        // AddAll ends true only if every point of every route is checked. jj and kk keep the
        // position of the last checked point found and stay 0 when none is checked.
        boolean AddAll = true;
        int jj = 0;
        int kk = 0;
        int size = 0;
        cities.clear();
        resetList.clear();
        for (int j = 0; j < rightPojosAll.size(); j++) {
            for (int k = 0; k < rightPojosAll.get(j).getDeliveryPointList().size(); k++) {
                if (rightPojosAll.get(j).getDeliveryPointList().get(k).isCheck()) {
                    cities.add(rightPojosAll.get(j).getDeliveryPointList().get(k).getCustomerName());
                    jj = j;
                    kk = k;
                } else {
                    AddAll = false;
                }
            }
        }

        // Collects the checked points of the selected route to decide its flags. With none
        // checked, its check flag is cleared; with all checked, allCheck is set, and AddAll is
        // forced to true so the box follows the current route.
        rightPojos2.clear();
        for (int i = 0; i < rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().size(); i++) {
            if (rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().get(i).isCheck()) {
                rightPojos2.add(rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().get(i));
            }
        }
        if (rightPojos2.size() == 0) {
            LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(false);
            rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(false);
            leftAdapter.notifyDataSetChanged();
        }
        // A route with no points matches both tests: its check flag is cleared and allCheck is
        // set.
        if (rightPojos2.size() == rightPojosAll.get(leftAdapter.getSelectPos()).getDeliveryPointList().size()) {
            LeftPojoList.get(leftAdapter.getSelectPos()).setAllCheck(true);
            leftAdapter.notifyDataSetChanged();
            AddAll = true;
        } else {
            LeftPojoList.get(leftAdapter.getSelectPos()).setAllCheck(false);
            leftAdapter.notifyDataSetChanged();
        }

        // The route count is the number of left entries flagged as checked, not a fresh scan of
        // their points.
        for (int i = 0; i < rightPojosAll.size(); i++) {
            if (LeftPojoList.get(i).isCheck()) {
                size++;
            }
        }

        // Removes repeated names while keeping their first-seen order. For example, [X, Y, X]
        // becomes [X, Y], so 2 points are shown.
        quChong(cities);

        // If any point was checked, jj and kk point at the last checked one and this test passes.
        // If none was checked, they stay at route 0, point 0, which is unchecked, so the bar goes
        // back to the prompt. For example, with route 0 [a checked, b] and route 1 [c checked],
        // both flagged, the bar shows 2 routes and 2 points.
        if (rightPojosAll.get(jj).getDeliveryPointList().get(kk).isCheck()) {
            totalLuxxian = size;
            totalKKehu = resetList.size();
            tvBottom.setText("增加 " + size + "条路线 共" + resetList.size() + "个配送点");
            tvBottom.setTextColor(Color.parseColor("#FFFFFF"));
            cardBottom.setCardBackgroundColor(Color.parseColor("#FF9A03"));
        } else {
            LeftPojoList.get(leftAdapter.getSelectPos()).setCheck(false);
            rightPojosAll.get(leftAdapter.getSelectPos()).setCheck(false);
            leftAdapter.notifyDataSetChanged();
            tvBottom.setText("请选择要增加的配送点");
            tvBottom.setTextColor(Color.parseColor("#9F9F9F"));
            cardBottom.setCardBackgroundColor(Color.parseColor("#F2F2F2"));
        }

        // This only ever checks the box; clearing it is left to the select-all handler.
        if (AddAll) {
            allchosecb.setChecked(true);
            allchosetv.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * HashSet.add returns false for a value already seen, so each distinct string is appended to
     * resetList once. resetList must be cleared beforehand, which refreshBottomContent does.
     */
    private void quChong(List list) {
        Set set = new HashSet();
        for (Object aList : list) {
            if (set.add(aList)) {
                resetList.add((String) aList);
            }
        }
    }

    /**
     * 获得调度单
     */
    private void getPeisongDian() {
        // Without a network connection the refresh spinner is stopped here, because handlMessage,
        // which normally stops it, will not be called.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", false);
            // The company id saved in shared data is sent as a query parameter.
            String url = "?companyId=" + ShareData.getShareStringData("company_id");
            // The task reports back through a handler message with id 1, which handlMessage
            // handles; the progress dialog shown above is hidden there.
            new DifferentAsyncTaskRequestDiaoDu(Constant.getCookie(AddPeiListActivity.this, Constant.domain), "GET", url, "dispatching/get", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            BaseActivity.changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(AddPeiListActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onRefresh() {
        getPeisongDian();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 222 is both the request code used for the search screen and the result code it must
        // return for its data to be applied.
        if (requestCode == 222 && resultCode == 222) {
            // The search results replace the list, and refreshBottomContent then checks the
            // matching points and updates the counts.
            rightPojosSearch = (List<DiaoduSearchPojo.DataListBean>) data.getExtras().getSerializable("searchData");
            refreshBottomContent(false);
        }
    }
}
