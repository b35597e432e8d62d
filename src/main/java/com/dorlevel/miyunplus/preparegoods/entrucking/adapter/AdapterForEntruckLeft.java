/*
 * Shows the bill status categories as a left-side list in which the row at selectPos is
 * highlighted with a visible marker and a title-colored label. Row taps are passed, with the
 * holder's live position, to the listener registered through setOnItemClickListener. setSelectPos
 * only stores the index, so the highlight moves only after the caller rebinds the rows.
 */
package com.dorlevel.miyunplus.preparegoods.entrucking.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.entrucking.activity.EntruckingBillListActivity2;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.EntruckListLeftPojo;

import java.util.List;

/**
 * 功 能 描 述：左边的适配器，显示装车单的状态分类
 */
public class AdapterForEntruckLeft extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //数据源集合
    private List<EntruckListLeftPojo> mData;
    //上下文对象
    private EntruckingBillListActivity2 context;
    //布局填充器
    private LayoutInflater inflater;
    //当前选中的位置
    private int selectPos = 0;
    //条目点击监听器
    private onItemClickListener onItemClickListener;

    /**
     *
     * @param context 上下文对象
     * @param mData  数据集合
     */
    public AdapterForEntruckLeft(EntruckingBillListActivity2 context, List<EntruckListLeftPojo> mData) {
	this.mData = mData;
	this.context = context;
	inflater = LayoutInflater.from(context);
    }

    /**
     * 得到当前选中的pos值
     */
    public int getSelectPos() {
	// Index of the highlighted row, which starts at 0.
	return selectPos;
    }

    /**
     * 设置当前选中的pos值
     */
    public void setSelectPos(int pos) {
	// No notify call is made here, so the caller must refresh the adapter for the highlight to
	// change.
	selectPos = pos;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
	// The row is inflated without a parent, so the root's XML layout params are not applied.
	return new CutomHolder(inflater.inflate(R.layout.item_adapter_entruckleft, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
	CutomHolder cutomHolder = (CutomHolder) holder;
        //主要是为了展示当前位置选中条目
	if (selectPos == holder.getAdapterPosition()) {
	    cutomHolder.tvView.setVisibility(View.VISIBLE);
	    cutomHolder.left_relative.setBackgroundColor(context.getResources().getColor(R.color.white));
	    cutomHolder.tvName.setTextColor(context.getResources().getColor(R.color.titlebg));
	} else {
	    // Both branches use a white background, so only the text color and the marker show the
	    // selection.
	    cutomHolder.left_relative.setBackgroundColor(context.getResources().getColor(R.color.white));
	    cutomHolder.tvName.setTextColor(context.getResources().getColor(R.color.color_D9D9D9));
	    cutomHolder.tvView.setVisibility(View.GONE);
	}
	cutomHolder.tvName.setText(mData.get(position).getTitle());
	// The listener is read at tap time, so it must be registered before any row is tapped.
	holder.itemView.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		// The position is read when the tap happens, which stays correct after rows shift.
		onItemClickListener.onClick(holder.itemView, holder.getAdapterPosition());
	    }
	});
    }

    /**
     * 设置响应点击事件
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
	this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemCount() {
	return mData.size();
    }

    //响应点击事件
    public interface onItemClickListener {
	/**
	 * @param view     被点击的条目
	 * @param position 被点击的条目的位置
	 */
	void onClick(View view, int position);
    }

    //条目的缓存ViewHolder
    public class CutomHolder extends RecyclerView.ViewHolder {
	//布局
	private FrameLayout left_relative;
	//文本
	private TextView tvName;
	//选中标识控件
	private View tvView;

	/**
	 * @param itemView 给的视图
	 */
	public CutomHolder(View itemView) {
	    super(itemView);
	    // The views are cached once here so binding does not search the layout again.
	    left_relative = itemView.findViewById(R.id.item_main_left_relative);
	    tvName = itemView.findViewById(R.id.item_main_left_type);
	    tvView = itemView.findViewById(R.id.item_main_left_bg);
	}
    }
}
