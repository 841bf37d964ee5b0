/*
 * Serves as the shared base for the scan result lists. Paged Recovery rows are diffed by fileId,
 * every row is inflated from the single layout a subclass names, and subclasses bind the rows.
 */
package com.telrovik.mmbc.grop.ui.scan.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.telrovik.mmbc.grop.repo.db.file.Recovery

abstract class ScanAdapter(val fileType: Int) :
	PagedListAdapter<Recovery, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
	
	companion object {
		/**
		 * fileId相同视为同一项，内容按equals比较
		 */
		val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Recovery>() {
			override fun areItemsTheSame(oldItem: Recovery, newItem: Recovery): Boolean =
				oldItem.fileId == newItem.fileId
			
			override fun areContentsTheSame(oldItem: Recovery, newItem: Recovery): Boolean =
				oldItem == newItem
			
		}
		
	}
	
	/**
	 * Subclasses show a row as checked when its Recovery is in this list, matched by equals.
	 */
	val items: MutableList<Recovery> = ArrayList();
	
	abstract fun getLayoutId(): Int
	
	fun createHolder(parent: ViewGroup): ScanAdapterHolder {
		val inflater = LayoutInflater.from(parent.context)
		val itemView = inflater.inflate(getLayoutId(), parent, false)
		return ScanAdapterHolder(itemView)
	}
	
	/**
	 * viewType is ignored, so every row uses the layout from getLayoutId.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return createHolder(parent)
	}
	
}
