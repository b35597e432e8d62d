/*
 * Lists customer locations for picking, one row per CustomerLocationPojo, showing the customer
 * code and area, with an icon for type "4". Tapping a row calls getGoods on the owning
 * PickedJihuoActivity with that row's position. The list is the caller's own instance, so any
 * change the activity makes shows up once the adapter is notified.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickedJihuoActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.CustomerLocationPojo;

import java.util.List;

/**<p>备货</p>
 * <p>PickedJihuoAdapter</p>
 */
public class PickedJihuoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * This is the list passed in by the activity, not a copy. getItemCount and the bound rows
     * follow whatever it holds.
     */
    private List<CustomerLocationPojo> locationPojoList;
    private PickedJihuoActivity context;
    private LayoutInflater inflater;


    public PickedJihuoAdapter(PickedJihuoActivity context, List<CustomerLocationPojo> locationPojoList) {
        this.context = context;
        this.locationPojoList = locationPojoList;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LocationHoder hoder = new LocationHoder(inflater.inflate(R.layout.pickup_item,parent,false));
        return hoder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LocationHoder hoder = (LocationHoder) holder;
        // Calling equals on the literal keeps a null type from throwing; such rows just hide the
        // icon. Both branches set visibility because recycled holders keep the previous row's
        // state.
        if ("4".equals(locationPojoList.get(position).getType())) {
            hoder.imageView.setVisibility(View.VISIBLE);
        } else {
            hoder.imageView.setVisibility(View.GONE);
        }
        hoder.customercode.setText(locationPojoList.get(position).getCustomer_code());
        // The area value, not customer_range, is what fills the customerRange view.
        hoder.customerRange.setText(locationPojoList.get(position).getArea());
        // A fresh listener is set on every bind. It captures the bind-time position, and that
        // index is what getGoods receives.
        hoder.locationOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.getGoods(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return locationPojoList.size();
    }

    public class LocationHoder extends RecyclerView.ViewHolder{
        TextView customercode;
        TextView customerRange;
        ImageView imageView;
        RelativeLayout locationOut;//点击容器

        public LocationHoder(View view) {
            super(view);
            customercode = (TextView) view.findViewById(R.id.customercode);
            customerRange = (TextView) view.findViewById(R.id.customer_range);
            locationOut =view.findViewById(R.id.location_out);

            // Icon shown only for rows whose type is "4".
            imageView = view.findViewById(R.id.carpickingImage);
        }
    }
}
