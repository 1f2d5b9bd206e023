/*
 * Checks that a WriterAppender using StackRemovingPatternLayout writes the formatted message of an
 * event but not its throwable.
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import static org.junit.Assert.assertEquals;

import com.torrotix.codestation.external.org.apache.log4j.Logger;
import com.torrotix.codestation.external.org.apache.log4j.WriterAppender;

import java.io.StringWriter;

import org.junit.Test;

public class StackRemovingPatternLayoutTest {

  @Test
  public void appenderWritesTheMessageButNotTheStackTrace() {
    StackRemovingPatternLayout layout = new StackRemovingPatternLayout();
    layout.setConversionPattern("%p %m%n");
    StringWriter out = new StringWriter();
    Logger logger = Logger.getLogger("stackremoving");
    logger.setAdditivity(false);
    logger.addAppender(new WriterAppender(layout, out));

    logger.error("failed", new IllegalStateException("boom"));
    // Output is exactly one line; the exception's message and stack frames are missing.
    assertEquals("ERROR failed\n", out.toString());
  }
}
