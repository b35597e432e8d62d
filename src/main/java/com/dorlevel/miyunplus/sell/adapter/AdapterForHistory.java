/*
 * Lists saved search terms, each row showing the term and a delete icon. Every bind gives the icon
 * an ItemClickListener that holds that row's position. Its click asks
 * SearchActivity.removeSearchHistory to drop the term, then tells the RecyclerView about the
 * removal.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.SearchActivity;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;
import java.util.List;

public class AdapterForHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private SearchActivity activity;
    private LayoutInflater inflater;
    private List<String> list;

    public AdapterForHistory(SearchActivity activity, ArrayList<String> data) {
        super();
        this.activity=activity;
        this.list=data;
        inflater=LayoutInflater.from(activity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyViewHolder(inflater.inflate(R.layout.searchhistory_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder h=(MyViewHolder)holder;
        h.name.setText(list.get(position));
        // A new listener is made on each bind so its stored position matches the row's current
        // index.
        h.deleteImg.setOnClickListener(new ItemClickListener(position));
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView deleteImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            deleteImg = (ImageView) itemView.findViewById(R.id.clear);
        }
    }


    private class ItemClickListener extends NoFastClickListener {

        private int position = -1;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // The term is read before any notification, so the activity receives the string at the
            // tapped index; the adapter itself never edits list.
            activity.removeSearchHistory(list.get(position));
            notifyItemRemoved(position);
            // Rows after the removed one are refreshed so they are rebound with new positions; the
            // refresh is skipped when position equals the list's current size, where no rows
            // follow.
            if (position != list.size()) {
                notifyItemRangeChanged(position, list.size() - position);

            }
        }
    }

}
