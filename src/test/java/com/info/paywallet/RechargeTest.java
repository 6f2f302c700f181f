/*
 * Drives RechargeActivity as the retailer 9000000002, who starts with a balance of 1000: a
 * completed recharge with its recents, reports and dispute, input validation, operator lookup from
 * the number, plan browsing, offline SMS recharge, R-offer and DTH customer info, and filling the
 * number from a picked contact. The open helper logs in fresh and opens a tile, and the pick
 * helper chooses a row in the operator or server dialog. The dashboard field keeps the last login
 * so report() can read from it.
 */
package com.info.paywallet;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.info.paywallet.BrowsePlan.ui.BrowsePlanScreen;
import com.info.paywallet.Dashboard.ui.Dashboard3;
import com.info.paywallet.Recharge.ui.RechargeActivity;
import com.info.paywallet.Util.ApplicationConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RechargeTest extends WalletTestBase {
    /**
     * Set by open on every call, so after a second open it refers to the newest login.
     */
    Dashboard3 dashboard;

    /**
     * Logs in, clicks the given dashboard tile and waits until the recents RecyclerView has an
     * adapter, which shows its initial load has finished.
     */
    private RechargeActivity open(int tile) throws InterruptedException {
        dashboard = login("9000000002", "2222");
        click(dashboard, tile);
        RechargeActivity recharge = opened(dashboard, RechargeActivity.class);
        RecyclerView recents = recharge.findViewById(R.id.recycler_view);
        waitFor(() -> recents.getAdapter() != null);
        return recharge;
    }

    /** Opens the operator (or server) dialog and picks row i once it is listed. */
    private static void pick(RechargeActivity recharge, int button, int i) throws InterruptedException {
        click(recharge, button);
        shadowOf(getMainLooper()).idle();
        // The picker is found by its "Dialog" fragment tag, and its root view is the ListView.
        DialogFragment dialog = (DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("Dialog");
        ListView list = (ListView) dialog.getView();
        waitFor(() -> list.getAdapter() != null);
        // No row view is passed. The position and id i are enough to fire the item listener.
        list.performItemClick(null, i, i);
        shadowOf(getMainLooper()).idle();
        // Picking a row dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void rechargeIsRecordedListedAndDisputed() throws Exception {
        RechargeActivity recharge = open(R.id.prepaid);
        assertEquals("Prepaid Recharge", recharge.getSupportActionBar().getTitle());
        pick(recharge, R.id.import_operator, 0);
        assertEquals("Airtel", text(recharge, R.id.operator));
        type(recharge, R.id.number, "9999912345");
        type(recharge, R.id.amount, "100");
        click(recharge, R.id.bt_recharge);
        // After the Rs 100 recharge the balance is 1000 - 100 = 900.0.
        assertEquals("Recharge of Rs 100.0 on 9999912345 done, TID TXN1001", dialog());
        RecyclerView recents = recharge.findViewById(R.id.recycler_view);
        SharedPreferences prefs = recharge.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
        // The recents list and the saved balance update separately, so the test waits for both.
        waitFor(() -> recents.getAdapter().getItemCount() == 1
                && prefs.getString(ApplicationConstant.INSTANCE.balancePref, "").contains("900.0"));
        // A successful recharge clears the number field.
        assertEquals("", text(recharge, R.id.number));
        // Tapping a recent entry refills the form, including the amount 100.0.
        row(recents, 0).performClick();
        assertEquals("100.0", text(recharge, R.id.amount));
        assertTrue(prefs.getString(ApplicationConstant.INSTANCE.balancePref, "").contains("900.0"));

        // The same recharge appears once in the recharge report, and disputing it adds one dispute
        // report row and one transaction row.
        View row = row(report(dashboard, "Recharge_Rep", 1), 0);
        assertEquals("Airtel ,No. 9999912345", text(row, R.id.message));
        row.findViewById(R.id.disputeButton).performClick();
        assertEquals("Dispute raised for TXN1001", dialog());
        assertEquals("Dispute open, under review", text(row(report(dashboard, "Dispute_Rep", 1), 0), R.id.disputeText));
        report(dashboard, "Transaction", 1);
    }

    @Test
    public void rechargeIsRefusedWithoutNumberAmountOrBalance() throws Exception {
        RechargeActivity recharge = open(R.id.prepaid);
        // With both fields empty, both get an error at once and no dialog is shown.
        click(recharge, R.id.bt_recharge);
        assertEquals("Please enter valid number!!", ((EditText) recharge.findViewById(R.id.number)).getError().toString());
        assertEquals("Please enter valid amount!!", ((EditText) recharge.findViewById(R.id.amount)).getError().toString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        type(recharge, R.id.number, "9999912345");
        type(recharge, R.id.amount, "100");
        click(recharge, R.id.bt_recharge);
        // Number and amount are checked before the operator, so the missing operator is reported
        // only once both are filled.
        assertEquals("Please select an operator", dialog());
        pick(recharge, R.id.import_operator, 0);
        type(recharge, R.id.number, "9999912345");
        // 5000 is more than the 1000 balance.
        type(recharge, R.id.amount, "5000");
        click(recharge, R.id.bt_recharge);
        assertEquals("Insufficient balance", dialog());

        Toolbar toolbar = recharge.findViewById(R.id.include);
        // The toolbar's up button is an ImageButton child. Clicking it finishes the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void seriesLookupPlansAndOfflineSms() throws Exception {
        RechargeActivity recharge = open(R.id.prepaid);
        // The operator is chosen from the number's leading digits: "1234" matches no series, and
        // "9810" resolves to Airtel.
        type(recharge, R.id.number, "1234");
        assertEquals("", text(recharge, R.id.operator));
        type(recharge, R.id.number, "9810");
        assertEquals("Airtel", text(recharge, R.id.operator));
        type(recharge, R.id.number, "9810123456");
        click(recharge, R.id.prepaidplan);
        // The prepaid plan button opens BrowsePlanScreen with two plans. Choosing the first closes
        // it and puts 199 in the amount.
        BrowsePlanScreen plans = opened(recharge, BrowsePlanScreen.class);
        ListView list = (ListView) ((android.view.ViewGroup) plans.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(plans.isFinishing());
        assertEquals("199", text(recharge, R.id.amount));

        pick(recharge, R.id.import_operator_getserver, 0);
        assertEquals("Primary Server", text(recharge, R.id.server));
        // 1111 is another account's password. Only the logged-in retailer's 2222 passes, and a
        // wrong one gets a toast rather than a dialog.
        type(recharge, R.id.pinpas, "1111");
        click(recharge, R.id.bt_offine);
        assertEquals("Please Enter a Valid Password", ShadowToast.getTextOfLatestToast());
        type(recharge, R.id.pinpas, "2222");
        click(recharge, R.id.bt_offine);
        // The offline recharge hands off to an SMS intent addressed to the chosen server's number,
        // with the body holding the number, the amount and a trailing "1", as asserted.
        Intent sms = shadowOf(recharge).getNextStartedActivity();
        assertEquals("smsto:9000099001", sms.getDataString());
        assertEquals("9810123456 199 1", sms.getStringExtra("sms_body"));
    }

    @Test
    public void rOfferAndDthCustomerInfo() throws Exception {
        RechargeActivity recharge = open(R.id.prepaid);
        pick(recharge, R.id.import_operator, 0);
        type(recharge, R.id.number, "9999912345");
        // On a prepaid screen this button lists R-offers in an alert dialog. Picking item 0 sets
        // the amount to 149.
        click(recharge, R.id.browsePlanButton);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("149", text(recharge, R.id.amount));

        // Opening DTH logs in again and replaces the dashboard field. On this screen the same
        // button is labelled for customer info.
        RechargeActivity dth = open(R.id.dth);
        assertEquals("Dth info", text(dth, R.id.browsePlanButton));
        pick(dth, R.id.import_operator, 0);
        type(dth, R.id.number, "1234567890");
        // The R-offer list dialog is still the latest alert dialog. Without this reset, dialog()
        // would read that dialog instead of waiting for the customer info.
        ShadowAlertDialog.reset();
        click(dth, R.id.browsePlanButton);
        assertTrue(dialog().startsWith("Ravi Kumar"));
        type(dth, R.id.number, "1111111111");
        click(dth, R.id.browsePlanButton);
        assertEquals("Customer not found", dialog());
    }

    /**
     * Contacts provider for the test: any query returns one row with id 1, a has-phone flag of "1"
     * and a formatted number, and every write is a no-op.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The app turns "+91 (981) 012-3456" into 9810123456, dropping the country code and
            // the punctuation.
            cursor.addRow(new Object[]{1, "1", "+91 (981) 012-3456"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedContactFillsTheNumber() throws Exception {
        // Registered under the contacts authority, so the activity's contact lookup queries this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        RechargeActivity recharge = open(R.id.prepaid);
        click(recharge, R.id.import_contact);
        Intent pick = shadowOf(recharge).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result carries the contact URI with id 1, the id the provider's row uses.
        shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1")));
        assertEquals("9810123456", text(recharge, R.id.number));
    }
}
