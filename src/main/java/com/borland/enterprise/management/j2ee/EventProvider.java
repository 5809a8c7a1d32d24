package com.borland.enterprise.management.j2ee;

/**
 * MBean must implement this to indicate they can provide notifications
 *
 */
public interface EventProvider
{
}
