/*
 * Room entity for the data_save table, with the same file columns as recovery plus a scan_type
 * value. The time field defaults to the moment the object is built.
 */
package com.telrovik.mmbc.grop.repo.db.save

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unlike recovery, no index is declared, so filtering on these columns scans the table.
 */
@Entity(tableName = "data_save")
@Keep
data class DataSave(
    @ColumnInfo(name = "scan_type") val scanType: Int,
    @ColumnInfo(name = "file_type") val fileType: Int,
    @ColumnInfo(name = "file_path") val filePath: String,
    @ColumnInfo(name = "file_size") val fileSize: Long,
    @ColumnInfo(name = "file_id") val filePathId: Long,
    @ColumnInfo(name = "file_name") val fileName: String,
    @ColumnInfo(name = "time") val time: Long = System.currentTimeMillis(),


) {
    /**
     * Left at 0 so Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id = 0L
}
