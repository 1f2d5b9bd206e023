/*
 * Checks that StringAppender keeps only events logged on the thread that created it, formatted as
 * "LEVEL - message".
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import static org.junit.Assert.assertEquals;

import com.torrotix.codestation.external.org.apache.log4j.Logger;

import org.junit.Test;

public class StringAppenderTest {

  @Test
  public void capturesEventsOfTheBuildingThreadOnly() throws InterruptedException {
    final Logger logger = Logger.getLogger("stringappender");
    logger.setAdditivity(false);
    StringAppender appender = new StringAppender();
    logger.addAppender(appender);

    logger.info("first");
    // This event reaches the appender from another thread and must not appear in getLog().
    Thread other = new Thread(() -> logger.info("from another thread"));
    other.start();
    other.join();
    logger.warn("second");

    assertEquals("INFO - first\nWARN - second\n", appender.getLog());
  }
}
