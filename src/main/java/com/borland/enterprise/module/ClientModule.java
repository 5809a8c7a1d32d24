package com.borland.enterprise.module;

import com.borland.enterprise.module.lifecycle.Blueprint;
import com.borland.enterprise.module.lifecycle.StreamBlueprint;
import com.borland.enterprise.xml.api.IApplicationClient;
import com.borland.enterprise.xml.impl.ApplicationClient;
import com.borland.enterprise.xml.util.DescriptorList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.Manifest;

import org.dom4j.Element;

/**
 * An application-client jar: its application-client.xml joined with the container's
 * own client descriptor. Given by a StreamBlueprint, the descriptor is read from its
 * stream and the classes from its jar stream, if any.
 */
public class ClientModule extends AbstractModule {
  private final IApplicationClient _clientApp;

  public ClientModule(File file, String uri, AbstractModule parent, Blueprint blueprint) throws Exception {
    super(file, uri, parent, blueprint);
    Element std;
    if (blueprint instanceof StreamBlueprint) {
      InputStream jar = ((StreamBlueprint) blueprint).getJar();
      _file = jar == null ? null : copyToTempFile(jar, "client.jar");
      std = read(((StreamBlueprint) blueprint).getDescriptor());
    } else {
      std = read(DescriptorList.APPLICATION_CLIENT);
    }
    _clientApp = std == null ? null : new ApplicationClient(std, read(DescriptorList.APPLICATION_CLIENT_OWN), this);
  }

  /** The application-client, or null if the jar has no application-client.xml. */
  public IApplicationClient getClientApp() {
    return _clientApp;
  }

  /** The Main-Class of the jar's manifest, or null. */
  public String getMainClassName() throws IOException {
    InputStream in = open("META-INF/MANIFEST.MF");
    if (in == null) {
      return null;
    }
    try {
      return new Manifest(in).getMainAttributes().getValue("Main-Class");
    } finally {
      in.close();
    }
  }
}
