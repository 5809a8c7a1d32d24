/*
 * Stores one storage's entries as rows of its own table inside the factory's shared DataStore, the
 * table being named after the storage. Each row holds a string key, a byte-array value and an
 * absolute expiration time in milliseconds. The constructor opens or builds the table, prepares
 * reusable locate and put rows, loads the saved key base, and only then starts the GC thread. get,
 * put and remove find rows by key under the instance lock and commit after each change while
 * _autoCommit is on. collect deletes rows whose expiration has passed, and getNextKeyRange hands
 * out key blocks, saving the new base through the factory.
 */
package com.borland.jss;

import com.borland.datastore.DataStore;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.SortDescriptor;
import com.borland.dx.dataset.StorageDataSet;
import com.borland.dx.dataset.TableDataSet;

import java.util.Vector;

import org.omg.CORBA.PERSIST_STORE;

public class DXStorageImpl extends AbstractStorageImpl {
  static final String _keyColumn = "KEY";                 // key column
  static final String _objectColumn = "VALUE";            // stored object column
  static final String _expirationColumn = "EXPIRATION";   // expiration time column

  /**
   * Null after shutdown; every other method assumes it is still open.
   */
  StorageDataSet _dataSet;

  DXStorageFactory _factory;

  DataStore _dataStore = null;

  DataRow _locateRow;
  DataRow _putRow;
  /**
   * In-memory copy of the saved key base; it is kept equal to the factory's row by
   * getNextKeyRange.
   */
  long _currentKeyBase;

  void log(String s) {
    JssPartitionService._out.println(":::JSS:::DX storage:::" + _storageName + ":::" + s);
  }

  public DXStorageImpl(DXStorageFactory factory, String name, DataStore ds) {
    super(factory);
    _factory = factory;

    _storageName = name;
    _dataStore = ds;
    try {
      _dataSet = new TableDataSet();
      _dataSet.setStoreName(_storageName);
      _dataSet.setStore(_dataStore);
      _dataSet.setResolvable(false);
      _dataSet.open();

      // An empty column list means the table did not exist yet in the store.
      if (_dataSet.getColumns().length == 0)
        createStorageTable();

      // Keyed on the key column only, so locate matches rows by key.
      _locateRow = new DataRow(_dataSet, _keyColumn);
      _putRow = new DataRow(_dataSet);

      // Commits the table setup before the key base is read or any entry is stored.
      _dataStore.commit();

      // get current key base
      _currentKeyBase = _factory.getKeyBase(_storageName);

    }
    catch (Throwable ex) {
      ex.printStackTrace(JssPartitionService._err);
      throw new PERSIST_STORE(ex.toString());
    }

    // Started last, once the table, reusable rows and key base are all in place.
    startGCThread();
  }

  /**
   * Columns in order: string key, byte value, long expiration; a sort named KEY_INDEX on the key
   * column is then set on the data set.
   */
  void createStorageTable() throws DataSetException {
    _dataSet.addColumn(_keyColumn, com.borland.dx.dataset.Variant.STRING);
    Column cl = new Column();
    cl.setColumnName(_objectColumn);
    cl.setMaxInline(1200);
    cl.setDataType(12);
    _dataSet.addColumn(cl);
    _dataSet.addColumn(_expirationColumn, com.borland.dx.dataset.Variant.LONG);
    _dataSet.restructure();

    SortDescriptor keyDesc = new SortDescriptor("KEY_INDEX", new String[] { _keyColumn }, null, null, 14);
    _dataSet.setSort(keyDesc);
  }

  /**
   * Returns the start of a block of range keys and moves the base past it. For example, base 100
   * and range 50 returns 100 and saves 150.
   */
  public synchronized long getNextKeyRange(int range) {
    if (_debug >= 2)
      log("getNextKeyRange(" + range + ")");

    try {
      long key;
      long nextKey;

      // When base plus range would pass Long.MAX_VALUE, numbering restarts: the call returns 0 and
      // saves range as the new base.
      if (Long.MAX_VALUE - range <= _currentKeyBase) {
        // overflow: start with 0 again
        key = 0;
        nextKey = range;
      }
      else {
        key = _currentKeyBase;
        nextKey = _currentKeyBase + range;
      }

      // Both the field and the saved row move together, so a reopened storage continues from
      // nextKey.
      _currentKeyBase = nextKey;
      _factory.setKeyBase(_storageName, nextKey);

      return key;
    }
    catch (Throwable ex) {
      ex.printStackTrace(JssPartitionService._err);
      throw new PERSIST_STORE(ex.toString());
    }
  }


