/*
 * Describes one entity bean entry from the deployment descriptor and checks it, adding entity
 * rules to the checks inherited from EjbDescriptor. doVerification drives the work. It first
 * checks the bean class, then reads and caches the primary key class, the persistence type and the
 * reentrant flag, and only then runs the checks that depend on those values: the bean-managed
 * restrictions and the primary key class rules. The public getters read the same cached fields and
 * fill them on first use through the same checkAndInit methods, so a getter called before
 * verification reports errors through _verify in the same way. The javax.ejb, java.lang and
 * java.io reference classes the checks compare against are loaded on demand into static fields
 * shared by all instances.
 */
package com.mivotro.ejb.deployment;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.classes.DefaultClass;
import com.borland.enterprise.xml.api.ICmpField;
import com.borland.enterprise.xml.api.IEntityBean;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.enums.TransactionAttribute;
import com.mivotro.ejb.util.Verify;

import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * JarDescriptor builds this class directly for entities whose persistence type is BEAN, and builds
 * CMP1EntityDescriptor or CMP2EntityDescriptor for container-managed ones. The instanceof tests in
 * checkPrimaryKeyClass single out the CMP 1.x case.
 */
public class EntityDescriptor extends EjbDescriptor {

  /* Instance Fields */
  protected IEntityBean _entity;

  /**
   * Null until the persistence-type tag has been read successfully: TRUE for "Container", FALSE
   * for "Bean". A bad tag throws instead of setting it, so the field stays null and a later call
   * reads the tag again.
   */
  private Boolean _isContainerManagedPersistence;
  /**
   * Null until the reentrant tag parses. A missing or unrecognised tag reports an error and leaves
   * it null, so isReentrant then answers false and reads and reports the tag again on every call.
   */
  private Boolean _isReentrant;
  /**
   * Filled on first request. It stays null when the key class fails to load, and each later
   * request then repeats the load attempt and its error report.
   */
  private IClass _primaryKeyIClass;

  /* Lazily loaded classes used by the checks below */
  static Class entityBeanClass;
  /**
   * These reference classes are filled by classForName the first time a check needs them and are
   * then shared by every instance. The conditional expression at each point of use does the lazy
   * fill, so a class is looked up only when the check that needs it runs.
   */
  static Class ejbObjectClass;
  static Class ejbHomeClass;
  static Class objectClass;
  static Class serializableClass;

  public EntityDescriptor(IModule module, IEntityBean entity)
      throws Exception {
    // Keeps the same element typed as IEntityBean beside the copy EjbDescriptor stores, so that
    // entity-only accessors such as getPrimKeyClass, getPersistenceType and getReentrant can be
    // called without casting.
    super(module, entity);
    _entity = entity;
  }

