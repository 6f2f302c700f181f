/*
 * Takes a mobile number and sends it to the server's "sender" path only if it has exactly ten
 * characters after trimming. The answer's "message" field is then shown in the result view.
 */
package com.info.paywallet.DMR.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.R;
import com.info.paywallet.Util.UtilMethods;

/**
 * Money transfer: looks the sender up by mobile number.
 */
public class DMRLogin extends AppCompatActivity implements View.OnClickListener {
    EditText mobile;
    TextView result;
    CustomLoader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dmr);
        setTitle("Money Transfer");
        mobile = findViewById(R.id.mobile);
        result = findViewById(R.id.result);
        loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        findViewById(R.id.check).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String number = mobile.getText().toString().trim();
        // Only the trimmed length is tested. Ten characters go on; nine or eleven stop here with
        // an error on the field.
        if (number.length() != 10) {
            mobile.setError("Please enter a 10 digit mobile number");
            return;
        }
        // Shown before the request; call dismisses it when the answer or a network error arrives.
        loader.show();
        UtilMethods.INSTANCE.call(this, "sender", loader, answer -> result.setText(answer.get("message").getAsString()), "mobile", number);
    }
}
