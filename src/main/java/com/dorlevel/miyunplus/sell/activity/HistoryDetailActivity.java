/*
 * Shows one customer's historical sell or refund bill and lets the user settle it, discard it, or
 * print it. onCreate takes the bill summary and bill detail from the launching intent, or from
 * saved state after recreation. It moves gifts to the end of the item list, fills the header and
 * either the sell panel or the refund panel, and feeds the list to the RecyclerView adapter. A
 * single click listener handles every button. If the summary's payment flag is "0", the action
 * button opens the settlement screen with request code 100. If the flag is "1", it shows a
 * confirmation popup, and OK posts a discard request whose reply reaches handlMessage with what 0.
 * Either path ends with setResult(1) and finish when it succeeds.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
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
import com.dorlevel.miyunplus.payment.PaymentJieSuanActivity;
import com.dorlevel.miyunplus.payment.pojo.BillDetailPojo;
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.miyunplus.sell.adapter.AdapterForKehuHistoryDetailGoodlistRv;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryListPojo2;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForSellBillDiscard;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements OnDismissListener so the popup's dismissal restores window brightness and clears the
 * popup reference.
 */
public class HistoryDetailActivity extends BaseActivity
        implements PopupWindow.OnDismissListener {
    @BindView(R.id.billtype)
    TextView billtype;//单据类型
    @BindView(R.id.kehuname)
    TextView kehuname;//客户名字
    @BindView(R.id.paytype)
    TextView paytype;//支付方式
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.xiaoshoudanlayout)
    RelativeLayout xiaoshoudanlayout;//销售单布局
    @BindView(R.id.tuihuodanlayout)
    LinearLayout tuihuodanlayout;//退货单布局
    @BindView(R.id.jiesuan)
    TextView jiesuan;
    @BindView(R.id.gbkprint)
    ImageView gbkprintbutton;
    //GBK编码打印Button
    @BindView(R.id.utfprint)

    ImageView utfprintbutton;//UTF-8编码打印Button

    /**
     * "BILL_SELL_BILL" selects the sell layout, and any other value selects the refund layout. The
     * value comes from the intent or saved state, so it must be non-null before onCreate compares
     * it.
     */
    private String type = "";
    private USERPojo user;//当前用户
    private KehuPojo kehu;//客户
    /**
     * Summary row from the history list. Its id, type, payment flag and balance drive submit() and
     * the discard request, while the detail object below drives what is displayed.
     */
    private KehuHistoryListPojo2 billpojo;
    //点击历史列表时的 单据概要信息
    private KehuHistoryBillDetailPojo billdetailpojo;
    //该单据的详细信息
    private int goods = 0, gifts = 0;
