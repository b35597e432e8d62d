/*
 * Displays picking users as simple rows of name and relname, with every "@" in relname shown as
 * "/". Rows carry no click handling. The list is the activity's own instance, so rows follow its
 * changes once the adapter is notified.
 */
package com.dorlevel.miyunplus.preparegoods.picking.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlevel.miyunplus.R;
import com.dorlevel.miyunplus.preparegoods.picking.activity.PickingUsersActivity;
import com.dorlevel.miyunplus.preparegoods.picking.pojo.PickUser;

import java.util.List;

/**<p>提货</p>
 * <p>PickingUsersAdapter</p>*/
public class PickingUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<PickUser> list;
    private PickingUsersActivity activity;
    private LayoutInflater inflater;


    public PickingUsersAdapter(PickingUsersActivity activity, List<PickUser> list) {
        this.list = list;
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder holder = new MyHolder(inflater.inflate(R.layout.pickinguser_item,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.name.setText(list.get(position).getName());
        // String.replace swaps every occurrence, so "A@B@C" displays as "A/B/C". A null relname
        // would throw here.
        myHolder.sort.setText(list.get(position).getRelname().replace("@","/"));
    }

    @Override
    public int getItemCount() { return  list.size(); }

    /**
     * Caches the two text views of a row so binding avoids repeated findViewById calls.
     */
    public class  MyHolder extends RecyclerView.ViewHolder{
        private TextView name, sort;

        public MyHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            sort = (TextView) itemView.findViewById(R.id.sort);
        }
    }
}
