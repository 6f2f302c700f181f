/*
 * A dialog whose only content is a progress spinner. Screens show it before a server call, and
 * UtilMethods.call dismisses it when the answer arrives.
 */
package com.info.paywallet.CustomLoader;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class CustomLoader extends Dialog {
    public CustomLoader(Context context, int theme) {
        super(context, theme);
        setContentView(new ProgressBar(context));
    }
}
