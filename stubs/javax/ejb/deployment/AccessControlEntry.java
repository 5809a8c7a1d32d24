package javax.ejb.deployment;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.security.Identity;

/**
 * Stand-in for the EJB 1.0 access control entry: the identities allowed to call a bean method
 * (no method: every method). The method is serialized as its class, name and parameter types.
 */
public class AccessControlEntry implements Serializable {

    protected Identity[] allowedIdentities;
    protected transient Method method;

    public Identity[] getAllowedIdentities() {
        return allowedIdentities;
    }

    public Method getMethod() {
        return method;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        writeMethod(out, method);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        method = readMethod(in);
    }

    static void writeMethod(ObjectOutputStream out, Method m) throws IOException {
        out.writeObject(m == null ? null : m.getDeclaringClass());
        if (m != null) {
            out.writeUTF(m.getName());
            out.writeObject(m.getParameterTypes());
        }
    }

    static Method readMethod(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Class c = (Class) in.readObject();
        if (c == null) {
            return null;
        }
        String name = in.readUTF();
        Class[] params = (Class[]) in.readObject();
        try {
            return c.getDeclaredMethod(name, params);
        } catch (NoSuchMethodException e) {
            throw new IOException(e.toString());
        }
    }
}
