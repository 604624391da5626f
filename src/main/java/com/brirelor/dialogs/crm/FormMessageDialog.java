/*
 * Builds an AlertDialog whose message and two button labels are looked up in
 * TranslationsDataHelper by key, each with an English text passed alongside. The tapped button is
 * reported to the caller as a number.
 */
package com.brirelor.dialogs.crm;

import android.app.AlertDialog;
import android.content.Context;

import com.brirelor.utils.TranslationsDataHelper;

/** Asks whether to save the form before leaving: button 0 saves, button 1 leaves without saving. */
public class FormMessageDialog extends AlertDialog {
    public FormMessageDialog(Context context, CallBack callBack) {
        super(context);
        TranslationsDataHelper translations = TranslationsDataHelper.getInstance(context);
        setMessage(translations.getTranslation("form_leave_message", "Save the changes?").value);
        setButton(BUTTON_POSITIVE, translations.getTranslation("btn_save", "Save").value, (dialog, which) -> callBack.onButtonClicked(0));
        setButton(BUTTON_NEGATIVE, translations.getTranslation("btn_leave", "Leave").value, (dialog, which) -> callBack.onButtonClicked(1));
    }

    /**
     * Not called when the dialog is dismissed without a button, for example by back.
     */
    public interface CallBack {
        void onButtonClicked(int which);
    }
}
