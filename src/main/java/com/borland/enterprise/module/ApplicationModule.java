package com.borland.enterprise.module;

import com.borland.enterprise.module.lifecycle.Blueprint;
import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.borland.enterprise.xml.api.IApplication;
import com.borland.enterprise.xml.impl.Application;
import com.borland.enterprise.xml.util.DescriptorList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Element;

/**
 * An EAR: its application.xml, joined with the container's own application descriptor,
 * and the modules in it, each found by its URI.
 */
public class ApplicationModule extends AbstractModule {
  private final Element _std;
  private final IApplication _application;
  /** URI to module (or null where the URI names no module). */
  private final Map _byUri = new HashMap();
  private IModule[] _subModules;

  public ApplicationModule(File file, String uri, AbstractModule parent, Blueprint blueprint) throws Exception {
    super(file, uri, parent, blueprint);
    _std = read(DescriptorList.APPLICATION);
    _application = _std == null ? null : new Application(_std, read(DescriptorList.APPLICATION_OWN), this);
  }

  /** The application, or null if the EAR has no application.xml. */
  public IApplication getApplication() {
    return _application;
  }

  /** The EJB, client and other modules that application.xml lists and that could be made. */
  public synchronized IModule[] getSubModules() {
    if (_subModules == null) {
      List modules = new ArrayList();
      for (Iterator it = (_std == null ? new ArrayList() : _std.elements("module")).iterator(); it.hasNext();) {
        Element module = (Element) it.next();
        String uri = module.element("web") != null ? module.element("web").elementTextTrim("web-uri")
            : ((Element) module.elements().get(0)).getTextTrim();
        IModule sub = findSubModuleByURI(uri);
        if (sub != null)
          modules.add(sub);
      }
      _subModules = (IModule[]) modules.toArray(new IModule[modules.size()]);
    }
    return _subModules;
  }

  /** The module made from the entry at the URI, made on the first call; null if there is none. */
  public synchronized IModule findSubModuleByURI(String uri) {
    if (!_byUri.containsKey(uri)) {
      try {
        File file = extract(uri);
        _byUri.put(uri, file == null ? null : ModuleFactory.create(file, uri, this, null, _blueprint));
      } catch (Exception e) {
        throw new IllegalArgumentException("Cannot read module " + uri + " of " + getKey() + ": " + e);
      }
    }
    return (IModule) _byUri.get(uri);
  }

  public synchronized void cleanup() {
    for (Iterator it = _byUri.values().iterator(); it.hasNext();) {
      IModule sub = (IModule) it.next();
      if (sub != null)
        sub.cleanup();
    }
    _byUri.clear();
    _subModules = null;
    super.cleanup();
  }
}
