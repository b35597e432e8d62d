/*
 * Shows price rules for UnlineOrderDetailsEditActivity, each row reading its integral amount in 糖豆
 * and its pay money in 元. A row is highlighted when its rule is checked, or when both its values
 * equal the activity's current payMoney and integral. Tapping a row zeroes those two activity
 * fields, so after that only the checked flag decides the highlight in most cases, and then hands
 * the position to checkedAdd. A static handler lets code holding no adapter reference post toast
 * messages to the newest adapter.
 */
package com.dorlevel.miyunplus.unlinepay.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderDetailsEditActivity;
import com.dorlevel.miyunplus.unlinepay.pojo.TangDouPricePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class AdapterForUnlineOrderAddEditItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private UnlineOrderDetailsEditActivity context;
    private List<TangDouPricePojo.Rule> mData;
    private LayoutInflater inflater;
    /**
     * Static and replaced by each new adapter, so posted messages reach the most recently built
     * instance.
     */
    public static MyHandler handler;
    private static int selectPos;

    public AdapterForUnlineOrderAddEditItem(final UnlineOrderDetailsEditActivity context, List<TangDouPricePojo.Rule> mData) {
        this.mData = mData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.handler = new MyHandler(this);

    }

    /**
     * A message with what 0 and a nonzero arg1 shows obj, which must be a String, as a toast; arg1
     * of 0 stays silent, and other what values are ignored.
     */
    private void handlMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (msg.arg1 != 0) {
                    Constant.showToast(context, (String) msg.obj);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_unline_order_add, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final CutomHolder cutomHolder = (CutomHolder) holder;
        cutomHolder.rlMain.setOnClickListener(new ItemClickListener(position, cutomHolder));
        // Example: with payMoney 50 and integral 500 on the activity, a rule with 50 and 500 is
        // highlighted even while unchecked.
        if(mData.get(position).isChecked() || ( context.payMoney == mData.get(position).getPayMoney() && context.integral ==  mData.get(position).getIntegral()  ) ){
            cutomHolder.rlMain.setBackgroundResource(R.drawable.goodclassbg);
            cutomHolder.tvTangdou.setTextColor(context.getResources().getColor(R.color.white));
            cutomHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            cutomHolder.rlMain.setBackgroundResource(R.drawable.goodclassbg_white);
            cutomHolder.tvTangdou.setTextColor(context.getResources().getColor(android.R.color.black));
            cutomHolder.tvPrice.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Both amounts pass through the shared Constant.df formatter before their unit suffix is
        // appended.
        cutomHolder.tvTangdou.setText(Constant.df.format(mData.get(position).getIntegral())+"糖豆");
        cutomHolder.tvPrice.setText(Constant.df.format(mData.get(position).getPayMoney())+"元");
        
    }

    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder ch;

        public ItemClickListener(int position, CutomHolder ch) {
            this.position = position;
            this.ch = ch;
        }

        @Override
        public void click(View v) {
            if (v == ch.rlMain) {
                // Zeroing makes the value match in onBindViewHolder stop selecting the stored
                // rule; a rule whose pay money and integral are both 0 would still match.
                context.payMoney = 0;
                context.integral = 0;
                context.checkedAdd(position);
            }
        }
    }

    class CutomHolder extends RecyclerView.ViewHolder {


        private LinearLayout rlMain;
        private TextView  tvTangdou;
        private TextView tvPrice;

        public CutomHolder(View itemView) {
            super(itemView);
            this.rlMain = (LinearLayout) itemView.findViewById(R.id.linear_main);
            this.tvTangdou = (TextView) itemView.findViewById(R.id.tvTangdou);
            this.tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
        }
    }

    public static class MyHandler extends Handler {
        /**
         * This reference is static, so every MyHandler shares it and the latest constructor call
         * decides which adapter receives messages; being weak, it does not keep that adapter
         * alive.
         */
        private static WeakReference<AdapterForUnlineOrderAddEditItem> weakReference;

        private MyHandler(AdapterForUnlineOrderAddEditItem adapterForUnlineOrderAddItem) {
            this.weakReference = new WeakReference(adapterForUnlineOrderAddItem);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the adapter has been collected, the message is dropped.
            AdapterForUnlineOrderAddEditItem ad = weakReference.get();
            if (ad != null) {
                ad.handlMessage(msg);
            }

        }
    }
}
