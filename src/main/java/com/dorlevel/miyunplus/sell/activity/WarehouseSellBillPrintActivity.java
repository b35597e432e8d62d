/*
 * Shows a sales receipt built from intent extras. These are the customer, the payment type, the
 * order number, the three money amounts, and the maps of bought goods and gift goods with their
 * per-good stock quantities. The customer's account balance is requested in the background when
 * the screen opens, and handlMessage stores the result. Tapping the GBK or UTF print button saves
 * that charset as printtype in shared data. It then assembles a KehuHistoryBillDetailPojo with
 * sortData and starts PrintActivity with the data and the charset.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.payment.pojo.SumPay;
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.miyunplus.sell.adapter.AdapterForWarehouseSellBillPrintRv;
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

/**
 * 销售小票打印页面
 */

public class WarehouseSellBillPrintActivity extends BaseActivity {

    @BindView(R.id.kehuname)
    TextView kehuname;
    /**
     * Read from the "kehu" extra. Its name and id are used without a null check, so the extra must
     * be present.
     */
    private KehuPojo kehu;
    @BindView(R.id.cancle)
    ImageButton cancle;
    private LinearLayoutManager llm;
    @BindView(R.id.rv)
    RecyclerView rv;
    private AdapterForWarehouseSellBillPrintRv adapter;
    /**
     * Bought goods keyed by good id. Its size also marks where the gift entries begin in goodlist.
     */
    public HashMap<String, SellGoodInfo> choselist;
    public HashMap<String, SellGoodInfo> chosegiftlist;
    /**
     * Holds the bought goods followed by the gift goods. sortData depends on this order to tell
     * the two apart by index.
     */
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<>();
    @BindView(R.id.zhifufangshitv)
    TextView zhifufangshitv;
    /**
     * The three amounts come from intent extras and are 0 when an extra is absent.
     */
    private double should_getmoney;
    private double getmoney;
    private double preferential_money;
    @BindView(R.id.gbkprint)
    ImageView gbkprintbutton;
    @BindView(R.id.utfprint)
    ImageView utfprintbutton;
    @BindView(R.id.billnoed)
    TextView billnoed;
    @BindView(R.id.time)
    TextView time;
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
     * For each good id, a map whose Integer values are summed into that good's quantity. It must
     * hold an entry for every key of choselist, and goodgiftchosekucun for every key of
     * chosegiftlist.
     */
    public HashMap<String, HashMap<String, Integer>> goodchosekucun;
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun;
    /**
     * Stays 0 until the balance request completes, so a receipt printed before that carries 0.
     */
    private double balance;//账户余额

