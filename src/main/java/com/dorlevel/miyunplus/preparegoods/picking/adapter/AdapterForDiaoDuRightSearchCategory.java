/*
 * Lists the orders of one category as rows showing customer name and order number with a checkbox.
 * Tapping a row flips that order's check flag, redraws the list, empties the activity's
 * rightPojosSearch and calls the activity's refreshBottomContent. It passes true when the order
 * became checked and false when it became unchecked. Unchecking also unticks the activity's
 * all-select checkbox and grays its label, since the group is no longer fully selected.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoDuListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class AdapterForDiaoDuRightSearchCategory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<DiaoduPojo.DataBean.DataListBean> mData;
    private DiaoDuListActivity context;
    public int num=0;

    public AdapterForDiaoDuRightSearchCategory(DiaoDuListActivity context, List<DiaoduPojo.DataBean.DataListBean> mData) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_diaoduright, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CutomHolder mvh = (CutomHolder) holder;
        mvh.tvOrderName.setText(mData.get(position).getCustomerName());
        mvh.tvOrderNo.setText(mData.get(position).getOrderno());
        // The listener keeps the bind-time position; notifyDataSetChanged in the click rebinds
        // every row, so each listener is replaced with a current position.
        mvh.rlMain.setOnClickListener(new ItemClickListener(position, mvh));
        // The checkbox only mirrors the model flag, so a row click reaches it through this rebind.
        if(mData.get(position).isCheck()){
            mvh.cb.setChecked(true);
        }else{
            mvh.cb.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return mData == null ? 0 : mData.size();
    }

    private class ItemClickListener extends NoFastClickListener {

        private CutomHolder mvh;
        private int position;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View view) {
            if (view == mvh.rlMain) {
                // The flag is read before it changes, so a checked order becomes unchecked and an
                // unchecked one becomes checked.
                if (mData.get(position).isCheck()) {
                    mData.get(position).setCheck(false);
                    // Any single unchecked order means the whole set is no longer all selected, so
                    // the activity's all-select control is reset here but not on the checking
                    // branch.
                    context.allchosecb.setChecked(false);
                    context.allchosetv.setTextColor(Color.parseColor("#DBDBDB"));
                    notifyDataSetChanged();
                    // Both branches empty rightPojosSearch before asking the activity to refresh.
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

    /**
     * The holder looks up the row layout, the two labels and the checkbox once, so binds only set
     * values.
     */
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
