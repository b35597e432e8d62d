/*
 * Shows one finished order passed in through the "pojo", "orderno" and "isyaohuodan" extras, and
 * sends it to PrintActivity in GBK or UTF-8. onCreate shows the stored "printtype" choice on the
 * two print icons, fills the header fields from the order and lists its goods_list. A print click
 * first updates the stored choice and the icons, then starts printing; a first or changed choice
 * also asks for the device to be picked again. handlMessage does nothing because this screen sends
 * no requests.
 */
package com.dorlevel.miyunplus.yaohuo_nanhe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Info;
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.miyunplus.yaohuo_nanhe.adapter.AdapterForYaoHuoDanAndYiHuoDanHistoryDetailGoodListRv;
import com.dorlevel.util.NoFastClickListener;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.myutils.ShareData;

public class ActivityForYiHuoAndYaoHuoHistoryDetail extends BaseActivity {
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.rv)
    RecyclerView rv;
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
    @BindView(R.id.downlayout)
    LinearLayout downlayout;
    @BindView(R.id.gbkprint)
    ImageView gbkprintbutton;
    @BindView(R.id.utfprint)
    ImageView utfprintbutton;
    @BindView(R.id.l3)
    LinearLayout l3;

    /**
     * Read from the "pojo" extra in onCreate and used there with no null check, so the caller must
     * supply it.
     */
    WantGoods_Detail_Info pojo;
    AdapterForYaoHuoDanAndYiHuoDanHistoryDetailGoodListRv adapter;
    public USERPojo user;
    ActivityForYiHuoAndYaoHuoHistoryDetail.Onclick oc = new ActivityForYiHuoAndYaoHuoHistoryDetail.Onclick();
    public boolean isyaohuodan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yaohuodan_yihuodan_history_detail);
        ButterKnife.bind(this);
        user = (USERPojo) getIntent().getSerializableExtra("user");
        pojo = (WantGoods_Detail_Info)getIntent().getSerializableExtra("pojo");
        isyaohuodan = getIntent().getBooleanExtra("isyaohuodan",true);
        gobackbuttonlayout.setOnClickListener(oc);
        gbkprintbutton.setOnClickListener(oc);
        utfprintbutton.setOnClickListener(oc);
        // Empty stored value marks neither icon as chosen, "GBK" marks GBK, and any other value
        // marks UTF.
        if(ShareData.getShareStringData("printtype").equals("")){
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
        }else if(ShareData.getShareStringData("printtype").equals("GBK")){
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
        }else{
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
        }
        if(isyaohuodan){
            titleTv.setText("要货单");
            typetv.setText("要货单历史");
        }else{
            titleTv.setText("移货单");
            typetv.setText("移货单历史");
        }

        // Status "3" hides l3, colours the status green and shows downlayout; any other status
        // does the reverse.
        if(pojo.approve_status.equals("3")){
            l3.setVisibility(LinearLayout.GONE);
            state.setTextColor(getResources().getColor(android.R.color.holo_green_light));
            downlayout.setVisibility(LinearLayout.VISIBLE);
        }else{
            l3.setVisibility(LinearLayout.VISIBLE);
            state.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            downlayout.setVisibility(LinearLayout.GONE);
        }
        date.setText(pojo.approve_date);
        // Uses the same "3" test, so the label always agrees with the colour chosen above.
        state.setText(pojo.approve_status.equals("3")?"审核通过":"审核失败");
        checkman.setText(pojo.approve_user);
        // The order number comes from its own extra, not from pojo.
        orderno.setText(getIntent().getStringExtra("orderno"));
        inwh.setText(pojo.in_wh);
        outwh.setText(pojo.out_wh);
        reason.setText(pojo.approve_opinion);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(llm);
        // Rows come straight from pojo.goods_list.
        adapter = new AdapterForYaoHuoDanAndYiHuoDanHistoryDetailGoodListRv(this, pojo.goods_list);
        rv.setAdapter(adapter);

    }

    @Override
    protected void handlMessage(Message msg) {

    }
    /**
     * Three separate ifs; a view matches at most one of them.
     */
    class Onclick extends NoFastClickListener {

        @Override
        public void click(View v) {
            if(v==gobackbuttonlayout){
                ActivityForYiHuoAndYaoHuoHistoryDetail.this.finish();
            }
            // Icons switch at once. The choice is saved as "GBK" and repick is set when the stored
            // value was empty or anything else; if it was already "GBK", repick is left out. For
            // example, stored "UTF" becomes "GBK" with repick true.
            if(v == gbkprintbutton){
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
                Intent intent = new Intent(ActivityForYiHuoAndYaoHuoHistoryDetail.this, PrintActivity.class);
                String s = ShareData.getShareStringData("printtype");
                if(s.equals("")){
                    ShareData.setShareStringData("printtype","GBK");
                    intent.putExtra("repick", true);//重新选择设备，以作统一配置GBK
                }else{
                    if(!s.equals("GBK")){
                        ShareData.setShareStringData("printtype","GBK");
                        intent.putExtra("repick", true);//重新选择设备，以作统一配置GBK
                    }
                }
                // Both print branches send these same extras; only the charset differs. "yihuo" is
                // sent whatever isyaohuodan is.
                intent.putExtra("data", pojo);
                intent.putExtra("isyaohuodanprint", "1");
                intent.putExtra("isyaohuodan", isyaohuodan);
                intent.putExtra("user", user);
                intent.putExtra("yihuo", "yihuo");//移货
                intent.putExtra("charset", "GBK");
                startActivity(intent);
            }
            // Same as the GBK branch with "UTF" as the stored token.
            if(v == utfprintbutton){
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
                Intent intent = new Intent(ActivityForYiHuoAndYaoHuoHistoryDetail.this, PrintActivity.class);
                String s = ShareData.getShareStringData("printtype");
                if(s.equals("")){
                    ShareData.setShareStringData("printtype","UTF");
                    intent.putExtra("repick", true);//重新选择设备，以作统一配置UTF
                }else{
                    if(!s.equals("UTF")){
                        ShareData.setShareStringData("printtype","UTF");
                        intent.putExtra("repick", true);//重新选择设备，以作统一配置UTF
                    }
                }
                intent.putExtra("data", pojo);
                intent.putExtra("isyaohuodanprint", "1");
                intent.putExtra("isyaohuodan", isyaohuodan);
                intent.putExtra("user", user);
                intent.putExtra("yihuo", "yihuo");//移货
                // The charset extra is "UTF-8", while the stored preference token is "UTF".
                intent.putExtra("charset", "UTF-8");
                startActivity(intent);
            }
        }
    }
}
