/*
 * Draws a translucent sine wave as one vertical line per pixel column. Setting waveShift or the
 * show flag redraws the view, so an animator driving waveShift moves the wave.
 */
package com.telrovik.mmbc.grop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.PI
import kotlin.math.sin

/**
 * The searching animation: a sine wave filling the view from its middle down, moved sideways by
 * [waveShift] (0..1 of a wavelength).
 */
class WaveView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x5530CFFF }
    private var showWave = false

    var waveShift = 0f
        set(value) {
            field = value
            invalidate()
        }

    fun setShowWave(show: Boolean) {
        showWave = show
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Skips drawing while the wave is hidden, or before layout has given the view a width.
        if (!showWave || width == 0) return
        val amplitude = height * 0.05f
        for (x in 0 until width) {
            // The phase x / width + waveShift fits one wavelength across the view. For example,
            // height 200 gives amplitude 10, so y runs from 90 to 110 and each line is filled down
            // to the bottom.
            val y = height / 2f + amplitude * sin(2 * PI * (x.toFloat() / width + waveShift)).toFloat()
            canvas.drawLine(x.toFloat(), y, x.toFloat(), height.toFloat(), paint)
        }
    }
}
