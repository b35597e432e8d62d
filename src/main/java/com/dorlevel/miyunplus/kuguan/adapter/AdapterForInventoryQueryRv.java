/*
 * Shows warehouse goods in a RecyclerView list. Each row loads the goods photo through Constant's
 * image helper and fills in the name, available quantity, unit and standard. setData swaps the
 * backing list and redraws every row. Tapping a row's photo opens BigImageActivity with the goods'
 * image address, or shows a toast when that address is empty. MyViewHolder caches the row views,
 * so binding only sets text, the image and a listener.
 */
package com.dorlevel.miyunplus.kuguan.adapter;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.pojo.WareGoods;
import com.dorlevel.util.BigImageActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;

public class AdapterForInventoryQueryRv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity cont;
    private LayoutInflater lf;
    private SwipeRefreshLayout swipe;
    /**
     * Backing list, held by reference and not copied. getItemCount and every bind read it, so it
     * must not be null, and changes to it show only after a notify call such as the one in
     * setData.
     */
    private ArrayList<WareGoods> data;

    public AdapterForInventoryQueryRv(final BaseActivity cont,
                                      final RecyclerView rv, SwipeRefreshLayout swipe, ArrayList<WareGoods> data) {
        this.cont = cont;
        this.swipe = swipe;
        this.data = data;
        // The inflater is taken from the activity once and reused for every row that
        // onCreateViewHolder creates.
        lf = LayoutInflater.from(cont);
    }

    public void setData(ArrayList<WareGoods> data) {
        this.data = data;
        // Redraws all rows, since the new list may differ in size or at any position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(lf.inflate(R.layout.item_inventory_queryrv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder mvh = (MyViewHolder) holder;

        // Constant.getPhotoPixelUrl turns the image address into the URL that is loaded.
        // goodphotodefault is passed for both fallback drawable arguments.
        Constant.displayImageByWonderfulGlide(cont, Constant.getPhotoPixelUrl(data.get(position).getGoodsImgaddress()), R.drawable.goodphotodefault, R.drawable.goodphotodefault, mvh.goodphoto);

        // The name must not be null, because trim is called on it directly.
        mvh.goodname.setText(data.get(position).getGoodsName().trim());
        mvh.kucun.setText(Constant.df00.format(
                data.get(position).getAvailableQuantity()));
        mvh.unit.setText(data.get(position).getInventoryUnitName());
        mvh.standard.setText(data.get(position).getGoodsStandard());
        // A new listener is made on each bind and holds this holder and the bound position. A
        // recycled row view therefore opens the photo of the item it now shows.
        mvh.goodphoto.setOnClickListener(new OnClickListener(mvh, position));

    }

    /**
     * Photo click handler. NoFastClickListener passes the tapped view to click.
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
            // This listener is set only on goodphoto, so this check passes for every click it
            // receives.
            if (v == mvh.goodphoto) {

                // The raw image address is sent to BigImageActivity under the extra key imageView,
                // not the pixel URL used for the thumbnail. When the address is empty, a toast
                // says the goods have no large image.
                if (!TextUtils.isEmpty(data.get(position).getGoodsImgaddress())) {
                    Intent intent = new Intent(cont, BigImageActivity.class);
                    intent.putExtra("imageView", data.get(position).getGoodsImgaddress());
                    cont.startActivity(intent);
                } else {
                    Constant.showToast(cont, "该商品没有大图");
                }
            }
        }
    }

    /**
     * Holds the five row views, found once when each row layout is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView goodname;
        TextView kucun;
        TextView standard;
        TextView unit;
        ImageView goodphoto;


        public MyViewHolder(View view) {
            super(view);
            goodphoto = (ImageView) view.findViewById(R.id.goodphoto);
            // The photo view gets its tag under glideTagKey once, when the holder is built, not on
            // each bind.
            goodphoto.setTag(R.id.glideTagKey, "圆角");
            goodname = (TextView) view.findViewById(R.id.goodname);
            kucun = (TextView) view.findViewById(R.id.kucun);
            standard = (TextView) view.findViewById(R.id.standard);
            unit = (TextView) view.findViewById(R.id.unit);
        }
    }

}
