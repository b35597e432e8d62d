/*
 * Lists delivery people for a name search, highlighting the typed keyword inside each name, and
 * returns the tapped person to the caller. Selecting a row puts that person's name and id into an
 * Intent, sets result code 333 on the DeliverySearchNameActivity and finishes it. The keyword is
 * read from the activity's search field at each bind, so a refresh after typing updates the
 * highlight.
 */
package com.dorlevel.miyunplus.delivery.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.delivery.activity.DeliverySearchNameActivity;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryPSPersonPojo;
import com.dorlevel.util.KeyWordUtil;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForDeliveryNameSearch extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private DeliverySearchNameActivity context;
    private ArrayList<DeliveryPSPersonPojo.UserList> mData;
    private LayoutInflater inflater;

    public AdapterForDeliveryNameSearch(DeliverySearchNameActivity context, ArrayList<DeliveryPSPersonPojo.UserList> mData) {
        this.mData = mData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_choosecp, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CutomHolder mvh = (CutomHolder) holder;
        // The cancel button from the shared row layout is hidden on every row of this list.
        mvh.canclebutton.setVisibility(View.GONE);
        // The keyword is trimmed from context.searched at bind time and passed with the highlight
        // colour #00B9E6 to KeyWordUtil.findSearch. That call builds the styled name shown in the
        // row.
        SpannableString spannableString = KeyWordUtil.findSearch(Color.parseColor("#00B9E6"), mData.get(position).getName(), context.searched.getText().toString().trim());
        mvh.name.setText(spannableString);
        // Each bind attaches a new listener that carries this row's position and holder.
        mvh.mainlayout.setOnClickListener(new ItemClickListener(position, mvh));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can exist before results arrive; binding
        // still assumes a non-null list.
        return mData == null ? 0 : mData.size();
    }

    class CutomHolder extends RecyclerView.ViewHolder {
        private TextView name, canclebutton;
        private LinearLayout mainlayout;

        public CutomHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_Name);
            canclebutton = (TextView) itemView.findViewById(R.id.canclebutton);
            mainlayout = (LinearLayout) itemView.findViewById(R.id.mainlayout);
        }
    }

    /**
     * Taps reach click(View) through NoFastClickListener rather than through onClick directly.
     */
    private class ItemClickListener extends NoFastClickListener {
        private CutomHolder mvh;
        private int position;

        public ItemClickListener(int position, CutomHolder mvh) {
            this.position = position;
            this.mvh = mvh;
        }

        @Override
        public void click(View v) {
            // The listener only acts when the tapped view is this row's mainlayout, the one view
            // it is attached to.
            if (v == mvh.mainlayout) {
                Intent intent = new Intent();
                intent.putExtra("peisongName", mData.get(position).getName());
                intent.putExtra("peisongNameId", mData.get(position).getId());
                // The caller must check for result code 333 and read the extras "peisongName" and
                // "peisongNameId". finish() then closes the search screen.
                context.setResult(333, intent);
                context.finish();
            }
        }
    }
}
