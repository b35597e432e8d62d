/*
 * Binds a list of goods categories for the picking screen, drawing each row's category path from
 * the "@"-separated relname and marking the row whose id equals the activity's chosen category id.
 * The selection lives in PickingGoodActivity rather than in the adapter: every bind reads it
 * through getChoseGoodClassID, and a click writes it through setChoseGoodClassID and
 * setChoseGoodClass. A row whose picking user name is non-empty cannot be chosen; clicking it only
 * shows a toast. After a valid click the whole list is rebound, so the old row loses its highlight
 * and the new one gains it.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickingGoodActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.GoodType;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForPickingGoodChoseGoodClassRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owns the selected-category state; it is read on every bind and written on every accepted
     * click.
     */
    private PickingGoodActivity cont;
    private ArrayList<GoodType> goodclassdata;
    private LayoutInflater lf;

    public AdapterForPickingGoodChoseGoodClassRv(PickingGoodActivity cont,
                                                 ArrayList<GoodType> goodclassdata) {
        this.cont = cont;
        this.goodclassdata = goodclassdata;
        lf = LayoutInflater.from(cont);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_pickgood_chosegoodclassrv, null, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myholder = (MyViewHolder) holder;
        ((MyViewHolder) holder).mainlayout.setOnClickListener(new ItemOnclickListener(position));
        // The else branch clears the text because holders are recycled and would otherwise keep a
        // previous row's picker name.
        if (!TextUtils.isEmpty(goodclassdata.get(position).getPicking_user_name())) {
            myholder.pickmancount.setText(goodclassdata.get(position).getPicking_user_name() + "  拣货中");
        } else {
            myholder.pickmancount.setText("");
        }
        String str = goodclassdata.get(position).getRelname();


        // relname holds up to three category levels separated by "@"
        if (!TextUtils.isEmpty(str)) {
            // For example "A@B@C" gives three levels, "A@B" gives two and "A" gives one; with
            // "A@B@C@D" only the first three parts are shown.
            String s[] = str.split("@");

            // With three or more parts, both separator images and both extra level views are
            // shown.
            if (s.length >= 3) {
                myholder.imageView1.setVisibility(View.VISIBLE);
                myholder.imageView2.setVisibility(View.VISIBLE);
                myholder.goodclass1.setVisibility(View.VISIBLE);
                myholder.goodclass2.setVisibility(View.VISIBLE);
                myholder.goodclass.setText(s[0]);
                myholder.goodclass1.setText(s[1]);
                myholder.goodclass2.setText(s[2]);

            } else if (s.length == 2) {
                myholder.imageView1.setVisibility(View.VISIBLE);
                myholder.imageView2.setVisibility(View.GONE);
                myholder.goodclass1.setVisibility(View.VISIBLE);
                myholder.goodclass2.setVisibility(View.GONE);
                myholder.goodclass.setText(s[0]);
                myholder.goodclass1.setText(s[1]);

            } else if (s.length == 1) {
                // With a single level every separator and extra level is hidden, leaving just the
                // top category text.
                myholder.imageView1.setVisibility(View.GONE);
                myholder.imageView2.setVisibility(View.GONE);
                myholder.goodclass1.setVisibility(View.GONE);
                myholder.goodclass2.setVisibility(View.GONE);
                myholder.goodclass.setText(s[0]);
            }
        } else {
            // An empty or null relname hides everything and blanks the main text so a recycled row
            // shows no stale category.
            myholder.imageView1.setVisibility(View.GONE);
            myholder.imageView2.setVisibility(View.GONE);
            myholder.goodclass1.setVisibility(View.GONE);
            myholder.goodclass2.setVisibility(View.GONE);
            myholder.goodclass.setText("");
        }

        // equals is called on the activity's id, so that id must be non-null here; a row with a
        // null id never matches.
        if (cont.getChoseGoodClassID().equals(goodclassdata.get(position).getId())) {
            // Selected styling sets the highlight background, shows the check mark, turns the
            // picker text white and hides the divider.
            myholder.mainlayout.setBackgroundColor(cont.getResources().getColor(R.color.FFD290));
            myholder.choselogo.setVisibility(View.VISIBLE);
            myholder.pickmancount.setTextColor(cont.getResources().getColor(R.color.white));
            myholder.line.setVisibility(View.GONE);

        } else {
            myholder.mainlayout.setBackgroundColor(cont.getResources().getColor(R.color.white));
            // INVISIBLE rather than GONE keeps the mark's space, so row text does not shift when
            // the selection moves.
            myholder.choselogo.setVisibility(View.INVISIBLE);
            myholder.pickmancount.setTextColor(cont.getResources().getColor(R.color.color_4A4A4A));
            myholder.line.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return goodclassdata.size();
    }

    private class ItemOnclickListener extends NoFastClickListener {
        private int position;

        private ItemOnclickListener(int position) {
            this.position = position;
        }

        @Override
        public void click(View v) {
            // A category that already has a picker is refused with a toast, and the selection
            // stays as it was.
            if (!TextUtils.isEmpty(goodclassdata.get(position).getPicking_user_name())) {
                Constant.showToast(cont, goodclassdata.get(position).getPicking_user_name() + "拣货中,请拣选其他分类");
            } else {
                // The id is stored first because onBindViewHolder compares against it;
                // notifyDataSetChanged then rebinds every row so exactly the matching row is
                // highlighted.
                cont.setChoseGoodClassID(goodclassdata.get(position).getId());
                cont.setChoseGoodClass(goodclassdata.get(position));
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Caches the row's views once per inflated item so binding does not repeat the findViewById
     * lookups.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView goodclass, pickmancount, goodclass1, goodclass2;
        private View choselogo, mainlayout, line;
        private ImageView imageView1, imageView2;

        public MyViewHolder(View v) {
            super(v);
            goodclass = (TextView) v.findViewById(R.id.goodclass);
            goodclass1 = (TextView) v.findViewById(R.id.goodclass1);
            goodclass2 = (TextView) v.findViewById(R.id.goodclass2);
            pickmancount = (TextView) v.findViewById(R.id.pickmancount);
            mainlayout = v.findViewById(R.id.mainlayout);
            choselogo = v.findViewById(R.id.choselogo);
            line = v.findViewById(R.id.line);
            imageView1 = (ImageView) v.findViewById(R.id.image1);
            imageView2 = (ImageView) v.findViewById(R.id.image2);
        }
    }
}
