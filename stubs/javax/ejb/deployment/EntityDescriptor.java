package javax.ejb.deployment;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;

/**
 * Stand-in for the EJB 1.0 deployment descriptor of an entity bean: its primary key class and its
 * container-managed fields. A field is serialized as its class and name.
 */
public class EntityDescriptor extends DeploymentDescriptor {

    /**
     * This stub has only getters, whereas the EJB 1.0 EntityDescriptor also has setters such as
     * setPrimaryKeyClassName and setContainerManagedFields.
     */
    protected String primaryKeyClassName;
    protected transient Field[] containerManagedFields;

    public String getPrimaryKeyClassName() {
        return primaryKeyClassName;
    }

    public Field[] getContainerManagedFields() {
        return containerManagedFields;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        int n = containerManagedFields == null ? -1 : containerManagedFields.length;
        out.writeInt(n);
        for (int i = 0; i < n; i++) {
            out.writeObject(containerManagedFields[i].getDeclaringClass());
            out.writeUTF(containerManagedFields[i].getName());
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int n = in.readInt();
        if (n >= 0) {
            containerManagedFields = new Field[n];
            for (int i = 0; i < n; i++) {
                Class c = (Class) in.readObject();
                try {
                    containerManagedFields[i] = c.getDeclaredField(in.readUTF());
                } catch (NoSuchFieldException e) {
                    throw new IOException(e.toString());
                }
            }
        }
    }
}
