package com.borland.dx.dataset;

/**
 * Stand-in for the table store's free-standing row: values for all or some columns of a data set,
 * used to locate rows and to add them.
 */
public class DataRow {

    final String[] _columns;
    final Object[] _values;

    /** A row with every column of the data set. */
    public DataRow(StorageDataSet dataSet) {
        Column[] columns = dataSet.getColumns();
        _columns = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            _columns[i] = columns[i]._name;
        }
        _values = new Object[_columns.length];
    }

    /** A row with the one named column of the data set. */
    public DataRow(StorageDataSet dataSet, String column) {
        dataSet.columnIndex(column);
        _columns = new String[] { column };
        _values = new Object[1];
    }

    private int index(String column) {
        for (int i = 0; i < _columns.length; i++) {
            if (_columns[i].equals(column)) {
                return i;
            }
        }
        throw new DataSetException("No column " + column);
    }

    public void setString(int index, String value) {
        _values[index] = value;
    }

    public void setString(String column, String value) {
        _values[index(column)] = value;
    }

    public void setLong(String column, long value) {
        _values[index(column)] = Long.valueOf(value);
    }

    public void setByteArray(String column, byte[] value, int length) {
        _values[index(column)] = StorageDataSet.copy(value, length);
    }
}
