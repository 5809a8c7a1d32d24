package javax.ejb.deployment;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Stand-in for the EJB 1.0 transaction setting of a bean method (no method: every method). The
 * method is serialized as its class, name and parameter types.
 */
public class ControlDescriptor implements Serializable {

    /** Values: 0 not supported, 1 bean managed, 2 required, 3 supports, 4 requires new, 5 mandatory. */
    public static final int TX_BEAN_MANAGED = 1;

    protected int transactionAttribute;
    protected transient Method method;

    public int getTransactionAttribute() {
        return transactionAttribute;
    }

    public Method getMethod() {
        return method;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        AccessControlEntry.writeMethod(out, method);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        method = AccessControlEntry.readMethod(in);
    }
}