    private int zhifufangshi = 1;// 1 代表现金，2代表微信支付，其他代表支付宝支付，默认是1
    private String orderno;
    /**
     * Gives the receipt time as, for example, "2020-01-31 14:05:09". sortData copies this text as
     * the bill date.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
            case 0://获取账户余额信息
                switch (msg.arg1) {
                    case 0://finished
                        balance = ((SumPay) msg.obj).balance;
                        break;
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
        // An empty printtype means no charset was picked yet, so neither button is highlighted.
        // "GBK" highlights GBK, and any other non-empty value highlights UTF.
        if (ShareData.getShareStringData("printtype").equals("")) {
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
        } else {
            if (ShareData.getShareStringData("printtype").equals("GBK")) {
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
            } else {
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
            }
        }

        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        // Unknown codes fall to the last branch below, so any value other than 1 or 2 is shown as
        // 支付宝.
        zhifufangshi = getIntent().getIntExtra("zhifufangshi", 1);
        orderno = getIntent().getStringExtra("orderno");

        billnoed.setText(orderno);
        kehuname.setText(kehu.name);
        if (zhifufangshi == 1) {
            zhifufangshitv.setText("现金");
        } else if (zhifufangshi == 2) {
            zhifufangshitv.setText("微信支付");
        } else {
            zhifufangshitv.setText("支付宝");
        }

        should_getmoney = getIntent().getDoubleExtra("should_getmoney", 0);
        getmoney = getIntent().getDoubleExtra("getmoney", 0);
        preferential_money = getIntent().getDoubleExtra("preferential_money", 0);
        // The raw double is concatenated, so 12.5 displays as "￥12.5", not with two decimals.
        yingshouhuokuaned.setText("￥" + should_getmoney);
        shishouhuokuaned.setText("￥" + getmoney);
        youhuijineed.setText("￥" + preferential_money);
        // The bill counts as unpaid while received plus discount is below the amount due to the
        // cent, and the owed row shows the rest, e.g. 120 - 50 - 10 = 60. Otherwise it is marked
        // received and the owed row is hidden.
        if (Double.parseDouble(Constant.df00.format(should_getmoney - getmoney - preferential_money)) > 0) {
            qiankuantv.setVisibility(View.VISIBLE);
            qiankuaned.setVisibility(View.VISIBLE);
            qiankuaned.setText("￥" + Constant.df00.format(should_getmoney - getmoney - preferential_money));
            stateed.setText("未收");
        } else {
            qiankuantv.setVisibility(View.INVISIBLE);
            qiankuaned.setVisibility(View.INVISIBLE);
            stateed.setText("已收");
        }

        // These extras are cast without checks. The two goods maps must be non-null, because
        // values() is called on them directly.
        choselist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("choselist");
        goodchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodchosekucun");
        chosegiftlist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("chosegiftlist");
        goodgiftchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodgiftchosekucun");
        goodlist.addAll(choselist.values());//将购买的货物列表和赠送的货物列表拼装在一起
        goodlist.addAll(chosegiftlist.values());
        cancle.setOnClickListener(oc);


        // The time is taken when the screen opens, not when printing starts.
        time.setText(sdf.format(new Date(System.currentTimeMillis())));

        llm = new LinearLayoutManager(WarehouseSellBillPrintActivity.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        adapter = new AdapterForWarehouseSellBillPrintRv(WarehouseSellBillPrintActivity.this, goodlist);
        rv.setAdapter(adapter);

        // Started after the views are set up. The result arrives later through handlMessage.
        getSumPay();
    }

    //获取账户信息
    public void getSumPay() {
        // With no usable network, no request is made and balance stays 0.
        if (IsWebCanBeUse.isWebCanBeUse(WarehouseSellBillPrintActivity.this)) {
            HashMap<String, Object> p = new HashMap<>();
            p.put("customer_id", kehu.id);
            p.put("company_id", ShareData.getShareStringData("company_id"));
            // The task reports back through basehandler with a message whose what is 0, which is
            // the case handlMessage reads. The thread-pool executor lets it run beside other
            // AsyncTasks instead of queuing behind them.
            new AsyncTaskForGetShouFuKuanSumPay(Constant.getCookie(WarehouseSellBillPrintActivity.this, Constant.domain),
                    Constant.assembleParam(p, "GET"),
                    "customer/balance", basehandler.obtainMessage(0)
            ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }

    //封装订单信息
    private KehuHistoryBillDetailPojo sortData() {
        // Called at click time, so balance and the goods reflect their state when the button is
        // pressed.
        KehuHistoryBillDetailPojo data = new KehuHistoryBillDetailPojo();
        // The numeric payment code is stored as text, for example 2 becomes "2".
        data.pay_type = (zhifufangshi + "");
        data.getmoney = getmoney;
        data.should_getmoney = should_getmoney;
        data.preferential_money = preferential_money;
        data.balance = balance;
        data.date = time.getText().toString().trim();
        data.orderType = ("销售");
        data.kehu = kehu;
        int size = goodlist.size();
        for (int i = 0; i < size; i++) {
            SellGoodInfo good = goodlist.get(i);
            KehuHistoryBillDetailListGoodPojo thisgood = new KehuHistoryBillDetailListGoodPojo();
            thisgood.selectUnit=good.selectUnit;
            thisgood.standard = good.standard;//转化unit和standard
            thisgood.sale_price = good.sellprice;
            thisgood.name = good.name;
            thisgood.pricemode=good.pricemode;
            // Copies the units into the new object's own list instead of sharing
            // good.compute_unit.
            thisgood.compute_unit.clear();
            thisgood.compute_unit.addAll(good.compute_unit);

            // Any index at or past the bought count is a gift. With 3 bought and 2 gifts, indices
            // 3 and 4 are gifts.
            if (i >= choselist.size()) {//是赠送商品
                // Gifts carry no charge. Their quantity text ends with the selected unit's name,
                // so a total of 5 with unit name "box" becomes "5box".
                thisgood.sum_money = 0;
                Counts cun = new Counts();
                cun.count.add(new Qty(getGoodGiftChoseKuCun(good.good_id)
                        + thisgood.selectUnit.name));//IMPORTANT 注意选择的数量，包括单位，而不是纯数字
                thisgood.counts.add(cun);
            } else {//是购买的商品
                // Line total is the summed quantity times the sell price, for example 4 × 2.5 =
                // 10.0. The quantity text here is digits only.
                thisgood.sum_money = getGoodChoseKuCun(good.good_id) * good.sellprice;
                Counts cun = new Counts();
                cun.count.add(new Qty(
                        getGoodChoseKuCun(good.good_id) + ""));//只有数量，不带单位
                thisgood.counts.add(cun);
            }

            data.list.add(thisgood);
        }
        return data;
    }

    //获取已选库存量和
    private int getGoodChoseKuCun(String good_id) {
        // Adds up all quantities stored for the good, for example {a:2, b:3} gives 5. It returns 0
        // when the id is not in choselist.
        int result = 0;
        ArrayList<Integer> temp = new ArrayList<>();
        if (choselist.get(good_id) != null) {
            temp.addAll(goodchosekucun.get(good_id).values());
            int size = temp.size();
            for (int i = 0; i < size; i++) {
                result += temp.get(i);
            }
        }
        return result;

    }

    //获取已选赠送库存量和
    private int getGoodGiftChoseKuCun(String good_id) {
        // Same summation over the gift maps. It returns 0 when the id is not a chosen gift.
        int result = 0;
        ArrayList<Integer> temp = new ArrayList<>();
        if (chosegiftlist.get(good_id) != null) {
            temp.addAll(goodgiftchosekucun.get(good_id).values());
            int size = temp.size();
            for (int i = 0; i < size; i++) {
                result += temp.get(i);

            }
        }
        return result;

    }

    /**
     * A single listener instance serves the cancel button and both print buttons.
     */
    Onclick oc = new Onclick();

    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            // The checks are separate ifs, not else-ifs. Each view matches at most one of them.
            if (v == cancle) {
                finish();
            }

