/*
 * Unit tests of the CMP 1.x helpers, run without a container. JdbcDialect is built directly from a
 * dialect name or a driver URL and asked for column type names and typed result-set getters.
 * Differ's helpers are given a saved copy and the current value and decide whether a field
 * changed. The getter test reads a real row from an in-memory Derby database that its URL creates.
 */
package com.mivotro.ejb.cmp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.rmi.ServerException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The rules under CMP 1.x persistence: the dialect's column types and JDBC accessors, and the
 * change detection that decides which fields ejbStore writes.
 */
class CmpRulesTest {

  @Test
  void cloudscapeDialectMapsFieldTypesToItsColumnTypes() throws Exception {
    // The name is matched regardless of case: "CloudScape" gives the dialect "cloudscape".
    JdbcDialect dialect = new JdbcDialect(false, -1, "CloudScape", null);
    assertTrue(dialect.isDialectSpecified());
    assertEquals("cloudscape", dialect.getDialectName());
    // int and Integer share a column type, and so do primitives and wrappers generally in this
    // mapping.
    assertEquals("INTEGER", dialect.getTypeName(int.class, "balance"));
    assertEquals("INTEGER", dialect.getTypeName(Integer.class, "balance"));
    assertEquals("VARCHAR(2000)", dialect.getTypeName(String.class, "name"));
    // long maps to LONGINT here, while the default name below is BIGINT.
    assertEquals("LONGINT", dialect.getTypeName(long.class, "count"));
    // the java.sql.Types name a proxy setter uses for SQL NULL, whatever the dialect
    assertEquals("BIGINT", dialect.getDefaultTypeName(long.class, null));
    assertEquals("TIMESTAMP", dialect.getTypeName(java.util.Date.class, "when"));
    // any other Serializable type is stored as a blob
    assertEquals("LONG VARBINARY", dialect.getTypeName(ArrayList.class, "items"));
    // The message ends with the class's toString, so "class java.lang.Object".
    assertEquals("Type not supported by Container Managed Persistence: class java.lang.Object",
        assertThrows(IllegalArgumentException.class, () -> dialect.getTypeName(Object.class, "any")).getMessage());
  }

  @Test
  void unknownDialectIsRefusedAndADriverUrlNamesNone() {
    // Each supported name is followed by a space, which gives the message its trailing space.
    assertEquals("Unsupported database dialect: none expected one of: jdatastore oracle sybase mssqlserver db2"
        + " interbase informix cloudscape ",
        assertThrows(IllegalArgumentException.class, () -> new JdbcDialect(false, -1, "none", null)).getMessage());
    // without a dialect the container creates no tables
    JdbcDialect derby = new JdbcDialect(false, -1, null, "jdbc:derby:memory:x");
    // A URL with no dialect name names no dialect, yet it counts as the default one.
    assertFalse(derby.isDialectSpecified());
    assertTrue(derby.isDefaultDialect());
  }

  @Test
  void primitiveFieldRefusesSqlNullWhereItsWrapperTakesIt() throws Exception {
    JdbcDialect dialect = new JdbcDialect(false, -1, "cloudscape", null);
    // create=true makes the memory database. The VALUES query gives one row with a NULL INTEGER in
    // column 1 and 7 in column 2, and both are closed after the test.
    try (Connection c = DriverManager.getConnection("jdbc:derby:memory:cmprules;create=true");
        ResultSet rs = c.createStatement().executeQuery("VALUES (CAST(NULL AS INTEGER), 7)")) {
      rs.next();
      // The wrapper getter turns SQL NULL into null.
      assertNull(dialect.getGetter(Integer.class, "n").get(rs, 1, null));
      // An int cannot hold null, so the primitive getter raises ServerException on column 1 but
      // reads 7 from column 2.
      assertThrows(ServerException.class, () -> dialect.getGetter(int.class, "n").get(rs, 1, null));
      assertEquals(7, dialect.getGetter(int.class, "n").get(rs, 2, null));
    }
  }

  @Test
  void changesInPlaceAreSeenAndEqualValuesAreUnchanged() {
    // One helper for each class in the array, in the same order, so helpers[0] to helpers[4] match
    // byte[], ArrayList, String, Thread and Timestamp.
    Differ.Helper[] helpers = Differ.getHelpers(new Class[] {byte[].class, ArrayList.class, String.class, Thread.class,
        java.sql.Timestamp.class});
    byte[] bytes = {1, 2};
    // The saved copy is separate from the array, so bytes[1] = 3 afterwards makes them differ.
    Object saved = helpers[0].copy(bytes, null);
    assertFalse(helpers[0].isModified(saved, bytes));
    bytes[1] = 3;
    assertTrue(helpers[0].isModified(saved, bytes));

    ArrayList<String> items = new ArrayList<>(List.of("a"));
    // The list is copied with the test's class loader; adding "b" afterwards is detected against
    // that copy.
    Object savedItems = helpers[1].copy(items, getClass().getClassLoader());
    assertFalse(helpers[1].isModified(savedItems, items));
    items.add("b");
    assertTrue(helpers[1].isModified(savedItems, items));

    // Equal strings that are different objects count as unchanged.
    assertFalse(helpers[2].isModified("x", new String("x")));
    // a type that cannot be copied counts as changed at every store
    assertTrue(helpers[3].isModified(null, null));

    // 1000 ms plus 123456789 ns: the copy must keep the sub-millisecond part for the two to
    // compare unchanged.
    java.sql.Timestamp loaded = new java.sql.Timestamp(1000);
    loaded.setNanos(123456789); // as a database with sub-millisecond precision gives it
    assertFalse(helpers[4].isModified(helpers[4].copy(loaded, null), loaded));
  }
}
