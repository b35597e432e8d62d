/*
 * Loads one page of store goods for the customer passed in the intent, shows them in a
 * swipe-refresh list, and hands the full list to AddSellNewPrintActivity with a GBK or UTF-8
 * charset. onCreate reads the "kehu" and "user" extras, and initView sets up the list and requests
 * page 1 through a NetTask that answers with message 1. handlMessage fills goodlist, writes the
 * total into the title, and shows the bottom layout only when goods exist. The saved "printtype"
 * preference decides which print button looks selected, and a click that changes it stores the new
 * value and adds a "repick" extra.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.net.ClientParams;
import com.dorlevel.miyunplus.net.NetTask;
import com.dorlevel.miyunplus.net.ResponseBody;
import com.dorlevel.miyunplus.sell.adapter.AdapterForSellBillGoodListPrintRv;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodItem;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;

public class AddSellBillNewPrintActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.typetv)
    TextView typetv;
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.goodlistrv)
    RecyclerView goodlistrv;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.item_title)
    TextView itemTitle;

    private AdapterForSellBillGoodListPrintRv adapterforgoodsrv;
    private LinearLayoutManager goodlistrvllm;

    /**
     * The page being requested. When a request fails or cannot start it is put back to prepagenum.
     */
    private int pagenum = 1;
    /**
     * The last page that loaded successfully, copied from pagenum on each success.
     */
    private int prepagenum = 1;
    private int pagecount = 0;
    /**
     * Set true when a request starts and false whenever handlMessage runs.
     */
    private boolean isloading = false;
    /**
     * Shared with the adapter and sent whole in the print intent. putExtra stores this ArrayList
     * as Serializable, so every SellGoodInfo in it has to be serializable as well.
     */
    public ArrayList<SellGoodInfo> goodlist = new ArrayList<>();

    private KehuPojo kehu;
    /**
     * The total reported by the server, shown in the title and sent as "totalCount". It can differ
     * from goodlist.size().
     */
    private int count = 0;

    @BindView(R.id.gbkprint)
    ImageView gbkprintbutton;
    @BindView(R.id.utfprint)
    ImageView utfprintbutton;
    @BindView(R.id.downlayout)
    LinearLayout downlayout;

    private USERPojo user;

    @Override
    protected void handlMessage(Message msg) {
        // The spinner and isloading are reset for every message, including what values the switch
        // does not handle.
        BaseActivity.changeSwipeRefreshLayout(swipe,false);
        isloading = false;
        switch (msg.what){
            case 1:
                ResponseBody body = (ResponseBody)msg.obj;
                // A base code of 0 means success. The body can be cast to SellGoodItem because
                // that class was given to the NetTask in data().
                if(body.base.code == 0){
                    SellGoodItem item = (SellGoodItem)body;
                    pagecount = item.pages;
                    count = item.count;
                    prepagenum = pagenum;
                    // Page 1 replaces the list and later pages append to it. For example, a
                    // refresh that returns 30 goods replaces the old 30, while a page 2 result
                    // would add to them.
                    if(pagenum ==1){
                        goodlist.clear();
                        goodlist.addAll(item.list);
                    }else{
                        goodlist.addAll(item.list);
                    }
                    if (goodlist.size()>0){
                        downlayout.setVisibility(View.VISIBLE);
                    }else {
                        downlayout.setVisibility(View.GONE);
                    }
                    // Renders as 全部(共计N种商品), with N highlighted and enlarged; a count of 12 shows
                    // a blue, big 12.
                    itemTitle.setText(Html.fromHtml("全部" + "(共计<font color='#00B9E6'><big>" + count + "</font></big>种商品)"));
                    adapterforgoodsrv.notifyDataSetChanged();
                }else{
                    // On a server error, pagenum rolls back so the next request asks for the last
                    // good page again.
                    pagenum = prepagenum;
                    CommonUtils.showToast(AddSellBillNewPrintActivity.this, body.base.msg);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsell_print);
        ButterKnife.bind(this);
        // data() reads kehu.id when it builds the request, so this extra is expected to be
        // present.
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        user = (USERPojo) getIntent().getSerializableExtra("user");
        initView();
    }

    //用来初始化好所有view加载完需要加载的数据
    public void initView() {

        goback.setOnClickListener(oc);
        swipe.setProgressViewOffset(true, 0, Constant.dip2px(this, 40));
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(getResources().getColor(R.color.blue_light));


        goodlistrv.addItemDecoration(new DividerItemDecoration(AddSellBillNewPrintActivity.this,DividerItemDecoration.VERTICAL));
        goodlistrvllm = new LinearLayoutManager(this);
        goodlistrv.setLayoutManager(goodlistrvllm);

        adapterforgoodsrv = new AdapterForSellBillGoodListPrintRv(this,goodlistrv ,swipe, goodlist);
        goodlistrv.setAdapter(adapterforgoodsrv);

        // pagenum is reset so the first load takes the replace branch in handlMessage.
        pagenum = 1;
        data();

        gbkprintbutton.setOnClickListener(oc);
        utfprintbutton.setOnClickListener(oc);

        // An empty "printtype" leaves both buttons unselected, "GBK" selects the GBK button, and
        // any other value selects the UTF button.
        if(ShareData.getShareStringData("printtype").equals("")){
            gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
            utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
        }else{
            if(ShareData.getShareStringData("printtype").equals("GBK")){
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
            }else{
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
            }
        }
    }

    @Override
    public void onRefresh() {
        // Starting again from page 1 makes the refreshed result replace the list instead of
        // appending.
        pagenum = 1;
        data();
    }

    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        Intent intent;
        switch (v.getId()){
            case R.id.goback:
                finish();
                break;
            // If the stored type was not "GBK", it is saved as "GBK" and the intent gets "repick"
            // true. The print screen then opens with the user, the goods, the total and charset
            // "GBK".
            case R.id.gbkprint:
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintunchose));
                intent = new Intent(AddSellBillNewPrintActivity.this,AddSellNewPrintActivity.class);
                String type = ShareData.getShareStringData("printtype");
                if(type.equals("")||!type.equals("GBK")){
                    ShareData.setShareStringData("printtype","GBK");
                    intent.putExtra("repick",true);
                }
                intent.putExtra("user",user);
                intent.putExtra("data",goodlist);
                intent.putExtra("totalCount",count);
                intent.putExtra("charset", "GBK");
                startActivity(intent);
                break;
            // Same as the GBK branch, but the stored value is "UTF" while the charset extra passed
            // is "UTF-8".
            case R.id.utfprint:
                gbkprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.gbkprintunchose));
                utfprintbutton.setImageDrawable(getResources().getDrawable(R.drawable.uftprintchose));
                intent = new Intent(AddSellBillNewPrintActivity.this,AddSellNewPrintActivity.class);
                String type1 = ShareData.getShareStringData("printtype");
                if(type1.equals("")||!type1.equals("UTF")){
                    ShareData.setShareStringData("printtype","UTF");
                    intent.putExtra("repick",true);
                }
                intent.putExtra("user",user);
                intent.putExtra("data",goodlist);
                intent.putExtra("totalCount",count);
                intent.putExtra("charset", "UTF-8");
                startActivity(intent);
                break;
        }
    }

    private void data(){
        try{
            if(IsWebCanBeUse.isWebCanBeUse(this)){
                isloading = true;
                BaseActivity.changeSwipeRefreshLayout(swipe,true);
                //加载当前所有商品
                String whid = ShareData.getShareStringData("wh_id");
                ClientParams params = new ClientParams();
                params.http_method = "GET";
                // A JSON string of page size 1000, empty keywords, the current page number, the
                // saved wh_id, is_present false and the customer's id. The values are joined in as
                // plain text.
                params.params = "{\"page_size\":1000,\"keyWords\":\"\",\"page_no\":"+ pagenum + ",\"wh_id\":\""+whid+"\",\"is_present\":false,\"customer_id\":\"" + kehu.id + "\"}";
                params.url = "v1/user/storeGoods/list" + "?param=" + params.toString();
                // Message 1 matches the only case in handlMessage, and the reply is parsed as
                // SellGoodItem.
                NetTask task = new NetTask(basehandler.obtainMessage(1), params, SellGoodItem.class);
                task.execution();
            }else{
                // When offline the user sees a toast, the spinner stops and pagenum returns to the
                // last good page.
                CommonUtils.showToast(this, R.string.net_error);
                BaseActivity.changeSwipeRefreshLayout(swipe,false);
                pagenum = prepagenum;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
