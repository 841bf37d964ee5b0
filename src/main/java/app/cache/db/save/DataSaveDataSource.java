/*
 * Paging source that turns each page of rows from a time-ordered data_save query into DataSave
 * objects. LimitOffsetDataSource fetches each page with a limit and an offset and hands its cursor
 * to convertRows.
 */
package app.cache.db.save;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;

import com.telrovik.mmbc.grop.repo.db.save.DataSave;

import java.util.ArrayList;
import java.util.List;

public class DataSaveDataSource extends LimitOffsetDataSource<DataSave> {
    public DataSaveDataSource(DataSource.Factory<Integer, DataSave> pagingFactory,
                              RoomDatabase roomDatabase,
                              RoomSQLiteQuery roomSQLiteQuery,
                              boolean inTransaction,
                              String... tables) {

        // The listed tables are passed up so that changes to them invalidate this source.
        super(roomDatabase, roomSQLiteQuery, inTransaction, tables);

    }

    @Override
    public List<DataSave> convertRows(Cursor cursor) {
        // Indexes are resolved by column name once per page. A column missing from the query
        // throws rather than being read from the wrong position.
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "scan_type");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "file_type");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "file_size");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "file_id");
        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "file_name");
        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "time");
        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // Constructor order is scan_type, file_type, file_path, file_size, file_id, file_name
            // and time. file_id goes to the sixth argument slot after file_size, not to the id.
            DataSave dataSave = new DataSave(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getLong(columnIndexOrThrow4), cursor.getLong(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getLong(columnIndexOrThrow7));
            // The id key is set separately because the constructor does not take it.
            dataSave.setId(cursor.getLong(columnIndexOrThrow8));
            arrayList.add(dataSave);
        }
        return arrayList;
    }
}
