/*
 * Wraps a message-driven bean's deployment descriptor, checking it and exposing its JMS settings.
 * The consumer type, acknowledge mode, connection factory name and destination name are each
 * filled by a check-and-init method that stores the value and reports problems through _verify.
 * Each getter calls that method on first use, and doVerification calls all of them eagerly. Pool,
 * selector and wait-timeout values are read straight from the bean element. Tuning values come
 * from the Mivotro properties, with built-in defaults, and are cached after the first read.
 */
package com.mivotro.ejb.deployment;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.util.Enum;
import com.borland.enterprise.xml.api.IMessageDrivenBean;
import com.mivotro.ejb.enums.JmsConsumerType;
import com.mivotro.ejb.enums.TransactionAttribute;

import javax.jms.Session;

public class MDBDescriptor extends EjbDescriptor {

  /**
   * Same object that was handed to the base class, kept with its message-driven type so the
   * MDB-specific accessors need no cast.
   */
  private IMessageDrivenBean _mdb;
  
  /**
   * Cached results of the check-and-init methods; null means not yet computed, which is what makes
   * each getter run its initializer.
   */
  private JmsConsumerType _consumerType;
  private Integer _acknowledgeMode;
  
  private String _connFactoryName;
  private String _destinationName;
  
  /**
   * Cached property values; each getter parses its property only once, so later changes to the
   * properties are not seen.
   */
  private Integer _maxMessagesPerServerSession;
  
  private Integer _rebindAttemptCount;
  private Long _rebindAttemptInterval;

  public MDBDescriptor(IModule module, IMessageDrivenBean bean)
    throws Exception
  {
    super(module, bean);

    _mdb = bean;
  }


  // public interface

  public boolean isMDB() { 
    return true;
  }
  public String getBeanTypeName() {
    return "Message Driven Bean";
  }

  public String getBeanKey() {
    return getBean().getBeanKey();
  }

  public String getConnectionFactoryName() {
    if (_connFactoryName == null) {
      checkAndInitConnectionFactoryName();
    }
    return _connFactoryName;
  }

  public String getDestinationName() {
    if (_destinationName == null) {
      checkAndInitDestinationName();
    }
    return _destinationName;
  }

  public JmsConsumerType getConsumerType() {
    if (_consumerType == null) {
      checkAndInitConsumerType();
    }
    return _consumerType;
  }

  /**
   * Returns one of the javax.jms.Session acknowledge constants, computed by
   * checkAndInitAcknowledgeMode on first call.
   */
  public int getEffectiveAcknowledgeMode() {
    if (_acknowledgeMode == null) {
      checkAndInitAcknowledgeMode();
    }
    return _acknowledgeMode.intValue();
  }

  public String getMessageSelector() {
    return _mdb.getMessageSelector();
  }

  public int getMaxMessagesPerServerSession() {
    if (_maxMessagesPerServerSession == null) {
      // Parsed with Integer.valueOf, so a non-numeric property throws NumberFormatException here
      // rather than being reported through _verify; an absent property gives 5.
      String value = getMivotroProperties().getProperty("ejb.mdb.maxMessagesPerServerSession");
      _maxMessagesPerServerSession =  (value != null)
        ? Integer.valueOf(value)
        : Integer.valueOf("5");
    }
    return _maxMessagesPerServerSession.intValue();
  }


  public String getTransactionManagerInstanceName() {
    return getMivotroProperties().getProperty("ejb.transactionManagerInstanceName");
  }


  public int getRebindAttemptCount() {
    if (_rebindAttemptCount == null) {
      String value = getMivotroProperties().getProperty("ejb.mdb.rebindAttemptCount");
      _rebindAttemptCount =   (value != null)
                              ? Integer.valueOf(value)
                              : Integer.valueOf("5");
    }
    return _rebindAttemptCount.intValue();
  }


  /**
   * Defaults to 60 when the property is absent, and is parsed as a long with the same throwing
   * behaviour on bad input as the other property getters.
   */
  public long getRebindAttemptInterval() {
    if (_rebindAttemptInterval == null) {
      String value = getMivotroProperties().getProperty("ejb.mdb.rebindAttemptInterval");
      _rebindAttemptInterval =  (value != null)
                                ? Long.valueOf(value)
                                : Long.valueOf("60");
    }
    return _rebindAttemptInterval.longValue();
  }

  public int getMaxPoolSize() {
    return _mdb.getPoolMaxSizeValue();
  }

  public int getInitPoolSize() {
    return _mdb.getPoolInitSizeValue();
  }

  /**
   * A null or empty pool wait timeout counts as 0, so "" gives 0 and "500" gives 500, while a
   * non-numeric string makes Long.valueOf throw.
   */
  public long getWaitTimeout() {
    String str = _mdb.getPoolWaitTimeout(); 
    if ((str == null) || (str.length() == 0))
      str = "0";
    long timeout = Long.valueOf(str).longValue();
    return timeout;
  }

  /**
   * Runs the base checks first, then recomputes the four descriptor-derived fields even if a
   * getter already set them, so every descriptor problem is reported during verification.
   */
  protected void doVerification() {
    super.doVerification();

    checkAndInitConsumerType();
    checkAndInitAcknowledgeMode();
    checkMessageSelector();

    checkAndInitConnectionFactoryName();
    checkAndInitDestinationName();
  }


