/*
 * Lets the user edit their display name and avatar, then submits both to the server. initData
 * fills the form from the USERPojo passed in the launching intent. Touching the avatar opens a
 * bottom popup whose buttons start a camera capture or a gallery pick, and the chosen image is
 * compressed into a file whose path is kept in photourl. Saving posts the id, the name and, when
 * photourl is set, that file through a background task. Every background task reports back through
 * basehandler into handlMessage, and on success the name and avatar address are stored in
 * ShareData and the activity finishes with result code 9.
 */
package com.dorlevel.miyunplus.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.pojo.SetPersonPoJo;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhoto;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormSetPerson;
import com.dorlevel.util.myutils.ShareData;

import java.io.File;
import java.util.HashMap;

/**
 * 设置联系人
 */
public class SetLianXiRenActivity extends BaseActivity implements View.OnTouchListener, PopupWindow.OnDismissListener {

    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.titlelayout)
    LinearLayout titlelayout;
    @BindView(R.id.addlianxirenphotobutton)
    ImageView addlianxirenphotobutton;
    @BindView(R.id.addmanagernametv)
    ImageView addmanagernametv;
    @BindView(R.id.addmanagernameed)
    EditText addmanagernameed;
    @BindView(R.id.nameedbianjilogo)
    ImageView nameedbianjilogo;
    @BindView(R.id.addmanagerphonetv)
    ImageView addmanagerphonetv;
    @BindView(R.id.addmanagerphoneed)
    TextView addmanagerphoneed;

    /**
     * Progress dialog shared by the upload step and the camera compression step. handlMessage
     * dismisses whichever dialog was shown last.
     */
    private ProgressDialog pd;
    /**
     * Non-null only while the photo popup is showing. onDismiss resets it.
     */
    private PopupWindow pop;
    /**
     * Path of the image to upload. Empty means no new photo was chosen, so no file part is sent.
     * After a camera shot it becomes the micloud directory, a separator, a UUID and .jpg.
     */
    private String photourl = "";
    /**
     * Profile passed in by the caller. Its id is sent with the update, and the same object is
     * returned in the result intent.
     */
    private USERPojo user;

    @Override
    protected void handlMessage(Message msg) {
        // Dismissed before any branch, because each reply below ends a step that may have shown
        // the dialog.
        if (pd != null)
            pd.dismiss();

        switch (msg.what) {
            // Upload result. arg1 200 is the only status handled as a response. Within it, arg2 0
            // means obj is a BasePojo to parse; otherwise obj is a message string that is shown as
            // a toast.
            case 1:
                if (msg.arg1 == 200) {
                    Constant.hideInputKeyBroad(this, addmanagernameed);
                    if (msg.arg2 == 0) {
                        String json = ((BasePojo) msg.obj).res.toString();
                        SetPersonPoJo setPerson = Constant.g.fromJson(json, SetPersonPoJo.class);
                        // The name is read back from the field rather than from the response, so
                        // the stored value is the trimmed text that was sent.
                        ShareData.setShareStringData("name", addmanagernameed.getText().toString().trim());
                        // When the response has no image address, the avatar address already
                        // stored is kept.
                        if (!TextUtils.isEmpty(setPerson.imageAddress)) {
                            ShareData.setShareStringData("avatar_url", setPerson.imageAddress);
                        }
                        Intent intent = new Intent();
                        intent.putExtra("user", user);
                        // Result code 9 is what the caller receives on success. The back paths
                        // finish without setting a result.
                        setResult(9, intent);
                        Constant.showToast(this, "个人信息修改成功");
                        finish();
                    } else {
                        Constant.showToast(this, (String) msg.obj);
                    }
                } else {
                    Toast.makeText(this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            // Camera and gallery compression replies are handled the same way. arg1 1 shows the
            // file at photourl, and any other value leaves the previous image on screen.
            case 2000:
                if (msg.arg1 == 1) {
                    //展示图片
                    Constant.displayImageByWonderfulGlide(this, photourl, R.drawable.addmanagerphotobuttonlogo, R.drawable.addmanagerphotobuttonlogo, addlianxirenphotobutton);
                }
                break;
            case 100:
                if (msg.arg1 == 1) {
                    //展示图片
                    Constant.displayImageByWonderfulGlide(this, photourl, R.drawable.addmanagerphotobuttonlogo, R.drawable.addmanagerphotobuttonlogo, addlianxirenphotobutton);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setlianxiren);
        ButterKnife.bind(this);
        // initData depends on the fields that were bound just above.
        initData();
    }

    private void initData() {
        // The caller must supply a USERPojo under "user". It is dereferenced immediately below, so
        // a missing extra throws a NullPointerException here.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        gobackbuttonlayout.setOnClickListener(oc);
        titleRight.setOnClickListener(oc);
        addmanagernameed.setOnTouchListener(this);
        // The tag under R.id.glideTagKey is set before any display call on this view.
        addlianxirenphotobutton.setTag(R.id.glideTagKey, "圆形");
        addlianxirenphotobutton.setOnTouchListener(this);
        // The stored avatar_url goes through getPhotoPixelUrl first, while the later previews pass
        // the local photourl directly.
        Constant.displayImageByWonderfulGlide(this, Constant.getPhotoPixelUrl(user.avatar_url), R.drawable.addmanagerphotobuttonlogo, R.drawable.addmanagerphotobuttonlogo, addlianxirenphotobutton);
        addmanagernameed.setText(user.name);
        addmanagerphoneed.setText(user.mobile);

    }

    /**
     * Returns false so the touch still reaches each view's own handling, which keeps the name
     * field's normal cursor and keyboard. Only ACTION_DOWN opens the popup, so one tap opens it
     * once.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == addmanagernameed) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                addmanagernameed.requestFocus();
                nameedbianjilogo.setVisibility(View.VISIBLE);
            }
        }
        if (v == addlianxirenphotobutton) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                showPopWindow();
            }
        }
        return false;
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // Hides the keyboard on every click, before the click is dispatched.
        Constant.hideInputKeyBroad(this, addmanagernameed);
        switch (v.getId()) {
            case R.id.gobackbuttonlayout:
                Constant.hideInputKeyBroad(this, addmanagernameed);
                finish();
                break;
            case R.id.title_right:
                // A name that is empty or only whitespace stops the save before any dialog is
                // shown or request is made.
                if (TextUtils.isEmpty(addmanagernameed.getText().toString().trim())) {
                    Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                pd = new ProgressDialog(this);
                pd.setCancelable(false);
                pd.setMessage("数据提交中...");
                pd.show();
                HashMap<String, String> params = new HashMap<String, String>();
                HashMap<String, File> files = new HashMap<String, File>();
                params.put("id", user.id);
                params.put("name", addmanagernameed.getText().toString().trim());
                // The file entry is added only when a photo was chosen, and only under the key
                // file.
                if (!TextUtils.isEmpty(photourl))
                    files.put("file", new File(photourl));
                // Runs on the thread pool so the upload does not wait behind other AsyncTasks on
                // the default serial executor. The result arrives as a message with what 1.
                new AsyncTaskForUpLoadFormSetPerson(Constant.interfaceurl + "v1/wisdom/user/update", params, files, basehandler.obtainMessage(1))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                break;
            case R.id.camerabutton:
                // The capture goes into a micloud folder in public external storage, which is
                // created if it is missing.
                File file = new File(Environment.getExternalStoragePublicDirectory("micloud").getPath());
                if (!file.exists()) {
                    file.mkdirs();// 创建文件夹
                }
                Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // photourl is set before the camera starts, so onActivityResult knows which file
                // to compress.
                photourl = file.getPath() + File.separator + Constant.getUUid() + ".jpg";
                // The file is shared through a FileProvider whose authority is the package name
                // plus .fileprovider, and the manifest must declare that authority.
                Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photourl));
                intent1.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                startActivityForResult(intent1, 999);
                break;
            case R.id.photobutton:
                // Request code 1 marks a gallery pick and 999 a camera shot. onActivityResult
                // branches on these codes.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivityForResult(intent, 1);
                break;
            case R.id.canclebutton:
                // pop is set whenever this button exists, since the button lives only inside the
                // popup.
                pop.dismiss();
                break;
        }
    }

    public void showPopWindow() {
        // Dims the window to half alpha. onDismiss restores full alpha.
        Constant.changeWindowAlpha(this, 0.5f);
        LayoutInflater mLayoutInflater = getLayoutInflater();
        View view = mLayoutInflater.inflate(R.layout.popwindow_camer_photo, null, false);
        Constant.hideInputKeyBroad(this, view);
        TextView camerabutton = (TextView) view.findViewById(R.id.camerabutton);
        TextView photobutton = (TextView) view.findViewById(R.id.photobutton);
        TextView canclebutton = (TextView) view.findViewById(R.id.canclebutton);
        camerabutton.setOnClickListener(oc);
        photobutton.setOnClickListener(oc);
        canclebutton.setOnClickListener(oc);

        pop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // Setting a background drawable along with outside touchable lets a tap outside close the
        // popup on older platform versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onDismiss() {
        // Cleared so that onBackPressed and onActivityResult do not try to dismiss a popup that is
        // already gone.
        pop = null;
        Constant.changeWindowAlpha(this, 1f);
    }


    @Override
    public void onBackPressed() {
        // Closes the popup first so its dismiss listener restores the window alpha, then finishes
        // without a result.
        if (pop != null)
            pop.dismiss();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The popup may still be open when the camera or gallery returns, so it is closed before
        // the result is handled.
        if (pop != null)
            pop.dismiss();
        // Camera shot: the captured file at photourl is compressed in place behind a progress
        // dialog, and the reply has what 2000.
        if (requestCode == 999 && resultCode == RESULT_OK) {
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("图片处理中...");
            pd.show();
            File orfileName = new File(photourl);
            new AsyncTaskForCompressPhoto(orfileName, basehandler.obtainMessage(2000)).execute(1);
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            String path = getRealFilePath(this, data.getData());
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(this, "图片获取失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
            // A fresh UUID path under micloud becomes photourl and is passed as the output file.
            // No progress dialog is shown in this branch, and the reply has what 100.
            photourl = Environment.getExternalStoragePublicDirectory("micloud").getPath() + File.separator + Constant.getUUid() + ".jpg";
            File orfileName = new File(path);
            new AsyncTaskForCompressPhoto(orfileName, new File(photourl), basehandler.obtainMessage(100)).execute(1);
        }
    }


    /**
     * 根据Uri获取图片文件的绝对路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row is read. A null cursor, an empty result or a missing DATA column
            // all leave data null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whenever a cursor was returned, whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }
}