  public boolean                isEntity                    ()                          { return true; }
  public String                 getBeanTypeName             ()                          { return "Entity Bean"; }
  /**
   * Always true for entities, which is why checkAndInitContainerManagedTxn reads no
   * transaction-type tag.
   */
  public boolean                isContainerManagedTxn       ()                          { return true; }
  /**
   * Returns the primkey-field element as given. For bean-managed persistence it must be null,
   * which checkBMPRestrictions reports as an error when it is not.
   */
  public String                 getPrimaryKeyFieldName      ()                          { return _entity.getPrimkeyField(); }
  /**
   * Needs a loaded key class: when loading failed, getPrimaryKeyIClass returns null and the
   * getClassObject call has nothing to act on.
   */
  public Class                  getPrimaryKeyClass          ()                          { return (Class)(getPrimaryKeyIClass().getClassObject()); }
  /**
   * The first call triggers the load and any error reporting. A null result means the load did not
   * succeed.
   */
  public IClass                 getPrimaryKeyIClass         ()                          { if (_primaryKeyIClass == null) checkAndInitPrimaryKeyClass();
                                                                                          return _primaryKeyIClass; }
  /**
   * Unboxes the cached flag. checkAndInitPersistenceTag either sets the flag or throws
   * CannotProceedException, so the unboxing never meets null.
   */
  public boolean                isContainerManagedPersistence
                                                            ()                          { if (_isContainerManagedPersistence == null) checkAndInitPersistenceTag();
                                                                                          return _isContainerManagedPersistence; }
  /**
   * Boolean.TRUE.equals turns a flag that is still null, after a missing or invalid tag, into
   * false instead of unboxing null.
   */
  public boolean                isReentrant                 ()                          { if (_isReentrant == null) checkAndInitReentrantTag();
                                                                                          return Boolean.TRUE.equals(_isReentrant); }
  /**
   * Builds a fresh Vector of CMP field names on every call, in the descriptor's list order, so a
   * caller may change it without touching other callers. A null list gives an empty Vector. For
   * example, fields id and name give [id, name].
   */
  public Vector                 getContainerManagedFieldNames
                                                            ()                          { Vector cmpFields = new Vector();
                                                                                          Collection const_cmpFields = _entity.getCmpFieldList();
                                                                                          if (const_cmpFields == null)
                                                                                          { return cmpFields; }
                                                                                          else {
                                                                                            Iterator iter = const_cmpFields.iterator();
                                                                                            while (iter.hasNext()) {
                                                                                              ICmpField field = (ICmpField)(iter.next());
                                                                                              cmpFields.addElement(new String(field.getFieldName()));
                                                                                            }
                                                                                            return cmpFields;
                                                                                          }}
  /**
   * Both conversions are identities here, so plain entity keys pass through unchanged in either
   * direction.
   */
  public Object                 convertToTrustedPK          (Object primaryKey)         { return primaryKey; }
  public Object                 convertFromTrustedPK        (Object primaryKey)         { return primaryKey; }
  /**
   * Order matters. The persistence flag must be set before checkBMPRestrictions and
   * checkPrimaryKeyClass read it, and the key class is loaded first so that a load failure is
   * reported before the key checks begin. If checkAndInitPersistenceTag throws
   * CannotProceedException, none of the later steps run.
   */
  protected void                doVerification              ()                          {
                                                                                          super.doVerification();
                                                                                          checkBeanClass ();


                                                                                          /*
                                                                                           * Ask the entity bean for the primary key
                                                                                           * class, and make sure it can be
                                                                                           * loaded right now.
                                                                                           *
                                                                                           * Asking the entity bean for it's
                                                                                           * persistence type.
                                                                                           */
                                                                                          getPrimaryKeyIClass();
                                                                                          // These calls re-read both tags even when a getter
                                                                                          // has already cached them, so verification always
                                                                                          // reports tag problems. They also overwrite any
                                                                                          // cached value with a freshly parsed one.
                                                                                          checkAndInitPersistenceTag();
                                                                                          checkAndInitReentrantTag();

                                                                                          /*
                                                                                           * If this is BMP, it should not have
                                                                                           * have a primary key field OR container
                                                                                           * managed fields.
                                                                                           */
                                                                                          checkBMPRestrictions();

                                                                                          /*
                                                                                           * Checks on primary key class
                                                                                           */
                                                                                          checkPrimaryKeyClass();
                                                                                          }

