/*
 * Serves as the base for the saved-data lists: a paged adapter over DataSave rows that inflates
 * the layout a subclass names and leaves binding to the subclass. It holds the selection state
 * that subclass bindings read, the selectionMode flag and the selectedItems list, and refreshes
 * every row whenever selection mode or the selection is reset.
 */
package com.telrovik.mmbc.grop.ui.savedata.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.telrovik.mmbc.grop.repo.db.save.DataSave

abstract class DataAdapter(fileType: Int) :
    PagedListAdapter<DataSave, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<DataSave> =
            object : DiffUtil.ItemCallback<DataSave>() {
                // Rows match by id, so a row whose other fields change is treated as updated
                // rather than replaced; content is compared with DataSave equality, the same one
                // selectedItems.contains uses.
                override fun areItemsTheSame(oldItem: DataSave, newItem: DataSave): Boolean {
                    return oldItem!!.id == newItem!!.id
                }

                override fun areContentsTheSame(oldItem: DataSave, newItem: DataSave): Boolean {
                    return oldItem == newItem
                }
            }
    }

    //是否开启多选
    @JvmField
    var selectionMode = false

    lateinit var mListener: Listener

    val selectedItems =
        ArrayList<DataSave?>()

    // 获取选中的项列表
    val selectedItemsList: List<DataSave?>
        get() {
            // Returns a new list on each call, so callers can keep or change it without altering
            // selectedItems.
            val selectedList: MutableList<DataSave?> =
                ArrayList()
            for (fileItem in selectedItems) {
                selectedList.add(fileItem)
            }
            return selectedList
        }

    // 通知选中数量变化
    fun notifyCountChanged() {
        // The isInitialized check keeps this call from throwing when no Listener was ever
        // assigned.
        if (this::mListener.isInitialized && mListener.callback != null) {
            mListener.callback!!.invoke(selectedItems.size)
        }
    }

    open fun createViewHolder(parent: ViewGroup): DataAdapterHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(getLayoutId(), parent, false)
        val holder = DataAdapterHolder(itemView)
        return holder
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    /**
     * Turning the mode off empties the selection first, so entering it again starts with nothing
     * checked.
     */
    fun setSelectionMode(show: Boolean) {
        if (!show) {
            clearSelection()
        }
        selectionMode = show
        notifyDataSetChanged()
    }

    // 清除所有选择
    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    inner class Listener {
        var callback: Function1<Int, Unit>? = null
    }
}
