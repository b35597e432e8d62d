/*
 * Builds the row view for each node of a goods-type tree and lets the user add a child, rename, or
 * delete a node through a dialog. Confirming a dialog calls addData, setData or deleteData. Each
 * shows a progress indicator and starts AsyncTaskForCommonPostKuGuan with a Message from the
 * static handler. MyHandler passes that Message back through a weak reference to handlMessage.
 * There, the what code picks add (0), rename (1) or delete (2), and arg1 of 0 means the tree is
 * changed; any other value shows obj as error text.
 */
package com.dorlevel.miyunplus.kuguan.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.kuguan.pojo.TreeNodePojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommonPostKuGuan;
import com.dorlevel.util.myutils.ProgressUtil;
import com.dorlevel.util.myutils.ShareData;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

public class TreeItemHolder extends TreeNodePojo.BaseNodeViewHolder<TreeItemHolder.IconTreeItem> {

    /**
     * tvValue, iconView and arrowView are reassigned by every createNodeView call, so they hold
     * the views of the row built most recently. The rename dialog, the add handler and toggle read
     * them at the time they run.
     */
    private TextView tvValue;
    private ImageView iconView;
    private ImageView arrowView;
    /**
     * Static, so each new holder replaces it. All three requests obtain their Message from it.
     */
    public static MyHandler handler;

    public TreeItemHolder(Context context) {
        super(context);
        handler = new MyHandler(this);
    }

    /**
     * Runs on the handler's thread after a request returns. On success obj is the node given to
     * obtainMessage; otherwise obj is read as a String.
     */
    private void handlMessage(Message msg) {
        // The progress indicator shown before each request is hidden first, whatever the outcome.
        ProgressUtil.hide();
        switch (msg.what) {
            case 0: {
                if (msg.arg1 == 0) {
                    TreeNodePojo treeNodePojo = (TreeNodePojo) msg.obj;

                    // The child's name comes from the message data, which addData set to the
                    // typed name. Its id, parent_id and parent_ids are empty and its textView
                    // is null.
                    TreeNodePojo newTreeNodePojo = new TreeNodePojo(new IconTreeItem(iconView, msg.getData().getString("name"), "", "", "", null));
                    // The child goes under the node whose add button opened the dialog.
                    getTreeView().addNode(treeNodePojo, newTreeNodePojo);

                    Constant.showToast(context, "添加成功");
                } else {
                    Constant.showToast(context, (String) msg.obj);
                }
            }
            break;
            case 1: {
                if (msg.arg1 == 0) {
                    TreeNodePojo treeNodePojo = (TreeNodePojo) msg.obj;
                    ((IconTreeItem) treeNodePojo.getValue()).text = msg.getData().getString("name");
                    ((IconTreeItem) treeNodePojo.getValue()).textView.setText(((IconTreeItem) treeNodePojo.getValue()).text);

                    Constant.showToast(context, "修改成功");
                } else {
                    Constant.showToast(context, (String) msg.obj);
                }
            }
            break;
            case 2: {
                if (msg.arg1 == 0) {
                    TreeNodePojo treeNodePojo = (TreeNodePojo) msg.obj;
                    // The node leaves the tree view only after the reply reports success.
                    getTreeView().removeNode(treeNodePojo);

                    Constant.showToast(context, "删除成功");
                } else {
                    Constant.showToast(context, (String) msg.obj);
                }
            }
            break;
        }
    }

    @Override
    public View createNodeView(final TreeNodePojo node, IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.item_layout_tree_node, null, false);
        tvValue = (TextView) view.findViewById(R.id.node_value);
        // The label comes from the node's own value, not from the value parameter passed in.
        tvValue.setText(((IconTreeItem) node.getValue()).text);

