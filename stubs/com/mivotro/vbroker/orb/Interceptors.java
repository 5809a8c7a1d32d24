// Part of the stand-in for the vendor ORB: runs its interceptors (interceptor.* and
// PortableServerExt.POALifeCycleInterceptor) on the requests of glassfish-corba, through portable
// interceptors. The service contexts that vendor client interceptors add travel in one IOP service
// context (VB_CONTEXTS) and are handed to the server interceptors of the target's POA.
package com.mivotro.vbroker.orb;

import com.mivotro.vbroker.IOP.ServiceContext;
import com.mivotro.vbroker.IOP.ServiceContextListHolder;
import com.mivotro.vbroker.interceptor.BindInterceptor;
import com.mivotro.vbroker.interceptor.ClientRequestInterceptor;
import com.mivotro.vbroker.interceptor.ClientRequestInterceptorManager;
import com.mivotro.vbroker.interceptor.Closure;
import com.mivotro.vbroker.interceptor.InterceptorManager;
import com.mivotro.vbroker.interceptor.InterceptorManagerControl;
import com.mivotro.vbroker.interceptor.ServerRequestInterceptor;
import com.mivotro.vbroker.poa.POAImpl;

import org.omg.CORBA.LocalObject;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.ORBInitInfo;
import org.omg.PortableInterceptor.ServerRequestInfo;

/**
 * Installed as a portable-interceptor initializer, it adds one client and one server interceptor
 * that run the vendor-style interceptors around each request, plus a factory for the bind support
 * policy. On the client, the first request to a target runs the ORB's bind interceptors to fill
 * that target's manager. send_request packs the contexts those interceptors add into one
 * VB_CONTEXTS entry, and the server's receive_request unpacks it for the POA's interceptors. Each
 * side keeps a request's interceptors and Closure in a Call, keyed by the request info's identity,
 * from the request point to the reply point.
 */
public class Interceptors extends LocalObject implements org.omg.PortableInterceptor.ORBInitializer {
    /** Id of the service context that carries the vendor interceptors' service contexts. */
    public static final int VB_CONTEXTS = 0x4d560001;

    public void pre_init(ORBInitInfo info) {
    }

    /**
     * The casts assume glassfish-corba's ORBInitInfoExt and this package's ORB, which both
     * interceptors need for streams, POAs and bind interceptors.
     */
    public void post_init(ORBInitInfo info) {
        final ORB orb = (ORB) ((com.sun.corba.ee.spi.legacy.interceptor.ORBInitInfoExt) info).getORB();
        try {
            info.add_client_request_interceptor(new Client(orb));
            info.add_server_request_interceptor(new Server(orb));
        } catch (org.omg.PortableInterceptor.ORBInitInfoPackage.DuplicateName e) {
            // A duplicate interceptor name aborts ORB creation with INITIALIZE.
            throw new org.omg.CORBA.INITIALIZE(e.toString());
        }
        // Without this factory, orb.create_policy for the bind support type has nothing to build
        // the policy; FactoryBuilder relies on it for its factory POA.
        info.register_policy_factory(com.mivotro.vbroker.PortableServerExt.BindSupportPolicy.TYPE,
            new PolicyFactory());
    }

    static class PolicyFactory extends LocalObject implements org.omg.PortableInterceptor.PolicyFactory {
        /**
         * The type argument is ignored, as this factory is registered for the bind support type
         * alone; the Any must hold a BindSupportPolicyValue.
         */
        public org.omg.CORBA.Policy create_policy(int type, org.omg.CORBA.Any value) {
            return new com.mivotro.vbroker.PortableServerExt.BindSupportPolicy(
                com.mivotro.vbroker.PortableServerExt.BindSupportPolicyValueHelper.extract(value));
        }
    }

    /**
     * Layout: a byte-order boolean, the context count, then for each context its id, its data
     * length and its bytes; one context with id 7 and 3 data bytes gives the boolean, 1, 7, 3 and
     * the 3 bytes.
     */
    static byte[] encode(ORB orb, ServiceContext[] contexts) {
        CDROutputStream out = orb.create_output_stream();
        // Written first so decode can switch to the writer's byte order before reading any ulong.
        out.write_boolean(out.byteOrder());
        out.write_ulong(contexts.length);
        for (ServiceContext c : contexts) {
            out.write_ulong(c.context_id);
            out.write_ulong(c.context_data.length);
            out.write_octet_array(c.context_data, 0, c.context_data.length);
        }
        return out.toByteArray();
    }

    static ServiceContext[] decode(ORB orb, byte[] data) {
        com.mivotro.vbroker.CORBA.portable.InputStream in = orb.create_input_stream(data);
        in.byteOrder(in.read_boolean());
        ServiceContext[] contexts = new ServiceContext[in.read_ulong()];
        for (int i = 0; i < contexts.length; i++) {
            contexts[i] = new ServiceContext(in.read_ulong(), new byte[0]);
            contexts[i].context_data = new byte[in.read_ulong()];
            in.read_octet_array(contexts[i].context_data, 0, contexts[i].context_data.length);
        }
        return contexts;
    }

