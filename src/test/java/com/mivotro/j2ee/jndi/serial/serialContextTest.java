package com.mivotro.j2ee.jndi.serial;

import static org.junit.jupiter.api.Assertions.*;

import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.naming.FactoryBuilder;

import java.nio.file.Files;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import com.mivotro.vbroker.orb.ORB;

/** The serial name space: a provider started by Service, used through serialContext. */
class serialContextTest {

    @BeforeAll
    static void startNamingAndTheProvider() throws Exception {
        System.setProperty("com.mivotro.vbroker.bindDirectory", Files.createTempDirectory("bind").toString());
        ORB orb = POAUtils.orb();
        FactoryBuilder naming = new FactoryBuilder(new String[] { "serialContextTestNS" }, orb);
        org.omg.CORBA.Object root = ((com.mivotro.vbroker.CosNamingExt.ExtendedNamingContextFactoryOperations)
                naming.getExtFactory()).root_context();
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.mivotro.j2ee.jndi.CtxFactory");
        System.setProperty(Context.PROVIDER_URL, orb.object_to_string(root));
        System.setProperty(Context.URL_PKG_PREFIXES, "com.mivotro.j2ee.jndi");
        System.setProperty("vbroker.naming.serial.delegateURL", "serialstore");
        Service.init(orb);
    }

    /**
     * The provider's delegate here is the CosNaming service, which holds CORBA objects: the
     * value bound is the provider's own stub, a serializable RMI-IIOP stub.
     */
    @Test
    void objectsBoundThroughTheProviderAreFoundAgain() throws Exception {
        Hashtable env = new Hashtable();
        env.put(Context.PROVIDER_URL, "serial://" + Service.DEFAULT_PROVIDER_NAME + ":" + Service.OSAGENT_PORT);
        serialContext ctx = (serialContext) new InitialContext(env).lookup("");
        Context sub = ctx.createSubcontext("app");
        sub.rebind("provider", ctx.getDelegate());

        assertTrue(((RemoteProvider) ctx.lookup("app/provider")).available_for_work());
        assertTrue(((RemoteProvider) ((Context) ctx.lookup("app")).lookup("provider")).available_for_work());
        assertTrue(((RemoteProvider) new InitialContext().lookup("serial://app/provider")).available_for_work());

        ctx.unbind("app/provider");
        assertThrows(NameNotFoundException.class, () -> sub.lookup("provider"));
    }
}
