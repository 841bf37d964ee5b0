/*
 * Binds rows for scanned APK files by reusing the shared row layout. Its action button is
 * relabelled as delete and a select button is made visible, and each button forwards the row's
 * SoftData to the matching callback.
 */
package com.telrovik.mmbc.grop.ui.soft.vm

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.telrovik.mmbc.grop.R

class ApkFileAdapter : SoftAdapter() {
    override fun onBindViewHolder(holder: SoftItemVh, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.findViewById<AppCompatTextView>(R.id.btn_uninstall).text = "删除"
        holder.itemView.findViewById<AppCompatTextView>(R.id.btn_uninstall)
            .setOnClickListener { callbacks?.onDeleteClick?.invoke(items[position]) }
        holder.itemView.findViewById<AppCompatTextView>(R.id.btn_select).visibility = View.VISIBLE
        holder.itemView.findViewById<AppCompatTextView>(R.id.btn_select)
            .setOnClickListener { callbacks?.onItemClick?.invoke(items[position]) }
    }
}
