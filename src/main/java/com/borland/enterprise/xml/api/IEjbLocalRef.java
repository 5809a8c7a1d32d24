package com.borland.enterprise.xml.api;

/**
 * An ejb-local-ref.
 */
public interface IEjbLocalRef extends IEjbRefCommon {
}
