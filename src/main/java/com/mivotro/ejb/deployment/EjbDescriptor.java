/*
 * Describes one enterprise bean from its deployment metadata: it wraps the owning module, its
 * ejb-jar and the bean entry, and answers questions about the bean's classes, JNDI home names,
 * transaction type, environment entries, references, properties and security settings. Most
 * getters compute their value on first call and cache it in a field, running the matching check
 * method when needed. Check methods report problems through the shared _verify object and throw
 * Verify.CannotProceedException when later steps could not run. The security getters need
 * setAccessControlEntries to have been called first. Subclasses supply checkAllowedTxAttribute.
 */
package com.mivotro.ejb.deployment;

import com.borland.enterprise.module.AbstractModule;
import com.borland.enterprise.module.ApplicationModule;
import com.borland.enterprise.module.EjbModule;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.IField;
import com.borland.enterprise.module.reflection.IMethod;
import com.borland.enterprise.module.reflection.IReflector;
import com.borland.enterprise.module.reflection.IVariable;
import com.borland.enterprise.module.verify.EjbFlags;
import com.borland.enterprise.xml.api.IAccessibleBean;
import com.borland.enterprise.xml.api.IApplication;
import com.borland.enterprise.xml.api.ICommonDescriptor;
import com.borland.enterprise.xml.api.IEjbJar;
import com.borland.enterprise.xml.api.IEjbRef;
import com.borland.enterprise.xml.api.IEjbRefCommon;
import com.borland.enterprise.xml.api.IEjbRefParent;
import com.borland.enterprise.xml.api.IEnterpriseBean;
import com.borland.enterprise.xml.api.IEnvEntry;
import com.borland.enterprise.xml.api.IEnvEntryParent;
import com.borland.enterprise.xml.api.IResourceRefParent;
import com.borland.enterprise.xml.api.ISecurityRoleParent;
import com.borland.enterprise.xml.api.ISecurityRoleRef;
import com.borland.enterprise.xml.api.IXmlApiBase;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.Method;
import com.mivotro.ejb.enums.TransactionAttribute;
import com.mivotro.ejb.util.Verify;
import com.mivotro.j2se.util.ReadonlyProperties;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.naming.CompositeName;
import javax.naming.InvalidNameException;
import javax.naming.Name;

/**
 * Provides static information about an EJBObject.
 *
 */
public abstract class EjbDescriptor extends DescriptorTypeInfo {

  /**
   * Owning module; the constructor casts it to EjbModule, so any other module type fails with
   * ClassCastException.
   */
  protected IModule _module;
  protected IEjbJar _ejbJar;
  protected IEnterpriseBean _bean;

  /**
   * Receives every error and warning from the check methods; the constructor installs a Verify,
   * and setVerify can replace it.
   */
  protected VerifyBase _verify = null;

  // The EJB name and description are initialized in the constructor
  private String _ejbName;
  private String _description;
  /**
   * Filled by checkBeanClass, which getBeanIClass runs when this is still null.
   */
  private IClass _beanIClass;

  // These are initialized lazily in checkAndInitInterfaces()
  private boolean initializedInterfaces;
  /**
   * Stays null when the bean declares no remote home or when loading the named class failed.
   */
  private IClass _homeIClass;
  private IClass _localHomeIClass;
  private IClass _remoteIClass;
  private IClass _localIClass;

  // These are initialized lazily in checkAndInitHomeNames()
  private boolean initializedHomeNames;
  /**
   * Parsed CompositeName forms; they stay null when the configured name is blank or cannot be
   * parsed.
   */
  private Name _homeJndiName;
  private Name _localHomeJndiName;
  /**
   * Raw names from the descriptor, stored even when blank, so they can be non-null while the
   * parsed Name fields are null.
   */
  private String _remoteHomeName;
  private String _localHomeName;

  // These are initialized lazily in checkAndInitContainerManagedTxn()
  private Boolean _isContainerManagedTxn;

  // _envEntryProps is initialized lazily in getProperties()
  private Vector _ejbRefs;
  /**
   * Cached read-only view built by getProperties on first call.
   */
  ReadonlyProperties _envEntryProps;

  // These are initialized lazily in getMivotroProperties()
  private DescriptorProperties _properties;
  
  /**
   * Built once, under the object's lock, by getUniqueBeanId.
   */
  private String _uniqueBeanId;


  private String _runAsRole;

  /**
   * Null means not yet resolved; getAuthorizationDomainName replaces it with a non-null value,
   * possibly "".
   */
  private String _authorizationDomainName;

  // These are initialized lazily in getReferencedJndiHomeName(String refName)
  private HashMap _ejbRefMap = null;
  /** per interface per method ControlDescriptors */
  private ControlDescriptor[] _controlDescriptors;

  /** per interface per method AccessControlEntries */
  private AccessControlEntry[] _accessControlEntries = null;

