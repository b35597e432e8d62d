/*
 * Lets the user settle accounts with one customer (kehu), either as a single balance or bill by
 * bill. onCreate reads the user and customer, and initView wires every listener and then calls
 * getSumPay. Each network task is given a message from basehandler, and handlMessage acts on its
 * what code: 0 for the balance, 1 for receivable bills, 2 for payable bills, 100 for the upload
 * result. The type field chooses among the three tabs and steers refreshContent, the settle button
 * and getBill. In balance mode a keypad splits a positive balance into a settlement amount and a
 * discount, which must add up to the balance before the confirm popup posts them; the bill modes
 * pass the chosen bills on to PaymentJieSuanActivity.
 */
package com.dorlevel.miyunplus.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.payment.pojo.BillDetailPojo;
import com.dorlevel.miyunplus.payment.pojo.SumPay;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetShouFuKuanBill;
import com.dorlevel.util.asynctask.AsyncTaskForGetShouFuKuanSumPay;
import com.dorlevel.util.asynctask.AsyncTaskForShouFuKuanUpLoad;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收、付款页面
 * <p/>
 * 结余为0的时候，结算按钮消隐
 */
public class PaymentActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.fukuanrb)
    RadioButton fukuanrb;
    @BindView(R.id.shoukuanrb)
    RadioButton shoukuanrb;
    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * The title bar's right-hand text acts as the settle button; handlMessage hides it when the
     * fetched balance is exactly zero.
     */
    @BindView(R.id.title_right)
    TextView jiesuanbutton;
    @BindView(R.id.rb1)
    RadioButton shoufukuanrb;//标1收付款
    @BindView(R.id.content)
    TextView content;
    /**
     * Toggling this box marks or clears every bill currently held in list_now, through
     * onCheckedChanged.
     */
    @BindView(R.id.allchoserb)
    public CheckBox allchoserb;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.youhuijinetv)
    TextView youhuijinetv;
    /**
     * Editable discount amount, filled only by the keypad; its text always begins with "￥", which
     * is stripped with substring(1) before parsing, so the first character must stay that symbol.
     */
    @BindView(R.id.youhuijineed)
    TextView youhuijineed;
    /**
     * Editable settlement amount, kept in step with the discount so that the two add up to the
     * absolute balance; it has the same leading "￥" rule.
     */
    @BindView(R.id.jiesuanjineed)
    TextView jiesuanjineed;
    @BindView(R.id.rb2)
    RadioButton andanshoukuanrb;
    @BindView(R.id.rb3)
    RadioButton andanfukuanrb;
    /**
     * Panel shown only in balance mode (type 0); the Onclick tab handlers swap it with view2.
     */
    @BindView(R.id.view1)
    View view1;
    /**
     * Panel shown for both bill modes (types 1 and 2).
     */
    @BindView(R.id.view2)
    View view2;

    /**
     * 1-现金，2-微信，3-支付宝
     */
    int paytype = 1;
    @BindView(R.id.num1)
    TextView num1;
    @BindView(R.id.num2)
    TextView num2;
    @BindView(R.id.num3)
    TextView num3;
    @BindView(R.id.num4)
    TextView num4;
    @BindView(R.id.num5)
    TextView num5;
    @BindView(R.id.num6)
    TextView num6;
    @BindView(R.id.num7)
    TextView num7;
    @BindView(R.id.num8)
    TextView num8;
    @BindView(R.id.num9)
    TextView num9;
    @BindView(R.id.point)
    TextView point;
    @BindView(R.id.num0)
    TextView num0;
    @BindView(R.id.numClear)
    TextView numClear;
    @BindView(R.id.up)
    ImageView up;
    /**
     * In balance mode it closes the page; when notmainpage is set, initView swaps its image for a
     * back arrow.
     */
    @BindView(R.id.homebutton)
    ImageButton homebutton;
    @BindView(R.id.down)
    ImageView down;
    /**
     * One shared progress dialog; each request replaces it, and handlMessage dismisses it before
     * it looks at any message.
     */
    ProgressDialog pd;
    USERPojo user;
    KehuPojo kehu;
    /**
     * Opening HTML font tags that already carry the "￥" sign; each must be closed with colorend
     * before Html.fromHtml renders the text.
     */
    String red = "<font color='#CC0000'>" + "￥";
    String blue = "<font color='#00B9E6'>" + "￥";
    String green = "<font color='#00CC00'>" + "￥";
    String colorend = "</font>";
    /**
     * 0收付款、1按单收款、2按单付款
     */
    int type = 0;
    /**
     * The amount field that keypad digits go into, either youhuijineed or jiesuanjineed; initView
     * starts it on the discount, and up/down toggle it.
     */
    TextView focus;
    int settlement_type = 1;
    /**
     * Receivable bills cached from the last type-1 fetch; a non-empty cache stops rb2 from
     * fetching again.
     */
    ArrayList<BillDetailPojo> list_receiver = new ArrayList<>();
    /**
     * Payable bills cached from the last type-2 fetch, used by rb3 in the same way.
     */
    ArrayList<BillDetailPojo> list_pay = new ArrayList<>();
    /**
     * Backing list of the adapter; it is only ever cleared and refilled in place, because the
     * adapter was built with this exact reference.
     */
    ArrayList<BillDetailPojo> list_now = new ArrayList<>();
    AdapterForPaymentRv adapter;
    JianpanClickListener jianpanlistener = new JianpanClickListener();
    /**
     * Holds an empty SumPay until message 0 replaces it with the server's totals.
     */
    SumPay sumpay = new SumPay();
    PopupWindow pop;
    boolean notmainpage = false;
    /**
     * True means the next digit starts a new value instead of being appended; it is set by focus
     * changes and clear, and reset after any input.
     */
    boolean reinputprice = true;
    Onclick oc = new Onclick();

    /**
     * Runs for every task result: arg1 0 means success and obj carries the payload, while any
     * other arg1 means failure.
     */
    @Override
    protected void handlMessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        switch (msg.what) {
            case 0: // 请求总的收付款金额
                if (msg.arg1 == 0) {
                    sumpay = (SumPay) msg.obj;
                    // A positive balance means money to collect and a negative one money to pay;
                    // the settlement field gets the absolute value, so the discount starts
                    // implicitly at whatever it already shows.
                    if (sumpay.balance == 0) {//结余为0则不能结算
                        jiesuanbutton.setVisibility(View.INVISIBLE); // 结算按钮消失
                        refreshContent();
                    } else {
                        jiesuanjineed.setText("￥" + Constant.df00.format(Math.abs(sumpay.balance)));
                        jiesuanbutton.setVisibility(View.VISIBLE);
                        refreshContent();
                    }
                } else {
                    Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:// 请求收款单据
                if (msg.arg1 == 0) {
                    list_receiver.clear();
                    // The cache is refreshed even if the user has left the receive tab; list_now
                    // and the table change only when type is still 1, so a late reply cannot fill
                    // the wrong tab.
                    list_receiver.addAll((ArrayList<BillDetailPojo>) msg.obj);
                    andanshoukuanrb.setText("按单收款(" + list_receiver.size() + ")");//初始化个数
                    if (type == 1) {
                        refreshContent();
                        list_now.clear();
                        list_now.addAll(list_receiver);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(this, "单据获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:// 请求付款单据
                if (msg.arg1 == 0) {
                    list_pay.clear();
                    list_pay.addAll((ArrayList<BillDetailPojo>) msg.obj);
                    andanfukuanrb.setText("按单付款(" + list_pay.size() + ")");//初始化个数
                    if (type == 2) {
                        refreshContent();
                        list_now.clear();
                        list_now.addAll(list_pay);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(this, "单据获取失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 100: //提交总收、付款接口返回结果
                if (msg.arg1 == 0) {
                    Toast.makeText(this, "结算成功", Toast.LENGTH_SHORT).show();
                    // On success obj is the voucher number string; on failure obj is the error
                    // text shown below.
                    String orderno = (String) msg.obj;
                    // 跳转到详情页面，同时销毁当前页面
                    Intent intent = new Intent();
                    intent.setClass(this, PaymentDetailActivity.class);
                    intent.putExtra("orderno", orderno);// 凭证编号
                    intent.putExtra("sumpay", sumpay.balance); // 总收款或付款金额
                    // Same sign rule as the upload: a positive balance is reported as collection
                    // (1), anything else as payment (2).
                    intent.putExtra("type", sumpay.balance > 0 ? 1 : 2);// 收、付款标志。1-收款,2-付款
                    intent.putExtra("paytype", paytype); // 支付类型
                    intent.putExtra("kehu", kehu);
                    // Both amounts are read back from the on-screen fields with the "￥" prefix
                    // removed, so the detail page shows exactly what was submitted.
                    intent.putExtra("shishou", Double.parseDouble(jiesuanjineed.getText().toString().trim().substring(1)));
                    intent.putExtra("youhui", Double.parseDouble(youhuijineed.getText().toString().trim().substring(1)));
                    startActivity(intent);
                    finish(); // 销毁当前页面
                } else {
                    Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
        }
    }

    /**
     * State saved by onSaveInstanceState wins over the intent extras, so user and kehu survive the
     * activity being recreated; kehu must be present, since its name is read at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            user = (USERPojo) savedInstanceState.getSerializable("user");
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
        } else {
            user = (USERPojo) getIntent().getSerializableExtra("user");
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        }
        titleTv.setText(kehu.name);
        notmainpage = getIntent().getBooleanExtra("notmainpage", false);

        initView();
    }

    /**
     * Must run after ButterKnife.bind, because every bound view it touches is null before then.
     */
    private void initView() {
        shoufukuanrb.setOnClickListener(oc);
        andanfukuanrb.setOnClickListener(oc);
        andanshoukuanrb.setOnClickListener(oc);

        homebutton.setOnClickListener(oc);
        jiesuanbutton.setOnClickListener(oc);
        findViewById(R.id.xianjinrb).setOnClickListener(oc);
        findViewById(R.id.weixinzhifurb).setOnClickListener(oc);
        findViewById(R.id.zhifubaorb).setOnClickListener(oc);

        allchoserb.setOnCheckedChangeListener(this);

        point.setOnClickListener(jianpanlistener);
        num0.setOnClickListener(jianpanlistener);
        num1.setOnClickListener(jianpanlistener);
        num2.setOnClickListener(jianpanlistener);
        num3.setOnClickListener(jianpanlistener);
        num4.setOnClickListener(jianpanlistener);
        num5.setOnClickListener(jianpanlistener);
        num6.setOnClickListener(jianpanlistener);
        num7.setOnClickListener(jianpanlistener);
        num8.setOnClickListener(jianpanlistener);
        num9.setOnClickListener(jianpanlistener);
        numClear.setOnClickListener(jianpanlistener);
        up.setOnClickListener(jianpanlistener);
        down.setOnClickListener(jianpanlistener);
        // The discount field has focus at the start, so the first digits typed split the balance
        // by entering the discount.
        focus = youhuijineed;
        // 默认焦点为优惠金额
        focus.setTextColor(getResources().getColor(R.color.titlebg));

        if (notmainpage) {
            int padding = Constant.dip2px(this, 15.0f);
            homebutton.setPadding(padding, padding, padding, padding);
            homebutton.setScaleType(ImageView.ScaleType.CENTER_CROP);
            homebutton.setImageDrawable(getResources().getDrawable(R.drawable.imageselectorforgoback));
        }
        // 初始化recycleView
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .build());
        // The adapter is built over list_now and not over either cache, so switching tabs needs
        // only a refill and notifyDataSetChanged.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter = new AdapterForPaymentRv(this, list_now);
        rv.setAdapter(adapter);

        // 默认选中收付款
        findViewById(R.id.rb1).performClick();
        getSumPay();
    }

    /**
     * 刷新右侧显示内容
     */
    public void refreshContent() {
        String strs = "";
        switch (type) {
            case 0:
                /*当前结余不小于0，收款。显示优惠金额*/
                if (sumpay.balance >= 0) {
                    youhuijinetv.setVisibility(View.VISIBLE);
                    youhuijineed.setVisibility(View.VISIBLE);
                    shoukuanrb.setChecked(true);
                } else {//结余小于0——付款，不显示优惠金额
                    youhuijinetv.setVisibility(View.GONE);
                    youhuijineed.setVisibility(View.GONE);
                    fukuanrb.setChecked(true);
                }
                // Each figure is shown as an absolute value through Constant.df00, so the sign is
                // carried only by the collect/pay radio buttons.
                strs = "应收:" + green + Constant.df00.format(Math.abs(sumpay.should_getmoney)) + colorend +
                        "&nbsp;&nbsp;&nbsp;应付:" + red + Constant.df00.format(Math.abs(sumpay.should_pay)) + colorend +
                        "&nbsp;&nbsp;&nbsp;结余:" + blue + Constant.df00.format(Math.abs(sumpay.balance)) + colorend;

                break;
            case 1:
                // The total covers every fetched receivable bill, selected or not; an empty list
                // shows a total of 0.
                double receive = 0;
                for (int i = 0; i < list_receiver.size(); i++) {
                    receive = receive + list_receiver.get(i).getmoney;
                }

                strs = "应收货款:" + blue + Constant.df00.format(receive) + colorend;
                break;
            case 2:
                double pay = 0;
                for (int i = 0; i < list_pay.size(); i++) {
                    pay = pay + list_pay.get(i).getmoney;
                }
                strs = "应付货款:" + blue + Constant.df00.format(pay) + colorend;
                break;
        }
        content.setText(Html.fromHtml(strs));
    }

    /**
     * One listener shared by the settle button, the home button, the three tabs and the three
     * payment method buttons; it tells them apart by view identity first and then by id.
     */
    class Onclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent;
            if (v == jiesuanbutton) {
                switch (type) {
                    case 0: //收付款
                        // The check compares the absolute balance with the sum of the settlement
                        // and discount texts, both formatted through Constant.df00, e.g. a balance
                        // of 100 with 80 and 20.
                        if (Constant.df00.format(Math.abs(sumpay.balance)).equals(Constant.df00.format(Double.parseDouble(jiesuanjineed.getText().toString().trim().substring(1)) + Double.parseDouble(youhuijineed.getText().toString().trim().substring(1))))) {
                            payShouFuKuanPop();
                        } else {
                            Toast.makeText(PaymentActivity.this, "结算金额+优惠金额必须等于结余金额", Toast.LENGTH_LONG).show();
                        }
                        break;
                    // Only bills whose ischose flag is set are sent. With chosen bills of 30.5 and
                    // 20.25, sum_receive is 50.75, and the df00 format/parse round trip fixes the
                    // precision before it goes into the extra.
                    case 1: //按单收款
                        // 获取选中 的list——1
                        ArrayList<BillDetailPojo> choselist_receive = new ArrayList<>();
                        int count1 = 0;
                        for (int i = 0; i < list_now.size(); i++) {
                            if (list_now.get(i).ischose) {
                                count1++;
                                choselist_receive.add(list_now.get(i));
                            }
                        }
                        if (count1 == 0) {
                            Toast.makeText(PaymentActivity.this, "请选择至少一张单据", Toast.LENGTH_LONG).show();
                            return;
                        }
                        double sum_receive = 0;
                        for (int i = 0; i < choselist_receive.size(); i++) {
                            sum_receive = sum_receive + choselist_receive.get(i).getmoney;
                        }
                        intent = new Intent(PaymentActivity.this, PaymentJieSuanActivity.class);
                        intent.putExtra("sumpay", Double.parseDouble(Constant.df00.format(sum_receive)));
                        intent.putExtra("kehu", kehu);
                        intent.putExtra("user", user);
                        intent.putExtra("list", choselist_receive);
                        intent.putExtra("type", type);
                        // Request code 100; onActivityResult closes this page whenever the result
                        // code is 1, whatever the request code.
                        startActivityForResult(intent, 100);
                        break;
                    case 2: //按单付款
                        // 获取选中 的list——2
                        ArrayList<BillDetailPojo> choselist_pay = new ArrayList<>();
                        int count2 = 0;
                        for (int i = 0; i < list_now.size(); i++) {
                            if (list_now.get(i).ischose) {
                                count2++;
                                choselist_pay.add(list_now.get(i));
                            }
                        }
                        if (count2 == 0) {
                            Toast.makeText(PaymentActivity.this, "请选择至少一张单据", Toast.LENGTH_LONG).show();
                            return;
                        }
                        double sum_pay = 0;
                        for (int i = 0; i < choselist_pay.size(); i++) {
                            sum_pay = sum_pay + choselist_pay.get(i).getmoney;
                        }
                        intent = new Intent(PaymentActivity.this, PaymentJieSuanActivity.class);
                        intent.putExtra("sumpay", Double.parseDouble(Constant.df00.format(sum_pay)));
                        intent.putExtra("kehu", kehu);
                        intent.putExtra("user", user);
                        intent.putExtra("list", choselist_pay);
                        intent.putExtra("type", type);
                        startActivityForResult(intent, 100);
                        break;
                }
            }
            if (v == homebutton) {// 关闭页面
                finish();
            }

            switch (v.getId()) {
                // Leaving a bill tab clears every selection flag in both caches and empties the
                // table, so stale ticks do not come back later.
                case R.id.rb1:
                    if (type == 0) {
                        return;
                    }
                    type = 0;
                    refreshContent();
                    view1.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.GONE);
                    for (int i = 0; i < list_pay.size(); i++) {
                        list_pay.get(i).ischose = false;
                    }
                    for (int i = 0; i < list_receiver.size(); i++) {
                        list_receiver.get(i).ischose = false;
                    }
                    list_now.clear();
                    adapter.notifyDataSetChanged();

                    break;
                case R.id.rb2:
                    if (type == 1) {
                        return;
                    }
                    type = 1;
                    refreshContent();

                    // 按单收款默认不全选
                    allchoserb.setChecked(false);

                    view2.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                    for (int i = 0; i < list_pay.size(); i++) {
                        list_pay.get(i).ischose = false;
                    }
                    list_now.clear();
                    list_now.addAll(list_receiver);
                    adapter.notifyDataSetChanged();

                    // An empty cache is fetched; the reply arrives as message 1, and handlMessage
                    // refills list_now only if the user is still on this tab.
                    if (list_receiver.size() == 0) {
                        getBill();
                    } else {
                        list_now.clear();
                        list_now.addAll(list_receiver);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case R.id.rb3:
                    if (type == 2) {
                        return;
                    }
                    // Mirrors the rb2 branch for payable bills: the receive selections are cleared
                    // and the fetch replies as message 2.
                    type = 2;
                    refreshContent();

                    // 按单付款默认不全选
                    allchoserb.setChecked(false);

                    view2.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.GONE);
                    for (int i = 0; i < list_receiver.size(); i++) {
                        list_receiver.get(i).ischose = false;
                    }
                    list_now.clear();
                    list_now.addAll(list_pay);
                    adapter.notifyDataSetChanged();

                    if (list_pay.size() == 0) {
                        getBill();
                    } else {
                        list_now.clear();
                        list_now.addAll(list_pay);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // The payment method numbers follow the paytype field: 1 cash, 2 WeChat, 3 Alipay;
                // they are sent as pay_type and passed to the detail page.
                case R.id.xianjinrb:
                    paytype = 1;
                    break;
                case R.id.weixinzhifurb:
                    paytype = 2;
                    break;
                case R.id.zhifubaorb:
                    paytype = 3;
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            finish();
        }
    }

    /**
     * 结算按钮按下的弹窗
     */
    public void payShouFuKuanPop() {
        Constant.changeWindowAlpha(this, 0.5f);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.popwindowforsavekehuinfo, null, false);
        View cancle = contentView.findViewById(R.id.cancle);
        View ok = contentView.findViewById(R.id.ok);
        TextView tishi = (TextView) contentView.findViewById(R.id.tishitv);
        tishi.setText("确认结算吗?");
        ButtonClickListener listener = new ButtonClickListener();
        cancle.setOnClickListener(listener);
        ok.setOnClickListener(listener);
        pop = new PopupWindow(contentView
                , LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        pop.setOnDismissListener(listener);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to the title view and centered on the screen, so it needs the layout to be
        // attached already.
        pop.showAtLocation(titleTv, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (buttonView == allchoserb && isChecked) {
            for (int i = 0; i < list_now.size(); i++) {
                list_now.get(i).ischose = true;
            }
            adapter.notifyDataSetChanged();
        }
        if (buttonView == allchoserb && !isChecked) {
            for (int i = 0; i < list_now.size(); i++) {
                list_now.get(i).ischose = false;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * onDismiss runs for every way the popup closes, including the explicit dismiss calls in
     * onClick, so the window's opacity is always restored and pop is set to null.
     */
    class ButtonClickListener implements View.OnClickListener, PopupWindow.OnDismissListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancle) {
                pop.dismiss();
            } else if (v.getId() == R.id.ok) {
                pop.dismiss();
                if (IsWebCanBeUse.isWebCanBeUse(PaymentActivity.this)) {
                    pd = new ProgressDialog(PaymentActivity.this);
                    pd.setCancelable(false);
                    pd.setMessage("数据提交中...");
                    pd.show();

                    // The posted amounts are parsed straight from the two fields after removing
                    // "￥"; the caller has already checked that they add up to the absolute
                    // balance.
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("customer_id", kehu.id);
                    hashMap.put("company_id", user.company_id);
                    hashMap.put("pay_type",paytype); // 获取结算形式

                    hashMap.put("preferential_money", Double.parseDouble(youhuijineed.getText().toString().trim().substring(1)));
                    // Same sign rule as the detail intent: a positive balance is settled as
                    // collection (1), otherwise as payment (2).
                    hashMap.put("settlement_type", sumpay.balance > 0 ? 1 : 2);
                    hashMap.put("getmoney", Double.parseDouble(jiesuanjineed.getText().toString().trim().substring(1)));

                    String url = "customer/payReceive";
                    AsyncTaskForShouFuKuanUpLoad task = new AsyncTaskForShouFuKuanUpLoad(
                            Constant.getCookie(PaymentActivity.this, Constant.domain)
                            , Constant.assembleParam(hashMap, "POST"), url, basehandler.obtainMessage(100));
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                }
                else {
                    Toast.makeText(PaymentActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(PaymentActivity.this, 1.0f);
            pop = null;
        }
    }

    /**
     * Fetches the customer's receivable, payable and balance totals with a GET; the reply is
     * message 0. Without a network only a toast appears and the settle button keeps its layout
     * state.
     */
    public void getSumPay(){ //页面刚开始请求的总的收付款接口
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("获取收付款信息...");
            pd.show();
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("customer_id",kehu.id);
            hashMap.put("company_id",user.company_id);
            String url = "customer/balance";
            AsyncTaskForGetShouFuKuanSumPay task = new AsyncTaskForGetShouFuKuanSumPay(
                    Constant.getCookie(this,Constant.domain)
                    ,Constant.assembleParam(hashMap,"GET"),url,basehandler.obtainMessage(0));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
        }
        else{
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the endpoint and reply code from type: 1 loads receivables as message 1, and any
     * other value loads payables as message 2; callers must set type first.
     */
    public void getBill() { // 获取单据列表
        if (IsWebCanBeUse.isWebCanBeUse(PaymentActivity.this)) {
            pd = new ProgressDialog(PaymentActivity.this);
            pd.setCancelable(false);
            pd.setMessage("获取单据信息...");
            pd.show();

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("customer_id", kehu.id);
            hashMap.put("company_id", user.company_id);

            String url = "";
            if (type == 1) {
                url = "customer/shouldReceive/list";
                AsyncTaskForGetShouFuKuanBill task = new AsyncTaskForGetShouFuKuanBill(
                        Constant.getCookie(PaymentActivity.this, Constant.domain)
                        , Constant.assembleParam(hashMap, "GET"), url, basehandler.obtainMessage(1));
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                url = "customer/shouldPay/list";
                AsyncTaskForGetShouFuKuanBill task = new AsyncTaskForGetShouFuKuanBill(
                        Constant.getCookie(PaymentActivity.this, Constant.domain)
                        , Constant.assembleParam(hashMap, "GET"), url, basehandler.obtainMessage(2));
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }
        } else {
            Toast.makeText(PaymentActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结余计算逻辑：
     * 结余不大于0时不可录入；录入值不能超过结余，另一项金额随之计算为结余减去录入值
     *
     * @param input 输入时按下按键的
     */

    public void jianpanInput(String input) {
        if (sumpay.balance <= 0) {
            return;
        }

        if (input.equals(".")) {
            // At most one decimal point is allowed per field. A point that starts a new value
            // gives "0.".
            if (reinputprice) {
                // The other field is not recomputed here; it catches up when the next digit
                // arrives.
                focus.setText("￥0.");
                reinputprice = false;
                return;
            }
            // A second point in the same value is ignored.
            if (focus.getText().toString().replace("￥", "").contains(".")) {
                return;
            } else {
                focus.setText("￥" + (focus.getText().toString().replace("￥", "") + input));
                reinputprice = false;
            }
        } else {
            if (focus == jiesuanjineed) {
                // 传入的值
                double toatl = 0.0d;
                if (reinputprice) {
                    toatl = Double.parseDouble(input);
                } else {
                    toatl = Double.parseDouble(focus.getText().toString().replace("￥", "") + input);
                }

                if (toatl > sumpay.balance) {
                    Constant.showToast(this, "实收金额+优惠金额必须等于应收金额");
                    return;
                }
            } else {
                double toatl = 0.0d;
                if (reinputprice) {
                    toatl = Double.parseDouble(input);
                } else {
                    toatl = Double.parseDouble(focus.getText().toString().replace("￥", "") + input);
                }

                if (toatl > sumpay.balance) {
                    Constant.showToast(this, "实收金额+优惠金额必须等于应收金额");
                    return;
                }

            }
            // A lone "0" is replaced rather than extended, which avoids values such as "05"; "0."
            // does not match, so digits after a point are appended.
            if (focus.getText().toString().replace("￥", "").equals("0")) {
                // 当前被录入的数字是0
                focus.setText("￥" + input);
            } else {
                if (reinputprice) {
                    // 重输后只有一个数
                    focus.setText("￥" + input);
                } else {
                    // 正常的多个数
                    focus.setText("￥" + (focus.getText().toString().replace("￥", "") + input));
                }

            }
            // 根据已录入的金额计算另一项金额
            if (focus == youhuijineed) {
                // The partner field is always recomputed from the absolute balance minus the
                // focused value; because of the check above, the result is never negative.
                jiesuanjineed.setText("￥" + Constant.df00.format(Math.abs(sumpay.balance) - Double.parseDouble(youhuijineed.getText().toString().trim().substring(1))));
            } else {
                youhuijineed.setText("￥" + Constant.df00.format(Math.abs(sumpay.balance) - Double.parseDouble(jiesuanjineed.getText().toString().trim().substring(1))));
            }
            // 变换已经录入过数字
            reinputprice = false;
        }
    }

    /**
     * Maps each keypad view to jianpanInput. Up and down behave the same way, toggling focus
     * between the two amount fields, and clear resets the split.
     */
    class JianpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.num0:
                    jianpanInput("0");
                    break;
                case R.id.num1:
                    jianpanInput("1");
                    break;
                case R.id.num2:
                    jianpanInput("2");
                    break;
                case R.id.num3:
                    jianpanInput("3");
                    break;
                case R.id.num4:
                    jianpanInput("4");
                    break;
                case R.id.num5:
                    jianpanInput("5");
                    break;
                case R.id.num6:
                    jianpanInput("6");
                    break;
                case R.id.num7:
                    jianpanInput("7");
                    break;
                case R.id.num8:
                    jianpanInput("8");
                    break;
                case R.id.num9:
                    jianpanInput("9");
                    break;
                case R.id.point:
                    jianpanInput(".");
                    break;
                case R.id.up:
                    // Focus changes are blocked only for a negative balance; with a zero balance
                    // focus can still move, but jianpanInput ignores every key.
                    if (sumpay.balance < 0) {
                        // 结余为负时不切换焦点
                        return;
                    }
                    // After a focus change the next digit starts a new value instead of extending
                    // the amount already in that field.
                    reinputprice = true;
                    // 切换焦点
                    if (focus == jiesuanjineed) {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = youhuijineed;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    } else {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = jiesuanjineed;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    }
                    break;
                case R.id.down:
                    if (sumpay.balance < 0) {
                        // 结余为负时不切换焦点
                        return;
                    }
                    reinputprice = true;
                    // 切换焦点
                    if (focus == jiesuanjineed) {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = youhuijineed;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    } else {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = jiesuanjineed;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    }
                    break;
                case R.id.numClear:
                    // Clearing gives the whole absolute balance to the settlement field and sets
                    // the discount to zero, which keeps the two summing to the balance.
                    reinputprice = true;
                    youhuijineed.setText("￥0");
                    jiesuanjineed.setText("￥" + Constant.df00.format(Math.abs(sumpay.balance)));
                    break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only user and kehu are written here; onCreate reads these same keys back before it falls
        // back to the intent.
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", user);
        outState.putSerializable("kehu", kehu);
    }
}
