/*
 * Fills the rows of a truck-loading detail list, each row showing a goods line's name, quantity,
 * price, spec, barcode, total and packing icon. It reads shared state from the owning
 * TruckLoadingDetailsActivity. zcHistory decides whether the selection controls appear, and
 * saleOrdernos decides each row's checked flag. chooseNum holds the running count that checkbox
 * changes pass back through refreshBottomDan.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListXSPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForDanTruckDetailsListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int selectPos = 0;
    private ArrayList<ZhuangCheDetailsListXSPojo.OrdernoList> mData;
    private LayoutInflater inflater;
    private TruckLoadingDetailsActivity context;

    public AdapterForDanTruckDetailsListItem(TruckLoadingDetailsActivity context, ArrayList<ZhuangCheDetailsListXSPojo.OrdernoList> mData) {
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final CutomHolder mvh = (CutomHolder) holder;

        //判断是否是历史已装车
        if (!TextUtils.isEmpty(context.zcHistory)) {//不显示checkbox
            // A non-empty zcHistory hides the whole checkbox container and skips all check-state
            // handling, leaving the flags in mData as they were.
            mvh.linearCb.setVisibility(View.GONE);

        } else {
            // Outside history mode both checkboxes are hidden, but each row's check flag is
            // rebuilt on every bind from whether saleOrdernos contains its XqId, so saleOrdernos
            // decides the state shown after a rebind.
            mvh.cb2.setVisibility(View.GONE);//销售车单的无效果，checkbox

            mvh.cb.setVisibility(View.GONE);

            if (context.saleOrdernos.contains(mData.get(position).getXqId())) {
                mData.get(position).setCheck(true);
            } else {
                mData.get(position).setCheck(false);
            }

            // The old listener is removed first so that setting the box on a recycled row does not
            // fire it and shift the count in chooseNum.
            mvh.cb.setOnCheckedChangeListener(null);
            if (mData.get(position).isCheck()) {
                mvh.cb.setChecked(true);
            } else {
                mvh.cb.setChecked(false);
            }
            // The listener parses chooseNum as an integer, so that text must hold a whole number;
            // checking turns 4 into 5 and unchecking turns 4 into 3, each passed with the new
            // state.
            mvh.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        mData.get(position).setCheck(true);
                        context.refreshBottomDan(Integer.parseInt(context.chooseNum.getText().toString()) + 1, true);
                    } else {
                        mData.get(position).setCheck(false);
                        context.refreshBottomDan(Integer.parseInt(context.chooseNum.getText().toString()) - 1, false);
                    }
                }
            });
        }

        mvh.goodsName.setText(mData.get(position).getGoodsName());
        // Quantity and unit are joined with no separator, and the price is followed by a slash and
        // the unit, so a tax price of 2.5 with unit u reads 2.5/u.
        mvh.goodsNum.setText(mData.get(position).getSaleNum() + mData.get(position).getSale());
        mvh.goodsPrice.setText(mData.get(position).getTaxprice() + "/" + mData.get(position).getSale());

        mvh.goodsGuige.setText(mData.get(position).getGoodsStandard());
        mvh.goodsBar.setText("条码：" + mData.get(position).getGoodsBarcode());
        mvh.goodsTotalPrice.setText("总额：" + mData.get(position).getTaxamount());


        // Visibility is set on every bind because the holder may be recycled; getModel must not
        // return null, since equals is called on it, and any value other than the literal shown
        // gets icon_zj.
        mvh.goodsType.setVisibility(View.VISIBLE);
        if (mData.get(position).getModel().equals("拼箱")) {
            mvh.goodsType.setImageResource(R.drawable.icon_px);
        } else {
            mvh.goodsType.setImageResource(R.drawable.icon_zj);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the row's views once per holder so that binding does no lookups; linearMain comes
     * from the relative_main id.
     */
    class CutomHolder extends RecyclerView.ViewHolder {

        private TextView goodsName, goodsGuige, goodsPrice, goodsBar, goodsNum, goodsTotalPrice;
        private ImageView goodsType;
        private CheckBox cb, cb2;
        private LinearLayout linearCb, linearMain;

        public CutomHolder(View itemView) {
            super(itemView);
            goodsName = (TextView) itemView.findViewById(R.id.goods_name);
            goodsPrice = (TextView) itemView.findViewById(R.id.goods_price);
            goodsGuige = (TextView) itemView.findViewById(R.id.goods_guige);
            goodsNum = (TextView) itemView.findViewById(R.id.goods_num);

            goodsBar = (TextView) itemView.findViewById(R.id.goods_bar);
            goodsTotalPrice = (TextView) itemView.findViewById(R.id.goods_totalprice);
            goodsType = (ImageView) itemView.findViewById(R.id.goods_type);

            cb = (CheckBox) itemView.findViewById(R.id.cb);
            cb2 = (CheckBox) itemView.findViewById(R.id.cb2);
            linearCb = (LinearLayout) itemView.findViewById(R.id.linear_cb);
            linearMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
        }
    }

    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View v) {
        }
    }
}
