/*
 * Binds one document recovery row. It shows the formatted size, a title taken from the path or the
 * stored name, and a type icon chosen by file-name suffix. It also sets the check icon from the
 * selection state shared in ScanNewAdapter and attaches a TextItemClickListener built from the
 * adapter, the row and the item. The base class inflates the layout named by getLayoutId.
 */
package com.telrovik.mmbc.grop.ui.scannew.adpater

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.log.SizeFormatter
import app.ui.scan.itemclick.TextItemClickListener
import com.telrovik.mmbc.grop.R
import java.io.File

class ScanTextNewAdapter(
    fileType: Int
) : ScanNewAdapter(fileType) {
    companion object {
        const val NO_FLAG = 0
    }


    override fun onBindViewHolder(holder: ScanNewAdapterHolder, position: Int) {
        getItem(position)?.let {
            val layout = holder.itemView


            // The size is set on every bind, whichever source the title comes from.
            layout.findViewById<AppCompatTextView>(R.id.item_file_length).text = SizeFormatter.formatSize(it.fileSize)
            // Title and icon come from the last segment of the path when a path exists, and
            // otherwise from fileName. When both are empty, neither the title nor the icon is set
            // in this bind.
            if (!TextUtils.isEmpty(it.filePath)) {
                val fileName = File(it.filePath)
                layout.findViewById<AppCompatTextView>(R.id.item_file_title).text = fileName.name
                // The suffix tests are case-sensitive and have no dot. "report.docx" fails
                // endsWith("doc") and then matches "docx", so it gets the doc icon. "REPORT.DOC"
                // matches nothing and gets the txt icon. "notedoc" gets the doc icon.
                when {
                    fileName.name.endsWith("doc") -> {
                        layout.findViewById<AppCompatImageView>(R.id.item_file_type).setImageResource(R.drawable.im_doc_icon)
                    }
                    fileName.name.endsWith("docx") -> {
                        layout.findViewById<AppCompatImageView>(R.id.item_file_type).setImageResource(R.drawable.im_doc_icon)
                    }
                    fileName.name.endsWith("xlsx") -> {
                        layout.findViewById<AppCompatImageView>(R.id.item_file_type).setImageResource(R.drawable.im_excel_icon)
                    }
                    fileName.name.endsWith("xls") -> {
                        layout.findViewById<AppCompatImageView>(R.id.item_file_type).setImageResource(R.drawable.im_excel_icon)
                    }
                    else -> {
                        layout.findViewById<AppCompatImageView>(R.id.item_file_type).setImageResource(R.drawable.im_txt_icon)
                    }
                }
            } else if (!TextUtils.isEmpty(it.fileName)) {
                layout.findViewById<AppCompatTextView>(R.id.item_file_title).text = it.fileName
                // This is the same suffix mapping as above, with each pair of suffixes merged into
                // one condition.
                when {
                    it.fileName.endsWith("doc") || it.fileName.endsWith("docx") -> {
                        layout.findViewById<AppCompatImageView>(R.id.item_file_type).setImageResource(R.drawable.im_doc_icon)
                    }
                    it.fileName.endsWith("xlsx") || it.fileName.endsWith("xls") -> {
                        layout.findViewById<AppCompatImageView>(R.id.item_file_type).setImageResource(R.drawable.im_excel_icon)
                    }
                    else -> {
                        layout.findViewById<AppCompatImageView>(R.id.item_file_type).setImageResource(R.drawable.im_txt_icon)
                    }
                }
            }
            // Both branches set the visibility, because a recycled row may still carry the check
            // icon state from its previous item.
            if (selectionMode) {
                val selected = selectedItems.contains(it)
                if (layout.findViewById<AppCompatImageView>(R.id.select_checkBox).visibility == View.GONE) {
                    layout.findViewById<AppCompatImageView>(R.id.select_checkBox).visibility = View.VISIBLE
                }
                when {
                    selected -> layout.findViewById<AppCompatImageView>(R.id.select_checkBox).setImageResource(R.drawable.ic_playing_checked)
                    else -> layout.findViewById<AppCompatImageView>(R.id.select_checkBox).setImageResource(R.drawable.ic_playing_check)
                }
            } else {
                if (layout.findViewById<AppCompatImageView>(R.id.select_checkBox).visibility == View.VISIBLE) {
                    layout.findViewById<AppCompatImageView>(R.id.select_checkBox).visibility = View.GONE
                }
            }
            // A new listener is created per bind, so it holds the item now shown in this row.
            layout.setOnClickListener(TextItemClickListener(this,layout,it))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_scan_text_new
    }
}
