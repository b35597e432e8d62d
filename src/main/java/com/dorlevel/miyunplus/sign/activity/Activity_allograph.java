/*
 * Lets the user agent-sign one delivery bill by attaching up to three camera photos and an
 * optional remark, then uploading them as a multipart form to the agentSign endpoint. The list
 * photourls is the single source for what the three photo slots show: showPhoto redraws the slots
 * from it after every add, delete or restore. A capture runs from the add-button click (which sets
 * photourl) to onActivityResult, which starts a compression task. Compression and upload results
 * come back on basehandler messages with what 0 and 1, which handlMessage dispatches on. Both
 * fields survive recreation through onSaveInstanceState and onCreate.
 */
package com.dorlevel.miyunplus.sign.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sign.adapter.AdapterForAllographShowPhotoPopWindow;
import com.dorlevel.miyunplus.sign.pojo.PhotoPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhoto;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormDate_AddKeHu;
import com.dorlevel.util.myutils.ShareData;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Implements OnDismissListener so the photo viewer and the confirm popup share one dismiss path
 * that clears pop and undims the window.
 */
public class Activity_allograph extends BaseActivity implements PopupWindow.OnDismissListener {

    private View back;
    private TextView sendbillno;
    private View addphoto1;
    private ImageView photo1;
    private View deletephoto1;
    private View addphoto2;
    private ImageView photo2;
    private View deletephoto2;
    private View addphoto3;
    private ImageView photo3;
    private View deletephoto3;
    private View submit;
    /**
     * Holds whichever popup is currently open, either the photo viewer or the submit confirmation;
     * onDismiss sets it back to null.
     */
    private PopupWindow pop;
    /**
     * Shown during compression and during upload; handlMessage dismisses it before handling either
     * result.
     */
    private ProgressDialog pd;
    private EditText remark;
    private View photo2layout;
    private View photo3layout;

    /**
     * Target file path of the photo currently being taken; set on an add click and read again in
     * onActivityResult once the camera returns.
     */
    private String photourl = "";
    /**
     * Ordered photos where index i is drawn in slot i+1; the 3 is only an initial capacity, and
     * the size stays at most 3 because an add button is visible only for the next empty slot.
     */
    private ArrayList<PhotoPojo> photourls=new ArrayList<>(3);
    /**
     * Sent as salesEntryId on submit, while billno is only displayed in the header.
     */
    private String billid;
    private String billno;

