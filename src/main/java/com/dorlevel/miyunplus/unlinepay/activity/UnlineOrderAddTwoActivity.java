/*
 * Builds a recharge record for one customer: it fetches recharge rules from the server, lets the
 * user pick one, and collects one to four payment cards (cash, WeChat, Alipay, bank card), each
 * needing an amount, a date and a receipt image. Clicks, popup buttons and server or compression
 * results all return to this activity, through btnOnClick and handlMessage. The shared field
 * typeDate records which card the user last opened a picker for, and later results are applied to
 * that card. A picked or captured image is compressed in the background, then uploaded, and the
 * returned URL replaces the card's local path. On submit, the visible cards become a JSON payment
 * list sent with the chosen rule id.
 */
package com.dorlevel.miyunplus.unlinepay.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.performancemanagement.util.SelectDayView;
import com.dorlevel.miyunplus.signin.pojo.SignPojo;
import com.dorlevel.miyunplus.unlinepay.adapter.AdapterForUnlineOrderAddItem;
import com.dorlevel.miyunplus.unlinepay.adapter.UnlineImageUploadAdapter;
import com.dorlevel.miyunplus.unlinepay.pojo.PayStylePojo;
import com.dorlevel.miyunplus.unlinepay.pojo.TangDouPricePojo;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineAddPojo;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineImagePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.EditTextNoEmoji;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhoto;
import com.dorlevel.util.asynctask.AsyncTaskForGetMainTop;
import com.dorlevel.util.asynctask.AsyncTaskForMallBase;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormUnlineImg;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PopupWindow.OnDismissListener so closing the image-source popup can restore the
 * window's dimming; every click listener here is the shared oc, and btnOnClick switches on the
 * clicked view id.
 */
public class UnlineOrderAddTwoActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.add_back)
    ImageButton addBack;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScroll1;
    @BindView(R.id.cardXianJin)
    CardView cardXianJin;
    @BindView(R.id.ivXianJinImg)
    ImageView ivXianJinImg;
    @BindView(R.id.tvXianJinDate)
    TextView tvXianJinDate;
    @BindView(R.id.etXianJinPrice)
    EditText etXianJinPrice;
    @BindView(R.id.ivXianJinDate)
    ImageView ivXianJinDate;
    @BindView(R.id.tvXianPayStyle)
    TextView tvPayXianStyle;
    @BindView(R.id.ivXianJinDel)
    ImageView ivXianJinDel;
    @BindView(R.id.images_xianrv)
    RecyclerView imagesXianRv;
    @BindView(R.id.cardWeChat)
    CardView cardWeChat;
    @BindView(R.id.ivWeChatImg)
    ImageView ivWeChatImg;
    @BindView(R.id.etWeChatPrice)
    EditText etWeChatPrice;
    @BindView(R.id.ivWeChatDate)
    ImageView ivWeChatDate;
    @BindView(R.id.tvWxPayStyle)
    TextView tvWxPayStyle;
    @BindView(R.id.tvWeChatDate)
    TextView tvWeChatDate;
    @BindView(R.id.ivWeChatDel)
    ImageView ivWeChatDel;
    @BindView(R.id.images_wxrv)
    RecyclerView imagesWxRv;
    @BindView(R.id.cardAlipay)
    CardView cardAlipay;
    @BindView(R.id.ivAlipayImg)
    ImageView ivAlipayImg;
    @BindView(R.id.etAlipayPrice)
    EditText etAlipayPrice;
    @BindView(R.id.ivAlipaDate)
    ImageView ivAlipaDate;
    @BindView(R.id.tvAliPayStyle)
    TextView tvAliPayStyle;
    @BindView(R.id.tvAlipayDate)
    TextView tvAlipayDate;
    @BindView(R.id.ivAlipayDel)
    ImageView ivAlipayDel;
    @BindView(R.id.images_alirv)
    RecyclerView imagesAliRv;
    @BindView(R.id.cardBankCard)
    CardView cardBankCard;
    @BindView(R.id.ivBankCardImg)
    ImageView ivBankCardImg;
    @BindView(R.id.etBankCardPrice)
    EditText etBankCardPrice;
    @BindView(R.id.ivBankCardDate)
    ImageView ivBankCardDate;
    @BindView(R.id.tvBankPayStyle)
    TextView tvBankPayStyle;
    @BindView(R.id.tvBankCardDate)
    TextView tvBankCardDate;
    @BindView(R.id.ivBankCardDel)
    ImageView ivBankCardDel;
    @BindView(R.id.images_rv)
    RecyclerView imagesBankRv;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.etMark)
    EditTextNoEmoji etMark;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private String customerId;
    private String customerName;
    /**
     * Set by each image and date button just before a picker opens; the camera, gallery, calendar,
     * pay-style dialog and upload results read it later to choose which card to update, so it must
     * not change between opening a picker and receiving its result.
     */
    private int typeDate = 1;  //现金  1   支付宝  2  微信   3  银行卡  4
    private AdapterForUnlineOrderAddItem adapter;
    /**
     * Recharge rules shown in the rule list; checkedAdd keeps at most one of them checked, and
     * that rule's id is stored in ruleId for submission.
     */
    private List<TangDouPricePojo.Rule> list = new ArrayList<>();
    private String ruleId;
    /**
     * Each card's image: first the local compressed-file path, then the server URL once upload
     * result 111 arrives; an empty string means no image and blocks submission while that card is
     * visible.
     */
    private String photourlXian = "";
    private String photourlWe = "";
    private String photourlAli = "";
    private String photourlBank = "";
    /**
     * Becomes true during submit when any rule is checked; without it submission stops with a
     * toast.
     */
    private boolean isCheckedTang = false;
    /**
     * Rebuilt from the visible cards on each submit and sent as a JSON string.
     */
    private List<UnlineAddPojo.PayTypeList> payTypeList = new ArrayList<>();
    private PayStylePojo payPojo;
    private ArrayList<PayStylePojo.PayStyle> payData = new ArrayList<>();
    private String[] payStr;
    /**
     * Index of the last chosen pay style; it preselects the dialog row for whichever card opens it
     * next, because all cards share it.
     */
    private int payStylePos;
    /**
     * Backs imageUploadAdapter; setImageList appends to it, and results for request 666 replace
     * its whole contents.
     */
    private List<SignPojo.ImageList> imageLists = new ArrayList<>();
    private UnlineImageUploadAdapter imageUploadAdapter;
    private SignPojo.ImageList image;
    private String today;
    /**
     * Calendar view and its popup are created once by popup() and reused on later date taps.
     */
    private SelectDayView calendarview;
    private PopupWindow mPopupWindow;
    /**
     * Image-source popup; a new one is built per showPopWindow call, and onDismiss sets this back
     * to null.
     */
    private PopupWindow pop;

    @Override
    protected void handlMessage(Message msg) {
        // Runs first for every message, so the progress shown by a request is always closed before
        // its result is handled.
        ProgressUtil.hide();
        switch (msg.what) {
            case 1://充值规则
                // Messages 1, 2 and 111 use arg1 0 for success and carry an error text in obj
                // otherwise; the compression messages 100 and 2000 use arg1 1 for success.
                if (msg.arg1 == 0) {
                    TangDouPricePojo pojo = Constant.g.fromJson(String.valueOf(msg.obj), TangDouPricePojo.class);
                    // Clearing before adding makes a reload replace the rules instead of appending
                    // a second copy.
                    list.clear();
                    list.addAll(pojo.getRule());
                    adapter.notifyDataSetChanged();
                } else {
                    Constant.showToast(UnlineOrderAddTwoActivity.this, (String) msg.obj);
                }
                break;
            case 2://充值
                if (msg.arg1 == 0) {
                    Constant.showToast(UnlineOrderAddTwoActivity.this, "添加成功");
                    // Result code 999 tells the caller a record was added before this screen
                    // closes.
                    setResult(999);
                    finish();
                } else {
                    Constant.showToast(UnlineOrderAddTwoActivity.this, (String) msg.obj);
                }
                break;
            // Gallery compression result. An arg1 of 1 means success; the file is uploaded and the
            // path stored for the current card is appended to the image list.
            case 100:
                if (msg.arg1 == 1) {
                    // The upload runs in the background, so setImageList below still sees the
                    // local compressed path stored in onActivityResult; the server URL replaces
                    // that field only when message 111 arrives.
                    commitImage((String) msg.obj);
                    if (typeDate == 1) {
                        setImageList(photourlXian);
                    } else if (typeDate == 2) {
                        setImageList(photourlAli);
                    } else if (typeDate == 3) {
                        setImageList(photourlWe);
                    } else if (typeDate == 4) {
                        setImageList(photourlBank);
                    }
                }
                break;
            case 111://上传图片
                if (msg.arg1 == 0) {
                    // Only the first returned file's URL is kept; it overwrites the local path of
                    // the card chosen by typeDate, and submission sends that value.
                    UnlineImagePojo obj = (UnlineImagePojo) msg.obj;
                    if (typeDate == 1) {
                        photourlXian = obj.getFiles().get(0).getUrl();
                    } else if (typeDate == 2) {
                        photourlAli = obj.getFiles().get(0).getUrl();
                    } else if (typeDate == 3) {
                        photourlWe = obj.getFiles().get(0).getUrl();
                    } else if (typeDate == 4) {
                        photourlBank = obj.getFiles().get(0).getUrl();
                    }
                } else {
                    Constant.showToast(UnlineOrderAddTwoActivity.this, (String) msg.obj);
                }
                break;
            // Compression result for a camera photo; handled like case 100 once the photo has been
            // compressed in place.
            case 2000:
                if (msg.arg1 == 1) {
                    commitImage((String) msg.obj);
                    if (typeDate == 1) {
                        setImageList(photourlXian);
                    } else if (typeDate == 2) {
                        setImageList(photourlAli);
                    } else if (typeDate == 3) {
                        setImageList(photourlWe);
                    } else if (typeDate == 4) {
                        setImageList(photourlBank);
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unline_add);
        // Binding must come before initData, which reads the bound views and attaches listeners to
        // them.
        ButterKnife.bind(this);
        initData();
        loadPayData();
    }

    public void initData() {
        // Customer fields are read only when a non-empty customerId extra is present; otherwise
        // name is left unset and getData sends a null customerId.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("customerId"))) {
            customerId = getIntent().getStringExtra("customerId");
            customerName = getIntent().getStringExtra("customerName");
            name.setText(customerName);
        }
        imageUploadAdapter = new UnlineImageUploadAdapter(this, imageLists);
        //获取充值规则
        getData();
        // Each clickable view shares the listener oc; the matching view id then selects a branch
        // in btnOnClick.
        addBack.setOnClickListener(this.oc);
        ivAdd.setOnClickListener(this.oc);
        ivXianJinDate.setOnClickListener(oc);
        ivAlipaDate.setOnClickListener(oc);
        ivWeChatDate.setOnClickListener(oc);
        ivBankCardDate.setOnClickListener(oc);
        ivAlipayDel.setOnClickListener(oc);
        ivWeChatDel.setOnClickListener(oc);
        ivXianJinDel.setOnClickListener(oc);
        ivBankCardDel.setOnClickListener(oc);
        ivAlipayImg.setOnClickListener(oc);
        ivWeChatImg.setOnClickListener(oc);
        ivXianJinImg.setOnClickListener(oc);
        ivBankCardImg.setOnClickListener(oc);
        btnCommit.setOnClickListener(oc);

        // Only the cash card's pay-style label gets a listener here, so only it opens the
        // pay-style dialog.
        tvPayXianStyle.setOnClickListener(oc);
    }


    @Override
    public void btnOnClick(View v) {
        // Base handling runs first; the switch then handles this screen's own ids.
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.add_back:
                finish();
                break;
            case R.id.btn_commit://提交
                //客户名称
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Constant.showToast(this, "客户名称不能为空");
                    return;
                }
                //充值规则
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked())
                        isCheckedTang = true;
                }
                if (!isCheckedTang) {
                    Constant.showToast(this, "请选择充值金额");
                    return;
                }
                // Cleared first so a repeated submit tap does not carry entries over from an
                // earlier, failed attempt.
                payTypeList.clear();
                //现金
                if (cardXianJin.getVisibility() == View.VISIBLE) {
                    // Each visible card must have an amount, a date and an image; the first
                    // missing one stops the whole submit with a toast and nothing is sent.
                    if (TextUtils.isEmpty(etXianJinPrice.getText().toString())) {
                        Constant.showToast(this, "请填写支付金额");
                        return;
                    }
                    if (TextUtils.isEmpty(tvXianJinDate.getText().toString())) {
                        Constant.showToast(this, "请选择日期");
                        return;
                    }
                    if (TextUtils.isEmpty(photourlXian)) {
                        Constant.showToast(this, "请选择图片");
                        return;
                    }
                    UnlineAddPojo.PayTypeList lineAddPojo = new UnlineAddPojo.PayTypeList();
                    lineAddPojo.setPayDate(tvXianJinDate.getText().toString());
                    // Text that is not a valid number, such as "12.3.4", throws here and is
                    // reported the same way as an empty amount.
                    try {
                        lineAddPojo.setPayMoney(Double.parseDouble(etXianJinPrice.getText().toString()));
                    } catch (NumberFormatException e) {
                        Constant.showToast(this, "请填写支付金额");
                        return;
                    }
                    // payType codes are 1 cash, 2 WeChat, 3 Alipay and 4 bank card, a numbering
                    // that differs from typeDate for WeChat and Alipay.
                    lineAddPojo.setPayType("1");
                    lineAddPojo.setImg(photourlXian);
                    payTypeList.add(lineAddPojo);
                }
                //微信
                if (cardWeChat.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(etWeChatPrice.getText().toString())) {
                        Constant.showToast(this, "请填写支付金额");
                        return;
                    }
                    if (TextUtils.isEmpty(tvWeChatDate.getText().toString())) {
                        Constant.showToast(this, "请选择日期");
                        return;
                    }
                    if (TextUtils.isEmpty(photourlWe)) {
                        Constant.showToast(this, "请选择图片");
                        return;
                    }
                    UnlineAddPojo.PayTypeList lineAddPojo = new UnlineAddPojo.PayTypeList();
                    lineAddPojo.setPayDate(tvWeChatDate.getText().toString());
                    try {
                        lineAddPojo.setPayMoney(Double.parseDouble(etWeChatPrice.getText().toString()));
                    } catch (NumberFormatException e) {
                        Constant.showToast(this, "请填写支付金额");
                        return;
                    }
                    lineAddPojo.setPayType("2");
                    lineAddPojo.setImg(photourlWe);
                    payTypeList.add(lineAddPojo);
                }
                //支付宝
                if (cardAlipay.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(etAlipayPrice.getText().toString())) {
                        Constant.showToast(this, "请填写支付金额");
                        return;
                    }
                    if (TextUtils.isEmpty(tvAlipayDate.getText().toString())) {
                        Constant.showToast(this, "请选择日期");
                        return;
                    }
                    if (TextUtils.isEmpty(photourlAli)) {
                        Constant.showToast(this, "请选择图片");
                        return;
                    }
                    UnlineAddPojo.PayTypeList lineAddPojo = new UnlineAddPojo.PayTypeList();
                    lineAddPojo.setPayDate(tvAlipayDate.getText().toString());
                    try {
                        lineAddPojo.setPayMoney(Double.parseDouble(etAlipayPrice.getText().toString()));
                    } catch (NumberFormatException e) {
                        Constant.showToast(this, "请填写支付金额");
                        return;
                    }
                    lineAddPojo.setPayType("3");
                    lineAddPojo.setImg(photourlAli);
                    payTypeList.add(lineAddPojo);
                }
                //银行卡
                if (cardBankCard.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(etBankCardPrice.getText().toString())) {
                        Constant.showToast(this, "请填写支付金额");
                        return;
                    }
                    if (TextUtils.isEmpty(tvBankCardDate.getText().toString())) {
                        Constant.showToast(this, "请选择日期");
                        return;
                    }
                    if (TextUtils.isEmpty(photourlBank)) {
                        Constant.showToast(this, "请选择图片");
                        return;
                    }
                    UnlineAddPojo.PayTypeList lineAddPojo = new UnlineAddPojo.PayTypeList();
                    lineAddPojo.setPayDate(tvBankCardDate.getText().toString());
                    try {
                        lineAddPojo.setPayMoney(Double.parseDouble(etBankCardPrice.getText().toString()));
                    } catch (NumberFormatException e) {
                        Constant.showToast(this, "请填写支付金额");
                        return;
                    }
                    lineAddPojo.setPayType("4");
                    lineAddPojo.setImg(photourlBank);
                    payTypeList.add(lineAddPojo);
                }
                commitData();
                break;
            case R.id.ivXianJinImg:
                // typeDate is set before the popup opens so the later camera or gallery result
                // lands on this card.
                this.typeDate = 1;
                showPopWindow();
                break;
            case R.id.ivWeChatImg:
                this.typeDate = 3;
                showPopWindow();
                break;
            case R.id.ivAlipayImg:
                this.typeDate = 2;
                showPopWindow();
                break;
            case R.id.ivBankCardImg:
                this.typeDate = 4;
                showPopWindow();
                break;
            case R.id.ivXianJinDate:
                // Same selector for the calendar: v_submit and today write the chosen date into
                // this card's date field.
                this.typeDate = 1;
                popup();
                break;
            case R.id.ivWeChatDate:
                this.typeDate = 3;
                popup();
                break;
            case R.id.ivBankCardDate:
                this.typeDate = 4;
                popup();
                break;
            case R.id.ivAlipaDate:
                this.typeDate = 2;
                popup();
                break;
            case R.id.ivXianJinDel:
                // If cash, Alipay and WeChat are all showing, the cash card is hidden, cleared and
                // the add button shown again; if cash is the only visible card it is kept with a
                // toast; otherwise it is hidden and cleared. Clearing the photo path and loading
                // an empty path restores the default image.
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardXianJin.setVisibility(View.GONE);
                    tvXianJinDate.setText("");
                    etXianJinPrice.setText("");
                    photourlXian = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddTwoActivity.this, photourlXian, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivXianJinImg);
                } else if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.GONE && cardWeChat.getVisibility() == View.GONE && cardBankCard.getVisibility() == View.GONE) {
                    Constant.showToast(UnlineOrderAddTwoActivity.this, "必须有一个支付方式");
                } else {
                    cardXianJin.setVisibility(View.GONE);
                    tvXianJinDate.setText("");
                    etXianJinPrice.setText("");
                    photourlXian = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddTwoActivity.this, photourlXian, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivXianJinImg);
                }
                break;
            case R.id.ivWeChatDel:
                // Same three-way rule as the cash card: hide and show the add button, refuse when
                // WeChat is the only visible card, or hide and clear it.
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardWeChat.setVisibility(View.GONE);
                    tvWeChatDate.setText("");
                    etWeChatPrice.setText("");
                    photourlWe = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddTwoActivity.this, photourlWe, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivWeChatImg);
                } else if (cardXianJin.getVisibility() == View.GONE && cardAlipay.getVisibility() == View.GONE && cardWeChat.getVisibility() == View.VISIBLE && cardBankCard.getVisibility() == View.GONE) {
                    Constant.showToast(UnlineOrderAddTwoActivity.this, "必须有一个支付方式");
                } else {
                    cardWeChat.setVisibility(View.GONE);
                    tvWeChatDate.setText("");
                    etWeChatPrice.setText("");
                    photourlWe = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddTwoActivity.this, photourlWe, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivWeChatImg);
                }
                break;
            case R.id.ivAlipayDel:
                // Same three-way rule applied to the Alipay card, which is kept when it is the
                // only one visible.
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardAlipay.setVisibility(View.GONE);
                    tvAlipayDate.setText("");
                    etAlipayPrice.setText("");
                    photourlAli = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddTwoActivity.this, photourlAli, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivAlipayImg);
                } else if (cardXianJin.getVisibility() == View.GONE && cardAlipay.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.GONE && cardBankCard.getVisibility() == View.GONE) {
                    Constant.showToast(UnlineOrderAddTwoActivity.this, "必须有一个支付方式");
                } else {
                    cardAlipay.setVisibility(View.GONE);
                    tvAlipayDate.setText("");
                    etAlipayPrice.setText("");
                    photourlAli = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddTwoActivity.this, photourlAli, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivAlipayImg);
                }
                break;
            case R.id.ivBankCardDel:
                // Here the first branch needs all four cards visible, including the bank card
                // itself, before the add button is shown again.
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE && cardBankCard.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardBankCard.setVisibility(View.GONE);
                    tvBankCardDate.setText("");
                    etBankCardPrice.setText("");
                    photourlBank = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddTwoActivity.this, photourlBank, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivBankCardImg);
                } else if (cardXianJin.getVisibility() == View.GONE && cardAlipay.getVisibility() == View.GONE && cardWeChat.getVisibility() == View.GONE && cardBankCard.getVisibility() == View.VISIBLE) {
                    Constant.showToast(UnlineOrderAddTwoActivity.this, "必须有一个支付方式");
                } else {
                    cardBankCard.setVisibility(View.GONE);
                    tvBankCardDate.setText("");
                    etBankCardPrice.setText("");
                    photourlBank = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddTwoActivity.this, photourlBank, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivBankCardImg);
                }
                break;
            case R.id.ivAdd:
                // Reveals the first hidden card in the order WeChat, Alipay, bank card, cash, one
                // card per tap.
                if (cardWeChat.getVisibility() == View.GONE) {
                    cardWeChat.setVisibility(View.VISIBLE);
                } else if (cardAlipay.getVisibility() == View.GONE) {
                    cardAlipay.setVisibility(View.VISIBLE);
                } else if (cardBankCard.getVisibility() == View.GONE) {
                    cardBankCard.setVisibility(View.VISIBLE);
                } else if (cardXianJin.getVisibility() == View.GONE) {
                    cardXianJin.setVisibility(View.VISIBLE);
                }
                // Hides the add button once this tap has made all four cards visible.
                setVisisti();
                break;
            case R.id.v_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.v_submit:
                // Writes the calendar's selection into the date field of the card chosen by
                // typeDate, then closes the calendar.
                String selectDate = calendarview.getSelectDate();
                if (typeDate == 1) {
                    tvXianJinDate.setText(selectDate);
                } else if (typeDate == 2) {
                    tvAlipayDate.setText(selectDate);
                } else if (typeDate == 3) {
                    tvWeChatDate.setText(selectDate);
                } else if (typeDate == 4) {
                    tvBankCardDate.setText(selectDate);
                }
                mPopupWindow.dismiss();
                break;
            case R.id.tvXianPayStyle:
                showPayStyle();
                break;
            case R.id.camerabutton:
                // Photos are written under the public "micloud" directory, which is created if
                // absent.
                File outImg = new File(Environment.getExternalStoragePublicDirectory("micloud").getPath());
                if (!outImg.exists())
                    outImg.mkdirs();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动照相机程序
                if (typeDate == 1) {
                    // The target path is stored before capture, since the camera writes to the
                    // file passed as EXTRA_OUTPUT and returns no path; the FileProvider authority
                    // is the package name plus ".fileprovider".
                    photourlXian = outImg.getPath() + File.separator + Constant.getUUid() + ".jpg";
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photourlXian)));
                } else if (typeDate == 2) {
                    photourlAli = outImg.getPath() + File.separator + Constant.getUUid() + ".jpg";
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photourlAli)));
                } else if (typeDate == 3) {
                    photourlWe = outImg.getPath() + File.separator + Constant.getUUid() + ".jpg";
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photourlWe)));
                } else if (typeDate == 4) {
                    photourlBank = outImg.getPath() + File.separator + Constant.getUUid() + ".jpg";
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photourlBank)));
                }
                // Request 999 marks a camera capture in onActivityResult.
                startActivityForResult(intent, 999);
                break;
            case R.id.photobutton:
                // Gallery pick limited to JPEG images; request 1 marks it in onActivityResult.
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivityForResult(intent1, 1);
                break;
            case R.id.canclebutton:
                pop.dismiss();
                break;
            case R.id.today:
                // Fills the card's date field with the calendar's today value and closes the
                // calendar.
                String todayDate = calendarview.getTodayDate();
                if (typeDate == 1) {
                    tvXianJinDate.setText(todayDate);
                } else if (typeDate == 2) {
                    tvAlipayDate.setText(todayDate);
                } else if (typeDate == 3) {
                    tvWeChatDate.setText(todayDate);
                } else if (typeDate == 4) {
                    tvBankCardDate.setText(todayDate);
                }
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Single selection: for position 1 in a three-rule list, items 0 and 2 are unchecked, item 1
     * is checked and its rule id becomes ruleId, then the list redraws.
     */
    public void checkedAdd(int position) {//选中
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(position).setChecked(true);
                ruleId = list.get(position).getRuleId();
            }
            if (i != position) {
                list.get(i).setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides the add button only when all four cards are visible; it does nothing otherwise.
     */
    private void setVisisti() {
        if (cardXianJin.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE && cardBankCard.getVisibility() == View.VISIBLE) {
            ivAdd.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the full-screen calendar popup once and attaches its cancel, confirm and today
     * buttons to oc.
     */
    private void popup() {
        if (mPopupWindow == null) {
            calendarview = new SelectDayView(this);
            calendarview.initView("");
            // The last argument makes the popup focusable, so it takes touch and back-key input
            // while open.
            mPopupWindow = new PopupWindow(calendarview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.update();
            calendarview.findViewById(R.id.v_cancel).setOnClickListener(oc);
            calendarview.findViewById(R.id.v_submit).setOnClickListener(oc);
            calendarview.findViewById(R.id.today).setOnClickListener(oc);
        }
        // Dismissing first keeps a repeated tap from trying to show an already showing popup.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Shown below the title bar.
        mPopupWindow.showAsDropDown(findViewById(R.id.titlelayout));
    }

    //显示popwindow
    public void showPopWindow() {
        // Dims the screen to half opacity; onDismiss restores full opacity when the popup closes.
        Constant.changeWindowAlpha(UnlineOrderAddTwoActivity.this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.popwindow_camer_photo, null, false);
        Constant.hideInputKeyBroad(UnlineOrderAddTwoActivity.this, view);

        TextView cameraButton = (TextView) view.findViewById(R.id.camerabutton);
        TextView photoButton = (TextView) view.findViewById(R.id.photobutton);
        TextView cancelButton = (TextView) view.findViewById(R.id.canclebutton);
        cameraButton.setOnClickListener(UnlineOrderAddTwoActivity.this.oc);
        photoButton.setOnClickListener(UnlineOrderAddTwoActivity.this.oc);
        cancelButton.setOnClickListener(UnlineOrderAddTwoActivity.this.oc);
        // A new full-screen popup per call; its three buttons route through oc to the
        // camerabutton, photobutton and canclebutton cases.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // Registering this activity means onDismiss runs however the popup closes, clearing pop
        // and the dimming.
        pop.setOnDismissListener(UnlineOrderAddTwoActivity.this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Anchored to the bottom of the screen with the slide animation style.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    //拍照或者获取图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image-source popup is closed whenever any result returns.
        if (pop != null)
            pop.dismiss();
        // Camera success: the photo already sits at the card's stored path, so it is compressed
        // there and the outcome arrives as message 2000.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            if (typeDate == 1) {
                AsyncTaskForCompressPhoto task = new AsyncTaskForCompressPhoto(
                        new File(photourlXian), basehandler.obtainMessage(2000));
                task.execute(1);
            } else if (typeDate == 2) {
                AsyncTaskForCompressPhoto task = new AsyncTaskForCompressPhoto(
                        new File(photourlAli), basehandler.obtainMessage(2000));
                task.execute(1);
            } else if (typeDate == 3) {
                AsyncTaskForCompressPhoto task = new AsyncTaskForCompressPhoto(
                        new File(photourlWe), basehandler.obtainMessage(2000));
                task.execute(1);
            } else if (typeDate == 4) {
                AsyncTaskForCompressPhoto task = new AsyncTaskForCompressPhoto(
                        new File(photourlBank), basehandler.obtainMessage(2000));
                task.execute(1);
            }
        } else if (requestCode == 999) {
            if (typeDate == 1) {
                photourlXian = "";
            } else if (typeDate == 2) {
                photourlAli = "";
            } else if (typeDate == 3) {
                photourlWe = "";
            } else if (typeDate == 4) {
                photourlBank = "";
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Gallery success: the picked image is resolved to a file path, compressed into a new
            // file in the "micloud" directory, and the outcome arrives as message 100.
            Uri uri = data.getData();
            // When no file path can be resolved, for example a content URI without a DATA column,
            // the card keeps its previous image.
            if (TextUtils.isEmpty(getRealFilePath(UnlineOrderAddTwoActivity.this, uri))) {
                Toast.makeText(this, "图片获取失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            if (typeDate == 1) {
                photourlXian = Environment.getExternalStoragePublicDirectory("micloud").getPath() + File.separator + Constant.getUUid() + ".jpg";
                AsyncTaskForCompressPhoto task = new AsyncTaskForCompressPhoto(
                        new File(getRealFilePath(UnlineOrderAddTwoActivity.this, uri)), new File(photourlXian), basehandler.obtainMessage(100));
                task.execute(1);
            } else if (typeDate == 2) {
                photourlAli = Environment.getExternalStoragePublicDirectory("micloud").getPath() + File.separator + Constant.getUUid() + ".jpg";
                AsyncTaskForCompressPhoto task = new AsyncTaskForCompressPhoto(
                        new File(getRealFilePath(UnlineOrderAddTwoActivity.this, uri)), new File(photourlAli), basehandler.obtainMessage(100));
                task.execute(1);
            } else if (typeDate == 3) {
                photourlWe = Environment.getExternalStoragePublicDirectory("micloud").getPath() + File.separator + Constant.getUUid() + ".jpg";
                AsyncTaskForCompressPhoto task = new AsyncTaskForCompressPhoto(
                        new File(getRealFilePath(UnlineOrderAddTwoActivity.this, uri)), new File(photourlWe), basehandler.obtainMessage(100));
                task.execute(1);
            } else if (typeDate == 4) {
                photourlBank = Environment.getExternalStoragePublicDirectory("micloud").getPath() + File.separator + Constant.getUUid() + ".jpg";
                AsyncTaskForCompressPhoto task = new AsyncTaskForCompressPhoto(
                        new File(getRealFilePath(UnlineOrderAddTwoActivity.this, uri)), new File(photourlBank), basehandler.obtainMessage(100));
                task.execute(1);
            }
        } else if (requestCode == 666 && resultCode == RESULT_OK) {
            // Request 666 with RESULT_OK or result code 55 replaces the image list with the list
            // passed back in the "data" extra.
            imageLists.clear();
            imageLists.addAll((List<SignPojo.ImageList>) data.getSerializableExtra("data"));
            imageUploadAdapter.notifyDataSetChanged();
        } else if (requestCode == 666 && resultCode == 55) {
            imageLists.clear();
            imageLists.addAll((List<SignPojo.ImageList>) data.getSerializableExtra("data"));
            imageUploadAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Resolves a URI to a file path: null for a null URI, the URI path for a missing or file
     * scheme, the MediaStore DATA column for a content scheme, and null for any other scheme or a
     * lookup with no row or column.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested; a null cursor leaves the result null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whether or not a row was found, so the query never leaks a cursor.
                cursor.close();
            }
        }
        return data;
    }

    //获取充值规则
    private void getData() {
        // Requests are sent only when the network check passes; otherwise a toast is shown and no
        // progress dialog appears.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            HashMap<String, Object> hashMap = new HashMap<String, Object>(1);
            // The rule list is requested for this customer; the response comes back as message 1.
            hashMap.put("customerId", customerId);
            AsyncTaskForGetMainTop task = new AsyncTaskForGetMainTop(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamMall(hashMap, "POST"),
                    "rechargeRecords/ruleList",
                    basehandler.obtainMessage(1));
            // Runs on the thread pool, so it does not wait behind other AsyncTasks on the serial
            // executor.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //上传图片
    private void commitImage(String path) {
        // Uploads one file as multipart form data; the response comes back as message 111.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            HashMap<String, String> hash = new HashMap<>(2);
            HashMap<String, File> files = new HashMap<>();
            // Form fields name the target file folder and the current user's id as subject.
            hash.put("targetFileAddress", "onlinerecha");
            hash.put("subjectId", LocalData.getUserInfo().id);
            files.put("files", new File(path));

            AsyncTaskForUpLoadFormUnlineImg task = new AsyncTaskForUpLoadFormUnlineImg(
                    Constant.interfaceurl + "v1/basicfile/bapi/uploadfile",
                    hash,
                    files,
                    basehandler.obtainMessage(111));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //提交
    private void commitData() {
        // Sends the recharge record; the response comes back as message 2 in handlMessage.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            HashMap<String, Object> hashMap = new HashMap<String, Object>(7);
            List<String> images = new ArrayList<>();
            hashMap.put("userId", LocalData.getUserInfo().id);
            hashMap.put("customerId", customerId);
            hashMap.put("ruleId", ruleId);
            // Square brackets and slashes are stripped from the remark, so "a[b]/c" is sent as
            // "abc".
            hashMap.put("remark", this.etMark.getText().toString().replace("[", "").replace("]", "").replace("/", ""));
            // The payment list is nested as a JSON string inside the parameter map, not as a
            // structured value.
            hashMap.put("payTypeList", Constant.g.toJson(payTypeList));
            AsyncTaskForMallBase task = new AsyncTaskForMallBase(Constant.getCookie(this, Constant.domain),
                    Constant.assembleParamMall(hashMap, "POST"),
                    "rechargeRecords/addorup",
                    basehandler.obtainMessage(2));
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss() {
        pop = null;
        Constant.changeWindowAlpha(UnlineOrderAddTwoActivity.this, 1f);
    }

    //加载本地支付方式
    private void loadPayData() {
        // Pay styles come from the bundled paystyle.json text, parsed once at startup into
        // payData.
        String json = Constant.getJson(this, "paystyle.json");
        payPojo = Constant.g.fromJson(json, PayStylePojo.class);
        payData.clear();
        payData.addAll(payPojo.getPayStyles());
    }

    //显示支付方式弹框
    private void showPayStyle() {
        // Rebuilds the dialog labels from payData each time, so payStr indexes match payData
        // positions.
        int size = payData.size();
        payStr = new String[size];
        for (int i = 0; i < size; i++) {
            payStr[i] = payData.get(i).getName();
        }
        dialog();
    }

    private void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UnlineOrderAddTwoActivity.this, R.style.Theme_AppCompat_DayNight_Dialog));
        // The row at payStylePos starts selected; tapping a row applies it and closes the dialog
        // at once.
        builder.setTitle("请选择支付方式")    //设置标题
                .setSingleChoiceItems(payStr, payStylePos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Guards against the index -1, which is not a row; the label written is
                        // the one for the card chosen by typeDate.
                        if (i != -1) {
                            if (typeDate == 1) {
                                tvPayXianStyle.setText(payStr[i]);
                            } else if (typeDate == 2) {
                                tvAliPayStyle.setText(payStr[i]);
                            } else if (typeDate == 3) {
                                tvWxPayStyle.setText(payStr[i]);
                            } else if (typeDate == 4) {
                                tvBankPayStyle.setText(payStr[i]);
                            }
                            // The chosen index is remembered for the next time the dialog opens,
                            // whichever card opens it.
                            payStylePos = i;
                        }
                        dialogInterface.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Appends one image entry for the given path and redraws the image grid; repeated calls add
     * repeated entries.
     */
    private void setImageList(String path) {
        image = new SignPojo.ImageList();
        image.setPath(path);
        imageLists.add(image);
        imageUploadAdapter.notifyDataSetChanged();
    }
}
