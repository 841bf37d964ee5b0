/*
 * Plain view holder; bindings look up child views through itemView directly.
 */
package com.telrovik.mmbc.grop.ui.savedata.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DataAdapterHolder(view: View) : RecyclerView.ViewHolder(view) {

}
