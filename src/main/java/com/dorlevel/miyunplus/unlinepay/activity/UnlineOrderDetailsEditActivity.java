/*
 * Loads one existing recharge record by the recordsId extra, shows its status, customer, dates,
 * remark and payment rows, and lets the user pick a recharge rule, edit the payment rows and
 * submit the changes. Each network call and photo compression runs as an async task that posts
 * back to handlMessage, and the message's what value selects the branch. The detail reply must
 * arrive first, because it supplies the customerId that the rule request needs. The paylist rows
 * are shared in place with UnLineEditAdapter. payImagePos and payDatePos remember which row an
 * open image or date popup is serving, so later results land on that row. Commit checks the
 * selected rule and every row, turns the rows into payTypeList and posts them together with the
 * remark.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.performancemanagement.util.SelectDayView;
import com.dorlevel.miyunplus.unlinepay.adapter.AdapterForUnlineOrderAddEditItem;
import com.dorlevel.miyunplus.unlinepay.adapter.UnLineEditAdapter;
import com.dorlevel.miyunplus.unlinepay.pojo.PayStylePojo;
import com.dorlevel.miyunplus.unlinepay.pojo.TangDouPricePojo;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineAddPojo;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineDetailsPojo;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineImagePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.EditTextNoEmoji;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhoto;
import com.dorlevel.util.asynctask.AsyncTaskForGetMainTop;
import com.dorlevel.util.asynctask.AsyncTaskForMallBase;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormUnlineImg;
import com.dorlevel.util.myutils.GridSpacingItemDecoration;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 线下订单详情
 */