  /**
   * A hit returns the stored bytes and slides the expiration to now + ttl; for example, ttl 60000
   * read at time t gives t + 60000. A miss returns EMPTY_BYTE_ARRAY, never null.
   */
  public synchronized byte[] getImpl(String key, long ttl) {
    if (_debug >= 2)
      log("get(" + key + ", " + ttl + "):");

    try {
      _locateRow.setString(0, key);
      // 32: locate the first matching row
      if (_dataSet.locate(_locateRow, 32)) {
        byte[] buf = _dataSet.getByteArray(_objectColumn);
        _dataSet.setLong(_expirationColumn, System.currentTimeMillis() + ttl);
        _dataSet.post();

        if (_autoCommit) {
          _dataStore.commit();
        }
        if (_debug >= 2)
          log("found");
        return buf;
      }
      else {
        if (_debug >= 2)
          log("not found");
        return EMPTY_BYTE_ARRAY;
      }
    }
    catch (Throwable ex) {
      ex.printStackTrace(JssPartitionService._err);
      throw new PERSIST_STORE(ex.toString());
    }

  }

  /**
   * Returns true when an existing key was overwritten and false when a new row was added. Both
   * paths set expiration to now + ttl, and data must be non-null because its length is read.
   */
  public synchronized boolean putImpl(String key, byte[] data, long ttl) {
    if (_debug >= 2)
      log("put(" + key + ", " + ttl + "):");

    try {

      _locateRow.setString(0, key);
      if (_dataSet.locate(_locateRow, 32)) {
        _dataSet.setByteArray(_objectColumn, data, data.length);
        _dataSet.setLong(_expirationColumn, System.currentTimeMillis() + ttl);
        _dataSet.post();
        if (_autoCommit)
          _dataStore.commit();

        if (_debug >= 2)
          log("updated");
        return true;
      }
      else {
        _putRow.setString(_keyColumn, key);
        _putRow.setByteArray(_objectColumn, data, data.length);
        _putRow.setLong(_expirationColumn, System.currentTimeMillis() + ttl);
        _dataSet.addRow(_putRow);
        _dataSet.post();
        if (_autoCommit)
          _dataStore.commit();

        if (_debug >= 2)
          log("added");
        return false;
      }
    }
    catch (Throwable ex) {
      ex.printStackTrace(JssPartitionService._err);
      throw new PERSIST_STORE(ex.toString());
    }
  }

  /**
   * Returns whether a row with this key was found and deleted.
   */
  public synchronized boolean remove(String key) {
    if (_debug >= 2)
      log("remove(" + key + "): ");

    try {
      _locateRow.setString(0, key);
      if (_dataSet.locate(_locateRow, 32)) {
        _dataSet.deleteRow();
        if (_autoCommit)
          _dataStore.commit();

        if (_debug >= 2)
          log("removed");

        return true;
      }
      else {
        if (_debug >= 2)
          log("not found");
        return false;
      }
    }
    catch (DataSetException ex) {
      ex.printStackTrace(JssPartitionService._err);
      throw new PERSIST_STORE(ex.toString());
    }
  }

  public synchronized void commit() {
    if (_debug >= 1)
      log("commiting changes");
    try {
      _dataStore.commit();
      // After one explicit commit, get, put and remove stop committing on their own.
      _autoCommit = false;
    }
    catch (Exception ex) {
      ex.printStackTrace(JssPartitionService._err);
      throw new PERSIST_STORE(ex.toString());
    }
  }

  public synchronized int size() {
    return _dataSet.getRowCount();
  }

  public synchronized void clear() {
    _dataSet.empty();
  }

  /**
   * Errors during shutdown are only printed; the caller never sees them.
   */
  public void shutdown() {
    try {
      super.shutdown();

      // finish
      _dataSet.close();
      _dataSet = null;

      _dataStore = null;

    }
    catch (Throwable ex) {
      ex.printStackTrace(JssPartitionService._err);
    }
  }

  /**
   * Deletes every entry whose expiration is earlier than the moment collection began, committing
   * before and after.
   */
  void collect() {
    long start = System.currentTimeMillis();

    Vector keys = new Vector();

    _dataStore.commit();

    // Keys are gathered under the lock, and each is then removed through remove, which takes the
    // lock per key, so other calls can run between removals.
    synchronized (this) {
      for (_dataSet.first(); _dataSet.inBounds(); _dataSet.next()) {
        long expiration = _dataSet.getLong(_expirationColumn);
        // Strictly earlier: a row expiring exactly at start survives this pass.
        if (expiration < start) {
          keys.addElement(_dataSet.getString(_keyColumn));
        }
      }
    }

    for (int i = 0; i < keys.size(); i++) {
      remove((String)keys.elementAt(i));
    }

    _dataStore.commit();
    if (_debug >= 1) {
      log("collected " + keys.size() + " entries. Took " + (System.currentTimeMillis() - start) + "ms to complete.");
    }

  }
}
