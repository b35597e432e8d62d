/*
 * Shows WHInfo names in a RecyclerView and lets the user pick one row, marked by a visible duihao
 * image. The chosen index is kept in the activity's mubiaokucunposition field, which both binding
 * and clicks read and write. The adapter also keeps chosemvh, the holder currently showing the
 * mark, so a click can hide the old mark and show the new one directly instead of rebinding the
 * list.
 */
package com.dorlevel.miyunplus.yihuo_nanhe;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.transfer.pojo.WHInfo;

import java.util.ArrayList;
import java.util.List;

public class AdapterForChoseMuBiaoCangKuPopRv extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
	private AddYiKuDanXieCheActivity cont;
	private LayoutInflater lf;
	private List<WHInfo> data;
	private MyViewHolder chosemvh;

	public AdapterForChoseMuBiaoCangKuPopRv(AddYiKuDanXieCheActivity cont,
			List<WHInfo> data)
	{
		super();
		this.data = new ArrayList<WHInfo>();
		this.cont = cont;
		this.data = data;
		this.lf = LayoutInflater.from(cont);
	}

	@Override
	public int getItemCount()
	{
		return data.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new MyViewHolder(lf.inflate(
				R.layout.item_chosemubiaocangkupop_rv, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		MyViewHolder mvh = (MyViewHolder) holder;
		mvh.itemView.setOnClickListener(new ItemClickListener(position, mvh));

		mvh.name.setText(data.get(position).name);

		// Only the row whose index equals the activity's chosen index shows the mark, and its
		// holder is remembered so the next click can hide that mark.
		if (cont.mubiaokucunposition == position)
		{
			mvh.duihao.setVisibility(View.VISIBLE);
			chosemvh = mvh;
		}
		else
		{
			mvh.duihao.setVisibility(View.INVISIBLE);
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder
	{
		public TextView name;
		public ImageView duihao;

		public MyViewHolder(View view)
		{
			super(view);
			name = (TextView) view.findViewById(R.id.name);
			duihao = (ImageView) view.findViewById(R.id.duihao);
		}

	}

	class ItemClickListener implements View.OnClickListener
	{
		public int position;
		public MyViewHolder mvh;

		public ItemClickListener(int position, MyViewHolder mvh)
		{
			super();
			this.position = position;
			this.mvh = mvh;
		}

		@Override
		public void onClick(View view)
		{
			// Clicking the row that is already chosen changes nothing.
			if (position == cont.mubiaokucunposition)
				return;

			// chosemvh stays null until a chosen row has been bound or clicked, so there may be no
			// old mark to hide.
			if (chosemvh != null)
			{
				chosemvh.duihao.setVisibility(View.INVISIBLE);
			}
			mvh.duihao.setVisibility(View.VISIBLE);

			chosemvh = mvh;
			// The index written back to the activity is what later binds use, so the mark follows
			// the row after scrolling.
			cont.mubiaokucunposition = position;
		}

	}

}
