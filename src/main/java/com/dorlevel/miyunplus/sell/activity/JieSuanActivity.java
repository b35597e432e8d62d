/*
 * Runs the checkout step of a sale: it shows the amount due from the Intent, lets the user split
 * it between money received and a discount with an on-screen keypad, and submits the bill. Keypad
 * presses go through JianpanClickListener to jianpanInput, which edits the field that focus points
 * at and then recomputes the other field as the due amount minus it. Pressing OK checks the two
 * amounts, fills the placeholders in the order template and calls checkWarehouseCanbeUsed.
 * handlMessage uploads through updateSellbillonline when that check passes. After a successful
 * upload it opens SellBillPrintActivity with the order data and finishes.
 */
package com.dorlevel.miyunplus.sell.activity;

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
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCheckUserWareHouseIsable;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.HashMap;

/**
 * 功能描述：结算付款
 */

public class JieSuanActivity extends BaseActivity
{
    @BindView(R.id.cancle)
    View cancle;
    @BindView(R.id.down)
    ImageView down;
    @BindView(R.id.kehuname)
    TextView kehuname;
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
    @BindView(R.id.ok)
    View ok;
    @BindView(R.id.point)
    TextView point;
    @BindView(R.id.shishouhuokuaned)
    TextView shishouhuokuaned;
    @BindView(R.id.up)
    ImageView up;
    @BindView(R.id.weixinzhifurb)
    RadioButton weixinzhifurb;
    @BindView(R.id.xianjinrb)
    RadioButton xianjinrb;
    @BindView(R.id.yingshouhuokuaned)
    TextView yingshouhuokuaned;
    @BindView(R.id.youhuijineed)
    TextView youhuijineed;
    @BindView(R.id.zhifubaorb)
    RadioButton zhifubaorb;

