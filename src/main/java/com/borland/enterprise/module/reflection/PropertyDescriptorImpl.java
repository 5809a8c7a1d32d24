package com.borland.enterprise.module.reflection;

import java.beans.IntrospectionException;

/**
 * A bean property found through IMethods: its name, type, getter and setter.
 */
public class PropertyDescriptorImpl {
  private final String _name;
  private final IMethod _readMethod;
  private final IMethod _writeMethod;

  /**
   * @throws IntrospectionException when neither method is given, the getter takes
   *         arguments or returns void, or the setter does not take one argument
   */
  public PropertyDescriptorImpl(String name, IMethod readMethod, IMethod writeMethod) throws IntrospectionException {
    if ((readMethod == null && writeMethod == null)
        || (readMethod != null && (readMethod.getParameterTypes().length != 0 || readMethod.getReturnType().equals(void.class)))
        || (writeMethod != null && writeMethod.getParameterTypes().length != 1))
      throw new IntrospectionException("Not a property: " + name);
    _name = name;
    _readMethod = readMethod;
    _writeMethod = writeMethod;
  }

  /** The property with the methods of both: the getter and setter of a, else of b. */
  public PropertyDescriptorImpl(PropertyDescriptorImpl a, PropertyDescriptorImpl b) {
    _name = a._name;
    _readMethod = a._readMethod != null ? a._readMethod : b._readMethod;
    _writeMethod = a._writeMethod != null ? a._writeMethod : b._writeMethod;
  }

  public String getName() {
    return _name;
  }

  public IMethod getReadMethod() {
    return _readMethod;
  }

  public IMethod getWriteMethod() {
    return _writeMethod;
  }

  /** The getter's return type, else the setter's parameter type. */
  public IClass getPropertyType() {
    return _readMethod != null ? _readMethod.getReturnType() : _writeMethod.getParameterTypes()[0];
  }
}
