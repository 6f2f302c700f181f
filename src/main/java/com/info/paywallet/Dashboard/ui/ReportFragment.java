/*
 * Builds a RecyclerView in code, asks the server's "report" path for the report type named in the
 * "name" argument, and fills the view with FiveRechargeAdapter once the answer arrives. Both
 * methods read that argument, so the fragment needs it set before it is shown.
 */
package com.info.paywallet.Dashboard.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.Recharge.ui.FiveRechargeAdapter;
import com.info.paywallet.RechargeReport.dto.RechargeReportResponse;
import com.info.paywallet.RechargeReport.dto.RechargeStatus;
import com.info.paywallet.Util.UtilMethods;

import java.util.ArrayList;

/**
 * Lists the rows the server returns for the report named in the "name" argument.
 */
public class ReportFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The loader is tied to the hosting activity; call dismisses it when the answer or an
        // error comes back.
        CustomLoader loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        loader.show();
        UtilMethods.INSTANCE.call(getActivity(), "report", loader, answer -> {
            ArrayList<RechargeStatus> rows = new Gson().fromJson(answer, RechargeReportResponse.class).getList();
            // Passing rows.size() as the count makes the adapter show every row returned.
            recyclerView.setAdapter(new FiveRechargeAdapter(rows, recyclerView.getContext(), rows.size()));
        }, "type", getArguments().getString("name"));
        return recyclerView;
    }

    /**
     * Runs once the activity exists, so its support action bar can be reached. "Recharge_Rep"
     * becomes the title "Recharge Report"; a name without "_Rep" is shown unchanged.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("name").replace("_Rep", " Report"));
        super.onActivityCreated(savedInstanceState);
    }
}
