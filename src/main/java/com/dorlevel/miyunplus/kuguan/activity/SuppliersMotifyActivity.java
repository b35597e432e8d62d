/*
 * Form for editing an existing supplier or adding new ones; the 'type' extra picks the mode. In
 * edit mode the form starts filled from the 'data' supplier, and saving posts an update whose
 * reply, message 1, carries the updated supplier as JSON; on success it opens a new detail screen
 * and closes. In add mode saving posts a new supplier as message 0. On success a popup offers
 * either clearing the form to add another or closing with result code 3. Both save buttons run the
 * same field checks before sending.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.pojo.SuppliersPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.myutils.ShareData;

public class SuppliersMotifyActivity extends BaseActivity implements PopupWindow.OnDismissListener{

    /**
     * Progress dialog for the save or update request in flight; any handled message closes it.
     */
    private ProgressDialog pd;
    /**
     * Supplier being edited. It is set only in edit mode, and its supperId identifies the record
     * in the update request.
     */
    private SuppliersPojo pojo;
    /**
     * Add-success popup; it is non-null only while shown.
     */
    private PopupWindow pop;

    @BindView(R.id.cancle)
    TextView cancle;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.master)
    EditText master;
    @BindView(R.id.mastermobile)
    EditText mastermobile;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.motifyLl)
    RelativeLayout motifyLl;
    @BindView(R.id.add_back)
    ImageButton addBack;
    @BindView(R.id.add_save)
    TextView addSave;
    @BindView(R.id.addLl)
    RelativeLayout addLl;

    /**
     * Message 0 is the add reply and message 1 the update reply. In both, an arg1 of 0 means
     * success; otherwise obj is the error text to show.
     */
    @Override
    protected void handlMessage(Message msg) {
        if(pd != null){
            pd.dismiss();
        }
        switch(msg.what){
            case 0:
               if(msg.arg1 == 0){
                  showPop();
               }else{
                   Constant.showToast(this,(String)msg.obj);
               }
                break;
            case 1:
                if(msg.arg1 == 0){
                    // On success obj is converted to a SuppliersPojo through fromJson and passed
                    // to a new detail screen with the motifysuccess flag, which shows the update
                    // toast there.
                    SuppliersPojo pj = Constant.g.fromJson(String.valueOf(msg.obj),SuppliersPojo.class);
                    startActivity(new Intent(activity,SuppliersDetailActivity.class).putExtra("data",pj).putExtra("motifysuccess",true));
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
        setContentView(R.layout.activity_suppliers_motify);
        ButterKnife.bind(this);
        init();
    }

    private void init(){

        cancle.setOnClickListener(oc);
        save.setOnClickListener(oc);
        addBack.setOnClickListener(oc);
        addSave.setOnClickListener(oc);

        // The 'type' extra is required: 'motify' selects edit mode, and any other value shows the
        // add header with empty fields.
        if(getIntent().getStringExtra("type").equals("motify")) {
            motifyLl.setVisibility(View.VISIBLE);
            addLl.setVisibility(View.GONE);
            pojo = (SuppliersPojo) getIntent().getSerializableExtra("data");
            name.setText(pojo.getName());
            master.setText(pojo.getMaster());
            mastermobile.setText(pojo.getMastermobile());
            email.setText(pojo.getEmail());
            address.setText(pojo.getAddress());
            remark.setText(pojo.getRemark());
        }else{
            motifyLl.setVisibility(View.GONE);
            addLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch(v.getId()){
            case R.id.cancle:
                finish();
                break;

            case R.id.save:
                // The name is required. Mobile and email are optional but must pass their format
                // checks when given. All three are trimmed first, so a value of only spaces counts
                // as empty.
                if(TextUtils.isEmpty(name.getText().toString().trim())){
                    Constant.showToast(this,"请填写单位名称");
                    return;
                }
                if(!TextUtils.isEmpty(mastermobile.getText().toString().trim()) && !Constant.isMobileNO(mastermobile.getText().toString().trim())){
                    Constant.showToast(this,"请填写正确的手机号");
                    return;
                }
                if(!TextUtils.isEmpty(email.getText().toString().trim()) && !Constant.isEmail(email.getText().toString().trim())){
                    Constant.showToast(this,"请填写正确邮箱");
                    return;
                }
                motify();
                break;
            case R.id.add_back:
                // Leaving add mode through its back button returns RESULT_OK.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.add_save:
                if(TextUtils.isEmpty(name.getText().toString().trim())){
                    Constant.showToast(this,"请填写单位名称");
                    return;
                }
                if(!TextUtils.isEmpty(mastermobile.getText().toString().trim()) && !Constant.isMobileNO(mastermobile.getText().toString().trim())){
                    Constant.showToast(this,"请填写正确的手机号");
                    return;
                }
                if(!TextUtils.isEmpty(email.getText().toString().trim()) && !Constant.isEmail(email.getText().toString().trim())){
                    Constant.showToast(this,"请填写正确邮箱");
                    return;
                }
                save();
                break;
            // Keep adding: closes the popup and empties every field so the form is ready for the
            // next supplier.
            case R.id.pop_addok:
                if(pop != null){
                    pop.dismiss();
                }
                name.getText().clear();
                master.getText().clear();
                mastermobile.getText().clear();
                email.getText().clear();
                address.getText().clear();
                remark.getText().clear();
                break;
            case R.id.pop_addback:
                if(pop != null){
                    pop.dismiss();
                }
                // Result code 3 is only reachable from the add-success popup, so it reports that a
                // supplier was added.
                setResult(3);
                finish();
                break;
        }
    }

    /**
     * Builds the same dimmed full-screen popup as the detail screen's delete confirmation, but
     * from the add-success layout with its own two buttons.
     */
    private void showPop(){
        Constant.changeWindowAlpha(activity, 0.5f);
        View popView= LayoutInflater.from(this).inflate(R.layout.suppliers_add_pop, null, false);
        View cancle = popView.findViewById(R.id.pop_addback);
        View ok = popView.findViewById(R.id.pop_addok);
        ok.setOnClickListener(oc);
        cancle.setOnClickListener(oc);
        pop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,false );
        pop.setOnDismissListener(this);
        //设置进入动画
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
    }

    /**
     * Posts a new supplier built from the trimmed form fields. The office and relation ids come
     * from stored shared data under company_id and id. Each free-text field is URL-encoded so that
     * characters such as & or spaces cannot split the parameter string.
     */
    public void save(){
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            pd = new ProgressDialog(this);
            pd.setMessage("保存中...");
            pd.setCancelable(false);
            pd.show();
            String param = "officeId=" + ShareData.getShareStringData("company_id") + "&relationId=" + ShareData.getShareStringData("id")
                    + "&name=" + enc(name.getText().toString().trim()) + "&master=" + enc(master.getText().toString().trim()) + "&mastermobile=" + enc(mastermobile.getText().toString().trim())
                    + "&email=" + enc(email.getText().toString().trim()) + "&address=" + enc(address.getText().toString().trim()) + "&remark=" + enc(remark.getText().toString().trim());
            new DifferentAsyncTaskRequest(Constant.getCookie(this,Constant.domain),"POST", param
                    , "wisdom/supplier/save", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }else{
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Works like save, but also sends the supplier's supperId and posts to the update path; the
     * reply arrives as message 1.
     */
    public void motify(){
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            pd = new ProgressDialog(this);
            pd.setMessage("保存中...");
            pd.setCancelable(false);
            pd.show();
            String param = "officeId=" + ShareData.getShareStringData("company_id") + "&relationId=" + ShareData.getShareStringData("id")
                    + "&supperId=" + pojo.getSupperId() + "&name=" + enc(name.getText().toString().trim()) + "&master=" + enc(master.getText().toString().trim()) + "&mastermobile=" + enc(mastermobile.getText().toString().trim())
                    + "&email=" + enc(email.getText().toString().trim()) + "&address=" + enc(address.getText().toString().trim()) + "&remark=" + enc(remark.getText().toString().trim());
            new DifferentAsyncTaskRequest(Constant.getCookie(this,Constant.domain),"POST", param
                    , "wisdom/supplier/update", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }else{
            Toast.makeText(this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encodes a value as UTF-8 form data; for example, 'A & B' becomes 'A+%26+B'. If the encoding
     * is reported unsupported, the raw text is returned unchanged.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Called whenever the popup closes; it restores window opacity and clears pop so that
     * onBackPressed sees no popup.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(SuppliersMotifyActivity.this, 1f);
        pop = null;
    }

    /**
     * Back closes an open popup first and leaves the form on screen; with no popup open it
     * finishes with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if(pop != null){
            pop.dismiss();
        }else{
            setResult(RESULT_OK);
            finish();
        }
    }
}
