package com.mivotro.visitransact.jdbc1x;

import com.mivotro.ejb.Global;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.util.Properties;

/**
 * JDBC driver that recognizes URLs containing <EM>jdbc:mivotro:its_direct</EM> and
 * obtains the connection from the ConnectionManager using the URL without that prefix.
 */
public class MivotroDriver implements Driver {

  /**
   * Set before _instance, whose constructor may turn it off.
   */
  public static boolean transactionCheck = true;

  /**
   * Creating this instance at class load registers the driver as soon as the class is loaded.
   */
  private static MivotroDriver _instance = new MivotroDriver();

  private ConnectionManager _connManager = null;

  private final String mivotroURL = "jdbc:mivotro:its_direct";

  /**
   * Constructs a new instance of the driver and registers it with the DriverManager.
   */

  public MivotroDriver() {
    if (Global.otsDebug)
      System.err.println(" LOADING MIVOTRO DRIVER");
    try {
      // Every new instance registers itself, so each constructor call adds another registration.
      DriverManager.registerDriver(this);
    }
    catch (SQLException e) {
      System.err.println("ERROR: " + e.toString());
    }
    _connManager = ConnectionManager.getInstance();

    String transactionCheckStatus = System.getProperties().getProperty("TransactionCheck");
    // Only the exact value "false" turns the check off. Absent or any other value leaves it on.
    if (transactionCheckStatus != null && transactionCheckStatus.equals("false"))
      transactionCheck = false;

  }



  /**
   *
   * Supported protocol string prefixes:
   * <ul>
   * <li>jdbc:mivotro:its_direct
   * </ul>
   *
   * @param url The URL string prefix to test.
   * @return Whether we know how to handle the protocol string prefix.
   */

  public boolean acceptsURL(String url) throws SQLException {
    // Matches the prefix anywhere in the URL, the same test connect and constructDBURL use.
    if (url.indexOf(mivotroURL) >= 0)
      return true;
    else
      return false;
  } // end of acceptsURL() method



  /**
   *
   * Obtains a connection from the ConnectionManager for URLs containing the ITS prefix.
   *
   * @param URL The URL string.
   * @param connectProperties A property list of arbitrary tag-value string pairs.
   * @return Connection to the database, or null if the URL is not an ITS URL.
   * @exception SQLException if a connection could not be obtained.
   */

  public Connection connect(String URL, Properties connectProperties) throws SQLException {

    if (Global.otsDebug)
      System.err.println("Mivotro connect() called =>" + URL);

    String originalURLStr = URL;
    Connection conn = null;
    String dbURL = null;

    int index = URL.indexOf(mivotroURL);
    // Returns null for other URLs, so DriverManager moves on to the next registered driver.
    if (index >= 0) {
      dbURL = constructDBURL(URL);
      conn = _connManager.connect(dbURL, connectProperties);
    }

    return conn;
  } // end of connect() method



  /**
   *
   * @return The major version number of this driver.
   */

  public int getMajorVersion() {
    return 1;
  } // end of getMajorVersion() method



  /**
   *
   * @return The minor version number of this driver.
   */

  public int getMinorVersion() {
    return 0;
  } // end of getMinorVersion() method



  /**
   *
   * This method is not implemented.
   *
   * @param URL The URL string.
   * @param connectProperties A property list of arbitrary tag-value string pairs.
   * @return Always returns null.
   */

  public DriverPropertyInfo[] getPropertyInfo(String URL, Properties connectProperties) {
    return null;
  }


  /**
   * @return  Always returns true, claiming that we pass the compliance requirements.
   */
  public boolean jdbcCompliant() {
    return true;
  } // end of jdbcCompliant() method



  /**
   *
   * @param      URL the url with which connection is required.
   * @return     The URL without the its_direct prefix.
   */

  public String constructDBURL(String URL) {
    String dbURL;                   // The database specific URL.
    String protocol;                // The database protocol.
    int index = URL.indexOf(mivotroURL);
    // Everything up to the end of the prefix is dropped and "jdbc" is put back. For example,
    // "jdbc:mivotro:its_direct:odbc:db" becomes "jdbc:odbc:db".
    String dbTag = URL.substring(index + mivotroURL.length());
    protocol = new String("jdbc");
    dbURL = protocol + dbTag;
    if (Global.otsDebug)
      System.err.println("URL is ==> " + dbURL);
    return dbURL;
  }

  // Added by later JDBC versions; this driver logs through no java.util.logging parent.
  public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException { throw new java.sql.SQLFeatureNotSupportedException(); }
}
