package com.borland.datastore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;

/**
 * Stand-in for the embedded table store: the tables of its data sets, kept in the file named by
 * setFileName. create() makes a new file, open() reads an existing one, commit() writes every
 * table to it (through a temporary file, so the file always holds the last commit), and close()
 * drops what was not committed.
 */
public class DataStore {

    private String _fileName;
    private TxManager _txManager;
    private HashMap _tables;

    public void setFileName(String fileName) {
        _fileName = fileName;
    }

    public String getFileName() {
        return _fileName;
    }

    /** The store has no users of its own: accepted, not used. */
    public void setUserName(String userName) {
    }

    public void setTxManager(TxManager txManager) {
        _txManager = txManager;
    }

    public synchronized void create() {
        _tables = new HashMap();
        write();
    }

    public synchronized void open() {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(_fileName));
            try {
                _tables = (HashMap) in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new DataStoreException("Cannot open " + _fileName, e);
        } catch (ClassNotFoundException e) {
            throw new DataStoreException("Cannot open " + _fileName, e);
        }
    }

    public synchronized void commit() {
        if (_tables != null) {
            write();
        }
    }

    public synchronized void close() {
        _tables = null;
    }

    /** The table of the given name, or null; for the data sets of this store. */
    public synchronized Object getTable(String name) {
        return tables().get(name);
    }

    public synchronized void putTable(String name, Object table) {
        tables().put(name, table);
    }

    private HashMap tables() {
        if (_tables == null) {
            throw new DataStoreException(_fileName + " is not open", null);
        }
        return _tables;
    }

    private void write() {
        File file = new File(_fileName);
        File tmp = new File(_fileName + ".tmp");
        try {
            FileOutputStream fos = new FileOutputStream(tmp);
            try {
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(_tables);
                out.flush();
                if (_txManager == null || !_txManager.isSoftCommit()) {
                    fos.getFD().sync();
                }
            } finally {
                fos.close();
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new DataStoreException("Cannot write " + _fileName, e);
        }
    }
}
