/*
 * Shows one customer's goods for checking, either as one merged list or grouped by sale order, and
 * lets the user submit the check. onCreate reads the entry status, binds the views and calls init,
 * which attaches both adapters to their lists and calls getDate; that reply comes back to
 * handlMessage as message 0, while checkGoods replies as message 1. handlMessage refills the
 * adapters' lists in place, so each adapter keeps its list object and needs only
 * notifyDataSetChanged. expandFlag picks which list a reply rebuilds, and btnOnClick flips it to
 * choose which RecyclerView is shown.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.asynctask.AsyncTaskForCommonPost;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 验货
 */
public class GoodsOrderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.back)
    ImageButton back;//返回
    @BindView(R.id.area)
    TextView area;//小区
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.expanded)
    ImageView expanded;//展开
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.checkbtn)
    TextView checkbtn;
    @BindView(R.id.order_rv)
    RecyclerView orderRv;

    private ProgressDialog pd;
    /**
     * Scratch list for collapsed mode, joining one sale order's buckets before they are appended
     * to orderList.
     */
    private List<GoodsDetail> list=new ArrayList<>();
    private List<GoodsDetail> orderList=new ArrayList<>();//适配器数据源
    /**
     * pickedList, pickingList and joinList are scratch buckets; they are cleared for each reply
     * and, in collapsed mode, again for each order.
     */
    private List<GoodsDetail> pickedList=new ArrayList<>();//拣货完成
    private List<GoodsDetail> pickingList=new ArrayList<>();//正在拣货/未拣货
    private List<GoodsDetail> goodsList=new ArrayList<>();//适配器数据源
    private List<GoodsDetail> joinList=new ArrayList<>();
    private CheckGoodsAdapter goodsAdapter;
    private CheckOrderAdapter orderAdapter;
    /**
     * True means goods go to goodsList and rv; false means they go to orderList and orderRv. It
     * starts true, so the first reply fills goodsList.
     */
    private boolean expandFlag=true;

    /**
     * Read from the "status" extra, defaulting to 0. It is handed to both adapters, and a value of
     * 1 turns the check button into a plain label.
     */
    private int status;//入口不同验货逻辑不同

    @Override
    protected void handlMessage(Message msg) {
        //停止刷新动画
        changeSwipeRefreshLayout(swipe,false);
        // what 0 comes from getDate and 1 from checkGoods. An arg1 of 0 means success; otherwise
        // obj holds the error text shown in a toast.
        switch (msg.what){
            case 0:  //获取数据
                if(msg.arg1==0){
                    //jsonStr 正确的Json串
                    CheckOutPojo pojo=Constant.g.fromJson(String.valueOf(msg.obj),CheckOutPojo.class);
                    // Clearing here stops repeated refreshes from piling up items in the buckets.
                    pickedList.clear();
                    pickingList.clear();
                    joinList.clear();
                    if(expandFlag){
                        //是否为展开状态
                        for (int i=0; i<pojo.getGoodList().size();i++){
                            GoodsDetail detail=pojo.getGoodList().get(i);
                            // Items whose type is not 0, 1 or 2 fall into no bucket and are
                            // dropped.
                            if(detail.getType()==1){
                                //拣货完成
                                pickedList.add(detail);
                            }else if(detail.getType()==0){
                                //拣货中或未拣货
                                pickingList.add(detail);
                            }else if(detail.getType()==2){
                                joinList.add(detail);
                            }
                        }
                        // Title 1 marks a bucket's first item and 2 its last. A bucket of three
                        // gets 1, its parsed title, then 2; a bucket of one ends with 2, since the
                        // second call overwrites the first.
                        if(pickedList.size()!=0){
                            pickedList.get(0).setTitle(1);
                            pickedList.get(pickedList.size()-1).setTitle(2);
                        }
                        if(pickingList.size()!=0){
                            pickingList.get(0).setTitle(1);
                            pickingList.get(pickingList.size()-1).setTitle(2);
                        }
                        if(joinList.size()!=0){
                            joinList.get(0).setTitle(1);
                            joinList.get(joinList.size()-1).setTitle(2);
                        }
                        // goodsList is cleared and refilled, not replaced, because goodsAdapter
                        // holds this same list object. The order is picked, then picking, then
                        // join.
                        goodsList.clear();
                        goodsList.addAll(pickedList);
                        goodsList.addAll(pickingList);
                        goodsList.addAll(joinList);
                        goodsAdapter.notifyDataSetChanged();
                        //空布局的显示
                        if(goodsList.size()>0){
                            empty.setVisibility(View.GONE);
                        }else {
                            empty.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Collapsed mode rebuilds orderList from saleList, one run of items per
                        // sale order, in saleList order.
                        orderList.clear();
                        for (int i=0;i<pojo.getSaleList().size();i++){
                            pickedList.clear();
                            pickingList.clear();
                            joinList.clear();
                            for (int j=0;j<pojo.getSaleList().get(i).getList().size();j++){
                                GoodsDetail detail=pojo.getSaleList().get(i).getList().get(j);
                                if(detail.getType()==1){
                                    //拣货完成
                                    pickedList.add(detail);
                                }else if(detail.getType()==0){
                                    //拣货中或未拣货
                                    pickingList.add(detail);
                                }else if(detail.getType()==2){
                                    joinList.add(detail);
                                }
                            }
                            if(pickedList.size()!=0){
                                pickedList.get(0).setTitle(1);
                                pickedList.get(pickedList.size()-1).setTitle(2);
                            }
                            if(pickingList.size()!=0){
                                pickingList.get(0).setTitle(1);
                                pickingList.get(pickingList.size()-1).setTitle(2);
                            }
                            if(joinList.size()!=0){
                                joinList.get(0).setTitle(1);
                                joinList.get(joinList.size()-1).setTitle(2);
                            }
                            // For an order with picked [a,b] and picking [c]: a gets 1 and then 3,
                            // b gets 2, and c ends with 2. Title 3 on the first item overrides its
                            // bucket mark, and that item also carries the order number and time of
                            // sale i.
                            list.clear();
                            list.addAll(pickedList);
                            list.addAll(pickingList);
                            list.addAll(joinList);
                            if(list.size()!=0){
                                list.get(0).setTitle(3);
                                list.get(0).setOrderNo(pojo.getSaleList().get(i).getOrderNo());
                                list.get(0).setTime(pojo.getSaleList().get(i).getTime());
                            }
                            // Appending builds orderList as the concatenation of every order's
                            // run.
                            orderList.addAll(list);
                            orderAdapter.notifyDataSetChanged();
                            //空布局的显示
                            if(orderList.size()>0){
                                empty.setVisibility(View.GONE);
                            }else {
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }else{
                    //空布局的显示
                    if(expandFlag){
                        // On error the old lists are kept, and the empty view shows only if the
                        // list of the current mode is empty.
                        if(goodsList.size()>0){
                            empty.setVisibility(View.GONE);
                        }else {
                            empty.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if(orderList.size()>0){
                            empty.setVisibility(View.GONE);
                        }else {
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                    //errmsg 错误信息
                    Constant.showToast(this,(String) msg.obj);
                }
                break;
            case 1://验货
                // pd is set only when checkGoods shows its dialog, so it can be null here.
                if(pd!=null){
                    pd.dismiss();
                }
                // On success the screen closes and returns RESULT_OK to the activity that started
                // it.
                if(msg.arg1==0){
                    Constant.showToast(this,"验货成功");
                    setResult(RESULT_OK);
                    GoodsOrderActivity.this.finish();
                }else{
                    //errmsg 错误信息
                    Constant.showToast(this,(String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order);
        ButterKnife.bind(this);
        status=getIntent().getIntExtra("status",0);
        init();
        // Entry status 1 recolours the button, labels it from the "checkName" extra and removes
        // its listener, so checkGoods cannot be reached from this screen.
        if(status==1){
            checkbtn.setBackgroundColor(getResources().getColor(R.color.me_list));
            checkbtn.setText(getIntent().getStringExtra("checkName"));
            checkbtn.setOnClickListener(null);
        }else{
            checkbtn.setOnClickListener(oc);
        }

    }

    /**
     * 初始化
     */
    private void init() {
        back.setOnClickListener(oc);
        expanded.setOnClickListener(oc);

        //swipe
        swipe.setProgressViewOffset(true,0, Constant.dip2px(this,40));
        //设置刷新监听
        swipe.setOnRefreshListener(this);
        //设置刷新动画的颜色，可以设置4个
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        //展开适配器
        goodsAdapter =new CheckGoodsAdapter(this,goodsList);
        // Both adapters get status before any data arrives.
        goodsAdapter.setStatus(status);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(goodsAdapter);
        //订单适配器
        orderAdapter =new CheckOrderAdapter(this,orderList);
        orderAdapter.setStatus(status);
        orderRv.setLayoutManager(new LinearLayoutManager(this));
        orderRv.setAdapter(orderAdapter);
        // getDate is called last because its reply notifies both adapters, which must already be
        // attached.
        getDate();
    }

    @Override
    public void btnOnClick(View v) {
        switch (v.getId()){
            case R.id.back:
                GoodsOrderActivity.this.finish();
                break;
            case R.id.expanded://展开
                // Toggling only swaps the icon and the visible RecyclerView without fetching. The
                // newly shown list keeps whatever the last reply built for that mode, which may be
                // nothing until the next refresh.
                expandFlag=!expandFlag;
                if(expandFlag){
                    expanded.setImageResource(R.drawable.order_develop);
                    rv.setVisibility(View.VISIBLE);
                    orderRv.setVisibility(View.GONE);
                }else{
                    expanded.setImageResource(R.drawable.order_expand);
                    rv.setVisibility(View.GONE);
                    orderRv.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.checkbtn://一键验货
                checkGoods();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        //刷新队列
        getDate();
    }

    /**
     * 获取商品数据
     */
    private void getDate() {
        // Sends a GET with the office and user ids from shared data and the tapped customer's id,
        // and the reply arrives as message 0. When offline, the spinner is stopped here, since no
        // reply will come to stop it.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            //刷新动画
            changeSwipeRefreshLayout(swipe, true);
            String relative_id = ShareData.getShareStringData("company_id");
            String userID = ShareData.getShareStringData("id");
            String par="?office_id="+relative_id+"&relation_id="+userID+"&customer_id="+getIntent().getStringExtra("customerId");
            new AsyncTaskForCommon(Constant.getCookie(this,Constant.domain), par, "picking/getPickUser", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            //停止刷新动画
            changeSwipeRefreshLayout(swipe,false);
            Constant.showToast(this,"当前网络不可用");
        }
    }

    /**
     * 上传验货数据
     */
    private void checkGoods() {
        // When offline, no dialog is shown and only a toast appears.
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            pd=new ProgressDialog(this);
            pd.setMessage("正在为您上传验货数据...");
            // The non-cancelable dialog stays up until message 1 dismisses it in handlMessage.
            pd.setCancelable(false);
            pd.show();
            String relative_id = ShareData.getShareStringData("company_id");
            String userID = ShareData.getShareStringData("id");
            // Unlike the query in getDate, par has no leading "?".
            String par="office_id="+relative_id+"&relation_id="+userID+"&customer_id="+getIntent().getStringExtra("customerId");
            new AsyncTaskForCommonPost(Constant.getCookie(this,Constant.domain),par,"picking/getPickUser",basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }else{
            Constant.showToast(this,"当前网络不可用");
        }
    }
}
