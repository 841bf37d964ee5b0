/*
 * A WebView built on the context that createConfigurationContext returns for a new Configuration,
 * not on the caller's context directly.
 */
package com.telrovik.mmbc.grop.ui.about.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.webkit.WebView

open class LollipopFixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) :
    WebView(context.createConfigurationContext(Configuration()), attrs, defStyleAttr, defStyleRes)
