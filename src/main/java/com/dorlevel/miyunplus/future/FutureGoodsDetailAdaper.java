/*
 * Lists the customers for one forecast item in a RecyclerView. The constructor's type picks one
 * row layout for every row. In the detailed layout each row has a call button, a share button that
 * can be hidden, and an entry that opens FutureGoodsOrderActivity with that row's customer and
 * goods data taken from the hosting activity. Every click goes through ItemOnclick, which keeps
 * the row position and branches on the clicked view's id. The call button first opens a confirm
 * popup whose OK and cancel buttons are routed back through the same listener. The popup is kept
 * in pop while it is shown, and onDismiss undoes the window dimming and clears it.
 */
package com.dorlevel.miyunplus.future;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.myutils.ShareData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FutureGoodsDetailAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener {
    private FutureGoodsDetailActivity activity;
    private LayoutInflater inflater;
    /**
     * 0 selects the simple name-only row; any other value selects the detailed row with call,
     * share and order buttons.
     */
    private int type = 0;
    private List<FutureCustomers> customerList;
    /**
     * Set only while the call popup is showing; onDismiss resets it to null, which is why the
     * popup button cases check it before dismissing.
     */
    private PopupWindow pop;
    /**
     * Reused buffer for the share payload; it is cleared before each share, so the JSON it
     * produces holds exactly one item.
     */
    private List<SharePojo> sharePojoList = new ArrayList<>();
    private boolean showShare;
    private String goodsId;

    public FutureGoodsDetailAdaper(FutureGoodsDetailActivity activity, List<FutureCustomers> customerList, int type) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.type = type;
        this.customerList = customerList;
    }

    /**
     * Until this is called, showShare is false and goodsId is null, so share icons stay hidden.
     * Rows that are already bound keep their icon state until they are rebound.
     */
    public void setStatus(boolean showShare, String goodsId) {
        this.showShare = showShare;
        this.goodsId = goodsId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout depends only on the adapter-wide type and not on viewType, so all rows use
        // one holder class and the casts in onBindViewHolder match.
        return type == 0 ? new CustomerHoder(inflater.inflate(R.layout.future_customer_layout, parent, false))
                : new GoodsforCustomerHoder(inflater.inflate(R.layout.future_customerforgoods_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (type == 0) {
            CustomerHoder hoder = (CustomerHoder) holder;
            hoder.shopName.setText(customerList.get(position).getCustomerName());
            hoder.layout.setOnClickListener(new ItemOnclick(position));
        } else {
            GoodsforCustomerHoder hoder = (GoodsforCustomerHoder) holder;
            hoder.shopName.setText(customerList.get(position).getCustomerName());
            // Forecast quantity formatted with the shared Constant.df format; the salesName value
            // is shown beside it as its unit.
            hoder.count.setText(Constant.df.format(customerList.get(position).getForecastNum()));
            hoder.unit.setText(customerList.get(position).getSalesName());
            // A new ItemOnclick bound to this position replaces whatever listener a recycled
            // holder carried.
            hoder.phone.setOnClickListener(new ItemOnclick(position));
            if (showShare) {
                hoder.shareImg.setVisibility(View.VISIBLE);
                hoder.shareImg.setOnClickListener(new ItemOnclick(position));
            } else {
                // GONE rather than INVISIBLE, so the hidden icon takes no space and a recycled
                // holder loses any earlier VISIBLE state.
                hoder.shareImg.setVisibility(View.GONE);
            }
            hoder.orderInto.setOnClickListener(new ItemOnclick(position));
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm" string in the default time zone and returns its epoch
     * milliseconds as a decimal string. Any failure, including null or differently formatted
     * input, is printed and yields an empty string.
     */
    private String dateTimeStamp(String TIME) {
        try {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long l = sdr.parse(TIME).getTime();
            return String.valueOf(l);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * One listener class serves row views and popup buttons: it captures the position when created
     * and branches on the id of the clicked view. It overrides click from NoFastClickListener
     * rather than onClick.
     */
    private class ItemOnclick extends NoFastClickListener {
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View view) {
            switch (view.getId()) {
                // OK in the popup: the popup is dismissed first, then the dialer opens.
                // ACTION_DIAL only fills the number into the dialer; it does not place the call.
                case R.id.ok:
                    if (pop != null) {
                        pop.dismiss();
                    }
                    if (!TextUtils.isEmpty(customerList.get(position).getCustomerMobile())) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + customerList.get(position).getCustomerMobile()));
                        activity.startActivity(intent);
                    }
                    break;
                case R.id.cancle:
                    if (pop != null) {
                        pop.dismiss();
                    }
                    break;
                case R.id.tel:
                    // A null or empty mobile number skips the popup and shows a toast instead.
                    if (!TextUtils.isEmpty(customerList.get(position).getCustomerMobile())) {
                        callAlert(customerList.get(position), position);
                    } else {
                        Constant.showToast(activity, "该门店未设置联系人电话");
                    }
                    break;
                // The extras keys set here must match what FutureGoodsOrderActivity reads in its
                // goodsDetail branch and in getDate. The goods name, standard and date come from
                // the hosting activity.
                case R.id.order_into:
                    activity.startActivity(new Intent(activity, FutureGoodsOrderActivity.class)
                            .putExtra("pojo", customerList.get(position))
                            .putExtra("goodsName", activity.getGoodsName())
                            .putExtra("goodsStandard", activity.getIntent().getStringExtra("standard"))
                            .putExtra("date", activity.getNextDate())
                            .putExtra("goodsDetail", true)
                            .putExtra("goodsId", goodsId)
                            .putExtra("customerId", customerList.get(position).getCustomerId()));
                    break;
                case R.id.share:
                    // Builds the query string passed to Constant.shareFuture. It holds the goods
                    // id, a JSON array with one {gid, count} item, dealers_id from shared data,
                    // and the lastDate extra converted to epoch milliseconds. If that conversion
                    // fails, the sharedate value is empty.
                    sharePojoList.clear();
                    SharePojo pojo = new SharePojo();
                    pojo.setGid(goodsId);
                    // Appending to an empty string gives the forecast number in its default Java
                    // string form.
                    pojo.setCount(customerList.get(position).getForecastNum() + "");
                    sharePojoList.add(pojo);
                    String str = "xgm_gids=" + goodsId + "&xgm_sgoods=" + Constant.g.toJson(sharePojoList)
                            + "&xgm_supid=" + ShareData.getShareStringData("dealers_id")
                            + "&xgm_sharedate=" + dateTimeStamp(activity.getIntent().getStringExtra("lastDate"));
                    Constant.print(activity.getIntent().getStringExtra("lastDate") + "参数" + str);
                    Constant.shareFuture(activity, str);
                    break;
            }
        }
    }

    /**
     * Dims the activity to half alpha, then shows a popup sized -1 by -1 (MATCH_PARENT) with the
     * contact name and phone. Only OK needs the real position; cancel just dismisses, so it is
     * given 0.
     */
    private void callAlert(FutureCustomers customers, int position) {
        Constant.changeWindowAlpha(activity, 0.5f);
        View popView = inflater.inflate(R.layout.future_call_pop, null, false);
        View cancel = popView.findViewById(R.id.cancle);
        View ok = popView.findViewById(R.id.ok);
        TextView tv = popView.findViewById(R.id.tishitv);
        ImageView img = popView.findViewById(R.id.image);
        img.setVisibility(View.GONE);
        tv.setText("联系人: " + customers.getCustomerMName() + "\n\n电话: " + customers.getCustomerMobile());
        // the OK button dials the number of the customer shown in the popup
        ok.setOnClickListener(new ItemOnclick(position));
        cancel.setOnClickListener(new ItemOnclick(0));
        // The popup is not focusable at first; focusable and outside-touchable are set afterwards,
        // together with a non-null background drawable, before it is shown.
        pop = new PopupWindow(popView, -1, -1, false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(popView, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(activity, 1.0f);
        pop = null;
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }

    /**
     * Holder for detailed rows; the tel, share and order_into ids found here are the same ids that
     * ItemOnclick branches on.
     */
    private class GoodsforCustomerHoder extends RecyclerView.ViewHolder {
        TextView shopName;
        ImageView phone;
        TextView count;
        TextView unit;
        ImageView shareImg;
        LinearLayout orderInto;

        public GoodsforCustomerHoder(View view) {
            super(view);
            shopName = view.findViewById(R.id.shop_name);
            phone = view.findViewById(R.id.tel);
            count = view.findViewById(R.id.count);
            unit = view.findViewById(R.id.unit_name);
            shareImg = view.findViewById(R.id.share);
            orderInto = view.findViewById(R.id.order_into);
        }
    }

    private class CustomerHoder extends RecyclerView.ViewHolder {
        TextView shopName;
        RelativeLayout layout;

        public CustomerHoder(View view) {
            super(view);
            shopName = view.findViewById(R.id.shop_name);
            layout = view.findViewById(R.id.customer_layout);
        }
    }
}
