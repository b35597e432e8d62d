/*
 * Shows the order history of one customer for one forecast item. A header shows the shop, goods
 * name with standard, date and forecast quantity, and a server-loaded list of orders sits below
 * it. The header is filled from intent extras in one of two shapes: the goodsDetail flag decides
 * whether the pojo extra is a FutureCustomers or a FutureGoods. getDate sends the request behind a
 * progress dialog. The reply comes back through handlMessage, which refills the list shared with
 * FutureGoodsOrderAdaper.
 */
package com.dorlevel.miyunplus.future;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.List;

public class FutureGoodsOrderActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.goodname)
    TextView goodname;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
    private ProgressDialog pd;
    private FutureGoodsOrderAdaper adaper;
    /**
     * The adapter is given this same list instance, so the list is updated in place and never
     * replaced.
     */
    private List<FutureOrderPojo> list=new ArrayList<>();

    @Override
    protected void handlMessage(Message msg) {
        if(pd!=null){
            pd.dismiss();
        }
        if (msg.arg1==0){
            // The parsed FuturePojo's list replaces the current rows, and the empty text is shown
            // only when no rows come back.
            FuturePojo pojo = Constant.g.fromJson(String.valueOf(msg.obj), FuturePojo.class);
            list.clear();
            list.addAll(pojo.list);
            adaper.notifyDataSetChanged();
            if (list.size()>0){
                emptyTv.setVisibility(View.GONE);
            }else {
                emptyTv.setVisibility(View.VISIBLE);
            }
        }else {
            Constant.showToast(FutureGoodsOrderActivity.this, (String) msg.obj);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_goods_order);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void btnOnClick(View view) {
        // init gives back the oc listener, so tapping it ends up here and closes the screen.
        super.btnOnClick(view);
        finish();
    }

    private void init() {
        // With goodsDetail set, the extras are shaped as FutureGoodsDetailAdaper sends them: a
        // customer pojo plus separate goods name, standard and date. Otherwise the pojo is a
        // FutureGoods and the shop name arrives in its own extra.
        if (getIntent().getBooleanExtra("goodsDetail", false)) {
            FutureCustomers customer = (FutureCustomers) getIntent().getSerializableExtra("pojo");
            shopName.setText(customer.getCustomerName());
            goodname.setText(getIntent().getStringExtra("goodsName"));
            goodname.setText(Html.fromHtml(getIntent().getStringExtra("goodsName") + " <small><font color='#666666'>(" + getIntent().getStringExtra("goodsStandard") + ")</small></font>"));
            // Dashes in the date are shown as dots.
            date.setText(getIntent().getStringExtra("date").replaceAll("-", "."));
            count.setText(Constant.df.format(customer.getForecastNum()) + customer.getSalesName());
        } else {
            FutureGoods goods = (FutureGoods) getIntent().getSerializableExtra("pojo");
            shopName.setText(getIntent().getStringExtra("shopName"));
            goodname.setText(Html.fromHtml(goods.getGoodsName() + " <small><font color='#666666'>(" + goods.getGoodsStandard() + ")</small></font>"));
            date.setText(goods.getSubscripDate().replaceAll("-", "."));
            count.setText(Constant.df.format(goods.getForecastNum()) + goods.getSalesName());
        }
        back.setOnClickListener(oc);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adaper = new FutureGoodsOrderAdaper(FutureGoodsOrderActivity.this, list);
        rv.setAdapter(adaper);
        // Loading starts only after the adapter is attached, so handlMessage always has an adapter
        // to notify.
        getDate();
    }

    public void getDate() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("正在获取数据...");
            pd.setCancelable(false);
            pd.show();
            // The query combines company_id and id from shared data with the customerId and
            // goodsId extras, which FutureGoodsOrderAdaper's caller FutureGoodsDetailAdaper puts
            // in.
            String param = "?office_id=" + ShareData.getShareStringData("company_id")
                    + "&relation_id=" + ShareData.getShareStringData("id")
                    + "&customer_id=" + getIntent().getStringExtra("customerId") + "&goods_id=" + getIntent().getStringExtra("goodsId");
            // The reply arrives on basehandler as message 0. The thread-pool executor keeps this
            // task from waiting behind other AsyncTasks, which plain execute runs one at a time.
            new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain), param, "goodsDayFore/getGoodsForecastDifference",
                    basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(FutureGoodsOrderActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
