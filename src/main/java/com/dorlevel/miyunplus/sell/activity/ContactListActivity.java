/*
 * Shows the contact list of one customer (the KehuPojo passed in the intent) with a header count,
 * and hides the add button once the list holds exactly three entries. The add button starts
 * AddLianXiRenActivity with request code 100. A reply with result 100 replaces or appends the
 * contact at slot master_no, and a reply with result -100 removes that slot. After either reply
 * the adapter, the add button and the header are refreshed. Leaving by the back layout or the back
 * key returns the edited kehu with result code 1, but only if a reply changed it.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.sell.adapter.AdapterForContactList;
import com.dorlevel.miyunplus.sell.pojo.KehuLianXiRenPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.USERPojo;

public class ContactListActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.gobackbuttonlayout)
    LinearLayout gobackbuttonlayout;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.tianjialianxirenbutton)
    TextView tianjialianxirenbutton;
    @BindView(R.id.goback)
    ImageView goback;

    /**
     * Customer whose master list is read by the adapter, edited in place by onActivityResult and
     * sent back to the caller on exit.
     */
    KehuPojo kehu;
    AdapterForContactList adapter;
    USERPojo user;
    @BindView(R.id.homebutton)
    ImageView homebutton;

    /**
     * Set by any add or delete reply; without it no result is set, so the caller gets Android's
     * default RESULT_CANCELED and no kehu.
     */
    boolean ischanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliverty_contact);
        ButterKnife.bind(this);
        // The "kehu" extra is required: titleTv.setText(kehu.name) below throws
        // NullPointerException if it is absent.
        kehu = (KehuPojo) getIntent().getSerializableExtra("kehu");
        user = (USERPojo) getIntent().getSerializableExtra("user");

        titleTv.setText(kehu.name);
        // Only the presence of "mingpian" is checked, not its value; any string, even an empty
        // one, swaps the back arrow for the home icon.
        if(getIntent().getStringExtra("mingpian")!=null){
            goback.setVisibility(View.GONE);
            homebutton.setVisibility(View.VISIBLE);
        }else{
            goback.setVisibility(View.VISIBLE);
            homebutton.setVisibility(View.GONE);
        }

        gobackbuttonlayout.setOnClickListener(this);
        tianjialianxirenbutton.setOnClickListener(this);

        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .build());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);

        // The adapter is built on kehu.getMaster(), so later edits reach the rows through
        // notifyDataSetChanged rather than through a new adapter.
        adapter = new AdapterForContactList(this,kehu.getMaster(), user,kehu);
        list.setAdapter(adapter);
        initHead();

        showAddlianXiRenButton();
    }

    private void initHead(){
        // Html.fromHtml renders the count in the highlight colour; for example, two contacts give
        // a highlighted "2个" inside the sentence.
        String str = "共有<font color=#00B9E6>"+kehu.getMaster().size()+"个</font>联系人";
        tv.setText(Html.fromHtml(str));
    }

    /**
     * This screen posts no messages, so there is nothing to handle.
     */
    @Override
    protected void handlMessage(Message msg) {

    }

    public void showAddlianXiRenButton(){
        // The test is exact equality with 3, so 0 to 2 contacts show the button and 3 hide it;
        // INVISIBLE keeps its space so the layout does not shift.
        if(kehu.getMaster().size()==3){
            tianjialianxirenbutton.setVisibility(View.INVISIBLE);
        }else{
            tianjialianxirenbutton.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gobackbuttonlayout:
                // Result code 1 plus the edited kehu is what the caller receives; with no changes,
                // finish() runs without setResult.
                if(ischanged){
                    Intent intent = new Intent();
                    intent.putExtra("kehu",kehu);
                    setResult(1,intent);
                }
                finish();
                break;
            case R.id.tianjialianxirenbutton:
                Intent intent = new Intent();
                intent.setClass(this,AddLianXiRenActivity.class);
                intent.putExtra("isnewkehu",false);
                intent.putExtra("user",user);
                intent.putExtra("kehu",kehu);
                intent.putExtra("shopname",kehu.name);
                // The current size is the index a new contact will take; for example, 2 existing
                // contacts send 2, and an add reply carrying 2 then appends.
                intent.putExtra("master_no",kehu.getMaster().size());
                intent.putExtra("isOldkehuAddMaster",true);
                // Request code 100 is the one onActivityResult matches for both add and delete
                // replies.
                startActivityForResult(intent,100);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Same exit rule as the back layout tap, so both ways out report changes alike.
        if(ischanged){
            Intent intent2 = new Intent();
            intent2.putExtra("kehu",kehu);
            setResult(1,intent2);
        }

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 100 && resultCode == 100){
            ischanged = true;
            //证明是添加
            int master_no = data.getIntExtra("master_no",0);
            // Each case replaces the slot if it exists (remove, then insert at the same index) or
            // else appends at the end. For example, size 1 with master_no 2 appends at index 1,
            // not 2. Any other master_no changes nothing but still sets ischanged and refreshes.
            switch (master_no){
                case 0:
                    if(kehu.getMaster().size()>0){
                        kehu.getMaster().remove(0);
                        kehu.getMaster().add(0, (KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }else{
                        kehu.getMaster().add((KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }
                    break;
                case 1:
                    if(kehu.getMaster().size()>1){
                        kehu.getMaster().remove(1);
                        kehu.getMaster().add(1, (KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }else{
                        kehu.getMaster().add((KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }
                    break;
                case 2:
                    if(kehu.getMaster().size()>2){
                        kehu.getMaster().remove(2);
                        kehu.getMaster().add(2, (KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }else{
                        kehu.getMaster().add((KehuLianXiRenPojo) data.getSerializableExtra("lianxiren"));
                    }
                    break;
            }

            // Refresh order is rows, then the add button's visibility from the new size, then the
            // header count.
            adapter.notifyDataSetChanged();
            showAddlianXiRenButton();
            initHead();
        }

        if(requestCode == 100 && resultCode == -100){
            ischanged = true;
            //证明是删除
            int master_no = data.getIntExtra("master_no",0);
            // Removes by index, and later contacts shift down; for example, deleting 1 of 3 moves
            // the third contact to index 1. An index at or beyond the size throws
            // IndexOutOfBoundsException.
            kehu.getMaster().remove(master_no);
            adapter.notifyDataSetChanged();
            showAddlianXiRenButton();
            initHead();
        }
    }
}
