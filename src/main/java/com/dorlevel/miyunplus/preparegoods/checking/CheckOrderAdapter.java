/*
 * Binds GoodsDetail rows into a RecyclerView using the checkgoods_item layout, with the same name,
 * standard, count and pick-image logic as the goods adapter. It adds title 3, which shows a status
 * icon together with an order-number and time block. Titles 1 and 3 pick the icon drawable from
 * type 0, 1 or 2, and title 2 shows only a divider line. After setStatus(1), bound rows hide only
 * the icon; the line and the order block still follow the title.
 */
package com.dorlevel.miyunplus.preparegoods.checking;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;

import java.util.List;

public class CheckOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private GoodsOrderActivity activity;
    private List<GoodsDetail> list;
    /**
     * Stays 0 until setStatus is called, so the default binding shows icons according to title.
     */
    private int status;

    public CheckOrderAdapter(GoodsOrderActivity activity, List<GoodsDetail> list) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    /**
     * Does not refresh anything itself; the owner must notify the adapter for rows already on
     * screen to change.
     */
    public void setStatus(int status){
        this.status = status;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.checkgoods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        // Title 1 shows an icon with no divider or order block; type values other than 0, 1 or 2
        // keep the current drawable.
        if (list.get(position).getTitle() == 1){
            myHolder.statusImage.setVisibility(View.VISIBLE);
            if (list.get(position).getType() == 1){
                myHolder.statusImage.setImageResource(R.drawable.check_yiji);
            }else if (list.get(position).getType() == 0){
                myHolder.statusImage.setImageResource(R.drawable.check_daiji);
            }else if (list.get(position).getType() == 2){
                myHolder.statusImage.setImageResource(R.drawable.check_daijian);
            }
            myHolder.line.setVisibility(View.GONE);
            myHolder.ordernoLl.setVisibility(View.GONE);
        } else if (list.get(position).getTitle() == 2){
            myHolder.statusImage.setVisibility(View.GONE);
            myHolder.line.setVisibility(View.VISIBLE);
            myHolder.ordernoLl.setVisibility(View.GONE);
        }else if (list.get(position).getTitle() == 3){
            myHolder.statusImage.setVisibility(View.VISIBLE);
            if (list.get(position).getType() == 1){
                myHolder.statusImage.setImageResource(R.drawable.check_yiji);
            }else if (list.get(position).getType() == 0){
                myHolder.statusImage.setImageResource(R.drawable.check_daiji);
            }else if (list.get(position).getType() == 2){
                myHolder.statusImage.setImageResource(R.drawable.check_daijian);
            }
            myHolder.line.setVisibility(View.GONE);
            myHolder.ordernoLl.setVisibility(View.VISIBLE);
            // Order number and time are filled only here; other titles hide the block, so old text
            // left in a reused holder is never visible.
            myHolder.orderNo.setText(list.get(position).getOrderNo());
            myHolder.time.setText(list.get(position).getTime());
        }else {
            myHolder.statusImage.setVisibility(View.GONE);
            myHolder.line.setVisibility(View.GONE);
            myHolder.ordernoLl.setVisibility(View.GONE);
        }
        myHolder.goodName.setText(list.get(position).getGoodsName());
        myHolder.standard.setText(list.get(position).getGoodsStandard());
        // Count and unit name are joined with no separator, so 3 and "kg" give "3kg".
        myHolder.count.setText(list.get(position).getCount()+list.get(position).getUnitName());
        // Only pickStatus 4 shows the image; INVISIBLE keeps its space in the row.
        if (list.get(position).getPickStatus() == 4){
            myHolder.carpickingImage.setVisibility(View.VISIBLE);
        }else {
            myHolder.carpickingImage.setVisibility(View.INVISIBLE);
        }
        // Unlike the goods adapter, status 1 hides only the icon, so the divider and order block
        // keep their title-based visibility.
        if (status == 1){
            myHolder.statusImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views, including the order block and its two text fields, once per inflated
     * layout.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView statusImage,carpickingImage;
        private TextView goodName, standard, count;
        private View line;
        private LinearLayout ordernoLl;
        private TextView orderNo, time;
        public MyHolder(View itemView) {
            super(itemView);
            statusImage = (ImageView) itemView.findViewById(R.id.status_image);
            goodName = (TextView) itemView.findViewById(R.id.goodname);
            standard = (TextView) itemView.findViewById(R.id.standard);
            count = (TextView) itemView.findViewById(R.id.count);
            carpickingImage = (ImageView) itemView.findViewById(R.id.carpickingImage);
            line = itemView.findViewById(R.id.line);
            ordernoLl = (LinearLayout) itemView.findViewById(R.id.orderno_ll);
            orderNo = (TextView) itemView.findViewById(R.id.orderno);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }

}
