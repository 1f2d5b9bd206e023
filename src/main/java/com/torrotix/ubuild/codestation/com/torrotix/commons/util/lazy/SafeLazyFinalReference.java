package com.torrotix.ubuild.codestation.com.torrotix.commons.util.lazy;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;

@BridgeMethodsAdded public abstract class SafeLazyFinalReference<T> implements LazyFinalReference<T> {

  /**
   * A private sentinel lets null be a cached result; null is never taken to mean "not computed
   * yet".
   */
  private static final Object UNDEFINED = new Object();

  /**
   * Volatile is needed for the check outside the lock: it lets other threads see the fully built
   * value.
   */
  private volatile T value = (T) UNDEFINED;

  protected SafeLazyFinalReference() {
    super();
  }

  /**
   * @return The value, which is created upon the first invocation (subsequently returning the same value).
   */
  @Override
  public final T get() {
    T result = value;
    if (result == UNDEFINED) {
      // The lock is this object, so outside code that synchronizes on the instance contends with
      // the first call.
      synchronized (this) {
        // Read again under the lock, since another thread may have set the value while this one
        // waited. A throwing initialValue() leaves it unset for a retry.
        result = value;
        if (result == UNDEFINED) {
          value = result = initialValue();
        }
      }
    }
    return result;
  }

  /**
   * @return The initial value.
   */
  protected abstract T initialValue();
}
