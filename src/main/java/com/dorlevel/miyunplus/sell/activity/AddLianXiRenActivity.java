/*
 * Screen that creates, edits or deletes one record holding a name, a mobile number and a photo,
 * and shows a QR image that the server provides for it. onCreate reads the user, the parent kehu,
 * an optional lianxiren, its index master_no and two mode flags from the launching Intent. The
 * flags decide what a save does: return the edited object only (isnewkehu), post to the add
 * endpoint (isOldkehuAddMaster), or post to the update endpoint. Each background task reports back
 * through basehandler with its own what code, and handlMessage dispatches on that code to finish
 * with result 100 (saved) or -100 (deleted). The field pop holds the popup currently showing, and
 * each popup's dismiss listener clears it, which onBackPressed relies on.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.annotations.Expose;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.sqlite.MySqliteOpenHelper;
import com.dorlevel.sqlite.SqlManageClass;
import com.dorlevel.util.BasePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForCloseWeiXinDingHuo;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhoto;
import com.dorlevel.util.asynctask.AsyncTaskForDeleteMaster;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormDate;
import com.dorlevel.util.asynctask.AsyncTaskForWodeQRCode;
import com.dorlevel.util.myutils.ShareData;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also the touch listener for both text fields and the photo view. onTouch always returns false,
 * so the normal EditText touch handling still runs after it.
 */
public class AddLianXiRenActivity extends BaseActivity implements View.OnTouchListener {

    private USERPojo user;
    private KehuPojo kehu;
    private KehuLianXiRenPojo lianxiren;
    private RelativeLayout deletelianxirenbutton, kaitongweixindinghuobutton;
    private ImageView nameedbianjilogo, phoneedbianjilogo, addlianxirenphotobutton, erweimaimage, closepopwindowbutton, kaitongweixindinghuobuttonlogo;
    private PopupWindow pop;
    private EditText addmanagernameed, addmanagerphoneed;
    private ProgressDialog pd;
    /**
     * Position of this record in the caller's list, defaulting to 0. It is sent back in every
     * result Intent, and the duplicate-mobile check uses it to skip the record's own slot.
     */
    private int master_no = 0;
    private boolean isnewkehu = false;//判断是不是新客户,如果是需求有不同
    /**
     * When true and isnewkehu is false, saving posts to the add endpoint instead of the update
     * endpoint.
     */
    private boolean isOldkehuAddMaster = false;
    /**
     * Query parameters for the QR request. It is filled once, at the end of onCreate, with
     * lianxiren.number.
     */
    private HashMap<String, Object> req_data = new HashMap<>();
    private TextView loadingsuccesstv1, loadingtv, kaitongweixindinghuobuttontv, shopname;
    private boolean popisopen = false;//弹框是否打开
    /**
     * Becomes true in handlMessage case 1 before the reopen prompt, and in case 5 after ordering
     * is closed. Leaving by back or the back button then returns result 100 with the edited
     * object.
     */
    private boolean isyanzhengchenggong = false;//判断是否验证成功过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addlianxiren);
        // Every extra may be absent. When a lianxiren with a non-empty cust_master_id is passed,
        // user and kehu must both be present, because the visibility check below dereferences
        // them.
        user = (USERPojo) getIntent().getSerializableExtra("user");
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        lianxiren = (KehuLianXiRenPojo) getIntent().getSerializableExtra("lianxiren");
        master_no = getIntent().getIntExtra("master_no", 0);
        isnewkehu = getIntent().getBooleanExtra("isnewkehu", false);
        isOldkehuAddMaster = getIntent().getBooleanExtra("isOldkehuAddMaster", false);

        Onclick onclick = new Onclick();
        findViewById(R.id.gobackbuttonlayout).setOnClickListener(onclick);
        findViewById(R.id.title_right).setOnClickListener(onclick);

        shopname = (TextView) findViewById(R.id.shopname);
        if (getIntent().getStringExtra("shopname") != null)
            shopname.setText(getIntent().getStringExtra("shopname"));

