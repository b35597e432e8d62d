/*
 * Lets the user pick a collected goods item, enter stock per unit, attach camera photos and a
 * remark, then post the report as a multipart form. Background tasks send their results back as
 * messages to handlMessage: what 0 for a goods page, 1 for the upload and 2000 for a compressed
 * photo. The goods picker is a full-screen popup built by showGoods, which also sets swipe,
 * searched, nodata, adapter and manager. getDates, the scroll listener and the goods-page handler
 * all use those fields, so showGoods must run before any goods load. One pop field holds whichever
 * popup is open, and onDismiss clears it.
 */
package com.dorlevel.miyunplus.attention_goods;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommon;
import com.dorlevel.util.asynctask.AsyncTaskForCompressPhotoDefined;
import com.dorlevel.util.asynctask.AsyncTaskForUpLoadFormDate_AddKeHu;
import com.dorlevel.util.myutils.ShareData;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryUploadActivity extends BaseActivity implements PopupWindow.OnDismissListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.goback)
    TextView goback;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.unit_rv)
    RecyclerView unitRv;
    @BindView(R.id.images_rv)
    RecyclerView imagesRv;
    @BindView(R.id.remark)
    EditText remark;

    /**
     * Shared with ImageUploadAdapter. Index 0 is not a photo: new photos are inserted at 1 and
     * upload() skips entry 0. The list must therefore hold at least one entry before the first
     * photo arrives.
     */
    private List<InventoryListPojo.ImageList> imageLists = new ArrayList<>();

    private ImageUploadAdapter imageUploadAdapter;
    private ArrayList<AttentionPojo.AllUnit> unitList = new ArrayList<>();

    private ProgressDialog pd;

    private PopupWindow pop;
    private CollectionGoodsAdapter adapter;
    private GoodsUnitAdapter unitAdapter;
    private SwipeRefreshLayout swipe;
    private LinearLayoutManager manager;
    private EditText searched;
    private ArrayList<AttentionPojo> list = new ArrayList<>();
    /**
     * pageno is the last requested page and pagecount the total number of pages the server
     * reported. pagesize 30 is sent as page_size.
     */
    private int pageno = 1, pagecount = 0, count = 0, pagesize = 30;
    /**
     * True when the next goods page replaces the list (a fresh search or refresh), false when it
     * is appended.
     */
    private boolean loadmode = true;
    /**
     * Set while a goods request is outstanding, so scrolling does not start a second one.
     */
    private boolean isloading = false;
    private TextView nodata;

    /**
     * Path of the file the camera writes to. onActivityResult and the 2000 handler read it again.
     */
    private String photourl = "";

    /**
     * The chosen goods item. Its id goes into the upload and decides whether the unit rows are
     * reset when a new item is chosen.
     */
    private AttentionPojo selectPojo = new AttentionPojo();

    @Override
    protected void handlMessage(Message msg) {
        // Every result message dismisses the progress dialog first, whichever request it answers.
        if (pd!=null){
            pd.dismiss();
        }
        switch (msg.what) {
            case 2000:

                // arg1 of 1 marks a successful compression; any other value adds nothing.
                if (msg.arg1 == 1) {
                    InventoryListPojo.ImageList imageList = new InventoryListPojo.ImageList();
                    imageList.setPath(photourl);
                    // Inserting at 1 keeps entry 0 in place and shows the newest photo first after
                    // it.
                    imageLists.add(1,imageList);
                    imageUploadAdapter.notifyDataSetChanged();
                }
                break;
            case 0://得到商品列表
                changeSwipeRefreshLayout(swipe, false);
                isloading = false;
                if (msg.arg1 == 0) {
                    DatePojo pojo = Constant.g.fromJson(String.valueOf(msg.obj), DatePojo.class);
                    pagecount = pojo.pages;
                    count = pojo.count;
                    if (loadmode) {
                        list.clear();
                        list.addAll(pojo.list);
                        adapter.notifyDataSetChanged();
                    } else {
                        list.addAll(pojo.list);
                        adapter.notifyDataSetChanged();
                    }

                    if (list.size() > 0) {
                        nodata.setVisibility(View.GONE);
                    } else {
                        nodata.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure a load-more request gives back its page number. For example,
                    // getDates raised pageno from 2 to 3, so it drops back to 2 and the next
                    // scroll asks for page 3 again.
                    if (!loadmode) {
                        pageno--;
                    }
                    nodata.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
                break;

            case 1://上报库存
                // arg2 of 0 counts as success: the caller gets RESULT_OK and the screen closes.
                // Otherwise msg.obj is shown as the message text.
                if (0 == msg.arg2) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Constant.showToast(this, (String) msg.obj);
                }

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_upload);
        ButterKnife.bind(this);
        init();
    }


    private void init() {
        goback.setOnClickListener(oc);
        save.setOnClickListener(oc);
        goodsName.setOnClickListener(oc);
        unitRv.setLayoutManager(new LinearLayoutManager(this));
        unitAdapter = new GoodsUnitAdapter(this,unitList);
        unitRv.setAdapter(unitAdapter);
        imagesRv.setLayoutManager(new GridLayoutManager(this,3));
        imageUploadAdapter = new ImageUploadAdapter(this,imageLists);
        imagesRv.setAdapter(imageUploadAdapter);
    }

    public void gotoCamera() {
        File path = Environment.getExternalStoragePublicDirectory("micloud");
        if (!path.exists()) {//如果不存在则创建文件夹
            path.mkdirs();
        }
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // The photo gets a new name from Constant.getUUid and is placed in the public "micloud"
        // folder, which is created first if it is missing.
        photourl = path.getPath() + File.separator + Constant.getUUid() + ".jpg";
        // The camera writes through a FileProvider URI whose authority is the package name plus
        // ".fileprovider". That authority must match the provider declared for the app.
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(photourl)));
        activity.startActivityForResult(takePhotoIntent, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 999 from gotoCamera with resultCode -1 (RESULT_OK) is handled, so a
        // cancelled capture leaves the image list unchanged.
        if (999 == requestCode && -1 == resultCode) {
            // The dialog cannot be cancelled and stays until handlMessage receives the 2000
            // message.
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("图片处理中...");
            pd.show();
            new AsyncTaskForCompressPhotoDefined(new File(photourl), basehandler.obtainMessage(2000)).execute(1);
        }
    }

    @Override
    public void btnOnClick(View view) {
        super.btnOnClick(view);
        switch (view.getId()) {
            case R.id.cancle:
                if (pop != null) {
                    pop.dismiss();
                }
                break;
            case R.id.ok:
                // The tag set by cancleOrOk tells the two confirmations apart: 1 means leave the
                // page without saving, and 0 means upload.
                if (view.getTag(R.id.tag_first).equals(1)) { //仅关闭页面
                    if (pop != null) {
                        pop.dismiss();
                    }
                    finish();
                } else {
                    if (pop != null) {
                        pop.dismiss();
                    }
                    upload();
                }


                break;
            case R.id.goods_name:
                //选择商品
                showGoods();
                break;
            case R.id.save:
                //上报库存
                Constant.hideInputKeyBroad(this,goodsName);
                // Saving needs a chosen goods item and a count and a name on every unit row. The
                // first gap stops with a toast before any dialog opens.
                if (TextUtils.isEmpty(goodsName.getText().toString().trim())){
                    Constant.showToast(this,"请选择商品");
                    return;
                }
                for (int i = 0; i < unitAdapter.getList().size(); i++) {
                    if (TextUtils.isEmpty(unitAdapter.getList().get(i).getCount()) || TextUtils.isEmpty(unitAdapter.getList().get(i).getName())){
                        Constant.showToast(this,"请完善商品信息");
                        return;
                    }
                }
                cancleOrOk(0);
                break;
            case R.id.goback:
                // Once a goods item is chosen, leaving asks for confirmation. With none chosen,
                // the page closes at once.
                if (!TextUtils.isEmpty(goodsName.getText().toString().trim())){
                    cancleOrOk(1);
                }else {
                    if (pop != null) {
                        pop.dismiss();
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through the goback button, so it gets the same confirmation.
        goback.performClick();
    }

    private void upload() {
        ArrayList<Map<String, String>> listTmp = new ArrayList<>();
        ArrayList<Map<String, File>> imagesList = new ArrayList<>();
        Map<String, String> cls = new HashMap<>();
        cls.put("user_id", ShareData.getShareStringData("id"));
        cls.put("company_id", ShareData.getShareStringData("company_id"));
        // customer_id comes from the intent that opened this screen.
        cls.put("customer_id", getIntent().getStringExtra("customer_id"));
        cls.put("goods_id", selectPojo.getGoodsId());
        // All unit rows are sent as one JSON string in the goodsDetail field.
        cls.put("goodsDetail", Constant.g.toJson(unitAdapter.getList()));
        cls.put("remark", remark.getText().toString().trim());
        listTmp.add(cls);

        // the first entry of imageLists is skipped
        for (int i = 0 ; i < imageLists.size() ; i++){
            if (i!=0){
                Map <String, File> clsTmp = new HashMap<>();
                clsTmp.put("file",new File(imageLists.get(i).getPath()));
                imagesList.add(clsTmp);
            }
        }

        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("商品信息上报中...");
        pd.show();
        Constant.print("比好" + Constant.g.toJson(imagesList));
        // Posts the fields and files to v1/report/add. The message passed in has what 1, which
        // handlMessage uses to handle the result.
        new AsyncTaskForUpLoadFormDate_AddKeHu(Constant.interfaceurl + "v1/report/add", listTmp,imagesList, basehandler.obtainMessage(1)).execute(1);
    }


    private void cancleOrOk(int type) {
        // The window is dimmed to half while the dialog shows; onDismiss sets it back to full.
        Constant.changeWindowAlpha(this, 0.5F);
        View layout = getLayoutInflater().inflate(R.layout.popwindowforsavekehuinfo, null, false);
        Constant.hideInputKeyBroad(this, layout);
        View cancle = layout.findViewById(R.id.cancle);
        View ok = layout.findViewById(R.id.ok);
        ((TextView) layout.findViewById(R.id.tishitv)).setText(type ==0? "确认上报库存?":"取消上报?");
        ((ImageView) layout.findViewById(R.id.image)).setVisibility(View.GONE);
        // Both buttons carry the same type, so btnOnClick knows which confirmation was answered.
        cancle.setTag(R.id.tag_first, type);
        ok.setTag(R.id.tag_first, type);
        cancle.setOnClickListener(oc);
        ok.setOnClickListener(oc);
        // The popup is built non-focusable, then made focusable and dismissable by an outside
        // touch. Tapping outside therefore closes it and runs onDismiss.
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }


    public void showName(AttentionPojo pojo) {
        if (pop != null) {
            pop.dismiss();
        }
        // Choosing a different goods item than before clears the unit rows down to one blank
        // AllUnit. The first pick, or picking the same item again, keeps the rows already entered.
        if (!TextUtils.isEmpty(selectPojo.getGoodsId()) && !selectPojo.getGoodsId().equals(pojo.getGoodsId())) {
            unitAdapter.getList().clear();
            unitAdapter.getList().add(new AttentionPojo.AllUnit());
            unitAdapter.notifyDataSetChanged();
        }
        unitList.clear();
        // unitList is refilled with the chosen item's units.
        unitList.addAll(pojo.allUnit);
        selectPojo = pojo;
        goodsName.setText(pojo.getGoodsName());
    }

    public String getGoodsName() {
        return goodsName.getText().toString().trim();
    }

    /**
     * Hands a chosen unit on to the unit adapter's select.
     */
    public void getUnitName(AttentionPojo.AllUnit unit) {
        unitAdapter.select(unit);
    }

    /**
     * The popup is rebuilt on each call, with a new adapter over the same list field. Earlier
     * results therefore show until the next load replaces them, and nothing loads until a search
     * or a refresh.
     */
    private void showGoods() {
        View layout = getLayoutInflater().inflate(R.layout.collection_goods_layout, null, false);
        layout.findViewById(R.id.goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        nodata = layout.findViewById(R.id.nodata);
        searched = layout.findViewById(R.id.searched);
        searched.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searched.getWindowToken(), 0);
                // The search key runs a fresh query from page 1 with the current keyword.
                getDates(true);
                return true;
            }
        });
        swipe = layout.findViewById(R.id.swipe);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40.0F));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));

        RecyclerView rv = layout.findViewById(R.id.rv);
        manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.addOnScrollListener(new OnscrollingListenerForRv());
        adapter = new CollectionGoodsAdapter(this, list);
        rv.setAdapter(adapter);

        // Full-screen and focusable so the search box can take input. It is closed by the goback
        // view in its own layout.
        pop = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.popupAnimationdownup);
        pop.setOnDismissListener(this);

        pop.showAsDropDown(findViewById(R.id.popwindowanchor));

    }

    @Override
    public void onRefresh() {
        // With no network, the spinner stops at once and a toast is shown instead of a request.
        if (!IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, false);
            Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            getDates(true);
        }
    }

    /**
     * is = true reloads from page 1 and replaces the list; false asks for pageno + 1 and appends
     * the result.
     */
    private void getDates(boolean is) {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            changeSwipeRefreshLayout(swipe, true);
            isloading = true;
            loadmode = is;
            if (!loadmode) {
                pageno++;
            } else {
                pageno = 1;
            }
            String parameter = null;
            try {
                // Spaces are removed from the keyword before URL-encoding, so "red tea" is
                // searched as "redtea". type is always sent as 0.
                parameter = "?company_id=" + ShareData.getShareStringData("company_id") + "&user_id=" + ShareData.getShareStringData("id") + "&type=" + "0"
                        + "&page_size=" + pagesize + "&page_no=" + pageno + "&key_words=" + URLEncoder.encode(searched.getText().toString().replace(" ", ""), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Runs on the thread pool executor, so it does not wait behind other AsyncTasks. The
            // result comes back as message what 0.
            new AsyncTaskForCommon(Constant.getCookie(this, Constant.domain), parameter, "goods/allCollection", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(this, "当前网络不可用");
        }
    }


    /**
     * Shared by both popups: it restores the window alpha and clears pop, so later null checks
     * skip a second dismiss.
     */
    @Override
    public void onDismiss() {
        Constant.changeWindowAlpha(this, 1.0F);
        pop = null;
    }

    class OnscrollingListenerForRv extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Loads the next page only when the last item is fully visible, another page exists
            // and no load is running. With pagecount 3 and pageno 2 it asks for page 3; at pageno
            // 3 it stops, because 4 > 3.
            if (manager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1 && pageno + 1 <= pagecount && !isloading) {
                getDates(false);
            }
        }
    }

}
