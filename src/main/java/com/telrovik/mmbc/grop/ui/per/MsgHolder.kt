/*
 * Empty RecyclerView view holder used by the permission list adapter.
 */
package com.telrovik.mmbc.grop.ui.per

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class MsgHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
