/*
 * Runs the checkout screen for a sell order: it collects a received amount and a discount with an
 * on-screen keypad, then submits the order. The order payload arrives as a template string in the
 * intent, together with the due amount and the customer. Keypad keys edit whichever of the two
 * amount fields has focus and rewrite the other field so the two add up to the due amount. The ok
 * and baitiao buttons fill the template's placeholders and post it to one of two endpoints. The
 * server reply comes back through basehandler to handlMessage, which opens either a single-order
 * detail screen or a bill list, then closes this screen.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.performancemanagement.SellInfoActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.sell.pojo.WarehouseSellbill;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCheckUserWareHouseIsable;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class WarehouseJieSuanActivity extends BaseActivity
{
    @BindView(R.id.youhuijineed)
    TextView youhuijineed;
    @BindView(R.id.yingshouhuokuaned)
    TextView yingshouhuokuaned;
    @BindView(R.id.shishouhuokuaned)
    TextView shishouhuokuaned;
    @BindView(R.id.point)
    TextView point;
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
    @BindView(R.id.numClear)
    TextView numClear;
    @BindView(R.id.down)
    ImageView down;
    @BindView(R.id.weixinzhifurb)
    RadioButton weixinzhifurb;
    @BindView(R.id.zhifubaorb)
    RadioButton zhifubaorb;
    @BindView(R.id.xianjinrb)
    RadioButton xianjinrb;
    @BindView(R.id.cancle)
    View cancle;
    @BindView(R.id.ok)
    View ok;
    @BindView(R.id.baitiao)
    View baitiao;
    @BindView(R.id.up)
    ImageView up;
    @BindView(R.id.kehuname)
    TextView kehuname;
    @BindView(R.id.close)
    LinearLayout close;

    /**
     * Kept unchanged after onCreate, so every submit runs replace on a fresh copy of its
     * $getmoney$, $preferential_money$ and $pay_type$ placeholders.
     */
    private String data;// 准备提交的关于订单和商品的信息
    private ProgressDialog pd;
    /**
     * These four maps are filled in onCreate from intent extras under the same names, and the
     * casts there assume the sender put HashMaps.
     */
    public HashMap<String, HashMap<String, Integer>> goodchosekucun;// 商品热区-仓库选择
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun;// 赠品热区-仓库选择
    public HashMap<String, SellGoodInfo> choselist;// 商品热区
    public HashMap<String, SellGoodInfo> chosegiftlist;// 赠品热区
    /**
     * Always points at either shishouhuokuaned or youhuijineed; the focused one is drawn in
     * titlebg and the other in darkgray.
     */
    private TextView focus;// 当前获得焦点的输入框
    private JianpanClickListener jianpanlistener=new JianpanClickListener();
    /**
     * Read from the intent with a default of 0.0; it is the upper bound for every digit typed and
     * the target sum checked when ok is pressed.
     */
    private double should_getmoney;// 应收金额
    /**
     * Recomputed from the radio buttons on each ok or baitiao click, so the initial 1 matters only
     * until the first click.
     */
    private int pay_type = 1;// 1:现金; 2:微信支付; 3:支付宝
    /**
     * True after a clear, a focus switch or at start; the next digit then replaces the field text
     * instead of appending, and any accepted key sets it back to false.
     */
    private boolean reinputprice = true;// 下次输入是否覆盖已有的金额
    private double getmoney;//实收金额
    private double preferential_money;//优惠金额
    private KehuPojo kehu;//客户数据
    /**
     * Holds the last filled payload, built from data on each click.
     */
    private String dataStr;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_jiesuan);
        ButterKnife.bind(this);

        choselist=(HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("choselist");
        goodchosekucun=(HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodchosekucun");
        chosegiftlist=(HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("chosegiftlist");
        goodgiftchosekucun=(HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodgiftchosekucun");
        // The kehu extra must be present, otherwise kehu is null and the next line throws a
        // NullPointerException.
        kehu= (KehuPojo) getIntent().getSerializableExtra("kehu");
        kehuname.setText(kehu.name);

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
        Onclick clicklistener=new Onclick();
        ok.setOnClickListener(clicklistener);
        cancle.setOnClickListener(clicklistener);
        close.setOnClickListener(clicklistener);
        baitiao.setOnClickListener(clicklistener);

        // Focus starts on the received field, and because reinputprice starts true the first digit
        // typed replaces the prefilled amount.
        focus=shishouhuokuaned;
        focus.setTextColor(getResources().getColor(R.color.titlebg));
        data=getIntent().getStringExtra("data");
        should_getmoney=getIntent().getDoubleExtra("should_getmoney", 0.0);
        // Both the due and the received field show the full due amount, so pressing ok straight
        // away submits the whole amount as received.
        yingshouhuokuaned.setText("￥"+Constant.df00.format(should_getmoney));
        shishouhuokuaned.setText("￥"+Constant.df00.format(should_getmoney));
    }

    class Onclick extends NoFastClickListener
    {
        @Override
        public void click(View v)
        {
            // 提交订单
            if (v == ok)
            {
                // An intent extra isProve equal to "1" blocks the ok path entirely; the baitiao
                // path below does not check it.
                if ("1".equals(getIntent().getStringExtra("isProve"))){
                    Constant.showToast(WarehouseJieSuanActivity.this, "该单据需要审核,不能直接收款");
                    return;
                }
                // The ￥ sign is stripped and a trailing point removed before parsing, so "￥12."
                // becomes "12"; the field must hold at least one character after ￥ or substring
                // throws.
                String shishouhuokuan=shishouhuokuaned.getText().toString().replace("￥","");
                if (shishouhuokuan.substring(shishouhuokuan.length()-1,shishouhuokuan.length()).equals(".")){
                    shishouhuokuan=shishouhuokuan.substring(0,shishouhuokuan.length()-1);
                }
                getmoney = Double.parseDouble(shishouhuokuan);
                String youhuijine=youhuijineed.getText().toString().replace("￥","");
                if (youhuijine.substring(youhuijine.length()-1,youhuijine.length()).equals(".")){
                    youhuijine=youhuijine.substring(0,youhuijine.length()-1);
                }
                preferential_money = Double.parseDouble(youhuijine);
                // The check runs only when at least one amount is nonzero. The sum goes through
                // Constant.df00 and is parsed back before it is compared with the due amount.
                // Example: due 100, received 80, discount 20 passes; received 80 with discount 10
                // gives 90 and shows the toast.
                if ((getmoney != 0 || preferential_money != 0)
                        && Double.parseDouble(Constant.df00.format(getmoney + preferential_money)) != should_getmoney)
                {
                    Toast.makeText(WarehouseJieSuanActivity.this, "实收金额+优惠金额必须等于应收金额", Toast.LENGTH_SHORT).show();
                    return;
                }

                // 1:现金; 2:微信支付; 3:支付宝
                if (xianjinrb.isChecked())
                    pay_type = 1;
                else if (weixinzhifurb.isChecked())
                    pay_type = 2;
                else
                    pay_type=3;
                //根据逻辑重新赋值提交所需的参数
                dataStr = data.replace("$getmoney$",getmoney+"").replace("$preferential_money$",preferential_money+"").replace("$pay_type$",pay_type+"");
                Constant.print("你"+ Constant.g.toJson(dataStr));
                Constant.print("好"+dataStr);
                // The placeholders were filled with getmoney+"" and preferential_money+"", so
                // Java's double text goes into the payload, e.g. 80 becomes "80.0".
                updateSellbillonline(dataStr);
            }

            // 取消或关闭
            if (v == cancle || v == close)
                finish();

            // 白条
            if (v == baitiao)
            {
                // Parses both fields the same way as the ok path, but no sum check is made here.
                String shishouhuokuan=shishouhuokuaned.getText().toString().replace("￥","");
                if (shishouhuokuan.substring(shishouhuokuan.length()-1,shishouhuokuan.length()).equals(".")){
                    shishouhuokuan=shishouhuokuan.substring(0,shishouhuokuan.length()-1);
                }
                getmoney = Double.parseDouble(shishouhuokuan);
                String youhuijine=youhuijineed.getText().toString().replace("￥","");
                if (youhuijine.substring(youhuijine.length()-1,youhuijine.length()).equals(".")){
                    youhuijine=youhuijine.substring(0,youhuijine.length()-1);
                }
                preferential_money = Double.parseDouble(youhuijine);
                // 1:现金; 2:微信支付; 3:支付宝
                if (xianjinrb.isChecked())
                    pay_type = 1;
                else if (weixinzhifurb.isChecked())
                    pay_type = 2;
                else
                    pay_type=3;
                //根据逻辑重新赋值-白条逻辑
                dataStr =data.replace("$getmoney$","0").replace("$preferential_money$","0").replace("$pay_type$",pay_type+"");
                // The payload carries "0" for both money placeholders whatever was typed, while
                // pay_type still comes from the radio buttons, and it goes to the saveWhiteStrip
                // endpoint instead of save.
                updateSellbaitiao(dataStr);
            }
        }
    }

    /**
     * 将性质为收款的输入写在这儿,包括 实收货款  和 优惠金额
     * 既然是收款的输入,那么焦点就是这两个输入中的一个
     *
     * @param num 输入的数字或小数点
     */
    public void jianpanInput(String num) {
        // Only one decimal point per amount. A point that starts a new value gives "0.", otherwise
        // it appends to the current text, and the digits after it append too.
        if(num.equals(".")){
            // A point typed on a fresh entry starts the value as "￥0." rather than appending to
            // the old text.
            if(reinputprice){
                focus.setText("￥0.");
                reinputprice = false;
                return;
            }
            // A second point in the same value is ignored silently.
            if(focus.getText().toString().replace("￥","").contains("."))
                return;
            else{
                String before=focus.getText().toString().replace("￥","");
                focus.setText("￥" + before+num);
                reinputprice = false;
            }
        }else{
            // Both branches apply the same rule: the value the key would produce must not exceed
            // should_getmoney. With reinputprice true the candidate is just the digit. Example:
            // due 50 and text "4", then "9" gives 49 and is accepted, while "5" followed by "1"
            // gives 51 and is refused with a toast.
            if (focus==shishouhuokuaned){
                String shu=(reinputprice?"":focus.getText().toString().replace("￥",""));
                if (Double.parseDouble(shu+num)>should_getmoney){
                    //不让输入
                    Toast.makeText(this,"实收金额+优惠金额必须等于应收金额",Toast.LENGTH_SHORT).show();
                    return;
                }
            }else{
                String shu=(reinputprice?"":focus.getText().toString().replace("￥",""));
                if (Double.parseDouble(shu+num)>should_getmoney){
                    //不让输入
                    Toast.makeText(this,"实收金额+优惠金额必须等于应收金额",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // A lone "0" is replaced rather than appended to, so typing 5 gives "5" and not "05".
            if(focus.getText().toString().replace("￥","").equals("0"))
                focus.setText("￥" + num);
            else {
                if (reinputprice)
                    focus.setText("￥" + num);
                else {
                    String before=focus.getText().toString().replace("￥","");
                    // Digits are appended while there is no point or the point is last. After the
                    // point at most two decimals are kept, so "3.25" plus "1" leaves the text
                    // unchanged without a toast.
                    if (before.lastIndexOf(".")==-1||before.lastIndexOf(".")==before.length()-1){
                        focus.setText("￥" +before+ num);
                    }else{
                        // 小数点后最多两位
                        String s1=before.substring(before.lastIndexOf(".")+1);
                        if (s1.length()<2){
                            focus.setText("￥" +before+ num);
                        }
                    }
                }
            }
                // The other field is rewritten as the due amount minus the focused field, after
                // dropping the ￥ with substring(1). Example: due 100 and discount 15 sets received
                // to ￥ plus df00 of 85. A point key returns before reaching here, so the other
                // field is updated only on the next digit.
                if (focus==youhuijineed) {
                    shishouhuokuaned.setText("￥"+Constant.df00.format(Math.abs(should_getmoney)-(Double.parseDouble(youhuijineed.getText().toString().trim().substring(1)))));
                }else{
                    youhuijineed.setText("￥"+Constant.df00.format(Math.abs(should_getmoney)-(Double.parseDouble(shishouhuokuaned.getText().toString().trim().substring(1)))));
                }
                reinputprice = false;



        }
    }

    class JianpanClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Keys are told apart by view id; the digit and point keys all route to jianpanInput.
            switch (v.getId())
            {
                case R.id.point:
                    jianpanInput(".");
                    break;
                // Clearing sets both amounts to zero, and with both at zero the sum check in the
                // ok path is skipped.
                case R.id.numClear:
                    reinputprice = true;
                    youhuijineed.setText("￥0");
                    shishouhuokuaned.setText("￥0");
                    break;
                // up and down behave identically: each toggles focus between the two fields and
                // swaps their colours.
                case R.id.up:
                    reinputprice = true;
                    if (focus == shishouhuokuaned)
                    {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = youhuijineed;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    }else{
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = shishouhuokuaned;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    }
                    break;
                case R.id.down:
                    reinputprice = true;
                    if (focus == shishouhuokuaned)
                    {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = youhuijineed;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    }else{
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus = shishouhuokuaned;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    }
                    break;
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
            }
        }
    }

    /**
     * AsyncTask 查询仓库可否销售
     */

    // 查询仓库是否被停用
    private void checkWarehouseCanbeUsed(String data)
    {
        // Shows the progress dialog and asks warehouse/usable about the warehouse stored under
        // "wh_id". It hands the order data to the task inside a message with what 0, which
        // handlMessage reads back later.
        try
        {
            // Without a usable network, only a toast is shown and no dialog is opened.
            if (IsWebCanBeUse.isWebCanBeUse(this))
            {
                pd = new ProgressDialog(this);
                pd.setCancelable(false);
                pd.setProgressStyle(R.style.AppTheme);
                pd.setMessage("销售单提交中...");
                pd.show();

                HashMap<String, String> param = new HashMap<String, String>();
                param.put("warehouse_id", ShareData.getShareStringData("wh_id"));

                Message msg = basehandler.obtainMessage(0);
                msg.obj = data;
                new AsyncTaskForCheckUserWareHouseIsable(Constant.getCookie(this, Constant.domain), "warehouse/usable" + Constant.assembleParam(param, "GET"), "", msg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new Integer[]{1});
            }
            else
                CommonUtils.showToast(this, R.string.net_error);

        }
        catch (Exception e)
        {
            // Exceptions are only printed; no message reaches the user.
            e.printStackTrace();
        }
    }

    @Override
    protected void handlMessage(Message msg)
    {
        // For what 0, arg1 0 with arg2 1 submits the data carried in obj. arg1 0 with any other
        // arg2 shows the disabled-warehouse toast, and a nonzero arg1 shows obj as the error text.
        if (msg.what == 0)
        {
            if (msg.arg1 == 0)
            {
                if (msg.arg2 == 1)
                    updateSellbillonline((String) msg.obj);
                else
                {
                    if (pd != null)
                    {
                        pd.dismiss();
                    }
                    Toast.makeText(this, "您的车库已被停用,请向后台核实", Toast.LENGTH_SHORT).show();
                }
            }
            else
            {
                if (pd != null)
                {
                    pd.dismiss();
                }
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
        // This test does not depend on msg.what, so any message whose obj is a ResponseBody is
        // treated as a save reply and dismisses the dialog first.
        if (msg.obj instanceof ResponseBody) {
            if (pd != null) {
                pd.dismiss();
            }
            ResponseBody body = (ResponseBody) msg.obj;
            int code = body.base.code;
            // A code of 0 means success, 999 fails silently, and any other code shows base.msg.
            if (code != 0) {
                // 999 不提示
                if (code != 999) {
                    CommonUtils.showToast(this, body.base.msg);
                }
            } else {
                CommonUtils.showToast(this, "销售单提交成功");
                // base.res is parsed as a list of bills. Exactly one bill opens its detail screen
                // by orderId, and any other count, including zero, opens the bill list with the
                // whole list. Both cases broadcast "SCR", set result 1 and finish.
                List<WarehouseSellbill> bills = Constant.g.fromJson(body.base.res, new TypeToken<List<WarehouseSellbill>>() {
                }.getType());
                if (bills.size() == 1) {
                    startActivity(new Intent(activity, SellInfoActivity.class).putExtra("orderid", bills.get(0).orderId));
                    sendBroadcast(new Intent("SCR"));
                    setResult(1);//更新
                    finish();
                } else {
                    startActivity(new Intent(this, WarehouseBillActivity.class).putExtra("data", (Serializable) bills));
                    sendBroadcast(new Intent("SCR"));
                    setResult(1);//更新
                    finish();
                }
            }
        }
    }

    /**
     * 添加销售单
     */
    private void updateSellbillonline(String data)
    {
        // The dialog cannot be cancelled and stays up until handlMessage receives a reply.
        if (IsWebCanBeUse.isWebCanBeUse(this))
        {
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setProgressStyle(R.style.AppTheme);
            pd.setMessage("销售单提交中...");
            pd.show();

            ClientParams params = new ClientParams();
            params.url = "v1/vistitTSales/save";
            params.params = data;
            // The request posts the filled template as its body, and the reply comes back on a
            // message with what 5 that handlMessage recognises by its ResponseBody obj.
            new NetTask(basehandler.obtainMessage(5), params, ResponseBody.class).execution();
        }
        else
            CommonUtils.showToast(this, R.string.net_error);

    }
    /**
     * 生成订单-->带白条逻辑
     */
    private void updateSellbaitiao(String data) {
        // Works the same way as updateSellbillonline, with the reply reaching handlMessage through
        // a what 5 message, but it posts to the saveWhiteStrip endpoint.
        if (IsWebCanBeUse.isWebCanBeUse(this))
        {
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setProgressStyle(R.style.AppTheme);
            pd.setMessage("销售单提交中...");
            pd.show();
            ClientParams params = new ClientParams();
            params.url="v1/vistitTSales/saveWhiteStrip";
            params.params = data;
            new NetTask(basehandler.obtainMessage(5), params, ResponseBody.class).execution();
        }
        else
            CommonUtils.showToast(this, R.string.net_error);

    }
}
