package com.telrovik.mmbc.grop.ui.scan.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The scan's state line: "扫描中" with the files found so far, then "扫描完成" with the total.
 * The scanner reports from its own thread, so updates are posted to the view's thread.
 */
class ScanStateView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * Written from the scanner's thread and read on the UI thread without locking.
     */
    private var count = 0

    var isScanning = true
        set(value) {
            field = value
            // Posted, so the text shows the values held when it runs, not when they were set.
            post { show() }
        }

    fun setCount(count: Int) {
        this.count = count
        post { show() }
    }

    private fun show() {
        text = if (isScanning) "扫描中…已找到${count}个文件" else "扫描完成，共${count}个文件"
    }
}
