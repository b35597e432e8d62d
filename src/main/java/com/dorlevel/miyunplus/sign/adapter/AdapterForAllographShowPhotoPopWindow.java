/*
 * Serves one ViewPager page per PhotoPojo. Each page inflates an item layout and sizes its image
 * so the photo keeps its aspect ratio at full screen width. It then starts an image load for the
 * photo's URL. Pages are built on demand in instantiateItem, added to the container and returned
 * as their own key, which isViewFromObject and destroyItem rely on.
 */
package com.dorlevel.miyunplus.sign.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.sign.pojo.PhotoPojo;
import com.dorlevel.util.Constant;

import java.math.BigDecimal;
import java.util.ArrayList;

public class AdapterForAllographShowPhotoPopWindow extends PagerAdapter {
    private ArrayList<PhotoPojo> photoPojos;
    private Activity activity;

    public AdapterForAllographShowPhotoPopWindow(Activity activity, ArrayList<PhotoPojo> photoPojos) {
        this.photoPojos = photoPojos;
        this.activity = activity;

    }

    @Override
    public int getCount() {
        return photoPojos.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView =  activity.getLayoutInflater().inflate(R.layout.item_popwindow_allograph_viewpager, null, false);
        ImageView imageView =  convertView.findViewById(R.id.imageview);
        // The scale factor is photo width over screen width, kept to 10 decimals, and photo height
        // divided by it gives the height at screen width. Example: a 2160x1440 photo on a
        // 1080-wide screen gives factor 2 and height 720. A zero photo width makes the factor
        // zero, and the second divide throws ArithmeticException.
        BigDecimal bigDecimal=new BigDecimal(Constant.getScreenWidth(activity));//TODO 横
        BigDecimal bigDecimal2=new BigDecimal(photoPojos.get(position).getWidth());
        BigDecimal result=bigDecimal2.divide(bigDecimal,10, BigDecimal.ROUND_HALF_DOWN);
        BigDecimal height=new BigDecimal(photoPojos.get(position).getHeight());
        BigDecimal oh=height.divide(result,10,BigDecimal.ROUND_HALF_DOWN);//TODO 竖
        // The cast needs the image's parent in the item layout to be a RelativeLayout, and
        // intValue drops the fraction of the height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageView.getLayoutParams(); //获取当前控件的布局对象
        params.height = oh.intValue();//设置当前控件布局的高度
        Constant.displayImageByWonderfulGlide(activity,photoPojos.get(position).getImg_url(),R.drawable.goodphotodefault,R.drawable.goodphotodefault,imageView);
        container.addView(convertView);
        return convertView;
    }


    /**
     * POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
