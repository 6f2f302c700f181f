/*
 * Prints the login screen to standard output: its title, then a depth-first walk of the content
 * view that lists each text view's class, resource id name, text and any hint.
 */
package com.info.paywallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.info.paywallet.Login.ui.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start: the stand-in server and the launcher in Robolectric, printing the first screen. Run: mvn -B -q test -Dtest=Launch */
public class Launch extends WalletTestBase {
    @Test
    public void start() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        System.out.println("Screen: " + login.getTitle());
        print(login.findViewById(android.R.id.content));
    }

    /**
     * Any view that is a TextView (EditText and Button included) is printed and not descended
     * into. Other ViewGroups are recursed in child order, and views that are neither are skipped.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println(view.getClass().getSimpleName() + " " + view.getResources().getResourceEntryName(view.getId())
                    + ": \"" + text.getText() + "\"" + (text.getHint() != null ? " (hint \"" + text.getHint() + "\")" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
