/*
 * Confirms a sell bill for one customer. It takes the chosen goods and a bill template string from
 * the intent, fills the template's placeholders from the remark field and fixed values, and checks
 * whether the warehouse stored under "localhouseid" is usable. It then posts the bill to
 * "v1/goods/sell/app/save". Both replies return through basehandler into handlMessage: a what 0
 * message from the warehouse check, then a ResponseBody from NetTask. On success the activity
 * broadcasts "SCR", sets result 1 and finishes. Tapping the customer name opens CustomerActivity
 * with request code 101 to change the customer.
 */
package com.dorlevel.miyunplus.addsell.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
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

public class JieSuaActivity extends BaseActivity {
    @BindView(R.id.ok)
    View ok;
    @BindView(R.id.cancle)
    View cancle;
    @BindView(R.id.kehuname)
    TextView kehuname;
    @BindView(R.id.etMark)
    EditText etMark;
    /**
     * This and the next three maps are filled from the intent extras of the same names in
     * onCreate.
     */
    public HashMap<String, SellGoodInfo> choselist;
    public HashMap<String, HashMap<String, Integer>> goodchosekucun;
    public HashMap<String, SellGoodInfo> chosegiftlist;
    public HashMap<String, HashMap<String, Integer>> goodgiftchosekucun;
    /**
     * Set from the "kehu" extra and replaced in onActivityResult when another customer is picked.
     */
    private KehuPojo kehu;
    //支付方式
    private int pay_type = 1;
    //优惠金额
    private  double preferential_money;
    //备注
    private  String remark;
    //是否必须重新输入价钱
    private boolean reinputprice = true;
    private  double should_getmoney;
private  double  getmoney;
//生成的订单数据
    private  String data;
 private  String dataStr;
    /**
     * Opened in checkWarehouseCanbeUsed and dismissed on each reply path that ends the submission.
     */
    private ProgressDialog pd;

    @Override
    protected void handlMessage(Message msg) {
        if (msg.what == 0) {
            if (msg.arg1 == 0) {
                if (msg.arg2 == 1) {
                    updateSellbillonline((String) msg.obj);
                } else {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    Toast.makeText(this, "您的车库已被停用,请向后台核实", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (pd != null) {
                    pd.dismiss();
                }
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();

            }
        }

        // The upload reply is recognised by its ResponseBody object, not by what; base.code 0 is
        // success and any other code shows base.msg.
        if (msg.obj instanceof ResponseBody) {
            if (pd != null) {
                pd.dismiss();
            }
            final ResponseBody result = (ResponseBody) msg.obj;
            if (result.base.code != 0) {
                CommonUtils.showToast(JieSuaActivity.this, result.base.msg);
            } else {
                CommonUtils.showToast(JieSuaActivity.this, "销售单提交成功");
                SellBillUploadSuccessResPojo billUploadSuccessResPojo = Constant.g.fromJson(result.base.res, SellBillUploadSuccessResPojo.class);
                sendBroadcast(new Intent("SCR"));
                // Result 1 tells the starting activity the bill was saved.
                setResult(1);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiesuanxs);
        ButterKnife.bind(this);
        // Unchecked casts: the caller must put maps of exactly these types under these keys.
        choselist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("choselist");
        goodchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodchosekucun");
        chosegiftlist = (HashMap<String, SellGoodInfo>) getIntent().getSerializableExtra("chosegiftlist");
        goodgiftchosekucun = (HashMap<String, HashMap<String, Integer>>) getIntent().getSerializableExtra("goodgiftchosekucun");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        // The "kehu" extra is required, since its name is read directly.
        kehuname.setText(kehu.name);
       Onclick onclick = new Onclick();
        ok.setOnClickListener(onclick);
        cancle.setOnClickListener(onclick);
        kehuname.setOnClickListener(onclick);
        data = getIntent().getStringExtra("data");


    }
    /**
     * The reply arrives as message what 1 carrying a ResponseBody, which handlMessage handles.
     */
    private void updateSellbillonline(String sellbilldata) {

        ClientParams localClientParams = new ClientParams();
        localClientParams.url = "v1/goods/sell/app/save";
        localClientParams.params = sellbilldata;
        new NetTask(basehandler.obtainMessage(1), localClientParams, ResponseBody.class).execution();
    }
    private void checkWarehouseCanbeUsed(final String data) {
        try {

            if (IsWebCanBeUse.isWebCanBeUse(this)) {


                // Not cancelable, so the user cannot back out while the check and upload are
                // pending.
                pd = new ProgressDialog(this);
                pd.setCancelable(false);
                pd.setProgressStyle(R.style.AppTheme);
                pd.setMessage("销售单提交中...");
                pd.show();

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("warehouse_id", ShareData.getShareStringData("localhouseid"));
                //先检查车库是否可用，可用后再提交销售单
                Message msg = basehandler.obtainMessage(0);
                // The filled bill rides in the message so it is at hand when the check's reply
                // arrives.
                msg.obj = data;
                new AsyncTaskForCheckUserWareHouseIsable(Constant.getCookie(this, Constant.domain), "warehouse/usable" + Constant.assembleParam(params, "GET"), "", msg).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            } else {
                CommonUtils.showToast(this, R.string.net_error);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request 101 started from the customer name, with result code 2, swaps the
        // customer, using the "kehuItem" extra.
        if (requestCode == 101 && resultCode == 2) {
            kehu = (KehuPojo) data.getSerializableExtra("kehuItem");
            kehuname.setText(kehu.name);
        }
    }

class Onclick extends NoFastClickListener {
    @Override
    public void click(View v) {
        if (v == ok) {
            // Received money and discount are fixed at 0 and pay type at 1 before the template is
            // filled.
            getmoney = 0;
            preferential_money = 0;
            pay_type = 1;
            remark = etMark.getText().toString().trim();
            // Gson encodes the remark as a quoted JSON string, and stripping the outer quotes
            // leaves escaped text that fits inside the template's string. Example: a"b becomes
            // "a\"b", then a\"b.
            String remarkJson = Constant.g.toJson(remark);
            String remarkEscaped = remarkJson.substring(1, remarkJson.length() - 1);
            // Doubles concatenate as decimals, so $getmoney$ becomes 0.0, while the int pay_type
            // becomes 1.
            dataStr = data.replace("$getmoney$", getmoney + "").replace("$remark$", remarkEscaped).replace("$preferential_money$", preferential_money + "").replace("$pay_type$", pay_type + "");
              checkWarehouseCanbeUsed(dataStr);

        }
        if (v == cancle) {
            JieSuaActivity.this.finish();
        }
        if(v==kehuname){
            Intent intent = new Intent(JieSuaActivity.this, CustomerActivity.class);
            // Passes the current customer's id as "keuid".
            intent.putExtra("keuid", kehu.id);
            startActivityForResult(intent, 101);
        }
    }
}

}
