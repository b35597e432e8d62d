/*
 * Lists unit choices in a RecyclerView for ChooseBaseDanweiActivity and passes a tapped entry back
 * to it. The row count comes from mData. Each row shows the fixed text 件, while a tap uses the
 * mData entry at that row. The flag given at construction picks what a tap does. When flag is
 * false, the entry goes back as the activity result with code 100 under the key textname, and the
 * screen closes. When flag is true, the entry is handed to the activity's fuzhudanwei method and
 * the screen stays open.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.adapter;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.goodsrecord.activity.ChooseBaseDanweiActivity;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

/**
 * 请选择基础单位 选择辅助单位
 */
public class AdapterForChooseBaseDanwei extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<String> mData;
    private ChooseBaseDanweiActivity context;
    /**
     * False returns the entry as a result and finishes the activity. True forwards it to
     * fuzhudanwei.
     */
    private boolean flag;
    private LayoutInflater inflater;

    public AdapterForChooseBaseDanwei(ChooseBaseDanweiActivity context, List<String> data, boolean f) {
        this.mData = data;
        this.context = context;
        this.flag = f;
        inflater = LayoutInflater.from(context);

    }

    /**
     * @param parent
     * @param viewType
     * @return
     * 创建ViewHolder
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with no parent drops the row root's layout_ attributes, so the layout
        // manager's default parameters apply.
        CutomHolder holder = new CutomHolder(inflater.inflate(R.layout.item_choosebase_danwei, null, false));
        return holder;
    }

    /**
     * @param holder
     * @param position
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CutomHolder viewHolder = (AdapterForChooseBaseDanwei.CutomHolder) holder;

        viewHolder.tvNum.setText("件");
        // A new listener is made on every bind and captures the index at bind time. After mData
        // changes, rows need rebinding, or a tap reads a different entry or throws
        // IndexOutOfBoundsException.
        viewHolder.relativeLayout.setOnClickListener(new AdapterForChooseBaseDanwei.OnClickListener(position));
    }

    //返回数据总数
    @Override
    public int getItemCount() {
        // mData must be non-null. An empty list shows no rows.
        return mData.size();
    }

    public class CutomHolder extends RecyclerView.ViewHolder {

        private TextView tvNum;
        private RelativeLayout relativeLayout;

        //实例化view控件
        public CutomHolder(View view) {
            super(view);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            tvNum = (TextView) view.findViewById(R.id.item_name);

        }
    }

    /**
     * Overrides click from NoFastClickListener. Each instance carries the row index it was bound
     * with.
     */
    private class OnClickListener extends NoFastClickListener {
        private int position;

        public OnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            if (!flag){
                Intent intent = new Intent();
                intent.putExtra("textname", mData.get(position));
                // Result code 100 and the extra key textname are what the calling screen has to
                // match to read the choice.
                context.setResult(100, intent);
                context.finish();
            }
           else {
                //辅助单位处理
                context.fuzhudanwei(mData.get(position));
            }
        }
    }

}
