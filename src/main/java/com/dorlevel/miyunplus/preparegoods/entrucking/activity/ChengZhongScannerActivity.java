/*
 * Scans numeric barcodes to build a weighed quantity for one goods line, checks that quantity with
 * the server and returns the updated line to the caller. The item and its list position come in
 * through the launching intent. Each decoded value is multiplied by the item's marking ratio, or
 * by 2 when none is set, and shown in a confirm popup. The user can either add the next scan to a
 * running total or submit it. Submission goes through yanzhengNum, and handlMessage reads the
 * reply: it either finishes with result code 101 or, for a warning reply, asks again in a second
 * popup.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.ResultPoint;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ChengZhongDetailsEtNumPojo;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ChengZhongDetailsListPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCode;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import java.math.BigDecimal;
import java.util.List;

public class ChengZhongScannerActivity extends BaseActivity implements PopupWindow.OnDismissListener  ,CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.zxing_barcode_scanner)
    DecoratedBarcodeView zxingBarcodeScanner;
    private CaptureManager capture;
    private CheckBox turntorch;
    private DecoratedBarcodeView barcodeScannerView;
    @BindView(R.id.middleline)
    View middleline;
    @BindView(R.id.please)
    TextView please;
    @BindView(R.id.ivSearchCaiji)
    ImageView ivSearchCaiji;
    @BindView(R.id.relativeMain)
    RelativeLayout relativeMain;
    @BindView(R.id.ivBack)
    ImageButton ivBack;
    /**
     * Item being weighed, read from the intent extra goodPojo; its giveNum and weighedMoney are
     * overwritten before it is sent back as scanNum.
     */
    private ChengZhongDetailsListPojo.GoodList goodList;
    /**
     * List index from the intent, returned unchanged as scanPosition so the caller can locate the
     * row.
     */
    private int position;
    /**
     * Set by OK in the confirm popup so the next showPopWindow adds to totalNum instead of
     * replacing it; Cancel resets it.
     */
    private boolean isClickTwo=false;
    private ChengZhongDetailsEtNumPojo numPojo;
    public PopupWindow popTiShi;
    public PopupWindow pop;
    /**
     * Never changed in this class, so the recordNum extra sent back is always 1.
     */
    private int recordNum=0;
    private String totalWegithMoney;
    /**
     * Decided just before returning: true when the item's giveNum was empty right before the
     * result overwrites it.
     */
    private boolean isRecordSu=false;
    /**
     * Running quantity shown in the confirm popup and submitted as giveNum; each update is
     * formatted with Constant.df00 and parsed back to a double.
     */
    private  double totalNum;
    /**
     * Makes the item's stored giveNum be added to a scan only once. Cancelling the warning popup
     * clears it, so the newly stored total is added to the next scan.
     */
    private boolean isFirstNum=false;
    @Override
    protected void handlMessage(Message msg) {
        // Only message 1 is handled: the reply of the checkAndReturnMoney request started in
        // yanzhengNum.
        if (msg.what == 1) {
            ProgressUtil.hide();
            // arg1 0 is the accepted path: the returned amount becomes weighedMoney, and the
            // activity finishes with result 101.
            if (msg.arg1 == 0) {
                numPojo = Constant.g.fromJson(String.valueOf(msg.obj), ChengZhongDetailsEtNumPojo.class);
                if(numPojo!=null) {
                    // A value containing "0E" is in scientific notation, for example "0E-8", so it
                    // is normalized through BigDecimal; "0E-8" becomes 0.0 and is stored as "0.0".
                    if(numPojo.getInteral().contains("0E")){
                        BigDecimal bigDecimal=new BigDecimal(numPojo.getInteral());
                        double doubleValue = bigDecimal.doubleValue();
                        goodList.setWeighedMoney(String.valueOf(doubleValue));
                    } else{
                        goodList.setWeighedMoney(numPojo.getInteral());
                    }
                    // Has to run before setGiveNum below, which always leaves giveNum non-empty.
                    if(TextUtils.isEmpty(goodList.getGiveNum())){
                        isRecordSu=true;
                    }else{
                        isRecordSu=false;
                    }
                    goodList.setGiveNum(totalNum+"");
                    Intent intent = new Intent();
                    intent.putExtra("scanNum", goodList);
                    intent.putExtra("scanPosition", position);
                    intent.putExtra("isRecordSu", isRecordSu);
                    intent.putExtra("recordNum", recordNum + 1);
                    setResult(101, intent);
                    finish();

                }
            } else if(msg.arg1==200){
                numPojo = Constant.g.fromJson(String.valueOf(msg.obj), ChengZhongDetailsEtNumPojo.class);
                if(numPojo!=null) {
                    showPopWindowTiShi(numPojo.getInteral());
                }
            }else {
                // Any other arg1 treats obj as message text, shows it and returns to scanning.
                Constant.showToast(this, (String)msg.obj);
                capture.onResume();
            }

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
        isClickTwo=false;
        // A missing position falls back to 0; goodList has no fallback, and the scan callback
        // dereferences it.
        position = getIntent().getIntExtra("position", 0);
        goodList = (ChengZhongDetailsListPojo.GoodList) getIntent().getSerializableExtra("goodPojo");
        please.setText("请将条码置于下方的蓝框中");
        ivBack.setOnClickListener(oc);
        ivSearchCaiji.setVisibility(View.GONE);
        turntorch = (CheckBox)findViewById(R.id.turntorch);
        // The torch toggle is offered only on devices reporting a camera flash; INVISIBLE keeps
        // the checkbox's layout space.
        if (hasFlash()) {
            turntorch.setVisibility(View.VISIBLE);
            turntorch.setChecked(false);
            turntorch.setOnCheckedChangeListener(this);
        } else {
            turntorch.setVisibility(View.INVISIBLE);//设置checkBox不可见
        }
         barcodeScannerView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        // CaptureManager takes the scan options from the intent and any saved state; the lifecycle
        // methods below forward to it.
        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
        barcodeScannerView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Pausing first stops further results while a popup is open; the paths that go
                // back to scanning call capture.onResume() again.
                capture.onPause();
                if (!TextUtils.isEmpty(result.getText().toString())) {
                   // A non-numeric barcode is dropped and scanning resumes; this parse only
                   // validates, and the value is parsed again below.
                   try {
                       Double.parseDouble(result.getText().toString().trim());
                   } catch (NumberFormatException e) {
                       capture.onResume();
                       return;
                   }
                   // On the first scan of an item that already has a giveNum, the stored amount is
                   // added once. With giveNum "10", ratio "1.5" and scan "4", the popup gets 10 +
                   // 4 × 1.5 = 16.
                   if(!TextUtils.isEmpty(goodList.getGiveNum())&&!isFirstNum){
                       isFirstNum=true;
                       if(!TextUtils.isEmpty(goodList.getMarkingRatio())){
                           showPopWindow( Constant.df00.format(Double.parseDouble(goodList.getGiveNum()) + Double.parseDouble(result.getText().toString().trim()) * Double.parseDouble(goodList.getMarkingRatio())));
                       }else{
                           showPopWindow( Constant.df00.format(Double.parseDouble(goodList.getGiveNum()) + Double.parseDouble(result.getText().toString().trim())*2));
                       }
                    }else{
                       // Later scans, or an item without giveNum, use scan × ratio only; with no
                       // markingRatio the factor is 2, so scan "4" gives 8.
                       if(!TextUtils.isEmpty(goodList.getMarkingRatio())){
                           showPopWindow( Constant.df00.format( Double.parseDouble(result.getText().toString().trim())*Double.parseDouble(goodList.getMarkingRatio())));
                       }else{
                           showPopWindow( Constant.df00.format( Double.parseDouble(result.getText().toString().trim())*2));
                       }
                   }

                }

            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {

            }
        });

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets CaptureManager keep its scanning state when the activity is recreated.
        capture.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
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

    /**
     * Handles the back button id by finishing; other ids are handled only by the base class.
     */
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }

    }

    private boolean hasFlash() {
        return getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Turns the torch on or off with the checkbox, which is only wired when hasFlash() is true.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            barcodeScannerView.setTorchOn();//打开闪光灯
        } else {
            barcodeScannerView.setTorchOff();//关闭闪光灯
        }
    }

    /**
     * Confirm popup for one scanned value; the String parameter shadows the goodList field. OK
     * keeps accumulating, so a value of 16 followed by 6 gives totalNum 22. Cancel submits the
     * current totalNum through yanzhengNum.
     */
    private void showPopWindow(String goodList) {
        Constant.changeWindowAlpha(this, 0.5f);

        final View view = getLayoutInflater().inflate(R.layout.popwindowforsigninsaveaddress, null, false);
        TextView tishitv = (TextView) view.findViewById(R.id.tishitv);
        tishitv.setTextColor(getResources().getColor(R.color.titlebg));
        tishitv.setGravity(Gravity.LEFT);
        tishitv.setText("是否继续扫码？");
        TextView tvaddress = (TextView) view.findViewById(R.id.tvaddress);
        tvaddress.setTextColor(getResources().getColor(R.color.titlebg));
        // isClickTwo is false for the first value after opening or after a Cancel, so totalNum
        // restarts from this value.
        if(isClickTwo){
            totalNum= Double.parseDouble(Constant.df00.format(totalNum+ Double.parseDouble(goodList)));
        }else{
            totalNum= Double.parseDouble(Constant.df00.format(Double.parseDouble(goodList)));
        }
        tvaddress.setText(totalNum + "");
        TextView ok = (TextView) view.findViewById(R.id.ok);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pop != null) {
                    pop.dismiss();
                }
                isClickTwo=true;
                capture.onResume();
            }
        });
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        cancle.setText("取消");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null) {
                    pop.dismiss();
                }
                isClickTwo=false;
                // Refers to the field through the outer class because the parameter named goodList
                // is a String here.
                yanzhengNum(ChengZhongScannerActivity.this.goodList,totalNum);
            }
        });
        //第二个参数是宽,第三个是高,第四个是用于控制popwindow是否获得焦点。true为获得
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);//设置popwindow点击编辑框之外部分是否可以消失
        pop.setBackgroundDrawable(new BitmapDrawable());
        // onDismiss clears pop, and onBackPressed uses that to tell whether this popup is open.
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);  //设置加载动画
        //设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        pop.showAtLocation(relativeMain, Gravity.CENTER, 0, 0);
    }
    /**
     * Warning popup for a server reply outside the expected range; num is the amount from that
     * reply. OK stores totalNum and num on the item and returns result 101, like the accepted
     * path. Cancel keeps totalNum as the item's giveNum and resumes scanning.
     */
    private void showPopWindowTiShi(final String num) {
        Constant.changeWindowAlpha(this, 0.5f);

        final View view = getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tishitv = (TextView) view.findViewById(R.id.tishitv);
        tishitv.setTextColor(getResources().getColor(R.color.red_word));
        tishitv.setText("您扫码的值超过预警范围，确认提交么?");
        TextView ok = (TextView) view.findViewById(R.id.ok);
        ok.setText("确   定");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop != null) {
                    pop.dismiss();
                }

                // Same rule as in handlMessage: isRecordSu is decided before giveNum is
                // overwritten.
                if (TextUtils.isEmpty(goodList.getGiveNum())) {
                    isRecordSu = true;
                } else {
                    isRecordSu = false;
                }
                goodList.setGiveNum(totalNum+"");
                goodList.setWeighedMoney(num);
                if (popTiShi != null) {
                    popTiShi.dismiss();
                }
                Intent intent = new Intent();
                intent.putExtra("scanNum", ChengZhongScannerActivity.this.goodList);
                intent.putExtra("scanPosition", position);
                intent.putExtra("isRecordSu", isRecordSu);
                intent.putExtra("recordNum", recordNum + 1);
                setResult(101, intent);
                finish();
            }
        });
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        cancle.setText("取消");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popTiShi != null) {
                    popTiShi.dismiss();
                }
                // Storing totalNum as giveNum and clearing isFirstNum makes the next scan build on
                // this total. With totalNum 16, ratio 1.5 and scan 4, the next popup shows 22.
                goodList.setGiveNum(totalNum+"");
                isFirstNum=false;
                capture.onResume();
            }
        });
        //第二个参数是宽,第三个是高,第四个是用于控制popwindow是否获得焦点。true为获得
        popTiShi = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        popTiShi.setTouchable(true);
        popTiShi.setOutsideTouchable(true);//设置popwindow点击编辑框之外部分是否可以消失
        popTiShi.setBackgroundDrawable(new BitmapDrawable());
        popTiShi.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popTiShi != null) {
                    popTiShi.dismiss();
                }
            }
        });
        popTiShi.setAnimationStyle(R.style.popupAnimationdownup);  //设置加载动画
        //设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        popTiShi.showAtLocation(relativeMain, Gravity.CENTER, 0, 0);
    }


    /**
     * Dismiss listener for pop only; popTiShi has its own listener.
     */
    @Override
    public void onDismiss() {
        pop = null;
    }
    /**
     * Builds a key=value string joined with "&": the company id from shared data, and num as
     * giveNum. payNum and basicsPrice are each appended only when they are not "未设置", which covers
     * all four combinations. For example, payNum "5" with basicsPrice "未设置" sends companyId,
     * giveNum and payNum.
     */
    private void yanzhengNum(ChengZhongDetailsListPojo.GoodList item,double num){
        if(IsWebCanBeUse.isWebCanBeUse(this)){
            ProgressUtil.show(this, "请稍等",true);
            String conditon="";
            if(item.getPayNum().equals("未设置")&&!item.getBasicsPrice().equals("未设置")) {
                conditon = "companyId="+ShareData.getShareStringData("company_id")+"&giveNum=" + num + "&basicsPrice=" + item.getBasicsPrice();
            }else  if(item.getBasicsPrice().equals("未设置")&&!item.getPayNum().equals("未设置")) {
                conditon = "companyId="+ShareData.getShareStringData("company_id")+"&giveNum=" + num + "&payNum=" +item.getPayNum();
            }else if(item.getBasicsPrice().equals("未设置")&&item.getPayNum().equals("未设置")
                   ) {
                conditon = "companyId="+ShareData.getShareStringData("company_id")+"&giveNum=" + num;
            }else{
                conditon = "companyId="+ShareData.getShareStringData("company_id")+"&giveNum=" +num+"&payNum=" +item.getPayNum()+ "&basicsPrice=" + item.getBasicsPrice();

            }
            //提交数据请求
            DifferentAsyncTaskRequestCode task3Ragist = new DifferentAsyncTaskRequestCode(Constant.getCookie(ChengZhongScannerActivity.this, Constant.domain), "POST", conditon, "LoadingApp/checkAndReturnMoney",basehandler.obtainMessage(1));
            // The task gets basehandler's message 1, which handlMessage handles once the request
            // completes.
            task3Ragist.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

        }else{
            // Without a network nothing is sent, and scanning resumes.
            Constant.showToast(this,"当前网络不可用");
            capture.onResume();
        }
    }
    /**
     * With the confirm popup open, Back closes it and resumes scanning instead of leaving; the
     * dismiss fires onDismiss, which clears pop.
     */
    @Override
    public void onBackPressed() {
        if(pop==null){
            finish();
            super.onBackPressed();
        }else{
            pop.dismiss();
            capture.onResume();
        }

    }
}
