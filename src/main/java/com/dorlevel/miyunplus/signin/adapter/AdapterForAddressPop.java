/*
 * Lists customers in a popup list for SignInActivity and lets the user pick one. Rows are shown
 * only when their distance is below 500, and every other row is shrunk to zero size and hidden. A
 * visible row shows the name and a distance label, plus a check mark when its id matches
 * activity.kehu.id. Tapping a row writes that customer back into the activity's kehu, kehuId, name
 * and address views and dismisses activity.pop. The adapter keeps the caller's list by reference.
 */
package com.dorlevel.miyunplus.signin.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.signin.activity.SignInActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForAddressPop extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SignInActivity activity;
    private LayoutInflater inflater;
    private ArrayList<KehuPojo> list;

    public AdapterForAddressPop(SignInActivity activity, ArrayList<KehuPojo> list) {
        this.list = list;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching gives the root RecyclerView.LayoutParams,
        // which CutomHolder reads in its constructor and onBindViewHolder casts to.
        return new CutomHolder(inflater.inflate(R.layout.item_signin_address_pop, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        CutomHolder holder = (CutomHolder) viewHolder;
        // Only rows with a non-empty distance are bound here. The distance must parse as a double,
        // or parseDouble throws NumberFormatException.
        if(!TextUtils.isEmpty(list.get(i).distance)){
            // Hidden rows still take up adapter positions. For example, "499.9" is shown while
            // "500" is collapsed by the else branch.
            if(Double.parseDouble(list.get(i).distance)<500){
                holder.itemView.setVisibility(View.VISIBLE);
                // Restores the size captured when the holder was created, because a recycled
                // holder may have been shrunk to 0x0 by an earlier bind.
                RecyclerView.LayoutParams shownParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                shownParams.height=holder.originalHeight;
                shownParams.width=holder.originalWidth;
                holder.itemView.setLayoutParams(shownParams);
                holder.name.setText(list.get(i).name);

                // For example, "85" shows "<100米", while "250" is formatted through Constant.df
                // with "米" appended.
                if(Double.parseDouble(list.get(i).distance)<100) {
                    holder.mi.setText("<100米");
                } else {
                    holder.mi.setText(Constant.df.format(Double.parseDouble(list.get(i).distance)) + "米");
                }

                // Both the row id and activity.kehu must be non-null here. The mark follows the
                // customer that was last chosen in ItemOnclick.
                if(list.get(i).id.equals(activity.kehu.id)){
                    holder.ivtrue.setVisibility(View.VISIBLE);
                }else{
                    holder.ivtrue.setVisibility(View.GONE);
                }

                // A new listener is made on each bind and holds the position it was bound with.
                holder.linearLayout.setOnClickListener(new ItemOnclick(i));


            }else{
                holder.itemView.setVisibility(View.GONE);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                layoutParams.height=0;
                layoutParams.width=0;
                holder.itemView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the inflated width and height so that a row collapsed to 0x0 can be restored when it
     * is reused for a shown row.
     */
    public class CutomHolder extends RecyclerView.ViewHolder {
        private LinearLayout linearLayout;
        private TextView name;
        private TextView mi;
        private ImageView ivtrue;
        private int originalWidth;
        private int originalHeight;
        public CutomHolder(View itemView) {
            super(itemView);
            originalWidth = itemView.getLayoutParams().width;
            originalHeight = itemView.getLayoutParams().height;
            linearLayout = (LinearLayout) itemView.findViewById(R.id.pop_relative);
            name = (TextView) itemView.findViewById(R.id.pop_item_name);
            mi = (TextView) itemView.findViewById(R.id.pop_item_mi);
            ivtrue = (ImageView) itemView.findViewById(R.id.pop_item_true);
        }

    }

    class ItemOnclick extends NoFastClickListener {
        public int position;

        public ItemOnclick(int position) {
            this.position=position;
        }

        @Override
        public void click(View v) {
            // kehu is set first so that the next bind marks this row. The name, id and address
            // views then mirror the chosen row.
            activity.kehu=list.get(position);
            activity.pop.dismiss();
            activity.signinName.setText(list.get(position).name);
            activity.kehuId=list.get(position).id;
            // When the distance is empty, signinAddress keeps whatever text it had before.
            if(!TextUtils.isEmpty(list.get(position).distance)){
                if(Double.parseDouble(list.get(position).distance)<100) {
                    activity.signinAddress.setText("<100米");
                } else {
                    activity.signinAddress.setText(Constant.df.format(Double.parseDouble(list.get(position).distance)) + "米");
                }
            }
        }
    }

}
