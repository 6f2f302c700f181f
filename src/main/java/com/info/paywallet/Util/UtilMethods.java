/*
 * Singleton of shared helpers. Every request method shown here goes through call, which posts a
 * form to a server path on a background thread and hands the parsed JSON object back on the main
 * thread. The other request methods only choose a path and its fields, then show a dialog, store
 * the result or post an event. The dialog helpers all end in dialogOk, and the stored user id and
 * role are read from the login preference file.
 */
package com.info.paywallet.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.info.paywallet.CustomLoader.CustomLoader;
import com.info.paywallet.R;
import com.info.paywallet.RechargeReport.dto.RechargeReportResponse;
import com.info.paywallet.RechargeReport.dto.RechargeStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public enum UtilMethods {
    INSTANCE;

    /**
     * Callback for call. It runs on the main thread, so it may touch views.
     */
    public interface Answer {
        void on(JsonObject answer);
    }

    /**
     * Posts the user id and the name/value pairs to baseUrl + path off the main thread, then
     * dismisses the loader and hands the JSON answer to the callback on the main thread.
     */
    public void call(final Context context, final String path, final CustomLoader loader, final Answer answer, final String... params) {
        // Read on the calling thread before the worker starts; with no login stored, it falls back
        // to the empty default.
        final String user = context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE)
                .getString(ApplicationConstant.INSTANCE.userId, "");
        // Each request gets a new thread. Nothing limits how many run at once, and answers can
        // arrive in any order.
        new Thread(() -> {
            String body = null;
            try {
                StringBuilder form = new StringBuilder("userId=" + URLEncoder.encode(user, "UTF-8"));
                // params alternate name and value: ("type", "Fund", "loginId", "42") appends
                // "&type=Fund&loginId=42". A trailing name with no value is skipped. Only the
                // values are URL-encoded, so the names must already be form-safe.
                for (int i = 0; i + 1 < params.length; i += 2) {
                    form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(ApplicationConstant.INSTANCE.baseUrl + path).openConnection();
                // setDoOutput makes the request a POST that carries the form body.
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
                // The "\\A" delimiter makes next return the whole response as one token. An error
                // status makes getInputStream throw IOException, so it is handled the same way as
                // a lost connection.
                body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            } catch (IOException e) {
            }
            // Copied to a final local so the main-thread lambda can capture it; null means the
            // request did not complete.
            final String result = body;
            new Handler(Looper.getMainLooper()).post(() -> {
                // The loader is dismissed whether or not a body came back. A null loader is
                // allowed for calls that show none.
                if (loader != null) {
                    loader.dismiss();
                }
                if (result == null) {
                    // Without a body, the network error dialog is shown and the callback is not
                    // called.
                    NetworkError(context, context.getString(R.string.err_msg_network_title), context.getString(R.string.err_msg_network));
                } else {
                    // The body must be a JSON object; a top-level array or plain text makes
                    // getAsJsonObject throw.
                    answer.on(new JsonParser().parse(result).getAsJsonObject());
                }
            });
        }).start();
    }

    public boolean isSuccess(JsonObject answer) {
        // Any case of "success" counts. An answer without a "status" field makes get return null
        // and this line throw.
        return answer.get("status").getAsString().equalsIgnoreCase("SUCCESS");
    }

    /** Shows the answer's status and message. */
    public void showAnswer(Context context, JsonObject answer) {
        // A successful answer gets flag 1 and the check icon; anything else gets flag 2 and the
        // cancel icon.
        dialogOk(context, answer.get("status").getAsString(), answer.get("message").getAsString(), isSuccess(answer) ? 1 : 2);
    }

    public String getRoleId(Context context) {
        // Returns the empty string when no role has been stored.
        return context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNameLoginPref, Context.MODE_PRIVATE)
                .getString(ApplicationConstant.INSTANCE.roleId, "");
    }

    public boolean isNetworkAvialable(Context context) {
        // No active network gives null and counts as offline; a network that exists but is not yet
        // connected also counts as offline.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void NetworkError(Context context, String title, String message) {
        // Always uses flag 2, so the dialog carries the error icon.
        dialogOk(context, title, message, 2);
    }

    /** flag 1 marks a success, any other an error. */
    public void dialogOk(Context context, String title, String message, int flag) {
        // The Ok button has no listener, so a tap only closes the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setIcon(flag == 1 ? R.drawable.ic_check_circle_black_24dp : R.drawable.ic_cancel_black_24dp)
                .setPositiveButton("Ok", null).show();
    }

    public void BalanceCheck(final Context context, CustomLoader loader) {
        // The whole answer is stored as JSON text, and the "balanceUpdate" event carries no data,
        // only the signal that the stored value changed.
        call(context, "balance", loader, answer -> {
            context.getSharedPreferences(ApplicationConstant.INSTANCE.prefNamePref, Context.MODE_PRIVATE).edit()
                    .putString(ApplicationConstant.INSTANCE.balancePref, answer.toString()).apply();
            GlobalBus.getBus().post(new ActivityActivityMessage("balanceUpdate", ""));
        });
    }

    public void FundTransferStatement(final Context context, String fromDate, String toDate, String loginId, CustomLoader loader) {
        call(context, "report", loader, answer -> {
            StringBuilder lines = new StringBuilder();
            // Each row becomes one line: TID "7", AMOUNT "100" and RECHARGENO "555" give "7  Rs
            // 100 to 555  " followed by the date. An empty list shows the no-transfer text
            // instead.
            for (RechargeStatus row : new Gson().fromJson(answer, RechargeReportResponse.class).getList()) {
                lines.append(row.getTID()).append("  Rs ").append(row.getAMOUNT()).append(" to ")
                        .append(row.getRECHARGENO()).append("  ").append(row.getRDATE()).append('\n');
            }
            dialogOk(context, "Fund Transfer", lines.length() > 0 ? lines.toString() : "No fund transfer yet", 1);
        }, "type", "Fund", "fromDate", fromDate, "toDate", toDate, "loginId", loginId);
    }

    public void RecentRecharges(Context context, String fromDate, String toDate, CustomLoader loader, String top, String status, String number) {
        // The raw answer is posted as text with "recent" as the message. The filters go to the
        // server unchanged.
        call(context, "report", loader, answer -> GlobalBus.getBus().post(new ActivityActivityMessage("recent", answer.toString())),
                "type", "Recharge_Rep", "fromDate", fromDate, "toDate", toDate, "top", top, "status", status, "number", number);
    }

    /** "Rs amount  description" for each plan or offer in the list. */
    public String[] planLabels(JsonArray plans) {
        // Labels keep the list's order, so index n in a picker maps back to plans[n]. An amount of
        // "199" and a desc of "28 days" give "Rs 199  28 days".
        String[] labels = new String[plans.size()];
        for (int i = 0; i < labels.length; i++) {
            JsonObject plan = plans.get(i).getAsJsonObject();
            labels[i] = "Rs " + plan.get("amount").getAsString() + "  " + plan.get("desc").getAsString();
        }
        return labels;
    }

    public void GetROffer(final Context context, String number, String code, CustomLoader loader) {
        call(context, "roffer", loader, answer -> {
            final JsonArray offers = answer.getAsJsonArray("list");
            // An empty offer list shows the server's status and message instead of an empty
            // picker.
            if (offers.size() == 0) {
                showAnswer(context, answer);
                return;
            }
            // which is the tapped index. "rOffer_Amount" goes in the message slot and the offer
            // amount in the from slot.
            new AlertDialog.Builder(context).setTitle("R-Offer").setItems(planLabels(offers), (dialog, which) ->
                    GlobalBus.getBus().post(new ActivityActivityMessage("rOffer_Amount",
                            offers.get(which).getAsJsonObject().get("amount").getAsString()))).show();
        }, "number", number, "code", code);
    }

    public void DTHCustomerInfo(final Context context, String number, String code, CustomLoader loader) {
        // The customer details reach the user only as the answer's status and message in a dialog.
        call(context, "dthinfo", loader, answer -> showAnswer(context, answer), "number", number, "code", code);
    }

    public void afterLogintoPreviousWindow(final Context context, String number, String amount, String operatorId, String circle, boolean bill,
                                           String optional1, String optional2, String optional3, String optional4, final CustomLoader loader) {
        // After the answer, in order: the result dialog, then a "refreshvalue" event that carries
        // the status in its message slot, then a balance refresh. bill goes out as "true" or
        // "false". The loader passed to BalanceCheck is not shown again, so that call only
        // dismisses it.
        call(context, "recharge", loader, answer -> {
            showAnswer(context, answer);
            GlobalBus.getBus().post(new ActivityActivityMessage(answer.get("status").getAsString(), "refreshvalue"));
            BalanceCheck(context, loader);
        }, "number", number, "amount", amount, "operatorId", operatorId, "circle", circle, "bill", "" + bill,
                "optional1", optional1, "optional2", optional2, "optional3", optional3, "optional4", optional4);
    }

    public void Dispute(final Context context, String tid) {
        // No loader is passed, so the request runs without blocking the screen.
        call(context, "dispute", null, answer -> showAnswer(context, answer), "tid", tid);
    }

    /** Looks the number's first four digits up in the series file: "operator,circle,OpRefOp,OpRefCircle", or "". */
    public String fetchOperator(Context context, String series) {
        // try-with-resources closes the asset reader on every path, the early return included.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("series.csv")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The comma stops a short series from matching a longer one: "98" does not match a
                // line that starts with "9876,".
                if (line.startsWith(series + ",")) {
                    // Drops the series and its comma: series "9876" with the line "9876,A,B,C,D"
                    // returns "A,B,C,D".
                    return line.substring(series.length() + 1);
                }
            }
        } catch (IOException e) {
        }
        // Both a missing match and a read error give the empty string.
        return "";
    }
}
