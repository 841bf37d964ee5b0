package app.cache.db.file;

import androidx.paging.DataSource;

import com.telrovik.mmbc.grop.repo.db.file.Recovery;

/**
 * Access to the recovery table; RecoveryDaoImpl holds the SQL.
 */
public interface RecoveryDao {
    void insert(Recovery recovery);

    void delete(Recovery recovery);

    void deleteByType(int type);

    void clearAll();

    /**
     * Paged rows of one file_type. That column is indexed together with time.
     */
    DataSource.Factory<Integer, Recovery> queryByType(int type);

    int countByType(int type);
}
