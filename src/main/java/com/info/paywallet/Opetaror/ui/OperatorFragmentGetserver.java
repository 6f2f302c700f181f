/*
 * Reuses OperatorFragment's list field and bus handling, so it also closes on "setValue", but
 * fills the list from the server's "servers" path instead of the stored operators. A tapped server
 * goes to RechargeActivity.ItemClickserver.
 */
package com.info.paywallet.Opetaror.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.info.paywallet.Recharge.ui.RechargeActivity;
import com.info.paywallet.Util.UtilMethods;

import java.util.ArrayList;

/**
 * Lists the SMS servers of offline recharge that the server names.
 */
public class OperatorFragmentGetserver extends OperatorFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is returned empty and filled when the answer arrives. No loader is passed, so
        // nothing is shown while waiting.
        list = new ListView(getActivity());
        UtilMethods.INSTANCE.call(getActivity(), "servers", null, answer -> {
            final JsonArray servers = answer.getAsJsonArray("list");
            ArrayList<String> names = new ArrayList<>();
            for (int i = 0; i < servers.size(); i++) {
                names.add(servers.get(i).getAsJsonObject().get("name").getAsString());
            }
            list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, names));
            list.setOnItemClickListener((parent, view, position, id) -> {
                // servers is kept so position n maps back to the nth server object.
                JsonObject server = servers.get(position).getAsJsonObject();
                ((RechargeActivity) getActivity()).ItemClickserver(server.get("name").getAsString(), server.get("number").getAsString(),
                        server.get("number").getAsString(), server.get("slno").getAsString());
            });
        });
        return list;
    }
}
