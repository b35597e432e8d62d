/*
 * Shows goods categories as a tree and lets the user add a category. onCreate creates an empty
 * root and tree view, then getGoodClassData posts a request whose reply reaches handlMessage as
 * message 0. On success the handler finds the top category, the entry whose parent id is "0", and
 * builds nodes for its children, grandchildren and great-grandchildren under root. add posts a
 * save request whose reply comes back as message 1, and on success a node is added under root on
 * screen only. The top category's id and parent_ids, set by the load, are reused by add.
 */
package com.dorlevel.miyunplus.kuguan.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.BaseActivity;
import com.dorlevel.miyunplus.kuguan.adapter.TreeItemHolder;
import com.dorlevel.miyunplus.kuguan.pojo.TreeNodePojo;
import com.dorlevel.miyunplus.kuguan.util.AndroidTreeView;
import com.dorlevel.util.Constant;
import com.dorlevel.util.IsWebCanBeUse;
import com.dorlevel.util.asynctask.AsyncTaskForCommonPostKuGuan;
import com.dorlevel.util.asynctask.AsyncTaskForGetKuGuanClassTreeData;
import com.dorlevel.util.myutils.ShareData;

import java.util.ArrayList;
import java.util.HashMap;

public class KuGuanClassifyActivity extends BaseActivity
{
	@BindView(R.id.container)
	RelativeLayout container;
	@BindView(R.id.btnAdd)
	ImageButton btnAdd;
	@BindView(R.id.homebutton)
	ImageView homebutton;
	private AndroidTreeView tView;
	private TreeNodePojo root;
	/**
	 * Id of the top category, taken from the first entry with parent id "0". It stays "0" until a
	 * load succeeds, and add sends it as parentId.
	 */
	private String goodclasschoselevelgen = "0";
	/**
	 * Flat list from the server. allgoodclassdata2 holds the nodes directly under the top
	 * category. The lists ending in 3 and 4 are scratch lists that are cleared before each match.
	 */
	private ArrayList<TreeNodePojo> allgoodclassdata = new ArrayList<TreeNodePojo>();
	private ArrayList<TreeNodePojo> allgoodclassdata2 = new ArrayList<TreeNodePojo>();
	private ArrayList<TreeNodePojo> allgoodclassdata3 = new ArrayList<TreeNodePojo>();
	private ArrayList<TreeNodePojo> allgoodclassdata4 = new ArrayList<TreeNodePojo>();
	private ProgressDialog pd;
	/**
	 * One icon view is shared by every tree item. It is created in initView before the load
	 * starts.
	 */
	private ImageView imageView;
	/**
	 * Last name accepted in the add dialog. The reply handler reads it to label the new node.
	 */
	private String name;
	private String parentId;
	/**
	 * parent_ids of the top category. add appends the top id and a comma to it to form the new
	 * category's parent_ids.
	 */
	private String parentsId;
	