  /**
   * Tri-state cache: -1 not computed yet, 0 false, 1 true.
   */
  private int _hasCheckedMethod = -1;

  /**
   * Same tri-state encoding as _hasCheckedMethod.
   */
  private int _hasUncheckedMethod = -1;

  /** security transport type short flag */
  private short _securityTrasportType = -1;

  /** security trust in client short flag */
  private short _securityTrustInClient = -1;

  // cached Class objects used by the verification checks
  static Class javaLangObjectClass;
  /**
   * Like javaLangObjectClass, these are loaded on first use through loadClassByName and then
   * reused by every instance, since they are static.
   */
  static Class javaxEjbEJBObjectClass;
  static Class javaxEjbEJBHomeClass;
  static Class javaxEjbEJBLocalObjectClass;
  static Class javaxEjbEJBLocalHomeClass;

//---------------------------------------------------------------------- Constructors
  public EjbDescriptor(IModule module, IEnterpriseBean bean) throws Exception {
    // The constructor only reads values from the descriptor; it loads no classes, and nothing here
    // is checked until verify or a lazy getter runs.
    _authorizationDomainName = null;
    _module = module;
    _bean = bean;
    // Requires the module to be an EjbModule; any other IModule throws ClassCastException here.
    _ejbJar = ((EjbModule)_module).getEjbJar();
    _ejbName = bean.getEjbName();
    // The bean must also implement ICommonDescriptor for this cast to succeed.
    _description = ((ICommonDescriptor)bean).getDescription();
    _runAsRole = _bean.getRunAsRoleName();

    // Only the outer two levels are allocated; each innermost Method[] starts as null and is left
    // for Verify to fill.
    Method[][][] toVerifyContainer = new Method[3][6][];
    EjbFlags flags = new EjbFlags();
    // With _pedantic off, checkBeanClass skips static fields whose names start with "class$".
    flags._noGeneratedCode = false;
    flags._pedantic = false;
    _verify = new Verify(this, toVerifyContainer, null, null, flags, true);
  }



  /**
   * Returns the underlying bean
   */
  public IEnterpriseBean getBean() {
    return _bean;
  }



//---------------------------------------------------------------------- New methods
  /**
   * Returns the Module that owns this descriptor.
   */
  public IModule getModule() {
    return _module;
  }

  /**
   * Returns the reflector that is associated with this descriptor's module.
   */
  public IReflector getClassReflector() {
    return _module.getClassReflector();
  }


  /**
   * Returns the local home IClass object
   */
  public IClass getLocalHomeIClass() {
    // The first call runs checkAndInitInterfaces, which may log errors or throw
    // CannotProceedException; it sets its flag first, so a failed check is not repeated and later
    // calls just return the field, possibly null.
    if (!initializedInterfaces)
      checkAndInitInterfaces();
    return _localHomeIClass;
  }


  /**
   * Returns the local object IClass object
   */
  public IClass getLocalIClass() {
    if (!initializedInterfaces)
      checkAndInitInterfaces();
    return _localIClass;
  }


  /**
   * Returns the home IClass object
   */
  public IClass getHomeIClass() {
    if (!initializedInterfaces)
      checkAndInitInterfaces();
    return _homeIClass;
  }


  /**
   * Returns the remote object IClass object
   */
  public IClass getRemoteIClass() {
    if (!initializedInterfaces)
      checkAndInitInterfaces();
    return _remoteIClass;
  }


  /**
   * Returns the bean class IClass object
   */
  public IClass getBeanIClass() {
    // checkBeanClass throws CannotProceedException when the bean class cannot be loaded, so this
    // never returns null through that path.
    if (_beanIClass == null)
      checkBeanClass();
    return _beanIClass;
  }


  /**
   * @return the remote home interface class object
   */
  public Class getHomeClass() {
    // Throws NullPointerException when the bean has no remote home, because getHomeIClass returns
    // null then.
    return (Class) getHomeIClass().getClassObject();
  }


  /**
   * @return the remote object interface class object
   */
  public Class getRemoteClass(){
    return (Class) getRemoteIClass().getClassObject();
  }


  /**
   * @return the local home interface class object
   */
  public Class getLocalHomeClass() {
    return (Class) getLocalHomeIClass().getClassObject();
  }


  /**
   * @return the local object interface class object
   */
  public Class getLocalClass(){
    return (Class) getLocalIClass().getClassObject();
  }


  /**
   * @return the bean class
   */
  public Class getBeanClass(){
    return (Class) getBeanIClass().getClassObject();
  }



  /**
   * @return true if it has a remote home interface
   */
  public boolean isRemote(){
    // May trigger interface loading, and so may report verification errors.
    return getHomeIClass() != null;
  }


  /**
   * @return true if it has a local home interface
   */
  public boolean isLocal() {
    return getLocalHomeIClass() != null;
  }


