package com.mivotro.j2ee.jndi.serial;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.naming.FactoryBuilder;

import java.nio.file.Files;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import com.mivotro.vbroker.orb.ORB;

/** The serial name space: a provider started by Service, used through serialContext. */
@Timeout(60)
class serialContextTest {

    static ORB orb;

    @BeforeAll
    static void startNamingAndTheProvider() throws Exception {
        System.setProperty("com.mivotro.vbroker.bindDirectory", Files.createTempDirectory("bind").toString());
        orb = POAUtils.orb();
        FactoryBuilder naming = new FactoryBuilder(new String[] { "serialContextTestNS" }, orb);
        org.omg.CORBA.Object root = ((com.mivotro.vbroker.CosNamingExt.ExtendedNamingContextFactoryOperations)
                naming.getExtFactory()).root_context();
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.mivotro.j2ee.jndi.CtxFactory");
        // The provider URL is the IOR string of the naming service's root context, so CtxFactory
        // resolves names from there.
        System.setProperty(Context.PROVIDER_URL, orb.object_to_string(root));
        System.setProperty(Context.URL_PKG_PREFIXES, "com.mivotro.j2ee.jndi");
        // the provider's store: a file-system JNDI context (its default is file:serial_pstore)
        System.setProperty("vbroker.naming.serial.delegateURL", Files.createTempDirectory("pstore").toUri().toURL().toString());
        Service.init(orb);
    }

    @AfterAll
    static void stop() {
        orb.shutdown(false);
    }

    static serialContext root() throws Exception {
        Hashtable env = new Hashtable();
        env.put(Context.PROVIDER_URL, "serial://" + Service.DEFAULT_PROVIDER_NAME + ":" + Service.OSAGENT_PORT);
        // Looking up the empty name returns the context itself, here the provider's root as a
        // serialContext.
        return (serialContext) new InitialContext(env).lookup("");
    }

    /**
     * Reference equality compares class name and addresses, so a fresh queue("orders") equals the
     * one looked up.
     */
    static Reference queue(String name) {
        Reference ref = new Reference("javax.jms.Queue");
        ref.add(new StringRefAddr("queueName", name));
        return ref;
    }

    @Test
    void objectsBoundThroughTheProviderAreFoundAgain() throws Exception {
        serialContext ctx = root();
        Context sub = ctx.createSubcontext("app");
        sub.rebind("orders", queue("orders"));

        assertEquals(queue("orders"), ctx.lookup("app/orders"));
        assertEquals(queue("orders"), ((Context) ctx.lookup("app")).lookup("orders"));
        assertEquals(queue("orders"), new InitialContext().lookup("serial://app/orders"));

        ctx.unbind("app/orders");
        // After the unbind through the root, the subcontext obtained earlier no longer finds the
        // name.
        assertThrows(NameNotFoundException.class, () -> sub.lookup("orders"));
    }

    @Test
    void bindingsAreListedRenamedAndOutliveARestartOfTheProvider() throws Exception {
        serialContext ctx = root();
        ctx.createSubcontext("shop").bind("orders", queue("orders"));
        // The listing holds exactly one pair, whose class name is Reference.
        NamingEnumeration list = ctx.list("shop");
        NameClassPair pair = (NameClassPair) list.next();
        assertEquals("orders", pair.getName());
        assertEquals(Reference.class.getName(), pair.getClassName());
        assertFalse(list.hasMore());

        ctx.rename("shop/orders", "shop/billing");
        assertThrows(NameNotFoundException.class, () -> ctx.lookup("shop/orders"));

        ctx.getDelegate().shutdown(); // destroys the provider's POA, without waiting
        // Polls every 50 ms until a call fails with a RemoteException caused by OBJ_ADAPTER. Other
        // outcomes, including success, keep polling within the 60-second class timeout.
        for (;; Thread.sleep(50)) {
            try {
                ctx.getDelegate().available_for_work();
            } catch (java.rmi.RemoteException e) {
                if (e.getCause() instanceof org.omg.CORBA.OBJ_ADAPTER) // the POA is gone
                    break;
            }
        }
        // A new provider is started on the same delegate store, and the renamed binding is found
        // again through the old context and a fresh root.
        Service.init(orb);
        assertEquals(queue("orders"), ctx.lookup("shop/billing"));
        assertEquals(queue("orders"), root().lookup("serial://shop/billing"));
    }
}
