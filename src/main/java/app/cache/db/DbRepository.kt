/*
 * Wraps the Room database. init must run before any DAO getter, since every getter reads the
 * lateinit database.
 */
package app.cache.db

import android.content.Context
import androidx.room.Room
import app.cache.base.Repository
import app.cache.db.apk.ApkFileDao
import app.cache.db.file.RecoveryDao
import app.cache.db.save.DataSaveDao
import com.telrovik.mmbc.grop.repo.db.AppDatabase

/**
 * The app's Room database and its three DAOs.
 */
class DbRepository(private val context: Context) : Repository {

    lateinit var database: AppDatabase

    val recoveryDao: RecoveryDao get() = database.recoveryDao()
    val dataSaveDao: DataSaveDao get() = database.dataSaveDao()
    val apkDao: ApkFileDao get() = database.apkFileDao()

    override fun init() {
        // Builds a handle to the file named DB_NAME; Room opens the file on first use.
        database = Room.databaseBuilder(context, AppDatabase::class.java, DB_NAME).build()
    }

    companion object {
        const val DB_NAME = "data_recovery.db"
    }
}
