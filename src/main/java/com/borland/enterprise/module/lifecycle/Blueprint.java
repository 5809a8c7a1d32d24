package com.borland.enterprise.module.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings under which the ModuleFactory makes a module. A setting that is not
 * given takes the default that its reader names.
 */
public class Blueprint {
  /** "per_module" gives each module its own class loader; any other value one shared by all. */
  public static final String CLASSLOADER_POLICY = "container.classloader.policy";
  /** Run the verifier on an EJB module when it is made, and refuse it on errors. */
  public static final String VERIFY_ON_LOAD = "container.verify.on.load";
  /** Validate the descriptors against their DTDs. */
  public static final String VALIDATING_PARSER = "container.use.validating.parser";
  /** Load a class from the system class path before the module's own. */
  public static final String SYSTEM_CLASSLOAD_FIRST = "container.system.classload.first";

  private final Map _settings;

  protected Blueprint(Map settings) {
    _settings = settings == null ? new HashMap() : settings;
  }

  public String getSetting(String name, String absent) {
    Object value = _settings.get(name);
    return value == null ? absent : value.toString();
  }

  public boolean isSet(String name, boolean absent) {
    return Boolean.valueOf(getSetting(name, String.valueOf(absent))).booleanValue();
  }
}
