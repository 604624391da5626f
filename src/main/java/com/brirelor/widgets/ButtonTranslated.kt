package com.brirelor.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** A button whose text, as set in XML, is a translation key. */
class ButtonTranslated(context: Context, attrs: AttributeSet?) : Button(context, attrs)
