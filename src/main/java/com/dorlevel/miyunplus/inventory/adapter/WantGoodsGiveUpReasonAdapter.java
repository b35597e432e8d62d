/*
 * Shows a single-choice list of give-up reasons. fag holds the selected index and starts at 0.
 * setFag changes the selection and redraws the list, and getReason returns the label of the
 * selected reason.
 */
package com.dorlevel.miyunplus.inventory.adapter;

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
    /**
     * Defaults to row 0, so a reason is selected before any call to setFag.
     */
    private int fag = 0;//选中的位置

    public WantGoodsGiveUpReasonAdapter(Context context, List<WantGoodsGiveUpReason> data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public void setFag(int fag) {
        this.fag = fag;
        notifyDataSetChanged();
    }

    /**获取选定的原因**/
    public String getReason() {
        // The list must be non-empty and fag must be within it, because the label is read at index
        // fag.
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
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
        // INVISIBLE hides the tick but keeps its space, so labels stay aligned whether or not
        // their row is selected.
        if (fag == position) {
            holder.iv.setVisibility(View.VISIBLE);
        } else {
            holder.iv.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class Holder {
        ImageView iv;
        TextView tv;
    }

}
