/*
 * Renders the ranking list shared with SortListActivity as rows of rank, name and total. It
 * collapses the first three rows to zero size because the activity shows those entries in its
 * header, and it highlights the row whose user name matches the logged-in user. Each position has
 * its own view type, so a collapsed holder is only bound again at its own position.
 */
package com.dorlevel.miyunplus.activity.sort;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.myutils.LocalData;

import java.util.List;

public class SortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The same list instance the activity refills, never copied, so changes appear after
     * notifyDataSetChanged.
     */
    private List<SortListPojo.RankingList> mData;
    private LayoutInflater inflater;
    private SortListActivity context;

    public SortListAdapter(SortListActivity context, List<SortListPojo.RankingList> data) {
        mData = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Every row inflates the same layout; the view type only keeps holders apart.
        View mView = inflater.inflate(R.layout.adapter_item_sort_list, viewGroup, false);

        CutomHolder holder = new CutomHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder holder1 = (CutomHolder) holder;

        holder1.tvName.setText(mData.get(position).getUserName());
        holder1.tvNum.setText(mData.get(position).getTotalNum() + "");


        try {
            // the top three are shown in the activity's header, so their rows are collapsed
            if (position == 0 || position == 1 || position == 2) {
                holder1.linearMain.setVisibility(View.GONE);
                holder1.ivPai.setVisibility(View.GONE);
                holder1.tvPos.setVisibility(View.GONE);

                // Zero height and width keep the row in the list while it takes no space. The else
                // branch does not restore these params; because view types are per position, a
                // holder collapsed here is only bound again at the same position.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                params.height = 0;
                params.width = 0;
                holder.itemView.setLayoutParams(params);

            }else {
                // Rows from the fourth onward show the entry's own rank; the image stays hidden in
                // both branches.
                holder.itemView.setVisibility(View.VISIBLE);
                holder1.ivPai.setVisibility(View.GONE);
                holder1.tvPos.setVisibility(View.VISIBLE);
                holder1.tvPos.setText(mData.get(position).getRank() + "");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Marks the logged-in user's row with a grey background and red text. The else branch
        // resets the colours because a holder can be rebound after the data changes.
        if (mData.get(position).getUserName().equals(LocalData.getUserInfo().name)) {

            holder.itemView.setBackgroundColor(Color.parseColor("#f5f5f5"));
            holder1.tvPos.setTextColor(Color.parseColor("#EF6062"));
            holder1.tvNum.setTextColor(Color.parseColor("#EF6062"));
            holder1.tvName.setTextColor(Color.parseColor("#EF6062"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder1.tvName.setTextColor(Color.parseColor("#000000"));
            holder1.tvNum.setTextColor(Color.parseColor("#000000"));
            holder1.tvPos.setTextColor(Color.parseColor("#000000"));
        }


    }

    @Override
    public int getItemCount() {
        // Counts every entry, including the three collapsed rows.
        return mData.size();
    }

    /**
     * Caches the row's child views so binding does not search for them again.
     */
    public class CutomHolder extends RecyclerView.ViewHolder {

        private TextView tvPos;
        private ImageView ivPai;
        private TextView tvName;
        private TextView tvNum;
        private LinearLayout linearMain;


        public CutomHolder(View itemView) {
            super(itemView);
            linearMain = itemView.findViewById(R.id.linearMain);
            tvPos = itemView.findViewById(R.id.item_sort_pos);
            ivPai = itemView.findViewById(R.id.item_sort_iv);
            tvName = itemView.findViewById(R.id.item_sort_name);
            tvNum = itemView.findViewById(R.id.item_sort_num);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own type. RecyclerView then reuses a holder
        // only for the same position, so the zero size set for positions 0 to 2 never reaches
        // other rows.
        return position;
    }
}