    /**
     * Order contents read in onCreate; this class does not change them and only forwards them to
     * SellBillPrintActivity after a successful upload.
     */
    public HashMap<String, SellGoodInfo> choselist;
    public HashMap<String, HashMap<String, Integer>> goodchosekucun;
    public HashMap<String, SellGoodInfo> chosegiftlist;
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun;
    private KehuPojo kehu;
    private ProgressDialog pd;
    /**
     * The amount field that keypad input edits; it is only ever shishouhuokuaned or youhuijineed,
     * and the focused one is shown in the titlebg color.
     */
    private TextView focus;
    private JianpanClickListener jianpanlistener=new JianpanClickListener();
    /**
     * Amount due from the Intent, defaulting to 0; getmoney and preferential_money are set only
     * when OK is pressed, from the two field texts.
     */
    private double should_getmoney;
    private double getmoney;
    private double preferential_money;
    private int pay_type=1;//支付方式: 1:现金  2:微信 3:支付宝
    /**
     * data is the order template from the Intent with $getmoney$, $preferential_money$ and
     * $pay_type$ placeholders; dataStr is the filled copy sent to the server.
     */
    private String data,dataStr;
    /**
     * When true, the next digit replaces the focused field instead of appending to it; it is set
     * at start, by the clear key and by switching fields, and cleared once a key is taken.
     */
    private boolean reinputprice=true;//是否需要重新录入
    @Override
    protected void handlMessage(Message msg) {
        // what 0 is the reply to the warehouse check started in checkWarehouseCanbeUsed, with the
        // filled order string carried in obj.
        if(msg.what==0)
        {
            // Only arg1 0 together with arg2 1 goes on to the upload, and the progress dialog
            // stays open for it; every other result dismisses the dialog and shows a toast, using
            // the obj text when arg1 is nonzero.
            if(msg.arg1==0)
            {
                if(msg.arg2==1)
                {
                    //车库可用，上传销售单
                    updateSellbillonline((String)msg.obj);
                }else
                {
                    if(pd!=null)
                        pd.dismiss();
                    Toast.makeText(this,"您的车库已被停用,请向后台核实",Toast.LENGTH_SHORT).show();
                }
            }else
            {
                if(pd!=null)
                    pd.dismiss();
                Toast.makeText(this,(String)msg.obj,Toast.LENGTH_SHORT).show();
            }
        }
        // Upload reply from updateSellbillonline: a nonzero code shows the server message, while
        // code 0 means success and res holds JSON with the new order number.
        if(msg.obj instanceof ResponseBody)
        {
            if(pd!=null)
                pd.dismiss();
            ResponseBody base=(ResponseBody)msg.obj;
            if(base.base.code!=0)
            {
                CommonUtils.showToast(JieSuanActivity.this, base.base.msg);
            }else
            {
                CommonUtils.showToast(JieSuanActivity.this, "销售单提交成功");
                SellBillUploadSuccessResPojo responsePojo= Constant.g.fromJson(base.base.res,SellBillUploadSuccessResPojo.class);
                //传参数到打印单条记录的页面
                Intent intent=new Intent(JieSuanActivity.this,SellBillPrintActivity.class);
                intent.putExtra("choselist", choselist);
                intent.putExtra("goodchosekucun", goodchosekucun);
                intent.putExtra("chosegiftlist", chosegiftlist);
                intent.putExtra("goodgiftchosekucun", goodgiftchosekucun);
                intent.putExtra("kehu", kehu);
                intent.putExtra("zhifufangshi",pay_type);//支付方式: 1:现金  2:微信 3:支付宝
                intent.putExtra("should_getmoney", should_getmoney);//应收货款
                intent.putExtra("getmoney", getmoney);//实收货款
                intent.putExtra("preferential_money", preferential_money);//优惠金额

                intent.putExtra("orderno",responsePojo.orderno);//订单编号

                startActivity(intent);
                sendBroadcast(new Intent("SCR"));
                // Reports result code 1 to the starting activity before this screen closes.
                setResult(1);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiesuan);
        ButterKnife.bind(this);
        //获取点单信息
        choselist=(HashMap<String, SellGoodInfo>)getIntent().getSerializableExtra("choselist");//点单选择的货物
        goodchosekucun=(HashMap<String, HashMap<String, Integer>>)getIntent().getSerializableExtra("goodchosekucun");//点单选择的货物的库存情况
        chosegiftlist=(HashMap<String, SellGoodInfo>)getIntent().getSerializableExtra("chosegiftlist");//点单选择的赠品
        goodgiftchosekucun=(HashMap<String, HashMap<String, Integer>>)getIntent().getSerializableExtra("goodgiftchosekucun");//点单选择的赠品的库存情况
        kehu=(KehuPojo)getIntent().getSerializableExtra("kehu");
        // The Intent must carry kehu, since its name is read without a null check.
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
        Onclick onclick=new Onclick();
        ok.setOnClickListener(onclick);
        cancle.setOnClickListener(onclick);
        // Keypad input starts on the received amount.
        focus=shishouhuokuaned;
        focus.setTextColor(getResources().getColor(R.color.titlebg));
        data=getIntent().getStringExtra("data");//待上传的订单数据
        should_getmoney=getIntent().getDoubleExtra("should_getmoney",0);//应收货款
        yingshouhuokuaned.setText("￥" + Constant.df00.format(should_getmoney));
        //默认全付
        shishouhuokuaned.setText("￥" + Constant.df00.format(should_getmoney));
    }
    class Onclick extends NoFastClickListener
    {
        @Override
        public void click(View v)
        {
            if(v==ok)
            {
                // Strip the currency sign and a trailing point left by the keypad, so "￥12." is
                // parsed as 12.
                String paystr1=shishouhuokuaned.getText().toString().replace("￥","");
                if(paystr1.substring(paystr1.length()-1,paystr1.length()).equals("."))
                    paystr1=paystr1.substring(0,paystr1.length()-1);
                getmoney=Double.parseDouble(paystr1);
                String paystr2=youhuijineed.getText().toString().replace("￥","");
                if(paystr2.substring(paystr2.length()-1,paystr2.length()).equals("."))
                    paystr2=paystr2.substring(0,paystr2.length()-1);
                preferential_money=Double.parseDouble(paystr2);
                // The sum, formatted by Constant.df00 and parsed back, must equal the due amount:
                // with 100 due, 80 received plus 20 discount passes, while 80 plus 10 is rejected.
                // The check is skipped when both are 0, as after the clear key.
                if((getmoney!=0||preferential_money!=0)&&Double.parseDouble(Constant.df00.format(getmoney+preferential_money))!=should_getmoney)
                {
                    Toast.makeText(JieSuanActivity.this,"实收金额+优惠金额必须等于应收金额",Toast.LENGTH_SHORT).show();
                    return;
                }
                // When neither cash nor WeChat is checked, the pay type falls back to 3.
                if(xianjinrb.isChecked()==true){
                    pay_type=1;
                }else if(weixinzhifurb.isChecked()==true){
                    pay_type=2;
                }else{
                    pay_type=3;
                }
                // Doubles are joined as Java prints them, so 80 received becomes "80.0" in the
                // order string.
                dataStr=data.replace("$getmoney$", getmoney+"").replace("$preferential_money$",preferential_money+"").replace("$pay_type$",pay_type+"");//替换金额和支付方式
                checkWarehouseCanbeUsed(dataStr);
            }
            if(v==cancle)
            {
                finish();
            }
        }
    }
    class JianpanClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId()){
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
                // Clear resets both fields to ￥0 without recomputing either, and the next digit
                // replaces the focused value.
                case R.id.numClear:
                    reinputprice=true;
                    youhuijineed.setText("￥0");
                    shishouhuokuaned.setText("￥0");
                    break;
                // Both arrows do the same thing: they toggle focus between the only two fields, so
                // direction does not matter.
                case R.id.up:
                case R.id.down:
                    reinputprice=true;
                    if(focus==shishouhuokuaned)
                    {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus=youhuijineed;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    }else
                    {
                        focus.setTextColor(getResources().getColor(R.color.darkgray));
                        focus=shishouhuokuaned;
                        focus.setTextColor(getResources().getColor(R.color.titlebg));
                    }
                    break;
            }
        }
    }
    /**
     * Applies one key to the focused field and then sets the other field to the due amount minus
     * it. Example with 100 due and focus on received: "8" replaces the prefilled value, giving ￥8
     * and a discount of 100 minus 8 formatted by df00. "0" then appends, giving ￥80 and a discount
     * of 20. A further "0" would make 800, which exceeds 100, so it is refused with a toast and
     * nothing changes.
     */
    public void jianpanInput(String num)
    {
        // Only one point is allowed. A point that starts a new value gives "0.". It returns before
        // the other field is recomputed; the digits after it append.
        if(num.equals("."))
        {
            if(reinputprice)
            {
                focus.setText("￥0.");
                reinputprice=false;
                return;
            }
            if((focus.getText().toString().replace("￥", "")).contains("."))
            {
                return;
            }
            focus.setText("￥"+focus.getText().toString().replace("￥","")+num);
            reinputprice=false;
            return;
        }else
        {
            // Both branches apply the same limit, the due amount; while reinputprice is set, the
            // value tested is the new digit alone.
            if(focus==shishouhuokuaned)
            {
                if(Double.parseDouble((reinputprice==true?"":focus.getText().toString().replace("￥",""))+num)>should_getmoney)
                {
                    Toast.makeText(JieSuanActivity.this,"实收金额+优惠金额必须等于应收金额",Toast.LENGTH_SHORT).show();
                    return;
                }
            }else
            {
                if(Double.parseDouble((reinputprice==true?"":focus.getText().toString().replace("￥",""))+num)>should_getmoney)
                {
                    Toast.makeText(JieSuanActivity.this,"实收金额+优惠金额必须等于应收金额",Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // A field reading "0", as after clear, is replaced rather than appended to, so "05" never
        // forms.
        if(focus.getText().toString().replace("￥","").equals("0"))
        {
            focus.setText("￥"+num);
        }else
        {
            if(reinputprice)
            {
                focus.setText("￥"+num);
            }else
            {
                String _2=focus.getText().toString().replace("￥","");
                // Once a point is followed by digits, at most two decimals are kept: "1.2" takes a
                // "5", but "1.25" ignores a further "3", though the other field is still
                // recomputed below.
                if(_2.lastIndexOf(".")!=-1&&_2.lastIndexOf(".")!=_2.length()-1)
                {
                    int wayin=_2.substring(_2.lastIndexOf(".")+1).length();
                    if(wayin<2)
                    {
                        focus.setText("￥"+_2+num);
                    }
                }else
                {
                    focus.setText("￥"+_2+num);
                }
            }
        }
        if(focus==youhuijineed)
        {
            // substring(1) drops the leading "￥" before parsing; the result is the due amount's
            // absolute value minus the focused amount.
            shishouhuokuaned.setText("￥"+Constant.df00.format(Math.abs(should_getmoney)-Double.parseDouble(youhuijineed.getText().toString().trim().substring(1))));
        }else
        {
            youhuijineed.setText("￥"+Constant.df00.format(Math.abs(should_getmoney)-Double.parseDouble(shishouhuokuaned.getText().toString().trim().substring(1))));
        }
        reinputprice=false;
    }
    /**
     * Posts the filled order to the sell save endpoint on message what 1; the reply is handled by
     * the ResponseBody branch of handlMessage.
     */
    private void updateSellbillonline(String param)
    {
        //执行销售单同步操作
        ClientParams p=new ClientParams();
        p.url="v1/goods/sell/save";
        p.params=param;
        new NetTask(basehandler.obtainMessage(1),p,ResponseBody.class).execution();
    }
    /**
     * Shows only the net_error toast when there is no connection. Otherwise it opens a
     * non-cancelable progress dialog, which handlMessage dismisses on every failure and keeps open
     * through a passing check until the upload replies. Exceptions here are only printed.
     */
    private void checkWarehouseCanbeUsed(String data)
    {
        try {
            if(IsWebCanBeUse.isWebCanBeUse(this))
            {
                pd = new ProgressDialog(this);
                pd.setCancelable(false);
                pd.setProgressStyle(R.style.AppTheme);
                pd.setMessage("销售单提交中...");
                pd.show();
                HashMap<String, String> kuguan = new HashMap<String, String>();
                // The warehouse id comes from shared data under the key "wh_id".
                kuguan.put("warehouse_id", ShareData.getShareStringData("wh_id"));// 登录用户的仓库ID
                Message msg2 = basehandler.obtainMessage(0);
                // The order string rides in obj so that handlMessage can pass it to
                // updateSellbillonline once the check passes.
                msg2.obj = data;//回调中作为销售单上传参数
                new AsyncTaskForCheckUserWareHouseIsable(Constant.getCookie(this, Constant.domain),
                        "warehouse/usable" + Constant.assembleParam(kuguan, "GET"), "",msg2).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }else
            {
                CommonUtils.showToast(JieSuanActivity.this, R.string.net_error);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
