/*
 * Paging source that turns each page of rows from a time-ordered recovery query into Recovery
 * objects. LimitOffsetDataSource runs the query with a limit and an offset for each page and
 * passes the cursor to convertRows.
 */
package app.cache.db.file;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;

import java.util.ArrayList;
import java.util.List;

public class RecoveryDataSource extends LimitOffsetDataSource<Recovery> {
    public RecoveryDataSource(DataSource.Factory<Integer, Recovery> pagingFactory,
                              RoomDatabase roomDatabase,
                              RoomSQLiteQuery roomSQLiteQuery,
                              boolean inTransaction,
                              String... tables) {

        // The table names go to the superclass, which watches them to invalidate the source when
        // the table changes.
        super(roomDatabase, roomSQLiteQuery, inTransaction, tables);

    }

    @Override
    public List<Recovery> convertRows(Cursor cursor) {
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // The constructor takes file_type, file_path, file_size, file_id, file_name and time
            // in that order. The id column is applied afterwards with setFileId, mirroring how the
            // DAO binds getFilePathId to file_id and getFileId to id.
            Recovery recovery = new Recovery(cursor.getInt(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getLong(columnIndexOrThrow3), cursor.getLong(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getLong(columnIndexOrThrow6));
            recovery.setFileId(cursor.getLong(columnIndexOrThrow7));
            arrayList.add(recovery);
        }
        // For an empty page the cursor has no rows and an empty list is returned.
        return arrayList;
    }
}