  /**
   * Adds the entity-specific interface test on top of the inherited bean class checks.
   */
  void                          checkBeanClass              ()                          { super.checkBeanClass();

                                                                                          // check that it is an entity bean.
                                                                                          IClass beanIClass = getBeanIClass();
                                                                                          // Asks the reflector whether the bean class can be
                                                                                          // assigned to javax.ejb.EntityBean, loading that
                                                                                          // interface on first use. A bean class that fails
                                                                                          // the test is reported as an error naming the class,
                                                                                          // and verification goes on.
                                                                                          if (! beanIClass.isAssignableFrom(
                                                                                            entityBeanClass == null ? (entityBeanClass = classForName("javax.ejb.EntityBean")) : entityBeanClass, beanIClass)) {
                                                                                            _verify.error("An entity bean's implementation class " +
                                                                                                          "must be an instance of"              + "\n  " +
                                                                                                          "javax.ejb.EntityBean:"               + "\n    " +
                                                                                                          beanIClass.getName());
                                                                                          }
                                                                                          }
  /**
   * A no-op on purpose: entities always use container-managed transactions, so there is no tag to
   * read or validate.
   */
  void                          checkAndInitContainerManagedTxn
                                                            ()                          { // Entities are always container managed.
                                                                                          }
  /**
   * Reports an absent or empty prim-key-class tag but does not stop. It then tries the load with
   * the value it read. Any exception from Global.loadClass is reported and leaves
   * _primaryKeyIClass null. Unlike the persistence check, neither failure throws here, so callers
   * continue and checkPrimaryKeyClass decides what to do with a null class.
   */
  void                          checkAndInitPrimaryKeyClass ()                          {
                                                                                          String primClass = _entity.getPrimKeyClass();
                                                                                          if ((primClass == null) ||
                                                                                              (primClass.equals("")))
                                                                                          { _verify.error("No prim-key-class tag " +
                                                                                                          "specified or it is empty"); }

                                                                                          try {
                                                                                            // Resolves the class name through the module's class
                                                                                            // reflector, so the result is an IClass description
                                                                                            // taken from the module rather than a class loaded
                                                                                            // by this code.
                                                                                            _primaryKeyIClass = Global.loadClass(_module.getClassReflector(), primClass);
                                                                                          } catch (Exception e) {
                                                                                            _verify.error("Failed to load entity's primary key class: " +
                                                                                                          primClass);
                                                                                          }
                                                                                          }
  /**
   * Accepts only the exact, case-sensitive strings "Container" and "Bean". Anything else,
   * including "container" or an empty value, is reported and then throws CannotProceedException,
   * because the later checks cannot decide which rules apply without a persistence type.
   */
  void                          checkAndInitPersistenceTag  ()                          {
                                                                                          String persistence = _entity.getPersistenceType();
                                                                                          if ((persistence == null) ||
                                                                                              (persistence.equals ("")))
                                                                                          {
                _verify.error ("Persistence type on one of \"Container\" or \"Bean\" is missing.");
                throw new Verify.CannotProceedException ();
                              }
                                                                                          else if (persistence.equals ("Container"))
                                                                                          { _isContainerManagedPersistence = Boolean.TRUE; }
                                                                                          else if (persistence.equals ("Bean"))
                                                                                          { _isContainerManagedPersistence = Boolean.FALSE; }
                                                                                          else {
                                                                                          _verify.error ("Invalid persistence-type:"    + "\n    " +
                                                                                                          persistence                   + "\n  " +
                                                                                                          "expected one of \"Container\" or \"Bean\"");
                                                                                          throw new Verify.CannotProceedException (); }
                                                                                          }
  /**
   * Unlike the persistence tag, the reentrant value is matched ignoring case, so "True", "TRUE"
   * and "true" all set TRUE. A missing value or any other text is reported without throwing and
   * leaves the flag null.
   */
  void                          checkAndInitReentrantTag    ()                          {
                                                                                          String reentrant =  _entity.getReentrant();
                                                                                          if (reentrant == null)
                                                                                          { _verify.error("No reentrant tag specified.");
                                                                                          } else if (reentrant.equalsIgnoreCase("false")) {
                                                                                            _isReentrant = Boolean.FALSE;
                                                                                          } else if (reentrant.equalsIgnoreCase("true")) {
                                                                                            _isReentrant = Boolean.TRUE;
                                                                                          } else {
                                                                                          _verify.error ("Invalid reentrant tag:"       + "\n    "          +
                                                                                                          reentrant                     + "\n  "          +
                                                                                                          "should be either "
                                                                                                          + "\"True\" or \"False\"."); }
                                                                                          }
  /**
   * Applies only to bean-managed persistence, where the bean may list no cmp-field entries and no
   * primkey-field. Calling isContainerManagedPersistence here can throw CannotProceedException
   * when the persistence tag is invalid.
   */
  void                          checkBMPRestrictions        ()                          {
                                                                                          if (! isContainerManagedPersistence()) {

                                                                                          // The name list is built again for the message, so
                                                                                          // the error shows every offending field in Vector's
                                                                                          // toString form, for example "[id, name]".
                                                                                          if (getContainerManagedFieldNames().size() > 0) {
                                                                                            _verify.error ("Cannot have "                               +
                                                                                                            "Container-Managed fields in a bean using" 	+ "\n  " +
                                                                                                            "Bean-Managed persistence:"     	        	+ "\n    " +
                                                                                                            getContainerManagedFieldNames());
                                                                                          }

                                                                                          if (getPrimaryKeyFieldName() != null) {
                                                                                          _verify.error ("Cannot specify a primary-key field-name in a bean using" 	+ "\n  " +
                                                                                                          "Bean-Managed persistence:"     	                 	+ "\n    " +
                                                                                                          getPrimaryKeyFieldName());
                                                                                          }
                                                                                          }
                                                                                          }
  /**
   * Runs, in order: the RMI-IIOP value-type check, the public check, and the not-abstract check,
   * which skips primitives and arrays. It then checks for Serializable and, for CMP 1.x beans,
   * rejects java.lang.Object as the declared type, and finally runs the pedantic equals/hashCode
   * checks. A null class means the load already failed and was reported, so throwing
   * CannotProceedException stops checks that would have nothing to inspect.
   */
  void                          checkPrimaryKeyClass        ()                          { IClass pkClass = getPrimaryKeyIClass ();

                                                                                          if (pkClass == null) {
                                                                                              throw new Verify.CannotProceedException ();
                                                                                              }

                                                                                          // check for legal value type
                                                                                          if (!_verify.isValueType(pkClass)) {
                                                                                          // Legality as a value type is decided entirely by
                                                                                          // _verify.isValueType. A failure is an error, but
                                                                                          // the remaining checks still run, so one key class
                                                                                          // can collect several messages.
                                                                                          _verify.error ("The primary key type must be a legal Value Type in RMI-IIOP:"	+ "\n    " +
                                                                                                          pkClass.getName());
                                                                                          }

                                                                                          // check public
                                                                                          if (!Modifier.isPublic(pkClass.getModifiers())) {
                                                                                          // Modifiers are read from the reflected class. The
                                                                                          // abstract test that follows excludes primitives and
                                                                                          // arrays, since java.lang.Class reports such types
                                                                                          // as abstract and final.
                                                                                          _verify.error ("The primary key type must be public:"		+ "\n    " +
                                                                                                          pkClass.getName());
                                                                                          }

                                                                                          // check not abstract
                                                                                          if (!pkClass.isPrimitive() &&
                                                                                              !pkClass.isArray() &&
                                                                                              Modifier.isAbstract(pkClass.getModifiers()))
                                                                                          { _verify.error ("The primary key type must not be abstract:"	+ "\n    " +
                                                                                                          pkClass.getName()); }

                                                                                          // warn unless it is one of or assignable to:
                                                                                          // 	EJBObject
                                                                                          // 	EJBHome
                                                                                          // 	Object
                                                                                          // 	Serializable

                                                                                          if (!pkClass.isPrimitive() &&
                                                                                              !pkClass.isAssignableFrom(ejbObjectClass == null ? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass, pkClass) &&
                                                                                              !pkClass.isAssignableFrom(ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass, pkClass) &&
                                                                                              !pkClass.equals(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass) &&
                                                                                              !pkClass.isAssignableFrom(serializableClass == null ? (serializableClass = classForName("java.io.Serializable")) : serializableClass, pkClass))
                                                                                          {
                                                                                          // Warns only when none of the exemptions apply: a
                                                                                          // primitive, a type assignable to EJBObject or
                                                                                          // EJBHome, exactly java.lang.Object, or a
                                                                                          // Serializable type. For example, java.lang.String
                                                                                          // passes as Serializable and java.lang.Object passes
                                                                                          // by equality, while a plain class without
                                                                                          // Serializable is warned about. The message loads
                                                                                          // Serializable itself in case the short-circuit
                                                                                          // skipped that test.
                                                                                          _verify.warning ("The primary key class:"					+ "\n    " +
                                                                                                           pkClass.getName()					+ "\n  " +
                                                                                                          "does not implement the interface:"			+ "\n    "+
                                                                                                          (serializableClass == null ? (serializableClass = classForName("java.io.Serializable")) : serializableClass).getName());
                                                                                          }

                                                                                          // check if CMP 1.0 that pk is not untyped
                                                                                          if ((isContainerManagedPersistence ()) &&
                                                                                                (this instanceof CMP1EntityDescriptor) &&
                                                                                                (pkClass.equals(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)))
                                                                                          { _verify.error ("Contrary to the EJB 1.1. specification, to support untyped primary keys,"
                                                                                                            + "\n  " + "the XML deployment descriptor must specify the actual type of the"
                                                                                                            + "\n  " + "primary key, not type \"java.lang.Object\"."
                                                                                                            + "\n  " + "However, the findByPrimaryKey method still takes a single parameter of"
                                                                                                            + "\n  " + "type \"java.lang.Object\", and the ejbCreate method still returns type"
                                                                                                            + "\n  " + "\"java.lang.Object\".");

                                                                                                          }


                                                                                          // more PEDANTIC checks
                                                                                          if (_verify._flags._pedantic) {

                                                                                          // if CMP 1.0 the pk should implement equals and hashcode
                                                                                          if ((this instanceof CMP1EntityDescriptor) &&
                                                                                              (!pkClass.isPrimitive()))
                                                                                          { if (getRequiredMethod(pkClass, "equals",
                                                                                                                  new IClass[] {new DefaultClass(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)})
                                                                                                .getDeclaringClass ().getName().equals("java.lang.Object"))
                                                                                            { _verify.warning ("The primary key type must define the equals(Object) method:"      + "\n    " +
                                                                                                                pkClass.getName()); }

                                                                                            // Pedantic mode only, and only for CMP 1.x
                                                                                            // non-primitive keys. An inherited method whose
                                                                                            // declaring class is java.lang.Object means the key
                                                                                            // never overrides it, so equals(Object) and
                                                                                            // hashCode() are each warned about separately. The
                                                                                            // null parameter array asks for the no-argument
                                                                                            // hashCode.
                                                                                            if (getRequiredMethod(pkClass, "hashCode",
                                                                                                                  null)
                                                                                                .getDeclaringClass ().getName().equals("java.lang.Object"))
                                                                                            { _verify.warning ("The primary key type must define the hashCode() method:" + "\n    " +
                                                                                                                pkClass.getName()); }
                                                                                            }
                                                                                          }
                                                                                          }

