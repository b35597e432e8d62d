/*
 * Shows a list of images full screen in a ViewPager, opening at an index from the intent, with a
 * title counter and a row of dots kept in step with the pages. A non-empty "flag" extra picks a
 * view-only mode over timeline images. Otherwise the bottom bar lets the sign images be replaced
 * by a camera shot or gallery pick, or deleted. Replacement photos go to an async compress task
 * that is handed a message for basehandler, and handlMessage then shows the new file and stores
 * its path. Back and close return signImageLists as "data"; deleting the last page returns code
 * 55.
 */
package com.dorlevel.miyunplus.signin.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.picking.adapter.JihuoPageAdapter;
import com.dorlevel.miyunplus.signin.pojo.SignPojo;
import com.dorlevel.miyunplus.signin.pojo.TimeLinePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhotoDefined;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BigImgActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlenum)
    TextView titleNum;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    View pageView;
    @BindView(R.id.signin_bigcamera)
    ImageView signinBigcamera;
    @BindView(R.id.signin_bigphoto)
    ImageView signinBigphoto;
    @BindView(R.id.signin_bigdel)
    ImageView signinBigdel;
    @BindView(R.id.signin_linearbottom)
    LinearLayout signinLinearbottom;
    private PhotoView imageView;
    // 创建集合
    private ArrayList<View> viewList = new ArrayList<View>();
    @BindView(R.id.imgClose)
    ImageView imgClose;

    //拍照图片地址
    private String photourl = "";

    /**
     * Start index from the "position" extra, default 0. onCreate enables the dot at this index, so
     * it must lie inside the list.
     */
    private int position;
    /**
     * Built over viewList in init; the photo result and the delete branch call
     * notifyDataSetChanged on it after changing the lists.
     */
    private JihuoPageAdapter pageAdapter;

    /**
     * Editable-mode data, one entry per page at the same index as viewList and the dots. In
     * view-only mode it stays the empty list, and that empty list is what back and close return.
     */
    private List<SignPojo.ImageList> signImageLists = new ArrayList<>(); // 详情数据
    private List<TimeLinePojo.List.ListDetail.ImageList> timeImageLists = new ArrayList<>(); // 详情数据
    private ProgressDialog progressDialog;

    @Override
    protected void handlMessage(Message msg) {
        if(progressDialog != null)progressDialog.dismiss();
        switch (msg.what) {
            // arg1 is already 1 when onActivityResult builds this message. The path is written to
            // the page that was shown when the photo was picked, carried in arg2.
            case 100:
                // The bound check skips an index that no longer names a page.
                if (msg.arg1 == 1 && msg.arg2 < viewList.size()) { // 照片图片压缩、显示

                    // Writes straight into the existing page view, because the pages in viewList
                    // are built once in init and not reinflated.
                    Constant.displayImageByWonderfulGlide(activity,photourl,R.drawable.goodphotodefault,R.drawable.goodphotodefault,
                            (ImageView)viewList.get(msg.arg2).findViewById(R.id.image));

                    // Keeps the replacement path so the list returned as "data" carries the new
                    // photo.
                    signImageLists.get(msg.arg2).setPath(photourl);
                    pageAdapter.notifyDataSetChanged();
                }
                break;
            case 200:
                if (msg.arg1 == 1) {
                    pageAdapter.notifyDataSetChanged();
                    // Clearing makes the returned "data" an empty list, and 55 differs from the
                    // RESULT_OK used by back and close.
                    signImageLists.clear();
                    // 设置返回数据
                    Intent intent = new Intent();
                    intent.putExtra("data", (Serializable) signImageLists);
                    setResult(55, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Order matters here. Views must be bound before init reads them, and init must fill viewList
     * before getData makes one dot per page. The dot loop below then leaves only the start page's
     * dot enabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin_bigphoto);
        ButterKnife.bind(this);
        init();
        getData();
        if (llContainer.getChildCount() > 0)
            llContainer.getChildAt(0).setEnabled(true);
        for (int i = 0; i < viewList.size(); i++) {
            llContainer.getChildAt(i).setEnabled(false);
        }
        // If position is outside the list, getChildAt returns null and this call throws.
        llContainer.getChildAt(position).setEnabled(true);
        viewpager.addOnPageChangeListener(this);
    }

    /**
     * Reads "name", "flag", "list" and "position" from the intent, inflates one bigimg_layout per
     * image up front, and attaches all pages to the pager.
     */
    private void init() {
        imgClose.setOnClickListener(oc);
        signinBigcamera.setOnClickListener(oc);
        signinBigphoto.setOnClickListener(oc);
        signinBigdel.setOnClickListener(oc);
        title.setText(getIntent().getStringExtra("name"));
        // Timeline mode hides the bottom bar, so no camera, gallery or delete action can change
        // its list.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("flag"))) {  // 时间轴查看图片，没有修改签到图片逻辑
            signinLinearbottom.setVisibility(View.GONE);
            timeImageLists = (List<TimeLinePojo.List.ListDetail.ImageList>) getIntent().getSerializableExtra("list");
            position = getIntent().getIntExtra("position", 0);
            for (int i = 0; i < timeImageLists.size(); i++) {
                // 得到要更换的布局
                pageView = LayoutInflater.from(this).inflate(R.layout.bigimg_layout, null, false);
                imageView = pageView.findViewById(R.id.image);
                Constant.print("大图"+timeImageLists.get(i).getPath());
                Constant.displayImageByWonderfulGlide(activity,timeImageLists.get(i).getPath(),0,R.drawable.goodphotodefault,imageView);
                // Tapping a photo finishes without setResult, unlike back and close, which attach
                // the list.
                imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        finish();
                    }
                });
                viewList.add(pageView);
            }
            pageAdapter = new JihuoPageAdapter(viewList);
            viewpager.setAdapter(pageAdapter);
            viewpager.setCurrentItem(position);
            // A limit equal to the image count makes the pager keep every page rather than destroy
            // off-screen ones.
            viewpager.setOffscreenPageLimit(timeImageLists.size());
            // The counter is one-based: start index 2 in a list of 5 shows "3/5".
            titleNum.setText((position + 1) + "/" + timeImageLists.size());
        } else {
            signImageLists = (List<SignPojo.ImageList>) getIntent().getSerializableExtra("list");
            position = getIntent().getIntExtra("position", 0);
            for (int i = 0; i < signImageLists.size(); i++) {
                // 得到要更换的布局
                pageView = LayoutInflater.from(this).inflate(R.layout.bigimg_layout, null, false);
                imageView = pageView.findViewById(R.id.image);
                Constant.print("大图"+signImageLists.get(i).getPath());
                Constant.displayImageByWonderfulGlide(activity,signImageLists.get(i).getPath(),0,R.drawable.goodphotodefault,imageView);
                imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                    @Override
                    public void onPhotoTap(ImageView view, float x, float y) {
                        finish();
                    }
                });
                viewList.add(pageView);
            }
            pageAdapter = new JihuoPageAdapter(viewList);
            viewpager.setAdapter(pageAdapter);
            viewpager.setCurrentItem(position);
            viewpager.setOffscreenPageLimit(signImageLists.size());
            titleNum.setText((position + 1) + "/" + signImageLists.size());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The flag is read from the intent again on each page change. Only editable mode can
        // shrink, so only it counts viewList.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("flag"))) { // 时间轴查看图片，没有修改签到图片逻辑
            titleNum.setText((position + 1) + "/" + timeImageLists.size());
        } else {
            titleNum.setText((position + 1) + "/" + viewList.size());
        }
        for (int i = 0; i < viewList.size(); i++) {
            llContainer.getChildAt(i).setEnabled(false);
        }
        llContainer.getChildAt(position).setEnabled(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //动态添加小圆点
    private void getData() {

        for (int i = 0; i < viewList.size(); i++) {

            //创建小圆点 并添加到容器里面
            View point = new View(this);
            point.setBackgroundResource(R.drawable.small_dot_bg);
            point.setEnabled(false);

            // Dots are 15 by 15 pixels, with a 15-pixel left margin on every dot but the first.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i != 0)
                params.leftMargin = 15;
            llContainer.addView(point, params);
        }
        if (llContainer.getChildCount() == 1) {
            llContainer.setVisibility(View.GONE);
        } else {
            llContainer.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < viewList.size(); i++) {
            llContainer.getChildAt(i).setEnabled(false);
        }
        // Lights the dot of the pager's current item, which init already set to position. With an
        // empty list getChildAt returns null and this throws.
        llContainer.getChildAt(viewpager.getCurrentItem()).setEnabled(true);
    }

    /**
     * Sets the result before super finishes the activity, so the caller gets the list, including
     * replaced paths, with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        // 设置返回数据
        Intent intent = new Intent();
        intent.putExtra("data", (Serializable) signImageLists);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.imgClose:
                // 设置返回数据
                Intent i = new Intent();
                i.putExtra("data", (Serializable) signImageLists);
                setResult(RESULT_OK, i);
                finish();
                break;
            case R.id.signin_bigcamera: // 拍照
                // The camera writes to a new UUID-named .jpg in the public "micloud" directory.
                // The path is kept in photourl because onActivityResult must find the shot there.
                File dir = new File(Environment.getExternalStoragePublicDirectory("micloud").getPath());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photourl = dir.getPath() + File.separator + Constant.getUUid() + ".jpg";
                //从文件中创建uri
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photourl));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 0);
                break;
            case R.id.signin_bigphoto: // 相册
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivityForResult(intent1, 1);
                break;
            case R.id.signin_bigdel: // 删除
                // With one page left, only viewList is trimmed here; message 200 then clears the
                // sign list and closes.
                if (viewList.size() == 1) {
                    viewList.remove(viewpager.getCurrentItem());
                    basehandler.obtainMessage(200, 1, 0).sendToTarget();
                } else {
                    // The pager has not yet been told of the change, so getCurrentItem gives the
                    // same index for the view, the sign entry and the dot removed here.
                    viewList.remove(viewpager.getCurrentItem());
                    titleNum.setText((viewpager.getCurrentItem() + 1) + "/" + viewList.size());
                    signImageLists.remove(viewpager.getCurrentItem());
                    llContainer.removeViewAt(viewpager.getCurrentItem());
                    // If the deleted page was the last one, the old index now equals the dot
                    // count, so the previous dot is lit. Example: deleting index 2 of 3 leaves 2
                    // dots and lights dot 1. Deleting index 1 of 3 also lights dot 1, which was
                    // the third dot.
                    if (llContainer.getChildCount() == viewpager.getCurrentItem()) {
                        llContainer.getChildAt(viewpager.getCurrentItem() - 1).setEnabled(true);
                    } else {
                        llContainer.getChildAt(viewpager.getCurrentItem()).setEnabled(true);
                    }
                    if (llContainer.getChildCount() == 1) {
                        llContainer.setVisibility(View.GONE);
                    } else {
                        llContainer.setVisibility(View.VISIBLE);
                    }

                    // Notified only after all three lists are trimmed, so the pager rebuilds from
                    // matching data.
                    pageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Request code 0 is a camera shot, compressed from photourl behind a non-cancelable dialog.
     * Code 1 is a gallery pick, resolved to a file path and compressed into a new micloud file
     * without a dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            progressDialog = new ProgressDialog(BigImgActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("图片处理中...");
            progressDialog.show();
            // 开启异步进行照片压缩、判断
            new AsyncTaskForCompressPhotoDefined(new File(photourl), basehandler.obtainMessage(100, 1, viewpager.getCurrentItem())).execute(1);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = getRealFilePath(this, data.getData());
            // A null or empty path from getRealFilePath stops here with a toast.
            if (TextUtils.isEmpty(path)) {
                Constant.showToast(this, "图片获取失败,请重试");
                return;
            }
            // photourl becomes the new destination file, which handlMessage later shows and
            // stores.
            photourl = Environment.getExternalStoragePublicDirectory("micloud").getPath() + File.separator + Constant.getUUid() + ".jpg";
            // 开启异步进行照片压缩
            new AsyncTaskForCompressPhotoDefined(new File(path), new File(photourl), basehandler.obtainMessage(100, 1, viewpager.getCurrentItem())).execute(1);
        }
    }

    /**
     * Turns a URI into a file path. A URI with no scheme or the file scheme gives its path part,
     * and a content URI gives the DATA column of the first query row. A null URI, any other scheme
     * or an empty query gives null.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
