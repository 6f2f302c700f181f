/*
 * Main screen after login. It swaps fragments into the content area by name, fetches news and
 * banners once at creation and hands them to listeners through the event bus, and checks the
 * balance again each time the user comes back to it. ReplaceFragment is static and works through
 * the most recently created instance, so it needs onCreate to have run first.
 */
package com.info.paywallet.Dashboard.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.Util.ActivityActivityMessage;
import com.info.paywallet.Util.FragmentActivityMessage;
import com.info.paywallet.Util.GlobalBus;
import com.info.paywallet.Util.UtilMethods;

public class Dashboard3 extends AppCompatActivity {
    /**
     * Set in onCreate so the static ReplaceFragment can reach a fragment manager.
     */
    private static Dashboard3 current;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        ReplaceFragment("Home");
        // Neither call passes a loader, so nothing blocks the screen. The news goes out with
        // "getflash" as the message and the news text as the from value.
        UtilMethods.INSTANCE.call(this, "news", null, answer ->
                GlobalBus.getBus().post(new ActivityActivityMessage("getflash", answer.get("message").getAsString())));
        // The whole banner answer is posted as JSON text tagged "videogallery", for a listener to
        // decode.
        UtilMethods.INSTANCE.call(this, "banners", null, answer ->
                GlobalBus.getBus().post(new FragmentActivityMessage(answer.toString(), "videogallery")));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity comes back from being stopped, not on first start,
        // so this refresh follows a return from another screen.
        UtilMethods.INSTANCE.BalanceCheck(this, loader);
    }

    /** Shows "Home", "Support", "UserDayBook", or else the report of that name. */
    public static void ReplaceFragment(String name) {
        Fragment fragment;
        if (name.equals("Home")) {
            fragment = new ServiceFragment();
        } else if (name.equals("Support")) {
            fragment = new SupportFragment();
        } else if (name.equals("UserDayBook")) {
            fragment = new UserDayBookFragment();
        } else {
            fragment = new ReportFragment();
            Bundle arguments = new Bundle();
            arguments.putString("name", name);
            fragment.setArguments(arguments);
        }
        // replace drops whichever fragment held the content area. android.R.id.content is the
        // activity's root view, so no layout file is needed.
        current.getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Home");
        menu.add("Support");
        menu.add("User Day Book");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu titles lose their spaces, so "User Day Book" becomes "UserDayBook" and matches a
        // branch in ReplaceFragment.
        ReplaceFragment(item.getTitle().toString().replace(" ", ""));
        return true;
    }
}
