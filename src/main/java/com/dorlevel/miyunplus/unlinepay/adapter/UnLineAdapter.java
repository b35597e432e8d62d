/*
 * Binds the editable payment entries (method, date, amount, receipt image) shown while adding an
 * offline order. Clicks on the method, date and image are forwarded to UnlineOrderAddActivity with
 * the row position, and the activity decides what to show. Deleting removes the entry from the
 * shared list but refuses to remove the last one. Typed amounts are written back into the list by
 * a TextWatcher, which finds its row through the EditText's tag.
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
import com.dorlevel.miyunplus.unlinepay.activity.UnlineOrderAddActivity;
import com.dorlevel.miyunplus.unlinepay.pojo.UnlineDetailsPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class UnLineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Shared with the activity by reference, so deletions and typed amounts are visible there
     * without a callback.
     */
    private List<UnlineDetailsPojo.PayTypeList> mData;
    private LayoutInflater inflater;
    private UnlineOrderAddActivity activity;
    public UnLineAdapter(UnlineOrderAddActivity activity, List<UnlineDetailsPojo.PayTypeList> data) {
        mData=data;
        this.activity=activity;
        inflater = LayoutInflater.from(activity);
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_unline_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder mholder = (CutomHolder) holder;

        // Pay type codes "1" to "4" map to cash, WeChat, Alipay and online banking. Any other code
        // leaves the text from the recycled holder's previous row.
        if(mData.get(position).getPayType().equals("1")){
            mholder.tvPayStyle.setText("现金");
        }else if(mData.get(position).getPayType().equals("2")){
            mholder.tvPayStyle.setText("微信");
        }else if(mData.get(position).getPayType().equals("3")){
            mholder.tvPayStyle.setText("支付宝");
        }else if(mData.get(position).getPayType().equals("4")){
            mholder.tvPayStyle.setText("网银");
        }
        mholder.tvBankCardDate.setText(mData.get(position).getPayDate());
        // An amount of exactly 0 is shown as an empty field instead of a formatted zero.
        String price = mData.get(position).getPayMoney() == 0 ?"":Constant.df.format(mData.get(position).getPayMoney());
        mholder.etBankCardPrice.setText(price);
        // The image URL is Constant.imgUrl concatenated with the entry's image path, with
        // icon_defaultimage used as the placeholder and error image.
        Constant.displayImageByWonderfulGlide(activity, Constant.imgUrl+mData.get(position).getImg(),R.drawable.icon_defaultimage, R.drawable.icon_defaultimage, mholder.ivBankCardImg);

        mholder.linearStyle.setOnClickListener(new ItemClickListener(position, mholder));
        mholder.ivBankCardDel.setOnClickListener(new ItemClickListener(position, mholder));
        mholder.ivBankCardDate.setOnClickListener(new ItemClickListener(position, mholder));
        mholder.ivBankCardImg.setOnClickListener(new ItemClickListener(position, mholder));
        // Detaching the previous watcher keeps each recycled field to a single watcher; otherwise
        // every rebind would add another one writing into the list.
        if (mholder.textWatch != null) {
            mholder.etBankCardPrice.removeTextChangedListener(mholder.textWatch);
        }
        mholder.textWatch = new CustomTextWatch(position,mholder.etBankCardPrice);
        mholder.etBankCardPrice.addTextChangedListener(mholder.textWatch);
        // The tag holds the current position, and the watcher writes to the entry at the tag
        // rather than at the position it captured.
        mholder.etBankCardPrice.setTag(position);
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CutomHolder extends RecyclerView.ViewHolder {
        private TextView tvPayStyle,tvBankCardDate;
        private EditText etBankCardPrice;
        private ImageView ivBankCardDel,ivBankCardDate,ivBankCardImg;
        private LinearLayout linearStyle;
        /**
         * Kept on the holder so the next bind can remove it from the field.
         */
        private CustomTextWatch textWatch;

        public CutomHolder(View itemView) {
            super(itemView);
            tvPayStyle = (TextView) itemView.findViewById(R.id.tvPayStyle);
            ivBankCardDel = (ImageView) itemView.findViewById(R.id.ivBankCardDel);
            etBankCardPrice = (EditText) itemView.findViewById(R.id.etBankCardPrice);
            tvBankCardDate = (TextView)itemView.findViewById(R.id.tvBankCardDate);
            ivBankCardDate = (ImageView)itemView.findViewById(R.id.ivBankCardDate);
            ivBankCardImg = (ImageView)itemView.findViewById(R.id.ivBankCardImg);
            linearStyle=(LinearLayout) itemView.findViewById(R.id.linearStyle);
        }
    }

    //条目点击事件
    private class ItemClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder mvh;
        public ItemClickListener(int position, CutomHolder mvh) {
            this.position=position;
            this.mvh=mvh;
        }
        @Override
        public void click(View v) {
            // Each action delegates to the activity with the bound position, which must still
            // index mData.
            if(v==mvh.linearStyle) {
                activity.showPayStyle(position);
            }
            if(v==mvh.ivBankCardDel) {
                // At least one payment entry always remains. Example: with 3 entries, deleting
                // position 0 leaves 2, and positions 0 to 1 are rebound so their listeners and
                // tags shift down.
                if(mData.size()==1){
                    Constant.showToast(activity,"必须有一个支付方式");
                }else {
                    mData.remove(position);
                    notifyItemRemoved(position);
                    if(position!=mData.size()){
                        notifyItemRangeChanged(position, mData.size() - position);
                    }
                }
            }
            if(v==mvh.ivBankCardDate) {
                activity.popup(position);
            }
            if(v==mvh.ivBankCardImg) {
                activity.showPopWindow(position);
            }

        }
    }
    /**
     * Writes typed amounts straight into the matching PayTypeList entry.
     */
    private class CustomTextWatch implements TextWatcher {
        private EditText mvh;
        private int position;
        public CustomTextWatch(int position,EditText mvh){
            this.position=position;
            this.mvh=mvh;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only edits made while the field has focus and that leave text are stored. Clearing
            // the field keeps the previous amount, and programmatic setText on an unfocused field
            // is ignored.
            if (mvh.hasFocus() && !TextUtils.isEmpty(editable.toString())) {
                //列表可能已变化,先检查位置是否仍有效
                if(mData.size()>position){
                    // For example, "12." parses to 12.0 and is stored, while a lone "." throws and
                    // is skipped.
                    try {
                        mData.get((int)mvh.getTag()).setPayMoney(Double.parseDouble(editable.toString()));
                    } catch (NumberFormatException e) {
                        // Incomplete number text keeps the previous amount.
                    }
                }
            }
        }
    }

}
