/*
 * Marshals a TransIdentity as three consecutive fields, each through its own helper, and builds
 * the matching struct TypeCode once on the default ORB. insert and extract wrap the value in a
 * TransIdentityHolder. extract reads from the Any's stream when the Any is not the vendor class.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class TransIdentityHelper {
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Field order must match write: coordinator, terminator, otid.
   */
  public static TransIdentity read(InputStream in) {
    TransIdentity result = new TransIdentity();
    result.coordinator = CoordinatorHelper.read(in);
    // The terminator reference is narrowed without the _is_a check, so reading makes no call to
    // the referenced object.
    result.terminator = TerminatorHelper.read(in);
    result.otid = otid_tHelper.read(in);
    return result;
  }

  public static void write(OutputStream out, TransIdentity s) {
    // A null s throws NullPointerException here, before anything is written.
    CoordinatorHelper.write(out, s.coordinator);
    TerminatorHelper.write(out, s.terminator);
    otid_tHelper.write(out, s.otid);
  }

  public static void insert(Any any, TransIdentity s) {
    any.insert_Streamable(new TransIdentityHolder(s));
  }

  public static TransIdentity extract(Any any) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any) {
      TransIdentityHolder h = new TransIdentityHolder();
      ((com.mivotro.vbroker.CORBA.Any) any).extract_Streamable(h);
      return h.value;
    }
    return read(any.create_input_stream());
  }

  private static TypeCode _type;

  public static synchronized TypeCode type() {
    if (_type == null) {
      // The member names and order here must stay in step with read and write.
      StructMember[] members = new StructMember[3];
      members[0] = new StructMember("coordinator", CoordinatorHelper.type(), null);
      members[1] = new StructMember("terminator", TerminatorHelper.type(), null);
      members[2] = new StructMember("otid", otid_tHelper.type(), null);
      _type = _orb().create_struct_tc(id(), "TransIdentity", members);
    }
    return _type;
  }

  public static String id() {
    return "IDL:omg.org/CosTransactions/TransIdentity:1.0";
  }
}
