/*
 * Marshals otid_t values. read and write use the wire layout formatID, bqual_length, tid length,
 * then the tid bytes, and insert and extract move a value into and out of an Any through an
 * otid_tHolder or an input stream. type() builds the struct TypeCode on the first request and
 * caches it for every later call.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class otid_tHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;


  private static ORB _orb() {
    return ORB.init();
  }

  public static otid_t read(InputStream in) {
    otid_t result = new otid_t();
    result.formatID = in.read_long();
    result.bqual_length = in.read_long();
    int	tidLength = in.read_long();
	  result.tid=readOctets(in, tidLength);
    return result;
  }

  private static otid_t readPlaceholder = null;

  /**
   * Reads length octets without allocating the whole claimed length up front. The buffer starts at
   * no more than 8192 bytes and doubles only as data actually arrives, so a length of 20000 reads
   * 8192, grows to 16384, then grows to 20000. A negative length is rejected with MARSHAL.
   */
  private static byte[] readOctets(InputStream in, int length) {
    if (length < 0) {
      throw new MARSHAL("invalid sequence length: " + length);
    }
    byte[] buf = new byte[Math.min(length, 8192)];
    int read = 0;
    while (read < length) {
      if (read == buf.length) {
        byte[] grown = new byte[(int) Math.min((long) length, 2L * buf.length)];
        System.arraycopy(buf, 0, grown, 0, read);
        buf = grown;
      }
      in.read_octet_array(buf, read, buf.length - read);
      read = buf.length;
    }
    return buf;
  }

  /**
   * s.tid must be non-null, because its length is written before the bytes.
   */
  public static void write(OutputStream out, otid_t s) {
    out.write_long(s.formatID);
    out.write_long(s.bqual_length);
    out.write_long(s.tid.length);
    out.write_octet_array(s.tid,0,s.tid.length);
  }

  public static void insert(Any any, otid_t s) {
    any.insert_Streamable(new otid_tHolder(s));
  }

  public static otid_t extract(Any any) {
    // An Any of the ORB-specific subclass hands the value over through the holder; any other Any
    // is decoded from its input stream with read.
    if ((Object) any instanceof com.mivotro.vbroker.CORBA.Any) {
      otid_tHolder h = new otid_tHolder();
      ((com.mivotro.vbroker.CORBA.Any) (Object) any).extract_Streamable(h);
      return h.value;
    } else {
      return read(any.create_input_stream());
    }
  }

  private static boolean _initializing;
  static Class typeCodeClass;

  private static TypeCode _type;

  public static TypeCode type() {
    if (_type == null) {
      synchronized ((typeCodeClass==null)?(typeCodeClass=classForName("org.omg.CORBA.TypeCode")):typeCodeClass) {
        if (_type == null) {
          // Reached only when the thread already building the TypeCode enters again, since the
          // monitor is reentrant; returning a recursive TypeCode by id breaks the cycle.
          if(_initializing) {
            return _orb().create_recursive_tc(id());
          }
          _initializing=true;

          StructMember[] members= new StructMember[3];
          members[0]=new StructMember("formatID",_orb().get_primitive_tc( TCKind.tk_long),null);
          members[1]=new StructMember("bqual_length",_orb().get_primitive_tc( TCKind.tk_long),null);
	        members[2]=new StructMember("tid",_orb().create_sequence_tc( 0, _orb().get_primitive_tc( TCKind.tk_octet)),null);
          _type = _orb().create_struct_tc(id(), "otid_t", members);
          _initializing=false;
        }
      }
    }
    return _type;
  }

  public static String id() {
    return "IDL:omg.org/CosTransactions/otid_t:1.0";
  }

  static Class classForName( String name ) {
    try {
      return Class.forName( name );

    } catch ( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }

}
