package com.borland.enterprise.module;

import com.borland.enterprise.module.lifecycle.Blueprint;
import com.borland.enterprise.xml.api.IJndiDefinitions;
import com.borland.enterprise.xml.impl.JndiDefinitions;

import java.io.File;
import java.io.FileInputStream;

import org.dom4j.Element;

/**
 * An XML file of JNDI definitions.
 */
public class JndiModule extends AbstractModule {
  private final IJndiDefinitions _definitions;

  public JndiModule(File file, String uri, AbstractModule parent, Blueprint blueprint) throws Exception {
    super(file, uri, parent, blueprint);
    Element root = read(new FileInputStream(file));
    _definitions = "jndi-definitions".equals(root.getName()) ? new JndiDefinitions(root, this) : null;
  }

  /** The definitions, or null if the file's root is not jndi-definitions. */
  public IJndiDefinitions getJndiDefinitions() {
    return _definitions;
  }
}
