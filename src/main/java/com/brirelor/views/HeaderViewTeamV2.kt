package com.brirelor.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirelor.R

class HeaderViewTeamV2(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr) {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private val mRlContainer: RelativeLayout
    private val mTvTitleHeader: TextView
    private val mImgArrow: ImageView

    init {
        inflate(context, R.layout.view_header_teamv2, this)
        mRlContainer = findViewById(R.id.mRlContainer)
        mTvTitleHeader = findViewById(R.id.mTvTitleHeader)
        mImgArrow = findViewById(R.id.mImgArrow)
    }

    /**
     * Clicks go to the inner container, so the listener covers only its area and not the outer
     * layout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        mRlContainer.setOnClickListener(l)
    }

    /**
     * Définition du titre du header
     *
     * @param text
     */
    fun setText(text: String) {
        mTvTitleHeader.text = text
    }

    /**
     * Affichage ou masquage de la vue juste en dessous du header et rotation de la fleche
     *
     * @param ll
     */
    fun toggleShow(ll: View) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so the toggle then
        // shows the view.
        val show = ll.visibility != VISIBLE
        val angle = if (show) -90f else 0f
        // The arrow animates to an absolute angle, so repeated toggles alternate between -90 and 0
        // degrees instead of accumulating.
        mImgArrow.animate().setDuration(200).rotation(angle).start()

        ll.visibility = if (show) VISIBLE else GONE
    }

    /***
     * Modification de la couleur du background du header
     */
    fun changeColorBackground(color: Int) {
        mRlContainer.setBackgroundColor(color)
    }

    /***
     * Modification de la couleur du header
     */
    fun changeColor(color: Int) {
        // Arrow tint and title text always share one colour.
        mImgArrow.setColorFilter(color)
        mTvTitleHeader.setTextColor(color)
    }
}
