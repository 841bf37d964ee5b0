package app.cache.db.save;

import androidx.paging.DataSource;

import com.telrovik.mmbc.grop.repo.db.save.DataSave;

/**
 * Access to the data_save table; DataSaveDaoImpl holds the SQL.
 */
public interface DataSaveDao {
    void insert(DataSave dataSave);

    void delete(DataSave dataSave);

    /**
     * data_save has no unique index on the path, so several rows can be removed.
     */
    void deleteByPath(String path);

    DataSource.Factory<Integer, DataSave> queryByType(int type);

    int countByType(int type);
}
