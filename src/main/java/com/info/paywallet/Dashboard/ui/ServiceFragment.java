/*
 * Builds the home dashboard: a grid of service tiles, a balance line, a news line and an
 * auto-scrolling banner pager. onCreateView inflates the layout, binds every view, makes this
 * fragment the click listener for all tiles, and then Visibility shows or hides tiles by role and
 * starts a balance check behind a blocking loader. Results arrive later as bus events. A
 * "balanceUpdate" message makes SetBalance read the balance JSON from shared preferences, a
 * "getflash" message fills the news line, and a "videogallery" message builds the banner pages,
 * their dots and the scroll timer. Tile clicks either start an activity, passing the service name
 * to RechargeActivity as the "from" extra, or ask Dashboard3 to swap in a report fragment.
 */
package com.info.paywallet.Dashboard.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.info.paywallet.BalanceCheck.dto.BalanceCheckResponse;
import com.info.paywallet.Banner.CustomPagerAdapter;
import com.info.paywallet.Banner.GalleryObject;
import com.info.paywallet.Banner.VideoGalleryResponse;
import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.DMR.ui.DMRLogin;
import com.info.paywallet.R;
import com.info.paywallet.Recharge.ui.RechargeActivity;
import com.info.paywallet.Register.ui.RegisterScreen;
import com.info.paywallet.UserList.DisMemberList;
import com.info.paywallet.Util.ActivityActivityMessage;
import com.info.paywallet.Util.ApplicationConstant;
import com.info.paywallet.Util.FragmentActivityMessage;
import com.info.paywallet.Util.FragmentManagerHelper;
import com.info.paywallet.Util.GlobalBus;
import com.info.paywallet.Util.UtilMethods;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;


public class ServiceFragment extends Fragment implements View.OnClickListener {
    LinearLayout electricity, landline, gas, dth, prepaid, postpaid, data_pre, data_post, insurance, money_transfer, fund_trans, rec_reportspac, rec_reportfund, trans_report, rec_report, dispute_rep, payment;
    LinearLayout btnMemberList;
    CustomLoader loader;
    ViewPager mViewPager;
    /**
     * Holds the pending banner advance; it is replaced each time the advance is scheduled and
     * cleared in onDestroy.
     */
    Handler handler;
    /**
     * One dot per banner page, rebuilt by GalleryList, so index i matches pager page i; mDotsCount
     * holds its length.
     */
    public TextView mDotsText[];
    Integer mDotsCount;
    TextView balance, news;
    LinearLayout dotsCount;
    FragmentManagerHelper fragmentManagerHelper;

