/*
 * Carries an Outcome on CORBA streams as a 32-bit long holding its code, and moves it into and out
 * of an Any. read and write are inverses. insert and extract use direct enum calls when the Any is
 * the broker's own subclass, and otherwise round-trip through a scratch stream with write and
 * read. type() lazily builds the enum TypeCode that tags the Any.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class OutcomeHelper {
  private static org.omg.CORBA.TypeCode _type;
  
  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }
  
  public static Outcome read(org.omg.CORBA.portable.InputStream in) {
    return Outcome.from_int(in.read_long());
  }
  
  /**
   * A null Outcome is rejected with BAD_PARAM before anything reaches the stream.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, Outcome that) {
    if (that == null) {
      throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
    }
    out.write_long(that.value());
  }
  
  public static void insert(org.omg.CORBA.Any any, Outcome that) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any) {
      ((com.mivotro.vbroker.CORBA.Any)any).insert_enum(that.value(), type());
    } else {
      org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
      write(out, that);
      // Reading the scratch stream back with the enum TypeCode sets both the Any's value and its
      // type.
      any.read_value(out.create_input_stream(), type());
    }
  }
  
  public static Outcome extract(org.omg.CORBA.Any any) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any) {
      return Outcome.from_int(((com.mivotro.vbroker.CORBA.Any)any).extract_enum(type()));
    } else {
      return read(any.create_input_stream());
    }
  }
  
  /**
   * Built once and then cached. The lock is TypeCode.class, which the other helpers in this
   * package also use. Member names must stay in code order 0..6, because an enum TypeCode
   * identifies members by position.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) synchronized (org.omg.CORBA.TypeCode.class) {
      if (_type == null) {
        java.lang.String[] members = new java.lang.String[]{"OutcomeNone", "OutcomeCommit", "OutcomeRollback", "OutcomeHeuristicCommit", "OutcomeHeuristicRollback", "OutcomeHeuristicMixed", "OutcomeHeuristicHazard"};
        _type = _orb().create_enum_tc(id(), "Outcome", members);
      } 
    } 
    return _type;
  }
  
  public static java.lang.String id() {
    return "IDL:valrovio.com/VISTransactionsSupport/completion/Outcome:1.0";
  }
}
