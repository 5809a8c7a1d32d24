// Stand-in for the vendor ORB's naming.FactoryBuilder: starts an in-process naming service
// (glassfish-corba's transient naming contexts) and its factory, activated under the service name
// (the first argument, default "NameService") on a POA with the bind support policy, so that
// ExtendedNamingContextFactoryHelper.bind finds it.
package com.mivotro.vbroker.naming;

import com.mivotro.vbroker.CosNamingExt.ExtendedNamingContextFactoryPOA;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValue;
import com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValueHelper;

import org.omg.CORBA.Policy;
import org.omg.PortableServer.POA;

public class FactoryBuilder {
    private final Factory factory;

    public FactoryBuilder(String[] args, org.omg.CORBA.ORB orb) throws Exception {
        String name = args != null && args.length > 0 ? args[0] : "NameService";
        POA root = org.omg.PortableServer.POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
        POA contexts = root.create_POA(name + "-contexts", root.the_POAManager(), new Policy[0]);
        com.sun.corba.ee.impl.naming.cosnaming.TransientNamingContext rootContext =
            new com.sun.corba.ee.impl.naming.cosnaming.TransientNamingContext(
                (com.sun.corba.ee.spi.orb.ORB) orb, null, contexts);
        rootContext.localRoot = contexts.id_to_reference(contexts.activate_object(rootContext));

        org.omg.CORBA.Any bindSupport = orb.create_any();
        BindSupportPolicyValueHelper.insert(bindSupport, BindSupportPolicyValue.BY_INSTANCE);
        POA factories = root.create_POA(name + "-factory", root.the_POAManager(), new Policy[] {
            root.create_id_assignment_policy(org.omg.PortableServer.IdAssignmentPolicyValue.USER_ID),
            orb.create_policy(com.mivotro.vbroker.PortableServerExt.BindSupportPolicy.TYPE, bindSupport)});
        factory = new Factory(org.omg.CosNaming.NamingContextExtHelper.narrow(rootContext.localRoot), contexts, factories);
        factories.activate_object_with_id(name.getBytes(), factory);
        root.the_POAManager().activate();
    }

    public Object getExtFactory() {
        return factory;
    }

    static class Factory extends ExtendedNamingContextFactoryPOA {
        private final org.omg.CosNaming.NamingContextExt root;
        private final POA contexts;
        private final POA factories;

        Factory(org.omg.CosNaming.NamingContextExt root, POA contexts, POA factories) {
            this.root = root;
            this.contexts = contexts;
            this.factories = factories;
        }

        public org.omg.CosNaming.NamingContextExt root_context() {
            return root;
        }

        /** The POAs are destroyed on another thread, as this may be a request on one of them. */
        public void shutdown() {
            new Thread(() -> {
                factories.destroy(false, true);
                contexts.destroy(false, true);
            }).start();
        }
    }
}
