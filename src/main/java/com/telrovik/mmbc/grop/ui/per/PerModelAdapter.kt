/*
 * Binds a list of title and text pairs to rows inflated from per_msg_item. Each row's click is
 * wrapped in a ModelClickListener built from this adapter and the row position, and the
 * onItemClick callback is exposed as a JVM field.
 */
package com.telrovik.mmbc.grop.ui.per

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import app.settings.ModelClickListener
import app.settings.StringPair

import com.telrovik.mmbc.grop.R

class PerModelAdapter(
    val items: List<StringPair>,
    @JvmField val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds only because onCreateViewHolder makes nothing but MsgHolder.
        val viewHolder = holder as MsgHolder
        val model = items[position]
        // An empty or null title skips the assignment, so the name view keeps whatever text it
        // already has.
        if (!TextUtils.isEmpty(model.first)) {
            viewHolder.itemView.findViewById<AppCompatTextView>(R.id.name).text = model.first
        }
        viewHolder.itemView.findViewById<AppCompatTextView>(R.id.content).text = model.second

        // A new listener is built on every bind, so it carries the position of the current
        // binding.
        viewHolder.itemView.setOnClickListener(ModelClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MsgHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.per_msg_item, parent, false)
        )
    }
}
