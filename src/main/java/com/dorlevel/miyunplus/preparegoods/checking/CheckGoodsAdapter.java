/*
 * Binds a list of GoodsDetail rows into a RecyclerView, inflating one checkform_item layout per
 * row. Each row shows the goods name, the standard, and the count joined to its unit name. The
 * row's title value decides whether it shows a status icon (chosen by type) or a divider line, and
 * pickStatus 4 shows an extra image. Calling setStatus(1) hides the icon and the line on every row
 * bound afterwards. The adapter reads the caller's list directly, so the owner must notify the
 * adapter after changing it.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

import java.util.List;

public class CheckGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private GoodsOrderActivity activity;
    private List<GoodsDetail> list;
    /**
     * Starts at 0, so icons and lines follow each row's title until setStatus(1) is called.
     */
    private int status;

    public CheckGoodsAdapter(GoodsOrderActivity activity, List<GoodsDetail> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    /**
     * Takes effect only when rows are bound again, so rows already on screen keep their state
     * until the adapter is notified.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the layout params apply while
        // RecyclerView adds the view itself.
        return new MyHolder(inflater.inflate(R.layout.checkform_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        // Title 1 shows the status icon and picks its drawable from type 1, 0 or 2; any other type
        // keeps the icon's current drawable.
        if (list.get(position).getTitle() == 1) {
            myHolder.statusImage.setVisibility(View.VISIBLE);
            if (list.get(position).getType() == 1) {
                myHolder.statusImage.setImageResource(R.drawable.check_yiji);
            } else if (list.get(position).getType() == 0) {
                myHolder.statusImage.setImageResource(R.drawable.check_daiji);
            } else if (list.get(position).getType() == 2) {
                myHolder.statusImage.setImageResource(R.drawable.check_daijian);
            }
            myHolder.line.setVisibility(View.GONE);
        } else if (list.get(position).getTitle() == 2) {
            myHolder.statusImage.setVisibility(View.GONE);
            myHolder.line.setVisibility(View.VISIBLE);
        } else {
            myHolder.statusImage.setVisibility(View.GONE);
            myHolder.line.setVisibility(View.GONE);
        }
        myHolder.goodName.setText(list.get(position).getGoodsName());
        myHolder.standard.setText(list.get(position).getGoodsStandard());
        // The count and the unit are joined with no separator, so a count of 3 with unit "kg"
        // shows "3kg".
        myHolder.count.setText(list.get(position).getCount() + list.get(position).getUnitName());
        if (list.get(position).getPickStatus() == 4) {
            myHolder.carpickingImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the image's space in the row layout.
            myHolder.carpickingImage.setVisibility(View.INVISIBLE);
        }
        // This runs after the title branches, so status 1 overrides whatever they set.
        if (status == 1) {
            myHolder.statusImage.setVisibility(View.GONE);
            myHolder.line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated layout so that binding only sets their values.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView statusImage,carpickingImage;
        private TextView goodName, standard, count;
        private View line;

        public MyHolder(View itemView) {
            super(itemView);
            statusImage = (ImageView) itemView.findViewById(R.id.status_image);
            goodName = (TextView) itemView.findViewById(R.id.goodname);
            standard = (TextView) itemView.findViewById(R.id.standard);
            count = (TextView) itemView.findViewById(R.id.count);
            carpickingImage = (ImageView) itemView.findViewById(R.id.carpickingImage);
            line = itemView.findViewById(R.id.line);
        }
    }

}
