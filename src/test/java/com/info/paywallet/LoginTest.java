/*
 * Checks login: a good id and password pair opens the dashboard and saves the role and password in
 * the login prefs, while an empty id or a wrong password keeps the user on the login screen.
 */
package com.info.paywallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.info.paywallet.Dashboard.ui.Dashboard3;
import com.info.paywallet.Login.ui.LoginActivity;
import com.info.paywallet.Util.ApplicationConstant;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class LoginTest extends WalletTestBase {
    @Test
    public void goodPairOpensDashboardAndKeepsRoleAndPin() throws Exception {
        Dashboard3 dashboard = login("9000000002", "2222");
        SharedPreferences prefs = dashboard.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE);
        // Role "3" is what the retailer login 9000000002 stores.
        assertEquals("3", prefs.getString(ApplicationConstant.INSTANCE.roleId, null));
        assertEquals("2222", prefs.getString(ApplicationConstant.INSTANCE.UPassword, null));
    }

    @Test
    public void emptyFieldAndWrongPasswordAreRefused() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Clicking login with empty fields sets an inline error on the id field and shows no
        // dialog.
        click(login, R.id.login);
        assertEquals("Please enter login id", ((EditText) login.findViewById(R.id.loginId)).getError().toString());

        // submitLogin does not wait, but dialog() polls until the refusal appears. The activity is
        // then still open and has started nothing, so the dashboard was not reached.
        login = submitLogin("9000000002", "9999");
        assertEquals("Invalid login id or password", dialog());
        assertFalse(login.isFinishing());
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }
}
