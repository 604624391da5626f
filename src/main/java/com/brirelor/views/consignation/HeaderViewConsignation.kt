package com.brirelor.views.consignation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirelor.R
import com.brirelor.changeVectorColor

class HeaderViewConsignation(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    RelativeLayout(context, attrs, defStyleAttr) {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private val mRlContainer: RelativeLayout
    private val mTvTitleHeader: TextView
    private val mImgArrow: ImageView

    init {
        inflate(context, R.layout.view_header_consignation, this)
        mRlContainer = findViewById(R.id.mRlContainer)
        mTvTitleHeader = findViewById(R.id.mTvTitleHeader)
        mImgArrow = findViewById(R.id.mImgArrow)
    }

    /**
     * Clicks go to the inner container, not this outer layout.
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
        val angle: Float

        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and is shown on
        // toggle.
        val show = ll.visibility != VISIBLE
        if (show) {
            angle = 0f
        } else {
            angle = 180f
        }
        // rotationX flips the arrow around the horizontal axis, so 180 shows it upside down while
        // the view is hidden and 0 restores it.
        mImgArrow.animate().setDuration(200).rotationX(angle).start()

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
        // The arrow is recoloured through its vector path named "path", so the colour applies to
        // that drawable and not a colour filter.
        changeVectorColor(mImgArrow, color, R.drawable.ic_arrow_up_down, "path")
        mTvTitleHeader.setTextColor(color)
    }
}
