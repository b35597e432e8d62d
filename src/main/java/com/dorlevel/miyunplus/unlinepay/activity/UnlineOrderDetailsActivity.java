/*
 * Shows the details of one offline recharge record. It reads a records id from the launching
 * intent, sends it in a "rechargeRecords/detail" request off the main thread, and renders the JSON
 * reply when the base handler delivers it back as message 1. onCreate binds the views, then
 * initData wires the click listeners and the payment-list adapter before getData starts the
 * request, so the adapter already exists when handlMessage refills the payment list. seeBigImg
 * opens a full-screen popup of one payment's image and dims the window; onDismiss undoes the
 * dimming and drops the popup reference.
 */
package com.dorlevel.miyunplus.unlinepay.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorlevel.miyunplus.activity.sort.SortListPojo;
import com.dorlevel.miyunplus.unlinepay.adapter.UnLineDetailsAdapter;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineDetailsPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForGetMainTop;
import com.dorlevel.util.myutils.ProgressUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UnlineOrderDetailsActivity extends BaseActivity implements PopupWindow.OnDismissListener{

    private List<SortListPojo.RankingList> list = new ArrayList<SortListPojo.RankingList>();
    @BindView(R.id.add_back)
    ImageButton addBack;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvShenHeTime)
    TextView tvShenHeTime;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.etXianJinPrice)
    TextView etXianJinPrice;
    @BindView(R.id.tvXianJinDate)
    TextView tvXianJinDate;
    @BindView(R.id.ivXianJinImg)
    ImageView ivXianJinImg;
    @BindView(R.id.cardXianJin)
    CardView cardXianJin;
    @BindView(R.id.etWeChatPrice)
    TextView etWeChatPrice;
    @BindView(R.id.tvWeChatDate)
    TextView tvWeChatDate;
    @BindView(R.id.ivWeChatImg)
    ImageView ivWeChatImg;
    @BindView(R.id.cardWeChat)
    CardView cardWeChat;
    @BindView(R.id.etAlipayPrice)
    TextView etAlipayPrice;
    @BindView(R.id.tvAlipayDate)
    TextView tvAlipayDate;
    @BindView(R.id.ivAlipayImg)
    ImageView ivAlipayImg;
    @BindView(R.id.cardAlipay)
    CardView cardAlipay;
    @BindView(R.id.etMark)
    TextView etMark;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScroll1;
    @BindView(R.id.tvPayName1)
    TextView tvPayName1;
    @BindView(R.id.tvPayName2)
    TextView tvPayName2;
    @BindView(R.id.tvPayName3)
    TextView tvPayName3;
    @BindView(R.id.tvPayName4)
    TextView tvPayName4;
    @BindView(R.id.etBankCardPrice)
    TextView etBankCardPrice;
    @BindView(R.id.tvBankCardDate)
    TextView tvBankCardDate;
    @BindView(R.id.ivBankCardImg)
    ImageView ivBankCardImg;
    @BindView(R.id.cardBankCard)
    CardView cardBankCard;
    @BindView(R.id.tvShenhe)
    TextView tvShenhe;
    @BindView(R.id.linearMain)
    LinearLayout linearMain;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.recyclerPay)
    RecyclerView recyclerPay;

    /**
     * Last parsed reply; stays null until a successful response arrives, so setData and seeBigImg,
     * which index into its payment list, only work after that.
     */
    private UnlineDetailsPojo unlineDetailsPojo;
    private String recordsId;
    private UnLineDetailsAdapter unLineAdapter;
    /**
     * Currently shown image popup, or null once it has been dismissed.
     */
    private PopupWindow pop;
    /**
     * Backing list handed to the adapter in initData; it is refilled in place with clear and
     * addAll so the adapter keeps seeing the same list object.
     */
    private List<UnlineDetailsPojo.PayTypeList>paylist = new ArrayList<>();
    /**
     * Receives the reply posted by the request task started in getData.
     */
    @Override
    protected void handlMessage(Message msg) {
        // Hides the progress dialog first, so it closes on failure as well as on success.
        ProgressUtil.hide();
        // 1 is the code given to obtainMessage in getData; arg1 of 0 means obj carries the JSON
        // body, and any other arg1 means obj is a message text shown as a toast.
        if (msg.what == 1) {
            if (msg.arg1 == 0) {
                unlineDetailsPojo = Constant.g.fromJson(String.valueOf(msg.obj),UnlineDetailsPojo.class);
                // Status codes "1" to "4" each choose a label and a colour; any other value leaves
                // tvStatus as the layout defined it.
                if (unlineDetailsPojo.getStatus().equals("1")){
                    tvStatus.setText("待审核");
                    tvStatus.setTextColor(getResources().getColor(R.color.news_content));
                }else if (unlineDetailsPojo.getStatus().equals("2")){
                    tvStatus.setText("未通过");
                    tvStatus.setTextColor(getResources().getColor(R.color.redCC0000));
                }else if (unlineDetailsPojo.getStatus().equals("3")){
                    tvStatus.setText("通过");
                    tvStatus.setTextColor(getResources().getColor(R.color.titlebg));
                }else if (unlineDetailsPojo.getStatus().equals("4")){
                    tvStatus.setText("已撤销");
                    tvStatus.setTextColor(getResources().getColor(R.color.news_content));
                }
                tvCreateTime.setText(Constant.stampToDate(unlineDetailsPojo.getCreatDate()));
                // With no approval date, both the label and its value are hidden rather than
                // showing an empty time.
                if (!TextUtils.isEmpty(unlineDetailsPojo.getApproveDate())) {
                    tvShenHeTime.setText(Constant.stampToDate(unlineDetailsPojo.getApproveDate()));
                }else{
                    tvShenhe.setVisibility(View.GONE);
                    tvShenHeTime.setVisibility(View.GONE);
                }
                name.setText(unlineDetailsPojo.getCustomerName());
                // Two lines in one view: the integral amount and the paid money, each formatted
                // with Constant.df and followed by its unit text.
                tvPrice.setText(Constant.df.format(unlineDetailsPojo.getIntegral())+"糖豆"+"\n"+Constant.df.format(unlineDetailsPojo.getPayMoney())+"元");
                etMark.setText(unlineDetailsPojo.getApplicanter_remark());
                // The list is replaced only when the reply has at least one payment; an empty list
                // leaves whatever was shown before.
                if(unlineDetailsPojo.getPayTypeList().size() > 0){
                    paylist.clear();
                    paylist.addAll(unlineDetailsPojo.getPayTypeList());
                    unLineAdapter.notifyDataSetChanged();
                }

            } else {
                Constant.showToast(this, (String) msg.obj);
            }
        }
    }

    /**
     * Views must be bound before initData touches them, and initData must set recordsId and the
     * adapter before getData sends the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unline_details);
        ButterKnife.bind(this);
        initData();
        getData();
    }

    public void initData() {
        // If the extra is missing or empty, recordsId stays null and that null is what getData
        // sends.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("recordsId"))){
            recordsId = getIntent().getStringExtra("recordsId");
        }
        addBack.setOnClickListener(oc);
        ivBankCardImg.setOnClickListener(oc);
        ivXianJinImg.setOnClickListener(oc);
        ivAlipayImg.setOnClickListener(oc);
        ivWeChatImg.setOnClickListener(oc);
        unLineAdapter = new UnLineDetailsAdapter(this,paylist);
        recyclerPay.setLayoutManager(new LinearLayoutManager(this));
        recyclerPay.setAdapter(unLineAdapter);
    }
    /**
     * Only the back button is handled here, by closing the screen; every other id is left to the
     * base class.
     */
    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            case R.id.add_back://返回
                finish();
                break;
        }
    }
    /**
     * Fills date, amount and image views for the payment at index i; i must be below the size of
     * the parsed payment list, and the date keeps only the first 10 characters of what stampToDate
     * returns.
     */
    private void setData(int i,TextView tvdate,TextView tvmonery,ImageView iv){
        tvdate.setText(Constant.stampToDate(unlineDetailsPojo.getPayTypeList().get(i).getPayDate()).substring(0,10));
        tvmonery.setText(String.valueOf(Constant.df.format(unlineDetailsPojo.getPayTypeList().get(i).getPayMoney())));
        Constant.displayImageByWonderfulGlide(this, unlineDetailsPojo.getPayTypeList().get(i).getImg(), R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, iv);
    }

    /**
     * desc:获取数据
     */
    private void getData() {
        // Without a network the request is skipped and only a toast appears; the progress dialog
        // is never shown, so nothing needs hiding.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            HashMap<String, Object> params = new HashMap<String, Object>(1);
            params.put("recordsId", recordsId);
            // The result message comes from basehandler with what set to 1, which is the value
            // handlMessage checks before parsing.
            AsyncTaskForGetMainTop taskForGetMainTop = new AsyncTaskForGetMainTop(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(params, "POST"), "rechargeRecords/detail", basehandler.obtainMessage(1));
            taskForGetMainTop.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the image of the payment at index i full screen; the window is dimmed to half opacity
     * before the popup opens.
     */
    public void seeBigImg(int i){
        Constant.changeWindowAlpha(this, 0.5f);
        View popView = getLayoutInflater().inflate(R.layout.popwindowforunlineseebigimg, null, false);
        ImageView ivSeeImg = (ImageView) popView.findViewById(R.id.ivSeeImg);
        Constant.displayImageByWonderfulGlide(this, unlineDetailsPojo.getPayTypeList().get(i).getImg(), R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivSeeImg);
        // A tap anywhere on the popup's root layout dismisses it, which in turn runs onDismiss.
        popView.findViewById(R.id.genlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
            }
        });
        // Created focusable and full size; outside touch plus a background drawable let touches
        // outside close it.
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(linearMain, Gravity.CENTER, 0, 0);
    }
    /**
     * Restores full window opacity and clears pop, so the next seeBigImg call builds a fresh
     * popup.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1.0f);
        pop = null;
    }
}
