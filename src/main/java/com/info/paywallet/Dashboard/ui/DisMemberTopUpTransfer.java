/*
 * Shows a member's name, firm and balance from intent extras. A tap sends the entered amount to
 * the server's "transfer" path, then shows the result and refreshes the stored balance.
 */
package com.info.paywallet.Dashboard.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.R;
import com.info.paywallet.Util.UtilMethods;

/**
 * Moves an amount from the logged-in user's balance to the member's.
 */
public class DisMemberTopUpTransfer extends AppCompatActivity implements View.OnClickListener {
    EditText amount;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        setTitle("Fund Transfer");
        ((TextView) findViewById(R.id.memberName)).setText(getIntent().getStringExtra("member_name"));
        ((TextView) findViewById(R.id.firmName)).setText(getIntent().getStringExtra("firm_name"));
        ((TextView) findViewById(R.id.balance)).setText("Balance: " + getIntent().getStringExtra("balance"));
        amount = findViewById(R.id.amount);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        findViewById(R.id.transfer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only emptiness is checked here. Any non-blank text is sent as the amount.
        if (amount.getText().toString().trim().isEmpty()) {
            amount.setError("Please enter amount");
            return;
        }
        loader.show();
        // The firm_name extra is what goes out as loginId. Afterwards BalanceCheck receives the
        // same loader; the loader is not shown again, so that call only dismisses it.
        UtilMethods.INSTANCE.call(this, "transfer", loader, answer -> {
            UtilMethods.INSTANCE.showAnswer(this, answer);
            UtilMethods.INSTANCE.BalanceCheck(this, loader);
        }, "loginId", getIntent().getStringExtra("firm_name"), "amount", amount.getText().toString().trim());
    }
}
