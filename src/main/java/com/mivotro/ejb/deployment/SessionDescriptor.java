/*
 * Wraps a session bean's deployment descriptor and reports descriptor errors through _verify. It
 * works out whether the bean is stateful, whether it implements javax.ejb.SessionSynchronization
 * and which timeout applies. Each value is cached in a Boolean or Integer field and filled by its
 * check-and-init method, either on first use by a getter or eagerly by doVerification.
 * doVerification resolves the session type before the synchronization check, so the stateful rule
 * there can run.
 */
package com.mivotro.ejb.deployment;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.xml.api.ISessionBean;
import com.mivotro.ejb.Properties;
import com.mivotro.ejb.enums.TransactionAttribute;

public class SessionDescriptor extends EjbDescriptor {

  // keep type-speific data
  private ISessionBean _session;
  /**
   * Null means not yet computed; the getters call the matching check-and-init method in that case.
   */
  private Boolean _isStateful; // TRUE if stateful, FALSE if stateless
  private Boolean _isSessionSynchronization;
  private Integer _timeout;
  private Boolean _isInstanceBasedAC;


  public SessionDescriptor(IModule module, ISessionBean bean)
    throws Exception
  {
    super(module, bean);

    _session = bean;
  }


  // public interface

  public boolean isSession() { 
    return true;
  }

  public String getBeanTypeName() {
    return "Session Bean";
  }

  public boolean isStatefulSession() {
    if (_isStateful == null) {
      checkAndInitSessionType();
    }
    return _isStateful.booleanValue();
  }

  public boolean isStatelessSession() {
    return !isStatefulSession();
  }

  public boolean isSessionSynchronization() {
    if (_isSessionSynchronization == null) {
      checkAndInitSessionSynchronization();
    }
    return _isSessionSynchronization.booleanValue();
  }

  public int getTimeout() {
    if (_timeout == null) {
      checkAndInitSessionTimeout();
    }
    return _timeout.intValue();
  }

  public boolean isInstanceBasedAccessControl(){
    if (_isInstanceBasedAC == null) {
      // Only a case-insensitive "false" turns instance-based access control off; a missing
      // property or any other value, such as "no", leaves it on.
      String isAC = getMivotroProperties().getProperty("ejb.jsec.doInstanceBasedAC");
      if ((isAC != null) && (isAC.equalsIgnoreCase("false"))) {
        _isInstanceBasedAC = Boolean.FALSE;
      }
      else {
        _isInstanceBasedAC = Boolean.TRUE;
      }
    }

    return _isInstanceBasedAC.booleanValue();
  }

  protected void doVerification() {
    super.doVerification();

    checkAndInitSessionType();
    checkAndInitSessionSynchronization();
    checkAndInitSessionTimeout();
  }


  void checkBeanClass() {
    super.checkBeanClass();

    IClass beanIClass = getBeanIClass();

    if (!beanIClass.isAssignableFrom(sessionBeanClass != null ? sessionBeanClass 
                    : (sessionBeanClass = classForName("javax.ejb.SessionBean")), beanIClass)) {
      _verify.error (
        "A session bean's implementation class must be an instance of"
        + "\n  "
        + "javax.ejb.SessionBean:"
        + "\n    "
        + beanIClass.getName());
    }
  }
  



  // verify/init helper methods

  void checkAndInitSessionType() {
    // Matching ignores case, so "STATELESS" is accepted; a missing or unknown type reports an
    // error without storing a value.
    String sessionType = _session.getSessionType();
    
    if (sessionType == null) {
      _verify.error ("No session-type specified.");
    } 
    else if (sessionType.equalsIgnoreCase("Stateful")) {
      _isStateful = Boolean.TRUE;
    }
    else if (sessionType.equalsIgnoreCase("Stateless")) {
      _isStateful = Boolean.FALSE;
    }
    else {
      _verify.error (
        "Incorrect session-type tag specified. "
        + "\n    "
        + sessionType
        + "\n  "
        + "Should be either of \"Stateful\" or \"Stateless\"."
      );
    }
  }
  
  void checkAndInitSessionSynchronization() {
    IClass beanIClass = getBeanIClass();

    if (beanIClass.isAssignableFrom(sessionSynchronizationClass != null ? sessionSynchronizationClass 
    : (sessionSynchronizationClass = classForName("javax.ejb.SessionSynchronization")), beanIClass)) {
      // The stateful rule is applied only when the session type is already resolved, so this
      // method never starts the type check itself; doVerification runs the type check first so
      // that the rule applies.
      if (_isStateful != null && !isStatefulSession()) {
        _verify.error (
          "Only stateful session beans can implement javax.ejb.SessionSynchronization:"
          + "\n    "
          + beanIClass.getName());
      }
      
      // Both conflicts are only reported: the flag is still set to TRUE below, because the bean
      // does implement the interface.
      if (!isContainerManagedTxn()) {
        _verify.error (
          "Only session beans with container-managed transactions can"
          + "\n  "
          + "implement javax.ejb.SessionSynchronization:"
          + "\n    "
          + beanIClass.getName());
      }
      
      _isSessionSynchronization = Boolean.TRUE;
    }
    else {
      _isSessionSynchronization = Boolean.FALSE;
    }
  }


  void checkAndInitSessionTimeout() {
    String timeoutStr = _session.getTimeout();
    try {
      // A missing or zero timeout falls back to ejb.sfsb.keep_alive_timeout, or to 86400 if that
      // is unset; "0" gives 86400, "300" gives 300, and "abc" makes parseInt throw, so the error
      // below is reported and _timeout stays null.
      if ((timeoutStr == null) || (Integer.parseInt(timeoutStr) == 0)) {
        timeoutStr = Properties.getProperty("ejb.sfsb.keep_alive_timeout", "86400");
      } 
      _timeout = Integer.valueOf(timeoutStr);
    } catch (NumberFormatException nfe) {
      _verify.error (
        "Invalid timeout tag:"
        + "\n  "
        + timeoutStr
        + "\n    "
        + nfe.toString());
    }
  }

  public void checkAllowedTxAttribute(TransactionAttribute attr) {
    // Required, RequiresNew and Mandatory always pass; any other attribute is an error only for
    // beans that implement SessionSynchronization, and isSessionSynchronization may run that check
    // first to find out.
    switch (attr.value()) {
      case TransactionAttribute._Required:
      case TransactionAttribute._RequiresNew:
      case TransactionAttribute._Mandatory:
        break;
      default:
        if (isSessionSynchronization())
          _verify.error (
            "A bean implementing javax.ejb.SessionSynchronization cannot specify"
            + "\n  "
            + "the transaction attribute:"
            + "\n    "
            + attr);
    }
  }

  /**
   * Shared by all SessionDescriptor instances and filled on first use by the interface checks
   * above.
   */
  static Class sessionBeanClass;
  static Class sessionSynchronizationClass;

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe) { // basicaly this can never happen
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
