package com.borland.dx.dataset;

import java.io.Serializable;

/**
 * Stand-in for the table store's column: a name and a data type (a Variant code). Values are kept
 * as they are given; the inline size is accepted, not used.
 */
public class Column implements Serializable {

    String _name;
    int _dataType;

    public void setColumnName(String name) {
        _name = name;
    }

    public void setDataType(int dataType) {
        _dataType = dataType;
    }

    public void setMaxInline(int maxInline) {
    }
}
