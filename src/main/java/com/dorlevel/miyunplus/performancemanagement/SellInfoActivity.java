/*
 * Shows one sale bill fetched by the "orderid" extra and lets the user send it to PrintActivity in
 * UTF-8 or GBK. onCreate binds views, restores the print-button state from the stored "printtype"
 * and calls getInfo, which requests the bill with what = 1. handlMessage parses the reply into
 * billdetailpojo and calls sortData. sortData counts the lines, reorders them so goods come before
 * gifts, fills the header through sellbill and installs AdapterForSellInfoRv, which depends on
 * that order and those counts. The print buttons do nothing until a successful reply has set
 * billdetailpojo.
 */
package com.dorlevel.miyunplus.performancemanagement;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailListGoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

public class SellInfoActivity extends BaseActivity {


    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.billtype)
    TextView billtype;
    @BindView(R.id.kehuname)
    TextView kehuname;
    @BindView(R.id.paytype)
    TextView paytype;
    @BindView(R.id.utfprint)
    ImageView utfprintbutton;
    @BindView(R.id.gbkprint)
    ImageView gbkprintbutton;
    @BindView(R.id.lefttitle)
    TextView lefttitle;
    @BindView(R.id.xiaoshoudanlayout)
    RelativeLayout xiaoshoudanlayout;

    /**
     * Line counts filled by sortData and passed to the adapter for section headers and numbering;
     * they start at 0 and are only ever incremented.
     */
    private int goods = 0, gifts = 0;
    /**
     * Null until the first successful reply; both print handlers check it before use.
     */
    private KehuHistoryBillDetailPojo billdetailpojo;
    private ProgressDialog pd;
    private String orderid;

    @Override
    protected void handlMessage(Message msg) {
        final ResponseBody body = (ResponseBody) msg.obj;
        // Any non-zero code dismisses the dialog, shows the server message and stops here, before
        // the data handling below.
        if (body.base.code != 0) {
            if (pd != null) {
                pd.dismiss();
            }
            CommonUtils.showToast(SellInfoActivity.this, body.base.msg);
            return;
        }

        if (msg.what == 1) {
            if (pd != null) {
                pd.dismiss();
            }
            // Constant.g parses body.base.res. Copying cust_name and cust_id into kehu puts the
            // customer on the same object that is later handed to PrintActivity as "data".
            billdetailpojo = Constant.g.fromJson(body.base.res, KehuHistoryBillDetailPojo.class);
            billdetailpojo.kehu.name = billdetailpojo.cust_name;
            billdetailpojo.kehu.id = billdetailpojo.cust_id;
            sortData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_performancemanagement_sellinfo);
        ButterKnife.bind(this);
        orderid = getIntent().getStringExtra("orderid");
        // A non-empty "xundian" extra hides the left title; a missing or empty one shows it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("xundian"))) {
            lefttitle.setVisibility(View.GONE);
        } else {
            lefttitle.setVisibility(View.VISIBLE);
        }
        final Onclick onclick = new Onclick();
        gbkprintbutton.setOnClickListener(onclick);
        utfprintbutton.setOnClickListener(onclick);

        // The stored "printtype" decides which print button looks selected: empty marks neither,
        // "GBK" marks GBK, and any other value marks UTF.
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

        findViewById(R.id.gobackbuttonlayout).setOnClickListener(onclick);

        // Divider under each row, with the dip10 dimension as one margin and dip0 as the other.
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(SellInfoActivity.this).
                color(getResources().getColor(R.color.rvdevider1)).
                size(getResources().getDimensionPixelSize(R.dimen.dip1)).
                margin(getResources().getDimensionPixelSize(R.dimen.dip10),
                        getResources().getDimensionPixelSize(R.dimen.dip0)).build());

        LinearLayoutManager lm = new LinearLayoutManager(SellInfoActivity.this);
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(lm);

        getInfo();
    }

    /**
     * Fills the bill header from billdetailpojo, so it must run after that is set. Date, bill
     * number and the three amounts are printed as their raw values, with the amounts after a ￥
     * sign.
     */
    public void sellbill() {
        billtype.setText("销售单");
        TextView time = findViewById(R.id.xiaoshoudantime);
        TextView orderno = findViewById(R.id.xiaoshoudanorderno);
        TextView yingshoue = findViewById(R.id.yingshoued);
        TextView shishoue = findViewById(R.id.shishoued);
        TextView youhuie = findViewById(R.id.youhuied);
        LinearLayout shoukuanlayout =  findViewById(R.id.xiaoshoudanshoukuanlayout);
        TextView shoukuan =  findViewById(R.id.xiaoshoudanshoukuaned);
        TextView state=findViewById(R.id.xiaoshoudanstateed);


        time.setText("" + billdetailpojo.date);
        orderno.setText("" + billdetailpojo.bill_no);
        yingshoue.setText("￥" + billdetailpojo.should_getmoney);
        shishoue.setText("￥" + billdetailpojo.getmoney);
        youhuie.setText("￥" + billdetailpojo.preferential_money);




        // isPayment "0" shows the collection row with the balance formatted by df00 and state
        // "未收". "1" gives "已收", and any other value gives "已结". Those other cases hide the row
        // with INVISIBLE, so it keeps its space.
        if(billdetailpojo.isPayment.equals("0")){
            shoukuanlayout.setVisibility(View.VISIBLE);
            shoukuan.setText("￥"+ Constant.df00.format(billdetailpojo.balance));
            state.setText("未收");
        }else if(billdetailpojo.isPayment.equals("1")){
            shoukuanlayout.setVisibility(View.INVISIBLE);
            state.setText("已收");

        }else{
            shoukuanlayout.setVisibility(View.INVISIBLE);
            state.setText("已结");
        }




    }

    /**
     * Handles the back button and both print buttons through the click override of
     * NoFastClickListener.
     */
    class Onclick extends NoFastClickListener {
        @Override
        public void click(View v) {
            Intent i;
            switch (v.getId()) {
                case R.id.gobackbuttonlayout:
                    SellInfoActivity.this.finish();
                    break;
                case R.id.utfprint:
                    // Pressed before the bill has loaded, the button does nothing, not even change
                    // its image.
                    if (billdetailpojo == null) {
                        return;
                    }
                    gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
                    utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));

                    // The new choice is saved, and "repick" is added, only when the stored
                    // printtype was empty or not "UTF". Pressing UTF again with UTF already stored
                    // sends no "repick". The bill goes as the "data" extra along with the charset
                    // name.
                    i = new Intent(SellInfoActivity.this, PrintActivity.class);
                    if (!ShareData.getShareStringData("printtype").equals("")) {
                        if (!ShareData.getShareStringData("printtype").equals("UTF")) {
                            ShareData.setShareStringData("printtype", "UTF");
                            i.putExtra("repick", true);
                        }
                    } else {
                        ShareData.setShareStringData("printtype", "UTF");
                        i.putExtra("repick", true);
                    }

                    i.putExtra("data", billdetailpojo);
                    i.putExtra("charset", "UTF-8");
                    SellInfoActivity.this.startActivity(i);
                    break;
                case R.id.gbkprint:
                    if (billdetailpojo == null) {
                        return;
                    }

                    gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                    utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));

                    // Mirrors the UTF branch, storing and comparing "GBK" and passing "GBK" as the
                    // charset.
                    i = new Intent(SellInfoActivity.this, PrintActivity.class);
                    if (!ShareData.getShareStringData("printtype").equals("")) {
                        if (!ShareData.getShareStringData("printtype").equals("GBK")) {
                            ShareData.setShareStringData("printtype", "GBK");
                            i.putExtra("repick", true);
                        }
                    } else {
                        ShareData.setShareStringData("printtype", "GBK");
                        i.putExtra("repick", true);
                    }
                    i.putExtra("data", billdetailpojo);
                    i.putExtra("charset", "GBK");
                    SellInfoActivity.this.startActivity(i);
                    break;
            }
        }
    }

    private void getInfo() {

        // Without a usable network it shows a toast and returns before the dialog is created, and
        // no request is sent.
        if (!IsWebCanBeUse.isWebCanBeUse(SellInfoActivity.this)) {
            Toast.makeText(SellInfoActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog cannot be dismissed by the user. handlMessage dismisses it on an error
        // response or a successful what == 1 response.
        pd = new ProgressDialog(SellInfoActivity.this);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("获取销售单...");
        pd.show();

        ClientParams cp = new ClientParams();
        cp.http_method = "GET";
        // The parameters are a JSON string built by concatenation: the stored "id" as customer_id,
        // orderid as bill_id, and the fixed type BILL_SELL_BILL.
        cp.params = "{\"customer_id\":\"" + ShareData.getShareStringData("id") + "\",\"bill_id\":\"" + orderid + "\",\"type\":\"BILL_SELL_BILL\"}";
        // The result of cp.toString() becomes the param query value of the info endpoint.
        cp.url = "v1/customer/busi/info?param=" + cp.toString();
        // obtainMessage(1) sets what = 1, the only case handlMessage parses as bill detail.
        new NetTask(basehandler.obtainMessage(1), cp, KehuHistoryBillDetailPojo.class).execution();
    }

    private void sortData() {

        kehuname.setText(billdetailpojo.cust_name);
        // Tallies gifts and non-gifts over the whole list before it is reordered.
        for (int i = 0; i < billdetailpojo.list.size(); i++) {
            if (billdetailpojo.list.get(i).isgift) {
                gifts++;
            } else {
                goods++;
            }
        }

        //将赠品拎出来
        ArrayList<KehuHistoryBillDetailListGoodPojo> giftslist = new ArrayList<KehuHistoryBillDetailListGoodPojo>();
        // Gifts are moved out into giftslist and appended at the end, keeping their order. From
        // [gift A, item B, gift C] the loop leaves [B] with giftslist [A, C], giving [B, A, C].
        int index = 0;

        while (index < billdetailpojo.list.size()) {
            if (billdetailpojo.list.get(index).isgift) {
                giftslist.add(billdetailpojo.list.get(index));
                billdetailpojo.list.remove(index);
                // Stepping index back after a removal makes the element that shifted into this
                // slot get checked on the next pass instead of being skipped.
                index--;
            }
            // Stops once every line has been moved out, that is when all lines are gifts.
            if (billdetailpojo.list.size() == 0) {
                break;
            }
            index++;
        }
        billdetailpojo.list.addAll(giftslist);

        // An empty pay_type shows "未结", and "1", "2" and "3" map to fixed labels. Any other value
        // leaves the paytype text as laid out.
        if (TextUtils.isEmpty(billdetailpojo.pay_type)) {
            paytype.setText("未结");
        } else if ("1".equals(billdetailpojo.pay_type)) {
            paytype.setText("现金");
        } else if ("2".equals(billdetailpojo.pay_type)) {
            paytype.setText("微信支付");
        } else if ("3".equals(billdetailpojo.pay_type)) {
            paytype.setText("支付宝");
        }

        // Set on the bill object before the adapter is built, so the object later passed to
        // PrintActivity carries this type.
        billdetailpojo.orderType = "销售";
        //销售
        sellbill();
        // sale_price_type is a String parsed with Integer.parseInt, so a non-numeric value throws
        // here. The adapter gets the same list, now in goods-then-gifts order.
        AdapterForSellInfoRv adapterForSellInfoRv = new AdapterForSellInfoRv(SellInfoActivity.this, billdetailpojo.list, goods, gifts, Integer.parseInt(billdetailpojo.sale_price_type));
        rv.setAdapter(adapterForSellInfoRv);
    }
}
