/*
 * Marshals and unmarshals EJBObject and EJBHome references for handles, with matching write and
 * read paths. On the vbroker RMI-over-CORBA streams, a reference goes out as an IOR or through
 * plain writeObject, chosen by a cached property. On any other stream it goes out as a UTF string
 * made by the ORB's object_to_string. Reads make the same choice, reject anything that is not a
 * CORBA object, then narrow it with the generated helper. A round trip works only when both sides
 * use the same stream kind and property value.
 */
package com.mivotro.ejb.portable;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.Properties;
import com.mivotro.ejb.javax.ejb.EJBHomeHelper;
import com.mivotro.ejb.javax.ejb.EJBObjectHelper;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public final class HandleDelegate implements javax.ejb.spi.HandleDelegate {

	/**
	 * Eager singleton created when the class loads.
	 */
	private static HandleDelegate _instance = new HandleDelegate();

	static public HandleDelegate getInstance() {
		return _instance;
	}

	// Cached setting: -1 = not yet read, 0 = false, 1 = true
	protected static int _marshalAsIOR = -1;

	/**
	 * Reads ejb.interop.marshal_handle_as_ior once into a static shared by all instances, so later
	 * property changes are not seen. "TRUE" or "true" gives 1, and any other value, such as "yes",
	 * gives 0.
	 */
	protected boolean isMarshalAsIOR() {
		if (_marshalAsIOR < 0) {
			String ior = Properties
				.getProperty("ejb.interop.marshal_handle_as_ior", "false");
			if (ior.equalsIgnoreCase("true"))
				_marshalAsIOR = 1;
			else
				_marshalAsIOR = 0;
		}

		return (_marshalAsIOR > 0);
	}

	/**
	 * Serializes (marshals) the reference to an enterprise bean object.
	 */
	public void writeEJBObject(EJBObject obj, ObjectOutputStream out)
		throws IOException {
			if (out instanceof com.mivotro.vbroker.rmi.CORBA.ObjectOutputStream) {
				if (isMarshalAsIOR()) {
					((com.mivotro.vbroker.rmi.CORBA.ObjectOutputStream) out).writeIOR(obj);
				} else {
					out.writeObject(obj);
				}
			} else {
				// Fallback for ordinary streams: the reference must be an org.omg.CORBA.Object or
				// the cast fails with ClassCastException.
				out.writeUTF(Global.orb().object_to_string((org.omg.CORBA.Object) obj));
			}
		}

	/**
	 * Deserializes (unmarshals) the reference to an enterprise bean object.
	 */
	public EJBObject readEJBObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException {
			// Fails with EJBException before anything is read if no ORB is bound at java:comp/ORB.
			validateORB();

			Object object = null;

			if (in instanceof com.mivotro.vbroker.rmi.CORBA.ObjectInputStream) {
				if (isMarshalAsIOR()) {
					object = ((com.mivotro.vbroker.rmi.CORBA.ObjectInputStream) in).readIOR();
				} else {
					object = in.readObject();
				}
			} else {
				object = Global.orb().string_to_object(in.readUTF());
			}

			// Also rejects a null read result, since instanceof is false for null.
			if (!(object instanceof org.omg.CORBA.Object)) {
				throw new IOException("Deserialized object must be a CORBA object");
			}

			return EJBObjectHelper.unchecked_narrow((org.omg.CORBA.Object) object);

		}

		/**
		 * Serializes (marshals) the reference to a home object.
		 */
		public void writeEJBHome(EJBHome obj, ObjectOutputStream out)
			throws IOException {
				if (out instanceof com.mivotro.vbroker.rmi.CORBA.ObjectOutputStream) {
					if (isMarshalAsIOR()) {
						((com.mivotro.vbroker.rmi.CORBA.ObjectOutputStream) out).writeIOR(obj);
					} else {
						out.writeObject(obj);
					}
				} else {
					out.writeUTF(Global.orb().object_to_string((org.omg.CORBA.Object) obj));
				}

			}

		/**
		 * Deserializes (unmarshal) the reference to a home object.
		 */
		public EJBHome readEJBHome(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
        validateORB();
				Object object = null;
            if (in instanceof com.mivotro.vbroker.rmi.CORBA.ObjectInputStream) {
                if (isMarshalAsIOR()) {
                    object = ((com.mivotro.vbroker.rmi.CORBA.ObjectInputStream) in).readIOR();
                    
                } else {
                    object = in.readObject();
                }
            } else {
                object = Global.orb().string_to_object(in.readUTF());
            }

            if (!(object instanceof org.omg.CORBA.Object)) {
                throw new IOException("Deserialized object must be a CORBA object");
            }

			return EJBHomeHelper.unchecked_narrow((org.omg.CORBA.Object) object);
        
			}

    /**
     * The lookup result is discarded; only whether the lookup succeeds matters.
     */
    private void validateORB() {
        //try getting an ORB.  This is not the nicest way but

        //it works
        try{
            Context ctx = new InitialContext();
            ctx.lookup("java:comp/ORB");
        } catch(NamingException ne){
            throw new EJBException("Unable to get an ORB", ne);
        }
    }

}
