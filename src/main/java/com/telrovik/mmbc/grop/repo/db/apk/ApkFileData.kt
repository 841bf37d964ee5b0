/*
 * Room entity mapping one row of the apk_file table, which holds a file's path and name.
 */
package com.telrovik.mmbc.grop.repo.db.apk

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "apk_file")
data class ApkFileData(
    @ColumnInfo(name = "file_path")
    val filePath: String,
    @ColumnInfo(name = "file_name")
    val fileName: String
) {
    /**
     * Declared outside the constructor, so equals and hashCode ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var fileId = 0L
}
