package com.mivotro.visitransact.jdbc2;

import com.borland.enterprise.server.partition.service.StatsManager;

import org.apache.log4j.Logger;
import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * StatsManagerJdbc extracts monitoring information about the connection
 * pools used by the datasources, delegating to MivotroDataSource.
 */
public class StatsManagerJdbc implements StatsManager
{
  /**
   * Hold the dom4j factory for XML document creation.
   */
  private DocumentFactory _docFactory = null;

  /** log4j object
   */
  private static Logger logger =
  Logger.getLogger(StatsManagerJdbc.class);

  /**
   * Constructor for StatsManagerJdbc
   */
  public StatsManagerJdbc()
  {
    // get and save the DocumentFactory reference
    _docFactory = DocumentFactory.getInstance();
  }

  /**
   * Set the collection level for stats.
   * @param level set the top-level stats collection level
   */
  public void setLevel(StatsManager.StatsLevel level)
  {
    // MivotroDataSource is called statically, so this level is shared by every StatsManagerJdbc
    // instance.
    MivotroDataSource.setLevel(level);
  }

  /**
   * Get the level of stats collection.
   * @return level that stats collection has been set at.
   */
  public StatsManager.StatsLevel getLevel()
  {
    return MivotroDataSource.getLevel();
  }

  /**
   * Take a snapshot of currently collected statistics.
   * @return the extracted XML fragment for Connection Pool Data as an <b>Element</b>
   */
  public Element getSnapshot()
  {
    // MivotroDataSource builds the snapshot; it is returned unchanged.
    return MivotroDataSource.getSnapshot();
  }

  /**
   * Set the collection level for stats on a specific datasource.
   * @param dsName the datasource name
   * @param level set the stats collection level
   */
  public void setLevel(String dsName, StatsManager.StatsLevel level)
  {
    // This sets the level only for the named datasource, through the same static delegate.
    MivotroDataSource.setLevel(dsName, level);
  }

  /**
   * Debugging printout of XML fragment build during snapshot processing.
   * <P>
   * Headers go to the log4j logger; the XML itself is written to standard output.
   */
  public void printPoolXML()
  {
    // Only the headers depend on the debug level. The XMLWriter below writes to System.out whether
    // or not debug logging is on.
    logger.debug("XML Fragment of Connection Pool Data :");
    logger.debug("==========================================");
    try
    {
      // take a snapshot and print it as pretty-printed XML
      try
      {
        new XMLWriter();

        XMLWriter writer = new XMLWriter(OutputFormat.createPrettyPrint());
        writer.write(getSnapshot());
        // Flushing makes the pretty-printed XML appear now. The writer is not closed, so
        // System.out stays open.
        writer.flush();
      }
      catch (Exception exc)
      {
        // Write failures are logged at debug and not rethrown, so this method never throws.
        logger.debug(
        "Exception in trying to write out XML Fragment [" + exc);
      }
    }
    catch (Exception exc)
    {
      logger.debug(
      "Exception in trying to construct XML Fragment [" + exc);
      logger.debug("STACK TRACE", exc);
    }
  }
}
