/*
 * Adapts a list of retailer members to RecyclerView rows inflated from dis_memberlist_adapter.
 * Each row shows the member's balance, name and login id. Its top-up button opens
 * DisMemberTopUpTransfer with those three values as extras. updateList swaps in a new list and
 * redraws every row.
 */
package com.info.paywallet.Dashboard.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.info.paywallet.R;
import com.info.paywallet.Util.dto.UserListRetailer;

import java.util.ArrayList;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.MyViewHolder> {

    /**
     * Kept by reference, so outside changes to this list appear only after a notify call such as
     * updateList.
     */
    private ArrayList<UserListRetailer> memberList;
    private Context mContext;
    int resourceId=0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView retailerName;
        public TextView mobileText;
        public TextView companyName;
        public Button btnViewDetail;
        public Button btnViewLadger;
        public Button btnTopupTranfer;


        public MyViewHolder(View view) {
            super(view);
            retailerName  = view.findViewById(R.id.retailerName);
            companyName  = view.findViewById(R.id.companyName);
            mobileText  = view.findViewById(R.id.mobileText);

            btnViewDetail = view.findViewById(R.id.btnViewDetail);
            btnViewLadger  = view.findViewById(R.id.btnViewLadger);
            btnTopupTranfer  = view.findViewById(R.id.btnTopupTranfer);

        }
    }

    public UserListAdapter(ArrayList<UserListRetailer> memberList, Context context) {
        this.memberList = memberList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dis_memberlist_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // to get the values in the various text view of the MyViewHolder
        final UserListRetailer member = memberList.get(position);
        holder.retailerName.setText("" + member.getBalance_amount());
        holder.companyName.setText("" + member.getName());
        holder.mobileText.setText("" + member.getLoginId());

        // Each bind sets a new listener, so a recycled row opens its current member, not the one
        // it showed before.
        holder.btnTopupTranfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mContext, DisMemberTopUpTransfer.class);
                intent.putExtra("member_name", member.getName());
                intent.putExtra("firm_name", member.getLoginId());
                // The receiving screen must read the keys "member_name", "firm_name" and "balance"
                // exactly as written here.
                intent.putExtra("balance", member.getBalance_amount());
                mContext.startActivity(intent);
            }
        });
    }

    // returns the size of the array list
    @Override
    public int getItemCount() {
        // A null list would throw here, since the constructor and updateList store whatever they
        // are given.
        return memberList.size();
    }

    public void updateList(ArrayList<UserListRetailer> memberList){
        this.memberList=memberList;
        // notifyDataSetChanged redraws every row rather than only the changed ones.
        notifyDataSetChanged();
    }
}
