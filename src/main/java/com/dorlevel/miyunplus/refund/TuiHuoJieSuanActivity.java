/*
 * Settles a goods return: it shows the customer and payable amount passed in the launching Intent,
 * lets the user type the received amount on an on-screen keypad, and submits the return in two
 * network steps. Pressing ok fills the JSON template from the Intent and calls data(), which shows
 * a progress dialog and asks the server whether the warehouse is usable. That reply comes back to
 * handlMessage as message 11, and only a passing check leads updateRefundbillonline to post the
 * bill. The save reply closes the dialog, and on success result() opens the detail screen and
 * finishes this one.
 */
package com.dorlevel.miyunplus.refund;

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
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.sell.pojo.SellBillUploadSuccessResPojo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCheckUserWareHouseIsable;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.HashMap;

public class TuiHuoJieSuanActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.kehuname)
    TextView kehuname;
    @BindView(R.id.yingshouhuokuaned)
    TextView yingshouhuokuaned;
    @BindView(R.id.shishouhuokuaned)
    TextView shishouhuokuaned;
    @BindView(R.id.ok)
    View ok;
    @BindView(R.id.cancle)
    View cancle;
    @BindView(R.id.num0)
    TextView num0;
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
    @BindView(R.id.numClear)
    TextView numClear;
    @BindView(R.id.up)
    ImageView up;
    @BindView(R.id.down)
    ImageView down;
    @BindView(R.id.xianjinrb)
    RadioButton xianjinrb;
    @BindView(R.id.weixinzhifurb)
    RadioButton weixinzhifurb;
    @BindView(R.id.zhifubaorb)
    RadioButton zhifubaorb;

    /**
     * Customer from the "kehu" extra. It must be present, since initView reads its name and
     * result() passes it on.
     */
    private KehuPojo kehu;
    /**
     * Payable amount from the "should_paymoney" extra, 0 when absent. ok accepts only an entered
     * amount of 0 or exactly this value, compared as doubles.
     */
    private double should_paymoney;
    private double paymoney;
    private int pay_type = 1;//支付方式(1:现金 2:微信 3:支付宝)
    public HashMap<String, SellGoodInfo> choselist;
    public HashMap<String, HashMap<String, Integer>> goodchosekucun;
    /**
     * Created in data() just before the warehouse check. handlMessage dismisses it when the check
     * fails or when the save reply arrives, so it stays up across both requests.
     */
    private ProgressDialog pd;
    /**
     * JSON template from the "data" extra with "$paymoney$" and "$pay_type$" placeholders. It is
     * never changed, so a repeated ok starts again from the unfilled template; dataStr holds the
     * filled copy.
     */
    private String data;
    private String dataStr;

    private JianpanClickListener jianpanlistener = new JianpanClickListener();

    @Override
    protected void handlMessage(Message msg) {
        // Message 11 is the warehouse check reply, and its obj starts as the filled refund JSON
        // from data(). With arg1 0 and arg2 1 the JSON is posted. With arg1 0 and any other arg2 a
        // fixed toast is shown. Otherwise obj is shown as error text.
        if (msg.what == 11) {
            if (msg.arg1 == 0) {
                if (msg.arg2 == 1) {
                    updateRefundbillonline((String) msg.obj);
                } else {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    Toast.makeText(TuiHuoJieSuanActivity.this, "您的车库已被停用,请向后台核实", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (pd != null) {
                    pd.dismiss();
                }
                Toast.makeText(TuiHuoJieSuanActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }

        }
        // This branch is keyed on the object type, not on msg.what, so it reacts to the save reply
        // that updateRefundbillonline requests with message 1. Any such reply closes the dialog
        // first.
        if (msg.obj instanceof ResponseBody){
            if (pd != null) {
                pd.dismiss();
            }
            ResponseBody res=(ResponseBody) msg.obj;
            // A nonzero base.code shows the server's msg and leaves the user here to retry. Code 0
            // parses base.res for the order number and hands it to result().
            if (res.base.code!=0){
                CommonUtils.showToast(this,res.base.msg);
            }else {
                CommonUtils.showToast(this,"退货单提交成功");
                SellBillUploadSuccessResPojo resPojo = Constant.g.fromJson(res.base.res, SellBillUploadSuccessResPojo.class);
                String orderno = resPojo.orderno;
                result(orderno);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuihuo_jiesuan);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        choselist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("choselist");
        goodchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodchosekucun");
        data = getIntent().getStringExtra("data");
        should_paymoney = getIntent().getDoubleExtra("should_paymoney", 0);

        kehuname.setText(kehu.name);//客户
        // Both labels start at the payable amount, built by concatenating a double, so 100 shows
        // as "￥100.0". Only the received label is edited by the keypad and parsed by ok.
        yingshouhuokuaned.setText("￥" + should_paymoney);//应收
        shishouhuokuaned.setText("￥" + should_paymoney);//实收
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
        ok.setOnClickListener(this);
        cancle.setOnClickListener(this);
    }

    public void jianpanInput(String num) {
        // Keypad input edits the text after the "￥" sign in place. It allows at most one point,
        // replaces a lone "0" instead of extending it, and keeps at most two decimals. For
        // example, "0" then 5 gives "5", and "12.3" then 4 gives "12.34".
        if (num.equals(".")) {
            if (shishouhuokuaned.getText().toString().replace("￥", "").contains(".")) {
                return;
            }
            shishouhuokuaned.setText("￥" + shishouhuokuaned.getText().toString().replace("￥", "") + num);
        } else {
            if (shishouhuokuaned.getText().toString().replace("￥", "").equals("0")) {//长度为1且为0
                shishouhuokuaned.setText("￥" + num);
            } else {
                String str = shishouhuokuaned.getText().toString().replace("￥", "");
                if (str.lastIndexOf(".") == -1 || str.lastIndexOf(".") == str.length() - 1) {
                    shishouhuokuaned.setText("￥" + str + num);
                } else {//包含.并且不是最后一个
                    // Counts the digits after the point. From the starting "100.0", pressing 5
                    // gives "100.05"; further digits are then dropped until clear resets the label
                    // to "￥0".
                    String substring = str.substring(str.lastIndexOf(".") + 1);
                    if (substring.length() < 2) {
                        shishouhuokuaned.setText("￥" + str + num);
                    }
                }
            }
        }

    }

    class JianpanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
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
                case R.id.numClear:
                    shishouhuokuaned.setText("￥0");
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == ok) {
            String str = shishouhuokuaned.getText().toString().replace("￥","");
            // A trailing point such as "12." is cut so that "12" parses. The label never becomes
            // empty, since it starts at the payable amount and clear writes "0".
            String demo = str.substring(str.length()-1, str.length());

            if(demo.equals(".")){
                str=str.substring(0,str.length()-1);
            }

            paymoney = Double.parseDouble(str);

            // Any other value, e.g. 50 against 100.0, only shows a toast. pay_type is 1 for
            // xianjinrb, 2 for weixinzhifurb, and 3 otherwise, including when neither of those is
            // checked.
            if (paymoney == 0 || paymoney == should_paymoney) {
                if (xianjinrb.isChecked()) {
                    pay_type = 1;
                } else if (weixinzhifurb.isChecked()) {
                    pay_type = 2;
                } else {
                    pay_type = 3;
                }
                // Plain text replacement, so paymoney goes in as Java's double text, e.g. "100.0",
                // and pay_type goes in as 1 to 3.
                dataStr = data.replace("$paymoney$", paymoney + "").replace("$pay_type$", pay_type + "");
                data(dataStr);

            } else {
                Toast.makeText(this, "实付金额必须等于应付金额", Toast.LENGTH_SHORT).show();
            }

        }
        if (view == cancle) {
            finish();
        }
    }

    private void result(String billNo) {
        // Hands the settled values and the server's order number to TuiHuoDetailActivity. It then
        // broadcasts action "TCR", reports RESULT_OK to the caller and closes.
        Intent i = new Intent(this, TuiHuoDetailActivity.class);
        i.putExtra("choselist", choselist);
        i.putExtra("goodchosekucun", goodchosekucun);
        i.putExtra("kehu", kehu);
        i.putExtra("zhifufangshi", pay_type);
        i.putExtra("should_paymoney", should_paymoney);
        i.putExtra("paymoney", paymoney);
        i.putExtra("orderno", billNo);
        startActivity(i);
        Intent intent_TCR = new Intent("TCR");
        sendBroadcast(intent_TCR);

        setResult(RESULT_OK);
        this.finish();
    }
    /**
     * 提交退货单
     * @param data 退货单提交数据（json）
     */
    private void updateRefundbillonline(String data) {
        // Posts the filled JSON as the body of "v1/goods/return/save". NetTask is given
        // basehandler's message 1, and the ResponseBody branch of handlMessage reads the outcome.
        ClientParams cp = new ClientParams();
        cp.url = "v1/goods/return/save";
        cp.params = data;
        NetTask netTask = new NetTask(basehandler.obtainMessage(1), cp, ResponseBody.class);
        netTask.execution();
    }
    /*
     * @Description:向服务器请求判断用户车库的状况
     */
    private void data(final String data) {
        try {

            // 判断网络是否可用
            if (IsWebCanBeUse.isWebCanBeUse(TuiHuoJieSuanActivity.this)) {
                // Not cancelable, so it blocks another ok press while the check and the save run.
                pd = new ProgressDialog(this);
                pd.setCancelable(false);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setMessage("退货单提交中...");
                pd.show();

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("warehouse_id", ShareData.getShareStringData("wh_id"));

                // Message 11 carries the filled refund JSON with the check task, so handlMessage
                // can post it once the check passes.
                Message msg = basehandler.obtainMessage(11);
                msg.obj = data;

                // 进行网络操作，采取异步网络任务框架开发
                String url = "warehouse/usable";
                url += Constant.assembleParam(map, "GET");
                AsyncTaskForCheckUserWareHouseIsable atcswh = new AsyncTaskForCheckUserWareHouseIsable(
                        Constant.getCookie(TuiHuoJieSuanActivity.this, Constant.domain), url, "", msg);
                atcswh.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});

            } else {
                CommonUtils.showToast(this, R.string.net_error);
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