  /**
   * @return the JNDI name for this EJB's remote home
   */
  public Name getHomeName(){
    // The first call to any of the four name getters runs checkAndInitHomeNames, which fills all
    // of them at once.
    if (!initializedHomeNames)
      checkAndInitHomeNames();
    return _homeJndiName;
  }


  /**
   * @return the JNDI name for this EJB's remote home
   */
  public String getHomeNameAsString(){
    if (!initializedHomeNames)
      checkAndInitHomeNames();
    return _remoteHomeName;
  }


  /**
   * @return the JNDI name for this EJB's local home
   */
  public Name getLocalHomeName() {
    if (!initializedHomeNames)
      checkAndInitHomeNames();
    return _localHomeJndiName;
  }


  /**
   * @return the JNDI name for this EJB's local home
   */
  public String getLocalHomeNameAsString() {
    if (!initializedHomeNames)
      checkAndInitHomeNames();
    return _localHomeName;
  }


  /**
   * Copies each env entry's name and value into a fresh Properties. An entry whose accessors
   * throw, or whose name or value is null (Hashtable rejects nulls), is silently skipped. If two
   * entries share a name, the later one wins.
   */
  protected static Properties getEnvEntries(IEnvEntryParent parent) {
    Properties ret = new Properties();
    Collection envs = parent.getEnvEntryList();
    // A missing list yields an empty Properties, not null.
    if (envs == null) return ret;
    for (Iterator iter = envs.iterator(); iter.hasNext(); ) {
      IEnvEntry env = (IEnvEntry)iter.next();
      try {
        String name = env.getEnvEntryName();
        String value = env.getEnvEntryValue();
        ret.setProperty(name, value);
      } catch (Exception e) {
      }
    }
    return ret;
  }                    


  /**
   * Returns environment properties for this ejb.
   */
  public ReadonlyProperties getProperties() {
    // Built once; later calls return the same read-only object even if the descriptor changes.
    if (_envEntryProps != null) {
      return _envEntryProps;
    }
    Properties ret = getEnvEntries(_bean);
    _envEntryProps = new ReadonlyProperties(ret);
    return _envEntryProps;
  }              

  /**
   * Returns the role-link of the first security-role-ref whose role-name equals roleName; for
   * example, a ref mapping "mgr" to "Manager" turns "mgr" into "Manager". Beans that are not
   * IAccessibleBean, names with no matching ref, and any exception while reading the refs all
   * return roleName unchanged.
   */
  public String getSecurityRoleLink(String roleName) {
    // get linked rolename for bean-specific security role
    // if no role ref matches, then the original role is returned
    try {
      if(_bean instanceof IAccessibleBean) {
        for (Iterator it = ((IAccessibleBean)_bean).getSecurityRoleRefList().iterator(); it.hasNext();) {
          ISecurityRoleRef roleRef = (ISecurityRoleRef)it.next();
          if(roleRef.getRoleName().equals(roleName))
            return roleRef.getRoleLink();
        }
      }
    } catch (Exception e) {
    }
    return roleName;
  }


  /**
   * Returns the EJB name for this EJBObject.  This is the same name that is
   * used in the ejb-jar.xml file.
   */
  public String getEJBName() {
    return _ejbName;
  }


  /**
   * The cast requires the bean to implement IEjbRefParent; a null list becomes a new empty
   * ArrayList on each call.
   */
  public Collection getEjbReferences() {
    Collection references = ((IEjbRefParent)_bean).getEjbRefList();
    if(references==null) references = new ArrayList();
    return references;
  }

  public String getDescription() {
    return _description;
  }

  /**
   * Returns the JNDI name for the ejb-link for the specified reference name.
   */
  public String getReferencedJndiHomeName( String refName ) {
    // The map is built on the first call only. If either check below throws, _ejbRefMap stays null
    // and the next call rebuilds it from scratch. A refName with no entry returns null, and when
    // two refs share a name the later one wins.
    if ( _ejbRefMap == null ) {
      HashMap map = new HashMap();
      Collection ejbRefList = ((IEjbRefParent)_bean).getEjbRefList();
      Iterator iterator = (ejbRefList!=null) ? ejbRefList.iterator() : null;
      while (iterator!=null && iterator.hasNext()) {
        // Each list element must be an IEjbRef, or the cast fails.
        IEjbRefCommon rc = (IEjbRef)iterator.next();
        String _refName = rc.getEjbRefName();
        String _jndiName = rc.findJndiNameOfLink();
        if ( _refName==null || _refName.equals("") )
          throw new IllegalArgumentException( "ejb-ref-name is not defined. Run verifier for details." );
        if ( _jndiName==null || _jndiName.equals("") )
          throw new IllegalArgumentException( "For ejb-ref-name \""+_refName+"\" jndi link is not defined. Run verifier for details." );
        map.put( _refName, _jndiName );
      }
      _ejbRefMap = map;
    }
    return (String)_ejbRefMap.get( refName );
  }

