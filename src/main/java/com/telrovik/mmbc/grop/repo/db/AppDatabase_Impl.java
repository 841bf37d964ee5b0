/*
 * Room's database class for three tables. It provides an open helper that creates the tables and
 * an index at schema version 2, an invalidation tracker over the same tables, a transactional wipe
 * of all rows, and DAOs that are built lazily once each. Room calls createOpenHelper and
 * createInvalidationTracker while it initialises. onOpen then stores the open database and starts
 * the tracker. Each DAO receives this database, so its queries go through the same open helper.
 */
package com.telrovik.mmbc.grop.repo.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

import app.cache.db.apk.ApkFileDao;
import app.cache.db.apk.ApkFileDaoImpl;
import app.cache.db.file.RecoveryDao;
import app.cache.db.file.RecoveryDaoImpl;
import app.cache.db.save.DataSaveDao;
import app.cache.db.save.DataSaveDaoImpl;

/**
 * Written by hand in the form Room's compiler gives (Room finds it by name): the tables of the
 * Recovery, ApkFileData and DataSave entities, served by the hand-written DAO classes.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * The same list drives dropping, clearing and invalidation tracking, so a new table must be
     * added here as well as in createAllTables.
     */
    private static final String[] TABLES = {"recovery", "apk_file", "data_save"};

    private volatile RecoveryDao recoveryDao;
    private volatile DataSaveDao dataSaveDao;
    private volatile ApkFileDao apkFileDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        // 2 is the schema version; RoomOpenHelper compares the two strings after the delegate with
        // the hashes stored in the database file.
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `recovery` (`file_type` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `file_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // An index on (file_type, time) lets a query that filters by file_type read its
                // rows in time order without a separate sort.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_recovery_file_type_time` ON `recovery` (`file_type`, `time`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `apk_file` (`file_path` TEXT NOT NULL, `file_name` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `data_save` (`scan_type` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, `file_path` TEXT NOT NULL, `file_size` INTEGER NOT NULL, `file_id` INTEGER NOT NULL, `file_name` TEXT NOT NULL, `time` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                // Drops each table named in TABLES; the recovery index goes with its table.
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                // The handle is stored before the tracker starts, because the tracker works on
                // this database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, "7c3f0d5e1b2a49e8a6d4c1f0e9b8a7d2", "5b1e8c2d7f3a4960b8e1d2c3a4f5e6b7");
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(callback).build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views, so change tracking covers only
        // the three real tables.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), TABLES);
    }

    @Override
    public void clearAllTables() {
        // Deleting every row is blocking disk work, so it is refused on the main thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // A single transaction makes the three DELETEs apply together, or not at all if one of
            // them throws.
            beginTransaction();
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public RecoveryDao recoveryDao() {
        // Double-checked creation, used by all three DAO getters: the volatile field lets later
        // calls skip the lock, and the check inside the lock stops two threads each building a
        // DAO.
        if (recoveryDao == null) {
            synchronized (this) {
                if (recoveryDao == null) recoveryDao = new RecoveryDaoImpl(this);
            }
        }
        return recoveryDao;
    }

    @Override
    public DataSaveDao dataSaveDao() {
        if (dataSaveDao == null) {
            synchronized (this) {
                if (dataSaveDao == null) dataSaveDao = new DataSaveDaoImpl(this);
            }
        }
        return dataSaveDao;
    }

    @Override
    public ApkFileDao apkFileDao() {
        if (apkFileDao == null) {
            synchronized (this) {
                if (apkFileDao == null) apkFileDao = new ApkFileDaoImpl(this);
            }
        }
        return apkFileDao;
    }
}
