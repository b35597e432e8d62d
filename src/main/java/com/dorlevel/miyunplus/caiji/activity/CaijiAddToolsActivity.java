/*
 * Form screen for adding or editing one pick tool. When the intent carries a serialized record
 * under "addTools", the fields are prefilled and the delete button is shown; otherwise the form
 * starts empty. A picture taken by the camera (request 10) or picked from the gallery (request 11)
 * always goes through a crop activity (request 12) and is then compressed in the background.
 * Saving checks the form, multiplies length, width and height into a volume, and posts a multipart
 * form to the add or update endpoint. Replies are posted on basehandler with what 1 (save), 2
 * (delete) or 2000 (compression), and handlMessage handles each of those.
 */
package com.dorlevel.miyunplus.caiji.activity;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.caiji.pojo.GoodSearchInfoPojo;
import com.dorlevel.util.BigSmallWordReplace;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhoto;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormTools;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestInfoM;
import com.dorlevel.util.myutils.LocalData;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.io.File;
import java.util.HashMap;

/**
 * 拣货工具的添加与修改
 */

public class CaijiAddToolsActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.add_save)
    TextView addSave;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.shopimage)
    ImageView shopimage;
    @BindView(R.id.shopimage_img)
    ImageView shopimageImg;
    @BindView(R.id.shopimage_carmer)
    ImageView shopimageCarmer;
    @BindView(R.id.etLong)
    EditText etLong;
    @BindView(R.id.etWidth)
    EditText etWidth;
    @BindView(R.id.etHeight)
    EditText etHeight;
    @BindView(R.id.etKongXi)
    EditText etKongXi;
    @BindView(R.id.etWeight)
    EditText etWeight;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScroll1;
    @BindView(R.id.etTongDao)
    EditText etTongDao;
    @BindView(R.id.tvDelete)
    TextView tvDelete;
    @BindView(R.id.linearMain)
    LinearLayout linearMain;
    /**
     * Record being edited, taken from the "addTools" extra; stays null when adding, so only the
     * edit paths may read it.
     */
    private GoodSearchInfoPojo.Info infoPojo;
    /**
     * Copied from the record in init; of these, id is read again later, as the key the delete
     * request sends.
     */
    private String name, width, length, height, photo, kongxi, weight, tongdao, id;
    /**
     * Part of the stored image address after its first comma, used to load the thumbnail.
     */
    private String imgSmall;
    /**
     * Volume from saveTools (length × width × height), sent formatted as pickTollVolume.
     */
    private double num1;
    /**
     * Confirmation popup while it is showing; onDismiss sets it back to null, and onBackPressed
     * uses that to decide between closing the popup and leaving the screen.
     */
    private PopupWindow pop;
    /**
     * Channel text as it will be sent: seeded from the record in init, then kept current by
     * BigSmallWordReplaceEt with full-width commas replaced.
     */
    private String replaceStr;

    /**
     * Local path of the picture to upload. Empty means there is no new picture: save then sends no
     * file, and saveTools refuses to add.
     */
    private String photourl = "";
    /**
     * Destination file of the crop activity; once the crop succeeds it becomes photourl.
     */
    private String cropurl = "";
    /**
     * Set by save: true when updating an existing record, false when adding. handlMessage picks
     * the success toast by it, showing "修改成功" when true.
     */
    private boolean isADD = false;

    @Override
    protected void handlMessage(Message msg) {
        // Runs before the switch, so the progress shown by save is hidden for every reply,
        // failures included.
        ProgressUtil.hide();
        switch (msg.what) {
            case 1:
                //添加或修改
                if (msg.arg1 == 200) {
                    if (msg.arg2 == 0) {
                        // Result code 102 tells the calling screen that data changed. Back and
                        // cancel return RESULT_OK instead.
                        setResult(102);
                        if(isADD){
                            Constant.showToast(this, "修改成功");
                        }else{
                            Constant.showToast(this, "添加成功");
                        }
                        finish();
                    }else {
                        Constant.showToast(this, (String) msg.obj);
                    }


                } else {
                    Constant.showToast(this, "提交失败,请重试");
                }
                break;
            case 2:
                // For a delete, arg1 of 0 means success; anything else shows obj as the error
                // text.
                if (msg.arg1 == 0) {
                    setResult(102);
                    finish();
                    Constant.showToast(this, "删除成功");
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }

                break;
            case 2000:
                int a = msg.arg1;
                // arg1 of 1 means compression of photourl finished, so the preview is loaded from
                // that file.
                if (a == 1) {
                    Constant.displayImageByWonderfulGlide(this, photourl, R.drawable.icon_small_photo, R.drawable.icon_small_photo, shopimage);

                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caiji_addtools);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The presence of this extra is the single switch between edit mode and add mode;
        // saveTools and save test it again.
        if (getIntent().getSerializableExtra("addTools") != null) {
            infoPojo = (GoodSearchInfoPojo.Info) getIntent().getSerializableExtra("addTools");
            tvDelete.setVisibility(View.VISIBLE);
            name = infoPojo.getPickTollName();
            id = infoPojo.getId();
            photo = infoPojo.getImgAddress();
            length = infoPojo.getPickTollLength();
            width = infoPojo.getPickTollWidth();
            height = infoPojo.getPickTollHeight();
            kongxi = infoPojo.getClearanceRatio();
            tongdao = infoPojo.getPriorityOperatingChannel();
            weight = infoPojo.getPickTollWeight();
            etName.setText(infoPojo.getPickTollName());
            // Puts the cursor at the end of the prefilled name.
            etName.setSelection(etName.getText().toString().length());
            if(!TextUtils.isEmpty(infoPojo.getImgAddress())){
                // indexOf returns -1 when there is no comma, so +1 gives 0 and the whole address
                // is kept. "a,b" gives "b", and "a,b,c" gives "b,c".
                imgSmall=infoPojo.getImgAddress().substring(infoPojo.getImgAddress().indexOf(",")+1);
            }
            Constant.displayImageByWonderfulGlide( CaijiAddToolsActivity.this,Constant.getPhotoPixelUrl(imgSmall), R.drawable.icon_small_photo, R.drawable.icon_small_photo, shopimage);
            etLong.setText(infoPojo.getPickTollLength());
            etWidth.setText(infoPojo.getPickTollWidth());
            etHeight.setText(infoPojo.getPickTollHeight());
            // Reformats the stored ratio with Constant.df. parseDouble needs a numeric string;
            // null or non-numeric text throws here.
            etKongXi.setText(""+Constant.df.format(Double.parseDouble(infoPojo.getClearanceRatio())));
            etTongDao.setText(infoPojo.getPriorityOperatingChannel());
            etWeight.setText(infoPojo.getPickTollWeight());
            // The channel field was filled before its watcher is attached, so the watcher never
            // ran; seeding replaceStr here means an untouched field still sends the stored
            // channel.
            replaceStr=infoPojo.getPriorityOperatingChannel();
        } else {
            tvDelete.setVisibility(View.GONE);

        }
        // oc comes from BaseActivity; btnOnClick below handles these ids.
        addSave.setOnClickListener(oc);
        back.setOnClickListener(oc);
        shopimageImg.setOnClickListener(oc);
        shopimageCarmer.setOnClickListener(oc);
        tvDelete.setOnClickListener(oc);
        // Added after the prefill, so the setText calls above are not passed through the watchers.
        etName.addTextChangedListener(new BigSmallWordReplace(etName));
        etTongDao.addTextChangedListener(new BigSmallWordReplaceEt(etTongDao));
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.back:
                // Plain RESULT_OK rather than 102, so the caller can tell that nothing was saved.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.add_save:
                saveTools();
                break;
            case R.id.shopimage_img:
                File appDir = new File(Environment.getExternalStoragePublicDirectory(
                        "micloud").getPath());

                // Creates the public "micloud" folder on first use so the camera has somewhere to
                // write.
                if (!appDir.exists()) {

                    appDir.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each capture gets a fresh UUID file name. The name is stored before launching so
                // that onActivityResult can crop that same file.
                photourl = appDir.getPath() + File.separator + Constant.getUUid() + ".jpg";
                intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(CaijiAddToolsActivity.this, this.getPackageName() + ".fileprovider", new File(photourl)));
                startActivityForResult(intent, 10);
                break;

            case R.id.shopimage_carmer:
                Intent photoPick = new Intent(Intent.ACTION_PICK, null);
                // The gallery pick is limited to JPEG images; the reply is handled as request 11.
                photoPick.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivityForResult(photoPick, 11);

                break;
            case R.id.tvDelete:
                // id is only filled in edit mode, so this guards the delete path against a missing
                // key.
                if (TextUtils.isEmpty(id)) {
                    Constant.showToast(this, "参数异常，请稍后重试");
                    return;
                }
                cancleAllChe();
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and stops, so only one problem is
     * reported at a time.
     */
    private void saveTools() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            Constant.showToast(this, "请填写名称");
            return;
        }
        // A picture is only required when adding; an edit may keep the stored image.
        if (getIntent().getSerializableExtra("addTools") == null) {
            if (TextUtils.isEmpty(photourl)) {
                Constant.showToast(this, "请选择图片");
                return;
            }
        }
        if (TextUtils.isEmpty(etLong.getText().toString()) || TextUtils.isEmpty(etWidth.getText().toString()) || TextUtils.isEmpty(etHeight.getText().toString())) {
            Constant.showToast(this, "请把体积信息填写完整");
            return;
        }
        // Only the exact text "0" is rejected, so "0.0" or "00" get through. The same holds for
        // the checks below.
        if (etLong.getText().toString().equals("0")) {
            Constant.showToast(this, "长度必须大于0");
            return;
        }
        if (etWidth.getText().toString().equals("0")) {
            Constant.showToast(this, "宽度必须大于0");
            return;
        }
        if (etHeight.getText().toString().equals("0")) {
            Constant.showToast(this, "高度必须大于0");
            return;
        }
        // Weight may be left empty; only "0" is refused.
        if (etWeight.getText().toString().equals("0")) {
            Constant.showToast(this, "重量必须大于0");
            return;
        }
        if (TextUtils.isEmpty(etKongXi.getText().toString())) {
            Constant.showToast(this, "请填写空隙率");
            return;
        }
        if (etKongXi.getText().toString().equals("0")) {
            Constant.showToast(this, "空隙率必须大于0");
            return;
        }
        if (!TextUtils.isEmpty(etLong.getText().toString()) && !TextUtils.isEmpty(etWidth.getText().toString()) && !TextUtils.isEmpty(etHeight.getText().toString())) {
            // For example, length 10, width 20 and height 30 give num1 = 6000. parseDouble throws
            // on text that is not a number.
            num1 = Double.parseDouble(etLong.getText().toString()) * Double.parseDouble(etWidth.getText().toString()) * Double.parseDouble(etHeight.getText().toString());
        }

        save();
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.5 dimming set by cancleAllChe.
        Constant.changeWindowAlpha(this, 1f);
        pop = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote into photourl, so that file is cropped directly.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            //拍照完成后裁剪
            crop();


        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // crop needs a File for FileProvider, so the gallery's content URI is turned back into
            // a file path first.
            String path = getRealFilePath(this, data.getData());
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "图片获取失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            photourl = path;
            crop();


        } else if (requestCode == 12 && resultCode == RESULT_OK) {

            if (data != null) {
                // The crop wrote into cropurl, which becomes photourl, so compression works on
                // that file and reports back as what 2000.
                photourl = cropurl;
                new AsyncTaskForCompressPhoto(new File(photourl), basehandler.obtainMessage(2000)).execute(1);
            }


        } else if (requestCode == 10 && resultCode == RESULT_CANCELED) {
            photourl = "";
        }
    }

    /**
     * Returns null for a null URI. With no scheme or a file scheme it returns the path; with a
     * content scheme it returns the DATA column of the first row. For any other scheme, or when
     * there is no row or column, it returns null. The cursor is always closed.
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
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

    /**
     * 裁剪图片
     */
    private void crop() {
        // Asks a system crop activity for a 4:3 crop scaled to 800×600, written to a new file
        // (cropurl) under the public "micloud" directory so the source file stays as it was.
        // Because return-data is false, the result arrives as that file rather than in the intent.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photourl));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read the source image and write the output through their FileProvider
        // URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        int num = 3;
        int num1 = 4;// 该参数可以不设定用来规定裁剪区的宽高比
        intent.putExtra("aspectX", num1);
        intent.putExtra("aspectY", num);
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 600);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("return-data", false);
        File appDir = Environment.getExternalStoragePublicDirectory("micloud");
        appDir.mkdirs();
        cropurl = appDir.getPath() + File.separator + Constant.getUUid() + ".jpg";
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(cropurl));
        intent.putExtra("output", output);
        // Grant flags cover the clip data URIs as well, so this gives the crop app write access to
        // the output URI too.
        intent.setClipData(ClipData.newRawUri("output", output));
        startActivityForResult(intent, 12);


    }


    private void save() {
        // Without a network connection only a toast is shown and no progress dialog appears.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(this, "请稍等...", true);
            HashMap map = new HashMap<>();
            HashMap file = new HashMap<>();
            map.put("pickTollName", etName.getText().toString());//名字
            map.put("clearanceRatio", etKongXi.getText().toString());//空隙率
            map.put("pickTollLength", etLong.getText().toString());//长
            map.put("pickTollWidth", etWidth.getText().toString());//宽
            map.put("pickTollHeight", etHeight.getText().toString());//高
            map.put("pickTollWeight", etWeight.getText().toString());//重
            // Sends an empty string rather than null when no channel was entered.
            map.put("priorityOperatingChannel", TextUtils.isEmpty(replaceStr) ? "" : replaceStr);//优先操作通道

            map.put("pickTollVolume", Constant.df.format(num1));//体积
            map.put("sysOfficeId", ShareData.getShareStringData("company_id"));
            // In edit mode with no new picture, no file part is sent.
            if (!(TextUtils.isEmpty(photourl))) {
                file.put("file", new File(photourl));
            }
            // Editing adds the updater and the record id, while adding adds the creator. Both
            // replies come back as what 1.
            if (getIntent().getSerializableExtra("addTools") != null) {
                isADD = true;
                map.put("updateBy.id", LocalData.getUserInfo().id);
                map.put("updateBy.name", LocalData.getUserInfo().name);
                map.put("id", infoPojo.getId());
                // Runs on the thread pool, so the upload does not wait behind other AsyncTasks on
                // the default serial executor.
                new AsyncTaskForUpLoadFormTools(Constant.interfaceurl + "v1/pickTollCollectInfo/updatePickTollCollectInfo", map, file, basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
            } else {
                isADD = false;
                map.put("createBy.id", LocalData.getUserInfo().id);
                map.put("createBy.name", LocalData.getUserInfo().name);
                new AsyncTaskForUpLoadFormTools(Constant.interfaceurl + "v1/pickTollCollectInfo/addPickTollCollectInfo", map, file, basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);
            }
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * 移除拣货工具的确认弹窗
     */
    private void cancleAllChe() {
        // Dims the screen while the popup is up; onDismiss restores it.
        Constant.changeWindowAlpha(this, 0.5f);
        View v1 = getLayoutInflater().inflate(R.layout.popwindowforsaveaddshop, null, false);
        TextView tishitv = (TextView) v1.findViewById(R.id.tishitv);

        TextView oktv = (TextView) v1.findViewById(R.id.ok);
        tishitv.setText("移除选中的拣货工具");

        tishitv.setTextColor(Color.parseColor("#000000"));

        oktv.setText("移    除");
        oktv.setTextColor(Color.parseColor("#EC7574"));
        v1.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        // Sends the delete first, then closes the popup. The reply arrives as what 2 and finishes
        // the screen on success.
        v1.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                removeData();
                pop.dismiss();
            }
        });
        pop = new PopupWindow(v1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(linearMain, Gravity.CENTER, 0, 0);

    }

    private void removeData() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            // The form body is built by hand from id and the current user's id and name,
            // unencoded.
            String param = "id=" + id + "&updateBy.id=" + LocalData.getUserInfo().id + "&updateBy.name=" + LocalData.getUserInfo().name + "";
            new DifferentAsyncTaskRequestInfoM(Constant.getCookie(this, Constant.domain), "POST", param, "pickTollCollectInfo/deletePickTollCollectInfo", basehandler.obtainMessage(2)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,1);

        } else {
            Constant.showToast(this, "当前网络不可用");
        }
    }

    @Override
    public void onBackPressed() {
        // While the confirmation popup is open, back only closes it.
        if (pop != null) {
            pop.dismiss();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * Watches the channel field: it upper-cases whatever is typed and keeps replaceStr in step
     * with the field.
     */
    class BigSmallWordReplaceEt implements TextWatcher {

        private EditText et;

        public BigSmallWordReplaceEt(EditText et) {
            this.et = et;

        }


        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {


            // setText would call this watcher again and recurse, so the watcher is removed around
            // the change and added back afterwards.
            et.removeTextChangedListener(this);

            String input = charSequence.toString();

            et.setText(input.toUpperCase());

            // Moves the cursor to the end of the new text.
            et.setSelection(input.length());


            et.addTextChangedListener(this);

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Full-width commas are replaced only in replaceStr, not in the field itself, so "A，B"
            // is sent as "A,B". A single character is copied unchanged.
            if (editable.length() > 1) {
                replaceStr = et.getText().toString().replace("，", ",");
            } else {
                replaceStr = et.getText().toString();
            }
        }
    }


}
