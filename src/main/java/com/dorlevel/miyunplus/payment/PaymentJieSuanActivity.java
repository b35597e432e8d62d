/*
 * Settles a set of chosen bills with a customer. The screen collects a paid amount and a discount
 * from an on-screen keypad, checks that they add up to the amount due, posts the settlement and
 * handles the reply. onCreate reads the intent extras and sets labels by type, where 2 hides the
 * discount and makes the keypad inert. JianpanClickListener feeds keys to jianpanInput, which
 * edits the focused field and recomputes the other as sumpay minus it. Onclick validates and calls
 * goJiesuan, whose async task answers through message what 1 to handlMessage. Both amount fields
 * hold text starting with "￥", which later code strips with substring(1) before parsing.
 */
package com.dorlevel.miyunplus.payment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.payment.pojo.AnDanJieSuanBillUpLoadPojo;
import com.dorlevel.miyunplus.payment.pojo.BillDetailPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForAnDanJieSuan;
import com.dorlevel.util.asynctask.AsyncTaskForSubmitShenPiOption;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentJieSuanActivity extends BaseActivity {

    @BindView(R.id.zhifubaorb)
    RadioButton zhifubaorb;

    @BindView(R.id.weixinzhifurb)
    RadioButton weixinzhifurb;

    @BindView(R.id.xianjinrb)
    RadioButton xianjinrb;

    @BindView(R.id.cancle)
    View cancle;

    @BindView(R.id.ok)
    View ok;

    /**
     * Amount due, read from the "sumpay" extra; it bounds each keypad entry and is the target of
     * the ok check.
     */
    double sumpay = 0;
    @BindView(R.id.shishouhuokuaned)
    TextView shishouhuokuaned;
    @BindView(R.id.youhuijineed)
    TextView youhuijineed;
    @BindView(R.id.num7)
    TextView num7;
    @BindView(R.id.num8)
    TextView num8;
    @BindView(R.id.num9)
    TextView num9;
    @BindView(R.id.numClear)
    TextView numClear;
    @BindView(R.id.num4)
    TextView num4;
    @BindView(R.id.num5)
    TextView num5;
    @BindView(R.id.num6)
    TextView num6;
    @BindView(R.id.down)
    ImageView down;
    @BindView(R.id.num1)
    TextView num1;
    @BindView(R.id.num2)
    TextView num2;
    @BindView(R.id.num3)
    TextView num3;
    @BindView(R.id.up)
    ImageView up;
    @BindView(R.id.num0)
    TextView num0;
    @BindView(R.id.point)
    TextView point;

    @BindView(R.id.shishouhuokuantv)
    TextView shishouhuokuantv;
    @BindView(R.id.yingshouhuokuantv)
    TextView yingshouhuokuantv;
    @BindView(R.id.yingshouhuokuaned)
    TextView yingshouhuokuaned;
    @BindView(R.id.xiaoshoudanjiesuantv)
    TextView andanjiesuantv;
    /**
     * The amount field the keypad edits; onCreate and the up/down keys set it only to youhuijineed
     * or shishouhuokuaned.
     */
    TextView focus;
    String red = "<font color='#CC0000'>￥";
    String blue = "<font color='#00B9E6'>￥";
    String green = "<font color='#00CC00'>￥";
    String colorend = "</font>";
    /**
     * Set to 1, 2 or 3 by xianjinrb, weixinzhifurb and zhifubaorb in Onclick, and sent as pay_type
     * only on the non-history submit path.
     */
    int paytype = 1;
    JianpanClickListener jianpanlistener = new JianpanClickListener();

    USERPojo user;
    /**
     * When true, goJiesuan submits only the first chosen bill to receiveByOneBill, which requires
     * type 1.
     */
    boolean historybill = false;
    ArrayList<BillDetailPojo> choselist;

    int type = 1;//1：收款 2：付款
    Onclick oc = new Onclick();
    KehuPojo kehu;
    /**
     * When true, a successful submit closes without opening PaymentDetailActivity and without
     * reading the reply object.
     */
    boolean iskehuhistoryjiesuan = false;

    ProgressDialog pd;

    /**
     * what 1 is the submit result. On arg1 0, obj must be a JieSuanResult unless iskehuhistoryjiesuan is
     * set; on any other arg1, obj is the error text. Both paths return result 1 and close.
     */
    @Override
    protected void handlMessage(Message msg) {
        // pd stays null until goJiesuan shows the dialog, hence the check.
        if (pd != null) {
            pd.dismiss();
        }
        if (msg.what == 1) {
            if (msg.arg1 == 0) {
                if (type == 1) {
                    Toast.makeText(PaymentJieSuanActivity.this, "收款成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(PaymentJieSuanActivity.this, "付款成功", Toast.LENGTH_SHORT).show();
                }
                if (!iskehuhistoryjiesuan) {
                    // The detail screen gets the server's order number and new balance, together
                    // with the local amounts, pay type, customer and bill list.
                    AsyncTaskForAnDanJieSuan.JieSuanResult returndata = (AsyncTaskForAnDanJieSuan.JieSuanResult) msg.obj;
                    String orderno = returndata.orderno;
                    double balance = returndata.new_balance.balance;
                    Intent intent = new Intent();
                    intent.setClass(this, PaymentDetailActivity.class);
                    intent.putExtra("orderno", orderno);
                    intent.putExtra("balance", balance);
                    intent.putExtra("sumpay", sumpay);
                    intent.putExtra("paytype", paytype);
                    intent.putExtra("type", type);
                    intent.putExtra("kehu", kehu);
                    intent.putExtra("shishou", Double.parseDouble(shishouhuokuaned.getText().toString().trim().substring(1)));
                    intent.putExtra("youhui", Double.parseDouble(youhuijineed.getText().toString().trim().substring(1)));
                    intent.putExtra("list", choselist);
                    startActivity(intent);
                }
                // The result is 1 on success and on failure alike, so the result code alone cannot
                // tell them apart.
                setResult(1);
                finish();
            } else {
                Toast.makeText(PaymentJieSuanActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                setResult(1);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_jiesuan);
        ButterKnife.bind(this);
        // These extras must be set by the caller: kehu and choselist are dereferenced during
        // submit, and user on the multi-bill path.
        historybill = getIntent().getBooleanExtra("historybill", false);
        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu= (KehuPojo) getIntent().getSerializableExtra("kehu");
        ok.setOnClickListener(oc);
        cancle.setOnClickListener(oc);
        xianjinrb.setOnClickListener(oc);
        weixinzhifurb.setOnClickListener(oc);
        zhifubaorb.setOnClickListener(oc);
        iskehuhistoryjiesuan = getIntent().getBooleanExtra("iskehuhistoryjiesuan", false);
        // Defaults to 0.0 when absent; string concatenation shows the raw double, so 12.5 becomes
        // "￥12.5".
        sumpay = getIntent().getDoubleExtra("sumpay", 0.0);
        yingshouhuokuaned.setText("￥"+sumpay);
        choselist = (ArrayList<BillDetailPojo>) getIntent().getSerializableExtra("list");
        type = getIntent().getIntExtra("type", 1);
        // For a payment, the discount label and field are hidden and only the full amount can be
        // paid.
        if (type == 2) {
            andanjiesuantv.setText("按单付款");
            youhuijinetv.setVisibility(View.GONE);
            youhuijineed.setVisibility(View.GONE);
            yingshouhuokuantv.setText("应付金额:");
            yingshouhuokuaned.setTextColor(getResources().getColor(R.color.redCC0000));
            shishouhuokuantv.setText("实付金额:");
        } else {
            andanjiesuantv.setText("按单收款");
            yingshouhuokuantv.setText("应收金额:");
            yingshouhuokuaned.setTextColor(getResources().getColor(R.color.green00CC00));
            shishouhuokuantv.setText("实收金额:");
        }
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
        // The paid field starts at the full amount while the discount field keeps its layout text
        // until the first keypad edit.
        shishouhuokuaned.setText("￥"+sumpay);
        // The discount field takes focus first and is highlighted with the titlebg colour.
        focus = youhuijineed;
        focus.setTextColor(getResources().getColor(R.color.titlebg));
    }
    /**
     * True means the next digit replaces the focused value instead of being appended. It is set by
     * focus switches and clear, and reset by the first accepted digit or point.
     */
    boolean reinputprice = true;//重新输入第一个输入

    /**
     * Applies one keypad key to the focused amount and, for digits, rewrites the other field as
     * the remainder of sumpay.
     */
    public void jianpanInput(String text) {
        // For a payment the keypad is ignored, keeping the paid amount at its initial full value.
        if (type == 2) {
            return;
        }
        // A point is added only if the value has none yet; right after a focus switch or clear it
        // starts a new value "0.". It does not touch the other field.
        if (text.equals(".")) {
            if (reinputprice) {
                focus.setText("￥0.");
                reinputprice = false;
            } else if (!focus.getText().toString().replace("￥", "").contains(".")) {
                focus.setText("￥" + focus.getText().toString().replace("￥", "") + text);
            } else {
                return;
            }
        } else {
            if (focus == shishouhuokuaned) {
                // The candidate is the digit alone after a reset, or the old text plus the digit;
                // with sumpay 50, "4" then "9" gives 49 and is kept, while "6" then "0" gives 60
                // and is refused.
                if (Double.parseDouble((reinputprice ? "" : focus.getText().toString().replace("￥", "")) + text) <= sumpay) {

                } else {
                    Toast.makeText(PaymentJieSuanActivity.this, "实收金额+优惠金额必须等于应收金额", Toast.LENGTH_SHORT).show();
                    return;
                }
            } else {
                // The discount field is bounded by the same sumpay limit.
                if (Double.parseDouble((reinputprice ? "" : focus.getText().toString().replace("￥", "")) + text) <= sumpay) {

                } else {
                    Toast.makeText(PaymentJieSuanActivity.this, "实收金额+优惠金额必须等于应收金额", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // A lone "0" is replaced, so typing 5 gives "5" rather than "05".
            if (focus.getText().toString().replace("￥", "").equals("0")) {
                focus.setText("￥" + text);
            } else {
                if (reinputprice) {
                    focus.setText("￥" + text);
                } else {
                    String oldprice = focus.getText().toString().replace("￥", "");
                    // Digits are appended when there is no point or the point is last; otherwise
                    // only while fewer than two decimals exist.
                    if (oldprice.lastIndexOf(".") == -1 || oldprice.lastIndexOf(".") == oldprice.length() - 1) {
                        focus.setText("￥" + oldprice + text);
                    } else {
                        // at most two decimal places
                        if (oldprice.substring(oldprice.lastIndexOf(".") + 1).length() < 2) {
                            focus.setText("￥" + oldprice + text);
                        }
                    }
                }
            }
            if (focus == youhuijineed) {
                // Rebalances the other field: with sumpay 100 and discount "￥12.5", the paid field
                // gets 100 − 12.5 = 87.5, formatted by Constant.df00.
                shishouhuokuaned.setText("￥" + Constant.df00.format(Math.abs(sumpay) - Double.parseDouble(youhuijineed.getText().toString().trim().substring(1))));
            } else {
                youhuijineed.setText("￥" + Constant.df00.format(Math.abs(sumpay) - Double.parseDouble(shishouhuokuaned.getText().toString().trim().substring(1))));
            }
            // From here on, digits extend the current value until focus moves or clear is pressed.
            reinputprice = false;
        }
    }

    /**
     * Submits the settlement when a network is available; the reply arrives later through
     * basehandler message 1.
     */
    public void goJiesuan() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            // Not cancelable, so the dialog stays up until handlMessage dismisses it.
            pd.setCancelable(false);
            String url;
            // Endpoint choice: type 2 uses payByBill; type 1 uses receiveByOneBill for a history
            // bill and receiveByBill otherwise.
            if (type == 2) {
                url = "customer/payByBill";
                pd.setMessage("提交付款操作...");
            } else {
                if (historybill) {
                    url = "customer/receiveByOneBill";
                } else {
                    url = "customer/receiveByBill";
                }
                pd.setMessage("提交收款操作...");
            }
            pd.show();

            // The history path sends only the first chosen bill with a fixed pay_type of 1, plus
            // its update date, and takes the company id from ShareData rather than from user.
            if(historybill){
                HashMap<String, Object> m = new HashMap<>();
                m.put("company_id", ShareData.getShareStringData("company_id"));
                m.put("bill_id", choselist.get(0).id);
                m.put("pay_type", 1);
                m.put("preferential_money", Double.parseDouble(youhuijineed.getText().toString().trim().substring(1)));
                m.put("getmoney", Double.parseDouble(shishouhuokuaned.getText().toString().trim().substring(1)));
                m.put("update_date", choselist.get(0).getUpdate_date());
                m.put("customer_id", kehu.id);

                new AsyncTaskForSubmitShenPiOption(Constant.getCookie(this,Constant.domain),
                        Constant.assembleParam(m, "POST"),url,basehandler.obtainMessage(1))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }else{
                // Each chosen bill becomes one upload record of id, getmoney and update date, and
                // the list is serialized with Constant.g.
                ArrayList<AnDanJieSuanBillUpLoadPojo> list = new ArrayList<AnDanJieSuanBillUpLoadPojo>();
                for (int i = 0; i < choselist.size(); i++) {
                    list.add(new AnDanJieSuanBillUpLoadPojo(choselist.get(i).id, choselist.get(i).getmoney, choselist.get(i).getUpdate_date()));
                }
                String bills_list = Constant.g.toJson(list);


                HashMap<String, Object> m = new HashMap<>();
                m.put("customer_id", kehu.id);
                m.put("company_id", user.company_id);
                m.put("pay_type", paytype);
                m.put("getmoney", Double.parseDouble(shishouhuokuaned.getText().toString().trim().substring(1)));
                m.put("preferential_money", Double.parseDouble(youhuijineed.getText().toString().trim().substring(1)));//优惠金额
                m.put("bills_list", bills_list);

                // The replacements strip the quotes around the JSON array in the assembled body,
                // so bills_list goes out as an array and not as a string.
                new AsyncTaskForAnDanJieSuan(Constant.getCookie(this,Constant.domain),
                        Constant.assembleParam(m, "POST").replace("\"[", "[").replace("]\"", "]"), url, basehandler.obtainMessage(1))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }
        } else {
            Toast.makeText(PaymentJieSuanActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Bound by ButterKnife like the fields above it; onCreate hides it for payments.
     */
    @BindView(R.id.youhuijinetv)
    TextView youhuijinetv;

    /**
     * Maps keypad view ids to jianpanInput, with up and down both toggling focus between the two
     * amount fields.
     */
    class JianpanClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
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
                case R.id.num0:
                    jianpanInput("0");
                    break;
                // A toggle dims the old field, highlights the new one and sets reinputprice, so
                // the next digit starts a fresh value.
                case R.id.up: {
                    if (type == 2) {
                        return;
                    }
                    reinputprice = true;
                    if (focus == shishouhuokuaned) {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = youhuijineed;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    } else {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = shishouhuokuaned;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    }
                    break;
                }

                case R.id.down: {
                    if (type == 2) {
                        return;
                    }
                    reinputprice = true;
                    if (focus == shishouhuokuaned) {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = youhuijineed;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    } else {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = shishouhuokuaned;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    }
                    break;
                }
                case R.id.point:
                    jianpanInput(".");
                    break;
                // Clear restores the start state: the discount becomes "￥0" and the paid field
                // becomes the absolute amount due, unformatted, so 100 shows "￥100.0".
                case R.id.numClear:
                    reinputprice = true;
                    youhuijineed.setText("￥0");
                    shishouhuokuaned.setText("￥" + Math.abs(sumpay));
                    break;
            }
        }
    }

    /**
     * Receives ok, cancel and pay-type clicks through NoFastClickListener's click method.
     */
    class Onclick extends NoFastClickListener{

        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.cancle:
                    PaymentJieSuanActivity.this.finish();
                    break;
                case R.id.ok: // 进行结算业务
                    if (type == 2){
                        // For a payment, the paid amount must exactly equal the absolute amount
                        // due.
                        if (Math.abs(sumpay) != Double.parseDouble(shishouhuokuaned.getText().toString().trim().substring(1))) {
                            Toast.makeText(PaymentJieSuanActivity.this, "实付金额必须等于应付金额", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }else{
                        // For a receipt, paid plus discount is rounded through Constant.df00
                        // before comparison, so 87.5 + 12.5 matches a due amount of 100.
                        if (Math.abs(sumpay) != Double.parseDouble(Constant.df00.format(Double.parseDouble(shishouhuokuaned.getText().toString().trim().substring(1)) + Double.parseDouble(youhuijineed.getText().toString().trim().substring(1))))) {
                            Toast.makeText(PaymentJieSuanActivity.this, "实收金额+优惠金额必须等于应收金额", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    goJiesuan();
                    break;
                // Only records the choice; it is used when goJiesuan runs.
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
}
