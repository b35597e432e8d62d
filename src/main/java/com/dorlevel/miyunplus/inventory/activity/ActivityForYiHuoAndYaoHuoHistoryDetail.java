/*
 * Shows one WantGoods_Detail_Info record passed in through the Intent and lets the user send it to
 * PrintActivity in either of two charsets. onCreate reads the "user", "pojo", "isyaohuodan" and
 * "orderno" extras, sets the headings and approval fields, and fills the RecyclerView with
 * pojo.goods_list. It also picks which print icon looks selected from the shared "printtype"
 * preference. One Onclick listener handles the back layout and both print icons. Each print click
 * rewrites "printtype" when it differs from the chosen charset, then starts PrintActivity with the
 * same record, so the preference ties the icon state on entry to the last print choice.
 */
package com.dorlevel.miyunplus.inventory.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.adapter.AdapterForYaoHuoDanAndYiHuoDanHistoryDetailGoodListRv;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Info;
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.myutils.ShareData;

/**
*
*   描述: 移货单和要货单的 历史详情
*/
public class ActivityForYiHuoAndYaoHuoHistoryDetail extends BaseActivity {
    /**
     * ButterKnife.bind in onCreate injects every view field below, and each one stays null until
     * that call.
     */
    @BindView(R.id.downlayout)
    LinearLayout downlayout;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.orderno)
    TextView orderno;
    @BindView(R.id.checkman)
    TextView checkman;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.inwh)
    TextView inwh;
    @BindView(R.id.outwh)
    TextView outwh;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.typetv)
    TextView typetv;
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.gbkprint)
    ImageView gbkprintbutton;
    @BindView(R.id.utfprint)
    ImageView utfprintbutton;
    @BindView(R.id.l3)
    LinearLayout l3;


    /**
     * The caller must supply the "pojo" extra, because onCreate reads its fields directly; the
     * same object is forwarded as "data" when printing.
     */
    WantGoods_Detail_Info pojo;
    /**
     * One listener instance serves all three clickable views; click tells them apart by reference
     * identity.
     */
    Onclick oc=new Onclick();
    AdapterForYaoHuoDanAndYiHuoDanHistoryDetailGoodListRv adapter;
    public USERPojo user;
    /**
     * Chooses which pair of title strings is shown and is forwarded to PrintActivity; it stays
     * true when the extra is absent.
     */
    public boolean isyaohuodan=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaohuodan_yihuodan_history_detail);
        // Binding has to come before any view field is used below, or those fields would still be
        // null.
        ButterKnife.bind(this);
        user =(USERPojo) getIntent().getSerializableExtra("user");
        pojo= (WantGoods_Detail_Info) getIntent().getSerializableExtra("pojo");
        isyaohuodan=getIntent().getBooleanExtra("isyaohuodan",true);

        gobackbuttonlayout.setOnClickListener(oc);
        gbkprintbutton.setOnClickListener(oc);
        utfprintbutton.setOnClickListener(oc);

        // The icon state on entry mirrors the stored charset: an empty value leaves both icons
        // unselected, "GBK" selects the GBK icon, and any other non-empty value such as "UTF"
        // selects the UTF icon.
        if(ShareData.getShareStringData("printtype").equals("")){
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
        }//这里里面为空
        else{
            if(ShareData.getShareStringData("printtype").equals("GBK")){
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
            }else{
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
            }
        }

        if(isyaohuodan){
            titleTv.setText("要货单");
            typetv.setText("要货单历史");
        }else {
            titleTv.setText("移货单");
            typetv.setText("移货单历史");
        }

        // Status "3" is the only value treated as approved: it hides l3, turns the state text
        // green and shows downlayout. Any other value, for example "1", shows l3, turns the text
        // red and hides downlayout.
        if(pojo.approve_status.equals("3")){
            l3.setVisibility(View.GONE);
            state.setTextColor(getResources().getColor(android.R.color.holo_green_light));
            downlayout.setVisibility(View.VISIBLE);
        }else{
            l3.setVisibility(View.VISIBLE);//显示
            state.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            downlayout.setVisibility(View.GONE);
        }
        date.setText(pojo.approve_date);
        // Uses the same "3" test as above, so the label always agrees with the colour chosen
        // there.
        state.setText(pojo.approve_status.equals("3")?"审核通过":"审核失败");
        checkman.setText(pojo.approve_user);
        // The order number comes from its own extra, not from pojo.
        orderno.setText(getIntent().getStringExtra("orderno"));
        inwh.setText(pojo.in_wh);
        outwh.setText(pojo.out_wh);
        reason.setText(pojo.approve_opinion);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // The adapter receives pojo.goods_list, and the layout manager set just above stacks its
        // rows vertically.
        adapter=new AdapterForYaoHuoDanAndYiHuoDanHistoryDetailGoodListRv(this,pojo.goods_list);
        rv.setAdapter(adapter);
    }

    @Override
    protected void handlMessage(Message msg) {

    }

    class Onclick extends NoFastClickListener{

        /**
         * The three checks are independent ifs, but a view can match at most one of them, so each
         * click runs one branch.
         */
        @Override
        public void click(View v) {
            if(v==gobackbuttonlayout){
                    finish();
            }
            if(v==gbkprintbutton){

                // The icons flip before launching, so the selection shown here matches the charset
                // just chosen.
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));

                Intent intent = new Intent(ActivityForYiHuoAndYaoHuoHistoryDetail.this, PrintActivity.class);

                // "repick" is added only when the stored type changes. Stored "" or "UTF" becomes
                // "GBK" with repick true, while a stored "GBK" sends no repick extra.
                String name = ShareData.getShareStringData("printtype");

                if(name.equals("")){
                    ShareData.setShareStringData("printtype", "GBK");
                    intent.putExtra("repick", true);
                }else{
                    if(!name.equals("GBK")){
                        ShareData.setShareStringData("printtype", "GBK");
                        intent.putExtra("repick", true);
                    }
                }

                // Both print paths send the same extras except "charset", which is "GBK" here and
                // "UTF-8" on the UTF path.
                intent.putExtra("data", pojo);

                intent.putExtra("isyaohuodanprint","1");
                intent.putExtra("isyaohuodan",isyaohuodan);
                intent.putExtra("user", user);
                intent.putExtra("yihuo", "yihuo");
                intent.putExtra("charset", "GBK");
                startActivity(intent);
            }
            if(v==utfprintbutton){

                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));

                Intent intent = new Intent(ActivityForYiHuoAndYaoHuoHistoryDetail.this, PrintActivity.class);

                // Mirrors the GBK branch: stored "" or "GBK" becomes "UTF" with repick true, and a
                // stored "UTF" sends no repick. The preference value is "UTF" while the charset
                // extra below is "UTF-8".
                String name = ShareData.getShareStringData("printtype");

                if(name.equals("")){
                    ShareData.setShareStringData("printtype", "UTF");
                    intent.putExtra("repick", true);
                }else{
                    if(!name.equals("UTF")){
                        ShareData.setShareStringData("printtype", "UTF");
                        intent.putExtra("repick", true);
                    }
                }
                intent.putExtra("data", pojo);
                intent.putExtra("isyaohuodanprint","1");
                intent.putExtra("isyaohuodan",isyaohuodan);
                intent.putExtra("user", user);
                intent.putExtra("yihuo", "yihuo");
                intent.putExtra("charset", "UTF-8");
                startActivity(intent);

            }
        }
    }
}
