/*
 * Backs a single-choice list of give-up reasons: each row shows a reason label and a check icon,
 * and only the row at index fag displays the icon. fag starts at 0, so the first reason is
 * selected until setFag is called, and getReason returns the label of the selected row.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.WantGoodsGiveUpReason;

import java.util.ArrayList;
import java.util.List;

public class WantGoodsGiveUpReasonAdapter extends BaseAdapter {

    private List<WantGoodsGiveUpReason> data = new ArrayList<>();
    private LayoutInflater inflater;
    private int fag = 0;

    public WantGoodsGiveUpReasonAdapter(Context context, List<WantGoodsGiveUpReason> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    /**
     * Any index may be passed; the redraw then moves the icon to that row, and getReason reads the
     * same index.
     */
    public void setFag(int fag) {
        this.fag = fag;
        notifyDataSetChanged();
    }

    public String getReason(){
        // Needs a non-empty list with fag inside it; otherwise data.get throws
        // IndexOutOfBoundsException.
        return data.get(fag).label;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A view is inflated only when none is recycled; the Holder stored as its tag avoids
        // repeated findViewById calls.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_pop_single, null);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv.setText(data.get(position).label);

        if (fag == position) {
            holder.iv.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, keeps the icon's space, so every row has the same layout
            // whether selected or not.
            holder.iv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class Holder {
        ImageView iv;
        TextView tv;
    }
}
