package com.telrovik.mmbc.grop

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore.MediaColumns

/**
 * The device's media store for tests: rows by collection ("images", "video", "audio", "file"),
 * answered to queries on content://media/... and deleted by id.
 */
class FakeMedia : ContentProvider() {
    class Row(val id: Long, val collection: String, val name: String, val path: String, val size: Long)

    val rows = mutableListOf<Row>()

    fun add(collection: String, name: String, path: String, size: Long): Long =
        (rows.maxOfOrNull { it.id } ?: 0L).plus(1).also { rows += Row(it, collection, name, path, size) }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val collection = uri.pathSegments[1]
        val cursor = MatrixCursor(projection)
        rows.filter { collection == it.collection || collection == "file" }.forEach { row ->
            cursor.addRow(projection!!.map {
                when (it) {
                    MediaColumns._ID -> row.id
                    MediaColumns.DISPLAY_NAME -> row.name
                    MediaColumns.RELATIVE_PATH -> row.path
                    MediaColumns.SIZE -> row.size
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
        if (rows.removeIf { it.id.toString() == uri.lastPathSegment }) 1 else 0

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
