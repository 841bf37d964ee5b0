/*
 * Room data-access object for the apk_file table, which holds one row per APK path and name. Each
 * operation runs in its own transaction. The insert adapter and the clear statement are built once
 * in the constructor and reused on each call. getData reads every row back, sorted by file name,
 * into ApkFileData objects whose id is restored from the table.
 */
package app.cache.db.apk;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telrovik.mmbc.grop.repo.db.apk.ApkFileData;

import java.util.ArrayList;
import java.util.List;

public final class ApkFileDaoImpl implements ApkFileDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<ApkFileData> insertAdapter;
    public final SharedSQLiteStatement clearStatement;

    public ApkFileDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<ApkFileData>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR IGNORE skips a row that breaks a table constraint instead of throwing.
                // nullif(?, 0) sends an id of 0 as NULL, so an object whose id is unset (0) is not
                // stored with 0 as its key, while an id of 5 stays 5.
                return "INSERT OR IGNORE INTO `apk_file` (`file_path`,`file_name`,`id`) VALUES (?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, ApkFileData fileData) {
                ApkFileData apkFileData = fileData;
                // Placeholders are 1-based and follow the column order of the INSERT. A null path
                // or name is bound as SQL NULL.
                if (apkFileData.getFilePath() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, apkFileData.getFilePath());
                }
                if (apkFileData.getFileName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, apkFileData.getFileName());
                }
                supportSQLiteStatement.bindLong(3, apkFileData.getFileId());
            }
        };
        this.clearStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM apk_file";
            }
        };
    }

    @Override
    public final void insert(ApkFileData apkFileData) {
        // Room throws here if the call is made inside a coroutine-suspending transaction, because
        // this method blocks the calling thread.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(apkFileData);
            // If insert throws, this line is skipped, and endTransaction then rolls the insert
            // back instead of committing it.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void clearAll() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before the transaction and released in finally, so the
        // pooled statement is returned even if the delete fails.
        SupportSQLiteStatement acquire = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(acquire);
        }
    }

    @Override
    public final List<ApkFileData> getData() {
        // The 0 is the number of bind arguments; this query takes none.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM apk_file ORDER BY file_name", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "file_path");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "file_name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "id");
            // Sizes the list to the row count so it does not have to grow while rows are added.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                ApkFileData apkFileData = new ApkFileData(query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2));
                // The id is not a constructor argument, so it is set afterwards from the id
                // column.
                apkFileData.setFileId(query.getLong(columnIndexOrThrow3));
                arrayList.add(apkFileData);
            }
            return arrayList;
        } finally {
            query.close();
            // Closes the cursor and returns the pooled query in finally, on both the success and
            // the exception path.
            acquire.release();
        }
    }
}
