package com.borland.ejb.pm;

/**
 * Marks a primary key in the persistence manager's trusted form, which the container converts
 * back to the bean's own primary key before handing it out.
 */
public interface TrustedPrimaryKey {
}
