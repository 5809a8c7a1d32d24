package com.borland.enterprise.xml.impl;

import com.borland.enterprise.module.EjbModule;
import com.borland.enterprise.module.IModule;
import com.borland.enterprise.xml.api.IAccessibleBean;
import com.borland.enterprise.xml.api.IEjbJar;
import com.borland.enterprise.xml.api.IEjbLocalRef;
import com.borland.enterprise.xml.api.IEjbRef;
import com.borland.enterprise.xml.api.IEnterpriseBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Element;

/**
 * An ejb-ref or ejb-local-ref, with its jndi-name from the container's own descriptor.
 */
public class EjbRef extends SuperBase implements IEjbRef, IEjbLocalRef {

  public EjbRef(SuperBase parent, Element std, Element own) {
    super(parent, std, own);
  }

  public String getEjbRefName() { return text("ejb-ref-name"); }
  public String getEjbLink() { return text("ejb-link"); }
  public String getHome() { return text("home"); }
  public String getRemote() { return text("remote"); }

  /**
   * With an ejb-link ("name" or "path#name"), the home name of the bean of that name in
   * this ejb-jar or else in the application's ejb-jars (the local home name for an
   * ejb-local-ref), or null if there is none. Without a link, the jndi-name.
   */
  public String findJndiNameOfLink() {
    String link = getEjbLink();
    if (link == null || link.length() == 0)
      return text("jndi-name");
    String name = link.substring(link.indexOf('#') + 1);
    boolean local = _std != null && "ejb-local-ref".equals(_std.getName());
    for (Iterator jars = candidateJars().iterator(); jars.hasNext();) {
      for (Iterator it = ((IEjbJar) jars.next()).getEjbList().iterator(); it.hasNext();) {
        IEnterpriseBean bean = (IEnterpriseBean) it.next();
        if (name.equals(bean.getEjbName()) && bean instanceof IAccessibleBean)
          return local ? ((IAccessibleBean) bean).getJndiLocalHomeName() : ((IAccessibleBean) bean).getJndiHomeName();
      }
    }
    return null;
  }

  /** This ejb-jar first, then those of the other modules of the application. */
  private List candidateJars() {
    List jars = new ArrayList();
    if (getRoot() instanceof IEjbJar)
      jars.add(getRoot());
    IModule module = getIModule();
    IModule app = module == null ? null : module.getParentModule();
    IModule[] modules = app == null ? new IModule[0] : app.getSubModules();
    for (int i = 0; i < modules.length; i++) {
      if (modules[i] instanceof EjbModule && modules[i] != module && ((EjbModule) modules[i]).getEjbJar() != null)
        jars.add(((EjbModule) modules[i]).getEjbJar());
    }
    return jars;
  }
}
