/*
 * Base RecyclerView adapter shared by the APK-file and installed-app lists. It owns the item list
 * and the optional callback holder, inflates every row from one layout, and fills only the icon,
 * name and size or version text. Subclasses call super.onBindViewHolder first, then adjust the
 * row's buttons and click handling.
 */
package com.telrovik.mmbc.grop.ui.soft.vm

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.ui.soft.model.SoftData

/**
 * 专门用于更新UI，仅有列表项的显示内容
 */
abstract class SoftAdapter : RecyclerView.Adapter<SoftItemVh>() {

    /**
     * Backing data for getItemCount and onBindViewHolder; changes reach the screen only after the
     * adapter is notified.
     */
    @JvmField
    val items = mutableListOf<SoftData>()
    /**
     * Stays null until assigned; subclasses use safe calls, so clicks do nothing without it.
     */
    @JvmField
    var callbacks: Callbacks? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoftItemVh {
        //去创建或重新创建一个ViewHolder
        return createItemHolder(parent)
    }

    override fun onBindViewHolder(holder: SoftItemVh, position: Int) {
        //只是去绑定数据
        val item = items[position]
        val itemView: View = holder.itemView
        itemView.findViewById<AppCompatImageView>(R.id.icon).setImageDrawable(item.icon)
        // Empty name or size clears the text, so a recycled row shows no stale value.
        if (null != item.name && item.name.isNotEmpty()) {
            itemView.findViewById<AppCompatTextView>(R.id.name).text = item.name
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.name).text = ""
        }
        if (null != item.size && item.size.isNotEmpty()) {
            // The size field is shown in the view with id version; installed-app rows put their
            // version name here.
            itemView.findViewById<AppCompatTextView>(R.id.version).text = item.size
        } else {
            itemView.findViewById<AppCompatTextView>(R.id.version).text = ""
        }
    }

    fun createItemHolder(parent: ViewGroup): SoftItemVh {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent is
        // still passed so layout params resolve.
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_app_info, parent, false)
        return SoftItemVh(view)
    }

    /**
     * Being inner, an instance can only be created from an adapter, as adapter.Callbacks().
     */
    inner class Callbacks {
        @JvmField var onOpenClick: ((SoftData) -> Unit)? = null
        @JvmField var onItemClick: ((SoftData) -> Unit)? = null
        @JvmField var onDeleteClick: ((SoftData) -> Unit)? = null
    }
}
