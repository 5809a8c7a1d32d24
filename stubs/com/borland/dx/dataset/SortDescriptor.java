package com.borland.dx.dataset;

/**
 * Stand-in for the table store's sort order of a table: a name and the key columns, ascending.
 * The descending flags, locale and option bits are accepted, not interpreted.
 */
public class SortDescriptor {

    private final String[] _keys;

    public SortDescriptor(String name, String[] keys, boolean[] descending, String locale, int options) {
        _keys = keys;
    }

    String[] getKeys() {
        return _keys;
    }
}
