/*
 * Fills a read-only list of recorded payments for UnlineOrderDetailsActivity, one row per
 * PayTypeList entry in the list handed in. onBindViewHolder writes each entry's date, formatted
 * amount, pay type label and image into a CutomHolder, hides the row's delete, date and ivIcon
 * views, and disables the amount field. A tap on the image goes through ItemClickListener, which
 * opens BigImageActivity for that entry's image. The adapter stores the caller's list reference,
 * so the caller must use the notify methods after changing it.
 */
package com.dorlevel.miyunplus.unlinepay.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderDetailsActivity;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineDetailsPojo;
import com.dorlevel.util.BigImageActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class UnLineDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The activity serves as the Context for the inflater and the image loader, and it starts the
     * viewer.
     */
    private UnlineOrderDetailsActivity activity;

    private List<UnlineDetailsPojo.PayTypeList> mData;


    public UnLineDetailsAdapter(UnlineOrderDetailsActivity activity, List<UnlineDetailsPojo.PayTypeList> mData) {
        this.mData = mData;
        this.activity = activity;

        // The inflater is built once here, so every onCreateViewHolder call reuses it.
        inflater = LayoutInflater.from(activity);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false lets RecyclerView attach the row itself, and the parent is given only so
        // the root's layout params resolve against it.
        return new CutomHolder(inflater.inflate(R.layout.item_unline_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CutomHolder holder = (CutomHolder) viewHolder;
        holder.tvBankCardDate.setText(Constant.stampToDat(mData.get(i).getPayDate()));
        // The same row layout serves the edit screen, so the field is disabled here: the amount is
        // shown but can't be typed into.
        holder.etBankCardPrice.setEnabled(false);
        holder.etBankCardPrice.setText(String.valueOf(Constant.df.format(mData.get(i).getPayMoney())));

        //取消删除
        holder.ivBankCardDel.setVisibility(View.GONE);
        // The date icon and ivIcon are hidden as well, which leaves the image as the only tappable
        // part of the row.
        holder.ivBankCardDate.setVisibility(View.GONE);
        holder.ivIcon.setVisibility(View.GONE);


        // getPayType() must not be null, since equals is called on it. Codes "1" to "4" each pick
        // a fixed label, and any other code leaves the label as it was.
        if (mData.get(i).getPayType().equals("1")) {
            holder.tvPayStyle.setText("现金");
        } else if (mData.get(i).getPayType().equals("2")) {
            holder.tvPayStyle.setText("微信");
        } else if (mData.get(i).getPayType().equals("3")) {
            holder.tvPayStyle.setText("支付宝");
        } else if (mData.get(i).getPayType().equals("4")) {
            holder.tvPayStyle.setText("网银");
        }

        // The same placeholder drawable is used while loading and on error.
        Constant.displayImageByWonderfulGlide(activity, mData.get(i).getImg(), R.drawable.icon_defaultimage,R.drawable.icon_defaultimage, holder.ivBankCardImg);



        // Each bind creates a new listener that carries this bind's position and replaces the one
        // from the row's earlier use.
        holder.ivBankCardImg.setOnClickListener(new ItemClickListener(i, holder));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class CutomHolder extends RecyclerView.ViewHolder {
        private TextView tvPayStyle;
        private ImageView ivBankCardDel;
        private EditText etBankCardPrice;
        private TextView tvBankCardDate;
        private ImageView ivBankCardDate;
        private ImageView ivBankCardImg;
        private LinearLayout linearStyle;
        private ImageView ivIcon;


        public CutomHolder(View itemView) {
            super(itemView);
            tvPayStyle = (TextView) itemView.findViewById(R.id.tvPayStyle);
            ivBankCardDel = (ImageView) itemView.findViewById(R.id.ivBankCardDel);
            etBankCardPrice = (EditText) itemView.findViewById(R.id.etBankCardPrice);
            tvBankCardDate = (TextView) itemView.findViewById(R.id.tvBankCardDate);
            ivBankCardDate = (ImageView) itemView.findViewById(R.id.ivBankCardDate);
            ivBankCardImg = (ImageView) itemView.findViewById(R.id.ivBankCardImg);
            linearStyle = (LinearLayout) itemView.findViewById(R.id.linearStyle);
            ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        }
    }


    /**
     * Taps reach click(View). The holder is kept so click can tell which of its views was tapped.
     */
    private class ItemClickListener extends NoFastClickListener {

        private UnLineDetailsAdapter.CutomHolder holder;
        private int position;


        public ItemClickListener(int position, CutomHolder holder) {
            this.position = position;
            this.holder = holder;

        }

        @Override
        public void click(View view) {

            if (view == holder.ivBankCardImg) {
                // The position captured at bind time picks the entry, and its image reference is
                // sent under the "imageView" extra.
                Intent intent = new Intent(activity, BigImageActivity.class).putExtra("imageView",
                        mData.get(position).getImg());
                activity.startActivity(intent);
            }



        }
    }
}
