/*
 * Binds report rows to the recharge_report_adapter layout. Each row shows the transaction and
 * operator ids, the balance and amount in rupees, the date, the operator and number, a status
 * label and icon, a dispute note or dispute button, and the operator icon from the server. The
 * item count is the count passed to the constructor. A tap on a row posts an event; a tap on the
 * dispute button goes through UtilMethods.Dispute.
 */
package com.info.paywallet.Recharge.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.info.paywallet.R;
import com.info.paywallet.RechargeReport.dto.RechargeStatus;
import com.info.paywallet.Util.ActivityActivityMessage;
import com.info.paywallet.Util.ApplicationConstant;
import com.info.paywallet.Util.GlobalBus;
import com.info.paywallet.Util.UtilMethods;

import java.util.ArrayList;

/**
 * Shows the first count rows; a tap hands the row's amount on as "rechargeAmount".
 */
public class FiveRechargeAdapter extends RecyclerView.Adapter<FiveRechargeAdapter.MyViewHolder> {
    private ArrayList<RechargeStatus> list;
    private Context mContext;
    /**
     * Must not exceed list.size(), because onBindViewHolder reads list at every position up to
     * count - 1.
     */
    private int count;

    /**
     * Holds the row's views so findViewById runs once per inflated row instead of on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txn, opid, balance, amount, date, message, status, disputeText;
        ImageView statusImg, operatorImage;
        Button disputeButton;
        View disputeTextContainer;

        public MyViewHolder(View view) {
            super(view);
            txn = view.findViewById(R.id.txn);
            opid = view.findViewById(R.id.opid);
            balance = view.findViewById(R.id.balance);
            amount = view.findViewById(R.id.amount);
            date = view.findViewById(R.id.date);
            message = view.findViewById(R.id.message);
            status = view.findViewById(R.id.status);
            disputeText = view.findViewById(R.id.disputeText);
            statusImg = view.findViewById(R.id.statusImg);
            operatorImage = view.findViewById(R.id.operatorImage);
            disputeButton = view.findViewById(R.id.disputeButton);
            disputeTextContainer = view.findViewById(R.id.disputeTextContainer);
        }
    }

    public FiveRechargeAdapter(ArrayList<RechargeStatus> list, Context context, int count) {
        this.list = list;
        this.mContext = context;
        this.count = count;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_report_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final RechargeStatus row = list.get(position);
        String rupiya = mContext.getString(R.string.rupiya);
        // Concatenating with "" turns the value into a String; a null TID becomes the text "null".
        holder.txn.setText("" + row.getTID());
        holder.opid.setText("" + row.getOPID());
        // Amounts are prefixed with the rupiya string and a space: a BALAMT of "250" shows as that
        // string followed by " 250".
        holder.balance.setText(rupiya + " " + row.getBALAMT());
        holder.amount.setText(" " + rupiya + " " + row.getAMOUNT());
        holder.date.setText(row.getRDATE());
        holder.message.setText(row.getOPNAME() + " ,No. " + row.getRECHARGENO());
        // getStatus must not be null, because equalsIgnoreCase is called on it.
        String status = row.getStatus();
        // Matching ignores case, so "success" and "SUCCESS" both show Success. Any other status,
        // such as "PENDING" or an empty one, falls through to Pending.
        if (status.equalsIgnoreCase("SUCCESS")) {
            holder.status.setText("Success");
            holder.statusImg.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        } else if (status.equalsIgnoreCase("FAILED")) {
            holder.status.setText("Failed");
            holder.statusImg.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        } else if (status.equalsIgnoreCase("REFUND")) {
            holder.status.setText("Refund");
            holder.statusImg.setBackgroundResource(R.drawable.ic_status_refund);
        } else {
            holder.status.setText("Pending");
            holder.statusImg.setBackgroundResource(R.drawable.ic_status_pending);
        }
        // An existing dispute note is shown, and it hides the button. The button appears only on
        // successful rows that have no note.
        holder.disputeTextContainer.setVisibility(row.getDISPUTE() != null ? View.VISIBLE : View.GONE);
        holder.disputeText.setText(row.getDISPUTE());
        holder.disputeButton.setVisibility(status.equalsIgnoreCase("SUCCESS") && row.getDISPUTE() == null ? View.VISIBLE : View.GONE);
        // The listener is set on every bind because holders are reused across rows; row is
        // captured so the tap sends this row's TID.
        holder.disputeButton.setOnClickListener(v -> UtilMethods.INSTANCE.Dispute(mContext, row.getTID()));
        // error shows the default icon when the load does not succeed, for example when ICON is
        // null and the URL ends in "null".
        Glide.with(mContext).load(ApplicationConstant.INSTANCE.baseUrl + row.getICON())
                .error(R.drawable.ic_operator_default_icon).into(holder.operatorImage);
        // The amount goes in the message slot and "rechargeAmount" in the from slot.
        holder.itemView.setOnClickListener(v -> GlobalBus.getBus().post(new ActivityActivityMessage(row.getAMOUNT(), "rechargeAmount")));
    }

    @Override
    public int getItemCount() {
        // Returns the constructor's count, not the list size.
        return count;
    }
}
