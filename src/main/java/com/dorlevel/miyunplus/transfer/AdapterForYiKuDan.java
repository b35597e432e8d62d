/*
 * Feeds an ExpandableListView with groups of WantGoods_List_Info, each labelled by wh_name. The
 * children of each group are the WantGoods_List_Order_Info entries in its list, showing an order
 * number, a date and an approval status. Group rows and child rows reuse inflated views through
 * holder objects stored as view tags.
 */
package com.dorlevel.miyunplus.transfer;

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

public class AdapterForYiKuDan extends BaseExpandableListAdapter {
	private Context cont;
	private ArrayList<WantGoods_List_Info> data;
	private LayoutInflater lf;
	public AdapterForYiKuDan(Context cont,ArrayList<WantGoods_List_Info> data)
	{
		this.cont=cont;
		this.data=data;
		lf=LayoutInflater.from(cont);
	}
	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group's list must be non-null, or this throws a NullPointerException.
		return data.get(groupPosition).list.size();
	}

	@Override
	public WantGoods_List_Info getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public WantGoods_List_Order_Info getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).list.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Every group and child reports id 0, which only fits because hasStableIds returns false
		// below.
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		// A null convertView means there is no row to reuse, so one is inflated and its holder is
		// attached as a tag. Otherwise the holder is read back from the tag and only the text is
		// rebound.
		if (convertView==null)
		{
			holder=new GroupViewHolder();
			convertView=lf.inflate(R.layout.item_yikudanelv_group,parent,false);
			holder.cangkuname=(TextView)convertView.findViewById(R.id.cangkuname);
			convertView.setTag(holder);
		}else {
			holder=(GroupViewHolder) convertView.getTag();
		}
		holder.cangkuname.setText(data.get(groupPosition).wh_name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		// Uses the same reuse scheme as the group view, with four views cached per child row.
		if (convertView==null)
		{
			holder=new ChildViewHolder();
			convertView=lf.inflate(R.layout.item_yikudanelv_child,parent,false);
			holder.stateimage=(ImageView)convertView.findViewById(R.id.stateimage);
			holder.time=(TextView)convertView.findViewById(R.id.time);
			holder.yikudanno=(TextView)convertView.findViewById(R.id.yikudanno);
			holder.go=(TextView)convertView.findViewById(R.id.go);
			convertView.setTag(holder);
		}else {
			holder=(ChildViewHolder) convertView.getTag();
		}
		// Positions index straight into data and the group's list, so they must stay within the
		// counts reported above.
		WantGoods_List_Order_Info item = data.get(groupPosition).list.get(childPosition);
		holder.yikudanno.setText(item.orderno);
		holder.time.setText(item.order_date);
		// Only statuses "1", "3" and "4" set the image and label. Other values clear both, so a
		// reused view does not keep what it showed before.
		if ("1".equals(item.approve_status))
		{
			holder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_prepare));
			// The non-breaking space entities put three spaces between the two characters, and
			// Html.fromHtml is what turns those entities into spaces.
			holder.go.setText(Html.fromHtml("查&nbsp;&nbsp;&nbsp;看"));
		}else if("3".equals(item.approve_status))
		{
			holder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_success));
			holder.go.setText(Html.fromHtml("去移货"));
		}else if("4".equals(item.approve_status))
		{
			holder.stateimage.setImageDrawable(cont.getResources().getDrawable(R.drawable.audit_failure));
			holder.go.setText(Html.fromHtml("看原因"));
		}else
		{
			holder.stateimage.setImageDrawable(null);
			holder.go.setText("");
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Caches the views found by id, so a reused row skips findViewById.
	 */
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
