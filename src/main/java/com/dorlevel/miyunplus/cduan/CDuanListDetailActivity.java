/*
 * Shows one order's details and goods list, lets the user mark the order with document status 1
 * through a server call, and prints a receipt on a Bluetooth ESC printer. The order summary
 * arrives as a serialized intent extra and fills the header and money views in initView.
 * getDetails then fetches the goods rows and setStatus posts the new status; both answer through
 * handlMessage with message codes 1 and 2. isSuccess, set by a successful status update, makes
 * leaving the screen return result code 100. Printing runs through the device list activity,
 * onActivityResult, a serial thread pool and getReceipt, which reads back the texts already shown
 * on screen.
 */
package com.dorlevel.miyunplus.cduan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gprinter.command.EscCommand;
import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.cduan.adapter.AdapterForCDuanDetailsListItem;
import com.dorlevel.miyunplus.cduan.pojo.GoodListDetailsPojo;
import com.dorlevel.miyunplus.cduan.pojo.GoodListPojo;
import com.dorlevel.recyclerviewdivider.HorizontalDividerItemDecoration;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequest;
import com.dorlevel.util.asynctask.DifferentAsyncTaskRequestCDList;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;
import com.dorlevel.util.print.BluetoothDeviceList;
import com.dorlevel.util.print.DeviceConnFactoryManager;
import com.dorlevel.util.print.PrinterCommand;
import com.dorlevel.util.print.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

