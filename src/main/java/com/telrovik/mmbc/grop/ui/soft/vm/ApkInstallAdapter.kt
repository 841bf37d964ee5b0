/*
 * Binds rows for installed apps. The action button is relabelled as uninstall and forwards the
 * item to onDeleteClick, while a click on the whole row goes to ApkInstallClickListener with this
 * adapter and the item.
 */
package com.telrovik.mmbc.grop.ui.soft.vm

import androidx.appcompat.widget.AppCompatTextView
import app.ui.soft.listener.adapter.ApkInstallClickListener
import com.telrovik.mmbc.grop.R

class ApkInstallAdapter : SoftAdapter() {
    override fun onBindViewHolder(holder: SoftItemVh, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        holder.itemView.findViewById<AppCompatTextView>(R.id.btn_uninstall).text = "卸载"
        holder.itemView.findViewById<AppCompatTextView>(R.id.btn_uninstall)
            .setOnClickListener { callbacks?.onDeleteClick?.invoke(item) }
        // The row itself opens the app's system details.
        holder.itemView.setOnClickListener(ApkInstallClickListener(this, item))
    }
}
