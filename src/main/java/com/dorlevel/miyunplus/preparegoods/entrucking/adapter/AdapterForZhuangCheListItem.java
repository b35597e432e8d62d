/*
 * Shows a RecyclerView of loading rows taken from one of two lists: the first list when it has any
 * items, otherwise the second. Each row shows three text fields, a checkbox that mirrors the
 * item's check flag, and a print icon when the item's print status is "1". Tapping the checkbox
 * area flips that flag, redraws the list, moves the host activity's botTotalNum by one and calls
 * its refreshNum. Tapping the arrow area opens TruckLoadingDetailsActivity for a result, passing
 * the row's fields and the activity's title text and loadingId. The bind, count and click code
 * each repeat the same list choice, so they must keep agreeing.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.base.activity.TruckLoadingDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ZhuanCheListActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

/**
 * Func: 装车
 */

public class AdapterForZhuangCheListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int selectPos = 0;
    /**
     * Primary source; whenever it holds at least one item it drives every row and mData2 is
     * ignored.
     */
    private List<DiaoduNoPojo.DataListBean> mData;
    /**
     * Fallback source, read only while mData is empty.
     */
    private List<DiaoduJisuanPojo.Deliveries> mData2;
    /**
     * Held as the concrete activity type because clicks write its botTotalNum, read tvRecord and
     * loadingId, and start the details screen for a result.
     */
    private ZhuanCheListActivity context;
    private LayoutInflater inflater;

    /**
     * Both lists are kept by reference and must be non-null, since size() is called on them
     * without a check.
     */
    public AdapterForZhuangCheListItem(ZhuanCheListActivity context, List<DiaoduNoPojo.DataListBean> details, List<DiaoduJisuanPojo.Deliveries> datas) {
        this.mData = details;
        this.mData2 = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_trucklist, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final CutomHolder mvh = (CutomHolder) holder;
        if (mData.size() > 0) {
            mvh.tvNum.setText(mData.get(position).getYtquyu());
            mvh.tvName.setText(mData.get(position).getName());
            mvh.tvBianhao.setText(mData.get(position).getRouteName());
            mvh.linearArrow.setOnClickListener(new ItemClickListener(position, mvh));
            mvh.linearCb.setOnClickListener(new ItemClickListener(position, mvh));
            // Sets the checkbox in both branches because holders are recycled; dropping the else
            // would leave a reused row showing the previous item's state.
            if (mData.get(position).isCheck()) {
                mvh.cb.setChecked(true);
            } else {
                mvh.cb.setChecked(false);
            }
            // A null print status would throw here, since equals is called on the returned value.
            if (mData.get(position).getPrintStatus().equals("1")) {
                mvh.ivPrint.setVisibility(View.VISIBLE);
            } else {
                mvh.ivPrint.setVisibility(View.GONE);
            }
        } else {
            mvh.tvNum.setText(mData2.get(position).getYtquyu());
            mvh.tvName.setText(mData2.get(position).getName());
            mvh.tvBianhao.setText(mData2.get(position).getRouteName());
            mvh.linearArrow.setOnClickListener(new ItemClickListener(position, mvh));
            mvh.linearCb.setOnClickListener(new ItemClickListener(position, mvh));
            if (mData2.get(position).isCheck()) {
                mvh.cb.setChecked(true);
            } else {
                mvh.cb.setChecked(false);
            }
            if (mData2.get(position).getPrintStatus().equals("1")) {
                mvh.ivPrint.setVisibility(View.VISIBLE);
            } else {
                mvh.ivPrint.setVisibility(View.GONE);
            }
        }
        // Forces both the checkbox area and the arrow visible on every bind, whichever list is in
        // use.
        mvh.linearCb.setVisibility(View.VISIBLE);
        mvh.ivArrow.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        List<?> newData;
        if (mData.size() == 0) {
            newData = mData2;
        } else {
            newData = mData;
        }
        return newData.size();
    }

    /**
     * Looks up the row's views once per inflated item_adapter_trucklist layout, so binding only
     * sets values.
     */
    class CutomHolder extends RecyclerView.ViewHolder {
        private LinearLayout rlMain;
        private LinearLayout linearCb;
        private LinearLayout linearArrow;
        private TextView tvNum;
        private TextView tvName;
        private TextView tvBianhao;
        private CheckBox cb;
        private ImageView ivArrow;
        private ImageView ivPrint;

        public CutomHolder(View itemView) {
            super(itemView);
            rlMain = (LinearLayout) itemView.findViewById(R.id.relative_main);
            linearCb = (LinearLayout) itemView.findViewById(R.id.linear_cb);
            linearArrow = (LinearLayout) itemView.findViewById(R.id.linear_arrow);
            tvNum = (TextView) itemView.findViewById(R.id.num);
            tvName = (TextView) itemView.findViewById(R.id.name);
            tvBianhao = (TextView) itemView.findViewById(R.id.bianhao);
            cb = (CheckBox) itemView.findViewById(R.id.cb);
            ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            ivPrint = (ImageView) itemView.findViewById(R.id.ivOverPrint);
        }
    }

    /**
     * One class serves both tap areas; its click hook from NoFastClickListener tells them apart by
     * comparing the clicked view with the holder's fields.
     */
    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder mvh;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View v) {
            // Flips the item's flag, then moves the activity counter by one in the same direction.
            // For example, with botTotalNum at 3, tapping a checked row clears it and makes the
            // counter 2 before refreshNum runs. The counter only matches the number of checked
            // items if it started out equal to it.
            if (v == mvh.linearCb) {
                if (mData.size() > 0) {
                    if (mData.get(position).isCheck()) {
                        mData.get(position).setCheck(false);
                        notifyDataSetChanged();
                        context.botTotalNum--;
                        context.refreshNum();
                    } else {
                        mData.get(position).setCheck(true);
                        notifyDataSetChanged();
                        context.botTotalNum++;
                        context.refreshNum();
                    }
                } else {
                    if (mData2.get(position).isCheck()) {
                        mData2.get(position).setCheck(false);
                        notifyDataSetChanged();
                        context.botTotalNum--;
                        context.refreshNum();
                    } else {
                        mData2.get(position).setCheck(true);
                        notifyDataSetChanged();
                        context.botTotalNum++;
                        context.refreshNum();
                    }
                }

            }
            // Copies the row's fields from whichever list is showing; the "position" extra is the
            // index within that list.
            if (v == mvh.linearArrow) {
                Intent intent = new Intent(context, TruckLoadingDetailsActivity.class);
                intent.putExtra("titleName", context.tvRecord.getText().toString());
                intent.putExtra("loadingId", context.loadingId);
                if (mData.size() > 0) {
                    intent.putExtra("titlePosition", mData.get(position).getYtquyu());
                    intent.putExtra("detialsName", mData.get(position).getName());
                    intent.putExtra("customerId", mData.get(position).getCustomerId());
                    intent.putExtra("printStatus", mData.get(position).getPrintStatus());
                    intent.putExtra("position", position);
                } else {
                    intent.putExtra("titlePosition", mData2.get(position).getYtquyu());
                    intent.putExtra("detialsName", mData2.get(position).getName());
                    intent.putExtra("customerId", mData2.get(position).getCustomerId());
                    intent.putExtra("printStatus", mData2.get(position).getPrintStatus());
                    intent.putExtra("position", position);
                }
                // Started for a result with request code 111, so the activity's result handler
                // must check for that same code to react when the details screen returns.
                context.startActivityForResult(intent, 111);
            }
        }
    }

}
