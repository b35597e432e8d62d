/*
 * Shows one customer's weighing details for a loading, lets the user record weights per good, and
 * submits them. onCreate binds the views, reads the intent extras in initView, then
 * getZhuangCheOrdenoDetails posts a request whose reply arrives in handlMessage as message 1,
 * which refills pojoResList and the header texts. Each recorded weight comes back through
 * onActivityResult, which patches one list item and calls setBottom to update the record count and
 * the return/deduct total. saveSubmit builds a JSON body from pojoResList and the total's label
 * text, and its reply arrives as message 2. The back and submit paths may first ask for
 * confirmation through the popup built in cancleAllRecord.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.adapter.AdapterForChengZhongDetailsList;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ChengZhongDetailsListPojo;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListXSPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestJsonObj;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChengZhongItemDetailsActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.tvTopPhone)
    TextView tvTopPhone;
    @BindView(R.id.shopNum)
    TextView shopNum;
    @BindView(R.id.recordNum)
    TextView recordNum;
    @BindView(R.id.fanhuanNum)
    TextView fanhuanNum;
    @BindView(R.id.linearSwitch)
    LinearLayout linearSwitch;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.ivChose)
    TextView ivChose;
    @BindView(R.id.customerlayout)
    LinearLayout customerlayout;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.downlayout)
    LinearLayout downlayout;
    @BindView(R.id.switch1)
    public Switch switch1;
    @BindView(R.id.switchText)
    public TextView switchText;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    private ChengZhongDetailsListPojo pojo;
    private AdapterForChengZhongDetailsList adapter;

    /**
     * The confirmation popup currently built by cancleAllRecord; onDismiss sets it back to null.
     */
    public PopupWindow pop;
    public PopupWindow popCheng;
    /**
     * Taken from the launching intent; the value "1" makes the screen read-only in initView.
     */
    public String weightStatus;
    /**
     * The adapter is built over this exact list instance, so it must be changed in place (clear,
     * addAll, item setters) and never reassigned.
     */
    public ArrayList<ChengZhongDetailsListPojo.GoodList> pojoResList = new ArrayList<>();
    private String loadingId, orderNo, name, customerId;
    private int peisongPos;
    /**
     * Tracks whether switch1 is checked; the listener attached in initView updates it.
     */
    public boolean isSwitch = false;
    /**
     * True only in read-only mode, where leaving the screen skips the unsaved-weights check.
     */
    private boolean isAllRecordOver = false;
    private ZhuangCheDetailsListXSPojo zhuangCheDetailsListXSPojo;

    @Override
    protected void handlMessage(Message msg) {
        // Message 1 is the detail-load reply and message 2 is the submit reply. For both, arg1 ==
        // 0 is the success path; otherwise obj is shown as the error text.
        switch (msg.what) {
            case 1:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    pojo = Constant.g.fromJson(String.valueOf(msg.obj), ChengZhongDetailsListPojo.class);
                    if (pojo != null) {
                        // Clearing and refilling keeps the list object the adapter holds.
                        pojoResList.clear();
                        pojoResList.addAll(pojo.getGoodList());
                        tvTopPhone.setText("手机号：" + pojo.getCustomerPhone());
                        shopNum.setText("商品数量：" + pojo.getGoodSize());
                        recordNum.setText("记录数量：" + pojo.getReturnMoneyCount());

                        // The sign of returnMoney picks the label. For example, "0" shows the zero
                        // return text, "3.5" gets the return label, and "-3.5" gets the deduct
                        // label followed by strTwoPointOfFloat(-3.5). A non-numeric value makes
                        // Float.parseFloat throw.
                        if (!TextUtils.isEmpty(pojo.getReturnMoney())) {
                            if (Float.parseFloat(pojo.getReturnMoney()) == 0) {
                                fanhuanNum.setText("返还：0.00");
                            } else if (Float.parseFloat(pojo.getReturnMoney()) > 0) {
                                fanhuanNum.setText("返还：" + Constant.strTwoPointOfFloat(Float.parseFloat(pojo.getReturnMoney())));
                            } else if (Float.parseFloat(pojo.getReturnMoney()) < 0) {
                                fanhuanNum.setText("扣减：" + Constant.strTwoPointOfFloat(Float.parseFloat(pojo.getReturnMoney())));
                            }
                        }
                    }
                    // Runs even when parsing gave null, in which case the list keeps its previous
                    // contents.
                    adapter.notifyDataSetChanged();
                } else {
                    Constant.showToast(ChengZhongItemDetailsActivity.this, (String) msg.obj);
                }

                break;

            case 2:
                ProgressUtil.hide();
                if (msg.arg1 == 0) {
                    Constant.showToast(ChengZhongItemDetailsActivity.this, "提交成功");
                    // Reports result code 111 to the caller before closing this screen.
                    ChengZhongItemDetailsActivity.this.setResult(111);
                    finish();
                } else {
                    Constant.showToast(ChengZhongItemDetailsActivity.this, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chengzhong_details);
        ButterKnife.bind(this);
        initView();
        // The load is started after initView, so the adapter exists before message 1 can call
        // notifyDataSetChanged on it.
        getZhuangCheOrdenoDetails();

    }

    private void initView() {
        // setElevation exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CardView cardView = findViewById(R.id.titlelayout);
            cardView.setElevation(Constant.dip2px(this, (float) 5.0));
        }
        switchText.setText("手持扫码");

        // The caller must supply this extra, because it is compared with "1" further down.
        weightStatus = getIntent().getStringExtra("weightStatus");
        tvName.setText(getIntent().getStringExtra("titleName"));
        ivChose.setText(getIntent().getStringExtra("titlePosition"));
        loadingId = getIntent().getStringExtra("loadingId");
        orderNo = getIntent().getStringExtra("orderNo");
        name = getIntent().getStringExtra("detialsName");
        peisongPos = getIntent().getIntExtra("position", 0);
        customerId = getIntent().getStringExtra("customerId");

        tvSubmit.setOnClickListener(oc);
        tvTopName.setText(name);
        back.setOnClickListener(oc);

        // The adapter receives this activity and the shared pojoResList.
        adapter = new AdapterForChengZhongDetailsList(this, pojoResList);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources()
                                .getDimensionPixelSize(R.dimen.dip15),
                        getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        // In read-only mode the switch and submit button are hidden, and isAllRecordOver lets back
        // close the screen directly.
        if (weightStatus.equals("1")) {
            linearSwitch.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            isAllRecordOver = true;
        } else {
            linearSwitch.setVisibility(View.VISIBLE);
            tvSubmit.setVisibility(View.VISIBLE);
            isAllRecordOver = false;
        }

        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isSwitch = true;
                } else {
                    isSwitch = false;
                }
            }
        });
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back:
                if (isAllRecordOver) {
                    finish();
                } else {
                    boolean isChange = false;
                    for (ChengZhongDetailsListPojo.GoodList good : pojoResList) {
                        String giveNum = good.getGiveNum();
                        if (!TextUtils.isEmpty(giveNum)) {
                            isChange = true;
                        }
                    }
                    if (isChange) {
                        cancleAllRecord(false, false);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.tvSubmit:
                // For example, with three goods of which one has a blank giveNum, this becomes
                // true and the popup asks before submitting.
                boolean isPressSubmit = false;
                for (ChengZhongDetailsListPojo.GoodList good : pojoResList) {
                    String giveNum = good.getGiveNum();
                    if (TextUtils.isEmpty(giveNum)) {
                        isPressSubmit = true;
                    }
                }
                if (isPressSubmit) {
                    cancleAllRecord(true, true);
                } else {
                    saveSubmit();
                }
                break;
        }

    }

    /**
     * The record count is parsed back out of recordNum's text after removing its label, so that
     * text must stay the label followed by an integer. Adding increases the count by status.
     * Removing decreases it by one, but never below 0. The money total is then rebuilt from the
     * whole list.
     */
    public void setBottom(int status, boolean isAddstatus) {
        if (isAddstatus) {
            int oldValue = Integer.parseInt(recordNum.getText().toString().replace("记录数量：", ""));
            recordNum.setText("记录数量：" + (oldValue + status));
        } else {
            if (Integer.parseInt(recordNum.getText().toString().replace("记录数量：", "")) == 0) {
                recordNum.setText("记录数量：" + 0);
            } else {
                int oldValue = Integer.parseInt(recordNum.getText().toString().replace("记录数量：", ""));
                recordNum.setText("记录数量：" + (oldValue - 1));
            }
        }

        // Summing every item's weighedMoney keeps the total right after any single-item change.
        // For example, 2.5 and -1.0 give 1.5, which is shown with the return label.
        float returnValue = 0;
        for (int i = 0; i < pojoResList.size(); i++) {
            if (!TextUtils.isEmpty(pojoResList.get(i).getWeighedMoney())) {
                returnValue = returnValue + Float.parseFloat(pojoResList.get(i).getWeighedMoney());
            }
        }
        // A zero total hides the view and writes the number without a label, which saveSubmit
        // later maps to "0.00".
        if (returnValue == 0) {
            fanhuanNum.setVisibility(View.INVISIBLE);
            fanhuanNum.setText(0 + "" + ".00");
        } else if (returnValue > 0) {
            fanhuanNum.setVisibility(View.VISIBLE);
            fanhuanNum.setText("返还：" + Constant.strTwoPointOfFloat(returnValue));
        } else if (returnValue < 0) {
            fanhuanNum.setVisibility(View.VISIBLE);
            fanhuanNum.setText("扣减：" + Constant.strTwoPointOfFloat(returnValue));
        }
    }

    private void getZhuangCheOrdenoDetails() {

        // With no network, nothing is sent and only a toast is shown.
        Boolean flag = IsWebCanBeUse.isWebCanBeUse(this);
        if (flag) {
            ProgressUtil.show(this, "请稍等...", true);
            String strJson = "companyId=" + ShareData.getShareStringData("company_id") +
                    "&loadingId=" + loadingId +
                    "&customerId=" + customerId;

            // The reply is delivered to basehandler as message 1 and handled in handlMessage.
            DifferentAsyncTaskRequest d = new DifferentAsyncTaskRequest(Constant.getCookie(this, Constant.domain),
                    "POST",
                    strJson,
                    "LoadingApp/getZWeightdetail",
                    basehandler.obtainMessage(1));
            // Uses the thread-pool executor, so this request can run alongside other AsyncTasks
            // instead of queuing behind them.
            d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    private void saveSubmit() {
        Boolean flag = IsWebCanBeUse.isWebCanBeUse(this);
        if (flag) {
            ProgressUtil.show(this, "请稍等...", true);
            JSONObject jsonObject = new JSONObject();
            JSONObject submitObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                // Each good becomes one xqList entry; a blank weighedMoney, giveNum or
                // kuangziValue is sent as "0".
                for (int i = 0; i < pojoResList.size(); i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("returnMoney", TextUtils.isEmpty(pojoResList.get(i).getWeighedMoney()) ? "0" : pojoResList.get(i).getWeighedMoney());
                    jsonObject1.put("weight", TextUtils.isEmpty(pojoResList.get(i).getGiveNum()) ? "0" : pojoResList.get(i).getGiveNum());
                    jsonObject1.put("id", pojoResList.get(i).getDetailId());
                    jsonObject1.put("framePrice", TextUtils.isEmpty(pojoResList.get(i).getKuangziValue()) ? "0" : pojoResList.get(i).getKuangziValue());
                    jsonArray.put(jsonObject1);
                }
                // integralQuantity comes from the displayed total text. For example, return label
                // plus "12.50" becomes "+12.50". The deduct label is removed, leaving the
                // formatted value. Any other text, such as setBottom's unlabeled zero, becomes
                // "0.00".
                if (fanhuanNum.getText().toString().contains("返还")) {
                    submitObj.put("integralQuantity", fanhuanNum.getText().toString().replace("返还：", "+"));
                } else if (fanhuanNum.getText().toString().contains("扣减")) {
                    submitObj.put("integralQuantity", fanhuanNum.getText().toString().replace("扣减：", ""));
                } else {
                    submitObj.put("integralQuantity", "0.00");
                }
                submitObj.put("userId", LocalData.getUserInfo().id);
                submitObj.put("customerId", customerId);
                submitObj.put("orderno", orderNo);
                submitObj.put("loadingId", loadingId);
                submitObj.put("companyId", ShareData.getShareStringData("company_id"));
                submitObj.put("xqList", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Posts the body as JSON; the reply comes back as message 2, which closes the screen
            // on success.
            DifferentAsyncTaskRequestJsonObj d = new DifferentAsyncTaskRequestJsonObj(Constant.getCookie(this, Constant.domain),
                    "POST",
                    String.valueOf(submitObj),
                    "LoadingApp/submitWeightingMoney",
                    basehandler.obtainMessage(2));
            d.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * isSubmit picks the prompt text: unrecorded goods when true, unsubmitted records when false.
     * isPressSub decides whether declining also closes the activity. The window is dimmed to half
     * alpha here, and onDismiss restores it.
     */
    private void cancleAllRecord(boolean isSubmit, final boolean isPressSub) {
        Constant.changeWindowAlpha(this, 0.5f);
        View contentView = getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tishitv = contentView.findViewById(R.id.tishitv);
        TextView ok = contentView.findViewById(R.id.ok);
        TextView cancel = contentView.findViewById(R.id.cancle);
        if (isSubmit) {
            tishitv.setText("还有未记录的商品,是否提交?");
        } else {
            tishitv.setText("记录的商品还未提交,是否提交?");
        }
        tishitv.setTextColor(Color.parseColor("#000000"));
        // The view with ID cancle is labelled and wired as the submit action, and ok is the
        // decline action.
        cancel.setText("提    交");
        cancel.setTextColor(Color.parseColor("#00B9E6"));
        ok.setText("不 提 交");
        ok.setTextColor(Color.parseColor("#9B9B9B"));
        contentView.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                //提交的接口
                saveSubmit();
                pop.dismiss();
            }
        });
        contentView.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
                // When opened from the submit button, declining only closes the popup. When opened
                // from back, declining also leaves the screen without submitting.
                if (!isPressSub) {
                    finish();
                }
            }
        });
        //创建并显示popWindow

        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        // Registering this activity ensures the alpha is restored and pop cleared however the
        // popup closes.
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(rlMain, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == 101) {

            ChengZhongDetailsListPojo.GoodList good = (ChengZhongDetailsListPojo.GoodList) data.getExtras().getSerializable("scanNum");
            int scanPosition = data.getExtras().getInt("scanPosition");
            pojoResList.get(scanPosition).setWeighedMoney(good.getWeighedMoney());
            pojoResList.get(scanPosition).setGiveNum(good.getGiveNum());

            // Rebinds only the edited row instead of the whole list.
            adapter.notifyItemChanged(scanPosition);//只更新页面某个位置的数据

            int status = data.getExtras().getInt("recordNum");
            boolean isAddstatus = data.getExtras().getBoolean("isRecordSu");
            setBottom(status, isAddstatus);

        }
    }

    @Override
    public void onBackPressed() {
        if (isAllRecordOver) {
            finish();
            super.onBackPressed();
        } else {
            boolean isChange = false;
            for (ChengZhongDetailsListPojo.GoodList good : pojoResList) {
                String giveNum = good.getGiveNum();
                if (!TextUtils.isEmpty(giveNum)) {
                    isChange = true;
                }
            }
            if (isChange) {
                cancleAllRecord(false, false);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        pop = null;
    }

}
