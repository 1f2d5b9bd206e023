/*
 * Holds a static argument check that throws NullPointerException with a message built from the
 * name, so nonNull(null, "Logger") fails with "Logger must not be null".
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;

/**
 * Argument checks.
 */
@BridgeMethodsAdded public class Check {

  /**
   * @throws NullPointerException If value is null; the message names the argument.
   */
  public static void nonNull(Object value, String name) {
    if (value == null) {
      throw new NullPointerException(name + " must not be null");
    }
  }
}