  /**
   * Returns the Mivotro-specific properties for this EJBObject.
   * The properties include the <code>IEnterpriseBean</code>'s
   * properties, the <code>IEjbJar</code>'s properties, the
   * <code>IApplication</code>'s properties, and the Mivotro
   * global properties.
   */
  public Properties getMivotroProperties() {
    // Sources are added in this order: bean, ejb-jar, the enclosing application when the parent
    // module is an ApplicationModule, then the process-wide values. The resulting object is
    // cached, so setProperty calls made on it later by the security getters stay visible.
    if (_properties != null) return _properties;
    _properties = new DescriptorProperties(_bean);
    _properties.addProperties(_ejbJar);
    
    IModule parentModule = _module.getParentModule();
    if (parentModule != null && (parentModule instanceof ApplicationModule))
      _properties.addProperties(((ApplicationModule)parentModule).getApplication());
    // Here Properties means com.mivotro.ejb.Properties, not java.util.Properties.
    _properties.addProperties(com.mivotro.ejb.Properties.getProperties());
    return _properties;
  }                

  /**
   * Combines the module key with the EJB name; for example, a key printing as "apps/shop.jar" and
   * the name "Cart" give "apps_shop.jar[Cart]". The check is repeated inside the lock so that two
   * threads racing past the first check still build the value only once.
   */
  public String getUniqueBeanId() {
    if (_uniqueBeanId != null) return _uniqueBeanId;
    synchronized (this) {
      if(_uniqueBeanId != null) return _uniqueBeanId;

      StringBuffer ret = new StringBuffer(_module.getKey().toString());
      ret.append("[").append(getEJBName()).append("]");
      
      // replace all '/' and ':' characters with '_'
      int length = ret.length();
      // Only '/' and ':' are replaced; every other character of the key and name is kept.
      for(int i = 0; i < length; i++) {
        if (ret.charAt(i) == '/' || ret.charAt(i) == ':') {
          ret.setCharAt(i, '_');
        }
      }

      _uniqueBeanId = ret.toString();
      return _uniqueBeanId;
    }

  }                

  /**
   * @return the env entries of this bean
   */
  public Collection getEjbEnvEntries() {
    Collection ret = ((IEnvEntryParent)_bean).getEnvEntryList();
    if(ret == null) {
      ret = new ArrayList();
    }
    return ret;
  }             

  /**
   * @return the resource references of this bean
   */
  public Collection getResourceReferences() {
    Collection ret = ((IResourceRefParent)_bean).getResourceRefList();
    if(ret==null) ret = new ArrayList();
    return ret;
  }               

  /**
   * @return whether the EJBObject uses container or bean managed transactions
   */
  public boolean isContainerManagedTxn(){
    // The first call reads transaction-type, and throws CannotProceedException if it is missing or
    // invalid.
    if (_isContainerManagedTxn == null)
      checkAndInitContainerManagedTxn();
    return _isContainerManagedTxn.booleanValue();
  }


  /*
   * Per method ControlDescriptors.
   */
  public ControlDescriptor[] getControlDescriptors() {
    return _controlDescriptors;
  }
  public void setControlDescriptors(ControlDescriptor[] cds) {
    _controlDescriptors = cds;
  }
  /**
   * Returns the entry whose method equals methodDsc. Failing that, it returns the last entry with
   * a null method, which acts as a catch-all, or null if there is none. setControlDescriptors must
   * have been called first, because the loop reads the array's length.
   */
  public ControlDescriptor getControlDescriptor(IMethod methodDsc) {
    ControlDescriptor dsc = null;
    for(int i = 0, size = _controlDescriptors.length; i < size; i++) {
      IMethod methodDscX = _controlDescriptors[i].getMethod();
      if(methodDscX == null) dsc = _controlDescriptors[i];
      else if(methodDscX.equals(methodDsc)) {
        return _controlDescriptors[i];
      }
    }//for
    return dsc;
  }//method

  /**
   * Returns the container transactions of the EjbJar.
   */
  public Collection getTxnAttributes() {
    // Returns container transactions for the whole ejb-jar, not only for this bean; callers must
    // filter by bean themselves.
    Collection accessTrans = _ejbJar.getContainerTransList();
    if (accessTrans == null) 
      accessTrans = new ArrayList();
    return accessTrans;
  }


