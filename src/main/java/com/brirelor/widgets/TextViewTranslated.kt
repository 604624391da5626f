package com.brirelor.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.brirelor.utils.TranslationsDataHelper

/** A text view whose text, as set in XML, is a translation key. */
class TextViewTranslated(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    init {
        // Runs after TextView has applied the XML text, which holds the key.
        translateText()
    }
}

/** Replaces the text, a translation key, by its translation (the key itself when there is none). */
internal fun TextView.translateText() {
    // Read before the assignment below, which overwrites the same property with the translation.
    val key = text.toString()
    text = TranslationsDataHelper.getInstance(context).getTranslation(key, key).value
}
