/*
 * Lists delivery bills with sale number, warehouse, shop and formatted time, and wires three
 * per-row actions. Tapping the bottom area opens a detail screen for that sale. The batch button
 * opens the batch screen with the bills that the activity holds under the same shop. The
 * navigation button appears only when the bill has positive coordinates and passes a Location tag
 * to the activity's own click listener. Both screens are started for a result with request code 1,
 * so the activity gets their outcome.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.BatchDeliveryActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryActivity;
import com.dorlevel.miyunplus.delivery.activity.DeliveryInfoActivity;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfo;
import com.dorlevel.util.Location;

import java.util.ArrayList;

/**
 * 配送
 */
public class AdapterForDelivery extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private DeliveryActivity cont;
    private ArrayList<DeliveryInfo> data;
    private LayoutInflater lf;
    /**
     * The activity itself is the navigation handler; the row's Location reaches it only as the
     * clicked view's tag.
     */
    private View.OnClickListener listener;//导航部分

    public AdapterForDelivery(DeliveryActivity cont, ArrayList<DeliveryInfo> data) {
        this.cont = cont;
        this.data = data;
        lf = LayoutInflater.from(cont);
        listener = cont;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        holder = new MyViewHolder(lf.inflate(R.layout.item_delivery, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myHolder = (MyViewHolder) holder;
        // One listener serves both the bottom area and the batch button, and onClick tells them
        // apart by view id.
        ItemClickListener itemListener = new ItemClickListener(position);//各种点击的点击事件，整个
        myHolder.bottomView.setOnClickListener(itemListener);
        myHolder.piliangsongdabutton.setOnClickListener(itemListener);

        DeliveryInfo poj = data.get(position);
        myHolder.danno.setText(poj.sale_no);
        // The view named name shows the warehouse and the view named wh shows the shop.
        myHolder.name.setText(poj.wh);
        myHolder.wh.setText(poj.shop);
        myHolder.time.setText(poj.convertTimeToFormat());
        // The warehouse block is shown only for bills whose type is 0.
        myHolder.wh_layout.setVisibility(poj.type == 0 ? View.VISIBLE :View.GONE);


        // Both coordinates must be strictly positive; for example latitude 39.9 with longitude
        // 116.4 shows the button, while a 0 in either hides it.
        if (poj.getLatitude() > 0 && poj.getLongitude() > 0) {
            Location loca = new Location();
            loca.setLatitude(poj.getLatitude());
            loca.setLongitude(poj.getLongitude());

            // The point travels as the view's tag because the shared listener has no row position
            // of its own.
            myHolder.navigationbutton.setTag(loca);
            myHolder.navigationbutton.setOnClickListener(listener);
            myHolder.navigationbutton.setVisibility(View.VISIBLE);

        } else {
            // Hidden explicitly so a recycled holder does not keep a button from an earlier row
            // that had coordinates.
            myHolder.navigationbutton.setVisibility(View.GONE);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView danno;
        TextView name;
        TextView wh;
        TextView time;
        View bottomView;
        View wh_layout;
        View navigationbutton;
        View piliangsongdabutton;

        private MyViewHolder(View itemView) {
            super(itemView);

            danno = (TextView) itemView.findViewById(R.id.danno);
            name = (TextView) itemView.findViewById(R.id.name);
            wh = (TextView) itemView.findViewById(R.id.wh);
            time = (TextView) itemView.findViewById(R.id.time);
            bottomView = itemView.findViewById(R.id.bottomView);

            wh_layout = itemView.findViewById(R.id.wh_layout);

            //导航部分
            navigationbutton = itemView.findViewById(R.id.navigationbutton);
            piliangsongdabutton = itemView.findViewById(R.id.piliangsongdabutton);

        }
    }

    private class ItemClickListener implements View.OnClickListener {
        private int position;

        private ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.bottomView) {
                DeliveryInfo info = data.get(position);
                // Only the sale id and shop name are passed; request code 1 is the same as the
                // batch screen's, so the code alone does not show which screen returned.
                cont.startActivityForResult(new Intent(cont,
                        DeliveryInfoActivity.class)
                        .putExtra("sale_id",info.sale_id)
                        .putExtra("shop",info.shop), 1);//经销商名字
            }

            if (view.getId() == R.id.piliangsongdabutton) {//批量送达
                // Looks up this row's shop name in the activity's grouping map; the list found
                // there, not just this row's bill, becomes the batch.
                ArrayList<DeliveryInfo> bills = cont.map.get(data.get(position).shop);//根据单位分组

                Intent intent = new Intent();
                intent.putExtra("bills", bills);
                intent.putExtra("shopname", data.get(position).shop);
                intent.setClass(cont, BatchDeliveryActivity.class);
                // The shop name is sent alongside so the batch screen has it without reading it
                // from the bills.
                cont.startActivityForResult(intent, 1);
            }
        }
    }

}
