/*
 * Backs an expandable list in which each group is a WantGoods_List_Info, titled by wh_name. Its
 * children are the WantGoods_List_Order_Info orders in its list. Each child shows orderno and
 * order_date plus a status icon and an action label chosen from approve_status. Group and child
 * rows recycle convertView, keeping their looked-up views in a holder stored as the view's tag.
 */
package com.dorlevel.miyunplus.yihuo_nanhe;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Info;
import com.dorlevel.miyunplus.inventory.pojo.WantGoods_List_Order_Info;

import java.util.ArrayList;

public class AdapterForYiKuDan extends BaseExpandableListAdapter
{
	private Context cont;
	private LayoutInflater lf;
	private ArrayList<WantGoods_List_Info> data;

	public AdapterForYiKuDan(Context cont, ArrayList<WantGoods_List_Info> data)
	{
		super();
		this.cont = cont;
		this.data = data;
		lf = LayoutInflater.from(cont);
	}

	@Override
	public int getGroupCount()
	{
		return data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A group whose list is null would fail here, so every group must carry a list, even an
		// empty one.
		return data.get(groupPosition).list.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// Every group and child reports id 0, which is consistent only because hasStableIds
		// returns false.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return 0;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public WantGoods_List_Info getGroup(int groupPosition)
	{
		return data.get(groupPosition);
	}

	@Override
	public WantGoods_List_Order_Info getChild(int groupPosition,
			int childPosition)
	{
		return data.get(groupPosition).list.get(childPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		GroupViewHolder gvh ; 
		// Views are inflated and looked up once; a recycled convertView brings its holder back
		// through the tag.
		if(convertView==null)
		{
			gvh = new GroupViewHolder();
			convertView = lf.inflate(R.layout.item_yikudanelv_group, parent	, false);
			gvh.cangkuname = (TextView) convertView.findViewById(R.id.cangkuname);
			convertView.setTag(gvh);
		}
		else
		{
			gvh = (GroupViewHolder) convertView.getTag();
		}
		gvh.cangkuname.setText(data.get(groupPosition).wh_name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,	boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder cvh;
		if(convertView ==null)
		{
			cvh = new ChildViewHolder();
			convertView = lf.inflate(R.layout.item_yikudanelv_child, parent	, false);
			cvh.stateimage = (ImageView) convertView.findViewById(R.id.stateimage);
			cvh.time = (TextView) convertView.findViewById(R.id.time);
			cvh.yikudanno = (TextView) convertView.findViewById(R.id.yikudanno);
			cvh.go = (TextView) convertView.findViewById(R.id.go);
			convertView.setTag(cvh);
		}
		else
		{
			cvh = (ChildViewHolder) convertView.getTag();
		}
		
		WantGoods_List_Order_Info wlooi = data.get(groupPosition).list.get(childPosition);
		cvh.yikudanno.setText(wlooi.orderno);
		cvh.time.setText(wlooi.order_date);
		//暂存，待领取，被退回
		if("1".equals(wlooi.approve_status))
		{
			// Status "1" shows the prepare icon. The &nbsp; entities survive Html.fromHtml as
			// spaces, widening the two-character label.
			cvh.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_prepare));
			cvh.go.setText(Html.fromHtml("查&nbsp;&nbsp;&nbsp;看"));
		}
		else if ("3".equals(wlooi.approve_status))
		{
			// Status "3" shows the success icon and the label for going on to move the goods;
			// status "4" shows the failure icon and the label for viewing the reason.
			cvh.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_success));
			cvh.go.setText(Html.fromHtml("去移货"));
		}
		else if ("4".equals(wlooi.approve_status))
		{
			cvh.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_failure));
			cvh.go.setText(Html.fromHtml("看原因"));
		}
		else
		{
			// Any other status, null included, clears both icon and label so a recycled row does
			// not keep a previous order's state.
			cvh.stateimage.setImageDrawable(null);
			cvh.go.setText("");
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Children must be selectable for the list's child-click callbacks to fire.
		return true;
	}
	
	class GroupViewHolder
	{
		TextView cangkuname;
	}
	
	class ChildViewHolder
	{
		ImageView stateimage;
		TextView yikudanno;
		TextView time;
		TextView go;
	}

}
