/*
 * Carries a snapshot of container memory figures, an array of Timer entries and an update time as
 * public fields for CORBA transport. ContainerStatsHelper marshals the fields in declaration
 * order, sending the four memory counts as unsigned longs. As in ContainerMetaData, toString and
 * equals use per-thread maps. A structure that leads back to an object already being printed or
 * compared on the same thread therefore stops instead of recursing.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class ContainerStats implements org.omg.CORBA.portable.IDLEntity {
  /**
   * A Java int holds the unsigned CORBA value read by the helper, so counts of 2147483648 or more
   * show up negative here; for example, 4294967295 reads as -1.
   */
  public int currentMemoryUsed;
  public int currentMemoryTotal;
  public int maxMemoryUsed;
  public int maxMemoryTotal;
  public Timer[] timers;
  public int lastUpdatedMilliSecs;

  /**
   * Leaves the ints at 0 and timers null; timers must be set before equals, which reads its
   * length.
   */
  public ContainerStats() {  }

  public ContainerStats(int currentMemoryUsed, int currentMemoryTotal, int maxMemoryUsed, int maxMemoryTotal, Timer[] timers, int lastUpdatedMilliSecs) {
    this.currentMemoryUsed = currentMemoryUsed;
    this.currentMemoryTotal = currentMemoryTotal;
    this.maxMemoryUsed = maxMemoryUsed;
    this.maxMemoryTotal = maxMemoryTotal;
    this.timers = timers;
    this.lastUpdatedMilliSecs = lastUpdatedMilliSecs;
  }

  private transient java.util.Hashtable _printMap = null;

  public String toString() {
    StringBuffer sb = new StringBuffer("struct com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats {");
    Thread t = Thread.currentThread();
    boolean cyc = false;
    if (_printMap == null) {
      synchronized (this) {
        if (_printMap == null) {
          cyc = true;
          _printMap = new java.util.Hashtable();
        }
      }
    }
    // Only a thread already printing this object sees its own entry; it emits ...} and returns.
    // The thread that just created the map skips this test, since it can have no entry yet.
    if ((cyc == false) && (_printMap.get(t) != null)) {
      sb.append("...}");
      return sb.toString();
    } else {
      _printMap.put(t, this);
    }
    sb.append("\n");
    sb.append("int currentMemoryUsed=");
    sb.append(currentMemoryUsed);
    sb.append(",\n");
    sb.append("int currentMemoryTotal=");
    sb.append(currentMemoryTotal);
    sb.append(",\n");
    sb.append("int maxMemoryUsed=");
    sb.append(maxMemoryUsed);
    sb.append(",\n");
    sb.append("int maxMemoryTotal=");
    sb.append(maxMemoryTotal);
    sb.append(",\n");
    sb.append("com.mivotro.ejb.gen.management.MonitorPackage.Timer[] timers=");
    sb.append("{");
    // Timers print through their own toString, separated by commas; a null array prints as {null}
    // and an empty one as {}.
    if (timers != null) {
      for (int i0 = 0; i0 < timers.length; i0++) {
        sb.append(timers[i0]);
        if (i0 < timers.length - 1) {
          sb.append(",");
        }
      };
    } else {
      sb.append(timers);
    }
    sb.append("}");
    sb.append(",\n");
    sb.append("int lastUpdatedMilliSecs=");
    sb.append(lastUpdatedMilliSecs);
    sb.append("\n");
    _printMap.remove(t);
    sb.append("}");
    return sb.toString();
  }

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
    // A comparison reached again on the same thread answers by identity with the partner recorded
    // by the outer call, which ends cycles.
    if (cyc == false) {
      Object obj = _cmpMap.get(t);
      if (obj != null) {
        return (_obj == obj);
      }
    }
    if (_obj instanceof ContainerStats) {
      _cmpMap.put(t, _obj);
      ContainerStats _other = (ContainerStats)_obj;
      int _i0;
      boolean _eq = true;
      _eq = (currentMemoryUsed == _other.currentMemoryUsed);
      if (_eq) {
        _eq = (currentMemoryTotal == _other.currentMemoryTotal);
        if (_eq) {
          _eq = (maxMemoryUsed == _other.maxMemoryUsed);
          if (_eq) {
            _eq = (maxMemoryTotal == _other.maxMemoryTotal);
            if (_eq) {
              // The timer arrays must have the same length, and then each pair must be both null
              // or equal. The loop stops at the first mismatch, and lastUpdatedMilliSecs is
              // compared only if all timers matched.
              _eq = (timers.length == _other.timers.length);
              for(_i0=0;(_i0 < timers.length) && _eq;_i0++)
              {
                _eq = ((timers[_i0] == _other.timers[_i0]) || ((timers[_i0] != null) && (_other.timers[_i0] != null) && timers[_i0].equals(_other.timers[_i0])));
              }
              if (_eq) {
                _eq = (lastUpdatedMilliSecs == _other.lastUpdatedMilliSecs);
              }
            }
          }
        }
      }
      _cmpMap.remove(t);
      return _eq;
    } else {
      return false;
    }
  }
}
