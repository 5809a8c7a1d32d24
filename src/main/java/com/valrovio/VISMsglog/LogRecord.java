/*
 * Value struct for one log entry with public fields, moved over the wire by LogRecordHelper.
 * toString and equals each keep a per-thread map of calls in progress, so that a record reached
 * again through its own fields during printing or comparing ends the recursion instead of looping.
 */
package com.valrovio.VISMsglog;

import java.util.Hashtable;

import org.omg.CORBA.portable.IDLEntity;

//----------------------------------------------------------------------
// class LogRecord
//----------------------------------------------------------------------
public final class LogRecord
  implements IDLEntity
{

  /**
   * Strings start as "", while time and messageType stay null and the numbers stay 0;
   * LogRecordHelper.write rejects a record whose time is still null.
   */
  public LogRecord()
  {
    messageCategory = "";
    message = "";
    computer = "";
    appName = "";
  }

  /**
   * Stores the arguments as given, with no null checks.
   */
  public LogRecord(com.valrovio.VISMsglog.DateTime time, MsgType messageType, String messageCategory, short messageCode, String message, String computer, String appName, int location)
  {
    this.time = time;
    this.messageType = messageType;
    this.messageCategory = messageCategory;
    this.messageCode = messageCode;
    this.message = message;
    this.computer = computer;
    this.appName = appName;
    this.location = location;
  }

  /**
   * Transient and made lazily; it maps a thread to this record while that thread is inside
   * toString.
   */
  private transient Hashtable _printMap = null;

  public String toString()
  {
    StringBuffer out = new StringBuffer("struct com.valrovio.VISMsglog.LogRecord {");
    Thread curr = java.lang.Thread.currentThread();
    boolean _initialThread = false;
    // Only the thread that creates the map gets _initialThread set, and it skips the re-entry
    // check because the new map cannot hold an entry yet.
    if(_printMap == null) {
      synchronized(this) {
        if(_printMap == null) {
          _initialThread = true;
          _printMap = new Hashtable();
        }
      }
    }
    // If this thread is already printing this record, the nested call prints "...}" instead of
    // recursing.
    if(!_initialThread && _printMap.get(curr) != null) {
      out.append("...}");
      return out.toString();
    } else {
      // The entry is removed once the fields are appended, so a later call on the same thread
      // prints in full.
      _printMap.put(curr,this);
      out.append("\n"); out.append("com.valrovio.VISMsglog.DateTime time=");out.append(time);out.append(",\n"); out.append("com.valrovio.VISMsglog.MsgType messageType=");out.append(messageType);out.append(",\n"); out.append("java.lang.String messageCategory=");out.append((messageCategory != null ? "\"" + messageCategory + "\"" : null));out.append(",\n"); out.append("short messageCode=");out.append(messageCode);out.append(",\n"); out.append("java.lang.String message=");out.append((message != null ? "\"" + message + "\"" : null));out.append(",\n"); out.append("java.lang.String computer=");out.append((computer != null ? "\"" + computer + "\"" : null));out.append(",\n"); out.append("java.lang.String appName=");out.append((appName != null ? "\"" + appName + "\"" : null));out.append(",\n"); out.append("int location=");out.append(location);out.append("\n");
      _printMap.remove(curr);
    }
    out.append("}");
    return out.toString();
  }

  /**
   * Same per-thread scheme as _printMap, but it maps a thread to the object this record is being
   * compared against.
   */
  private transient Hashtable _cmpMap = null;

  public boolean equals(Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    Thread curr = java.lang.Thread.currentThread();
    boolean _initialThread = false;
    if(_cmpMap == null) {
      synchronized(this) {
        if(_cmpMap == null) {
          _initialThread = true;
          _cmpMap = new Hashtable();
        }
      }
    }
    if(!_initialThread) {
      // A nested comparison on the same thread is true only if o is the object of the outer call:
      // if a.equals(b) leads back to a.equals(b), the inner call returns true.
      Object c = _cmpMap.get(curr);
      if(c != null)
        return o == c;
    }
    if(!(o instanceof LogRecord)) {
      return false;
    } else {
      _cmpMap.put(curr,o);
      boolean _compare = true;
      LogRecord that = (LogRecord)o;
      // Field by field and null-safe: two null fields match, one null field does not, and
      // messageCode and location compare by value.
      _compare =  ((time == that.time) || (time != null && that.time != null && time.equals(that.time))) && ((messageType == that.messageType) || (messageType != null && that.messageType != null && messageType.equals(that.messageType))) && ((messageCategory == that.messageCategory) || (messageCategory != null && that.messageCategory != null && messageCategory.equals(that.messageCategory))) && (messageCode == that.messageCode) && ((message == that.message) || (message != null && that.message != null && message.equals(that.message))) && ((computer == that.computer) || (computer != null && that.computer != null && computer.equals(that.computer))) && ((appName == that.appName) || (appName != null && that.appName != null && appName.equals(that.appName))) && (location == that.location);
      _cmpMap.remove(curr);
      return _compare;
    }
  }

  // Instance variables
  public com.valrovio.VISMsglog.DateTime time;

  public MsgType messageType;

  public String messageCategory;

  /**
   * Sent as an IDL unsigned short; the Java short keeps the same 16 bits, so wire values above
   * 32767 show up negative here.
   */
  public short messageCode;

  public String message;

  public String computer;

  public String appName;

  /**
   * Sent as an IDL unsigned long; wire values above 2147483647 show up negative here.
   */
  public int location;

}
