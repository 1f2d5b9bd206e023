package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;
import com.torrotix.codestation.external.org.apache.log4j.Logger;

/**
 * PerfLoggerFactory is a simple factory for PerfLoggers.  Suggested usage is:<br/>
 * {@code private static final PerfLoggerFactory perf = PerfLoggerFactory.getLoggerFactory(MyType.class);}<br/>
 * and then a finally block can be used to log timing messages.
 * {@code PerfLogger timer = perf.start("Doing work"); try {doWork();} finally {timer.info("done");}}
 * @see PerfLogger
 */
@BridgeMethodsAdded public class PerfLoggerFactory {

  Logger log;

  /**
   * Each call builds a new factory. The logger itself comes from log4j's named lookup.
   */
  public static PerfLoggerFactory getLoggerFactory(Class<?> c) {
    return new PerfLoggerFactory(c);
  }

  // use factory instead of constructor.
  protected PerfLoggerFactory(Class<?> c) {
    // With a "PERF." prefix, timing output can be configured apart from the class's own logger.
    // For example, com.foo.Bar becomes "PERF.com.foo.Bar".
    log = Logger.getLogger("PERF." + c.getName());
  }

  /**
   * Start a timer and use an empty marker message.
   * @return A new PerfLogger configured with a start time and an empty marker message.
   */
  public PerfLogger start() {
    return start("");
  }

  /**
   * Start a timer and use the specified marker message.
   * @param category The marker message to add to each message from the PerfLogger returned.
   * @return A new PerfLogger configured with a start time and marker message.
   */
  public PerfLogger start(String category) {
    // A null category becomes empty, which prints as "[, duration=...]".
    if (category == null)
      category = "";
    return new PerfLogger(log, category);
  }
}
