/*
 * Marshals the two-valued enum TxnDemarcationType for CORBA. read and write carry it as a 32-bit
 * IDL long holding its ordinal, and insert and extract move it in and out of an Any. type builds
 * the enum TypeCode once and caches it. insert and extract use direct enum calls when the Any is
 * the specialised subclass and go through a stream otherwise, so both routes depend on the same
 * integer encoding.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class TxnDemarcationTypeHelper
{

   private static ORB _orb () {
      return ORB.init();
   }

   public static TxnDemarcationType read(org.omg.CORBA.portable.InputStream in) {
      // from_int turns the integer read from the wire back into an enum constant; the value is not
      // range-checked here.
      return TxnDemarcationType.from_int(in.read_long());
   }

   public static void write(org.omg.CORBA.portable.OutputStream out, TxnDemarcationType s) {
      // A null value is refused before anything is written, so the stream never receives a partial
      // entry.
      if(s == null)
         throw new BAD_PARAM ("Invalid array length");
      out.write_long(s.value());
   }

   public static void insert(org.omg.CORBA.Any any, TxnDemarcationType s) {
      if (any instanceof com.mivotro.vbroker.CORBA.Any) {
         ((com.mivotro.vbroker.CORBA.Any)any).insert_enum (s.value (), type ());
      } else {
         // For a generic Any, the value is written to a scratch stream and read back in together
         // with the enum TypeCode, so the Any ends up holding both the value and its type.
         org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
         TxnDemarcationTypeHelper.write(out, s);
         any.read_value(out.create_input_stream(), TxnDemarcationTypeHelper.type());
      };
   }

   public static TxnDemarcationType extract(org.omg.CORBA.Any any) {
      if (any instanceof com.mivotro.vbroker.CORBA.Any)
         return TxnDemarcationType.from_int (((com.mivotro.vbroker.CORBA.Any)any).extract_enum (type ()));
      else
         return read(any.create_input_stream());
   }

   private static TypeCode _type;
   public static TypeCode type() {
      if(_type == null) {
         // Double-checked locking: the lock is the TypeCode Class object, loaded on first use, and
         // the inner null test keeps two threads from both building the TypeCode.
         synchronized (typeCodeClass ==null?(typeCodeClass =loadClass("org.omg.CORBA.TypeCode")):typeCodeClass) {
            if (_type==null) {
               
					// Label order sets the ordinals in the TypeCode, with BeanDemarcation as 0 and
					// ContainerDemarcation as 1.
					String labels[] = {
                  "BeanDemarcation", "ContainerDemarcation"};
               
					_type=_orb().create_enum_tc(id(), "TxnDemarcationType",labels);
            }
         }
      };
      return _type;
   }

   private static boolean _initializing;

   public static String id() {
      return "IDL:mivotro.com/ejbutil/management/Monitor/TxnDemarcationType:1.0";
   }

  static Class typeCodeClass;
  /**
   * A failed Class.forName becomes NoClassDefFoundError, an Error, so callers of type() need not
   * handle a checked exception.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
