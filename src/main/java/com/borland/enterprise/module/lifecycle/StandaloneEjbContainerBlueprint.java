package com.borland.enterprise.module.lifecycle;

import java.util.Map;

/**
 * The settings of the EJB container for the modules that it loads.
 */
public class StandaloneEjbContainerBlueprint extends Blueprint {
  public StandaloneEjbContainerBlueprint(Map settings) {
    super(settings);
  }
}
