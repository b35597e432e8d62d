/*
 * Shows a RecyclerView list of FutureCustomers in one of two layouts, fixed by the type given to
 * the constructor. Type 0 rows hand the tapped customer to FutureActivity.getGoodsforCustomer.
 * Type 1 rows show the order quantity and a phone icon. Tapping the phone opens a centered popup
 * with the contact's name and number, and its confirm button dismisses the popup and opens the
 * dialer. One listener class handles every tap by switching on the tapped view's id, and the popup
 * held in pop is shared between callAlert and that listener.
 */
package com.dorlevel.miyunplus.future;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class  FutureCustomersAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupWindow.OnDismissListener {
    // 0为客户列表，1为带订货数量的客户列表
    private int type = 0;
    private FutureActivity activity;
    private List<FutureCustomers> customerList;
    private LayoutInflater inflater;

    public FutureCustomersAdaper(FutureActivity activity, List<FutureCustomers> customerList,int type) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.type = type;
        this.customerList = customerList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row of one adapter uses the same holder class;
        // onBindViewHolder casts by the same type test, so the two checks must stay in step.
        return type == 0 ? new CustomerHoder(inflater.inflate(R.layout.future_customer_layout, parent, false))
                : new GoodsforCustomerHoder(inflater.inflate(R.layout.future_customerforgoods_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (type == 0) {
            CustomerHoder hoder = (CustomerHoder) holder;
            hoder.shopName.setText(customerList.get(position).getCustomerName());
            hoder.layout.setOnClickListener(new ItemOnclick(position));
        }else {
            GoodsforCustomerHoder hoder = (GoodsforCustomerHoder) holder;
            hoder.shopName.setText(customerList.get(position).getCustomerName());
            // The quantity is wrapped in HTML so it renders larger and in #00B9E6, followed by the
            // sales unit name with no separator; a quantity of 12 with unit box reads as 12box
            // after the label.
            hoder.count.setText(Html.fromHtml("订货数量: " + "<font color='#00B9E6'><big>" + customerList.get(position).getForecastNum() + "</font></big>" + "" + customerList.get(position).getSalesName()));
            // Only the phone icon gets a listener in this layout; tapping the row itself does
            // nothing.
            hoder.phone.setOnClickListener(new ItemOnclick(position));

        }
    }




    private class CustomerHoder extends RecyclerView.ViewHolder {
        TextView shopName;
        RelativeLayout layout;

        public CustomerHoder(View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.shop_name);
            layout = itemView.findViewById(R.id.customer_layout);
        }
    }


    private class GoodsforCustomerHoder extends RecyclerView.ViewHolder {
        TextView shopName,count;
        ImageView phone;

        public GoodsforCustomerHoder(View itemView) {
            super(itemView);
            shopName = itemView.findViewById(R.id.shop_name);
            phone =  itemView.findViewById(R.id.tel);
            count = itemView.findViewById(R.id.count);
        }
    }



    private class ItemOnclick extends NoFastClickListener {

        /**
         * Position captured at bind time; the handler calls customerList.get(position) when
         * tapped, so it reads the list as it stands at that moment.
         */
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // The same listener class is attached to row layouts, the phone icon and the popup
            // buttons, so the tapped view's id selects the action.
            switch (v.getId()) {
                case R.id.customer_layout:
                    activity.getGoodsforCustomer(customerList.get(position));
                    break;

                case R.id.tel:
                    // A null or empty mobile shows a toast instead of opening the popup.
                    if (!TextUtils.isEmpty(customerList.get(position).getCustomerMobile())) {
                        callAlert(customerList.get(position));
                    }else  {
                        Constant.showToast(activity,"该门店未设置联系人电话");
                    }
                    break;
                case R.id.cancle:
                    // pop is null when no popup is showing or after onDismiss has run, hence the
                    // check before dismissing.
                    if (pop != null){
                        pop.dismiss();
                    }
                    break;
                case R.id.ok:

                    if (pop != null){
                        pop.dismiss();
                    }
                    // The mobile is checked again because this branch reads the customer afresh by
                    // position; ACTION_DIAL only fills in the dialer and does not place the call.
                    if (!TextUtils.isEmpty(customerList.get(position).getCustomerMobile())) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.DIAL");
                        intent.setData(Uri.parse("tel:" + customerList.get(position).getCustomerMobile()));
                        activity.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

    }




    /**
     * The popup currently shown, or null; callAlert sets it and onDismiss clears it.
     */
    private PopupWindow pop;

    @SuppressLint("InflateParams")
    private void callAlert(FutureCustomers customers) {
        // Dims the activity window to half alpha while the popup is up; onDismiss passes 1 to
        // restore it.
        Constant.changeWindowAlpha(activity, .5f);
        View inflate = inflater.inflate(R.layout.popwindowforsavekehuinfo, null, false);
        View cancle_tv = inflate.findViewById(R.id.cancle);
        View ok_tv = inflate.findViewById(R.id.ok);
        TextView tishitv = (TextView) inflate.findViewById(R.id.tishitv);
        ImageView iv = inflate.findViewById(R.id.image);
        // The layout's image is hidden because this popup shows only text.
        iv.setVisibility(View.GONE);
        tishitv.setText("联系人: " + customers.getCustomerMName() + "\n"+"\n"+"电   话: " + customers.getCustomerMobile());
        // 确认按钮拨打当前弹窗所示客户的电话
        ok_tv.setOnClickListener(new ItemOnclick(customerList.indexOf(customers)));
        // The cancel branch only dismisses the popup, so the position passed here is never read.
        cancle_tv.setOnClickListener(new ItemOnclick(0));
        pop = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // The activity, not this adapter, is registered as the popup's dismiss listener.
        pop.setOnDismissListener(activity);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A non-null background together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(inflate, Gravity.CENTER, 0, 0);
    }


    @Override
    public void onDismiss() {
        // Undoes the dimming from callAlert and drops the popup reference, so the cancel and ok
        // branches skip dismiss afterwards.
        Constant.changeWindowAlpha(activity, 1f);
        pop = null;
    }

    @Override
    public int getItemCount() {
        return customerList.size();
    }
}
