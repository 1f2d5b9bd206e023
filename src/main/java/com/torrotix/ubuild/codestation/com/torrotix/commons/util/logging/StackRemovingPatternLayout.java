package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;
import com.torrotix.codestation.external.org.apache.log4j.PatternLayout;

@BridgeMethodsAdded public class StackRemovingPatternLayout

extends PatternLayout {


  @Override
  public boolean ignoresThrowable() {
    // Claim the throwable is handled by the layout, so appenders don't print the stack trace
    return false;
  }
}
