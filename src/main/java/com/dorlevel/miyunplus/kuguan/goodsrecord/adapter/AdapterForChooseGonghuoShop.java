/*
 * Lists supplier entries for ChooseGonghuoShopActivity and returns the tapped one as that
 * activity's result. The number of rows follows mData, and every row shows the same fixed label. A
 * tap places the mData entry at that row into an Intent under the key gonghuoname. It then sets
 * result code 300 and finishes the activity, so the caller receives the choice in its result
 * callback.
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
import com.dorlevel.miyunplus.kuguan.goodsrecord.activity.ChooseGonghuoShopActivity;
import com.dorlevel.util.NoFastClickListener;

import java.util.List;

/**
 * 选择供货商界面  recycleviewdapter
 */
public class AdapterForChooseGonghuoShop extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<String> mData;
    private ChooseGonghuoShopActivity context;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied, so later changes made by the activity show after
     * a notify call.
     */
    public AdapterForChooseGonghuoShop(ChooseGonghuoShopActivity context, List<String> data) {
        this.mData = data;
        this.context = context;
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
        // A null parent means the row root's layout_ attributes are ignored, and the layout
        // manager's defaults size the row.
        CutomHolder holder = new CutomHolder(inflater.inflate(R.layout.item_choose_gonghuoshop, null, false));
        return holder;
    }

    /**
     * @param holder
     * @param position
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CutomHolder viewHolder = (AdapterForChooseGonghuoShop.CutomHolder) holder;
        viewHolder.tvNum.setText("示例商店（王明）");
        // The index captured here is the bind-time position. Rows must be rebound after mData
        // changes, or a tap returns a different entry.
        viewHolder.relativeLayout.setOnClickListener(new AdapterForChooseGonghuoShop.OnClickListener(position,viewHolder));

    }

    //返回数据总数
    @Override
    public int getItemCount() {
        // mData must not be null. Zero entries give an empty list.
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
     * One instance per bind, holding that row's index and holder.
     */
    private class OnClickListener extends NoFastClickListener {
        private int position;
        private CutomHolder ch;
        public OnClickListener(int position,CutomHolder ch) {
            this.position = position;
            this.ch=ch;
        }

        @Override
        public void click(View v) {
            // The Intent has no target. It only carries the chosen name back to the caller.
            Intent intent = new Intent();
            intent.putExtra("gonghuoname", mData.get(position));
            // The caller must test for code 300 and the key gonghuoname. Setting the result before
            // finish lets the result reach the calling screen.
            context.setResult(300, intent);
            context.finish();


        }
    }

}
