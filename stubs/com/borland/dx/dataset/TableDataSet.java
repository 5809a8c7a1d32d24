package com.borland.dx.dataset;

/**
 * Stand-in for the table store's data set over one table of a DataStore; see StorageDataSet.
 */
public class TableDataSet extends StorageDataSet {
}
