/*
 * Lets the user pick a Bluetooth printer, then prints one of four kinds of slip built from the
 * intent's extras, sent as a single byte array to the shared work thread. onCreate starts the work
 * service if its thread is absent and registers a handler for balance, connect and write replies.
 * It also asks for the customer balance in the background. If no printer is connected, it asks for
 * location permission, registers a discovery receiver and lists the devices found; a connect reply
 * with status 1 then calls printTest. printTest chooses the slip from the extras, encodes its text
 * in the chosen charset between alignment commands, and sends one write command; the write reply
 * shows a toast and closes the screen.
 */
package com.dorlevel.miyunplus.print;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryGoodItem;
import com.dorlevel.miyunplus.delivery.pojo.DeliveryInfoForPrint;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Good_Info;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_Detail_Info;
import com.dorlevel.miyunplus.payment.pojo.SumPay;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListPojo;
import com.dorlevel.miyunplus.preparegoods.entrucking.pojo.ZhuangCheDetailsListXSPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailListGoodPojo;
import com.dorlevel.miyunplus.sell.pojo.KehuHistoryBillDetailPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.asynctask.AsyncTaskForGetShouFuKuanSumPay;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the discovery state (found addresses, connection flag) and the truck-slip data, which
 * getSumPay copies out of the intent before printTest reads it.
 */
