/*
 * Tests the level-range rolling file appender by configuring it through log4j properties, sending
 * one event at each of DEBUG, INFO, WARN and ERROR, and comparing the file text. The
 * stack-removing layout keeps the WARN event's exception out of the file, so each expected string
 * holds only "LEVEL message" lines.
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import static org.junit.Assert.assertEquals;

import com.torrotix.codestation.external.org.apache.log4j.Logger;
import com.torrotix.codestation.external.org.apache.log4j.PropertyConfigurator;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestName;

public class LevelRangeRollingFileAppenderTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Rule
  public TestName name = new TestName();

  /**
   * Configures the appender from properties with the given options, logs one event at DEBUG,
   * INFO, WARN (with a throwable) and ERROR, and returns what the file holds.
   */
  private String logThrough(String... options) throws Exception {
    // Names come from the test method, so each test configures its own logger and appender.
    String logger = "range." + name.getMethodName();
    String appender = "log4j.appender." + name.getMethodName();
    File file = new File(folder.getRoot(), "out.log");
    Properties props = new Properties();
    props.setProperty("log4j.logger." + logger, "DEBUG, " + name.getMethodName());
    // Without this the events would also reach any appenders on the root logger.
    props.setProperty("log4j.additivity." + logger, "false");
    props.setProperty(appender, LevelRangeRollingFileAppender.class.getName());
    props.setProperty(appender + ".File", file.getPath());
    // Truncating the file means each call reads back only its own events, even when one test calls
    // logThrough twice.
    props.setProperty(appender + ".Append", "false");
    props.setProperty(appender + ".layout", StackRemovingPatternLayout.class.getName());
    props.setProperty(appender + ".layout.ConversionPattern", "%p %m%n");
    // Options come as name/value pairs, e.g. ("LevelMax", "INFO") sets the appender's LevelMax
    // property to INFO.
    for (int i = 0; i < options.length; i += 2) {
      props.setProperty(appender + "." + options[i], options[i + 1]);
    }
    PropertyConfigurator.configure(props);

    Logger log = Logger.getLogger(logger);
    log.debug("d");
    log.info("i");
    log.warn("w", new Exception("boom"));
    log.error("e");
    // The appender is detached before the file is read back, so no later logging on this name
    // reaches it.
    log.removeAllAppenders();
    return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
  }

  @Test
  public void writesOnlyTheEventsInTheConfiguredRange() throws Exception {
    // Both bounds are inclusive: INFO and WARN pass, while DEBUG and ERROR fall outside.
    assertEquals("INFO i\nWARN w\n", logThrough("LevelMin", "INFO", "LevelMax", "WARN"));
  }

  @Test
  public void nullBoundLeavesThatSideOpen() throws Exception {
    assertEquals("DEBUG d\nINFO i\n", logThrough("LevelMax", "INFO"));
    assertEquals("WARN w\nERROR e\n", logThrough("LevelMin", "WARN"));
  }

  @Test
  public void minAboveMaxPassesNothing() throws Exception {
    // No level is at least ERROR and at most DEBUG, so the file stays empty.
    assertEquals("", logThrough("LevelMin", "ERROR", "LevelMax", "DEBUG"));
  }

  @Test
  public void printOnlyStackTracesDropsEventsWithoutThrowable() throws Exception {
    // Only the WARN event carries a throwable, so it alone is written, still without its stack
    // trace.
    assertEquals("WARN w\n", logThrough("PrintOnlyStackTraces", "true"));
  }
}
