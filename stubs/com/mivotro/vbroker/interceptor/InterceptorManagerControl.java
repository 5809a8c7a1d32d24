// Stand-in for the vendor ORB's interceptor.InterceptorManagerControl: gives the interceptor
// manager kept under a name ("ServiceResolver", "Bind", "POALifeCycle", "ClientRequest",
// "ServerRequest"). A local object, so that resolve_initial_references can return it.
package com.mivotro.vbroker.interceptor;

public class InterceptorManagerControl extends org.omg.CORBA.LocalObject {
    private final java.util.Map<String, InterceptorManager> managers =
        new java.util.HashMap<String, InterceptorManager>();

    public InterceptorManagerControl(String[] names, InterceptorManager[] managers) {
        for (int i = 0; i < names.length; i++)
            this.managers.put(names[i], managers[i]);
    }

    public InterceptorManager get_manager(String name) {
        return managers.get(name);
    }
}
