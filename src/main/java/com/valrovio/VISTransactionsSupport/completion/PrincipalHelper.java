/*
 * Marshals a byte array as a CORBA octet sequence: a 32-bit length followed by the raw bytes in
 * one block. insert tags the Any with the alias TypeCode and stores a PrincipalHolder. extract
 * uses a holder for the broker's Any and read otherwise. type() builds an unbounded octet sequence
 * and wraps it in the alias with this id.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class PrincipalHelper {
  private static org.omg.CORBA.TypeCode _type;
  
  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }
  
  public static byte[] read(org.omg.CORBA.portable.InputStream in) {
    // A negative length makes the allocation throw NegativeArraySizeException, and a length of 0
    // gives an empty array. A length of 4 reads exactly four octets into the new array.
    int _len0 = in.read_long();
    byte[] that = new byte[_len0];
    in.read_octet_array(that, 0, _len0);
    return that;
  }
  
  /**
   * The length prefix lets read size its array before copying the bytes. A null array fails at
   * that.length before anything is written.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, byte[] that) {
    out.write_long(that.length);
    out.write_octet_array(that, 0, that.length);
  }
  
  public static void insert(org.omg.CORBA.Any any, byte[] that) {
    any.type(type());
    any.insert_Streamable(new PrincipalHolder(that));
  }
  
  public static byte[] extract(org.omg.CORBA.Any any) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any) {
      PrincipalHolder holder = new PrincipalHolder();
      ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
      return holder.value;
    } else {
      return read(any.create_input_stream());
    }
  }
  
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) synchronized (org.omg.CORBA.TypeCode.class) {
      if (_type == null) {
        org.omg.CORBA.TypeCode tmp_elem = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
        // A bound of 0 makes the octet sequence unbounded.
        org.omg.CORBA.TypeCode tmp_type = _orb().create_sequence_tc(0, tmp_elem);
        _type = _orb().create_alias_tc(id(), "Principal", tmp_type);
      } 
    } 
    return _type;
  }
  
  public static java.lang.String id() {
    return "IDL:valrovio.com/VISTransactionsSupport/completion/Principal:1.0";
  }
}
