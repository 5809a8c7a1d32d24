package com.borland.enterprise.module.lifecycle;

import java.io.InputStream;

/**
 * A module given by streams: its standard descriptor and, if not null, the jar of its
 * classes.
 */
public class StreamBlueprint extends Blueprint {
  private final InputStream _descriptor;
  private final InputStream _jar;

  public StreamBlueprint(InputStream descriptor, InputStream jar) {
    super(null);
    _descriptor = descriptor;
    _jar = jar;
  }

  public InputStream getDescriptor() {
    return _descriptor;
  }

  public InputStream getJar() {
    return _jar;
  }
}
