/*
 * Builds the access rule for one bean method from a set of role names. Two sentinel names in that
 * set mark the method as excluded (no caller allowed) or unchecked (any caller allowed).
 * getAllowedIdentities turns the set into the array the security layer reads, and
 * getAccessControlContext hands that array, the run-as role and a resource name to the security
 * layer through an inner adapter. The flag results and the array are each worked out on first use
 * and then cached.
 */
package com.mivotro.ejb.deployment;

import com.borland.enterprise.module.reflection.IMethod;
import com.borland.security.shared.AccessControlContext;
import com.borland.security.spi.Resource;

import java.util.HashSet;
import java.util.Set;

public class AccessControlEntry {   
    // Sentinel role names marking excluded and unchecked methods
    public static final String EXCLUDED_ROLE_NAME  = "\b\t\r_excluded\r\t\b";
    public static final String UNCHECKED_ROLE_NAME = "\b\t\r_unchecked\r\t\b";

    /**
     * Ready-made set holding only the excluded sentinel, so a caller can pass it as allRoles to
     * build an entry that forbids every caller.
     */
    public static final HashSet EXCLUDED_ROLE_SET = new HashSet();
    static {
        EXCLUDED_ROLE_SET.add(EXCLUDED_ROLE_NAME);
    }

    private IMethod     _method;
    private HashSet     _allowedIdentities    = null;

    /**
     * -1 means not yet computed, 0 false, 1 true; the value is fixed from the set as it stands at
     * the first isExcludedMethod call.
     */
    private int         _isExcluded           = -1;  // Cache the values for efficiency
    private int         _isUnchecked          = -1;  // Cache the values for efficiency

    private String      _runAsRole = null;

    /**
     * With null roles the identity array is set to null here, which overrides its field
     * initializer because initializers run before the constructor body; getAllowedIdentities then
     * returns null at once without checking the sentinel flags.
     */
    public AccessControlEntry(IMethod method, Set allRoles, String runAsRole) {
        _method = method;
        if (allRoles == null) {
            _allowedIdentities = new HashSet();
            _allowedIdentityArray = null;
        } else {
            _allowedIdentities = new HashSet(allRoles);
        }
        _runAsRole = runAsRole;
    }

    public String getRunAsRole() {
        return _runAsRole;
    }

    public IMethod getMethod() {
        return _method;
    }

    public void setMethod(IMethod method) {
        _method = method;
    }

    /**
     * Identity marker: only a reference comparison against this exact instance tells "not yet
     * computed" apart from a real empty array.
     */
    static final String[] UNSET_ALLOWED_IDENTITY_ARRAY = new String[0];

    private String[] _allowedIdentityArray = UNSET_ALLOWED_IDENTITY_ARRAY;
    
    /**
     * Excluded wins over unchecked: it yields an empty array, so no role matches, while unchecked
     * yields null. Otherwise the sentinels are stripped from a copy so the stored set is
     * untouched, e.g. {"admin","user"} gives both names in hash order. The result is cached on the
     * first call.
     */
    public String[] getAllowedIdentities() {
        if (_allowedIdentityArray != UNSET_ALLOWED_IDENTITY_ARRAY) {
            return _allowedIdentityArray;
        } else {
            if (isExcludedMethod()) {
                _allowedIdentityArray = new String[0];
            } else if (isUncheckedMethod()) {
                _allowedIdentityArray = null;
            } else {
                HashSet clonedAllowedIdentities = (HashSet) _allowedIdentities.clone();
                clonedAllowedIdentities.remove(EXCLUDED_ROLE_NAME);
                clonedAllowedIdentities.remove(UNCHECKED_ROLE_NAME);
                _allowedIdentityArray = new String[clonedAllowedIdentities.size()];
                clonedAllowedIdentities.toArray(_allowedIdentityArray);
            }

            return _allowedIdentityArray;
        }
    }

    /**
     * Roles added after the first flag or array query do not change the cached results.
     */
    public void addAllowedIdentities(Set allRoles) {
        _allowedIdentities.addAll(allRoles);
    }

    public boolean isExcludedMethod() {
        if (_isExcluded < 0) {
            _isExcluded = _allowedIdentities.contains(EXCLUDED_ROLE_NAME) ? 1 : 0;
        }
        return _isExcluded > 0;
    }

    public boolean isUncheckedMethod() {
        if (_isUnchecked < 0) {
            _isUnchecked = _allowedIdentities.contains(UNCHECKED_ROLE_NAME) ? 1 : 0;
        }
        return _isUnchecked > 0;
    }

    /**
     * Counts how many of three kinds are present: the excluded sentinel, the unchecked sentinel
     * and any ordinary role. Two or more is ambiguous, e.g. {excluded, "admin"} gives 1, then size
     * 2 > 1 gives 2, so true; {"a","b"} gives only 1, so false.
     */
    public boolean isAmbiguousMethod() {
        int count = 0;
        if (_allowedIdentities.contains(EXCLUDED_ROLE_NAME))
            count++;
        if (_allowedIdentities.contains(UNCHECKED_ROLE_NAME))
            count++;
        if (_allowedIdentities.size() > count)
            count++;
        return count >= 2;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append("\n\tAccess Method:               ");
        buf.append(_method == null ? "*default*" : _method.getName());
        if (isExcludedMethod()) {
            buf.append("\n\tExcluded");
        } else if (isUncheckedMethod()) {
            buf.append("\n\tUnchecked");
        } else {
            String[] allowedIdentities = getAllowedIdentities();
            // A null array here means the entry was built with null roles, because the unchecked
            // case was already handled above.
            if (allowedIdentities != null) {
                for (int i = 0; i < allowedIdentities.length; i++) {
                    buf.append("\n\tAllowed:                     [");
                    buf.append(allowedIdentities[i].toString());
                    buf.append("]");
                }
            } else {
                buf.append("\n\tNo method permissions");
            }
        }
        
        if (_runAsRole == null)
            buf.append("\n\tSecurity Identity: USE-CALLER-IDENTITY");
        else
            buf.append("\n\tSecurity Identity: " + _runAsRole);
        
        return buf.toString();
    }

    private AccessControlContextImpl _context = null;

    public AccessControlContext getAccessControlContext() {
        // Created on first request and reused; the inner class reads the outer fields on each
        // call, so later setMethod changes show through.
        if (_context == null) _context = new AccessControlContextImpl();

        return _context;
    }

    class AccessControlContextImpl implements AccessControlContext {
        public Resource getResource() { return null; }
        public String getResourceName() {
            return (_method != null && _method.getMethodObject() != null)
                    ? _method.getMethodObject().toString()
                    : "UNKNOWN EJB METHOD";
        }

        public String getRunAsRole() { return _runAsRole; }

        /**
         * Hands back the outer entry's cached array, so excluded gives an empty array and
         * unchecked gives null.
         */
        public String[] getRequiredRoles() { return AccessControlEntry.this.getAllowedIdentities(); }
    }
}
