/*
 * Shows one customer's forecast goods and lets the user pick shareable goods to share, or phone
 * the customer. onCreate reads a FuturePojo from the "data" extra and hands its goods to
 * FutureCustomerDetailAdaper, which reorders them and calls hiddenShare when none can be shared.
 * The public shareList is the selection both classes work on: the adapter's row clicks add and
 * remove items and then call reFreshCount, while btnOnClick fills or clears it for the share
 * toggle and for select-all. The share_ll button turns the selection into a query string. onResume
 * leaves selection mode when the stored "share" flag reads "1".
 */
package com.dorlevel.miyunplus.future;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.ShareData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 客户附近日期明细页
 */
public class FutureCustomerDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener {


    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.tel)
    ImageView tel;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.tomorrow)
    TextView tomorrow;
    @BindView(R.id.date_ll)
    LinearLayout dateLl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.check_all)
    LinearLayout checkAll;
    @BindView(R.id.share_count)
    TextView shareCount;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.bottomlayout)
    LinearLayout bottomlayout;
    List<FutureGoods> goodsToCustomer;
    //确定分享的商品列表
    public List<FutureGoods> shareList = new ArrayList<>();
    private FutureCustomerDetailAdaper goodsAdaper;
    private String phone;
    private String contact;
    /**
     * Set while the call popup is shown; onDismiss resets it to null, so the ok and cancle cases
     * check it before dismissing.
     */
    private PopupWindow telPop;
    /**
     * Rebuilt on each share tap: one gid/count entry per selected good, in selection order.
     */
    private List<SharePojo> shareRealList;
    /**
     * Comma-joined goods ids of the current share, rebuilt on each share tap.
     */
    private StringBuilder sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.future_nearday_layout);
        // Binding has to come before the adapter is built below, because the adapter constructor
        // may call hiddenShare, which uses the bound share view.
        ButterKnife.bind(this);
        tel.setOnClickListener(oc);
        back.setOnClickListener(oc);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reorders this pojo's goodsToCustomer list in place, so the rows and the
        // pojo's list are the same object.
        FuturePojo intent = (FuturePojo) getIntent().getSerializableExtra("data");
        title.setText(getIntent().getStringExtra("shopName"));

        //商品list分为有id和无id两组
        goodsAdaper = new FutureCustomerDetailAdaper(this, intent.goodsToCustomer, 1);
        rv.setAdapter(goodsAdaper);
        // phone and contact feed the call popup; an empty phone shows a toast instead.
        phone = intent.customerMobile;
        contact = intent.customerMName;

        shareLl.setOnClickListener(oc);
        checkAll.setOnClickListener(oc);
        share.setOnClickListener(oc);
    }

    /**
     * Called by the adapter when no good has an inventory id; INVISIBLE keeps the toggle's space
     * in the layout.
     */
    public void hiddenShare() {
        share.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the "shopName" extra again on each call; the adapter passes it on to the order screen.
     */
    public String getShopName() {
        return getIntent().getStringExtra("shopName");
    }

    /**
     * Shows the selection count on the bottom share button and syncs the select-all box: with 3
     * shareable goods, 2 selected gives "分享( 2 )" on the highlighted background and an unchecked
     * box, and 3 selected checks it. An empty selection shows plain "分享" on grey.
     */
    public void reFreshCount() {

        if (shareList.size() > 0) {
            shareCount.setText("分享( " + shareList.size() + " )");
            shareLl.setBackgroundColor(Color.parseColor("#FFFF8A00"));
        } else {
            shareCount.setText("分享");
            shareLl.setBackgroundColor(Color.parseColor("#FFC7C7C7"));
        }
        // Compared by size only, so the box is checked whenever the two counts match.
        if (shareList.size() == goodsAdaper.getUpgoods().size())
            cb.setChecked(true);
        else cb.setChecked(false);
    }


    /**
     * Dispatches by view id over the title bar, bottom bar and call popup buttons; the base
     * implementation runs first.
     */
    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share_ll:
                // Sharing needs at least one selected good; otherwise a toast asks for one and
                // nothing is built.
                if (shareList.size() == 0) {
                    Constant.showToast(this, "请至少选择一种商品");
                    return;
                }
                sb = new StringBuilder();
                shareRealList = new ArrayList<>();
                // Builds both forms in one pass: selected ids 12 and 15 give sb "12,15" and two
                // entries, each with the gid and the forecast count as a string.
                for (int j = 0; j < shareList.size(); j++) {
                    if (j == 0)
                        sb.append(shareList.get(j).getGoodsId());
                    else
                        sb.append("," + shareList.get(j).getGoodsId());
                    SharePojo sp = new SharePojo();
                    sp.setGid(shareList.get(j).getGoodsId());
                    sp.setCount("" + shareList.get(j).getForecastNum());
                    shareRealList.add(sp);
                }
                // The query carries the "dealers_id" value, the joined ids, the entries as
                // converted by Constant.g.toJson, and the "lastDate" extra as epoch milliseconds,
                // which is empty if that extra fails to parse.
                String shareParam = "xgm_supid=" + ShareData.getShareStringData("dealers_id") + "&xgm_gids=" + sb.toString() + "&xgm_sgoods=" + Constant.g.toJson(shareRealList) + "&xgm_sharedate=" + dateTimeStamp(getIntent().getStringExtra("lastDate"));
                Constant.print("参数" + shareParam);
                Constant.shareFuture(this,shareParam);
                break;
            case R.id.share:
                // The toggle's own text is the mode flag: "分享" means not selecting and "取消" means
                // selecting.
                if (share.getText().equals("分享")) {
                    share.setText("取消");
                    bottomlayout.setVisibility(View.VISIBLE);
                    goodsAdaper.setIsedit(true);
                    shareList.clear();
                    // Entering selection mode preselects every shareable good; getUpgoods returns
                    // the adapter's own list, so addAll copies its elements into shareList rather
                    // than sharing the list.
                    shareList.addAll(goodsAdaper.getUpgoods());
                    goodsAdaper.notifyDataSetChanged();
                } else {
                    share.setText("分享");
                    bottomlayout.setVisibility(View.GONE);
                    // Leaving clears the selection; setIsedit then redraws the rows without
                    // checkboxes.
                    shareList.clear();
                    goodsAdaper.setIsedit(false);
                }
                reFreshCount();
                break;
            case R.id.check_all:
                // Select-all flips the box and replaces the selection with all shareable goods or
                // with nothing, then redraws the rows so their checkboxes follow shareList.
                if (cb.isChecked()) {
                    cb.setChecked(false);
                    shareList.clear();
                } else {
                    cb.setChecked(true);
                    shareList.clear();
                    shareList.addAll(goodsAdaper.getUpgoods());
                }
                goodsAdaper.notifyDataSetChanged();
                reFreshCount();
                break;
            case R.id.tel:
                if (!TextUtils.isEmpty(phone))
                    callAlert();
                else
                    Constant.showToast(activity, "该门店未设置联系人电话");
                break;

            // ok and cancle are the buttons of the popup built in callAlert. ACTION_DIAL opens the
            // dialer with the number filled in and does not place the call itself.
            case R.id.ok:
                if (telPop != null)
                    telPop.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                activity.startActivity(intent);
                break;
            case R.id.cancle:
                if (telPop != null)
                    telPop.dismiss();
                break;
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the device's default time zone and returns epoch milliseconds
     * as text; a null or unparseable input is caught and yields an empty string.
     */
    private String dateTimeStamp(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format.parse(time);
            long lo = date.getTime();
            return String.valueOf(lo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    protected void handlMessage(Message msg) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        //分享成功后
        if("1".equals(ShareData.getShareStringData("share"))){
            //分享成功
            ShareData.setShareStringData("share","0");
            // The flag is reset so a return is handled once; if the screen is still in selection
            // mode, performClick on the toggle runs its click handling, which leaves that mode and
            // clears the selection.
            if(share.getText().equals("取消"))
                share.performClick();
        }
    }

    /**
     * Dims the activity to half alpha, then shows a full-screen popup with the contact and phone
     * and the image hidden. Focusable and outside-touchable with a background drawable, the popup
     * can be closed by an outside tap or back, and each way reaches onDismiss.
     */
    private void callAlert() {
        Constant.changeWindowAlpha(activity, 0.5f);
        View view = LayoutInflater.from(this).inflate(R.layout.future_call_pop, null, false);
        View cancle = view.findViewById(R.id.cancle);
        View ok = view.findViewById(R.id.ok);
        TextView tishiTv = (TextView) view.findViewById(R.id.tishitv);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        image.setVisibility(View.GONE);
        tishiTv.setText("联系人: " + contact + "\n\n电话: " + phone);
        ok.setOnClickListener(oc);
        cancle.setOnClickListener(oc);


        telPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        telPop.setOnDismissListener(this);
        telPop.setAnimationStyle(R.style.popupAnimation);
        telPop.setFocusable(true);
        telPop.setOutsideTouchable(true);
        telPop.setBackgroundDrawable(new BitmapDrawable());
        telPop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Restores full alpha and drops the popup reference, whichever way the popup closed.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(activity, 1.0f);
        telPop = null;
    }
}
