/*
 * Builds one byte array for a stock list from the intent extras and the stored user data, then
 * queues it as a single CMD_WRITE on WorkService.workThread. The outcome comes back later as
 * MSG_WRITE_RESULT to the handlers registered with WorkService.
 */
package com.dorlevel.miyunplus.sell.activity;

import android.os.Bundle;
import android.view.View;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.print.DataUtils;
import com.dorlevel.miyunplus.print.Global;
import com.dorlevel.miyunplus.print.PrintActivity;
import com.dorlevel.miyunplus.print.WorkService;
import com.dorlevel.miyunplus.transfer.pojo.SellGoodInfo;
import com.dorlevel.util.USERPojo;
import com.dorlevel.util.myutils.CommonUtils;
import com.dorlevel.util.myutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * PrintActivity that prints my store goods list ("data", with the kinds total "totalCount") in the
 * "charset" chosen on AddSellBillNewPrintActivity instead of a bill, and asks for no balance.
 */
public class AddSellNewPrintActivity extends PrintActivity {

    @Override
    public void getSumPay() {
    }

    /**
     * Prints the goods list: company, title, salesman and date, then one entry per good (name,
     * standard, stock as shown in the list) and the number of kinds.
     */
    @Override
    protected void printTest() {
        // The view and tv swap happens before the connection check, so it runs even when printing
        // is refused.
        findViewById(R.id.view).setVisibility(View.GONE);
        findViewById(R.id.tv).setVisibility(View.VISIBLE);
        // When not connected, nothing is built and only the not-connected toast is shown.
        if (WorkService.workThread.isConnected()) {
            // Falls back to GBK when no charset extra was passed.
            String charset = getIntent().getStringExtra("charset") != null ? getIntent().getStringExtra("charset") : "GBK";
            USERPojo user = (USERPojo) getIntent().getSerializableExtra("user");
            ArrayList<SellGoodInfo> goodlist = (ArrayList<SellGoodInfo>) getIntent().getSerializableExtra("data");
            byte[] cmdInit = new byte[]{0x1b, 0x40, 0x1c, 0x26, 0x1b, 0x39, 0x01, 0x1b, 0x33, 0x25};
            byte[] controlAlignLeft = new byte[]{0x1b, 0x61, 0x00};// 00输出左对齐控制
            byte[] controlAlignCenter = new byte[]{0x1b, 0x61, 0x01};// 01输出居中对齐

            // The header company comes from ShareData, and content1 adds the user's company and
            // the time of printing.
            String title = ShareData.getShareStringData("company") + "\n";
            String title2 = "库存单\n";
            String content1 = "公司:" + user.company + "\n日期:"
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "\n";
            String tex = "---------(库存商品信息)---------\n\n";
            StringBuffer goods = new StringBuffer();
            for (int i = 0, size = goodlist.size(); i < size; i++) {
                SellGoodInfo info = goodlist.get(i);
                // Each good becomes a numbered block followed by a blank line. For example, i = 0
                // gives "1. name", then standard and qty on lines indented by three spaces.
                goods.append((i + 1) + ". " + info.name + "\n   " + info.standard + "\n   " + info.qty + "\n\n");
            }
            // The kinds total is read from the totalCount extra, defaulting to 0, rather than
            // counted from goodlist.
            String content3 = "共计:" + getIntent().getIntExtra("totalCount", 0) + "种商品\n业务员:" + ShareData.getShareStringData("name")
                    + "\n业务员电话:" + ShareData.getShareStringData("numb") + "\n";

            byte[] data = null;
            try {
                // Segments are joined in print order, and the alignment bytes switch between
                // centered header and left-aligned body. The dashed and double rule lines use the
                // platform default charset, while all other text uses charset. The ticket ends
                // with four line feeds.
                data = DataUtils.byteArraysToBytes(new byte[][]{cmdInit, controlAlignCenter, title.getBytes(charset),
                        title2.getBytes(charset), controlAlignLeft, content1.getBytes(charset),
                        "================================\n".getBytes(), "商品名称,规格,库存\n\n".getBytes(charset),
                        controlAlignCenter, tex.getBytes(charset),
                        controlAlignLeft, goods.toString().getBytes(charset), new byte[]{0x0a},
                        "--------------------------------\n".getBytes(),
                        content3.getBytes(charset), "================================\n".getBytes(),
                        new byte[]{0x0a, 0x0a, 0x0a, 0x0a}});
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Bundle data2 = new Bundle();
            data2.putByteArray(Global.KEY_BYTES, data);
            data2.putInt(Global.KEY_OFFSET, 0);
            // The whole array is sent from offset 0 in one command, so a single MSG_WRITE_RESULT
            // covers the entire ticket.
            data2.putInt(Global.KEY_LENGTH, data.length);
            WorkService.workThread.handleCmd(Global.CMD_WRITE, data2);
        } else {
            CommonUtils.showTLong(this, Global.toast_notconnect);
        }
    }
}
