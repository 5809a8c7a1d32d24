/*
 * Turns generic CORBA object references into typed Manager_v4_5 references and marshals them, in
 * parallel with ManagerHelper but with its own stub class, repository id and TypeCode. narrow
 * checks the remote type with _is_a unless called unchecked, then copies the reference's delegate
 * into a new _Manager_v4_5Stub. bind goes through the broker's own ORB and narrows unchecked.
 * read, write, insert and extract move references through streams and Any values, and type()
 * lazily builds one shared interface TypeCode.
 */
package com.mivotro.ejb.gen.management;

public final class Manager_v4_5Helper {
   private static org.omg.CORBA.TypeCode _type = null;
   private static boolean _initializing = false;

   /**
    * Checked form: an object that does not report the Manager_v4_5 id, and does not already
    * implement the type locally, causes BAD_PARAM.
    */
   public static com.mivotro.ejb.gen.management.Manager_v4_5 narrow(org.omg.CORBA.Object obj) {
      return narrow(obj, false);
   }

   public static com.mivotro.ejb.gen.management.Manager_v4_5 unchecked_narrow(org.omg.CORBA.Object obj) {
      return narrow(obj, true);
   }

   /**
    * Null maps to null, and a local Manager_v4_5 is returned unchanged. A reference typed only as
    * Manager fails the instanceof test and is checked remotely, or wrapped directly when
    * unchecked.
    */
   private static com.mivotro.ejb.gen.management.Manager_v4_5 narrow(org.omg.CORBA.Object obj, boolean unchecked) {
      if (obj == null)
         return null;
      else if (obj instanceof com.mivotro.ejb.gen.management.Manager_v4_5)
         return ((com.mivotro.ejb.gen.management.Manager_v4_5)obj);
      else if (unchecked || obj._is_a(id())) {
         com.mivotro.ejb.gen.management._Manager_v4_5Stub stub = new com.mivotro.ejb.gen.management._Manager_v4_5Stub();
         ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
         return stub;
      } else {
         throw new org.omg.CORBA.BAD_PARAM();
      }
   }

   public static com.mivotro.ejb.gen.management.Manager_v4_5 bind(org.omg.CORBA.ORB orb) {
      // Passes null for name, host and options to the four-argument bind.
      return bind(orb, null, null, null);
   }

   public static com.mivotro.ejb.gen.management.Manager_v4_5 bind(org.omg.CORBA.ORB orb, String name) {
      return bind(orb, name, null, null);
   }

   /**
    * Works only with the broker's own ORB subclass, and any other ORB gets BAD_PARAM. The located
    * object is wrapped without an _is_a call.
    */
   public static com.mivotro.ejb.gen.management.Manager_v4_5 bind(org.omg.CORBA.ORB orb, String name, String host, com.mivotro.vbroker.CORBA.BindOptions options) {
      if (orb instanceof com.mivotro.vbroker.CORBA.ORB)
         return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), name, host, options), true);
      else
         throw new org.omg.CORBA.BAD_PARAM();
   }

   public static com.mivotro.ejb.gen.management.Manager_v4_5 bind(org.omg.CORBA.ORB orb, String name, byte[] addr) {
      return bind(orb, name, addr, null, null);
   }

   /**
    * Locates the object by name and raw address rather than by repository id; it has the same ORB
    * requirement and the same unchecked narrow.
    */
   public static com.mivotro.ejb.gen.management.Manager_v4_5 bind(org.omg.CORBA.ORB orb, String name, byte[] addr, String host, com.mivotro.vbroker.CORBA.BindOptions options) {
      if (orb instanceof com.mivotro.vbroker.CORBA.ORB)
         return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(name, addr, host, options), true);
      else
         throw new org.omg.CORBA.BAD_PARAM();
   }

   public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is) {
      return read(is);
   }

   /**
    * A value that is not a Manager_v4_5, including a plain Manager, is refused with BAD_PARAM.
    */
   public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object value) {
      if (value instanceof com.mivotro.ejb.gen.management.Manager_v4_5)
         write(os, (com.mivotro.ejb.gen.management.Manager_v4_5)value);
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

   static Class _Class_com_mivotro_ejb_gen_management__Manager_v4_5Stub = null;

   static Class classForName(String s) {
      try {
         return Class.forName(s);
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public static com.mivotro.ejb.gen.management.Manager_v4_5 read(org.omg.CORBA.portable.InputStream is) {
      // Gives read_Object the Manager_v4_5 stub class, cached in a static after the first lookup,
      // and narrows the result unchecked.
      return narrow(is.read_Object(((_Class_com_mivotro_ejb_gen_management__Manager_v4_5Stub == null) ? (_Class_com_mivotro_ejb_gen_management__Manager_v4_5Stub = classForName("com.mivotro.ejb.gen.management._Manager_v4_5Stub")) : _Class_com_mivotro_ejb_gen_management__Manager_v4_5Stub)), true);
   }

   public static void write(org.omg.CORBA.portable.OutputStream os, com.mivotro.ejb.gen.management.Manager_v4_5 value) {
      // Null passes the check; a non-null value that is not an ObjectImpl is rejected with
      // BAD_PARAM before writing.
      if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
         throw new org.omg.CORBA.BAD_PARAM();
      os.write_Object(value);
   }

   public static void insert(org.omg.CORBA.Any any, com.mivotro.ejb.gen.management.Manager_v4_5 t) {
      any.insert_Object(t, type());
   }

   public static com.mivotro.ejb.gen.management.Manager_v4_5 extract(org.omg.CORBA.Any any) {
      // Uses the checked narrow, so an extracted reference of another interface raises BAD_PARAM.
      return narrow(any.extract_Object());
   }

   static Class _Class_org_omg_CORBA_TypeCode_ = null;

   public static org.omg.CORBA.TypeCode type() {
      if (_type == null) {
         // Double-checked lazy init locked on the TypeCode Class object, so concurrent first calls
         // still produce one TypeCode.
         synchronized ((_Class_org_omg_CORBA_TypeCode_ == null) ? (_Class_org_omg_CORBA_TypeCode_ = classForName("org.omg.CORBA.TypeCode")) : _Class_org_omg_CORBA_TypeCode_) {
            if (_type == null) {
               _type = _orb().create_interface_tc(id(), "Manager_v4_5");
            }
         }
      }
      return _type;
   }

   /**
    * This id differs from Manager's, and it is the id that the checked narrow and the unchecked
    * bind both use.
    */
   public static String id() {
      return "IDL:mivotro.com/ejbutil/management/Manager_v4_5:1.0";
   }

} // class Manager_v4_5Helper
