/*
 * Shows one supplier record passed in the launching intent and lets the user call its contact
 * mobile, open the edit screen, or delete the record after a confirmation. Clicks from the bound
 * views and from the confirmation popup all go through the shared listener into btnOnClick, which
 * switches on the view id. Deleting sends an asynchronous DELETE request whose reply comes back to
 * handlMessage as message 0. On success the screen returns result code 2 and closes. The popup and
 * the progress dialog are kept in fields so that clicks, replies and dismissal can all close them.
 */
package com.dorlevel.miyunplus.kuguan.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.pojo.SuppliersPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.ShareData;

/**
 * @Title: SuppliersDetailActivity
 * @Description: 供应商信息
 */
public class SuppliersDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener{

    /**
     * Confirmation popup while it is showing; onDismiss sets it back to null, so null means no
     * popup is open.
     */
    private PopupWindow pop;
    /**
     * Progress dialog for the running delete request; it is created in delete and dismissed by the
     * next handled message.
     */
    private ProgressDialog pd;
    /**
     * Supplier read from the 'data' extra in init; its id goes into the delete request and the
     * whole object is passed to the edit screen.
     */
    private SuppliersPojo pojo;

    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.master)
    TextView master;
    @BindView(R.id.mastermobile)
    TextView mastermobile;
    @BindView(R.id.phone)
    ImageView phone;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.motify)
    TextView motify;

    /**
     * Receives request replies. The progress dialog is closed first, whatever the outcome; then
     * for message 0, an arg1 of 0 means the delete succeeded and any other value means obj holds
     * the error text to show.
     */
    @Override
    protected void handlMessage(Message msg) {
        if(pd != null){
            pd.dismiss();
        }
        switch(msg.what){
            case 0:
                if(msg.arg1 == 0){
                    Constant.showToast(this,"删除成功");
                    // Result code 2 reports the deletion to the activity that started this one.
                    setResult(2);
                    finish();
                }else{
                    Constant.showToast(this,(String)msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suppliers_detail);
        ButterKnife.bind(this);

        // The edit screen sets this flag when it reopens the detail screen after a successful
        // update, so the success toast appears on arrival.
        if(getIntent().getBooleanExtra("motifysuccess",false)){
            Constant.showToast(this,"供应商修改成功");
        }

        init();
    }

    private void init(){

        back.setOnClickListener(oc);
        motify.setOnClickListener(oc);
        delete.setOnClickListener(oc);
        phone.setOnClickListener(oc);

        // The 'data' extra must be present, because every text field below is filled from it.
        pojo = (SuppliersPojo) getIntent().getSerializableExtra("data");
        name.setText(pojo.getName());
        master.setText(pojo.getMaster());
        // The call button is shown only when there is a mobile number; INVISIBLE rather than GONE
        // keeps its space in the layout.
        if(!TextUtils.isEmpty(pojo.getMastermobile())){
            phone.setVisibility(View.VISIBLE);
        }else {
            phone.setVisibility(View.INVISIBLE);
        }
        mastermobile.setText(pojo.getMastermobile());
        email.setText(pojo.getEmail());
        address.setText(pojo.getAddress());
        remark.setText(pojo.getRemark());

    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch(v.getId()){
            case R.id.back:
                // Any open popup is closed before finishing so its window is not left attached to
                // a finished activity.
                if(pop != null){
                    pop.dismiss();
                }
                finish();
                break;

            // cancle and ok belong to the confirmation popup, not the main layout; their listeners
            // are attached in showPop.
            case R.id.cancle:
                if(pop != null){
                    pop.dismiss();
                }
                break;

            case R.id.delete:
                showPop();
                break;
            case R.id.motify:
                // Opens the edit screen in edit mode with request code 2; onActivityResult only
                // passes the result on to the superclass.
                startActivityForResult(new Intent(this,SuppliersMotifyActivity.class).putExtra("data",pojo).putExtra("type","motify")
                        ,2);
                break;
            case R.id.ok:
                if(pop != null){
                    pop.dismiss();
                }
                delete();
                break;
            case R.id.phone:
                Constant.makeCall(this,pojo.getMastermobile());
                break;
        }
    }

    /**
     * Dims the activity window to half opacity and shows a full-screen confirmation popup centred
     * over it; onDismiss undoes the dimming.
     */
    private void showPop(){
        Constant.changeWindowAlpha(activity, 0.5f);
        View popView= LayoutInflater.from(this).inflate(R.layout.suppliers_delete, null, false);
        View cancle = popView.findViewById(R.id.cancle);
        View ok = popView.findViewById(R.id.ok);
        ok.setOnClickListener(oc);
        cancle.setOnClickListener(oc);
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false );
        pop.setOnDismissListener(this);
        //设置进入动画
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A background drawable lets outside touches and the back key close the popup on older
        // Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    /**
     * Sends the request only when the network check passes; otherwise it only shows a toast. The
     * parameters combine the supplier id with the stored office_id and id values, and the reply
     * arrives as message 0 through basehandler.
     */
    private void delete(){
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            pd = new ProgressDialog(this);
            pd.setMessage("处理中...");
            // A non-cancelable dialog blocks further input until handlMessage dismisses it.
            pd.setCancelable(false);
            pd.show();
            String param = "id=" + pojo.getSupperId() + "&officeId=" + ShareData.getShareStringData("office_id") + "&relationId=" + ShareData.getShareStringData("id");
            new DifferentAsyncTaskRequest(Constant.getCookie(this,Constant.domain),"DELETE", param
                    , "wisdom/supplier/remove", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }else{
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs whenever the popup closes, whether by a button, an outside touch or the back key; it
     * restores full window opacity and clears pop.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(SuppliersDetailActivity.this, 1f);
        pop = null;
    }

    /**
     * Sends back presses through the back button's click handling, so an open popup is dismissed
     * and the activity finishes in one step.
     */
    @Override
    public void onBackPressed() {
        back.performClick();
    }

}
