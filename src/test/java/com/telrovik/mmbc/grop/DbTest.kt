/*
 * Exercises the three DAOs of the app's Room database, reached through the shared repository hub.
 * Each test inserts rows off the main thread via io, reads them back, then deletes them by row, by
 * path, by type or all at once, and checks the counts after each step. Paged queries are read by
 * creating their data source and loading its first rows directly, so no paged list or observer is
 * involved.
 */
package com.telrovik.mmbc.grop

import androidx.room.paging.LimitOffsetDataSource
import app.cache.db.DbRepository
import com.telrovik.mmbc.grop.repo.db.apk.ApkFileData
import com.telrovik.mmbc.grop.repo.db.file.Recovery
import com.telrovik.mmbc.grop.repo.db.save.DataSave
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class DbTest : AppTest() {

    /**
     * The cast expects Room's LimitOffsetDataSource behind the factory; loadRange(0, 50) covers
     * every row these tests insert.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> page(factory: androidx.paging.DataSource.Factory<Int, T>): List<T> =
        io { (factory.create() as LimitOffsetDataSource<T>).loadRange(0, 50) }

    @Test
    fun recoveryRowsGoInAndOut() {
        val dao = db.recoveryDao
        io {
            dao.insert(Recovery(2000, "/sdcard/b.jpg", 20, 0, "b.jpg", 2))
            // a.jpg is inserted after b.jpg, yet the type query lists it first, so its order is
            // not insertion order.
            dao.insert(Recovery(2000, "/sdcard/a.jpg", 10, 0, "a.jpg", 1))
            dao.insert(Recovery(2001, "/sdcard/c.mp4", 30, 0, "c.mp4"))
        }
        assertTrue(App.app.getDatabasePath(DbRepository.DB_NAME).exists())
        assertEquals(2, io { dao.countByType(2000) })
        val rows = page(dao.queryByType(2000))
        assertEquals(listOf("a.jpg", "b.jpg"), rows.map { it.fileName })
        io { dao.delete(rows[0]) }
        assertEquals(listOf("b.jpg"), page(dao.queryByType(2000)).map { it.fileName })
        io { dao.deleteByType(2000) }
        assertEquals(0, io { dao.countByType(2000) })
        io { dao.clearAll() }
        assertEquals(0, io { dao.countByType(2001) })
    }

    @Test
    fun savedRowsGoInAndOut() {
        val dao = db.dataSaveDao
        io {
            dao.insert(DataSave(3000, 1, "/sdcard/a.jpg", 10, 7, "a.jpg"))
            dao.insert(DataSave(3001, 2, "/sdcard/b.mp4", 20, 0, "b.mp4"))
        }
        assertEquals(1, io { dao.countByType(1) })
        val row = page(dao.queryByType(1)).single()
        // The test cannot know the stored time, so the expected row borrows it from the row read
        // back; every other field must round-trip unchanged.
        assertEquals(DataSave(3000, 1, "/sdcard/a.jpg", 10, 7, "a.jpg", row.time), row)
        io { dao.deleteByPath("/sdcard/a.jpg") }
        assertEquals(0, io { dao.countByType(1) })
        io { dao.delete(page(dao.queryByType(2)).single()) }
        assertEquals(0, io { dao.countByType(2) })
    }

    @Test
    fun apkRowsGoInAndOut() {
        val dao = db.apkDao
        io { dao.insert(ApkFileData("/sdcard/z.apk", "z.apk")); dao.insert(ApkFileData("/sdcard/a.apk", "a.apk")) }
        val rows = io { dao.getData() }
        assertEquals(listOf("a.apk", "z.apk"), rows.map { it.fileName })
        // fileId is given on insert, so every stored row gets a positive id.
        assertTrue(rows.all { it.fileId > 0 })
        io { dao.clearAll() }
        assertTrue(io { dao.getData() }.isEmpty())
    }
}
