package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.DiaoduPojo;

import java.util.List;

/**
 * 调度左侧的线路列表：一行一条线路，选中的线路高亮，有选中配送点的线路显示圆点。
 */
public class AdapterForDiaoDuLeft extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DiaoduPojo.DataBean> mData;
    private Context context;

    private LayoutInflater inflater;

    /**
     * 当前选中的位置，开始为 0
     */
    private int selectPos = 0;

    private onItemClickListener onItemClickListener;

    public AdapterForDiaoDuLeft(Context context, List<DiaoduPojo.DataBean> mData) {
        this.mData = mData;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public int getSelectPos() {
        return selectPos;
    }

    /**
     * 只记下位置，调用方再刷新列表
     */
    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CutomHolder(inflater.inflate(R.layout.item_adapter_entruckleft, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        CutomHolder cutomHolder = (CutomHolder) holder;
        if (selectPos == holder.getAdapterPosition()) {
            cutomHolder.tvView.setVisibility(View.VISIBLE);
            cutomHolder.left_relative.setBackgroundColor(context.getResources().getColor(R.color.white));
            cutomHolder.tvName.setTextColor(context.getResources().getColor(R.color.titlebg));
            if (mData.get(position).isCheck()) {
                cutomHolder.point.setCardBackgroundColor(Color.parseColor("#FF9A03"));
            }
        } else {
            cutomHolder.left_relative.setBackgroundColor(context.getResources().getColor(R.color.white));
            cutomHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_D9D9D9));
            cutomHolder.tvView.setVisibility(View.GONE);
            if (mData.get(position).isCheck()) {
                cutomHolder.point.setCardBackgroundColor(context.getResources().getColor(R.color.color_D9D9D9));
            }
        }
        cutomHolder.tvName.setText(mData.get(position).getRouteName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClick(holder.itemView, holder.getAdapterPosition());
            }
        });
        // 有选中配送点的线路显示圆点
        if (mData.get(position).isCheck()) {
            cutomHolder.point.setVisibility(View.VISIBLE);
        } else {
            cutomHolder.point.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface onItemClickListener {
        /**
         * @param view     被点击的条目
         * @param postion  被点击的条目的位置
         */
        void onClick(View view, int postion);
    }

    public class CutomHolder extends RecyclerView.ViewHolder {
        private FrameLayout left_relative;
        private TextView tvName;
        private View tvView;
        private CardView point;

        public CutomHolder(View itemView) {
            super(itemView);
            left_relative = itemView.findViewById(R.id.item_main_left_relative);
            tvName = itemView.findViewById(R.id.item_main_left_type);
            tvView = itemView.findViewById(R.id.item_main_left_bg);
            point = itemView.findViewById(R.id.view_point);
        }
    }
}
