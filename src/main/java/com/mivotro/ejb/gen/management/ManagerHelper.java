/*
 * Turns generic CORBA object references into typed Manager references and marshals them. narrow
 * checks the remote type with _is_a, unless unchecked, and copies the reference's delegate into a
 * new stub. bind asks the broker's own ORB to locate an object and then narrows without that
 * check. read, write, insert and extract move references through streams and Any values. type()
 * lazily creates one shared interface TypeCode keyed by id().
 */
package com.mivotro.ejb.gen.management;

public final class ManagerHelper {
   private static org.omg.CORBA.TypeCode _type = null;
   private static boolean _initializing = false;

   /**
    * Checked form: an object that is neither a local Manager nor reports the Manager id makes the
    * private narrow throw BAD_PARAM.
    */
   public static com.mivotro.ejb.gen.management.Manager narrow(org.omg.CORBA.Object obj) {
      return narrow(obj, false);
   }

   public static com.mivotro.ejb.gen.management.Manager unchecked_narrow(org.omg.CORBA.Object obj) {
      return narrow(obj, true);
   }

   /**
    * Null maps to null, and an object that already implements Manager is returned as is with no
    * remote call. Otherwise the new stub shares the original delegate, so both refer to the same
    * remote object.
    */
   private static com.mivotro.ejb.gen.management.Manager narrow(org.omg.CORBA.Object obj, boolean unchecked) {
      if (obj == null)
         return null;
      else if (obj instanceof com.mivotro.ejb.gen.management.Manager)
         return ((com.mivotro.ejb.gen.management.Manager)obj);
      else if (unchecked || obj._is_a(id())) {
         com.mivotro.ejb.gen.management._ManagerStub stub = new com.mivotro.ejb.gen.management._ManagerStub();
         ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
         return stub;
      } else {
         throw new org.omg.CORBA.BAD_PARAM();
      }
   }

   public static com.mivotro.ejb.gen.management.Manager bind(org.omg.CORBA.ORB orb) {
      // Passes null for name, host and options to the four-argument bind.
      return bind(orb, null, null, null);
   }

   public static com.mivotro.ejb.gen.management.Manager bind(org.omg.CORBA.ORB orb, String name) {
      return bind(orb, name, null, null);
   }

   /**
    * Only the broker's own ORB subclass offers bind, so any other ORB gets BAD_PARAM. The located
    * object is narrowed without an _is_a call.
    */
   public static com.mivotro.ejb.gen.management.Manager bind(org.omg.CORBA.ORB orb, String name, String host, com.mivotro.vbroker.CORBA.BindOptions options) {
      if (orb instanceof com.mivotro.vbroker.CORBA.ORB)
         return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), name, host, options), true);
      else
         throw new org.omg.CORBA.BAD_PARAM();
   }

   public static com.mivotro.ejb.gen.management.Manager bind(org.omg.CORBA.ORB orb, String name, byte[] addr) {
      return bind(orb, name, addr, null, null);
   }

   /**
    * Locates the object by name and a raw address instead of by repository id; it has the same ORB
    * requirement and the same unchecked narrow.
    */
   public static com.mivotro.ejb.gen.management.Manager bind(org.omg.CORBA.ORB orb, String name, byte[] addr, String host, com.mivotro.vbroker.CORBA.BindOptions options) {
      if (orb instanceof com.mivotro.vbroker.CORBA.ORB)
         return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(name, addr, host, options), true);
      else
         throw new org.omg.CORBA.BAD_PARAM();
   }

   public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is) {
      return read(is);
   }

   /**
    * Adapter for generic streaming: any value that is not a Manager is refused with BAD_PARAM
    * rather than written.
    */
   public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object value) {
      if (value instanceof com.mivotro.ejb.gen.management.Manager)
         write(os, (com.mivotro.ejb.gen.management.Manager)value);
      else
         throw new org.omg.CORBA.BAD_PARAM();
   }

   public String get_id() {
      return id();
   }

   public org.omg.CORBA.TypeCode get_type() {
      return type();
   }

   private static org.omg.CORBA.ORB _orb() {
      return org.omg.CORBA.ORB.init();
   }

   static Class _Class_com_mivotro_ejb_gen_management__ManagerStub = null;

   static Class classForName(String s) {
      try {
         return Class.forName(s);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public static com.mivotro.ejb.gen.management.Manager read(org.omg.CORBA.portable.InputStream is) {
      // Hands the stub class to read_Object, caching the Class in a static on first use, then
      // narrows the result without a type check.
      return narrow(is.read_Object(((_Class_com_mivotro_ejb_gen_management__ManagerStub == null) ? (_Class_com_mivotro_ejb_gen_management__ManagerStub = classForName("com.mivotro.ejb.gen.management._ManagerStub")) : _Class_com_mivotro_ejb_gen_management__ManagerStub)), true);
   }

   public static void write(org.omg.CORBA.portable.OutputStream os, com.mivotro.ejb.gen.management.Manager value) {
      // A null value passes this check; a non-null value that is not an ObjectImpl is rejected
      // with BAD_PARAM before anything is written.
      if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
         throw new org.omg.CORBA.BAD_PARAM();
      os.write_Object(value);
   }

   public static void insert(org.omg.CORBA.Any any, com.mivotro.ejb.gen.management.Manager t) {
      any.insert_Object(t, type());
   }

   public static com.mivotro.ejb.gen.management.Manager extract(org.omg.CORBA.Any any) {
      // Extraction goes through the checked narrow, so an object of another interface raises
      // BAD_PARAM.
      return narrow(any.extract_Object());
   }

   static Class _Class_org_omg_CORBA_TypeCode_ = null;

   public static org.omg.CORBA.TypeCode type() {
      if (_type == null) {
         // Double-checked lazy init locked on the TypeCode Class object; the inner null check
         // ensures only one TypeCode is built.
         synchronized ((_Class_org_omg_CORBA_TypeCode_ == null) ? (_Class_org_omg_CORBA_TypeCode_ = classForName("org.omg.CORBA.TypeCode")) : _Class_org_omg_CORBA_TypeCode_) {
            if (_type == null) {
               _type = _orb().create_interface_tc(id(), "Manager");
            }
         }
      }
      return _type;
   }

   public static String id() {
      return "IDL:mivotro.com/ejbutil/management/Manager:1.0";
   }

} // class ManagerHelper
