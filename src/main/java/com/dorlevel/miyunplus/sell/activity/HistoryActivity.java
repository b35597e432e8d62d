/*
 * Shows one customer's business history as a paged list, filtered by a bill type chosen from a
 * dropdown popup. goRequest fills the shared req_map (customer, company, page size 30, page_no,
 * type) and starts a background task that carries a freshly obtained message. handlMessage accepts
 * a reply only if it carries the latest message, then replaces the list on a reload or appends on
 * a load-more. Scrolling to the last fully visible row requests the next page while pages remain
 * and nothing is loading. A swipe refresh, a filter change or result 1 for request 100 reloads
 * page 1. user and kehu are saved and restored across recreation.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.adapter.AdapterForKeHuHistoryListRv;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryListPojo1;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryListPojo2;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetKeHuHistoryList;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoryActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {



    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.title_right)
    TextView popcaidan;
    @BindView(R.id.kehuname)
    TextView kehuname;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;

    ArrayList<KehuHistoryListPojo2> list = new ArrayList<>();
    AdapterForKeHuHistoryListRv adapter;
    LinearLayoutManager llm;

    /**
     * Last requested page, 1-based; raised before a load-more request and lowered again if that
     * request fails.
     */
    int pageno = 1;
    /**
     * Total pages from the last successful reply; it is 0 before any reply and after a failed
     * reload, which stops paging.
     */
    int pagecount = 0;
    /**
     * true means reload from page 1 and replace the list; false means append the next page. It is
     * set per request and read when the reply arrives.
     */
    boolean loadmode = true;
    /**
     * Blocks the scroll listener from firing overlapping page requests; it is cleared only when
     * the latest reply is handled.
     */
    boolean isloading = false;
    /**
     * Total record count from the server, shown in the header.
     */
    int count = 0;
    /**
     * Filter sent as "type": an empty string means all, otherwise BILL_SELL_BILL, BILL_RETURN_BILL
     * or BILL_NOT_BALANCE.
     */
    String type = "";
    /**
     * Reused for every request: the fixed keys are set once in onCreate, and page_no and type are
     * overwritten by each goRequest.
     */
    HashMap<String,Object> req_map = new HashMap<>();
    /**
     * The message handed to the latest request. Replies carrying any other message are stale.
     */
    Message pendingmsg;

    public USERPojo user;
    public KehuPojo kehu;

    /**
     * Popup currently shown; its item listener dismisses it.
     */
    PopupWindow pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        ButterKnife.bind(this);

        // After recreation the saved copies take priority over the launching intent.
        if(savedInstanceState != null){
            user = (USERPojo) savedInstanceState.getSerializable("user");
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
        }else {
            user = (USERPojo) getIntent().getSerializableExtra("user");
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        }

        kehuname.setText(kehu.name);

        req_map.put("customer_id",kehu.id);
        req_map.put("company_id",user.company_id);
        req_map.put("page_size",30);

        //初始化点击事件
        popcaidan.setOnClickListener(this);
        gobackbuttonlayout.setOnClickListener(this);

        //初始化swipe
        swipe.setProgressViewOffset(true,0,Constant.dip2px(this,40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        //初始化rv
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .build());
        rv.addOnScrollListener(new OnscrollingListenerForRv());
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);

        adapter= new AdapterForKeHuHistoryListRv(this,list,kehu);
        rv.setAdapter(adapter);

        // Shows a count of 0 until the first reply arrives.
        refreshshuoming();
        goRequest(true);
    }

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what){
            case 1:
                // Drops stale replies. For example, if the filter changes while page 2 is loading,
                // goRequest replaces pendingmsg, so the old reply is ignored and isloading stays
                // true until the new one arrives.
                if(msg != pendingmsg){
                    break;
                }
                pendingmsg = null;
                changeSwipeRefreshLayout(swipe,false);
                isloading = false;
                // arg1 of 0 is treated as success; any other value takes the failure branch.
                if(msg.arg1==0){
                    KehuHistoryListPojo1 pojo = (KehuHistoryListPojo1) msg.obj;
                    pagecount = pojo.pages;
                    count = pojo.count;
                    // A reload replaces the rows and an append adds the next page after them; both
                    // refresh the header from the new count.
                    if(loadmode){
                        list.clear();
                        list.addAll(pojo.list);
                        adapter.notifyDataSetChanged();
                    }else{
                        list.addAll(pojo.list);
                        adapter.notifyDataSetChanged();
                    }
                    refreshshuoming();
                }else{
                    // A failed load-more steps pageno back so the next scroll retries that page
                    // (page 3 fails, pageno returns to 2, next scroll asks for 3). A failed reload
                    // empties the list and zeroes pagecount so scrolling cannot page.
                    if(!loadmode){
                        pageno--;
                    }else{
                        list.clear();
                        pagecount = 0;
                        adapter.notifyDataSetChanged();
                    }
                    Toast.makeText(this,"数据加载失败",Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onRefresh() {
        // The swipe shows its spinner on pull, so it must be stopped here when no request will be
        // made.
        if(!IsWebCanBeUse.isWebCanBeUse(this)){
            changeSwipeRefreshLayout(swipe,false);
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }else{
            goRequest(true);
        }
    }

    /**
     * Without a network only a toast appears; pageno, loadmode and isloading stay untouched.
     */
    public void goRequest(boolean loadmode){
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            isloading = true;
            this.loadmode = loadmode;
            // For example, with pageno 2 a load-more requests page 3, while a reload always
            // requests page 1.
            if(!this.loadmode){
                pageno++;
            }else{
                pageno = 1;
            }
            changeSwipeRefreshLayout(swipe,true);

            req_map.put("page_no",pageno);
            req_map.put("type",type);

            // A new message is made and stored before the task starts, so only this request's
            // reply passes the check in handlMessage. THREAD_POOL_EXECUTOR lets tasks run in
            // parallel, so replies may arrive out of order.
            pendingmsg = basehandler.obtainMessage(1);
            new AsyncTaskForGetKeHuHistoryList(Constant.getCookie(this,Constant.domain),
                    Constant.assembleParam(req_map,"GET"),"customer/busi/list",pendingmsg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);

        }else{
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }
    }

    public void refreshshuoming(){
        String str = "查询到<font color=#00B9E6>"+count+"条</font>历史记录";
        content.setText(Html.fromHtml(str));
    }

    @Override
    public void onClick(View v) {
        // The views are compared directly rather than by id.
        if(v == popcaidan){
            showPopCaiDan();
        }
        if(v == gobackbuttonlayout){
            finish();
        }

    }





    public void showPopCaiDan(){
        View popLayoutView = getLayoutInflater().inflate(R.layout.popwindowforkehuhistorypopcaidan,null,false);
        Popcaidanclicklistener lis = new Popcaidanclicklistener(popLayoutView);

        popLayoutView.findViewById(R.id.all).setOnClickListener(lis);
        popLayoutView.findViewById(R.id.xiaoshou).setOnClickListener(lis);
        popLayoutView.findViewById(R.id.tuihuo).setOnClickListener(lis);
        popLayoutView.findViewById(R.id.weijie).setOnClickListener(lis);

        // Marks the active filter in the popup; the final else covers BILL_NOT_BALANCE and any
        // other value.
        if(type.equals("")){
            popLayoutView.findViewById(R.id.allchose).setVisibility(View.VISIBLE);
            popLayoutView.findViewById(R.id.xiaoshouchose).setVisibility(View.INVISIBLE);
            popLayoutView.findViewById(R.id.tuihuochose).setVisibility(View.INVISIBLE);
            popLayoutView.findViewById(R.id.weijiechose).setVisibility(View.INVISIBLE);
        }else if(type.equals("BILL_SELL_BILL")){
            popLayoutView.findViewById(R.id.allchose).setVisibility(View.INVISIBLE);
            popLayoutView.findViewById(R.id.xiaoshouchose).setVisibility(View.VISIBLE);
            popLayoutView.findViewById(R.id.tuihuochose).setVisibility(View.INVISIBLE);
            popLayoutView.findViewById(R.id.weijiechose).setVisibility(View.INVISIBLE);
        }else if(type.equals("BILL_RETURN_BILL")){
            popLayoutView.findViewById(R.id.allchose).setVisibility(View.INVISIBLE);
            popLayoutView.findViewById(R.id.xiaoshouchose).setVisibility(View.INVISIBLE);
            popLayoutView.findViewById(R.id.tuihuochose).setVisibility(View.VISIBLE);
            popLayoutView.findViewById(R.id.weijiechose).setVisibility(View.INVISIBLE);
        }else{
            popLayoutView.findViewById(R.id.allchose).setVisibility(View.INVISIBLE);
            popLayoutView.findViewById(R.id.xiaoshouchose).setVisibility(View.INVISIBLE);
            popLayoutView.findViewById(R.id.tuihuochose).setVisibility(View.INVISIBLE);
            popLayoutView.findViewById(R.id.weijiechose).setVisibility(View.VISIBLE);
        }

        // Being focusable and outside-touchable with a background drawable lets a tap outside or
        // the back key dismiss the popup.
        pop = new PopupWindow(popLayoutView, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(popcaidan);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1 for request 100 reloads from page 1; other results are ignored.
        if(requestCode == 100){
            if(resultCode == 1){
                goRequest(true);
            }
        }
    }

    class Popcaidanclicklistener implements View.OnClickListener{
        public View popView;
        public Popcaidanclicklistener(View popView){
            this.popView = popView;
        }

        @Override
        public void onClick(View v) {
            // Each option dismisses the popup and does nothing if it is already active. Otherwise
            // it sets the label and type, clears the rows at once so the old filter's data
            // disappears, and reloads page 1.
            switch (v.getId()){
                case R.id.all:
                    pop.dismiss();
                    if(type.equals("")){

                    }else{
                        popcaidan.setText("全部");
                        type = "";
                        list.clear();
                        adapter.notifyDataSetChanged();
                        goRequest(true);
                    }

                    break;
                case R.id.xiaoshou:
                    pop.dismiss();
                    if(type.equals("BILL_SELL_BILL")){

                    }else{
                        popcaidan.setText("销售");
                        type = "BILL_SELL_BILL";
                        list.clear();
                        adapter.notifyDataSetChanged();
                        goRequest(true);
                    }
                    break;
                case R.id.tuihuo:
                    pop.dismiss();
                    if(type.equals("BILL_RETURN_BILL")){

                    }else{
                        popcaidan.setText("退货");
                        type = "BILL_RETURN_BILL";
                        list.clear();
                        adapter.notifyDataSetChanged();
                        goRequest(true);
                    }
                    break;
                case R.id.weijie:
                    pop.dismiss();
                    if(type.equals("BILL_NOT_BALANCE")){

                    }else{
                        popcaidan.setText("未结");
                        type = "BILL_NOT_BALANCE";
                        list.clear();
                        adapter.notifyDataSetChanged();
                        goRequest(true);
                    }
                    break;

            }
        }
    }

    class OnscrollingListenerForRv extends RecyclerView.OnScrollListener{
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Fires while the last adapter item is fully visible; with no items, -1 equals
            // RecyclerView.NO_POSITION, so the page check below is what prevents a request.
            if(llm.findLastCompletelyVisibleItemPosition() == adapter.getItemCount()-1){
                // For example, pageno 2 with pagecount 3 requests page 3; at pageno 3, 4 exceeds 3
                // and paging stops.
                if(pageno+1<=pagecount && !isloading){
                    goRequest(false);
                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears everything queued on AdapterForKeHuHistoryListRv.h, since a null token matches
        // all callbacks and messages.
        if(adapter!=null && AdapterForKeHuHistoryListRv.h != null){
            AdapterForKeHuHistoryListRv.h.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so onCreate can restore them from the bundle instead of the intent.
        outState.putSerializable("user",user);
        outState.putSerializable("kehu",kehu);

    }
}
