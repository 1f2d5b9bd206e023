package com.torrotix.ubuild.codestation.com.torrotix.commons.util.lazy;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;

@BridgeMethodsAdded public abstract class RacyLazyFinalReference<T> implements LazyFinalReference<T> {

  /**
   * A private sentinel lets null be a cached result, telling "computed as null" apart from "not
   * computed yet".
   */
  private static final Object UNDEFINED = new Object();

  // Not volatile and not synchronized: the initialization may run more than once.
  private T value = (T) UNDEFINED;

  protected RacyLazyFinalReference() {
    super();
  }

  /**
   * @return The value, which is created upon the first invocation (subsequently returning the same value).
   */
  @Override
  public final T get() {
    // The field is read once into a local, so the check and the return see the same value. If
    // initialValue() throws, the field stays unset and the next call tries again.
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
