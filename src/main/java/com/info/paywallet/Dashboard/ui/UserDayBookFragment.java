/*
 * Shows the user day book layout exactly as inflated, with no data loaded or bound. Once the
 * activity exists, it locks the screen to portrait and sets the action bar title to "User Day
 * Book".
 */
package com.info.paywallet.Dashboard.ui;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.info.paywallet.R;

public class UserDayBookFragment extends Fragment {
    public UserDayBookFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_day_book, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The cast assumes the host is an AppCompatActivity with a support action bar; otherwise
        // this throws.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("User Day Book");
        super.onActivityCreated(savedInstanceState);
    }
}
