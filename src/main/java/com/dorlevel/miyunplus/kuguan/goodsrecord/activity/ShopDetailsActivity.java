/*
 * Shows the detail screen for one product. onCreate inflates the layout, binds the annotated view
 * fields through ButterKnife, then init attaches the inherited listener oc and fills every text
 * view with fixed strings. btnOnClick picks the action by view id: back closes the screen and
 * delete opens a full-screen confirmation popup. The popup dims the window while it is open. The
 * dismiss callback restores full alpha and clears pop, so pop holds a value only while the popup
 * is on screen.
 */
package com.dorlevel.miyunplus.kuguan.goodsrecord.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

/**
 * 商品详情界面
 */
public class ShopDetailsActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    @BindView(R.id.add_back)
    ImageButton addBack;
    @BindView(R.id.add_edit)
    TextView addEdit;
    @BindView(R.id.addLl)
    RelativeLayout addLl;
    @BindView(R.id.titlelayout)
    CardView titlelayout;
    @BindView(R.id.goodphoto)
    ImageView goodphoto;
    @BindView(R.id.goodname)
    TextView goodname;
    @BindView(R.id.mainlayout)
    LinearLayout mainlayout;
    @BindView(R.id.shop_guige)
    TextView shopGuige;
    @BindView(R.id.shop_code)
    TextView shopCode;
    @BindView(R.id.shop_catory)
    TextView shopCatory;
    @BindView(R.id.shop_base)
    TextView shopBase;
    @BindView(R.id.shop_fuzhu)
    TextView shopFuzhu;
    @BindView(R.id.shop_gonghuo)
    TextView shopGonghuo;
    @BindView(R.id.shop_lingshou)
    TextView shopLingshou;
    @BindView(R.id.shop_zengpin)
    TextView shopZengpin;
    @BindView(R.id.qichu_shop)
    TextView qichuShop;
    @BindView(R.id.qichu_num)
    TextView qichuNum;
    @BindView(R.id.qichu_price)
    TextView qichuPrice;
    @BindView(R.id.qichu_totalprice)
    TextView qichuTotalprice;
    @BindView(R.id.linear_setqichu)
    LinearLayout linearSetqichu;
    @BindView(R.id.shop_delete)
    TextView shopDelete;
    /**
     * Set by deletesuccess and reset to null in onDismiss. The button listeners call pop.dismiss,
     * so they depend on this field still holding the popup that is showing.
     */
    private PopupWindow pop;

    @Override
    protected void handlMessage(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. ButterKnife.bind needs the inflated layout to find the ids, and init
        // reads the bound fields. Calling init before bind would leave those fields null.
        setContentView(R.layout.activity_shop_details);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The three views share one listener, and btnOnClick tells them apart by id.
        addBack.setOnClickListener(oc);
        addEdit.setOnClickListener(oc);
        shopDelete.setOnClickListener(oc);

        // Every value is a literal string. The total 2080.00 equals 100 boxes at 20.8 each, but
        // nothing in this method computes it.
        goodname.setText("45g*10盒飞的汽车车标巧克力塑料盒装（2元）");
        shopGuige.setText("45g*10盒");
        shopCode.setText("6956416205130");
        shopCatory.setText("休闲食品/糖巧补丁");
        shopBase.setText("盒");
        shopFuzhu.setText("件（5盒/件）");
        shopGonghuo.setText("件（5盒/件）");
        shopLingshou.setText("20.8/盒");
        shopZengpin.setText("否");
        qichuShop.setText("农村电商仓库");
        qichuNum.setText("100盒");
        qichuPrice.setText("20.8/盒");
        qichuTotalprice.setText("合计：2080.00");
    }

    @Override
    public void btnOnClick(View v) {
        // Runs the inherited handling before the id switch below.
        super.btnOnClick(v);
        switch (v.getId()) {
            case R.id.add_back:
                finish();
                break;
            case R.id.add_edit:

                break;
            // Opens the delete confirmation popup.
            case R.id.shop_delete:
                deletesuccess();
                break;
        }
    }

    /**
     * Builds a confirmation popup from popwindowforsaveaddshop and shows it centred over the
     * window. Alpha drops to 0.5 before the popup appears. It is restored only in onDismiss, which
     * runs however the popup closes, so neither button resets alpha itself.
     */
    public void deletesuccess() {
        Constant.changeWindowAlpha(this, 0.5f);  //设置透明度

        // The popup is inflated without a parent, so its size comes from the PopupWindow
        // constructor below, not from the layout's root attributes.
        View contentView = getLayoutInflater().inflate(
                R.layout.popwindowforsaveaddshop, null, false);
        TextView text = (TextView) contentView.findViewById(R.id.tishitv);
        TextView midbtn = (TextView)contentView.findViewById(R.id.ok);
        text.setText("删除当前商品？");
        midbtn.setText("确认");
        midbtn.setTextColor(Color.parseColor("#A30000"));

        // Both buttons close the popup through pop.dismiss, which triggers onDismiss and the alpha
        // reset.
        contentView.findViewById(R.id.cancle).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {

                pop.dismiss();
            }
        });

        contentView.findViewById(R.id.ok).setOnClickListener(new NoFastClickListener() {
            @Override
            public void click(View v) {

                pop.dismiss();


            }
        });


        // MATCH_PARENT in both directions makes the popup cover the whole window. The last
        // argument makes it focusable.
        pop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setOnDismissListener(this);
        pop.setAnimationStyle(R.style.popupAnimation);
        pop.setBackgroundDrawable(new BitmapDrawable());
        // addBack serves only as the anchor that supplies the window. Gravity.CENTER with offsets
        // 0,0 places the popup in the middle of the screen.
        pop.showAtLocation(addBack, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.5 dimming from deletesuccess, then drops the popup so a later delete tap
        // builds a new one.
        Constant.changeWindowAlpha(this, 1f);  //设置透明度为可见
        pop = null;
    }
}
