/*
 * Records an offline recharge for one customer: it fetches the recharge rules from the server into
 * a three-column grid and keeps an editable list of payment rows, each with a date, amount, pay
 * type and receipt photo. Public callbacks (checkedAdd, popup, showPopWindow, showPayStyle) take
 * an item or row position and store it in a field. Later clicks, activity results and handler
 * messages act on that stored position. A photo goes camera or gallery, then compression, then
 * upload, then the returned URL is written to the row. Submit checks the name, the chosen rule,
 * every amount and every uploaded image before posting the record.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.performancemanagement.util.SelectDayView;
import com.dorlevel.miyunplus.unlinepay.adapter.AdapterForUnlineOrderAddItem;
import com.dorlevel.miyunplus.unlinepay.adapter.UnLineAdapter;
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
import java.util.Map;

/**
 * Implements OnDismissListener so that closing the photo-source popup clears pop and restores the
 * window alpha that showPopWindow dimmed.
 */
public class UnlineOrderAddActivity extends BaseActivity implements PopupWindow.OnDismissListener {

    @BindView(R.id.add_back)
    ImageButton addBack;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.ivAdd)
    ImageView ivAdd;

    @BindView(R.id.tvAlipayDate)
    TextView tvAlipayDate;
    @BindView(R.id.ivAlipaDate)
    ImageView ivAlipaDate;
    @BindView(R.id.ivAlipayImg)
    ImageView ivAlipayImg;
    @BindView(R.id.etAlipayPrice)
    EditText etAlipayPrice;
    @BindView(R.id.ivAlipayDel)
    ImageView ivAlipayDel;
    @BindView(R.id.cardAlipay)
    CardView cardAlipay;

    @BindView(R.id.tvWeChatDate)
    TextView tvWeChatDate;
    @BindView(R.id.ivWeChatDate)
    ImageView ivWeChatDate;
    @BindView(R.id.ivWeChatImg)
    ImageView ivWeChatImg;
    @BindView(R.id.etWeChatPrice)
    EditText etWeChatPrice;
    @BindView(R.id.ivWeChatDel)
    ImageView ivWeChatDel;
    @BindView(R.id.cardWeChat)
    CardView cardWeChat;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScroll1;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.etMark)
    EditTextNoEmoji etMark;
    @BindView(R.id.tvXianJinDate)
    TextView tvXianJinDate;
    @BindView(R.id.ivXianJinDate)
    ImageView ivXianJinDate;
    @BindView(R.id.ivXianJinImg)
    ImageView ivXianJinImg;
    @BindView(R.id.etXianJinPrice)
    EditText etXianJinPrice;
    @BindView(R.id.ivXianJinDel)
    ImageView ivXianJinDel;
    @BindView(R.id.cardXianJin)
    CardView cardXianJin;
    @BindView(R.id.tvBankCardDate)
    TextView tvBankCardDate;
    @BindView(R.id.ivBankCardDate)
    ImageView ivBankCardDate;
    @BindView(R.id.ivBankCardImg)
    ImageView ivBankCardImg;
    @BindView(R.id.etBankCardPrice)
    EditText etBankCardPrice;
    @BindView(R.id.ivBankCardDel)
    ImageView ivBankCardDel;
    @BindView(R.id.cardBankCard)
    CardView cardBankCard;
    @BindView(R.id.recyclerPay)
    RecyclerView recyclerPay;

    /**
     * Photo-source popup; a new one is built on every showPopWindow call and the field is set to
     * null again in onDismiss.
     */
    private PopupWindow pop;
    private String today;
    private AdapterForUnlineOrderAddItem adapter;
    /**
     * Calendar view and the popup that holds it are built once, on the first popup() call, and
     * then reused for every row.
     */
    private SelectDayView calendarview;
    private PopupWindow mPopupWindow;
    /**
     * Rule id of the grid item last chosen in checkedAdd; sent as ruleId on submit and stays null
     * until an item is chosen.
     */
    private String ruleId;
    /**
     * Read from the launching intent only when the extra is non-empty; otherwise it stays null and
     * is still sent in both getData and commitData.
     */
    private String customerId;
    private String customerName;
    /**
     * Display names rebuilt from payData on each showPayStyle call; the dialog maps these names
     * back to pay type codes.
     */
    private String[] payStr;
    private PayStylePojo payPojo;

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int typeDate = 1;
    private String date;
    /**
     * Recharge rules shared by reference with the grid adapter, so it is refilled in place with
     * clear/addAll and never reassigned.
     */
    private List<TangDouPricePojo.Rule> list = new ArrayList<>();

    /**
     * Per-card photo URLs; each delete branch resets its own one to an empty string before
     * redrawing the default image.
     */
    private String photourlXian = "";
    private String photourlWe = "";
    private String photourlAli = "";
    private String photourlBank = "";

    /**
     * Set to true by the submit check as soon as any rule is checked; no code in this class sets
     * it back to false.
     */
    private boolean isCheckedTang = false;
    /**
     * Outgoing payment payload, cleared and rebuilt from paylist on each submit, then serialized
     * to JSON in commitData.
     */
    private List<UnlineAddPojo.PayTypeList> payTypeList = new ArrayList<>();
    private UnLineAdapter unLineAdapter;
    /**
     * Payment rows shown by unLineAdapter; starts with one cash row, new rows go in at index 0,
     * and payDatePos and payImagePos index into it.
     */
    private List<UnlineDetailsPojo.PayTypeList> paylist = new ArrayList<>();
    private ArrayList<PayStylePojo.PayStyle> payData = new ArrayList<>();
    /**
     * Path of the photo currently being compressed and uploaded; written by the camera button or
     * by a gallery result and read back when the compression message arrives.
     */
    private String photourl = "";
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Receives the replies of the background tasks; each what code matches an obtainMessage call
     * below: 1 rule list, 2 submit, 2000 camera compression, 100 gallery compression, 111 image
     * upload.
     */
    @Override
    protected void handlMessage(Message msg) {
        // Every request that reaches a task first shows the progress dialog, so it is hidden here
        // whatever the reply is.
        ProgressUtil.hide();
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 0) {
                    // For what 1, msg.obj carries the raw JSON text; any non-zero arg1 means
                    // msg.obj is an error string to show instead.
                    TangDouPricePojo tangDouPricePojo = Constant.gson.fromJson(String.valueOf(msg.obj), TangDouPricePojo.class);
                    list.clear();
                    list.addAll(tangDouPricePojo.getRule());
                    // The grid adapter holds the same list object, so only a notify is needed
                    // after the refill.
                    adapter.notifyDataSetChanged();
                } else {
                    Constant.showToast(UnlineOrderAddActivity.this, (String) msg.obj);
                }
                break;
            case 2:
                if (msg.arg1 == 0) {
                    Constant.showToast(UnlineOrderAddActivity.this, "添加成功");
                    // Hands result code 999 back to the caller before closing, so the caller can
                    // tell that a record was added.
                    setResult(999);
                    finish();
                } else {
                    Constant.showToast(UnlineOrderAddActivity.this, (String) msg.obj);
                }
                break;
            // For the compression codes arg1 1 marks success, unlike the other codes where 0 does;
            // the file at photourl is then stored as the row's local image and uploaded.
            case 2000:
                if (msg.arg1 == 1) {
                    paylist.get(payImagePos).setImgurlLocal(photourl);
                    commitImage(photourl);
                }
                break;
            // Gallery path: the compressed copy was written to the new photourl chosen in
            // onActivityResult, not over the picked original.
            case 100:
                if (msg.arg1 == 1) {
                    paylist.get(payImagePos).setImgurlLocal(photourl);
                    commitImage(photourl);
                }
                break;
            case 111:
                if (msg.arg1 == 0) {
                    UnlineImagePojo unlineImagePojo = (UnlineImagePojo) msg.obj;
                    // Only the first returned file URL is kept; this img value is what the submit
                    // check requires and later strips of its Constant.imgUrl prefix.
                    paylist.get(payImagePos).setImg(unlineImagePojo.getFiles().get(0).getUrl());
                    unLineAdapter.notifyItemChanged(payImagePos);
                } else {
                    Constant.showToast(UnlineOrderAddActivity.this, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unline_add);
        ButterKnife.bind(this);
        // initData must run first: it reads customerId before getData sends it and wires every
        // listener; loadPayData only fills payData for the pay-type dialog.
        initData();
        loadPayData();
    }

    public void initData() {
        // When the extra is missing or empty, neither the id nor the name is read, so the name
        // view keeps its layout text and submit may reject it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("customerId"))) {
            customerId = getIntent().getStringExtra("customerId");
            customerName = getIntent().getStringExtra("customerName");
            name.setText(customerName);
        }

        // The rule list reply is delivered as a handler message, so it is handled after initData
        // has created adapter below.
        getData();

        // Each listener is oc; the view ids are handled in btnOnClick.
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

        adapter = new AdapterForUnlineOrderAddItem(UnlineOrderAddActivity.this, list);
        // Three-column grid with 5dp spacing that also applies at the outer edges.
        recycler.setLayoutManager(new GridLayoutManager(UnlineOrderAddActivity.this, 3));
        recycler.addItemDecoration(new GridSpacingItemDecoration(3, Constant.dip2px(UnlineOrderAddActivity.this, 5), true));
        recycler.setAdapter(adapter);


        // Starts with a single cash row dated today and an amount of 0.00; submit rejects any row
        // still at 0.00, so the user must enter an amount.
        Date date = new Date(System.currentTimeMillis());
        UnlineDetailsPojo.PayTypeList payTypeList1 = new UnlineDetailsPojo.PayTypeList();
        payTypeList1.setPayDate(simpleDateFormat.format(date));
        payTypeList1.setPayMoney(0.00);
        // Code "1" is the one the pay-type dialog assigns to the cash name.
        payTypeList1.setPayType("1");
        payTypeList1.setPayName("现金");
        paylist.add(payTypeList1);

        unLineAdapter = new UnLineAdapter(UnlineOrderAddActivity.this, paylist);
        recyclerPay.setLayoutManager(new LinearLayoutManager(UnlineOrderAddActivity.this));
        recyclerPay.setAdapter(unLineAdapter);
    }

    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            case R.id.add_back:
                finish();
                break;
            case R.id.ivAdd: {
                Date date = new Date(System.currentTimeMillis());
                UnlineDetailsPojo.PayTypeList payTypeList1 = new UnlineDetailsPojo.PayTypeList();
                payTypeList1.setPayDate(simpleDateFormat.format(date));
                payTypeList1.setPayMoney(0.00);
                payTypeList1.setPayType("1");
                payTypeList1.setPayName("现金");
                // Inserted at the front, so every existing row shifts down one position; a full
                // refresh rebinds them all.
                paylist.add(0, payTypeList1);
                unLineAdapter.notifyDataSetChanged();
                break;
            }

            // Card delete: if the cash, Alipay and WeChat cards are all visible, this card is
            // hidden and the add button shown; if it is the only one of the three still visible, a
            // toast refuses; otherwise it is simply hidden.
            case R.id.ivAlipayDel:
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardAlipay.setVisibility(View.GONE);
                    tvAlipayDate.setText("");
                    etAlipayPrice.setText("");
                    photourlAli = "";
                    // Passing the empty URL makes the image view fall back to the default drawable
                    // given for both placeholder and error.
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddActivity.this, photourlAli, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivAlipayImg);
                } else {
                    if (cardXianJin.getVisibility() == View.GONE && cardAlipay.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.GONE) {
                        Constant.showToast(UnlineOrderAddActivity.this, "必须有一个支付方式");
                    } else {
                        cardAlipay.setVisibility(View.GONE);
                        tvAlipayDate.setText("");
                        etAlipayPrice.setText("");
                        photourlAli = "";
                        Constant.displayImageByWonderfulGlide(UnlineOrderAddActivity.this, photourlAli, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivAlipayImg);
                    }
                }
                break;
            case R.id.ivWeChatDel:
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardWeChat.setVisibility(View.GONE);
                    tvWeChatDate.setText("");
                    etWeChatPrice.setText("");
                    photourlWe = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddActivity.this, photourlWe, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivWeChatImg);
                } else {
                    if (cardXianJin.getVisibility() == View.GONE && cardAlipay.getVisibility() == View.GONE && cardWeChat.getVisibility() == View.VISIBLE) {
                        Constant.showToast(UnlineOrderAddActivity.this, "必须有一个支付方式");
                    } else {
                        cardWeChat.setVisibility(View.GONE);
                        tvWeChatDate.setText("");
                        etWeChatPrice.setText("");
                        photourlWe = "";
                        Constant.displayImageByWonderfulGlide(UnlineOrderAddActivity.this, photourlWe, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivWeChatImg);
                    }
                }
                break;
            case R.id.ivXianJinDel:
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardXianJin.setVisibility(View.GONE);
                    tvXianJinDate.setText("");
                    etXianJinPrice.setText("");
                    photourlXian = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddActivity.this, photourlXian, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivXianJinImg);
                } else {
                    if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.GONE && cardWeChat.getVisibility() == View.GONE) {
                        Constant.showToast(UnlineOrderAddActivity.this, "必须有一个支付方式");
                    } else {
                        cardXianJin.setVisibility(View.GONE);
                        tvXianJinDate.setText("");
                        etXianJinPrice.setText("");
                        photourlXian = "";
                        Constant.displayImageByWonderfulGlide(UnlineOrderAddActivity.this, photourlXian, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivXianJinImg);
                    }
                }
                break;
            // The bank card branch also checks the bank card itself: the first case needs all four
            // cards visible, and the refusal needs the other three hidden.
            case R.id.ivBankCardDel:
                if (cardXianJin.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE && cardBankCard.getVisibility() == View.VISIBLE) {
                    ivAdd.setVisibility(View.VISIBLE);
                    cardBankCard.setVisibility(View.GONE);
                    tvBankCardDate.setText("");
                    etBankCardPrice.setText("");
                    photourlBank = "";
                    Constant.displayImageByWonderfulGlide(UnlineOrderAddActivity.this, photourlBank, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivBankCardImg);
                } else {
                    if (cardXianJin.getVisibility() == View.GONE && cardAlipay.getVisibility() == View.GONE && cardWeChat.getVisibility() == View.GONE && cardBankCard.getVisibility() == View.VISIBLE) {
                        Constant.showToast(UnlineOrderAddActivity.this, "必须有一个支付方式");
                    } else {
                        cardBankCard.setVisibility(View.GONE);
                        tvBankCardDate.setText("");
                        etBankCardPrice.setText("");
                        photourlBank = "";
                        Constant.displayImageByWonderfulGlide(UnlineOrderAddActivity.this, photourlBank, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivBankCardImg);
                    }
                }
                break;
            case R.id.btn_commit:
                // Checks run in this order: customer name, chosen rule, amounts, uploaded images;
                // the first failure shows a toast and returns without submitting.
                if (TextUtils.isEmpty(name.getText().toString())) {
                    Constant.showToast(UnlineOrderAddActivity.this, "客户名称不能为空");
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChecked()) {
                        isCheckedTang = true;
                    }
                }
                if (!isCheckedTang) {
                    Constant.showToast(UnlineOrderAddActivity.this, "请选择充值金额");
                    return;
                } else {
                    payTypeList.clear();
                    // With an empty paylist no checks or copies run and commitData still posts an
                    // empty payment list.
                    if (paylist.size() > 0) {
                        boolean isMoney = false;
                        for (UnlineDetailsPojo.PayTypeList list : paylist) {
                            // Exact comparison with 0.00, so only rows left at the initial amount
                            // (or set back to zero) block submission.
                            if (list.getPayMoney() == 0.00) {
                                isMoney = true;
                                break;
                            }
                        }
                        if (isMoney) {
                            Constant.showToast(UnlineOrderAddActivity.this, "请填写支付金额");
                            return;
                        } else {
                            boolean isImage = false;
                            for (UnlineDetailsPojo.PayTypeList list : paylist) {
                                // img is only set after a successful upload (what 111), so a row
                                // whose photo was picked but not yet uploaded still blocks
                                // submission.
                                if (TextUtils.isEmpty(list.getImg())) {
                                    isImage = true;
                                    break;
                                }
                            }
                            if (isImage) {
                                Constant.showToast(UnlineOrderAddActivity.this, "请先添加图片");
                                return;
                            } else {
                                for (UnlineDetailsPojo.PayTypeList list : paylist) {
                                    UnlineAddPojo.PayTypeList payTypeList1 = new UnlineAddPojo.PayTypeList();
                                    payTypeList1.setPayDate(list.getPayDate());
                                    payTypeList1.setPayMoney(list.getPayMoney());
                                    payTypeList1.setPayType(list.getPayType());
                                    // Removes the Constant.imgUrl prefix so that the server
                                    // receives the path without it.
                                    payTypeList1.setImg(list.getImg().replace(Constant.imgUrl, ""));
                                    payTypeList.add(payTypeList1);
                                }
                            }
                        }
                    }
                }
                commitData();
                break;

            case R.id.v_cancel:
                mPopupWindow.dismiss();
                break;
            case R.id.v_submit:
                // Writes the picked date into the row whose position popup() stored.
                String selectDate = calendarview.getSelectDate();
                paylist.get(payDatePos).setPayDate(selectDate);
                unLineAdapter.notifyItemChanged(payDatePos);
                mPopupWindow.dismiss();
                break;
            case R.id.today:
                String date2 = calendarview.getTodayDate();
                paylist.get(payDatePos).setPayDate(date2);
                unLineAdapter.notifyItemChanged(payDatePos);
                mPopupWindow.dismiss();
                break;
            case R.id.photobutton:
                // Gallery pick uses request code 1, which onActivityResult sends to the
                // copy-and-compress path.
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivityForResult(intentFromGallery, 1);
                break;
            case R.id.camerabutton:
                // Camera shots go to a "micloud" folder in public external storage, created on
                // first use, under a fresh UUID file name.
                File file = new File(Environment.getExternalStoragePublicDirectory("micloud").getPath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photourl = file.getPath() + File.separator
                        + Constant.getUUid() + ".jpg";
                // The target file is shared through the FileProvider authority built from the
                // package name plus ".fileprovider"; request code 999 marks the camera result.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UnlineOrderAddActivity.this,
                        getPackageName() + ".fileprovider", new File(photourl)));
                startActivityForResult(intent, 999);
                break;
            case R.id.canclebutton:
                pop.dismiss();
                break;
        }
    }

    /**
     * Single choice: the item at position is checked and its rule id kept, all others unchecked.
     * Example with 4 items and position 2: items 0, 1 and 3 become unchecked and ruleId takes item
     * 2's id. A position outside the list unchecks all and leaves ruleId unchanged.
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
     * Hides the add button only when all four payment cards are visible at once.
     */
    private void setVisisti() {
        if (cardXianJin.getVisibility() == View.VISIBLE && cardWeChat.getVisibility() == View.VISIBLE && cardAlipay.getVisibility() == View.VISIBLE
                && cardBankCard.getVisibility() == View.VISIBLE) {
            ivAdd.setVisibility(View.GONE);
        }
    }

    private int payDatePos;

    /**
     * Stores the row position for the date buttons, builds the full-screen calendar popup on first
     * use, and reshows it under the title bar; an already showing popup is dismissed first.
     */
    public void popup(int pos) {
        payDatePos = pos;
        if (mPopupWindow == null) {
            calendarview = new SelectDayView(UnlineOrderAddActivity.this);
            calendarview.initView("");
            // -1 is the MATCH_PARENT value for both width and height; the final true makes the
            // popup focusable.
            mPopupWindow = new PopupWindow(calendarview, -1, -1, true);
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

    private int payImagePos;

    /**
     * Dims the window to half alpha, records the row whose photo is being set, and shows a new
     * camera/gallery/cancel popup from the bottom; onDismiss undoes the dimming.
     */
    public void showPopWindow(int state) {
        Constant.changeWindowAlpha(this, 0.5f);
        payImagePos = state;
        View popupView = getLayoutInflater().inflate(
                R.layout.popwindow_camer_photo, null, false);
        Constant.hideInputKeyBroad(UnlineOrderAddActivity.this, popupView);
        TextView camera = (TextView) popupView.findViewById(R.id.camerabutton);
        TextView photo = (TextView) popupView.findViewById(R.id.photobutton);
        TextView cancel = (TextView) popupView.findViewById(R.id.canclebutton);
        camera.setOnClickListener(oc);
        photo.setOnClickListener(oc);
        cancel.setOnClickListener(oc);
        pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        //设置popupwindow消失监听事件
        pop.setOnDismissListener(this);

        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        pop.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Dismisses the source popup first. A camera result compresses the captured file in place and
     * replies with 2000. A gallery result resolves the picked path, picks a new target path and
     * compresses into it, replying with 100. Cancelled results do nothing more.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pop != null) {
            pop.dismiss();
        }
        if (requestCode == 999
                && resultCode == RESULT_OK) {
            new AsyncTaskForCompressPhoto(new File(photourl), basehandler
                    .obtainMessage(2000)).execute(1);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // A null data Uri, or a content Uri that has no DATA column, gives a null path and
            // ends here with a retry toast.
            String path = getRealFilePath(UnlineOrderAddActivity.this, data.getData());
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "图片获取失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            photourl = Environment.getExternalStoragePublicDirectory("micloud").getPath() + File.separator
                    + Constant.getUUid() + ".jpg";
            new AsyncTaskForCompressPhoto(new File(path), new File(photourl), basehandler
                    .obtainMessage(100)).execute(1);
        }
    }

    /**
     * Turns a Uri into a file system path: null for a null Uri; the Uri path when there is no
     * scheme or the scheme is file; the DATA column of the first row for content; null for any
     * other scheme.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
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
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    //获取唐豆充值金额列表
    private void getData() {
        // With no network only a toast is shown and the progress dialog is never opened, so no
        // reply message follows.
        if (IsWebCanBeUse.isWebCanBeUse(UnlineOrderAddActivity.this)) {
            ProgressUtil.show(this, "请稍等...", true);
            Map<String, Object> paramsmap = new HashMap<>(1);
            paramsmap.put("customerId", customerId);
            // Posts customerId to the rule-list endpoint; the reply comes back as what 1.
            new AsyncTaskForGetMainTop(Constant.getCookie(UnlineOrderAddActivity.this, Constant.domain), Constant.assembleParamMall(paramsmap, "POST"),
                    "rechargeRecords/ruleList", basehandler.obtainMessage(1))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(UnlineOrderAddActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //图片上传
    private void commitImage(String photourl) {
        // Uploads the compressed file as a multipart form field named "files", tagged with the
        // current user's id as subjectId; the reply comes back as what 111 with an UnlineImagePojo
        // on success.
        if (IsWebCanBeUse.isWebCanBeUse(UnlineOrderAddActivity.this)) {
            ProgressUtil.show(this, "请稍等...", true);
            Map<String, String> params = new HashMap<String, String>(2);
            Map<String, File> files = new HashMap<String, File>();
            params.put("targetFileAddress", "onlinerecha");
            params.put("subjectId", LocalData.getUserInfo().id);
            files.put("files", new File(photourl));
            new AsyncTaskForUpLoadFormUnlineImg(Constant.interfaceurl + "v1/basicfile/bapi/uploadfile", params, files,
                    basehandler.obtainMessage(111)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(UnlineOrderAddActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    //添加线下充值记录
    private void commitData() {
        // Sends user, customer, chosen rule, remark and the payment rows; the reply comes back as
        // what 2.
        if (IsWebCanBeUse.isWebCanBeUse(UnlineOrderAddActivity.this)) {
            ProgressUtil.show(this, "请稍等...", true);
            Map<String, Object> paramsmap = new HashMap<>(7);
            List<Map<String, String>> list = new ArrayList<>();
            paramsmap.put("userId", LocalData.getUserInfo().id);
            paramsmap.put("customerId", customerId);
            paramsmap.put("ruleId", ruleId);
            // Square brackets and slashes are stripped from the remark, e.g. "a[b]/c" becomes
            // "abc".
            paramsmap.put("remark", etMark.getText().toString().replace("[", "").replace("]", "").replace("/", ""));
            // The payment rows are sent as one JSON string value inside the parameter map, not as
            // nested parameters.
            paramsmap.put("payTypeList", Constant.gson.toJson(payTypeList));
            new AsyncTaskForMallBase(Constant.getCookie(UnlineOrderAddActivity.this, Constant.domain), Constant.assembleParamMall(paramsmap, "POST"),
                    "rechargeRecords/addorup", basehandler.obtainMessage(2))
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(UnlineOrderAddActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clearing pop lets onActivityResult skip the dismiss when the popup is already gone.
     */
    @Override
    public void onDismiss() {
        pop = null;
        Constant.changeWindowAlpha(this, 1f);
    }

    /**
     * Parses the pay-style list from paystyle.json, read via Constant.getJson, into payData; these
     * names fill the pay-type dialog.
     */
    private void loadPayData() {
        String json = Constant.getJson(UnlineOrderAddActivity.this, "paystyle.json");
        payPojo = Constant.gson.fromJson(json, PayStylePojo.class);
        payData.clear();
        payData.addAll(payPojo.getPayStyles());
    }

    private int payStylePos;

    /**
     * Rebuilds the name array from payData on each call before opening the dialog for row pos.
     */
    public void showPayStyle(int pos) {
        int len = payData.size();
        payStr = new String[len];
        for (int i = 0; i < len; i++) {
            payStr[i] = payData.get(i).getName();
        }
        dialog(pos);
    }

    /**
     * The dialog preselects payStylePos. A choice sets the row's pay type by name: cash 1, WeChat
     * 2, Alipay 3, online banking 4. Any other name leaves the type unchanged, though the row is
     * still refreshed.
     */
    private void dialog(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.Theme_AppCompat_DayNight_Dialog));
        builder.setTitle("请选择支付方式").setSingleChoiceItems(
                payStr, payStylePos,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is -1 when no list item was chosen; only the dismiss then runs.
                        if (which != -1) {
                            if (payStr[which].equals("现金")) {
                                paylist.get(pos).setPayType("1");
                            } else if (payStr[which].equals("微信")) {
                                paylist.get(pos).setPayType("2");
                            } else if (payStr[which].equals("支付宝")) {
                                paylist.get(pos).setPayType("3");
                            } else if (payStr[which].equals("网银")) {
                                paylist.get(pos).setPayType("4");
                            }
                            unLineAdapter.notifyItemChanged(pos);
                            // Remembered across rows, so the next dialog opens with the last
                            // choice made for any row checked.
                            payStylePos = which;
                        }
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
