/*
 * Binds a list of FutureGoods to a RecyclerView in one of two layouts, fixed by the constructor's
 * type. Type 0 shows the name, standard, formatted forecast quantity, unit and a status image.
 * Tapping a type 0 row hands that goods item to FutureActivity.getCustomerforGoods. Type 1 shows
 * the name, order date, quantity and unit, and handles no clicks. The holder that is created and
 * the cast during binding both follow the same type test.
 */
package com.dorlevel.miyunplus.future;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class  FutureGoodsAdaper extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    // 0为商品列表，1为客户对应的商品列表
    private int type = 0;
    private FutureActivity activity;
    private List<FutureGoods> list;
    private LayoutInflater inflater;

    public FutureGoodsAdaper(FutureActivity activity, List<FutureGoods>  list,int type) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.type = type;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored; every row of one adapter uses the same holder class, and
        // onBindViewHolder relies on that when it casts.
        return type == 0 ? new GoodsHoder(inflater.inflate(R.layout.future_goods_layout, parent, false))
                : new GoodsforCustomerHoder(inflater.inflate(R.layout.future_goodsforcustomer_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (type == 0) {
            GoodsHoder hoder = (GoodsHoder) holder;
            hoder.name.setText(list.get(position).getGoodsName());
            hoder.standard.setText(list.get(position).getGoodsStandard());
            // The quantity is a double formatted by Constant.df, the same formatting the type 1
            // branch uses.
            hoder.count.setText(Constant.df.format(list.get(position).getForecastNum()));
            hoder.unit.setText(list.get(position).getSalesName());
            hoder.layout.setOnClickListener(new ItemOnclick(position));
            // Both visibility branches are set because holders are recycled, so without the else a
            // reused row could keep a GONE image. The image shows only when tMallInventoryGoodsId
            // is null or empty.
            if (!TextUtils.isEmpty(list.get(position).gettMallInventoryGoodsId())) {
                hoder.imageView.setVisibility(View.GONE);
            }else {
                hoder.imageView.setVisibility(View.VISIBLE);
            }
        }else {
            GoodsforCustomerHoder hoder = (GoodsforCustomerHoder) holder;
            hoder.name.setText(list.get(position).getGoodsName());
            // The order date string is appended as it is, so a null date displays as the text
            // null.
            hoder.date.setText("订货日期:" + list.get(position).getSubscripDate());
            hoder.count.setText(Constant.df.format(list.get(position).getForecastNum()));
            hoder.unit.setText(list.get(position).getSalesName());
        }
    }


    private class GoodsHoder extends RecyclerView.ViewHolder {
        TextView name, standard,count,unit;
        ImageView imageView;
        RelativeLayout layout;

        public GoodsHoder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.goods_name);
            standard = itemView.findViewById(R.id.goods_standard);
            count = itemView.findViewById(R.id.count);
            layout = itemView.findViewById(R.id.layout);
            unit = itemView.findViewById(R.id.unit);
            imageView = itemView.findViewById(R.id.statusImage);
        }
    }


    /**
     * Holder for type 1 rows; none of its views gets a click listener.
     */
    private class GoodsforCustomerHoder extends RecyclerView.ViewHolder {
        TextView name,date,count,unit;

        public GoodsforCustomerHoder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.goods_name);
            date =  itemView.findViewById(R.id.date);
            count = itemView.findViewById(R.id.count);
            unit = itemView.findViewById(R.id.unit);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    private class ItemOnclick extends NoFastClickListener {

        /**
         * Row position captured at bind time and used to fetch the item when the row is tapped.
         */
        private int position;

        public ItemOnclick(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Only type 0 row layouts get this listener, so R.id.layout is the one id handled; any
            // other id does nothing.
            switch (v.getId()) {
                case R.id.layout:

                    activity.getCustomerforGoods(list.get(position));

                    break;
            }
        }

    }



}
