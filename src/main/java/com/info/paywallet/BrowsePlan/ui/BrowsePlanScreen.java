/*
 * Builds the whole screen from one ListView, asks the server's "plans" path for the list, and
 * fills the list once the answer comes back on the main thread. The screen title is set from the
 * answer's "message" field.
 */
package com.info.paywallet.BrowsePlan.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.Util.ActivityActivityMessage;
import com.info.paywallet.Util.GlobalBus;
import com.info.paywallet.Util.UtilMethods;

/**
 * The plans of the OpRefOp operator in the OpRefCircle circle; a pick hands its amount on as "planSelected".
 */
public class BrowsePlanScreen extends AppCompatActivity {
    ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new ListView(this);
        setContentView(list);
        // Shown before the request starts; UtilMethods.call dismisses it when the answer or a
        // network error comes back.
        CustomLoader loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
        loader.show();
        // The intent extras go out as the "operator" and "circle" form fields, after the user id
        // that call adds itself.
        UtilMethods.INSTANCE.call(this, "plans", loader, answer -> {
            // Kept final so the click listener can index back into it: planLabels keeps the list's
            // order, so row n is plan n.
            final JsonArray plans = answer.getAsJsonArray("list");
            setTitle(answer.get("message").getAsString());
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, UtilMethods.INSTANCE.planLabels(plans)));
            list.setOnItemClickListener((parent, view, position, id) -> {
                // "planSelected" goes in the event's message slot and the plan amount in its from
                // slot.
                GlobalBus.getBus().post(new ActivityActivityMessage("planSelected", plans.get(position).getAsJsonObject().get("amount").getAsString()));
                finish();
            });
        }, "operator", getIntent().getStringExtra("OpRefOp"), "circle", getIntent().getStringExtra("OpRefCircle"));
    }
}
