/*
 * Shows a finished return bill built from Intent extras and lets the user print it. The bill holds
 * the customer, order number, amounts, a payment-method label, a settled state and a list of the
 * returned goods. initView reads the extras into fields, fills the bound views and hands the goods
 * list to the RecyclerView adapter. One shared Onclick listener handles the close button and both
 * print buttons. A print click calls sortData, which turns the same fields plus the time shown on
 * screen into a bill object. That bill goes to PrintActivity together with a charset name.
 */
package com.dorlevel.miyunplus.refund;

import android.content.Intent;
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
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.miyunplus.sell.adapter.AdapterForTuiHuoBillPrint;
import com.dorlevel.miyunplus.sell.pojo.Counts;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailListGoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.sell.pojo.Qty;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.DateUtil;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class TuiHuoDetailActivity extends BaseActivity {

    /**
     * Goods shown and printed, filled once in initView from choselist's values; both the adapter
     * and sortData read this list.
     */
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<>();
    /**
     * Per good_id, a map of counts whose "car" entry is the quantity sortData uses for line totals
     * and unit text, so each listed good needs that entry.
     */
    public HashMap<String, HashMap<String, Integer>> goodchosekucun;
    public HashMap<String, SellGoodInfo> choselist;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.ordernotv)
    TextView ordernotv;
    @BindView(R.id.payed)
    TextView payed;
    @BindView(R.id.shouldpayed)
    TextView shouldpayed;
    @BindView(R.id.shoukuaned)
    TextView shoukuaned;
    @BindView(R.id.shoukuantv)
    TextView shoukuantv;
    @BindView(R.id.paytype)
    TextView paytype;
    @BindView(R.id.stateed)
    TextView stateed;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.kehuname)
    TextView kehuname;
    @BindView(R.id.cancle)
    ImageButton cancle;
    @BindView(R.id.gbkprint)
    ImageView gbkprintbutton;
    @BindView(R.id.utfprint)
    ImageView utfprintbutton;
    private LinearLayoutManager llm;
    /**
     * One listener instance serves the close button and both print buttons, telling them apart by
     * view identity.
     */
    private TuiHuoDetailActivity.Onclick oc = new TuiHuoDetailActivity.Onclick();
    private AdapterForTuiHuoBillPrint adapter;
    private KehuPojo kehu;
    private double should_paymoney;
    private double paymoney;
    /**
     * Overwritten in initView by the extra, which defaults to 0 when absent, so the initial 1 does
     * not survive.
     */
    private int zhifufangshi = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuihuo_detail);
        // Must run before initView, since it fills the @BindView fields that initView writes to.
        ButterKnife.bind(TuiHuoDetailActivity.this);
        initView();
    }

    private void initView() {
        choselist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("choselist");
        goodchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodchosekucun");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        should_paymoney = getIntent().getDoubleExtra("should_paymoney", 0);
        paymoney = getIntent().getDoubleExtra("paymoney", 0);
        zhifufangshi = getIntent().getIntExtra("zhifufangshi", 0);
        // Only 1 and 2 get their own labels; any other code, including the default 0, falls to the
        // last label.
        if (zhifufangshi == 1) {
            paytype.setText("现金");
        } else if (zhifufangshi == 2) {
            paytype.setText("微信支付");
        } else {
            paytype.setText("支付宝");
        }
        // Requires the kehu extra, since its name is read here directly.
        kehuname.setText(kehu.name);
        ordernotv.setText(getIntent().getStringExtra("orderno"));
        shouldpayed.setText("￥" + should_paymoney);
        payed.setText("￥" + paymoney);
        // The bill time is when this screen opened; sortData later copies this text, so the
        // printed date matches the displayed one rather than the moment of printing.
        time.setText(DateUtil.dateToYMDHMS(System.currentTimeMillis()));
        // Compares the doubles exactly, so any nonzero difference shows the outstanding amount and
        // the open label. For example, should 100 and paid 80 shows the remainder 20 formatted by
        // df00. Should 100 and paid 100 hides both views and shows the settled label.
        if (should_paymoney - paymoney != 0) {
            shoukuantv.setVisibility(View.VISIBLE);
            shoukuaned.setVisibility(View.VISIBLE);
            shoukuaned.setText("￥" + Constant.df00.format(should_paymoney - paymoney));
            stateed.setText("未结");
        } else {
            shoukuantv.setVisibility(View.INVISIBLE);
            shoukuaned.setVisibility(View.INVISIBLE);
            stateed.setText("已结");
        }
        cancle.setOnClickListener(oc);
        gbkprintbutton.setOnClickListener(oc);
        utfprintbutton.setOnClickListener(oc);
        // Highlights the icon for the charset saved by the last print: empty means none is chosen,
        // "GBK" marks the GBK icon, and any other value marks the UTF icon.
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
        // Row order follows the HashMap iteration order of choselist.
        goodlist.addAll(choselist.values());
        rv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this).color(getResources().getColor(R.color.rvdevider1))
                        .size(getResources().getDimensionPixelSize(R.dimen.dip1)).margin(getResources().getDimensionPixelSize(R.dimen.dip10),
                        getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
        llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        adapter = new AdapterForTuiHuoBillPrint(this, goodlist);
        rv.setAdapter(adapter);
    }

    /**
     * Builds the printable bill from the current fields and is called anew on each print click;
     * balance is should minus paid. Each line total is quantity times a unit price. That price is
     * sellprice as is when pricemode is true; otherwise it is sellprice divided by the first
     * unit's changrate, rounded through df0000 and parsed back. For example, sellprice 24,
     * changrate 12 and quantity 30 give 2 per unit and 60 in total.
     */
    private KehuHistoryBillDetailPojo sortData() {
        KehuHistoryBillDetailPojo kpd = new KehuHistoryBillDetailPojo();
        kpd.pay_type = zhifufangshi + "";
        kpd.getmoney = paymoney;
        kpd.should_getmoney = should_paymoney;
        kpd.balance = should_paymoney - paymoney;
        kpd.date = time.getText().toString().trim();
        kpd.orderType = "退货";
        kpd.kehu = kehu;
        for (int i = 0, size = goodlist.size(); i < size; i++) {
            SellGoodInfo sgi = goodlist.get(i);
            KehuHistoryBillDetailListGoodPojo klgp = new KehuHistoryBillDetailListGoodPojo();
            klgp.standard = sgi.standard;
            klgp.sale_price = sgi.sellprice;
            klgp.sum_money = goodchosekucun.get(sgi.good_id).get("car") * (sgi.pricemode ? sgi.sellprice : Double.parseDouble((Constant.df0000.format(sgi.sellprice / sgi.compute_unit.get
                    (0).changrate))));
            klgp.name = sgi.name;
            klgp.pricemode = sgi.pricemode;
            klgp.compute_unit.clear();
            klgp.compute_unit.addAll(sgi.compute_unit);
            // With a single unit, the count text is the quantity followed by that unit's name,
            // plus a second entry with the bare quantity.
            if (sgi.compute_unit.size() == 1) {
                Counts counts = new Counts();
                counts.count.add(new Qty(goodchosekucun.get(sgi.good_id).get("car") + sgi.compute_unit.get(0).name));
                counts.count.add(new Qty(goodchosekucun.get(sgi.good_id).get("car") + ""));
                klgp.counts.add(counts);
            } else {
                // For example, quantity 30 with changrate 12 gives 2 of the first unit and 6 of
                // the second (30 / 12 truncated, then 30 % 12); the second Qty keeps the bare 30.
                Counts counts = new Counts();
                // Quantity split into whole large units plus the remaining small units
                counts.count.add(new Qty((int) (goodchosekucun.get(sgi.good_id).get("car") / sgi.compute_unit.get(0).changrate) + sgi.compute_unit.get(0).name + (int) (goodchosekucun.get(sgi
                        .good_id)
                        .get("car")
                        % sgi.compute_unit.get(0).changrate) + sgi.compute_unit.get(1).name));
                counts.count.add(new Qty(goodchosekucun.get(sgi.good_id).get("car") + ""));
                klgp.counts.add(counts);
            }
            kpd.list.add(klgp);
        }
        return kpd;
    }

    /**
     * No messages are handled on this screen.
     */
    @Override
    protected void handlMessage(Message msg) {

    }

    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            // Each print button marks its own icon and opens PrintActivity with a fresh bill and a
            // charset name. It also saves its charset as the stored choice and flags repick when
            // the stored choice differed.
            if (v == gbkprintbutton) {
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
                Intent intent = new Intent(TuiHuoDetailActivity.this, PrintActivity.class);
                String printtype = ShareData.getShareStringData("printtype");
                // Both an empty value and any other stored value trigger the save and the repick
                // flag; repeating the same choice does neither.
                if (printtype.equals("") || !printtype.equals("GBK")) {
                    ShareData.setShareStringData("printtype", "GBK");
                    intent.putExtra("repick", true);
                }
                intent.putExtra("data", sortData());
                // The GBK button sends "GBK"; the UTF button below stores "UTF" but sends "UTF-8"
                // as the charset.
                intent.putExtra("charset", "GBK");
                startActivity(intent);
            }
            if (v == utfprintbutton) {
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
                Intent intent = new Intent(TuiHuoDetailActivity.this, PrintActivity.class);
                String printtype = ShareData.getShareStringData("printtype");
                if (printtype.equals("") || !printtype.equals("UTF")) {
                    ShareData.setShareStringData("printtype", "UTF");
                    intent.putExtra("repick", true);
                }
                intent.putExtra("data", sortData());
                intent.putExtra("charset", "UTF-8");
                startActivity(intent);
            }
            // Closes the screen without printing.
            if (v == cancle) {
                finish();
            }
        }

    }

}
