/*
 * Binds a list of coupons to card rows that show the name, discount amount, validity range, and a
 * title with its goods scope; the rows have no click handling.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.KaQuanPojo;
import com.dorlevel.util.Constant;

import java.util.ArrayList;

public class AdapterForKaQuanListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity context;
    private LayoutInflater inflater;

    private ArrayList<KaQuanPojo.Data> mData;
    private int selectPos = 0;

    public AdapterForKaQuanListItem(BaseActivity context, ArrayList<KaQuanPojo.Data> mData) {
        this.mData = mData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_kaquan_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final CutomHolder cutomHolder = (CutomHolder) holder;
        cutomHolder.name.setText(mData.get(position).getName());//优惠券名字
        // The discount arrives as a string and is parsed to a float before formatting with df00,
        // so a value that is not a number throws here during binding.
        cutomHolder.price.setText(Constant.df00.format(Float.parseFloat(mData.get(position).getDiscounts())));//优惠券价格
        // The begin and end timestamps are each formatted by stampToDateMill and joined with a
        // tilde, giving start~end.
        cutomHolder.time.setText(Constant.stampToDateMill(mData.get(position).getBeginTime()) + "~" + Constant.stampToDateMill(mData.get(position).getEndTime()));//使用日期
        // Joins the title and goods scope text as title(scope), shaped like the sample in the
        // tishi field comment.
        cutomHolder.tishi.setText(mData.get(position).getTitle() + "(" + mData.get(position).getGoodsScopeText() + ")");
        // The activity label shows the coupon name again, the same value as the name field.
        cutomHolder.activity.setText(mData.get(position).getName());//优惠券名字
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the five text views of one coupon card, looked up once for each inflated view.
     */
    class CutomHolder extends RecyclerView.ViewHolder {
        private TextView name;//name
        private TextView price;//0.00
        private TextView time;//使用时间的开始结束
        private TextView tishi;//年年有余(全场所有生鲜商品)
        private TextView activity;//可以使用的组件

        public CutomHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);

            time = view.findViewById(R.id.time);
            tishi = view.findViewById(R.id.tishi);
            activity = view.findViewById(R.id.activity);
        }
    }
}
