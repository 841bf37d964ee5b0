/*
 * Room data-access object for the data_save table, whose rows also carry a scan_type. Rows can be
 * inserted, deleted one at a time by id, or deleted by matching file_path. queryByType builds a
 * paging factory over rows of one file_type, ordered by time. countByType counts those rows. Each
 * write runs in its own transaction, which commits only if setTransactionSuccessful is reached.
 */
package app.cache.db.save;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrovik.mmbc.grop.repo.db.save.DataSave;

public final class DataSaveDaoImpl implements DataSaveDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<DataSave> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<DataSave> deleteAdapter;
    public final SharedSQLiteStatement deletePathStatement;

    public DataSaveDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<DataSave>(roomDatabase) {
            @Override
            public String createQuery() {
                // There are eight placeholders in column order. nullif turns an id of 0 into NULL,
                // and OR IGNORE skips a row that breaks a constraint instead of failing.
                return "INSERT OR IGNORE INTO `data_save` (`scan_type`,`file_type`,`file_path`,`file_size`,`file_id`,`file_name`,`time`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DataSave dataSave) {
                DataSave dataSave2 = dataSave;
                supportSQLiteStatement.bindLong(1, dataSave2.getScanType());
                supportSQLiteStatement.bindLong(2, dataSave2.getFileType());
                if (dataSave2.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, dataSave2.getFilePath());
                }
                supportSQLiteStatement.bindLong(4, dataSave2.getFileSize());
                // getFilePathId fills the file_id column, while getId fills the id key.
                // DataSaveDataSource reads the two columns back the same way.
                supportSQLiteStatement.bindLong(5, dataSave2.getFilePathId());
                if (dataSave2.getFileName() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, dataSave2.getFileName());
                }
                supportSQLiteStatement.bindLong(7, dataSave2.getTime());
                // Placeholder 8 is the nullif argument, so an unset id of 0 is not stored as 0.
                supportSQLiteStatement.bindLong(8, dataSave2.getId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<DataSave>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `data_save` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DataSave dataSave) {
                // Deletion matches on id alone, so the object needs the id it was read back with.
                supportSQLiteStatement.bindLong(1, dataSave.getId());
            }
        };
        // Delete-by-type statement is created but never kept
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM data_save WHERE file_type = ?";
            }
        };
        this.deletePathStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM data_save WHERE file_path = ?";
            }
        };
    }

    @Override
    public final void insert(DataSave dataSave) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(dataSave);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void delete(DataSave dataSave) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(dataSave);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteByPath(String path) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deletePathStatement.acquire();
        // The path must match file_path exactly. Every row with that path is removed in one
        // statement, and a path with no rows deletes nothing.
        acquire.bindString(1, path);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deletePathStatement.release(acquire);
        }
    }

    @Override
    public final DataSource.Factory<Integer, DataSave> queryByType(int i) {
        // The query is bound to the type once and shared by each DataSource the factory creates.
        // The extra space in the SQL has no effect.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM data_save  WHERE file_type = ? ORDER BY time", 1);
        acquire.bindLong(1, i);
        return new DataSource.Factory<Integer, DataSave>() {
            @Override
            public DataSource create() {
                // The table name "data_save" is the table whose changes invalidate the paged data.
                return new DataSaveDataSource(this, DataSaveDaoImpl.this.database, acquire, false, "data_save");
            }
        };
    }

    @Override
    public final int countByType(int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM data_save WHERE file_type = ?", 1);
        acquire.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Returns the single COUNT value, or 0 when the cursor has no first row.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
