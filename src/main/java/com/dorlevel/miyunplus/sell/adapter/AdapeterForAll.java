/*
 * Shows a chain of entries in which the last one is the current level, drawn in the title colour
 * with no trailing image. Tapping an earlier entry removes every entry after it from the shared
 * list, which makes that entry the new last one. Row removals are announced one at a time so each
 * can be animated. The remaining tail of rows is then rebound so the colours and images match the
 * new end of the chain.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.KehuInformationActivity;
import com.dorlevel.miyunplus.sell.pojo.SearchPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class AdapeterForAll extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater lf;
    private KehuInformationActivity activity;
    private List<SearchPojo> list;

    public AdapeterForAll(KehuInformationActivity activity, List<SearchPojo> list) {
        this.activity = activity;
        lf = LayoutInflater.from(activity);
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.all_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myH = (MyViewHolder) holder;
        SearchPojo pojo = list.get(position);
        myH.name.setText(pojo.name);

        myH.name.setOnClickListener(new ItemClickListener(position));
        // Only the last entry gets the titlebg colour; all others use the regular text colour.
        if (position == list.size() - 1) {
            myH.name.setTextColor(activity.getResources().getColor(R.color.titlebg));
        } else {
            myH.name.setTextColor(activity.getResources().getColor(R.color.color_4A4A4A));
        }
        // The image shows on every row except the last, and never when the list has only one
        // entry.
        if ((list.size() > 1) && (position != (list.size() - 1))) {
            myH.imageView.setVisibility(View.VISIBLE);
        } else {
            myH.imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout item;
        private TextView name;
        private ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            name = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    private class ItemClickListener extends NoFastClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Tapping the current last entry changes nothing.
            if (position == (list.size() - 1)) {
                return;
            }
            Constant.print(list.size() + "&&" + position);
            // Drop every entry after the clicked one
            for (int i = position + 1; i < list.size(); i++) {
                list.remove(i);
                notifyItemRemoved(i);
                // After remove(i) the next entry shifts down into index i, so i is stepped back to
                // retry the same index. For example, with 4 entries and position 1, index 2 is
                // removed twice and 2 entries remain.
                i = i - 1;
            }
            if (position != list.size()) {
                // Rebinds from the clicked row to the end so that the clicked row, now last, gets
                // the last-entry colour and loses its image.
                notifyItemRangeChanged(position, list.size() - position);
            }
        }
    }
}
