/*
 * Lets the user pick delivery bills from a list and mark them as delivered in one batch request.
 * The bill list comes from the launching intent or from saved state. The adapter is handed the
 * same selection map, the select-all checkbox and the send button, so selection changes and the
 * send label stay in sync. Send or send-all opens a confirmation popup that records the submit
 * type, and OK calls submit. Submit turns the bills into a JSON list and starts an async task
 * carrying handler message 0. handlMessage then dismisses the progress dialog and either finishes
 * with RESULT_OK or shows the returned error text.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.delivery.adapter.AdapterForBatchDeliveryList;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForSubmitBatchDelivery;

import java.util.ArrayList;
import java.util.HashMap;

public class BatchDeliveryActivity extends BaseActivity implements PopupWindow.OnDismissListener, View.OnClickListener {

    private RecyclerView rv;
    private View goback;
    private TextView send;
    private Onclick oc = new Onclick();
    private ArrayList<DeliveryInfo> allbills;
    private AdapterForBatchDeliveryList adapterForBatchDeliveryList;
    private CheckBox choseallbox;
    /**
     * Keys are list positions in allbills and each value equals its key; submit only checks
     * whether a position is present, so positions must keep matching the order of allbills.
     */
    private HashMap<Integer, Integer> chosebills = new HashMap<>();
    private ProgressDialog pd;
    private TextView shopname;
    private View shopnamelayout;
    private View sendall;
    private PopupWindow pop;
    /**
     * 0 means submit only the chosen bills and any other value means submit all of them;
     * showPopWindow sets it and the OK click reads it later.
     */
    private int submittype = 1;

    @Override
    protected void handlMessage(Message msg) {
        // Only what 0 is handled, which is the message obtained in submit; arg1 of 0 counts as
        // success and anything else shows obj, cast to String, as the error.
        if (msg.what == 0) {
            if (pd != null) {
                pd.dismiss();
            }
            if (msg.arg1 == 0) {
                Toast.makeText(BatchDeliveryActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the caller the batch went through before this screen closes.
                setResult(RESULT_OK);
                finish();
            }else{
                Toast.makeText(BatchDeliveryActivity.this,(String)msg.obj,Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batchdelivery);
        // Reading saved state first keeps the list across recreation; onSaveInstanceState writes
        // it under the same "bills" key.
        if(savedInstanceState!=null){
            allbills = (ArrayList<DeliveryInfo>) savedInstanceState.getSerializable("bills");
        }else {
            allbills = (ArrayList<DeliveryInfo>) getIntent().getSerializableExtra("bills");
        }

        initView();
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        goback = findViewById(R.id.goback);
        goback.setOnClickListener(oc);
        send = (TextView) findViewById(R.id.send);
        send.setOnClickListener(oc);
        sendall =  findViewById(R.id.sendall);
        sendall.setOnClickListener(oc);
        choseallbox = (CheckBox) findViewById(R.id.choseallbox);

        shopname = (TextView)findViewById(R.id.shopname);
        shopname.setText(getIntent().getStringExtra("shopname"));
        shopnamelayout=findViewById(R.id.shopnamelayout);
        shopnamelayout.setOnClickListener(this);

        // The adapter holds the same chosebills instance that onClick and submit read, so no copy
        // of the selection is ever passed back.
        adapterForBatchDeliveryList = new AdapterForBatchDeliveryList(this,allbills,chosebills,choseallbox,send);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        rv.setAdapter(adapterForBatchDeliveryList);
    }

    private void showPopWindow(int type){
        // Dims the window to half alpha; onDismiss restores it however the popup closes, whether
        // by OK, cancel, back or an outside touch.
        Constant.changeWindowAlpha(this, 0.5f);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.popwindowforsavekehuinfo, null, false);
        view.findViewById(R.id.ok).setOnClickListener(oc);
        view.findViewById(R.id.cancle).setOnClickListener(oc);
        TextView tishitv = (TextView)view.findViewById(R.id.tishitv);
        // Stored in a field because the OK click is handled later, in Onclick, without access to
        // this argument.
        submittype = type;
        if(type == 0){
            tishitv.setText("确认送达"+chosebills.size()+"张单据吗?");
        }else {
            tishitv.setText("确认送达全部单据吗?");
        }

        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setOnDismissListener(this);
        pop.showAtLocation(sendall, Gravity.CENTER,0,0);
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        // Clearing pop lets onBackPressed tell whether a popup is still open.
        pop= null;
    }

    @Override
    public void onClick(View v) {
        // Tapping the shop row toggles select-all. With 3 bills and the box unchecked, the map
        // becomes {0:0, 1:1, 2:2} and the label reads 送达(3); with the box checked, the map is
        // cleared and the label turns gray.
        if(v==shopnamelayout){
            if(choseallbox.isChecked()){
                choseallbox.setChecked(false);
                chosebills.clear();
                adapterForBatchDeliveryList.notifyDataSetChanged();
            }else{
                choseallbox.setChecked(true);
                for (int i=0;i<allbills.size();i++){
                    chosebills.put(i,i);
                }
                adapterForBatchDeliveryList.notifyDataSetChanged();
            }
            if(chosebills.size()<1){
                send.setTextColor(getResources().getColor(android.R.color.darker_gray));send.setText("送达");
            }else{
                send.setTextColor(getResources().getColor(R.color.titlebg));send.setText("送达"+"("+chosebills.size()+")");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open confirmation popup first, instead of leaving the screen.
        if(pop!=null){
            pop.dismiss();
        }else{
            super.onBackPressed();
        }
    }

    class Onclick extends NoFastClickListener {
        @Override
        public void click(View v) {
            // The checks do not return after a match, so every later comparison still runs.
            if(v==goback){
                finish();
            }
            if(v==send){
                // Only the selective send needs a selection; send-all skips this check.
                if(chosebills.size()<1){
                    Toast.makeText(BatchDeliveryActivity.this, "请选择至少一张配送单", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(IsWebCanBeUse.isWebCanBeUse(BatchDeliveryActivity.this)){
                    showPopWindow(0);
                }else{
                    Toast.makeText(BatchDeliveryActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }

            }
            if(v==sendall){
                if(IsWebCanBeUse.isWebCanBeUse(BatchDeliveryActivity.this)){
                    showPopWindow(1);
                }else{
                    Toast.makeText(BatchDeliveryActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
            // OK and cancel are matched by id because a fresh popup view is inflated each time.
            if (v.getId() == R.id.ok) {
                pop.dismiss();
                submit(submittype);
            }
            if (v.getId() == R.id.cancle) {
                pop.dismiss();
            }
        }
    }

    private void submit(int type) {

        // The dialog cannot be cancelled by the user; it is dismissed only in handlMessage.
        pd = new ProgressDialog(this);
        pd.setMessage("批量提交中...");
        pd.setCancelable(false);
        pd.show();
        ArrayList<UpdateBillIds> tempArray = new ArrayList<>();
        // Example: with 4 bills and chosebills {1, 3}, type 0 yields entries for bills 1 and 3,
        // while any other type yields all 4. Every entry gets order_id "0".
        if(type == 0){
            for (int i = 0; i< allbills.size(); i++){
                if(chosebills.get(i)!=null){  // 筛选选中单据
                    tempArray.add(new UpdateBillIds(allbills.get(i).sale_id,"0"));
                }
            }
        }else{
            for (int i = 0; i< allbills.size(); i++){
                tempArray.add(new UpdateBillIds(allbills.get(i).sale_id,"0"));
            }
        }


        String js = Constant.g.toJson(tempArray);
        // Message 0 from basehandler routes the task's result back to handlMessage; the request
        // goes to "delivery/batchOver" with the cookie for Constant.domain.
        new AsyncTaskForSubmitBatchDelivery(Constant.getCookie(this,Constant.domain), Constant.assembleParamWithOutReq_map(js,"POST"), "delivery/batchOver", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the list back under the key that onCreate reads on recreation.
        outState.putSerializable("bills",allbills);
    }

    class UpdateBillIds{
        private String order_id;
        private String sale_id;
        /**
         * The constructor takes the sale id first and the order id second, the reverse of the
         * field order.
         */
        public UpdateBillIds(String saleid, String ids) {
            order_id = ids;
            sale_id = saleid;
        }
    }
}
