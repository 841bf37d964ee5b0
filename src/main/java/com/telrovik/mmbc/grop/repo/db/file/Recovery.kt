/*
 * Room entity for the recovery table, storing a file's type, path, size, name and creation time.
 * Note that filePathId maps to the file_id column, while fileId is the primary key.
 */
package com.telrovik.mmbc.grop.repo.db.file

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Composite index on file_type then time, for lookups that filter by type and sort by time.
 */
@Entity(tableName = "recovery", indices = [Index(value = ["file_type", "time"])])
@Keep
data class Recovery(
    @ColumnInfo(name = "file_type") val fileType: Int,
    @ColumnInfo(name = "file_path") val filePath: String,
    @ColumnInfo(name = "file_size") val fileSize: Long,
    @ColumnInfo(name = "file_id") val filePathId: Long,
    @ColumnInfo(name = "file_name") val fileName: String,
    @ColumnInfo(name = "time") val time: Long = System.currentTimeMillis()


) {
    /**
     * Left at 0 so Room assigns the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var fileId = 0L
}
