/*
 * Collects a name, mobile number and password and stops at the first empty one with an error on
 * that field. Otherwise it sends all three, trimmed, to the server's "register" path and shows the
 * answer's status and message.
 */
package com.info.paywallet.Register.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.R;
import com.info.paywallet.Util.UtilMethods;

/**
 * Registers a retailer under the logged-in user.
 */
public class RegisterScreen extends AppCompatActivity implements View.OnClickListener {
    EditText name, mobile, password;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitle("Register");
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        password = findViewById(R.id.password);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The fields are checked in screen order, so if both name and mobile are blank, only name
        // is flagged.
        for (EditText field : new EditText[]{name, mobile, password}) {
            if (field.getText().toString().trim().isEmpty()) {
                field.setError("Please fill this field");
                return;
            }
        }
        // Shown before the request; call dismisses it when the answer or an error arrives.
        loader.show();
        UtilMethods.INSTANCE.call(this, "register", loader, answer -> UtilMethods.INSTANCE.showAnswer(this, answer),
                "name", name.getText().toString().trim(), "mobile", mobile.getText().toString().trim(),
                "password", password.getText().toString().trim());
    }
}
