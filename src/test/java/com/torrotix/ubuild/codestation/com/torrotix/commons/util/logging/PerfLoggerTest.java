/*
 * Tests the timers from PerfLoggerFactory. The factory for this class logs to a logger named
 * "PERF." plus the class name, and messages look like "[category, duration=s.mmm] message", where
 * the duration is the time since start() or reset(). Levels the logger has disabled produce
 * nothing.
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrotix.codestation.external.org.apache.log4j.Level;
import com.torrotix.codestation.external.org.apache.log4j.Logger;
import com.torrotix.codestation.external.org.apache.log4j.PatternLayout;
import com.torrotix.codestation.external.org.apache.log4j.WriterAppender;

import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PerfLoggerTest {

  private final StringWriter out = new StringWriter();
  /**
   * log4j hands out one Logger per name, so this is the logger the factory's timers write to.
   */
  private final Logger logger = Logger.getLogger("PERF." + PerfLoggerTest.class.getName());
  private final PerfLoggerFactory perf = PerfLoggerFactory.getLoggerFactory(PerfLoggerTest.class);

  @Before
  public void setUp() {
    logger.setAdditivity(false);
    // INFO makes the debug and trace calls in disabledLevelLogsNothing fall below the threshold.
    logger.setLevel(Level.INFO);
    logger.addAppender(new WriterAppender(new PatternLayout("%p %c %m%n"), out));
  }

  @After
  public void tearDown() {
    // The shared Logger outlives each test, so without this every test would add another appender
    // and output would repeat.
    logger.removeAllAppenders();
  }

  @Test
  public void logsTimingMessagesOnThePerfLogger() throws InterruptedException {
    PerfLogger timer = perf.start("work");
    Thread.sleep(30);
    timer.info("done");
    Matcher m = Pattern.compile("INFO PERF\\." + Pattern.quote(PerfLoggerTest.class.getName())
        + " \\[work, duration=(\\d+)\\.(\\d{3})\\] done\n").matcher(out.toString());
    assertTrue(out.toString(), m.matches());
    // The duration is seconds with three decimals; e.g. "0.031" gives 0 * 1000 + 31 = 31 ms, at
    // least the 30 ms slept.
    assertTrue(out.toString(), Integer.parseInt(m.group(1)) * 1000 + Integer.parseInt(m.group(2)) >= 30);
  }

  @Test
  public void disabledLevelLogsNothing() {
    PerfLogger timer = perf.start("work");
    timer.debug("hidden");
    timer.trace("hidden", new Exception());
    assertEquals("", out.toString());
  }

  @Test
  public void nullCategoryPrintsEmpty() {
    perf.start(null).warn("w");
    // A null category prints as nothing before the comma.
    assertTrue(out.toString(), out.toString().matches("WARN \\S+ \\[, duration=\\d+\\.\\d{3}\\] w\n"));
  }

  @Test
  public void resetRestartsTheClock() throws InterruptedException {
    PerfLogger timer = perf.start();
    Thread.sleep(20);
    long before = System.nanoTime();
    timer.reset();
    // startTime is compared with a System.nanoTime() reading taken just before reset(), so reset()
    // must take a new reading at or after it.
    assertTrue(timer.startTime >= before);
  }
}
