/*
 * Shows one online order's details and lets the user turn it into a sales outbound bill, pick the
 * follow-up salesperson, change each good's warehouse, or, in modify mode, append-modify or delete
 * the order. The order and its context arrive as intent extras or saved state; onCreate defaults
 * the follow-up user, and initView fills the views, assigns warehouses and totals the price.
 * Clicks go through the shared OnClick listener, and network tasks post messages that handlMessage
 * routes by what: 0 for submit, 1 for the salesperson list, 2 for delete. Child screens report
 * back through request codes 101, 102 and 103, and onSaveInstanceState writes the same keys
 * onCreate reads back.
 */
package com.dorlevel.miyunplus.order_online.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_online.adapter.AdapterForOrderBillDetailGoodlist;
import com.dorlevel.miyunplus.order_online.pojo.Good_WareHouseListPojo;
import com.dorlevel.miyunplus.order_online.pojo.MakeXSCKBillRequestPojo;
import com.dorlevel.miyunplus.order_online.pojo.OrderListPojo;
import com.dorlevel.miyunplus.order_online.pojo.SellmanPojo;
import com.dorlevel.miyunplus.order_online.pojo.SubmitMakeXSCKBillGoodPojo;
import com.dorlevel.miyunplus.order_substitute.activity.ShoppingTrolleyActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetSellManList;
import com.dorlevel.util.asynctask.AsyncTaskForSubmitOrderBillToXSCKBill;
import com.dorlevel.util.myutils.ShareData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//订单详情页面 各种订单类型都会进入这里  主要使用type 进行区分
public class OrderBillDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener{
    //新增代替下单功能,继承来自代替下单页面的客户信息和用户登录信息
    public KehuPojo kehu;
    /**
     * Filled only when isModifyOrderBill is true, from the intent or from saved state, and passed
     * on to the shopping trolley screen when modifying.
     */
    public USERPojo user;

