/*
 * Runs the screen for entering a new stock item: name, category, barcode, spec, base, auxiliary
 * and retail units, gift flag, supplier, photo and opening inventory. Taps on the main views and
 * on views inside the popups all go through the shared listener `oc` to `btnOnClick`, which either
 * edits fields directly or starts a child activity. Results come back through `onActivityResult`,
 * keyed by request code and result code. Network work (category list, barcode lookup, photo
 * compression) runs in AsyncTasks that post a `basehandler` message, which `handlMessage` handles
 * by its `what` code. One `pop` field holds whichever popup is open, and `onDismiss` clears it.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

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
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.activity.KuGuanClassifyActivity;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass1Rv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass2Rv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.adapter.AdapterForGoodsRecordGoodClass3Rv;
import com.dorlevel.miyunplus.kuguan.goodsrecord.pojo.ScannerCodePojo;
import com.dorlevel.miyunplus.kuguan.goodsrecord.pojo.SetInventoryPojo;
import com.dorlevel.miyunplus.order_substitute.pojo.GoodClassPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhoto;
import com.dorlevel.util.asynctask.AsyncTaskForGetGoodClassData;
import com.dorlevel.util.asynctask.AsyncTaskForScannerShopDetails;
import com.dorlevel.util.myutils.ShareData;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the popup dismiss listener, so every popup opened here restores the window alpha
 * and clears `pop` through `onDismiss`.
 */
