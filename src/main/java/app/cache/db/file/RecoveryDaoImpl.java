/*
 * Room data-access object for the recovery table, keyed by the id column. Rows can be added,
 * deleted one at a time by id, deleted by file_type, or all deleted at once. Writes run in their
 * own transaction and roll back if they throw. queryByType returns a paging factory whose sources
 * read rows of one type, ordered by time. countByType gives the size of that same set.
 */
package app.cache.db.file;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;

public final class RecoveryDaoImpl implements RecoveryDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<Recovery> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<Recovery> deleteAdapter;
    public final SharedSQLiteStatement deleteByTypeStatement;
    public final SharedSQLiteStatement deleteAllStatement;

    public RecoveryDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<Recovery>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR IGNORE drops a row that would break a constraint. nullif(?, 0) stores
                // an id of 0 as NULL rather than as 0.
                return "INSERT OR IGNORE INTO `recovery` (`file_type`,`file_path`,`file_size`,`file_id`,`file_name`,`time`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Recovery recovery) {
                Recovery recovery2 = recovery;
                supportSQLiteStatement.bindLong(1, recovery2.getFileType());
                if (recovery2.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, recovery2.getFilePath());
                }
                supportSQLiteStatement.bindLong(3, recovery2.getFileSize());
                // The object's getFilePathId value goes into the file_id column, and getFileId
                // supplies the id key at placeholder 7. RecoveryDataSource reads the two columns
                // back the same way.
                supportSQLiteStatement.bindLong(4, recovery2.getFilePathId());
                if (recovery2.getFileName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, recovery2.getFileName());
                }
                supportSQLiteStatement.bindLong(6, recovery2.getTime());
                supportSQLiteStatement.bindLong(7, recovery2.getFileId());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Recovery>(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM `recovery` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Recovery recovery) {
                // Deletes by the id column, so an object must carry the id it was stored with.
                // With id 0 no row is expected to match.
                supportSQLiteStatement.bindLong(1, recovery.getFileId());
            }
        };
        this.deleteByTypeStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM recovery WHERE file_type = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM recovery";
            }
        };
    }

    @Override
    public final void insert(Recovery recovery) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(recovery);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void delete(Recovery recovery) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handle(recovery);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteByType(int i) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByTypeStatement.acquire();
        // The type is bound before the transaction begins. The same pooled statement is released
        // in finally after the transaction ends.
        acquire.bindLong(1, i);
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByTypeStatement.release(acquire);
        }
    }

    @Override
    public final void clearAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
        }
    }

    @Override
    public final DataSource.Factory<Integer, Recovery> queryByType(int i) {
        // The query is acquired and bound once, here. The same bound query is then passed to every
        // DataSource the factory creates.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM recovery WHERE file_type = ? ORDER BY time", 1);
        acquire.bindLong(1, i);
        return new DataSource.Factory<Integer, Recovery>() {
            @Override
            public DataSource create() {
                // The table name "recovery" is the table whose changes invalidate the paged data.
                return new RecoveryDataSource(this, RecoveryDaoImpl.this.database, acquire, false, "recovery");
            }
        };
    }

    @Override
    public final int countByType(int i) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM recovery WHERE file_type = ?", 1);
        acquire.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // COUNT always yields one row, but if the cursor is empty the method returns 0. For
            // example, with three rows of type 2, countByType(2) returns 3.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
