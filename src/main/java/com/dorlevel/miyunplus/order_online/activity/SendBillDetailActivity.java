/*
 * Shows one sales bill passed in as a serialized extra: receiving address, order creator, bill
 * number, date, dispatcher, warehouse and its goods. Before the goods reach the adapter, initView
 * fills in missing gift flags and adds the bill total onto the sales list object. Tapping the
 * creator's name dials their phone number when one was given. No network requests are made, so
 * handlMessage stays empty.
 */
package com.dorlevel.miyunplus.order_online.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_online.adapter.AdapterForSendBillDetailGoodlist;
import com.dorlevel.miyunplus.order_online.pojo.XSCKBillListPojo;
import com.dorlevel.util.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 订单开单详情页
 */
public class SendBillDetailActivity extends BaseActivity implements View.OnClickListener {
    View back;
    public XSCKBillListPojo.Sales_list salesList;
    String kehuname, create_user_name, create_user_phone;
    TextView kehunametv;
    TextView shouhuodizhi, shouhuoren, orderno, date, sellman, warehousename;
    RecyclerView rv;
    AdapterForSendBillDetailGoodlist adapterForSendBillDetailGoodlist;
    ArrayList<XSCKBillListPojo.Goods_list> data;
    /**
     * Formats bill dates as year.month.day, for example 2.5.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");

    @Override
    protected void handlMessage(Message message) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendbilldetail);
        // The goods list is taken from this object, so the gift-flag edits below change the bill's
        // own items.
        salesList = (XSCKBillListPojo.Sales_list) getIntent().getSerializableExtra("salebilldetail");
        data = salesList.goods_list;
        kehuname = getIntent().getStringExtra("kehuname");
        create_user_name = getIntent().getStringExtra("create_user_name");
        create_user_phone = getIntent().getStringExtra("create_user_phone");
        initView();
    }

    private void initView() {
        kehunametv = (TextView) findViewById(R.id.kehuname);
        kehunametv.setText(kehuname);
        back = findViewById(R.id.back);
        back.setOnClickListener(SendBillDetailActivity.this);
        shouhuodizhi = (TextView) findViewById(R.id.shouhuodizhi);
        // Lets a long address scroll inside its text view.
        shouhuodizhi.setMovementMethod(ScrollingMovementMethod.getInstance());
        shouhuodizhi.setText(salesList.customer_address);
        shouhuoren = (TextView) findViewById(R.id.shouhuoren);
        shouhuoren.setText(create_user_name);
        shouhuoren.setOnClickListener(SendBillDetailActivity.this);
        orderno = (TextView) findViewById(R.id.orderno);

        orderno.setText(salesList.sales_no);
        date = (TextView) findViewById(R.id.date);
        // create_date is parsed as epoch milliseconds. An empty value or "0" shows blank spaces
        // instead of a date near the epoch.
        if (!salesList.create_date.equals("") && !salesList.create_date.equals("0")) {
            date.setText(simpleDateFormat.format(new Date(Long.parseLong(salesList.create_date))));
        } else {
            date.setText("    ");
        }
        sellman = (TextView) findViewById(R.id.sellman);
        sellman.setText(salesList.dispatching_user);
        warehousename = (TextView) findViewById(R.id.warehousename);
        warehousename.setText(salesList.warehouse_name);
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        // Only items whose gift flag is not "1" add their sum_price, and a null flag first becomes
        // "0". Example: items of 10.0 with a null flag and 5.0 with flag "1" add 10.0 to allprice,
        // onto whatever value it already held.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isgift == null) {
                data.get(i).isgift = "0";
            }
            if (!data.get(i).isgift.equals("1")) {
                salesList.allprice += data.get(i).sum_price;
            }
        }
        adapterForSendBillDetailGoodlist = new AdapterForSendBillDetailGoodlist(this, data);
        rv.setAdapter(adapterForSendBillDetailGoodlist);
    }

    @Override
    public void onClick(View v) {
        if (v == back) {
            finish();
        }
        // Tapping the creator's name calls create_user_phone, and an empty number gives a "no
        // contact details" toast instead.
        if (v == shouhuoren) {
            if (!create_user_phone.equals("")) {
                Constant.makeCall(SendBillDetailActivity.this, create_user_phone);
            } else {
                Toast.makeText(SendBillDetailActivity.this, "暂无联系方式", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
