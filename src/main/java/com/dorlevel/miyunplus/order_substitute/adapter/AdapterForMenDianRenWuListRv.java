/*
 * Binds a list of store task records into rows that show the task name, progress toward a target
 * and the award text, with the layout chosen by the host activity's typeMenDian mode. In mode 0 a
 * row shows live progress, a percentage and the amount still missing to reach the target. In mode
 * 1 it shows the completion time and the award already earned. Each row has two views for the name
 * and two for the award line, and one click listener per row switches which view of each pair is
 * visible.
 */
package com.dorlevel.miyunplus.order_substitute.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.order_substitute.activity.MallOrderActivity3;
import com.dorlevel.miyunplus.order_substitute.pojo.MendianPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

/**
 * Holds the activity as a MallOrderActivity3 so that onBindViewHolder can read its typeMenDian
 * field on every bind.
 */
public class AdapterForMenDianRenWuListRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MallOrderActivity3 cont;
    public ArrayList<MendianPojo.BiaoJi> data;
    private LayoutInflater lf;
    private String targetType;

    public AdapterForMenDianRenWuListRv(MallOrderActivity3 cont, ArrayList<MendianPojo.BiaoJi> data) {
        this.cont = cont;
        this.data = data;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_mall_mendianrenwulist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder mvh = (MyViewHolder) holder;
        //名称
        if (!TextUtils.isEmpty(data.get(position).getName_remark())) {
            // The remark is appended in parentheses. For example, name "A" with remark "B" gives
            // "A(B)". Both name views get the same text.
            mvh.name1.setText(data.get(position).getName() + "(" + data.get(position).getName_remark() + ")");
            mvh.name2.setText(data.get(position).getName() + "(" + data.get(position).getName_remark() + ")");
        } else {
            mvh.name1.setText(data.get(position).getName());
            mvh.name2.setText(data.get(position).getName());
        }
        //进度
        mvh.near.setText(Html.fromHtml("当前完成<font color='#00B9E6'>" + Constant.df.format(data.get(position).getCurrent_value()) + "</font>/" + Constant.df.format(data.get(position).getTarget_value())));

        // The mode is read from the activity at each bind, so a later change only shows after the
        // rows are bound again. Values other than 0 and 1 leave the percent, progress and award
        // views as they were.
        if (cont.typeMenDian == 0) {
            // In mode 0 the rate is a fraction. A rate of 0.456 sets the progress bar to 45,
            // because the int cast drops the fraction, and formats 45.6 through df00 for the
            // percent text.
            mvh.time.setVisibility(View.GONE);
            //进度条
            mvh.progressBar.setProgress((int) (data.get(position).getRate() * 100));
            //百分比
            mvh.percent.setText(Constant.df00.format((100.0000 * data.get(position).getRate())) + "%");
            //距目标还差及奖励
            if (data.get(position).getTarget_type().equals("0")) {//元
                // Target type "0" formats the gap with df00 and adds 元. Types "1" and "2" format
                // it with df, with 种 or no unit.
                targetType = "元";
                // The gap is target minus current and is not clamped. Target 500 and current 320
                // give 180, while a current above the target gives a negative number.
                mvh.over.setText(Html.fromHtml("距目标还差<font color='#00B9E6'>" + Constant.df00.format(data.get(position).getTarget_value() - data.get(position).getCurrent_value()) + targetType + "，</font>达成后可免费获得<font color='#00B9E6'>" + data.get(position).getAward() + "</font>"));
                mvh.over2.setText(Html.fromHtml("距目标还差<font color='#00B9E6'>" + Constant.df00.format(data.get(position).getTarget_value() - data.get(position).getCurrent_value()) + targetType + "，</font>达成后可免费获得<font color='#00B9E6'>" + data.get(position).getAward() + "</font>"));
            } else if (data.get(position).getTarget_type().equals("1")) {//种
                targetType = "种";
                mvh.over.setText(Html.fromHtml("距目标还差<font color='#00B9E6'>" + Constant.df.format(data.get(position).getTarget_value() - data.get(position).getCurrent_value()) + targetType + "，</font>达成后可免费获得<font color='#00B9E6'>" + data.get(position).getAward() + "</font>"));
                mvh.over2.setText(Html.fromHtml("距目标还差<font color='#00B9E6'>" + Constant.df.format(data.get(position).getTarget_value() - data.get(position).getCurrent_value()) + targetType + "，</font>达成后可免费获得<font color='#00B9E6'>" + data.get(position).getAward() + "</font>"));

            } else if (data.get(position).getTarget_type().equals("2")) {
                // Type "2" uses the same text as type "1" but with an empty unit string.
                targetType = "";
                mvh.over.setText(Html.fromHtml("距目标还差<font color='#00B9E6'>" + Constant.df.format(data.get(position).getTarget_value() - data.get(position).getCurrent_value()) + targetType + "，</font>达成后可免费获得<font color='#00B9E6'>" + data.get(position).getAward() + "</font>"));
                mvh.over2.setText(Html.fromHtml("距目标还差<font color='#00B9E6'>" + Constant.df.format(data.get(position).getTarget_value() - data.get(position).getCurrent_value()) + targetType + "，</font>达成后可免费获得<font color='#00B9E6'>" + data.get(position).getAward() + "</font>"));
            }

        } else if (cont.typeMenDian == 1) {
            // Only mode 1 shows the time view, filled from yet_time.
            mvh.time.setVisibility(View.VISIBLE);
            mvh.time.setText("完成时间：" + data.get(position).getYet_time());
            //百分比
            if (data.get(position).getIs_yet().equals("1")) {//判断是否完成(0否,1是)
                // A finished task is forced to 100% whatever its stored rate.
                mvh.percent.setText("100%");
                mvh.progressBar.setProgress(100);
            } else {
                mvh.percent.setText(Constant.df00.format((100.0000 * data.get(position).getRate())) + "%");
                mvh.progressBar.setProgress((int) (data.get(position).getRate() * 100));
            }
            // In mode 1 both award views say the award was already earned and show no remaining
            // gap.
            mvh.over.setText(Html.fromHtml("已免费获得 <font color='#00B9E6'>" + data.get(position).getAward() + "</font>"));
            mvh.over2.setText(Html.fromHtml("已免费获得 <font color='#00B9E6'>" + data.get(position).getAward() + "</font>"));

        }
        // One listener per bind captures this holder and position and is shared by the two name
        // views and the two award views.
        OnClickListener ocl = new OnClickListener(mvh, position);
        mvh.name1.setOnClickListener(ocl);
        mvh.name2.setOnClickListener(ocl);
        mvh.over.setOnClickListener(ocl);
        mvh.over2.setOnClickListener(ocl);
    }

    /**
     * Subclass of NoFastClickListener whose click method only swaps visibility inside its own
     * holder.
     */
    private class OnClickListener extends NoFastClickListener {
        public MyViewHolder mvh;
        public int position;

        public OnClickListener(MyViewHolder mvh, int position) {
            this.mvh = mvh;
            this.position = position;
        }

        @Override
        public void click(View v) {
            // Each tap hides the tapped view and shows its partner. onBindViewHolder never resets
            // these visibilities, so a swapped state stays with the holder across rebinds.
            if (v == mvh.name1) {
                mvh.name1.setVisibility(View.GONE);
                mvh.name2.setVisibility(View.VISIBLE);
            }
            if (v == mvh.name2) {
                mvh.name1.setVisibility(View.VISIBLE);
                mvh.name2.setVisibility(View.GONE);
            }
            if (v == mvh.over) {
                mvh.over.setVisibility(View.GONE);
                mvh.over2.setVisibility(View.VISIBLE);
            }
            if (v == mvh.over2) {
                mvh.over.setVisibility(View.VISIBLE);
                mvh.over2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up every view of item_mall_mendianrenwulist once, when the holder is created.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView name1, name2, near, percent, over, over2, time;
        private ProgressBar progressBar;

        public MyViewHolder(View view) {
            super(view);
            name1 = (TextView) view.findViewById(R.id.tvMenDianName1);
            name2 = (TextView) view.findViewById(R.id.tvMenDianName2);
            near = (TextView) view.findViewById(R.id.tvMenDianNear);
            percent = (TextView) view.findViewById(R.id.tvMenDianPercent);
            over = (TextView) view.findViewById(R.id.tvMenDianOver);
            over2 = (TextView) view.findViewById(R.id.tvMenDianOver2);
            time = (TextView) view.findViewById(R.id.tvMenDianTime);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }
}
