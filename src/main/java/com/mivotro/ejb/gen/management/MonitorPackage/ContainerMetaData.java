/*
 * Holds one description of a container as a struct of public fields: six strings, a JavaProperty
 * array, four capability flags and a string array of hosted jar names. ContainerMetaDataHelper
 * reads and writes these fields in declaration order, so the field list, its read, its write and
 * its TypeCode members must stay in step. toString and equals each keep a per-thread map, so that
 * an object graph leading back to an object already being printed or compared on the same thread
 * stops instead of recursing forever. Both maps are transient, so they are left out of Java
 * serialization.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class ContainerMetaData implements org.omg.CORBA.portable.IDLEntity {
  public String name;
  public String description;
  public String version;
  public String buildDate;
  public String hostName;
  public String hostAddress;
  public JavaProperty[] javaProperties;
  public boolean providesNameService;
  public boolean providesLocalTransactionService;
  public boolean providesJavaDatabase;
  public boolean providesSessionStorageService;
  public String[] ejbJarsHosted;

  /**
   * The no-argument form sets the six strings to empty so they start non-null, but leaves
   * javaProperties and ejbJarsHosted null. Both arrays must be assigned before equals compares
   * them, and ejbJarsHosted must be assigned before ContainerMetaDataHelper.write, because those
   * take the array lengths.
   */
  public ContainerMetaData() {
    name = "";
    description = "";
    version = "";
    buildDate = "";
    hostName = "";
    hostAddress = "";
  }

  /**
   * Stores every argument as given; arrays are kept by reference, so later changes to the caller's
   * arrays show through this object.
   */
  public ContainerMetaData(String name, String description, String version, String buildDate, String hostName, String hostAddress, JavaProperty[] javaProperties, boolean providesNameService, boolean providesLocalTransactionService, boolean providesJavaDatabase, boolean providesSessionStorageService, String[] ejbJarsHosted) {
    this.name = name;
    this.description = description;
    this.version = version;
    this.buildDate = buildDate;
    this.hostName = hostName;
    this.hostAddress = hostAddress;
    this.javaProperties = javaProperties;
    this.providesNameService = providesNameService;
    this.providesLocalTransactionService = providesLocalTransactionService;
    this.providesJavaDatabase = providesJavaDatabase;
    this.providesSessionStorageService = providesSessionStorageService;
    this.ejbJarsHosted = ejbJarsHosted;
  }

  /**
   * Maps each thread that is currently inside toString on this object to the object itself. It is
   * created lazily, and the thread's entry is removed when printing finishes.
   */
  private transient java.util.Hashtable _printMap = null;

  public String toString() {
    StringBuffer sb = new StringBuffer("struct com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData {");
    Thread t = Thread.currentThread();
    boolean cyc = false;
    // Double-checked creation: cyc is true only for the thread that created the map. That thread
    // cannot already be mid-print, so it skips the re-entry test.
    if (_printMap == null) {
      synchronized (this) {
        if (_printMap == null) {
          cyc = true;
          _printMap = new java.util.Hashtable();
        }
      }
    }
    // A thread that finds its own entry is already printing this object further up its stack, so
    // it closes the struct with ...} and returns rather than recursing. Another thread's entry
    // does not block this one.
    if ((cyc == false) && (_printMap.get(t) != null)) {
      sb.append("...}");
      return sb.toString();
    } else {
      _printMap.put(t, this);
    }
    sb.append("\n");
    sb.append("java.lang.String name=");
    // Present strings are wrapped in double quotes and a null one prints as null, so name "a"
    // gives name="a" while a null name gives name=null.
    sb.append((name != null) ? ('"' + name + '"') : null);
    sb.append(",\n");
    sb.append("java.lang.String description=");
    sb.append((description != null) ? ('"' + description + '"') : null);
    sb.append(",\n");
    sb.append("java.lang.String version=");
    sb.append((version != null) ? ('"' + version + '"') : null);
    sb.append(",\n");
    sb.append("java.lang.String buildDate=");
    sb.append((buildDate != null) ? ('"' + buildDate + '"') : null);
    sb.append(",\n");
    sb.append("java.lang.String hostName=");
    sb.append((hostName != null) ? ('"' + hostName + '"') : null);
    sb.append(",\n");
    sb.append("java.lang.String hostAddress=");
    sb.append((hostAddress != null) ? ('"' + hostAddress + '"') : null);
    sb.append(",\n");
    sb.append("com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty[] javaProperties=");
    sb.append("{");
    // Elements print through their own toString, joined by commas; a null array prints as {null}
    // and an empty one as {}.
    if (javaProperties != null) {
      for (int i0 = 0; i0 < javaProperties.length; i0++) {
        sb.append(javaProperties[i0]);
        if (i0 < javaProperties.length - 1) {
          sb.append(",");
        }
      };
    } else {
      sb.append(javaProperties);
    }
    sb.append("}");
    sb.append(",\n");
    sb.append("boolean providesNameService=");
    sb.append(providesNameService);
    sb.append(",\n");
    sb.append("boolean providesLocalTransactionService=");
    sb.append(providesLocalTransactionService);
    sb.append(",\n");
    sb.append("boolean providesJavaDatabase=");
    sb.append(providesJavaDatabase);
    sb.append(",\n");
    sb.append("boolean providesSessionStorageService=");
    sb.append(providesSessionStorageService);
    sb.append(",\n");
    sb.append("java.lang.String[] ejbJarsHosted=");
    sb.append("{");
    if (ejbJarsHosted != null) {
      for (int i0 = 0; i0 < ejbJarsHosted.length; i0++) {
        sb.append((ejbJarsHosted[i0] != null) ? ('"' + ejbJarsHosted[i0] + '"') : null);
        if (i0 < ejbJarsHosted.length - 1) {
          sb.append(",");
        }
      };
    } else {
      sb.append(ejbJarsHosted);
    }
    sb.append("}");
    sb.append("\n");
    // Removing the thread's entry before returning lets a later, unrelated toString on the same
    // thread print the full struct again.
    _printMap.remove(t);
    sb.append("}");
    return sb.toString();
  }

  /**
   * Maps each thread that is comparing this object to the object it is being compared against. It
   * guards equals against cycles the same way _printMap guards toString.
   */
  private transient java.util.Hashtable _cmpMap = null;

  public boolean equals(Object _obj) {
    if (this == _obj) {
      return true;
    }
    if (_obj == null) {
      return false;
    }
    Thread t = Thread.currentThread();
    boolean cyc = false;
    if (_cmpMap == null) {
      synchronized (this) {
        if (_cmpMap == null) {
          cyc = true;
          _cmpMap = new java.util.Hashtable();
        }
      }
    }
    // On re-entry from the same thread, the nested comparison answers by identity. It is equal
    // only if the other object is the very one already being compared at the outer level, which
    // ends cycles without recursing.
    if (cyc == false) {
      Object obj = _cmpMap.get(t);
      if (obj != null) {
        return (_obj == obj);
      }
    }
    if (_obj instanceof ContainerMetaData) {
      _cmpMap.put(t, _obj);
      ContainerMetaData _other = (ContainerMetaData)_obj;
      int _i0;
      boolean _eq = true;
      // Strings match when both are null, or both are non-null and equal. Fields are checked in
      // declaration order, and each later test runs only while all earlier ones matched.
      _eq = ((name == _other.name) || ((name != null) && (_other.name != null) && name.equals(_other.name)));
      if (_eq) {
        _eq = ((description == _other.description) || ((description != null) && (_other.description != null) && description.equals(_other.description)));
        if (_eq) {
          _eq = ((version == _other.version) || ((version != null) && (_other.version != null) && version.equals(_other.version)));
          if (_eq) {
            _eq = ((buildDate == _other.buildDate) || ((buildDate != null) && (_other.buildDate != null) && buildDate.equals(_other.buildDate)));
            if (_eq) {
              _eq = ((hostName == _other.hostName) || ((hostName != null) && (_other.hostName != null) && hostName.equals(_other.hostName)));
              if (_eq) {
                _eq = ((hostAddress == _other.hostAddress) || ((hostAddress != null) && (_other.hostAddress != null) && hostAddress.equals(_other.hostAddress)));
                if (_eq) {
                  // Arrays match only with the same length and element-wise equality by the same
                  // null rule, and the loop stops at the first mismatch. Example: arrays of
                  // lengths 2 and 3 fail at the length test, so the loop body never runs.
                  _eq = (javaProperties.length == _other.javaProperties.length);
                  for(_i0=0;(_i0 < javaProperties.length) && _eq;_i0++)
                  {
                    _eq = ((javaProperties[_i0] == _other.javaProperties[_i0]) || ((javaProperties[_i0] != null) && (_other.javaProperties[_i0] != null) && javaProperties[_i0].equals(_other.javaProperties[_i0])));
                  }
                  if (_eq) {
                    _eq = (providesNameService == _other.providesNameService);
                    if (_eq) {
                      _eq = (providesLocalTransactionService == _other.providesLocalTransactionService);
                      if (_eq) {
                        _eq = (providesJavaDatabase == _other.providesJavaDatabase);
                        if (_eq) {
                          _eq = (providesSessionStorageService == _other.providesSessionStorageService);
                          if (_eq) {
                            _eq = (ejbJarsHosted.length == _other.ejbJarsHosted.length);
                            for(_i0=0;(_i0 < ejbJarsHosted.length) && _eq;_i0++)
                            {
                              _eq = ((ejbJarsHosted[_i0] == _other.ejbJarsHosted[_i0]) || ((ejbJarsHosted[_i0] != null) && (_other.ejbJarsHosted[_i0] != null) && ejbJarsHosted[_i0].equals(_other.ejbJarsHosted[_i0])));
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // The entry is removed on both equal and unequal outcomes, so a later comparison on this
      // thread starts fresh.
      _cmpMap.remove(t);
      return _eq;
    } else {
      return false;
    }
  }
}