  /*
   * Per interface per method AccessControlEntries.
   */
  public AccessControlEntry[] getAccessControlEntries() {
    return _accessControlEntries;
  }
  public void setAccessControlEntries(AccessControlEntry[] aces) {
    _accessControlEntries = aces;
  }
  /**
   * Same lookup rule as getControlDescriptor: an exact method match first, else the last entry
   * with a null method, else null. The array must already be set.
   */
  public final AccessControlEntry getAccessControlEntry(IMethod methodDsc) {
    AccessControlEntry ace = null;
    for(int i = 0, size = _accessControlEntries.length; i < size; i++) {
      IMethod methodDscX = _accessControlEntries[i].getMethod();
      if(methodDscX == null) ace = _accessControlEntries[i];
      else if(methodDscX.equals(methodDsc)) {
        return _accessControlEntries[i];
      }
    }//for
    return ace;
  }//method

  /**
   * A non-empty application domain wins; otherwise the ejb-jar's domain is used; otherwise "".
   * Because "" is non-null, it is cached like any other result. If the application gives "" and
   * the jar gives null, the result is "".
   */
  public String getAuthorizationDomainName() {
    if(_authorizationDomainName == null) {
      /*
       * EJB-jar and Application deployment descriptors
       */
      IModule parentModule = _module.getParentModule();
      if (parentModule != null && (parentModule instanceof ApplicationModule)) {
        IApplication app = ((ApplicationModule)parentModule).getApplication();
        if(app != null)
        _authorizationDomainName = app.getAuthorizationDomain();
      }

      if(_authorizationDomainName == null || _authorizationDomainName.length() == 0) {
        _authorizationDomainName = _ejbJar.getAuthorizationDomain();
      }

      /*
       * By default -- an empty domain name
       */
      if (_authorizationDomainName == null) {
        _authorizationDomainName = "";
      }
    }//if
    return _authorizationDomainName;
  }//method

  /**
   * @return all security roles for the EjbJar
   */
  public Collection getSecurityRoles() {
    // The ejb-jar must implement ISecurityRoleParent; a null list becomes an empty ArrayList.
    Collection securityRoles = ((ISecurityRoleParent)_ejbJar).getSecurityRoleList();
    if (securityRoles == null)
      securityRoles = new ArrayList();
    return securityRoles;
  }               


  /**
   * @return all method permissions for the EjbJar
   */
  public Collection getMethodPermissions() {
    // Permissions cover the whole ejb-jar, not only this bean.
    Collection methodPerms = _ejbJar.getMethodPermList();
    if (methodPerms == null)
      methodPerms = new ArrayList();
    return methodPerms;
  }               

  /**
   * Returns the excluded methods of the EjbJar.
   */
  public Collection getExcludeList(){
    Collection excludeMethod = _ejbJar.getExcludeMethodList();
    if(excludeMethod == null)
      excludeMethod = new ArrayList();
    return excludeMethod;
  }

  /**
   * Read once in the constructor from the bean's run-as setting.
   */
  public String getRunAsRoleName() {
    return _runAsRole;
  }

  /**
   * To be used only after the access control entries are populated.
   *
   * Returns TRUE if permission checks are performed and FALSE otherwise.
   * @return boolean
   */
  public boolean hasCheckedMethod() {
    // True when at least one access control entry is not marked unchecked; an empty array gives
    // false. The result is cached. InternalError is thrown when setAccessControlEntries has not
    // been called.
    if(_hasCheckedMethod != -1)
      return _hasCheckedMethod == 1;
    else {
      AccessControlEntry[] acl = getAccessControlEntries();
      if(acl == null) {
        throw new InternalError("Access control entries are not populated at this point yet!");
      }
      for(int i = 0, size = acl.length; i < size; i++) {
        if(!acl[i].isUncheckedMethod()) {
          _hasCheckedMethod = 1;
          return true;
        }
      }
      _hasCheckedMethod = 0;
      return false;
    }
  }


  /**
   * To be used only after the access control entries are populated.
   *
   * Returns TRUE if there are no access control entries or any of them is unchecked.
   * @return boolean
   */
  public boolean hasUncheckedMethod() {
    // Unlike hasCheckedMethod, an empty array counts as having an unchecked method, so both
    // methods return their "open" answer when there are no entries.
    if(_hasUncheckedMethod != -1)
      return _hasUncheckedMethod == 1;
    else {
      AccessControlEntry[] acl = getAccessControlEntries();
      if(acl == null) {
        throw new InternalError("Access control entries are not populated at this point yet!");
      }
      if(acl.length == 0) {
        _hasUncheckedMethod = 1;
        return true;
      }
      for (int i = 0, size = acl.length; i < size; i++) {
        if (acl[i].isUncheckedMethod()) {
          _hasUncheckedMethod = 1;
          return true;
        }
      }
      _hasUncheckedMethod = 0;
      return false;
    }
  }                

