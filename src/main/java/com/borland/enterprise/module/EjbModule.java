package com.borland.enterprise.module;

import com.borland.enterprise.module.lifecycle.Blueprint;
import com.borland.enterprise.xml.api.IEjbJar;
import com.borland.enterprise.xml.impl.EjbJar;
import com.borland.enterprise.xml.util.DescriptorList;

import java.io.File;

import org.dom4j.Element;

/**
 * An EJB jar: its ejb-jar.xml joined with the container's own descriptor.
 */
public class EjbModule extends AbstractModule {
  private final IEjbJar _ejbJar;

  public EjbModule(File file, String uri, AbstractModule parent, Blueprint blueprint) throws Exception {
    super(file, uri, parent, blueprint);
    Element std = read(DescriptorList.EJB_JAR);
    _ejbJar = std == null ? null : new EjbJar(std, read(DescriptorList.EJB_JAR_OWN), this);
  }

  /** The ejb-jar, or null if the jar has no ejb-jar.xml. */
  public IEjbJar getEjbJar() {
    return _ejbJar;
  }
}
