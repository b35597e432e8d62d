/*
 * Shows the goods lines of a loading detail, one row per element, with name, quantity and unit,
 * price per unit, specification, barcode and total. When the host activity's zcHistory is empty,
 * each row gets a checkbox whose state is driven by the activity's saleOrdernos, and every toggle
 * updates the running count in num and reports it to the activity through refreshBottomZJ. When
 * zcHistory is non-empty the checkbox area is hidden and no counting happens.
 */
package com.dorlevel.miyunplus.preparegoods.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/**
 * 装车详情单 item中的adapter
 */
public class AdapterForZJTruckDetailsListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<ZhuangCheDetailsListPojo.ZJList> mData;
    private TruckLoadingDetailsActivity context;
    /**
     * Running count of checked rows. It starts at 0 for each adapter, is changed only by checkbox
     * toggles (never by binding), and is passed to the activity after each change.
     */
    private int num = 0;


    public AdapterForZJTruckDetailsListItem(TruckLoadingDetailsActivity context, ArrayList<ZhuangCheDetailsListPojo.ZJList> mData) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_truckdetails_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AdapterForZJTruckDetailsListItem.CutomHolder h = (AdapterForZJTruckDetailsListItem.CutomHolder) holder;
        // A non-empty zcHistory marks a history view: the whole checkbox container is hidden and
        // no listener is attached.
        if (!TextUtils.isEmpty(context.zcHistory)) {
            // 历史单子不显示选择框
            h.linearCb.setVisibility(View.GONE);
        } else {
            h.cb2.setVisibility(View.GONE);
            h.cb.setVisibility(View.GONE);
            // Any line whose XqId is absent from saleOrdernos has its check flag cleared. As a
            // result, the checkbox is checked only when saleOrdernos contains the XqId: absent
            // means the flag is now false and the test below fails, while present makes the test
            // true.
            if (!context.saleOrdernos.contains(mData.get(position).getXqId())) {
                mData.get(position).setCheck(false);
            }
            if (mData.get(position).isCheck() || context.saleOrdernos.contains(mData.get(position).getXqId())) {
                h.cb2.setChecked(true);
            } else {
                h.cb2.setChecked(false);
            }
            // 选择操作
            h.cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 如果圈中则数量+1
                    if (isChecked) {
                        mData.get(position).setCheck(true);
                        num++;
                        context.refreshBottomZJ(num);
                    } else {
                        mData.get(position).setCheck(false);
                        num--;
                        context.refreshBottomZJ(num);
                    }
                }
            });
        }


        h.goodsName.setText(mData.get(position).getGoodsName());
        // Quantity and unit are joined with no separator, and price is shown as price/unit, both
        // taken from the same sale field.
        h.goodsNum.setText(mData.get(position).getSaleNum() + mData.get(position).getSale());
        h.goodsPrice.setText(mData.get(position).getTaxprice() + "/" + mData.get(position).getSale());
        h.goodsGuige.setText(mData.get(position).getGoodsStandard());
        h.goodsBar.setText("条码：" + mData.get(position).getGoodsBarcode());
        h.goodsTotalPrice.setText("总额：" + mData.get(position).getTaxamount());

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so RecyclerView
        // never reuses one row's holder, or the checkbox listener attached to it, for a different
        // position, at the cost of one holder per row.
        return position;
    }


    @Override
    public int getItemCount() {
        // An empty list gives zero rows and leaves num untouched.
        return mData.size();
    }

    class CutomHolder extends RecyclerView.ViewHolder {
        private TextView goodsName, goodsPrice, goodsGuige, goodsNum, goodsBar, goodsTotalPrice;
        private LinearLayout linearMain, linearCb;
        private CheckBox cb, cb2;

        public CutomHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
            goodsGuige = (TextView) itemView.findViewById(R.id.goods_guige);
            goodsNum = (TextView) itemView.findViewById(R.id.goods_num);
            goodsBar = (TextView) itemView.findViewById(R.id.goods_bar);
            goodsTotalPrice = (TextView) itemView.findViewById(R.id.goods_totalprice);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
            cb2 = (CheckBox) itemView.findViewById(R.id.cb2);
            linearCb = (LinearLayout) itemView.findViewById(R.id.linear_cb);
            linearMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
        }
    }

    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, AdapterForZJTruckDetailsListItem.CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View v) {
            // Only clicks on the main layout are handled. The check flag is flipped, the whole
            // list is rebound, and num is moved by one in the matching direction before being
            // reported.
            if (v == mvh.linearMain) {
                // 当点击主布局的时候
                if (mData.get(position).isCheck()) {
                    // 如果已经为选中状态则取消选中
                    mData.get(position).setCheck(false);
                    notifyDataSetChanged();
                    num--;
                    context.refreshBottomZJ(num);
                } else {
                    mData.get(position).setCheck(true);
                    notifyDataSetChanged();
                    num++;
                    context.refreshBottomZJ(num);
                }
            }

        }

    }


}