    /**
     * Builds the Environment the vendor postinvoke steps take: a system exception is unpacked from
     * the Any, a user exception is wrapped as UnknownUserException, and any other status, such as
     * a normal reply, sets no exception.
     */
    static org.omg.CORBA.Environment environment(ORB orb, short status, org.omg.CORBA.Any exception) {
        org.omg.CORBA.Environment env = orb.create_environment();
        if (status == org.omg.PortableInterceptor.SYSTEM_EXCEPTION.value)
            env.exception(com.sun.corba.ee.impl.misc.ORBUtility.extractSystemException(exception));
        else if (status == org.omg.PortableInterceptor.USER_EXCEPTION.value)
            env.exception(new org.omg.CORBA.UnknownUserException(exception));
        return env;
    }

    /** The interceptors and closure of a request in progress. */
    static class Call<T> {
        final java.util.List<T> interceptors;
        final Closure closure;
        /**
         * Server side only: the target's activation record, begun in receive_request and ended in
         * done.
         */
        com.mivotro.vbroker.poa.ActivationRecord record;

        Call(java.util.List<T> interceptors, Closure closure) {
            this.interceptors = interceptors;
            this.closure = closure;
        }
    }

    /** Calls the vendor client interceptors that bind interceptors registered for each target. */
    static class Client extends LocalObject implements org.omg.PortableInterceptor.ClientRequestInterceptor {
        private final ORB orb;
        /**
         * Weakly keyed by the target's IOR object, so a target is bound once and its manager lives
         * while that IOR is reachable.
         */
        private final java.util.Map<Object, ClientRequestInterceptorManager> bound =
            java.util.Collections.synchronizedMap(new java.util.WeakHashMap<Object, ClientRequestInterceptorManager>());
        /**
         * Identity-keyed, so done finds the Call only through the same info object the ORB passed
         * to send_request.
         */
        private final java.util.Map<Object, Call<ClientRequestInterceptor>> calls =
            java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<Object, Call<ClientRequestInterceptor>>());

        Client(ORB orb) {
            this.orb = orb;
        }

        public String name() {
            return "com.mivotro.vbroker.client";
        }

        public void destroy() {
        }

        /** The interceptors of the target, after the bind interceptors ran on its first request. */
        private ClientRequestInterceptorManager interceptors(org.omg.CORBA.Object target) {
            // The manager is stored before the bind interceptors run, and the control handed to
            // them exposes it as "ClientRequest", so client interceptors they add there apply to
            // this target's requests.
            Object ior = orb.getIOR(target, false);
            ClientRequestInterceptorManager m = bound.get(ior);
            if (m == null) {
                m = new ClientRequestInterceptorManager();
                bound.put(ior, m);
                InterceptorManagerControl control = new InterceptorManagerControl(
                    new String[] {"ClientRequest"}, new InterceptorManager[] {m});
                com.mivotro.vbroker.IOP.IORValue value = orb.objectToIor(target);
                // Each bind interceptor gets its own Closure and is told of success right after
                // bind, since this code performs no bind of its own.
                for (BindInterceptor b : orb.bindInterceptors().list()) {
                    Closure closure = new Closure();
                    b.bind(value, target, false, closure);
                    b.bind_succeeded(value, target, 0, control, closure);
                }
            }
            return m;
        }

        public void send_request(ClientRequestInfo ri) {
            ClientRequestInterceptorManager m = interceptors(ri.effective_target());
            // With no interceptors no Call is stored, so the reply points find nothing and return
            // at once.
            if (m.list().isEmpty())
                return;
            Closure closure = new Closure();
            calls.put(ri, new Call<ClientRequestInterceptor>(m.list(), closure));
            // All interceptors add to one shared holder, so each can see the contexts added before
            // it.
            ServiceContextListHolder contexts = new ServiceContextListHolder(new ServiceContext[0]);
            for (ClientRequestInterceptor i : m.list())
                i.preinvoke_premarshal(ri.effective_target(), ri.operation(), contexts, closure);
            // Only a non-empty list is sent; true replaces any entry of that id already present.
            if (contexts.value.length > 0)
                ri.add_request_service_context(
                    new org.omg.IOP.ServiceContext(VB_CONTEXTS, encode(orb, contexts.value)), true);
            for (ClientRequestInterceptor i : m.list())
                i.preinvoke_postmarshal(ri.effective_target(), null, closure);
        }

