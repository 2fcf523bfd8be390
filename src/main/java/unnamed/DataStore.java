/*
 * Each operation takes or returns whole lists of entries and reports failure by throwing
 * LocalStoreException, not by returning a status.
 */
package unnamed;

import com.base.bgcplugin.exception.LocalStoreException;

import java.util.List;

/**
 * 数据条目的存储（LocalDataStore 实现）
 */
public interface DataStore {
    void save(List<DataEntry> entries) throws LocalStoreException;

    void remove(List<DataEntry> entries) throws LocalStoreException;

    List<DataEntry> read() throws LocalStoreException;
}
