/*
 * Lists marks by name so the user can pick which to delete in MallOrderActivity3; tapping a row
 * flips that mark's choice flag and reports the change to the activity. The flag is stored on the
 * BiaoJi objects in the list passed in, so the caller's list reflects each toggle. Each report
 * passes the name with a leading comma plus the new state. For a mark named A, the first tap sends
 * ",A" with true and the second tap sends ",A" with false.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallOrderActivity3;
import com.dorlevel.miyunplus.order_substitute.pojo.BiaoJisPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/**
 * 描述： 删除标记时，标记的Adapter
 */
public class AdapterForDeleteBiaoJiRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<BiaoJisPojo.BiaoJi> mData;
    private MallOrderActivity3 cont;
    private LayoutInflater lf;

    public AdapterForDeleteBiaoJiRv(MallOrderActivity3 cont, ArrayList<BiaoJisPojo.BiaoJi> data) {
        this.cont = cont;
        mData = data;
        lf = LayoutInflater.from(cont);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_delete_biaoji, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder mvh = (MyViewHolder) holder;
        // The listener holds this position, so a tap toggles the entry at this index of mData.
        mvh.goodclassname.setOnClickListener(new OnItemClickListener(position));
        mvh.goodclassname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mvh.goodclassname.setText(mData.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView goodclassname;

        public MyViewHolder(View itemView) {
            super(itemView);
            goodclassname = (TextView) itemView.findViewById(R.id.goodclassname);

        }
    }

    private class OnItemClickListener extends NoFastClickListener {
        private int position;

        private OnItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // The flag is flipped before the activity is told. Afterwards every row is rebound,
            // not just the tapped one.
            if (mData.get(position).isChoice()) {
                mData.get(position).setChoice(false);
                cont.getChoseBiaoJi("," + mData.get(position).getName(), false);
            } else {
                mData.get(position).setChoice(true);
                cont.getChoseBiaoJi("," + mData.get(position).getName(), true);
            }
            notifyDataSetChanged();
        }
    }


}
