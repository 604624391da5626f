package com.brirelor.dialogs.crm;

import android.app.AlertDialog;
import android.content.Context;

/** Asks whether to save the form before leaving: button 0 saves, button 1 leaves without saving. */
public class FormMessageDialog extends AlertDialog {
    public FormMessageDialog(Context context, CallBack callBack) {
        super(context);
        setMessage("Save the changes?");
        setButton(BUTTON_POSITIVE, "Save", (dialog, which) -> callBack.onButtonClicked(0));
        setButton(BUTTON_NEGATIVE, "Leave", (dialog, which) -> callBack.onButtonClicked(1));
    }

    public interface CallBack {
        void onButtonClicked(int which);
    }
}
