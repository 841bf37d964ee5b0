/*
 * Plain RecyclerView holder that just wraps the inflated row view.
 */
package com.telrovik.mmbc.grop.ui.scannew.adpater

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScanNewAdapterHolder(view:View):RecyclerView.ViewHolder(view) {
}
