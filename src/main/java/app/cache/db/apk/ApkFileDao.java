package app.cache.db.apk;

import com.telrovik.mmbc.grop.repo.db.apk.ApkFileData;

import java.util.List;

/**
 * Access to the apk_file table; ApkFileDaoImpl holds the SQL.
 */
public interface ApkFileDao {
    void insert(ApkFileData apkFileData);

    void clearAll();

    /**
     * Returns the whole table at once, not paged.
     */
    List<ApkFileData> getData();
}
