/*
 * Tests the dd2xml converter. It serializes two EJB 1.0 deployment descriptors, one for a stateful
 * session bean and one for a container-managed entity bean, runs dd2xml.convert on them, and reads
 * the written ejb-jar.xml and ejb-mivotro.xml back through JarDescriptor. It then checks that
 * names, session type, timeout, CMP fields, environment entries, transaction attributes and method
 * permissions survive. The nested interfaces and bean classes exist only so the descriptors name
 * real classes the converter can load with the test's class loader. A second test runs dd2xml with
 * no arguments in a separate JVM and checks its usage text and exit status.
 */
package com.mivotro.ejb.util;

import static org.junit.jupiter.api.Assertions.*;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.xml.api.ICmpField;
import com.borland.enterprise.xml.api.IEjbMethod;
import com.borland.enterprise.xml.api.IEntityBean;
import com.borland.enterprise.xml.api.IEnvEntry;
import com.borland.enterprise.xml.api.IMethodPerm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.security.Identity;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.SessionContext;
import javax.ejb.deployment.AccessControlEntry;
import javax.ejb.deployment.ControlDescriptor;
import javax.ejb.deployment.EntityDescriptor;
import javax.ejb.deployment.SessionDescriptor;
import javax.naming.CompositeName;

import com.mivotro.ejb.deployment.JarDescriptor;
import com.mivotro.ejb.deployment.JarDescriptorTest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class dd2xmlTest {

    public interface CartHome extends EJBHome { Cart create() throws CreateException, RemoteException; }
    public interface Cart extends EJBObject { void add(String item) throws RemoteException; }
    public static class CartBean implements javax.ejb.SessionBean {
        public void ejbCreate() {}
        public void add(String item) {}
        public void setSessionContext(SessionContext c) {}
        public void ejbRemove() {}
        public void ejbActivate() {}
        public void ejbPassivate() {}
    }
    public interface AccountHome extends EJBHome { Account findByPrimaryKey(String key) throws FinderException, RemoteException; }
    public interface Account extends EJBObject {}
    /**
     * id and balance are looked up by getField, so they must stay public and keep these names.
     */
    public static class AccountBean implements javax.ejb.EntityBean {
        public String id;
        public int balance;
        public String ejbCreate() { return null; }
        public void setEntityContext(EntityContext c) {}
        public void unsetEntityContext() {}
        public void ejbRemove() {}
        public void ejbActivate() {}
        public void ejbPassivate() {}
        public void ejbLoad() {}
        public void ejbStore() {}
    }

    /**
     * Nested classes have binary names of the form Outer$Inner, so P + "CartHome" is a name the
     * converter's class loader can load.
     */
    static final String P = dd2xmlTest.class.getName() + "$";

    /** A serialized EJB 1.0 descriptor of a stateful bean: add is Required and allowed to clerks. */
    static class CartDescriptor extends SessionDescriptor {
        CartDescriptor() throws Exception {
            homeInterfaceClassName = P + "CartHome";
            remoteInterfaceClassName = P + "Cart";
            enterpriseBeanClassName = P + "CartBean";
            beanHomeName = new CompositeName("shop/cart");
            // One past STATELESS_SESSION; the test expects this value to come back as a stateful
            // session.
            stateManagementType = STATELESS_SESSION + 1;
            sessionTimeout = 300;
            Method add = Cart.class.getMethod("add", String.class);
            // Attribute 2 on add is expected back as Required and as a method-name entry for add.
            controlDescriptors = new ControlDescriptor[] { new Control(2, add) };
            accessControlEntries = new AccessControlEntry[] { new Access(add, "clerk") };
        }
    }

    /** An entity bean with two container-managed fields; all its methods are Mandatory. */
    static class AccountDescriptor extends EntityDescriptor {
        AccountDescriptor() throws Exception {
            homeInterfaceClassName = P + "AccountHome";
            remoteInterfaceClassName = P + "Account";
            enterpriseBeanClassName = P + "AccountBean";
            beanHomeName = new CompositeName("bank/account");
            primaryKeyClassName = "java.lang.String";
            containerManagedFields = new java.lang.reflect.Field[] {
                AccountBean.class.getField("id"), AccountBean.class.getField("balance") };
            environmentProperties.setProperty("currency", "EUR");
            // With a null method the attribute covers the whole bean; the test expects Mandatory
            // and a "*" method-name.
            controlDescriptors = new ControlDescriptor[] { new Control(5, null) };
        }
    }

    static class Control extends ControlDescriptor {
        Control(int attribute, Method m) {
            transactionAttribute = attribute;
            method = m;
        }
    }

    static class Access extends AccessControlEntry {
        Access(Method m, String role) {
            method = m;
            allowedIdentities = new Identity[] { new Role(role) };
        }
    }

    /**
     * java.security.Identity is abstract, so this subclass supplies a named identity for each
     * role.
     */
    static class Role extends Identity {
        Role(String name) { super(name); }
    }

    @Test
    void convertsSessionAndEntityDescriptorsThatTheModelReadsBack(@TempDir File dir) throws Exception {
        File cartSer = write(new File(dir, "Cart.ser"), new CartDescriptor());
        File accountSer = write(new File(dir, "Account.ser"), new AccountDescriptor());

        // Input and output use the same directory; the XML files are read back from dir.
        dd2xml.convert(new String[] { cartSer.getPath(), accountSer.getPath() }, dir.getPath(),
            getClass().getClassLoader());

        IModule module = JarDescriptorTest.module(new File(dir, "beans.jar").toPath(),
            Files.readAllBytes(new File(dir, "ejb-jar.xml").toPath()), Files.readAllBytes(new File(dir, "ejb-mivotro.xml").toPath()), P);

        // The beans come back in input order, cart first and account second, which the casts rely
        // on.
        Vector beans = new JarDescriptor(module).getEjbDescriptors();
        assertEquals(2, beans.size());
        com.mivotro.ejb.deployment.SessionDescriptor cart = (com.mivotro.ejb.deployment.SessionDescriptor) beans.get(0);
        com.mivotro.ejb.deployment.EntityDescriptor account = (com.mivotro.ejb.deployment.EntityDescriptor) beans.get(1);
        assertEquals("Cart", cart.getEJBName());
        assertTrue(cart.isStatefulSession());
        assertEquals(300, cart.getTimeout());
        assertTrue(cart.isContainerManagedTxn());
        assertEquals("shop/cart", cart.getHomeNameAsString());
        assertEquals(P + "CartBean", cart.getBeanClass().getName());
        assertEquals("Account", account.getEJBName());
        assertEquals("bank/account", account.getHomeNameAsString());
        assertEquals(String.class, account.getPrimaryKeyClass());
        // The descriptor sets no reentrancy, so the bean is expected to be non-reentrant.
        assertFalse(account.isReentrant());
        List fields = new ArrayList();
        for (Iterator it = ((IEntityBean) account.getBean()).getCmpFieldList().iterator(); it.hasNext();)
            fields.add(((ICmpField) it.next()).getFieldName());
        // The CMP fields keep the order of containerManagedFields.
        assertEquals(List.of("id", "balance"), fields);
        IEnvEntry env = (IEnvEntry) account.getEjbEnvEntries().iterator().next();
        assertEquals("currency=EUR", env.getEnvEntryName() + "=" + env.getEnvEntryValue());

        assertEquals("Required", JarDescriptorTest.transAttribute(cart));
        assertEquals("Mandatory", JarDescriptorTest.transAttribute(account));
        String ejbJar = new String(Files.readAllBytes(new File(dir, "ejb-jar.xml").toPath()));
        // Both forms must appear: the per-method entry of the cart and the whole-bean wildcard of
        // the account.
        assertTrue(ejbJar.contains("<method-name>add</method-name>") && ejbJar.contains("<method-name>*</method-name>"), ejbJar);
        IMethodPerm perm = (IMethodPerm) cart.getMethodPermissions().iterator().next();
        assertEquals(List.of("clerk"), new ArrayList(perm.getRoleList()));
        assertEquals("Cart", ((IEjbMethod) perm.getMethodList().iterator().next()).getEjbName());
        // The single role "clerk" yields exactly one security role.
        assertEquals(1, cart.getSecurityRoles().size());
        module.cleanup();
    }

    @Test
    void printsItsUsageWithoutArguments() throws Exception {
        // Only dd2xml's own class location is on the child's class path.
        String classes = new File(dd2xml.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", classes,
            dd2xml.class.getName()).start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        String err = new String(p.getErrorStream().readAllBytes());
        assertTrue(err.startsWith("Usage: vbj com.mivotro.ejb.util.dd2xml <deployment-descriptor>.ser ..."), err);
        // Without arguments the tool must exit with status 255 after printing its usage to stderr.
        assertEquals(255, p.exitValue());
    }

    /**
     * Java serialization writes the .ser form that dd2xml takes as input; the file is returned so
     * the call can be used inline.
     */
    static File write(File file, Object descriptor) throws Exception {
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        out.writeObject(descriptor);
        out.close();
        return file;
    }
}
