/*
 * A red button that loads its layout and hands clicks to the inner container rather than to the
 * view itself. Its label comes from the RedButton text attribute or from setText.
 * setOnClickListener keeps the listener so that setEnabled can remove it and later put it back.
 */
package com.brirelor.views.emat.button

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirelor.R

class RedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var mRlContainer: RelativeLayout? = null
    private var mTvText: TextView? = null
    private var mOnClickListener: OnClickListener? = null

    init {
        inflate(
            context, R.layout.view_red_button_border_white, this
        )

        mRlContainer = findViewById(R.id.mRlContainer)
        mTvText = findViewById(R.id.mTvText)

        val attributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.RedButton, 0, 0
        )
        try {
            // The finally block recycles the typed array even if reading fails.
            mTvText?.text = attributes.getString(R.styleable.RedButton_text)
        } finally {
            attributes.recycle()
        }
    }

    /**
     * Disabling removes the listener from the container and clears clickable and focusable.
     * Enabling puts back the last listener given to setOnClickListener, or none if no listener was
     * set.
     */
    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            mRlContainer?.setOnClickListener(mOnClickListener)
        } else {
            mRlContainer?.setOnClickListener(null)
        }

        isClickable = enabled
        isFocusable = enabled
    }


    override fun setOnClickListener(l: OnClickListener?) {
        mOnClickListener = l
        mRlContainer?.setOnClickListener(l)
    }

    /**
     * Définition du text du bouton
     */
    fun setText(text: String) {
        mTvText?.text = text
    }
}
