package com.valrovio.VISSessionManagerSupport;

/**
 * Defines operations that the Resource Director server control object's
 * proxy objects must support. An extension of {@link RDControlOperations}.
 * 
 * 
 * @see ResourceDirectorAdmin
 * @see RDControlOperations
 */

public interface ResourceDirectorAdminOperations extends
    com.valrovio.VISSessionManagerSupport.RDControlOperations {
  void reloadConnectionProfile();
  void initiateRecovery();
  /**
   * newProfile is the single string argument read by ResourceDirectorAdminPOA._invoke.
   */
  void changeConnectionProfile(String newProfile);
}
