/*
 * Backs the editable payment list of UnlineOrderDetailsEditActivity and writes user changes
 * straight into the shared list of PayTypeList entries. Each bind fills a row and attaches per-row
 * listeners. CustomTextWatch parses typed amounts into the entry, and ItemClickListener either
 * sends taps on the pay style area, date icon and image back to the activity or deletes the row.
 * Positions are captured at bind time and also stored as view tags, so after a removal the rows
 * that follow are rebound to refresh both. Deletion stops when one entry remains.
 */
package com.dorlevel.miyunplus.unlinepay.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderDetailsEditActivity;
import com.dorlevel.miyunplus.unlinepay.activity.onTextChangeListener;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineDetailsPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.HashMap;
import java.util.List;

public class UnLineEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private UnlineOrderDetailsEditActivity activity;
    /**
     * This list is shared with the activity, so amounts typed and rows removed here change the
     * caller's list directly.
     */
    private List<UnlineDetailsPojo.PayTypeList> mData;
    public HashMap<Integer, String> saveMap;

    private onTextChangeListener mTextListener;

    public UnLineEditAdapter(UnlineOrderDetailsEditActivity activity, List<UnlineDetailsPojo.PayTypeList> mData) {
        this.mData = mData;
        this.activity = activity;

        inflater = LayoutInflater.from(activity);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CutomHolder(inflater.inflate(R.layout.item_unline_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CutomHolder holder = (CutomHolder) viewHolder;
        holder.tvBankCardDate.setText(Constant.stampToDat(mData.get(i).getPayDate()));

        // A zero amount shows as an empty field. For example, 0.0 gives "" and 12.5 gives whatever
        // Constant.df makes of it.
        String d=mData.get(i).getPayMoney()==0.0?"": Constant.df.format(mData.get(i).getPayMoney());

        // The watcher from the row's previous bind is still attached at this point, so its focus
        // check is what keeps this setText from being written back to an entry.
        holder.etBankCardPrice.setText(d);//金额


        // getPayType() must not be null, since equals is called on it. Codes outside "1" to "4"
        // leave the label unchanged.
        if (mData.get(i).getPayType().equals("1")) {
            holder.tvPayStyle.setText("现金");
        } else if (mData.get(i).getPayType().equals("2")) {
            holder.tvPayStyle.setText("微信");
        } else if (mData.get(i).getPayType().equals("3")) {
            holder.tvPayStyle.setText("支付宝");
        } else if (mData.get(i).getPayType().equals("4")) {
            holder.tvPayStyle.setText("网银");
        }

        Constant.displayImageByWonderfulGlide(activity, mData.get(i).getImg(),R.drawable.icon_defaultimage,R.drawable.icon_defaultimage,holder.ivBankCardImg);


        // Each tappable view gets its own listener holding this bind's position. Its tag is set to
        // the same position, and the pay style and date handlers read that tag back.
        holder.linearStyle.setOnClickListener(new ItemClickListener(i, holder, holder.linearStyle));
        holder.linearStyle.setTag(i);

        holder.ivBankCardDel.setOnClickListener(new ItemClickListener(i, holder, holder.ivBankCardDel));
        holder.ivBankCardDel.setTag(i);

        holder.ivBankCardDate.setOnClickListener(new ItemClickListener(i, holder, holder.ivBankCardDate));
        holder.ivBankCardDate.setTag(i);

        holder.ivBankCardImg.setOnClickListener(new ItemClickListener(i, holder, holder.ivBankCardImg));

        // Removing the watcher from the row's earlier bind keeps one watcher per field. Without
        // this step, each rebind would add another watcher to the same EditText.
        if (holder.textWatch != null) {
            holder.etBankCardPrice.removeTextChangedListener(holder.textWatch);
        }
        holder.textWatch = new CustomTextWatch(i,holder.etBankCardPrice);
        holder.etBankCardPrice.addTextChangedListener(holder.textWatch);
        // The watcher reads this tag, not its own position field, to choose the entry it writes
        // to.
        holder.etBankCardPrice.setTag(i);

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies typed amounts into the data list. Only afterTextChanged does any work.
     */
    private class CustomTextWatch implements TextWatcher{

        private int position;
        private EditText holder;

        public CustomTextWatch(int position,EditText holder){

            this.position=position;
            this.holder=holder;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Only edits made while the field has focus count, which leaves out text set during
            // binding.
            if(holder.hasFocus()){
                if(!TextUtils.isEmpty(s.toString())){

                    // Skips writing when this watcher's position lies past the end of the list.
                    // For example, with 2 entries left, a watcher built for position 2 writes
                    // nothing.
                    if(mData.size()>position){

                        try {
                            // Empty text is skipped above, so clearing the field keeps the last
                            // parsed amount in the entry.
                            mData.get((int)holder.getTag()).setPayMoney(Double.parseDouble(s.toString()));
                        } catch (NumberFormatException e) {
                            // Incomplete number text keeps the previous amount.
                        }
                    }
                }

            }
        }
    }


    public class CutomHolder extends RecyclerView.ViewHolder {
        private TextView tvPayStyle;
        private ImageView ivBankCardDel;
        private EditText etBankCardPrice;
        private TextView tvBankCardDate;
        private ImageView ivBankCardDate;
        private ImageView ivBankCardImg;
        private LinearLayout linearStyle;
        private CustomTextWatch textWatch;


        public CutomHolder(View itemView) {
            super(itemView);
            tvPayStyle = (TextView) itemView.findViewById(R.id.tvPayStyle);
            ivBankCardDel = (ImageView) itemView.findViewById(R.id.ivBankCardDel);
            etBankCardPrice = (EditText) itemView.findViewById(R.id.etBankCardPrice);
            tvBankCardDate = (TextView) itemView.findViewById(R.id.tvBankCardDate);
            ivBankCardDate = (ImageView) itemView.findViewById(R.id.ivBankCardDate);
            ivBankCardImg = (ImageView) itemView.findViewById(R.id.ivBankCardImg);
            linearStyle = (LinearLayout) itemView.findViewById(R.id.linearStyle);
        }
    }


    /**
     * One listener is built per view on each bind. this.view is the view it was attached to, while
     * click's argument is the view that was tapped.
     */
    private class ItemClickListener extends NoFastClickListener {

        private CutomHolder holder;
        private int position;
        private View view;

        public ItemClickListener(int position, CutomHolder holder, View view) {
            this.position = position;
            this.holder = holder;
            this.view = view;
        }

        @Override
        public void click(View view) {
            if (view == holder.linearStyle) {
                // The position comes from the tag that onBindViewHolder set on this view.
                activity.showPayStyle((int) this.view.getTag());
            }


            if (view == holder.ivBankCardDel) {
                // At least one payment entry must remain, so the last one can't be deleted.
                if (mData.size() == 1) {
                    Constant.showToast(activity, "必须有一个支付方式");
                    return;
                } else {
                    mData.remove(position);
                    // Removal is animated first, then the rows after it are rebound so their
                    // captured positions and tags shift down. For example, with 4 entries and a
                    // delete at 1, 3 remain and rows 1 and 2 rebind, since 3 - 1 = 2.
                    notifyItemRemoved(position);
                    if(position!=mData.size()){// 如果移除的是最后一个，忽略
                        notifyItemRangeChanged(position, mData.size() -position);
                    }
                }
            }

            if (view == holder.ivBankCardDate) {
                activity.popup((int) this.view.getTag());
            }

            if (view == holder.ivBankCardImg) {
                // Passes the bind-time position to the activity's image popup.
                activity.showPopWindow(position);
            }

        }
    }
}
