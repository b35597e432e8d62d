/*
 * Lays out every row of a LinearLayoutBaseAdapter as a child view at once, with no view recycling.
 * setAdapter registers changedIF with the adapter and binds immediately. When the adapter later
 * calls changed, all children are removed and rebuilt from the adapter's current count. Each row's
 * click handler passes the item and position captured at bind time to the current
 * onItemClickListener.
 */
package com.dorlevel.util.myutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorlevel.util.NoFastClickListener;

/**
 * 使用LinearLayout来模拟ListView
 */
public class MyLinearLayoutForListView extends LinearLayout {

    /**
     * 绑定适配器
     */
    private LinearLayoutBaseAdapter adapter;
    /**
     * Read at click time, so it may be set before or after setAdapter.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 适配器数据改变通知接口
     */
    public MNotifyDataSetChangedIF changedIF = new MNotifyDataSetChangedIF() {
        @Override
        public void changed() {
            // Removing first keeps old rows from staying alongside the rebuilt ones.
            removeAllViews();
            bindView();
        }
    };

    public interface OnItemClickListener {
        void onItemClicked(View arg1, Object obj, int pos);
    }

    public MyLinearLayoutForListView(Context context) {
        super(context);
    }

    public MyLinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(LinearLayoutBaseAdapter adapter) {
        this.adapter = adapter;
        // 注册数据改变时的处理接口为changeif
        this.adapter.setNotifyDataSetChangedIF(changedIF);
        bindView();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 初始化、绑定View
     */
    private void bindView() {

        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View v = adapter.getView(i);
            // Item and position are fixed at bind time; they stay correct after data changes only
            // because changed rebuilds every row.
            final Object item = adapter.getItem(i);
            final int position = i;
            v.setOnClickListener(new NoFastClickListener() {
                @Override
                public void click(View arg0) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClicked(arg0, item, position);
                    }
                }
            });
            addView(v);
        }
    }

    /**
     * 适配器数据改变时处理此事件
     */
    public interface MNotifyDataSetChangedIF {
        public void changed();
    }

}
