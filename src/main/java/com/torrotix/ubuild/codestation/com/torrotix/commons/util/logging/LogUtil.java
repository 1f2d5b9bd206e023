/*
 * Static helpers that log debug and trace messages only when the logger has that level enabled.
 * The TRACE constant is fixed once at class load and is used by every trace check and call.
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;
import com.torrotix.codestation.external.org.apache.log4j.Level;
import com.torrotix.codestation.external.org.apache.log4j.Logger;

@BridgeMethodsAdded public class LogUtil {

  /**
   * Level.TRACE, or Level.DEBUG where TRACE is not available.
   */
  public static final Level TRACE;

  static {
    Level trace;
    try {
      // If reading Level.TRACE throws anything, DEBUG stands in for it, so trace calls then log at
      // debug level.
      trace = Level.TRACE;
    }
    catch (Throwable t) {
      trace = Level.DEBUG;
    }
    TRACE = trace;
  }

  public static void logDebug(Logger logger, Object message) {
    logDebug(logger, message, null);
  }

  public static void logDebug(Logger logger, Object message, Throwable t) {
    if (logger.isDebugEnabled()) {
      if (t != null)
        logger.debug(message, t);
      else
        logger.debug(message);
    }
  }

  public static boolean isTraceEnabled(Logger logger) {
    return logger.isEnabledFor(TRACE);
  }

  public static void logTrace(Logger logger, Object message) {
    logTrace(logger, message, null);
  }

  public static void logTrace(Logger logger, Object message, Throwable t) {
    if (logger.isEnabledFor(TRACE)) {
      if (t != null)
        logger.log(TRACE, message, t);
      else
        logger.log(TRACE, message);
    }
  }
}
