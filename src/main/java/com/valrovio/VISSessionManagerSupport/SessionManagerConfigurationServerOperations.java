/*
 * Declares the eleven remote operations of the configuration server as plain Java methods, each
 * with the checked user exceptions it may raise. The POA skeleton implements this interface, and
 * its static _invoke dispatches incoming requests to these methods, turning each declared
 * exception into an exception reply. The listing and query operations declare ReadError, and all
 * of them except listDBTypes and profileExists also declare DoesNotExist. All four changing
 * operations declare WriteError, and newProfile and modifyProfile add checks on attribute values.
 */
package com.valrovio.VISSessionManagerSupport;

public interface SessionManagerConfigurationServerOperations
{

  // getters/lists query interface
  com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType[] listDBTypes () throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError;
  com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute[] listCommonAttributes () throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;
  com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute[] listAttributesByDB (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType aDB) throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;
  /**
   * Returns a single Profile; the skeleton turns a null return into BAD_PARAM, so a missing name
   * has to be reported with DoesNotExist instead.
   */
  com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile listProfile (String aProfileName) throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;
  com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] listProfilesByDB (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType aDB) throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;
  com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile[] listProfiles () throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;
  /**
   * Declares only ReadError, so an absent profile can be reported only as false.
   */
  boolean profileExists (String aProfileName) throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError;

  // setter interface
  void cloneProfile (String aTemplate, String aProfileName) throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExists, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError;
  /**
   * Takes a whole Profile and is the only operation that declares InvalidDBtype.
   */
  void newProfile (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile aProfile) throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExists, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttribute, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValue, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidDBtype, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError;
  /**
   * Unlike newProfile, declares CantModify and DoesNotExist, but not AlreadyExists or
   * InvalidDBtype.
   */
  void modifyProfile (com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile aProfile) throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttribute, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValue, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModify, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;
  /**
   * Takes the profile by name as a String, not as a Profile value.
   */
  void deleteProfile (String aProfile) throws com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError;
} // interface SessionManagerConfigurationServerOperations
