package com.brirelor.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A dialog showing a spinning progress indicator while work runs. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        // A default ProgressBar is indeterminate, so it spins without progress values.
        setContentView(new ProgressBar(context));
    }
}
