/*
 * Adds no behaviour of its own; every constructor argument, with the same defaults, goes straight
 * to LollipopFixedWebView.
 */
package com.telrovik.mmbc.grop.ui.about.view

import android.content.Context
import android.util.AttributeSet

class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LollipopFixedWebView(context, attrs, defStyleAttr, defStyleRes)
