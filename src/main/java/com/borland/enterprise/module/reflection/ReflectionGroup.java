package com.borland.enterprise.module.reflection;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * A named class path: the jars and directories whose classes load together.
 */
public class ReflectionGroup {
  private final String _name;
  private final String _classPath;

  /** @param classPath entries separated by the path separator */
  public ReflectionGroup(String name, String classPath) {
    _name = name;
    _classPath = classPath == null ? "" : classPath;
  }

  public String getName() {
    return _name;
  }

  public URL[] getURLs() {
    StringTokenizer st = new StringTokenizer(_classPath, File.pathSeparator);
    URL[] urls = new URL[st.countTokens()];
    for (int i = 0; i < urls.length; i++) {
      try {
        urls[i] = new File(st.nextToken()).toURI().toURL();
      } catch (MalformedURLException e) {
        throw new IllegalArgumentException(e.toString());
      }
    }
    return urls;
  }
}