        private void done(ClientRequestInfo ri, short status, org.omg.CORBA.Any exception) {
            // Removing the Call makes postinvoke run at most once per request, whichever reply
            // point comes.
            Call<ClientRequestInterceptor> call = calls.remove(ri);
            if (call == null)
                return;
            ServiceContext[] replyContexts = new ServiceContext[0];
            try {
                // The reply lacking this context raises BAD_PARAM, which here just means an empty
                // list.
                replyContexts = decode(orb, ri.get_reply_service_context(VB_CONTEXTS).context_data);
            } catch (org.omg.CORBA.BAD_PARAM none) {
            }
            org.omg.CORBA.Environment env = environment(orb, status, exception);
            // Per interceptor, exception_occurred comes just before its postinvoke, which still
            // runs on a failed request.
            for (ClientRequestInterceptor i : call.interceptors) {
                if (env.exception() != null)
                    i.exception_occurred(ri.effective_target(), env, call.closure);
                i.postinvoke(ri.effective_target(), replyContexts, null, env, call.closure);
            }
        }

        public void send_poll(ClientRequestInfo ri) {
        }

        public void receive_reply(ClientRequestInfo ri) {
            done(ri, ri.reply_status(), null);
        }

        public void receive_exception(ClientRequestInfo ri) {
            // Only here is there an exception Any; the other reply points pass null, and their
            // statuses never ask for one.
            done(ri, ri.reply_status(), ri.received_exception());
        }

        public void receive_other(ClientRequestInfo ri) {
            done(ri, ri.reply_status(), null);
        }
    }

    /** Calls the vendor server interceptors registered for the POA of each request. */
    static class Server extends LocalObject implements org.omg.PortableInterceptor.ServerRequestInterceptor {
        private final ORB orb;
        private final java.util.Map<Object, Call<ServerRequestInterceptor>> calls =
            java.util.Collections.synchronizedMap(new java.util.IdentityHashMap<Object, Call<ServerRequestInterceptor>>());

        Server(ORB orb) {
            this.orb = orb;
        }

        public String name() {
            return "com.mivotro.vbroker.server";
        }

        public void destroy() {
        }

        public void receive_request_service_contexts(ServerRequestInfo ri) {
        }

        /** Runs the vendor preinvoke (the POA of the request is known from this point on). */
        public void receive_request(ServerRequestInfo ri) {
            // The adapter name maps to the key the ORB stores its POA wrappers under; a POA the
            // ORB never wrapped gets no vendor interceptors and no Call.
            POAImpl poa = orb.poa(POAImpl.adapterKey(ri.adapter_name()));
            if (poa == null)
                return;
            com.mivotro.vbroker.poa.ActivationRecord record = poa.get_activation_record(ri.object_id());
            // begin is paired with end in done, which finds the record through the Call stored
            // below.
            if (record != null)
                record.begin();
            ServiceContext[] contexts = new ServiceContext[0];
            try {
                contexts = decode(orb, ri.get_request_service_context(VB_CONTEXTS).context_data);
            } catch (org.omg.CORBA.BAD_PARAM none) {
            }
            Call<ServerRequestInterceptor> call = new Call<ServerRequestInterceptor>(poa.requestInterceptors().list(), new Closure());
            call.record = record;
            calls.put(ri, call);
            // Target and payload are passed as null, so interceptors cannot use them here.
            for (ServerRequestInterceptor i : call.interceptors)
                i.preinvoke(null, ri.operation(), contexts, null, call.closure);
        }

        private void done(ServerRequestInfo ri, short status, org.omg.CORBA.Any exception) {
            // Removing the Call makes done run once per request and ends the activation record
            // before the interceptors see the outcome.
            Call<ServerRequestInterceptor> call = calls.remove(ri);
            if (call == null)
                return;
            if (call.record != null)
                call.record.end();
            org.omg.CORBA.Environment env = environment(orb, status, exception);
            // One holder collects the reply contexts of all interceptors, sent as one VB_CONTEXTS
            // entry only when non-empty.
            ServiceContextListHolder contexts = new ServiceContextListHolder(new ServiceContext[0]);
            for (ServerRequestInterceptor i : call.interceptors) {
                if (env.exception() != null)
                    i.exception_occurred(null, env, call.closure);
                i.postinvoke_premarshal(null, contexts, env, call.closure);
            }
            if (contexts.value.length > 0)
                ri.add_reply_service_context(
                    new org.omg.IOP.ServiceContext(VB_CONTEXTS, encode(orb, contexts.value)), true);
            for (ServerRequestInterceptor i : call.interceptors)
                i.postinvoke_postmarshal(null, null, call.closure);
        }

        public void send_reply(ServerRequestInfo ri) {
            done(ri, ri.reply_status(), null);
        }

        public void send_exception(ServerRequestInfo ri) {
            done(ri, ri.reply_status(), ri.sending_exception());
        }

        public void send_other(ServerRequestInfo ri) {
            done(ri, ri.reply_status(), null);
        }
    }
}
