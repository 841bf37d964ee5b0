/*
 * Shared paging adapter for the scan screens. Subclasses supply the row layout and the binding,
 * while this class inflates holders, diffs items and keeps the selection state they read.
 * selectionMode and selectedItems are public fields that bound rows consult. Each selection change
 * calls notifyDataSetChanged, so every visible row rebinds.
 */
package com.telrovik.mmbc.grop.ui.scannew.adpater

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import com.telrovik.mmbc.grop.repo.db.file.Recovery

abstract class ScanNewAdapter(val fileType :Int):PagedListAdapter<Recovery, ScanNewAdapterHolder>(DIFF_CALLBACK) {

    inner class SelectionListener {
        var countListener: ((Int) -> Unit)? = null

        fun countChange(listener: (Int) -> Unit) {
            countListener = listener
        }
    }

    /**
     * Builds a fresh SelectionListener and runs the block on it, so a repeated call replaces the
     * earlier callback instead of adding a second one.
     */
    fun setListener(block: SelectionListener.() -> Unit) {
        mListener = SelectionListener().apply(block)
    }

    lateinit var mListener: SelectionListener
    @JvmField
    var selectionMode: Boolean = false
    @JvmField
    val selectedItems: MutableList<Recovery> = ArrayList()

    /**
     * Returns a copy of the current contents, so later selection changes do not alter a list
     * already handed out.
     */
    fun getSelectedItems(): List<Recovery> = List(selectedItems.size) { selectedItems[it] }
    fun notifySelectionCount() {
        // Calling this before setListener does nothing instead of throwing on the uninitialized
        // lateinit.
        if (this::mListener.isInitialized) {
            mListener.countListener?.invoke(selectedItems.size)
        }
    }
    abstract fun getLayoutId():Int
    open fun createHolder(parent:ViewGroup):ScanNewAdapterHolder{
        val view = LayoutInflater.from(parent.context).inflate(getLayoutId(),parent,false)
        return ScanNewAdapterHolder(view)
    }
    fun selectAll(){
        selectedItems.clear()
        // Only loaded items are selected. Null placeholders for pages not yet loaded are skipped.
        currentList?.forEach {
            if (it==null) {
                return@forEach
            }
            selectedItems.add(it)
        }
        notifyDataSetChanged()
    }

    fun setSelectionMode(value: Boolean) {
        if (!value) {
            // The selection is emptied before the mode flag is cleared.
            clearSelection()
        }
        selectionMode = value
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanNewAdapterHolder {
        return createHolder(parent)
    }

    companion object{
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Recovery>() {
            // Rows are matched by fileId and are redrawn only when equals reports that the
            // contents changed.
            override fun areItemsTheSame(oldItem: Recovery, newItem: Recovery) = oldItem.fileId == newItem.fileId
            override fun areContentsTheSame(oldItem: Recovery, newItem: Recovery) = oldItem == newItem
        }
    }
}
