/*
 * An AutoCompleteTextView subclass with only the XML-inflation constructor.
 */
package com.brirelor.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.AutoCompleteTextView

class CustomAutoComplete(context: Context, attrs: AttributeSet?) : AutoCompleteTextView(context, attrs)