            // Highlights GBK. repick is added only when the stored type was empty or different,
            // and the stored type then becomes "GBK". A repeated GBK tap sends no repick extra.
            if (v == gbkprintbutton) {
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
                Intent intent = new Intent(WarehouseSellBillPrintActivity.this, PrintActivity.class);
                if (ShareData.getShareStringData("printtype").equals("")) {
                    ShareData.setShareStringData("printtype", "GBK");
                    intent.putExtra("repick", true);
                } else {
                    if (!ShareData.getShareStringData("printtype").equals("GBK")) {
                        ShareData.setShareStringData("printtype", "GBK");
                        intent.putExtra("repick", true);
                    }
                }
                intent.putExtra("data", sortData());
                // The charset passed is exactly "GBK", the same string as the stored type.
                intent.putExtra("charset", "GBK");
                startActivity(intent);
            }

            // Same as the GBK branch, except the stored type is "UTF" while the charset extra is
            // "UTF-8".
            if (v == utfprintbutton) {
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
                Intent intent = new Intent(WarehouseSellBillPrintActivity.this, PrintActivity.class);
                if (ShareData.getShareStringData("printtype").equals("")) {
                    ShareData.setShareStringData("printtype", "UTF");
                    intent.putExtra("repick", true);
                } else {
                    if (!ShareData.getShareStringData("printtype").equals("UTF")) {
                        ShareData.setShareStringData("printtype", "UTF");
                        intent.putExtra("repick", true);
                    }
                }
                intent.putExtra("data", sortData());
                intent.putExtra("charset", "UTF-8");
                startActivity(intent);
            }
        }
    }
}
