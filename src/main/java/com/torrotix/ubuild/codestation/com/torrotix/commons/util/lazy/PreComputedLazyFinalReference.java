package com.torrotix.ubuild.codestation.com.torrotix.commons.util.lazy;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;

@BridgeMethodsAdded public class PreComputedLazyFinalReference<T> implements LazyFinalReference<T> {

  private final T value;

  /**
   * @param value The value, which is returned upon calls to {@link #get()}.
   */
  public PreComputedLazyFinalReference(final T value) {
    super();
    this.value = value;
  }

  @Override
  public T get() {
    return value;
  }
}
