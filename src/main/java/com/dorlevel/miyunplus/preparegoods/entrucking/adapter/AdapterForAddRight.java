/*
 * Shows the orders of one route as checkable rows with a customer name and an order number, backed
 * by a list of DataListBean whose isCheck flag holds the selection. Tapping a row flips that flag,
 * redraws the whole list, clears the owning AddPeiListActivity's rightPojosSearch list and calls
 * its refreshBottomContent with the new state. Unchecking a row also unchecks the activity's
 * select-all checkbox and greys its label, so allchosecb, allchosetv and rightPojosSearch must be
 * set up before rows are tapped. The checkbox in each row only mirrors isCheck and is reset on
 * every bind.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.AddPeiListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;
import com.dorlevel.util.NoFastClickListener;

import java.lang.ref.WeakReference;
import java.util.List;

@SuppressWarnings("ALL")
public class AdapterForAddRight extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list reference, so check changes made here are seen by whoever else holds
     * that list. A null list gives zero rows.
     */
    private List<DiaoduPojo.DataBean.DataListBean> mData;
    private AddPeiListActivity context;

    private LayoutInflater inflater;
    public static MyHandler handler;

    public AdapterForAddRight(AddPeiListActivity context, List<DiaoduPojo.DataBean.DataListBean> mData) {
        this.mData = mData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        handler = new MyHandler(this);
    }

    public static class MyHandler extends Handler {
        private static WeakReference<AdapterForAddRight> weakReference;

        private MyHandler(AdapterForAddRight activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AdapterForAddRight activity = weakReference.get();
            if (activity != null) {
                activity.handlMessage(msg);
            }
        }
    }

    private void handlMessage(Message msg) {
        switch (msg.what) {
            default:
                break;
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_diaoduright, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CutomHolder cutomHolder = ((CutomHolder) holder);


        cutomHolder.tvOrderName.setText(mData.get(position).getCustomerName());
        cutomHolder.tvOrderNo.setText(mData.get(position).getOrderno());

        // A new listener is created on each bind and captures the bound position. It is attached
        // to the row layout, not to the checkbox.
        cutomHolder.rlMain.setOnClickListener(new ItemClickListener(position, cutomHolder));

        // Both branches set the checkbox, so a recycled holder never keeps the previous row's
        // checked state.
        if (mData.get(position).isCheck()) {
            cutomHolder.cb.setChecked(true);
        } else {
            cutomHolder.cb.setChecked(false);

        }
    }

    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View v) {
            // Only the row layout this listener was built for triggers the toggle; any other view
            // is ignored.
            if (v == mvh.rlMain) {
                if (mData.get(position).isCheck()) {
                    mData.get(position).setCheck(false);
                    // Unchecking any single row means not every row is checked, so the select-all
                    // checkbox is cleared and its label greyed.
                    context.allchosecb.setChecked(false);
                    context.allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
                    notifyDataSetChanged();
                    // The search list is cleared before refreshBottomContent runs, in both
                    // branches. The refresh receives false after unchecking and true after
                    // checking.
                    context.rightPojosSearch.clear();
                    context.refreshBottomContent(false);
                } else {
                    mData.get(position).setCheck(true);
                    notifyDataSetChanged();
                    context.rightPojosSearch.clear();
                    context.refreshBottomContent(true);
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return mData == null ? 0 : mData.size();
    }

    class CutomHolder extends RecyclerView.ViewHolder {
        private LinearLayout rlMain;
        private TextView tvOrderName;
        private TextView tvOrderNo;
        private CheckBox cb;


        public CutomHolder(View itemView) {
            super(itemView);

            rlMain = itemView.findViewById(R.id.relative_main);
            tvOrderName = itemView.findViewById(R.id.orderName);
            tvOrderNo = itemView.findViewById(R.id.orderNo);
            cb = itemView.findViewById(R.id.cb);


        }
    }

}