public class NewAddShopActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.shopname)
    TextView shopname;
    @BindView(R.id.imgCodeButton)
    ImageView imgCodeButton;
    @BindView(R.id.fuzhudanwei)
    TextView fuzhudanwei;
    /**
     * The single popup that is currently showing, or null. `showPop`, `showDanweiPop` and
     * `addsuccess` each overwrite it, and `onBackPressed` checks it to decide between closing a
     * popup and finishing the screen.
     */
    private PopupWindow pop;
    /**
     * Shared progress dialog. It is created before camera processing or saving and dismissed at
     * the start of every message `handlMessage` receives, whatever that message's code.
     */
    private ProgressDialog pd;
    @BindView(R.id.add_back)
    ImageButton addBack;
    @BindView(R.id.shopimage)
    ImageView shopimage;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.shopimage_img)
    ImageView shopimageImg;
    @BindView(R.id.shopimage_carmer)
    ImageView shopimageCarmer;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.vercode)
    EditText vercode;
    @BindView(R.id.guige)
    EditText guige;
    @BindView(R.id.basedanwei)
    TextView basedanwei;
    @BindView(R.id.shoplinshou)
    EditText shoplinshou;
    @BindView(R.id.shoplinshoudanwei)
    TextView shoplinshoudanwei;
    @BindView(R.id.shopzengpin)
    TextView shopzengpin;
    @BindView(R.id.shop_set)
    TextView shopSet;
    @BindView(R.id.linear_setqichu)
    LinearLayout linearSetqichu;
    @BindView(R.id.qichu_name)
    TextView qichuName;
    @BindView(R.id.qichu_shop)
    TextView qichuShop;
    @BindView(R.id.qichu_num)
    TextView qichuNum;
    @BindView(R.id.qichu_num2)
    TextView qichuNum2;
    @BindView(R.id.qichu_price)
    TextView qichuPrice;
    @BindView(R.id.qichu_price2)
    TextView qichuPrice2;
    @BindView(R.id.qichu_totalprice)
    TextView qichuTotalprice;
    @BindView(R.id.add_save)
    TextView addSave;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.basemessagebutton)
    TextView basemessagebutton;
    @BindView(R.id.basemessageline)
    View basemessageline;
    @BindView(R.id.fuzhumessagebutton)
    TextView fuzhumessagebutton;
    @BindView(R.id.fuzhumessageline)
    View fuzhumessageline;
    @BindView(R.id.switch1)
    Switch switch1;
    @BindView(R.id.newadd_scroll1)
    NestedScrollView newaddScroll1;
    @BindView(R.id.newadd_scroll2)
    NestedScrollView newaddScroll2;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.fuzhu_linear)
    LinearLayout fuzhuLinear;
    @BindView(R.id.deliverLineLayout)
    LinearLayout deliverLineLayout;
    @BindView(R.id.deliverLineLayout2)
    LinearLayout deliverLineLayout2;
    @BindView(R.id.categoryArrow)
    ImageView categoryArrow;
    @BindView(R.id.typelayout)
    LinearLayout typelayout;
    //选择商品类型
    private TextView addcategory, back, sure;
    /**
     * Views for the three-level category picker. They are looked up only when `showPop` inflates
     * its layout, so they stay null until the category popup has been opened once.
     */
    private RecyclerView class1rv, class2rv, class3rv;
    private View view_line1, view_line2, level1rvLayout, level2rvLayout, level3rvLayout;
    private AdapterForGoodsRecordGoodClass1Rv class1RvAdapter;
    private AdapterForGoodsRecordGoodClass2Rv class2RvAdapter;
    private AdapterForGoodsRecordGoodClass3Rv class3RvAdapter;
    /**
     * Selected category ids per level, where "0" means nothing is picked at that level.
     * `goodclasschoselevelgen` holds the id of the root node whose children form level 1. The
     * `nametext` fields hold the display names used to build the category path.
     */
    private String goodclasschoselevelgen = "0", choseLevel1ClassId = "0", //默认为0，全部
            choseLevel2ClassId = "0", choseLevel3ClassId = "0", nametext1, nametext2, nametext3;
    /**
     * `allgoodclassdata` is the flat list from the server. The three level lists are rebuilt from
     * it by filtering on `parent_id`, and the adapters hold these same list instances, so the
     * lists are cleared and refilled rather than replaced.
     */
    private ArrayList<GoodClassPojo> allgoodclassdata = new ArrayList<>(),
            class1data = new ArrayList<>(), class2data = new ArrayList<>(), class3data = new ArrayList<>();
    //基础单位，辅助单位
    private TextView popBase, popConcat, popFuzhu;
    /**
     * Request code 101 is shared: both the auxiliary-unit picker and the supplier picker start
     * with 101, and `onActivityResult` tells them apart by result code 200 versus 300.
     */
    private static final int REQUEST_BASE = 100;
    private static final int REQUEST_FUZHU = 101;

    @Override
    protected void handlMessage(Message msg) {
        if (pd != null) {
            pd.dismiss();
        }
        switch (msg.what) {
            case 0:
                // For the category and barcode results, `arg1` 0 means success and `msg.obj`
                // carries the data. For category failures `msg.obj` is an error string, which is
                // shown as a toast.
                if (msg.arg1 == 0) {
                    allgoodclassdata.clear();
                    allgoodclassdata.addAll((ArrayList) msg.obj);
                    // Takes the first entry whose parent is "0" as the root. Its direct children
                    // become level 1; for example, if the root has id "5", every entry with
                    // parent_id "5" goes into class1data.
                    for (GoodClassPojo pojo : allgoodclassdata) {
                        if (pojo.getParent_id().equals("0")) {
                            goodclasschoselevelgen = pojo.getId();
                            break;
                        }
                    }
                    class1data.clear();
                    for (GoodClassPojo pojo : allgoodclassdata) {
                        if (pojo.getParent_id().equals(goodclasschoselevelgen)) {
                            class1data.add(pojo);
                        }
                    }
                    // This needs `class1RvAdapter` and `level1rvLayout` to exist, which is why
                    // `showPop` creates them before it calls `getGoodClassData`.
                    class1RvAdapter.notifyDataSetChanged();
                    if (class1data.size() > 0) {
                        level1rvLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    Constant.showToast(NewAddShopActivity.this, (String) msg.obj);
                }
                break;
            //扫码结果
            case 1:
                if (msg.arg1 == 0) {
                    // Fills the form from the barcode lookup body: name, spec, category text, code
                    // and product image. A failed lookup (`arg1` not 0) changes nothing.
                    ScannerCodePojo.Showapi_res_body back = (ScannerCodePojo.Showapi_res_body) msg.obj;
                    name.setText(back.getGoodsName().toString());
                    guige.setText(back.getSpec().toString());
                    category.setText(back.getGoodsType().toString());
                    vercode.setText(back.getCode().toString());
                    name.setText(back.getGoodsName().toString());
                    Constant.displayImageByWonderfulGlide(NewAddShopActivity.this, back.getImg(),
                            R.drawable.erweimaloadinglogo, R.drawable.erweimaloadinglogo, shopimage);
                }
                break;
            //拍照图片压缩完成
            case 2000:
                // The compression task reports success with `arg1` 1. The image is then loaded
                // from `photourl`, the path the compressed file was written to.
                switch (msg.arg1) {
                    case 1:
                        Constant.displayImageByWonderfulGlide(this, photourl, R.drawable.addmanagerphotobuttonlogo,
                                R.drawable.addmanagerphotobuttonlogo, shopimage);
                        break;

                }


                break;


            //本地图片压缩完成
            case 1000:
                // Same as the camera case. Here `photourl` points to the new copy that was made
                // from the gallery image.
                switch (msg.arg1) {
                    case 1:
                        Constant.displayImageByWonderfulGlide(this, photourl, R.drawable.addmanagerphotobuttonlogo,
                                R.drawable.addmanagerphotobuttonlogo, shopimage);
                        break;

                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newadd_shop);
        ButterKnife.bind(this);
        init();

    }

    /**
     * Sends every clickable main view through `oc`. It also keeps the auxiliary-unit section
     * hidden until a base unit exists, because the auxiliary picker needs the base unit name.
     */
    private void init() {
        addBack.setOnClickListener(oc);
        addSave.setOnClickListener(oc);
        basemessagebutton.setOnClickListener(oc);
        fuzhumessagebutton.setOnClickListener(oc);
        category.setOnClickListener(oc);
        basedanwei.setOnClickListener(oc);
        shopimageImg.setOnClickListener(oc);
        shopimageCarmer.setOnClickListener(oc);
        shopSet.setOnClickListener(oc);
        linearSetqichu.setOnClickListener(oc);
        fuzhudanwei.setOnClickListener(oc);
        shoplinshoudanwei.setOnClickListener(oc);
        shopname.setOnClickListener(oc);
        imgCodeButton.setOnClickListener(oc);
        // Mirrors the switch into the gift label: checked shows "是" (yes), unchecked shows "否"
        // (no).
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    shopzengpin.setText("是");

                } else {
                    shopzengpin.setText("否");

                }
            }
        });
        if (TextUtils.isEmpty(basedanwei.getText().toString())) {
            fuzhuLinear.setVisibility(View.GONE);
        } else {
            fuzhuLinear.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            //保存新增
            case R.id.add_save:
                // Opens the success popup only; no form data is sent from here.
                addsuccess();
                break;
            case R.id.add_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.basemessagebutton:
                showBasePage();
                break;
            case R.id.fuzhumessagebutton:
                showFuzhuPage();
                break;
            case R.id.category:
                showPop();
                break;
            case R.id.sure:
                // 分类确定
                //判定拼接字段
                if (!TextUtils.isEmpty(nametext3)) {
                    category.setText(nametext1 + "/" + nametext2 + "/" + nametext3);
                    categoryArrow.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(nametext2)) {
                    category.setText(nametext1 + "/" + nametext2);
                    categoryArrow.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(nametext1)) {
                    category.setText(nametext1);
                    categoryArrow.setVisibility(View.VISIBLE);
                }
                pop.dismiss();
                break;
            case R.id.back:
                //选择商品点击返回
                pop.dismiss();
                break;
            case R.id.add_category:
                // Sends the user to category management with the "addCategory" marker and closes
                // the picker. Any categories added there show up the next time the picker loads
                // its data.
                Intent intent = new Intent(NewAddShopActivity.this, KuGuanClassifyActivity.class);
                intent.putExtra("addCategory", "addCategory");
                startActivity(intent);
                pop.dismiss();
                break;
            case R.id.basedanwei:
                startActivityForResult(new Intent(NewAddShopActivity.this, ChooseBaseDanweiActivity.class), REQUEST_BASE);
                break;
            case R.id.shopimage_img:
                //拍照
                File apkFile = Environment.getExternalStoragePublicDirectory("micloud");
                String localPath = apkFile.getPath();
                File fPath = new File(localPath);
                if (!fPath.exists()) {
                    fPath.mkdirs();
                }
                Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                photourl = fPath.getPath() + File.separator + Constant.getUUid() + ".jpg";
                // The file is passed as a content URI through the app's FileProvider, whose
                // authority is the package name plus ".fileprovider", rather than as a raw file
                // URI.
                in.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photourl)));
                startActivityForResult(in, 10);
                break;
            case R.id.shopimage_carmer:
                // Opens a JPEG picker on external media. The chosen URI comes back under request
                // code 11.
                Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
                startActivityForResult(intent1, 11);
                break;
            case R.id.shopname:
                // Starts the supplier picker with the same code as `REQUEST_FUZHU`. Only result
                // code 300 identifies a supplier reply.
                startActivityForResult(new Intent(NewAddShopActivity.this, ChooseGonghuoShopActivity.class), 101);

                break;
            //库存设置
            case R.id.shop_set:
                Intent setinven = new Intent(NewAddShopActivity.this, SetInventoryActivity.class);

                startActivityForResult(setinven, 20);
                break;
            case R.id.linear_setqichu:
                //设置修改库存
                Intent edit = new Intent(NewAddShopActivity.this, SetInventoryActivity.class);
                JSONObject json = new JSONObject();
                try {
                    json.put("titleName", qichuName.getText().toString());
                    json.put("name", qichuShop.getText().toString());
                    json.put("numedit", qichuNum.getText().toString());
                    json.put("numtext", qichuNum2.getText().toString());
                    json.put("priceedit", qichuPrice.getText().toString());
                    //单位是/XXX,所以把/去掉
                    json.put("pricetext", qichuPrice2.getText().toString().replace("/", ""));
                    json.put("totalPrice", qichuTotalprice.getText().toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SetInventoryPojo pojo = new SetInventoryPojo();
                pojo = Constant.g.fromJson(json.toString(), SetInventoryPojo.class);
                edit.putExtra("editInvent", pojo);
                startActivityForResult(edit, 21);
                break;
            case R.id.shoplinshoudanwei:
                //零售单位弹出选择菜单
                showDanweiPop();

                break;
            case R.id.pop_addback:
                // Closes any open popup, finishes with result code 3 rather than RESULT_OK, and
                // leaves the screen.
                if (pop != null) {
                    pop.dismiss();
                }
                setResult(3);
                finish();
                break;
            case R.id.pop_basedanwei:
                // Copies the chosen unit text from the retail-unit popup into the retail-unit
                // field.
                shoplinshoudanwei.setText(popBase.getText().toString());
                pop.dismiss();
                break;
            case R.id.pop_fuzhudanwei:
                shoplinshoudanwei.setText(popFuzhu.getText().toString());
                pop.dismiss();
                break;
            case R.id.cancle:
                //关闭当前页面
                finish();
                break;
            case R.id.fuzhudanwei:
                // The "fuzhu" flag and the current base unit name tell the unit picker to choose
                // an auxiliary unit for that base. The reply arrives as request 101 with result
                // 200.
                Intent fuzhu = new Intent(NewAddShopActivity.this, ChooseBaseDanweiActivity.class);
                fuzhu.putExtra("fuzhu", "fuzhu");
                fuzhu.putExtra("name", basedanwei.getText().toString());
                startActivityForResult(fuzhu, REQUEST_FUZHU);

                break;
            case R.id.imgCodeButton:
                // Starts a product-barcode scan in `ScannerShopDetailsActivity` with rotation
                // allowed. The result is read at the end of `onActivityResult` through
                // `IntentIntegrator.parseActivityResult`.
                IntentIntegrator integrator = new IntentIntegrator(this);
                // 设置要扫描的条码类型
                integrator.setDesiredBarcodeFormats(IntentIntegrator.PRODUCT_CODE_TYPES);
                // 设置是否锁定屏幕方向
                integrator.setOrientationLocked(false);
                // 设置自定义活动。
                integrator.setCaptureActivity(ScannerShopDetailsActivity.class);
                integrator.initiateScan();
                break;
            default:
                break;
        }
    }

    /**
     * Switches the two tabs: the active tab gets 14sp text and a colored underline, the other gets
     * 12sp and a transparent line. Only its own scroll view is visible. `showFuzhuPage` is the
     * mirror image.
     */
    private void showBasePage() {
        basemessagebutton.setTextColor(getResources().getColor(R.color.titlebg));
        basemessagebutton.setTextSize(14);
        basemessageline.setBackgroundColor(getResources().getColor(R.color.titlebg));
        fuzhumessagebutton.setTextColor(getResources().getColor(R.color.transfer_all));
        fuzhumessagebutton.setTextSize(12);
        fuzhumessageline.setBackgroundColor(getResources().getColor(R.color.touming));
        newaddScroll1.setVisibility(View.VISIBLE);
        newaddScroll2.setVisibility(View.GONE);
    }

    private void showFuzhuPage() {
        basemessagebutton.setTextColor(getResources().getColor(R.color.transfer_all));
        basemessagebutton.setTextSize(12);
        basemessageline.setBackgroundColor(getResources().getColor(R.color.touming));
        fuzhumessagebutton.setTextColor(getResources().getColor(R.color.titlebg));
        fuzhumessagebutton.setTextSize(14);
        fuzhumessageline.setBackgroundColor(getResources().getColor(R.color.titlebg));
        newaddScroll2.setVisibility(View.VISIBLE);
        newaddScroll1.setVisibility(View.GONE);
    }

    /**
     * Shows a non-cancelable "saving" dialog when the network is up. It stays until some message
     * reaches `handlMessage`, which dismisses `pd`.
     */
    public void save() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            pd = new ProgressDialog(this);
            pd.setMessage("保存中...");
            pd.setCancelable(false);
            pd.show();

        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Dims the window to half alpha and shows a full-screen, modal "product added" popup. Both its
     * buttons only dismiss it, and the dismiss listener restores the alpha.
     */
    public void addsuccess() {
        Constant.changeWindowAlpha(this, 0.5f);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.popwindowforsaveaddshop,
                null, false);
        TextView textView = (TextView) layout.findViewById(R.id.tishitv);
        textView.setText("商品新增成功");
        // 关闭
        View delete = layout.findViewById(R.id.cancle);
        delete.setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        View ok = layout.findViewById(R.id.ok);
        ok.setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {
                pop.dismiss();
            }
        });
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(addBack, Gravity.CENTER, 0, 0);

    }

    @Override
    public void choseGoodClassLevel1(int position) {
        if (position == -1) {
            choseLevel1ClassId = "0";
            nametext1 = "全部";
        } else {
            choseLevel1ClassId = class1data.get(position).getId();
            nametext1 = class1data.get(position).getName();
        }
        choseLevel2ClassId = "0";
        choseLevel3ClassId = "0";
        // 一级分类变化后，清除下级分类的名称
        nametext2 = null;
        nametext3 = null;
        level3rvLayout.setVisibility(View.GONE);
        if (choseLevel1ClassId.equals("0")) {
            level2rvLayout.setVisibility(View.GONE);
        } else {
            // Level 2 holds the children of the selected level-1 id, and it is shown only when
            // there is at least one child.
            class2data.clear();
            for (GoodClassPojo pojo : allgoodclassdata) {
                if (pojo.getParent_id().equals(choseLevel1ClassId)) {
                    class2data.add(pojo);
                }
            }
            if (class2data.size() > 0) {
                view_line1.setVisibility(View.VISIBLE);
                level2rvLayout.setVisibility(View.VISIBLE);
            } else {
                view_line1.setVisibility(View.GONE);
                level2rvLayout.setVisibility(View.GONE);
            }
        }
        class1RvAdapter.notifyDataSetChanged();
        class2RvAdapter.notifyDataSetChanged();
    }

    @Override
    public void choseGoodClassLevel2(int position) {
        choseLevel3ClassId = "0";
        nametext3 = null;
        if (position == -1) {
            choseLevel2ClassId = "0";
            nametext2 = null;

        } else {
            choseLevel2ClassId = class2data.get(position).getId();
            nametext2 = class2data.get(position).getName();
        }

        if (choseLevel2ClassId.equals("0")) {
            level3rvLayout.setVisibility(View.GONE);
        } else {
            class3data.clear();
            Constant.print("选择的" + choseLevel2ClassId);
            // Collects the children of the chosen level-2 id into class3data, which level 3
            // displays.
            for (GoodClassPojo pojo : allgoodclassdata) {
                if (pojo.getParent_id().equals(choseLevel2ClassId)) {
                    Constant.print("选择后" + pojo.getParent_id());
                    class3data.add(pojo);
                }
            }
            if (class3data.size() > 1) {
                view_line2.setVisibility(View.VISIBLE);
                level3rvLayout.setVisibility(View.VISIBLE);
            } else {
                view_line2.setVisibility(View.GONE);
                level3rvLayout.setVisibility(View.GONE);
            }
        }

        class2RvAdapter.notifyDataSetChanged();
        class3RvAdapter.notifyDataSetChanged();
    }

    @Override
    public void choseGoodClassLevel3(int position) {
        if (position == -1) {
            choseLevel3ClassId = "0";
            nametext3 = null;
        } else {
            choseLevel3ClassId = class3data.get(position).getId();
            nametext3 = class3data.get(position).getName();
        }
        class3RvAdapter.notifyDataSetChanged();
    }

    @Override
    public String getChoseLevel1ClassId() {
        return choseLevel1ClassId;
    }

    @Override
    public String getChoseLevel2ClassId() {
        return choseLevel2ClassId;
    }

    @Override
    public String getChoseLevel3ClassId() {
        return choseLevel3ClassId;
    }

    /**
     * Deepest selected category id, filled in by `getGoodData`; it is an empty string when no
     * level is chosen.
     */
    private String checkedID = "";

    /**
     * Picks the most specific non-"0" id. For example, level1 "3", level2 "7" and level3 "0" give
     * "7".
     */
    private void getGoodData() {
        checkedID = "";
        if (!choseLevel3ClassId.equals("0")) {
            checkedID = choseLevel3ClassId;
        } else if (!choseLevel2ClassId.equals("0")) {
            checkedID = choseLevel2ClassId;
        } else if (!choseLevel1ClassId.equals("0")) {
            checkedID = choseLevel1ClassId;
        }
    }

    /**
     * Inflates the category picker and wires its buttons to `oc`. It builds a vertical
     * RecyclerView for each level, bound to the shared level lists, and then requests the category
     * data. The data request must come after the adapters exist, because the result handler
     * notifies `class1RvAdapter`.
     */
    private void showPop() {
        Constant.changeWindowAlpha(this, 0.5f);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.popwindow_goods_record_newadd, null, false);
        addcategory = (TextView) layout.findViewById(R.id.add_category);
        addcategory.setOnClickListener(oc);
        back = (TextView) layout.findViewById(R.id.back);
        back.setOnClickListener(oc);
        sure = (TextView) layout.findViewById(R.id.sure);
        sure.setOnClickListener(oc);

        level1rvLayout = layout.findViewById(R.id.level1rvLayout);
        level2rvLayout = layout.findViewById(R.id.level2rvLayout);
        level3rvLayout = layout.findViewById(R.id.level3rvLayout);
        class1rv = (RecyclerView) layout.findViewById(R.id.level1rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        class1rv.setLayoutManager(manager);
        class1rv.setNestedScrollingEnabled(false);
        class1RvAdapter = new
                AdapterForGoodsRecordGoodClass1Rv(this, class1data);
        class1rv.setAdapter(class1RvAdapter);
        class2rv = (RecyclerView) layout.findViewById(R.id.level2rv);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        class2rv.setLayoutManager(manager1);
        class2RvAdapter = new AdapterForGoodsRecordGoodClass2Rv
                (this, class2data);
        class2rv.setAdapter(class2RvAdapter);
        class3rv = (RecyclerView) layout.findViewById(R.id.level3rv);
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        class3rv.setLayoutManager(manager2);
        class3RvAdapter = new AdapterForGoodsRecordGoodClass3Rv
                (this, class3data);
        class3rv.setAdapter(class3RvAdapter);
        view_line1 = layout.findViewById(R.id.view_line1);
        view_line2 = layout.findViewById(R.id.view_line2);
        getGoodClassData();
        // A focusable popup that closes on outside touch. Its dismissal goes through `onDismiss`,
        // and it slides up from the bottom of the decor view.
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);


    }

    //基础单位辅助单位
    private void showDanweiPop() {
        Constant.changeWindowAlpha(this, 0.5f);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.popwindow_set_inventory, null, false);
        popBase = (TextView) layout.findViewById(R.id.pop_basedanwei);
        popConcat = (TextView) layout.findViewById(R.id.pop_base_fuzhu);
        popFuzhu = (TextView) layout.findViewById(R.id.pop_fuzhudanwei);
        popBase.setText(basedanwei.getText().toString());
        popFuzhu.setText(fuzhudanwei.getText().toString());
        popBase.setOnClickListener(oc);
        popFuzhu.setOnClickListener(oc);
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts an empty parameter map with the stored cookie to the sell-category endpoint on the
     * thread pool. The result comes back as message 0; without network, it only shows a toast.
     */
    private void getGoodClassData() {
        Constant.print(ShareData.getShareStringData("office_id") + "历史" + "\n"
                + ShareData.getShareStringData("company_id"));
        if (IsWebCanBeUse.isWebCanBeUse(this)) {

            HashMap<String, Object> hashMap = new HashMap<>(1);
            AsyncTaskForGetGoodClassData data = new AsyncTaskForGetGoodClassData
                    (Constant.getCookie(this, Constant.domain), Constant.assembleParam(hashMap, "POST"), "mall/mallOrder/getMallSellCategory", basehandler.obtainMessage(0));
            data.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1f);
        pop = null;
    }


    /**
     * Path of the photo currently being handled. The camera branch sets it before capture, the
     * gallery branch sets it to a new copy target, and the compression handlers display the image
     * from it.
     */
    private String photourl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base-unit picker answers with result code 100 and a "textname" extra. Once a base
        // unit exists, the auxiliary-unit section is shown.
        if (requestCode == REQUEST_BASE && resultCode == 100) {
            Bundle bundle = data.getExtras();
            String str = bundle.getString("textname").toString();
            basedanwei.setText(str);//回传页面显示选取数据
            //显示辅助单位选项
            fuzhuLinear.setVisibility(View.VISIBLE);

        } else if (requestCode == 10 && resultCode == RESULT_OK) {
            // The camera has written the file at `photourl`. It is compressed using the
            // single-file constructor, and the result comes back as message 2000.
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("图片处理中...");
            pd.show();
            //直接使用asyntask
            AsyncTaskForCompressPhoto task = new AsyncTaskForCompressPhoto(new File(photourl), basehandler.obtainMessage(2000));
            task.execute(1);

        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // Resolves the picked URI to a file path, then compresses that file into a new
            // UUID-named file under "micloud", which becomes `photourl`. If the path cannot be
            // resolved, nothing happens.
            String path = getRealFilePath(this, data.getData());
            if (path != null) {
                photourl = Environment.getExternalStoragePublicDirectory("micloud").getPath() + File.separator + Constant.getUUid() + ".jpg";
                AsyncTaskForCompressPhoto task = new AsyncTaskForCompressPhoto(new File(path), new File(photourl), basehandler.obtainMessage(1000));
                task.execute(1);
            }

        } else if ((requestCode == 20 || requestCode == 21) && resultCode == 20) {
            shopSet.setVisibility(View.GONE);
            linearSetqichu.setVisibility(View.VISIBLE);
            SetInventoryPojo pojo = (SetInventoryPojo) data.getSerializableExtra("setinven");
            qichuName.setText(pojo.getTitleName());
            qichuShop.setText(pojo.getName());
            qichuNum.setText(pojo.getNumedit());
            qichuNum2.setText(pojo.getNumtext());
            qichuPrice.setText(pojo.getPriceedit());
            qichuPrice2.setText(pojo.getPricetext());
            qichuTotalprice.setText(pojo.getTotalPrice());
        } else if (requestCode == 101 && resultCode == 200) {
//辅助单位
            fuzhudanwei.setText(data.getExtras().getString("fuzhuname").toString());

        } else if (requestCode == 101 && resultCode == 300) {
//选择供货商
            shopname.setText(data.getExtras().getString("gonghuoname").toString());

        }