        kaitongweixindinghuobutton = (RelativeLayout) findViewById(R.id.kaitongweixindinghuobutton);
        kaitongweixindinghuobuttontv = (TextView) findViewById(R.id.kaitongweixindinghuobuttontv);
        kaitongweixindinghuobuttonlogo = (ImageView) findViewById(R.id.kaitongweixindinghuobuttonlogo);
        kaitongweixindinghuobutton.setOnClickListener(onclick);
        // The ordering button is hidden for a record with no cust_master_id, or when the current
        // user is not kehu.belong_userid. The null and empty checks short-circuit before user and
        // kehu are touched.
        if (lianxiren == null || lianxiren.cust_master_id == null || lianxiren.cust_master_id.equals("") || !user.id.equals(kehu.belong_userid))
            kaitongweixindinghuobutton.setVisibility(View.GONE);
        else {
            // Only the opened state is drawn here. The closed look comes from the layout, and
            // handlMessage case 5 restores it.
            if (lianxiren.is_wechat_order_open) {
                kaitongweixindinghuobuttonlogo.setImageDrawable(getResources().getDrawable(R.drawable.yikaitongweixindinghuologo));
                kaitongweixindinghuobuttontv.setText("已开通微信订货");
                kaitongweixindinghuobuttontv.setTextColor(getResources().getColor(R.color.titlebg));
            }
        }