    /**
     * One listener instance is attached to every clickable view, including the buttons inside the
     * confirm popup.
     */
    private Onclick oc=new Onclick();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allograph);
        // A null bundle means a fresh start, so the ids come from the launching intent; otherwise
        // the saved ids, pending path and photo list are restored.
        if (savedInstanceState==null){
            //从上一个activity获取数据用于提交网络
            billid = getIntent().getStringExtra("billid");
            billno = getIntent().getStringExtra("billno");
        }else {
            billid = savedInstanceState.getString("billid");
            billno = savedInstanceState.getString("billno");
            photourl = savedInstanceState.getString("photourl", "");
            // Only paths are saved, so each restored photo re-reads its size from the file in
            // restorePhoto.
            ArrayList<String> paths = savedInstanceState.getStringArrayList("photopaths");
            if (paths != null) {
                for (String path : paths) {
                    restorePhoto(path);
                }
            }
        }
        // initView must run before showPhoto, because showPhoto uses the views it looks up.
        initView();
        showPhoto();
    }



    /**
     * Decodes only the image bounds (inJustDecodeBounds), so no pixel memory is allocated; the
     * entry keeps whatever width and height decodeFile reports for the path.
     */
    private void restorePhoto(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        PhotoPojo photoPojo = new PhotoPojo();
        photoPojo.setImg_url(path);
        photoPojo.setWidth(opts.outWidth);
        photoPojo.setHeight(opts.outHeight);
        photourls.add(photoPojo);
    }

    /**
     * Looks up every view and attaches the shared listener; photo1 to photo3 are clickable so
     * tapping a shown photo opens the viewer.
     */
    private void initView() {
        back = findViewById(R.id.back);
        sendbillno = (TextView) findViewById(R.id.sendbillno);
        sendbillno.setText("送货单号    "+billno);
        submit = findViewById(R.id.submit);
        photo2layout = findViewById(R.id.photo2layout);
        photo3layout = findViewById(R.id.photo3layout);
        remark = (EditText) findViewById(R.id.remark);
        addphoto1 = findViewById(R.id.addphoto1);
        photo1 = (ImageView) findViewById(R.id.photo1);
        deletephoto1 = findViewById(R.id.deletephoto1);
        addphoto2 = findViewById(R.id.addphoto2);
        photo2 = (ImageView) findViewById(R.id.photo2);
        deletephoto2 = findViewById(R.id.deletephoto2);
        addphoto3 = findViewById(R.id.addphoto3);
        photo3 = (ImageView) findViewById(R.id.photo3);
        deletephoto3 = findViewById(R.id.deletephoto3);
        back.setOnClickListener(oc);
        submit.setOnClickListener(oc);
        addphoto1.setOnClickListener(oc);
        addphoto2.setOnClickListener(oc);
        addphoto3.setOnClickListener(oc);
        deletephoto1.setOnClickListener(oc);
        deletephoto2.setOnClickListener(oc);
        deletephoto3.setOnClickListener(oc);
        photo1.setOnClickListener(oc);
        photo2.setOnClickListener(oc);
        photo3.setOnClickListener(oc);
    }


    @Override
    protected void handlMessage(Message msg) {
        try {
            // Both result kinds follow a progress dialog, so it is closed first whatever the
            // outcome.
            if (pd!=null){
                pd.dismiss();
            }
            switch (msg.what){
                case 0:
                    // arg1 of 1 marks a successful compression, and msg.obj is taken as the path
                    // of the compressed file.
                    if (msg.arg1==1){
                        PhotoPojo photoPojo = new PhotoPojo();
                        photoPojo.setImg_url((String) msg.obj);
                        FileInputStream fis = new FileInputStream((String) msg.obj);
                        Bitmap bitmap;
                        try {
                            // The whole bitmap is decoded only to read its dimensions, then
                            // recycled right after; the stream is closed even if decoding throws.
                            bitmap = BitmapFactory.decodeStream(fis);
                        } finally {
                            fis.close();
                        }
                        photoPojo.setWidth(bitmap.getWidth());
                        photoPojo.setHeight(bitmap.getHeight());
                        photourls.add(photoPojo);
                        bitmap.recycle();
                        showPhoto();
                    }else {
                        Toast.makeText(this,"图片压缩失败",Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    // Success needs both an HTTP-style 200 in arg1 and 0 in arg2; any other
                    // combination shows msg.obj as the error text.
                    if (msg.arg1==200){
                        if (msg.arg2==0){
                            Toast.makeText(this,"代签成功",Toast.LENGTH_SHORT).show();
                            // Other screens can listen for the "allographSuccessed" action to
                            // learn the bill was signed before this one finishes.
                            sendBroadcast(new Intent("allographSuccessed"));
                            finish();
                        }else {
                            Toast.makeText(this,(String)msg.obj,Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(this,(String)msg.obj,Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }catch (Exception e){
            // Any failure here (unreadable file, null bitmap, wrong obj type) is only printed, and
            // the dialog is already gone.
            e.printStackTrace();
        }
    }

    /**
     * 显示图片及配合图片显示布局位置
     */
    private void showPhoto() {
        // Each case shows filled slots with their photo and delete button, plus one add button in
        // the next slot. For example, size 1 gives slot 1 a photo, slot 2 an add button, and hides
        // slot 3. A size outside 0 to 3 matches no case and leaves the views unchanged.
        switch (photourls.size()){
            case 0:
                photo2layout.setVisibility(View.INVISIBLE);
                photo3layout.setVisibility(View.INVISIBLE);
                addphoto1.setVisibility(View.VISIBLE);
                photo1.setVisibility(View.INVISIBLE);
                deletephoto1.setVisibility(View.INVISIBLE);
                break;
            case 1:
                photo3layout.setVisibility(View.INVISIBLE);
                addphoto1.setVisibility(View.INVISIBLE);
                photo1.setVisibility(View.VISIBLE);
                deletephoto1.setVisibility(View.VISIBLE);
                Constant.displayImageByWonderfulGlide(this,photourls.get(0).getImg_url(),R.drawable.goodphotodefault,R.drawable.goodphotodefault,photo1);
                photo2layout.setVisibility(View.VISIBLE);
                addphoto2.setVisibility(View.VISIBLE);
                photo2.setVisibility(View.INVISIBLE);
                deletephoto2.setVisibility(View.INVISIBLE);
                break;
            case 2:
                addphoto1.setVisibility(View.INVISIBLE);
                photo1.setVisibility(View.VISIBLE);
                deletephoto1.setVisibility(View.VISIBLE);
                Constant.displayImageByWonderfulGlide(this,photourls.get(0).getImg_url(),R.drawable.goodphotodefault,R.drawable.goodphotodefault,photo1);
                photo2layout.setVisibility(View.VISIBLE);
                addphoto2.setVisibility(View.INVISIBLE);
                photo2.setVisibility(View.VISIBLE);
                deletephoto2.setVisibility(View.VISIBLE);
                Constant.displayImageByWonderfulGlide(this,photourls.get(1).getImg_url(),R.drawable.goodphotodefault,R.drawable.goodphotodefault,photo2);
                photo3layout.setVisibility(View.VISIBLE);
                addphoto3.setVisibility(View.VISIBLE);
                photo3.setVisibility(View.INVISIBLE);
                deletephoto3.setVisibility(View.INVISIBLE);
                break;
            case 3:
                addphoto1.setVisibility(View.INVISIBLE);
                photo1.setVisibility(View.VISIBLE);
                deletephoto1.setVisibility(View.VISIBLE);
                Constant.displayImageByWonderfulGlide(this,photourls.get(0).getImg_url(),R.drawable.goodphotodefault,R.drawable.goodphotodefault,photo1);
                photo2layout.setVisibility(View.VISIBLE);
                addphoto2.setVisibility(View.INVISIBLE);
                photo2.setVisibility(View.VISIBLE);
                deletephoto2.setVisibility(View.VISIBLE);
                Constant.displayImageByWonderfulGlide(this,photourls.get(1).getImg_url(),R.drawable.goodphotodefault,R.drawable.goodphotodefault,photo2);
                photo3layout.setVisibility(View.VISIBLE);
                addphoto3.setVisibility(View.INVISIBLE);
                photo3.setVisibility(View.VISIBLE);
                deletephoto3.setVisibility(View.VISIBLE);
                Constant.displayImageByWonderfulGlide(this,photourls.get(2).getImg_url(),R.drawable.goodphotodefault,R.drawable.goodphotodefault,photo3);
                break;
        }
    }


    @Override
    public void onDismiss() {
        // Shared by both popups, so after either closes the window is undimmed and the stale popup
        // reference is dropped.
        pop=null;
        Constant.changeWindowAlpha(this,1f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 999 is the request code used when launching the camera; a cancelled capture leaves the
        // list unchanged.
        if (requestCode==999&&resultCode==RESULT_OK){
            pd=new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("图片处理中...");
            pd.show();
            // Asks the media scanner to index the new photo so it appears in the gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(photourl))));//通知系统刷新图库


            //压缩图片
            AsyncTaskForCompressPhoto ac = new AsyncTaskForCompressPhoto(new File(photourl),basehandler.obtainMessage(0));
            ac.execute(1);
        }
    }

    /**
     * 显示图片
     * @param curposition 当前点击图片的页（从待加载的第一页算起）
     */
    private void showPhotoPopwindow(int curposition) {
        // The window is dimmed while the viewer is open and restored in onDismiss.
        Constant.changeWindowAlpha(this,0.5f);
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        View pop_goodphotoshow = getLayoutInflater().inflate(R.layout.popwindow_allograph_viewpager,null,false);
        final TextView tv = (TextView) pop_goodphotoshow.findViewById(R.id.tv);
        // The counter is 1-based; opening at curposition 1 with three photos shows "2/3".
        tv.setText((curposition+1)+"/"+photourls.size());
        TextView date = (TextView) pop_goodphotoshow.findViewById(R.id.date);
        // Shows the time the viewer is opened, not when the photo was taken.
        date.setText("代签时间 "+sdf.format(new Date()));
        ViewPager vp = (ViewPager)pop_goodphotoshow.findViewById(R.id.vp);
        AdapterForAllographShowPhotoPopWindow adapter = new AdapterForAllographShowPhotoPopWindow(this,photourls);
        vp.setAdapter(adapter);
        // A limit of 3 keeps every page of the at-most-three photos alive while swiping.
        vp.setOffscreenPageLimit(3);
        vp.setCurrentItem(curposition,false);
        vp.addOnPageChangeListener(new OnPageChangedLisenter(tv));
        // The final true makes the popup focusable, so it takes key and touch input before the
        // activity does.
        pop = new PopupWindow(pop_goodphotoshow,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(this);
        // A background drawable must be set for outside touches to dismiss a PopupWindow on older
        // Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.showAtLocation(submit,Gravity.CENTER,0,0);
    }

    /**
     * Keeps the viewer's "n/total" counter in step with the page being shown.
     */
    private class OnPageChangedLisenter implements ViewPager.OnPageChangeListener {
        private TextView tv;
        private OnPageChangedLisenter(TextView tv){
            this.tv=tv;
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reads photourls.size() each time, so the total matches the list the adapter was
            // built from.
            tv.setText((position+1)+"/"+photourls.size());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 客户提示确定提交
     */
    private void showSubmitDialog() {
        // The confirm dialog reuses a popup layout with two buttons; further down, goonentrucking
        // only closes it and quiteentrucking submits.
        Constant.changeWindowAlpha(this,0.5f);
        View popupWindow_view = this.getLayoutInflater().inflate(R.layout.popwindow_entrucking_cancle,null,false);
        TextView content = (TextView) popupWindow_view.findViewById(R.id.content);
        content.setText("你确定要代签吗?");
        popupWindow_view.findViewById(R.id.goonentrucking).setOnClickListener(oc);
        popupWindow_view.findViewById(R.id.quiteentrucking).setOnClickListener(oc);
        pop=new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.showAtLocation(submit, Gravity.CENTER,0,0);
    }


    /**
     * 代签提交数据
     */
    private void submit() {
        // Checks connectivity before showing the dialog, so no progress dialog is left waiting
        // when the network is down.
        if (IsWebCanBeUse.isWebCanBeUse(this)){
            pd=new ProgressDialog(Activity_allograph.this);
            pd.setCancelable(false);
            pd.setMessage("提交代签单...");
            pd.show();
            // All text fields go in one map, sent as the single text entry.
            ArrayList<HashMap<String, String>> textParams = new ArrayList<>();//发送的文字集合
            ArrayList<HashMap<String, File>> fileParams = new ArrayList<>(3);//发送的文件集合(3个)
            HashMap<String, String> hash = new HashMap<>();
            //添加用户ID
            String user_id = ShareData.getShareStringData("id");
            hash.put("userId",user_id);
            String companyId = ShareData.getShareStringData("company_id");
            hash.put("companyId",companyId);
            hash.put("salesEntryId",billid);
            hash.put("remark",remark.getText().toString().trim());
            textParams.add(hash);
            HashMap<String, File> filehashmap;
            // Each photo becomes its own one-entry map under the same key "voucherImg"; for
            // example, two photos give two maps, both keyed "voucherImg", in slot order.
            for (int i = 0; i <photourls.size() ; i++) {
                filehashmap = new HashMap<>(1);
                filehashmap.put("voucherImg",new File(photourls.get(i).getImg_url()));
                fileParams.add(filehashmap);
            }
            // The upload result returns through a message with what 1, handled in handlMessage.
            AsyncTaskForUpLoadFormDate_AddKeHu asyn = new AsyncTaskForUpLoadFormDate_AddKeHu(Constant.interfaceurl+"v1/delivery/agentSign",textParams,fileParams,basehandler.obtainMessage(1));
            // Running on the thread-pool executor keeps the upload from queueing behind other
            // AsyncTasks on the default serial executor.
            asyn.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
        }else {
            Toast.makeText(Activity_allograph.this,"当前网络不可用",Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("billid",billid);
        outState.putString("billno",billno);
        outState.putString("photourl",photourl);
        // Only paths are stored; widths and heights are recomputed when the activity is restored.
        ArrayList<String> paths = new ArrayList<>();
        for (PhotoPojo p : photourls) {
            paths.add(p.getImg_url());
        }
        outState.putStringArrayList("photopaths",paths);
    }

    private class Onclick extends NoFastClickListener {

        @Override
        public void click(View view) {
            // The keyboard is hidden on every click before the tapped view is handled.
            Constant.hideInputKeyBroad(Activity_allograph.this,remark);
            // The checks are separate ifs, not else-ifs, so after finish() the remaining
            // comparisons still run, but the view matches none of them.
            if (view==back){
                finish();
            }
            // The non-short-circuit | is harmless here because every operand is a plain
            // comparison.
            boolean b = view == addphoto1 | view == addphoto2 | view == addphoto3;
            if (b){
                // Photos go into the public DCIM/Camera folder, which is created if it is missing.
                File file = new File(Environment.getExternalStoragePublicDirectory("DCIM/Camera").getPath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each capture gets a fresh UUID file name, overwriting the pending path; if the
                // camera is cancelled, this path is simply never used.
                photourl = file.getPath() + File.separator + Constant.getUUid() + ".jpg";
                Uri fileUri;
                // 通过FileProvider创建一个content类型的Uri
                fileUri = FileProvider.getUriForFile(Activity_allograph.this, getPackageName()+".fileprovider", new File(photourl));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                startActivityForResult(intent,999);
            }
            if (view==deletephoto1){
                // Removing an index shifts later photos down; deleting slot 1 of three moves the
                // old slot-2 photo into slot 1, and showPhoto redraws all three slots.
                photourls.remove(0);
                showPhoto();
            }
            if (view==deletephoto2){
                photourls.remove(1);
                showPhoto();
            }
            if (view==deletephoto3){
                photourls.remove(2);
                showPhoto();
            }
            if (view==submit){
                // Remarks longer than 50 characters after trimming are rejected before the
                // confirmation is shown.
                if (remark.getText().toString().trim().length()>50){
                    Constant.showToast(Activity_allograph.this,"备注信息不能超过50个字");
                }else {
                    showSubmitDialog();
                }
            }
            // This button only closes the dialog, while quiteentrucking below closes it and starts
            // the upload.
            if (view.getId()==R.id.goonentrucking ){
                pop.dismiss();
            }
            if (view.getId()==R.id.quiteentrucking ){
                pop.dismiss();
                submit();
            }
            // Each photo opens the viewer at its own index, which only works while that slot is
            // filled and visible.
            if (view==photo1){
                showPhotoPopwindow(0);
            }
            if (view==photo2){
                showPhotoPopwindow(1);
            }
            if (view==photo3){
                showPhotoPopwindow(2);
            }
        }
    }
}