    /**
     * Per-good warehouse inventory, set only when type is 0; initView reads its inventory list by
     * the same index as the goods in data, so both lists must be in the same order.
     */
    public Good_WareHouseListPojo good_wareHouseListPojo;
    /**
     * The order being shown; its fields are changed in place (follow-up user, allprice, each
     * good's warehouse) and the whole object is saved into the instance state.
     */
    public OrderListPojo.OrderBillPojo orderBillPojo;
    private TextView orderno, createman, createtime, kehuname,sellman
    ,paytype,memo,dealtime,ordersellman,ordertypetv,warehousename,yujiaohuotime;
    private View submit,back,chosesellman,chosewarehousebutton,createmanbutton,
            sellmanlayout,sendbilllist,downlayout,modifyorderbilllayout;
    /**
     * One listener instance shared by every clickable view; it tells views apart by identity or
     * id.
     */
    private OnClick oc=new OnClick();
    /**
     * 0 means a pending order, where warehouses are assigned and can be changed; any other value
     * is an already processed or delivery order shown with handler name and time.
     */
    private int type=0;
    /**
     * Set in onCreate to the same list as orderBillPojo.order_goods, so warehouse edits made here
     * also land in the bill that gets saved and submitted.
     */
    private ArrayList<OrderListPojo.GoodPojo> data;
    private AdapterForOrderBillDetailGoodlist adapterForOrderBillDetailGoodlist;
    /**
     * Holds only the most recent progress dialog; handlMessage dismisses it whatever the result.
     */
    private ProgressDialog pd;
    /**
     * Used for the create and handling times, e.g. 03.15 14:30; the planned delivery date uses the
     * day-only format below.
     */
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM.dd HH:mm");
    private SimpleDateFormat simpleDateFormat_yusongda=new SimpleDateFormat("MM.dd");
    /**
     * Cache of salespeople: filled once by the list request, then reused so later choices open the
     * chooser without another request.
     */
    private ArrayList<SellmanPojo.Sellman> sellmanlist=new ArrayList<>();
    //是否显示追加修改功能 默认关闭
    private boolean isModifyOrderBill=false;
    //是否从保存的状态恢复
    private boolean isRestored=false;
    /**
     * Set while the delete confirmation is showing and cleared in onDismiss.
     */
    private PopupWindow pop;
    @Override
    protected void handlMessage(Message msg) {
        // Dismissed first so the dialog never stays up after a reply, success or failure.
        if(pd!=null){
            pd.dismiss();
        }
        switch (msg.what){
            case 0:
                if(msg.arg1==0){
                    //提交成功

                    Toast.makeText(this,"提交成功",Toast.LENGTH_SHORT).show();
                    //销售出库单提交成功之后  返回并刷新页面
                    setResult(1);
                    finish();
                }else{
                    Toast.makeText(this,(String)msg.obj,Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if(msg.arg1==0){
                    //获取人员成功

                    SellmanPojo sellmanPojo= (SellmanPojo) msg.obj;
                    // Cleared before adding so a repeated fetch does not duplicate entries.
                    sellmanlist.clear();
                    sellmanlist.addAll(sellmanPojo.saleman_list);

                    Intent intent=new Intent();
                    // The current follow-up user id goes with the list; the chosen person comes
                    // back in onActivityResult under request code 102.
                    intent.putExtra("sellmanid",orderBillPojo.dispatching_userid);
                    intent.putExtra("sellmanlist",sellmanlist);
                    intent.setClass(OrderBillDetailActivity.this,ChooseSellmanActivity.class);
                    startActivityForResult(intent,102);

                }else {
                    Toast.makeText(this,(String)msg.obj,Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                if (msg.arg1 == 0) {
                    //成功
                    Toast.makeText(this, "单据已删除", Toast.LENGTH_SHORT).show();
                    //退出页面并通知刷新
                    setResult(1);
                    finish();
                } else {
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_new);
        // The restore path reads the same keys onSaveInstanceState writes, and isRestored then
        // stops initView from reapplying defaults over restored choices.
        if (savedInstanceState != null) {
            //恢复数据
            isRestored=true;
            isModifyOrderBill=savedInstanceState.getBoolean("isModifyOrderBill");
            if(isModifyOrderBill){
                kehu= (KehuPojo) savedInstanceState.getSerializable("kehu");
                user= (USERPojo) savedInstanceState.getSerializable("user");
            }

            // kehu and user are read only in modify mode, and the warehouse data only for type 0,
            // because those are the only cases in which they were saved.
            type = savedInstanceState.getInt("type", 0);
            if (type == 0) {
                good_wareHouseListPojo = (Good_WareHouseListPojo) savedInstanceState.getSerializable("warehouse");
            }
            orderBillPojo = (OrderListPojo.OrderBillPojo) savedInstanceState.getSerializable("billdetail");
        } else {
            isModifyOrderBill=getIntent().getBooleanExtra("isModifyOrderBill",false);
            if(isModifyOrderBill){
                kehu= (KehuPojo) getIntent().getSerializableExtra("kehu");
                user= (USERPojo) getIntent().getSerializableExtra("user");
            }
            type = getIntent().getIntExtra("type", 0);
            //type==0 时（待处理订单） 才能进来改商品的仓库
            if (type == 0) {
                good_wareHouseListPojo = (Good_WareHouseListPojo) getIntent().getSerializableExtra("warehouse");
            }
            orderBillPojo = (OrderListPojo.OrderBillPojo) getIntent().getSerializableExtra("billdetail");
        }
        // data and the bill share one goods list, so both must be set before initView runs.
        data=orderBillPojo.order_goods;
        //默认跟单人员就是当前登录人员
        if(!isRestored){
            // Skipped on restore so a salesperson picked through request 102 survives recreation.
            orderBillPojo.dispatching_userid=ShareData.getShareStringData("id");
            orderBillPojo.dispatching_username=ShareData.getShareStringData("name");
        }
        initView();
    }

    private void initView() {
        modifyorderbilllayout=findViewById(R.id.modifyorderbilllayout);
        downlayout=findViewById(R.id.downlayout);
        chosesellman=findViewById(R.id.chosesellman);
        chosesellman.setOnClickListener(oc);
        submit=findViewById(R.id.submit);
        submit.setOnClickListener(oc);
        ordersellman= (TextView) findViewById(R.id.ordersellman);
        ordersellman.setText(orderBillPojo.dispatching_username);
        back=findViewById(R.id.back);
        back.setOnClickListener(oc);
        ordertypetv= (TextView) findViewById(R.id.ordertypetv);
        sendbilllist=findViewById(R.id.sendbilllist);
        sendbilllist.setOnClickListener(oc);
        createman= (TextView) findViewById(R.id.createman);
        createmanbutton=findViewById(R.id.createmanbutton);
        createmanbutton.setOnClickListener(oc);
        kehuname= (TextView) findViewById(R.id.kehuname);
        kehuname.setText(orderBillPojo.shop_name);
        orderno= (TextView) findViewById(R.id.orderno);
        createtime= (TextView) findViewById(R.id.createtime);
        paytype= (TextView) findViewById(R.id.paytype);
        sellmanlayout=findViewById(R.id.sellmanlayout);
        sellman= (TextView) findViewById(R.id.sellman);
        dealtime= (TextView) findViewById(R.id.dealtime);
        yujiaohuotime = (TextView) findViewById(R.id.yujiaohuotime);
        memo= (TextView) findViewById(R.id.memo);
        chosewarehousebutton=findViewById(R.id.chosewarehousebutton);
        warehousename= (TextView) findViewById(R.id.warehousename);
        RecyclerView rv = (RecyclerView)findViewById(R.id.rv);
        LinearLayoutManager ll = new LinearLayoutManager(this);
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(ll);
        if(isModifyOrderBill){
            modifyorderbilllayout.setVisibility(View.VISIBLE);
            findViewById(R.id.modifyorderbill).setOnClickListener(oc);
            findViewById(R.id.deleteorderbill).setOnClickListener(oc);
        }else{
            modifyorderbilllayout.setVisibility(View.GONE);
        }
        // Type 0 picks a warehouse for every good; other types only show who handled the order and
        // when.
        if(type==0){
            ordertypetv.setText("待处理订单");
            sellmanlayout.setVisibility(View.GONE);
            downlayout.setVisibility(View.GONE);
            sendbilllist.setVisibility(View.GONE);
            //效验仓库 多个仓库   默认选库存最多的仓库
                if(good_wareHouseListPojo.warehouse_count>1){
                    chosewarehousebutton.setVisibility(View.GONE);
                    // The !isRestored test in the loop condition skips the whole assignment on
                    // restore, keeping the saved choices. For each good the first warehouse is
                    // taken, then replaced only by a strictly larger count: counts 5, 12, 8 give
                    // 5, then 12, and 12 is kept, while a tie keeps the earlier warehouse.
                    for (int w = 0; !isRestored && w < data.size(); w++) {
                        for(int c=0;c<good_wareHouseListPojo.getInventory_list().get(w).warehouse_list.size();c++){
                            if(c==0){
                                data.get(w).warehouse_id =good_wareHouseListPojo.getInventory_list().get(w).warehouse_list.get(c).warehouse_id;
                                data.get(w).warehouse_name = good_wareHouseListPojo.getInventory_list().get(w).warehouse_list.get(c).warehouse_name;
                                data.get(w).warehouse_count=good_wareHouseListPojo.getInventory_list().get(w).warehouse_list.get(c).count;
                            }else {
                                if(data.get(w).warehouse_count<good_wareHouseListPojo.getInventory_list().get(w).warehouse_list.get(c).count){
                                    data.get(w).warehouse_id =good_wareHouseListPojo.getInventory_list().get(w).warehouse_list.get(c).warehouse_id;
                                    data.get(w).warehouse_name = good_wareHouseListPojo.getInventory_list().get(w).warehouse_list.get(c).warehouse_name;
                                    data.get(w).warehouse_count=good_wareHouseListPojo.getInventory_list().get(w).warehouse_list.get(c).count;
                                }
                            }
                        }
                    }

                }else {
                    //单个仓库 所有商品使用同一仓库
                    chosewarehousebutton.setVisibility(View.VISIBLE);
                    // With a single warehouse the first entry of the first good's list names it,
                    // and every good gets that same id, name and count.
                    warehousename.setText(good_wareHouseListPojo.getInventory_list().get(0).warehouse_list.get(0).warehouse_name);
                    for(int i=0;!isRestored && i<data.size();i++){
                        data.get(i).warehouse_id = good_wareHouseListPojo.getInventory_list().get(0).warehouse_list.get(0).warehouse_id;
                        data.get(i).warehouse_name = good_wareHouseListPojo.getInventory_list().get(0).warehouse_list.get(0).warehouse_name;
                        data.get(i).warehouse_count=good_wareHouseListPojo.getInventory_list().get(0).warehouse_list.get(0).count;
                    }
                }
        }else{

            //从配送入口进来的单据只能查看, 不显示配送流水
            if(getIntent().getBooleanExtra("isfromdelivery",false)){
                if(getIntent().getBooleanExtra("isfromorderlist",false)){
                    ordertypetv.setText("订单列表");
                }else{
                    ordertypetv.setText("配送单");
                }
                sendbilllist.setVisibility(View.GONE);
            }else{
                ordertypetv.setText("已处理订单");
                sendbilllist.setVisibility(View.VISIBLE);
            }

            sellmanlayout.setVisibility(View.VISIBLE);
            downlayout.setVisibility(View.GONE);
            chosewarehousebutton.setVisibility(View.GONE);
            //处理人员 处理时间
            sellman.setText(orderBillPojo.dispose_user);
            // An empty or "0" time means none. Otherwise the string is epoch milliseconds; for
            // example "1700000000000" is parsed to a long and formatted through Date.
            if(orderBillPojo.dispose_date.equals("")||orderBillPojo.dispose_date.equals("0")){
                dealtime.setText("(暂无)");
            }else {
                dealtime.setText(simpleDateFormat.format(new Date(Long.parseLong(orderBillPojo.dispose_date))));
            }

        }
        //计算价格
        for(int i=0;i<data.size();i++){
            if(data.get(i).isgift==null){
                data.get(i).isgift="0";
            }
            // Not added on restore, because the saved bill already holds the total, and adding
            // again would double it.
            if(!isRestored&&!data.get(i).isgift.equals("1")){
                orderBillPojo.allprice+=data.get(i).sum_price;
            }
        }
        // Codes 1 to 4 map to payment names; any other value leaves the text view as the layout
        // set it.
        if(orderBillPojo.pay_type.equals("1")){
            paytype.setText("货到付款");
        }else if(orderBillPojo.pay_type.equals("2")){
            paytype.setText("微信支付");
        }else if(orderBillPojo.pay_type.equals("3")){
            paytype.setText("微信转账");
        }else if(orderBillPojo.pay_type.equals("4")){
            paytype.setText("支付宝");
        }

        memo.setText(orderBillPojo.remark.equals("")?"(暂无)":orderBillPojo.remark);
        orderno.setText(orderBillPojo.order_no);
        // order_time is parsed as epoch milliseconds with no empty check, unlike the other two
        // times.
        createtime.setText(simpleDateFormat.format(new Date(Long.parseLong(orderBillPojo.order_time))));
        createman.setText(orderBillPojo.create_user);
        if(orderBillPojo.send_date.equals("")||orderBillPojo.send_date.equals("0")){

            yujiaohuotime.setText("(暂无)");

        }else{

            yujiaohuotime.setText(simpleDateFormat_yusongda.format(new Date(Long.parseLong(orderBillPojo.send_date))));

        }
        // The adapter gets the type and the modify flag along with the shared goods list.
        adapterForOrderBillDetailGoodlist=new AdapterForOrderBillDetailGoodlist(this,data, type,isModifyOrderBill);
        rv.setAdapter(adapterForOrderBillDetailGoodlist);
    }

    /**
     * Click handling happens in click(), and the NoFastClickListener parent is what calls it. The
     * checks are separate ifs, not else-if, but a view matches at most one of them.
     */
    private class OnClick extends NoFastClickListener{
        @Override
        public void click(View v) {
            if(v==back){
                finish();
            }
            if(v==createmanbutton){
                // An empty mobile number shows a toast instead of calling.
                if(!orderBillPojo.create_user_mobile.equals("")){
                    Constant.makeCall(OrderBillDetailActivity.this,orderBillPojo.create_user_mobile);
                }else {
                    Toast.makeText(OrderBillDetailActivity.this,"暂无联系方式",Toast.LENGTH_SHORT).show();
                }
            }
            if(v==sendbilllist){
                //该单据的配送流水
                Intent intent=new Intent();
                intent.putExtra("orderid",orderBillPojo.order_id);
                intent.putExtra("kehuname",orderBillPojo.shop_name);
                intent.putExtra("create_user_name",orderBillPojo.create_user);
                intent.putExtra("create_user_phone",orderBillPojo.create_user_mobile);
                intent.setClass(OrderBillDetailActivity.this,SendBillActivity.class);
                startActivity(intent);
            }
            if(v==chosesellman){
                //是否已经获取过人员列表
                if(sellmanlist.size()>0){
                    Intent intent=new Intent();
                    intent.putExtra("sellmanid",orderBillPojo.dispatching_userid);
                    intent.putExtra("sellmanlist",sellmanlist);
                    intent.setClass(OrderBillDetailActivity.this,ChooseSellmanActivity.class);
                    startActivityForResult(intent,102);
                }else {
                    pd=new ProgressDialog(OrderBillDetailActivity.this);
                    pd.setMessage("获取人员列表");
                    pd.setCancelable(false);
                    pd.show();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("company_id",ShareData.getShareStringData("company_id"));
                    // The company id is appended to the path as GET parameters, and the reply is
                    // posted as message 1.
                    new AsyncTaskForGetSellManList(Constant.getCookie(OrderBillDetailActivity.this, Constant.domain)
                            ,"","onlineOrder/saleman/list"+Constant.assembleParam(map,"GET")
                            ,basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);

                }

            }
            if(v==submit){
                submit();
            }
            if(v.getId()==R.id.modifyorderbill){
                //追加修改订单 先判断订单内有没有没下架的商品 然后跳转到购物车页面并设置isModifyOrder为true

                ArrayList<GoodPojo> goodlist=new ArrayList<>();
                // Only goods whose is_putaway is "1" go to the trolley.
                for(OrderListPojo.GoodPojo good:orderBillPojo.getOrder_goods()){
                    if(good.is_putaway.equals("1")){
                        GoodPojo goodPojo=new GoodPojo();
                        // The price goes through Constant.df00 and back to double, so the trolley
                        // gets the value as that pattern rounds it.
                        goodPojo.setSales_big_unit_price(Double.parseDouble(Constant.df00.format(good.price)));
                        goodPojo.setChose(true);
                        goodPojo.setChoseCount(good.count);
                        goodPojo.setBarcode(good.barcode);
                        goodPojo.setDefault_imgaddress(good.default_imgaddress);
                        goodPojo.setGoods_id(good.goods_id);
                        goodPojo.setGoods_name(good.name);
                        goodPojo.setSales_big_unit_name(good.sales_big_unit_name);
                        goodPojo.setStandard(good.standard);
                        // Stock is the good's big_unit_num plus the count already in this order,
                        // so the quantity held by the order is counted back as available.
                        goodPojo.setStock(good.big_unit_num+good.count);
                        goodlist.add(goodPojo);
                    }
                }
                // With no goods left the action stops; when some were dropped it warns and goes on
                // with the rest.
                if(goodlist.size()<1){
                    Toast.makeText(OrderBillDetailActivity.this,"所有商品都已下架,无法修改订单",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    if(goodlist.size()!=orderBillPojo.getOrder_goods().size()){

                        Toast.makeText(OrderBillDetailActivity.this,"已过滤下架商品",Toast.LENGTH_SHORT).show();
                    }
                }
                // The trolley returns under request code 103; a result of 1 closes this screen
                // too.
                Intent intent=new Intent();
                intent.setClass(OrderBillDetailActivity.this,ShoppingTrolleyActivity.class);
                intent.putExtra("orderbillid",orderBillPojo.order_id);
                intent.putExtra("choseGoodData",goodlist);
                intent.putExtra("kehu",kehu);
                intent.putExtra("user",user);
                intent.putExtra("isModifyOrder",isModifyOrderBill);
                startActivityForResult(intent,103);
            }
            if(v.getId()==R.id.deleteorderbill){
               isDeleteSubstituteBill();
            }

        }
    }



    //默认跟单人员就是当前登录人员,  具体人员消息跟着提交一起发送过去
    private void submit() {

        //data已经夹杂了仓库数据
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            //提交单据

            pd=new ProgressDialog(OrderBillDetailActivity.this);
            pd.setCancelable(false);
            pd.setMessage("提交单据中...");
            pd.show();
            // Nothing is sent while the network is unavailable; the user only sees a toast.
            MakeXSCKBillRequestPojo makeXSCKBillRequestPojo=new MakeXSCKBillRequestPojo();
            makeXSCKBillRequestPojo.order_id=orderBillPojo.order_id;
            makeXSCKBillRequestPojo.dispatching_user=orderBillPojo.dispatching_userid;
            for(int i=0;i<data.size();i++){
                SubmitMakeXSCKBillGoodPojo submitMakeXSCKBillGoodPojo=new SubmitMakeXSCKBillGoodPojo();
                submitMakeXSCKBillGoodPojo.count=data.get(i).count;
                submitMakeXSCKBillGoodPojo.goods_id=data.get(i).goods_id;
                submitMakeXSCKBillGoodPojo.isgift=data.get(i).isgift;
                submitMakeXSCKBillGoodPojo.sale_price=data.get(i).price;
                submitMakeXSCKBillGoodPojo.warehouse_id=data.get(i).warehouse_id;
                submitMakeXSCKBillGoodPojo.unit=data.get(i).unit;
                makeXSCKBillRequestPojo.order_goods.add(submitMakeXSCKBillGoodPojo);
            }
            new AsyncTaskForSubmitOrderBillToXSCKBill(Constant.getCookie(OrderBillDetailActivity.this, Constant.domain),
                    Constant.assembleParamWithOutReq_map(Constant.g.toJson(makeXSCKBillRequestPojo),"POST"),
                    "onlineOrder/sales/create",
                    basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
        }else {
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }


    }

    //弹窗关闭时恢复窗口透明度
    @Override
    public void onDismiss() {
        // Both popup buttons end in pop.dismiss(), so this runs on every close; it clears the
        // reference and undoes the 0.5 dimming set when the popup opened.
        pop=null;
        Constant.changeWindowAlpha(this,1);
    }
    //显示确认删除的弹窗
    public void isDeleteSubstituteBill(){
        // The window is dimmed before the popup is shown; onDismiss restores alpha 1.
        Constant.changeWindowAlpha(this,0.5f);
        View popview=getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo,null,false);
        TextView text= (TextView) popview.findViewById(R.id.tishitv);
        text.setText("确定要删除该订单么?");
        popview.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        popview.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                // The popup is dismissed before deleting, so the window is undimmed when the
                // progress dialog appears.
                pop.dismiss();
                deleteSubstituteBill();
            }
        });
        // Full-screen and focusable; outside touches are off, and a background drawable is set.
        pop=new PopupWindow(popview,ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT,true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(back, Gravity.CENTER, 0, 0);
    }
    //删除代替下单的单据
    public void deleteSubstituteBill() {
        // Sends the order id and company id as POST parameters, reusing the submit task class with
        // a different path, and reports as message 2; on success handlMessage closes the screen
        // with result 1.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd=new ProgressDialog(OrderBillDetailActivity.this);
            pd.setCancelable(false);
            pd.setMessage("删除订单...");
            pd.show();
            Map<String, Object> map = new HashMap<>(2);
            map.put("del_order_id",orderBillPojo.order_id);
            map.put("company_id", ShareData.getShareStringData("company_id"));
            new AsyncTaskForSubmitOrderBillToXSCKBill(Constant.getCookie(OrderBillDetailActivity.this, Constant.domain),
                    Constant.assembleParam(map, "POST"),
                    "mall/mallOrder/delById",
                    basehandler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 returns a chosen warehouse and the good's position (0 if missing). It
        // overwrites that good's warehouse id, name and count, then refreshes the list.
        if(requestCode==101&&resultCode==1){
            Good_WareHouseListPojo.Warehouse_list warehouse_list= (Good_WareHouseListPojo.Warehouse_list) data.getSerializableExtra("warehouse");
            int position=data.getIntExtra("position",0);
            this.data.get(position).warehouse_id = warehouse_list.warehouse_id;
            this.data.get(position).warehouse_name = warehouse_list.warehouse_name;
            this.data.get(position).warehouse_count=warehouse_list.count;
            adapterForOrderBillDetailGoodlist.notifyDataSetChanged();
        }
        // Both the id and the name are updated: the id is what submit sends, and the name is what
        // the label shows and what is saved.
        if(requestCode==102&&resultCode==1){
            SellmanPojo.Sellman sellman_tem = (SellmanPojo.Sellman) data.getSerializableExtra("sellman");
            orderBillPojo.dispatching_username=sellman_tem.saleman_name;
            orderBillPojo.dispatching_userid=sellman_tem.saleman_id;
            ordersellman.setText(orderBillPojo.dispatching_username);
        }

        //返回带1那退出页面
        if(requestCode==103&&resultCode==1){

            //成功修改追加单据后  就销毁当前页面 返回给订单列表刷新页面
            setResult(1);
            finish();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Keys and conditions mirror the reads in onCreate: kehu and user are saved only in modify
        // mode, and the warehouse data only for type 0.
        super.onSaveInstanceState(outState);
        //保存数据
        outState.putInt("type", type);
        outState.putBoolean("isModifyOrderBill",isModifyOrderBill);
        if(isModifyOrderBill){
            outState.putSerializable("kehu",kehu);
            outState.putSerializable("user",user);
        }
        if (type == 0) {
            outState.putSerializable("warehouse",good_wareHouseListPojo);
        }
        outState.putSerializable("billdetail",orderBillPojo);
    }


}
