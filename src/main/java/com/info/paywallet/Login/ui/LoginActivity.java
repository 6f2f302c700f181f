/*
 * Checks that the id and password are filled and that a network is up, then posts them to the
 * server's "login" path. On success it stores the user's details in the login preferences and the
 * operator list in the general preferences, then opens Dashboard3 and closes itself. On failure it
 * shows the server's message in an error dialog.
 */
package com.info.paywallet.Login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.Dashboard.ui.Dashboard3;
import com.info.paywallet.R;
import com.info.paywallet.Util.ApplicationConstant;
import com.info.paywallet.Util.UtilMethods;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText loginId, password;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginId = findViewById(R.id.loginId);
        password = findViewById(R.id.password);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String id = loginId.getText().toString().trim();
        final String pin = password.getText().toString().trim();
        // The checks run in order and stop at the first one that does not pass, so only one error
        // shows at a time.
        if (id.isEmpty()) {
            loginId.setError("Please enter login id");
        } else if (pin.isEmpty()) {
            password.setError("Please enter password");
        } else if (!UtilMethods.INSTANCE.isNetworkAvialable(this)) {
            UtilMethods.INSTANCE.NetworkError(this, getString(R.string.err_msg_network_title), getString(R.string.err_msg_network));
        } else {
            loader.show();
            UtilMethods.INSTANCE.call(this, "login", loader, answer -> {
                if (!UtilMethods.INSTANCE.isSuccess(answer)) {
                    UtilMethods.INSTANCE.dialogOk(this, "Login", answer.get("message").getAsString(), 2);
                    return;
                }
                ApplicationConstant constant = ApplicationConstant.INSTANCE;
                SharedPreferences.Editor login = getSharedPreferences(constant.prefNameLoginPref, Context.MODE_PRIVATE).edit();
                // Each key is both the answer field that is read and the preference key that is
                // written. If a field is missing from the answer, get returns null and this loop
                // throws.
                for (String key : new String[]{constant.roleId, constant.userId, constant.supportEmail, constant.supportNumber, constant.icon}) {
                    login.putString(key, answer.get(key).getAsString());
                }
                // A single apply commits the five values and the password together in one edit.
                login.putString(constant.UPassword, pin).apply();
                // The operator list is saved as the raw JSON text of the "operators" field;
                // OperatorFragment parses it back with Gson.
                getSharedPreferences(constant.prefNamePref, Context.MODE_PRIVATE).edit()
                        .putString(constant.operatorListPref, answer.get("operators").toString()).apply();
                startActivity(new Intent(this, Dashboard3.class));
                // finish takes login off the back stack, so pressing Back on the dashboard does
                // not return here.
                finish();
            }, "loginId", id, "password", pin);
        }
    }
}
