/*
 * Lists the WHInfo entries by name as a single-choice list and marks the chosen row with the
 * duihao image. The chosen index lives in the activity's mubiaokucunposition field, which is read
 * on bind and written on click, so the activity sees the choice directly. chosemvh remembers the
 * holder currently showing the mark, so a click can move the mark without rebinding.
 */
package com.dorlevel.miyunplus.transfer;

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

public class AdapterForChoseMuBiaoCangKuPopRv  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private List<WHInfo> data = new ArrayList<WHInfo>();
    private AddYiKuDanXieCheActivity cont;
    private LayoutInflater lf;
    /**
     * Holder whose duihao is currently visible; it is set both during bind and on click.
     */
    private MyViewHolder chosemvh;
	public AdapterForChoseMuBiaoCangKuPopRv(AddYiKuDanXieCheActivity addyikudanxiecheactivity, List<WHInfo> data) {
		cont = addyikudanxiecheactivity;
		this.data = data;
		lf  = LayoutInflater.from(addyikudanxiecheactivity);
	}
	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		return new MyViewHolder(lf.inflate(R.layout.item_chosemubiaocangkupop_rv, parent,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		MyViewHolder mvh = (MyViewHolder) holder;
		mvh.itemView.setOnClickListener(new ItemClickListener(position,mvh));
		mvh.name.setText(data.get(position).name);
		// Only the row matching the activity's index shows the mark and becomes chosemvh. All
		// other rows are set back to invisible, since holders are reused.
		if(cont.mubiaokucunposition==position){
			mvh.duihao.setVisibility(View.VISIBLE);
			chosemvh = mvh;
		}else{
			mvh.duihao.setVisibility(View.INVISIBLE);
		}
	}
	class MyViewHolder extends RecyclerView.ViewHolder{
		public TextView name;
		public ImageView duihao;
		public MyViewHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.name);
			duihao = (ImageView) itemView.findViewById(R.id.duihao);
		}
	}
	class ItemClickListener implements View.OnClickListener{
		public  int position;
		public MyViewHolder mvh;
		public ItemClickListener(int position,MyViewHolder mvh) {
			super();
			this.position = position;
			this.mvh = mvh;
		}

		@Override
		public void onClick(View view) {
			// Tapping the row that is already chosen changes nothing. Otherwise the old mark is
			// hidden, the new one is shown, and the index is stored back on the activity.
			if(position==cont.mubiaokucunposition)return;
			if(chosemvh!=null){
				chosemvh.duihao.setVisibility(View.INVISIBLE);
			}
			mvh.duihao.setVisibility(View.VISIBLE);
			chosemvh =mvh;
			cont.mubiaokucunposition = position;
		}
	}
}
