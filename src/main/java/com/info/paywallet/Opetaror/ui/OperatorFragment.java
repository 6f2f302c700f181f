/*
 * A dialog fragment that reads the operator list saved at login, keeps only the operators for
 * RechargeActivity's current mode, and lists their names. A tap passes that operator's fields to
 * the hosting RechargeActivity. The fragment is registered on the event bus only between onCreate
 * and onDestroy.
 */
package com.info.paywallet.Opetaror.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.info.paywallet.Recharge.ui.RechargeActivity;
import com.info.paywallet.Util.ApplicationConstant;
import com.info.paywallet.Util.FragmentActivityMessage;
import com.info.paywallet.Util.GlobalBus;
import com.info.paywallet.Util.dto.Operator;
import com.info.paywallet.Util.dto.OperatorList;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

/**
 * Lists the stored operators of RechargeActivity's mode; closes on the "setValue" message.
 */
public class OperatorFragment extends DialogFragment {
    /**
     * Package-visible so OperatorFragmentGetserver can build its own list in the same field.
     */
    ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the JSON text that LoginActivity stored under operatorListPref.
        String json = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE)
                .getString(ApplicationConstant.INSTANCE.operatorListPref, null);
        // Filters by the static RechargeActivity.mobileFrom as it stands when the view is created,
        // so the mode must be set before the dialog opens.
        final ArrayList<Operator> operators = new Gson().fromJson(json, OperatorList.class).getOperators(RechargeActivity.mobileFrom);
        ArrayList<String> names = new ArrayList<>();
        for (Operator operator : operators) {
            names.add(operator.getOPNAME());
        }
        list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        // names were built in the operators' order, so position n is operators[n].
        list.setOnItemClickListener((parent, view, position, id) -> {
            Operator operator = operators.get(position);
            ((RechargeActivity) getActivity()).ItemClick(operator.getOPNAME(), operator.getOPID(), operator.getOPCODE(), operator.getOptional(0),
                    operator.getOptional(1), operator.getOptional(2), operator.getOptional(3), operator.getROFFER());
        });
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, and not in onCreateView, keeps the fragment subscribed for its whole
        // life, not just while its view exists.
        GlobalBus.getBus().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops the bus from delivering to a fragment that is being
        // destroyed.
        GlobalBus.getBus().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFragmentActivityMessage(FragmentActivityMessage message) {
        // The from slot is compared ignoring case; any value other than "setValue" leaves the
        // dialog open.
        if (message.getFrom().equalsIgnoreCase("setValue")) {
            dismiss();
        }
    }
}
