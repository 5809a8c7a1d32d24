package com.mivotro.j2se.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Properties read from a resource on the class path; a missing resource gives no keys.
 */
public class ResourceProperties extends Properties {

  public ResourceProperties(String resourceName) {
    ClassLoader loader = ResourceProperties.class.getClassLoader();
    InputStream in = loader == null ? ClassLoader.getSystemResourceAsStream(resourceName)
                                    : loader.getResourceAsStream(resourceName);
    if (in != null) {
      try {
        try {
          load(in);
        } finally {
          in.close();
        }
      } catch (IOException e) {
        // unreadable resource: no keys
      }
    }
  }

  /** The value of the key, or null. */
  public String getKeyValue(String key) {
    return getProperty(key);
  }
}
