package com.borland.dx.dataset;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Part of the table store stand-in: the columns and rows of one table of a DataStore, kept in
 * the key order of its sort, if it has one. A DataStore writes it to its file on commit.
 */
class Table implements Serializable {

    private final ArrayList _columns = new ArrayList();
    private final ArrayList _rows = new ArrayList();
    private String[] _sortKeys;

    synchronized Column[] columns() {
        return (Column[]) _columns.toArray(new Column[_columns.size()]);
    }

    synchronized int columnIndex(String name) {
        for (int i = 0; i < _columns.size(); i++) {
            if (((Column) _columns.get(i))._name.equals(name)) {
                return i;
            }
        }
        throw new DataSetException("No column " + name);
    }

    /** Adds columns; the existing rows get null in them. */
    synchronized void addColumns(ArrayList columns) {
        _columns.addAll(columns);
        for (int i = 0; i < _rows.size(); i++) {
            Object[] row = (Object[]) _rows.get(i);
            Object[] wider = new Object[_columns.size()];
            System.arraycopy(row, 0, wider, 0, row.length);
            _rows.set(i, wider);
        }
    }

    synchronized void setSort(String[] keys) {
        _sortKeys = keys;
        ArrayList rows = new ArrayList(_rows);
        _rows.clear();
        for (int i = 0; i < rows.size(); i++) {
            add((Object[]) rows.get(i));
        }
    }

    synchronized int size() {
        return _rows.size();
    }

    synchronized Object[] get(int i) {
        return (Object[]) _rows.get(i);
    }

    synchronized void set(int i, Object[] row) {
        _rows.set(i, row);
    }

    /** Adds a row after the rows whose keys are not greater; returns its index. */
    synchronized int add(Object[] row) {
        int i = _rows.size();
        if (_sortKeys != null) {
            while (i > 0 && compareKeys((Object[]) _rows.get(i - 1), row) > 0) {
                i--;
            }
        }
        _rows.add(i, row);
        return i;
    }

    synchronized void remove(int i) {
        _rows.remove(i);
    }

    synchronized void clear() {
        _rows.clear();
    }

    /** The index of the first row with the given values in the given columns, or -1. */
    synchronized int find(int[] columns, Object[] values) {
        rows:
        for (int i = 0; i < _rows.size(); i++) {
            Object[] row = (Object[]) _rows.get(i);
            for (int c = 0; c < columns.length; c++) {
                Object v = row[columns[c]];
                if (v == null ? values[c] != null : !v.equals(values[c])) {
                    continue rows;
                }
            }
            return i;
        }
        return -1;
    }

    private int compareKeys(Object[] a, Object[] b) {
        for (int k = 0; k < _sortKeys.length; k++) {
            int c = columnIndex(_sortKeys[k]);
            Comparable x = (Comparable) a[c];
            Comparable y = (Comparable) b[c];
            int r = x == null ? (y == null ? 0 : -1) : (y == null ? 1 : x.compareTo(y));
            if (r != 0) {
                return r;
            }
        }
        return 0;
    }

    private synchronized void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
    }
}
