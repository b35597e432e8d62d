/*
 * Shows a paged inventory list for one warehouse, loaded page by page as the list is pulled or
 * scrolled. The warehouse list is requested first; its reply picks the last warehouse as currentWp
 * and starts the first goods request through data(). Goods replies either replace or extend
 * goodlist, depending on pagenum. pagenum, prepagenum, pagecount and isloading are shared by
 * data(), handlMessage and the scroll listener. Together they keep one request in flight at a time
 * and roll back a page number that failed to load.
 */
package com.dorlevel.miyunplus.kuguan.purchase.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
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
import com.dorlevel.miyunplus.kuguan.activity.WarehouseListActivity;
import com.dorlevel.miyunplus.kuguan.pojo.WareGoods;
import com.dorlevel.miyunplus.kuguan.pojo.Warehouse;
import com.dorlevel.miyunplus.kuguan.purchase.adapter.AdapterForPurchaseRv;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodClassData;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PurchaseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, PopupWindow.OnDismissListener {
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_right_text2)
    TextView titleRightText2;
    @BindView(R.id.title_right2)
    LinearLayout titleRight2;
    @BindView(R.id.titlelayout2)
    LinearLayout titlelayout2;
    @BindView(R.id.sell_relative)
    LinearLayout sellRelative;
    @BindView(R.id.main_relative)
    RelativeLayout mainRelative;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.goodlistrv)
    RecyclerView goodlistrv;

    /**
     * 跳转到此界面的上一个客户实体类
     */
    private KehuPojo kehu;
    private USERPojo user;
    public boolean ischanged =false;
    private int pagenum = 1;
    private int prepagenum = 1;
    /**
     * 页码数
     */
    private int pagecount = 0;

    private boolean isloading = false;

    public ArrayList<String> goodlist2 = new ArrayList<>();
    public ArrayList<WareGoods> goodlist = new ArrayList<>();
    public HashMap<String, WareGoods> choselist = new HashMap<>();
    public HashMap<String, WareGoods> chosegiftlist = new HashMap<>();
    public HashMap<String, HashMap<String, Integer>> goodchosekucun = new HashMap<>();
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun = new HashMap<>();
    public int nowchoseposition = 0;
    public boolean bigFlag = true;

    private LinearLayoutManager goodlistrvllm;
    private AdapterForPurchaseRv adapterforgoodsrv;
    public PopupWindow pop;
    private TextView titleRuku;
    private TextView titleTuihuo;
    /**
     * 当前选中的仓库
     */
    private Warehouse currentWp;


    /**
     * Handles the goods replies (what 1) sent by data() and the warehouse replies (what 2) sent by
     * getWarehouseList(); arg1 of 0 marks success, and obj holds the reply text or the error text.
     */
    @Override
    protected void handlMessage(Message msg) {

        // Every goods reply ends the loading state.
        if(msg.what==1){
            changeSwipeRefreshLayout(swipe,false);
            // This is cleared on failure too, so the scroll listener can ask for the page again.
            isloading=false;
        }
        switch (msg.what){
            case 1:
                if(msg.arg1==0){
                    WareGoods.WG wg = Constant.g.fromJson(String.valueOf(msg.obj), WareGoods.WG.class);
                    // pagecount caps how far scrolling can page, and prepagenum records the last
                    // page that loaded so a later failure can fall back to it.
                    pagecount = wg.pages;
                    prepagenum=pagenum;
                    // Page 1 comes from the first load, a refresh or a warehouse change, and
                    // replaces the rows; later pages append, so two pages of 30 rows give 60 rows.
                    if(pagenum==1){
                        goodlist.clear();
                        goodlist.addAll(wg.list);
                    }else {
                        goodlist.addAll(wg.list);
                    }
                    adapterforgoodsrv.notifyDataSetChanged();
                    if(goodlist.size()>0){
                        goodlistrv.setVisibility(View.VISIBLE);
                        titleRight2.setVisibility(View.VISIBLE);
                    }else {
                        // INVISIBLE rather than GONE keeps titleRight2's space in the title bar.
                        goodlistrv.setVisibility(View.GONE);
                        titleRight2.setVisibility(View.INVISIBLE);

                    }

                }else {
                    // Failure rolls pagenum back; e.g. scrolling moved it from 2 to 3 and page 3
                    // failed, so it returns to 2 and the next scroll asks for 3 again. Rows
                    // already shown stay visible.
                    pagenum=prepagenum;
                    CommonUtils.showToast(this, (String) msg.obj);
                    if(goodlist.isEmpty()){
                        goodlistrv.setVisibility(View.GONE);
                    }

                }

                break;
            case 2:
                if(msg.arg1==0){
                    Warehouse.WP  wp = Constant.g.fromJson(String.valueOf(msg.obj), Warehouse.WP.class);
                    warehouseList.clear();
                    warehouseList.addAll(wp.list);
                    // An empty warehouse list leaves currentWp unchanged and sends no goods
                    // request.
                    if(warehouseList.size()>0) {
                        currentWp=warehouseList.get(warehouseList.size()-1);
                        data();
                    }
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_purchase);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        // The extras are read before initView because initView checks notmainpage.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        notmainpage = getIntent().getBooleanExtra("notmainpage",false);
        initView();
    }

    /**
     * 是否不是主页面的另一个界面、
     */
    private boolean notmainpage=false;

    public  void initView() {
        sellRelative.setOnClickListener(clickListener);

        titleRightText2.setOnClickListener(clickListener);
        title.setOnClickListener(clickListener);

        // The progress spinner is shown 40dp down so it sits below the title bar.
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));


        homebutton.setOnClickListener(clickListener);
        goodlistrv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1)).size(getResources().getDimensionPixelSize(R.dimen.dip1)).margin(getResources().getDimensionPixelSize(R.dimen.dip15),
                getResources().getDimensionPixelSize(R.dimen.dip0)).build());
        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);
        adapterforgoodsrv = new AdapterForPurchaseRv(this, goodlistrv, swipe, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);
        // Paging depends on this listener and on goodlistrvllm, which it queries for the last
        // visible row.
        goodlistrv.setOnScrollListener(new Rvonscrolllistener());

        // On a secondary screen the home icon becomes a padded back image; a click still just
        // calls finish().
        if(notmainpage){
            int padding = Constant.dip2px(this, 15);
            homebutton.setPadding(padding, padding, padding, padding);
            homebutton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            homebutton.setImageDrawable(getResources().getDrawable(R.drawable.imageselectorforgoback));
        }



        getGoodClassData();

        // getSort sets titleCardView, which showPop later uses as the popup anchor.
        getSort();
        // The goods list itself is not requested here; the warehouse reply triggers the first
        // data() call.
        getWarehouseList();
        pagenum=1;


    }



    private void getSort() {
        // Elevation exists only from API 21, and titleCardView is looked up only inside this
        // check.
        if (Build.VERSION.SDK_INT >= 21) {
            titleCardView = (CardView) findViewById(R.id.titlelayout_card);
            titleCardView.setElevation(Constant.dip2px(this, 5));
        }
    }
    private CardView titleCardView;
    /**
     * Pull-to-refresh restarts at page 1, so the reply replaces rather than appends.
     */
    @Override
    public void onRefresh() {
        pagenum=1;
        data();

    }
    /**
     * Restores full window alpha and drops the popup reference, so later clicks see pop as null
     * until showPop runs again.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this,1.0f);
        pop=null;
    }
    public static   boolean sale_price_type ;

    /**
     * Posts an empty parameter map to the mall category path; the reply comes back as message what
     * 0. When offline it only shows a toast.
     */
    private  void  getGoodClassData(){

        if(IsWebCanBeUse.isWebCanBeUse(this)){
            HashMap<String, Object> map=new HashMap<>(1);

            AsyncTaskForGetGoodClassData task=new AsyncTaskForGetGoodClassData(Constant.getCookie(this, Constant.domain)
                    , Constant.assembleParam(map, "POST"), "mall/mallOrder/getMallSellCategory", basehandler.obtainMessage
                    (0));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 数据
     */
    private void data(){
        // Sends the goods request for pagenum against currentWp; callers set pagenum first (1 to
        // restart, or one more to extend).
        if(IsWebCanBeUse.isWebCanBeUse(this)) {
            // 仓库列表尚未加载时无法请求库存
            if (currentWp == null) {
                // This happens e.g. when the list is pulled before the warehouse reply arrives;
                // the spinner is stopped and nothing is sent.
                changeSwipeRefreshLayout(swipe, false);
                return;
            }
            // isloading is set before sending so the scroll listener cannot fire a second request
            // while this one is pending.
            isloading = true;
            changeSwipeRefreshLayout(swipe, true);
            // Page size is fixed at 30, so pagenum 3 sends pageNo=3&pageSize=30 with the selected
            // warehouse id and fixed filter values.
            String  url="?"+"sysOfficeId="+ShareData.getShareStringData("company_id")+"&pageNo="+pagenum+"&pageSize=30&tWarehouseId="+currentWp.getWarhouseId()+
                    "&warehouseType=1&usable=1&goodsName=&goodsTypeId=0&isStop=0";
            DifferentAsyncTaskRequest task=new DifferentAsyncTaskRequest(Constant.getCookie(this, Constant.domain)
                    ,  "GET",url, "wisdom/inventory/list", basehandler.obtainMessage
                    (1));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }else {
            CommonUtils.showToast(this,R.string.net_error);
            // Offline rolls pagenum back, just like a failed reply.
            pagenum=prepagenum;
            changeSwipeRefreshLayout(swipe,false);

        }
    }
    /**
     * 库房实体类集合
     */
    private List<Warehouse> warehouseList =new ArrayList<>();

    /**
     * 获取库房列表
     */
    public void getWarehouseList(){
        if(IsWebCanBeUse.isWebCanBeUse(this)) {

            // Only page 1 with page size 100 is requested; no further warehouse pages are fetched.
            String  url="?"+"sysOfficeId="+ShareData.getShareStringData("company_id")+"&losewareFlag=1&pageNo=1&pageSize=100&warehouseType=1&usable=1";
            DifferentAsyncTaskRequest task=new DifferentAsyncTaskRequest(Constant.getCookie(this, Constant.domain)
                    ,  "GET",url, "wisdom/tWarhouse/list", basehandler.obtainMessage
                    (2));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the warehouse picker launched from title_right_text2. The chosen
        // warehouse replaces currentWp, and onRefresh reloads from page 1.
        if(resultCode==RESULT_OK&&requestCode==1){
            currentWp =(Warehouse) data.getSerializableExtra("warehouse");
            onRefresh();
        }
    }

    /**
     * 设置监听器
     */
    private View.OnClickListener clickListener = new NoFastClickListener() {

        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.homebutton:
                    finish();
                    break;
                case R.id.title_right_text2:
                    // The current warehouse list is passed to the picker as a Serializable extra
                    // named list.
                    startActivityForResult(new Intent(PurchaseActivity.this, WarehouseListActivity.class)
                            .putExtra("list", (Serializable) warehouseList), 1);
                    break;
                case R.id.title:
                    showPop();
                    break;
                case R.id.title_ruku:
                    // Picking an entry copies its text into the title; showPop compares against
                    // that title to colour the entries next time.
                    title.setText(titleRuku.getText().toString());
                    pop.dismiss();
                    break;
                case R.id.title_tuihuo:
                    title.setText(titleTuihuo.getText().toString());
                    pop.dismiss();
                    break;

                case R.id.sell_relative:
                    startActivity(new Intent(PurchaseActivity.this,SearchPurchaseActivity.class));
                    break;
                case R.id.goodClassLevel1AllButton:
                    choseGoodClassLevel1(-1);
                    break;
                case R.id.sure:
                    pop.dismiss();
                    break;
                case R.id.back:
                    pop.dismiss();
                    break;
            }
        }
    };

    /**
     * Inflates a fresh popup each time and rebinds titleRuku and titleTuihuo; the entry whose text
     * equals the title gets the first colour and the other entry the second.
     */
    private void showPop() {

        View contentView = getLayoutInflater().inflate(R.layout.popwindow_purchase_title, null, false);
        titleRuku = (TextView) contentView.findViewById(R.id.title_ruku);
        titleTuihuo = (TextView) contentView.findViewById(R.id.title_tuihuo);

        titleRuku.setOnClickListener(clickListener);
        titleTuihuo.setOnClickListener(clickListener);
        if(title.getText().toString().equals(titleRuku.getText().toString())){
            titleRuku.setTextColor(Color.parseColor("#2CC0E3"));
            titleTuihuo.setTextColor(Color.parseColor("#dbdbdb"));
        }else {
            titleRuku.setTextColor(Color.parseColor("#dbdbdb"));
            titleTuihuo.setTextColor(Color.parseColor("#2CC0E3"));

        }


        // -1 is MATCH_PARENT, so the popup fills the width and height. Because it is not focusable
        // and ignores outside touches, it closes only through its own buttons.
        pop = new PopupWindow(contentView, -1, -1, false);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        // On API level 24 it is placed at the card's on-screen y plus the card's height; every
        // other level uses showAsDropDown under the card.
        if(android.os.Build.VERSION.SDK_INT != 24){
            pop.showAsDropDown(titleCardView);
        }else{
            int[] location = new int[2];
            titleCardView.getLocationOnScreen(location);
            int px  =location[0];
            int py = location[1];
            pop.showAtLocation(titleCardView, Gravity.NO_GRAVITY, 0, py+titleCardView.getHeight());
        }
    }

    /**
     * 滚动到列表底部时加载下一页
     */

    class Rvonscrolllistener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads the next page only when the last row is fully visible, no request is pending
            // and a page remains; with pagecount 3 and pagenum 3, 4 exceeds 3, so nothing is sent.
            if (goodlistrvllm.findLastCompletelyVisibleItemPosition() == adapterforgoodsrv.getItemCount() - 1) {
                if (pagenum + 1 <= pagecount   && !isloading) {
                    pagenum += 1;
                    data();
                }
            }
        }
    }



}