//扫描
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            //扫码结果
            if (result.getContents() == null) {
                Toast.makeText(this, "取消", Toast.LENGTH_SHORT).show();
            } else {
                String contents = result.getContents();
                // The scanned code is sent as a query string to the barcode service. Its URL comes
                // from the "app.barcodeurl" system property or else the built-in default, and the
                // reply arrives as message 1.
                String params = "?code=" + contents;
                AsyncTaskForScannerShopDetails details = new AsyncTaskForScannerShopDetails("", params, System.getProperty("app.barcodeurl", "https://ali-barcode.showapi.com/barcode"), basehandler.obtainMessage(1));
                details.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
            }
        }
    }

    /**
     * 根据Uri 获取 图片的绝对路径
     *
     * @param context 上下文
     * @param uri     图片的Uri
     * @return 如果Uri不为null, 则返回图片的绝对路径, 否则返回null
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // Null scheme and file scheme both use the URI path directly. Content URIs are queried for
        // the media DATA column. Any other scheme, or a query with no row or no such column,
        // returns null.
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
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null,
                    null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 若弹窗正在显示，则关闭弹窗
     * 否则直接关闭整个activity
     */
    @Override
    public void onBackPressed() {
        // Relies on `onDismiss` having cleared `pop`. Pressing back while a popup is open only
        // closes the popup; otherwise the screen finishes with RESULT_OK, as the back button does.
        if (pop != null) {
            pop.dismiss();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
}
