/*
 * Shows a receipt preview for a sale just made and hands the assembled bill to PrintActivity in
 * either GBK or UTF-8 encoding. onCreate reads the customer, payment method, amounts and the
 * chosen regular and gift goods from the launching Intent. It fills the labels, lists regular
 * goods ahead of gifts in one RecyclerView, then starts getSumPay. That request runs on a thread
 * pool, and its reply comes back through handlMessage, which stores the customer balance. When a
 * print button is tapped, sortData builds the bill from the fields and the shown time, and the
 * chosen encoding is saved in ShareData so the next visit highlights the same button.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.payment.pojo.SumPay;
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.miyunplus.sell.adapter.AdapterForSellBillPrintRv;
import com.dorlevel.miyunplus.sell.pojo.Counts;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailListGoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.sell.pojo.Qty;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForGetShouFuKuanSumPay;
import com.dorlevel.util.myutils.ShareData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SellBillPrintActivity extends BaseActivity {

    @BindView(R.id.kehuname)
    TextView kehuname;
    @BindView(R.id.cancle)
    ImageButton cancle;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.zhifufangshitv)
    TextView zhifufangshitv;

    private KehuPojo kehu;
    /**
     * Payment method code from the Intent; 1 selects the first label in onCreate, 2 the second,
     * and any other value the third, and sortData sends the number as text in pay_type.
     */
    private int zhifufangshi = 1;
    /**
     * Regular goods from choselist followed by gifts from chosegiftlist; sortData relies on this
     * order to tell gifts apart by index, and the adapter shows the same list.
     */
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<>();
    public HashMap<String, SellGoodInfo> choselist, chosegiftlist;
    /**
     * Keyed by good_id; each inner map holds the quantity under the key "car", which sortData
     * reads for both the count text and the line total.
     */
    public HashMap<String, HashMap<String, Integer>> goodchosekucun, goodgiftchosekucun;

    @BindView(R.id.gbkprint)
    ImageView gbkprintbutton;
    @BindView(R.id.utfprint)
    ImageView utfprintbutton;
    @BindView(R.id.downlayout)
    LinearLayout downlayout;
    @BindView(R.id.billnoed)
    TextView billnoed;
    private String orderno;

    @BindView(R.id.time)
    TextView time;
    /**
     * Formats the moment onCreate runs; the printed bill reads the date back from the time label,
     * so it carries this time rather than the time of the print tap.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LinearLayoutManager llm;

    @BindView(R.id.yingshouhuokuaned)
    TextView yingshouhuokuaned;
    @BindView(R.id.shishouhuokuaned)
    TextView shishouhuokuaned;
    @BindView(R.id.qiankuantv)
    TextView qiankuantv;
    @BindView(R.id.qiankuaned)
    TextView qiankuaned;
    @BindView(R.id.youhuijineed)
    TextView youhuijineed;
    @BindView(R.id.stateed)
    TextView stateed;

    /**
     * Amounts come from the Intent, except balance, which stays 0.0 until the balance reply
     * arrives in handlMessage; a print started before that sends 0.0.
     */
    private double should_getmoney, getmoney, preferential_money, balance;
    private AdapterForSellBillPrintRv ada;

    /**
     * One listener serves the close button and both print buttons; click tells them apart by
     * identity.
     */
    SellBillPrintActivity.Onclick oc = new SellBillPrintActivity.Onclick();

    @Override
    protected void handlMessage(Message msg) {
        // Case 0 matches the message obtained in getSumPay; the SumPay is read only when arg1 is
        // 0, otherwise balance is left as it was.
        switch (msg.what) {
            case 0:
                if (msg.arg1 == 0) {
                    SumPay sp = (SumPay) msg.obj;
                    balance = sp.balance;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sellbill_print);

        ButterKnife.bind(this);

        gbkprintbutton.setOnClickListener(oc);
        utfprintbutton.setOnClickListener(oc);

        // The saved print type picks which button looks selected: empty leaves both unselected,
        // "GBK" highlights GBK, and any other stored value highlights UTF.
        if (ShareData.getShareStringData("printtype").equals("")) {
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
        } else if (ShareData.getShareStringData("printtype").equals("GBK")) {
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
        } else {
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
        }

        Intent it = getIntent();
        // kehu, choselist and chosegiftlist must be present in the Intent, since their members are
        // read below without a null check.
        kehu = (KehuPojo) it.getSerializableExtra("kehu");
        zhifufangshi = it.getIntExtra("zhifufangshi", 1);
        orderno = it.getStringExtra("orderno");
        billnoed.setText(orderno);

        kehuname.setText(kehu.name);
        if (zhifufangshi == 1) {
            zhifufangshitv.setText("现金");
        } else if (zhifufangshi == 2) {
            zhifufangshitv.setText("微信支付");
        } else {
            zhifufangshitv.setText("支付宝");
        }

        should_getmoney = it.getDoubleExtra("should_getmoney", 0);
        getmoney = it.getDoubleExtra("getmoney", 0);
        preferential_money = it.getDoubleExtra("preferential_money", 0);
        yingshouhuokuaned.setText("￥" + should_getmoney);
        shishouhuokuaned.setText("￥" + getmoney);
        youhuijineed.setText("￥" + preferential_money);

        // Only when nothing was collected and no discount was given is the arrears row shown and
        // the state set to unpaid; e.g. should_getmoney 120 with both others 0 shows 120 formatted
        // by Constant.df00. Any nonzero collected or discount amount hides the row and marks the
        // bill received.
        if(getmoney==0&&preferential_money==0){
            qiankuantv.setVisibility(View.VISIBLE);
            qiankuaned.setVisibility(View.VISIBLE);
            qiankuaned.setText("￥"+ Constant.df00.format(should_getmoney-getmoney-preferential_money));
            stateed.setText("未收");
        }else{
            qiankuantv.setVisibility(View.INVISIBLE);
            qiankuaned.setVisibility(View.INVISIBLE);
            stateed.setText("已收");
        }

        choselist = (HashMap<String, SellGoodInfo>) it
                .getSerializableExtra("choselist");
        goodchosekucun = (HashMap<String, HashMap<String, Integer>>) it
                .getSerializableExtra("goodchosekucun");
        chosegiftlist = (HashMap<String, SellGoodInfo>) it
                .getSerializableExtra("chosegiftlist");
        goodgiftchosekucun = (HashMap<String, HashMap<String, Integer>>) it
                .getSerializableExtra("goodgiftchosekucun");

        // Regular goods go in first so that indexes below choselist.size() are regular and the
        // rest are gifts.
        goodlist.addAll(choselist.values());
        goodlist.addAll(chosegiftlist.values());

        cancle.setOnClickListener(oc);

        time.setText(sdf.format(new Date(System.currentTimeMillis())));

        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);

        String flag = it.getStringExtra("isXiaoShou");
        //传入isXiaoShou时隐藏底部布局
        if (!TextUtils.isEmpty(flag)) {
            downlayout.setVisibility(View.GONE);
        } else {
            downlayout.setVisibility(View.VISIBLE);
        }
        ada = new AdapterForSellBillPrintRv(SellBillPrintActivity.this, goodlist);
        rv.setAdapter(ada);

        // The balance is fetched last, after kehu is set, because the request uses kehu.id.
        getSumPay();
    }

    public void getSumPay() {
        // With no usable network nothing is sent and balance keeps its default of 0.0.
        if (IsWebCanBeUse.isWebCanBeUse(SellBillPrintActivity.this)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("customer_id", kehu.id);
            params.put("company_id",
                    ShareData.getShareStringData("company_id"));
            // The reply message has what 0 and goes to basehandler, matching case 0 in
            // handlMessage; the task runs on the shared thread pool rather than the serial
            // executor.
            new AsyncTaskForGetShouFuKuanSumPay(
                    Constant.getCookie(SellBillPrintActivity.this,
                            Constant.domain),
                    Constant.assembleParam(params, "GET"), "customer/balance",
                    basehandler.obtainMessage(0)).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, 1);

        }
    }

    /**
     * 组装要打印的单据数据，赠品排在普通商品之后，金额为0
     */
    private KehuHistoryBillDetailPojo sortData() {
        KehuHistoryBillDetailPojo sdbp = new KehuHistoryBillDetailPojo();//历史单据里的要打印的商品
        sdbp.pay_type = zhifufangshi + "";
        sdbp.getmoney = getmoney;
        sdbp.should_getmoney = should_getmoney;
        sdbp.preferential_money = preferential_money;
        sdbp.balance = balance;
        // The date is taken from the label set in onCreate, not from the current time.
        sdbp.date = time.getText().toString().trim();
        sdbp.orderType = "销售";
        sdbp.kehu = kehu;

        int length = goodlist.size();
        for (int i = 0; i < length; i++) {
            SellGoodInfo sgi = goodlist.get(i);
            KehuHistoryBillDetailListGoodPojo goodPojo = new KehuHistoryBillDetailListGoodPojo();
            goodPojo.selectUnit = sgi.selectUnit;
            goodPojo.standard = sgi.standard;
            goodPojo.sale_price = sgi.sellprice;
            goodPojo.name = sgi.name;
            goodPojo.pricemode = sgi.pricemode;
            goodPojo.compute_unit.clear();
            goodPojo.compute_unit.addAll(sgi.compute_unit);
            // An index at or past choselist.size() means a gift: with 3 regular goods and 2 gifts,
            // indexes 3 and 4 take this branch and read their quantity from goodgiftchosekucun.
            if (i >= choselist.size()) {
                goodPojo.sum_money = 0;
                Counts counts = new Counts();
                // Each good gets two Qty entries: the int quantity concatenated with the selected
                // unit's name, then the bare quantity as text.
                counts.count.add(new Qty(goodgiftchosekucun.get(sgi.good_id).get("car").intValue() + sgi.selectUnit.name));
                counts.count.add(new Qty(goodgiftchosekucun.get(sgi.good_id).get("car") + ""));
                goodPojo.counts.add(counts);
            } else {
                double sumnum = goodchosekucun.get(sgi.good_id).get("car");
                double price = sgi.sellprice;
                // The line total is quantity times unit price, e.g. 4 at 2.5 gives 10.0; the
                // quantity is widened to double before multiplying.
                goodPojo.sum_money = sumnum * price;
                Counts counts = new Counts();
                counts.count.add(new Qty(goodchosekucun.get(sgi.good_id).get("car").intValue() + sgi.selectUnit.name));
                counts.count.add(new Qty(goodchosekucun.get(sgi.good_id).get("car") + ""));
                goodPojo.counts.add(counts);

                Constant.print("库存" + goodchosekucun.get(sgi.good_id).get("car"));
            }
            sdbp.list.add(goodPojo);
        }

        return sdbp;
    }

    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {

            // Each button is checked in its own if, so finish here does not return early; a view
            // matching none of the three is ignored.
            if (v == cancle) {
                finish();
            }

            if (v == gbkprintbutton) {
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
                Intent it = new Intent(SellBillPrintActivity.this, PrintActivity.class);
                String printtypestr = ShareData.getShareStringData("printtype");
                // When the stored type is anything but GBK, GBK is saved and repick is set true in
                // the Intent; when GBK was already stored, no repick extra is added.
                if (printtypestr.equals("") || !printtypestr.equals("GBK")) {
                    ShareData.setShareStringData("printtype", "GBK");
                    it.putExtra("repick", true);
                }
                // The bill is rebuilt on every tap, so it carries whatever balance has arrived by
                // then.
                it.putExtra("data", sortData());
                it.putExtra("charset", "GBK");
                startActivity(it);
            }

            if (v == utfprintbutton) {
                gbkprintbutton.setImageDrawable(getResources()
                        .getDrawable(R.drawable.gbkprintunchose));
                utfprintbutton.setImageDrawable(getResources()
                        .getDrawable(R.drawable.uftprintchose));
                Intent it = new Intent(SellBillPrintActivity.this,
                        PrintActivity.class);
                String printtypestr = ShareData.getShareStringData("printtype");
                // Stored as "UTF" while the charset extra below is "UTF-8"; onCreate treats any
                // non-empty value other than "GBK" as UTF, so this value highlights the UTF button
                // next time.
                if (printtypestr.equals("") || !printtypestr.equals("UTF")) {
                    ShareData.setShareStringData("printtype", "UTF");
                    it.putExtra("repick", true);
                }
                it.putExtra("data", sortData());
                it.putExtra("charset", "UTF-8");
                startActivity(it);
            }
        }
    }
}
