/*
 * Scans barcodes with the camera and looks up each scan on the server. The continuous scan
 * callback pauses capture and calls saoMa(), whose GET reply arrives in handlMessage as message 1.
 * A non-empty goods list opens a popup list over mData, collect info opens CaijiGoodInfoActivity,
 * and otherwise scanning resumes. Closing the popup with its back row or the back key resumes
 * capture, and the activity lifecycle is passed on to the CaptureManager.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.ResultPoint;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.caiji.adapter.AdapterForCaijiScanner;
import com.dorlevel.miyunplus.caiji.pojo.GoodInfoPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfo;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.util.ArrayList;
import java.util.List;

public class CaijiScannerActivity extends BaseActivity implements PopupWindow.OnDismissListener,CompoundButton.OnCheckedChangeListener {

    /**
     * The popup's back row, assigned in showPopWindow(); its R.id.back click is handled in
     * btnOnClick.
     */
    private LinearLayout back;
    private CheckBox turntorch;
    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;
    /**
     * Shared with the adapter: showPopWindow() clears it, and handlMessage refills it and notifies
     * the adapter.
     */
    private ArrayList<GoodInfoPojo.GoodsList> mData = new ArrayList<>();
    private GoodInfoPojo goodInfoPojo;
    private AdapterForCaijiScanner adapterForCaijiScanner;
    @BindView(R.id.please)
    TextView please;
    @BindView(R.id.ivBack)
    ImageButton ivBack;
    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView zxingBarcodeScanner;
    @BindView(R.id.ivSearchCaiji)
    ImageView ivSearchCaiji;
    @BindView(R.id.relativeMain)
    RelativeLayout relativeMain;
    /**
     * Null whenever no result popup is showing; onBackPressed decides between closing the popup
     * and leaving by this value.
     */
    public 	PopupWindow pop;
    @BindView(R.id.middleline)
    View middleline;

    /**
     * Only message 1 is handled. If the list and collect info are both absent, nothing is shown
     * and scanning resumes. On failure scanning resumes.
     */
    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what){
            case 1:
                ProgressUtil.hide();
                if(msg.arg1 == 0){
                    // The reply is parsed into GoodInfoPojo; a goods list takes priority over
                    // collect info.
                    goodInfoPojo = Constant.g.fromJson(String.valueOf(msg.obj),GoodInfoPojo.class);
                    //判断返回的数组是否为空
                    if(goodInfoPojo.getGoodsList()!=null&&goodInfoPojo.getGoodsList().size()>0){
                        // showPopWindow() must run first: it clears mData and creates the adapter
                        // that the next lines fill and notify.
                        showPopWindow(goodInfoPojo.getGoodsList().get(0).getBarcode(),goodInfoPojo.getGoodsList().size());
                        mData.clear();
                        mData.addAll(goodInfoPojo.getGoodsList());
                        adapterForCaijiScanner.notifyDataSetChanged();
                    }else if(goodInfoPojo.getGoodsCollectInfo()!=null){
                        // Capture stays paused here; this activity's onResume resumes it when the
                        // user comes back.
                        Intent intent = new Intent(CaijiScannerActivity.this,CaijiGoodInfoActivity.class);
                        intent.putExtra("goodInfo",goodInfoPojo);
                        startActivity(intent);
                    }else{
                        capture.onResume();
                    }
                }else{
                    Constant.showToast(this,(String)msg.obj);
                    // On a failed lookup, scanning restarts at once so the next code can be read.
                    capture.onResume();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopinfo_scaner);

        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        ivBack.setOnClickListener(oc);
        ivSearchCaiji.setOnClickListener(oc);
        // Looked up directly rather than bound, and given a listener only when the device has a
        // flash.
        turntorch = (CheckBox) findViewById(R.id.turntorch);
        if (hasFlash()) {
            turntorch.setVisibility(View.VISIBLE);
            turntorch.setChecked(false);
            turntorch.setOnCheckedChangeListener(this);
        } else {
            turntorch.setVisibility(View.INVISIBLE);
        }
        // Found by the same id as zxingBarcodeScanner, so it is the same scanner view.
        barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        barcodeScannerView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                //停止扫描
                capture.onPause();
                saoMa(result.getText().toString());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Passes state to the CaptureManager so the scanner can be rebuilt after the activity is
        // recreated.
        capture.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also restarts scanning after returning from the detail or search screen.
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()){
            // R.id.back exists only in the popup; dismissing it and then resuming capture returns
            // the user to scanning.
            case R.id.back:
                if (pop != null) {
                    pop.dismiss();
                }
                capture.onResume();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSearchCaiji:
                //打开采集搜索界面
                startActivity(new Intent(this,CaijiSearchActivity.class));
                break;
        }
    }

    /**
     * Check if the device's camera has a Flashlight.
     *
     * @return true if there is Flashlight, otherwise false.
     */
    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            barcodeScannerView.setTorchOn();
        } else {
            barcodeScannerView.setTorchOff();
        }
    }

    /**
     * userName receives the first item's barcode, so barcode "ABC" with count 3 shows "ABC
     * 的查询结果有3个". Each call builds a new list view, adapter and popup.
     */
    public void showPopWindow(String userName,int count){
        View view = getLayoutInflater().inflate(R.layout.popwindowforcaijiscanner, null,false);
        //对商品列表进行初始化
        mData.clear();
        back=(LinearLayout)view.findViewById(R.id.back);
        back.setOnClickListener(oc);
        ((TextView)view.findViewById(R.id.tvPopTop)).setText(userName+" 的查询结果有"+count+"个");
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.pop_line))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .margin(getResources().getDimensionPixelSize(R.dimen.dip15),getResources().getDimensionPixelSize(R.dimen.dip0))
                .build());
        adapterForCaijiScanner = new AdapterForCaijiScanner(this, mData);
        recyclerView.setAdapter(adapterForCaijiScanner);
        // Not focusable, so the back key still reaches onBackPressed, which closes the popup and
        // resumes capture.
        pop=new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,false);
        pop.setTouchable(true);
        // Touches outside the popup can also dismiss it, and that path runs only onDismiss.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);//设置弹出和弹出的动画效果
        pop.showAtLocation(relativeMain, Gravity.CENTER,0,0);
    }

    @Override
    public void onDismiss() {
        // Only clears pop; resuming the camera is left to btnOnClick and onBackPressed.
        pop=null;
    }

    private void saoMa(String shopid) {
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            ProgressUtil.show(this,"请稍等...",true);
            // The query string begins with "?" because it is sent as a GET; only the barcode is
            // encoded, so "A B" is sent as "A%20B".
            String content = "?barcode=" + android.net.Uri.encode(shopid)
                    + "&company.id=" + ShareData.getShareStringData("company_id")
                    + "&createBy.id=" + LocalData.getUserInfo().id
                    + "&updateBy.id=" + LocalData.getUserInfo().id;
            new DifferentAsyncTaskRequestInfo(Constant.getCookie(this,Constant.domain),
                    "GET",
                    content,
                    "tGoodsCollectInfo/getCollectInfoByBarCode",
                    basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
        }else{
            // Offline, only the toast is shown, and capture stays paused from the scan callback
            // until the activity resumes.
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // With no popup open the screen closes; otherwise the first back press only closes the
        // popup and resumes scanning.
        if (pop == null) {
            finish();
            super.onBackPressed();
        }else{
            pop.dismiss();
            capture.onResume();
        }
    }
}
