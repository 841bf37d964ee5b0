/*
 * Binds one row of a document list. Each bound item shows its formatted size, a display name and a
 * Word, Excel or PDF icon picked from the name's ending. It also shows a selection marker whose
 * visibility and image follow the selectionMode flag and selectedItems collection it reads. A name
 * taken from filePath wins over the fileName field. Every bind installs a fresh TextClickListener
 * holding this adapter, the row view and the item, so clicks act on the item currently shown in
 * that recycled row.
 */
package com.telrovik.mmbc.grop.ui.savedata.adapter

import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.log.SizeFormatter
import app.savedata.adapter.clicks.TextClickListener
import com.telrovik.mmbc.grop.R
import java.io.File

/**
 * fileType goes to DataAdapter unchanged; the row layout used is the one getLayoutId returns.
 */
class TextDataAdapter(
    fileType: Int,
) : DataAdapter(fileType) {

    companion object {
        const val BASE_TYPE = 0
    }

    override fun getLayoutId() = R.layout.item_text

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as DataAdapterHolder
        // getItem may give null for a position; then nothing inside the run block executes for
        // this bind.
        val data = getItem(position)

        data?.run {
            //item 布局
            val itemView = itemHolder.itemView

            //文件大小
            itemView.findViewById<AppCompatTextView>(R.id.item_file_size).text =
                SizeFormatter.formatSize(fileSize)

            //文件类型显示
            if (!TextUtils.isEmpty(filePath)) {
                // filePath is known non-empty here, so the !! holds; only the last path segment is
                // shown, e.g. "/sdcard/a/report.docx" shows "report.docx".
                val file = File(filePath!!)
                itemView.findViewById<AppCompatTextView>(R.id.item_text_name).text = file.name

                val fileTypeName = file.name
                // Matching is on the name's tail and case-sensitive; any name not ending in doc,
                // docx, xlsx or xls, e.g. "notes.txt", gets the PDF icon.
                if (fileTypeName.endsWith("doc")) {
                    itemView.findViewById<AppCompatImageView>(R.id.item_icon)
                        .setImageResource(R.mipmap.ic_word)
                } else if (fileTypeName.endsWith("docx")) {
                    itemView.findViewById<AppCompatImageView>(R.id.item_icon)
                        .setImageResource(R.mipmap.ic_word)
                } else if (fileTypeName.endsWith("xlsx")) {
                    itemView.findViewById<AppCompatImageView>(R.id.item_icon)
                        .setImageResource(R.mipmap.ic_excel)
                } else if (fileTypeName.endsWith("xls")) {
                    itemView.findViewById<AppCompatImageView>(R.id.item_icon)
                        .setImageResource(R.mipmap.ic_excel)
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.item_icon)
                        .setImageResource(R.mipmap.ic_pdf)
                }
            } else if (!TextUtils.isEmpty(this.fileName)) {
                // Reached only when filePath is null or empty; the same suffix rules pick the icon
                // from fileName.
                itemView.findViewById<AppCompatTextView>(R.id.item_text_name).text = this.fileName
                if (this.fileName.endsWith("doc") || this.fileName.endsWith("docx")
                ) {
                    itemView.findViewById<AppCompatImageView>(R.id.item_icon)
                        .setImageResource(R.mipmap.ic_word)
                } else if (this.fileName.endsWith("xlsx") || this.fileName.endsWith("xls")) {
                    itemView.findViewById<AppCompatImageView>(R.id.item_icon)
                        .setImageResource(R.mipmap.ic_excel)
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.item_icon)
                        .setImageResource(R.mipmap.ic_pdf)
                }
            }

            //根据选择状态显示
            if (selectionMode) {
                val selected = selectedItems.contains(this)
                // Visibility is written only when it differs, switching between VISIBLE and GONE,
                // so outside selection mode the marker takes no layout space.
                if (itemView.findViewById<AppCompatImageView>(R.id.select_checkBox).visibility == GONE) {
                    itemView.findViewById<AppCompatImageView>(R.id.select_checkBox).visibility =
                        VISIBLE
                }
                // The marker image is set on every bind because a recycled row may still show
                // another item's checked state.
                if (selected) {
                    itemView.findViewById<AppCompatImageView>(R.id.select_checkBox)
                        .setImageResource(R.mipmap.ic_yellow_check2)
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.select_checkBox)
                        .setImageResource(R.mipmap.ic_img_def)
                }
            } else {
                if (itemView.findViewById<AppCompatImageView>(R.id.select_checkBox).visibility == VISIBLE) {
                    itemView.findViewById<AppCompatImageView>(R.id.select_checkBox).visibility =
                        GONE
                }
            }

            // Built per bind so the listener captures this item rather than whichever item the row
            // showed before.
            itemView.setOnClickListener(TextClickListener(this@TextDataAdapter, itemView, this))
        }
    }
}
