/*
 * Carries a ParticipantVote on CORBA streams as a 32-bit long holding its code, and moves it into
 * and out of an Any. write and read are inverses. insert and extract use direct enum calls when
 * the Any is the broker's own subclass, and otherwise round-trip through a scratch stream. type()
 * lazily builds and caches the enum TypeCode, which ParticipantHelper also embeds in its struct
 * TypeCode.
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class ParticipantVoteHelper {
  private static org.omg.CORBA.TypeCode _type;
  
  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }
  
  public static ParticipantVote read(org.omg.CORBA.portable.InputStream in) {
    return ParticipantVote.from_int(in.read_long());
  }
  
  /**
   * A null vote throws BAD_PARAM, and nothing is written.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, ParticipantVote that) {
    if (that == null) {
      throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
    }
    out.write_long(that.value());
  }
  
  public static void insert(org.omg.CORBA.Any any, ParticipantVote that) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any) {
      ((com.mivotro.vbroker.CORBA.Any)any).insert_enum(that.value(), type());
    } else {
      org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
      write(out, that);
      // Reading the encoded code back with the enum TypeCode sets both the Any's type and its
      // value.
      any.read_value(out.create_input_stream(), type());
    }
  }
  
  public static ParticipantVote extract(org.omg.CORBA.Any any) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any) {
      return ParticipantVote.from_int(((com.mivotro.vbroker.CORBA.Any)any).extract_enum(type()));
    } else {
      return read(any.create_input_stream());
    }
  }
  
  /**
   * Locked on TypeCode.class, the same lock the other helpers use. Member names must stay in code
   * order 0..3, since an enum TypeCode matches members by position.
   */
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) synchronized (org.omg.CORBA.TypeCode.class) {
      if (_type == null) {
        java.lang.String[] members = new java.lang.String[]{"VoteUnknown", "VoteReadOnly", "VoteCommit", "VoteRollback"};
        _type = _orb().create_enum_tc(id(), "ParticipantVote", members);
      } 
    } 
    return _type;
  }
  
  public static java.lang.String id() {
    return "IDL:valrovio.com/VISTransactionsSupport/completion/ParticipantVote:1.0";
  }
}
