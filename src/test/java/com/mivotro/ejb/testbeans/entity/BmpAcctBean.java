/*
 * Bean-managed version of the account that keeps its state in table BMPACCT. Each lifecycle and
 * finder method goes through sql, which looks up the data source, opens a connection, runs one
 * statement and closes everything. The inherited fields name, owner and balance are the in-memory
 * copy that ejbLoad fills and ejbStore writes back.
 */
package com.mivotro.ejb.testbeans.entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.naming.InitialContext;
import javax.sql.DataSource;

/** The account as a BMP entity bean: its own JDBC code on table BMPACCT through java:comp/env/jdbc/Accounts. */
public class BmpAcctBean extends AcctBean {

  /**
   * Binds args to the placeholders in order, starting at index 1. A statement not starting with
   * SELECT returns its update count as an Integer; a SELECT returns the first row as {name, owner,
   * balance}, or null when there is no row. Any exception, including a failed lookup, is rethrown
   * as EJBException.
   */
  private Object sql(String sql, Object... args) {
    try (Connection c = ((DataSource) new InitialContext().lookup("java:comp/env/jdbc/Accounts")).getConnection();
        PreparedStatement ps = c.prepareStatement(sql)) {
      for (int i = 0; i < args.length; i++)
        ps.setObject(i + 1, args[i]);
      if (!sql.startsWith("SELECT"))
        return ps.executeUpdate();
      ResultSet rs = ps.executeQuery();
      return rs.next() ? new Object[] {rs.getString(1), rs.getString(2), rs.getInt(3)} : null;
    } catch (Exception e) {
      throw new EJBException(e);
    }
  }

  /**
   * column is spliced into the SQL text while value is bound as a parameter; both callers pass a
   * fixed column name. With no match, ObjectNotFoundException carries the searched value. With
   * several owner matches, only the first row's name is returned.
   */
  private String find(String column, String value) throws FinderException {
    Object[] row = (Object[]) sql("SELECT NAME, OWNER, BALANCE FROM BMPACCT WHERE " + column + " = ?", value);
    if (row == null)
      throw new ObjectNotFoundException(value);
    return (String) row[0];
  }

  public String ejbCreate(String name, String owner, int balance) {
    // The inherited ejbCreate fills the fields before the row is inserted; the name returned
    // becomes the primary key.
    super.ejbCreate(name, owner, balance);
    sql("INSERT INTO BMPACCT (NAME, OWNER, BALANCE) VALUES (?, ?, ?)", name, owner, balance);
    return name;
  }

  public String ejbFindByPrimaryKey(String name) throws FinderException {
    return find("NAME", name);
  }

  public String ejbFindByOwner(String owner) throws FinderException {
    return find("OWNER", owner);
  }

  public void ejbLoad() {
    // Reads the row by the key the container holds in the context and overwrites all three fields
    // with it.
    Object[] row = (Object[]) sql("SELECT NAME, OWNER, BALANCE FROM BMPACCT WHERE NAME = ?", context.getPrimaryKey());
    name = (String) row[0];
    owner = (String) row[1];
    balance = (Integer) row[2];
  }

  public void ejbStore() {
    // Only balance is written, keyed by name; owner is never updated after the row is created.
    sql("UPDATE BMPACCT SET BALANCE = ? WHERE NAME = ?", balance, name);
  }

  public void ejbRemove() {
    sql("DELETE FROM BMPACCT WHERE NAME = ?", name);
  }
}
