package com.borland.security.core;

import org.omg.CORBA.Any;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.Policy;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ORBInitializer;
import org.omg.PortableInterceptor.PolicyFactory;

/**
 * Stand-in for the security service's ORB initializer, which com.mivotro.j2ee.Init names to the
 * ORB. The security service is not present: this registers no security current or login context
 * (so the containers run with security disabled), only the factory of the server QoP policy
 * (type 1447646098) that the containers put on their POAs. The policy carries its value and
 * enforces nothing.
 */
public class Init extends LocalObject implements ORBInitializer {

    static final int SERVER_QOP_POLICY_TYPE = 1447646098;

    public void pre_init(ORBInitInfo info) {
        info.register_policy_factory(SERVER_QOP_POLICY_TYPE, new QoPPolicyFactory());
    }

    public void post_init(ORBInitInfo info) {
    }

    static class QoPPolicyFactory extends LocalObject implements PolicyFactory {
        public Policy create_policy(int type, Any value) {
            return new QoPPolicy(type, value);
        }
    }

    static class QoPPolicy extends LocalObject implements Policy {
        private final int _type;
        private final Any _value;

        QoPPolicy(int type, Any value) {
            _type = type;
            _value = value;
        }

        public int policy_type() {
            return _type;
        }

        public Policy copy() {
            return new QoPPolicy(_type, _value);
        }

        public void destroy() {
        }
    }
}