  /**
   * Checks one transaction attribute value assigned to this bean. Only the returned value() code
   * is switched on, so every TransactionAttribute constant not listed below falls into the default
   * branch.
   */
  public void checkAllowedTxAttribute (TransactionAttribute value) {switch (value.value()) {
                                                                                              // ok
                                                                                              case TransactionAttribute._Required:
                                                                                              case TransactionAttribute._RequiresNew:
                                                                                              case TransactionAttribute._Mandatory:
                                                                                                // Required, RequiresNew and Mandatory all run the
                                                                                                // bean inside a global transaction, so these three
                                                                                                // pass silently.
                                                                                                return;

                                                                                              // not advised
                                                                                              default:
                                                                                              // Every other attribute warns only for
                                                                                              // container-managed persistence; bean-managed
                                                                                              // entities get no message. For example, Supports on
                                                                                              // a CMP bean warns, while the same value on a BMP
                                                                                              // bean passes. Reading the flag can throw
                                                                                              // CannotProceedException if the persistence tag is
                                                                                              // invalid.
                                                                                              if (isContainerManagedPersistence()) {
                                                                                              _verify.warning ("It is problematic for CMP entity beans to use the transaction attribute:"			+ "\n    " +
                                                                                                                value                                                                                           + "\n  " +
                                                                                                                                                                            "It is highly recommended that entity beans only use transaction"	+ "\n  " +
                                                                                                                                                                            "attributes which require a global transaction:"                	+ "\n    " +
                                                                                                                                                                            "Required, RequiresNew or Mandatory");
                                                                                            }
                                                                                          } }

  /*
   * Convenience Methods
   */
static  Class classForName(String name)    {
                                           // Looks the name up with the loader that Class.forName
                                           // uses for this class, so the javax.ejb interfaces must
                                           // be visible on the verifier's own classpath.
                                           try    {
                                               return Class.forName(name);
                                             }

                                             catch (ClassNotFoundException nodef)   {
                                               // Converts the checked ClassNotFoundException into
                                               // NoClassDefFoundError, an Error. This lets the
                                               // lazy-fill expressions call this method without
                                               // throws clauses, and a missing reference class ends
                                               // verification outright instead of being reported
                                               // through _verify.
                                               throw new NoClassDefFoundError(nodef.getMessage());
                                             }
                                             }

}