public class UnlineOrderDetailsEditActivity extends BaseActivity implements  PopupWindow.OnDismissListener{
    /**
     * Grid of recharge rules, driven by adapter over list.
     */
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    /**
     * Reads list directly, so replacing list's contents and calling notifyDataSetChanged is enough
     * to redraw the rules.
     */
    private AdapterForUnlineOrderAddEditItem adapter;
    private List<TangDouPricePojo.Rule> list = new ArrayList<>();
    /**
     * Request form of the payment rows, rebuilt from paylist on each commit and serialized to JSON
     * in commitData.
     */
    private List<UnlineAddPojo.PayTypeList> payTypeList = new ArrayList<>();
    /**
     * Set to true in the commit handler when ruleId matches the ruleId of a loaded rule.
     */
    private boolean isCheckedTang = false;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.add_back)
    ImageButton addBack;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.ivXianJinImg)
    ImageView ivXianJinImg;
    @BindView(R.id.ivXianJinDate)
    ImageView ivXianJinDate;
    @BindView(R.id.etXianJinPrice)
    EditText etXianJinPrice;
    @BindView(R.id.tvXianJinDate)
    TextView tvXianJinDate;
    @BindView(R.id.ivAlipayImg)
    ImageView ivAlipayImg;
    @BindView(R.id.ivAlipaDate)
    ImageView ivAlipaDate;
    @BindView(R.id.etAlipayPrice)
    EditText etAlipayPrice;
    @BindView(R.id.tvAlipayDate)
    TextView tvAlipayDate;
    @BindView(R.id.ivWeChatImg)
    ImageView ivWeChatImg;
    @BindView(R.id.ivWeChatDate)
    ImageView ivWeChatDate;
    @BindView(R.id.etWeChatPrice)
    EditText etWeChatPrice;
    @BindView(R.id.tvWeChatDate)
    TextView tvWeChatDate;
    @BindView(R.id.ivBankCardImg)
    ImageView ivBankCardImg;
    @BindView(R.id.ivBankCardDate)
    ImageView ivBankCardDate;
    @BindView(R.id.etBankCardPrice)
    EditText etBankCardPrice;
    @BindView(R.id.tvBankCardDate)
    TextView tvBankCardDate;
    @BindView(R.id.ivXianJinDel)
    ImageView ivXianJinDel;
    @BindView(R.id.cardXianJin)
    CardView cardXianJin;
    @BindView(R.id.ivAlipayDel)
    ImageView ivAlipayDel;
    @BindView(R.id.cardAlipay)
    CardView cardAlipay;
    @BindView(R.id.ivWeChatDel)
    ImageView ivWeChatDel;
    @BindView(R.id.cardWeChat)
    CardView cardWeChat;
    @BindView(R.id.ivBankCardDel)
    ImageView ivBankCardDel;
    @BindView(R.id.cardBankCard)
    CardView cardBankCard;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;
    @BindView(R.id.tvPayName1)
    TextView tvPayName1;
    @BindView(R.id.tvPayName2)
    TextView tvPayName2;
    @BindView(R.id.tvPayName3)
    TextView tvPayName3;
    @BindView(R.id.tvPayName4)
    TextView tvPayName4;
    @BindView(R.id.recyclerPay)
    RecyclerView recyclerPay;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvShenhe)
    TextView tvShenhe;
    @BindView(R.id.tvShenHeTime)
    TextView tvShenHeTime;
    @BindView(R.id.etMark)
    EditTextNoEmoji etMark;
    /**
     * Assigned only when the intent extra is non-empty. It is sent both to the detail request and
     * to the save request.
     */
    private String recordsId;
    /**
     * Taken from the loaded details; getTandouData sends it, which is why the rule request waits
     * for case 1.
     */
    private String customerId;
    /**
     * Copied from the loaded details in case 1.
     */
    public double payMoney,integral;
    private UnlineDetailsPojo unlineDetailsPojo;
    /**
     * Each card's image path is reset to "" when its card is removed, and the empty path is then
     * displayed so the view falls back to the default drawable.
     */
    private String photourlXian = "";
    private String photourlWe = "";
    private String photourlAli = "";
    private String photourlBank = "";
    /**
     * Starts as the record's saved rule and is replaced by checkedAdd. Commit needs it to be
     * non-empty and to match a rule in list.
     */
    private String ruleId;
    /**
     * Payment rows shown by unLineAdapter. The adapter gets this same list, so every change to it
     * must be followed by a notify call on unLineAdapter.
     */
    private List<UnlineDetailsPojo.PayTypeList> paylist = new ArrayList<>();
    /*支付方式弹出框*/
    private String[] payStr;
    /**
     * Index of the last choice in the payment type dialog. The next dialog opens with it
     * preselected, whichever row that dialog is for.
     */
    private int payStylePos;
    private PayStylePojo payPojo;
    /**
     * Payment type choices parsed from paystyle.json by loadPayData.
     */
    private ArrayList<PayStylePojo.PayStyle> payData = new ArrayList<>();
    private UnLineEditAdapter unLineAdapter;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScroll1;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    /**
     * Calendar popup, built once in popup() and reused for every row afterwards.
     */
    private PopupWindow mPopupWindow;
    private SelectDayView calendarview;
    /**
     * Not read or written by the methods here.
     */
    private int typeDate;
    private String date, today;
    /**
     * Row indexes into paylist: payImagePos is set by showPopWindow and payDatePos by popup(), and
     * the results that come back later use them.
     */
    private int payImagePos, payDatePos;
    /**
     * Target file of the current camera shot or gallery compression; cases 100 and 2000 store it
     * on the row and upload it.
     */
    private String photourl = "";
    /**
     * Image-source popup; onDismiss sets it back to null.
     */
    private PopupWindow pop;
    /**
     * Formats today's date for new rows added through ivAdd.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Every message first hides the progress dialog, including message 2, whose request never
     * showed one. For the network replies, arg1 of 0 means success and msg.obj carries the JSON or
     * an error text. For the compression replies (100 and 2000), arg1 of 1 means success.
     */
    @Override
    protected void handlMessage(Message msg) {
        ProgressUtil.hide();
        switch (msg.what) {
            case 1://拉取订单详情
                if (msg.arg1 == 0) {
                    // Parses the record detail JSON into unlineDetailsPojo, which setData also
                    // reads later.
                    unlineDetailsPojo = Constant.g.fromJson(String.valueOf(msg.obj), UnlineDetailsPojo.class);
                    customerId = unlineDetailsPojo.getCustomerId();
                    payMoney = unlineDetailsPojo.getPayMoney();
                    integral = unlineDetailsPojo.getIntegral();
                    ruleId=unlineDetailsPojo.getRuleId();
                    // customerId was set just above, so the rule request can be sent now.
                    getTandouData();
                    // Status codes "1" to "4" each set a label and a color; any other value leaves
                    // tvStatus as the layout set it.
                    if (unlineDetailsPojo.getStatus().equals("1")) {
                        tvStatus.setText("待审核");
                        tvStatus.setTextColor(getResources().getColor(R.color.news_content));
                    } else if (unlineDetailsPojo.getStatus().equals("2")) {
                        tvStatus.setText("未通过");
                        tvStatus.setTextColor(getResources().getColor(R.color.redCC0000));
                    } else if (unlineDetailsPojo.getStatus().equals("3")) {
                        tvStatus.setText("通过");
                        tvStatus.setTextColor(getResources().getColor(R.color.titlebg));
                    } else if (unlineDetailsPojo.getStatus().equals("4")) {
                        tvStatus.setText("已撤销");
                        tvStatus.setTextColor(getResources().getColor(R.color.news_content));
                    }
                    name.setText(unlineDetailsPojo.getCustomerName());
                    etMark.setText(unlineDetailsPojo.getApplicanter_remark());
                    tvCreateTime.setText(Constant.stampToDate(unlineDetailsPojo.getCreatDate()));
                    // A record with no approval date hides both the approval label and its value.
                    if (!TextUtils.isEmpty(unlineDetailsPojo.getApproveDate())) {
                        tvShenHeTime.setText(Constant.stampToDate(unlineDetailsPojo.getApproveDate()));
                    } else {
                        tvShenhe.setVisibility(View.GONE);
                        tvShenHeTime.setVisibility(View.GONE);
                    }
                        // paylist is replaced only when the server sends at least one row. An
                        // empty reply keeps any rows already in paylist.
                        if (unlineDetailsPojo.getPayTypeList().size() > 0) {
                            paylist.clear();
                            paylist.addAll(unlineDetailsPojo.getPayTypeList());
                            unLineAdapter.notifyDataSetChanged();
                        }
                } else {
                    Constant.showToast(UnlineOrderDetailsEditActivity.this, (String) msg.obj);
                }

                break;
            case 2://拉取充值规则
                if (msg.arg1 == 0) {
                    TangDouPricePojo pojo = Constant.g.fromJson(String.valueOf(msg.obj), TangDouPricePojo.class);
                    list.clear();
                    // The rules from the server replace list entirely, so checked flags set by
                    // checkedAdd before this reply are lost.
                    list.addAll(pojo.getRule());
                    adapter.notifyDataSetChanged();
                } else {
                    Constant.showToast(UnlineOrderDetailsEditActivity.this, (String) msg.obj);
                }
                break;
            case 3://修改
                if (msg.arg1 == 0) {
                    Constant.showToast(UnlineOrderDetailsEditActivity.this,"修改成功");
                    // The caller can tell a saved edit from a plain back press by result code 999.
                    setResult(999);
                    finish();
                } else {
                    Constant.showToast(UnlineOrderDetailsEditActivity.this, (String) msg.obj);
                }
                break;
            // Gallery branch: the compressed copy at photourl is recorded on the row that opened
            // the popup, then uploaded.
            case 100://判断本地图片是否压缩成功
                if (msg.arg1 == 1) {
                    paylist.get(payImagePos).setImgurlLocal(photourl);
                    //将这张图片进行远程上传，返回路径
                    commitImage(photourl);
                }
                break;

            case 111://远程上传，成功后赋图片路径，并进行adapter刷新
                if (msg.arg1 == 0) {
                    UnlineImagePojo im = (UnlineImagePojo) msg.obj;
                    // The server returns a relative path; it is prefixed with Constant.imgUrl for
                    // display, and the commit strips that prefix again.
                    paylist.get(payImagePos).setImg(Constant.imgUrl + im.getFiles().get(0).getUrl());
                    unLineAdapter.notifyItemChanged(payImagePos);
                } else {
                    Constant.showToast(UnlineOrderDetailsEditActivity.this, (String) msg.obj);
                }
                break;
            // Camera branch, handled the same way as 100; the photo was compressed in place at
            // photourl.
            case 2000://判断本地图片是否压缩成功
                if (msg.arg1 == 1) {
                    paylist.get(payImagePos).setImgurlLocal(photourl);
                    //将这张图片进行远程上传，返回路径
                    commitImage(photourl);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData, which uses the bound views. The adapters must
        // exist before getData's reply calls notify on them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unline_details_edit);
        ButterKnife.bind(this);
        initData();
        getData();
        loadPayData();

    }


    /**
     * Reads the record id, sends every clickable view to the shared oc listener, and attaches the
     * two adapters to their lists.
     */
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("recordsId"))) {
            recordsId = getIntent().getStringExtra("recordsId");
        }
        addBack.setOnClickListener(oc);
        ivAdd.setOnClickListener(oc);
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
        adapter = new AdapterForUnlineOrderAddEditItem(this, list);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        // Three columns with 5 dp spacing converted to pixels; the true argument passes edge
        // spacing to GridSpacingItemDecoration.
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, Constant.dip2px(this, 5), true));
        recycler.setAdapter(adapter);

        unLineAdapter = new UnLineEditAdapter(this, paylist);
        recyclerPay.setLayoutManager(new LinearLayoutManager(this));
        recyclerPay.setAdapter(unLineAdapter);

    }

    /**
     * Handles clicks from the activity layout, the image-source popup and the calendar popup, told
     * apart by view id.
     */
    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.add_back:
                finish();
                break;
            // This removal looks only at the first three cards. If all three are visible, it hides
            // this card and shows ivAdd again. If this card is the only one of the three still
            // visible, it only shows a toast. In every other case it hides the card without
            // touching ivAdd. Example: this card and the second card visible and the third gone
            // makes the else branch run.
            case R.id.ivXianJinDel://现金
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE &&
                        cardWeChat.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardXianJin.setVisibility(View.GONE);
                    tvXianJinDate.setText("");
                    etXianJinPrice.setText("");
                    photourlXian = "";
                    Constant.displayImageByWonderfulGlide(this, photourlXian, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage,
                            ivXianJinImg);
                } else if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.GONE &&
                        cardWeChat.getVisibility() == View.GONE) {
                    Constant.showToast(this, "必须有一个支付方式");
                } else {
                    cardXianJin.setVisibility(View.GONE);
                    tvXianJinDate.setText("");
                    etXianJinPrice.setText("");
                    photourlXian = "";
                    Constant.displayImageByWonderfulGlide(this, photourlXian, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage,
                            ivXianJinImg);
                }
                break;
            // Same three-card rule as above, applied to this card.
            case R.id.ivAlipayDel://支付宝
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE &&
                        cardWeChat.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardAlipay.setVisibility(View.GONE);
                    tvAlipayDate.setText("");
                    etAlipayPrice.setText("");
                    photourlAli = "";
                    Constant.displayImageByWonderfulGlide(this, photourlAli, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage,
                            ivAlipayImg);
                } else if (cardXianJin.getVisibility() == View.GONE && cardAlipay.getVisibility() == View.VISIBLE &&
                        cardWeChat.getVisibility() == View.GONE) {
                    Constant.showToast(this, "必须有一个支付方式");
                } else {
                    cardAlipay.setVisibility(View.GONE);
                    tvAlipayDate.setText("");
                    etAlipayPrice.setText("");
                    photourlAli = "";
                    Constant.displayImageByWonderfulGlide(this, photourlAli, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage,
                            ivAlipayImg);
                }
                break;
            // Same three-card rule, applied to the third card.
            case R.id.ivWeChatDel://微信
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE &&
                        cardWeChat.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardWeChat.setVisibility(View.GONE);
                    tvWeChatDate.setText("");
                    etWeChatPrice.setText("");
                    photourlWe = "";
                    Constant.displayImageByWonderfulGlide(this, photourlWe, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage,
                            ivWeChatImg);
                } else if (cardXianJin.getVisibility() == View.GONE && cardAlipay.getVisibility() == View.GONE &&
                        cardWeChat.getVisibility() == View.VISIBLE) {
                    Constant.showToast(this, "必须有一个支付方式");
                } else {
                    cardWeChat.setVisibility(View.GONE);
                    tvWeChatDate.setText("");
                    etWeChatPrice.setText("");
                    photourlWe = "";
                    Constant.displayImageByWonderfulGlide(this, photourlWe, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage,
                            ivWeChatImg);
                }
                break;
            // This card's rule checks all four cards. If all four are visible, it hides this card
            // and shows ivAdd. If only this card is visible, it shows a toast. Otherwise it simply
            // hides the card.
            case R.id.ivBankCardDel://银行卡
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE &&
                        cardWeChat.getVisibility() == View.VISIBLE && cardBankCard.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardBankCard.setVisibility(View.GONE);
                    tvBankCardDate.setText("");
                    etBankCardPrice.setText("");
                    photourlBank = "";
                    Constant.displayImageByWonderfulGlide(this, photourlBank, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage,
                            ivBankCardImg);
                } else if (cardXianJin.getVisibility() == View.GONE && cardAlipay.getVisibility() == View.GONE &&
                        cardWeChat.getVisibility() == View.GONE && cardBankCard.getVisibility() == View.VISIBLE) {
                    Constant.showToast(this, "必须有一个支付方式");
                } else {
                    cardBankCard.setVisibility(View.GONE);
                    tvBankCardDate.setText("");
                    etBankCardPrice.setText("");
                    photourlBank = "";
                    Constant.displayImageByWonderfulGlide(this, photourlBank, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage,
                            ivBankCardImg);
                }
                break;
            // The checks run in a fixed order and stop at the first failure: customer name, a
            // non-empty ruleId, a ruleId present in list, a non-zero amount on every row, then an
            // image on every row.
            case R.id.btn_commit:
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Constant.showToast(this, "客户名称不能为空");
                    return;
                }
                if (!TextUtils.isEmpty(ruleId)){
                    for (TangDouPricePojo.Rule r:list) {
                        if (r.getRuleId().equals(ruleId)){
                            isCheckedTang=true;
                        }
                    }
                    if (!isCheckedTang){
                        Constant.showToast(this, "请选择充值金额");
                        return;
                    }
                    // Cleared first so a second tap on commit does not append the rows twice.
                    payTypeList.clear();
                    if (paylist.size() > 0) {
                        boolean isMoney=false;
                        for (UnlineDetailsPojo.PayTypeList p:paylist
                             ) {
                            // An amount that is exactly 0, such as a row just added by ivAdd that
                            // was never filled in, blocks the commit.
                            if (p.getPayMoney()==0){
                                isMoney=true;
                            }
                        }
                        if (isMoney) {
                            Constant.showToast(this, "请填写支付金额");
                            return;
                        }
                        boolean isImg=false;
                        for (UnlineDetailsPojo.PayTypeList p:paylist
                        ) {
                            if (TextUtils.isEmpty(p.getImg())){
                                isImg=true;
                            }
                        }
                        if (isImg) {
                            Constant.showToast(this, "请先添加图片");
                            return;
                        }
                        for (UnlineDetailsPojo.PayTypeList p:paylist
                        ) {
                            UnlineAddPojo.PayTypeList pl=new UnlineAddPojo.PayTypeList();
                            pl.setPayDate(p.getPayDate());
                            pl.setPayMoney(p.getPayMoney());
                            pl.setPayType(p.getPayType());
                            // Removes the display prefix added in case 111. Example: a row image
                            // of Constant.imgUrl + "x/y.jpg" is sent as "x/y.jpg".
                            pl.setImg(p.getImg().replace(Constant.imgUrl,""));
                            payTypeList.add(pl);
                        }
                    }
                    // Also reached when paylist is empty, in which case an empty payTypeList is
                    // serialized.
                    commitData();
                }else {
                    Constant.showToast(this, "请选择充值金额");
                }
                break;

            case R.id.canclebutton:
                pop.dismiss();
                break;
            // Gallery pick, request code 1; onActivityResult resolves the returned Uri to a path.
            case R.id.photobutton:
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivityForResult(pickIntent, 1);
                break;
            // Camera capture, request code 999. The shot is written straight to a new uuid-named
            // file in the public micloud directory, exposed through the package's FileProvider,
            // and photourl remembers that file.
            case R.id.camerabutton:
                File fi = new File(
                        Environment
                                .getExternalStoragePublicDirectory("micloud")
                                .getPath());
                if (!fi.exists()) {
                    fi.mkdirs();
                }
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                photourl = fi.getPath() + File.separator + Constant.getUUid()
                        + ".jpg";
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(
                                this, getPackageName() + ".fileprovider",
                                new File(photourl)));
                this.startActivityForResult(cameraIntent, 999);
                break;
            // New row at index 0, with today's date parsed back to a timestamp string, type "1"
            // with its name, and amount 0. Inserting at the front shifts every existing row's
            // position by one.
            case R.id.ivAdd://新增支付
                Date date = new Date(System.currentTimeMillis());
                UnlineDetailsPojo.PayTypeList u = new UnlineDetailsPojo.PayTypeList();
                u.setPayDate(String.valueOf(Constant.getStringToDate(simpleDateFormat.format(date),"yyyy-MM-dd")));
                u.setPayType("1");
                u.setPayMoney(0);
                u.setPayName("现金");
                paylist.add(0, u);
                unLineAdapter.notifyDataSetChanged();
                break;
            // Writes the calendar's selected date, as a timestamp string, onto the row that opened
            // the calendar.
            case R.id.v_submit://提交
                String date1 = calendarview.getSelectDate();
                paylist.get(payDatePos).setPayDate(String.valueOf(Constant.getStringToDate(date1,"yyyy-MM-dd")));
                unLineAdapter.notifyItemChanged(payDatePos);
                mPopupWindow.dismiss();
                break;
            case R.id.v_cancel://关闭
                mPopupWindow.dismiss();
                break;
            // Like submit, but always uses the calendar's today date.
            case R.id.today://今日
                String date2 = calendarview.getTodayDate();
                paylist.get(payDatePos).setPayDate(String.valueOf(Constant.getStringToDate(date2,"yyyy-MM-dd")));
                unLineAdapter.notifyItemChanged(payDatePos);
                mPopupWindow.dismiss();
                break;
        }
    }

    /**
     * 选中充值规则
     *
     * @param position
     */
    public void checkedAdd(int position) {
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
     * Hides ivAdd only when all four cards are visible; in any other case ivAdd keeps its current
     * visibility.
     */
    private void setVisisti() {
        if (cardXianJin.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE &&
                cardAlipay.getVisibility() == View.VISIBLE && cardBankCard.getVisibility() == View.VISIBLE) {
            ivAdd.setVisibility(View.GONE);
        }
    }

    /**
     * 显示现存支付方式数据
     */
    private void setData(int pos, TextView textView, TextView editText, ImageView imageView) {
        textView.setText(Constant.stampToDate(unlineDetailsPojo.getPayTypeList().get(pos).getPayDate()).substring(0, 10));
        editText.setText(String.valueOf(Constant.df.format(unlineDetailsPojo.getPayTypeList().get(pos).getPayMoney())));
        Constant.displayImageByWonderfulGlide(this, unlineDetailsPojo.getPayTypeList().get(pos).getImg(), R.drawable.icon_defaultimage, R.drawable.icon_defaultimage,
                imageView);
    }

    /**
     * popwindow选择日期
     */
    public void popup(final int x) {
        payDatePos = x;
        if (mPopupWindow == null) {
            calendarview = new SelectDayView(this);
            calendarview.initView("");
            mPopupWindow = new PopupWindow(calendarview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mPopupWindow.setTouchable(true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.update();
            calendarview.findViewById(R.id.v_cancel).setOnClickListener(oc);
            calendarview.findViewById(R.id.v_submit).setOnClickListener(oc);
            calendarview.findViewById(R.id.today).setOnClickListener(oc);
        }
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow.showAsDropDown(findViewById(R.id.titlelayout));
    }

    /**
     * 调菜单---图片
     */
    public void showPopWindow(int p) {
        Constant.changeWindowAlpha(this, 0.5f);
        payImagePos = p;
        View cameraview = getLayoutInflater().inflate(
                R.layout.popwindow_camer_photo, null, false);
        Constant.hideInputKeyBroad(this, cameraview);
        TextView cameraButton = (TextView) cameraview
                .findViewById(R.id.camerabutton);
        TextView photoButton = (TextView) cameraview
                .findViewById(R.id.photobutton);
        TextView cancleButton = (TextView) cameraview
                .findViewById(R.id.canclebutton);
        cameraButton.setOnClickListener(oc);
        photoButton.setOnClickListener(oc);
        cancleButton.setOnClickListener(oc);
        pop = new PopupWindow(cameraview, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pop.showAtLocation(cameraview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The image-source popup is dismissed first, whether or not a picture was chosen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pop != null) {
            pop.dismiss();
        }
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // The camera already wrote to photourl, so the single-file constructor compresses that
            // file in place and posts message 2000.
            new AsyncTaskForCompressPhoto(new File(photourl), basehandler.obtainMessage(2000)).execute(1);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // A gallery result is a Uri, so it is turned back into a file path before compressing.
            // getRealFilePath can return null for unsupported Uris; then nothing is sent.
            String path = getRealFilePath(this, data.getData());
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "图片获取失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // The gallery source is left as it is; its compressed copy goes to a new uuid-named
            // file, and message 100 reports the result.
            photourl = Environment.getExternalStoragePublicDirectory("micloud").getPath() + File.separator + Constant.getUUid() + ".jpg";
            new AsyncTaskForCompressPhoto(new File(path), new File(photourl), basehandler.obtainMessage(100)).execute(1);
        }
    }

    /**
     * A null Uri returns null. A file Uri, or one with no scheme, returns its path. A content Uri
     * queries the image DATA column and returns the first row's value, or null if there are no
     * rows or no such column. Any other scheme returns null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 拉取详情
     */
    private void getData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            HashMap<String, Object> hmp = new HashMap<>(1);
            hmp.put("recordsId", recordsId);
            new AsyncTaskForGetMainTop(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(hmp, "POST"), "rechargeRecords/detail", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拉取充值规则
     */
    private void getTandouData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            HashMap<String, Object> hmp = new HashMap<>(1);
            hmp.put("customerId", customerId);
            new AsyncTaskForGetMainTop(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(hmp, "POST"), "rechargeRecords/ruleList", basehandler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图片远程上传
     */
    private void commitImage(String url) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            HashMap froms = new HashMap<>(2);
            HashMap files = new HashMap<>();
            froms.put("targetFileAddress", "onlinerecha");
            froms.put("subjectId", LocalData.getUserInfo().id);
            files.put("files", new File(url));
            new AsyncTaskForUpLoadFormUnlineImg(Constant.interfaceurl + "v1/basicfile/bapi/uploadfile",
                    froms, files, basehandler.obtainMessage(111)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 提交数据
     */
    private void commitData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            HashMap<String, Object> hmp = new HashMap<>(7);
            hmp.put("userId", LocalData.getUserInfo().id);
            hmp.put("recordsId", recordsId);//记录id
            hmp.put("customerId", customerId);//客户id
            hmp.put("ruleId", ruleId);//ruleId
            // Removes every '[', ']' and '/' from the remark. Example: "a[b]/c" is sent as "abc".
            hmp.put("remark", etMark.getText().toString().replace("[", "").replace("]", "").replace("/", ""));//清空不能被解析的编码
            hmp.put("payTypeList", Constant.g.toJson(payTypeList));//支付方式列表
            new AsyncTaskForMallBase(Constant.getCookie(this, Constant.domain), Constant.assembleParamMall(hmp, "POST"), "rechargeRecords/addorup", basehandler.obtainMessage(3)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Runs when the image-source popup closes: drops the reference and restores the window alpha
     * that showPopWindow lowered.
     */
    @Override
    public void onDismiss() {
        pop = null;
        Constant.changeWindowAlpha(this, 1f);
    }

    /**
     * 读取支付方式
     */
    private void loadPayData() {
        String json = Constant.getJson(this, "paystyle.json");
        payPojo = Constant.g.fromJson(json, PayStylePojo.class);
        payData.clear();
        payData.addAll(payPojo.getPayStyles());
    }

    /**
     * 弹出支付方式
     */
    public void showPayStyle(final int x) {
        int length = payData.size();
        payStr = new String[length];
        for (int i = 0; i < length; i++) {
            payStr[i] = payData.get(i).getName();
        }
        dialog(x);
    }

    /**
     * 弹窗
     */
    private void dialog(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(UnlineOrderDetailsEditActivity.this, R.style.Theme_AppCompat_DayNight_Dialog));
        builder.setTitle("请选择支付方式").setSingleChoiceItems(payStr, payStylePos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which != -1) {
                    paylist.get(pos).setPayName(payStr[which]);
                    if (payStr[which].equals("现金")){
                        paylist.get(pos).setPayType("1");
                    }else if (payStr[which].equals("微信")){
                        paylist.get(pos).setPayType("2");
                    }else if (payStr[which].equals("支付宝")){
                        paylist.get(pos).setPayType("3");
                    }else if (payStr[which].equals("网银")){
                        paylist.get(pos).setPayType("4");
                    }
                    unLineAdapter.notifyItemChanged(pos);
                    payStylePos = which;
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
