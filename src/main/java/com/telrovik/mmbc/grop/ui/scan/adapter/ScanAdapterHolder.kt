/*
 * A bare row holder; binders look up child views by id.
 */
package com.telrovik.mmbc.grop.ui.scan.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScanAdapterHolder(view: View) : RecyclerView.ViewHolder(view)
