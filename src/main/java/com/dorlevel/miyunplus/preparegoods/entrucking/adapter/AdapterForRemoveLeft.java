/*
 * Draws the left column of route names for RemovePeiListActivity. The one row at selectPos is
 * highlighted, and a marker dot appears on rows whose entry is checked, colored by isAdd and by
 * whether the row is selected. The adapter never changes the selection itself: taps go to the
 * listener given through setOnItemClickListener. setSelectPos only stores the index, so rows
 * redraw with a new highlight only after a notify call.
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
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.RemovePeiListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;

import java.util.List;

/**
 * 卸车左
 */

public class AdapterForRemoveLeft extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private RemovePeiListActivity context;
    private List<DiaoduPojo.DataBean> mData;

    /**
     * Starts at 0, so the first route is highlighted before any tap. An index outside the list
     * highlights no row.
     */
    private int selectPos = 0;

    public int getSelectPos() {
        return selectPos;
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    public AdapterForRemoveLeft(RemovePeiListActivity context, List<DiaoduPojo.DataBean> mData) {
        this.mData = mData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_entruckleft, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder viewHolder = (CutomHolder) holder;
        // Compares against the holder's adapter position rather than the bind argument; during a
        // normal bind the two are equal.
        if (selectPos == holder.getAdapterPosition()) {
            viewHolder.tvView.setVisibility(View.VISIBLE);
            viewHolder.left_relative.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.titlebg));
            // A selected, checked row colors its dot by isAdd, with one color when isAdd is true
            // and another when it is false.
            if (mData.get(position).isCheck()) {
                if (mData.get(position).isAdd()) {
                    viewHolder.point.setCardBackgroundColor(Color.parseColor("#FF9A03"));
                } else {
                    viewHolder.point.setCardBackgroundColor(Color.parseColor("#FA2424"));
                }

            }
        } else {
            viewHolder.left_relative.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_D9D9D9));
            viewHolder.tvView.setVisibility(View.GONE);
            if (mData.get(position).isCheck()) {
                // An unselected checked row gets the same muted resource color used for its name,
                // so only the selected route shows the colored marker.
                viewHolder.point.setCardBackgroundColor(context.getResources().getColor(R.color.color_D9D9D9));
            }
        }
        viewHolder.tvName.setText(mData.get(position).getRouteName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays current even after rows move.
                // setOnItemClickListener must have been called before any row is tapped.
                onItemClickListener.onClick(holder.itemView, holder.getAdapterPosition());
            }
        });
        // Unchecked rows only hide the dot without resetting its color. A stale color from a
        // reused holder never shows, because the dot is visible only for checked rows, and both
        // branches above set a color for those.
        if (mData.get(position).isCheck()) {
            viewHolder.point.setVisibility(View.VISIBLE);
        } else {
            viewHolder.point.setVisibility(View.GONE);
        }
    }

    public class CutomHolder extends RecyclerView.ViewHolder {

        private View tvView;
        private TextView tvName;
        private FrameLayout left_relative;
        private CardView point;

        public CutomHolder(View itemView) {
            super(itemView);
            left_relative = itemView.findViewById(R.id.item_main_left_relative);
            tvName = (TextView) itemView.findViewById(R.id.item_main_left_type);
            tvView = itemView.findViewById(R.id.item_main_left_bg);
            point = itemView.findViewById(R.id.view_point);
        }
    }


    private AdapterForRemoveLeft.onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface onItemClickListener {
        void onClick(View v, int position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
