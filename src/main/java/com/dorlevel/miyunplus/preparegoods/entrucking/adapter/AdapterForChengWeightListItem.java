/*
 * Lists weighing records per customer for ChengWeightListActivity. Each row shows an area code, a
 * name, a route name, a goods count, a record count and a signed money amount, plus a marker when
 * the weigh status is "1". Two lists feed it: mData is used whenever it has entries, and the
 * deliveries list mData2 only when mData is empty; onBindViewHolder, getItemCount and the click
 * handler apply this same rule. Tapping a row's arrow area opens ChengZhongItemDetailsActivity for
 * that customer with request code 111. The extras are read from the activity's tvRecord, loadingId
 * and orderNo fields, and the result comes back to the activity's onActivityResult.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ChengWeightListActivity;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.ChengZhongItemDetailsActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduJisuanPojo;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduNoPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

@SuppressWarnings("ALL")
public class AdapterForChengWeightListItem extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This list is the preferred source. When it is empty, every index is read from mData2
     * instead, so both lists must be non-null.
     */
    private List<DiaoduNoPojo.DataListBean> mData;
    private ChengWeightListActivity context;
    private List<DiaoduJisuanPojo.Deliveries> mData2;

    private LayoutInflater inflater;

    public int selectPos = 0;


    public AdapterForChengWeightListItem(ChengWeightListActivity context, List<DiaoduNoPojo.DataListBean> mData, List<DiaoduJisuanPojo.Deliveries> deliveries) {
        this.mData = mData;
        this.mData2 = deliveries;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_chengweight, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder cutomHolder = ((CutomHolder) holder);
        // Each rebind replaces the listener, so it always carries the position of the row now
        // shown.
        cutomHolder.linearArrow.setOnClickListener(new ItemClickListener(position, cutomHolder));

        // The source is chosen on every bind from the current size of mData, so filling mData
        // after construction switches all rows to it on the next refresh. When both lists are
        // empty, getItemCount is zero and this method is never reached.
        if (mData.size() > 0) {
            cutomHolder.tvNum.setText(mData.get(position).getYtquyu());
            cutomHolder.tvName.setText(mData.get(position).getName());
            cutomHolder.tvBianhao.setText(mData.get(position).getRouteName());

            // Html.fromHtml colours only the label grey; the count is appended as plain text after
            // the closing font tag and keeps the view's own text colour.
            cutomHolder.tvShopNum.setText(Html.fromHtml("<font color='#545454'>" + "商品数量：" + "</font>" + mData.get(position).getWeightingCount()));
            cutomHolder.tvRecordNum.setText(Html.fromHtml("<font color='#545454'>" + "记录数量：" + "</font>" + mData.get(position).getWeighedCount()));

            // getWeighedMoney must be empty or parseable as a number, or Float.parseFloat throws
            // NumberFormatException. An empty value and a value that is zero at two decimals both
            // show the first label with "0.00".
            if (!TextUtils.isEmpty(mData.get(position).getWeighedMoney())) {
                // The same string is parsed and formatted again in each condition. Zero and
                // positive values get the 返还 label and negative values get 扣减. For example, -2.5
                // takes the last branch and shows 扣减： followed by strTwoPointOfFloat's text for
                // that value, unchanged.
                if (Double.parseDouble(Constant.strTwoPointOfFloat(Float.parseFloat(mData.get(position).getWeighedMoney()))) == 0) {
                    cutomHolder.tvZheKouNum.setText(Html.fromHtml("<font color='#545454'>" + "返还：" + "</font>" + "0.00"));
                } else if (Double.parseDouble(Constant.strTwoPointOfFloat(Float.parseFloat(mData.get(position).getWeighedMoney()))) > 0) {
                    cutomHolder.tvZheKouNum.setText(Html.fromHtml("<font color='#545454'>" + "返还：" + "</font>" + Constant.strTwoPointOfFloat(Float.parseFloat(mData.get(position).getWeighedMoney()))));
                } else if (Double.parseDouble(Constant.strTwoPointOfFloat(Float.parseFloat(mData.get(position).getWeighedMoney()))) < 0) {
                    cutomHolder.tvZheKouNum.setText(Html.fromHtml("<font color='#545454'>" + "扣减：" + "</font>" + Constant.strTwoPointOfFloat(Float.parseFloat(mData.get(position).getWeighedMoney()))));
                }
            } else {
                cutomHolder.tvZheKouNum.setText(Html.fromHtml("<font color='#545454'>" + "返还：" + "</font>" + "0.00"));
            }


            // equals is called on the status itself, so the status must not be null. Any value
            // other than "1", including an empty string, hides the marker.
            if (mData.get(position).getWeigheStatus().equals("1")) {
                cutomHolder.ivYiChuli.setVisibility(View.VISIBLE);
            } else {
                cutomHolder.ivYiChuli.setVisibility(View.GONE);
            }
            cutomHolder.linearArrow.setOnClickListener(new ItemClickListener(position, cutomHolder));
        } else {
            // This branch mirrors the mData branch getter for getter, reading from the Deliveries
            // entry at the same index.
            cutomHolder.tvNum.setText(mData2.get(position).getYtquyu());
            cutomHolder.tvName.setText(mData2.get(position).getName());
            cutomHolder.tvBianhao.setText(mData2.get(position).getRouteName());
            cutomHolder.tvShopNum.setText(Html.fromHtml("<font color='#545454'>" + "商品数量：" + "</font>" + mData2.get(position).getWeightingCount()));
            cutomHolder.tvRecordNum.setText(Html.fromHtml("<font color='#545454'>" + "记录数量：" + "</font>" + mData2.get(position).getWeighedCount()));

            // Same rule as the mData branch: a non-empty value must parse as a float, and its sign
            // picks the label.
            if (!TextUtils.isEmpty(mData2.get(position).getWeighedMoney())) {
                if (Double.parseDouble(Constant.strTwoPointOfFloat(Float.parseFloat(mData2.get(position).getWeighedMoney()))) == 0) {
                    cutomHolder.tvZheKouNum.setText(Html.fromHtml("<font color='#545454'>" + "返还：" + "</font>" + "0.00"));
                } else if (Double.parseDouble(Constant.strTwoPointOfFloat(Float.parseFloat(mData2.get(position).getWeighedMoney()))) > 0) {
                    cutomHolder.tvZheKouNum.setText(Html.fromHtml("<font color='#545454'>" + "返还：" + "</font>" + Constant.strTwoPointOfFloat(Float.parseFloat(mData2.get(position).getWeighedMoney()))));
                } else if (Double.parseDouble(Constant.strTwoPointOfFloat(Float.parseFloat(mData2.get(position).getWeighedMoney()))) < 0) {
                    cutomHolder.tvZheKouNum.setText(Html.fromHtml("<font color='#545454'>" + "扣减：" + "</font>" + Constant.strTwoPointOfFloat(Float.parseFloat(mData2.get(position).getWeighedMoney()))));
                }
            } else {
                cutomHolder.tvZheKouNum.setText(Html.fromHtml("<font color='#545454'>" + "返还：" + "</font>" + "0.00"));
            }


            // The status must be non-null here too; only "1" shows the marker.
            if (mData2.get(position).getWeigheStatus().equals("1")) {
                cutomHolder.ivYiChuli.setVisibility(View.VISIBLE);
            } else {
                cutomHolder.ivYiChuli.setVisibility(View.GONE);
            }
            cutomHolder.linearArrow.setOnClickListener(new ItemClickListener(position, cutomHolder));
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
            // Only the arrow area launches the details screen.
            if (v == mvh.linearArrow) {
                Intent intent = new Intent(context, ChengZhongItemDetailsActivity.class);
                // The title, loadingId and orderNo are read from the activity at click time, not
                // from when the row was bound.
                intent.putExtra("titleName", context.tvRecord.getText().toString());
                intent.putExtra("loadingId", context.loadingId);
                intent.putExtra("orderNo", context.orderNo);
                // Uses the same list choice as onBindViewHolder, so the extras match the row the
                // user saw, provided neither list changed size since binding.
                if (mData.size() > 0) {
                    intent.putExtra("titlePosition", mData.get(position).getYtquyu());
                    intent.putExtra("detialsName", mData.get(position).getName());
                    intent.putExtra("customerId", mData.get(position).getCustomerId());
                    intent.putExtra("weightStatus", mData.get(position).getWeigheStatus());
                    // The bound row index is sent as position alongside the customer fields.
                    intent.putExtra("position", position);
                } else {
                    intent.putExtra("titlePosition", mData2.get(position).getYtquyu());
                    intent.putExtra("detialsName", mData2.get(position).getName());
                    intent.putExtra("customerId", mData2.get(position).getCustomerId());
                    intent.putExtra("weightStatus", mData2.get(position).getWeigheStatus());
                    intent.putExtra("position", position);
                }
                // The screen is started for a result on the activity, so the returned data reaches
                // ChengWeightListActivity's onActivityResult with request code 111.
                context.startActivityForResult(intent, 111);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Matches the source choice in onBindViewHolder. For example, with mData empty and three
        // deliveries, three rows come from mData2; with two mData entries, two rows are shown
        // however many deliveries there are.
        return mData.size() == 0 ? mData2.size() : mData.size();
    }

    class CutomHolder extends RecyclerView.ViewHolder {
        private LinearLayout rlMain;
        private LinearLayout linearArrow;
        private TextView tvNum;
        private TextView tvName;
        private TextView tvBianhao;
        private ImageView ivArrow;
        private ImageView ivYiChuli;
        private TextView tvShopNum;
        private TextView tvRecordNum;
        private TextView tvZheKouNum;

        public CutomHolder(View itemView) {
            super(itemView);

            rlMain = itemView.findViewById(R.id.relative_main);
            linearArrow = itemView.findViewById(R.id.linear_arrow);
            tvNum = itemView.findViewById(R.id.num);
            tvName = itemView.findViewById(R.id.name);
            tvBianhao = itemView.findViewById(R.id.bianhao);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            ivYiChuli = itemView.findViewById(R.id.ivYiChuli);
            tvShopNum = itemView.findViewById(R.id.shopNum);
            tvRecordNum = itemView.findViewById(R.id.recordNum);
            tvZheKouNum = itemView.findViewById(R.id.zhekouNum);
        }

    }

}
