/*
 * Hands the field and its current text to one optional listener each time focus leaves it or an
 * editor action runs, always after the base EditText has handled that event.
 */
package com.brirelor.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

/** An EditText that reports its text as completed when it loses focus or its IME action fires. */
public class EditTextWithFocus extends EditText {
    /**
     * Null until setInputEventListener is called; while null, both events report nothing.
     */
    private InputEventListener mInputEventListener;

    public EditTextWithFocus(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle default, so XML inflation styles the field like a
        // plain EditText.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithFocus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInputEventListener(InputEventListener listener) {
        mInputEventListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus reports nothing.
        if (!focused) {
            inputCompleted();
        }
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Every action code reports, not only done or next.
        super.onEditorAction(actionCode);
        inputCompleted();
    }

    private void inputCompleted() {
        if (mInputEventListener != null) {
            mInputEventListener.onInputCompleted(this, getText());
        }
    }

    public interface InputEventListener {
        void onInputCompleted(EditTextWithFocus editText, Editable editable);
    }
}
