/*
 * Shows a delivery screen with three tabs over a pull-to-refresh list whose adapter is fed
 * placeholder rows. Tapping a tab sets type, restyles the tab headers in change() and resets the
 * list to six empty strings. The history and more icons open other delivery screens and back
 * closes this one. getPeisongInfoList builds a first-page request for the company's pending
 * deliveries, and handlMessage stops the spinner and shows the message text for any non-zero arg1.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.dorlevel.miyunplus.delivery.adapter.AdapterForDelivery2;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

public class DeliveryActivity2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.iv_history)
    ImageView ivHistory;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.lable_a)
    LinearLayout lableA;
    @BindView(R.id.lable_b)
    LinearLayout lableB;
    @BindView(R.id.lable_c)
    LinearLayout lableC;

    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.tv_c)
    TextView tvC;
    @BindView(R.id.line_a)
    TextView lineA;
    @BindView(R.id.line_b)
    TextView lineB;
    @BindView(R.id.line_c)
    TextView lineC;
    @BindView(R.id.tv_titleLeft)
    TextView tvTitleLeft;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.xiaoshouebig)
    TextView xiaoshouebig;
    @BindView(R.id.xiaoshouunit)
    TextView xiaoshouunit;
    @BindView(R.id.kehusbig)
    TextView kehusbig;
    @BindView(R.id.kehusbigunit)
    TextView kehusbigunit;
    @BindView(R.id.infolayoutbig)
    LinearLayout infolayoutbig;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.empty)
    TextView empty;


    /**
     * The rows shown by the adapter; only empty placeholder strings are ever added here.
     */
    private List<String> list = new ArrayList<>();

    private AdapterForDelivery2 adapter;

    /**
     * arg1 0 counts as success and nothing more is done. Any other value expects msg.obj to be a
     * String and shows it as a toast.
     */
    @Override
    protected void handlMessage(Message msg) {
        BaseActivity.changeSwipeRefreshLayout(swipe, false);
        switch (msg.arg1){
            case 0:

                break;
            default:
                Constant.showToast(this,(String) msg.obj);
                break;
        }
    }

    /**
     * The selected tab: 1, 2 or 3 for lableA, lableB and lableC. change() restyles only for these
     * values and leaves the headers as they are for any other.
     */
    public int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery2);
        ButterKnife.bind(this);
        init();
    }
    private void init() {
        // oc is not declared in this class, so it comes from BaseActivity.
        back.setOnClickListener(oc);
        lableA.setOnClickListener(oc);
        lableB.setOnClickListener(oc);
        lableC.setOnClickListener(oc);
        ivHistory.setOnClickListener(oc);
        ivMore.setOnClickListener(oc);

        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this,40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        rv.setLayoutManager(new LinearLayoutManager(this));

        // i runs from 0 through 5 inclusive, adding six placeholder rows.
        for(int i=0;i<=5;i++){
            list.add("");
        }
        adapter = new AdapterForDelivery2(this, list);
        rv.setAdapter(adapter);
    }

    /**
     * Back, history and more are checked independently. Each tab branch sets type, restyles the
     * headers, swaps in six fresh placeholders and notifies the adapter so the list redraws for
     * the new tab.
     */
    @Override
    public void btnOnClick(View clickview) {
        super.btnOnClick(clickview);
        if (clickview==back){
            finish();
        }
        if (clickview==ivHistory){
            startActivity(new Intent(this,DeliveryListHistoryActivity.class));
        }
        if (clickview==ivMore){
            startActivity(new Intent(this,DeliveryMyHistoryActivity.class));
        }
        if (clickview==lableA){
            type = 1;
            change();
            list.clear();
            for(int i=0;i<=5;i++){
                list.add("");
            }
            adapter.notifyDataSetChanged();
        }else if (clickview==lableB){
            type = 2;
            change();
            list.clear();
            for(int i=0;i<=5;i++){
                list.add("");
            }
            adapter.notifyDataSetChanged();
        }else if (clickview==lableC){
            type = 3;
            change();
            list.clear();
            for(int i=0;i<=5;i++){
                list.add("");
            }
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * The selected tab's text is size 17 (sp, setTextSize's default unit) at full opacity with its
     * underline visible, while the other two drop to 13 at 0.8 alpha with their underlines gone.
     * Text colour is white in every case.
     */
    private void change(){
        if (type==1){
            tvA.setTextColor(Color.parseColor("#ffffff"));
            tvA.setTextSize(17);
            lineA.setVisibility(View.VISIBLE);
            tvA.setAlpha(1);
            tvB.setTextColor(Color.parseColor("#ffffff"));
            tvB.setTextSize(13);
            lineB.setVisibility(View.GONE);
            tvB.setAlpha(0.8f);
            tvC.setTextColor(Color.parseColor("#ffffff"));
            tvC.setTextSize(13);
            lineC.setVisibility(View.GONE);
            tvC.setAlpha(0.8f);
        }else if (type==2){
            tvB.setTextColor(Color.parseColor("#ffffff"));
            tvB.setTextSize(17);
            lineB.setVisibility(View.VISIBLE);
            tvB.setAlpha(1);
            tvA.setTextColor(Color.parseColor("#ffffff"));
            tvA.setTextSize(13);
            lineA.setVisibility(View.GONE);
            tvA.setAlpha(0.8f);
            tvC.setTextColor(Color.parseColor("#ffffff"));
            tvC.setTextSize(13);
            lineC.setVisibility(View.GONE);
            tvC.setAlpha(0.8f);
        }else if (type==3){
            tvC.setTextColor(Color.parseColor("#ffffff"));
            tvC.setTextSize(17);
            lineC.setVisibility(View.VISIBLE);
            tvC.setAlpha(1);
            tvA.setTextColor(Color.parseColor("#ffffff"));
            tvA.setTextSize(13);
            lineA.setVisibility(View.GONE);
            tvA.setAlpha(0.8f);
            tvB.setTextColor(Color.parseColor("#ffffff"));
            tvB.setTextSize(13);
            lineB.setVisibility(View.GONE);
            tvB.setAlpha(0.8f);
        }
    }

    /**
     * Requests page 1 with page size 30 only when the network check passes; otherwise it shows a
     * toast. The reply is tied to a message with what 1 from basehandler. THREAD_POOL_EXECUTOR
     * lets the task run in parallel with other AsyncTasks instead of waiting on the serial default
     * executor.
     */
    private  void getPeisongInfoList(){
        boolean isweb= IsWebCanBeUse.isWebCanBeUse(this);
        if (isweb){
            String url_parames ="?company_id="+ ShareData.getShareStringData("company_id")+"&page_no="+1+"&page_size="+30;
            DifferentAsyncTaskRequest request = new DifferentAsyncTaskRequest(Constant.getCookie(this,Constant.domain), "GET", url_parames, "delivery/undo/list", basehandler.obtainMessage(1));
            request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }else{
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefresh() {

    }
}
