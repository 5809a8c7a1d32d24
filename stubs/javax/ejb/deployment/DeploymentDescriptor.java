package javax.ejb.deployment;

import java.io.Serializable;
import java.util.Properties;

import javax.naming.Name;

/**
 * Stand-in for the EJB 1.0 serialized deployment descriptor of a bean (not served by any
 * registry), as com.mivotro.ejb.util.dd2xml reads it: its classes, home name, environment,
 * transaction and access control settings.
 */
public class DeploymentDescriptor implements Serializable {

    protected String homeInterfaceClassName;
    protected String remoteInterfaceClassName;
    protected String enterpriseBeanClassName;
    protected Name beanHomeName;
    protected boolean reentrant;
    protected Properties environmentProperties = new Properties();
    protected ControlDescriptor[] controlDescriptors;
    protected AccessControlEntry[] accessControlEntries;

    public String getHomeInterfaceClassName() {
        return homeInterfaceClassName;
    }

    public String getRemoteInterfaceClassName() {
        return remoteInterfaceClassName;
    }

    public String getEnterpriseBeanClassName() {
        return enterpriseBeanClassName;
    }

    public Name getBeanHomeName() {
        return beanHomeName;
    }

    public boolean isReentrant() {
        return reentrant;
    }

    public Properties getEnvironmentProperties() {
        return environmentProperties;
    }

    public ControlDescriptor[] getControlDescriptors() {
        return controlDescriptors;
    }

    public AccessControlEntry[] getAccessControlEntries() {
        return accessControlEntries;
    }
}
