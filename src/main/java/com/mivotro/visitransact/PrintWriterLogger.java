package com.mivotro.visitransact;

import java.io.PrintWriter;

import org.apache.log4j.Logger;

/** PrintWriter that collects printed text and sends each completed
 * line to a log4j logger at info level.
 */
public class PrintWriterLogger
  extends PrintWriter
{

  /** Buffer to hold the messages sent to a print() calls.
   */
  StringBuffer text = new StringBuffer("");

  /** log4j object
   */
  Logger logger = null;

  /**
   * Constructor
   */
  public PrintWriterLogger(Class aClass)
  {
    // PrintWriter needs a target stream, but the print and println overloads below never write to
    // it. Their text goes only to the logger.
    super(System.out, true); // need to call PrintWriter's constructor
    logger = Logger.getLogger(aClass);
  }

  /** Logs any buffered text.
   */
  public void close()
  {
    // This only logs pending text. The underlying System.out stream stays open.
    flush();
  }

  /** Logs any buffered text and clears the buffer.
   */
  public void flush()
  {
    // An empty buffer logs nothing, so calling flush twice in a row adds no empty entry.
    if (!text.toString().equals(""))
    {
      logger.info(text.toString());
      text.setLength(0);
    }
  }

  public void print(boolean iBoolean)
  {
    // Text only accumulates here. Nothing is logged until a println, flush or close call.
    text.append(iBoolean);
  }

  public void print(char iChar)
  {
    text.append(iChar);
  }

  public void print(char[] iCharArray)
  {
    text.append(iCharArray);
  }

  public void print(double iDouble)
  {
    text.append(iDouble);
  }

  public void print(float iFloat)
  {
    text.append(iFloat);
  }

  public void print(int iInt)
  {
    text.append(iInt);
  }

  public void print(long iLong)
  {
    text.append(iLong);
  }

  public void print(Object iObject)
  {
    text.append(iObject);
  }

  public void print(String iString)
  {
    text.append(iString);
  }

  /** Logs the buffered text, if any, as one line.
   */
  public void println()
  {
    // Unlike println(x), an empty buffer logs nothing, so repeated bare println calls add no blank
    // entries.
    if (!text.toString().equals(""))
    {
      logger.info(text.toString());
      text.setLength(0);
    }
  }

  public void println(boolean iBoolean)
  {
    text.append(iBoolean);
    // This always logs. Any pending print text comes first: print("a=") then println(5) logs
    // "a=5". println("") on an empty buffer logs an empty entry.
    logger.info(text.toString());
    text.setLength(0);
  }

  public void println(char iChar)
  {
    text.append(iChar);
    logger.info(text.toString());
    text.setLength(0);
  }

  public void println(char[] iCharArray)
  {
    text.append(iCharArray);
    logger.info(text.toString());
    text.setLength(0);
  }

  public void println(double iDouble)
  {
    text.append(iDouble);
    logger.info(text.toString());
    text.setLength(0);
  }

  public void println(float iFloat)
  {
    text.append(iFloat);
    logger.info(text.toString());
    text.setLength(0);
  }

  public void println(int iInt)
  {
    text.append(iInt);
    logger.info(text.toString());
    text.setLength(0);
  }

  public void println(long iLong)
  {
    text.append(iLong);
    logger.info(text.toString());
    text.setLength(0);
  }

  public void println(Object iObject)
  {
    // StringBuffer.append writes a null reference as "null", so this logs rather than throwing.
    text.append(iObject);
    logger.info(text.toString());
    text.setLength(0);
  }

  public void println(java.lang.String iString)
  {
    text.append(iString);
    logger.info(text.toString());
    text.setLength(0);
  }
}
