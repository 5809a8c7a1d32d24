/*
 * Marshals a Participant field by field onto CORBA streams, handing the vote and outcome to their
 * own helpers, and moves it into and out of an Any through a ParticipantHolder. read must consume
 * exactly what write produces, in the same order: two strings, an object reference, a vote code,
 * an outcome code, then the exception string. type() builds the struct TypeCode from the member
 * TypeCodes, including ParticipantVoteHelper.type() and OutcomeHelper.type().
 */
package com.valrovio.VISTransactionsSupport.completion;

public final class ParticipantHelper {
  private static boolean _inited = false;
  private static boolean _initing = false;
  
  private static org.omg.CORBA.TypeCode _type;
  
  private static org.omg.CORBA.ORB _orb() {
    return org.omg.CORBA.ORB.init();
  }
  
  /**
   * Starts from the no-argument constructor and then overwrites every field, so none of its
   * defaults survive. An unknown vote or outcome code throws BAD_PARAM partway through, leaving
   * the stream partly consumed.
   */
  public static Participant read(org.omg.CORBA.portable.InputStream in) {
    Participant that = new Participant();
    that.name = in.read_string();
    that.host = in.read_string();
    that.ior = in.read_Object();
    that.voteForPrepare = ParticipantVoteHelper.read(in);
    that.outcome = OutcomeHelper.read(in);
    that.lastExceptionSeen = in.read_string();
    return that;
  }
  
  /**
   * Field order must match read. A null vote or outcome throws BAD_PARAM after name, host and ior
   * have already been written to out.
   */
  public static void write(org.omg.CORBA.portable.OutputStream out, Participant that) {
    out.write_string(that.name);
    out.write_string(that.host);
    out.write_Object(that.ior);
    ParticipantVoteHelper.write(out, that.voteForPrepare);
    OutcomeHelper.write(out, that.outcome);
    out.write_string(that.lastExceptionSeen);
  }
  
  /**
   * Unlike ParticipantsHelper.insert, this sets no TypeCode on the Any before storing the holder.
   */
  public static void insert(org.omg.CORBA.Any any, Participant that) {
    any.insert_Streamable(new ParticipantHolder(that));
  }
  
  /**
   * The broker's own Any hands the value over through a holder, and any other Any is decoded from
   * its stream with read.
   */
  public static Participant extract(org.omg.CORBA.Any any) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any) {
      ParticipantHolder holder = new ParticipantHolder();
      ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
      return holder.value;
    } else {
      return read(any.create_input_stream());
    }
  }
  
  public static org.omg.CORBA.TypeCode type() {
    if (_type == null) synchronized(org.omg.CORBA.TypeCode.class) {
      if (_type == null) {
        // _initing is true while the member TypeCodes are being built. A re-entrant call in that
        // window, which can only come from the thread holding the lock, gets a recursive TypeCode
        // for this id instead of recursing again.
        if (_initing) {
          return _orb().create_recursive_tc(id());
        }
        _initing = true;
        org.omg.CORBA.StructMember[] members = new org.omg.CORBA.StructMember[6];
        members[0] = new org.omg.CORBA.StructMember("name", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
        members[1] = new org.omg.CORBA.StructMember("host", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
        members[2] = new org.omg.CORBA.StructMember("ior", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_objref), null);
        members[3] = new org.omg.CORBA.StructMember("voteForPrepare", ParticipantVoteHelper.type(), null);
        members[4] = new org.omg.CORBA.StructMember("outcome", OutcomeHelper.type(), null);
        members[5] = new org.omg.CORBA.StructMember("lastExceptionSeen", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
        _type = _orb().create_struct_tc(id(), "Participant", members);
        // Cleared once the struct TypeCode is cached, so the flag only marks a build in progress.
        _initing = false;
      } 
    } 
    return _type;
  }
  
  public static java.lang.String id() {
    return "IDL:valrovio.com/VISTransactionsSupport/completion/Participant:1.0";
  }
}
