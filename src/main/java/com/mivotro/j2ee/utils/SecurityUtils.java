package com.mivotro.j2ee.utils;

import com.borland.security.shared.AuthorizationDomain;
import com.borland.security.shared.Current;

import java.security.AccessController;
import java.security.PrivilegedAction;

import org.omg.CORBA.ORBPackage.InvalidName;

/*
 * Security related util
 */

public class SecurityUtils extends BaseUtils {
  /**
   * Reference to security Current
   */
  private static Current _secCurrent;

  /**
   * Flag indicating whether security current has been initialized
   */
  private static boolean _secCurrentCached = false;

  static {
    BaseUtils.getListOfUtils().addElement(SecurityUtils.class);
  }

  protected void cleanup() {
    _secCurrent = null;
    _secCurrentCached = false;
  }

  /**
   * Returns security Current
   */
  public static Current getSecurityCurrent() {
    // The flag is set even when the lookup gives null, so a missing security service is looked up
    // only once.
    if (!_secCurrentCached) {
      // Runs the lookup with this code's own permissions rather than those of the calling code.
      AccessController.doPrivileged(new PrivilegedAction() {
        public Object run() {
          try {
            _secCurrent =
                (Current) POAUtils.orb().resolve_initial_references("VBSharedSecurityCurrent");
          }
          catch (InvalidName ex) {
            // An unregistered security service is treated as security being disabled, and callers
            // then see null.
            _secCurrent = null;
          }
          return null;
        }
      });
      _secCurrentCached = true;
    }

    return _secCurrent;
  }

  /**
   * Return the AuthorizationDomain for the given type.
   * Returns null if security is disabled.
   */
  public static AuthorizationDomain getAuthorizationProvider(String domain) {
    AuthorizationDomain adomain = null;
    Current cur = getSecurityCurrent();
    if (cur != null)
      adomain = cur.getProvider().getAuthorizationDomain(domain);
    return adomain;
  }

  /**
   * Checks whether security is enabled for the application
   */
  public static boolean isSecurityEnabled() {
    return getSecurityCurrent() != null;
  }
}
