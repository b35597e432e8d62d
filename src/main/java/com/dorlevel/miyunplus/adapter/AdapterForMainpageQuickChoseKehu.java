/*
 * Fills a popup on the main screen with customer names so one can be picked quickly. A tap makes
 * that customer the activity's current kehu, closes the popup and shows the name. It then saves a
 * recent-customer list under the "localcustom" key: it loads the saved list, puts the new pick
 * first and drops later entries with a repeated id. A check icon appears on the row that matches
 * the current kehu.
 */
package com.dorlevel.miyunplus.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.activity.NewMainActivity;
import com.dorlevel.miyunplus.sell.pojo.KehuPojo;
import com.dorlevel.util.Constant;
import com.dorlevel.util.NoFastClickListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterForMainpageQuickChoseKehu extends RecyclerView.Adapter<ViewHolder>{
	
	NewMainActivity cont;
	LayoutInflater lf;
	ArrayList<KehuPojo> list;
	/**
	 * Working list for the recent customers. It is replaced by the saved list when one exists, and
	 * otherwise keeps whatever it held from an earlier tap.
	 */
	private ArrayList<KehuPojo> localKehulist = new ArrayList<KehuPojo>();
	/**
	 * Holds the de-duplicated result that gets saved. quChong clears and refills it on every tap.
	 */
	private ArrayList<KehuPojo> kehulistLocalQu = new ArrayList<KehuPojo>();
	
	public AdapterForMainpageQuickChoseKehu(NewMainActivity cont,ArrayList<KehuPojo> list){
		
		this.cont=cont;
		this.list=list;
		lf=LayoutInflater.from(cont);
		
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		
		return new MyViewHolder(lf.inflate(R.layout.item_mainpagequickchosekehu_rv, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		
		MyViewHolder mvh = (MyViewHolder)holder;
		
		mvh.kehuname.setText(list.get(position).name);
		
		// Every branch sets the visibility, so recycled rows don't carry a stale check icon.
		if(cont.kehu==null){
			mvh.choselogo.setVisibility(View.INVISIBLE);
		}else{
			if(list.get(position).id.equals(cont.kehu.id)){
				mvh.choselogo.setVisibility(View.VISIBLE);
			}else{
				mvh.choselogo.setVisibility(View.INVISIBLE);
			}
		}
		
		// Holds the bind-time position, which is used to index list when the row is tapped.
		Itemclicklistener iicl = new Itemclicklistener(position);
		mvh.mainlayout.setOnClickListener(iicl);
		
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder{
		
		TextView kehuname;
		ImageView choselogo;
		RelativeLayout mainlayout;

		public MyViewHolder(View itemView) {
			super(itemView);
			
			kehuname=(TextView) itemView.findViewById(R.id.kehuname);
			choselogo=(ImageView) itemView.findViewById(R.id.choselogo);
			mainlayout=(RelativeLayout) itemView.findViewById(R.id.mainlayout);
			
		}
		
	}
	
	class Itemclicklistener extends NoFastClickListener{
		
		public int position;
		
		public Itemclicklistener(int position){
			
			this.position=position;
			
		}

		@Override
		public void click(View v) {
			
			// The activity's kehu changes before the popup is dismissed and the shop text is set
			// from it.
			cont.kehu=list.get(position);
			
			cont.pop.dismiss();
			
			cont.shop.setText(cont.kehu.name);
			
			// The saved object is read a second time for the cast, which assumes it holds an
			// ArrayList of KehuPojo.
			if(Constant.getObjectFromShare(cont, "localcustom")!=null){
				localKehulist=(ArrayList<KehuPojo>) Constant.getObjectFromShare(cont, "localcustom");
			}
			// Putting the pick at index 0 lets de-duplication keep this newest copy. For example,
			// saved [B, A] plus a pick of A gives [A, B, A], which becomes [A, B].
			localKehulist.add(0, list.get(position));
			
			quChong(localKehulist);
			
			Constant.setObjectToShare(cont, kehulistLocalQu, "localcustom");
			
		}
		
	}
	
	/**
	 * Keeps the first item for each id, in order, since HashSet.add returns false for an id
	 * already seen. Ids are compared with equals.
	 */
	private void quChong(List<KehuPojo> kehulist){
		
		Set<String> set = new HashSet<String>();
		
		kehulistLocalQu.clear();
		for (KehuPojo kp : kehulist){
		    if (set.add(kp.id)){
		    	kehulistLocalQu.add(kp);
		    }
		}
		
	}

}
