package com.torrotix.ubuild.codestation.com.torrotix.commons.util.lazy;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;

@BridgeMethodsAdded public abstract class VolatileLazyFinalReference<T> implements LazyFinalReference<T> {

  /**
   * A private sentinel lets null be a cached result.
   */
  private static final Object UNDEFINED = new Object();

  // Volatile for visibility, but not synchronized: the initialization may run more than once.
  private volatile T value = (T) UNDEFINED;

  protected VolatileLazyFinalReference() {
    super();
  }

  /**
   * @return The value, which is created upon the first invocation (subsequently returning the same value).
   */
  @Override
  public final T get() {
    // Racing first calls can each run initialValue() and return their own result. The last write
    // is what later calls see.
    T result = value;
    if (result == UNDEFINED) {
      value = result = initialValue();
    }
    return result;
  }

  /**
   * @return The initial value.
   */
  protected abstract T initialValue();
}
