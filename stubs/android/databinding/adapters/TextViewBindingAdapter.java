// Stand-in for android.databinding.adapters.TextViewBindingAdapter (not served by any registry): only the members this app calls.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        // Spanned text with the same characters but other spans is not set here; the library
        // compares Spanned text with equals.
        if (!TextUtils.equals(text == null ? "" : text, view.getText())) {
            view.setText(text);
        }
    }
}