  /**
   * Returns SECURITY transport type.
   * @return short -- 0 for CLEAR_ONLY, 1 for SECURE_ONLY, 3 for ALL
   */
  public short getSecurityTransportType() {
    // An explicit ejb.security.transportType value is used as is; matching is exact and
    // case-sensitive, so "secure_only" is not recognised. Otherwise the type is derived: 1 when
    // any method is checked, else 0. The derived value is written back into the cached properties
    // so later readers of the property see it.
    if(_securityTrasportType != -1)
      return _securityTrasportType;
    else {
      String trPropValue = getMivotroProperties().getProperty("ejb.security.transportType", "");
      if(trPropValue.equals("CLEAR_ONLY")) {
        _securityTrasportType = 0;
      }
      else if(trPropValue.equals("SECURE_ONLY")) {
        _securityTrasportType = 1;
      }
      else if(trPropValue.equals("ALL")) {
        _securityTrasportType = 3;
      }
      else if(hasCheckedMethod()) {
        _securityTrasportType = 1;
        getMivotroProperties().setProperty(
          "ejb.security.transportType",
          "SECURE_ONLY"
        );
      }
      else { // no method with permission check -> clear transport
        _securityTrasportType = 0;
        getMivotroProperties().setProperty(
          "ejb.security.transportType",
          "CLEAR_ONLY"
        );
      }
      return _securityTrasportType;
    }
  }

  /**
   * Returns SECURITY trust in client flag.
   * @return boolean - does server trust internal credentials send by client
   */
  public boolean getSecurityTrustInClient() {
    // An explicit "true" or "false" in ejb.security.trustInClient wins. Otherwise the client is
    // trusted only when no method is unchecked, and the derived value is written back into the
    // cached properties.
    if(_securityTrustInClient != -1)
      return _securityTrustInClient > 0;
    else {
      String trPropValue = getMivotroProperties().getProperty("ejb.security.trustInClient", "");
      if(trPropValue.equals("true")) {
        _securityTrustInClient = 1;
      }
      else if(trPropValue.equals("false")) {
        _securityTrustInClient = 0;
      }
      else if(hasUncheckedMethod()) {
        _securityTrustInClient = 0;
        getMivotroProperties().setProperty(
          "ejb.security.trustInClient",
          "false"
        );
      }
      else { // no unchecked method -> trust the client
        _securityTrustInClient = 1;
        getMivotroProperties().setProperty(
          "ejb.security.trustInClient",
          "true"
        );
      }
      return _securityTrustInClient > 0;
    }
  }

  public void setVerify(VerifyBase verify) {
    _verify = verify;
  }


  /**
   * Final entry point; subclasses extend the checks by overriding doVerification.
   */
  public final void verify() {
        doVerification();
  }


  /**
   * The order matters: checkBeanClass must run before checkBeanClassIsNotAbstract, which reads
   * _beanIClass without a null check. Each step runs again even if a lazy getter already ran it,
   * so the fields are reloaded and the errors are reported again.
   */
  protected void doVerification() {
    checkBeanClass();
    checkBeanClassIsNotAbstract();
    checkAndInitInterfaces();
    checkAndInitContainerManagedTxn();
    checkAndInitHomeNames();
  }


  void checkBeanClass() {
    // tryToLoadIClass returns null on any failure, which is turned into an error plus
    // CannotProceedException.
    _beanIClass = tryToLoadIClass( _bean.getEjbClass() );
    if (_beanIClass == null) {
      _verify.error("Could not find bean class :" + "\n  " + _bean.getEjbClass() );
      throw new Verify.CannotProceedException();
    }

    if (!Modifier.isPublic( _beanIClass.getModifiers() ))
      _verify.error("The bean class must be public:" +
                          "\n    " + _beanIClass.getName() );

    if (Modifier.isFinal( _beanIClass.getModifiers() ))
      _verify.warning("The bean class must not be final:" +
                          "\n    " + _beanIClass.getName() );

    // The no-argument constructor check is skipped when the module's reflector class is named
    // exactly com.borland.console.jbuilder.reflection.SourceReflector; the name is compared as a
    // string.
    if (!_verify.hasDefaultConstructor( _beanIClass ) &&
          !((AbstractModule)_module).getClassReflector().getClass().getName().equals("com.borland.console.jbuilder.reflection.SourceReflector"))
      _verify.error("The bean class must define a public constructor that takes no arguments:" +
                          "\n    " + _beanIClass.getName() );

    if (!_beanIClass.isInterface()) {
      IMethod fm;
      // getRequiredMethod searches the bean class and then its superclasses, so a finalize
      // inherited from java.lang.Object is found and does not warn; only an override declared
      // lower in the chain causes the warning.
      fm = getRequiredMethod( _beanIClass, "finalize", null );
      if (!fm.getDeclaringClass().equals( javaLangObjectClass == null ? (javaLangObjectClass = loadClassByName("java.lang.Object")): javaLangObjectClass )) {
        _verify.warning("The bean class must not define the finalize() method:" +
                            "\n    " + _beanIClass.getName() );
      }
    }

    // Walks the whole superclass chain up to the root, so static non-final fields inherited from
    // base classes are reported too.
    for (IClass cls = _beanIClass; cls != null; cls = cls.getSuperclass()) {
      IField[] fields = cls.getDeclaredFields();
      for (int i = 0;  i < fields.length;  i++) {
        int mods = fields[i].getModifiers();
        if (Modifier.isStatic( mods ) && !Modifier.isFinal( mods )) {
          // indexOf(...) != 0 means the name does not start with "class$"; such fields are
          // reported only in pedantic mode.
          if (_verify._flags._pedantic || ((IVariable)fields[i]).getName().indexOf("class$") != 0) {
            _verify.warning("Static fields in the bean class must be final:" +
                                "\n    " + fields[i] );
          }
        }
      }
    }
  }

