/*
 * Answers whether a legend row exists for a question and response in how_to_legend, querying it
 * through the main content provider at CONTENT_URI plus the table name.
 */
package com.brirelor.controls.db.main

import android.content.Context
import android.net.Uri

class HowToTableAdapter private constructor(private val mContext: Context) {

    /** Whether a legend is stored for that response of that question. */
    fun checkResponseLegends(questionId: Long, responseId: Long): Boolean =
        mContext.contentResolver.query(
            Uri.withAppendedPath(ContentProviderDB.CONTENT_URI, TABLE_NAME), arrayOf(COL_TEXT),
            "$COL_QUESTION_ID=? AND $COL_RESPONSE_ID=?", arrayOf(questionId.toString(), responseId.toString()), null
        )?.use { it.count > 0 } ?: false

    companion object {
        const val TABLE_NAME = "how_to_legend"
        const val COL_QUESTION_ID = "question_id"
        const val COL_RESPONSE_ID = "response_id"
        const val COL_TEXT = "text"
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS $TABLE_NAME ($COL_QUESTION_ID integer, $COL_RESPONSE_ID integer, $COL_TEXT text)"

        /**
         * Only the application context is kept, so the adapter holds on to no shorter-lived
         * context passed in.
         */
        fun newInstance(context: Context) = HowToTableAdapter(context.applicationContext)
    }
}
