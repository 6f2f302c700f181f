/*
 * Covers a distributor's member flows: top-up transfer to a retailer with balance updates on both
 * sides, registering a new retailer, and a retailer's money-transfer sender lookup. The members
 * helper reads the RecyclerView that DisMemberList places as the content frame's first child and
 * polls until it holds the expected count.
 */
package com.info.paywallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.info.paywallet.DMR.ui.DMRLogin;
import com.info.paywallet.Dashboard.ui.Dashboard3;
import com.info.paywallet.Dashboard.ui.DisMemberTopUpTransfer;
import com.info.paywallet.Register.ui.RegisterScreen;
import com.info.paywallet.UserList.DisMemberList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MembersTest extends WalletTestBase {
    /**
     * Waits until the member list's adapter reports exactly count rows. waitFor times out
     * silently, so the callers' later assertions are what catch a wrong count.
     */
    private static RecyclerView members(DisMemberList screen, int count) throws InterruptedException {
        RecyclerView list = (RecyclerView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void topUpMovesMoneyToTheMember() throws Exception {
        Dashboard3 dashboard = login("9000000001", "1111");
        click(dashboard, R.id.btnMemberList);
        // The activity is built by hand, not through opened(), so the test keeps its controller
        // and can pause and resume it later.
        ActivityController<DisMemberList> controller = Robolectric.buildActivity(DisMemberList.class, shadowOf(dashboard).getNextStartedActivity()).setup();
        View row = row(members(controller.get(), 1), 0);
        assertEquals("Demo Retailer", text(row, R.id.companyName));
        // The row's retailerName view shows the member's balance, 1000.0 before the transfer.
        assertEquals("1000.0", text(row, R.id.retailerName));
        row.findViewById(R.id.btnTopupTranfer).performClick();
        DisMemberTopUpTransfer topUp = opened(controller.get(), DisMemberTopUpTransfer.class);
        assertEquals("9000000002", text(topUp, R.id.firmName));

        // Three tries: an empty amount gives a field error, 99999 is more than the distributor's
        // 5000 and is refused, and 300 succeeds.
        click(topUp, R.id.transfer);
        assertEquals("Please enter amount", ((EditText) topUp.findViewById(R.id.amount)).getError().toString());
        type(topUp, R.id.amount, "99999");
        click(topUp, R.id.transfer);
        assertEquals("Insufficient balance", dialog());
        type(topUp, R.id.amount, "300");
        click(topUp, R.id.transfer);
        assertEquals("Rs 300.0 sent to Demo Retailer", dialog());
        // The dashboard is still alive and refreshes its balance: 5000 - 300 = 4700.
        waitFor(() -> text(dashboard, R.id.balance).equals("Balance -  Rs . 4700.0"));
        assertEquals("Balance -  Rs . 4700.0", text(dashboard, R.id.balance));

        // Pausing and resuming makes the list reload, so the member's balance becomes 1000 + 300 =
        // 1300.
        controller.pause().resume();
        RecyclerView list = members(controller.get(), 1);
        waitFor(() -> text(row(list, 0), R.id.retailerName).equals("1300.0"));
        assertEquals("1300.0", text(row(list, 0), R.id.retailerName));
        click(dashboard, R.id.rec_reportfund);
        assertTrue(dialog().contains("Rs 300.0 to 9000000002"));
        // The transfer also shows on the receiving side: a fresh login as 9000000002 has exactly
        // one Payment report row naming the sender.
        View received = row(report(login("9000000002", "2222"), "Payment", 1), 0);
        assertEquals("Fund Received ,No. 9000000001", text(received, R.id.message));
    }

    @Test
    public void registeredRetailerIsListedAndCanLogIn() throws Exception {
        Dashboard3 dashboard = login("9000000001", "1111");
        click(dashboard, R.id.rec_reportspac);
        RegisterScreen register = opened(dashboard, RegisterScreen.class);
        type(register, R.id.name, "New Shop");
        click(register, R.id.register);
        // A missing mobile number is caught on the field before any request is sent.
        assertEquals("Please fill this field", ((EditText) register.findViewById(R.id.mobile)).getError().toString());
        type(register, R.id.mobile, "9000000003");
        type(register, R.id.password, "3333");
        click(register, R.id.register);
        assertEquals("New Shop registered as retailer", dialog());
        // A second registration with the same mobile is refused by the server.
        click(register, R.id.register);
        assertEquals("Mobile 9000000003 is already registered", dialog());

        click(dashboard, R.id.btnMemberList);
        members(opened(dashboard, DisMemberList.class), 2);
        // The login prefs are read through literal name and key strings, and the new account comes
        // back with retailer role "3".
        assertEquals("3", login("9000000003", "3333").getSharedPreferences("prefNameLoginPref", 0).getString("roleId", null));
    }

    @Test
    public void moneyTransferLooksTheSenderUp() throws Exception {
        Dashboard3 dashboard = login("9000000002", "2222");
        click(dashboard, R.id.money_transfer);
        DMRLogin dmr = opened(dashboard, DMRLogin.class);
        // A 5-digit number fails the 10-digit check. A known number then shows the sender's name
        // and limit, and an unknown number shows "Sender not registered".
        type(dmr, R.id.mobile, "98765");
        click(dmr, R.id.check);
        assertEquals("Please enter a 10 digit mobile number", ((EditText) dmr.findViewById(R.id.mobile)).getError().toString());
        type(dmr, R.id.mobile, "9876543210");
        click(dmr, R.id.check);
        waitFor(() -> text(dmr, R.id.result).length() > 0);
        assertEquals("Sender: Anita Sharma, limit left Rs 25000", text(dmr, R.id.result));
        type(dmr, R.id.mobile, "9000000000");
        click(dmr, R.id.check);
        waitFor(() -> text(dmr, R.id.result).startsWith("Sender not"));
        assertEquals("Sender not registered", text(dmr, R.id.result));
    }
}
