/*
 * Room database at schema version 2 holding the Recovery, ApkFileData and DataSave tables, each
 * reached through its own DAO. Room generates the implementation of the abstract members.
 */
package com.telrovik.mmbc.grop.repo.db

import androidx.room.Database
import androidx.room.RoomDatabase

import app.cache.db.apk.ApkFileDao
import com.telrovik.mmbc.grop.repo.db.apk.ApkFileData
import com.telrovik.mmbc.grop.repo.db.file.Recovery
import app.cache.db.file.RecoveryDao
import com.telrovik.mmbc.grop.repo.db.save.DataSave
import app.cache.db.save.DataSaveDao

@Database(entities = [Recovery::class, ApkFileData::class, DataSave::class], version = 2, exportSchema = true)
abstract class AppDatabase : RoomDatabase() {
    abstract fun recoveryDao(): RecoveryDao
    abstract fun dataSaveDao(): DataSaveDao
    abstract fun apkFileDao(): ApkFileDao
    companion object {

        @Volatile
        private var instance: AppDatabase? = null
    }
}