    public ServiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_service, container, false);
        GetId(rootView);
        return rootView;
    }


    private void GetId(View rootView) {
        loader = new CustomLoader(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        prepaid = rootView.findViewById(R.id.prepaid);
        postpaid = rootView.findViewById(R.id.postpaid);
        data_pre = rootView.findViewById(R.id.data_pre);
        data_post = rootView.findViewById(R.id.data_post);
        dth = rootView.findViewById(R.id.dth);
        landline = rootView.findViewById(R.id.landline);
        btnMemberList = rootView.findViewById(R.id.btnMemberList);
        electricity = rootView.findViewById(R.id.electricity);
        gas = rootView.findViewById(R.id.gas);
        insurance = rootView.findViewById(R.id.insurance);
        money_transfer = rootView.findViewById(R.id.money_transfer);

        balance = rootView.findViewById(R.id.balance);
        news = rootView.findViewById(R.id.news);

        mViewPager = rootView.findViewById(R.id.pager);
        dotsCount = rootView.findViewById(R.id.dotsCount);
        fund_trans = rootView.findViewById(R.id.fund_trans);
        rec_reportspac = rootView.findViewById(R.id.rec_reportspac);
        rec_reportfund = rootView.findViewById(R.id.rec_reportfund);
        trans_report = rootView.findViewById(R.id.trans_report);
        rec_report = rootView.findViewById(R.id.rec_report);
        dispute_rep = rootView.findViewById(R.id.dispute_rep);
        payment = rootView.findViewById(R.id.payment);
        // Listeners are attached before Visibility runs, so the role check only changes
        // visibility; INVISIBLE, unlike GONE, keeps the hidden tile's space in the layout.
        SetListeners();
        Visibility();
    }

    private void Visibility() {

        // Role "3" sees money transfer and loses the fund transfer and RegisterScreen tiles; every
        // other role value gets the reverse. A null role id would throw here.
        if (!UtilMethods.INSTANCE.getRoleId(getActivity())
                .equalsIgnoreCase("3")) {
            money_transfer.setVisibility(View.INVISIBLE);
            fund_trans.setVisibility(View.VISIBLE);
            rec_reportspac.setVisibility(View.VISIBLE);
        } else {
            money_transfer.setVisibility(View.VISIBLE);
            fund_trans.setVisibility(View.INVISIBLE);
            rec_reportspac.setVisibility(View.INVISIBLE);
        }
        // The loader is made non-cancelable so back or an outside tap can't dismiss it while
        // BalanceCheck, which receives it, is running.
        loader.show();
        loader.setCancelable(false);
        loader.setCanceledOnTouchOutside(false);
        UtilMethods.INSTANCE.BalanceCheck(getActivity(), loader);
    }

    private void SetListeners() {
        prepaid.setOnClickListener(this);
        postpaid.setOnClickListener(this);
        data_pre.setOnClickListener(this);
        data_post.setOnClickListener(this);
        dth.setOnClickListener(this);
        landline.setOnClickListener(this);
        btnMemberList.setOnClickListener(this);
        electricity.setOnClickListener(this);
        gas.setOnClickListener(this);
        insurance.setOnClickListener(this);
        money_transfer.setOnClickListener(this);
        fund_trans.setOnClickListener(this);
        rec_reportspac.setOnClickListener(this);
        rec_reportfund.setOnClickListener(this);
        trans_report.setOnClickListener(this);
        rec_report.setOnClickListener(this);
        dispute_rep.setOnClickListener(this);
        payment.setOnClickListener(this);
    }

    String prepaidWallet;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Locks the host to portrait; the title cast assumes the host is an AppCompatActivity with
        // a support action bar.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Log.e("Rechargeser", "prepaidWallet" + prepaidWallet);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Home");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        if (view == prepaid) {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra("from", "Prepaid");
            startActivity(intent);
        }
        if (view == postpaid) {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra("from", "Postpaid");
            startActivity(intent);
        }
        if (view == data_pre) {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra("from", "Data Card Prepaid");
            startActivity(intent);
        }
        if (view == data_post) {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra("from", "Data Card Postpaid");
            startActivity(intent);
        }
        if (view == dth) {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra("from", "Dth");
            startActivity(intent);
        }
        if (view == electricity) {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra("from", "Electricity");
            startActivity(intent);
        }
        if (view == landline) {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra("from", "Landline");
            startActivity(intent);
        }
        if (view == gas) {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra("from", "Gas");
            startActivity(intent);
        }
        if (view == insurance) {
            Intent intent = new Intent(getActivity(), RechargeActivity.class);
            intent.putExtra("from", "Insurance");
            startActivity(intent);
        }
        if (view == btnMemberList) {
            Intent intent = new Intent(getActivity(), DisMemberList.class);
            startActivity(intent);
        }
        if (view == money_transfer) {
            Intent intent = new Intent(getActivity(), DMRLogin.class);
            startActivity(intent);
        }
        // Same destination as btnMemberList; Visibility makes this tile invisible for role 3.
        if (view == fund_trans) {
            Intent intent = new Intent(getActivity(), DisMemberList.class);
            startActivity(intent);
        }
        if (view == rec_reportspac) {
            Intent intent = new Intent(getActivity(), RegisterScreen.class);
            startActivity(intent);
        }

        if (view == rec_reportfund) {
            // Offline, an OK dialog with the network error strings is shown instead, and the
            // loader is never shown.
            if (UtilMethods.INSTANCE.isNetworkAvialable(getActivity())) {
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                // Empty strings are passed for the three filter arguments, along with the loader.
                UtilMethods.INSTANCE.FundTransferStatement(getActivity(), "", "", "", loader);
            } else {
                UtilMethods.INSTANCE.dialogOk(getActivity(), getResources().getString(R.string.network_error_title),
                        getResources().getString(R.string.network_error_message), 2);
            }
        }
        if (view == trans_report) {
            // Report tiles start no activity; they call Dashboard3's static ReplaceFragment with
            // the key of the fragment to show.
            Dashboard3.ReplaceFragment("Transaction");
        }

        if (view == rec_report) {
            Dashboard3.ReplaceFragment("Recharge_Rep");
        }

        if (view == dispute_rep) {
            Dashboard3.ReplaceFragment("Dispute_Rep");
        }

        if (view == payment) {
            Dashboard3.ReplaceFragment("Payment");
        }

    }

    /**
     * The message text picks the action, and for "getflash" the news text travels in getFrom. Any
     * other message is ignored.
     */
    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage activityActivityMessage) {
        if (activityActivityMessage.getMessage().equalsIgnoreCase("balanceUpdate")) {
            SetBalance();
        } else if (activityActivityMessage.getMessage().equalsIgnoreCase("getflash")) {
            // Concatenating with "" turns a null getFrom into the text "null" rather than
            // throwing.
            news.setText("" + activityActivityMessage.getFrom());
        }
    }


    /**
     * Shows the prepaid wallet from the cached balance JSON; for example, a wallet value of 150
     * displays as "Balance -  Rs . 150".
     */
    public void SetBalance() {

        // Every exception is swallowed. If the preference is missing, Gson returns null for null
        // input, obj.getPrepaidWallet throws, and the balance text keeps its previous value.
        try {
            SharedPreferences settings = getActivity().getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
            String jsonObject = settings.getString(ApplicationConstant.INSTANCE.balancePref, null);
            BalanceCheckResponse obj = new Gson().fromJson(jsonObject, BalanceCheckResponse.class);

            Log.e("Rechargeser", "balancevdsfdsfSetBalance" + obj.getPrepaidWallet());
            balance.setText("Balance -  Rs . " + obj.getPrepaidWallet());
        } catch (Exception e) {
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GlobalBus.getBus().unregister(this);
        // Cancels the pending banner advance so the runnable can't touch the pager after
        // destruction.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Advances the banner every 2000 ms and wraps from the last page to 0; with 3 pages that is 0,
     * 1, 2, 0. Each run posts the next run on a new Handler; a new start or onDestroy cancels the
     * pending run. It needs an adapter already set on the pager.
     */
    private void postDelayedScrollNext() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1) {
                    mViewPager.setCurrentItem(0);
                    postDelayedScrollNext();
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    postDelayedScrollNext();
                }
            }
        }, 2000);
    }

    /**
     * Registration happens in onStart and removal here, so events posted between stop and the
     * next start are not received.
     */
    @Override
    public void onStop() {
        EventBus.getDefault().unregister(ServiceFragment.this);
        super.onStop();
    }

    /**
     * The latest parsed banner response; it is replaced whole by each "videogallery" event.
     */
    VideoGalleryResponse galleryResponse = new VideoGalleryResponse();
    /**
     * The backing list for the banner adapter; it becomes null if the response carries no list.
     */
    public ArrayList<GalleryObject> imageList = new ArrayList<>();
    CustomPagerAdapter mCustomPagerAdapter;

    /**
     * Keyed on getFrom, unlike onActivityActivityMessage, which keys on getMessage; here
     * getMessage carries the raw gallery JSON.
     */
    @Subscribe
    public void onFragmentActivityMessage(FragmentActivityMessage message) {
        if (message.getFrom().equalsIgnoreCase("videogallery")) {
            GalleryList(message.getMessage());
        }
    }

    private void GalleryList(String result) {
        // Parse errors are not caught, so malformed JSON throws out of the event handler.
        galleryResponse = new Gson().fromJson(result, VideoGalleryResponse.class);
        imageList = galleryResponse.getList();
        // A null or empty list leaves the earlier adapter, dots and timer as they were.
        if (imageList != null && imageList.size() > 0) {
            mCustomPagerAdapter = new CustomPagerAdapter(imageList, getActivity());
            mViewPager.setAdapter(mCustomPagerAdapter);
            // One dot per page, so 4 images give 4 dots. removeAllViews first drops dots left by
            // an earlier gallery event, so they don't pile up.
            mDotsCount = mViewPager.getAdapter().getCount();
            mDotsText = new TextView[mDotsCount];
            dotsCount.removeAllViews();
            for (int i = 0; i < mDotsCount; i++) {
                mDotsText[i] = new TextView(getActivity());
                mDotsText[i].setText(".");
                mDotsText[i].setTextSize(40);
                mDotsText[i].setTypeface(null, Typeface.BOLD);
                mDotsText[i].setTextColor(Color.GRAY);
                dotsCount.addView(mDotsText[i]);
            }
            // Returning false consumes nothing, so the pager still handles swipes itself.
            mViewPager.setOnTouchListener(new View.OnTouchListener()
            {

                public boolean onTouch(View v, MotionEvent event)
                {
                    return false;
                }
            });
            // The highlight is set in onPageScrolled, where i is the leftmost visible page. During
            // a swipe from page 1 to 2, dot 1 stays black until page 2 becomes leftmost. Each call
            // first greys every dot, so only one dot is black.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    for (int j = 0; j < mDotsCount; j++) {
                        mDotsText[j].setTextColor(Color.GRAY);
                    }
                    mDotsText[i].setTextColor(getResources().getColor(R.color.black));
                }

                @Override
                public void onPageSelected(int i) {

                }


                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Starts the auto-advance only once an adapter exists, which the runnable needs.
            // Calling it again restarts the timer because it clears the earlier handler.
            postDelayedScrollNext();

        }
    }
}