        iconView = (ImageView) view.findViewById(R.id.icon);
        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_small_time_true));

        arrowView = (ImageView) view.findViewById(R.id.arrow_icon);

        // Add: opens a dialog for a child name and sends it with addData.
        view.findViewById(R.id.btn_addFolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View logView = View.inflate(context, R.layout.dialog_kuguanfeilei, null);
                builder.setView(logView);
                builder.setCancelable(true);

                final TextView titleView = (TextView) logView.findViewById(R.id.dialog_title);
                final FrameLayout frameLayout = (FrameLayout) logView.findViewById(R.id.dialog_close);
                final EditText input_edt = (EditText) logView.findViewById(R.id.dialog_edit);
                final TextView cancelView = (TextView) logView.findViewById(R.id.btn_cancel);
                final TextView confirmView = (TextView) logView.findViewById(R.id.btn_comfirm);

                titleView.setText("添加");

                final AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Constant.showKeyboard(input_edt);
                    }
                });
                alertDialog.show();
                // The width is set after show(). dip2px turns 300 dp into pixels and casts context
                // to Activity, so this holder needs an Activity context.
                alertDialog.getWindow().setLayout(Constant.dip2px((Activity) context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);

                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty name is refused with a toast, and the dialog stays open.
                        if (TextUtils.isEmpty(input_edt.getText().toString())) {
                            Constant.showToast(context, "请输入名称");
                        } else {
                            // the new name is carried to the handler in the message data
                            addData(node, input_edt.getText().toString());

                            Constant.hideKeyboard(input_edt);
                            // A new dialog is built on every tap.
                            alertDialog.dismiss();
                        }
                    }
                });

                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Constant.hideKeyboard(input_edt);
                        alertDialog.dismiss();
                    }
                });

                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Constant.hideKeyboard(input_edt);
                        alertDialog.dismiss();
                    }
                });

            }
        });

        // Rename: same dialog layout, titled for editing and prefilled with the current label.
        view.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View logView = View.inflate(context, R.layout.dialog_kuguanfeilei, null);
                builder.setView(logView);
                builder.setCancelable(true);

                final TextView titleView = (TextView) logView.findViewById(R.id.dialog_title);
                final FrameLayout frameLayout = (FrameLayout) logView.findViewById(R.id.dialog_close);
                final EditText input_edt = (EditText) logView.findViewById(R.id.dialog_edit);
                final TextView cancelView = (TextView) logView.findViewById(R.id.btn_cancel);
                final TextView confirmView = (TextView) logView.findViewById(R.id.btn_comfirm);

                titleView.setText("修改");
                // The text is prefilled from the label and the cursor is put at its end; a
                // five-character label puts the selection at 5.
                input_edt.setText(tvValue.getText().toString());
                input_edt.setSingleLine(true);
                input_edt.setSelection(tvValue.getText().toString().length());

                final AlertDialog alertDialog = builder.create();
                alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Constant.showKeyboard(input_edt);
                    }
                });
                alertDialog.show();
                alertDialog.getWindow().setLayout(Constant.dip2px((Activity) context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);

                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(input_edt.getText().toString())) {
                            Constant.showToast(context, "请输入名称");
                        } else {
                            ((IconTreeItem) node.getValue()).textView = tvValue;

                            // textView was stored on the node first, and the new name travels in
                            // the message data, so the handler can update the label on success.
                            setData(node, input_edt.getText().toString());

                            Constant.hideKeyboard(input_edt);
                            alertDialog.dismiss();
                        }
                    }
                });

                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Constant.hideKeyboard(input_edt);
                        alertDialog.dismiss();
                    }
                });

                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Constant.hideKeyboard(input_edt);
                        alertDialog.dismiss();
                    }
                });

            }
        });

        // Delete: same dialog layout, used only as a confirmation.
        view.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View logView = View.inflate(context, R.layout.dialog_kuguanfeilei, null);
                builder.setView(logView);
                builder.setCancelable(true);

                final TextView titleView = (TextView) logView.findViewById(R.id.dialog_title);
                final FrameLayout frameLayout = (FrameLayout) logView.findViewById(R.id.dialog_close);
                final EditText input_edt = (EditText) logView.findViewById(R.id.dialog_edit);
                final TextView cancelView = (TextView) logView.findViewById(R.id.btn_cancel);
                final TextView confirmView = (TextView) logView.findViewById(R.id.btn_comfirm);

                titleView.setText("删除");
                // The text field is hidden, so confirming needs no input and no keyboard is shown
                // or hidden.
                input_edt.setVisibility(View.GONE);

                final AlertDialog alertDialog = builder.create();
                alertDialog.show();
                alertDialog.getWindow().setLayout(Constant.dip2px((Activity) context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);

                confirmView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteData(node);
                        alertDialog.dismiss();
                    }
                });

                cancelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

            }
        });

        // Text colour goes from black at level 1 to lighter greys at levels 2 and 3. A level 3 row
        // loses its add button, so no child can be added under it from this row.
        if (node.getLevel() == 1) {
            tvValue.setTextColor(context.getResources().getColor(R.color.black));
        }
        if (node.getLevel() == 2) {
            tvValue.setTextColor(context.getResources().getColor(R.color.color_555555));
        }
        if (node.getLevel() == 3) {
            tvValue.setTextColor(context.getResources().getColor(R.color.color_888888));
            view.findViewById(R.id.btn_addFolder).setVisibility(View.GONE);
        }

        // A level 3 leaf also hides its expand arrow.
        if (node.getLevel() == 3 && node.isLeaf()) {
            view.findViewById(R.id.arrow_icon).setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void toggle(boolean active) {
        // active shows sortdown and inactive shows sortup, on the arrowView of the most recently
        // built row.
        arrowView.setImageDrawable(context.getResources().getDrawable(active ? R.drawable.sortdown : R.drawable.sortup));
    }

    /**
     * Value held by each tree node. text changes after a confirmed rename, and textView is filled in
     * only by rename.
     */
    public static class IconTreeItem {
        public ImageView icon;
        public String text;
        public String id;
        public String parent_id;
        public String parent_ids;
        public TextView textView;

        public IconTreeItem(ImageView icon, String text, String id, String parent_id, String parent_ids, TextView textView) {
            this.icon = icon;
            this.text = text;
            this.id = id;
            this.parent_id = parent_id;
            this.parent_ids = parent_ids;
            this.textView = textView;
        }
    }

    /**
     * Sends a save request for a new child. parentId is this node's id, parent_ids is copied from
     * this node, and only the name is URL-encoded. what 0 with the node as obj makes handlMessage
     * add the child on success.
     */
    private void addData(TreeNodePojo node, String mingcheng) {
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            ProgressUtil.show(context, "请稍等");
            // Office id and user id come from ShareData under office_id and id. Like the node ids,
            // they are appended without encoding.
            String param = "officeId=" + ShareData.getShareStringData("office_id") + "&userId=" + ShareData.getShareStringData("id") + "&parentId=" + ((IconTreeItem) node.getValue()).id + "&name=" + encodeParam(mingcheng) + "&parent_ids=" + ((IconTreeItem) node.getValue()).parent_ids;
            Message message = handler.obtainMessage(0, node);
            message.getData().putString("name", mingcheng);
            // The request carries the cookie stored for Constant.domain and runs on the AsyncTask
            // thread pool.
            new AsyncTaskForCommonPostKuGuan(Constant.getCookie(context, Constant.domain),
                    param, "wisdom/goodsType/save", message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }

    /**
     * Sends an update request. Unlike add, parentId is this node's own parent_id, and id names the
     * node being renamed. what 1 routes the reply to the rename branch.
     */
    private void setData(TreeNodePojo node, String mingcheng) {
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            ProgressUtil.show(context, "请稍等");
            String param = "officeId=" + ShareData.getShareStringData("office_id") + "&userId=" + ShareData.getShareStringData("id") + "&parentId=" + ((IconTreeItem) node.getValue()).parent_id + "&name=" + encodeParam(mingcheng) + "&parent_ids=" + ((IconTreeItem) node.getValue()).parent_ids + "&id=" + ((IconTreeItem) node.getValue()).id;
            Message message = handler.obtainMessage(1, node);
            message.getData().putString("name", mingcheng);
            new AsyncTaskForCommonPostKuGuan(Constant.getCookie(context, Constant.domain),
                    param, "wisdom/goodsType/update", message).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }

    /**
     * URL-encodes a name as UTF-8, so a space becomes + and & becomes %26 and a name cannot split
     * the form string. The catch returns the raw value and is reached only if UTF-8 is
     * unsupported.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Sends a delete request with only the office, user and node id. what 2 routes the reply to
     * removal.
     */
    private void deleteData(TreeNodePojo node) {
        if (IsWebCanBeUse.isWebCanBeUse(context)) {
            ProgressUtil.show(context, "请稍等");
            String param = "officeId=" + ShareData.getShareStringData("office_id") + "&userId=" + ShareData.getShareStringData("id") + "&id=" + ((IconTreeItem) node.getValue()).id;
            new AsyncTaskForCommonPostKuGuan(Constant.getCookie(context, Constant.domain),
                    param, "wisdom/goodsType/delete", handler.obtainMessage(2, node)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 1);
        } else {
            Constant.showToast(context, "当前网络不可用");
        }
    }

    /**
     * Holds its holder only through a weak reference, so a pending message does not keep the
     * holder alive. If the holder has been collected, the message is dropped.
     */
    public static class MyHandler extends Handler {
        /**
         * Static, so each newly built handler points it at the newest holder.
         */
        private static WeakReference<TreeItemHolder> treeWeakReference;

        private MyHandler(TreeItemHolder treeItemHolder) {
            treeWeakReference = new WeakReference<TreeItemHolder>(treeItemHolder);
        }

        @Override
        public void handleMessage(Message msg) {
            TreeItemHolder treeItemHolder = treeWeakReference.get();
            if (treeItemHolder != null)
                treeItemHolder.handlMessage(msg);
        }
    }
}
