/*
 * Shows search results as rows of customer name and order number with a checkbox, for whichever of
 * two activities built the adapter. Each constructor sets only its own activity field and leaves
 * the other null. That null test later picks which activity is told about a change. A tap flips
 * the row's check flag in the shared list and redraws the rows before the activity is called.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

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
import com.dorlevel.miyunplus.preparegoods.picking.activity.DiaoduSearchActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduSearchPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

/**
 * Lists search results in DiaoDuListActivity or DiaoduSearchActivity. Clicking a row toggles that order's check flag and
 * lets the activity recompute its content.
 */
public class AdapterForDiaoDuSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<DiaoduSearchPojo.DataListBean> mData;
    /**
     * Set only by the list-activity constructor, and null when the search-activity constructor is
     * used.
     */
    private DiaoDuListActivity context;
    /**
     * Set only by the search-activity constructor; the click path relies on it being non-null
     * whenever context is null.
     */
    private DiaoduSearchActivity searchActivity;

    public AdapterForDiaoDuSearch(DiaoDuListActivity context, List<DiaoduSearchPojo.DataListBean> mData) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public AdapterForDiaoDuSearch(DiaoduSearchActivity searchActivity, List<DiaoduSearchPojo.DataListBean> mData) {
        this.mData = mData;
        this.searchActivity = searchActivity;
        inflater = LayoutInflater.from(searchActivity);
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
        // The position is captured at bind time. Each click ends in notifyDataSetChanged, which
        // rebinds the rows and replaces these listeners.
        mvh.rlMain.setOnClickListener(new ItemClickListener(position, mvh));
        // The checkbox is set from the flag on every bind, so a recycled row never shows another
        // result's state.
        if(mData.get(position).isCheck()){
            mvh.cb.setChecked(true);
        }else{
            mvh.cb.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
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
                // The flag is read before it is flipped, so checked becomes unchecked and
                // unchecked becomes checked; the list is redrawn either way.
                if (mData.get(position).isCheck()) {
                    mData.get(position).setCheck(false);
                    notifyDataSetChanged();

                } else {
                    mData.get(position).setCheck(true);
                    notifyDataSetChanged();
                }
                // The activity is called after the flag flips, so it sees the new state. The list
                // activity is used when it is set; otherwise the search activity is called.
                if (context != null) {
                    context.receiveeContent();
                } else {
                    searchActivity.receiveContent();
                }
            }
        }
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
