/*
 * Converts PropagationContext structs to and from streams and Any values, and describes them with
 * a TypeCode. read and write walk the fields in the same fixed order. The parents array is sent as
 * a length followed by that many TransIdentity entries. Because of this, changing either method
 * means changing the other and the member list in type() as well. insert and extract go through
 * PropagationContextHolder when the Any is the com.mivotro.vbroker kind.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class PropagationContextHelper {
  private static ORB _orb() {
    return ORB.init();
  }

  /**
   * Field order must match write: timeout, current, the parents sequence, then the any.
   */
  public static PropagationContext read(InputStream in) {
    PropagationContext result = new PropagationContext();
    result.timeout = in.read_ulong();
    result.current = TransIdentityHelper.read(in);
    int parentsLength = in.read_long();
    // A negative length would otherwise fail the array allocation with NegativeArraySizeException;
    // checking it here reports the bad stream as MARSHAL instead.
    if (parentsLength < 0)
      throw new org.omg.CORBA.MARSHAL("invalid sequence length: " + parentsLength);
    result.parents = new TransIdentity[parentsLength];
    for (int i = 0; i < parentsLength; i++)
      result.parents[i] = TransIdentityHelper.read(in);
    result.implementation_specific_data = in.read_any();
    return result;
  }

  public static void write(OutputStream out, PropagationContext s) {
    out.write_ulong(s.timeout);
    TransIdentityHelper.write(out, s.current);
    // parents must be non-null: a null array throws NullPointerException here, after timeout and
    // current have already been written.
    out.write_long(s.parents.length);
    for (int i = 0; i < s.parents.length; i++)
      TransIdentityHelper.write(out, s.parents[i]);
    out.write_any(s.implementation_specific_data);
  }

  public static void insert(Any any, PropagationContext s) {
    any.insert_Streamable(new PropagationContextHolder(s));
  }

  public static PropagationContext extract(Any any) {
    if (any instanceof com.mivotro.vbroker.CORBA.Any) {
      PropagationContextHolder h = new PropagationContextHolder();
      ((com.mivotro.vbroker.CORBA.Any) any).extract_Streamable(h);
      return h.value;
    }
    return read(any.create_input_stream());
  }

  private static TypeCode _type;

  public static synchronized TypeCode type() {
    if (_type == null) {
      StructMember[] members = new StructMember[4];
      members[0] = new StructMember("timeout", _orb().get_primitive_tc(TCKind.tk_ulong), null);
      members[1] = new StructMember("current", TransIdentityHelper.type(), null);
      // A bound of 0 makes this an unbounded sequence, which matches read and write, where no
      // upper limit is checked on the length.
      members[2] = new StructMember("parents", _orb().create_sequence_tc(0, TransIdentityHelper.type()), null);
      members[3] = new StructMember("implementation_specific_data", _orb().get_primitive_tc(TCKind.tk_any), null);
      _type = _orb().create_struct_tc(id(), "PropagationContext", members);
    }
    return _type;
  }

  public static String id() {
    return "IDL:omg.org/CosTransactions/PropagationContext:1.0";
  }
}
