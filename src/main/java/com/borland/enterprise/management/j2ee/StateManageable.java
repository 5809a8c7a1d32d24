package com.borland.enterprise.management.j2ee;

/**
 * A state manageable resource is sometimes referred to as a lifecycle enabled
 * resource.
 */
public interface StateManageable {

}
