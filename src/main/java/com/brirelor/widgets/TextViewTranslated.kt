package com.brirelor.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text view whose text, as set in XML, is a translation key. */
class TextViewTranslated(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
