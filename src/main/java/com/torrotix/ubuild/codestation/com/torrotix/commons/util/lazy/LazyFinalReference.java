package com.torrotix.ubuild.codestation.com.torrotix.commons.util.lazy;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;

/**
 * Implementations differ on threading: only the synchronized one runs the creation at most once
 * when threads race on the first call.
 */
@BridgeMethodsAdded public interface LazyFinalReference<T> {

  /**
   * @return The value, which is created upon the first invocation (subsequently returning the same value).
   */
  T get();
}
