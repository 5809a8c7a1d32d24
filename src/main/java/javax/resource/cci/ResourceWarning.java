package javax.resource.cci;

import javax.resource.ResourceException;

/**
 * A warning that can be chained with further warnings.
 */

public class ResourceWarning extends ResourceException {
 
  /**
   * Create a new instance of ResourceWarning.
   *
   * @param msg A description of the warning error.
   * @param errorCode Warning error code in a vendor specific format.
   */
  public ResourceWarning(String msg, String errorCode) {
    super(msg, errorCode);
  }

  /**
   * Create a new instance of ResourceWarning.
   *
   * @param msg A description of the warning error.
   */
  public ResourceWarning(String msg) { 
    super(msg);
  }
  

  /**
   * Returns the next warning linked with this warning.
   *
   * @return The warning chained with this warning.
   */
  public ResourceWarning getLinkedWarning() {
    // A null link yields null from the cast. A link of any other exception type also yields null,
    // so walking the chain stops at the first non-warning.
    try { return (ResourceWarning) super.getLinkedException(); }
    catch (ClassCastException e) { return null; }
  }


  /**
   * Adds a warning to the chain of warnings.
   *
   * @param ex The warning to be added.
   */
  public void setLinkedWarning(ResourceWarning ex) {
    super.setLinkedException(ex);
  }

}
