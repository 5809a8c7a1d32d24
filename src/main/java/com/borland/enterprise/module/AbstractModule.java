package com.borland.enterprise.module;

import com.borland.enterprise.module.lifecycle.Blueprint;
import com.borland.enterprise.module.reflection.IReflector;
import com.borland.enterprise.module.reflection.ReflectionGroup;
import com.borland.enterprise.module.reflection.classes.DefaultReflector;
import com.borland.enterprise.module.reflection.classes.custom.CustomClassLoader;
import com.borland.enterprise.module.resolver.EnvResolver;
import com.borland.enterprise.module.resolver.IEnvResolver;
import com.borland.enterprise.xml.impl.SuperBase;
import com.borland.enterprise.xml.util.DescriptorList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Base of the modules: the file of a module (an archive, a directory or an XML file),
 * its place in an EAR, and its class loader, made as the blueprint sets.
 */
public abstract class AbstractModule implements IModule {
  /** The loader of all modules under a class-loader policy other than per_module. */
  private static CustomClassLoader _sharedLoader;

  /** The file of the module; null for a module given by streams without a jar. */
  protected File _file;
  protected final Blueprint _blueprint;
  private final String _uri;
  private final AbstractModule _parent;
  private final ModuleKey _key;
  private final IEnvResolver _resolver = new EnvResolver();
  private final List _tempFiles = new ArrayList();
  private IReflector _reflector;

  protected AbstractModule(File file, String uri, AbstractModule parent, Blueprint blueprint) {
    _file = file;
    _uri = uri != null ? uri : file.getName();
    _parent = parent;
    _blueprint = blueprint;
    _key = parent != null ? new ModuleKey(parent.getKey() + "#" + uri) : ModuleKey.createFromFileName(file.getPath());
  }

  public ModuleKey getKey() { return _key; }
  public String getDisplayName() { return _uri; }
  public String getUri() { return _uri; }
  public IModule getParentModule() { return _parent; }
  public IEnvResolver getResolver() { return _resolver; }
  public IModule[] getSubModules() { return new IModule[0]; }
  public IModule findSubModuleByURI(String uri) { return null; }

  public synchronized IReflector getClassReflector() {
    if (_reflector == null)
      _reflector = new DefaultReflector(createClassLoader());
    return _reflector;
  }

  /**
   * A loader over the module's archive or directory, below the loader of its EAR, or
   * with the per_module policy unset, the one loader that all modules share.
   */
  private ClassLoader createClassLoader() {
    boolean systemFirst = _blueprint.isSet(Blueprint.SYSTEM_CLASSLOAD_FIRST, true);
    File classPath = _file != null && !_file.getName().toLowerCase().endsWith(".xml") ? _file : null;
    if (!"per_module".equals(_blueprint.getSetting(Blueprint.CLASSLOADER_POLICY, "per_module"))) {
      synchronized (AbstractModule.class) {
        if (_sharedLoader == null)
          _sharedLoader = new CustomClassLoader(new ReflectionGroup("shared", null),
              Thread.currentThread().getContextClassLoader(), systemFirst);
        if (classPath != null)
          _sharedLoader.add(classPath);
        return _sharedLoader;
      }
    }
    ClassLoader parent = _parent != null ? _parent.getClassReflector().getClassLoader()
        : Thread.currentThread().getContextClassLoader();
    return new CustomClassLoader(new ReflectionGroup(getDisplayName(),
        classPath == null ? null : classPath.getPath()), parent, systemFirst);
  }

  public synchronized void cleanup() {
    if (_reflector != null && _reflector.getClassLoader() != _sharedLoader) {
      try { ((CustomClassLoader) _reflector.getClassLoader()).close(); } catch (IOException ignored) {}
    }
    _reflector = null;
    for (Iterator it = _tempFiles.iterator(); it.hasNext();)
      ((File) it.next()).delete();
    _tempFiles.clear();
  }

  /** The entry of the archive or directory, or null if there is none. */
  protected InputStream open(String entry) throws IOException {
    if (_file == null)
      return null;
    if (_file.isDirectory()) {
      File f = new File(_file, entry);
      return f.isFile() ? new FileInputStream(f) : null;
    }
    ZipFile zip = new ZipFile(_file);
    try {
      ZipEntry e = zip.getEntry(entry);
      if (e == null)
        return null;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      copy(zip.getInputStream(e), bytes);
      return new ByteArrayInputStream(bytes.toByteArray());
    } finally {
      zip.close();
    }
  }

  /** The root element of the descriptor, or null if the module has none. */
  protected Element read(DescriptorList descriptor) throws Exception {
    InputStream in = open(descriptor.getXmlPath());
    return in == null ? null : read(in);
  }

  protected Element read(InputStream in) throws Exception {
    Document d = SuperBase.read(in, _blueprint.isSet(Blueprint.VALIDATING_PARSER, false));
    return d.getRootElement();
  }

  /** The entry as a file: in a directory the file itself, else a copy that cleanup deletes. */
  protected File extract(String entry) throws IOException {
    if (_file != null && _file.isDirectory()) {
      File f = new File(_file, entry);
      return f.exists() ? f : null;
    }
    InputStream in = open(entry);
    return in == null ? null : copyToTempFile(in, new File(entry).getName());
  }

  protected File copyToTempFile(InputStream in, String name) throws IOException {
    File f = File.createTempFile("module", "-" + name);
    f.deleteOnExit();
    _tempFiles.add(f);
    copy(in, new FileOutputStream(f));
    return f;
  }

  private static void copy(InputStream in, OutputStream out) throws IOException {
    try {
      byte[] buf = new byte[8192];
      for (int n; (n = in.read(buf)) > 0;)
        out.write(buf, 0, n);
    } finally {
      in.close();
      out.close();
    }
  }
}