  void checkBeanClass() {
    super.checkBeanClass();
    
    IClass beanIClass = getBeanIClass();

    // The interface Class is loaded once and kept in a static field by the assignment inside the
    // conditional; a failed check only reports an error, and checking goes on.
    if (!beanIClass.isAssignableFrom(messageDrivenBeanClass != null ? messageDrivenBeanClass 
                    : (messageDrivenBeanClass = classForName("javax.ejb.MessageDrivenBean")), beanIClass)) {
      _verify.error (
              "An MDB bean's implementation class must implement"
              + "\n  "
              + "javax.ejb.MessageDrivenBean:"
              + "\n    "
              + beanIClass.getName());
    }

    // Same cached lookup for the JMS listener interface, so one bean can get both errors.
    if (!beanIClass.isAssignableFrom(messageListenerClass != null ? messageListenerClass 
                   : (messageListenerClass = classForName("javax.jms.MessageListener")), beanIClass)) {
      _verify.error (
              "An MDB bean's implementation class must implement"
              + "\n  "
              + "javax.jms.MessageListener:"
              + "\n    "
              + beanIClass.getName());
    }
  }
  



  // verify/init helper methods
  
  void checkAndInitConsumerType() {
    Enum destinationTypeEnum = _mdb.getDestinationTypeEnum();
    Enum subscriptionDurabilityEnum = _mdb.getSubscriptionDurabilityEnum();

    // Example: a topic with no durability element gives DURABLE_TOPIC_CONSUMER, and the
    // non-durable value gives TOPIC_CONSUMER; any unrecognized value reports an error and leaves
    // _consumerType unassigned.
    switch (destinationTypeEnum.getValue()) {
      case 0: // queue
        _consumerType = JmsConsumerType.QUEUE_CONSUMER;
        break;
      case 1: // topic
        if (subscriptionDurabilityEnum != null) {
          switch (subscriptionDurabilityEnum.getValue()) {
            case 0: // durable
              _consumerType = JmsConsumerType.DURABLE_TOPIC_CONSUMER;
              break;
            case 1: // non-durable
              _consumerType = JmsConsumerType.TOPIC_CONSUMER;
              break;
            default:
              _verify.error (
                "Invalid durability tag:"
                + "\n  "
                + subscriptionDurabilityEnum);
              break;
          }
        }
        else {
          // The default value for durability is durable
          _consumerType = JmsConsumerType.DURABLE_TOPIC_CONSUMER;
        }
        break;
      default:
        _verify.error (
            "Invalid destination type:"
              + "\n  "
              + destinationTypeEnum);
        break;
    }
  }

  void checkAndInitAcknowledgeMode() {
    Enum acknowledgeModeEnum = _mdb.getAcknowledgeModeEnum();
    int acknowledgeMode = -1;

    // The CMT conflict is only reported: the mode is still worked out below, so a value is cached
    // either way.
    if ((acknowledgeModeEnum != null) && (isContainerManagedTxn())) {
      _verify.error("Cannot specify acknowledge mode for CMT message driven beans");
    }

    if (acknowledgeModeEnum == null) {
      // The default value for acknowledge mode is AUTO_ACKNOWLEDGE
      acknowledgeMode = Session.AUTO_ACKNOWLEDGE;
    }
    else {
      switch (acknowledgeModeEnum.getValue()) {
        case 0: // auto
          acknowledgeMode = Session.AUTO_ACKNOWLEDGE;
          break;
        case 1: // dups ok
          acknowledgeMode = Session.DUPS_OK_ACKNOWLEDGE;
          break;
        default:
          _verify.error (
            "acknowledgeMode mode has invalid value:"
            + "\n  "
            + acknowledgeModeEnum);
          break;
      }
    }
    // Holds -1 when the switch met an invalid value, because acknowledgeMode is overwritten only
    // by a recognized case.
    _acknowledgeMode = new Integer(acknowledgeMode);
  }

  void checkMessageSelector() {
  }

  void checkAndInitConnectionFactoryName() {
    _connFactoryName = _mdb.getConnectionFactoryName();  

    // Whitespace-only names are rejected as well as null, but the raw value stays cached, so
    // getConnectionFactoryName can still return a blank string after the error.
    if (
        (_connFactoryName == null)
        || (_connFactoryName.trim().length() == 0)
        ) {
        _verify.error (
                "Must have a proper JNDI name for the connection Factory:"
                + "\n  "
                + _connFactoryName);
    }
  }

  void checkAndInitDestinationName() {
    _destinationName = _mdb.getMessageDrivenDestinationName();

    // Same rule as for the connection factory name: a blank value is stored and reported.
    if (_destinationName == null || _destinationName.trim().length() == 0) {
        _verify.error (
                "Must have a proper JNDI name for the destination:"
                + "\n  "
                + _destinationName);
    }
  }

  /**
   * Only NotSupported and Required pass; any other attribute is reported through _verify, and
   * nothing is thrown.
   */
  public void checkAllowedTxAttribute(TransactionAttribute attr) {
    switch (attr.value()) {
      case TransactionAttribute._NotSupported:
      case TransactionAttribute._Required:
        break;
      default:
        _verify.error (
          "A Message Driven Bean cannot specify"
          + "\n  "
          + "the transaction attribute:"
          + "\n    "
          + attr);
    }

  }


  static Class messageDrivenBeanClass;
  static Class messageListenerClass;

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the lookup can
   * sit inside the conditional expressions above without a try block.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException cnfe) { // basicaly this can never happen
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
