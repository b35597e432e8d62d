/*
 * Loads and lists the goods of one order, using customer and order ids taken from the launching
 * intent. onCreate binds the views and calls init. init fills the header, attaches the adapter to
 * the shared list and starts the request. The result comes back on basehandler to handlMessage,
 * which refills that same list in place and switches the empty view. The list object is owned here
 * and read live by the adapter, so it must only be mutated, never reassigned.
 */
package com.dorlevel.miyunplus.future;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

/*
 * 功能:预订单详情
 * */
public class FutureOrderDetailActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.empty_ll)
    LinearLayout emptyLl;

    private FutureOrderDetailAdaper adaper;
    /**
     * Same instance the adapter holds, so updates use clear/addAll; assigning a new list would
     * leave the adapter showing the old rows.
     */
    private List<FutureOrderPojo> list = new ArrayList<>();
    /**
     * Created only when a request is actually sent, so it can still be null when handlMessage
     * runs.
     */
    private ProgressDialog pd;
    @Override
    protected void handlMessage(Message msg) {
        // The dialog is closed first so it goes away on both success and failure.
        if (pd != null) {
            pd.dismiss();
        }
        // arg1 0 is treated as success with the response text in obj; any other value means obj
        // carries a message string shown as a toast.
        if (msg.arg1 == 0) {
            FuturePojo futurePojo = Constant.g.fromJson(String.valueOf(msg.obj), FuturePojo.class);
            list.clear();
            // Only the list part of the parsed response is used by this screen.
            list.addAll(futurePojo.list);
            adaper.notifyDataSetChanged();
            // With zero rows the empty placeholder replaces the list.
            if (list.size() > 0) {
                emptyLl.setVisibility(View.GONE);
            } else {
                emptyLl.setVisibility(View.VISIBLE);
            }
        } else {
            Constant.showToast(FutureOrderDetailActivity.this, (String) msg.obj);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_order);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // Whatever view triggered it, the base handling runs first and then the screen closes.
        finish();
    }

    private void init() {
        back.setOnClickListener(oc);
        shopName.setText(getIntent().getStringExtra("name"));
        // Dash separators are shown as dots, so a value like yyyy-MM-dd becomes yyyy.MM.dd.
        date.setText(getIntent().getStringExtra("date").replaceAll("-", "."));
        rv.setLayoutManager(new LinearLayoutManager(this));
        adaper = new FutureOrderDetailAdaper(this, list);
        rv.setAdapter(adaper);
        // The request starts only after the adapter is attached, so handlMessage always has an
        // adapter to notify.
        getDate();
    }

    public void getDate() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("正在获取数据...");
            // Not cancelable, so the dialog stays until handlMessage dismisses it.
            pd.setCancelable(false);
            pd.show();
            // The message obtained here (what 0) is the one delivered back to handlMessage, which
            // does not check what.
            AsyncTaskForCommon common = new AsyncTaskForCommon(Constant.getCookie(FutureOrderDetailActivity.this, Constant.domain),
                    "?office_id=" + ShareData.getShareStringData("company_id")
                            + "&relation_id=" + ShareData.getShareStringData("id")
                            + "&customer_id=" + getIntent().getStringExtra("customerId")
                            + "&order_id=" + getIntent().getStringExtra("orderId"),
                    "goodsDayFore/getOrderGoodsDifference", basehandler.obtainMessage(0));
            // Runs on the shared thread pool instead of the serial default, so it does not wait
            // behind other AsyncTasks.
            common.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(FutureOrderDetailActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
