/*
 * Renders a list of routes as a selectable left-hand column, one row per DataBean showing its
 * route name. A single selected index, selectPos, defaults to the first row. The selected row
 * shows the tvView marker and a titlebg-coloured name, while other rows hide the marker and grey
 * the name. Row clicks are not handled here: each click is forwarded with the row's current
 * adapter position to the listener given to setOnItemClickListener, so the caller decides whether
 * to update selectPos and refresh. A coloured point appears only on rows whose isCheck is true.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;

import java.util.List;

@SuppressWarnings("ALL")
public class AdapterForAddLeft extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DiaoduPojo.DataBean> mData;
    private BaseActivity context;

    private LayoutInflater inflater;

    /**
     * Index of the highlighted row, read only in onBindViewHolder. Changing it through
     * setSelectPos redraws nothing until the caller notifies the adapter.
     */
    private int selectPos = 0;

    private onItemClickListener onItemClickListener;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public AdapterForAddLeft(BaseActivity context, List<DiaoduPojo.DataBean> mData) {
        this.mData = mData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with a null root, so the RecyclerView does not supply layout
        // parameters for the row's root attributes.
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_entruckleft, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        CutomHolder cutomHolder = ((CutomHolder) holder);
        // The check uses the holder's live adapter position rather than the bound position. For
        // example, with selectPos 2 only the row at index 2 gets the visible marker and the
        // titlebg name colour.
        if (selectPos == holder.getAdapterPosition()) {
            cutomHolder.tvView.setVisibility(View.VISIBLE);
            cutomHolder.left_relative.setBackgroundColor(context.getResources().getColor(R.color.white));
            cutomHolder.tvName.setTextColor(context.getResources().getColor(R.color.titlebg));
            // The point colour is only set for checked rows: orange when the row is selected and
            // grey otherwise. Unchecked rows get no colour here and have their point hidden
            // further down.
            if (mData.get(position).isCheck()) {
                cutomHolder.point.setCardBackgroundColor(Color.parseColor("#FF9A03"));

            }
        } else {
            cutomHolder.left_relative.setBackgroundColor(context.getResources().getColor(R.color.white));
            cutomHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_D9D9D9));
            cutomHolder.tvView.setVisibility(View.GONE);
            if (mData.get(position).isCheck()) {
                cutomHolder.point.setCardBackgroundColor(context.getResources().getColor(R.color.color_D9D9D9));
            }
        }
        cutomHolder.tvName.setText(mData.get(position).getRouteName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so a row that moved after binding reports
                // its current index. The listener must be set before any row is clicked, because
                // it is called without a null check.
                onItemClickListener.onClick(holder.itemView, holder.getAdapterPosition());
            }
        });
        // Visibility is set in both branches, so a recycled holder never keeps the previous row's
        // point.
        if (mData.get(position).isCheck()) {
            cutomHolder.point.setVisibility(View.VISIBLE);
        } else {
            cutomHolder.point.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(AdapterForAddLeft.onItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface onItemClickListener {
        void onClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CutomHolder extends RecyclerView.ViewHolder {
        private FrameLayout left_relative;
        private TextView tvName;
        private View tvView;
        private CardView point;

        public CutomHolder(View itemView) {
            super(itemView);
            left_relative = itemView.findViewById(R.id.item_main_left_relative);
            tvName = itemView.findViewById(R.id.item_main_left_type);
            tvView = itemView.findViewById(R.id.item_main_left_bg);
            point = itemView.findViewById(R.id.view_point);


        }

    }
}