//商品计数，赠品计数

    private Onclick oc = new Onclick();


    /**
     * One instance is shared by the activity's buttons and by the popup's OK and cancel buttons,
     * and the clicked view's id picks the action. The NoFastClickListener base supplies click().
     */
    private class Onclick extends NoFastClickListener {


        @Override
        public void click(View view) {
            switch (view.getId()) {
                case R.id.gobackbuttonlayout:
                    finish();
                    break;
                case R.id.jiesuan:
                    submit();
                    break;
                case R.id.cancle:
                    //销毁弹出框
                    pop.dismiss();
                    break;
                case R.id.ok:
                    //销毁弹出框
                    pop.dismiss();
                    //联网修改状态
                    pd = new ProgressDialog(HistoryDetailActivity.this);
                    // Same dialog either way; only the wording differs between discarding a sell
                    // bill and discarding a refund bill.
                    pd.setMessage(billpojo.getType().equals("BILL_SELL_BILL") ? "弃收提交中..." : "弃付提交中...");
                    pd.setCancelable(false);
                    pd.show();
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("bill_id", billpojo.getId());
                    // The reply message is obtained with what 0, which is the only case
                    // handlMessage reacts to. The thread-pool executor keeps this task from
                    // waiting behind other AsyncTasks.
                    new AsyncTaskForSellBillDiscard(Constant.getCookie(HistoryDetailActivity.this
                            , Constant.domain), Constant.assembleParam(param, "POST")
                            , "goods/sell/discard", basehandler.obtainMessage(0))
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                    break;

                case R.id.gbkprint:
                    // The print buttons do nothing until bill detail exists.
                    if (billdetailpojo == null) {
                        return;
                    }
                    gbkprintbutton.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gbkprintchose));
                    utfprintbutton.setImageDrawable(getResources()
                            .getDrawable(R.drawable.uftprintunchose));
                    Intent printIntent = new Intent(HistoryDetailActivity.this, PrintActivity.class);
                    String printtype = ShareData.getShareStringData("printtype");
                    // The empty check is covered by the inequality, so any stored value other than
                    // "GBK" is overwritten and the print screen gets "repick" set. When the
                    // preference already matches, "repick" is not sent.
                    if (printtype.equals("") || !printtype.equals("GBK")) {//如果原类型不是此按钮处需要的类型
                        ShareData.setShareStringData("printtype", "GBK");
                        printIntent.putExtra("repick", true);
                    }
                    printIntent.putExtra("ishistory",true);
                    printIntent.putExtra("data", billdetailpojo);
                    printIntent.putExtra("charset", "GBK");
                    startActivity(printIntent);
                    break;
                case R.id.utfprint:
                    if (billdetailpojo == null) {
                        return;
                    }
                    gbkprintbutton.setImageDrawable(getResources()
                            .getDrawable(R.drawable.gbkprintunchose));
                    utfprintbutton.setImageDrawable(getResources()
                            .getDrawable(R.drawable.uftprintchose));
                    printIntent = new Intent(HistoryDetailActivity.this, PrintActivity.class);
                    printtype = ShareData.getShareStringData("printtype");
                    // Same rule as the GBK branch, but the stored value is "UTF" while the charset
                    // extra is "UTF-8".
                    if (printtype.equals("") || !printtype.equals("UTF")) {//如果原类型不是此按钮处需要的类型
                        ShareData.setShareStringData("printtype", "UTF");
                        printIntent.putExtra("repick", true);
                    }
                    printIntent.putExtra("ishistory",true);
                    printIntent.putExtra("data", billdetailpojo);
                    printIntent.putExtra("charset", "UTF-8");
                    startActivity(printIntent);
                    break;
            }
        }
    }

    private ProgressDialog pd;
    private PopupWindow pop;

    /**
     * Handles the discard reply. arg1 0 means success: the activity shows a toast, sets result 1
     * so the caller can reload, and closes. Any other arg1 shows msg.obj as the error text.
     */
    @Override
    protected void handlMessage(Message msg) {
        if (msg.what == 0) {
            if (pd != null) {
                pd.dismiss();
            }
            if (msg.arg1 == 0) {
                Toast.makeText(HistoryDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                setResult(1);
                finish();
            } else {
                Toast.makeText(HistoryDetailActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        ButterKnife.bind(this);

        // Recreation after process death reads the same keys that onSaveInstanceState writes, so
        // both code paths yield the same fields.
        if (savedInstanceState != null) {//如果是因为内存不足而重生
            user = (USERPojo) savedInstanceState.getSerializable("user");
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            type = savedInstanceState.getString("type");
            billpojo = (KehuHistoryListPojo2) savedInstanceState.getSerializable("billpojo");
            billdetailpojo = (KehuHistoryBillDetailPojo)
                    savedInstanceState.getSerializable("billdetailpojo");
        } else {
            user = (USERPojo) getIntent().getSerializableExtra("user");
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            type = getIntent().getStringExtra("type");
            billpojo = (KehuHistoryListPojo2) getIntent().getSerializableExtra("billpojo");
            billdetailpojo = (KehuHistoryBillDetailPojo)
                    getIntent().getSerializableExtra("billdetailpojo");
        }
        // billdetailpojo must be non-null here; nothing below checks it.
        kehuname.setText(billdetailpojo.cust_name);
        // Counts gifts and regular goods, for example three items with one gift gives goods 2 and
        // gifts 1.
        for (int i = 0; i < billdetailpojo.list.size(); i++) {
            if (billdetailpojo.list.get(i).isgift) {
                gifts++;
            } else {
                goods++;
            }
        }
        // Removing index i and then decrementing i keeps the loop on the element that shifted into
        // that slot. Example: [A gift, B, C gift] removes A (i goes back to 0), skips B, removes
        // C, leaving [B] and giftlist [A, C]. addAll then yields [B, A, C], so gifts end up last
        // in their original order. The size check stops the loop once an all-gift list is emptied.
        ArrayList giftlist = new ArrayList<>();
        //这个循环只是把这个list里所有的适量是赠品的商品全部拿出来，放到这个新的arraylist中
        for (int i = 0; i < billdetailpojo.list.size(); i++) {
            if (billdetailpojo.list.get(i).isgift) {
                giftlist.add(billdetailpojo.list.get(i));
                billdetailpojo.list.remove(i);
                i--;
                if (billdetailpojo.list.size() == 0) {
                    break;
                }
            }
        }
        billdetailpojo.list.addAll(giftlist);

        // Payment codes "1" to "4" map to labels, and any other code leaves the field blank.
        if (billdetailpojo.pay_type.equals("1")) {
            paytype.setText("现金");
        } else if (billdetailpojo.pay_type.equals("2")) {
            paytype.setText("微信支付");
        } else if (billdetailpojo.pay_type.equals("3")) {
            paytype.setText("微信转账");
        } else if (billdetailpojo.pay_type.equals("4")) {
            paytype.setText("支付宝");
        } else {
            paytype.setText("");
        }
        findViewById(R.id.gobackbuttonlayout).setOnClickListener(oc);

        jiesuan.setOnClickListener(oc);
        gbkprintbutton.setOnClickListener(oc);
        utfprintbutton.setOnClickListener(oc);

        // The icons mirror the stored print preference: empty highlights neither, "GBK" highlights
        // GBK, and any other value highlights UTF.
        if (ShareData.getShareStringData("printtype").equals(""))
        {
            gbkprintbutton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.uftprintunchose));
        }else if (ShareData.getShareStringData("printtype").equals("GBK")) {
            gbkprintbutton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.gbkprintchose));
            utfprintbutton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.uftprintunchose));
        }else{
            gbkprintbutton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources()
                    .getDrawable(R.drawable.uftprintchose));
        }


        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip10)
                        , getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        // orderType is written into the detail object, which is the same object later passed to
        // the print screen as "data".
        if (type.equals("BILL_SELL_BILL")) {
            billdetailpojo.orderType = "销售";
            thisISSellBill();
        } else {
            billdetailpojo.orderType = "退货";
            thisIsRefundBill();
        }
        // sale_price_type must parse as an int, or Integer.parseInt throws here.
        AdapterForKehuHistoryDetailGoodlistRv ah = new AdapterForKehuHistoryDetailGoodlistRv(HistoryDetailActivity.this, billdetailpojo.list, type, goods, gifts, Integer.parseInt(billdetailpojo.sale_price_type));
        rv.setAdapter(ah);
    }

    /**
     * Fills the sell panel and hides the refund panel. The action button's label and visibility
     * depend on the bill's payment state.
     */
    public void thisISSellBill() {
        billtype.setText("销售单");
        xiaoshoudanlayout.setVisibility(View.VISIBLE);
        tuihuodanlayout.setVisibility(View.GONE);
        TextView time_ssd = (TextView) findViewById(R.id.xiaoshoudantime);
        TextView orderno_ssd = (TextView) findViewById(R.id.xiaoshoudanorderno);
        TextView shishoued_ssd = (TextView) findViewById(R.id.shishoued);
        TextView yingshoued_ssd = (TextView) findViewById(R.id.yingshoued);
        TextView youhuied_ssd = (TextView) findViewById(R.id.youhuied);
        LinearLayout linearlayout_ssd = (LinearLayout) findViewById(R.id.xiaoshoudanshoukuanlayout);
        TextView shoukuaned_ssd = (TextView) findViewById(R.id.xiaoshoudanshoukuaned);
        TextView stateed_ssd = (TextView) findViewById(R.id.xiaoshoudanstateed);

        time_ssd.setText("" + billdetailpojo.date);
        orderno_ssd.setText("" + billdetailpojo.bill_no);
        yingshoued_ssd.setText("￥" + billdetailpojo.should_getmoney);
        shishoued_ssd.setText("￥" + billdetailpojo.getmoney);
        youhuied_ssd.setText("￥" + billdetailpojo.preferential_money);

        // Three states: "0" shows the outstanding balance and a collect button. "1" with pay type
        // "1" shows collected with a discard button. Anything else shows settled and hides the
        // button.
        if (billdetailpojo.isPayment.equals("0"))//未收款 且 欠款的单
        {
            linearlayout_ssd.setVisibility(View.VISIBLE);
            shoukuaned_ssd.setText("￥"
                    + Constant.df00.format(billdetailpojo.balance));
            stateed_ssd.setText("未收");
            jiesuan.setVisibility(View.VISIBLE);
            jiesuan.setText("收款");
        } else if (billdetailpojo.isPayment.equals("1") && billdetailpojo.pay_type.equals("1"))//已收款或已搞定赊的单
        {
            linearlayout_ssd.setVisibility(View.INVISIBLE);
            stateed_ssd.setText("已收");
            jiesuan.setVisibility(View.VISIBLE);
            jiesuan.setText("弃收");
        } else {
            linearlayout_ssd.setVisibility(View.INVISIBLE);
            stateed_ssd.setText("已结");
            jiesuan.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refund counterpart of thisISSellBill. It has the same three payment states but different
     * labels, and it has no discount field.
     */
    public void thisIsRefundBill() {
        billtype.setText("退货单");
        xiaoshoudanlayout.setVisibility(View.GONE);
        tuihuodanlayout.setVisibility(View.VISIBLE);
        TextView time_trd = (TextView) findViewById(R.id.tuihuodantime);
        TextView orderno_trd = (TextView) findViewById(R.id.tuihuodanorderno);
        TextView shifu_trd = (TextView) findViewById(R.id.shifu);
        TextView yingfu_trd = (TextView) findViewById(R.id.yingfu);
        LinearLayout linearlayout_trd = (LinearLayout) findViewById(R.id.tuihuodanshoukuanlayout);
        TextView shoukuaned_trd = (TextView) findViewById(R.id.tuihuodanshoukuaned);
        TextView stateed_trd = (TextView) findViewById(R.id.tuihuodanstateed);

        time_trd.setText("" + billdetailpojo.date);
        orderno_trd.setText("" + billdetailpojo.bill_no);
        yingfu_trd.setText("￥" + billdetailpojo.should_getmoney);
        shifu_trd.setText("￥" + billdetailpojo.getmoney);

        if (billdetailpojo.isPayment.equals("0"))//未收款 且 欠款的单
        {
            linearlayout_trd.setVisibility(View.VISIBLE);
            shoukuaned_trd.setText("￥"
                    + billdetailpojo.balance);
            stateed_trd.setText("未结");
            jiesuan.setVisibility(View.VISIBLE);
            jiesuan.setText("退款");
        } else if (billdetailpojo.isPayment.equals("1") && billdetailpojo.pay_type.equals("1"))//已收款或已搞定赊的单
        {
            linearlayout_trd.setVisibility(View.INVISIBLE);
            stateed_trd.setText("已付");
            jiesuan.setVisibility(View.VISIBLE);
            jiesuan.setText("弃付");
        } else {
            linearlayout_trd.setVisibility(View.INVISIBLE);
            stateed_trd.setText("已结");
            jiesuan.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The two checks read the list summary's flag, not the detail's, and neither "0" nor "1" does
     * nothing. Flag "0" goes to settlement. Flag "1" asks for confirmation before discarding.
     */
    private void submit() {
        if (billpojo.getIsPayment().equals("0"))//未收款或退款
        {
            ArrayList<BillDetailPojo> list = new ArrayList<BillDetailPojo>();
            // Settlement receives a single-entry list whose amount is the summary's balance, which
            // is also sent as the total.
            list.add(new BillDetailPojo(billpojo.getId()
                    , billdetailpojo.getUpdate_date(), billpojo.getBalance()));
            Intent intent = new Intent(this, PaymentJieSuanActivity.class);
            intent.putExtra("iskehuhistoryjiesuan", true);
            intent.putExtra("sumpay", billpojo.getBalance());
            intent.putExtra("list", list);
            // 1 marks a sell bill and 2 any other type, matching the historybill flag sent just
            // below.
            intent.putExtra("type", billpojo.getType().equals("BILL_SELL_BILL") ? 1 : 2);
            intent.putExtra("kehu", kehu);
            intent.putExtra("user", user);
            intent.putExtra("historybill", billpojo.getType().equals("BILL_SELL_BILL"));
            // Request code 100 is the only one onActivityResult acts on.
            startActivityForResult(intent, 100);
        }
        if (billpojo.getIsPayment().equals("1"))//已收款或已付款
        {
            // The network is checked before showing the popup, so OK is only reachable when a
            // connection was available at that moment.
            if (!IsWebCanBeUse.isWebCanBeUse(HistoryDetailActivity.this)) {
                Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            } else {
                // Dims the window to half alpha; onDismiss sets it back to 1.0.
                Constant.changeWindowAlpha(this, 0.5f);
                View savalayout = getLayoutInflater()
                        .inflate(R.layout.popwindowforsavekehuinfo, null, false);
                savalayout.findViewById(R.id.ok).setOnClickListener(oc);
                savalayout.findViewById(R.id.cancle).setOnClickListener(oc);
                ((TextView) savalayout.findViewById(R.id.tishitv))
                        .setText(billpojo.getType().equals("BILL_SELL_BILL") ? "确定弃收销售单么?" : "确定弃付退货单么?");
                pop = new PopupWindow(savalayout, LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // 设置popWindow的显示和消失动画
                pop.setAnimationStyle(R.style.popupAnimation);
                // 设置布局控件
                pop.setTouchable(true);
                pop.setOutsideTouchable(true);
                // A background drawable is set together with setOutsideTouchable so outside
                // touches can dismiss the popup.
                pop.setBackgroundDrawable(new BitmapDrawable());
                pop.setOnDismissListener(this);
                pop.showAtLocation(jiesuan, Gravity.CENTER, 0, 0);
            }
        }
    }

    /**
     * Clearing pop lets onBackPressed fall through to normal back handling once the popup is gone.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1.0f);
        pop = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful settlement (result 1) is passed on to this activity's caller, which then
        // closes this screen so the caller can reload.
        if (requestCode == 100 && resultCode == 1) {
            setResult(1);
            finish();
            //支付界面后，需关闭界面再取修改界面重新取一次数据
        }
    }

    /**
     * While the popup is showing, back only dismisses it and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (pop != null) {
            pop.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The keys match those read in onCreate. All five values must be Serializable or null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", user);
        outState.putSerializable("kehu", kehu);
        outState.putString("type", type);
        outState.putSerializable("billpojo", billpojo);
        outState.putSerializable("billdetailpojo", billdetailpojo);
    }
}
