/*
 * Shows the support screen: a logo, the support email and the support phone numbers, all read from
 * the login preferences when the view is created. The logo URL is baseUrl plus the stored icon
 * path, loaded through Glide with full disk caching and falling back to defaultlogo on error.
 */
package com.info.paywallet.Dashboard.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.info.paywallet.R;
import com.info.paywallet.Util.ApplicationConstant;

public class SupportFragment extends Fragment {
    ImageView logo;
    TextView email, phone;
    public SupportFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_support, container, false);
        GetID(rootView);
        return rootView;
    }

    private void GetID(View rootView) {
        logo = rootView.findViewById(R.id.logo);
        email = rootView.findViewById(R.id.email);
        phone = rootView.findViewById(R.id.phone);
        // The email and icon default to null, but the phone number defaults to "", which the
        // replace call below needs because it would throw on null.
        SharedPreferences settings = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
        String email1 = settings.getString(ApplicationConstant.INSTANCE.supportEmail, null);
        String phonenumber = settings.getString(ApplicationConstant.INSTANCE.supportNumber, "");
        String icon = settings.getString(ApplicationConstant.INSTANCE.icon, null);

        // A null icon is concatenated as the text "null", giving baseUrl followed by "null"; the
        // error drawable covers a failed load.
        Glide.with(getActivity()).load(ApplicationConstant.INSTANCE.baseUrl
                +icon).error(R.drawable.defaultlogo).diskCacheStrategy(DiskCacheStrategy.ALL).into(logo);
        // A missing email shows as the text "null" because of the string concatenation.
        email.setText("" + email1);
        // Several numbers are stored comma-separated and shown one per line, so "a,b" becomes "a"
        // and "b" on separate lines. A missing number shows as an empty line.
        phonenumber = phonenumber.replace(",", "\n");
        phone.setText("" + phonenumber);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Support");
        super.onActivityCreated(savedInstanceState);
    }
}
