/*
 * Shows a list of ActivityGood entries in a RecyclerView, one mall_activity_item row per entry,
 * with the activity name, its summary and a divider line. The adapter keeps the caller's list by
 * reference, so the caller must change that list and then notify the adapter for the rows to
 * update. getItemCount sets how many rows exist, onCreateViewHolder inflates each row once, and
 * onBindViewHolder fills a recycled row for a given position.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.ShoppingMallActivity;
import com.dorlevel.miyunplus.order_substitute.pojo.ActivityGood;

import java.util.List;

/**
 * 商城活动列表
 */
public class MallActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, not copied. It must not be null, because getItemCount calls size on it.
     */
    private List<ActivityGood> list;

    private ShoppingMallActivity activity;

    private LayoutInflater inflater;

    public MallActivityAdapter(ShoppingMallActivity activity, List<ActivityGood> list) {
        this.list = list;
        this.activity = activity;
        // Built once from the activity's context and reused for every row that is inflated.
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still applies the layout params from the row XML.
        return new MyHolder(inflater.inflate(R.layout.mall_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds only because onCreateViewHolder always returns MyHolder; adding a second
        // view type would need a check here.
        MyHolder myHolder = (MyHolder) holder;
        myHolder.name.setText(list.get(position).getActivity_name());
        // A null or empty summary shows the placeholder "无". Both branches set the text because
        // holders are recycled, and skipping one branch would leave the previous row's summary on
        // screen.
        if (!TextUtils.isEmpty(list.get(position).getActivity_summary())){
            myHolder.detail.setText(list.get(position).getActivity_summary());
        }else {
            myHolder.detail.setText("无");
        }
        // The divider shows on every row except the last; with 3 items, positions 0 and 1 show it
        // and position 2 hides it. Both branches are needed for the same recycling reason.
        if (position!=(getItemCount()-1)){
            myHolder.line.setVisibility(View.VISIBLE);
        }else {
            myHolder.line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each child view once per inflated row, so later binds don't search the view tree
     * again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private LinearLayout layout;
        private View line;
        private TextView detail;

        public MyHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            layout = (LinearLayout) view.findViewById(R.id.layout);
            line = view.findViewById(R.id.line);
            detail = (TextView) view.findViewById(R.id.detail);
        }
    }
}
