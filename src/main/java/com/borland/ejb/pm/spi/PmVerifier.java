package com.borland.ejb.pm.spi;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.verify.EjbFlags;

import java.util.Vector;

/**
 * Extension to the PM module's verification process.
 *
 */
public interface PmVerifier
{
  /**
   * Verifies the given module.
   *
   * @param source       module to verify
   * @param ejbFlags     verification flags
   *
   * @return Vector of verification results
   */
  Vector doVerification(IModule source, EjbFlags ejbFlags);
}
