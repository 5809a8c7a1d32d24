package com.borland.dx.dataset;

import com.borland.datastore.DataStore;

import java.util.ArrayList;

/**
 * Stand-in for the table store's data set: a cursor over the table of a DataStore named by
 * setStoreName. Opening it creates the table, with no columns, if the store has none of that
 * name. Changes to the current row are kept until post(); they reach the store's file when the
 * DataStore commits.
 */
public class StorageDataSet {

    private String _storeName;
    private DataStore _store;
    private Table _table;
    private final ArrayList _newColumns = new ArrayList();
    private int _row;
    private Object[] _edit;

    public void setStoreName(String storeName) {
        _storeName = storeName;
    }

    public void setStore(DataStore store) {
        _store = store;
    }

    /** Tables of a DataStore have no other source to resolve changes to: accepted, not used. */
    public void setResolvable(boolean resolvable) {
    }

    public void open() {
        if (_store == null || _storeName == null) {
            throw new DataSetException("No store or store name set");
        }
        synchronized (_store) {
            _table = (Table) _store.getTable(_storeName);
            if (_table == null) {
                _table = new Table();
                _store.putTable(_storeName, _table);
            }
        }
        _row = 0;
        _edit = null;
    }

    public void close() {
        _table = null;
        _edit = null;
    }

    private Table table() {
        if (_table == null) {
            throw new DataSetException("Data set " + _storeName + " is not open");
        }
        return _table;
    }

    public Column[] getColumns() {
        return table().columns();
    }

    int columnIndex(String column) {
        return table().columnIndex(column);
    }

    public void addColumn(String name, int dataType) {
        Column column = new Column();
        column.setColumnName(name);
        column.setDataType(dataType);
        addColumn(column);
    }

    public void addColumn(Column column) {
        _newColumns.add(column);
    }

    /** Gives the table the columns added since it was opened or last restructured. */
    public void restructure() {
        table().addColumns(_newColumns);
        _newColumns.clear();
    }

    public void setSort(SortDescriptor sort) {
        post();
        table().setSort(sort.getKeys());
    }

    /** Moves to the first row whose values match those of the given row (option 32). */
    public boolean locate(DataRow row, int options) {
        post();
        int[] columns = new int[row._columns.length];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = columnIndex(row._columns[i]);
        }
        int found = table().find(columns, row._values);
        if (found < 0) {
            return false;
        }
        _row = found;
        return true;
    }

    private Object value(String column) {
        if (!inBounds()) {
            throw new DataSetException("No current row");
        }
        Object[] row = _edit != null ? _edit : _table.get(_row);
        return row[columnIndex(column)];
    }

    public String getString(String column) {
        return (String) value(column);
    }

    public long getLong(String column) {
        Object v = value(column);
        return v == null ? 0 : ((Long) v).longValue();
    }

    public byte[] getByteArray(String column) {
        return (byte[]) value(column);
    }

    private void edit(String column, Object value) {
        if (_edit == null) {
            value(column);
            _edit = _table.get(_row).clone();
        }
        _edit[columnIndex(column)] = value;
    }

    public void setLong(String column, long value) {
        edit(column, Long.valueOf(value));
    }

    public void setByteArray(String column, byte[] value, int length) {
        edit(column, copy(value, length));
    }

    static byte[] copy(byte[] value, int length) {
        byte[] b = new byte[length];
        System.arraycopy(value, 0, b, 0, length);
        return b;
    }

    /** Stores the changes made to the current row. */
    public void post() {
        if (_edit != null) {
            table().set(_row, _edit);
            _edit = null;
        }
    }

    /** Adds a row with the values of the given one and moves to it. */
    public void addRow(DataRow row) {
        post();
        Table table = table();
        Object[] values = new Object[table.columns().length];
        for (int i = 0; i < row._columns.length; i++) {
            values[columnIndex(row._columns[i])] = row._values[i];
        }
        _row = table.add(values);
    }

    /** Deletes the current row; the next row becomes current. */
    public void deleteRow() {
        if (!inBounds()) {
            throw new DataSetException("No current row");
        }
        _edit = null;
        _table.remove(_row);
    }

    public int getRowCount() {
        return table().size();
    }

    public void empty() {
        _edit = null;
        table().clear();
        _row = 0;
    }

    public boolean first() {
        post();
        _row = 0;
        return inBounds();
    }

    public boolean next() {
        post();
        _row++;
        return inBounds();
    }

    public boolean inBounds() {
        return _row >= 0 && _row < table().size();
    }
}
