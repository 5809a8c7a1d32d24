package com.mivotro.ejb.deployment;

/**
 * Provides type queries and downcasts for bean descriptors.
 *
 * Subclasses implement getBeanTypeName() and override the query methods
 * that apply to them.
 */

abstract public class DescriptorTypeInfo {
    /**
     * The casts below throw ClassCastException for other subtypes, so check isSession or isEntity
     * first. All queries default to false.
     */
    public abstract String getBeanTypeName();

    public SessionDescriptor getSessionDescriptor() { return (SessionDescriptor)this; }
    public EntityDescriptor getEntityDescriptor() { return (EntityDescriptor)this; }

    public boolean isSession() { return false; }
    public boolean isMDB() { return false; }
    public boolean isEntity() { return false; }
    public boolean isStatelessSession() { return false; }
    public boolean isStatefulSession() { return false; }
    public boolean isSessionSynchronization() { return false; }
    public boolean isReentrant() { return false; }
}