  void checkBeanClassIsNotAbstract() {
    // Relies on checkBeanClass having set _beanIClass; called on its own before that, it throws
    // NullPointerException.
    if (Modifier.isAbstract( _beanIClass.getModifiers() ))
    _verify.error("The bean class must not be abstract:" +
                          "\n    " + _beanIClass.getName() );
  }


  void checkAndInitInterfaces() {
    // Set before loading so that the getters do not re-enter this method, even if it throws part
    // way through.
    initializedInterfaces = true;

    // For beans that are not IAccessibleBean, all four interface fields stay null and no error is
    // reported.
    if (_bean instanceof IAccessibleBean) {
      IAccessibleBean acBean = (IAccessibleBean)_bean;

      String home = acBean.getHome();
      String localHome = acBean.getLocalHome();

      if (home != null) {
        _homeIClass    = tryToLoadIClass(home);
        _remoteIClass  = tryToLoadIClass(acBean.getRemote());

        // Using arrays to reduce the amount of duplicate code below
        String[] names = new String[]{"home interface", "component interface"};
        // The two arrays run in parallel, so names[i] labels the error for iclasses[i].
        IClass[] iclasses = new IClass[]{_homeIClass, _remoteIClass};

        for (int i=0; i < iclasses.length; i++) {
          if (iclasses[i] == null) {
            _verify.error("The " + names[i] + " specified in the deployment descriptor was not found." +
                                "\n  " + "It must be either in the EJB jar file or in the class path." );
          }
        }
        // Stops before the checks below dereference the loaded classes, one of which may be null.
        if (_verify.errorNumber() > 0)
          throw new Verify.CannotProceedException();

        // The EJBObject Class is loaded once and cached in the static field, then used to test
        // that the remote interface derives from it.
        if (!_remoteIClass.isAssignableFrom( javaxEjbEJBObjectClass == null ? (javaxEjbEJBObjectClass = loadClassByName("javax.ejb.EJBObject")) : javaxEjbEJBObjectClass,
                                             _remoteIClass))
          _verify.error("The remote interface must extend the javax.ejb.EJBObject interface:" +
                              "\n    " + _remoteIClass.getName() );

        if (!_homeIClass.isAssignableFrom( javaxEjbEJBHomeClass == null ? (javaxEjbEJBHomeClass = loadClassByName("javax.ejb.EJBHome")): javaxEjbEJBHomeClass,
                                           _homeIClass))
          _verify.error("The home interface must extend the javax.ejb.EJBHome interface:" +
                              "\n    " + _homeIClass.getName() );

        // The RMI-IIOP value-type check runs only for the remote pair; the local branch below has
        // no such check.
        for (int i=0; i < iclasses.length; i++) {
          if (!_verify.isValueType( iclasses[i] ))
            _verify.error("The " + names[i] +
                                " must be a legal Value Type in RMI-IIOP:" +
                                "\n    " + iclasses[i].getName() );
        }
      }

      if (localHome != null) {
        _localHomeIClass = tryToLoadIClass(localHome);
        _localIClass     = tryToLoadIClass(acBean.getLocal());

        String[] names  = new String[]{"home interface", "component interface"};
        IClass[] iclasses = new IClass[]{_localHomeIClass, _localIClass};

        for (int i=0; i < iclasses.length; i++) {
          if (iclasses[i] == null) {
            _verify.error("The " + names[i] + " specified in the deployment descriptor was not found." +
                                "\n  " + "It must be either in the EJB jar file or in the class path." );
          }
        }
        // Same guard as in the remote branch, so a missing local class stops here before it is
        // dereferenced.
        if (_verify.errorNumber() > 0)
          throw new Verify.CannotProceedException();

        if (!_localIClass.isAssignableFrom( javaxEjbEJBLocalObjectClass == null ? (javaxEjbEJBLocalObjectClass = loadClassByName("javax.ejb.EJBLocalObject")) : javaxEjbEJBLocalObjectClass,
                                            _localIClass))
          _verify.error("The local interface must extend the javax.ejb.EJBLocalObject interface:" +
                              "\n    " + _localIClass.getName());

        if (!_localHomeIClass.isAssignableFrom( javaxEjbEJBLocalHomeClass == null ? (javaxEjbEJBLocalHomeClass = loadClassByName("javax.ejb.EJBLocalHome")) : javaxEjbEJBLocalHomeClass,
                                                _localHomeIClass))
          _verify.error("The local home interface must extend the javax.ejb.EJBLocalHome interface:" +
                              "\n    " + _localHomeIClass.getName() );
      }
      // Reached only when both names are null; a bean with either one passes.
      if (home == null && localHome == null) {
        _verify.error("A bean must have a remote or local interface");
      }
    }
  }


