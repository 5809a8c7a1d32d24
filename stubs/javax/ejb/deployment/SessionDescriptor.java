package javax.ejb.deployment;

/**
 * Stand-in for the EJB 1.0 deployment descriptor of a session bean: stateless or stateful, and
 * the session timeout in seconds.
 */
public class SessionDescriptor extends DeploymentDescriptor {

    /** The state management type of a stateless bean; any other value is stateful. */
    public static final int STATELESS_SESSION = 0;

    protected int stateManagementType;
    protected int sessionTimeout;

    public int getStateManagementType() {
        return stateManagementType;
    }

    public int getSessionTimeout() {
        return sessionTimeout;
    }
}
