package com.mivotro.ejb.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import javax.ejb.deployment.ControlDescriptor;
import javax.ejb.deployment.SessionDescriptor;
import javax.naming.CompositeName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class dd2xmlTest {

    /** A serialized EJB 1.0 descriptor of a stateful bean with one transaction setting. */
    static class CartDescriptor extends SessionDescriptor {
        CartDescriptor() throws Exception {
            homeInterfaceClassName = "shop.CartHome";
            remoteInterfaceClassName = "shop.Cart";
            enterpriseBeanClassName = "shop.CartBean";
            beanHomeName = new CompositeName("shop/cart");
            stateManagementType = STATELESS_SESSION + 1;
            sessionTimeout = 300;
            controlDescriptors = new ControlDescriptor[] { new Required() };
        }
    }

    static class Required extends ControlDescriptor {
        Required() throws Exception {
            transactionAttribute = 2;
            method = Object.class.getMethod("toString");
        }
    }

    @Test
    void convertsASerializedDescriptorReadThroughAClassLoader(@TempDir File dir) throws Exception {
        File ser = new File(dir, "Cart.ser");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(ser));
        out.writeObject(new CartDescriptor());
        out.close();

        dd2xml.convert(new String[] { ser.getPath() }, dir.getPath(), getClass().getClassLoader());

        String ejbJar = new String(Files.readAllBytes(new File(dir, "ejb-jar.xml").toPath()));
        assertTrue(ejbJar.contains("<ejb-name>Cart</ejb-name>"), ejbJar);
        assertTrue(ejbJar.contains("<session-type>Stateful</session-type>"), ejbJar);
        assertTrue(ejbJar.contains("<method-name>toString</method-name>"), ejbJar);
        assertTrue(ejbJar.contains("<trans-attribute>Required</trans-attribute>"), ejbJar);
        String specific = new String(Files.readAllBytes(new File(dir, "ejb-mivotro.xml").toPath()));
        assertTrue(specific.contains("<bean-home-name>shop/cart</bean-home-name>"), specific);
        assertTrue(specific.contains("<timeout>300</timeout>"), specific);
    }
}
