/*
 * Inflates the header layout into itself, copies the android:text attribute into the title, and
 * sends clicks to the inner container. toggleShow flips a given view between VISIBLE and GONE and
 * turns the arrow to match.
 */
package com.brirelor.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirelor.R

/** Section header: its android:text is the title; a click on it toggles the section below. */
class HeaderViewClient(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    private val mRlContainer: RelativeLayout
    private val mImgArrow: ImageView

    init {
        inflate(context, R.layout.view_header_teamv2, this)
        mRlContainer = findViewById(R.id.mRlContainer)
        mImgArrow = findViewById(R.id.mImgArrow)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        findViewById<TextView>(R.id.mTvTitleHeader).text = a.getString(0)
        a.recycle()
    }

    /**
     * Overridden so the listener is set on mRlContainer, the inflated container, rather than on
     * this outer layout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        mRlContainer.setOnClickListener(l)
    }

    fun toggleShow(view: View) {
        // Any state other than VISIBLE, INVISIBLE included, counts as hidden, so the call then
        // shows the view.
        val show = view.visibility != VISIBLE
        // The arrow rests at 0 degrees when the section is shown and flips 180 degrees about X
        // when it is hidden, over 200 ms.
        mImgArrow.animate().setDuration(200).rotationX(if (show) 0f else 180f).start()
        view.visibility = if (show) VISIBLE else GONE
    }
}
