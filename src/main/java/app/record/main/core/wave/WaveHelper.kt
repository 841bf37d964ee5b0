package app.record.main.core.wave

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import com.telrovik.mmbc.grop.view.WaveView

/**
 * Runs the wave's endless sideways motion while a search is going on.
 */
class WaveHelper(val waveView: WaveView) {

    /**
     * Nothing starts here; the caller starts and cancels the set.
     */
    val animatorSet: AnimatorSet? = AnimatorSet().apply {
        // Found by name through setWaveShift, so renaming the property breaks it. Each second
        // covers one wavelength, at even speed.
        play(ObjectAnimator.ofFloat(waveView, "waveShift", 0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            duration = 1000
            interpolator = LinearInterpolator()
        })
    }
}
