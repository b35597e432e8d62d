/*
 * Shows the customer and the chosen goods of a substitute order, totals them, and posts the order
 * to the server. Customer, user, goods and the id of an order to delete come from the launching
 * intent, or from the saved state after recreation. onSaveInstanceState writes them back under the
 * same keys. submit() builds the request from these values plus the delivery date and remark held
 * on the adapter, and runs it on a background task. The task's message comes back to handlMessage,
 * which either clears the stored cart data and finishes, or adds the returned problem goods to
 * lists the adapter reads and redraws the rows.
 */
package com.dorlevel.miyunplus.order_substitute.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.adapter.AdapterForSubmitOrderGoodRv;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.MallInventoryLessList;
import com.dorlevel.miyunplus.order_substitute.pojo.PutawayErrorIdList;
import com.dorlevel.miyunplus.order_substitute.pojo.SubmitReturn;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForSubmitSubstituteAddOrder;
import com.dorlevel.util.myutils.ShareData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class SubmitOrderActivity extends BaseActivity {
    /**
     * One listener instance serves both buttons wired in initView.
     */
    private OnClick oc = new OnClick();

// 数据--------------------------------------------------------------------------------
    private USERPojo user;
    /**
     * Must be non-null by the time initView runs, since its size and items are read there without
     * a check.
     */
    private ArrayList<GoodPojo> gooddata;
    private KehuPojo kehu;
    private AdapterForSubmitOrderGoodRv adapter;
    /**
     * Sent as del_order_id. It stays null when neither the intent nor the saved state carries it,
     * and submit() then sends an empty string.
     */
    private String orderbillid;
/**
 * 当前的年月日
 */
 private Calendar cal = Calendar.getInstance();
    /**
     * A new dialog is created on each submit and dismissed when the reply message arrives.
     */
    private ProgressDialog pd;

    /**
     * These objects live as long as the activity. initView gives the adapter the lists their
     * getters return, and handlMessage appends through the same getters.
     */
    private PutawayErrorIdList putawayErrorIdList = new PutawayErrorIdList();
    private MallInventoryLessList mallInventoryLessList = new MallInventoryLessList();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitorder);
        // A saved bundle takes precedence over the intent, so a recreated screen keeps the state
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
            gooddata = (ArrayList<GoodPojo>) savedInstanceState.getSerializable("choseGoodData");
            orderbillid = savedInstanceState.getString("orderbillid");
        } else {
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
            gooddata = (ArrayList<GoodPojo>) getIntent().getSerializableExtra("choseGoodData");
            orderbillid = getIntent().getStringExtra("orderbillid");
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("user", user);
        outState.putSerializable("kehu", kehu);
        outState.putSerializable("choseGoodData", gooddata);
        outState.putString("orderbillid", orderbillid);
    }

    private void initView() {
        // setElevation exists only from API 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= 21) {
            CardView cardView = (CardView) this.findViewById(R.id.titlelayout);
            cardView.setElevation(Constant.dip2px(this, 5));
        }

        TextView customerName = (TextView) findViewById(R.id.customername);
        // kehu may be null here; OnClick then blocks submitting.
        if (kehu != null)
            customerName.setText(kehu.name);
        else
            customerName.setText("请选择客户");

        TextView totalPrice = (TextView) findViewById(R.id.totalprice);
        TextView goodsCount = (TextView) findViewById(R.id.goodscount);

        findViewById(R.id.gobackbuttonlayout).setOnClickListener(oc);
        findViewById(R.id.submitorder).setOnClickListener(oc);

        RecyclerView goodrv = (RecyclerView) findViewById(R.id.goodrv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(OrientationHelper.VERTICAL);
        goodrv.setLayoutManager(llm);
        adapter = new AdapterForSubmitOrderGoodRv(this, gooddata, putawayErrorIdList.getPutaway_error_id_list(), mallInventoryLessList.getMall_inventory_less_list());
        goodrv.setAdapter(adapter);

        goodsCount.setText("共" + gooddata.size() + "种商品");
        // The total is price times chosen count, summed over all goods. For example, 12.5 × 2 plus
        // 3.0 × 4 gives 37.0, which is then formatted with Constant.df00.
        Double sum = 0d;
        for ( GoodPojo goodPojo : gooddata ) {
            sum += goodPojo.getSales_big_unit_price() * goodPojo.getChoseCount();
        }
        totalPrice.setText("合计:¥" + Constant.df00.format(sum));
    }

    /**
     * handler的处理回调
     *
     * @param msg
     */
    @Override
    protected void handlMessage(Message msg) {
        // what 0 is the message that submit() hands to the task. arg1 is read as a result code: 0,
        // 12043 and 12041 get their own branches, and any other value shows msg.obj as text.
        if (msg.what == 0) {
            if (pd != null) {
                pd.dismiss();
            }
            if (msg.arg1 == 0) {
                BasePojo basePojo = (BasePojo) msg.obj;
                SubmitReturn submitReturn = Constant.g.fromJson(basePojo.res, SubmitReturn.class);
                // A point value of 0 clears the stored point and shows the saved toast. Otherwise
                // the point and unit name are stored and no toast is shown here.
                if ( 0 == submitReturn.getPoint() ) {
                    ShareData.setShareStringData("point", "");
                    Toast.makeText(this, "订单保存成功", Toast.LENGTH_SHORT).show();
                } else {
                    ShareData.setShareStringData("point", "" + Constant.df.format(submitReturn.getPoint()));
                    ShareData.setShareStringData("unitname", submitReturn.getUnitName());
                }

                // Stored cart data is removed from both ShareData and the default
                // SharedPreferences. commit() writes synchronously, so the key is gone before
                // result code 1 is set and the screen finishes.
                ShareData.remove("DaiXiaDan");
                ShareData.remove("topAllChoseNumDaiXia");
                SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(this);
                spf.edit().remove("DaiXiaDan").commit();
                ShareData.setShareStringData("isDaiXiaDanSuccess", "代下单成功");
                gooddata.clear();
                adapter.notifyDataSetChanged();
                setResult(1);
                finish();
            } else if (msg.arg1 == 12043){
                BasePojo basePojo = (BasePojo) msg.obj;
                PutawayErrorIdList result = Constant.g.fromJson(basePojo.res, PutawayErrorIdList.class);
                // Returned ids are added without clearing the list first, so ids from earlier
                // replies stay in it.
                putawayErrorIdList.getPutaway_error_id_list().addAll(result.getPutaway_error_id_list());
                if( putawayErrorIdList.getPutaway_error_id_list().size() > 0 ) {
                    adapter.notifyDataSetChanged();
                    Constant.showToast(SubmitOrderActivity.this, "订单包含已下架商品,请删除后再提交");
                }
            } else if (msg.arg1 == 12041){
                BasePojo basePojo = (BasePojo) msg.obj;
                MallInventoryLessList result = Constant.g.fromJson(basePojo.res, MallInventoryLessList.class);
                // Goods short of stock are handled the same way. Entries accumulate, and the
                // adapter is redrawn only when the list is non-empty.
                mallInventoryLessList.getMall_inventory_less_list().addAll(result.getMall_inventory_less_list());
                if( mallInventoryLessList.getMall_inventory_less_list().size() > 0 ) {
                    adapter.notifyDataSetChanged();
                    Constant.showToast(SubmitOrderActivity.this, "有库存不足商品,请调整后再提交");
                }
            } else {
                // Any other code expects msg.obj to be a String; a different type makes this cast
                // throw.
                Toast.makeText(this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void submit() {
        // With no network, nothing is sent and no dialog is shown.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("保存订单...");
            // Not cancelable, so the dialog stays up until handlMessage dismisses it.
            pd.setCancelable(false);
            pd.show();
            String path = "mall/mallOrder/save";

            // Capacity 6 matches the six keys put below.
            HashMap<String, Object> paraMap = new HashMap<>(6);
            paraMap.put("company_id", ShareData.getShareStringData("company_id"));
            paraMap.put("customer_id", kehu.id);
            paraMap.put("shipment_date", adapter.deliverydate_back);
            // Newlines are stripped from the remark. remark_back must be non-null, or replace
            // throws.
            paraMap.put("remark", adapter.remark_back.replace("\n",""));
            paraMap.put("del_order_id", orderbillid == null ? "" : orderbillid);

            ArrayList<SubmitGoodPojo> goodsList = new ArrayList<>(gooddata.size());
            SubmitGoodPojo submitGoodPojo;
            for (GoodPojo goodPojo : gooddata ) {
                submitGoodPojo = new SubmitGoodPojo();
                submitGoodPojo.setId( goodPojo.getGoods_id() );
                // The chosen count is sent as a double; for example, 3 becomes 3.0.
                submitGoodPojo.setOrder_count((double) goodPojo.getChoseCount());
                submitGoodPojo.setPrice(goodPojo.getSales_big_unit_price());
                goodsList.add(submitGoodPojo);
            }

            // The goods travel as one JSON string inside the parameter map, not as separate
            // parameters.
            paraMap.put("goods", Constant.g.toJson(goodsList));
            String c = Constant.getCookie(this, Constant.domain);
            AsyncTaskForSubmitSubstituteAddOrder asyncTaskForSubmitSubstituteAddOrder = new AsyncTaskForSubmitSubstituteAddOrder(c,
                    Constant.assembleParam(paraMap, "POST"), path, basehandler.obtainMessage(0));
            // Runs on the shared thread pool, so it does not queue behind other AsyncTasks on the
            // default serial executor.
            asyncTaskForSubmitSubstituteAddOrder.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the three values sent for each good: goods id, ordered count, and price taken from the
     * sales big-unit price.
     */
    private class SubmitGoodPojo {
        /**
         * id
         */
        private String id;
        /**
         * 数量
         */
        private double order_count;
        /**
         * 售价
         */
        private double price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getOrder_count() {
            return order_count;
        }

        public void setOrder_count(double order_count) {
            this.order_count = order_count;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    private class OnClick extends NoFastClickListener {
        @Override
        public void click(View view) {
            switch (view.getId()) {
                case R.id.gobackbuttonlayout:
                    finish();
                    break;
                case R.id.submitorder:
                    // A customer is required because submit() reads kehu.id.
                    if (kehu == null) {
                        Toast.makeText(SubmitOrderActivity.this, "请选择代下单客户", Toast.LENGTH_SHORT).show();
                    } else {
                        submit();
                    }
                    break;
            }
        }
    }

    /**
     * 选择送货日期,不早于今天
     */
    public void changeDeliveryDate() {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, so 1 is added. Only the month is zero-padded:
                // picker month 2 becomes "03", while day 5 stays "5".
                ++month;
                String deldate;
                String monthday;
                if (month < 10) {
                    monthday = "0" + month;
                } else {
                    monthday = month + "";
                }
                deldate = year + "-" + monthday + "-" + dayOfMonth;

                // The chosen date is stored on the adapter, where submit() reads it as
                // shipment_date.
                adapter.deliverydate_back = deldate;
                adapter.notifyDataSetChanged();
            }
        };
        DatePickerDialog dialog = new DatePickerDialog(this,
                0, listener, year, month, day);
        //设置可选起始时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            String todayday = sdf.format(new Date(System.currentTimeMillis()));
            Date startDate = sdf.parse(todayday);
            dialog.getDatePicker().setMinDate(startDate.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dialog.show();
    }
}
