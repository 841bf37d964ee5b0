/*
 * Binds image scan results as rows that load the file at filePath into the image view through
 * Glide. A click on the row goes to PhotoPreviewListener. The checkbox's state comes from the
 * adapter's selected items before PhotoCheckListener is attached.
 */
package com.telrovik.mmbc.grop.ui.scan.adapter

import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.scan.adapter.listener.PhotoCheckListener
import app.scan.adapter.listener.PhotoPreviewListener
import com.bumptech.glide.Glide
import com.telrovik.mmbc.grop.R
import com.telrovik.mmbc.grop.repo.db.file.Recovery

class ScanPhotoAdapter(fileType: Int) : ScanAdapter(fileType) {
	
	companion object {
		const val viewType = 0
	}
	
	override fun getLayoutId(): Int = R.layout.view_recovery_photo
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val adapterHolder: ScanAdapterHolder = holder as ScanAdapterHolder
		val recovery = getItem(position);
		// A null item, which is possible while its page is not yet loaded, leaves the row as it
		// was last bound.
		recovery?.let {
			val itemView = adapterHolder.itemView;
			
			//设置视图数据，采用Glide显示图片
			Glide.with(itemView)
				.load(recovery.filePath)
				.into(itemView.findViewById<AppCompatImageView>(R.id.ivShow))
			
			//设置点击事件：预览
			itemView.setOnClickListener(
				PhotoPreviewListener(itemView, this, recovery)
			)
			
			// Detached first, so setting the state of a recycled row does not fire the old row's listener.
			itemView.findViewById<CompoundButton>(R.id.cbCheck).setOnCheckedChangeListener(null)
			//设置已选状态
			itemView.findViewById<AppCompatCheckBox>(R.id.cbCheck).isChecked =
				items.contains(recovery)
			//设置点击事件：是否选中
			itemView.findViewById<AppCompatCheckBox>(R.id.cbCheck).setOnCheckedChangeListener(
				PhotoCheckListener(itemView, this, recovery)
			)
		}
	}
	
}
