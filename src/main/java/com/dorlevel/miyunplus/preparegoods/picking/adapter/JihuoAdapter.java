/*
 * Shows one of two lists chosen at construction: type 0 shows goods and any other value shows
 * customer locations. getItemViewType returns that same type for every row, and getItemCount reads
 * only the chosen list. A goods row shows the name, the specification and the first quantity
 * entry. Its click forwards the good to getCustomerAndLocationDataOfThisGood only when flag is
 * true. A location row shows the customer code and area, and its click passes the row position to
 * getGoods. Both row kinds show a marker image when a status field equals "4".
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.JiHuoActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.CustomerLocationPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickingGoodPojo;
import com.dorlevel.util.Constant;

import java.util.List;

public class JihuoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 0 selects goods mode and anything else selects locations mode; the list for the other mode
     * is never read, so it may be null.
     */
    private int type = 0;
    private List<PickingGoodPojo> goodPojoList;
    private List<CustomerLocationPojo> locationPojoList;
    private LayoutInflater inflater;
    /**
     * Gates the goods-row click and picks which field decides the marker: document_status when
     * true, type when false.
     */
    private boolean flag = false;
    private JiHuoActivity context;

    public JihuoAdapter(JiHuoActivity context, int type, List<PickingGoodPojo> goodPojoList, List<CustomerLocationPojo>
            locationPojoList, boolean flag) {
        this.context = context;
        this.type = type;
        this.goodPojoList = goodPojoList;
        this.locationPojoList = locationPojoList;
        inflater = LayoutInflater.from(this.context);
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike the other adapters here, items are inflated against the parent without attaching,
        // so the item root's layout params from XML apply.
        return type == 0 ?
                new GoodsHoder(inflater.inflate(R.layout.jihuo_item_layout, parent, false))
                : new LocationHoder(inflater.inflate(R.layout.jihuo_item_position_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (type == 0) {
            GoodsHoder hoder = (GoodsHoder) holder;
            hoder.name.setText(goodPojoList.get(position).getGoods_name());
            hoder.standard.setText(goodPojoList.get(position).getGoods_standard());
            // The first goods_num value is parsed, formatted with Constant.df and shown
            // double-enlarged in a fixed color, followed by that entry's name; the list needs at
            // least one entry.
            hoder.count.setText(Html.fromHtml("<font color='#00B9E6'><big><big>" + Constant.df.format(Double.parseDouble
                    (goodPojoList.get(position).getGoods_num().get(0).getValue())) + "</big></big></font>" +
                    goodPojoList.get(position).getGoods_num().get(0).getName()));
            hoder.goodsOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When flag is false the click is ignored.
                    if(flag){
                        context.getCustomerAndLocationDataOfThisGood(goodPojoList.get(position));
                    }
                }
            });
            if (flag) {
                // Comparing from the literal side means a null status simply hides the marker
                // instead of throwing.
                if ("4".equals(goodPojoList.get(position).getDocument_status())) {
                    hoder.imageView.setVisibility(View.VISIBLE);
                } else {
                    hoder.imageView.setVisibility(View.GONE);
                }
            } else {
                if ("4".equals(goodPojoList.get(position).getType())) {
                    hoder.imageView.setVisibility(View.VISIBLE);
                } else {
                    hoder.imageView.setVisibility(View.GONE);
                }
            }
        } else {
            LocationHoder hoder = (LocationHoder) holder;
            hoder.customercode.setText(locationPojoList.get(position).getCustomer_code());
            hoder.customerRange.setText(locationPojoList.get(position).getArea());
            hoder.locationOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position, not the item, is handed to the activity, which must index the
                    // same location list.
                    context.getGoods(position);
                }
            });
            if ("4".equals(locationPojoList.get(position).getType())) {
                hoder.imageView.setVisibility(View.VISIBLE);
            } else {
                hoder.imageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Only the list for the current mode is sized, which is why the other list may be absent.
        List<?> list = type == 0 ? goodPojoList : locationPojoList;
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the one type, so RecyclerView recycles all holders of this adapter
        // together.
        return type;
    }

    public class GoodsHoder extends RecyclerView.ViewHolder {
        TextView name, standard;
        TextView count;
        RelativeLayout goodsOut;
        ImageView imageView;

        public GoodsHoder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            standard = (TextView) v.findViewById(R.id.standard);
            count = (TextView) v.findViewById(R.id.count);
            goodsOut = (RelativeLayout) v.findViewById(R.id.goods_out);
            imageView = (ImageView) v.findViewById(R.id.carpickingImage);
        }
    }

    public class LocationHoder extends RecyclerView.ViewHolder {
        TextView customercode;
        TextView customerRange;
        RelativeLayout locationOut;
        ImageView imageView;

        public LocationHoder(View v) {
            super(v);
            customercode = (TextView) v.findViewById(R.id.customercode);
            customerRange = (TextView) v.findViewById(R.id.customer_range);
            locationOut = (RelativeLayout) v.findViewById(R.id.location_out);
            imageView = (ImageView) v.findViewById(R.id.carpickingImage);
        }
    }
}
