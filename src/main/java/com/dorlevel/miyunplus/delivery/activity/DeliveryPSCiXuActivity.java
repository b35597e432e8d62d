/*
 * Shows a delivery ordering screen with a list of placeholder rows and a counter of cancelled
 * rows. onCreate inflates the layout, binds views with ButterKnife and calls initView, which wires
 * the back and bottom-bar clicks and gives nine empty rows plus the RecyclerView to the adapter.
 * onRefreshTop is public, so other code can report a cancellation; it rewrites the counter from
 * the list size and a running total. Beyond dismissing the dialog, handlMessage reacts only to
 * messages whose what is 1.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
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
import com.dorlevel.miyunplus.delivery.adapter.AdapterForDeliveryPSCiXu;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryPSCiXuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

public class DeliveryPSCiXuActivity extends BaseActivity {


    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.linear_fangan)
    LinearLayout linearFangan;
    @BindView(R.id.floatbutton)
    ImageView floatbutton;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rlMain)
    public RelativeLayout rlMain;
    @BindView(R.id.tv_tishiinfo)
    TextView tv_tishiinfo;
    @BindView(R.id.tv_tishinum)
    TextView tv_tishinum;
    private AdapterForDeliveryPSCiXu adapter;
    private ProgressDialog pd;
    /**
     * Shared with the adapter; its size is the total that onRefreshTop subtracts cancellations
     * from.
     */
    private ArrayList<DeliveryPSCiXuPojo.DeliveryMyList> pojoList = new ArrayList();

    /**
     * Running count of cancellations; it only grows and lasts as long as the activity.
     */
    private int isCancleNum = 0;

    @Override
    protected void handlMessage(Message msg) {
        // pd may be null, so it is checked before dismissing.
        if (pd != null) {
            pd.dismiss();
        }
        if (msg.what == 1) {
            // Only messages with what 1 hide the shared progress indicator and, when arg1 is
            // non-zero, show obj as a toast.
            ProgressUtil.hide();
            if (msg.arg1 != 0) {
                Constant.showToast(this, (String) msg.obj);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_pscixu);
        //绑定黄油刀
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        gobackbuttonlayout.setOnClickListener(oc);
        rlBottom.setOnClickListener(oc);
        rlBottom.setOnClickListener(oc);

        // Adds nine blank rows, indexes 0 through 8 inclusive.
        for (int i = 0; i <= 8; i++) {
            DeliveryPSCiXuPojo.DeliveryMyList pojo = new DeliveryPSCiXuPojo.DeliveryMyList();
            pojoList.add(pojo);
        }


        // The adapter receives the RecyclerView as well as the list.
        adapter = new AdapterForDeliveryPSCiXu(this, pojoList, recycler);

        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }


    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        int i = v.getId();
        // Dispatch is by view id, so any view with one of these ids that reaches here behaves the
        // same.
        if (i == R.id.gobackbuttonlayout) {
            finish();
        } else if (i == R.id.rl_bottom) {
            // The bottom bar opens DeliveryChePaiActivity without finishing this screen.
            startActivity(new Intent(this, DeliveryChePaiActivity.class));
        }
    }

    public void onRefreshTop(boolean isCance) {
        // A false argument leaves the count and both labels untouched.
        if (isCance) {
            isCancleNum = isCancleNum + 1;
            tv_tishiinfo.setText("待配/取消");
            // The subtraction runs before the string concatenation: with 9 rows the first cancel
            // shows "8/1" and the second "7/2".
            tv_tishinum.setText((pojoList.size() - isCancleNum + "/" + isCancleNum) + "");
        }
    }

    /***
     * 配送方案
     */
    private void   getPeiSongFangan(){
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            String post_param = "companyId=" + ShareData.getShareStringData("company_id");
            new DifferentAsyncTaskRequestCode(Constant.getCookie(this,Constant.domain), "POST", post_param, "dispatching/computeDeliveryScheme", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
    
}
