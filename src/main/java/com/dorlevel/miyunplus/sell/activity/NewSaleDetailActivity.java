/*
 * Shows one customer's detail screen: name, address, photo, up to three contacts, tags and a
 * business-history count, plus entries to sell, return goods, take payment, view orders, raise
 * stock and see cards. onCreate reads the customer and user from the saved state or the launching
 * intent, shows or hides each entry by substring checks on a stored permission string, and starts
 * the tag request; onResume requests the history count. Both requests post to basehandler, and
 * handlMessage fills in the views. Contact edits and customer edits come back through
 * onActivityResult, which changes kehu in place and sets ismodifykehu so that leaving the screen
 * reports result 1.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.attention_goods.InventoryUpListActivity;
import com.dorlevel.miyunplus.attention_goods.OrderDetailActivity;
import com.dorlevel.miyunplus.payment.PaymentActivity;
import com.dorlevel.miyunplus.refund.AddTuiHuoActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuTags;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetKehuHistoryCount;
import com.dorlevel.util.asynctask.AsyncTaskForKehugetTags;
import com.dorlevel.util.myutils.ShareData;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.Map;

public class NewSaleDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Permission string read once in onCreate; every visibility and click gate below is a plain
     * substring test on it.
     */
    private String userPermis;
    @BindView(R.id.kehumentou)
    ImageView kehumentou;
    @BindView(R.id.history)
    RelativeLayout history;
    @BindView(R.id.sale)
    RelativeLayout sale;
    @BindView(R.id.withdraw)
    RelativeLayout withdraw;
    @BindView(R.id.payment)
    RelativeLayout payment;
    @BindView(R.id.addr)
    TextView addr;
    @BindView(R.id.lianxiren1logo)
    ImageView lianxiren1logo;
    @BindView(R.id.lianxiren2logo)
    ImageView lianxiren2logo;
    @BindView(R.id.lianxiren3logo)
    ImageView lianxiren3logo;
    @BindView(R.id.selllogo)
    ImageView selllogo;
    @BindView(R.id.huokuanlogo)
    ImageView huokuanlogo;
    @BindView(R.id.historylogo)
    ImageView historylogo;
    @BindView(R.id.tuihuoogo)
    ImageView tuihuoogo;
    @BindView(R.id.historycount)
    TextView historycount;
    @BindView(R.id.inventorylogo)
    ImageView inventorylogo;
    @BindView(R.id.order_datail_logo)
    ImageView orderDatailLogo;
    @BindView(R.id.kehulianxirenlayout)
    LinearLayout kehulianxirenlayout;
    @BindView(R.id.kehunamelayout)
    RelativeLayout kehunamelayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.inventoryRl)
    RelativeLayout inventoryRl;
    @BindView(R.id.order_datail)
    RelativeLayout orderDatail;
    @BindView(R.id.lianxiren1)
    LinearLayout lianxiren1;
    @BindView(R.id.lianxiren2)
    LinearLayout lianxiren2;
    @BindView(R.id.lianxiren3)
    LinearLayout lianxiren3;
    @BindView(R.id.lianxiren1name)
    TextView lianxiren1name;
    @BindView(R.id.lianxiren2name)
    TextView lianxiren2name;
    @BindView(R.id.lianxiren3name)
    TextView lianxiren3name;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.flowlayout)
    TagFlowLayout flowLayout;

    /**
     * Customer being shown; contact edits in onActivityResult change its master list in place, and
     * a customer edit replaces the whole object.
     */
    KehuPojo kehu;
    USERPojo user;

    @BindView(R.id.kaquanRl)
    RelativeLayout kaquanRl;
    /**
     * Contact popup currently open, or null once it has been dismissed, because the dismiss
     * listener clears it.
     */
    PopupWindow pop;
    /**
     * Set after any contact or customer change, so back or the title back button finishes with
     * result code 1; kept in saved state so it survives recreation.
     */
    boolean ismodifykehu=false;

    @Override
    protected void handlMessage(Message msg) {
        // what 1 comes from getHistoryCount and what 2 from getTags; the views change only when
        // arg1 is 0.
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 0)
                    historycount.setText(String.valueOf(msg.obj));
                break;
            case 2:
                if(msg.arg1 ==0){
                   final KehuTags tags= (KehuTags) msg.obj;
                   // Rebuilds the tag adapter on every reply, inflating one kehu_tag TextView per
                   // tag string.
                   flowLayout.setAdapter(new TagAdapter<String>(tags.getTags()) {
                       @Override
                       public View getView(FlowLayout parent, int position, String t) {
                           TextView tv = (TextView) LayoutInflater.from(NewSaleDetailActivity.this).inflate(R.layout.kehu_tag, flowLayout, false);
                           tv.setText(t.toString());
                           return tv;
                       }
                   });
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_detail_new);
        ButterKnife.bind(this);
        // Saved state comes first so that contact and customer edits made on this screen survive
        // recreation instead of falling back to the original intent extras.
        if(savedInstanceState!=null){
            kehu = (KehuPojo) savedInstanceState.getSerializable("kehu");
            user = (USERPojo) savedInstanceState.getSerializable("user");
            ismodifykehu = savedInstanceState.getBoolean("ismodifykehu", false);
        }else{
            kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
            user = (USERPojo) getIntent().getSerializableExtra("user");
        }
        userPermis=ShareData.getShareStringData("new_permis");

        // Because the test is by substring, an entry such as "history:stop" also makes the row
        // visible; the click handler then checks for ":stop" without ":see" and shows a
        // coming-soon toast.
        if(userPermis.contains("history")){
            findViewById(R.id.history).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.history).setVisibility(View.GONE);
        }

        if(userPermis.contains("orderdetail")){
            findViewById(R.id.order_datail).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.order_datail).setVisibility(View.GONE);
        }

        if(userPermis.contains("kucunup")){
            findViewById(R.id.inventoryRl).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.inventoryRl).setVisibility(View.GONE);
        }

        if(userPermis.contains("carsell")){
            findViewById(R.id.sale).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.sale).setVisibility(View.GONE);
        }

        if(userPermis.contains("returngoods")){
            findViewById(R.id.withdraw).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.withdraw).setVisibility(View.GONE);
        }

        if(userPermis.contains("payment")){
            findViewById(R.id.payment).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.payment).setVisibility(View.GONE);
        }


        titleTv.setText(kehu.name);
        // An address that is null or empty shows a fixed placeholder text instead.
        addr.setText(kehu.address != null && !"".equals(kehu.address) ? kehu.address : "暂无");
        // An empty photo leaves the layout's default header image in place.
        if (!kehu.photo.equals(""))
            Constant.displayImageByWonderfulGlide(NewSaleDetailActivity.this, Constant.getPhotoPixelUrl(kehu.photo), R.drawable.shop_base_info_bg, R.drawable.shop_base_info_bg, kehumentou);

        // Scrolls back to the top after binding the content.
        scrollview.smoothScrollTo(0, 0);

        lianxiren1.setOnClickListener(this);
        lianxiren2.setOnClickListener(this);
        lianxiren3.setOnClickListener(this);

        history.setOnClickListener(this);
        sale.setOnClickListener(this);
        withdraw.setOnClickListener(this);
        payment.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        gobackbuttonlayout.setOnClickListener(this);
        inventoryRl.setOnClickListener(this);
        kaquanRl.setOnClickListener(this);
        // The three contact avatars get the same glideTagKey value as the popup photo in
        // showConnection.
        lianxiren1logo.setTag(R.id.glideTagKey, "圆形");
        lianxiren2logo.setTag(R.id.glideTagKey, "圆形");
        lianxiren3logo.setTag(R.id.glideTagKey, "圆形");
        orderDatail.setOnClickListener(this);
        setLianxiren();
        getTags();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the count is fetched again after the user comes
        // back from a sale, return or payment screen.
        getHistoryCount();
    }

    private void getTags(){
        // Nothing is sent when the network check fails, and the tag cloud then stays empty.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            String parms = "cid=" + kehu.id;
            // Runs on the thread pool executor, so it does not queue behind other AsyncTasks that
            // use the default serial execute.
            new AsyncTaskForKehugetTags(
                    Constant.getCookie(this, Constant.domain), parms, "user/customer/tag",
                    basehandler.obtainMessage(2)).
                    executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        }
    }

    /**
     * 获取历史流水条数
     */
    private void getHistoryCount(){
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            Map<String, Object> params = new HashMap<>();
            // Only the customer id is sent; the reply text goes into historycount through message
            // 1.
            params.put("customer_id", kehu.id);
            String parms = Constant.assembleParam(params, "GET");
            new AsyncTaskForGetKehuHistoryCount(Constant.getCookie(this, Constant.domain), parms, "customer/busiCount", basehandler.obtainMessage(1)).execute(1);
        }
    }

    public  void setLianxiren(){
        // All three rows are hidden first so that a contact removed in onActivityResult does not
        // leave a stale row; then one row is shown for each contact, up to three.
        lianxiren1.setVisibility(View.GONE);
        lianxiren2.setVisibility(View.GONE);
        lianxiren3.setVisibility(View.GONE);
        if(kehu.getMaster().size()<1){
            return;
        }
        for(int i=0;i<kehu.getMaster().size();i++){
            if(i==0){
                lianxiren1.setVisibility(View.VISIBLE);
                Constant.displayImageByWonderfulGlide(NewSaleDetailActivity.this, Constant.getPhotoPixelUrl(kehu.getMaster().get(0).photo.contains("storage")?"file://"+kehu.getMaster().get(0).photo:kehu.getMaster().get(0).photo), R.drawable.managerphoto, R.drawable.managerphoto, lianxiren1logo);
                lianxiren1name.setText(kehu.getMaster().get(0).name);
            }
            if(i==1){
                lianxiren2.setVisibility(View.VISIBLE);
                Constant.displayImageByWonderfulGlide(NewSaleDetailActivity.this, Constant.getPhotoPixelUrl(kehu.getMaster().get(1).photo.contains("storage")?"file://"+kehu.getMaster().get(1).photo:kehu.getMaster().get(1).photo), R.drawable.managerphoto, R.drawable.managerphoto, lianxiren2logo);
                lianxiren2name.setText(kehu.getMaster().get(1).name);
            }
            if(i==2){
                lianxiren3.setVisibility(View.VISIBLE);
                Constant.displayImageByWonderfulGlide(NewSaleDetailActivity.this, Constant.getPhotoPixelUrl(kehu.getMaster().get(2).photo.contains("storage")?"file://"+kehu.getMaster().get(2).photo:kehu.getMaster().get(2).photo), R.drawable.managerphoto, R.drawable.managerphoto, lianxiren3logo);
                lianxiren3name.setText(kehu.getMaster().get(2).name);
            }
        }
    }

    private void showConnection(int index) {
        // Dims the window to half alpha; PopWindowDimissListener sets it back to 1.0 when the
        // popup closes.
        Constant.changeWindowAlpha(NewSaleDetailActivity.this, 0.5f);
        View view = getLayoutInflater().inflate(R.layout.activity_contact, null, false);
        ImageView lxr_editbutton = (ImageView) view.findViewById(R.id.bianjilianxirenbutton);
        ImageView lxr_callbutton = (ImageView) view.findViewById(R.id.calllianxirenbutton);
        TextView lxr_name = (TextView) view.findViewById(R.id.lianxirenname);
        ImageView lxr_photo = (ImageView) view.findViewById(R.id.lianxirenphoto);
        lxr_photo.setTag(R.id.glideTagKey, "圆形");

        // The edit listener keeps both the contact and its index, and the index returns as
        // master_no in onActivityResult.
        lxr_editbutton.setOnClickListener(new BianJiLianXiRenButtonClickListener(kehu.getMaster().get(index), index));
        lxr_callbutton.setOnClickListener(new PopWindowCallButtonClickListener(kehu.getMaster().get(index).mobile));
        lxr_name.setText(kehu.getMaster().get(index).name);
        Constant.displayImageByWonderfulGlide(NewSaleDetailActivity.this, Constant.getPhotoPixelUrl(kehu.getMaster().get(index).photo.contains("storage")?"file://"+kehu.getMaster().get(index).photo:kehu.getMaster().get(index).photo), R.drawable.managerphoto, R.drawable.managerphoto, lxr_photo);
        // Stored in pop so that onBackPressed and the inner listeners can dismiss it.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOnDismissListener(new PopWindowDimissListener());
        pop.setAnimationStyle(R.style.popupAnimation);
        // Focusable and outside-touchable with a background drawable, so tapping outside the popup
        // or pressing back closes it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(titleTv, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The contact rows are matched by view identity before the id switch. Their ids match no
        // case in the switch, so a tap only opens the popup.
        if(v==lianxiren1){
            showConnection(0);
        }

        if(v==lianxiren2){
            showConnection(1);
        }

        if(v==lianxiren3){
            showConnection(2);
        }


        switch (v.getId()) {
            case R.id.inventoryRl:
                // Only the stop-without-see combination is blocked: "kucunup:stop" alone shows the
                // coming-soon toast, while "kucunup:stop,kucunup:see" continues.
                if (userPermis.contains("kucunup:stop") && !userPermis.contains("kucunup:see")) {
                    Constant.showToast(NewSaleDetailActivity.this, "即将上线,敬请期待...");
                    return;
                }

                startActivity(new Intent(NewSaleDetailActivity.this,InventoryUpListActivity.class).putExtra("customer_id",kehu.id));
                break;
            case R.id.kaquanRl:
                startActivity(new Intent(NewSaleDetailActivity.this,KaQuanActivity.class).putExtra("customer_id",kehu.id));
                break;
            case R.id.title_right:
                Intent modifykehuyijian = new Intent(this, AddKeHuActivity.class);
                modifykehuyijian.putExtra("user", user);
                modifykehuyijian.putExtra("kehu", kehu);
                // Request code 200; a result code of 1 from AddKeHuActivity replaces kehu in
                // onActivityResult.
                startActivityForResult(modifykehuyijian, 200);
                break;
            case R.id.gobackbuttonlayout:
                // Reports result code 1 to the caller only when something on this screen was
                // changed.
                if(ismodifykehu){
                    setResult(1);
                }
                finish();
                break;
            case R.id.history:
                if (userPermis.contains("history:stop") && !userPermis.contains("history:see")) {
                    Constant.showToast(NewSaleDetailActivity.this, "即将上线,敬请期待...");
                    return;
                }
                Intent intent = new Intent(this, HistoryActivity.class);
                intent.putExtra("user", user);
                intent.putExtra("kehu", kehu);
                startActivity(intent);
                break;
            case R.id.sale:
                if (userPermis.contains("carsell:stop") && !userPermis.contains("carsell:see")) {
                    Constant.showToast(NewSaleDetailActivity.this, "即将上线,敬请期待...");
                    return;
                }
                // Sale and return both also require Constant.haswhid(); when it is false a
                // warehouse-permission toast is shown and nothing is opened.
                if (!Constant.haswhid()) {
					Toast.makeText(NewSaleDetailActivity.this, "权限不足,需要分配仓库", Toast.LENGTH_SHORT).show();
                    return;
                }
                //sale
                Intent intent2 = new Intent(this, AddSellBillNewActivity.class);
                intent2.putExtra("kehu", kehu);
                intent2.putExtra("user", user);
                // notmainpage marks the sale, return and payment screens as opened from this
                // detail screen.
                intent2.putExtra("notmainpage",true);
                startActivity(intent2);
                break;
            case R.id.withdraw:
                if (userPermis.contains("returngoods:stop") && !userPermis.contains("returngoods:see")) {
                    Constant.showToast(NewSaleDetailActivity.this, "即将上线,敬请期待...");
                    return;
                }
                if (!Constant.haswhid()){
                    Toast.makeText(NewSaleDetailActivity.this,"权限不足,需要分配仓库",Toast.LENGTH_SHORT).show();
                    return;  
                }
                //withdraw
                Intent intent4 = new Intent(this, AddTuiHuoActivity.class);
                intent4.putExtra("kehu", kehu);
                intent4.putExtra("user", user);
                intent4.putExtra("notmainpage",true);
                startActivity(intent4);
                break;
            case R.id.payment:
                if (userPermis.contains("payment:stop") && !userPermis.contains("payment:see")) {
                    Constant.showToast(NewSaleDetailActivity.this, "即将上线,敬请期待...");
                    return;
                }
                //payment
                Intent intent3 = new Intent(this, PaymentActivity.class);
                intent3.putExtra("user", user);
                intent3.putExtra("kehu", kehu);
                intent3.putExtra("notmainpage",true);
                startActivity(intent3);
                break;
            case R.id.order_datail:
                if (userPermis.contains("orderdetail:stop") && !userPermis.contains("orderdetail:see")) {
                    Constant.showToast(NewSaleDetailActivity.this, "即将上线,敬请期待...");
                    return;
                }
                // The order screen gets the customer id and name rather than the whole customer
                // object.
                startActivity(new Intent(NewSaleDetailActivity.this,OrderDetailActivity.class).putExtra("customer_id",kehu.id).putExtra("customer_name",kehu.name));
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // A back press while the popup is showing only closes the popup; otherwise the screen
        // finishes, with result 1 if anything was changed.
        if (pop != null) {
            if (pop.isShowing()) {
                pop.dismiss();
                return;
            } else {
                if(ismodifykehu){
                    setResult(1);
                }
                finish();
            }
        } else {
            if(ismodifykehu){
                setResult(1);
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the contact popup's edit button. Result 100 means a saved
        // contact: slot master_no is replaced if the list already has that index, otherwise the
        // contact is appended, so with one contact and master_no 2 it lands at index 1.
        if(requestCode==100&&resultCode==100){
            switch (data.getIntExtra("master_no",0)){
                case 0:
                    if(kehu.getMaster().size()>0){
                        kehu.getMaster().remove(0);
                        kehu.getMaster().add(0,(KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }else{
                        kehu.getMaster().add((KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }
                    break;
                case 1:
                    if(kehu.getMaster().size()>1) {
                        kehu.getMaster().remove(1);
                        kehu.getMaster().add(1, (KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }else{
                        kehu.getMaster().add((KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }
                    break;
                case 2:
                    if(kehu.getMaster().size()>2){
                        kehu.getMaster().remove(2);
                        kehu.getMaster().add(2,(KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }else{
                        kehu.getMaster().add((KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }
                    break;
            }
            // Redraws the contact rows and marks the customer as changed so the caller receives
            // result 1.
            setLianxiren();
            ismodifykehu = true;
        }

        // Result -100 removes the contact at master_no; the later contacts move up one slot and
        // setLianxiren redraws the rows.
        if(requestCode==100&&resultCode==-100){
           int  index = data.getIntExtra("master_no",0);
            kehu.getMaster().remove(index);
            setLianxiren();
            ismodifykehu = true;
        }

        if (requestCode == 200 && resultCode == 1) {
            // The returned customer replaces kehu completely; the header photo and tags are not
            // reloaded here.
            kehu = (KehuPojo) data.getSerializableExtra("kehu");
            titleTv.setText(kehu.name);
            addr.setText(kehu.address != null && !"".equals(kehu.address) ? kehu.address : "暂无");
            setLianxiren();
            ismodifykehu = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the same keys onCreate reads back when savedInstanceState is not null.
        outState.putSerializable("user",user);
        outState.putSerializable("kehu",kehu);
        outState.putBoolean("ismodifykehu",ismodifykehu);
    }

    /**
     * Opens AddLianXiRenActivity for one contact with request code 100, passing its index as
     * master_no so the reply can find the right slot.
     */
    class BianJiLianXiRenButtonClickListener implements View.OnClickListener {
        public KehuLianXiRenPojo lianxiren;
        public int position;

        public BianJiLianXiRenButtonClickListener(KehuLianXiRenPojo lianxiren, int position) {
            this.lianxiren = lianxiren;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(NewSaleDetailActivity.this, AddLianXiRenActivity.class);
            intent.putExtra("lianxiren", lianxiren);
            intent.putExtra("user", user);
            intent.putExtra("master_no", position);
            // The whole customer and its name are passed along with the contact, and isnewkehu
            // false marks an existing customer.
            intent.putExtra("kehu", kehu);
            intent.putExtra("shopname", kehu.name);
            intent.putExtra("isnewkehu", false);
            startActivityForResult(intent, 100);
            // Closes the popup after starting the editor; the dismiss listener then restores the
            // alpha and clears pop.
            pop.dismiss();
        }
    }

    /**
     * Holds the phone number of the contact shown in the popup.
     */
    class PopWindowCallButtonClickListener implements View.OnClickListener {
        String phone;

        public PopWindowCallButtonClickListener(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View view) {
            // A null or empty number shows a no-phone toast and keeps the popup open.
            if (phone != null&&phone.length() >= 1) {
                Intent intenta = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call.
                intenta.setAction("android.intent.action.DIAL");
                intenta.setData(Uri.parse("tel:" + phone));
                startActivity(intenta);
                pop.dismiss();

            } else {
                Toast.makeText(NewSaleDetailActivity.this, "当前联系人尚无电话", Toast.LENGTH_SHORT).show();
            }

        }
    }

    class PopWindowDimissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            Constant.changeWindowAlpha(NewSaleDetailActivity.this, 1.0f);
            // Clearing pop lets onBackPressed and the edit listener tell that no popup is open.
            pop = null;
        }
    }
}