	@Override
	protected void handlMessage(Message msg)
	{
		// The dismiss runs for every reply, success or failure, so the blocking progress dialog
		// never stays up.
		if(pd != null)
		{
			pd.dismiss();
		}
		switch (msg.what)
		{
		case 0://获取树形数据
			if(msg.arg1 == 0)
			{
				allgoodclassdata.clear();
				allgoodclassdata.addAll((ArrayList<TreeNodePojo>)msg.obj);
				// Only the first entry with parent id "0" is used. If none matches,
				// goodclasschoselevelgen stays "0" and parentsId stays null.
				for (int i = 0; i <allgoodclassdata.size(); i++)
				{
					if("0".equals(allgoodclassdata.get(i).getParent_id()))
					{
						goodclasschoselevelgen = allgoodclassdata.get(i).getId();
						parentsId = allgoodclassdata.get(i).getParent_ids();
						break;
					}
				}
				// Entries whose parent is the top category become first-level nodes. Entries with
				// a null parent id are skipped here.
				for (int i = 0; i <allgoodclassdata.size(); i++)
				{
					if(allgoodclassdata.get(i).getParent_id() != null)
					{
						if(allgoodclassdata.get(i).getParent_id().equals(goodclasschoselevelgen))
						{
							allgoodclassdata2.add(new TreeNodePojo(new TreeItemHolder.IconTreeItem(imageView, allgoodclassdata.get(i).getName(), allgoodclassdata.get(i).getId(),allgoodclassdata.get(i).getParent_id(),allgoodclassdata.get(i).getParent_ids(),null)));
						}
					}
				}
				// This removes index 0 whatever it holds, so the deeper searches below never look
				// at that entry.
				if(!allgoodclassdata.isEmpty())
				{
					allgoodclassdata.remove(0);
				}
				// Each first-level node gets every flat entry whose parent id equals its own id.
				// Example: top id 5, entry A with parent 5, and entry B with parent A's id give
				// root, then A, then B.
				for (int i = 0; i <allgoodclassdata2.size(); i++)
				{
					for (int j = 0; j < allgoodclassdata.size(); j++)
					{
						allgoodclassdata3.clear();
						// getValue returns the IconTreeItem built above. Its id field carries the
						// server id that is matched against parent ids.
						if(((TreeItemHolder.IconTreeItem)(allgoodclassdata2.get(i)).getValue()).id.equals(allgoodclassdata.get(j).getParent_id()))
						{
							allgoodclassdata3.add(new TreeNodePojo(new TreeItemHolder.IconTreeItem(imageView, allgoodclassdata.get(j).getName(), allgoodclassdata.get(j).getId(),allgoodclassdata.get(j).getParent_id(),allgoodclassdata.get(j).getParent_ids(),null)));
							allgoodclassdata2.get(i).addChildren(allgoodclassdata3);
						}
					}
				}
				// The same match one level deeper adds the children of each child, so at most
				// three levels hang below root.
				for (int i = 0; i <allgoodclassdata2.size(); i++)
				{
					for (int j = 0; j < allgoodclassdata2.get(i).getChildren().size(); j++)
					{
						for (int k = 0; k < allgoodclassdata.size(); k++)
						{
							allgoodclassdata4.clear();
							if(((TreeItemHolder.IconTreeItem)allgoodclassdata2.get(i).getChildren().get(j).getValue()).id.equals(allgoodclassdata.get(k).getParent_id()))
							{
								allgoodclassdata4.add(new TreeNodePojo(new TreeItemHolder.IconTreeItem(imageView, allgoodclassdata.get(k).getName(), allgoodclassdata.get(k).getId(),allgoodclassdata.get(k).getParent_id(),allgoodclassdata.get(k).getParent_ids(),null)));
								allgoodclassdata2.get(i).getChildren().get(j).addChildren(allgoodclassdata4);
							}
						}
					}
				}
				// Root is filled with its children before its view is placed into the container.
				root.addChildren(allgoodclassdata2);
				container.addView(tView.getView());
				tView.collapseAll();
			}else
			{
				Constant.showToast(KuGuanClassifyActivity.this, (String)msg.obj);
			}
			break;
			
		case 1://增加树节点
			if(msg.arg1 == 0)
			{
				// The new node is added under root locally with empty ids, with no reload. A
				// failed add shows the server's message.
				TreeNodePojo model = new TreeNodePojo(new TreeItemHolder.IconTreeItem(imageView, name, "","","", null));
				tView.addNode(root, model);
				Constant.showToast(KuGuanClassifyActivity.this, "添加成功");
			}else
			{
				Constant.showToast(KuGuanClassifyActivity.this, (String)msg.obj);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kuguan_classify);
		ButterKnife.bind(this);
		
		// root must exist before initView runs, because initView hands it to AndroidTreeView.
		root = TreeNodePojo.root();
		initView();
		// The load starts after initView, so tView and imageView are ready before the reply is
		// handled.
		getGoodClassData();
	}
	
	private void initView()
	{
		homebutton.setOnClickListener(oc);
		// The addCategory extra only changes the home button's icon. Either way, a tap on that
		// button finishes the activity.
		if (getIntent().getStringExtra("addCategory") != null) {
			homebutton.setImageDrawable(getResources().getDrawable(R.drawable.preparegoodsback));
		}else {
			homebutton.setImageDrawable(getResources().getDrawable(R.drawable.imageselectorfornewsactivityhomebutton));
		}
		tView = new AndroidTreeView(this, root);
		tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
		tView.setDefaultViewHolder(TreeItemHolder.class);
		btnAdd.setOnClickListener(oc);
		imageView = new ImageView(KuGuanClassifyActivity.this);
		imageView.setImageDrawable(getResources().getDrawable(R.drawable.icon_small_time_true));
	}

	@Override
	public void btnOnClick(View view)
	{
		super.btnOnClick(view);
		switch (view.getId())
		{
		//首页按钮
		case R.id.homebutton:
			finish();
			break;
			
		//添加
		case R.id.btnAdd:
			// Builds a custom dialog for the new category's name. The keyboard is opened from
			// onShow, once the dialog is visible.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final View dialogView = View.inflate(this, R.layout.dialog_kuguanfeilei, null);
			builder.setView(dialogView);
			builder.setCancelable(true);
			final TextView title = (TextView) dialogView.findViewById(R.id.dialog_title);
			FrameLayout close = (FrameLayout) dialogView.findViewById(R.id.dialog_close);
			final EditText input_edt = (EditText) dialogView.findViewById(R.id.dialog_edit);
			TextView cancle = (TextView) dialogView.findViewById(R.id.btn_cancel);
			TextView confirm = (TextView) dialogView.findViewById(R.id.btn_comfirm);
			title.setText("添加");//设置对话框标题
			
			final AlertDialog dialog = builder.create();
			dialog.setOnShowListener(new DialogInterface.OnShowListener()
			{
				
				@Override
				public void onShow(DialogInterface dialogInterface)
				{
					Constant.showKeyboard(input_edt);
				}
			});
			dialog.show();
			// The width is 300dp converted to pixels, and the height wraps the content.
			dialog.getWindow().setLayout(Constant.dip2px(this, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
			
			//确定按钮事件
			confirm.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					// Empty input keeps the dialog open and shows a prompt. Text made only of
					// spaces passes, because isEmpty checks only the length.
					if(TextUtils.isEmpty(input_edt.getText().toString()))
					{
						Constant.showToast(KuGuanClassifyActivity.this, "请输入名称");
						return;
					}
					// The name is kept in a field because the reply handler uses it later as the
					// new node's label.
					name = input_edt.getText().toString();
					add(name);
					Constant.hideKeyboard(input_edt);
					dialog.dismiss();
				}
			});
			
			//取消按钮事件
			cancle.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Constant.hideKeyboard(input_edt);
					dialog.dismiss();
				}
			});
			
			//关闭按钮事件
			close.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					Constant.hideKeyboard(input_edt);
					dialog.dismiss();
				}
			});
			break;
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/*
	 * 获取树形数据
	 */
	private void getGoodClassData()
	{
		// The dialog cannot be cancelled by the user. It is dismissed when any reply reaches
		// handlMessage.
		pd = new ProgressDialog(this);
		pd.setMessage("请稍等...");
		pd.setCancelable(false);
		pd.show();
		final HashMap<String, Object> param = new HashMap<String, Object>(1);
		// The parameter map is empty and is assembled as a POST. The reply arrives on basehandler
		// as message 0.
		new AsyncTaskForGetKuGuanClassTreeData(Constant.getCookie(this, Constant.domain), Constant.assembleParam(param, "POST"), "mall/mallOrder/getMallSellCategory", basehandler.obtainMessage(0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
	}
	
	private void add(String name)
	{
		// Without a network only a toast is shown, and no request is sent.
		if (IsWebCanBeUse.isWebCanBeUse(KuGuanClassifyActivity.this))
		{
			// Only the name is URL-encoded. Example: parentsId "0," and top id 5 give parent_ids
			// "0,5,".
			String param = "officeId="+ ShareData.getShareStringData("office_id")+"&userId="+ ShareData.getShareStringData("id")+ "&parentId=" + goodclasschoselevelgen
								    +"&name="+Uri.encode(name)+"&parent_ids="+parentsId+goodclasschoselevelgen+",";
			// The reply arrives as message 1, which adds the node locally on success.
			new AsyncTaskForCommonPostKuGuan(Constant.getCookie(this, Constant.domain), param,"wisdom/goodsType/save", basehandler.obtainMessage(1)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{1});
		} else {
			Constant.showToast(KuGuanClassifyActivity.this, "当前网络不可用");
		}
	}
}
