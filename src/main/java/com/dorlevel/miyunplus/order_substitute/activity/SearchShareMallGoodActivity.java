/*
 * Runs a searchable, paged list of shared-mall goods and lets the user pick a quantity and price
 * for each good on a popup keypad, keeping the chosen goods in a list that is handed back to the
 * calling screen. A search, refresh or scroll calls getGoodData, which starts a background request
 * tagged with a message `what` of 1 or 2. handlMessage branches on those same values and either
 * replaces or appends to gooddata, then refreshes the adapter. showGoodChosePop opens the keypad
 * popup, whose keys go through OnclickForChoseGoodPop into inputNum, while GoodCountTextWatcher
 * caps the quantity and updates the total. Confirming rewrites the good's entry in choseGoodData
 * and refreshes the cart badge. gooddata and choseGoodData are the same objects given to the
 * adapter, so they are changed in place; a non-null pop marks an open popup and blocks a second
 * one.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForMallShareSearchGoodListRv;
import com.dorlevel.miyunplus.order_substitute.pojo.MallGoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForMallGetGoodData;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享商城代下商品选择界面
 */
public class SearchShareMallGoodActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * A single instance serves both title-bar buttons, the back button and the cart.
     */
    private OnClick clickListener = new OnClick();
    /**
     * A single instance handles every key on the popup keypad and the popup's dismissal.
     */
    private OnclickForChoseGoodPop chosePopClickListener = new OnclickForChoseGoodPop();

    private SwipeRefreshLayout swipe;
    private AdapterForMallShareSearchGoodListRv goodAdapter;
    /**
     * Holds the results shown so far. It is cleared by a refresh or search reply and appended to
     * by a load-more reply; the adapter was built with this exact object, so never reassign it.
     */
    private ArrayList<MallGoodPojo> gooddata = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private View nodata;

    private PopupWindow pop;
    private ProgressDialog progressDialog;
    private EditText searched;
    /**
     * pageno is the last page requested. pagecount is the total page count taken from arg2 of a
     * first-page reply; the scroll listener compares the two to decide whether more pages exist.
     */
    private int pageno=1;
    private int pagecount=1;
    /**
     * Set true when a request starts and false when its reply arrives, so scrolling cannot fire
     * overlapping load-more requests.
     */
    private boolean isloading = false;
    private boolean whitchedit = false;  //true为价格编辑模式，false为数量编辑模式
    /**
     * While true, the next digit or point key replaces the field's text instead of appending to
     * it; switching edit mode sets it back to true.
     */
    private boolean isFirstInput = false;  //当前输入是否为第一次输入
    private TextView shoppingtrolleycount;

    private boolean isModifyOrder = false;//是否是订单修改界面跳转过来的
    private KehuPojo kehu;
    private USERPojo user;
    /**
     * May be null if the caller did not supply it. Entries are the gooddata items themselves, each
     * carrying its own choseCount.
     */
    private ArrayList<MallGoodPojo> choseGoodData;//已经选择的商品数据

    /**
     * Set only when the opened good is already in choseGoodData; confirming with this same count
     * just closes the popup.
     */
    private int lastCount = 0;//选择商品弹窗上进入时上一次的选择数量

    /**
     * Index into gooddata of the good shown in the open popup; the confirm step reads it.
     */
    private int choseposition;
    /**
     * These fields point at views inside the current popup and are replaced each time a popup is
     * built.
     */
    private TextView num,price,totalOnChoseGoodPopWindow;
    private View jianpanlayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addorder_searchgood);

        // After recreation the four values come from the bundle written by onSaveInstanceState
        // under the same keys; otherwise they come from the launching intent.
        if (savedInstanceState!=null){
            isModifyOrder = savedInstanceState.getBoolean("isModifyOrder");
            kehu = (KehuPojo)savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
            choseGoodData = (ArrayList<MallGoodPojo>)savedInstanceState.getSerializable("choseGoodData");
        }else{
            isModifyOrder = getIntent().getBooleanExtra("isModifyOrder",false);
            kehu = (KehuPojo)getIntent().getSerializableExtra("kehu");
            user = (USERPojo)getIntent().getSerializableExtra("user");
            choseGoodData = (ArrayList<MallGoodPojo>) getIntent().getSerializableExtra("choseGoodData");
        }
        // initView passes choseGoodData to the adapter, so it must be loaded first.
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves the same four keys that onCreate reads back, so the chosen goods survive
        // recreation.
        savedInstanceState.putSerializable("user",user);
        savedInstanceState.putSerializable("kehu",kehu);
        savedInstanceState.putSerializable("choseGoodData",choseGoodData);
        savedInstanceState.putBoolean("isModifyOrder",isModifyOrder);
    }

    private void initView(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //setElevation需要LOLLIPOP及以上版本
            ((CardView)findViewById(R.id.titlelayout)).setElevation(Constant.dip2px(this,5.0f));
        }

        findViewById(R.id.gobackbuttonlayout).setOnClickListener(clickListener);
        findViewById(R.id.shoppingtrolley).setOnClickListener(clickListener);

        nodata = findViewById(R.id.nodata);

        swipe  = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0,Constant.dip2px(this, 40.0f));//设置旋转图标显示的开始位置
        // The pull gesture is switched off; the spinner is shown from code through
        // changeSwipeRefreshLayout during loading.
        swipe.setEnabled(false);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));
        swipe.setOnRefreshListener(this);

        shoppingtrolleycount = (TextView)findViewById(R.id.shoppingtrolleycount);

        searched = (EditText) findViewById(R.id.searched);
        searched.setHint("搜索商品名称");
        // Any editor action hides the soft keyboard and runs a search (type 3) from page 1;
        // returning true consumes the action.
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); //隐藏软键盘
                imm.hideSoftInputFromWindow(searched.getWindowToken(), 0);
                getGoodData(3);
                return true;
            }
        });

        RecyclerView goodrv = (RecyclerView) findViewById(R.id.goodrv);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodrv.setLayoutManager(layoutManager);
        goodrv.addOnScrollListener(new OnScrollingListener());
        // The adapter receives the same gooddata and choseGoodData objects this activity changes
        // later.
        goodAdapter = new AdapterForMallShareSearchGoodListRv(this,goodrv,swipe,gooddata,choseGoodData);
        goodrv.setAdapter(goodAdapter);

        // The badge shows the sum of choseCount over the chosen goods, for example 2 + 3 shows 5,
        // and it is hidden when the sum is 0; refreshActivityTotal repeats this logic.
        int totalcount = 0;
        if (choseGoodData!=null){
            for (MallGoodPojo p : choseGoodData){
                totalcount+=p.getChoseCount();
            }
        }
        shoppingtrolleycount.setText(String.valueOf(totalcount));
        if (totalcount>0){
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        }else {
            shoppingtrolleycount.setVisibility(View.GONE);
        }
    }


    @Override
    protected void handlMessage(Message msg) {
        // Any reply closes the dialog that a search may have opened.
        if (progressDialog!=null){
            progressDialog.dismiss();
        }

        switch (msg.what){
            // A first-page reply for a refresh or search. An arg1 of 0 means success, with the
            // goods list in obj and the page count in arg2; any other arg1 means obj is an error
            // text to show.
            case 1://加载或刷新商品
                isloading = false;
                changeSwipeRefreshLayout(swipe,false);
                if (msg.arg1==0){
                    pagecount= msg.arg2;

                    // The list is replaced, not merged, so a new search drops the old results.
                    gooddata.clear();
                    gooddata.addAll((ArrayList<MallGoodPojo>)msg.obj);
                    goodAdapter.notifyDataSetChanged();

                    // The empty-state view appears only when the first page has no goods.
                    if (gooddata.size()<1){
                        nodata.setVisibility(View.VISIBLE);
                    }else {
                        nodata.setVisibility(View.GONE);
                    }
                }else {
                    Constant.showToast(SearchShareMallGoodActivity.this,(String)msg.obj);
                }
                break;
            // A next-page reply. On failure pageno is stepped back so the next scroll asks for the
            // same page again; for example, a request for page 3 that fails leaves pageno at 2.
            case 2://加载商品
                isloading = false;
                changeSwipeRefreshLayout(swipe,false);
                if (msg.arg1==0){
                    gooddata.addAll((ArrayList<MallGoodPojo>)msg.obj);
                    goodAdapter.notifyDataSetChanged();
                }else {
                    pageno--;
                    Constant.showToast(SearchShareMallGoodActivity.this,(String)msg.obj);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and shows no dialog, unlike a search.
        getGoodData(1);
    }

    //弹出选择商品数量弹窗
    public void showGoodChosePop(ImageView anchor, int position){
        // At most one popup exists at a time: pop stays non-null until onDismiss clears it, so
        // taps made while it is open are ignored.
        synchronized (this){
            if (pop!=null){
                return;
            }
            // Each popup opens in quantity mode, and the first key replaces the shown value.
            whitchedit = false;  //初始是数量编辑模式
            isFirstInput = true;
            // Dims the window behind the popup; onDismiss restores it to 1.0.
            Constant.changeWindowAlpha(this,0.5f);
            choseposition = position;
            View popview = getLayoutInflater().inflate(R.layout.popwindow_mallgoods_chosegoodnum,null,false);
            popview.findViewById(R.id.close).setOnClickListener(new NoFastClickListener() {
                @Override
                public void click(View view) {
                    popWindowDismiss(pop);
                }
            });
            TextView name = (TextView)popview.findViewById(R.id.goodname);//产品名称
            TextView standard = (TextView)popview.findViewById(R.id.standard);//规格
            TextView barcode = (TextView)popview.findViewById(R.id.barcode);//条码
            TextView unit = (TextView)popview.findViewById(R.id.unit);//单位
            TextView bigUnitPrice = (TextView)popview.findViewById(R.id.bigUnitPrice);//单位后面的单价
            TextView kucun = (TextView)popview.findViewById(R.id.stock);//库存
            TextView smallPrice = (TextView)popview.findViewById(R.id.smallPrice);

            price = (TextView)popview.findViewById(R.id.price);//价格（切换到价格就改变这个）
            price.setOnClickListener(chosePopClickListener);
            // A promotion type of "1" shows the limit price; any other type shows the order price,
            // formatted with Constant.df.
            if ("1".equals(gooddata.get(position).getPromotionType())){//限购
                price.setText(Constant.df.format(gooddata.get(position).getLimitPrice()));
            }else {
                price.setText(Constant.df.format(gooddata.get(position).getgOrderPrice()));
            }

            jianpanlayout = popview.findViewById(R.id.jianpanlayout);//键盘布局
            num = (TextView)popview.findViewById(R.id.num);//购买数量(切换到num就改变这个)
            num.setOnClickListener(chosePopClickListener);
            totalOnChoseGoodPopWindow = (TextView)popview.findViewById(R.id.total);//购买商品总价
            // This text is set before any watcher is attached, so it triggers no cap check or
            // total update.
            num.setText("0");
            totalOnChoseGoodPopWindow.setText("合计:¥0.00");

            popview.findViewById(R.id.comfirmchose).setOnClickListener(chosePopClickListener);
            popview.findViewById(R.id.num0).setOnClickListener(chosePopClickListener);//0
            popview.findViewById(R.id.num1).setOnClickListener(chosePopClickListener);//1
            popview.findViewById(R.id.num2).setOnClickListener(chosePopClickListener);//2
            popview.findViewById(R.id.num3).setOnClickListener(chosePopClickListener);//3
            popview.findViewById(R.id.num4).setOnClickListener(chosePopClickListener);//4
            popview.findViewById(R.id.num5).setOnClickListener(chosePopClickListener);//5
            popview.findViewById(R.id.num6).setOnClickListener(chosePopClickListener);//6
            popview.findViewById(R.id.num7).setOnClickListener(chosePopClickListener);//7
            popview.findViewById(R.id.num8).setOnClickListener(chosePopClickListener);//8
            popview.findViewById(R.id.num9).setOnClickListener(chosePopClickListener);//9
            popview.findViewById(R.id.numClear).setOnClickListener(chosePopClickListener);//清除
            popview.findViewById(R.id.up).setOnClickListener(chosePopClickListener);//切换编辑模式
            popview.findViewById(R.id.down).setOnClickListener(chosePopClickListener);//切换编辑模式
            popview.findViewById(R.id.point).setOnClickListener(chosePopClickListener);//点
            popview.findViewById(R.id.jia).setOnClickListener(chosePopClickListener);//加
            popview.findViewById(R.id.jian).setOnClickListener(chosePopClickListener);//减

            name.setText(gooddata.get(position).getName());
            barcode.setText("条码:"+gooddata.get(position).getCode());
            standard.setText(gooddata.get(position).getgStandard());
            unit.setText(gooddata.get(position).getSellUnit());
            bigUnitPrice.setText("元/"+gooddata.get(position).getSellUnit());
            kucun.setText("库存:"+gooddata.get(position).getgCount()+" "+gooddata.get(position).getSellUnit());

            // This watcher checks edits against the limits of the list item at this position.
            final GoodCountTextWatcher tWatcher = new GoodCountTextWatcher(gooddata.get(position));

            num.addTextChangedListener(tWatcher);

            //重置上一次选择的商品数量
            if (choseGoodData!=null){
                for (MallGoodPojo p : choseGoodData){
                    if (p.getGid().equals(gooddata.get(position).getGid())){
                        num.removeTextChangedListener(tWatcher);
                        num.setText(String.valueOf(p.getChoseCount()));
                        lastCount = p.getChoseCount();
                        if ("1".equals(p.getPromotionType())){//限购
                            totalOnChoseGoodPopWindow.setText("合计:¥"+ Constant.df00.format(p.getLimitPrice()*p.getChoseCount()));
                        }else {
                            totalOnChoseGoodPopWindow.setText("合计:¥"+ Constant.df00.format(p.getgOrderPrice()*p.getChoseCount()));
                        }
                        num.addTextChangedListener(new GoodCountTextWatcher(p));
                    }
                }
            }

            // The popup fills the screen and is not focusable. Its dismiss listener is the keypad
            // handler, which restores the window alpha and clears pop.
            pop = new PopupWindow(popview,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,false);
            pop.setTouchable(true);
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOnDismissListener(chosePopClickListener);

            // 526.4 dp is converted to pixels and passed with the anchor to
            // Constant.setPopwindowAnim.
            int bottom = Constant.dip2px(this,526.4f);
            Constant.setPopwindowAnim(this,anchor,pop,popview,1.0f,bottom,0);
        }
    }

    //输入数量
    private void inputNum(int type, int number, TextView textview){
        //number只在type==1和type==4时有效

        //type 0：小数点；1：数字输入；2：退格；3：关闭键盘；4：点击加减

        String editString = textview.getText().toString().equals("") ? "0" : textview.getText().toString();
        // Empty text is read as "0". Type selects the action: 0 decimal point, 1 digit, 2
        // backspace, 3 hide keypad, 4 add number to the value.
        switch (type){
            case 0://小数点
                // The first key in a mode gives "0."; after that a point is appended only if there
                // is none, so "12" becomes "12." while "12.5" stays unchanged.
                if (isFirstInput){
                    isFirstInput = false;
                    textview.setText("0.");
                }else {
                    if (editString.equals("")){
                        return;
                    }
                    if (editString.contains(".")){
                        return;
                    }
                    textview.setText(String.valueOf(editString+"."));
                }
                break;
            case 1://数字输入事件
                // The first key replaces the text. After that a lone "0" is replaced by a nonzero
                // digit and never gains a second zero; otherwise the digit is appended. For
                // example, "0" with 7 gives "7", and "12" with 3 gives "123".
                if (isFirstInput){
                    isFirstInput=false;
                    textview.setText(String.valueOf(number));
                }else {
                    if (editString.equals("0") && number == 0){
                        return;
                    }
                    if (editString.equals("0") && number != 0){
                        textview.setText(String.valueOf(number));
                    }else {
                        textview.setText(String.valueOf(editString+number));
                    }
                }
                break;
            case 2://删除
                // Drops the last character, so "123" becomes "12"; a single character leaves the
                // field empty.
                if (editString.length()>1) {
                    textview.setText(editString.substring(0,editString.length()-1));
                }else if (editString.length()==1){
                    textview.setText("");
                }
                break;
            case 3://关闭键盘
                jianpanlayout.setVisibility(View.GONE);
                break;
            // Parses the text as an int and adds number, with the result floored at 0. For
            // example, "0" with -1 stays "0" and "4" with +1 gives "5". On num the new text then
            // passes through GoodCountTextWatcher, which may cap it further.
            case 4:
                if (Integer.parseInt(editString)+number<0){
                    textview.setText("0");
                }else {
                    textview.setText(String.valueOf(Integer.parseInt(editString)+number));
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cart screen, opened with request 1, returned result 2 with its edited list. The list
        // is copied into the existing object so the adapter's reference stays valid, then the rows
        // and the badge are refreshed.
        if (requestCode==1 && resultCode==2){//弹出的购物车界面发生了返回操作
            choseGoodData.clear();
            choseGoodData.addAll((ArrayList<MallGoodPojo>) data.getSerializableExtra("choseGoodData"));
            goodAdapter.notifyDataSetChanged();
            refreshActivityTotal();
        }
        // The cart reported result 1, so that result is passed on to this screen's caller and this
        // screen closes.
        if (requestCode==1 && resultCode==1){//生成订单商品代下操作
            setResult(1);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup; otherwise it returns result 2 with the chosen goods, as
        // the title-bar back button does.
        if (pop!=null && pop.isShowing()){
            popWindowDismiss(pop);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("choseGoodData",choseGoodData);
        setResult(2,intent);
        finish();
    }

    //获取商品数据
    private void getGoodData(int type) {//type  1:刷新数据；2：滚动加载更多数据；3：搜索查询数据

        // Requests are sent only when the network check passes; otherwise any dialog is hidden and
        // a toast is shown.
        if (IsWebCanBeUse.isWebCanBeUse(SearchShareMallGoodActivity.this)) {

            isloading = true;
            // Spaces are removed from the keyword, so "ab c" is sent as "abc"; each page holds 10
            // goods.
            HashMap<String, Object> param = new HashMap<>(7);
            param.put("officeId", ShareData.getShareStringData("company_id"));
            param.put("keywords", searched.getText().toString().replace(" ",""));
            param.put("pageSize", 10);
            param.put("isAll", 1);

            // taskwhat becomes the message `what`: 1 for refresh and search, whose replies replace
            // the list, and 2 for load more, whose replies are appended.
            int taskwhat = 1;//请求类型；1，刷新数据；2，加载更多
            switch (type) {
                case 1:
                    pageno = 1;
                    param.put("page", pageno);
                    taskwhat = 1;
                    break;
                // The page number is advanced before the request; handlMessage steps it back if
                // the request fails.
                case 2:
                    taskwhat = 2;
                    changeSwipeRefreshLayout(swipe, true);
                    pageno++;
                    param.put("page", pageno);
                    break;
                case 3:
                    pageno = 1;
                    param.put("page", pageno);
                    taskwhat = 1;

                    // The dialog cannot be cancelled by the user and is closed in handlMessage or
                    // when the network check fails.
                    progressDialog = new ProgressDialog(SearchShareMallGoodActivity.this);
                    progressDialog.setMessage("查询中...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    break;
            }

            // The task gets the stored cookie, the assembled POST parameters, the
            // "share/goods/list" path and the message to deliver. The thread-pool executor runs it
            // in parallel instead of queuing it behind other AsyncTasks.
            AsyncTaskForMallGetGoodData getgoods = new AsyncTaskForMallGetGoodData(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamMall(param, "POST"),
                    "share/goods/list",
                    basehandler.obtainMessage(taskwhat));
            getgoods.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

        } else {
            if (progressDialog != null) {
                progressDialog.hide();
            }
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private class OnClick extends NoFastClickListener{

        @Override
        public void click(View view) {
            switch (view.getId()){
                // Returns result 2 with the chosen goods, like onBackPressed, but does not check
                // for an open popup.
                case R.id.gobackbuttonlayout://返回按钮
                    Intent intent = new Intent();
                    intent.putExtra("choseGoodData",choseGoodData);
                    setResult(2,intent);
                    finish();
                    break;

                case R.id.shoppingtrolley://购物车
                    // In order-modify mode the chosen goods go back to the caller with result 3.
                    // Otherwise the cart screen opens with request 1, and its results are handled
                    // in onActivityResult.
                    if (isModifyOrder){//订单修改购物车
                        Intent i = new Intent();
                        i.putExtra("choseGoodData",choseGoodData);
                        setResult(3,i);
                        finish();
                    }else {//购物车
                        Intent intent1 = new Intent();
                        intent1.putExtra("choseGoodData", choseGoodData);
                        intent1.putExtra("user", user);
                        intent1.putExtra("kehu", kehu);
                        intent1.putExtra("share", true);
                        intent1.setClass(SearchShareMallGoodActivity.this, ShoppingMallActivity.class);
                        startActivityForResult(intent1, 1);
                    }
                    break;

            }

        }
    }

    /**
     * The same sum as in initView; called after a confirm and after the cart returns.
     */
    public void refreshActivityTotal(){
        int totalcount = 0;
        if (choseGoodData!=null){
            for (MallGoodPojo p : choseGoodData){
                totalcount+=p.getChoseCount();
            }
        }
        shoppingtrolleycount.setText(String.valueOf(totalcount));
        if (totalcount>0){
            shoppingtrolleycount.setVisibility(View.VISIBLE);
        }else {
            shoppingtrolleycount.setVisibility(View.GONE);
        }
    }

    private class OnclickForChoseGoodPop implements View.OnClickListener,PopupWindow.OnDismissListener{

        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.close://关闭弹窗
                    popWindowDismiss(pop);
                    break;
                case R.id.comfirmchose:
                    // An empty or 0 price blocks confirmation.
                    if (Double.parseDouble(price.getText().length() == 0 ? "0" : price.getText().toString())==0){
                        Constant.showToast(SearchShareMallGoodActivity.this,"订购价格不能为0");
                        return;
                    }
                    //先从已选择商品列表中做删除操作
                    if (choseGoodData!=null){
                        for (MallGoodPojo p : choseGoodData){
                            if (p.getGid().equals(gooddata.get(choseposition).getGid())){
                                if (lastCount == Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString())){//数量没有更改过
                                    popWindowDismiss(pop);
                                    return;
                                }
                                choseGoodData.remove(p);
                                break;
                            }
                        }
                    }
                    // The good is reset first and re-added only if the count is above 0, so
                    // confirming 0 removes it from the selection. For example, a good chosen with
                    // 3 and confirmed with 0 lowers the badge by 3.
                    gooddata.get(choseposition).setChose(false);
                    gooddata.get(choseposition).setChoseCount(0);
                    int num_chose = Integer.parseInt(num.getText().length() == 0 ? "0" : num.getText().toString());
                    if (num_chose>0){
                        gooddata.get(choseposition).setChoseCount(num_chose);
                        gooddata.get(choseposition).setChose(true);
                        // The list item itself is inserted at the front, so gooddata and
                        // choseGoodData share the same object.
                        choseGoodData.add(0,gooddata.get(choseposition));
                    }
                    // Only the changed row is redrawn, then the badge total is recomputed.
                    goodAdapter.notifyItemChanged(choseposition);
                    refreshActivityTotal();
                    popWindowDismiss(pop);
                    break;

                // The up and down keys both toggle between quantity and price mode and swap the
                // highlight backgrounds; the next key then replaces the text.
                case R.id.up: //切换数量与价格编辑模式
                    isFirstInput = true;
                    if (whitchedit){//当前是价格编辑模式
                        whitchedit = false;
                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    }else {
                        whitchedit = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    }
                    break;
                case R.id.down: //切换数量与价格编辑模式
                    isFirstInput=true;
                    if (whitchedit){//当前是价格编辑模式
                        whitchedit = false;
                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    }else {
                        whitchedit = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    }
                    break;

                // Each digit goes to the price field in price mode and to the quantity field
                // otherwise.
                case R.id.num0: //0
                    inputNum(1,0,whitchedit?price:num);
                    break;
                case R.id.num1: //1
                    inputNum(1,1,whitchedit?price:num);
                    break;
                case R.id.num2: //2
                    inputNum(1,2,whitchedit?price:num);
                    break;
                case R.id.num3: //3
                    inputNum(1,3,whitchedit?price:num);
                    break;
                case R.id.num4: //4
                    inputNum(1,4,whitchedit?price:num);
                    break;
                case R.id.num5: //5
                    inputNum(1,5,whitchedit?price:num);
                    break;
                case R.id.num6: //6
                    inputNum(1,6,whitchedit?price:num);
                    break;
                case R.id.num7: //7
                    inputNum(1,7,whitchedit?price:num);
                    break;
                case R.id.num8: //8
                    inputNum(1,8,whitchedit?price:num);
                    break;
                case R.id.num9: //9
                    inputNum(1,9,whitchedit?price:num);
                    break;
                // Clear writes "0" without resetting isFirstInput; the digit rule in inputNum then
                // replaces that lone "0" on the next key.
                case R.id.numClear://清除商品数量和价格
                    if (whitchedit){
                        price.setText("0");
                    }else {
                        num.setText("0");
                    }
                    break;
                // Tapping the inactive field switches to its mode, clears the first-input state
                // and shows the keypad again; tapping the active field does nothing.
                case R.id.price://进入价格编辑模式
                    if (!whitchedit){
                        whitchedit = true;
                        isFirstInput = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        jianpanlayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.num://进入数量编辑模式
                    if (whitchedit){
                        whitchedit = false;
                        isFirstInput = true;
                        num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                        price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                        jianpanlayout.setVisibility(View.VISIBLE);
                    }
                    break;
                // The point key works only in price mode, so quantity text stays an integer that
                // Integer.parseInt can read.
                case R.id.point://点
                    if (whitchedit){//价格编辑模式
                        inputNum(0,0,price);
                    }
                    break;
                // The plus and minus keys always return to quantity mode before stepping the count
                // by 1 or -1.
                case R.id.jia://数量加1
                    whitchedit = false;
                    num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    inputNum(4,1,num);
                    break;
                case R.id.jian://数量减1
                    whitchedit = false;
                    num.setBackgroundResource(R.drawable.kucunshuliangchosebg);
                    price.setBackgroundResource(R.drawable.kucunshuliangunchosebg);
                    inputNum(4,-1,num);
                    break;
            }
        }

        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(SearchShareMallGoodActivity.this,1.0f);
            pop = null;
        }
    }

    //数量的内容有限制，不能随便输
    private class GoodCountTextWatcher implements TextWatcher{
        /**
         * The good whose stock, limit and price this watcher uses; this is either the list item or
         * the matching chosen entry.
         */
        private MallGoodPojo goodPojo;
        private GoodCountTextWatcher(MallGoodPojo goodPojo) {
            this.goodPojo = goodPojo;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void afterTextChanged(Editable editable) {
            // Empty text counts as 0. When the new count is over the cap, a toast is shown and the
            // text is reset to the cap, which runs this watcher again with the capped value; that
            // second pass writes the total, so the first pass returns early.
            String editString = editable.toString().equals("") ? "0" : editable.toString();

                int count = Integer.parseInt(editString);

                // For a quantity-limited good the cap is the limit if stock exceeds it, otherwise
                // the stock; any other good is capped at stock. For example, stock 20 with limit 5
                // turns a typed 8 into 5, and stock 3 with limit 5 turns it into 3. A cap below 0
                // is written as 0.
                if (goodPojo.isQuantityLimit()){//限购
                    if (goodPojo.getgCount() > goodPojo.getLimitQuantity()){
                        if (count>goodPojo.getLimitQuantity() && count !=0){
                            Constant.showToast(SearchShareMallGoodActivity.this,"订购数量不能超过限购数量");
                            num.setText(String.valueOf(goodPojo.getLimitQuantity()>0?goodPojo.getLimitQuantity():0));
                            return;
                        }
                    }else {
                        if (count>goodPojo.getgCount() && count !=0){
                            Constant.showToast(SearchShareMallGoodActivity.this,"订购数量不能超过库存数量");
                            num.setText(String.valueOf(goodPojo.getgCount()>0?goodPojo.getgCount():0));
                            return;
                        }
                    }
                }else {
                    if (count>goodPojo.getgCount() && count !=0){
                        Constant.showToast(SearchShareMallGoodActivity.this,"订购数量不能超过库存数量");
                        num.setText(String.valueOf(goodPojo.getgCount()>0?goodPojo.getgCount():0));
                        return;
                    }
                }

                // The total uses the good's stored limit price for promotion type "1" and its
                // order price otherwise; for example, 4 at 12.5 gives 50 formatted with df00.
                if ("1".equals(goodPojo.getPromotionType())){//限购
                    totalOnChoseGoodPopWindow.setText("合计:¥"+ Constant.df00.format(goodPojo.getLimitPrice()*count));
                }else {
                    totalOnChoseGoodPopWindow.setText("合计:¥"+ Constant.df00.format(goodPojo.getgOrderPrice()*count));
                }

        }
    }

    /**
     * Loads the next page only when pages remain, the last loaded row is fully visible and no
     * request is in flight. For example, with pageno 2 and pagecount 3 it requests page 3; at
     * pageno 3 it stops.
     */
    private class OnScrollingListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (pageno + 1 <= pagecount) {
                if (layoutManager.findLastCompletelyVisibleItemPosition() == gooddata.size() - 1) {
                    if (!isloading) {
                        getGoodData(2);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open popup so it does not stay attached to the destroyed activity.
        popWindowDismiss(pop);
    }

    //关闭弹窗
    private void popWindowDismiss(PopupWindow popWindow){
        // Accepts null, since pop is null whenever no popup is open.
        if (popWindow!=null){
            popWindow.dismiss();
        }
    }

}
