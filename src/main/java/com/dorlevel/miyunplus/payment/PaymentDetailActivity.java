/*
 * Shows a finished receipt or payment record built entirely from the launching Intent: customer,
 * order number, amounts, type, pay type and an optional bill list fill the header, the amount rows
 * and an AdapterForPaymentDetailRv list. The two print buttons store the chosen charset under
 * "printtype" in ShareData, build a KehuHistoryBillDetailPojo from the activity's fields through
 * sortData, and start PrintActivity with it. The adapter shares this activity's list, so bills are
 * added to that list and then notifyDataSetChanged is called.
 */
package com.dorlevel.miyunplus.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.payment.pojo.BillDetailPojo;
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.ShareData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PaymentDetailActivity extends BaseActivity {

	/**
	 * Passed to the adapter by reference and filled once in initView from the "list" extra.
	 */
	ArrayList<BillDetailPojo> list = new ArrayList<BillDetailPojo>();
	@BindView(R.id.rv)
	RecyclerView rv;
	/**
	 * A value of 1 picks the receipt wording and "销售" in sortData; any other value is treated as a
	 * payment and "退货".
	 */
	int type = 1;// 收款或者付款
	@BindView(R.id.orderno)
	TextView orderno;
	@BindView(R.id.titleTv)
	TextView titleTv;
	@BindView(R.id.content)
	TextView content;
	@BindView(R.id.time)
	TextView time;
	@BindView(R.id.jine1ed)
	TextView jine1ed;
	@BindView(R.id.jine2ed)
	TextView jine2ed;
	@BindView(R.id.jine1tv)
	TextView jine1tv;
	@BindView(R.id.jine2tv)
	TextView jine2tv;
	@BindView(R.id.paytypetv)
	TextView paytypetv;
	@BindView(R.id.jine34layout)
	LinearLayout jine34layout;
	@BindView(R.id.gbkprint)
	ImageView gbkprintbutton;
	@BindView(R.id.utfprint)
	ImageView utfprintbutton;
	@BindView(R.id.jine3tv)
	TextView jine3tv;
	@BindView(R.id.jine3ed)
	TextView jine3ed;
	@BindView(R.id.jine4tv)
	TextView jine4tv;
	@BindView(R.id.jine4ed)
	TextView jine4ed;
	@BindView(R.id.billlayout)
	LinearLayout billlayout;

	@BindView(R.id.billcounttv)
	TextView billcount;
	int paytype = 1;// 1现金 2微信 3支付宝
	double sumpay = 0;// 应付
	double shishou = 0;// 实收实付
	double youhui;// 优惠
	/**
	 * blue and colorend wrap the bill count in a font tag that Html.fromHtml turns into colored
	 * text.
	 */
	String blue = "<font color='#00B9E6'>";
	String colorend = "</font>";
	KehuPojo kehu;

	/**
	 * One listener instance serves the close button and both print buttons; click tells them apart
	 * by id or by reference.
	 */
	Onclick oc = new Onclick();

	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_detail);
		// Binding must come after setContentView and before initView, which uses the bound fields.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {

		findViewById(R.id.title_right).setOnClickListener(oc);
		gbkprintbutton.setOnClickListener(oc);
		utfprintbutton.setOnClickListener(oc);
		// The stored printtype picks the highlighted button: an empty value highlights neither,
		// "GBK" highlights GBK, and any other value highlights UTF.
		if (ShareData.getShareStringData("printtype").equals("")) {
			gbkprintbutton.setImageDrawable(getResources().getDrawable(
					R.drawable.gbkprintunchose));
			utfprintbutton.setImageDrawable(getResources().getDrawable(
					R.drawable.uftprintunchose));
		} else if (ShareData.getShareStringData("printtype").equals("GBK")) {
			gbkprintbutton.setImageDrawable(getResources().getDrawable(
					R.drawable.gbkprintchose));
			utfprintbutton.setImageDrawable(getResources().getDrawable(
					R.drawable.uftprintunchose));
		} else {
			gbkprintbutton.setImageDrawable(getResources().getDrawable(
					R.drawable.gbkprintunchose));
			utfprintbutton.setImageDrawable(getResources().getDrawable(
					R.drawable.uftprintchose));
		}
		// The "kehu" extra is required: without it getSerializableExtra returns null and kehu.name
		// throws.
		kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
		titleTv.setText(kehu.name);
		orderno.setText(getIntent().getStringExtra("orderno"));
		// The time shown is the device clock when the screen opens, and sortData later reads this
		// text back as the record date.
		time.setText(sdf.format(new Date(System.currentTimeMillis())));
		rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
				.color(getResources().getColor(R.color.rvdevider1))
				.size(getResources().getDimensionPixelSize(R.dimen.dip1))
				.margin(getResources().getDimensionPixelSize(R.dimen.dip10),
						getResources().getDimensionPixelSize(R.dimen.dip0))
				.build());
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		rv.setLayoutManager(manager);
		// The adapter is created while list is still empty; rows appear only after the notify call
		// below.
		AdapterForPaymentDetailRv rv1 = new AdapterForPaymentDetailRv(this,
				list);
		rv.setAdapter(rv1);

		// Missing amount extras default to 0.0 and a missing type defaults to 1.
		sumpay = getIntent().getDoubleExtra("sumpay", 0.0);
		type = getIntent().getIntExtra("type", 1);
		shishou = getIntent().getDoubleExtra("shishou", 0.0);
		youhui = getIntent().getDoubleExtra("youhui", 0.0);
		if (type == 1) {
			content.setText("收款单");
		} else {
			content.setText("付款单");
		}

		paytype = getIntent().getIntExtra("paytype", 1);
		// A paytype outside 1 to 3 falls to default and leaves paytypetv with its layout text.
		switch (paytype) {
		case 1:
			paytypetv.setText("现金结算");
			break;
		case 2:
			paytypetv.setText("微信支付");
			break;
		case 3:
			paytypetv.setText("支付宝结算");
			break;

		default:
			break;
		}
		// Without a bill list only the amount and discount rows show; the bill area is made
		// INVISIBLE, so it keeps its space, while the third and fourth rows are GONE.
		if(getIntent().getSerializableExtra("list")==null){
            jine34layout.setVisibility(View.GONE);
            billlayout.setVisibility(View.INVISIBLE);

            jine1tv.setText("金额:");
            // Amounts are joined as raw doubles, so 12.5 shows "￥12.5" and 10 shows "￥10.0".
            jine1ed.setText("￥"+shishou);
            jine2tv.setText("优惠:");
            jine2ed.setText("￥"+youhui);
        }else {
            jine34layout.setVisibility(View.VISIBLE);
            list.addAll((ArrayList<BillDetailPojo>) getIntent().getSerializableExtra(
                    "list"));
            billlayout.setVisibility(View.VISIBLE);
            // For receipts the first row is hidden and rows four, two and three show amount due,
            // amount received and discount; for payments rows three and four are removed, so no
            // discount is shown.
            if (type == 1) {
                jine1tv.setVisibility(View.INVISIBLE);
                jine1ed.setVisibility(View.INVISIBLE);
                jine4tv.setText("应收:");
                jine2tv.setText("实收:");
                jine3tv.setText("优惠:");
                jine4ed.setText("￥" + sumpay);
                jine2ed.setText("￥" + shishou);
                jine3ed.setText("￥" + youhui);

            } else {
                jine34layout.setVisibility(View.GONE);

                jine1tv.setText("应付:");
                jine2tv.setText("实付:");
                jine1ed.setText("￥"+sumpay);
                jine2ed.setText("￥"+shishou);
            }
            // With three bills this reads 共3单, with the 3 in blue.
            billcount.setText(Html.fromHtml("共" + blue + list.size()+ colorend + "单"));
            // Needed because bills were added to the shared list after the adapter was attached.
            rv1.notifyDataSetChanged();
        }

	}

	@Override
	protected void handlMessage(Message msg) {

	}

	class Onclick extends NoFastClickListener {

		@Override
		public void click(View v) {

			if (v.getId() == R.id.title_right) {
				finish();
			}
			// These checks are separate ifs, but each view matches only one of them, so one click
			// runs one branch.
			if (v == gbkprintbutton) {
				gbkprintbutton.setImageDrawable(getResources().getDrawable(
						R.drawable.gbkprintchose));
				utfprintbutton.setImageDrawable(getResources().getDrawable(
						R.drawable.uftprintunchose));
				Intent intent = new Intent(PaymentDetailActivity.this,
						PrintActivity.class);
				String pt = ShareData.getShareStringData("printtype");
				// When the stored type is anything other than "GBK", including empty, it is
				// switched to "GBK" and PrintActivity gets repick set to true; when it is already
				// "GBK", no repick extra is sent.
				if (pt.equals("") || !pt.equals("GBK")) {
					ShareData.setShareStringData("printtype", "GBK");
					intent.putExtra("repick", true);

				}
				intent.putExtra("data", sortData());
				intent.putExtra("charset", "GBK");
				startActivity(intent);

			}
			if (v == utfprintbutton) {
				gbkprintbutton.setImageDrawable(getResources().getDrawable(
						R.drawable.gbkprintunchose));
				utfprintbutton.setImageDrawable(getResources().getDrawable(
						R.drawable.uftprintchose));
				Intent intent = new Intent(PaymentDetailActivity.this,
						PrintActivity.class);
				String pt = ShareData.getShareStringData("printtype");
				// The preference is stored as "UTF", while the charset extra passed to
				// PrintActivity is "UTF-8".
				if (pt.equals("") || !pt.equals("UTF")) {
					ShareData.setShareStringData("printtype", "UTF");
					intent.putExtra("repick", true);

				}
				intent.putExtra("data", sortData());
				intent.putExtra("charset", "UTF-8");
				startActivity(intent);
			}

		}

	}

	// 整合成KehuHistoryBillDetailPojo以便打印
	private KehuHistoryBillDetailPojo sortData() {
		// A new pojo is built on each call from the current fields, so both print buttons send the
		// same data; balance is read straight from the Intent, defaulting to 0.0.
		KehuHistoryBillDetailPojo pojo = new KehuHistoryBillDetailPojo();
		// pay_type is the number as text, so paytype 2 becomes "2".
		pojo.pay_type = paytype + "";
		pojo.getmoney = shishou;
		pojo.should_getmoney = sumpay;
		pojo.preferential_money = youhui;
		pojo.balance = getIntent().getDoubleExtra("balance", 0.0);
		pojo.date = time.getText().toString().trim();
		// Type 1 maps to "销售" and any other value maps to "退货".
		pojo.orderType = type == 1 ? "销售" : "退货";
		pojo.kehu = kehu;
		return pojo;
	}
}
