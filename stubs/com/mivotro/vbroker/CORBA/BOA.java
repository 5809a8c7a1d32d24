// Stand-in for the vendor ORB's CORBA.BOA: the basic object adapter calls, over a transient POA.
// obj_is_ready activates the POA tie of a Skeleton and makes the Skeleton a reference to it.
package com.mivotro.vbroker.CORBA;

import com.mivotro.vbroker.CORBA.portable.Skeleton;

public class BOA {
    private final org.omg.PortableServer.POA poa;

    public BOA(org.omg.CORBA.ORB orb) {
        try {
            org.omg.PortableServer.POA root =
                org.omg.PortableServer.POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
            poa = root.create_POA("BOA", root.the_POAManager(), new org.omg.CORBA.Policy[0]);
            root.the_POAManager().activate();
        } catch (org.omg.CORBA.UserException e) {
            throw new org.omg.CORBA.INITIALIZE(e.toString());
        }
    }

    public void obj_is_ready(org.omg.CORBA.Object obj) {
        Skeleton skeleton = (Skeleton) obj;
        try {
            poa.activate_object(skeleton._tie());
            org.omg.CORBA.Object ref = poa.servant_to_reference(skeleton._tie());
            skeleton._set_delegate(((org.omg.CORBA.portable.ObjectImpl) ref)._get_delegate());
        } catch (org.omg.CORBA.UserException e) {
            throw new org.omg.CORBA.OBJ_ADAPTER(e.toString());
        }
    }

    public void deactivate_obj(org.omg.CORBA.Object obj) {
        try {
            poa.deactivate_object(poa.servant_to_id(((Skeleton) obj)._tie()));
        } catch (org.omg.CORBA.UserException e) {
            throw new org.omg.CORBA.OBJ_ADAPTER(e.toString());
        }
    }
}
