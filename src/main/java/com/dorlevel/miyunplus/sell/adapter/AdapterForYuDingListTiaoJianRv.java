/*
 * Shows a list of search-condition strings, one per row, and removes a condition when its row is
 * tapped. The adapter starts with its own empty list, but setData swaps in the caller's list by
 * reference, so later removals and setEmpty change that list too. When the last condition is
 * removed, the RelativeLayout passed to the constructor is hidden.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

import java.util.ArrayList;

//搜索
public class AdapterForYuDingListTiaoJianRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater lf;
    private ArrayList<String> data;
    /**
     * Container that the click handler hides once no conditions remain.
     */
    private RelativeLayout searchtiaojianrvlayout;

    public AdapterForYuDingListTiaoJianRv(Context cont, RelativeLayout searchtiaojianrvlayout) {
        data = new ArrayList<>();
        this.searchtiaojianrvlayout = searchtiaojianrvlayout;
        lf = LayoutInflater.from(cont);
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setEmpty() {
        data.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tiaojian;
        public View seachview;

        public MyViewHolder(View itemView) {
            super(itemView);
            tiaojian = (TextView) itemView.findViewById(R.id.tiaojian);
            seachview = itemView.findViewById(R.id.seachview);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_search_kehulist_tiaojian, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        MyViewHolder mvh = (MyViewHolder) holder;
        // The listener keeps the position from bind time, and that is the index it removes.
        mvh.seachview.setOnClickListener(new ItemClickListener(position));
        mvh.tiaojian.setText(data.get(position));
    }


    //点击条件进行移除
    class ItemClickListener implements View.OnClickListener {
        public int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            data.remove(position);
            // Positions 0 and 1 refresh the whole list. From index 2 on, only the removed row is
            // animated out and the rows after it are rebound. For example, removing index 3 of 6
            // leaves 5 items, so getItemCount() - position = 5 - 3 = 2 rows (indexes 3 and 4) are
            // rebound.
            if (position > 1) {
                notifyItemRangeRemoved(position, 1);
                notifyItemRangeChanged(position, getItemCount() - position);
            } else {
                notifyDataSetChanged();
            }

            if (data.size() == 0) {//全部移除后，搜索布局消失
                searchtiaojianrvlayout.setVisibility(View.GONE);
            }

            v.setTag(position);
        }
    }

}
