/*
 * Keeps one DataStore file in the working directory, named after the factory, and shares it with
 * every storage the factory creates. The constructor opens that file or creates it, and turns any
 * store error into a CORBA PERSIST_STORE. A keys table maps each storage name to its next key
 * base. It is built lazily on the first getKeyBase call, and setKeyBase relies on that having
 * happened. shutdown closes the store after the superclass shuts down.
 */
package com.borland.jss;

import com.borland.datastore.DataStore;
import com.borland.datastore.DataStoreException;
import com.borland.datastore.TxManager;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;
import com.borland.jss.gen.Storage;

import java.io.File;
import java.util.Properties;

import org.omg.CORBA.PERSIST_STORE;

public class DXStorageFactory extends AbstractStorageFactory {
  /**
   * Handed to every DXStorageImpl through newStorage, and set to null once shutdown has closed it.
   */
  DataStore _dataStore = null;                    // data store for all storages
  StorageDataSet _keysDataSet = null;             // keys table
  /**
   * Holds only the storage-name column, so locate matches on the name alone.
   */
  DataRow _locateKeysRow = null;                  // keys table
  /**
   * A full-width row used to insert new name and key base pairs; both reusable rows are only
   * touched while holding _keysTableSync.
   */
  DataRow _putKeysRow = null;                     // keys table

  static final String _keysTable = "JSS_KEYS";    // table for storing current key base for each storage
  static final String _keysStorageColumn = "STORAGE_NAME"; // storage name column in keys table
  static final String _keysBaseColumn = "KEY_BASE";        // current key base column in the keys table

  /**
   * Guards _keysDataSet and both reusable rows, so concurrent key base reads and writes never
   * share a half-filled row.
   */
  Object _keysTableSync = new Object();

  public DXStorageFactory(Properties props) {
    super(props);
    try {
      createDataStore();
    } catch (DataSetException ex) {
      ex.printStackTrace(JssPartitionService._err);
      // A factory is never left without an open store: a failure here is logged and escapes as an
      // unchecked PERSIST_STORE.
      throw new PERSIST_STORE(ex.toString());
    }
  }

  void createDataStore() throws DataSetException {
    try {
      _dataStore = new DataStore();

      File wd = new File(_workingDir);
      if (!wd.isDirectory()) {
        // If the directory is missing and cannot be made, the store file goes in the current
        // directory instead of failing.
        if (wd.mkdirs() == false) {
          JssPartitionService._err.println("Error creating working directory " + _workingDir);
          JssPartitionService._err.println("Using the current directory as working directory");
          _workingDir = ".";
        }
      }

      // For example, working dir "data" and factory name "jss" give the store file data/jss, made
      // absolute.
      File storeFile = new File(_workingDir, _factoryName);
      _dataStore.setFileName(storeFile.getAbsolutePath());

      File ds = new File(_dataStore.getFileName());
      _dataStore.setUserName(_userName);

      TxManager txManager = new TxManager();
      if (_softCommit)
        txManager.setSoftCommit(true);

      _dataStore.setTxManager(txManager);
      // An existing file is reopened with its tables intact; only a missing file causes a new
      // store to be created.
      if (!ds.exists()) {
        _dataStore.create();
      }
      else
        _dataStore.open();

    }
    catch (DataStoreException ex) {
      ex.printStackTrace(JssPartitionService._err);
      throw new PERSIST_STORE(ex.toString());
    }
    catch (DataSetException ex) {
      ex.printStackTrace(JssPartitionService._err);
      throw new PERSIST_STORE(ex.toString());
    }
  }

  void createKeysTable() throws DataSetException {
    synchronized (_keysTableSync) {
      _keysDataSet = new TableDataSet();
      _keysDataSet.setStoreName(_keysTable);
      _keysDataSet.setStore(_dataStore);
      _keysDataSet.setResolvable(false);
      _keysDataSet.open();

      // A newly made table has no columns, so the two-column layout is added, restructured and
      // committed only once; later opens reuse the stored layout.
      if (_keysDataSet.getColumns().length == 0) {
        _keysDataSet.addColumn(_keysStorageColumn, com.borland.dx.dataset.Variant.STRING);
        _keysDataSet.addColumn(_keysBaseColumn, com.borland.dx.dataset.Variant.LONG);
        _keysDataSet.restructure();
        _dataStore.commit();
      }

      _locateKeysRow = new DataRow(_keysDataSet, _keysStorageColumn);
      _putKeysRow = new DataRow(_keysDataSet);
    }
  }

  long getKeyBase(String storageName) throws DataSetException {
    synchronized (_keysTableSync) {
      // The keys table is created lazily on first use.
      if (_keysDataSet == null)
        createKeysTable();

      _locateKeysRow.setString(_keysStorageColumn, storageName);

      // 32: locate the first matching row
      if (_keysDataSet.locate(_locateKeysRow, 32))
        return _keysDataSet.getLong(_keysBaseColumn);
      else {
        // An unknown storage name gets a new row with base 0, so a new storage hands out keys from
        // 0.
        _putKeysRow.setString(_keysStorageColumn, storageName);
        _putKeysRow.setLong(_keysBaseColumn, 0);
        _keysDataSet.addRow(_putKeysRow);
        _keysDataSet.post();
        return 0;
      }
    }
  }

  /**
   * Must run after getKeyBase has been called once, because _locateKeysRow and _keysDataSet are
   * only set up there; DXStorageImpl's constructor does that.
   */
  void setKeyBase(String storageName, long keyBase) throws DataSetException {
     synchronized (_keysTableSync) {
      _locateKeysRow.setString(_keysStorageColumn, storageName);

      if (_keysDataSet.locate(_locateKeysRow, 32))
        _keysDataSet.setLong(_keysBaseColumn, keyBase);
      else {
        _putKeysRow.setString(_keysStorageColumn, storageName);
        _putKeysRow.setLong(_keysBaseColumn, keyBase);
        _keysDataSet.addRow(_putKeysRow);
        _keysDataSet.post();
      }
      _keysDataSet.post();
    }
  }

  protected AbstractStorageImpl newStorage(String name) {
    // Every storage shares this factory's single DataStore rather than opening its own.
    return new DXStorageImpl(this, name, _dataStore);
  }

  /**
   * Synchronized so that concurrent create_storage calls on one factory run one at a time.
   */
  public synchronized Storage create_storage(String name, boolean overwrite) {
    return super.create_storage(name, overwrite);
  }

  public void shutdown() {
    super.shutdown();

    // Closed after the superclass shutdown; the null check and reset keep a second shutdown from
    // closing it again.
    if (_dataStore != null) {
      _dataStore.close();
      _dataStore = null;
    }
  }
}
