/*
 * Base class for the Robolectric tests. It starts a StubServer before each test and stops it
 * afterwards, and offers helpers that type, click and read views, wait for asynchronous answers,
 * take dialogs and follow started activities. The login helper chains the rest: submitLogin fills
 * and clicks the form, waitFor polls until the login activity finishes, then opened builds the
 * Dashboard3 from the started intent. A test therefore gets a set-up dashboard whose later
 * requests reach this test's server.
 */
package com.info.paywallet;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.info.paywallet.Dashboard.ui.Dashboard3;
import com.info.paywallet.Login.ui.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import stubs.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for each test and drives screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class WalletTestBase {
    /**
     * Replaced before each test, so no server state carries from one test to the next.
     */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers come from a background thread). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 200 times with a 20 ms sleep, about 4 s in all. It returns without failing
        // on timeout, so callers assert the result afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs callbacks that were queued around the final check.
        shadowOf(getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        // performClick runs the listener right away. Any network answer comes later and needs
        // waitFor.
        activity.findViewById(id).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searches from the decor view, so views anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The message of the dialog that comes next; each dialog is read once. */
    protected static String dialog() throws InterruptedException {
        // Resetting after reading makes the next call wait for a new dialog rather than return
        // this one again.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        ShadowAlertDialog.reset();
        return message;
    }

    /** The activity that the given one started, built from its intent. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the started activity is not the expected class. A null intent, meaning
        // nothing was started, ends in a NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the new activity through create, start and resume, so its views and first
        // requests exist.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static LoginActivity submitLogin(String id, String password) throws InterruptedException {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.loginId, id);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return login;
    }

    /** Row i of a list screen's RecyclerView, laid out. */
    protected static View row(RecyclerView list, int i) {
        // A RecyclerView creates no children until it is measured and laid out. 1000 by 4000
        // pixels gives the rows room to appear.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // Counts only rows that are laid out. An index past them returns null.
        return list.getChildAt(i);
    }

    /** The named report as Dashboard3 shows it, once it holds the given number of rows. */
    protected static RecyclerView report(Dashboard3 dashboard, String name, int rows) throws InterruptedException {
        // Uses the same static fragment switch the dashboard uses, then idles so the report
        // fragment is in place before its view is read.
        Dashboard3.ReplaceFragment(name);
        shadowOf(getMainLooper()).idle();
        RecyclerView list = (RecyclerView) dashboard.getFragmentManager().findFragmentById(android.R.id.content).getView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Fails here when the report never reached the expected row count within waitFor's limit.
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    protected static Dashboard3 login(String id, String password) throws InterruptedException {
        LoginActivity login = submitLogin(id, password);
        // A successful login finishes LoginActivity after starting the dashboard, so finishing is
        // the sign to follow its intent.
        waitFor(login::isFinishing);
        return opened(login, Dashboard3.class);
    }
}
