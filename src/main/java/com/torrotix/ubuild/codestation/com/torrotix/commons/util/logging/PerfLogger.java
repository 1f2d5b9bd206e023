package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import com.infradna.tool.bridge_method_injector.BridgeMethodsAdded;
import com.torrotix.codestation.external.org.apache.log4j.Level;
import com.torrotix.codestation.external.org.apache.log4j.Logger;

import java.text.DecimalFormatSymbols;
import java.util.Formatter;
import java.util.Locale;

/**
 * PerfLogger is a simple class to help log performance warnings and information.
 * <p>
 * Each PerfLogger keeps track of a start time and formats elapsed time in seconds and
 * milliseconds for every log message provided.
 * <p>
 * PerfLogger is not thread-safe.
 * @see PerfLoggerFactory  See the PerfLoggerFactory for an easy way to create PerfLoggers.
 */
@BridgeMethodsAdded public class PerfLogger {

  final Logger log;
  final String category;
  /**
   * Set when the object is built, so timing starts at construction unless reset() is called.
   * nanoTime is monotonic and unrelated to wall-clock time.
   */
  long startTime = System.nanoTime();

  protected PerfLogger(Logger logger, String category) {
    log = logger;
    this.category = category;
  }

  /**
   * Reset the start time which is used to calculate execution time.  By default, this is done upon
   * construction of the {@link PerfLogger}.
   */
  public void reset() {
    startTime = System.nanoTime();
  }

  /**
   * @see #log(Level, String)
   */
  public void trace(String message) {
    log(Level.TRACE, message);
  }

  /**
   * @see #log(Level, String, Throwable)
   */
  public void trace(String message, Throwable t) {
    log(Level.TRACE, message, t);
  }

  /**
   * @see #log(Level, String)
   */
  public void info(String message) {
    log(Level.INFO, message);
  }

  /**
   * @see #log(Level, String, Throwable)
   */
  public void info(String message, Throwable t) {
    log(Level.INFO, message, t);
  }

  /**
   * @see #log(Level, String)
   */
  public void debug(String message) {
    log(Level.DEBUG, message);
  }

  /**
   * @see #log(Level, String, Throwable)
   */
  public void debug(String message, Throwable t) {
    log(Level.DEBUG, message, t);
  }

  /**
   * @see #log(Level, String)
   */
  public void warn(String message) {
    log(Level.WARN, message);
  }

  /**
   * @see #log(Level, String, Throwable)
   */
  public void warn(String message, Throwable t) {
    log(Level.WARN, message, t);
  }

  /**
   * Log a message.  See the class documentation for more information about how the message is
   * formatted.
   * @param lvl The level at which to log the message.
   * @param message The message to log.
   */
  public void log(Level lvl, String message) {
    // The duration is measured only when the level is enabled, at the moment of this call.
    if (isEnabledFor(lvl)) {
      log.log(lvl, format(message));
    }
  }

  /**
   * Log a message.  See the class documentation for information about how the message is
   * formatted.
   * @param lvl The level at which to log the message.
   * @param message The message to log.
   * @param t The throwable to log with the message.
   */
  public void log(Level lvl, String message, Throwable t) {
    if (isEnabledFor(lvl)) {
      log.log(lvl, format(message), t);
    }
  }

  public boolean isDebugEnabled() {
    return isEnabledFor(Level.DEBUG);
  }

  public boolean isEnabledFor(Level lvl) {
    return log.isEnabledFor(lvl);
  }

  public String format(String message) {
    // The elapsed time runs from the last reset or construction, so successive calls report
    // cumulative durations.
    long duration = System.nanoTime() - startTime;
    return format(message, duration);
  }

  private String format(String message, long nanos) {
    // The US locale is fixed, so the grouping separator is ',' and the decimal separator is '.'.
    Formatter formatter = new Formatter(Locale.US);
    try {
      long millis = nanos / 1000000;
      char decimal = '.'; // US default
      Locale locale = formatter.locale();
      // A null locale means no localization; keep the default separator then.
      if (locale != null) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
        decimal = symbols.getDecimalSeparator();
      }
      // Seconds are grouped and milliseconds are zero-padded to three digits. For example,
      // 3723456789 ns gives 3723456 ms, shown as "[cat, duration=3,723.456] msg".
      formatter.format("[%s, duration=%,d%c%03d] %s",
          category,
          millis / 1000,
          decimal,
          millis % 1000,
          message);
      return formatter.toString();
    }

    finally {
      formatter.close();
    }
  }
}
