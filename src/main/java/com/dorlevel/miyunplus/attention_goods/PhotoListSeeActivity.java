/*
 * Shows a swipeable full-screen gallery of the images passed in the intent, starting at a chosen
 * index and titled with the 1-based position out of the total. init builds one PhotoView page per
 * image and hands the pages to JihuoPageAdapter. It also registers this activity as the page
 * listener, which keeps the title in step. Tapping any photo closes the activity.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.JihuoPageAdapter;
import com.dorlevel.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class PhotoListSeeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.title)
    TextView title;
    /**
     * Start index from the "position" extra, 0 when absent.
     */
    private int position;

    private ArrayList<View> viewList = new ArrayList<>();
    private List<InventoryListPojo.ImageList> imageLists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_list_see);
        ButterKnife.bind(this);
        init();
    }

    private void init() {

        // Each image in the "list" extra becomes one page in the same order, so page i shows
        // imageLists.get(i).
        imageLists = (List<InventoryListPojo.ImageList>) getIntent().getSerializableExtra("list");
        position = getIntent().getIntExtra("position", 0);
        for (int i = 0; i < imageLists.size(); i++) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.photoview_layout, null, false);
            PhotoView PichView = (PhotoView) inflate.findViewById(R.id.image);

            Constant.print("大图" + imageLists.get(i).getPath());
            // goodphotodefault serves as both the placeholder and the error image.
            Constant.displayImageByWonderfulGlide(activity, imageLists.get(i).getPath(), R.drawable.goodphotodefault,
                    R.drawable.goodphotodefault, PichView);

            PichView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    finish();
                }
            });
            viewList.add(inflate);
        }
        JihuoPageAdapter adapter = new JihuoPageAdapter(viewList);
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(this);

        // Set after the adapter, so the index refers to an existing page.
        viewpager.setCurrentItem(position);
        // Keeping as many offscreen pages as there are images retains every page, so images are
        // not reloaded when swiping back.
        viewpager.setOffscreenPageLimit(imageLists.size());
        // Example: a start position of 2 with 5 images gives the title 3/5.
        title.setText((position + 1) + "/" + imageLists.size());
    }

    /**
     * This activity sends no messages, so there is nothing to handle.
     */
    @Override
    protected void handlMessage(Message msg) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Same formula as in init, using the newly selected page index.
     */
    @Override
    public void onPageSelected(int position) {
        title.setText((position + 1) + "/" + imageLists.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
