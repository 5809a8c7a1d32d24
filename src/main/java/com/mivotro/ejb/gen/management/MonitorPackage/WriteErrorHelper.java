/*
 * Marshals the WriteError exception as two strings, the repository id and then reason, and read
 * rejects any stream whose id does not match. insert wraps the exception in WriteErrorHolder for
 * the Any. extract takes it from the specialised Any through a holder, or else decodes the Any's
 * stream with read. type lazily builds the one-member exception TypeCode and caches it in a static
 * field.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class WriteErrorHelper
{

   private static ORB _orb () {
      return ORB.init();
   }

   public static WriteError read(org.omg.CORBA.portable.InputStream input) {
      // A mismatched id throws MARSHAL before the reason string is consumed.
      if (! input.read_string().equals(WriteErrorHelper.id()))
         throw new MARSHAL("Mismatched repository id");
      WriteError result = new WriteError();
      // The exception is built with the no-argument constructor, so its message is only the id,
      // not the reason that was sent.
      result.reason = input.read_string();
      return result;
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, WriteError s) {
      out.write_string(WriteErrorHelper.id());
      out.write_string(s.reason);
   }

   public static void insert(org.omg.CORBA.Any any, WriteError s) {
      any.insert_Streamable(new WriteErrorHolder(s));
   }

   public static WriteError extract(org.omg.CORBA.Any any) {
      if (any instanceof com.mivotro.vbroker.CORBA.Any) {
         org.omg.CORBA.portable.Streamable holder = new WriteErrorHolder();
         ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
         return ((WriteErrorHolder)holder).value;
      } else {
         return read(any.create_input_stream());
      }
   }

   private static TypeCode _type;

   public static TypeCode type() {
      if(_type == null) {
         // The lock object is the TypeCode Class, loaded and cached on first use; the inner null
         // check stops a second thread from replacing a TypeCode that is already built.
         synchronized (typeCodeClass ==null?(typeCodeClass =loadClass("org.omg.CORBA.TypeCode")):typeCodeClass) {
            if (_type ==null) {

               StructMember[] members = new StructMember[1];
               // One string member named reason, mirroring the field that read and write carry
               // after the id.
               members[0] = new StructMember("reason",_orb().get_primitive_tc(TCKind.tk_string), null);
               _type =_orb().create_exception_tc(id(), "WriteError", members);
            }
         }
      }
      return _type;
   }

   private static boolean _initializing;

   public static String id() {
      return "IDL:mivotro.com/ejbutil/management/Monitor/WriteError:1.0";
   }
  static Class typeCodeClass;
  /**
   * A missing class surfaces as NoClassDefFoundError rather than as a checked exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
