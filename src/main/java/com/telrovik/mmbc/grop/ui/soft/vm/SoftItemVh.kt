/*
 * Plain holder; adapters look up row views by id on each bind.
 */
package com.telrovik.mmbc.grop.ui.soft.vm

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SoftItemVh(itemView: View) : RecyclerView.ViewHolder(itemView)
