/*
 * Checks that the LogUtil helpers log only at levels the logger has enabled, both with and without
 * a throwable, and that isTraceEnabled follows the logger's level. One logger, writing through a
 * PatternLayout into a StringWriter, is moved from INFO to DEBUG to TRACE, and the output is
 * checked after each step.
 */
package com.torrotix.ubuild.codestation.com.torrotix.commons.util.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrotix.codestation.external.org.apache.log4j.Level;
import com.torrotix.codestation.external.org.apache.log4j.Logger;
import com.torrotix.codestation.external.org.apache.log4j.PatternLayout;
import com.torrotix.codestation.external.org.apache.log4j.WriterAppender;

import java.io.StringWriter;

import org.junit.Test;

public class LogUtilTest {

  @Test
  public void logsOnlyWhenTheLoggerIsEnabled() {
    StringWriter out = new StringWriter();
    Logger logger = Logger.getLogger("logutil");
    logger.setAdditivity(false);
    logger.addAppender(new WriterAppender(new PatternLayout("%p %m%n"), out));
    Exception boom = new Exception("boom");

    // At INFO both calls are suppressed, including the trace call that carries a throwable.
    logger.setLevel(Level.INFO);
    LogUtil.logDebug(logger, "hidden debug");
    LogUtil.logTrace(logger, "hidden trace", boom);
    assertEquals("", out.toString());

    logger.setLevel(Level.DEBUG);
    assertFalse(LogUtil.isTraceEnabled(logger));
    LogUtil.logDebug(logger, "debug");
    LogUtil.logTrace(logger, "hidden trace");
    assertEquals("DEBUG debug\n", out.toString());

    logger.setLevel(Level.TRACE);
    assertTrue(LogUtil.isTraceEnabled(logger));
    LogUtil.logTrace(logger, "trace", boom);
    LogUtil.logDebug(logger, "debug2", boom);
    String text = out.toString();
    // PatternLayout does not render throwables, so the appender adds the exception and its stack
    // frames after the message; startsWith and contains skip the frame lines, which vary.
    assertTrue(text, text.startsWith("DEBUG debug\nTRACE trace\njava.lang.Exception: boom\n"));
    assertTrue(text, text.contains("DEBUG debug2\njava.lang.Exception: boom\n"));
  }
}
