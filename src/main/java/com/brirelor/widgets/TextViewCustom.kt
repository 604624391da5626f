/*
 * A TextView subclass that adds only the XML-inflation constructor.
 */
package com.brirelor.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class TextViewCustom(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
