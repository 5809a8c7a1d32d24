/*
 * Marshals an array of Participant as a CORBA sequence: a 32-bit element count, then each element
 * in ParticipantHelper's layout. insert sets the alias TypeCode on the Any before storing a
 * holder. extract goes through a holder for the broker's Any and through read otherwise. type()
 * wraps ParticipantHelper's struct TypeCode in an unbounded sequence and names it with this alias
 * id.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class ParticipantsHelper {
  private static org.omg.CORBA.TypeCode _type;
  
  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }
  
  public static Participant[] read(org.omg.CORBA.portable.InputStream in) {
    // The count comes straight from the stream. A negative count makes the array allocation throw
    // NegativeArraySizeException, and a count of 0 yields an empty array.
    int _len0 = in.read_long();
    Participant[] that = new Participant[_len0];
    for (int _o1 = 0; _o1 < _len0; _o1++) {
      that[_o1] = ParticipantHelper.read(in);
    }
    
    return that;
  }
  
  /**
   * A null array fails at that.length before anything is written. A null element throws BAD_PARAM,
   * but only after the count and all earlier elements are already on the stream.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, Participant[] that) {
    out.write_long(that.length);
    for (int _i0 = 0; _i0 < that.length; _i0++) {
      if (that[_i0] == null) {
        throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
      }
      ParticipantHelper.write(out, that[_i0]);
    }
    
  }
  
  public static void insert(org.omg.CORBA.Any any, Participant[] that) {
    any.type(type());
    any.insert_Streamable(new ParticipantsHolder(that));
  }
  
  public static Participant[] extract(org.omg.CORBA.Any any) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any) {
      ParticipantsHolder holder = new ParticipantsHolder();
      ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
      return holder.value;
    } else {
      return read(any.create_input_stream());
    }
  }
  
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) synchronized (org.omg.CORBA.TypeCode.class) {
      if (_type == null) {
        org.omg.CORBA.TypeCode tmp_elem = ParticipantHelper.type();
        // A bound of 0 makes the sequence unbounded.
        org.omg.CORBA.TypeCode tmp_type = _orb().create_sequence_tc(0, tmp_elem);
        _type = _orb().create_alias_tc(id(), "Participants", tmp_type);
      } 
    } 
    return _type;
  }
  
  public static java.lang.String id() {
    return "IDL:valrovio.com/VISTransactionsSupport/completion/Participants:1.0";
  }
}
