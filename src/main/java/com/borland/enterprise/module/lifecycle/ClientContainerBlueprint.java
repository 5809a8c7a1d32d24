package com.borland.enterprise.module.lifecycle;

import java.util.Map;

/**
 * The settings of the application-client container. The URI names the client module
 * in an EAR; the container looks that module up itself.
 */
public class ClientContainerBlueprint extends Blueprint {
  public ClientContainerBlueprint(String uri, Map settings) {
    super(settings);
  }
}
