/*
 * Tests of Where, which turns a finder's where text with :name parameters into a JDBC clause with
 * ? markers. For each marker it records the signature's argument index, the parameter name, an
 * optional bracketed reference and the marker's position in the output. Signature parses the
 * finder declaration in which the names are looked up, and Where.main prints the same mapping.
 */
package com.mivotro.ejb.cmp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class WhereTest {

  @Test
  void printsTheTranslatedClauseAndItsArgumentPositions() {
    // Captures standard output while main prints, then restores it in finally.
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    PrintStream out = System.out;
    System.setOut(new PrintStream(buffer, true));
    try {
      Where.main(new String[] { "findByName(String name, int age)", "name = :name and age > :age" });
    } finally {
      System.setOut(out);
    }
    String text = buffer.toString();
    assertTrue(text.contains("     output: WHERE name = ? and age > ?"), text);
    // For the second marker, age is argument index 1 of the signature and has no reference.
    assertTrue(text.contains("  args[j]: 1\n names[j]: age\n  refs[j]: null\n"), text);
    // The caret of the second argument stands under its '?'.
    String[] lines = text.split("\n");
    // The last two printed lines are the argPos line and a caret line beneath it.
    String where = lines[lines.length - 2];
    // The caret's column in the last line must hold the '?' in the line above it.
    assertEquals('?', where.charAt(lines[lines.length - 1].indexOf('^')));
    assertEquals("argPos[j]: ", where.substring(0, 11));
  }

  @Test
  void mapsEachParameterToItsArgumentAndReference() {
    // c is argument 2 and a is argument 0, and c used twice maps to 2 both times. a.owner[ref]
    // splits into the name a.owner and the reference ref. In "WHERE x = ? and y = ? ..." the
    // markers fall at indexes 10, 20 and 30.
    Where where = new Where(new Signature("find(String a, int[] b, long c)", null),
        "x = :c and y = :a.owner[ref] and z = :c ORDER BY w");
    assertEquals("WHERE x = ? and y = ? and z = ? ORDER BY w", where.where);
    assertArrayEquals(new int[] { 2, 0, 2 }, where.args);
    assertArrayEquals(new String[] { "c", "a.owner", "c" }, where.names);
    assertArrayEquals(new String[] { null, "ref", null }, where.refs);
    assertArrayEquals(new int[] { 10, 20, 30 }, where.argPositions);
  }

  @Test
  void addsWhereOnlyToABareCondition() {
    Signature none = new Signature("findAll()", null);
    // WHERE is added only to a bare condition. The text is trimmed, a select or an existing where
    // is kept as is, and blank text gives "".
    assertEquals("ORDER BY name", new Where(none, " ORDER BY name ").where);
    assertEquals("select * from t", new Where(none, "select * from t").where);
    assertEquals("where a = 1", new Where(none, "where a = 1").where);
    assertEquals("", new Where(none, "  ").where);
  }

  @Test
  void rejectsUnknownOrMissingNamesAndBadSignatures() {
    Signature sig = new Signature("find(String a)", null);
    assertEquals("The argument named \"b\" was not found in the method: find(String a)",
        assertThrows(IllegalArgumentException.class, () -> new Where(sig, "x = :b")).getMessage());
    // An identifier must follow the colon directly, so ": a" is refused.
    assertEquals("An identifier must follow : in where clause: x = : a",
        assertThrows(IllegalArgumentException.class, () -> new Where(sig, "x = : a")).getMessage());
    String[][] bad = {
      { "find(String a", "Invalid signature (missing parenthesis)" },
      { "find(String)", "Invalid where specification (invalid parameter declaration)" },
      { "find(NoSuchType a)", "Invalid type \"NoSuchType\"" } };
    for (int i = 0; i < bad.length; i++) {
      String[] each = bad[i];
      String message = assertThrows(IllegalArgumentException.class, () -> new Signature(each[0], null)).getMessage();
      // Only the start of each message is fixed; the rest is not checked.
      assertTrue(message.startsWith(each[1]), message);
    }
  }
}
