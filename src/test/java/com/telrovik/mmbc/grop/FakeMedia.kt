package com.telrovik.mmbc.grop

import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.app.RemoteAction
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.CursorWrapper
import android.database.MatrixCursor
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.MediaColumns
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * The device's media store for tests: rows by collection ("images", "video", "audio", "file"),
 * answered to queries on content://media/..., opened (the bytes of the row's name) and deleted by
 * id. Rows of other apps ask for the user's consent to delete; a [hold] keeps a query's reader
 * waiting before its first row.
 */
class FakeMedia : ContentProvider() {
    class Row(val id: Long, val collection: String, val name: String, val path: String, val size: Long)

    val rows = mutableListOf<Row>()
    val otherApps = mutableSetOf<Long>()
    var hold: CountDownLatch? = null
    val reading = CountDownLatch(1)

    /**
     * Ids follow the largest present one rather than a counter: an empty store gives 1, and after
     * the highest row is removed its id is handed out again.
     */
    fun add(collection: String, name: String, path: String, size: Long): Long =
        (rows.maxOfOrNull { it.id } ?: 0L).plus(1).also { rows += Row(it, collection, name, path, size) }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val collection = uri.pathSegments[1]
        val cursor = MatrixCursor(projection)
        // The "file" collection sees every row, whatever its own collection.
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
        val gate = hold ?: return cursor
        return object : CursorWrapper(cursor) {
            /**
             * Every moveToNext, not only the first, counts down and awaits the gate; once the gate
             * reaches zero, the awaits return at once.
             */
            override fun moveToNext(): Boolean { reading.countDown(); gate.await(); return super.moveToNext() }
        }
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // first throws NoSuchElementException when no row has the URI's last segment as its id.
        val row = rows.first { it.id.toString() == uri.lastPathSegment }
        val file = File.createTempFile("media", null, context!!.cacheDir).apply { writeText(row.name) }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        // Only ids listed in otherApps refuse. The exception carries a PendingIntent that the app
        // can send to ask the user for consent.
        if (rows.any { it.id.toString() == uri.lastPathSegment && it.id in otherApps }) {
            val consent = PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE)
            throw RecoverableSecurityException(SecurityException(), "", RemoteAction(Icon.createWithData(ByteArray(0), 0, 0), "", "", consent))
        }
        // Returns 1 when a row with that id was removed and 0 otherwise, so an unknown id is not
        // an error.
        return if (rows.removeIf { it.id.toString() == uri.lastPathSegment }) 1 else 0
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
