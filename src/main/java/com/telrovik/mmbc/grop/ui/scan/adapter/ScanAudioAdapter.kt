/*
 * Binds audio scan results as rows that show the file's name. A click on the row goes to
 * AudioPreviewListener. The checkbox's state comes from the adapter's selected items before
 * AudioCheckListener is attached.
 */
package com.telrovik.mmbc.grop.ui.scan.adapter

import android.widget.CompoundButton
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.scan.adapter.listener.AudioCheckListener
import app.scan.adapter.listener.AudioPreviewListener
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.repo.db.file.Recovery
import java.io.File

class ScanAudioAdapter(fileType: Int) : ScanAdapter(fileType) {
	companion object {
		const val viewType = 0
	}
	
	override fun getLayoutId(): Int = R.layout.view_recovery_audio
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val adapterHolder: ScanAdapterHolder = holder as ScanAdapterHolder
		// getItem can return null for a position whose page is not loaded yet when placeholders
		// are on; such a row is left as it was last bound.
		val recovery = getItem(position);
		recovery?.let {
			val itemView = adapterHolder.itemView;
			// Only the last path segment is shown, so a filePath of /sdcard/a/b.mp3 shows b.mp3.
			val file = File(recovery.filePath)
			//设置视图数据
			itemView.findViewById<AppCompatTextView>(R.id.tvName).text = file.name;
			
			//设置点击事件：预览
			itemView.setOnClickListener(
				AudioPreviewListener(itemView, this, recovery)
			)
			
			// Detached first, so setting the state of a recycled row does not fire the old row's listener.
			itemView.findViewById<CompoundButton>(R.id.cbCheck).setOnCheckedChangeListener(null)
			//设置已选状态
			itemView.findViewById<CheckBox>(R.id.cbCheck).isChecked =
				items.contains(recovery)
			//设置点击事件：是否选中
			itemView.findViewById<CheckBox>(R.id.cbCheck).setOnCheckedChangeListener(
				AudioCheckListener(itemView, this, recovery)
			)
		}
	}
	
}
