/*
 * Checks the Dashboard3 screen after a real login through WalletTestBase: swapping fragments with
 * the static ReplaceFragment, tile visibility by role, balance, news and banner data that arrive
 * asynchronously, tile navigation, and the offline fund report. The shown helper pairs each
 * ReplaceFragment call with a main-looper idle, so the transaction has committed before the
 * content frame is read.
 */
package com.info.paywallet;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.info.paywallet.DMR.ui.DMRLogin;
import com.info.paywallet.Dashboard.ui.Dashboard3;
import com.info.paywallet.Dashboard.ui.ServiceFragment;
import com.info.paywallet.Dashboard.ui.SupportFragment;
import com.info.paywallet.Dashboard.ui.UserDayBookFragment;
import com.info.paywallet.Recharge.ui.RechargeActivity;
import com.info.paywallet.Register.ui.RegisterScreen;
import com.info.paywallet.UserList.DisMemberList;
import com.info.paywallet.Util.ApplicationConstant;
import com.info.paywallet.Util.FragmentActivityMessage;
import com.info.paywallet.Util.GlobalBus;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends WalletTestBase {
    /**
     * Returns whatever fragment fills the content frame after switching to the named screen;
     * idling the looper first lets the queued fragment transaction run.
     */
    private static Object shown(Dashboard3 dashboard, String name) {
        Dashboard3.ReplaceFragment(name);
        shadowOf(getMainLooper()).idle();
        return dashboard.getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void replaceFragmentSwapsScreensAndSupportShowsDetails() throws Exception {
        Dashboard3 dashboard = login("9000000002", "2222");
        // With no ReplaceFragment call yet, the dashboard opens on ServiceFragment.
        assertTrue(dashboard.getFragmentManager().findFragmentById(android.R.id.content) instanceof ServiceFragment);
        assertTrue(shown(dashboard, "UserDayBook") instanceof UserDayBookFragment);
        assertEquals("User Day Book", dashboard.getSupportActionBar().getTitle());
        assertTrue(shown(dashboard, "Support") instanceof SupportFragment);
        assertEquals("support@paywallet.example", text(dashboard, R.id.email));
        // Both support numbers arrive joined by a newline in one text view.
        assertEquals("9000000100\n9000000200", text(dashboard, R.id.phone));
        // The logo loads off the main thread, so the test polls until the ImageView has a
        // drawable.
        waitFor(() -> ((ImageView) dashboard.findViewById(R.id.logo)).getDrawable() != null);
        // With supportNumber removed from the login prefs, showing Support again leaves the phone
        // field empty, which shows the numbers are read from prefs each time the fragment is
        // built.
        dashboard.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE)
                .edit().remove(ApplicationConstant.INSTANCE.supportNumber).commit();
        shown(dashboard, "Support");
        assertEquals("", text(dashboard, R.id.phone));
        assertTrue(shown(dashboard, "Home") instanceof ServiceFragment);
    }

    @Test
    public void tilesFollowTheRole() throws Exception {
        // 9000000002 logs in as a retailer and 9000000001 as a distributor. Each role shows its
        // own tiles and hides the other's with INVISIBLE rather than GONE.
        Dashboard3 retailer = login("9000000002", "2222");
        assertEquals(View.VISIBLE, retailer.findViewById(R.id.money_transfer).getVisibility());
        assertEquals(View.INVISIBLE, retailer.findViewById(R.id.fund_trans).getVisibility());
        click(retailer, R.id.money_transfer);
        opened(retailer, DMRLogin.class);

        Dashboard3 distributor = login("9000000001", "1111");
        assertEquals(View.INVISIBLE, distributor.findViewById(R.id.money_transfer).getVisibility());
        assertEquals(View.VISIBLE, distributor.findViewById(R.id.rec_reportspac).getVisibility());
    }

    @Test
    public void balanceNewsAndBannerDotsCome() throws Exception {
        Dashboard3 dashboard = login("9000000001", "1111");
        ViewGroup dots = dashboard.findViewById(R.id.dotsCount);
        // Balance, news and banner dots load separately, so the test waits for all three together.
        waitFor(() -> dots.getChildCount() > 0 && text(dashboard, R.id.news).length() > 0
                && text(dashboard, R.id.balance).length() > 0);
        assertEquals("Balance -  Rs . 5000.0", text(dashboard, R.id.balance));
        assertTrue(text(dashboard, R.id.news).startsWith("Welcome to PayWallet"));
        // Two dots, one for each banner image the server returns.
        assertEquals(2, dots.getChildCount());
        // A "videogallery" message with two images goes through GlobalBus; after 2000 ms of looper
        // time the pager has moved from item 0 to item 1.
        GlobalBus.getBus().post(new FragmentActivityMessage("{list:[{image:'a'},{image:'b'}]}", "videogallery"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, ((ViewPager) dashboard.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void tilesOpenTheirScreens() throws Exception {
        Dashboard3 dashboard = login("9000000001", "1111");
        click(dashboard, R.id.landline);
        // The landline tile opens the shared RechargeActivity and passes "Landline" in the "from"
        // extra.
        assertEquals("Landline", opened(dashboard, RechargeActivity.class).getIntent().getStringExtra("from"));
        click(dashboard, R.id.fund_trans);
        opened(dashboard, DisMemberList.class);
        click(dashboard, R.id.rec_reportspac);
        opened(dashboard, RegisterScreen.class);
    }

    @Test
    public void fundReportOfflineShowsNetworkError() throws Exception {
        Dashboard3 dashboard = login("9000000001", "1111");
        ConnectivityManager manager = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the fund report tile shows the network error dialog and makes no
        // request.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(dashboard, R.id.rec_reportfund);
        assertEquals(dashboard.getString(R.string.network_error_message), dialog());
    }
}