        deletelianxirenbutton = (RelativeLayout) findViewById(R.id.deletelianxirenbutton);
        deletelianxirenbutton.setOnClickListener(onclick);
        nameedbianjilogo = (ImageView) findViewById(R.id.nameedbianjilogo);
        phoneedbianjilogo = (ImageView) findViewById(R.id.phoneedbianjilogo);
        addmanagernameed = (EditText) findViewById(R.id.addmanagernameed);
        addmanagerphoneed = (EditText) findViewById(R.id.addmanagerphoneed);
        addmanagernameed.setOnTouchListener(this);
        addmanagerphoneed.setOnTouchListener(this);
        addlianxirenphotobutton = (ImageView) findViewById(R.id.addlianxirenphotobutton);
        // The tag is set before the first image load into this view.
        addlianxirenphotobutton.setTag(R.id.glideTagKey, "圆形");
        addlianxirenphotobutton.setOnTouchListener(this);
        if (lianxiren != null) {
            deletelianxirenbutton.setVisibility(View.VISIBLE);
            Constant.displayImageByWonderfulGlide(AddLianXiRenActivity.this, Constant.getPhotoPixelUrl(lianxiren.photo.contains("storage") ? "file://" + lianxiren.photo : lianxiren.photo), R.drawable.managerphoto, R.drawable.managerphoto, addlianxirenphotobutton);
            addmanagernameed.setText(lianxiren.name);
            addmanagerphoneed.setText(lianxiren.mobile);
        } else {
            deletelianxirenbutton.setVisibility(View.INVISIBLE);
            // A new empty object is created so later code can write name, mobile and photo without
            // null checks.
            lianxiren = new KehuLianXiRenPojo();
        }
        // Read only once here. The QR request later uses this value even if an add response
        // assigns a new number.
        req_data.put("number", lianxiren.number);
    }

    /**
     * Click handler for the back, save, delete and ordering buttons. NoFastClickListener routes
     * clicks to click(). The checks are separate ifs: the first two compare view ids, the last two
     * compare view objects.
     */
    private class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            if (v.getId() == R.id.gobackbuttonlayout) {
                // After an update that led to the reopen prompt, or after ordering was closed, the
                // edited object is still returned with result 100. Otherwise the screen closes
                // with no result set.
                if (isyanzhengchenggong) {
                    Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
                    Intent intent = new Intent();
                    intent.putExtra("master_no", master_no);
                    intent.putExtra("lianxiren", lianxiren);
                    AddLianXiRenActivity.this.setResult(100, intent);
                    AddLianXiRenActivity.this.finish();
                } else {
                    Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
                    AddLianXiRenActivity.this.finish();
                }
            }
            if (v.getId() == R.id.title_right) {
                Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
                // Validation has three steps, and each one returns early with a toast. Both fields
                // must be non-empty after trim, the mobile must be exactly 11 characters, and no
                // other entry in kehu's master list may have the same mobile.
                if (addmanagernameed.getText().toString().trim().equals("") || addmanagerphoneed.getText().toString().trim().equals("")) {
                    Toast.makeText(AddLianXiRenActivity.this, "请将联系人信息填写完整", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only the length is checked here, not which characters are used.
                if (addmanagerphoneed.getText().toString().trim().length() != 11) {
                    Toast.makeText(AddLianXiRenActivity.this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (kehu != null && kehu.getMaster() != null) {
                    for (int i = 0; i < kehu.getMaster().size(); i++) {
                        // The entry at index master_no is skipped, so an existing record can be
                        // saved with its own unchanged mobile. For example, with master_no 1, a
                        // match at index 1 passes but a match at index 0 is rejected.
                        if (addmanagerphoneed.getText().toString().trim().equals(kehu.getMaster().get(i).mobile) && master_no != i) {
                            Toast.makeText(AddLianXiRenActivity.this, "该手机号已经被使用", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                }

                // For a new kehu nothing is sent from this screen: the edited object goes back to
                // the caller with result 100.
                if (isnewkehu) {
                    lianxiren.name = addmanagernameed.getText().toString().trim();
                    lianxiren.mobile = addmanagerphoneed.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.putExtra("master_no", master_no);
                    intent.putExtra("lianxiren", lianxiren);
                    AddLianXiRenActivity.this.setResult(100, intent);
                    Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
                    AddLianXiRenActivity.this.finish();
                } else {
                    // The dialog cannot be cancelled. handlMessage dismisses it first when the
                    // response arrives.
                    pd = new ProgressDialog(AddLianXiRenActivity.this);
                    pd.setCancelable(false);
                    pd.setMessage("数据提交中...");
                    pd.show();
                    if (isOldkehuAddMaster) {
                        lianxiren.name = addmanagernameed.getText().toString().trim();
                        lianxiren.mobile = addmanagerphoneed.getText().toString().trim();
                        HashMap<String, String> requestdata = new HashMap<>();
                        HashMap<String, File> photofiles = new HashMap<>();
                        requestdata.put("user_id", user.id);
                        requestdata.put("cont_name", lianxiren.name);
                        requestdata.put("cont_mobile", lianxiren.mobile);
                        requestdata.put("company_id", user.company_id);
                        // The parent kehu's id goes as cont_id, which ties the new record to it.
                        requestdata.put("cont_id", kehu.id);
                        // The add request always carries a file. When no photo was taken, the
                        // bundled asset managerphoto.png is copied to external storage and sent
                        // instead, and its path becomes lianxiren.photo.
                        if (lianxiren.photo.equals("")) {
                            try {
                                String filepath = Environment.getExternalStorageDirectory().getPath() + "/managerphoto.png";
                                File file = new File(filepath);
                                // createNewFile is skipped when the file already exists.
                                // FileOutputStream then overwrites the file's contents.
                                if (!file.exists())
                                    file.createNewFile();
                                BufferedInputStream inputstream = new BufferedInputStream(getResources().getAssets().open("managerphoto.png"));
                                BufferedOutputStream outputstream = null;
                                try {
                                    outputstream = new BufferedOutputStream(new FileOutputStream(file));
                                    // 100 KB buffer. read returns -1 at the end of the asset,
                                    // which ends the copy loop.
                                    byte buf[] = new byte[1024 * 100];
                                    int count;
                                    while ((count = inputstream.read(buf)) != -1) {
                                        outputstream.write(buf, 0, count);
                                    }
                                } finally {
                                    // The nested finally closes the input stream even if closing
                                    // the output stream throws.
                                    try {
                                        if (outputstream != null)
                                            outputstream.close();
                                    } finally {
                                        inputstream.close();
                                    }
                                }
                                photofiles.put("file", file);
                                lianxiren.photo = filepath;
                            } catch (IOException e) {
                                if (pd != null)
                                    pd.dismiss();
                                Toast.makeText(AddLianXiRenActivity.this, "数据上传失败", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                                return;
                            }
                        } else
                            photofiles.put("file", new File(lianxiren.photo));
                        // Logging only. The request below uses photofiles directly.
                        Constant.print("文件9参数:" + Constant.g.toJson(photofiles.values().toString()));
                        Constant.print("文件6参数:" + Constant.g.toJson(photofiles.values()));
                        Constant.print("文件3参数:" + Constant.g.toJson(photofiles));
                        // The result arrives in handlMessage as what 0.
                        new AsyncTaskForUpLoadFormDate(Constant.interfaceurl + "v1/customer/contact/add", requestdata, photofiles, basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);

                    } else {
                        HashMap<String, String> requestdata = new HashMap<>();
                        HashMap<String, File> photofiles = new HashMap<>();
                        lianxiren.name = addmanagernameed.getText().toString().trim();
                        // The mobile is sent only when it changed. An unchanged mobile is sent as
                        // an empty string, and lianxiren.mobile keeps its old value.
                        if (!lianxiren.mobile.equals(addmanagerphoneed.getText().toString().trim())) {
                            lianxiren.mobile = addmanagerphoneed.getText().toString().trim();
                            requestdata.put("cont_mobile", lianxiren.mobile);
                        } else requestdata.put("cont_mobile", "");
                        // company_id comes from shared preferences here, while the add path uses
                        // user.company_id.
                        requestdata.put("company_id", ShareData.getShareStringData("company_id"));
                        requestdata.put("user_id", user.id);
                        requestdata.put("cont_name", lianxiren.name);
                        requestdata.put("cust_master_id", lianxiren.cust_master_id);
                        // Only a local photo path (one containing "storage", as set after a camera
                        // capture) is uploaded. Otherwise photofiles stays empty and the request
                        // carries no file part.
                        if (lianxiren.photo.contains("storage"))
                            photofiles.put("file", new File(lianxiren.photo));
                        // The result arrives in handlMessage as what 1.
                        new AsyncTaskForUpLoadFormDate(Constant.interfaceurl + "v1/customer/contact/update", requestdata, photofiles, basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                    }

                }
            }
            if (v == deletelianxirenbutton) {
                deleteLianxirenPop();
            }
            if (v == kaitongweixindinghuobutton) {
                // The QR popup opens only when the network check passes.
                if (IsWebCanBeUse.isWebCanBeUse(AddLianXiRenActivity.this)) {
                    showLoadingQRCodePopWindow();
                } else {
                    Toast.makeText(AddLianXiRenActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching a field focuses it and shows only that field's edit icon, hiding the other one.
        if (v == addmanagernameed && event.getAction() == MotionEvent.ACTION_DOWN) {
            addmanagernameed.requestFocus();
            nameedbianjilogo.setVisibility(View.VISIBLE);
            phoneedbianjilogo.setVisibility(View.GONE);
        }
        if (v == addmanagerphoneed && event.getAction() == MotionEvent.ACTION_DOWN) {
            addmanagerphoneed.requestFocus();
            nameedbianjilogo.setVisibility(View.GONE);
            phoneedbianjilogo.setVisibility(View.VISIBLE);
        }
        // Touching the photo launches the camera on ACTION_DOWN. The capture goes to a new
        // UUID-named jpg under the public micloud directory, exposed through this app's
        // FileProvider authority. photourl is kept so onActivityResult knows where the image
        // landed.
        if (v == addlianxirenphotobutton && event.getAction() == MotionEvent.ACTION_DOWN) {
            Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
            File dir = new File(Environment.getExternalStoragePublicDirectory("micloud").getPath());
            if (!dir.exists())
                dir.mkdirs();
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            photourl = dir.getPath() + File.separator + Constant.getUUid() + ".jpg";
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(AddLianXiRenActivity.this, getPackageName() + ".fileprovider", new File(photourl)));
            startActivityForResult(getImageByCamera, 999);
        }
        return false;
    }

    /**
     * Handles the QR popup. Its close button dismisses it, and tapping the caption saves the shown
     * image. As dismiss listener it undoes the dimming and the highlight, and clears pop and
     * popisopen.
     */
    private class ShowLianXiRenQRCodePopWindowClickListener implements View.OnClickListener, PopupWindow.OnDismissListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.closepopwindowbutton) {
                pop.dismiss();
            }
            if (v.getId() == R.id.loadingsuccesstv1) {
                // The cast expects the image view to hold a BitmapDrawable. The caption that
                // triggers this is made visible in onResourceReady, after the QR bitmap has
                // loaded.
                Bitmap bitmap = ((BitmapDrawable) erweimaimage.getDrawable()).getBitmap();
                File appDir = new File(Environment.getExternalStoragePublicDirectory("DCIM/Camera/").getPath());
                if (!appDir.exists()) {
                    appDir.mkdirs();
                }
                try {
                    // The file is named after cust_master_id, so saving the same record's code
                    // again overwrites the earlier jpg.
                    FileOutputStream fos = new FileOutputStream(Environment.getExternalStoragePublicDirectory("DCIM/Camera/").getPath() + File.separator + lianxiren.cust_master_id + ".jpg");
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    //保存图片后发送广播通知媒体库扫描
                    Uri uri = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory("DCIM/Camera/").getPath() + File.separator + lianxiren.cust_master_id + ".jpg"));
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast.makeText(AddLianXiRenActivity.this, "图片已保存至本地", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(AddLianXiRenActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onDismiss() {
            // Reverses the highlight turned on in onResourceReady and the 0.5 dimming applied when
            // the popup opened. Clearing popisopen makes a late QR response (case 3) do nothing.
            Constant.screenHighLight(AddLianXiRenActivity.this, false);
            popisopen = false;
            Constant.changeWindowAlpha(AddLianXiRenActivity.this, 1.0f);
            pop = null;
        }
    }

    /**
     * Confirm and cancel handler for the delete prompt. Its dismiss listener restores full window
     * alpha and clears pop.
     */
    private class DeleteButtonClickListener implements View.OnClickListener, PopupWindow.OnDismissListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancle) {
                pop.dismiss();
            }
            if (v.getId() == R.id.ok) {
                pop.dismiss();
                // A new kehu's record exists only in the caller, so deletion just returns -100
                // with master_no and makes no request.
                if (isnewkehu) {
                    Intent intent = new Intent();
                    intent.putExtra("master_no", master_no);
                    AddLianXiRenActivity.this.setResult(-100, intent);
                    Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
                    AddLianXiRenActivity.this.finish();
                } else {
                    if (IsWebCanBeUse.isWebCanBeUse(AddLianXiRenActivity.this)) {
                        pd = new ProgressDialog(AddLianXiRenActivity.this);
                        pd.setCancelable(false);
                        pd.setMessage("数据提交中...");
                        pd.show();
                        HashMap<String, Object> req = new HashMap<>();
                        req.put("cust_master_id", lianxiren.cust_master_id);
                        // The result arrives as what 2. This task is started with execute, so it
                        // uses AsyncTask's default executor rather than THREAD_POOL_EXECUTOR as
                        // the other requests do.
                        new AsyncTaskForDeleteMaster(Constant.getCookie(AddLianXiRenActivity.this, Constant.domain),
                                Constant.assembleParam(req, "POST"), "customer/contact/del", basehandler.obtainMessage(2)).execute(1);
                    } else {
                        Toast.makeText(AddLianXiRenActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(AddLianXiRenActivity.this, 1f);
            pop = null;
        }
    }

    /**
     * Opens a full-screen popup in its loading state, then requests the QR image path. The
     * response (what 3) fills the image only if the popup is still open.
     */
    private void showLoadingQRCodePopWindow() {
        popisopen = true;
        Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
        Constant.changeWindowAlpha(AddLianXiRenActivity.this, 0.5f);
        View contentView = getLayoutInflater().inflate(R.layout.popwindowforlianxirenkaitongweixindinghuo, null, false);
        ShowLianXiRenQRCodePopWindowClickListener showLianXiRenQRCodePopWindowClickListener = new ShowLianXiRenQRCodePopWindowClickListener();
        closepopwindowbutton = (ImageView) contentView.findViewById(R.id.closepopwindowbutton);
        erweimaimage = (ImageView) contentView.findViewById(R.id.erweimaimage);
        loadingsuccesstv1 = (TextView) contentView.findViewById(R.id.loadingsuccesstv1);
        // The img src is the drawable's resource id written as a decimal number. It is handed to
        // the image getter from Constant, together with the size 15.
        loadingsuccesstv1.setText(Html.fromHtml("请用户使用微信扫描上方二维码；或者直接下载&nbsp;<img src='" + R.drawable.iconfordownloadlogo + "'/>&nbsp;(保存)后分享给用户。", Constant.getImageGetterInstance(this, 15), null));
        loadingtv = (TextView) contentView.findViewById(R.id.loadingtv);
        closepopwindowbutton.setOnClickListener(showLianXiRenQRCodePopWindowClickListener);
        loadingsuccesstv1.setOnClickListener(showLianXiRenQRCodePopWindowClickListener);
        // -1 is MATCH_PARENT for both dimensions. Because focusable is false, the back key still
        // reaches onBackPressed, which dismisses this popup.
        pop = new PopupWindow(contentView, -1, -1, false);
        pop.setOnDismissListener(showLianXiRenQRCodePopWindowClickListener);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.showAtLocation(addmanagernameed, Gravity.CENTER, 0, 0);
        new AsyncTaskForWodeQRCode(Constant.getCookie(AddLianXiRenActivity.this, Constant.domain), Constant.interfaceurl + "v1/customer/contact/qr", Constant.assembleParam(req_data, "GET"), basehandler.obtainMessage(3)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
    }

    /**
     * Shows a centred, wrap-content confirmation popup (-2 is WRAP_CONTENT) with the window dimmed
     * to half alpha.
     */
    private void deleteLianxirenPop() {
        Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
        Constant.changeWindowAlpha(AddLianXiRenActivity.this, 0.5f);
        View contentView = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
        View cancle, ok;
        cancle = contentView.findViewById(R.id.cancle);
        ok = contentView.findViewById(R.id.ok);
        TextView tishitv = (TextView) contentView.findViewById(R.id.tishitv);
        tishitv.setText("确定删除该联系人吗?");
        DeleteButtonClickListener deleteButtonClickListener = new DeleteButtonClickListener();
        cancle.setOnClickListener(deleteButtonClickListener);
        ok.setOnClickListener(deleteButtonClickListener);
        pop = new PopupWindow(contentView, -2, -2, false);
        pop.setOnDismissListener(deleteButtonClickListener);
        pop.setAnimationStyle(R.style.popupAnimation);
        // With focusable, outside-touchable and a background drawable, the popup closes on outside
        // touches and on back, which also runs the dismiss listener.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(addmanagernameed, Gravity.CENTER, 0, 0);
    }

    /**
     * Prompt shown after an update reports unwrap_weixin. Its ok button posts the close request
     * that handlMessage handles as what 5.
     */
    private void showIsReopenWeixinDingHuoPop() {
        Constant.changeWindowAlpha(AddLianXiRenActivity.this, 0.5f);
        View contentView = getLayoutInflater().inflate(R.layout.popwindow_reopenweixindinghuo, null, false);
        View cancle = contentView.findViewById(R.id.cancle);
        View ok = contentView.findViewById(R.id.ok);
        ReopenWeixindinghuopop weixindinghuopop = new ReopenWeixindinghuopop();
        cancle.setOnClickListener(weixindinghuopop);
        ok.setOnClickListener(weixindinghuopop);
        // Full-screen and focusable. The photo view serves only as the anchor that gives it a
        // window.
        pop = new PopupWindow(contentView, -1, -1);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(weixindinghuopop);
        pop.showAtLocation(addlianxirenphotobutton, Gravity.CENTER, 0, 0);
    }

    /**
     * Path of the latest camera target. It is assigned each time the photo view is touched, and
     * copied into lianxiren.photo only when the camera returns RESULT_OK, so a cancelled capture
     * keeps the previous photo.
     */
    private String photourl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code matches the camera launch, and the captured file is
        // compressed in the background before it is shown (case 2000).
        if (requestCode == 999 && resultCode == RESULT_OK) {
            // The photo path is switched before compression. If compression does not report arg1
            // 1, the path is kept but the view is not reloaded.
            lianxiren.photo = photourl;
            pd = new ProgressDialog(AddLianXiRenActivity.this);
            pd.setCancelable(false);
            pd.setMessage("图片处理中...");
            pd.show();
            new AsyncTaskForCompressPhoto(new File(lianxiren.photo), basehandler.obtainMessage(2000)).execute(1);
        }
    }

    @Override
    protected void handlMessage(Message msg) {
        if (pd != null)
            pd.dismiss();
        switch (msg.what) {
            case 0://添加主要联系人
                // Add succeeds only with arg1 200 and arg2 0. If arg2 is non-zero, obj is shown as
                // message text. On success obj is a BasePojo whose res is JSON for NewContID.
                if (msg.arg1 == 200) {
                    if (msg.arg2 == 0) {
                        Toast.makeText(AddLianXiRenActivity.this, "联系人保存成功", Toast.LENGTH_SHORT).show();
                        BasePojo onjson = (BasePojo) msg.obj;
                        // The id and number returned by the server are written into lianxiren
                        // before it is returned, so the caller holds a record that can later be
                        // updated or deleted here.
                        NewContID yanzhengjson = Constant.g.fromJson(onjson.res, NewContID.class);
                        lianxiren.cust_master_id = yanzhengjson.id;
                        lianxiren.number = yanzhengjson.number;
                        Intent intent = new Intent();
                        intent.putExtra("master_no", master_no);
                        intent.putExtra("lianxiren", lianxiren);
                        AddLianXiRenActivity.this.setResult(100, intent);
                        Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
                        AddLianXiRenActivity.this.finish();
                    } else
                        Toast.makeText(AddLianXiRenActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(AddLianXiRenActivity.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
                break;
            case 1://修改主要联系人
                if (msg.arg1 == 200) {
                    Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
                    if (msg.arg2 == 0) {
                        Toast.makeText(AddLianXiRenActivity.this, "联系人保存成功", Toast.LENGTH_SHORT).show();
                        BasePojo onjson = (BasePojo) msg.obj;
                        NewContID yanzhengjson = Constant.g.fromJson(onjson.res, NewContID.class);
                        // When the server reports unwrap_weixin, the record has an id and the
                        // current user owns kehu, the screen stays open to show the reopen prompt.
                        // isyanzhengchenggong makes a later exit still return 100. Every other
                        // success returns result 100 at once.
                        if (yanzhengjson.unwrap_weixin) {
                            if (!lianxiren.cust_master_id.equals("") && user.id.equals(kehu.belong_userid)) {
                                isyanzhengchenggong = true;
                                showIsReopenWeixinDingHuoPop();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("master_no", master_no);
                                intent.putExtra("lianxiren", lianxiren);
                                AddLianXiRenActivity.this.setResult(100, intent);
                                AddLianXiRenActivity.this.finish();
                            }
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("master_no", master_no);
                            intent.putExtra("lianxiren", lianxiren);
                            AddLianXiRenActivity.this.setResult(100, intent);
                            AddLianXiRenActivity.this.finish();
                        }
                    } else
                        Toast.makeText(AddLianXiRenActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(AddLianXiRenActivity.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
                break;
            case 2://数据删除
                // Delete success is signalled by arg1 0, unlike the 200 check used for add and
                // update.
                if (msg.arg1 == 0) {
                    Toast.makeText(AddLianXiRenActivity.this, "联系人已删除", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("master_no", master_no);
                    AddLianXiRenActivity.this.setResult(-100, intent);
                    Constant.hideInputKeyBroad(AddLianXiRenActivity.this, addmanagernameed);
                    AddLianXiRenActivity.this.finish();
                } else
                    Toast.makeText(AddLianXiRenActivity.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
                break;
            case 3://获取二维码
                // The response is ignored when the popup was closed before it arrived.
                if (popisopen) {
                    // arg1 1 means obj holds the image path. An empty path means no code exists
                    // yet, so the popup closes with a hint.
                    if (msg.arg1 == 1) {
                        if (((String) msg.obj).equals("")) {
                            if (pop != null)
                                pop.dismiss();
                            Toast.makeText(AddLianXiRenActivity.this, "二维码图片尚未创建，请修改联系人并刷新后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            // Memory and disk caching are both off, so each opening fetches the
                            // current image rather than a stale one.
                            Glide.with(AddLianXiRenActivity.this).
                                    load(Constant.getPhotoPixelUrl((String) msg.obj)).
                                    asBitmap().
                                    encoder(new BitmapEncoder(Bitmap.CompressFormat.PNG, 100)).
                                    placeholder(R.drawable.erweimaloadinglogo).
                                    error(R.drawable.erweimaloadinglogo).
                                    skipMemoryCache(true).
                                    diskCacheStrategy(DiskCacheStrategy.NONE).
                                    dontAnimate().
                                    animate(R.anim.alphaanim).
                                    listener(new RequestListener<String, Bitmap>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                            // Checks popisopen rather than pop. The dismiss
                                            // listener clears both together, so popisopen being
                                            // true means pop is still set.
                                            if (popisopen)
                                                pop.dismiss();
                                            Toast.makeText(AddLianXiRenActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            // On success the loading text is hidden, the save
                                            // caption is shown and 15dp of padding frames the
                                            // code. Returning false lets Glide still put the
                                            // bitmap into the view.
                                            erweimaimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.erweimaloadingsuccessbg));
                                            loadingtv.setVisibility(View.GONE);
                                            loadingsuccesstv1.setVisibility(View.VISIBLE);
                                            int paddingnum = Constant.dip2px(AddLianXiRenActivity.this, 15);
                                            erweimaimage.setPadding(paddingnum, paddingnum, paddingnum, paddingnum);
                                            Constant.screenHighLight(AddLianXiRenActivity.this, true);
                                            return false;
                                        }
                                    }).into(erweimaimage);
                        }
                    } else {
                        if (pop != null)
                            pop.dismiss();
                        Toast.makeText(AddLianXiRenActivity.this, "图片获取失败", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 5:// 取消开通微信订货
                // On success the button goes back to its not-opened look and the local flag is
                // cleared. isyanzhengchenggong makes sure the change reaches the caller on exit.
                if (msg.arg1 == 0) {
                    kaitongweixindinghuobuttonlogo.setImageDrawable(getResources().getDrawable(R.drawable.imageselectorforkaitongweixindinghuobutton));
                    kaitongweixindinghuobuttontv.setText("开通微信订货");
                    kaitongweixindinghuobuttontv.setTextColor(getResources().getColor(R.color.search));
                    lianxiren.is_wechat_order_open = false;
                    isyanzhengchenggong = true;
                    Toast.makeText(AddLianXiRenActivity.this, "已关闭微信订货功能", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddLianXiRenActivity.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
                }

                break;
            case 2000:// 压缩图片
                // arg1 1 means the file at lianxiren.photo was compressed, and the view then
                // reloads it from disk.
                if (msg.arg1 == 1)
                    Constant.displayImageByWonderfulGlide(AddLianXiRenActivity.this, "file://" + lianxiren.photo, R.drawable.managerphoto, R.drawable.managerphoto, addlianxirenphotobutton);
                break;
        }
    }

    /**
     * Handles the reopen prompt. Cancel only dismisses. Ok dismisses and posts the close request
     * when the network is available, and otherwise keeps the prompt open with a toast.
     */
    private class ReopenWeixindinghuopop extends NoFastClickListener implements PopupWindow.OnDismissListener {
        @Override
        public void click(View v) {
            if (v.getId() == R.id.cancle)
                pop.dismiss();
            if (v.getId() == R.id.ok) {
                if (IsWebCanBeUse.isWebCanBeUse(AddLianXiRenActivity.this)) {
                    pop.dismiss();
                    pd = new ProgressDialog(AddLianXiRenActivity.this);
                    pd.setMessage("提交中...");
                    pd.setCancelable(false);
                    pd.show();
                    HashMap<String, Object> reqdata = new HashMap<>();
                    reqdata.put("cust_master_id", lianxiren.cust_master_id);
                    new AsyncTaskForCloseWeiXinDingHuo(Constant.getCookie(AddLianXiRenActivity.this, Constant.domain),
                            Constant.assembleParam(reqdata, "POST"), "customer/weixin/unwrap", basehandler.obtainMessage(5)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                } else
                    Toast.makeText(AddLianXiRenActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(AddLianXiRenActivity.this, 1f);
            pop = null;
        }
    }

    /**
     * Gson target for the res JSON of add and update responses. The add handler reads id and
     * number, the update handler reads unwrap_weixin, and the local database writes read
     * photo_url, id and number.
     */
    private class NewContID {

        @Expose
        public String id;
        @Expose
        public String photo_url;
        @Expose
        public boolean unwrap_weixin;
        @Expose
        public int number;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open popup and stays on the screen. Only with no popup does it
        // leave, returning result 100 with the edited object if isyanzhengchenggong is set.
        if (pop != null)
            pop.dismiss();
        else {
            if (isyanzhengchenggong) {
                Intent intent = new Intent();
                intent.putExtra("master_no", master_no);
                intent.putExtra("lianxiren", lianxiren);
                AddLianXiRenActivity.this.setResult(100, intent);
                AddLianXiRenActivity.this.finish();
            } else
                finish();
        }

    }

    /**
     * 离线提交数据
     */
    private void offlinesubmitoperation(Message msg, int operation) {
        // The local copy is written only when the miclouddb preference is positive. operation
        // selects insert (0), update (1) or delete (2) on t_kehulianxiren, using the same numbers
        // as handlMessage cases 0, 1 and 2.
        if (ShareData.getShareIntData("miclouddb") > 0) {
            switch (operation) {
                case 0://添加
                    BasePojo onjsonforadd = (BasePojo) msg.obj;
                    NewContID yanzhengjsonforadd = Constant.g.fromJson(onjsonforadd.res, NewContID.class);
                    ArrayList<String> sqllistforadd = new ArrayList<>();
                    // One row of comma-separated SQL literals, in the column order of
                    // insert_t_kehulianxiren_column followed by update_state. Single quotes in
                    // name and mobile are doubled, so a'b becomes a''b.
                    sqllistforadd.add("'" + kehu.id + "','" + yanzhengjsonforadd.id + "','" + lianxiren.name.replace("'", "''") + "','" + lianxiren.mobile.replace("'", "''") + "','" + yanzhengjsonforadd.photo_url + "',0," + yanzhengjsonforadd.number + ",0,0");
                    SqlManageClass.insertInfoFromValues(MySqliteOpenHelper.getSQLiteDatabase(AddLianXiRenActivity.this.getApplicationContext()), "t_kehulianxiren", SqlManageClass.insert_t_kehulianxiren_column + ",update_state", sqllistforadd);
                    break;
                case 1://修改
                    BasePojo onjsonforupdate = (BasePojo) msg.obj;
                    NewContID yanzhengjsonforupdate = Constant.g.fromJson(onjsonforupdate.res, NewContID.class);
                    ArrayList<String> sqllistforupdate = new ArrayList<>();
                    // Rows are matched by cust_master_id, and photo is replaced with the URL from
                    // the response rather than the local file path.
                    sqllistforupdate.add("update t_kehulianxiren set name='" + lianxiren.name.replace("'", "''") + "',mobile='" + lianxiren.mobile.replace("'", "''") + "',photo='" + yanzhengjsonforupdate.photo_url + "'" + " where cust_master_id='" + lianxiren.cust_master_id + "';");
                    SqlManageClass.executeSQL(MySqliteOpenHelper.getSQLiteDatabase(AddLianXiRenActivity.this.getApplicationContext()), sqllistforupdate);
                    break;
                case 2://删除
                    ArrayList<String> sqllistfordelete = new ArrayList<>();
                    // Deletes by cust_master_id, matching the record removed on the server.
                    sqllistfordelete.add("delete from t_kehulianxiren where " + "cust_master_id='" + lianxiren.cust_master_id + "';");
                    SqlManageClass.executeSQL(MySqliteOpenHelper.getSQLiteDatabase(AddLianXiRenActivity.this.getApplicationContext()), sqllistfordelete);
                    break;
            }
        }
    }
}
