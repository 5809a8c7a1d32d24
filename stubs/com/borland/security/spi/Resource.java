package com.borland.security.spi;

/**
 * Stand-in for the security service's protected resource type; the container names none.
 */
public interface Resource {
}
