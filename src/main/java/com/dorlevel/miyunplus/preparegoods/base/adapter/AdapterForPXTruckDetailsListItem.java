/*
 * Shows the goods lines of one loading record. When the activity's zcHistory is empty, each row's
 * cb2 checked state is kept in step with the activity's saleOrdernos list. Each toggle of cb2
 * moves a counter by one and reports the new count to the activity through refreshBottomPX. Every
 * row also shows name, quantity, price, specification, barcode and total amount.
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

public class AdapterForPXTruckDetailsListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TruckLoadingDetailsActivity context;
    private LayoutInflater inflater;
    private ArrayList<ZhuangCheDetailsListPojo.PXList> mData;
    private int selectPos = 0;
    /**
     * Count of cb2 toggles since this adapter was built. It starts at 0 and is not recomputed from
     * the data, only moved by +1 or -1 per check change.
     */
    private int num = 0;
    private int totalNum = 0;

    public AdapterForPXTruckDetailsListItem(TruckLoadingDetailsActivity context, ArrayList<ZhuangCheDetailsListPojo.PXList> mData) {
        this.mData = mData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_truckdetails_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder mvh = (CutomHolder) holder;
        // A non-empty zcHistory hides the whole checkbox area and skips all check handling for the
        // row.
        if (!TextUtils.isEmpty(context.zcHistory)) {
            mvh.linearCb.setVisibility(View.GONE);
        } else {
            mvh.cb2.setVisibility(View.GONE);
            mvh.cb.setVisibility(View.GONE);

            // Entries whose XqId is missing from saleOrdernos are forced unchecked first. As a
            // result, cb2 ends up checked exactly when the id is in saleOrdernos.
            if (!context.saleOrdernos.contains(mData.get(position).getXqId())) {
                mData.get(position).setCheck(false);

            }
            if (mData.get(position).isCheck() || context.saleOrdernos.contains(mData.get(position).getXqId())) {
                mvh.cb2.setChecked(true);

            } else {
                mvh.cb2.setChecked(false);
            }

            // The listener keeps this bind's position and writes the new state back into that
            // entry before reporting the updated count.
            mvh.cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        mData.get(position).setCheck(true);
                        num++;
                        context.refreshBottomPX(num);
                    } else {
                        mData.get(position).setCheck(false);
                        num--;
                        context.refreshBottomPX(num);
                    }
                }
            });
        }
        mvh.goodsName.setText(mData.get(position).getGoodsName());
        // The quantity is shown immediately followed by getSale() with no separator. The price is
        // shown as taxprice, a slash, then getSale().
        mvh.goodsNum.setText(mData.get(position).getSaleNum() + mData.get(position).getSale());
        mvh.goodsPrice.setText(mData.get(position).getTaxprice() + "/" + mData.get(position).getSale());
        mvh.goodsGuige.setText(mData.get(position).getGoodsStandard());
        mvh.goodsBar.setText("条码：" + mData.get(position).getGoodsBarcode());
        mvh.goodsTotalPrice.setText("总额：" + mData.get(position).getTaxamount());
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is only ever reused for the same
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class CutomHolder extends RecyclerView.ViewHolder {

        private TextView goodsName;
        private CheckBox cb2;
        private CheckBox cb;
        private TextView goodsNum;
        private TextView goodsPrice;
        private TextView goodsGuige;
        private TextView goodsBar;
        private TextView goodsTotalPrice;
        private LinearLayout linearCb;
        private LinearLayout linearMain;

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

        public ItemClickListener(int position, CutomHolder holder) {
            this.position = position;
            this.mvh = holder;
        }

        @Override
        public void click(View v) {
            if (v == mvh.linearMain) {
                if (mData.get(position).isCheck()) {
                    mData.get(position).setCheck(false);
                    notifyDataSetChanged();
                    num--;
                    context.refreshBottomPX(num);
                } else {
                    mData.get(position).setCheck(true);
                    notifyDataSetChanged();
                    num++;
                    context.refreshBottomPX(num);
                }

            }
        }
    }
}
