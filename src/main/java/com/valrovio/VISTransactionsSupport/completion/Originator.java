/*
 * Value class for the Originator struct, holding a host string and a principal byte array. Its
 * toString and equals guard against re-entrant calls per thread. Each keeps a lazily created
 * Hashtable keyed by the current thread, so a nested call on the same object from the same thread
 * is cut short instead of recursing.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class Originator implements org.omg.CORBA.portable.IDLEntity
{
  public String host;
  public byte[] principal;


  public Originator()
  {
    // The default constructor sets host to an empty string but leaves principal null.
    host = "";
  }


  public Originator(String host, byte[] principal)
  {
    this.host = host;
    this.principal = principal;
  }


  private transient java.util.Hashtable _printMap = null;
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("struct com.valrovio.VISTransactionsSupport.completion.Originator {");
    Thread me = Thread.currentThread();
    boolean init = (_printMap == null);
    // The map is created under this object's lock, with a second null check so only one thread
    // creates it.
    if (init) synchronized(this)
    {
      if (_printMap == null)
      {
        init = true;
        _printMap = new java.util.Hashtable();
      }
    }
    // If this thread is already inside toString for this object, "..." is printed instead of the
    // fields.
    if (init || (_printMap.get(me) == null))
    {
      _printMap.put(me, this);
      buffer.append("\n");
      buffer.append("java.lang.String host="); buffer.append((host != null ? ("\"" + host + "\"") : null)); buffer.append(",\n");
      // Bytes print as signed decimals separated by commas, so {1, -2} prints as {1,-2}. A null
      // array prints as {null}.
      buffer.append("byte[] principal="); buffer.append("{"); if (principal != null) for (int index = 0;index < principal.length; ++index) { buffer.append(principal[index]); if (index < (principal.length - 1)) buffer.append(","); } else buffer.append(principal); buffer.append("}"); buffer.append("\n");
      _printMap.remove(me);
    }
    else buffer.append("...");
    buffer.append("}");
    return buffer.toString();
  }


  private transient java.util.Hashtable _cmpMap = null;
  public boolean equals(Object obj)
  {
    boolean result = true;
    if (this == obj) return true;
    if (null == obj) return false;
    Thread me = Thread.currentThread();
    boolean init = (_cmpMap == null);
    if (init) synchronized(this)
    {
      if (_cmpMap == null)
      {
        init = true;
        _cmpMap = new java.util.Hashtable();
      }
    }
    if (!init)
    {
      // During a nested comparison on the same thread, the result is whether obj is the object
      // already being compared.
      Object other = _cmpMap.get(me);
      if (other != null) return obj == other;
    }
    if (!(obj instanceof com.valrovio.VISTransactionsSupport.completion.Originator)) return false;
    _cmpMap.put(me, obj);
    com.valrovio.VISTransactionsSupport.completion.Originator other = (com.valrovio.VISTransactionsSupport.completion.Originator)obj;
    // host matches if both are null or equal strings. principal matches if both are null, or if
    // the lengths agree and every byte agrees; the loop stops at the first differing byte.
    result = (host == other.host) || (host != null && other.host != null && host.equals(other.host)); 
    if (result) {
    result = (principal == other.principal) || (principal != null && other.principal != null && principal.length == other.principal.length); 
    if ( result && principal != null ) for (int index = 0;result && index < principal.length; ++index){ result = (principal[index] == other.principal[index]);}
 }
    _cmpMap.remove(me);
    return result;
  }


}
