/*
 * Drives a single-choice search result list: each result row can be tapped to open it, or its
 * status icon toggled to mark it as the one selected entry. When the list is empty, one
 * placeholder row is shown instead. The selection is held as both an index and the object found
 * there, so a later change to the list cannot silently move the mark onto another entry.
 * setItemSel writes that pair and redraws every row, and get reads it back, returning null when
 * the pair no longer matches.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.pojo.SearchPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdaperForSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SearchPojo> list;
    private LayoutInflater lf;
    private BaseActivity activity;
    /**
     * Index of the selected row, or -1 when nothing is selected; it always changes together with
     * selPojo in setItemSel.
     */
    private int selPosition = -1;
    /**
     * The entry that was at selPosition when it was chosen, kept so that a reorder or removal can
     * be detected by identity.
     */
    private SearchPojo selPojo;

    public AdaperForSearch(BaseActivity activity, ArrayList<SearchPojo> list) {
        this.activity = activity;
        this.list = list;
        lf = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myH = (MyViewHolder) holder;
        // An empty list still binds one row because getItemCount reports 1, so position 0 must not
        // be read from the list here.
        if (list.size() == 0) {
            myH.name.setText("抱歉,暂无搜索结果");
            // The single-argument setTextSize uses scaled-pixel units; the else branch restores
            // the holder's original size, because recycled holders may still carry this one.
            myH.name.setTextSize(16);
            myH.status.setVisibility(View.INVISIBLE);
        } else {
            SearchPojo pojo = list.get(position);
            myH.name.setText(pojo.name);
            // nameTextSize is the layout's size in raw pixels, captured at holder creation, so
            // COMPLEX_UNIT_PX is needed to reapply it unchanged.
            myH.name.setTextSize(TypedValue.COMPLEX_UNIT_PX, myH.nameTextSize);
            myH.status.setVisibility(View.VISIBLE);
            myH.status.setOnClickListener(new ItemClickListener(position));
            myH.item.setOnClickListener(new ItemClickListener(position));

            // Both checks must pass: if the list changed so that another object now sits at
            // selPosition, the row shows as unselected.
            if (selPosition == position && pojo == selPojo) {
                myH.status.setBackgroundResource(R.drawable.selected);
            } else {
                myH.status.setBackgroundResource(R.drawable.no_selected);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports 1 for an empty list so the placeholder row can be drawn.
        return list.size() != 0 ? list.size() : 1;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView status;
        private TextView name;
        private LinearLayout item;
        private float nameTextSize;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            nameTextSize = name.getTextSize();
            status = itemView.findViewById(R.id.status);
            item = itemView.findViewById(R.id.item);
        }
    }

    private class ItemClickListener extends NoFastClickListener {

        private int position = -1;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            switch (v.getId()) {
                case R.id.item:
                    activity.getDate(position);
                    break;
                case R.id.status:
                    // Tapping the row that is already selected, while that selection is still
                    // valid, deselects it by passing -1 on to setItemSel.
                    if (selPosition == position && get() != null) {
                        position = -1;
                    }
                    setItemSel(position);
                    break;
            }
        }
    }

    private void setItemSel(int selPosition) {
        this.selPosition = selPosition;
        // -1 clears the object; any other value must be a valid index into list, or get throws.
        this.selPojo = selPosition == -1 ? null : list.get(selPosition);
        // Every row is redrawn because both the old and the new selected rows need their status
        // icon changed.
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected or the selected entry is no longer at selPosition in
     * list.
     */
    public SearchPojo get() {
        return selPosition >= 0 && selPosition < list.size() && list.get(selPosition) == selPojo
                ? selPojo : null;
    }
}
