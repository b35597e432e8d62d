/*
 * Lets a user fill in a vehicle plate and up to two delivery persons, then returns them to the
 * calling screen as its result. The plate comes from a chooser screen (request 111), a camera
 * screen (request 222), or manual entry through a popup keyboard of province and city keys plus a
 * text field. onCreate copies recognizer model files from assets to external storage and
 * initialises a native plate recognizer whose handle sits in the static field handlee, which
 * simpleRecog passes to the native recognition call. The layouts linearPai1, linearPai2 and
 * linearPai3 are toggled to show the start choices, the finished plate, or the manual entry row.
 * The open popup is tracked in pop, which onDismiss resets to null so later clicks know whether
 * one is showing.
 */
package com.dorlevel.miyunplus.delivery.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.preparegoods.chepai.CameraActivity;
import com.dorlevel.miyunplus.preparegoods.chepai.PlateInfo;
import com.dorlevel.miyunplus.preparegoods.chepai.PlateRecognition;
import com.dorlevel.util.Constant;
import com.dorlevel.util.myutils.TransInformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class DeliveryChePaiActivity extends BaseActivity implements PopupWindow.OnDismissListener, View.OnClickListener {
    private final String TAG = getClass().toString();
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.tvChoose)
    TextView tvChoose;
    @BindView(R.id.tvShibie)
    TextView tvShibie;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.tvChePaiSheng)
    TextView tvChePaiSheng;
    @BindView(R.id.tvChePaiShi)
    TextView tvChePaiShi;
    @BindView(R.id.etChepai)
    EditText etChepai;
    @BindView(R.id.ivSure)
    ImageView ivSure;
    @BindView(R.id.tvChoose2)
    ImageView tvChoose2;
    @BindView(R.id.tvShibie2)
    ImageView tvShibie2;
    @BindView(R.id.tvEdit2)
    ImageView tvEdit2;
    @BindView(R.id.rlMain)
    RelativeLayout rlMain;
    @BindView(R.id.tvBottom)
    TextView tvBottom;
    @BindView(R.id.card_bottom)
    CardView cardBottom;
    @BindView(R.id.linear_pai1)
    CardView linearPai1;
    @BindView(R.id.linear_pai2)
    LinearLayout linearPai2;
    @BindView(R.id.linear_pai3)
    LinearLayout linearPai3;
    @BindView(R.id.linearLuru)
    LinearLayout linearLuru;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    @BindView(R.id.tv_cheName1)
    TextView tvCheName1;
    @BindView(R.id.tv_cheName2)
    TextView tvCheName2;
    @BindView(R.id.card_delete)
    CardView cardDelete;
    @BindView(R.id.card_delete1)
    CardView cardDelete1;
    @BindView(R.id.card_add)
    CardView cardAdd;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.rl_name1)
    RelativeLayout rlName1;
    @BindView(R.id.rl_name)
    RelativeLayout rlName2;
    @BindView(R.id.tvChePai)
    TextView tvChePai;

    /**
     * Current plate-entry popup, or null when none is showing; onDismiss clears it, which is why
     * each pop.dismiss() call below sits behind a null check.
     */
    private PopupWindow pop;
    /**
     * Scratch reference reused while wiring click listeners onto each popup key; after showChePai
     * returns it holds only the last key wired.
     */
    private View viewAll;

    private TextView tvShengDel;
    private LinearLayout tvShengBack;
    private TextView tvShiDel;
    private LinearLayout tvShiBack;
    private LinearLayout linearSheng, linearShi;
    private TextView shengDaiMa, shiDaiMa;
    private View lineSheng, lineShi;
    /**
     * Identifier of the first delivery person, taken from the "peisongNameId" extra of the name
     * search result and returned as "personNameId1"; kept paired with tvCheName1, including when
     * the second person moves up into the first slot.
     */
    private String peisongNameId1;
    /**
     * Identifier for the second slot, paired with tvCheName2 and returned as "personNameId2" only
     * when that name is non-empty.
     */
    private String peisongNameId2;

    /**
     * Resource ids of the 31 province keys in the popup; showChePai makes this activity the click
     * listener of each, and onClick copies a clicked key's text into tvChePaiSheng.
     */
    private static final int[] VIEW_PROVINCE_IDS = new int[]{
            R.id.select_province_11_tv, R.id.select_province_12_tv,
            R.id.select_province_13_tv, R.id.select_province_14_tv,
            R.id.select_province_15_tv, R.id.select_province_16_tv,
            R.id.select_province_17_tv, R.id.select_province_18_tv,
            R.id.select_province_19_tv, R.id.select_province_20_tv,
            R.id.select_province_21_tv, R.id.select_province_22_tv,
            R.id.select_province_23_tv, R.id.select_province_24_tv,
            R.id.select_province_25_tv, R.id.select_province_26_tv,
            R.id.select_province_27_tv, R.id.select_province_28_tv,
            R.id.select_province_29_tv, R.id.select_province_30_tv,
            R.id.select_province_31_tv, R.id.select_province_32_tv,
            R.id.select_province_33_tv, R.id.select_province_34_tv,
            R.id.select_province_35_tv, R.id.select_province_36_tv,
            R.id.select_province_37_tv, R.id.select_province_38_tv,
            R.id.select_province_39_tv, R.id.select_province_40_tv,
            R.id.select_province_41_tv
    };

    /**
     * Resource ids of the 26 city code keys; a click on one fills tvChePaiShi, closes the popup
     * and moves input to the plate text field.
     */
    private static final int[] VIEW_NUM_IDS = new int[]{
            R.id.select_num_200_tv, R.id.select_num_201_tv,
            R.id.select_num_202_tv, R.id.select_num_203_tv,
            R.id.select_num_204_tv, R.id.select_num_205_tv,
            R.id.select_num_206_tv, R.id.select_num_207_tv,
            R.id.select_num_208_tv, R.id.select_num_209_tv,
            R.id.select_num_210_tv, R.id.select_num_211_tv,
            R.id.select_num_212_tv, R.id.select_num_213_tv,
            R.id.select_num_214_tv, R.id.select_num_215_tv,
            R.id.select_num_216_tv, R.id.select_num_217_tv,
            R.id.select_num_218_tv, R.id.select_num_219_tv,
            R.id.select_num_220_tv, R.id.select_num_221_tv,
            R.id.select_num_222_tv, R.id.select_num_223_tv,
            R.id.select_num_224_tv, R.id.select_num_225_tv
    };

    static {
        //加载时自动加载动态库
        if (OpenCVLoader.initDebug()) {
            // The OpenCV native library is loaded once, when the class is first initialised, so it
            // is in place before simpleRecog builds any Mat; a failure is only logged.
            Log.d("Opencv", "opencv load_success");
        } else {
            Log.d("Opencv", "opencv can't load opencv .");
        }
    }

    /**
     * 拷贝文件（将assets目录下的所有文件都拷贝到SD卡中）
     * assets文件目录：放在工程下的assets目录中的文件，不会在R文件中生成ID，在打包时，会把assets目录中的文件，打包到APK中
     *
     * @param context    上下文
     * @param assetsPath assets目录下的子目录
     * @param SDCardPath 要拷贝到的目标目录
     */
    public void copyFilesFromAssets(Context context, String assetsPath, String SDCardPath) {
        // AssetManager.list returns the children of a directory, and an empty result is treated as
        // a file to copy, so a path with no entries goes to the open branch. Each recursive call
        // has its own catch, so an exception while copying one child stops only that child and
        // never reaches the caller.
        try {
            //获取assets目录下的所有文件及目录名
            String[] fileNames = context.getAssets().list(assetsPath);
            //如果是目录(文件目录)
            if (fileNames.length > 0) {
                // mkdir creates only the last level, so the parent of SDCardPath must already
                // exist; a false result, which also happens when the directory is already there,
                // is logged and copying goes on.
                File file = new File(SDCardPath);
                //创建一级目录
                if (!file.mkdir()) {
                    Log.d("mkdir", "can't make folder");
                }
                // Example: assetsPath "pr" with a child "cascade.xml" recurses into
                // "pr/cascade.xml" with target SDCardPath + "/cascade.xml".
                for (String fileName : fileNames) {
                    //递归调用
                    copyFilesFromAssets(context, assetsPath + "/" + fileName, SDCardPath + "/" + fileName);
                }
            } else {
                //如果是文件
                try (InputStream is = context.getAssets().open(assetsPath);
                     FileOutputStream fos = new FileOutputStream(new File(SDCardPath))) {
                    // Copies in 1024-byte chunks until read returns -1; try-with-resources closes
                    // both streams even if a write throws, and an existing target file is
                    // overwritten.
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, byteCount);
                    }
                    fos.flush();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initRecognizer() {
        // The models are copied into a "pr" folder under external storage on every creation of the
        // activity, since the native initialiser is given file paths rather than asset streams.
        String dir = Environment.getExternalStorageDirectory() + File.separator + "pr";
        copyFilesFromAssets(this, "pr", dir);
        String cascade_file_name = dir + File.separator + "cascade.xml";
        String HorizontalFinemapping_prototxt = dir + File.separator + "HorizonalFinemapping.prototxt";
        String HorizontalFinemapping_caffemodel = dir + File.separator + "HorizonalFinemapping.caffemodel";
        String Segmentation_prototxt = dir + File.separator + "Segmentation.prototxt";
        String Segmentation_caffemodel = dir + File.separator + "Segmentation.caffemodel";
        String CharacterRecognization_prototxt = dir + File.separator + "CharacterRecognization.prototxt";
        String CharacterRecognization_caffemodel = dir + File.separator + "CharacterRecognization.caffemodel";
        // These names must match the files in the "pr" asset folder exactly, because only the
        // copied files exist at these paths.
        String SegmenationFree_Inception_prototxt = dir + File.separator + "SegmenationFree-Inception.prototxt";
        String SegmenationFree_Inception_caffemodel = dir + File.separator + "SegmenationFree-Inception.caffemodel";
        // A LinkageError from the native call is swallowed, so handlee keeps its previous value,
        // which is 0 if no earlier initialisation succeeded.
        try {
            // The returned handle is stored in the static handlee, shared by all instances and
            // read by simpleRecog.
            handlee = PlateRecognition.InitPlateRecognizer(cascade_file_name
                    ,
                    HorizontalFinemapping_prototxt,
                    HorizontalFinemapping_caffemodel,
                    Segmentation_prototxt,
                    Segmentation_caffemodel,
                    CharacterRecognization_prototxt,
                    CharacterRecognization_caffemodel,
                    SegmenationFree_Inception_prototxt,
                    SegmenationFree_Inception_caffemodel);
        } catch (LinkageError e) {
            // 车牌识别库加载失败，不识别
        }
    }

    /**
     * Native recognizer handle; being static it outlives each activity instance and is replaced by
     * the next successful initRecognizer.
     */
    public static long handlee;

    /**
     * Reads the media store DATA column for the given uri and filter and returns the first row's
     * value, or null when the query gives no cursor or no rows; the finally block closes the
     * cursor on every path, including the early return.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {//返回采集图片路径
        Cursor cursor = null;
        String column = MediaStore.Images.Media.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Document uris (API 19 and later) carry an id of the form "type:id"; for "image" the part
     * after the colon is looked up by _ID in the external image table, while video and audio ids
     * give null.
     */
    private String getPath(Uri uri) {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) && DocumentsContract.isDocumentUri(this, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            String type = split[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                Uri uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                return null;
            } else if ("audio".equals(type)) {
                Uri uri3 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                return null;
            }
            String selection = MediaStore.Images.Media._ID + "=?";
            String[] selectionArgs = new String[]{split[1]};
            return getDataColumn(this, contentUri, selection, selectionArgs);
        }
        // For plain content uris the DATA column is read directly through managedQuery, whose
        // cursor lifecycle follows the activity.
        String str[] = {MediaStore.Images.Media.DATA};
        Cursor cursor = this.managedQuery(uri, str, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        //过滤掉非目标格式的文件
        String extprymaryName = path.substring(path.length() - 4);
        // Keeps only paths whose last four characters are ".jpg" or ".png", ignoring case; "a.JPG"
        // passes, while "a.jpeg" gives null because its tail is "jpeg".
        if (extprymaryName.compareToIgnoreCase(".jpg") != 0 && extprymaryName.compareToIgnoreCase(".png") != 0) {
            return null;
        }
        return path;
    }

    /**
     * Decodes the file at full size (inSampleSize 1) and turns it upright using the EXIF
     * orientation tag, a missing tag counting as normal. Any exception along the way is caught,
     * printed and turned into a null result.
     */
    public static Bitmap decodeImage(String path) {
        Bitmap res = null;
        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            BitmapFactory.Options op = new BitmapFactory.Options();
            op.inSampleSize = 1;
            op.inJustDecodeBounds = false;
            res = BitmapFactory.decodeFile(path, op);
            //rotate according to the EXIF orientation.
            Matrix matrix = new Matrix();

            // Only the three pure rotations are handled; every other orientation value leaves the
            // matrix as identity.
            if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }

            // With filter true the rotated copy is smoothed; for 90 or 270 the sides swap, so a
            // 4000x3000 source comes out 3000x4000.
            Bitmap temp = Bitmap.createBitmap(res, 0, 0, res.getWidth(), res.getHeight(), matrix, true);
            Log.d("com.arcsoft", "check target Image:" + temp.getWidth() + "X" + temp.getHeight());

            // createBitmap can hand back the source itself when the matrix is identity, so the
            // source is recycled only when a new bitmap was made; recycling the returned one would
            // give the caller a recycled bitmap.
            if (!temp.equals(res)) {
                res.recycle();
            }
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Scales the bitmap by Width / 10 and passes it to the native recognizer with the shared
     * handlee. Example: Width 10 keeps the size, Width 5 halves each side so 1000x800 becomes
     * 500x400, and Width 20 doubles it.
     */
    public static PlateInfo simpleRecog(Bitmap bitmap, int Width) {//识别车辆信息
        float times = Width / 10.0f;
        // bitmapToMat fills this Mat from the bitmap as 4-channel 8-bit data, and resize then
        // writes the scaled image back into the same Mat.
        Mat bmp32 = new Mat(bitmap.getWidth(), bitmap.getHeight(), CvType.CV_8UC4);
        float width = bitmap.getWidth() * times;
        float height = bitmap.getHeight() * times;
        Size size = new org.opencv.core.Size(width, height);
        Utils.bitmapToMat(bitmap, bmp32);//此函数有两个参数,
        // 一个是bitmap对象, 第二个是mat对象,
        // 将bitmap对象转成第二个mat对象
        Imgproc.resize(bmp32, bmp32, size);//按照设定的尺寸对bmp32进行缩放处理
        long timeCurrent = System.currentTimeMillis();
        // The image is passed by its native address, so bmp32 must stay referenced until this call
        // returns; handlee has to come from an earlier successful initRecognizer.
        final PlateInfo plateInfo = PlateRecognition.PlateInfoRecognization(bmp32.getNativeObjAddr(), handlee);
        return plateInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind fills the @BindView fields that init uses, and
        // initRecognizer runs first, so the model copy and native setup finish on the main thread
        // before any listener is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_chepai);
        ButterKnife.bind(this);
        initRecognizer();
        init();
    }

    private void init() {
        // Shows the caller's "tvRecord" extra as given; without that extra the view is left empty.
        tvRecord.setText(getIntent().getStringExtra("tvRecord"));
        // Every clickable view routes to the single onClick, which tells them apart by identity or
        // id.
        back.setOnClickListener(this);
        tvChoose.setOnClickListener(this);
        tvShibie.setOnClickListener(this);
        tvEdit.setOnClickListener(this);
        tvChoose2.setOnClickListener(this);
        tvShibie2.setOnClickListener(this);
        tvEdit2.setOnClickListener(this);
        cardAdd.setOnClickListener(this);
        cardDelete.setOnClickListener(this);
        cardDelete1.setOnClickListener(this);
        ivSure.setOnClickListener(this);
        linearLuru.setOnClickListener(this);
        cardBottom.setOnClickListener(this);

        etChepai.setTransformationMethod(new TransInformation());
    }

    /**
     * Builds a fresh popup on every call, rebinding the tab, delete and back views to this
     * activity, and shows it at the bottom of rlMain. It is focusable and closes on an outside
     * touch, after which onDismiss nulls pop.
     */
    private void showChePai() {
        View view = getLayoutInflater().inflate(R.layout.popwindowforchepai, null, false);
        linearSheng = (LinearLayout) view.findViewById(R.id.linearSheng);
        linearShi = (LinearLayout) view.findViewById(R.id.linearShi);
        shengDaiMa = (TextView) view.findViewById(R.id.shengdaima);
        shiDaiMa = (TextView) view.findViewById(R.id.shidaima);
        shengDaiMa.setOnClickListener(this);
        shiDaiMa.setOnClickListener(this);
        lineSheng = view.findViewById(R.id.lineSheng);
        lineShi = view.findViewById(R.id.lineShi);
        tvShengDel = (TextView) view.findViewById(R.id.tvDeleteProvince);
        tvShengBack = (LinearLayout) view.findViewById(R.id.select_province_delete_tv);
        tvShiDel = (TextView) view.findViewById(R.id.tvDeleteNum);
        tvShiBack = (LinearLayout) view.findViewById(R.id.select_num_delete_tv);
        tvShengDel.setOnClickListener(this);
        tvShengBack.setOnClickListener(this);
        tvShiDel.setOnClickListener(this);
        tvShiBack.setOnClickListener(this);
        pop = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(true);
        // a background drawable lets an outside touch or the back key dismiss the pop
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        // show the popupwindow at the bottom of the main layout
        pop.showAtLocation((View) findViewById(R.id.rlMain), Gravity.BOTTOM, 0, 0);
        // Makes each province and city key clickable; onClick recognises them by id, and only
        // because they are TextViews.
        final int max_len = VIEW_PROVINCE_IDS.length;
        for (int i = 0; i < max_len; i++) {
            viewAll = view.findViewById(VIEW_PROVINCE_IDS[i]);
            viewAll.setOnClickListener(this);
        }
        final int max_len2 = VIEW_NUM_IDS.length;
        for (int i = 0; i < max_len2; i++) {
            viewAll = view.findViewById(VIEW_NUM_IDS[i]);
            viewAll.setOnClickListener(this);
        }
    }

    /**
     * Province tab active: its label and underline take titlebg, the city label is dimmed with a
     * touming underline, and only the province grid is visible; showShiPage is the mirror image.
     */
    private void showShengPage() {
        shengDaiMa.setTextColor(getResources().getColor(R.color.titlebg));
        lineSheng.setBackgroundColor(getResources().getColor(R.color.titlebg));
        shiDaiMa.setTextColor(getResources().getColor(R.color.transfer_all));
        lineShi.setBackgroundColor(getResources().getColor(R.color.touming));
        linearSheng.setVisibility(View.VISIBLE);
        linearShi.setVisibility(View.GONE);
    }

    private void showShiPage() {
        shengDaiMa.setTextColor(getResources().getColor(R.color.transfer_all));
        lineSheng.setBackgroundColor(getResources().getColor(R.color.touming));
        shiDaiMa.setTextColor(getResources().getColor(R.color.titlebg));
        lineShi.setBackgroundColor(getResources().getColor(R.color.titlebg));
        linearSheng.setVisibility(View.GONE);
        linearShi.setVisibility(View.VISIBLE);
    }

    /**
     * Uses separate if checks rather than else branches, so one click runs every block that
     * matches; the returns in the confirm, bottom card and city-tab checks stop the rest. Any
     * TextView clicked, tvChoose included, is marked selected first.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setSelected(true);
            String text = tv.getText().toString();
            // A province key fills only the province part and moves to the city page; typed text
            // and any city code already present stay.
            if (v.getId() == R.id.select_province_11_tv || v.getId() == R.id.select_province_12_tv
                    || v.getId() == R.id.select_province_13_tv
                    || v.getId() == R.id.select_province_14_tv
                    || v.getId() == R.id.select_province_15_tv
                    || v.getId() == R.id.select_province_16_tv
                    || v.getId() == R.id.select_province_17_tv
                    || v.getId() == R.id.select_province_18_tv
                    || v.getId() == R.id.select_province_19_tv
                    || v.getId() == R.id.select_province_21_tv
                    || v.getId() == R.id.select_province_22_tv
                    || v.getId() == R.id.select_province_23_tv
                    || v.getId() == R.id.select_province_24_tv
                    || v.getId() == R.id.select_province_25_tv
                    || v.getId() == R.id.select_province_26_tv
                    || v.getId() == R.id.select_province_27_tv
                    || v.getId() == R.id.select_province_28_tv
                    || v.getId() == R.id.select_province_29_tv
                    || v.getId() == R.id.select_province_20_tv
                    || v.getId() == R.id.select_province_30_tv
                    || v.getId() == R.id.select_province_31_tv
                    || v.getId() == R.id.select_province_32_tv
                    || v.getId() == R.id.select_province_33_tv
                    || v.getId() == R.id.select_province_34_tv
                    || v.getId() == R.id.select_province_35_tv
                    || v.getId() == R.id.select_province_36_tv
                    || v.getId() == R.id.select_province_37_tv
                    || v.getId() == R.id.select_province_38_tv
                    || v.getId() == R.id.select_province_39_tv
                    || v.getId() == R.id.select_province_40_tv
                    || v.getId() == R.id.select_province_41_tv
                    ) {
                tvChePaiSheng.setText(text);
                showShiPage();
            }
            // A city key completes the code pair, closes the popup and hands focus to etChepai.
            if (v.getId() == R.id.select_num_200_tv || v.getId() == R.id.select_num_201_tv
                    || v.getId() == R.id.select_num_203_tv
                    || v.getId() == R.id.select_num_204_tv
                    || v.getId() == R.id.select_num_202_tv
                    || v.getId() == R.id.select_num_205_tv
                    || v.getId() == R.id.select_num_206_tv
                    || v.getId() == R.id.select_num_207_tv
                    || v.getId() == R.id.select_num_208_tv
                    || v.getId() == R.id.select_num_209_tv
                    || v.getId() == R.id.select_num_210_tv
                    || v.getId() == R.id.select_num_211_tv
                    || v.getId() == R.id.select_num_212_tv
                    || v.getId() == R.id.select_num_213_tv
                    || v.getId() == R.id.select_num_214_tv
                    || v.getId() == R.id.select_num_215_tv
                    || v.getId() == R.id.select_num_216_tv
                    || v.getId() == R.id.select_num_217_tv
                    || v.getId() == R.id.select_num_218_tv
                    || v.getId() == R.id.select_num_219_tv
                    || v.getId() == R.id.select_num_220_tv
                    || v.getId() == R.id.select_num_221_tv
                    || v.getId() == R.id.select_num_222_tv
                    || v.getId() == R.id.select_num_223_tv
                    || v.getId() == R.id.select_num_224_tv
                    || v.getId() == R.id.select_num_225_tv
                    ) {
                tvChePaiShi.setText(text);
                if (pop != null) {
                    pop.dismiss();
                    etChepai.setFocusable(true);
                    // The keyboard request runs 100 ms later on the main thread, after the popup
                    // dismissed in this click has gone.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Constant.showKeyboard(etChepai);
                        }
                    }, 100);
                }
            }
        }
        if (v == back) {
            finish();
        }
        // 111 is both the request code and the expected result code for the plate chooser in
        // onActivityResult; 222 works the same way for the camera screen.
        if (v == tvChoose) {
            startActivityForResult(new Intent(this, DeliveryChooseChePaiActivity.class), 111);
        }
        if (v == tvChoose2) {
            startActivityForResult(new Intent(this, DeliveryChooseChePaiActivity.class), 111);
        }
        if (v == tvShibie) {
            startActivityForResult(new Intent(this, CameraActivity.class), 222);
        }
        if (v == tvShibie2) {
            startActivityForResult(new Intent(this, CameraActivity.class), 222);
        }
        // Switches to the manual entry row and opens a new popup; an open popup is dismissed first
        // so only one is ever shown.
        if (v == tvEdit) {
            if (pop != null) {
                pop.dismiss();
            }
            linearPai1.setVisibility(View.GONE);
            linearPai2.setVisibility(View.GONE);
            linearPai3.setVisibility(View.VISIBLE);
            showChePai();
        }
        if (v == tvEdit2) {
            if (pop != null) {
                pop.dismiss();
            }
            linearPai1.setVisibility(View.GONE);
            linearPai2.setVisibility(View.GONE);
            linearPai3.setVisibility(View.VISIBLE);
            showChePai();
        }
        if (v == linearLuru) {
            showChePai();
        }
        // Checks province, city and typed text in that order, stopping at the first empty one with
        // a toast, then joins the three into tvChePai. Example: province "X", city "Y" and typed
        // "12345" give "XY12345".
        if (v == ivSure) {
            if (TextUtils.isEmpty(tvChePaiSheng.getText().toString())) {
                Constant.showToast(this, "请先选择省代码");
                return;
            }
            if (TextUtils.isEmpty(tvChePaiShi.getText().toString())) {
                Constant.showToast(this, "请先选择市代码");
                return;
            }
            if (TextUtils.isEmpty(etChepai.getText().toString())) {
                Constant.showToast(this, "请先填写车牌号");
                return;
            }
            if (pop != null) {
                pop.dismiss();
            }
            linearPai1.setVisibility(View.GONE);
            linearPai2.setVisibility(View.VISIBLE);
            linearPai3.setVisibility(View.GONE);
            tvChePai.setText(tvChePaiSheng.getText().toString() + tvChePaiShi.getText().toString() + etChepai.getText().toString());
            // The bottom card takes its active colour only once a plate and at least one person
            // are present; the same test repeats wherever either side changes.
            if (!TextUtils.isEmpty(tvCheName1.getText().toString()) || !TextUtils.isEmpty(tvCheName2.getText().toString())) {
                cardBottom.setCardBackgroundColor(Color.parseColor("#FF9A03"));
            }
        }
        // Forwards the caller's "loadingId" extra to the name search screen, whose result comes
        // back under 333.
        if (v == cardAdd) {
            Intent intent = new Intent(DeliveryChePaiActivity.this, DeliverySearchNameActivity.class);
            intent.putExtra("loadingId", getIntent().getStringExtra("loadingId"));
            startActivityForResult(intent, 333);
        }
        if (v == cardDelete1) {//删除选择的人名
            // The add button reappears after any delete, since at most one name is left.
            cardAdd.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(tvCheName2.getText().toString())) {//第二个配送人名没有
                rlName1.setVisibility(View.GONE);
                tvCheName1.setText("");
                peisongNameId1 = "";
                // The card returns to its inactive colour only when both name slots end up empty.
                cardBottom.setCardBackgroundColor(Color.parseColor("#DBDBDB"));
            } else {//有，就需要把第二个名字叠上去
                // Moves the second person into slot one so slot one is never empty while slot two
                // is filled; the second row is then hidden.
                tvCheName1.setText(tvCheName2.getText().toString());
                peisongNameId1 = peisongNameId2;
                rlName2.setVisibility(View.GONE);
                tvCheName2.setText("");
            }
        }
        // Removes only the second person; the first slot and the card colour stay as they are.
        if (v == cardDelete) {
            cardAdd.setVisibility(View.VISIBLE);
            rlName2.setVisibility(View.GONE);
            tvCheName2.setText("");
            peisongNameId2 = "";
        }

        if (v == shengDaiMa) {
            showShengPage();
        }
        // The city tab will not open until a province is set.
        if (v == shiDaiMa) {
            if (TextUtils.isEmpty(tvChePaiSheng.getText().toString())) {
                Constant.showToast(this, "请先选择省代码");
                return;
            }
            showShiPage();
        }
        // Deletes from the end, one part per click: typed plate text first, then city code, then
        // province. Example: with all three filled, three clicks clear them in that order.
        if (v == tvShengDel) {//shengdelete
            if (!TextUtils.isEmpty(etChepai.getText().toString())) {
                etChepai.setText("");
            } else if (!TextUtils.isEmpty(tvChePaiShi.getText().toString())) {
                tvChePaiShi.setText("");
            } else if (!TextUtils.isEmpty(tvChePaiSheng.getText().toString())) {
                tvChePaiSheng.setText("");
            }
        }
        // Closing the popup this way returns to the start choices in linearPai1, unlike confirm,
        // which shows linearPai2.
        if (v == tvShengBack) {//returnback
            if (pop != null) {
                pop.dismiss();
                linearPai1.setVisibility(View.VISIBLE);
                linearPai2.setVisibility(View.GONE);
                linearPai3.setVisibility(View.GONE);
            }
        }
        // Same deletion order as the province-page key, but clearing the province also sends the
        // popup back to the province page, since the city page requires one.
        if (v == tvShiDel) {
            if (!TextUtils.isEmpty(etChepai.getText().toString())) {
                etChepai.setText("");
            } else if (!TextUtils.isEmpty(tvChePaiShi.getText().toString())) {
                tvChePaiShi.setText("");
            } else if (!TextUtils.isEmpty(tvChePaiSheng.getText().toString())) {
                tvChePaiSheng.setText("");
                showShengPage();
            }
        }
        if (v == tvShiBack) {//returnback
            if (pop != null) {
                pop.dismiss();
                linearPai1.setVisibility(View.VISIBLE);
                linearPai2.setVisibility(View.GONE);
                linearPai3.setVisibility(View.GONE);
            }
        }
        // Needs a plate longer than six characters after trimming and a first person, then returns
        // result code 555 and closes. Example: if province and city each give one character and
        // four are typed, the six-character plate is refused; five typed pass.
        if (v == cardBottom) {
            if (TextUtils.isEmpty(tvChePai.getText().toString())) {
                Constant.showToast(this, "请先填写车牌");
                return;
            }
            if (tvChePai.getText().toString().trim().length() <= 6) {
                Constant.showToast(this, "请填写正确的车牌号");
                return;
            }
            if (TextUtils.isEmpty(tvCheName1.getText().toString())) {
                Constant.showToast(this, "请先选择配送人员");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("chePaiName", tvChePai.getText().toString());
            intent.putExtra("personNameId1", peisongNameId1);
            intent.putExtra("personName1", tvCheName1.getText().toString());
            // The second person's extras are added only when that slot holds a name, so otherwise
            // the caller gets no "personNameId2" key.
            if (!TextUtils.isEmpty(tvCheName2.getText().toString())) {
                intent.putExtra("personNameId2", peisongNameId2);
                intent.putExtra("personName2", tvCheName2.getText().toString());
            }
            setResult(555, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both request and result code to match; a cancelled child returns
        // RESULT_CANCELED, which matches none, and the screen stays unchanged.
        if (requestCode == 111 && resultCode == 111) {//选择车牌返回
            linearPai1.setVisibility(View.GONE);
            linearPai2.setVisibility(View.VISIBLE);
            // The chosen plate goes straight into tvChePai, bypassing the province, city and typed
            // fields, which may still hold earlier manual input.
            tvChePai.setText(data.getStringExtra("chepaiName"));
            if (!TextUtils.isEmpty(tvCheName1.getText().toString()) || !TextUtils.isEmpty(tvCheName2.getText().toString())) {
                cardBottom.setCardBackgroundColor(Color.parseColor("#FF9A03"));
            }
        }
        if (requestCode == 222 && resultCode == 222) {//拍照识别返回车牌
            linearPai1.setVisibility(View.GONE);
            linearPai2.setVisibility(View.VISIBLE);
            tvChePai.setText(data.getStringExtra("carNum"));
            if (!TextUtils.isEmpty(tvCheName1.getText().toString()) || !TextUtils.isEmpty(tvCheName2.getText().toString())) {
                cardBottom.setCardBackgroundColor(Color.parseColor("#FF9A03"));
            }
        }
        // Result 202 from the camera screen switches to manual entry and opens the popup keyboard.
        if (requestCode == 222 && resultCode == 202) {//拍照识别返回布局
            linearPai1.setVisibility(View.GONE);
            linearPai2.setVisibility(View.GONE);
            linearPai3.setVisibility(View.VISIBLE);
            showChePai();
        }
        if (requestCode == 333 && resultCode == 333) {//配送人员名字
            // Fills slot one when empty, otherwise slot two unless the name equals the first one;
            // names are compared by text, not by id, so picking the same person twice gives a
            // toast and leaves slot two empty. With both slots full the result is ignored.
            if (TextUtils.isEmpty(tvCheName1.getText().toString())) {
                rlName1.setVisibility(View.VISIBLE);
                tvCheName1.setText(data.getStringExtra("peisongName"));
                peisongNameId1 = data.getStringExtra("peisongNameId");
            } else if (!TextUtils.isEmpty(tvCheName1.getText().toString()) && TextUtils.isEmpty(tvCheName2.getText().toString())) {
                if (data.getStringExtra("peisongName").equals(tvCheName1.getText().toString())) {
                    Constant.showToast(this, "配送人员不能选择同一个人");
                } else {
                    // Hiding cardAdd caps the list at two people.
                    cardAdd.setVisibility(View.GONE);
                    rlName2.setVisibility(View.VISIBLE);
                    tvCheName2.setVisibility(View.VISIBLE);
                    tvCheName2.setText(data.getStringExtra("peisongName"));
                    peisongNameId2 = data.getStringExtra("peisongNameId");
                }
            }
            // The colour is updated whenever a plate exists, even when the returned name was
            // rejected as a duplicate.
            if (!TextUtils.isEmpty(tvChePai.getText().toString())) {
                cardBottom.setCardBackgroundColor(Color.parseColor("#FF9A03"));
            }
        }
    }

    /**
     * Empty override of the BaseActivity message hook; messages delivered here are ignored.
     */
    @Override
    protected void handlMessage(Message msg) {

    }

    @Override
    public void onDismiss() {
        // Nulling pop lets every later click know no popup is open, whether it closed by outside
        // touch, back key or an explicit dismiss.
        pop = null;
    }
}
