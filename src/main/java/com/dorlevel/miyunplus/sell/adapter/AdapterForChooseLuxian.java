/*
 * Lets the user pick one route from a list and returns the choice to the calling screen. The row
 * whose route name equals the name passed in is highlighted and shows a check logo. Tapping any
 * row sets a result carrying the route's name and id, with result code 1111, and then finishes
 * AddLuXianListActivity, so the caller reads the choice in its activity-result callback.
 */
package com.dorlevel.miyunplus.sell.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sell.activity.AddLuXianListActivity;
import com.dorlevel.miyunplus.sell.pojo.LuXianPojo;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

public class AdapterForChooseLuxian extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LuXianPojo.Res> mData;
    private AddLuXianListActivity context;
    private LayoutInflater inflater;
    /**
     * Name of the route that was already chosen; rows are matched against it by name, not by id,
     * so two routes with the same name would both be highlighted.
     */
    private String checkedName;
    public AdapterForChooseLuxian(AddLuXianListActivity context, List<LuXianPojo.Res> mData, String checkedName) {
        this.mData = mData;
        this.context = context;
        this.checkedName = checkedName;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_choose_luxian, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CutomHolder customHolder = (CutomHolder) holder;
        customHolder.tvName.setText(mData.get(position).routeName);
        customHolder.relativeLayout.setOnClickListener(new OnClickListener(position));
        // routeName must be non-null for this equals call; a null checkedName simply leaves every
        // row unhighlighted.
        if (mData.get(position).routeName.equals(checkedName)){
            customHolder.tvName.setTextColor(context.getResources().getColor(R.color.titlebg));
            customHolder.choselogo.setVisibility(View.VISIBLE);
        }else {
            customHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_4A4A4A));
            // GONE rather than INVISIBLE, so the logo takes no space in rows that are not chosen.
            customHolder.choselogo.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class CutomHolder extends RecyclerView.ViewHolder {

        private RelativeLayout relativeLayout;
        private TextView tvName;
        private ImageView choselogo;
        public CutomHolder(View view){
            super(view);
            relativeLayout = view.findViewById(R.id.item_layout);
            tvName = view.findViewById(R.id.item_name);
            choselogo =view.findViewById(R.id.choselogo);
        }
    }

    private class OnClickListener extends NoFastClickListener {

        private int position;

        public OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            Intent intent = new Intent();
            // The caller reads the extras "xianluname" and "xianluid", so these keys and the
            // result code 1111 must stay in step with the code that started this activity.
            intent.putExtra("xianluname", mData.get(position).routeName);
            intent.putExtra("xianluid",mData.get(position).routeId);
            context.setResult(1111,intent);
            // finish runs right after setResult, so the result is delivered as the screen closes.
            context.finish();
        }
    }
}
