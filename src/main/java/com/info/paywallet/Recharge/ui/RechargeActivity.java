/*
 * Runs one recharge form whose type (Prepaid, Postpaid, DTH, Electricity, Gas and so on) comes
 * from the "from" intent extra and reshapes the fields, hints and buttons. onCreate binds the
 * views through GetId, which calls Validation and SetListener, then HitApi asks for recent
 * recharges; that list comes back as a "recent" bus message that dataParse shows in the
 * RecyclerView. The operator is set by a lookup on the first four typed digits (SelectOperator) or
 * by a dialog calling ItemClick. Both feed shared fields (part1-part4, operatorSelectedId, Roffer,
 * paramValue1-4) that onClick later reads to start an online recharge, an SMS offline recharge, an
 * R-offer or DTH query, or the plan browser. Bus registration happens in onStart and is undone in
 * onDestroy.
 */
package com.info.paywallet.Recharge.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.info.paywallet.BrowsePlan.ui.BrowsePlanScreen;
import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.Opetaror.ui.OperatorFragment;
import com.info.paywallet.Opetaror.ui.OperatorFragmentGetserver;
import com.info.paywallet.R;
import com.info.paywallet.RechargeReport.dto.RechargeReportResponse;
import com.info.paywallet.RechargeReport.dto.RechargeStatus;
import com.info.paywallet.Util.ActivityActivityMessage;
import com.info.paywallet.Util.ApplicationConstant;
import com.info.paywallet.Util.FragmentActivityMessage;
import com.info.paywallet.Util.GlobalBus;
import com.info.paywallet.Util.UtilMethods;
import com.info.paywallet.Util.dto.Operator;
import com.info.paywallet.Util.dto.OperatorList;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RechargeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the contact picker started from onClick; onActivityResult only handles
     * results tagged with this value.
     */
    static final int PICK_CONTACT = 1;
    ImageView import_contact;
    EditText number, amount, pinpas,editText2, option1, option2, option3, option4;
    LinearLayout layout;
    Button bt_recharge, button1,bt_offine;
    CustomLoader loader;
    RelativeLayout amountlay;
    TextView ope, amo, server, viewPlan;
    AppCompatTextView browsePlanButton, prepaidplan;
    /**
     * Static recharge type, set in onCreate from the "from" extra and compared case-insensitively
     * by GetId, Validation and onClick to choose behaviour.
     */
    public static String mobileFrom;
    String Number = "";
    LinearLayoutManager mLayoutManager;
    int resourceId = 0;
    RecyclerView recycler_view;
    String Roffercode = "";
    FiveRechargeAdapter adapter;
    RechargeReportResponse recentResponse;
    ArrayList<RechargeStatus> rechargeReportResponses = new ArrayList<>();
    ArrayList<RechargeStatus> transactionsObjects = new ArrayList<RechargeStatus>();
    RechargeReportResponse transactions = new RechargeReportResponse();
    LinearLayout import_operator_getserver, llRecharge, import_operator;
    TextView operator;
    /**
     * part1-part4 hold the four comma fields returned by the prefix lookup in SelectOperator:
     * part1 is matched against operator names, part3 and part4 go to BrowsePlanScreen, and part3
     * is appended to Roffer for DTH info. Roffer itself is the offer code set by ItemClick.
     */
    String part1 = "", part2 = "", part3 = "", part4 = "", Roffer = "";
    /**
     * When true, SelectOperator runs the prefix lookup; its else branch only runs when this is
     * false.
     */
    boolean flagOpFetched = true;
    /**
     * paramValue1-4 are the extra-field labels from ShowOption; a non-empty value both shows the
     * matching option box and makes bt_recharge send its text.
     */
    String paramValue1 = "", paramValue2 = "", paramValue3 = "", paramValue4 = "",  operatorSelected;
    int operatorSelectedId;
    /**
     * Passed unchanged to the recharge request; Validation sets it true for Electricity, Landline,
     * Data Card, Gas and Insurance, and false for prepaid and postpaid.
     */
    boolean flagElectricity = false;
    /**
     * numberserver is the SMS recipient for offline recharge, set by ItemClickserver;
     * circleSelected is not assigned here.
     */
    String numberserver, circleSelected ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);

        // The "from" extra must be present, because every later branch compares mobileFrom and
        // getExtras() is dereferenced directly.
        mobileFrom = getIntent().getExtras().getString("from");
        Log.e("abc ", " from "+mobileFrom);

        // Toolbar setup is wrapped so any failure is swallowed and the rest of the screen still
        // loads without the title or back arrow.
        try {
            final Toolbar toolbar = findViewById(R.id.include);
            toolbar.setTitle(mobileFrom +" Recharge");
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } catch (Exception e) {
        }

        // GetId has to run first because HitApi shows the loader that GetId creates.
        GetId();
        HitApi();
    }

    /**
     * Shows the shared loader as non-cancellable and hands it to the recent-recharge request;
     * without a network only the error dialog is shown and the list stays empty.
     */
    private void HitApi() {
        if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
            loader.show();
            loader.setCancelable(false);
            loader.setCanceledOnTouchOutside(false);
            UtilMethods.INSTANCE.RecentRecharges(this,"", "", loader,"top","","");
        } else {
            UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
        }
    }

    /**
     * Types are matched case-insensitively and a type matching no branch keeps the layout
     * defaults. Example: "Electricity" hides the contact picker, sets the hint to "IVRS Account
     * No", hides browsePlanButton and sets flagElectricity true. "Dth" only shows that button
     * relabelled "Dth info".
     */
    private void Validation(String s) {     // Adjusts the form to the recharge type
        if (s.equalsIgnoreCase("prepaid")) {
            import_contact.setVisibility(View.VISIBLE);
            flagElectricity = false;
            browsePlanButton.setVisibility(View.VISIBLE);
            prepaidplan.setVisibility(View.VISIBLE);
            number.setHint("Number");
            browsePlanButton.setVisibility(View.VISIBLE);
            browsePlanButton.setText("Get Roffer");
        } else if (s.equalsIgnoreCase("Dth")) {
            browsePlanButton.setVisibility(View.VISIBLE);
            browsePlanButton.setText("Dth info");
        } else if (s.equalsIgnoreCase("postpaid")) {
            import_contact.setVisibility(View.VISIBLE);
            flagElectricity = false;
            browsePlanButton.setVisibility(View.GONE);
            number.setHint("Number");
        } else if (s.equalsIgnoreCase("postpaid")) {
            import_contact.setVisibility(View.VISIBLE);
            flagElectricity = false;
            number.setHint("Number");
        } else if (s.equalsIgnoreCase("Electricity")) {
            import_contact.setVisibility(View.GONE);
            number.setHint("IVRS Account No");
            flagElectricity = true;
            browsePlanButton.setVisibility(View.GONE);
        } else if (s.equalsIgnoreCase("Landline") || s.equalsIgnoreCase("Data Card Postpaid") || s.equalsIgnoreCase("Data Card Prepaid")) {
            import_contact.setVisibility(View.GONE);
            flagElectricity = true;
            browsePlanButton.setVisibility(View.GONE);
            number.setHint("Number");
        } else if (s.equalsIgnoreCase("Gas") || s.equalsIgnoreCase("Insurance")) {
            import_contact.setVisibility(View.GONE);
            flagElectricity = true;
            browsePlanButton.setVisibility(View.GONE);
            number.setHint("Account Number");
        }
    }

    private void GetId() {
        recycler_view = findViewById(R.id.recycler_view);
        // This loader is shared by HitApi, bt_recharge and viewPlan; browsePlanButton creates its
        // own instead.
        loader = new CustomLoader(RechargeActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
        import_contact = findViewById(R.id.import_contact);
        llRecharge = findViewById(R.id.ll_recharge);
        import_operator = findViewById(R.id.import_operator);
        import_operator_getserver = findViewById(R.id.import_operator_getserver);
        amountlay = findViewById(R.id.amountlay);
        layout = findViewById(R.id.layout);
        number = findViewById(R.id.number);
        amount = findViewById(R.id.amount);
        editText2 = findViewById(R.id.editText2);
        browsePlanButton = findViewById(R.id.browsePlanButton);
        prepaidplan = findViewById(R.id.prepaidplan);
        option1 = findViewById(R.id.option1);
        option2 = findViewById(R.id.option2);
        option3 = findViewById(R.id.option3);
        option4 = findViewById(R.id.option4);
        pinpas = findViewById(R.id.pinpas);
        operator = findViewById(R.id.operator);
        ope = findViewById(R.id.ope);
        amo = findViewById(R.id.amo);
        server = findViewById(R.id.server);
        bt_recharge = findViewById(R.id.bt_recharge);
        button1 = findViewById(R.id.button1);
        bt_offine = findViewById(R.id.bt_offine);
        viewPlan = findViewById(R.id.viewPlans);
        prepaidplan.setOnClickListener(this);

        // Only Prepaid and Postpaid get the typing watcher that auto-detects the operator; every
        // other type hides the view-plan link.
        if (mobileFrom.equalsIgnoreCase("Prepaid")||mobileFrom.equalsIgnoreCase("Postpaid")) {
            number.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start,int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,int before, int count) {
                    // Fires whenever the total length is exactly four, so typing "9876" looks up
                    // "9876", and deleting back down to four characters looks it up again.
                    if (s.length() == 4) {
                        String num = number.getText().toString();
                        SelectOperator(num);
                    }
                    String number_1 = number.getText().toString();
                    Log.e("aaaa", " " + number_1);
                    // A single "0" as the whole text is cleared at once, so the field cannot begin
                    // with zero. The nested setText re-enters this watcher with length 0, which
                    // triggers nothing.
                    if (number_1.equalsIgnoreCase("0")) {
                        number.setText("");
                    } else {
                        number.setEnabled(true);
                    }
                }
            });
        } else {
            viewPlan.setVisibility(View.GONE);
        }
        // Runs after every view is bound because Validation touches import_contact,
        // browsePlanButton, prepaidplan and number.
        Validation(mobileFrom);
        SetListener();
    }

    private void SetListener() {
        import_contact.setOnClickListener(this);
        import_operator.setOnClickListener(this);
        bt_recharge.setOnClickListener(this);
        viewPlan.setOnClickListener(this);
        browsePlanButton.setOnClickListener(this);
        button1.setOnClickListener(this);
        bt_offine.setOnClickListener(this);
        import_operator_getserver.setOnClickListener(this);
    }

    /**
     * One handler for every registered view; each branch tests view identity on its own, so at
     * most one branch acts per click.
     */
    @Override
    public void onClick(View v) {
        if (v == import_contact) {
            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactPickerIntent, PICK_CONTACT);
        }

        // Prepaid sends the number with the R-offer code Roffer, while DTH sends the code with
        // part3 appended. Both need the operator to have been picked or looked up first, or the
        // code is empty.
        if (v == browsePlanButton) {
            if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                CustomLoader loader = new CustomLoader(this, android.R.style.Theme_Translucent_NoTitleBar);
                loader.show();
                loader.setCancelable(false);
                loader.setCanceledOnTouchOutside(false);
                if (mobileFrom.equalsIgnoreCase("Prepaid")) {
                    UtilMethods.INSTANCE.GetROffer(this,number.getText().toString().trim(),Roffer, loader);
                } else if (mobileFrom.equalsIgnoreCase("DTH")) {
                    UtilMethods.INSTANCE.DTHCustomerInfo(this, number.getText().toString().trim(), Roffer+part3, loader);
                }
            } else {
                UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.err_msg_network_title),getResources().getString(R.string.err_msg_network));
            }
        }

        if (v == import_operator) {
            OperatorFragment operatorDialog = new OperatorFragment();
            operatorDialog.show(getSupportFragmentManager(), "Dialog");
        }

        if (v == import_operator_getserver) {
            OperatorFragmentGetserver serverDialog = new OperatorFragmentGetserver();
            serverDialog.show(getSupportFragmentManager(), "Dialog");
        }

        // Offline recharge by SMS. The typed PIN is compared, ignoring case, with the password
        // stored in the login preferences; on a match the SMS app opens addressed to numberserver.
        // Example body: number "9876543210", amount "199", operator id 12 gives "9876543210 199
        // 12".
        if (v == bt_offine) {
            SharedPreferences prefs = getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref,Context.MODE_PRIVATE);

            String password_1 = prefs.getString(ApplicationConstant.INSTANCE.UPassword, null);
            Log.e("server ", " serverkey "+numberserver);
            if (password_1.equalsIgnoreCase(pinpas.getText().toString().trim())) {
                Uri uri = Uri.parse("smsto:"+numberserver);
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                i.putExtra("sms_body", number.getText().toString().trim() + " " + amount.getText().toString().trim()+" "+operatorSelectedId);
                startActivity(i);
            } else {
                Toast.makeText(this, "Please Enter a Valid Password", Toast.LENGTH_SHORT).show();
            }
        }

        if (v == bt_recharge) {
            // validationForm returns the count of empty required fields, so only 0 (number and
            // amount both filled) lets the request go out.
            if (validationForm("") == 0) {
                if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    String optional1 = "";
                    String optional2 = "";
                    String optional3 = "";
                    String optional4 = "";
                    // Only option boxes that ShowOption made visible, those with a non-empty
                    // label, are read; the rest go out as empty strings.
                    if ((paramValue1 != null) && (paramValue1.length() > 0)) {
                        optional1 = option1.getText().toString().trim();
                    }
                    if ((paramValue2 != null) && (paramValue2.length() > 0)) {
                        optional2 = option2.getText().toString().trim();
                    }
                    if ((paramValue3 != null) && (paramValue3.length() > 0)) {
                        optional3 = option3.getText().toString().trim();
                    }
                    if ((paramValue4 != null) && (paramValue4.length() > 0)) {
                        optional4 = option4.getText().toString().trim();
                    }

                    // The operator id is sent as text, and stays "0" if neither the lookup nor the
                    // dialog set it.
                    UtilMethods.INSTANCE.afterLogintoPreviousWindow(this, number.getText().toString().trim(), amount.getText().toString().trim(),
                            "" + operatorSelectedId, "", flagElectricity, optional1, optional2, optional3, optional4, loader);
                } else {
                    UtilMethods.INSTANCE.NetworkError(this, getResources().getString(R.string.err_msg_network_title), getResources().getString(R.string.err_msg_network));
                }
            }
        }

        if (v == viewPlan) {
            // Runs only when the number is exactly ten characters and a network is available;
            // otherwise the click does nothing and shows no message.
            if (number.getText().toString().length() == 10) {
                if (UtilMethods.INSTANCE.isNetworkAvialable(this)) {
                    loader.show();
                    loader.setCancelable(false);
                    loader.setCanceledOnTouchOutside(false);
                    Log.e("r_offerac ", "   Roffer    " + Roffer + "   part 33     " + part3);
                    UtilMethods.INSTANCE.GetROffer(this,number.getText().toString().trim(), Roffer,loader);
                }
            }
        }

        if(v==prepaidplan)
        {
            // Opens the plan browser with part3 and part4 from the prefix lookup; these are empty
            // strings if the lookup did not produce four fields.
            if(!number.getText().toString().isEmpty())
            {
                Intent intent = new Intent(RechargeActivity.this, BrowsePlanScreen.class);
                intent.putExtra("OpRefOp",""+part3);
                intent.putExtra("OpRefCircle",""+part4);
                startActivity(intent);
            }
            else {
                Toast.makeText(this, "Please Enter a Valid Number", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Hides and empties all four option boxes; the refresh message uses it to reset the form.
     */
    public void hide_EditText() {
        option1.setVisibility(View.GONE);
        option2.setVisibility(View.GONE);
        option3.setVisibility(View.GONE);
        option4.setVisibility(View.GONE);
        option1.setText("");
        option2.setText("");
        option3.setText("");
        option4.setText("");
    }

    /**
     * Every empty field gets its own error. Because amount is checked last, focus ends on amount
     * when both are empty, and the result ranges from 0 to 2.
     */
    private int validationForm(String flagType) {
        int validation = 0;
        if ((number.getText() == null) || (number.getText().toString().trim().length() <= 0)) {
            number.setError("Please enter valid number!!");
            number.requestFocus();
            validation = validation + 1;
        }
        if ((amount.getText() == null) || (amount.getText().toString().trim().length() <= 0)) {
            amount.setError("Please enter valid amount!!");
            amount.requestFocus();
            validation = validation + 1;
        }
        return validation;
    }

    /**
     * The contact URI is queried first. Only when its has-phone flag is "1" is the phone table
     * queried by CONTACT_ID, and the first phone row is taken. Number is reset before this, so a
     * contact without a phone never reuses an earlier pick.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        Number = "";
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                            if (phones.moveToFirst()) {
                                // The field is cleared only when a phone row exists, so
                                // SetNumber's append then replaces the old text.
                                number.setText("");
                                Number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            }
                            phones.close();
                        }

                        if (!(Number.equals(""))) {
                            SetNumber(Number);
                        } else {
                            Toast.makeText(this, "Please select a valid number", Toast.LENGTH_SHORT).show();
                        }
                    }
                    c.close();
                }
                break;
        }
    }

    /**
     * Strips +91, brackets, spaces, hyphens and underscores before appending, so "+91 (98765)
     * 43-210" becomes "9876543210". The watcher sees the whole length at once, so its
     * four-character lookup only runs when the cleaned number is exactly four characters long.
     */
    public void SetNumber(String Number) {
        Number = Number.replace("+91", "").replace("(", "").replace(")", "").replace(" ", "").replace("-", "").replace("_", "");
        number.append(Number);
        String fromCircle = number.getText().toString();
        if (fromCircle.length() >= 3) {
            fromCircle.substring(0, 3);
        }
    }

    /**
     * fetchOperator must return exactly four comma fields ("a,b,c,d" gives part1 "a" … part4 "d").
     * Any other count clears the parts and resets the id to 0. The stored operator list is then
     * scanned, and each prepaid operator whose name equals part1, ignoring case, sets the selected
     * name and id; the last match wins. When nothing matches, the previous id stays.
     */
    private void SelectOperator(String num) {
        if (num.length() == 4) {
            if (flagOpFetched) {
                String operator_details = UtilMethods.INSTANCE.fetchOperator(this, num);
                String[] split = operator_details.split(",");
                if (split.length == 4) {
                    part1 = split[0];
                    part2 = split[1];
                    part3 = split[2];
                    part4 = split[3];
                } else {
                    part1 = "";
                    part2 = "";
                    part3 = "";
                    part4 = "";
                    operatorSelected = "";
                    operatorSelectedId =0;
                }
                // The operator list must already be cached as JSON in the app preferences. Only
                // its prepaid list is scanned, even when the form is Postpaid.
                SharedPreferences preference = getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE);
                String operatorList = preference.getString(ApplicationConstant.INSTANCE.operatorListPref, null);
                Gson gson = new Gson();
                OperatorList operators = gson.fromJson(operatorList, OperatorList.class);
                for (Operator opp : operators.getPrepaidOperator()) {
                    if (opp.getOPNAME().equalsIgnoreCase(part1)) {
                        operatorSelected = opp.getOPNAME();
                        operatorSelectedId = opp.getOPID();

                        Log.e("operatorSelectedId", "opID , "+ part2.trim() +" opZone : " + operatorSelectedId);
                    }
                }
                // Shows part1 as the operator label, which is blank when the lookup returned the
                // wrong field count.
                operator.setText(""+part1);
            } else {
                if (num.length() < 4) {
                    operator.setText("");
                    part1 = "";
                    part2 = "";
                    part3 = "";
                    part4 = "";
                    operatorSelected = "";
                    operatorSelectedId =0;
                }
            }
        }
    }

    /**
     * Applies an operator picked from a list: it shows that operator's extra fields, sets the
     * label, id and offer code, then posts "ok"/"setValue" on GlobalBus. The operatorSelected
     * parameter shadows the field, so the field and part1-part4 are left unchanged.
     */
    public void ItemClick(String operatorSelected, int operatorSelectedId,String operatorId, String optional1, String optional2, String optional3, String optional4,String offerCode) {
       Log.e("r_offeritem",operatorSelected+" , "+operatorSelectedId+" , "+operatorId+" , "+optional1+" , "+optional2+" , "+optional3+" , "+optional4+ "  Roffercode  "+offerCode);
        ShowOption(optional1, optional2, optional3, optional4);
        operator.setText(operatorSelected);
        this.operatorSelectedId = operatorSelectedId;
        Roffer = offerCode;
        FragmentActivityMessage event = new FragmentActivityMessage("ok", "setValue");
        GlobalBus.getBus().post(event);
    }

    /**
     * Stores the chosen server's SMS number for the offline-recharge button and posts the same
     * "ok"/"setValue" bus event. The number parameter shadows the EditText field.
     */
    public void ItemClickserver(String servername, String number, String serverNumber,String slno) {
        server.setText(servername+" Server");
        numberserver = serverNumber;
        Log.e("server",servername+" , "+number+" , "+serverNumber+" , "+slno+numberserver);
        FragmentActivityMessage event = new FragmentActivityMessage("ok", "setValue");
        GlobalBus.getBus().post(event);
    }

    /**
     * Records the four labels and, for each one, shows the box with that label as its hint or
     * hides it when the label is null or empty. Example: ("Account", "", null, "") shows only
     * option1, hinted "Account".
     */
    private void ShowOption(String optional1, String optional2, String optional3, String optional4) {

        paramValue1 = optional1;
        paramValue2 = optional2;
        paramValue3 = optional3;
        paramValue4 = optional4;

        if ((paramValue1 != null) && (paramValue1.length() > 0)) {
            option1.setHint(paramValue1);
            option1.setVisibility(View.VISIBLE);
        } else {
            option1.setVisibility(View.GONE);
        }

        if ((paramValue2 != null) && (paramValue2.length() > 0)) {
            option2.setHint(paramValue2);
            option2.setVisibility(View.VISIBLE);
        } else {
            option2.setVisibility(View.GONE);
        }

        if ((paramValue3 != null) && (paramValue3.length() > 0)) {
            option3.setHint(paramValue3);
            option3.setVisibility(View.VISIBLE);
        } else {
            option3.setVisibility(View.GONE);
        }

        if ((paramValue4 != null) && (paramValue4.length() > 0)) {
            option4.setHint(paramValue4);
            option4.setVisibility(View.VISIBLE);
        } else {
            option4.setVisibility(View.GONE);
        }
    }


    /**
     * The branches are tested in order and mix getFrom and getMessage, so the first match wins. A
     * from of "refreshvalue" resets the form, empties llRecharge and reloads recent recharges.
     * "planSelected" and "rOffer_Amount" carry the amount in getFrom, while "rechargeAmount"
     * carries it in getMessage, and "recent" carries the report JSON in getFrom.
     */
    @Subscribe
    public void onActivityActivityMessage(ActivityActivityMessage message) {
        if (message.getFrom().equalsIgnoreCase("refreshvalue")) {
            Log.e("Reportval", "  HitApi();");
            number.setText("");
            operator.setText("Select Operator");
            amount.setText("");
            hide_EditText();
            llRecharge.removeAllViews();
            HitApi();
        } else if (message.getMessage().equalsIgnoreCase("planSelected")) {
            amount.setText(message.getFrom());
        } else if (message.getFrom().equalsIgnoreCase("rechargeAmount")) {
            amount.setText(message.getMessage());
        } else if (message.getMessage().equalsIgnoreCase("rOffer_Amount")) {
            amount.setText("");
            amount.setText(message.getFrom());
        } else if (message.getMessage().equalsIgnoreCase("recent")) {
            dataParse(message.getFrom());
            Log.e("Reportvnew", " "+message.getFrom());
        }
    }

    /**
     * Parses the report JSON, replaces the stored list, and builds a fresh layout manager and
     * adapter on each call. The shown count is min(size, 5), so 8 entries show 5 and 3 show 3, and
     * an empty list shows none.
     */
    private void dataParse(String mRecentDetails) {
        Gson mGson = new Gson();
        recentResponse = mGson.fromJson(mRecentDetails, RechargeReportResponse.class);
        rechargeReportResponses = recentResponse.getList();
        int dataSize = recentResponse.getList().size();
        // show at most five recent recharges
        if (dataSize >= 5)
            adapter = new FiveRechargeAdapter(rechargeReportResponses, this,5);
        else
            adapter = new FiveRechargeAdapter(rechargeReportResponses, this,dataSize);

        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(adapter);
    }

    /**
     * Builds one report row and appends it to llRecharge. Detail text comes from element 0 and the
     * status from element i, so transactionsObjects needs at least i+1 entries.
     */
    public void inflateRecharge(int i) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View addView = inflater.inflate(R.layout.recharge_report_adapter, null);

        AppCompatTextView txt = addView.findViewById(R.id.txn);


        AppCompatTextView opid = addView.findViewById(R.id.opid);
        AppCompatTextView balance = addView.findViewById(R.id.balance);
        AppCompatTextView amount = addView.findViewById(R.id.amount);
        AppCompatTextView date = addView.findViewById(R.id.date);
        AppCompatTextView message = addView.findViewById(R.id.message);
        AppCompatTextView status = addView.findViewById(R.id.status);
        AppCompatTextView dispute = addView.findViewById(R.id.disputeText);


        ImageView statusImg = addView.findViewById(R.id.statusImg);
        AppCompatImageView operatorImage = addView.findViewById(R.id.operatorImage);
        AppCompatButton actionButton = addView.findViewById(R.id.actionButton);
        AppCompatButton disputeButton = addView.findViewById(R.id.disputeButton);
        RelativeLayout disputeTextContainer = addView.findViewById(R.id.disputeTextContainer);

        actionButton.setVisibility(View.GONE);
        disputeButton.setVisibility(View.GONE);

        txt.setText("" + transactionsObjects.get(0).getTID());

        opid.setText("" + transactionsObjects.get(0).getOPID());
        balance.setText(getResources().getString(R.string.rupiya) + " " + transactionsObjects.get(0).getBALAMT());
        amount.setText(" " + getResources().getString(R.string.rupiya) + " " + (transactionsObjects.get(0).getAMOUNT()));
        date.setText(transactionsObjects.get(0).getRDATE());
        message.setText("Recharge of " + transactionsObjects.get(0).getOPNAME() + " ,No. " + transactionsObjects.get(0).getRECHARGENO());
        String stats = "";
        // Status matching ignores case: "SUCCESS", "FAILED" and "REFUND" map to their own icons;
        // "PENDING", "REQUEST SEND" and "REQUEST SENT" all show as Pending. Any other value shows
        // "other" with no icon.
        if (transactionsObjects.get(i).getStatus().equalsIgnoreCase("SUCCESS")) {
            stats = "Success";
            statusImg.setBackgroundResource(R.drawable.ic_check_circle_black_24dp);
        } else if (transactionsObjects.get(i).getStatus().equalsIgnoreCase("FAILED")) {
            stats = "Failed";
            statusImg.setBackgroundResource(R.drawable.ic_cancel_black_24dp);
        } else if (transactionsObjects.get(i).getStatus().equalsIgnoreCase("REFUND")) {
            stats = "Refund";
            statusImg.setBackgroundResource(R.drawable.ic_status_refund);
        } else if (transactionsObjects.get(i).getStatus().equalsIgnoreCase("PENDING") || transactionsObjects.get(i).getStatus().equalsIgnoreCase("REQUEST SEND") || transactionsObjects.get(i).getStatus().equalsIgnoreCase("REQUEST SENT")) {
            stats = "Pending";
            statusImg.setBackgroundResource(R.drawable.ic_status_pending);
        } else {
            stats = "other";
            statusImg.setBackground(null);
        }
        status.setText("" + stats);

        if (transactionsObjects.get(0).getOPNAME() != null && transactionsObjects.get(0).getOPNAME().length() > 0) {
            // The operator name is lowercased and stripped of spaces, hyphens, ampersands and
            // underscores ("A & B-c" gives "abc") for a drawable lookup. The image shown is loaded
            // by Glide from baseUrl plus the entry's icon path, with full disk caching.
            String opName = transactionsObjects.get(0).getOPNAME().toLowerCase().replace(" ", "").toLowerCase().replace("-", "").toLowerCase().replace("&", "").toLowerCase().replace("_", "");
            String res_name = opName.substring(0, opName.length());
            resourceId = getResources().getIdentifier(res_name, "drawable", getPackageName());
            Glide.with(this).load(ApplicationConstant.INSTANCE.baseUrl + transactionsObjects.get(0).getICON()).diskCacheStrategy(DiskCacheStrategy.ALL).into(operatorImage);
        }
        else {
            // Falls back to the default operator icon when the first entry has no operator name.
            operatorImage.setImageResource(R.drawable.ic_operator_default_icon);
        }
        llRecharge.addView(addView);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops bus messages from reaching the destroyed activity and its
        // detached views.
        GlobalBus.getBus().unregister(this);
    }
}