public class CDuanListDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener{


    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.kehuname)
    TextView kehuname;
    @BindView(R.id.ivPrint)
    ImageView ivPrint;
    @BindView(R.id.titlelayout)
    RelativeLayout titlelayout;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.orderno)
    TextView orderno;
    @BindView(R.id.ordernolayout)
    LinearLayout ordernolayout;
    @BindView(R.id.createtime)
    TextView createtime;
    @BindView(R.id.timelayout)
    LinearLayout timelayout;
    @BindView(R.id.billinfolayout)
    LinearLayout billinfolayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.gbkprint)
    TextView gbkprint;
    @BindView(R.id.linearDaYin)
    LinearLayout linearDaYin;
    @BindView(R.id.status)
    TextView status;
    @BindView(R.id.linearStat)
    LinearLayout linearStat;
    @BindView(R.id.totalprice)
    TextView totalprice;
    @BindView(R.id.linear_bot1)
    LinearLayout linearBot1;
    @BindView(R.id.downlayout)
    LinearLayout downlayout;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.allprice)
    TextView allprice;
    @BindView(R.id.youhuijine)
    TextView youhuijine;
    @BindView(R.id.jifendixian)
    TextView jifendixian;
    @BindView(R.id.discountname)
    TextView discountname;
    private AdapterForCDuanDetailsListItem adapter;
    private PopupWindow pop;
    private ProgressDialog pd;
    private int type=0;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd HH:mm");
    /**
     * Shared with the adapter built in initView. handlMessage refills it in place, so the field
     * must never be reassigned or the adapter would keep showing the old list.
     */
    private ArrayList<GoodListDetailsPojo.GoosdLists> listData=new ArrayList<>();
    /**
     * Order summary taken from the intent extra "orderId". initView, getDetails and setStatus all
     * need it, and initView throws a NullPointerException if the extra is missing.
     */
    private GoodListPojo.OrderList info;
    /**
     * Printer slot index into DeviceConnFactoryManager's manager array. It stays 0 here, so
     * connecting, closing and sending all use the same slot.
     */
    private int id=0;
    /**
     * Becomes true only after a successful status update on this screen; back handling then
     * returns result code 100.
     */
    private boolean isSuccess=false;
    /**
     * Stays null until the first print, which is why onDestroy checks it before stopping it.
     */
    private ThreadPool threadPool;
    /**
     * Formats the current time printed in the receipt header.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Receives the results of the two requests. Code 1 carries the goods details from getDetails
     * and code 2 the status reply from setStatus. arg1 of 0 means success with the parsed object
     * in obj; any other value puts an error text in obj, which is toasted.
     */
    @Override
    protected void handlMessage(Message msg) {
        // Both progress indicators are hidden before branching, so a failed or unknown message
        // still clears the spinner shown by getDetails or setStatus.
        if (pd != null)
            pd.dismiss();
        ProgressUtil.hide();
        switch (msg.what) {
            case 1:
                if (msg.arg1 == 0) {
                    GoodListDetailsPojo pojo = (GoodListDetailsPojo) msg.obj;
                    // A null goods list keeps the previous rows, but the adapter is still
                    // notified.
                    if (pojo.getInfo().getGoodsList() != null) {
                        // Clearing and refilling the same list keeps the adapter's reference
                        // valid, and clearing first avoids duplicate rows if the details are
                        // fetched again.
                        listData.clear();
                        listData.addAll(pojo.getInfo().getGoodsList());
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    Constant.showToast(CDuanListDetailActivity.this, (String) msg.obj);
                }
                break;
            case 2:
                if (msg.arg1 == 0) {
                    Constant.showToast(CDuanListDetailActivity.this, "拣货完成");
                    // Switches the bottom bar to the same state initView uses for documentStatus
                    // "1": print button shown, status button hidden. The flag is kept so back
                    // navigation reports success.
                    isSuccess=true;
                    linearDaYin.setVisibility(View.VISIBLE);
                    linearStat.setVisibility(View.GONE);
                    tvStatus.setText("已拣");
                    tvStatus.setTextColor(getResources().getColor(R.color.titlebg));
                } else {
                    Constant.showToast(CDuanListDetailActivity.this, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cduan_details);
        ButterKnife.bind(this);
        initView();
        getDetails();
    }

    private void initView() {
        info = (GoodListPojo.OrderList) getIntent().getSerializableExtra("orderId");
        // Status "1" gets the print button and the status label; any other value shows only the
        // status button.
        if(info.getDocumentStatus().equals("1")){
            linearDaYin.setVisibility(View.VISIBLE);
            linearStat.setVisibility(View.GONE);
            tvStatus.setText("已拣");
            tvStatus.setTextColor(getResources().getColor(R.color.titlebg));
        }else{
            linearDaYin.setVisibility(View.GONE);
            linearStat.setVisibility(View.VISIBLE);
        }

        // Each money field follows the same rule. An empty value or the literal "0E-8" (zero
        // written with an exponent) shows 0.00; otherwise the string is parsed as a double and
        // formatted with Constant.df00. A non-numeric value makes parseDouble throw
        // NumberFormatException.
        if (TextUtils.isEmpty(info.getSumMoney())){
            allprice.setText("商品合计:    ¥0.00");
        }else {
            if (info.getSumMoney().equals("0E-8")){
                allprice.setText("商品合计:    ¥0.00");
            }else {
                allprice.setText("商品合计:    ¥" + Constant.df00.format(Double.parseDouble(info.getSumMoney())));
            }
        }

        if (TextUtils.isEmpty(info.getPreferential())){
            youhuijine.setText("优惠:    ¥0.00");
        }else {
            if (info.getPreferential().equals("0E-8")){
                youhuijine.setText("优惠:    ¥0.00");
            }else {
                youhuijine.setText("优惠:    ¥" + Constant.df00.format(Double.parseDouble(info.getPreferential())));
            }
        }

        if (TextUtils.isEmpty(info.getFreight())){
            jifendixian.setText("运费:    ¥0.00");
        }else {
            if (info.getFreight().equals("0E-8")){
                jifendixian.setText("运费:    ¥0.00");
            }else {
                jifendixian.setText("运费:    ¥" + Constant.df00.format(Double.parseDouble(info.getFreight())));
            }
        }

        // The pay amount fills both the summary line and the bottom total, so the two always
        // match.
        if (TextUtils.isEmpty(info.getPayMoney())){
            discountname.setText("订单合计： ¥0.00");
            totalprice.setText("￥0.00");
        }else {
            if (info.getPayMoney().equals("0E-8")){
                discountname.setText("订单合计： ¥0.00");
                totalprice.setText("￥0.00");
            }else {
                discountname.setText("订单合计： ¥" + Constant.df00.format(Double.parseDouble(info.getPayMoney())));
                totalprice.setText("￥" + Constant.df00.format(Double.parseDouble(info.getPayMoney())));
            }
        }

        // Registers the shared listener oc on the three views whose ids btnOnClick handles.
        back.setOnClickListener(oc);
        linearDaYin.setOnClickListener(oc);
        linearStat.setOnClickListener(oc);

        LinearLayoutManager manager = new LinearLayoutManager(CDuanListDetailActivity.this);//线性布局
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        // getReceipt later reads these header texts back, so the receipt prints exactly what is
        // shown here.
        orderno.setText(info.getOrderNo());
        createtime.setText(info.getOrderDate());
        name.setText(info.getReceiveName());
        phone.setText(info.getReceivePhone());
        address.setText(info.getReceiveAddress());
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to listData, which starts empty until the details reply
        // arrives.
        adapter = new AdapterForCDuanDetailsListItem(CDuanListDetailActivity.this, listData);
        rv.setAdapter(adapter);
        rv.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(getResources().getColor(R.color.rvdevider1))
                        .size(getResources().getDimensionPixelSize(R.dimen.dip1))
                        .margin(getResources().getDimensionPixelSize(R.dimen.dip15), getResources().getDimensionPixelSize(R.dimen.dip0))
                        .build());
    }

    /*
    *
    *
    * 监听事件
    * */
    @Override
    public void btnOnClick(View v) {

        super.btnOnClick(v);
        switch (v.getId()) {
            // Result 100 is set only after a successful status update during this visit; otherwise
            // finish leaves the default result.
            case R.id.back:
                if(isSuccess){
                    setResult(100);
                }
                finish();
                break;
            case R.id.linearDaYin:
                // The chosen device comes back in onActivityResult under BLUETOOTH_REQUEST_CODE.
                Intent intent = new Intent(CDuanListDetailActivity.this, BluetoothDeviceList.class);
                startActivityForResult(intent, Constant.BLUETOOTH_REQUEST_CODE);
                break;
            case R.id.linearStat:
                setStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Mirrors the back button, so the system back key also reports 100 after a successful update.
     */
    @Override
    public void onBackPressed() {
        if(isSuccess){
            setResult(100);
        }
        super.onBackPressed();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled device choice, does nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constant.BLUETOOTH_REQUEST_CODE://蓝牙打印机
                    // Closes any port still open in slot id before building a new connection, so a
                    // repeated print does not keep the old port.
                    closeport();
                    String address = data.getStringExtra("address");
                    String name = data.getStringExtra("name");
                    // Only devices whose name contains one of these two substrings are connected.
                    // Any other selection is ignored without a message.
                    if (name.contains("C062") || name.contains("4E1F")) {
                        new DeviceConnFactoryManager.Build()
                                .setId(id)
                                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH)
                                .setMacAddress(address)
                                .build();

                        // Both tasks go to the serial queue, so the port is opened before the
                        // receipt is sent. The send runs only when the opened printer reports the
                        // ESC command set.
                        threadPool = ThreadPool.getInstantiation();
                        threadPool.addSerialTask(new Runnable() {
                            @Override
                            public void run() {
                                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();

                            }
                        });
                        threadPool.addSerialTask(new Runnable() {
                            @Override
                            public void run() {
                                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(CDuanListDetailActivity.this.getReceipt());
                                }
                            }
                        });


                    }
                    break;
            }
        }
    }


    /*
    * 添加关闭端口方法
    *
    * */
    private void closeport() {
        // Checks the manager and its port separately, since the slot is empty before the first
        // connection. Nulling mPort afterwards turns a repeated call into a no-op.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
        }
    }


    /**
     * 小票的内容封装
     */
    public Vector<Byte> getReceipt() {
        // Builds the ESC command bytes. The header (name, phone, print time) is centered and the
        // order data is left-aligned. Each goods row takes two lines, followed by the money lines
        // and then paper feed, status query, cut and the final user command. The money lines reuse
        // the texts set in initView, so they match the screen.
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();

        esc.addSelectDefualtLineSpacing();//行与行之间的间隔，设置为默认值
        //单据标题
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTA);
        esc.addText(name.getText().toString() + "\n");
        esc.addText("手机号：" + phone.getText().toString() + "\n");
        esc.addText(sdf.format(new Date()) + "\n");
        esc.addText("============================================\n");
        esc.addSetFontForHRICharacter(EscCommand.FONT.FONTB);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);//设置打印左对齐
        esc.addText("订单号：" + orderno.getText().toString() + "\n");
        esc.addText("下单时间：" + createtime.getText().toString() + "\n");
        esc.addText("地址" + address.getText().toString() + "\n");
        esc.addText("\n");
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
        esc.addText("--------------------------------------------\n");
        esc.addText("品名      规格      数量      单价      总价\n");
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);//设置打印左对齐
        // With no goods rows, only the header, the column titles and the totals are printed.
        if (listData.size() > 0) {
            for (int i = 0, j = listData.size(); i < j; i++) {
                GoodListDetailsPojo.GoosdLists goodsInfo = listData.get(i);
                // The line total is unit price times quantity. For example, price "2.5" and
                // quantity "4" give 10.0 before df00 formatting. Both strings must parse as
                // numbers, or parseDouble throws.
                String goods_total_price = Constant.df00.format(Double.parseDouble(goodsInfo.getOrderUnitPrice()) * Double.parseDouble(goodsInfo.getOrderUnitQuantity()));
                String cont = "      " + Constant.df.format(Double.parseDouble(goodsInfo.getOrderUnitQuantity())) + "      " + Constant.df00.format(Double.parseDouble(goodsInfo.getOrderUnitPrice())) + "      " + goods_total_price;
                // Row numbers start at 1 for the receipt, while the list index starts at 0.
                int num = i + 1;
                //两行
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);//设置打印左对齐
                esc.addText(num + ". " + goodsInfo.gettGoodsName() + "\n");
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);//设置打印右对齐
                esc.addText(goodsInfo.gettGoodsStandard() + cont + "    \n");
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
                esc.addText("--------------------------------------------\n");
            }
        }
        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);//设置打印右对齐
        esc.addText(allprice.getText().toString() + "\n");
        esc.addText(youhuijine.getText().toString() + "\n");
        esc.addText(jifendixian.getText().toString() + "\n");
        esc.addText(discountname.getText().toString() + "\n");
        esc.addText("\n");
        //合计在下面
        esc.addText("实付：" + totalprice.getText().toString() + "\n");
        esc.addText("\n\n\n\n");
        // 查询打印机状态
        esc.addQueryPrinterStatus();
        // 打印并切纸
        esc.addCutPaper();
        // GS r 1
        esc.addUserCommand(new byte[]{0x1d, 0x72, 0x01});

        return esc.getCommand();
    }

    /**
     * Drops the popup reference and restores the window alpha to 1.0, fully opaque.
     */
    @Override
    public void onDismiss() {
        pop = null;
        Constant.changeWindowAlpha(this, 1.0f);
    }

    /*
    *
    * 获取数据
    * */
    private void getDetails() {
        // Without a network connection only a toast is shown and no request starts, so the goods
        // list stays empty.
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(CDuanListDetailActivity.this, "请稍等...", true);
            // The order id goes in the query string. The reply is posted to basehandler as message
            // 1 and handled in handlMessage.
            String s = "?orderId=" + info.getId();
            DifferentAsyncTaskRequestCDList thr = new DifferentAsyncTaskRequestCDList(
                    Constant.getCookie(this, Constant.domain),
                    "GET",
                    s,
                    "cpoer/order/getDetailList",
                    basehandler.obtainMessage(1)
            );
            // THREAD_POOL_EXECUTOR lets this request run in parallel with other tasks instead of
            // queuing behind them.
            thr.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(CDuanListDetailActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 拣货
     */

    private void setStatus() {
        if (IsWebCanBeUse.isWebCanBeUse(this)) {
            ProgressUtil.show(CDuanListDetailActivity.this, "请稍等...", true);
            // The form body sets documentStatus to 1 and adds the user id stored in shared data
            // under "id". The reply arrives as message 2.
            String s = "id=" + info.getId() + "&documentStatus=" + "1" + "&userId=" + ShareData.getShareStringData("id") ;
            DifferentAsyncTaskRequest thr = new DifferentAsyncTaskRequest(
                    Constant.getCookie(this, Constant.domain),
                    "POST",
                    s,
                    "cpoer/order/updateStatus",
                    basehandler.obtainMessage(2)
            );
            thr.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Toast.makeText(CDuanListDetailActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes every printer port, and stops the pool only if a print created it, so no printer
        // connection outlives the screen.
        DeviceConnFactoryManager.closeAllPort();
        if(threadPool !=null){
            threadPool.stopThreadPool();
        }

    }
}
