/*
 * Inflates a benefit row and fills its icon, title and description from VipBenefitItemView XML
 * attributes.
 */
package com.telrovik.mmbc.grop.ui.vip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.telrovik.mmbc.grop.R

class VipBenefitItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_vip_benefit_item, this, true)
        // Indices follow the styleable's attribute order: 0 is the icon, 1 is the description and
        // 2 is the title. Missing attributes give null.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VipBenefitItemView, defStyleAttr, 0)
        val icon = ta.getDrawable(0)
        val title = ta.getString(2)
        val desc = ta.getString(1)
        // Values are copied out before recycle, so releasing the array here is fine.
        ta.recycle()

        findViewById<ImageView>(R.id.iv_icon).setImageDrawable(icon)
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_desc).text = desc
    }
}
