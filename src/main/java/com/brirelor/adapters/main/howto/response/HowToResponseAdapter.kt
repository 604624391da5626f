/*
 * Shows how-to responses as RecyclerView rows, each with a title and an information icon. Each
 * holder styles itself once when it is created, using colours from ConfigsDataHelper. bind then
 * sets the title and shows the icon only when HowToTableAdapter reports legends for that question
 * and response. A tap on the row or on the icon reports the current item through onResponseClick,
 * and setData swaps the whole list.
 */
package com.brirelor.adapters.main.howto.response

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.brirelor.R
import com.brirelor.changeVectorColor
import com.brirelor.controls.db.main.HowToTableAdapter
import com.brirelor.objects.howto.HowToResponse
import com.brirelor.utils.ConfigsDataHelper

/**
 * The Boolean is true when the information icon was tapped and false when the row itself was
 * tapped.
 */
class HowToResponseAdapter(val onResponseClick: (HowToResponse, Boolean) -> Unit) :
    RecyclerView.Adapter<HowToResponseAdapter.HowToResponseHolder>() {

    /**
     * Only setData changes this list, and the click listeners look up the current item in it by
     * position.
     */
    private val list: MutableList<HowToResponse> = mutableListOf()

    /**
     * Replaces the contents without diffing, so every visible row is rebound, and an empty list
     * clears the view.
     */
    fun setData(newList: List<HowToResponse>) {
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    inner class HowToResponseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Read once per holder, so colour changes reach only holders created afterwards.
         */
        private val mTAConfigs = ConfigsDataHelper.getInstance(itemView.context)
        private val mHowToTableAdapter = HowToTableAdapter.newInstance(itemView.context)

        init {
            // The stored value has no leading hash, so "1A2B3C" becomes "#1A2B3C";
            // Color.parseColor throws IllegalArgumentException on anything that is not a valid
            // colour, which would fail holder creation.
            val mColorNav = Color.parseColor("#" + mTAConfigs.getConfig("color_nav"))
            val mColorNavText = Color.parseColor("#" + mTAConfigs.getConfig("color_nav_text"))
            val mColorActive = Color.parseColor("#" + mTAConfigs.getConfig("color_active"))

            GradientDrawable().apply {
                // Eight values give an x and y radius for each of the four corners, so every
                // corner is rounded by 16 pixels.
                cornerRadii = floatArrayOf(
                    16f, 16f,
                    16f, 16f,
                    16f, 16f,
                    16f, 16f
                )
                setColor(mColorNav)
            }.also {
                itemView.findViewById<RelativeLayout>(R.id.mRlTextView).background = it
            }

            itemView.findViewById<TextView>(com.sikiwis.INSEPFFBS.R.id.mTvTitle).setTextColor(mColorNavText)

            GradientDrawable().apply {
                cornerRadii = floatArrayOf(
                    16f, 16f,
                    16f, 16f,
                    16f, 16f,
                    16f, 16f
                )
                setColor(mColorActive)
            }.also { itemView.findViewById<ImageView>(R.id.mImgInformation).background = it }

            itemView.findViewById<ImageView>(R.id.mImgInformation)
                .changeVectorColor(
                    colorCodeReplace = mColorNavText,
                    idImageVector = R.drawable.ic_information_white,
                    pathNameArray = arrayOf("path4", "path5", "path6")
                )

        }

        /**
         * Holders are recycled, so both branches set visibility and a reused holder never keeps
         * the previous row's icon state.
         */
        fun bind(howToResponse: HowToResponse) {
            itemView.findViewById<TextView>(com.sikiwis.INSEPFFBS.R.id.mTvTitle).text = howToResponse.howToResponseText

            if (mHowToTableAdapter.checkResponseLegends(
                    questionId = howToResponse.howToQuestionId,
                    responseId = howToResponse.howToResponseId
                )
            )
                itemView.findViewById<ImageView>(R.id.mImgInformation).visibility = View.VISIBLE
            else
                itemView.findViewById<ImageView>(R.id.mImgInformation).visibility = View.GONE
        }

        init {
            // adapterPosition is read at click time, not captured at bind, so the current item is
            // used after list changes; it is -1 while a layout is pending, and a tap then does
            // nothing.
            itemView.setOnClickListener { list.getOrNull(this.adapterPosition)?.let { onResponseClick(it, false) } }

            // The icon has its own listener, so it takes the tap itself, sends true, and the row
            // listener does not also fire.
            itemView.findViewById<ImageView>(R.id.mImgInformation).setOnClickListener {
                list.getOrNull(this.adapterPosition)?.let {
                    onResponseClick(
                        it,
                        true
                    )
                }
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HowToResponseHolder {
        // attachToRoot is false because RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_how_to_response, parent, false
        )
        return HowToResponseHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: HowToResponseHolder, position: Int) {
        holder.bind(list[position])
    }

}
