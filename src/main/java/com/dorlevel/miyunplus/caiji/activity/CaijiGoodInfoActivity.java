/*
 * Shows a collected goods record, lets the user enter carton and minimum-package dimensions and
 * weights, and posts them back to the server. init takes a goods id from the launching intent, and
 * getData fetches the record. The reply arrives in handlMessage as message 1, which stores it in
 * goodInfoPojo and fills the form through pulicInfo. Pressing save runs saveShop, which checks the
 * fields and computes both volumes into num1 and num2; save then builds the POST body. That reply
 * comes back as message 2 and closes the screen on success, while two tabs switch between the
 * form's two scroll areas and a popup shows the larger image.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.dorlevel.miyunplus.caiji.pojo.GoodInfoPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfo;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoM;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

/**
 * Implements the popup dismiss listener so that onDismiss can undo the dimming that seeBigImg
 * applies.
 */
public class CaijiGoodInfoActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.typelayout)
    LinearLayout typelayout;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tvTopName)
    TextView tvTopName;
    @BindView(R.id.tvTopOrderNo)
    TextView tvTopOrderNo;
    @BindView(R.id.tvTopInfo)
    TextView tvTopInfo;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScroll1;
    @BindView(R.id.etLong)
    EditText etLong;
    @BindView(R.id.etWidth)
    EditText etWidth;
    @BindView(R.id.etHeight)
    EditText etHeight;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.etWeight)
    EditText etWeight;
    @BindView(R.id.newadd_scroll2)
    NestedScrollView newaddScroll2;
    @BindView(R.id.basemessagebutton)
    TextView basemessagebutton;
    @BindView(R.id.basemessageline)
    View basemessageline;
    @BindView(R.id.fuzhumessagebutton)
    TextView fuzhumessagebutton;
    @BindView(R.id.fuzhumessageline)
    View fuzhumessageline;
    @BindView(R.id.ivSeeBigImg)
    ImageView ivSeeBigImg;
    @BindView(R.id.linearMain)
    LinearLayout linearMain;
    @BindView(R.id.deliverLineLayout)
    LinearLayout deliverLineLayout;
    @BindView(R.id.deliverLineLayout2)
    LinearLayout deliverLineLayout2;
    @BindView(R.id.etLong2)
    EditText etLong2;
    @BindView(R.id.etWidth2)
    EditText etWidth2;
    @BindView(R.id.etHeight2)
    EditText etHeight2;
    @BindView(R.id.etWeight2)
    EditText etWeight2;
    /**
     * Goods id sent to the lookup request, taken either from the intent's record or from its
     * shopId extra.
     */
    private String shopId;
    private ProgressDialog pd;
    /**
     * Holds the record from the intent until the server reply replaces it; save refuses to run
     * while it or its collect info is null.
     */
    private GoodInfoPojo goodInfoPojo;
    /**
     * The large-image popup, set by seeBigImg and cleared again by onDismiss.
     */
    private PopupWindow pop;
    /**
     * Small and large image addresses split out of the goods image field by pulicInfo; both keep
     * their earlier values when that field is empty.
     */
    private String imgSmall;
    private String imgBig;
    /**
     * Carton volume, the product of the three carton dimensions, set by saveShop and read by save.
     */
    private double num1;
    /**
     * Minimum-package volume, updated only when all three package dimensions are filled, so it
     * stays 0, or the value from an earlier attempt, when they are left empty.
     */
    private double num2;

    /**
     * Handles request replies posted through basehandler: what 1 is the record lookup from
     * getData, what 2 is the result from save, and arg1 of 0 means success, with obj carrying the
     * JSON payload or the message text.
     */
    @Override
    protected void handlMessage(Message message) {
        if (this.pd != null) {
            this.pd.dismiss();
        }

        switch (message.what) {
            case 1:
                ProgressUtil.hide();
                if (message.arg1 == 0) {
                    // The parsed payload replaces any record that came with the intent, so a reply
                    // without collect info leaves goodInfoPojo in a state that save rejects with
                    // its not-loaded toast.
                    goodInfoPojo = Constant.g.fromJson(String.valueOf(message.obj), GoodInfoPojo.class);
                    if (goodInfoPojo.getGoodsCollectInfo() != null) {
                        pulicInfo(goodInfoPojo);
                    }
                } else {
                    Constant.showToast(this, (String) message.obj);
                }
                break;
            case 2:
                ProgressUtil.hide();
                if (message.arg1 == 0) {
                    Constant.showToast(this, (String) message.obj);
                    // Only a successful save closes the screen; on failure the entered values stay
                    // so the user can try again.
                    CaijiGoodInfoActivity.this.finish();
                } else {
                    Constant.showToast(this, (String) message.obj);
                }
                break;
        }

    }

    /**
     * ButterKnife.bind has to follow setContentView so the bound views exist before init touches
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caiji_goodinfo);
        ButterKnife.bind(this);
        init();

    }

    /**
     * Wires the clicks, puts focus on the carton length field and starts the lookup. If the intent
     * carries both the record and a non-empty shopId extra, getData runs twice, shopId ends as the
     * extra's value, and whichever reply arrives last fills the form.
     */
    private void init() {
        this.back.setOnClickListener(this.oc);
        this.tvSave.setOnClickListener(this.oc);
        this.ivSeeBigImg.setOnClickListener(this.oc);
        this.basemessagebutton.setOnClickListener(this.oc);
        this.fuzhumessagebutton.setOnClickListener(this.oc);
        this.etLong.requestFocus();
        if (getIntent().getSerializableExtra("goodInfo") != null) {
            goodInfoPojo = (GoodInfoPojo) getIntent().getSerializableExtra("goodInfo");
            shopId = goodInfoPojo.getGoodsCollectInfo().getGoods().getId();
            getData();
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("shopId"))) {
            shopId = getIntent().getStringExtra("shopId");
            getData();
        }

    }


    /**
     * Routes clicks by view id; ids not listed do nothing beyond the base class handling.
     */
    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.basemessagebutton:
                showBasePage();
                break;
            case R.id.fuzhumessagebutton:
                showFuzhuPage();
                break;
            case R.id.ivSeeBigImg:
                seeBigImg();
                break;
            case R.id.tvSave:
                saveShop();
                break;
            default:
                break;


        }
    }

    /**
     * Selects the first tab: its label gets size 16 and the titlebg colour with a matching
     * underline, the other label gets size 14 and the touming underline, and only the first scroll
     * area stays visible. showFuzhuPage is the mirror image.
     */
    private void showBasePage() {
        basemessagebutton.setTextColor(getResources().getColor(R.color.titlebg));
        basemessagebutton.setTextSize(16);
        basemessageline.setBackgroundColor(getResources().getColor(R.color.titlebg));
        fuzhumessagebutton.setTextColor(getResources().getColor(R.color.transfer_all));
        fuzhumessagebutton.setTextSize(14);
        fuzhumessageline.setBackgroundColor(getResources().getColor(R.color.touming));
        newaddScroll1.setVisibility(View.VISIBLE);
        newaddScroll2.setVisibility(View.GONE);
    }

    private void showFuzhuPage() {
        basemessagebutton.setTextColor(getResources().getColor(R.color.transfer_all));
        basemessagebutton.setTextSize(14);
        basemessageline.setBackgroundColor(getResources().getColor(R.color.touming));
        fuzhumessagebutton.setTextColor(getResources().getColor(R.color.titlebg));
        fuzhumessagebutton.setTextSize(16);
        fuzhumessageline.setBackgroundColor(getResources().getColor(R.color.titlebg));
        newaddScroll2.setVisibility(View.VISIBLE);
        newaddScroll1.setVisibility(View.GONE);
    }

    /**
     * Checks both dimension groups in a fixed order and stops at the first failing check with a
     * single toast. The carton group passes only when length, width and height are all filled. The
     * minimum-package group may be all empty or all filled, and any partial set is rejected. The
     * zero checks match only the exact text 0, so 0.0 or 00 get through.
     */
    private void saveShop() {
        if (TextUtils.isEmpty(etLong.getText().toString()) && TextUtils.isEmpty(etWidth.getText().toString()) && TextUtils.isEmpty(etHeight.getText().toString())) {
            Constant.showToast(this, "请把整件的体积信息填写完整");
        } else if (!TextUtils.isEmpty(etLong.getText().toString()) && TextUtils.isEmpty(etWidth.getText().toString()) && TextUtils.isEmpty(etHeight.getText().toString())) {
            Constant.showToast(this, "请把整件的体积信息填写完整");
        } else if (!TextUtils.isEmpty(etLong.getText().toString()) && !TextUtils.isEmpty(etWidth.getText().toString()) && TextUtils.isEmpty(etHeight.getText().toString())) {
            Constant.showToast(this, "请把整件的体积信息填写完整");
        } else if (TextUtils.isEmpty(etLong.getText().toString()) && !TextUtils.isEmpty(etWidth.getText().toString()) && TextUtils.isEmpty(etHeight.getText().toString())) {
            Constant.showToast(this, "请把整件的体积信息填写完整");
        } else if (TextUtils.isEmpty(etLong.getText().toString()) && !TextUtils.isEmpty(etWidth.getText().toString()) && !TextUtils.isEmpty(etHeight.getText().toString())) {
            Constant.showToast(this, "请把整件的体积信息填写完整");
        } else if (TextUtils.isEmpty(etLong.getText().toString()) && TextUtils.isEmpty(etWidth.getText().toString()) && !TextUtils.isEmpty(etHeight.getText().toString())) {
            Constant.showToast(this, "请把整件的体积信息填写完整");
        } else if (etLong.getText().toString().equals("0")) {
            Constant.showToast(this, "整件的长度必须大于0");
        } else if (etWidth.getText().toString().equals("0")) {
            Constant.showToast(this, "整件的宽度必须大于0");
        } else if (etHeight.getText().toString().equals("0")) {
            Constant.showToast(this, "整件的高度必须大于0");
        } else if (etWeight.getText().toString().equals("0")) {
            Constant.showToast(this, "整件的重量必须大于0");
        } else if (!TextUtils.isEmpty(etLong.getText().toString()) && TextUtils.isEmpty(etWidth.getText().toString()) && !TextUtils.isEmpty(etHeight.getText().toString())) {
            Constant.showToast(this, "请把整件的体积信息填写完整");
        } else if (!TextUtils.isEmpty(etLong2.getText().toString()) && TextUtils.isEmpty(etWidth2.getText().toString()) && TextUtils.isEmpty(etHeight2.getText().toString())) {
            Constant.showToast(this, "请把最小包装的体积信息填写完整");
        } else if (!TextUtils.isEmpty(etLong2.getText().toString()) && !TextUtils.isEmpty(etWidth2.getText().toString()) && TextUtils.isEmpty(etHeight2.getText().toString())) {
            Constant.showToast(this, "请把最小包装的体积信息填写完整");
        } else if (TextUtils.isEmpty(etLong2.getText().toString()) && !TextUtils.isEmpty(etWidth2.getText().toString()) && TextUtils.isEmpty(etHeight2.getText().toString())) {
            Constant.showToast(this, "请把最小包装的体积信息填写完整");
        } else if (TextUtils.isEmpty(etLong2.getText().toString()) && !TextUtils.isEmpty(etWidth2.getText().toString()) && !TextUtils.isEmpty(etHeight2.getText().toString())) {
            Constant.showToast(this, "请把最小包装的体积信息填写完整");
        } else if (TextUtils.isEmpty(etLong2.getText().toString()) && TextUtils.isEmpty(etWidth2.getText().toString()) && !TextUtils.isEmpty(etHeight2.getText().toString())) {
            Constant.showToast(this, "请把最小包装的体积信息填写完整");
        } else if (!TextUtils.isEmpty(etLong2.getText().toString()) && TextUtils.isEmpty(etWidth2.getText().toString()) && !TextUtils.isEmpty(etHeight2.getText().toString())) {
            Constant.showToast(this, "请把最小包装的体积信息填写完整");
        } else if (etLong2.getText().toString().equals("0")) {
            Constant.showToast(this, "最小包装的长度必须大于0");
        } else if (etWidth2.getText().toString().equals("0")) {
            Constant.showToast(this, "最小包装的宽度必须大于0");
        } else if (etHeight2.getText().toString().equals("0")) {
            Constant.showToast(this, "最小包装的高度必须大于0");
        } else {
            // Example: length 10, width 20 and height 30 give num1 = 6000. Double.parseDouble
            // accepts decimals such as 1.5, but text it cannot parse throws NumberFormatException
            // here.
            if (!TextUtils.isEmpty(etLong.getText().toString()) && !TextUtils.isEmpty(etWidth.getText().toString()) && !TextUtils.isEmpty(etHeight.getText().toString())) {
                num1 = Double.parseDouble(etLong.getText().toString()) * Double.parseDouble(etWidth.getText().toString()) * Double.parseDouble(etHeight.getText().toString());
            }

            if (!TextUtils.isEmpty(etLong2.getText().toString()) && !TextUtils.isEmpty(etWidth2.getText().toString()) && !TextUtils.isEmpty(etHeight2.getText().toString())) {
                num2 = Double.parseDouble(etLong2.getText().toString()) * Double.parseDouble(etWidth2.getText().toString()) * Double.parseDouble(etHeight2.getText().toString());
            }
            // This weight check runs after the volumes are computed, so num1 and num2 are already
            // updated even when the toast stops the save.
            if (etWeight2.getText().toString().equals("0")) {
                Constant.showToast(this, "最小包装的重量必须大于0");
            } else {
                 save();
            }
        }
    }

    /**
     * Sends the whole form as a POST body. It relies on saveShop having set num1 and num2 first,
     * because the volumes are not recomputed here.
     */
    private void save() {
        if (goodInfoPojo == null || goodInfoPojo.getGoodsCollectInfo() == null) {
            Constant.showToast(this, "商品信息未加载");
            return;
        }
        if (IsWebCanBeUse.isWebCanBeUse(this)) {

            ProgressUtil.show(this, "请稍等...", true);
            // The current user's id fills both createBy.id and updateBy.id; field values are
            // appended as typed, and only the two volumes pass through Constant.df.
            String params = "goods.id=" + goodInfoPojo.getGoodsCollectInfo().getGoods().getId() +
                    "&goods.name=" + goodInfoPojo.getGoodsCollectInfo().getGoods().getName() +
                    "&createBy.id=" + LocalData.getUserInfo().id +
                    "&updateBy.id=" + LocalData.getUserInfo().id +
                    "&goodsLength=" + etLong.getText().toString() +
                    "&goodsWidth=" + etWidth.getText().toString() +
                    "&goodsHeight=" + etHeight.getText().toString() +
                    "&goodsWeight=" + etWeight.getText().toString() +
                    "&goodsVolume=" + Constant.df.format(num1) +
                    "&goodsMinPackingLength=" + etLong2.getText().toString() +
                    "&goodsMinPackingWidth=" + etWidth2.getText().toString() +
                    "&goodsMinPackingHeight=" + etHeight2.getText().toString() +
                    "&goodsMinPackingWeight=" + etWeight2.getText().toString() +
                    "&goodsMinPackingVolume=" + Constant.df.format(num2) +
                    "&createBy.name=" + LocalData.getUserInfo().name;

            // The reply is delivered to handlMessage as message 2.
            new DifferentAsyncTaskRequestInfoM(Constant.getCookie(this, Constant.domain), "POST", params, "tGoodsCollectInfo/addGoodsCollectInfo", basehandler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the record's name, barcode and standard into the header and prefills each size and
     * weight field whose stored value is non-zero. Only the carton length field has its cursor
     * moved to the end, matching the focus init gives it.
     */
    private void pulicInfo(GoodInfoPojo pojo) {
        this.tvTopName.setText(pojo.getGoodsCollectInfo().getGoods().getName());
        this.tvTopOrderNo.setText(pojo.getGoodsCollectInfo().getGoods().getBarcode());
        this.tvTopInfo.setText(pojo.getGoodsCollectInfo().getGoods().getStandard());
        // The image field needs a comma: without one, indexOf returns -1, the small address
        // becomes the whole text and substring(0, -1) for the large one throws.
        if (!TextUtils.isEmpty(pojo.getGoodsCollectInfo().getGoods().getImgaddress())) {
            ivSeeBigImg.setVisibility(View.VISIBLE);
            // imgaddress holds the big image address and the small one, separated by a comma
            this.imgSmall = pojo.getGoodsCollectInfo().getGoods().getImgaddress().substring(pojo.getGoodsCollectInfo().getGoods().getImgaddress().indexOf(",") + 1);
            this.imgBig = pojo.getGoodsCollectInfo().getGoods().getImgaddress().substring(0, pojo.getGoodsCollectInfo().getGoods().getImgaddress().indexOf(","));
        } else {
            ivSeeBigImg.setVisibility(View.GONE);
        }
        // This runs even when the image field is empty, then passing the earlier imgSmall, which
        // is null on a first load.
        Constant.displayImageByWonderfulGlide(this, imgSmall, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivImg);

        // Each stored size must be whole-number text, since Integer.parseInt throws on values such
        // as 12.5. A stored 0 or empty value leaves the field untouched.
        if (!TextUtils.isEmpty(pojo.getGoodsCollectInfo().getGoodsLength()) && Integer.parseInt(pojo.getGoodsCollectInfo().getGoodsLength()) != 0) {
            this.etLong.setText("" + pojo.getGoodsCollectInfo().getGoodsLength() + "");
            this.etLong.setSelection(etLong.getText().toString().length());
        }

        if (!TextUtils.isEmpty(pojo.getGoodsCollectInfo().getGoodsWidth()) && Integer.parseInt(pojo.getGoodsCollectInfo().getGoodsWidth()) != 0) {
            this.etWidth.setText("" + pojo.getGoodsCollectInfo().getGoodsWidth() + "");
        }

        if (!TextUtils.isEmpty(pojo.getGoodsCollectInfo().getGoodsHeight()) && Integer.parseInt(pojo.getGoodsCollectInfo().getGoodsHeight()) != 0) {
            this.etHeight.setText("" + pojo.getGoodsCollectInfo().getGoodsHeight() + "");
        }

        if (!TextUtils.isEmpty(pojo.getGoodsCollectInfo().getGoodsWeight()) && Integer.parseInt(pojo.getGoodsCollectInfo().getGoodsWeight()) != 0) {
            this.etWeight.setText("" + pojo.getGoodsCollectInfo().getGoodsWeight() + "");
        }

        if (!TextUtils.isEmpty(pojo.getGoodsCollectInfo().getGoodsMinPackingLength()) && Integer.parseInt(pojo.getGoodsCollectInfo().getGoodsMinPackingLength()) != 0) {
            this.etLong2.setText("" + pojo.getGoodsCollectInfo().getGoodsMinPackingLength() + "");
        }

        if (!TextUtils.isEmpty(pojo.getGoodsCollectInfo().getGoodsMinPackingWidth()) && Integer.parseInt(pojo.getGoodsCollectInfo().getGoodsMinPackingWidth()) != 0) {
            this.etWidth2.setText("" + pojo.getGoodsCollectInfo().getGoodsMinPackingWidth() + "");
        }

        if (!TextUtils.isEmpty(pojo.getGoodsCollectInfo().getGoodsMinPackingHeight()) && Integer.parseInt(pojo.getGoodsCollectInfo().getGoodsMinPackingHeight()) != 0) {
            this.etHeight2.setText("" + pojo.getGoodsCollectInfo().getGoodsMinPackingHeight() + "");
        }

        if (!TextUtils.isEmpty(pojo.getGoodsCollectInfo().getGoodsMinPackingWeight()) && Integer.parseInt(pojo.getGoodsCollectInfo().getGoodsMinPackingWeight()) != 0) {
            this.etWeight2.setText("" + pojo.getGoodsCollectInfo().getGoodsMinPackingWeight() + "");
        }

    }

    /**
     * Opens a popup that repeats the header's name, barcode and standard beside the large image,
     * after dimming the window to half opacity. Tapping the genlayout area closes it, and
     * onDismiss restores the opacity.
     */
    public void seeBigImg() {
        Constant.changeWindowAlpha(this, 0.5F);
        View popView = this.getLayoutInflater().inflate(R.layout.popwindowforcaijiseebigimg, null, false);
        TextView tvSeeName = (TextView) popView.findViewById(R.id.tvSeeName);
        TextView tvSeeCode = (TextView) popView.findViewById(R.id.tvSeeCode);
        TextView tvSeeUnit = (TextView) popView.findViewById(R.id.tvSeeUnit);
        ImageView ivSeeImg = (ImageView) popView.findViewById(R.id.ivSeeImg);
        tvSeeName.setText(this.tvTopName.getText().toString());
        tvSeeCode.setText("条形码：" + this.tvTopOrderNo.getText().toString());
        tvSeeUnit.setText("规格： " + this.tvTopInfo.getText().toString());
        // The large image is loaded only when pulicInfo has parsed a large address.
        if (!TextUtils.isEmpty(this.imgBig)) {
            Constant.displayImageByWonderfulGlide(this, this.imgBig, R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, ivSeeImg);
        }
        popView.findViewById(R.id.genlayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CaijiGoodInfoActivity.this.pop.dismiss();
            }
        });
        this.pop = new PopupWindow(popView, -1, -1, true);
        this.pop.setTouchable(true);
        this.pop.setOutsideTouchable(true);
        this.pop.setOnDismissListener(this);
        this.pop.setAnimationStyle(R.style.popupAnimation);
        this.pop.setBackgroundDrawable(new BitmapDrawable());
        this.pop.showAtLocation(this.linearMain, 17, 0, 0);
    }

    /**
     * Requests the collect record for shopId together with the company id from shared data and the
     * current user id, and the reply comes back as message 1. Without network only a toast appears
     * and the form stays unfilled.
     */
    private void getData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);


            String params = "?id=" + shopId + "&company.id=" + ShareData.getShareStringData("company_id") + "&company.id=" + ShareData.getShareStringData("company_id")
                    + "&createBy.id=" + LocalData.getUserInfo().id + "&updateBy.id=" + LocalData.getUserInfo().id;

            new DifferentAsyncTaskRequestInfo(Constant.getCookie(this, Constant.domain), "GET", params, "tGoodsCollectInfo/getCollectInfoById", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Restores full window opacity and drops the popup reference, so the next open builds a fresh
     * popup.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1.0F);
        this.pop = null;
    }
}