  /**
   * The match is exact and case-sensitive: "Container" gives TRUE and "Bean" gives FALSE, while
   * null or any other text, such as "container", logs an error and throws.
   */
  void checkAndInitContainerManagedTxn() {
    String transactionType = _bean.getTransactionType();
    if (transactionType == null) {
      _verify.error("No transaction-type specified for bean");
      throw new Verify.CannotProceedException();
    }

    if (transactionType.equals("Container")) {
      _isContainerManagedTxn = Boolean.TRUE;
    }
    else if (transactionType.equals("Bean")) {
      _isContainerManagedTxn = Boolean.FALSE;
    }
    else { // error
      _verify.error("Invalid transaction-type:" + "\n    " +
                          transactionType + "\n  " +
                          "expected one of \"Container\" or \"Bean\"");
      throw new Verify.CannotProceedException();
    }
  }


  void checkAndInitHomeNames() {
    // Set first so that the lazy getters do not call this method again, even after errors.
    initializedHomeNames = true;
    if (_bean instanceof IAccessibleBean) {
      IAccessibleBean bean = (IAccessibleBean)_bean;

      // isRemote may itself trigger interface loading and its errors.
      if (isRemote()) {
        String name = bean.getJndiHomeName();
        _remoteHomeName = name;
        // A null, empty or whitespace-only name logs an error and leaves _homeJndiName null, while
        // _remoteHomeName keeps the raw value.
        if ((name == null) || (name.trim().length() == 0)) {
          _verify.error("The remote home's JNDI name must be specified in the XML" +
                              "\n  " + "deployment descriptor");
        }
        else {
          try {
            // CompositeName splits on '/', so "ejb/Cart" becomes the two components "ejb" and
            // "Cart"; malformed quoting or escaping throws InvalidNameException.
            _homeJndiName = new CompositeName(name);
          } catch (InvalidNameException e) {
            _verify.error("Invalid name for home:" + "\n  " + e.toString());
          }
        }
      }

      if (isLocal()) {
        String name = bean.getJndiLocalHomeName();
        _localHomeName = name;
        if ((name == null) || (name.trim().length() == 0)) {
          _verify.error("The local home's JNDI name must be specified in the XML" +
                              "\n  " + "deployment descriptor");
        }
        else {
          // Parsed the same way as the remote name; a failure is logged and leaves
          // _localHomeJndiName null.
          try {
            _localHomeJndiName = new CompositeName(name);
          } catch (InvalidNameException e) {
            _verify.error("Invalid name for home:" + "\n  " + e.toString());
          }
        }
      }
    }
  }


  /**
   * Looks for a method declared on ic with the given name and argument types, moving to the
   * superclass each time it is not found; finalize on java.lang.Object ends the search for
   * checkBeanClass.
   */
  protected IMethod getRequiredMethod( IClass ic, String name, IClass[] args )
  {
    try { 
      return ic.getDeclaredMethod( name, args ); 
    }
    catch (NoSuchMethodException e) {
      IClass superClass = ic.getSuperclass();
      if (superClass == null)
        _verify.error("Every class must have a \"" + name + "\" method:" +
                            "\n    " + e);
      return getRequiredMethod( superClass, name, args );
    }
  }


  /**
   * A null name or any exception from the reflector both yield null, so callers must check the
   * result.
   */
  protected IClass tryToLoadIClass( String className ) {
    IClass result = null;
    try {
      if (className != null) {
        result = Global.loadClass(_module.getClassReflector(), className);
      }
    } catch (Exception ex) {
    } // ignored: return null
    return result;
  }

  /**
   * Lets each bean kind reject transaction attributes it does not support; how it rejects them is
   * left to the subclass.
   */
  public abstract void checkAllowedTxAttribute(TransactionAttribute ta);

  /**
   * The bean must implement IXmlApiBase for this cast to succeed.
   */
  public boolean isJ2EE_1_3() {
    return ((IXmlApiBase)_bean).isJ2EE_1_3();
  }

  // loads a class by name, rethrowing a missing class as NoClassDefFoundError
  static Class loadClassByName( String name ) {
    Class result;
    try {
      // Uses the class loader of this class, so the javax.ejb types must be visible to it; a
      // missing class surfaces as NoClassDefFoundError.
      result = Class.forName( name );
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
    return result;
  }
}