public class PrintActivity extends BaseActivity {
    /**
     * Also matched as a result code in onActivityResult, because the discoverable request reports
     * acceptance by returning the granted duration rather than RESULT_OK.
     */
    private static final int BLUETOOTH_DISCOVERABLE_DURATION = 250;// 蓝牙可被发现时长
    private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;//开启蓝牙请求码
    /**
     * Request code for the ACCESS_COARSE_LOCATION request made by mayRequestLocation;
     * onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_FINE_LOCATION = 0;
    /**
     * Status line: shows the print hint when discovery starts and the running count of found
     * devices after each new one.
     */
    @BindView(R.id.content)
    TextView content;
    /**
     * List of discovered devices, filled through rvadapter by the discovery receiver.
     */
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    /**
     * Restarts discovery through search when tapped.
     */
    @BindView(R.id.iv_refresh)
    View iv_refresh;
    /**
     * Picker area, shown while no printer is connected and hidden as soon as printTest runs.
     */
    @BindView(R.id.view)
    View view;
    /**
     * Shown in place of the picker once a printer is connected and printing starts.
     */
    @BindView(R.id.tv)
    View tv;
    /**
     * Holds the found devices; search clears it before each scan and every connect reply calls its
     * clearFalg.
     */
    private PrintRVAdapter rvadapter;
    /**
     * Stays null until initBroadcast runs, which happens only on the discovery path;
     * uninitBroadcast checks for null.
     */
    private BroadcastReceiver broadcastReceiver = null;
    private IntentFilter intentFilter = null;
    /**
     * Set only in onCreate and never updated after a later successful connect, so onDestroy
     * unregisters the receiver whenever this screen started unconnected.
     */
    private boolean fag = false;//是否连接
    /**
     * Keys and values are both the device address; the receiver uses it to drop repeated
     * ACTION_FOUND broadcasts, and search swaps in a new map for each scan.
     */
    private Map<String, String> map = new HashMap<>();//蓝牙地址
    /**
     * Static so the work service's handler list and this screen share one instance. onCreate
     * replaces it, and onDestroy removes this screen's handler and clears the field if it still
     * holds it.
     */
    private static Handler mHandler;
    /**
     * This screen's own handler, kept so onDestroy removes exactly it even after a newer screen
     * has replaced the static mHandler.
     */
    private Handler myHandler;
    /**
     * Overridden by the charset extra when present; all Chinese text segments are encoded with it,
     * while the ruler lines use plain getBytes().
     */
    private String charset = "GBK";//编码
    /**
     * Read from the ishistory extra in printTest; it selects which field decides the unit name on
     * the history/sale slip.
     */
    private boolean ishistory = false;//是否是历史单据
    /**
     * Filled by getSumPay on the truck path; onCreate calls getSumPay before printTest, so these
     * lists and strings are set before they are printed.
     */
    private ArrayList<ZhuangCheDetailsListPojo.ZJList> pojoZJList=new ArrayList<>();
    private ArrayList<ZhuangCheDetailsListPojo.PXList> pojoPXList=new ArrayList<>();
    private String topName;
    private String topPhone;
    private String bottomPrice;
    /**
     * Static; onCreate resets it to 0, and it then keeps the last value received until a new
     * balance reply arrives. The history slip prints it only when it formats to something other
     * than "0".
     */
    private static double balance=0;
    /**
     * Copied from the dataRes extra on the truck path and logged.
     */
    private ArrayList<ZhuangCheDetailsListXSPojo.Res> pojoResList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print);
        // Must follow setContentView so that the bound views exist in the inflated layout.
        ButterKnife.bind(this);
        if (getIntent().getStringExtra("charset")!=null){
            charset= getIntent().getStringExtra("charset");
        }
        // Vertical device list with one-pixel-class dividers taken from resources.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.rvdevider1))
                .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                .build());
        rvadapter = new PrintRVAdapter(this);
        rv.setAdapter(rvadapter);
        //=========连接蓝牙 start
        if (WorkService.workThread == null) {
            Intent intent = new Intent(this, WorkService.class);
            startService(intent);
        }
        if (WorkService.workThread != null) {
            // An existing connection lets the screen print at once without a scan.
            if (WorkService.workThread.isConnected()) {
                fag = true;
            }
            // The repick extra drops both the classic and the BLE link, so the user must choose a
            // printer again even if one was connected.
            if (getIntent().getBooleanExtra("repick", false)) {
                WorkService.workThread.disconnectBt();
                WorkService.workThread.disconnectBle();
                fag = false;
            }
        }
        //=======连接蓝牙 end
        // Must be created before getSumPay, which builds its reply message from this handler.
        mHandler = new MHandler(this);
        myHandler = mHandler;
        WorkService.addHandler(mHandler);
        // Resets the static balance so a figure left by an earlier screen is not printed if no
        // reply arrives before printing.
        balance = 0;
        getSumPay();
        // Not connected: show the picker and start permission and discovery. Connected: show the
        // printing view and print immediately.
        if (!fag) {
            view.setVisibility(View.VISIBLE);
            tv.setVisibility(View.GONE);
            mayRequestLocation();//寻找蓝牙设备
        } else {
            view.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            printTest();//连接了就打印
        }
        iv_refresh.setOnClickListener(oc);
        ivCancel.setOnClickListener(oc);
    }

    /**
     * 获取授付款总额
     */
    public void getSumPay() {
        // Runs when the network is usable, or for a truck slip even offline, so the truck extras
        // are always loaded; inside that branch the balance request still needs the network.
        if (IsWebCanBeUse.isWebCanBeUse(this) || !TextUtils.isEmpty(getIntent().getStringExtra("truckDetails"))) {
                // Delivery slip: the data is only logged; the balance request carries just
                // company_id.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("songhuo"))) {
                    //是送货单
                    DeliveryInfoForPrint info = (DeliveryInfoForPrint) getIntent().getSerializableExtra("data");
                    Constant.print("获取" + Constant.g.toJson(info));
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("company_id", ShareData.getShareStringData("company_id"));
                    // Reply arrives as message 10 from mHandler; MHandler treats arg1 0 as success
                    // and reads msg.obj as SumPay.
                    AsyncTaskForGetShouFuKuanSumPay task = new AsyncTaskForGetShouFuKuanSumPay(Constant.getCookie(this, Constant.domain), Constant.assembleParam(map, "GET"), "customer/balance", mHandler.obtainMessage(10));
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("yihuo"))) {
                    //是移货通知单
                    WantGoods_Detail_Info info = (WantGoods_Detail_Info) getIntent().getSerializableExtra("data");
                    Constant.print("获取" + Constant.g.toJson(info));
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("company_id", ShareData.getShareStringData("company_id"));
                    AsyncTaskForGetShouFuKuanSumPay task = new AsyncTaskForGetShouFuKuanSumPay(Constant.getCookie(this, Constant.domain), Constant.assembleParam(map, "GET"), "customer/balance", mHandler.obtainMessage(10));
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                } else if (!TextUtils.isEmpty(getIntent().getStringExtra("truckDetails"))){//是装车跟销售单
                    if (getIntent().getSerializableExtra("dataZj")!=null){
                        pojoZJList= (ArrayList<ZhuangCheDetailsListPojo.ZJList>) getIntent().getSerializableExtra("dataZj");
                        Constant.print("获取" + Constant.g.toJson(pojoZJList));
                    }
                    if (getIntent().getSerializableExtra("dataPx")!=null){
                        pojoPXList= (ArrayList<ZhuangCheDetailsListPojo.PXList>) getIntent().getSerializableExtra("dataPx");
                        Constant.print("获取" + Constant.g.toJson(pojoPXList));
                    }
                    if (getIntent().getSerializableExtra("dataRes")!=null){
                        pojoResList= (ArrayList<ZhuangCheDetailsListXSPojo.Res>) getIntent().getSerializableExtra("dataRes");
                        Constant.print("获取" + Constant.g.toJson(pojoResList));
                    }
                    // Header name, phone and bottom price text come straight from extras and are
                    // printed as given.
                    topName = getIntent().getStringExtra("topname");
                    topPhone = getIntent().getStringExtra("customPhone");
                    bottomPrice = getIntent().getStringExtra("bottomprice");
                    // Balance request with an empty parameter map; the truck slip itself never
                    // prints the balance.
                    if (IsWebCanBeUse.isWebCanBeUse(this)) {
                        HashMap<String, Object> map = new HashMap<>();
                        AsyncTaskForGetShouFuKuanSumPay task = new AsyncTaskForGetShouFuKuanSumPay(Constant.getCookie(this, Constant.domain), Constant.assembleParam(map, "GET"), "customer/balance", mHandler.obtainMessage(10));
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                    }
                } else {
                    //是历史单、销售单、回款单
                    KehuHistoryBillDetailPojo pojo = (KehuHistoryBillDetailPojo) getIntent().getSerializableExtra("data");
                    Constant.print("获取" + Constant.g.toJson(pojo));
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("customer_id", pojo.kehu.id);
                    map.put("company_id", ShareData.getShareStringData("company_id"));
                    AsyncTaskForGetShouFuKuanSumPay task = new AsyncTaskForGetShouFuKuanSumPay(Constant.getCookie(this, Constant.domain), Constant.assembleParam(map, "GET"), "customer/balance", mHandler.obtainMessage(10));
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
                }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes only this screen's handler, and clears mHandler only if no newer screen has
        // replaced it.
        WorkService.delHandler(myHandler);
        if (mHandler == myHandler) {
            mHandler = null;
        }
        // The receiver exists only when this screen started unconnected and reached initBroadcast;
        // uninitBroadcast skips a null receiver.
        if (!fag) {
            uninitBroadcast();
        }
    }

    /**
     * Holds the activity through a WeakReference so a pending message does not keep a closed
     * screen alive; it receives the balance reply and the WorkService replies it was registered
     * for.
     */
    static class MHandler extends Handler {
        WeakReference<PrintActivity> mActivity;

        MHandler(PrintActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PrintActivity theActivity = mActivity.get();
            switch (msg.what) {
                case 10:
                    // Only arg1 0 updates the static balance; any other value leaves the previous
                    // figure, which starts at 0.
                    if (msg.arg1 == 0) {//返回授付款总额
                        balance=((SumPay)msg.obj).balance;
                    }
                    break;
                // Status 1 means connected: success toast, then printTest. Any other status shows
                // the failure toast and leaves the picker open; clearFalg is called in both cases.
                case Global.MSG_CONNECT_BT_RESULT://返回连接情况
                    int connectStatus = msg.arg1;
                    CommonUtils.showToast(theActivity, connectStatus == 1 ? Global.toast_success : Global.toast_fail);
                    theActivity.rvadapter.clearFalg();
                    if (1 == connectStatus) {
                        theActivity.printTest();
                    }
                    break;
                // Reply to the CMD_WRITE sent by printTest; the screen closes whether the write
                // succeeded or not.
                case Global.MSG_WRITE_RESULT:
                    CommonUtils.showToast(theActivity, msg.arg1 == 1 ? Global.toast_success : Global.toast_fail);
                    theActivity.finish();
                    break;
            }
        }
    }


    @Override
    public void btnOnClick(View v) {
        super.btnOnClick(v);
        // Refresh rescans for devices; cancel simply closes the screen.
        switch (v.getId()) {
            case R.id.iv_refresh:
                search();
                break;
            case R.id.iv_cancel:
                finish();
                break;
        }
    }

    /**
     * Each scan cancels any discovery in progress, drops the previous rows and the seen-address
     * map, then starts discovery again; the receiver from initBroadcast fills the list.
     */
    private void search() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No Bluetooth adapter on the device, so there is nothing to print to and the screen
        // closes.
        if (adapter == null) {
            finish();
            return;
        }
        // Bluetooth off: ask the system first; onActivityResult calls search again if the user
        // accepts.
        if (!adapter.isEnabled()) {
            turnOnBluetooth();
            return;
        }
        // Drops any classic link before scanning, so a device being re-picked is free to connect
        // again.
        if (WorkService.workThread != null) {
            WorkService.workThread.disconnectBt();
            TimeUtils.WaitMs(10);
        }
        adapter.cancelDiscovery();
        rvadapter.clear();
        map = new HashMap<>();
        TimeUtils.WaitMs(10);
        adapter.startDiscovery();
    }

    private void turnOnBluetooth() {
        // setAction replaces ACTION_REQUEST_ENABLE, so the request sent is the discoverable one,
        // which also asks the user to turn Bluetooth on when it is off.
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.setAction(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
        intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, BLUETOOTH_DISCOVERABLE_DURATION);
        startActivityForResult(intent, REQUEST_CODE_BLUETOOTH_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Acceptance arrives as RESULT_OK or as the requested duration (250), and both rescan;
            // cancel closes the screen; any other code does nothing.
            case REQUEST_CODE_BLUETOOTH_ON:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        search();
                        break;
                    case Activity.RESULT_CANCELED:
                        finish();
                        break;
                    case BLUETOOTH_DISCOVERABLE_DURATION:
                        search();
                        break;
                }
                break;
        }
    }

    /**
     * Reached only from the discovery path started in onCreate, directly or after the permission
     * grant; the receiver updates the list and status line on the main thread.
     */
    private void initBroadcast() {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                BluetoothDevice btDev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Discovery can report the same device several times; the address map keeps one
                // row per address.
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    if (btDev == null)
                        return;
                    String address = btDev.getAddress();
                    if (map.get(address) != null)
                        return;
                    map.put(address, address);
                    String name = btDev.getName();
                    // Devices with no name, or whose name is just their address, are listed as BT.
                    if (name == null) {
                        name = "BT";
                    } else if (name.equals(address)) {
                        name = "BT";
                    }
                    rvadapter.setData(name, address);
                    // Shows the count after adding, e.g. the third distinct address shows 3
                    // devices.
                    content.setText("找到" + rvadapter.getItemCount() + "个设备");
                } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                    content.setText(R.string.print_hint);
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                }
            }
        };
        intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    private void uninitBroadcast() {
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Switches to the printing view; if connected, it builds one byte array for the slip chosen by
     * the extras, checked in this order: isyaohuodanprint, truck data, isdeliveryprint, otherwise
     * the history/sale/payment bill. The array goes out as one CMD_WRITE, and the MSG_WRITE_RESULT
     * reply closes the screen.
     */
    protected void printTest() {
        view.setVisibility(View.GONE);
        tv.setVisibility(View.VISIBLE);
        // Needs WorkService.workThread to be set; when it is not connected, a long toast appears
        // and the screen stays open.
        if (WorkService.workThread.isConnected()) {
            // Sent at the start of every slip, before any alignment or text.
            byte[] cmdInit = new byte[]{0x1b, 0x40, 0x1c, 0x26, 0x1b, 0x39, 0x01, 0x1b, 0x33, 0x25};
            byte[] controlAlignLeft = new byte[]{0x1b, 0x61, 0x00};// 00输出左对齐控制
            byte[] controlAlignCenter = new byte[]{0x1b, 0x61, 0x01};// 01输出居中对齐
            byte[] controlAlignRight = new byte[]{0x1b, 0x61, 0x02};// 02输出右对齐控制
            // Want/transfer goods slip; a missing data extra closes the screen without printing.
            if (getIntent().getStringExtra("isyaohuodanprint") != null) {
                //打印要货单跟移库单
                WantGoods_Detail_Info info = (WantGoods_Detail_Info) getIntent().getSerializableExtra("data");
                if (info == null) {
                    finish();
                    return;
                }
                // Defaults to the want-goods slip; false switches the title and prints
                // trans_goods_count instead of want_goods_count.
                boolean isyaohuodan = getIntent().getBooleanExtra("isyaohuodan", true);
                // The user extra must be present, since its company name is printed on the slip.
                USERPojo userPojo= (USERPojo) getIntent().getSerializableExtra("user");
                String title = ShareData.getShareStringData("company") + "\n";
                String title2 = isyaohuodan ? "要货单" : "移货单";
                String content1 = "公司:" +userPojo.company+ "\n出仓库:" + info.out_wh + "\n入仓库:" + info.in_wh + "\n日期:" + info.approve_date + "\n";
                String tex = "-------(" + (isyaohuodan ? "要货单" : "移货单") + "商品信息)-------\n\n";
                StringBuffer content = new StringBuffer();
                int count = 0;
                // Each item prints as a number and name, then standard and quantity indented on
                // their own lines, then a blank line; e.g. item 1 named A, standard S, count 3
                // gives 1. A, then S, then 3.
                for (int i = 0, size = info.goods_list.size(); i < size; i++) {
                    WantGoods_Detail_Good_Info goodsInfo = info.goods_list.get(i);
                    content.append((i + 1) + ". " + goodsInfo.name + "\n   " + goodsInfo.standard + "\n   " +
                            (isyaohuodan ?goodsInfo.want_goods_count: goodsInfo.trans_goods_count) + "\n\n");
                    // Adds each item's first count quantity truncated to int, e.g. quantities 2.7
                    // and 1.5 add 2 + 1 = 3 to the total.
                    count += (int) goodsInfo.count.get(0).quantity;
                }
                String content3 = "总数量:" +count+ "\n业务员:" + ShareData.getShareStringData("name") + "\n业务员电话:" + ShareData.getShareStringData("numb")
                        + "\n库管签字:\n库管电话:\n";

                byte[] data = null;
                try {
                    // With no items, the column header, the section title and the item block are
                    // left out; the header, footer and total of 0 still print.
                    if (info.goods_list.size() > 0) {
                        data = DataUtils.byteArraysToBytes(new byte[][]{cmdInit, controlAlignCenter, title.getBytes(charset),
                                title2.getBytes(charset), controlAlignLeft, content1.getBytes(charset),
                                "================================\n".getBytes(), "商品名称,规格,移库数量\n\n".getBytes(charset),
                                controlAlignCenter, tex.getBytes(charset),
                                controlAlignLeft, content.toString().getBytes(charset), new byte[]{0x0a},
                                "--------------------------------\n".getBytes(),
                                content3.getBytes(charset), "================================\n".getBytes(),
                                new byte[]{0x0a, 0x0a, 0x0a, 0x0a}});
                    } else {
                        data = DataUtils.byteArraysToBytes(new byte[][]{cmdInit, controlAlignCenter, title.getBytes(charset),
                                title2.getBytes(charset), controlAlignLeft, content1.getBytes(charset),
                                "--------------------------------\n".getBytes(),
                                new byte[]{0x0a}, content3.getBytes(charset),
                                "================================\n".getBytes(),
                                new byte[]{0x0a, 0x0a, 0x0a, 0x0a}});
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Every branch sends the same bundle shape: the whole array from offset 0 with its
                // full length.
                Bundle data2 = new Bundle();
                data2.putByteArray(Global.KEY_BYTES, data);
                data2.putInt(Global.KEY_OFFSET, 0);
                data2.putInt(Global.KEY_LENGTH, data.length);
                WorkService.workThread.handleCmd(Global.CMD_WRITE, data2);
            }else if (getIntent().getStringExtra("truckDetails")!=null&&pojoZJList.size()>0 || pojoPXList.size()>0){//装车跟销售单
                String title = topName + "\n";
                // The phone line is printed only when a phone was passed; otherwise an empty
                // segment is sent.
                String title4="";
                if (!TextUtils.isEmpty(topPhone)){
                    title4=topPhone+"\n";
                }
                StringBuffer content = new StringBuffer();
                StringBuffer content2 = new StringBuffer();
                if (pojoZJList.size()>0){
                    // Each whole-piece row gives number, name and (整件), then on the next line the
                    // standard, the quantity joined to the sale field, and the tax amount,
                    // separated by three spaces; e.g. standard S, saleNum 2, sale b, tax 30 gives
                    // S   2b   30.
                    for (int i = 0, size = pojoZJList.size(); i < size; i++) {
                        ZhuangCheDetailsListPojo.ZJList zjList = pojoZJList.get(i);
                        String t1 = "  "+zjList.getSaleNum()+""+zjList.getSale()+"  "+zjList.getTaxamount();
                        String t2 = "   "+zjList.getSaleNum()+""+zjList.getSale()+"   "+zjList.getTaxamount();
                        content.append((i + 1) + ". " + zjList.getGoodsName() + "(整件)\n  "+ zjList.getGoodsStandard()+t2+"\n");
                    }
                }
                if (pojoPXList.size()>0){
                    // Split rows use the same layout marked (拆零), with numbering restarting at 1.
                    for (int i = 0, size = pojoPXList.size(); i < size; i++) {
                        ZhuangCheDetailsListPojo.PXList pxList = pojoPXList.get(i);
                        String t1 = "  "+pxList.getSaleNum()+""+pxList.getSale()+"  "+pxList.getTaxamount();
                        String t2 = "   "+pxList.getSaleNum()+""+pxList.getSale()+"   "+pxList.getTaxamount();
                        content2.append((i + 1) + ". " + pxList.getGoodsName() + "(拆零)\n  "+ pxList.getGoodsStandard()+t2+"\n");
                    }
                }
                // The bottom price text is printed right-aligned as the last line before the feed.
                String title3=bottomPrice;

                byte[] data = null;
                try {
                    // At least one list is non-empty whenever this branch runs, so one of the
                    // three layouts always builds the data; with both lists present, the
                    // whole-piece block comes first.
                    if (pojoZJList.size() > 0 && pojoPXList.size()>0) {
                        data = DataUtils.byteArraysToBytes(new byte[][]{cmdInit, controlAlignCenter, title.getBytes(charset),
                                controlAlignCenter,title4.getBytes(charset),
                                "================================\n".getBytes(),
                                controlAlignLeft, "品名     规格     数量     总价\n".getBytes(charset),
                                controlAlignLeft,
                                content.toString().getBytes(charset),
                                controlAlignLeft,
                                content2.toString().getBytes(charset),
                                controlAlignRight,title3.getBytes(charset),
                                new byte[]{0x0a, 0x0a, 0x0a, 0x0a}});
                    } else if (pojoZJList.size() > 0 && pojoPXList.size()==0) {
                        data = DataUtils.byteArraysToBytes(new byte[][]{cmdInit, controlAlignCenter, title.getBytes(charset),
                                controlAlignCenter,title4.getBytes(charset),
                                "================================\n".getBytes(),
                                controlAlignLeft, "品名     规格     数量     总价\n".getBytes(charset),
                                controlAlignLeft,
                                content.toString().getBytes(charset),
                                controlAlignRight,title3.getBytes(charset),
                                new byte[]{0x0a, 0x0a, 0x0a, 0x0a}});
                    } else if (pojoZJList.size() == 0 && pojoPXList.size()>0) {
                        data = DataUtils.byteArraysToBytes(new byte[][]{cmdInit, controlAlignCenter, title.getBytes(charset),
                                controlAlignCenter,title4.getBytes(charset),
                                "================================\n".getBytes(),
                                controlAlignLeft, "品名     规格     数量     总价\n".getBytes(charset),
                                controlAlignLeft,
                                content2.toString().getBytes(charset),
                                controlAlignRight,title3.getBytes(charset),
                                new byte[]{0x0a, 0x0a, 0x0a, 0x0a}});
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Bundle data2 = new Bundle();
                data2.putByteArray(Global.KEY_BYTES, data);
                data2.putInt(Global.KEY_OFFSET, 0);
                data2.putInt(Global.KEY_LENGTH, data.length);
                WorkService.workThread.handleCmd(Global.CMD_WRITE, data2);
            }else if (getIntent().getStringExtra("isdeliveryprint") != null) {
                //打印送货单
                boolean isdingdan= getIntent().getBooleanExtra("isdingdanprint",false);
                DeliveryInfoForPrint info = (DeliveryInfoForPrint) getIntent().getSerializableExtra("data");
                if (info == null) {
                    finish();
                    return;
                }
                String title = ShareData.getShareStringData("company") + "\n";
                String title2 = "购物单位:" + info.shop + "\n";
                String tex = isdingdan?"---------(订单商品信息)---------\n\n":"-------(" + info.orderType + "商品信息)-------\n\n";
                StringBuffer content = new StringBuffer();
                for (int i = 0, size = info.list.size(); i < size; i++) {
                    DeliveryGoodItem goodItem = info.list.get(i);
                    // Gift items ("1" in isgift) get (赠) after the name and in place of the price;
                    // other items show detail * ¥price/unit = ¥sell, with price formatted by
                    // df0000 and sell by df00.
                    content.append((i + 1) + ". " + goodItem.name + ("1".equals(goodItem.isgift) ? "(赠)" : "") + "\n   "
                            + goodItem.standard + "\n   " + goodItem.detail + ("1".equals(goodItem.isgift) ?
                            "(赠)\n" : " * ¥"
                            + Constant.df0000.format(goodItem.price) + "/" + goodItem.unit + " = ¥" + Constant.df00.format(goodItem.sell) + "\n"));
                }
                // Salesperson name and number come from shared data; the customer signature and
                // phone lines are left blank to fill in by hand.
                String content3 = "业务员:" + ShareData.getShareStringData("name") + "\n业务员电话:" + ShareData
                        .getShareStringData("numb")
                        + "\n客户签字:\n客户电话:\n";

                byte[] data = null;
                try {
                    // info.str is printed as given between the item block and the signature block.
                    data = DataUtils.byteArraysToBytes(new byte[][]{cmdInit, controlAlignCenter, title.getBytes(charset),
                            controlAlignLeft, title2.getBytes(charset), "================================\n".getBytes(),
                            "商品名称,规格,数量*单价=金额\n\n".getBytes(charset),
                            controlAlignCenter, tex.getBytes(charset),
                            controlAlignLeft, content.toString().getBytes(charset), new byte[]{0x0a},
                            "--------------------------------\n".getBytes(),
                            info.str.getBytes(charset), new byte[]{0x0a},
                            content3.getBytes(charset), "================================\n".getBytes(),
                            new byte[]{0x0a, 0x0a, 0x0a, 0x0a}});
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Bundle data2 = new Bundle();
                data2.putByteArray(Global.KEY_BYTES, data);
                data2.putInt(Global.KEY_OFFSET, 0);
                data2.putInt(Global.KEY_LENGTH, data.length);
                WorkService.workThread.handleCmd(Global.CMD_WRITE, data2);
            } else {
                //打印历史单、销售单、回款单
                ishistory = getIntent().getBooleanExtra("ishistory", false);
                KehuHistoryBillDetailPojo info = (KehuHistoryBillDetailPojo) getIntent().getSerializableExtra("data");
                if (info == null) {
                    finish();
                    return;
                }
                String title = ShareData.getShareStringData("company") + "\n";
                // Any order type other than 退货 is titled as a sale slip.
                String title2 = ("退货".equals(info.orderType) ? "退货单" : "销售单") + "\n";
                // The contact and phone lines appear only when the customer has contacts, and then
                // only the first one is used.
                String content1 = "购物单位:" + info.kehu.name +
                        (info.kehu.getMaster().size() == 0 ? "" : "\n联系人:" + info.kehu.getMaster().get(0).name
                                + "\n电话:" + info.kehu.getMaster().get(0).mobile) + "\n日期:" + info.date + "\n单位:元\n";
                String tex = "---------(" + info.orderType + "商品信息)---------\n\n";
                StringBuffer content = new StringBuffer();
                int count = 0;
                for (int i = 0, size = info.list.size(); i < size; i++) {
                    KehuHistoryBillDetailListGoodPojo goodItem = info.list.get(i);
                    // Sales always use the first compute unit. For other order types with more
                    // than one unit, the second unit is used when sale_price_type is "1" (history)
                    // or pricemode is true (otherwise), else the first; e.g. a return with units
                    // [A, B] and sale_price_type "1" prints B. compute_unit must not be empty.
                    String unit;
                    if (ishistory) {
                        if ("销售".equals(info.orderType)) {
                            unit = goodItem.compute_unit.get(0).name;
                        } else if (goodItem.compute_unit.size() > 1) {
                            if (info.sale_price_type.equals("1")) {
                                unit = goodItem.compute_unit.get(1).name;
                            } else {
                                unit = goodItem.compute_unit.get(0).name;
                            }
                        } else {
                            unit = goodItem.compute_unit.get(0).name;
                        }
                    } else {
                        if ("销售".equals(info.orderType)) {
                            unit = goodItem.compute_unit.get(0).name;
                        } else if (goodItem.compute_unit.size() > 1) {
                            if (goodItem.pricemode) {
                                unit = goodItem.compute_unit.get(1).name;
                            } else {
                                unit = goodItem.compute_unit.get(0).name;
                            }
                        } else {
                            unit = goodItem.compute_unit.get(0).name;
                        }
                    }
                    // Quantity shown is the first count's first qty, or nothing when the item has
                    // no counts.
                    content.append((i + 1) + ". " + goodItem.name + "\n   " + goodItem.standard +
                            "\n   " + (goodItem.counts.size() == 0 ? "" : goodItem.counts.get(0).count.get(0).qty) + " * " +
                            Constant.df0000.format(goodItem.sale_price) + "/" + unit + " = " + Constant.df00.format(goodItem.sum_money) + "\n\n");
                    // Sales add the second qty entry truncated to int; other types first divide it
                    // by the first unit's changrate, e.g. qty 30 with changrate 12 gives 2.5,
                    // which adds 2.
                    if (goodItem.counts.size() > 0) {
                        if ("销售".equals(info.orderType)) {
                            count += (int) Double.parseDouble(goodItem.counts.get(0).count.get(1).qty);
                        } else {
                            count += (int) (Double.parseDouble(goodItem.counts.get(0).count.get(1).qty) / goodItem.compute_unit.get(0).changrate);
                        }
                    }
                }
                // Makes the amount non-negative in the passed data object, e.g. -35.5 becomes
                // 35.5, so return slips show a positive amount due.
                if (info.should_getmoney<0){
                    info.should_getmoney=0-info.should_getmoney;
                }
                String s = "";
                // The balance line is added only when it does not format as 0 under Constant.df.
                if (!Constant.df.format(balance).equals("0")) {
                    s = "门店欠款:"+Constant.df.format(balance) + "\n";
                }
                String content2 = "应收:" + Constant.df00.format(info.should_getmoney) + "\n实收:" + Constant.df00.format(info.getmoney)
                        + "\n优惠:" + info.preferential_money + "\n总数量:" + count + "\n" + s;
                // Returns swap the labels for payable and paid and drop the discount line.
                if ("退货".equals(info.orderType)) {
                    content2 = "应付:" + Constant.df00.format(info.should_getmoney) + "\n实付:" + Constant.df00.format(info.getmoney)
                            + "\n总数量:" + count + "\n" + s;
                }
                String content3 = "业务员:" + ShareData.getShareStringData("name") + "\n业务员电话:" + ShareData
                        .getShareStringData("numb")
                        + "\n客户签字:\n客户电话:\n";
                byte[] data = null;
                try {
                    // A bill with no items prints as a receipt or payment slip: no column header,
                    // section title or item block.
                    if (info.list.size() > 0) {
                        data = DataUtils.byteArraysToBytes(new byte[][]{cmdInit, controlAlignCenter, title.getBytes(charset),
                                title2.getBytes(charset), controlAlignLeft, content1.getBytes(charset),
                                "================================\n".getBytes(),
                                "商品名称,规格,数量*单价=金额\n\n".getBytes(charset),
                                controlAlignCenter, tex.getBytes(charset),
                                controlAlignLeft, content.toString().getBytes(charset), new byte[]{0x0a},
                                "--------------------------------\n".getBytes(),
                                content2.getBytes(charset), new byte[]{0x0a},
                                content3.getBytes(charset), "================================\n".getBytes(),
                                new byte[]{0x0a, 0x0a, 0x0a, 0x0a}});
                    } else {
                        String ss = "退货".equals(info.orderType) ? "付款单\n" : "收款单\n";
                        data = DataUtils.byteArraysToBytes(new byte[][]{cmdInit, controlAlignCenter, title.getBytes(charset),
                                ss.getBytes(charset),
                                controlAlignLeft, content1.getBytes(charset),
                                "--------------------------------\n".getBytes(),
                                content2.getBytes(charset), new byte[]{0x0a},
                                content3.getBytes(charset), "================================\n".getBytes(),
                                new byte[]{0x0a, 0x0a, 0x0a, 0x0a}});
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Bundle data2 = new Bundle();
                data2.putByteArray(Global.KEY_BYTES, data);
                data2.putInt(Global.KEY_OFFSET, 0);
                data2.putInt(Global.KEY_LENGTH, data.length);
                WorkService.workThread.handleCmd(Global.CMD_WRITE, data2);
            }
        } else {
            // Not connected: only a long toast; the screen stays open on the printing view.
            CommonUtils.showTLong(this, Global.toast_notconnect);
        }
    }

    private void mayRequestLocation() {
        // From Android 6.0 discovery results need a location permission at runtime; if it is
        // already granted, or on older versions, discovery starts immediately.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    Toast.makeText(this, "R.string.ble_need", Toast.LENGTH_SHORT).show();
                }
                // The answer comes back through onRequestPermissionsResult with this request code.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_FINE_LOCATION);
            } else {
                initBroadcast();
                search();
            }
        } else {
            initBroadcast();
            search();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) {
            case REQUEST_FINE_LOCATION:
                // Granted starts discovery; denial or an empty result, such as a cancelled dialog,
                // closes the screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限允许了
                    initBroadcast();
                    search();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void handlMessage(Message msg) {

    }
}
